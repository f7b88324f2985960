/*
 * Immutable holder that pairs a user with a rank position and a long score. All three values are
 * set once in the constructor and only read afterwards.
 */
package com.zalnotix.live.ui.rank.model;

import com.cloud.im.model.ChatUser;

public class RankItem {
    private int rank;
    private long score;
    private ChatUser user;

    public RankItem(int rank, long score, ChatUser user) {
        this.rank = rank;
        this.score = score;
        this.user = user;
    }

    public int getRank() {
        return rank;
    }

    public long getScore() {
        return score;
    }

    public ChatUser getUser() {
        return user;
    }
}
