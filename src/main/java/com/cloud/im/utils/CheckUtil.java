/*
 * Null, emptiness and validity checks used across the IM code, plus a test that an object is a
 * protocol frame carrying a given command.
 */
package com.cloud.im.utils;

import com.cloud.im.model.ChatUser;
import com.cloud.im.proto.PbFrame;

import java.util.Collection;

public class CheckUtil {

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isEmpty(String s) {
        // Null and "" both count as empty; a string of spaces does not.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isCmd(Object frame, int cmd) {
        // A null or non-frame object gives false instead of a cast error.
        return frame instanceof PbFrame.Frame && ((PbFrame.Frame) frame).getCmd() == cmd;
    }

    public static boolean isValid(ChatUser user) {
        // A present user with uid 0 still counts as invalid.
        return user != null && user.getUid() != 0;
    }

    /**
     * Overloads are chosen at compile time, so a ChatUser held in an Object variable lands here
     * and only its presence is checked; isUserValid below dispatches on the runtime type instead.
     */
    public static boolean isValid(Object o) {
        return o != null;
    }

    public static boolean isInvalid(Object o) {
        return o == null;
    }

    /**
     * A user object of the IM (ChatUser, checked as isValid) or of the host app (present).
     */
    public static boolean isUserValid(Object user) {
        return user instanceof ChatUser ? isValid((ChatUser) user) : user != null;
    }

    /**
     * A missing user never counts as VIP.
     */
    public static boolean isBanned(Object user) {
        // Returns true only for null; any present object of any type gives false.
        return user == null;
    }
}
