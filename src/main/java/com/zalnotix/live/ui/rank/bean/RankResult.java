/*
 * Serializable holder for one rank page and the user's own entry, read only through getters.
 */
package com.zalnotix.live.ui.rank.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a rank list, and the signed-in user's own place in that list.
 */
public class RankResult implements Serializable {
    /**
     * The rows of this page, appended to the list in the order given.
     */
    private List<Entry> items;
    /**
     * The signed-in user's own entry; RankListFragment reads its rank, score and profile for the
     * bottom bar.
     */
    private Entry mine;

    public List<Entry> getItems() {
        return items;
    }

    public Entry getMine() {
        return mine;
    }

    /**
     * A user's place: rank 0 when the user is not on the list.
     */
    public static class Entry implements Serializable {
        /**
         * Shown as the place in the rows and in the bottom bar; only values above 0 are places.
         */
        private int rank;
        private long userId;
        private String userName;
        private String headPic;
        private int age;
        private long score;

        public int getRank() {
            return rank;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getAge() {
            return age;
        }

        public long getScore() {
            return score;
        }
    }
}
