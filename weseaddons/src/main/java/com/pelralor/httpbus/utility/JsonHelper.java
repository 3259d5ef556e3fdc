package com.pelralor.httpbus.utility;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

public class JsonHelper {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String serialize(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            Log.error("serialize: " + e);
            return null;
        }
    }

    public static String serializeMap(Map map) {
        return serialize(map);
    }

    /**
     * Reads a JSON object into a map of its values as text; an empty map when the text is no JSON object.
     */
    public static Map<String, String> deserializeToMap(String json) {
        try {
            Map<String, String> map = MAPPER.readValue(json, new TypeReference<Map<String, String>>() {});
            if (map != null) {
                return map;
            }
        } catch (Exception e) {
            // not a JSON object of plain values
        }
        return new HashMap<>();
    }

    /**
     * Returns the JSON tree of the text, or null when the text is no JSON.
     */
    public static JsonNode readTree(String json) {
        try {
            return MAPPER.readTree(json);
        } catch (Exception e) {
            return null;
        }
    }
}
