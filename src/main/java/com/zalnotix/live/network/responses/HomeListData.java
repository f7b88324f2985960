/*
 * Read-only feed page: users holds CallUser rows in server order, and country is the CountryInfo
 * the page belongs to.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the home feed and the country it is for.
 */
public class HomeListData implements Serializable {
    private List<CallUser> users;
    private CountryInfo country;

    public List<CallUser> getUsers() {
        return users;
    }

    public CountryInfo getCountry() {
        return country;
    }
}
