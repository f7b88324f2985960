/*
 * Builds short preview lists of users: buildLikeList keeps at most the first 8 users and puts a
 * made-up like entry in front, and buildVisitorList keeps at most the first 4 and reverses their
 * order.
 */
package com.zalnotix.live.ui.message;

import com.zalnotix.live.R;
import com.zalnotix.live.network.responses.FollowMeItem;
import com.zalnotix.live.network.responses.LikeMeResponse;
import com.zalnotix.live.utils.AppContext;

import java.util.ArrayList;
import java.util.Collections;

public class MessageListUtils {
    public static ArrayList<FollowMeItem.RecentUser> buildLikeList(ArrayList<FollowMeItem.RecentUser> users, int likeCount) {
        ArrayList<FollowMeItem.RecentUser> ret = new ArrayList<>();
        if (users.size() > 8) {
            ret.addAll(users.subList(0, 8));
        } else {
            ret.addAll(users);
        }
        // The front entry carries the like icon, the like count and userId 0; for example 12 users
        // and likeCount 30 give 9 items, the first being this entry with count 30.
        FollowMeItem.RecentUser user = new FollowMeItem.RecentUser();
        user.setIconRes(R.drawable.img_like_number);
        user.setCount(likeCount);

        user.setName(AppContext.getInstance().getString(R.string.common_like));
        user.setUserId(0L);
        ret.add(0, user);

        return ret;
    }

    public static ArrayList<LikeMeResponse.LikeMeUser> buildVisitorList(ArrayList<LikeMeResponse.LikeMeUser> users) {
        ArrayList<LikeMeResponse.LikeMeUser> ret = new ArrayList<>();
        if (users.size() > 4) {
            ret.addAll(users.subList(0, 4));
        } else {
            ret.addAll(users);
        }
        // Example: [a, b, c, d, e] gives [d, c, b, a].
        Collections.reverse(ret);

        return ret;
    }
}
