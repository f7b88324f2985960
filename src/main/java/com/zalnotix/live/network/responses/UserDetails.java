/*
 * Read-only profile model, except liked and likeCount, which have setters so a like action can
 * update the shown state and count without refetching. Tags come grouped: each TagSection has a
 * type, a title and its TagItem list, and each TagItem repeats its group's id and name. album is a
 * list of strings kept in server order.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;
import java.util.List;

/**
 * Another user's profile.
 */
public class UserDetails implements Serializable {

    private long userId;
    private String userName;
    /**
     * sex, type and membership are raw integer codes, each 0 when absent.
     */
    private int sex;
    private int age;
    private String country;
    private String description;
    private String headPic;
    private int type;
    private int membership;
    private List<String> album;
    /**
     * liked and likeCount are separate fields, so a caller that toggles liked must adjust
     * likeCount itself to keep them consistent.
     */
    private boolean liked;
    private int likeCount;
    private List<TagSection> tags;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getType() {
        return type;
    }

    public int getMembership() {
        return membership;
    }

    public List<String> getAlbum() {
        return album;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<TagSection> getTags() {
        return tags;
    }

    /**
     * Static nested, so it deserializes without an outer instance.
     */
    public static class TagSection implements Serializable {
        private int type;
        private String title;
        private List<TagItem> tags;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public List<TagItem> getTags() {
            return tags;
        }
    }

    public static class TagItem implements Serializable {
        private int id;
        private String name;
        private int groupId;
        private String groupName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
