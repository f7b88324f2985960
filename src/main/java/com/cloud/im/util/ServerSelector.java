/*
 * Picks one server from a list by hashing a key.
 */
package com.cloud.im.util;

import java.util.List;

public class ServerSelector {

    /**
     * The same key always picks the same server of a list.
     */
    public static String select(List<String> servers, String key) {
        // floorMod keeps the index within 0..size-1 even when hashCode is negative; an empty list
        // makes floorMod throw ArithmeticException.
        return servers.get(Math.floorMod(key.hashCode(), servers.size()));
    }
}
