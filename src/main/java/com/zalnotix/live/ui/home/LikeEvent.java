/*
 * Immutable event for a like tap; the feed adapter posts it with the row's liked flag as it stood
 * and with sync set to true.
 */
package com.zalnotix.live.ui.home;

/**
 * A like button tapped on a feed row. liked is the state before the tap; sync asks for the
 * server to be told.
 */
public class LikeEvent {
    private final long userId;
    private final int position;
    private final boolean liked;
    private final boolean sync;

    public LikeEvent(long userId, int position, boolean liked, boolean sync) {
        this.userId = userId;
        this.position = position;
        this.liked = liked;
        this.sync = sync;
    }

    public long getUserId() {
        return userId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * This is the state before the tap, so a receiver that wants the new state must invert it.
     */
    public boolean isLiked() {
        return liked;
    }

    public boolean shouldSync() {
        return sync;
    }
}
