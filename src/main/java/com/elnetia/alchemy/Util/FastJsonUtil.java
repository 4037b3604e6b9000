/*
 * Wraps fastjson serialization and parsing so that any exception becomes a null result; callers
 * must check for null.
 */
package com.elnetia.alchemy.Util;

import com.alibaba.fastjson.JSON;

public class FastJsonUtil<T> {
    public static String toJsonString(Object entry) {
        String json = null;
        try {
            json = JSON.toJSONString(entry);
        } catch (Exception e) {
        }
        return json;
    }

    public static Object parseObject(String json, Class cls) {
        Object obj = null;
        try {
            obj = JSON.parseObject(json, cls);
        } catch (Exception e) {

        }
        return obj;
    }
}
