/*
 * Sender profile that FrameParser copies field by field from the protobuf and that
 * ChatUser.fromMessage reads.
 */
package com.cloud.im.model.message;

import java.io.Serializable;

public class SenderInfo implements Serializable {
    public float latitude;
    public float longitude;
    public int level;
    public int gender;
    public int age;
    public String country;
    public String countryIcon;
}
