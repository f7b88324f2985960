/*
 * Implements EngineListener as one process-wide object. Incoming frames are parsed with
 * FrameParser, stored through MessageCache, ConversationCache and ConversationDao, and then
 * announced to seven listener lists. Storage runs on the calling thread, while every listener call
 * is posted to the application handler, so listeners see data already written. Call state lives in
 * MessageManager, whose timers and in-call flag this class starts and stops as call frames and
 * call-ending messages arrive. Frames it sends back, such as acks, go through IMClient.
 */
package com.cloud.im.manager;

import com.cloud.im.ChatListener;
import com.cloud.im.ConnectionListener;
import com.cloud.im.ConversationListener;
import com.cloud.im.IMClient;
import com.cloud.im.IMSApplication;
import com.cloud.im.MediaCallListener;
import com.cloud.im.MessageAckListener;
import com.cloud.im.MessageCallback;
import com.cloud.im.UnreadCountListener;
import com.cloud.im.db.cache.ConversationCache;
import com.cloud.im.db.dao.ConversationDao;
import com.cloud.im.db.dao.MessageCache;
import com.cloud.im.engine.api.EngineCore;
import com.cloud.im.engine.api.EngineListener;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.chat.CallSignal;
import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;
import com.cloud.im.model.mediacall.MediaCallErrorCode;
import com.cloud.im.model.mediacall.MediaCallEvent;
import com.cloud.im.model.mediacall.MediaCallType;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.type.ChatEventType;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.proto.PbOffline;
import com.cloud.im.protocol.FrameBuilder;
import com.cloud.im.protocol.FrameParser;
import com.cloud.im.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stores what the socket brings and what the user sends, and tells the listeners on the main
 * thread. Frames it sends go through IMClient, so they reach whichever engine IMClient holds.
 */
public class MessageDispatcher implements EngineListener {

    /**
     * Created lazily under the class lock and never reset; release() only empties the listener
     * lists.
     */
    private static MessageDispatcher instance;

    /**
     * CopyOnWriteArrayList loops over a snapshot, so a listener may remove itself inside its
     * callback without a ConcurrentModificationException. Adding the same listener twice makes it
     * get each event twice, and one remove drops only one copy.
     */
    private final List<ConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private final List<UnreadCountListener> unreadListeners = new CopyOnWriteArrayList<>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<MessageCallback> messageCallbacks = new CopyOnWriteArrayList<>();
    private final List<MediaCallListener> mediaCallListeners = new CopyOnWriteArrayList<>();
    private final List<ChatListener> chatListeners = new CopyOnWriteArrayList<>();
    private final List<MessageAckListener> ackListeners = new CopyOnWriteArrayList<>();

    private MessageDispatcher() {
    }

    /**
     * The one dispatcher; it does not keep the engine, which IMClient may replace.
     */
    public static synchronized MessageDispatcher getInstance(EngineCore engine) {
        // The synchronized method makes two first callers share one instance; the engine argument
        // plays no part.
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    private void post(Runnable runnable) {
        // Every path to a listener goes through here, so listener code runs on the handler's
        // thread and never on the caller's.
        IMSApplication.getInstance().getHandler().post(runnable);
    }

    @Override
    public void dispatchEvent(ChatEventType eventType, Object data) {
        // eventType and data go to each listener as given, without copying.
        post(() -> {
            for (ChatListener listener : chatListeners) {
                listener.onMessageEvent(eventType, data);
            }
        });
    }

    @Override
    public void addConversationListener(ConversationListener listener) {
        conversationListeners.add(listener);
    }

    @Override
    public void removeConversationListener(ConversationListener listener) {
        conversationListeners.remove(listener);
    }

    @Override
    public void addUnreadListener(UnreadCountListener listener) {
        unreadListeners.add(listener);
    }

    @Override
    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    @Override
    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    @Override
    public void addMessageListener(MessageCallback listener) {
        messageCallbacks.add(listener);
    }

    @Override
    public void removeMessageListener(MessageCallback listener) {
        messageCallbacks.remove(listener);
    }

    @Override
    public void addMediaCallListener(MediaCallListener listener) {
        mediaCallListeners.add(listener);
    }

    @Override
    public void removeMediaCallListener(MediaCallListener listener) {
        mediaCallListeners.remove(listener);
    }

    @Override
    public void addChatListener(ChatListener listener) {
        chatListeners.add(listener);
    }

    @Override
    public void removeChatListener(ChatListener listener) {
        chatListeners.remove(listener);
    }

    @Override
    public void addAckListener(MessageAckListener listener) {
        ackListeners.add(listener);
    }

    @Override
    public void removeAckListener(MessageAckListener listener) {
        ackListeners.remove(listener);
    }

    /**
     * History is what the database holds; there is nothing to fetch.
     */
    @Override
    public void fetchHistory(long lastDeliverySeq) {
    }

    /**
     * A conversation row changed: it is stored and the ack listeners get it.
     */
    @Override
    public void saveConversation(CallSignal conversation) {
        ConversationDao.getInstance().save(conversation);
        // Ack listeners get the very object that was just saved.
        notifyConversation(conversation);
    }

    /**
     * Stores a message of this user and shows it; the frame, if any, is IMClient's to send.
     */
    @Override
    public void sendMessage(ChatMessage chatMessage, ChatUser user) {
        // Order: the peer is stored, then the message, then the conversation is updated with false
        // (receive passes true), and only then are message and ack listeners queued.
        ConversationCache.getInstance().save(user);
        MessageCache.getInstance().updateMessage(chatMessage);
        CallSignal conversation = ConversationDao.getInstance().updateByMessage(chatMessage, false);
        notifyMessages(Collections.singletonList(chatMessage));
        notifyConversation(conversation);
    }

    @Override
    public void deleteMessage(ChatMessage msg, ChatUser chatUser) {
        // Only the stored message is removed; no listener is told and the conversation row stays
        // as it is.
        MessageCache.getInstance().deleteMessage(msg.msgId);
    }

    @Override
    public void notifyCallFinished(ChatMessage message, MediaCallEvent mediaCallEvent) {
        // The info carries only the event.
        IMMediaCallFinishInfo info = new IMMediaCallFinishInfo();
        info.event = mediaCallEvent;
        post(() -> {
            for (MediaCallListener listener : mediaCallListeners) {
                listener.onCallFinished(info);
            }
        });
    }

    @Override
    public void notifyCallError(IMMediaCallErrorInfo callErrorInfo) {
        post(() -> {
            for (MediaCallListener listener : mediaCallListeners) {
                listener.onCallError(callErrorInfo);
            }
        });
    }

    /**
     * A sent message's status changed; a seq below 0 leaves its seq as it is.
     */
    @Override
    public void updateMessageStatus(String msgId, long seq, MessageStatus status) {
        MessageCache.getInstance().updateStatus(msgId, seq, status);
        // The cache is updated before the callbacks are queued, so a callback reading the cache
        // sees the new status.
        post(() -> {
            for (MessageCallback callback : messageCallbacks) {
                callback.onSendResult(msgId, status, false);
            }
        });
    }

    /**
     * The server's clock is not known here.
     */
    @Override
    public long getServerTimeDiff() {
        return 0;
    }

    @Override
    public void setSessionId(String sessionId) {
    }

    /**
     * New messages (1286), offline messages (1298) and the conversation list (1300).
     */
    @Override
    public void handleFrame(PbFrame.Frame frame) {
        // A single new message; when parsing returns null the frame is dropped.
        if (frame.getCmd() == 1286) {
            ChatMessage msg = FrameParser.parseChatMessage(frame);
            if (msg != null) {
                receive(Collections.singletonList(msg));
            }
        } else if (frame.getCmd() == 1298) {
            PbOffline.S2COfflineMsgRsp rsp = FrameParser.parseOfflineMsgRsp(frame);
            if (rsp == null) {
                return;
            }
            List<ChatMessage> list = new ArrayList<>();
            for (PbMessage.ChatMsg chatMsg : rsp.getMsgsList()) {
                ChatMessage msg = FrameParser.toChatMessage(chatMsg);
                // Every message in the reply is acknowledged as RECV_UNREADED before storing, even
                // one receive() will skip as already stored; the null callback means nothing
                // awaits an answer.
                IMClient.getInstance().sendFrame(FrameBuilder.buildMsgAckReq(msg,
                        MessageStatus.RECV_UNREADED.value(), msg.convId), null);
                list.add(msg);
            }
            receive(list);
        } else if (frame.getCmd() == 1300) {
            PbMessage.S2CQueryConversationRsp rsp = FrameParser.parseConversationRsp(frame);
            if (rsp == null) {
                return;
            }
            for (PbMessage.ConversationItem item : rsp.getItemsList()) {
                CallSignal conversation = ConversationDao.getInstance().getConversation(item.getChatUin());
                if (conversation == null) {
                    conversation = new CallSignal();
                    conversation.userId = item.getChatUin();
                }
                // The server's name, avatar, last message and timestamp win only when its
                // timestamp is not older. E.g. local 1000 and item 900 keep the local fields, yet
                // the row is still saved and the unread sync still runs.
                if (item.getTimestamp() >= conversation.timestamp) {
                    conversation.nickname = item.getNickname();
                    conversation.avatarUrl = item.getAvatar();
                    conversation.description = item.getLastMsg();
                    conversation.timestamp = item.getTimestamp();
                }
                ConversationDao.getInstance().save(conversation);
                // Unread on the server means messages still to fetch.
                if (item.getUnread() > 0) {
                    // Runs per item inside the loop, before conversation listeners are told.
                    MessageManager.getInstance().syncUser(item.getChatUin());
                }
            }
            // Listeners get the whole stored list, read after every item is saved, not just the
            // items in this reply.
            List<CallSignal> conversations = ConversationDao.getInstance().getConversations();
            post(() -> {
                for (ConversationListener listener : conversationListeners) {
                    listener.onConversationsLoaded(conversations);
                }
            });
        }
    }

    private void receive(List<ChatMessage> messages) {
        List<ChatMessage> added = new ArrayList<>();
        for (ChatMessage msg : messages) {
            // A message already stored under its msgId is skipped, so one delivered again is
            // neither stored nor announced twice.
            if (MessageCache.getInstance().queryByMsgId(msg.msgId) != null) {
                continue;
            }
            MessageCache.getInstance().updateMessage(msg);
            // The sender's profile as the message names it, for a peer not kept yet (a chat opens only for a kept peer).
            if (ConversationCache.getInstance().getUser(msg.convId) == null) {
                ConversationCache.getInstance().save(ChatUser.fromMessage(msg));
            }
            // true marks this as a received message, against false in sendMessage.
            CallSignal conversation = ConversationDao.getInstance().updateByMessage(msg, true);
            added.add(msg);
            notifyConversation(conversation);
            // Call-ending messages finish the call; because this is an else-if, such a message is
            // never announced as a gift even with a GiftExtension.
            if (msg.msgType == MessageType.MEDIA_CALL_END || msg.msgType == MessageType.MEDIA_CALL_CANCEL
                    || msg.msgType == MessageType.MEDIA_CALL_DECLINE) {
                onCallMessage(msg);
            } else if (msg.extensionData instanceof GiftExtension) {
                // a gift came in
                post(() -> {
                    for (ChatListener listener : chatListeners) {
                        listener.onMessageUpdate(msg, (GiftExtension) msg.extensionData);
                    }
                });
            }
        }
        // Message listeners get one batch per call and only if something was added. E.g. three
        // messages with one already stored give two ack notices and one batch of two.
        if (!added.isEmpty()) {
            notifyMessages(added);
        }
    }

    /**
     * The peer ended, cancelled or declined the call.
     */
    private void onCallMessage(ChatMessage msg) {
        // Both timers stop and the in-call flag clears before listeners are queued, so a listener
        // never sees a call still marked as running.
        MessageManager.getInstance().stopPermissionTimer();
        MessageManager.getInstance().stopCallingTimer();
        MessageManager.getInstance().setInCall(false);
        // MEDIA_CALL_END maps to END and MEDIA_CALL_DECLINE to DECLINE_BY; the only type left,
        // MEDIA_CALL_CANCEL, maps to CANCEL_BY.
        MediaCallEvent event = msg.msgType == MessageType.MEDIA_CALL_END ? MediaCallEvent.END
                : msg.msgType == MessageType.MEDIA_CALL_DECLINE ? MediaCallEvent.DECLINE_BY : MediaCallEvent.CANCEL_BY;
        notifyCallFinished(msg, event);
    }

    private void notifyMessages(List<ChatMessage> messages) {
        // The unread total is read now, on the calling thread, so listeners get the count as of
        // this batch.
        int unread = ConversationDao.getInstance().getUnreadCount();
        post(() -> {
            for (ConversationListener listener : conversationListeners) {
                listener.onMessagesChanged(messages);
            }
            for (UnreadCountListener listener : unreadListeners) {
                listener.onTotalUnreadCountChanged(unread);
            }
        });
    }

    private void notifyConversation(CallSignal conversation) {
        post(() -> {
            // Ack listeners receive the conversation object itself, not a copy.
            for (MessageAckListener listener : ackListeners) {
                listener.onMessageAck(conversation);
            }
        });
    }

    /**
     * The unread total changed.
     */
    @Override
    public void notifyUnreadCount(int unreadCount, int result) {
        // The given count is passed straight on without reading the database, unlike
        // notifyMessages.
        post(() -> {
            for (UnreadCountListener listener : unreadListeners) {
                listener.onTotalUnreadCountChanged(unreadCount);
            }
        });
    }

    /**
     * Typing notices (1296) and system notices (1316) are logged.
     */
    @Override
    public void handlePushFrame(PbFrame.Frame frame) {
        // Typing and system notices are only logged; any other cmd is ignored.
        if (frame.getCmd() == 1296) {
            PbMessage.S2CInputStatusNotify notify = FrameParser.parseInputStatus(frame);
            if (notify != null) {
                Logger.debug("dispatcher", "typing: " + notify.getFromUin());
            }
        } else if (frame.getCmd() == 1316) {
            PbMessage.S2CSysNotify notify = FrameParser.parseSysNotify(frame);
            if (notify != null) {
                Logger.info("dispatcher", "system notice " + notify.getType() + ": " + notify.getContent());
            }
        }
    }

    /**
     * Call signals: 1793 answers this user's request or acceptance, 1794 tells the caller the
     * peer accepted, 1798 answers a permission query.
     */
    @Override
    public void handleCallFrame(PbFrame.Frame frame) {
        if (frame.getCmd() == 1793) {
            PbMediaCall.S2CMediaCallRsp rsp = FrameParser.parseMediaCallRsp(frame);
            MediaCallType type = MediaCallType.fromValue(rsp.getCallType());
            // The pending peer is removed before the code is checked, so a failed answer also
            // clears it.
            ChatUser peer = MessageManager.getInstance().removePendingCallPeer(rsp.getCommandId());
            if (rsp.getRspHead().getCode() != 0) {
                MessageManager.getInstance().setInCall(false);
                // Any nonzero code is reported as OTHER_BUSY, with the server's description
                // attached.
                notifyCallError(IMMediaCallErrorInfo.create(MediaCallErrorCode.OTHER_BUSY, rsp.getRspHead().getDesc()));
            } else if (rsp.getAction() == 1) {
                IMMediaCallPreparedInfo info = new IMMediaCallPreparedInfo();
                post(() -> {
                    // The ring timer counts on the main thread.
                    if (peer != null) {
                        // Only a peer still pending gets a ring timer, but prepared listeners are
                        // told either way.
                        MessageManager.getInstance().startCallingTimer(peer.getUid(), peer, type, true, rsp.getRoomId());
                    }
                    for (MediaCallListener listener : mediaCallListeners) {
                        listener.onCallPrepared(info);
                    }
                });
            } else {
                // Any action other than 1 is taken as the answer to this user's acceptance, which
                // buildCallAccept sends as action 2.
                MessageManager.getInstance().setInCall(true);
                connected(rsp.getDuration(), rsp.getRoomId(), type);
            }
        } else if (frame.getCmd() == 1794 && FrameParser.parseMediaCallNotify(frame).getAction() == 1) {
            // a user calls this user
            PbMediaCall.S2CMediaCallNotify notify = FrameParser.parseMediaCallNotify(frame);
            IMMediaCallPreparedInfo info = new IMMediaCallPreparedInfo();
            info.fromUid = notify.getFromUin();
            info.roomId = notify.getRoomId();
            info.type = MediaCallType.fromValue(notify.getCallType());
            post(() -> {
                for (MediaCallListener listener : mediaCallListeners) {
                    listener.onCallPrepared(info);
                }
            });
        } else if (frame.getCmd() == 1794) {
            PbMediaCall.S2CMediaCallNotify notify = FrameParser.parseMediaCallNotify(frame);
            // The peer accepted, so ringing stops and the notice is acknowledged by its commandId
            // before listeners hear of it.
            MessageManager.getInstance().stopCallingTimer();
            IMClient.getInstance().sendFrame(FrameBuilder.buildMediaCallNtyAck(notify.getCommandId()), null);
            IMMediaCallAcceptedInfo info = new IMMediaCallAcceptedInfo();
            post(() -> {
                for (MediaCallListener listener : mediaCallListeners) {
                    listener.onCallAccepted(info);
                }
            });
            connected(notify.getDuration(), notify.getRoomId(), MediaCallType.fromValue(notify.getCallType()));
        } else if (frame.getCmd() == 1798) {
            PbMediaCall.S2CMediaCallPermissionRsp rsp = FrameParser.parseMediaCallPermissionRsp(frame);
            // Any answer resets the unanswered-query count to 0.
            MessageManager.getInstance().setUnansweredQueries(0);
            IMMediaCallPermissionInfo info = new IMMediaCallPermissionInfo();
            // Status 1 maps to MEDIA_CALL_START and 2 to MEDIA_CALL_END; any other value, e.g. 0
            // or 3, is reported as INSUFFICIENT_BALANCE.
            info.errorCode = rsp.getCallStatus() == 1 ? MediaCallErrorCode.MEDIA_CALL_START
                    : rsp.getCallStatus() == 2 ? MediaCallErrorCode.MEDIA_CALL_END
                    : MediaCallErrorCode.INSUFFICIENT_BALANCE;
            post(() -> {
                for (MediaCallListener listener : mediaCallListeners) {
                    listener.onCallPermission(info);
                }
            });
        }
    }

    private void connected(long duration, String roomId, MediaCallType type) {
        // The permission timer starts on the calling thread, unlike the ring timer, which is
        // posted; the connect info carries only the duration.
        MessageManager.getInstance().startPermissionTimer(roomId, type);
        IMMediaCallConnectInfo info = new IMMediaCallConnectInfo();
        info.duration = duration;
        post(() -> {
            for (MediaCallListener listener : mediaCallListeners) {
                listener.onCallConnected(info);
            }
        });
    }

    @Override
    public void handleAck(PbFrame.Frame frame) {
    }

    @Override
    public void handleErrorFrame(PbFrame.Frame frame) {
    }

    @Override
    public void release() {
        // The instance stays, so a later getInstance returns this same object with no listeners,
        // and every listener must be added again.
        conversationListeners.clear();
        unreadListeners.clear();
        connectionListeners.clear();
        messageCallbacks.clear();
        mediaCallListeners.clear();
        chatListeners.clear();
        ackListeners.clear();
    }
}
