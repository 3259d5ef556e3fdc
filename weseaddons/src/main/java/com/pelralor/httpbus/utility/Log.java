/*
 * Tags each message with its level; info and success print to standard output, error to standard
 * error.
 */
package com.pelralor.httpbus.utility;

public class Log {
    public static void info(String message) {
        System.out.println("[INFO] " + message);
    }

    public static void success(String message) {
        System.out.println("[SUCCESS] " + message);
    }

    public static void error(String message) {
        System.err.println("[ERROR] " + message);
    }
}
