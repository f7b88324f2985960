/*
 * Holds one shared application sign as bytes in the platform's default charset.
 */
package com.zalnotix.live.config;

public class ZegoKeys {

    public static final byte[] APP_SIGN = "YOUR_ZEGO_APP_SIGN".getBytes();
}
