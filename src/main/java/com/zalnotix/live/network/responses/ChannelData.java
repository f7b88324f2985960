/*
 * Response model pairing two channel lists, one for gem purchases and one for membership, each
 * null when the server omits it.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Payment channel configuration: the channels the gem store and the subscription page offer.
 */
public class ChannelData implements Serializable {

    /**
     * The lists are returned directly, so a caller that changes one changes this object too.
     */
    private ArrayList<ChannelInfo> gemChannels;
    private ArrayList<ChannelInfo> vipChannels;

    public ArrayList<ChannelInfo> getGemChannels() {
        return gemChannels;
    }

    public ArrayList<ChannelInfo> getVipChannels() {
        return vipChannels;
    }

    /**
     * One channel: type 1 is Google Play billing, any other type pays through a server order.
     */
    public static class ChannelInfo implements Serializable {
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
