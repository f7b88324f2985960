/*
 * Maps the two call kinds to the ints 1 and 2, and reads them back with a lenient lookup.
 */
package com.cloud.im.model.mediacall;

public enum MediaCallType {
    VOICE(1),
    VIDEO(2);

    private final int value;

    MediaCallType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * VOICE for a value no type has.
     */
    public static MediaCallType fromValue(int value) {
        // For example, 2 gives VIDEO, while 1, 0 or 7 all give VOICE.
        return value == VIDEO.value ? VIDEO : VOICE;
    }
}
