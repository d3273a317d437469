/*
 * Flattens JSON text into string maps and lists. When the text is null, empty or invalid, the
 * methods return an empty collection, and invalid text is also logged.
 */
package com.synono.game.sdk.base.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description JSON 解析工具：嵌套的对象和数组以其 JSON 文本作为值
 */
public class JsonUtils {

    /**
     * JSON 对象转 Map，解析失败或为空时返回空 Map
     */
    public static Map<String, String> getKeyMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                // JSON null becomes a Java null and every other value becomes text. For example,
                // {"code":0,"data":{"a":1}} gives code "0" and data "{"a":1}".
                map.put(key, value == JSONObject.NULL ? null : String.valueOf(value));
            }
        } catch (Exception e) {
            LogUtils.e("JSON解析失败：" + e.getMessage());
        }
        return map;
    }

    /**
     * JSON 数组转 List，解析失败或为空时返回空 List
     */
    public static List<String> getList(String json) {
        List<String> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Unlike getKeyMap, a JSON null element is added as the text "null", because
                // String.valueOf calls JSONObject.NULL's toString.
                list.add(String.valueOf(array.get(i)));
            }
        } catch (Exception e) {
            LogUtils.e("JSON解析失败：" + e.getMessage());
        }
        return list;
    }
}
