/*
 * Parses raw parameter strings of the form key#value]key#value] into maps or JSON, and looks up
 * single keys in them. Pairs are split on ']' with StringTokenizer, which skips empty tokens, so a
 * trailing ']' or an empty string adds no pair.
 */
package com.pelralor.httpbus.utility;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class ParamParser {
    public static String rawParamToJson(String rawParam) {
        Map<String, String> paramMap = rawParamToMap(rawParam);
        return JsonHelper.serializeMap(paramMap);
    }

    /**
     * Example: "realm#WESE]tenant#t1]" gives {realm=WESE, tenant=t1}; a key repeated later in the
     * string overwrites the earlier value.
     */
    public static Map<String, String> rawParamToMap(String rawParam) {
        StringTokenizer tokenizer = new StringTokenizer(rawParam, "]");
        Map<String, String> paramMap = new HashMap<>();

        while (tokenizer.hasMoreElements()) {
            paramMap.putAll(keyValuePair(tokenizer.nextToken()));
        }

        return paramMap;
    }

    /**
     * Splits on the first '#'. For "a#1#2" the value is "1#2", and a pair with no '#' throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Map<String, String> keyValuePair(String param) {
        String[] result = param.split("#", 2);
        Map<String, String> m = new HashMap<>();
        m.put(result[0], result[1]);

        return m;
    }

    /**
     * Stops at the first pair holding key and returns its value, so pairs after it are never
     * parsed; returns null if no pair has the key.
     */
    public static String getKeyValue(String   rawParam, String key) {
        StringTokenizer tokenizer = new StringTokenizer(rawParam, "]");
        Map<String, String> paramMap = new HashMap<>();

        while (tokenizer.hasMoreElements()) {
            paramMap.putAll(keyValuePair(tokenizer.nextToken()));
            if(paramMap.containsKey(key)) {
                return paramMap.get(key);
            }
        }

        return null;
    }

    public static boolean containsKey(String   rawParam, String param) {
        StringTokenizer tokenizer = new StringTokenizer(rawParam, "]");

        while (tokenizer.hasMoreElements()) {
            Map<String, String> paramMap = keyValuePair(tokenizer.nextToken());

            if(paramMap.containsKey(param)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses a different format: tokens alternate key and value within each argument, so
     * rapidBuild("a]1]b]2") gives {a=1, b=2}. An odd token count in an argument makes nextToken
     * throw NoSuchElementException.
     */
    public static String rapidBuild(String ...param) {
        Map map = new HashMap<>();

        for (String p : param) {
            StringTokenizer stringTokenizer = new StringTokenizer(p, "]");

            while (stringTokenizer.hasMoreTokens()) {
                String key = stringTokenizer.nextToken();
                String value = stringTokenizer.nextToken();
                map.put(key, value);
            }

        }

        return JsonHelper.serializeMap(map);
    }
}
