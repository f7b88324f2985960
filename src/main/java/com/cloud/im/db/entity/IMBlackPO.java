/*
 * Holds one blacklist entry: a boxed row id that can be null, the blocked user's uid and a
 * timestamp, each read and written directly through its accessor with no checks.
 */
package com.cloud.im.db.entity;

/**
 * A black-listed user.
 */
public class IMBlackPO {
    private Long id;
    private long uid;
    private long timestamp;

    public IMBlackPO(Long id, long uid, long timestamp) {
        this.id = id;
        this.uid = uid;
        this.timestamp = timestamp;
    }

    public IMBlackPO() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
