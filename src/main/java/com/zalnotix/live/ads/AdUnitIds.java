package com.zalnotix.live.ads;

public class AdUnitIds {

    /**
     * Rewarded adUnit
     * 奖励视频广告ID
     */
    public static String rewardedAdUnit1 = "YOUR_REWARDED_AD_UNIT_ID";
    /**
     * The value is copied at class init, so reassigning rewardedAdUnit1 later leaves this
     * unchanged.
     */
    public static String rewardedAdUnit2 = rewardedAdUnit1;

    /**
     * Interstitial adUnit
     * 插页广告ID
     */
    public static String interstitialAdUnit1 = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * The value is copied at class init, so reassigning interstitialAdUnit1 later leaves this
     * unchanged.
     */
    public static String interstitialAdUnit2 = interstitialAdUnit1;


    /**
     * Native ad unit, also used to initialize the SDK
     */
    public static String nativeAdUnit = "YOUR_NATIVE_AD_UNIT_ID";

    /**
     * Native ads in the home feed.
     */
    public static String homeFeedNative = "YOUR_HOME_FEED_NATIVE_AD_UNIT_ID";


    public static String adUnitSlotF = "YOUR_AD_UNIT_ID_F";


    public static String adUnitSlotG = "YOUR_AD_UNIT_ID_G";


    public static String adUnitSlotH = "YOUR_AD_UNIT_ID_H";

}
