// Stand-in for the MoPub SDK's native ad renderer type.
package com.mopub.nativeads;

/**
 * No methods here; the library's renderer creates and renders the ad views.
 */
public interface MoPubAdRenderer {
}
