/*
 * Holds what the sign-in and registration steps gather, in one eagerly created instance with
 * public fields that any step can write. RegisterPresenter reads openId and loginType from it when
 * registering.
 */
package com.zalnotix.live.ui.register.bean;

/**
 * What the sign-in and registration steps collect; one per process.
 */
public class RegisterInfo {
    private static final RegisterInfo instance = new RegisterInfo();

    /**
     * 1 Facebook, 2 Google.
     */
    public int loginType;
    /**
     * Sent as the sign-in id in the register call, together with loginType.
     */
    public String openId;
    public String firstName;
    /**
     * "1" man, "2" woman.
     */
    public String gender;
    /**
     * yyyyMMdd.
     */
    public String birthday;
    /**
     * Comma-separated server paths.
     */
    public String photos;
    public String afChannel;
    public String afMediaSource;
    public String afCampaign;
    public String country;
    public String language;
    public String deviceId;

    public static RegisterInfo getInstance() {
        return instance;
    }
}
