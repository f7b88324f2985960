/*
 * Holds just one uid, set once at construction.
 */
package com.cloud.im.model;

/**
 * A black-listed user.
 */
public class ContactInfo {

    public long uid;

    public ContactInfo(long uid) {
        this.uid = uid;
    }
}
