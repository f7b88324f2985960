/*
 * Read-only order response holding a single URL string and nothing else.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;

/**
 * A created order; url is the payment page.
 */
public class PaypalOrder implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
