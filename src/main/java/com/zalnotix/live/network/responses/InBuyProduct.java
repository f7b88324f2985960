package com.zalnotix.live.network.responses;

import java.io.Serializable;

/**
 * A gem product; platformProductId is its store id.
 */
public class InBuyProduct implements Serializable {
    private int id;
    private int amount;
    private String platformProductId;

    public int getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public String getPlatformProductId() {
        return platformProductId;
    }
}
