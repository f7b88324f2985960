/*
 * Lists send and receive states with fixed ints 0 to 4. value() gives that int, and the enum has
 * no reverse lookup.
 */
package com.cloud.im.model.type;

public enum MessageStatus {
    SENDING(0),
    SEND_SUCC(1),
    SEND_FAIL(2),
    RECV_UNREADED(3),
    RECV_READED(4);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
