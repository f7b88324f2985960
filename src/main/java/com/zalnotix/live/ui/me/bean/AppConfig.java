/*
 * Holds an app configuration made of a switch flag, the latest app version record and a list of
 * tags, each kept in a Serializable bean. None of the three classes has setters or a constructor
 * that takes values, so their fields are filled only by deserialization or reflection.
 */
package com.zalnotix.live.ui.me.bean;

import java.io.Serializable;
import java.util.List;

public class AppConfig implements Serializable {
    private boolean checkSwitch;
    private AppVersion appVersion;
    private List<AppTag> tagList;

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public List<AppTag> getTagList() {
        return tagList;
    }

    /**
     * Only versionCode, url, force and content are exposed. versionCode is a String, so any
     * comparison with an installed version has to parse it or compare it as text.
     */
    public static class AppVersion implements Serializable {
        private int id;
        private String packageName;
        private String versionCode;
        private String checkVersionCode;
        private String lowCheckVersionCode;
        private String url;
        private String content;
        private int force;
        private int platform;
        private long ctime;

        public String getVersionCode() {
            return versionCode;
        }

        public String getUrl() {
            return url;
        }

        public int getForce() {
            return force;
        }

        public String getContent() {
            return content;
        }
    }

    public static class AppTag implements Serializable {
        private int id;
        private String tagName;
        private int tagType;

        public int getId() {
            return id;
        }

        public String getTagName() {
            return tagName;
        }

        public int getTagType() {
            return tagType;
        }
    }
}
