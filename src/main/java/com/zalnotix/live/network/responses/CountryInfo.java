/*
 * Read-only country entry: a numeric id and an icon URL string, filled by deserialization.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;

public class CountryInfo implements Serializable {
    private int id;
    private String iconUrl;

    public int getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
