/*
 * Read-only response model: its fields have getters only, so every value comes from
 * deserialization.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;

/**
 * Call info for one call: the server room id, the peer's prepared video and whether the user may call.
 */
public class AccountInfo implements Serializable {
    private String callId;
    private String videoUrl;
    private boolean canCall;

    public String getCallId() {
        return callId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * False when the server omits the field, since that is a boolean's default.
     */
    public boolean canCall() {
        return canCall;
    }
}
