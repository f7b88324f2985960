/*
 * Holds IMGiftBean records; the list stays null until something fills it.
 */
package com.cloud.im.http.model;

import java.util.List;

public class IMGiftList {
    private List<IMGiftBean> giftList;

    public List<IMGiftBean> getGiftList() {
        return giftList;
    }
}
