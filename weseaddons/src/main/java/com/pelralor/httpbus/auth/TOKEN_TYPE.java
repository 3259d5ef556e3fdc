package com.pelralor.httpbus.auth;

public enum TOKEN_TYPE {
    BEARER("Bearer"),
    BASIC("Basic");

    private final String code;

    TOKEN_TYPE(String code) {
        this.code = code;
    }

    /**
     * The scheme sent in the Authorization header
     */
    public String getCode() {
        return code;
    }
}
