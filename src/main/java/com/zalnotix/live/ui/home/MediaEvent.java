/*
 * Immutable event holding only the list position of the row whose video playback state changed.
 */
package com.zalnotix.live.ui.home;

/**
 * The playback state of a row's video changed; the row at position is redrawn.
 */
public class MediaEvent {
    private final int position;

    public MediaEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
