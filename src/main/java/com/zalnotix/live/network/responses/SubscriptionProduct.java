/*
 * Read-only membership product: id is the server key, days an integer day count, and price text,
 * all filled by deserialization.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;

/**
 * A membership product; platformProductId is its store id.
 */
public class SubscriptionProduct implements Serializable {
    private int id;
    private int days;
    private String price;
    private String platformProductId;

    public int getId() {
        return id;
    }

    public int getDays() {
        return days;
    }

    public String getPrice() {
        return price;
    }

    public String getPlatformProductId() {
        return platformProductId;
    }
}
