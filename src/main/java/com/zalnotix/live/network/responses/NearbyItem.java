package com.zalnotix.live.network.responses;

import java.io.Serializable;

public class NearbyItem implements Serializable {
    private int hiStatus;

    public void setHiStatus(int hiStatus) {
        this.hiStatus = hiStatus;
    }
}
