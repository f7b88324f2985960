/*
 * RecentUser reuses every LikeMeUser field and accessor unchanged, so this page shares the
 * liker-row shape.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the users who liked me.
 */
public class FollowMeItem implements Serializable {
    private ArrayList<RecentUser> users;

    public ArrayList<RecentUser> getUsers() {
        return users;
    }

    public static class RecentUser extends LikeMeResponse.LikeMeUser {
    }
}
