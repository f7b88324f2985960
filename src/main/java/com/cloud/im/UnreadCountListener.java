/*
 * Added through IMClient.addUnreadListener to receive the total unread count.
 */
package com.cloud.im;

public interface UnreadCountListener {

    void onTotalUnreadCountChanged(int count);
}
