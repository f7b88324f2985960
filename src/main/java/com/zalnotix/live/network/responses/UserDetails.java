package com.zalnotix.live.network.responses;

import java.io.Serializable;
import java.util.List;

/**
 * Another user's profile.
 */
public class UserDetails implements Serializable {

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
