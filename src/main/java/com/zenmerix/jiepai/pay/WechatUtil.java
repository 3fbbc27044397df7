/*
 * Declares an empty public class with no fields, methods or constructors beyond the default.
 */
package com.zenmerix.jiepai.pay;

public class WechatUtil {
}
