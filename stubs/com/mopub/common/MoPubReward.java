// Stand-in for the MoPub SDK's reward value; no ad is ever served, so none is ever given.
package com.mopub.common;

public class MoPubReward {
}
