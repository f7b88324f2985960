/*
 * Read-only gem product. id is the server's key, separate from the store id; amount is an integer
 * quantity; and price is kept as text, not as a number.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;

/**
 * A gem product; platformProductId is its store id, price what it costs.
 */
public class InBuyProduct implements Serializable {
    private int id;
    private int amount;
    private String platformProductId;
    private String price;

    public int getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public String getPlatformProductId() {
        return platformProductId;
    }

    public String getPrice() {
        return price;
    }
}
