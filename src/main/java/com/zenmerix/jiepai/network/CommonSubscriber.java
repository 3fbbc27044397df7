package com.zenmerix.jiepai.network;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 请求回调：既是 Subscriber 也是 Disposable，调用方实现 onNext、onError、onComplete
 */
public abstract class CommonSubscriber<T> extends DisposableSubscriber<T> {
}
