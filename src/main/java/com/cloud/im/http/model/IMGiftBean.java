package com.cloud.im.http.model;

import java.io.Serializable;

/**
 * Read-only gift record whose private fields have no setters, so only reflection-based filling
 * such as Gson's or Java deserialization can set them; Serializable lets instances go through Java
 * serialization.
 */
public class IMGiftBean implements Serializable {
    private String id;
    private String name;
    private String image;
    private String effect;
    private int diamond;
    private int giftType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getEffect() {
        return effect;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getGiftType() {
        return giftType;
    }
}
