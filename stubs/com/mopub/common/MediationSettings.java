// Stand-in for the MoPub SDK's mediation settings marker.
package com.mopub.common;

public interface MediationSettings {
}
