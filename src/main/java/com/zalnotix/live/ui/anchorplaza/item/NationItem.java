/*
 * Mutable holder for a nation's id, code and icon URL, filled through setters. NationAdapter shows
 * the code and icon and compares the code with the current selection.
 */
package com.zalnotix.live.ui.anchorplaza.item;

/**
 * One entry of the plaza's nation filter.
 */
public class NationItem {
    private int id;
    private String code;
    private String iconUrl;

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
