/*
 * Static converters from each app user model to the IM's ChatUser. Each overload creates a new
 * ChatUser and copies only the fields its source offers, leaving the rest unset. Every argument is
 * dereferenced at once, so none may be null.
 */
package com.zalnotix.live.ui.message;

import com.cloud.im.model.ChatUser;
import com.zalnotix.live.network.responses.CallUser;
import com.zalnotix.live.network.responses.FollowItem;
import com.zalnotix.live.network.responses.LikeMeResponse;
import com.zalnotix.live.network.responses.UserDetails;
import com.zalnotix.live.ui.me.bean.UserDetail;

/**
 * Builds the IM's ChatUser from the app's user rows.
 */
public class ChatNameFormatter {

    public static ChatUser format(UserDetail detail) {
        ChatUser user = new ChatUser();
        user.setUid(detail.getUserId());
        user.setNickname(detail.getUserName());
        user.setAvatar(detail.getHeadPic());
        user.setGender(detail.getSex());
        user.setAge(detail.getAge());
        user.setCountry(detail.getCountry());
        user.setUserType(detail.getType());
        return user;
    }

    /**
     * Call users carry no gender, country or user type, so those are never set here.
     */
    public static ChatUser format(CallUser callUser) {
        ChatUser user = new ChatUser();
        user.setUid(callUser.getUserId());
        user.setNickname(callUser.getNickname());
        user.setAvatar(callUser.getAvatar());
        user.setAge(callUser.getAge());
        return user;
    }

    /**
     * Copies the same seven fields as the UserDetail overload, taken from the network model
     * instead.
     */
    public static ChatUser format(UserDetails details) {
        ChatUser user = new ChatUser();
        user.setUid(details.getUserId());
        user.setNickname(details.getUserName());
        user.setAvatar(details.getHeadPic());
        user.setGender(details.getSex());
        user.setAge(details.getAge());
        user.setCountry(details.getCountry());
        user.setUserType(details.getType());
        return user;
    }

    public static ChatUser format(FollowItem item) {
        ChatUser user = new ChatUser();
        // The follow item's getId(), not a userId getter, becomes the uid; only id, name and
        // avatar are copied.
        user.setUid(item.getId());
        user.setNickname(item.getName());
        user.setAvatar(item.getAvatar());
        return user;
    }

    /**
     * Likers bring only id, name, avatar and age.
     */
    public static ChatUser format(LikeMeResponse.LikeMeUser item) {
        ChatUser user = new ChatUser();
        user.setUid(item.getUserId());
        user.setNickname(item.getName());
        user.setAvatar(item.getAvatar());
        user.setAge(item.getAge());
        return user;
    }
}
