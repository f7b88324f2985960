// Stand-in for the Facebook Android SDK (login): signs in a local account named by system properties, no network.
package com.facebook;

public abstract class ProfileTracker {

    public ProfileTracker() {
        Profile.trackers.add(this);
    }

    public void stopTracking() {
        Profile.trackers.remove(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
