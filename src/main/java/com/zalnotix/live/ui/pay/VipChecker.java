/*
 * Reads the stored user from AppSettings to tell whether the membership is active; with no stored
 * user the answer is false.
 */
package com.zalnotix.live.ui.pay;

import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.me.bean.UserDetail;

public class VipChecker {

    /**
     * True when the signed-in user's membership is active (1).
     */
    public static boolean isVip() {
        UserDetail user = AppSettings.getInstance().getUserInfo();
        return user != null && user.getMembership() == 1;
    }
}
