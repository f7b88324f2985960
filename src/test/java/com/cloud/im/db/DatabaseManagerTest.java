/*
 * Checks that DatabaseManager.open points the shared MessageCache and ConversationDao singletons
 * at a store kept per uid. A message and its unread conversation written under uid 11 are absent
 * under uid 22 and present again once uid 11 is reopened. Closing the object that open returns
 * leaves getSession null. Because the singletons follow the last open, each open must come before
 * the cache and DAO calls it is meant to scope.
 */
package com.cloud.im.db;

import com.cloud.im.db.dao.ConversationDao;
import com.cloud.im.db.dao.MessageCache;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void eachUidHasItsOwnDatabase() {
        DatabaseManager.open(11);
        ChatMessage msg = new ChatMessage<>();
        msg.msgId = "m-11";
        msg.convId = 7;
        msg.fromId = 7;
        msg.content = "for 11";
        msg.msgType = MessageType.TEXT;
        msg.status = MessageStatus.RECV_UNREADED;
        msg.direction = MessageDirection.RECV;
        MessageCache.getInstance().updateMessage(msg);
        // The received RECV_UNREADED message is what makes the unread count 1 for uid 11 later;
        // under uid 22 the same count is 0.
        ConversationDao.getInstance().updateByMessage(msg, true);

        DatabaseManager.open(22);
        assertNull(MessageCache.getInstance().queryByMsgId("m-11"));
        assertEquals(0, ConversationDao.getInstance().getUnreadCount());

        // Reopening uid 11 after uid 22 shows the earlier writes outlived the switch, not only the
        // current session.
        DatabaseManager.open(11);
        assertEquals("for 11", MessageCache.getInstance().queryByMsgId("m-11").content);
        assertEquals(1, ConversationDao.getInstance().getUnreadCount());

        // open returns the session it opened; closing it is expected to clear the current session,
        // not just release the store.
        DatabaseManager.open(11).close();
        assertNull(DatabaseManager.getSession());
    }
}
