package com.zalnotix.live.ui.rank.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a rank list.
 */
public class RankResult implements Serializable {
    private List<Entry> items;

    public List<Entry> getItems() {
        return items;
    }

    public static class Entry implements Serializable {
    }
}
