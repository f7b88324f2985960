/*
 * Holds a coin total and its breakdown into items, each with a business type, a coin amount, a
 * colour string and a description, all kept in Serializable beans.
 */
package com.zalnotix.live.ui.me.bean;

import java.io.Serializable;
import java.util.List;

public class CoinStats implements Serializable {
    private int totalCoin;
    private List<CoinItem> pieData;

    public int getTotalCoin() {
        return totalCoin;
    }

    public List<CoinItem> getPieData() {
        return pieData;
    }

    /**
     * One slice of the breakdown. Nothing here checks that the slices' coin values add up to
     * totalCoin.
     */
    public static class CoinItem implements Serializable {
        private int bizType;
        private int coin;
        private String color;
        private String description;

        public int getBizType() {
            return bizType;
        }

        public int getCoin() {
            return coin;
        }

        public String getDescription() {
            return description;
        }
    }
}
