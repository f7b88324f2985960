/*
 * Data of requestServerList's reply; the list is null if the reply lacks it.
 */
package com.cloud.im.http.model;

import java.util.List;

public class IMServerList {
    /**
     * "host:port" of each IM socket server.
     */
    private List<String> server;

    public List<String> getServer() {
        return server;
    }
}
