package com.cloud.im.engine.api;

import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.model.type.BlockReason;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.mediacall.MediaCallEvent;
import com.cloud.im.model.mediacall.MediaCallType;

import java.util.List;
import java.util.Map;

/**
 * Hooks the host app supplies to the IM engine for default display text, uploads, summaries and
 * event reporting. DefaultChatHelper is the no-op version.
 */
public interface ChatHelper {
    /**
     * 获取默认昵称
     */
    String getDefaultNickname();

    /**
     * 获取默认头像
     */
    String getDefaultAvatar();

    /**
     * 获取默认标题
     */
    String getDefaultTitle();

    /**
     * 获取默认描述
     */
    String getDefaultDescription();

    /**
     * 加载礼物列表
     */
    void loadGiftList(ChatHelper.GiftListCallback callback);

    /**
     * 上传语音
     * @param voicePath 文件路径
     * @param second 时长，秒
     */
    void uploadVoice(String voicePath, int second, final ChatHelper.ErrorCallback callback);

    /**
     * 上传图片
     * @param path 文件路径
     * @param callback 上传获取返回结果后调用
     * @param progressCallback 上传过程中回调
     */
    void uploadImage(String path, IMHttpCallback<IMImageBean> callback, IMProgressCallback progressCallback);

    /**
     * 上传文件
     * @param path 文件路径
     * @param callback 上传获取返回结果后调用
     * @param progressCallback 上传过程中回调
     */
    void uploadFile(String path, IMHttpCallback<IMFileBean> callback, IMProgressCallback progressCallback);

    /**
     * 事件上报
     * @param eventType 事件类型
     * @param eventData 事件数据
     * @param params 其他扩展参数
     */
    void reportEvent(String eventType, String eventData, Map<String, String> params);

    /**
     * 返回消息摘要
     * @param messageType 消息类型 {@link MessageType}
     * @param msg 消息对象 {@link ChatMessage}
     */
    String getMessageSummary(MessageType messageType, ChatMessage msg);

    /**
     * Text summarising a call of the given type. The default returns an empty string for types it
     * does not know.
     */
    String getCallSummary(MediaCallType type);

    /**
     * When failed is true, the default implementation ignores event and duration. It uses duration
     * only for the END event.
     */
    String getCallEndSummary(MediaCallType callType, MediaCallEvent event,
                             int duration, boolean failed);

    /**
     * Text shown for a block. The default has text only for BLOCKED.
     */
    String getBlockedSummary(BlockReason reason);

    /**
     * 未读消息总数
     */
    int getUnreadCount();

    /**
     * The result comes through the callback as a list of user IDs. The default implementation
     * never calls it.
     */
    void queryOnlineStatus(long toUserId, UserIdsCallback callback);

    boolean isDebugMode();

    String getChannel();

    String getAppId();

    String getPushToken();

    String getCountry();

    String getLocale();

    /**
     * The translation comes through onResult, a failure or price code through onError.
     */
    void translate(String text, int fromUserType, ErrorCallback callback);

    interface UserIdsCallback {
        void onResult(List<Long> users);
    }

    /**
     * A text result comes through onResult, a numeric code through onError.
     */
    interface ErrorCallback {
        void onError(int code);

        void onResult(String text);
    }

    interface GiftListCallback {
        void onResult(List<IMGiftBean> gifts);
    }
}
