/*
 * Holds the path prefix the service endpoints start with; transfer prepends it to a relative path.
 */
package com.brivofen.api;

public class Router {
    public static final String BASE_PATH = "/be/";

    public static final String transfer(String path) {
        return BASE_PATH + path;
    }
}
