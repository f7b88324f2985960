package com.zalnotix.live.network.responses;

import java.io.Serializable;

/**
 * Payment channel configuration.
 */
public class ChannelData implements Serializable {

    public static class ChannelInfo implements Serializable {
    }
}
