/*
 * Holds one user's profile and login facts as a plain mutable bean with no checks on any field.
 * FrameBuilder reads uid and sessionId from it for the handshake and the conversation query.
 * fromMessage builds a peer from a chat message, filling only what that message can tell about the
 * other side.
 */
package com.cloud.im.model;

import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.type.MessageDirection;

import java.io.Serializable;

public class ChatUser implements Serializable {

    /**
     * Used as the uid both in the frame header and in the body of the handshake and conversation
     * query.
     */
    private long uid;
    private String nickname;
    private String avatar;
    private int gender;
    private int age;
    private String country;
    private String countryIcon;
    /**
     * May be null; the handshake then sends an empty session id.
     */
    private String sessionId;
    private int userType;
    private String account;

    /**
     * The peer of a message: the conversation's user, named by the message when it was received.
     */
    public static ChatUser fromMessage(ChatMessage msg) {
        // Each call returns a new object, so changing it leaves the message untouched.
        ChatUser user = new ChatUser();
        // convId is the peer for both directions, so the uid is always set.
        user.uid = msg.convId;
        // Only a received message's sender fields describe the peer. For a sent message the user
        // keeps just its uid, with null strings and zero numbers.
        if (msg.direction == MessageDirection.RECV) {
            user.nickname = msg.fromNick;
            user.avatar = msg.avater;
            user.userType = msg.fromUserType;
            // Without sender info, gender and age stay 0 and both country fields stay null.
            if (msg.senderInfo != null) {
                user.gender = msg.senderInfo.gender;
                user.age = msg.senderInfo.age;
                user.country = msg.senderInfo.country;
                user.countryIcon = msg.senderInfo.countryIcon;
            }
        }
        return user;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
