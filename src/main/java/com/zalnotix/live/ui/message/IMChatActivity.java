/*
 * Shows one chat conversation with a single target user and turns the user's input into outgoing
 * messages. onCreate reads convId and targetUser from the intent, binds the views, wires the input
 * widget's callbacks (text, voice, camera and gallery images, calls, gifts and scripted answers)
 * to the send methods, which all go through MessageManager, and routes every message-list tap
 * through one string-keyed switch. convId, targetUser and the locally tracked diamond count
 * giftBalance are shared by most methods: the balance is reloaded from AppSettings on user-info
 * events and lowered by hand after each spend. isVip decides whether the input is open or blocked,
 * whether gifts can be sent and which translation dialog appears. The EventBus registration and
 * the IM chat listener are added in onCreate and removed in onDestroy.
 */
package com.zalnotix.live.ui.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.ChatListener;
import com.cloud.im.IMClient;
import com.cloud.im.IMConfig;
import com.cloud.im.IMSApplication;
import com.cloud.im.MessageBuilder;
import com.cloud.im.db.cache.ConversationCache;
import com.cloud.im.db.dao.MessageCache;
import com.cloud.im.engine.api.ChatHelper;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMGiftList;
import com.cloud.im.http.model.IMOnlineBean;
import com.cloud.im.http.service.IMApiService;
import com.cloud.im.listener.ChatListenerAdapter;
import com.cloud.im.manager.MessageManager;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.mediacall.MediaCallType;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.GuideExtension;
import com.cloud.im.model.message.ImageMessage;
import com.cloud.im.model.message.MediaCallMessage;
import com.cloud.im.model.message.QuestionExtension;
import com.cloud.im.model.message.ScriptAnswer;
import com.cloud.im.model.type.CallScene;
import com.cloud.im.model.type.ChatEventType;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.ui.IMBaseActivity;
import com.cloud.im.ui.image.IMImagePagerActivity;
import com.cloud.im.ui.voice.VoicePlayer;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.ui.widget.input.InputCallbacks.AnswerCallback;
import com.cloud.im.ui.widget.input.InputCallbacks.GiftCallback;
import com.cloud.im.ui.widget.input.InputCallbacks.InputCallback;
import com.cloud.im.ui.widget.input.InputCallbacks.MenuCallback;
import com.cloud.im.ui.widget.message.IMMessageList;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.utils.DisplayUtils;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.ConfirmDialog;
import com.zalnotix.live.ui.conversation.ConversationHelper;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.details.ReportDetailsActivity;
import com.zalnotix.live.ui.details.dialog.BlacklistDialog;
import com.zalnotix.live.ui.details.dialog.ReportSelectDialog;
import com.zalnotix.live.ui.home.MediaCallEvent;
import com.zalnotix.live.ui.message.dialog.GiftConfirmDialog;
import com.zalnotix.live.ui.message.dialog.GiftPreviewDialog;
import com.zalnotix.live.ui.pay.PayActivity;
import com.zalnotix.live.ui.subscription.SubscriptionActivity;
import com.zalnotix.live.ui.subscription.SubscriptionEvent;
import com.zalnotix.live.utils.AppContext;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.util.EventTracker;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.util.transform.CircleCropTransform;
import com.zalnotix.live.widget.LinkHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class IMChatActivity extends IMBaseActivity {

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick; they
     * only need to differ from each other.
     */
    private static final int REQUEST_CAMERA = 1000;
    private static final int REQUEST_GALLERY = 1001;

    /**
     * Set from the intent in onCreate and again in onNewIntent; several methods (onHeadClick,
     * isVip, the head action) call it without a null check, so every launch must carry a ChatUser.
     */
    private ChatUser targetUser;
    /**
     * Defaults to 0 when the intent has no "convId" extra.
     */
    private long convId;
    /**
     * Holds only the file name (timestamp plus ".jpg"), not a full path; launchCamera sets it and
     * the camera branch of onActivityResult joins it with the cache directory, so it must still
     * hold its value when the result arrives.
     */
    private String capturePath;

    private ImageView headView;
    private TextView nickView;
    private ImageView statusView;
    private IMInputView inputView;
    private IMMessageList messageList;
    /**
     * The gift-list subscription; it is disposed after the first success or error and again in
     * onDestroy.
     */
    private io.reactivex.disposables.Disposable requestDisposable;

    /**
     * Read from AppSettings at construction, before onCreate, then re-read in setupInputView, on
     * "EVENT_USER_INFO_UPDATED" and before a translation purchase; between those reads it is only
     * lowered locally by sendGiftNow and translateBuy.
     */
    private int giftBalance = AppSettings.getInstance().getUserInfo().getDiamond();
    /**
     * Kept in a field so onDestroy can remove the same listener instance it added.
     */
    private ChatListener imListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist and unregistered in onDestroy; the @Subscribe handlers
        // use inputView and messageList, which initViews assigns below.
        EventBus.getDefault().register(this);

        setContentView(R.layout.im_chat_activity);
        convId = getIntent().getLongExtra("convId", 0);
        targetUser = (ChatUser) getIntent().getSerializableExtra("targetUser");

        // Order matters: initViews assigns the view fields and calls refreshHeader(false),
        // setupInputView and setupMessageList then configure those views, and the gift-list result
        // later fills inputView.
        initViews();

        setupInputView();

        requestGiftList();

        setupMessageList();

        // Of all chat events, only INSUFFICIENT_BALANCE is handled: a toast is shown and then the
        // pay screen opens.
        imListener = new ChatListenerAdapter() {
            @Override
            public void onMessageEvent(ChatEventType type, Object object) {
                if (type == ChatEventType.INSUFFICIENT_BALANCE) {
                    ToastUtils.showToast(1002);
                    PayActivity.start(IMChatActivity.this);
                }
            }
        };
        IMClient.getInstance().addChatListener(imListener);
    }

    /**
     * Connects every IMInputView callback to this activity: text, voice and typing go to the send
     * methods, menu items open media pickers or calls, scripted answers are reported, gifts go
     * through sendGift, and the gift balance is seeded at the end.
     */
    private void setupInputView() {
        // 输入控件
        inputView.setRecorderView(findViewById(R.id.recorderView));
        // The VIP flag is read once here; a later subscription change reaches the list through
        // onEvent(SubscriptionEvent), while the input widget keeps this value.
        inputView.setVip(isVip());
        inputView.setInputCallback(new InputCallback() {
            @Override
            public void onFocusChanged(boolean focus) {
                if (focus) {
                    // Only gaining focus scrolls, and the scroll runs 200 ms later on a Handler
                    // bound to the main looper; this::scrollToBottom is the anonymous callback's
                    // own private method.
                    new Handler().postDelayed(this::scrollToBottom, 200);
                }
            }

            @Override
            public void onSend(String content) {
                // The emptiness check runs on the raw text and trimming happens only afterwards,
                // so what is sent is the trimmed string.
                if (CheckUtil.isNotEmpty(content)) {
                    sendText(content.trim());
                }
            }

            @Override
            public void onVoiceRecorded(String path, int duration) {
                // A recording is sent only when it has a path and a duration above zero; anything
                // else is dropped without notice.
                if (!TextUtils.isEmpty(path) && duration > 0) {
                    sendVoice(path, duration);
                }
            }

            @Override
            public void onTextChanged(String text) {
                // Each text change sends a typing status for this conversation; nothing here
                // limits how often it is sent.
                MessageManager.getInstance().sendTypingStatus(IMChatActivity.this.convId);
            }

            private void scrollToBottom() {
                messageList.scrollToBottom();
            }
        });
        // Each menu action runs first, then its analytics event is logged.
        inputView.setMenuCallback(new MenuCallback() {
            @Override
            public void onClickCamera() {
                openCamera();
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_camera");
            }

            @Override
            public void onClickPicture() {
                openGallery();
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_photo");
            }

            @Override
            public void onClickVideoCall() {
                // Video and voice calls report the same tracking code 1013 with convId; only the
                // event name differs.
                startCall(MediaCallType.VIDEO);
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_call_video");
                EventTracker.getInstance().track(
                        "t_user_behavior",
                        "e_call_video",
                        1013,
                        convId
                );
            }

            @Override
            public void onClickVoiceCall() {
                startCall(MediaCallType.VOICE);
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_call_voice");
                EventTracker.getInstance().track(
                        "t_user_behavior",
                        "e_call_audio",
                        1013,
                        convId
                );
            }

            @Override
            public void onClickGift() {
                // The gift menu only switches the input to the gift panel; sending happens in the
                // gift callback below.
                inputView.setInputType(IMInputView.InputType.GIFT);
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_gift");
            }
        });
        // 禁言
        inputView.setBlockCallback(this::openSubscription);
        // 选择提示回复
        inputView.setAnswerCallback(new AnswerCallback() {

            // One answer is accepted per callback. The callback is created once in onCreate, so
            // this holds for the whole activity. The flag is set before the report request and is
            // cleared again if that request fails.
            boolean answered = false;

            // Right after the flag is set, the input becomes the common text box for VIP users or
            // blocked with RECV for others, before the report request returns.
            @Override
            public void onClickAnswer(ChatMessage message, String originText, ScriptAnswer scriptAnswer) {

                if (answered) {
                    return;
                }
                answered = true;

                // vip：输入框 / 非vip：禁言
                if (isVip()) {
                    inputView.setInputType(IMInputView.InputType.COMMON);
                } else {
                    inputView.setBlock(MessageDirection.RECV);
                }

                // 调接口上报统计
                IMApiService.getInstance().requestQuestionReport(
                        message.convId,
                        originText,
                        scriptAnswer.answerId,
                        scriptAnswer.scriptMessageId,
                        new IMHttpCallback<Object>() {
                            @Override
                            public void onSuccess(IMHttpEntity<Object> dataWrapper) {
                                // 文字作为用户消息发送
                                if (message.extensionData instanceof QuestionExtension) {
                                    sendText(scriptAnswer.text);
                                    ((QuestionExtension) message.extensionData).isAnswered = true;
                                    MessageCache.getInstance().updateMessage(message);
                                }
                            }

                            @Override
                            public void onFailed(int errno, String message, String url) {
                                // Not reported, so the answer can be picked again.
                                answered = false;
                            }
                        }
                );
            }
        });
        inputView.setGiftCallback(new GiftCallback() {
            // The panel's balance button opens the pay screen; a gift click calls sendGift once
            // with the bean, whatever the number, and logs the gift id.
            @Override
            public void onClickBalance(View v) {
                PayActivity.start(IMChatActivity.this);
            }

            @Override
            public void onGiftClick(int position, IMGiftBean bean, int number) {
                sendGift(bean);
                HashMap<String, String> map = new HashMap<>();
                map.put("giftItemId", bean.getId());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_message_gift", map);
            }
        });
        // Any layout change of the input view, such as switching panels, scrolls the list to its
        // end.
        inputView.addOnLayoutChangeListener(this::onInputLayoutChanged);

        // Only a valid user reseeds the balance; otherwise the value read at construction stays in
        // effect.
        if (CheckUtil.isUserValid(AppSettings.getInstance().getUserInfo())) {
            giftBalance = AppSettings.getInstance().getUserInfo().getDiamond();
            inputView.setGiftBalance(giftBalance);
        }
    }

    /**
     * Reached when the blocked input is tapped: a toast is shown, then the subscription screen
     * opens.
     */
    private void openSubscription() {
        ToastUtils.showToast(1001);
        SubscriptionActivity.start(this, 1);
    }

    /**
     * The coordinates are ignored; only the fact that the layout changed matters.
     */
    private void onInputLayoutChanged(
            View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        messageList.scrollToBottom();
    }

    /**
     * Uses the same init call that refreshHeader(true) repeats after onNewIntent; the list's gift
     * callback sends directly, and its balance button does nothing.
     */
    private void setupMessageList() {
        messageList.init(convId, targetUser, inputView, isVip());
        messageList.setItemClickCallback(this::onMessageAction);
        messageList.setGiftCallback(new GiftCallback() {
            @Override
            public void onGiftClick(int position, IMGiftBean bean, int number) {
                sendGift(bean);
            }

            @Override
            public void onClickBalance(View v) {

            }
        });
    }

    /**
     * Dispatches on the action string from the list; an action that matches no case has no effect.
     */
    private void onMessageAction(View view, String action, ChatMessage message, int position) {
        switch (action) {

            // "ACTION_CLICK_ITEM_ABS" only closes the gift panel, while "ACTION_CLICK_ITEM" also
            // marks the message read.
            case "ACTION_CLICK_ITEM_ABS":
                resetInputType();
                break;

            // 点击消息列表
            case "ACTION_CLICK_ITEM":
                markMessageRead(message);
                resetInputType();
                break;

            // 头像
            case "ACTION_CLICK_HEAD":
                // Opens the profile with the target's avatar; this path tracks code 1014, while
                // the toolbar avatar in onHeadClick tracks 1015.
                DetailsActivity.start(this, convId, targetUser.getAvatar());
                EventTracker.getInstance().track(
                        "t_user_behavior",
                        "e_view_profile",
                        1014,
                        convId
                );
                break;

            // 状态：重新发送
            case "ACTION_CLICK_STATUS":
                // Only outgoing messages that failed can be resent; image and voice messages are
                // just set to SENDING and redrawn, and every other type goes to
                // IMClient.resendMessage with the target user.
                if (message.direction == MessageDirection.SEND && message.status == MessageStatus.SEND_FAIL) {
                    // 图片、语音走原有的发送流程
                    if (message.msgType == MessageType.IMAGE || message.msgType == MessageType.VOICE) {
                        message.status = MessageStatus.SENDING;
                        messageList.refreshItem(position);
                    } else {
                        IMClient.getInstance().resendMessage(message, targetUser);
                    }
                }
                break;

            // 图片：大图展示
            case "ACTION_CLICK_IMAGE":
                // A null fileId becomes "" so equals cannot throw; the start index is the last
                // image whose fileId matches, or 0 if none does. Example: fileIds [a, b, c] with b
                // tapped gives index 1.
                if (message.extensionData instanceof ImageMessage) {
                    String select = ((ImageMessage) message.extensionData).fileId;
                    if (select == null) select = "";
                    List<ImageMessage> list = MessageCache.getInstance().getImageMessages(message.convId);
                    // The pager receives the tapped view's measured width and height.
                    IMImagePagerActivity.ImageSize imageSize =
                            new IMImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    int index = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (select.equals(list.get(i).fileId)) {
                            index = i;
                        }
                    }
                    IMImagePagerActivity.start(this, list, index, imageSize);
                }
                break;

            // 语音：播放
            case "ACTION_CLICK_VOICE":
                // Playback is skipped while a recording is in progress.
                if (!IMInputView.recording) {
                    VoicePlayer player = new VoicePlayer(this, message, view.findViewById(R.id.im_msg_voice_iv));
                    player.play();

                    // A received voice message counts as read once it is played: its status dot is
                    // hidden and the read state is written to the list (with false, where
                    // markMessageRead passes true) and to the cache with -1L.
                    if (message.direction == MessageDirection.RECV
                            && message.status != MessageStatus.RECV_READED) {
                        view.findViewById(R.id.im_msg_status).setVisibility(View.GONE);
                        // 直接更新状态
                        messageList.updateMsgStatus(message.msgId, MessageStatus.RECV_READED, false);
                        MessageCache.getInstance().updateStatus(message.msgId, -1L, MessageStatus.RECV_READED);
                    }
                }
                break;

            // 通话
            case "ACTION_CLICK_MEDIA_CALL":
                // The call type comes from the message itself; the message is marked read even
                // when its extension is not a MediaCallMessage.
                if (message.extensionData instanceof MediaCallMessage) {
                    startCall(((MediaCallMessage) message.extensionData).type);
                }
                markMessageRead(message);
                break;

            // 指引消息
            case "ACTION_CLICK_GUIDE":
                if (message.extensionData instanceof GuideExtension) {
                    String link = ((GuideExtension) message.extensionData).link;
                    LinkHelper.openLink(this, link);
                }
                break;

            // 点赞
            case "ACTION_CLICK_LIKE":
                // Opens a fixed in-app link that does not depend on the message.
                LinkHelper.openLink(this, "chatapp://chatapp.example/im/like");
                break;

            case "ACTION_CLICK_GIFT":
                if (message.extensionData instanceof GiftExtension) {
                    GiftExtension gift = (GiftExtension) message.extensionData;
                    // The preview receives the gift's image and diamond price.
                    GiftPreviewDialog.newInstance(getSupportFragmentManager(), gift.image, gift.diamond).showDialog();
                }
                break;

            // 翻译
            case "ACTION_CLICK_TRANSLATE":
                MobclickAgent.onEvent(this, "chat_translate");
                // State 1 is set and drawn before the request starts, and both callbacks set it to
                // 2. Only onResult stores translated text. A positive int code opens
                // the purchase dialog with that code used as the price.
                message.tranlateState = 1;
                messageList.refreshItem(position);
                IMConfig.handler.translate(
                        message.getContent(),
                        message.fromUserType,
                        new ChatHelper.ErrorCallback() {
                            @Override
                            public void onResult(String transMsg) {
                                message.tranlateState = 2;
                                message.tranlatedContent = transMsg;
                                messageList.refreshItem(position);
                            }

                            @Override
                            public void onError(int errCode) {
                                message.tranlateState = 2;
                                messageList.refreshItem(position);
                                if (errCode > 0) {
                                    showTranslateDialog(errCode);
                                }
                            }
                        }
                );
                break;
        }
    }

    /**
     * Asks for the full gift list with a random UUID and the current time in milliseconds, does
     * the work on the io scheduler and delivers the result on the main thread.
     */
    private void requestGiftList() {
        requestDisposable = ApiManager.getInstance().requestGiftAllList(
                UUID.randomUUID().toString(),
                System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onGiftListLoaded, this::onGiftListError);
    }

    /**
     * Only a successful response fills the gift panel; the subscription is disposed either way
     * after this single result.
     */
    private void onGiftListLoaded(ApiResponse<IMGiftList> response) throws Exception {
        if (ObjectUtils.isSuccess(response)) {
            inputView.setGifts(getSupportFragmentManager(), response.getData().getGiftList());
        }
        DisposableUtils.dispose(requestDisposable);
    }

    /**
     * The error is only logged, so the gift panel stays without gifts.
     */
    private void onGiftListError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        DisposableUtils.dispose(requestDisposable);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("chat", "IMChatActivity onNewIntent");
        convId = intent.getLongExtra("convId", 0);
        targetUser = (ChatUser) intent.getSerializableExtra("targetUser");
        refreshHeader(true);
    }

    /**
     * Draws the avatar (circle-cropped, with a placeholder), the nickname and the gift panel
     * title, then the online indicator; when asked, it also re-runs the message list init.
     */
    private void refreshHeader(boolean reloadMsgList) {
        // 用户信息
        if (targetUser != null) {
            Glide.with(this)
                    .load(targetUser.getAvatar())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.im_default_head)
                            .transform(new CircleCropTransform())
                    )
                    .into(headView);
            nickView.setText(targetUser.getNickname());
            inputView.setGiftTitle(targetUser.getAvatar(), targetUser.getNickname());
        }

        // 在线状态
        if (targetUser != null && targetUser.getUserType() == 4) {
            statusView.setSelected(true);
        } else {
            IMApiService.getInstance().requestIsOnline(convId, new IMHttpCallback<IMOnlineBean>() {
                @Override
                public void onSuccess(IMHttpEntity<IMOnlineBean> dataWrapper) {
                    statusView.setSelected(dataWrapper.bean != null
                            && dataWrapper.bean.isIsOnline());
                }

                @Override
                public void onFailed(int errno, String message, String url) {
                }
            });
        }
        // initViews passes false because setupMessageList runs the init later in onCreate.
        if (reloadMsgList) {
            messageList.init(convId, targetUser, inputView, isVip());
        }
    }

    // 查看消息
    private void markMessageRead(ChatMessage message) {
        if (message.direction == MessageDirection.RECV
                && message.status != MessageStatus.RECV_READED) {
            // 直接更新状态
            messageList.updateMsgStatus(message.msgId, MessageStatus.RECV_READED, true);
            MessageCache.getInstance().updateStatus(message.msgId, -1L, MessageStatus.RECV_READED);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        headView = findViewById(R.id.head);
        nickView = findViewById(R.id.nick);
        statusView = findViewById(R.id.status);
        inputView = findViewById(R.id.inputView);
        messageList = findViewById(R.id.msgList);

        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        findViewById(R.id.head_layout).setOnClickListener(this::onHeadClick);
        findViewById(R.id.more).setOnClickListener(this::onMoreClick);
        findViewById(R.id.toolbar_layout).setOnClickListener(this::onToolbarClick);

        messageList.setOnClickListener(this::onListClick);
        // The touch listener returns false so the RecyclerView still scrolls; on ACTION_UP it
        // calls performClick, which reaches onListClick and closes the gift panel.
        messageList.getRecyclerView().setOnTouchListener(this::onListTouch);

        // For a type-2 target the input is hidden and the list gets 20 dp of bottom padding; isVip
        // also returns true for such targets.
        if (targetUser != null && targetUser.getUserType() == 2) {
            inputView.setVisibility(View.GONE);
            // 设置列表底部空白为20dp
            messageList.getRecyclerView().setPadding(0, 0, 0, (int) DisplayUtils.dp2px(20.0F));
        }

        // The list is not reloaded here, because setupMessageList has not run yet.
        refreshHeader(false);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Same action as the list's head click, but it tracks code 1015.
     */
    private void onHeadClick(View v) {
        DetailsActivity.start(this, convId, targetUser.getAvatar());
        EventTracker.getInstance().track(
                "t_user_behavior",
                "e_view_profile",
                1015,
                convId
        );
    }

    private void onMoreClick(View v) {
        showDetailsDialog();
    }

    private void onToolbarClick(View v) {
        resetInputType();
    }

    private void onListClick(View v) {
        resetInputType();
    }

    private boolean onListTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            messageList.performClick();
        }
        return false;
    }

    /**
     * Acts only while the gift panel is open: VIP users return to the common input, and others go
     * back to the blocked state with RECV.
     */
    private void resetInputType() {
        if (inputView.getInputType() == IMInputView.InputType.GIFT) {
            if (isVip()) {
                inputView.setInputType(IMInputView.InputType.COMMON);
            } else {
                inputView.setBlock(MessageDirection.RECV);
            }
        }
    }

    /**
     * The dialog receives the current blocked state for convId; its report option closes it and
     * opens the report reason dialog.
     */
    private void showDetailsDialog() {
        BlacklistDialog dialog = BlacklistDialog.newInstance(
                getSupportFragmentManager(),
                convId,
                IMClient.getInstance().isBlocked(convId));
        dialog.setReportListener(v -> onDetailsOptionClick(dialog, v));
        dialog.show();
    }

    private void onDetailsOptionClick(BlacklistDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();
        showReportDialog();
    }

    /**
     * The "other reason" choice opens the report details screen first and then dismisses the
     * dialog without checking state.
     */
    private void showReportDialog() {
        ReportSelectDialog dialog = ReportSelectDialog.newInstance(getSupportFragmentManager(), convId);
        dialog.setOtherReasonListener(v -> onReportConfirm(dialog, v));
        dialog.show();
    }

    private void onReportConfirm(ReportSelectDialog dialog, View v) {
        ReportDetailsActivity.start(this, convId);
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Returns without notice when MessageManager reports the user as missing; otherwise it builds
     * a text message for convId and sends it to targetUser.
     */
    public void sendText(String text) {

        if (MessageManager.getInstance().isUserMissing()) {
            return;
        }

        MessageManager.getInstance().sendMessage(
                MessageBuilder.forConversation(convId)
                        .text(text)
                        .build(),
                targetUser);
    }

    //发送图片
    public void sendImageFile(String imagePath) {
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a larger file shows a toast and
        // returns before the user check.
        if (FileUtils.getFileSize(imagePath) > 10 * 1024 * 1024) {
            Toast.makeText(IMSApplication.getContext(), "Max 10M", Toast.LENGTH_SHORT).show();
            return;
        }

        if (MessageManager.getInstance().isUserMissing()) {
            return;
        }

        MessageManager.getInstance().sendMessageMaybeDirect(
                MessageBuilder.forConversation(convId)
                        .image(imagePath)
                        .build(),
                targetUser, false);
    }

    // 发送语音
    public void sendVoice(String path, int duration) {

        if (MessageManager.getInstance().isUserMissing()) {
            return;
        }

        MessageManager.getInstance().sendMessageMaybeDirect(
                MessageBuilder.forConversation(convId)
                        .voice(path, duration)
                        .build(),
                targetUser, false);
    }

    /**
     * Only posts a MediaCallEvent with the type's int value; whoever subscribes to that event
     * places the call.
     */
    public void startCall(MediaCallType type) {
        EventBus.getDefault().post(new MediaCallEvent(convId, type.getValue(), targetUser));
    }

    /**
     * Three checks run in order: VIP, then local balance at least the price, then the confirm
     * setting. Example: a VIP user with 50 diamonds and a 60-diamond gift gets the 1002 toast and
     * the pay screen; a non-VIP user goes to subscription.
     */
    public void sendGift(IMGiftBean bean) {
        if (isVip()) {
            if (giftBalance >= bean.getDiamond()) {
                if (AppSettings.getInstance().isGiftDialog()) {
                    GiftConfirmDialog dialog = GiftConfirmDialog.newInstance(getSupportFragmentManager(),
                            bean.getImage(), bean.getDiamond());
                    dialog.showDialog();
                    // The confirm listener is set after showDialog; confirming sends the gift and
                    // closes the dialog.
                    dialog.setConfirmListener(v -> {
                        sendGiftNow(bean);
                        dialog.dismiss();
                    });
                } else {
                    sendGiftNow(bean);
                }
            } else {
                ToastUtils.showToast(1002);
                PayActivity.start(this);
            }
        } else {
            ToastUtils.showToast(1001);
            SubscriptionActivity.start(this, 1);
        }
    }

    /**
     * The balance is lowered locally right after the send call; if it drops below zero, for
     * example 30 - 50 = -20, the panel is not updated and a user-info refresh is requested
     * instead.
     */
    public void sendGiftNow(IMGiftBean bean) {

        if (MessageManager.getInstance().isUserMissing()) {
            return;
        }

        MessageManager.getInstance().sendGiftMessage(convId, targetUser, bean, CallScene.NORMAL);
        giftBalance -= bean.getDiamond();
        if (giftBalance >= 0) {
            inputView.setGiftBalance(giftBalance);
        } else {
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        }
    }

    /**
     * price is the positive error code passed from the translate callback.
     */
    public void showTranslateDialog(int price) {
        if (isVip()) {
            // vip显示购买弹框
            ConfirmDialog mDialog = ConfirmDialog.newInstance(getSupportFragmentManager(),
                    true,
                    false,
                    getString(R.string.tips),
                    String.format(getString(R.string.translate_buy), price),
                    getString(R.string.unlock_now),
                    getString(R.string.tv_cancel));
            mDialog.bindDefaults();
            mDialog.setCancelListener(v -> mDialog.dismiss());

            mDialog.setOkListener(v -> {
                mDialog.dismiss();
                // The balance is reloaded from settings before the comparison, so earlier local
                // changes are replaced.
                if (CheckUtil.isUserValid(AppSettings.getInstance().getUserInfo())) {
                    giftBalance = AppSettings.getInstance().getUserInfo().getDiamond();
                    inputView.setGiftBalance(giftBalance);
                }

                // Example: balance 100 and price 20 starts the purchase, and on success the panel
                // shows 80; a balance of 10 opens the pay screen instead.
                if (giftBalance >= price) {
                    // 解锁操作
                    ApiManager.getInstance().translateBuy(
                            UUID.randomUUID().toString(),
                            System.currentTimeMillis())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                // The balance is lowered only when the response succeeds and its
                                // data is true; any other outcome, including an error, only shows
                                // the 1002 toast.
                                if (ObjectUtils.isSuccess(response) && response.getData()) {
                                    giftBalance -= price;
                                    inputView.setGiftBalance(giftBalance);
                                    ToastUtils.showIconToast(false,
                                            AppContext.getInstance().getString(R.string.translate_unlocked),
                                            R.drawable.icon_new_correct);
                                } else {
                                    ToastUtils.showToast(1002);
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                ToastUtils.showToast(1002);
                            });
                } else {
                    ToastUtils.showToast(1002);
                    PayActivity.start(this);
                }
            });
        } else {
            // 非vip显示vip弹框
            // 显示vip提醒
            ConfirmDialog mDialog = ConfirmDialog.newInstance(getSupportFragmentManager(),
                    true,
                    false,
                    getString(R.string.tips),
                    getString(R.string.translate_vip),
                    getString(R.string.get_vip),
                    getString(R.string.tv_cancel));
            mDialog.bindDefaults();
            mDialog.setCancelListener(v -> mDialog.dismiss());
            // For non-VIP users the dialog leads to the subscription screen instead of a purchase.
            mDialog.setOkListener(v -> {
                mDialog.dismiss();
                ToastUtils.showToast(1001);
                SubscriptionActivity.start(this, 1);
            });
        }
    }

    /**
     * Asks for camera and storage permissions at runtime; a grant opens the camera, and a denial
     * is only logged.
     */
    private void openCamera() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .onGranted(this::launchCamera)
                .onDenied(IMChatActivity::onCameraPermissionDenied).start();
    }

    private void launchCamera(List<String> grantedList) {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp name is kept in capturePath because the capture result does not carry the
        // file path; the camera writes to that file in the cache directory.
        capturePath = System.currentTimeMillis() + ".jpg";
        Uri uri = Uri.fromFile(new File(FileUtils.getCacheDir(), capturePath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        IMChatActivity.this.startActivityForResult(openCameraIntent, REQUEST_CAMERA);
    }

    private static void onCameraPermissionDenied(List<String> deniedList) {
        Logger.log("chat", "camera denied");
    }

    private void openGallery() {
        // Asks only for storage permissions; a denial has no effect.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .onGranted(this::launchGallery)
                .onDenied(IMChatActivity::onGalleryPermissionDenied).start();
    }

    private void launchGallery(List<String> grantedList) {
        // Picks one image from external media storage; the result URI is resolved to a path in
        // onActivityResult.
        Intent getImage = new Intent(Intent.ACTION_PICK, null);
        getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        IMChatActivity.this.startActivityForResult(getImage, REQUEST_GALLERY);
    }

    // 相册权限被拒绝时不做处理
    private static void onGalleryPermissionDenied(List<String> deniedList) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code other than RESULT_CANCELED is accepted.
        if (resultCode != RESULT_CANCELED) {

            switch (requestCode) {
                case REQUEST_CAMERA: {
                    // The camera branch ignores the result intent and rebuilds the path from the
                    // cache directory and capturePath by string concatenation.
                    String filePath = FileUtils.getCacheDir();
                    if (CheckUtil.isNotEmpty(filePath)) {
                        String path = filePath + capturePath;
                        Logger.log("chat", "select path = " + path);
                        sendImageFile(path);
                    }
                    break;
                }

                case REQUEST_GALLERY: {
                    // A missing URI, or a URI that resolves to an empty path, is dropped.
                    if (data != null && data.getData() != null) {
                        String imagePath = FileUtils.getPathFromUri(IMChatActivity.this, data.getData());
                        Logger.log("chat", "take path = " + imagePath);
                        if (CheckUtil.isNotEmpty(imagePath)) {
                            sendImageFile(imagePath);
                        }
                    }
                    break;
                }
            }

        }
    }

    /**
     * True only when the user is not banned and either has membership 1 or the target is of type
     * 2; for example, membership 0 with a type-2 target still counts as VIP. targetUser is
     * dereferenced whenever membership is not 1.
     */
    private boolean isVip() {
        return !CheckUtil.isBanned(AppSettings.getInstance().getUserInfo())
                && (AppSettings.getInstance().getUserInfo().getMembership() == 1 || targetUser.getUserType() == 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscriptionEvent event) {
        if (event.isSuccess()) {
            inputView.setInputType(IMInputView.InputType.COMMON);
            messageList.setVip(isVip());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String key) {
        if ("EVENT_USER_INFO_UPDATED".equals(key)) {
            if (CheckUtil.isUserValid(AppSettings.getInstance().getUserInfo())) {
                giftBalance = AppSettings.getInstance().getUserInfo().getDiamond();
                inputView.setGiftBalance(giftBalance);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatUser user) {
        if (CheckUtil.isUserValid(user)) {
            messageList.updateUser(user);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(getApplicationContext());
        IMClient.getInstance().reconnectIfNeeded();
    }

    @Override
    public void finish() {
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        inputView.hideKeyboard();
        if (VoicePlayer.instance != null) {
            if (VoicePlayer.isPlaying) {
                VoicePlayer.instance.stop();
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        IMClient.getInstance().removeChatListener(imListener);
        EventBus.getDefault().unregister(this);
        DisposableUtils.dispose(requestDisposable);
        if (VoicePlayer.instance != null) {
            if (VoicePlayer.isPlaying) {
                VoicePlayer.instance.stop();
            }
        }
        super.onDestroy();
    }

    /**
     * Before launching, it saves the conversation for targetUser and clears its unread count.
     * NEW_TASK is added only for non-Activity contexts, which need it to start an activity, and
     * SINGLE_TOP with CLEAR_TOP sends a repeat launch to onNewIntent.
     */
    public static void start(Context context, long convId, @NonNull ChatUser targetUser) {
        Logger.log("chat", "start IMChatActivity");
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("convId", convId);
        intent.putExtra("targetUser", targetUser);

        // 保存会话
        ConversationCache.getInstance().save(targetUser);

        // 清除未读
        ConversationHelper.markRead(convId);
        context.startActivity(intent);
    }
}
