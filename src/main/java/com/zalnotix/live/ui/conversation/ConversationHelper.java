/*
 * Changes the IM's local conversation store, here to mark one conversation as read.
 */
package com.zalnotix.live.ui.conversation;

import com.cloud.im.IMClient;
import com.cloud.im.db.dao.ConversationDao;
import com.cloud.im.model.chat.CallSignal;

public class ConversationHelper {

    /**
     * Clears the unread count of the conversation with convId, if it is stored; the unread listeners hear the new total.
     */
    public static void markRead(long convId) {
        CallSignal conversation = ConversationDao.getInstance().getConversation(convId);
        // Nothing is written when the conversation is missing or already at zero, so repeated
        // calls only cost the lookup.
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            ConversationDao.getInstance().save(conversation);
            // Without a dispatcher the total is not reloaded, but the stored count is already
            // zero.
            if (IMClient.getInstance().getDispatcher() != null) {
                IMClient.getInstance().loadUnreadCountAsync();
            }
        }
    }
}
