package com.pelralor.httpbus.http;

public enum REQUEST_METHOD {
    GET,
    POST;

    /**
     * Matches the name ignoring case; a missing or unknown name gives GET, the executor's default.
     */
    public static REQUEST_METHOD lookup(String name) {
        for (REQUEST_METHOD method : values()) {
            if (method.name().equalsIgnoreCase(name)) {
                return method;
            }
        }
        return GET;
    }
}
