/*
 * Makes random string ids.
 */
package com.cloud.im.util;

import java.util.UUID;

public class IdGenerator {

    public static String nextId() {
        // A random UUID with its dashes removed, which leaves 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
