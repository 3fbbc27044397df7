/*
 * Puts one string under custom_key in the dev-extra map of a new LoadAdParams, tagging an ad load
 * request.
 */
package com.zenmerix.jiepai.utils;

import com.qq.e.comm.constants.LoadAdParams;

import java.util.HashMap;
import java.util.Map;

public class DemoUtil {
    /**
     * 按广告类型生成加载参数
     */
    public static LoadAdParams getLoadAdParams(String value) {
        Map<String, String> info = new HashMap<>();
        info.put("custom_key", value);
        LoadAdParams params = new LoadAdParams();
        params.setDevExtra(info);
        return params;
    }
}
