// Stand-in for the MoPub SDK's reward value: the reward itself comes from the app's server.
package com.mopub.common;

/**
 * No label or amount here, unlike the library's reward.
 */
public class MoPubReward {
}
