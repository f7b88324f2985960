/*
 * A process-wide singleton that drives one IM session. login opens the per-user database and
 * builds a new engine and a dispatcher on it, then asks the HTTP API for socket servers; on
 * success it connects to the one host that ServerSelector picks for the user's uid. login,
 * reconnectIfNeeded and logout share the flags loggedIn, connected and fetchingServers, which
 * decide whether a reconnect fetches servers again, reconnects the engine or does nothing. Most
 * send methods act only while connected. Every listener add or remove is passed to the dispatcher
 * only when one exists, so listeners added before the first login are not kept.
 */
package com.cloud.im;

import android.support.annotation.NonNull;

import com.cloud.im.frame.CallFrameFactory;
import com.cloud.im.db.DatabaseManager;
import com.cloud.im.db.dao.ContactDao;
import com.cloud.im.db.dao.ConversationDao;
import com.cloud.im.engine.AppState;
import com.cloud.im.engine.api.ConnectionCallback;
import com.cloud.im.engine.api.EngineCore;
import com.cloud.im.engine.api.EngineListener;
import com.cloud.im.engine.api.SessionCallback;
import com.cloud.im.engine.net.ImClient;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.util.Logger;
import com.cloud.im.util.ServerSelector;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMServerList;
import com.cloud.im.http.service.IMApiService;
import com.cloud.im.manager.MessageDispatcher;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.ContactInfo;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.protocol.FrameBuilder;

import java.util.List;
import java.util.Set;
import java.util.Vector;

public class IMClient {

    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static final IMClient INSTANCE = new IMClient();

    /**
     * Set by login, and by updateUser while connected; its uid keys server selection, outgoing
     * frames and getCurrentUid.
     */
    private ChatUser user;
    /**
     * Created in login from the engine built there, and null until the first login; it receives
     * all listeners, dispatcher-routed sends, history fetches and unread notifications.
     */
    private EngineListener dispatcher;

    /**
     * True from the end of login until logout, whether or not the server fetch then succeeds;
     * reconnectIfNeeded relies on it to retry that fetch.
     */
    private boolean loggedIn = false;
    /**
     * Set only by connectServers after an engine has been initialized with a host, and cleared by
     * login and logout; most sends and both engine-reconnect cases check it.
     */
    private boolean connected = false;
    /**
     * Written by loadUnreadCountAsync from the conversation table on a background thread.
     */
    private int unreadCount;

    // 是否正在拉取socker地址
    private boolean fetchingServers = true;

    /**
     * Replaced on every login and again in connectServers; null before the first login.
     */
    private EngineCore connection;

    // Black-listed users; null while no list is loaded
    private Set<Long> blockedUids;

    private IMClient() {
    }

    public static IMClient getInstance() {
        return INSTANCE;
    }

    /**
     * 登录im
     *
     * @param user             user
     * @param sessionCallback  session callback
     * @param connectionCallback connection callback
     */
    public synchronized void login(ChatUser user, SessionCallback sessionCallback,
                                   ConnectionCallback connectionCallback) {
        // A null user ends login before any state changes, and the reason goes to the session
        // callback when one is given.
        if (user == null) {
            if (sessionCallback != null)
                sessionCallback.onMessage("user is null or invalid(uid == 0)");
            return;
        }
        // A zero uid is only logged; login goes on, so the database and the server request both
        // use uid 0.
        if (user.getUid() == 0) {
            Logger.warn("client", "user is invalid(uid == 0)");
        }
        this.user = user;
        Logger.info("client", "当前用户 uid: " + user.getUid());

        // The database must be open before loadUnreadCountAsync at the end of login reads
        // conversations from it.
        DatabaseManager.open(user.getUid());

        // A login while connected ends the old session, as its engine is replaced below.
        if (connected) {
            connection.disconnect();
            connected = false;
        }
        // The engine and its dispatcher exist before the server list arrives, so listeners can be
        // added as soon as login returns.
        connection = ImClient.create();
        dispatcher = MessageDispatcher.getInstance(connection);

        // Marks a fetch as running so that reconnectIfNeeded does not start a second one
        // meanwhile.
        fetchingServers = true;
        // Both outcomes clear fetchingServers, so a later reconnectIfNeeded can fetch again.
        IMApiService.getInstance().requestServerList(getCurrentUid(), new IMHttpCallback<IMServerList>() {
            @Override
            public void onSuccess(IMHttpEntity<IMServerList> entity) {
                fetchingServers = false;
                // Only a non-empty list leads to connectServers; a missing or empty list is
                // reported to the session callback and leaves connected false.
                if (entity.bean != null && entity.bean.getServer() != null && entity.bean.getServer().size() > 0) {
                    connectServers(user, entity.bean.getServer(), sessionCallback, connectionCallback);
                } else {
                    if (sessionCallback != null) {
                        sessionCallback.onMessage("fetch server list empty");
                    }
                }
            }

            @Override
            public void onFailed(int code, String error, String detailMessage) {
                fetchingServers = false;
                if (sessionCallback != null) {
                    sessionCallback.onMessage("fetch server list failed");
                }
            }
        });
        // Loads the count on its own thread, using the database opened and the dispatcher created
        // earlier in login.
        loadUnreadCountAsync();
        // Set even if the fetch later fails, so that reconnectIfNeeded takes its fetch-again
        // branch.
        loggedIn = true;
    }

    /**
     * Called from both fetch callbacks. Because it is synchronized and checks isConnected, a reply
     * that arrives while already connected does nothing. Otherwise, once a host is picked, it
     * drops the current engine, builds and initializes a new one with the dispatcher and
     * callbacks, sets foreground state and marks connected.
     */
    private synchronized void connectServers(@NonNull ChatUser user, @NonNull List<String> servers,
                                             SessionCallback sessionCallback, ConnectionCallback connectionCallback) {
        if (!isConnected()) {
            Vector<String> hosts = pickHosts(servers);
            // When no host is found, connected stays false and neither callback is told.
            if (hosts == null || hosts.size() == 0) {
                Logger.error("client", "connect IMSClient error, ims hosts is null");
                return;
            }
            if (connection != null) {
                connection.disconnect();
            }
            connection = ImClient.create();
            connection.initialize(user, hosts, dispatcher, sessionCallback, connectionCallback);
            // setAppState passes the state to the engine that was just created, so each new
            // connection starts in foreground state.
            setAppState(AppState.FOREGROUND);
            connected = true;
        }
    }

    /**
     * Returns a one-element Vector holding the server that ServerSelector chooses from the list
     * for the uid as a string, or null for a null or empty list; user must be set. For example,
     * servers [a, b] and uid 42 give a vector holding whichever of a or b the selector returns for
     * "42".
     */
    private Vector<String> pickHosts(List<String> servers) {
        Vector<String> hosts = null;
        if (servers != null && servers.size() > 0) {
            hosts = new Vector<>();
            String selected = ServerSelector.select(servers, String.valueOf(user.getUid()));
            Logger.info("client", "connect, fetched servers: " + servers.toString());
            Logger.info("client", "connect, selected server: " + selected);
            hosts.add(selected);
        }

        return hosts;
    }

    /**
     * Takes the first case that matches. A connected engine that is not logged in reconnects. A
     * connected engine whose last heartbeat is six or more heartbeat intervals old also
     * reconnects. A logged-in client with no connection and no fetch running asks for servers
     * again.
     */
    public void reconnectIfNeeded() {
        if (connected && !connection.isLoggedIn()) {
            Logger.info("client", "im 重连, 因为在网络重连或者Activity展示的时候发现连接已断开");
            connection.connect();
        } else if (connected && ((ImClient) connection).lastHeartbeatTime > 0
                && (System.currentTimeMillis() - ((ImClient) connection).lastHeartbeatTime
                >= IMConfig.heartbeatInterval * 6)) {
            // With the default heartbeatInterval of 10000 ms the limit is 60000 ms, so a heartbeat
            // 61 s old forces connect; a lastHeartbeatTime of 0 never does.
            connection.connect();
        } else if (loggedIn && !connected && !fetchingServers) {
            // Set before the request, so a second call during it matches none of the three cases.
            fetchingServers = true;
            IMApiService.getInstance().requestServerList(getCurrentUid(), new IMHttpCallback<IMServerList>() {
                @Override
                public void onSuccess(IMHttpEntity<IMServerList> entity) {
                    fetchingServers = false;
                    // user is checked again here, and no callbacks are passed, so this reconnect
                    // reports no session or connection events.
                    if (user != null && entity.bean != null && entity.bean.getServer() != null && entity.bean.getServer().size() > 0) {
                        connectServers(user, entity.bean.getServer(), null, null);
                    }
                }

                @Override
                public void onFailed(int code, String error, String detailMessage) {
                    fetchingServers = false;
                }
            });
        }
    }

    /**
     * logout
     */
    public void logout() {
        // Disconnects only if connected. user is left as it is.
        if (connected) {
            connection.disconnect();
            connected = false;
        }
        // Opens the current uid's database only to close it; with no user set, this is uid 0.
        DatabaseManager.open(getCurrentUid()).close();
        loggedIn = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * 设置 app 运行状态
     *
     * @param state state
     */
    public void setAppState(AppState state) {
        // Before the first login there is no engine, and the state is not kept for later.
        if (connection != null) {
            connection.setAppState(state);
        }
    }

    public ChatUser getUser() {
        return user;
    }

    /**
     * Returns 0 with a warning when no user is set, instead of throwing.
     */
    public long getCurrentUid() {
        if (user != null) {
            return user.getUid();
        } else {
            Logger.warn("client", "get uid from null user");
            return 0;
        }
    }

    /**
     * 更新 user info
     *
     * @param newUser user
     */
    public void updateUser(ChatUser newUser) {
        // Does nothing while disconnected or when CheckUtil rejects the user, so the stored user
        // and the engine's user change together.
        if (connected && CheckUtil.isValid(newUser)) {
            this.user = newUser;
            connection.setCurrentUser(newUser);
        }
    }

    public EngineListener getDispatcher() {
        return dispatcher;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Returns the dispatcher's value, or -1 before any login has created a dispatcher.
     */
    public long getServerTimeDiff() {
        if (dispatcher != null)
            return dispatcher.getServerTimeDiff();
        return -1;
    }

    /**
     * Starts a new thread on each call; the count is pushed to unread listeners with 0 as the
     * second argument.
     */
    public void loadUnreadCountAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                unreadCount = ConversationDao.getInstance().getUnreadCount();
                dispatcher.notifyUnreadCount(unreadCount, 0);
            }
        }).start();
    }

    /////////////////////////////////////////////////////////////
    ////////////////             联系人          ///////////////
    /////////////////////////////////////////////////////////////
    public void setBlockedUids(Set<Long> list) {
        // The given set is kept, not copied. If it is non-null, blockUid and unblockUid call add
        // and remove on it, so it must be mutable.
        this.blockedUids = list;
    }

    /**
     * False whenever no set is loaded, whatever the contact table holds.
     */
    public boolean isBlocked(long uid) {
        return blockedUids != null && blockedUids.contains(uid);
    }

    public void blockUid(long uid) {
        // The contact is stored whether or not a block list is loaded.
        ContactDao.getInstance().addContact(new ContactInfo(uid));
        if (blockedUids != null) {
            blockedUids.add(uid);
        }
    }

    /**
     * Removes the stored contact, and also the uid from the set when one is loaded.
     */
    public void unblockUid(long uid) {
        ContactDao.getInstance().removeContact(uid);
        if (blockedUids != null) {
            blockedUids.remove(uid);
        }
    }

    /////////////////////////////////////////////////////////////
    ////////////////            消息 相关         ///////////////
    /////////////////////////////////////////////////////////////

    /**
     * 发送消息
     *
     * @param msg      msg
     * @param receiver receiver
     */
    public void sendMessage(ChatMessage msg, ChatUser receiver) {
        // The dispatcher always sees the message first. If the engine is not ready or not logged
        // in, the message is then marked SEND_FAIL with -1 as the second argument and no frame is
        // sent. Nothing happens while disconnected.
        if (connected) {
            getInstance().getDispatcher().sendMessage(msg, receiver);
            if (!connection.isReady() || !connection.isLoggedIn()) {
                connection.getListener().updateMessageStatus(msg.msgId, -1L,
                        MessageStatus.SEND_FAIL);
            } else {
                PbFrame.Frame frame = CallFrameFactory.createFrame(user, msg, receiver);
                connection.sendFrame(frame, msg.msgId);
            }
        }
    }

    /**
     * 发送消息
     *
     * @param msg      msg
     * @param receiver receiver
     * @param direct   true - 直接发送消息帧，false - 交给分发器处理
     */
    public void sendMessageMaybeDirect(ChatMessage msg, ChatUser receiver, boolean direct) {
        // Neither path checks engine readiness or login, and a direct send skips the dispatcher
        // completely.
        if (connected) {
            if (!direct) {
                getInstance().getDispatcher().sendMessage(msg, receiver);
            } else {
                PbFrame.Frame frame = CallFrameFactory.createFrame(user, msg, receiver);
                connection.sendFrame(frame, msg.msgId);
            }
        }
    }

    /**
     * Does not check connected. It returns without reporting when the engine is not ready or not
     * logged in; otherwise it sends a new frame without going through the dispatcher.
     */
    public void resendMessage(ChatMessage msg, ChatUser receiver) {
        if (!connection.isReady() || !connection.isLoggedIn()) return;
        PbFrame.Frame frame = CallFrameFactory.createFrame(user, msg, receiver);
        connection.sendFrame(frame, msg.msgId);

    }

    public void sendFrame(PbFrame.Frame frame, String msgId) {
        if (connected) {
            connection.sendFrame(frame, msgId);
        }
    }

    /**
     * 发送消息包
     *
     * @param deliverySeq msg deliverySeq
     */
    public void sendAck(long deliverySeq) {
        // The ack frame is built from the engine's current user uid and the delivery seq, and it
        // is sent with no message id.
        if (connected) {
            PbFrame.Frame frame = CallFrameFactory.createFrame(connection.getCurrentUser().getUid(), deliverySeq);
            connection.sendFrame(frame, null);
        }
    }

    /**
     * Fetches the messages a user sent while this one was offline.
     *
     * @param uid the sender
     */
    public void syncUser(long uid) {
        // Goes through sendFrame, so it is dropped while disconnected; the id adds the uid to a
        // fixed prefix, so uid 42 gives kQueryMyOfflineMsgReq42.
        sendFrame(FrameBuilder.buildOfflineMsgReq(uid), "kQueryMyOfflineMsgReq" + uid);
    }

    /**
     * @param lastDeliverySeq lastDeliverySeq
     */
    public void fetchHistory(long lastDeliverySeq) {
        // Dropped before the first login, when no dispatcher exists.
        if (dispatcher != null) {
            dispatcher.fetchHistory(lastDeliverySeq);
        }
    }

    //////////////////////////////////////////////////////////////
    ///////////              监听器                ///////////////
    //////////////////////////////////////////////////////////////
    public void addMessageListener(MessageCallback listener) {
        if (dispatcher != null) {
            dispatcher.addMessageListener(listener);
        }
    }

    public void removeMessageListener(MessageCallback listener) {
        if (dispatcher != null) {
            dispatcher.removeMessageListener(listener);
        }
    }

    public void addAckListener(MessageAckListener listener) {
        if (dispatcher != null) {
            dispatcher.addAckListener(listener);
        }
    }

    public void removeAckListener(MessageAckListener listener) {
        if (dispatcher != null) {
            dispatcher.removeAckListener(listener);
        }
    }

    public void addUnreadListener(UnreadCountListener listener) {
        if (dispatcher != null) {
            dispatcher.addUnreadListener(listener);
        }
    }

    public void addChatListener(ChatListener listener) {
        if (dispatcher != null) {
            dispatcher.addChatListener(listener);
        }
    }

    public void removeChatListener(ChatListener listener) {
        if (dispatcher != null) {
            dispatcher.removeChatListener(listener);
        }
    }

    public void addMediaCallListener(MediaCallListener listener) {
        if (dispatcher != null) {
            dispatcher.addMediaCallListener(listener);
        }
    }

    public void removeMediaCallListener(MediaCallListener listener) {
        if (dispatcher != null) {
            dispatcher.removeMediaCallListener(listener);
        }
    }

    public void addConversationListener(ConversationListener listener) {
        if (dispatcher != null) {
            dispatcher.addConversationListener(listener);
        }
    }

    public void removeConversationListener(ConversationListener listener) {
        if (dispatcher != null) {
            dispatcher.removeConversationListener(listener);
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (dispatcher != null) {
            dispatcher.addConnectionListener(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        if (dispatcher != null) {
            dispatcher.removeConnectionListener(listener);
        }
    }
}
