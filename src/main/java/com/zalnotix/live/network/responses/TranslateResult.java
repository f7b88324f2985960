/*
 * Read-only translation response; price is 0 when the server omits it, as with any unset int.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;

public class TranslateResult implements Serializable {
    /** The translated text. */
    private String text;
    /** Diamonds to unlock translation, when it is locked. */
    private int price;

    public String getText() {
        return text;
    }

    public int getPrice() {
        return price;
    }
}
