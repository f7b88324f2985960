/*
 * Draws a sent voice message and uploads its recording. The bubble width grows with the clip
 * length and shows the seconds. The content is hidden when there is no local file or no positive
 * duration. While the message is SENDING, bind starts an upload of the local file. On success the
 * returned path is stored as fId and the message is sent; otherwise the message is marked failed.
 * A set of in-progress uploads kept in IMFileService and keyed by msgId stops rebinds from
 * starting a second upload.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.im.IMClient;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.service.IMFileService;
import com.cloud.im.manager.MessageManager;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.MessageContent;
import com.cloud.im.model.message.VoiceMessage;
import com.cloud.im.ui.R;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.utils.DisplayUtils;

import java.util.Locale;

public class VoiceSentViewHolder extends BaseSentViewHolder {

    public ViewGroup voiceLayout;
    public ImageView voiceImage;
    public TextView  voiceLength;

    public VoiceSentViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        voiceLayout = sentLayout.findViewById(R.id.im_msg_voice_layout);
        voiceImage = sentLayout.findViewById(R.id.im_msg_voice_iv);
        voiceLength = sentLayout.findViewById(R.id.im_msg_voice_length);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.im_message_item_voice_sent;
    }

    @Override
    public void bind(ChatMessage message, int position, ChatUser user) {
        super.bind(message, position, user);

        MessageContent extension = message.extensionData;
        if (extension instanceof VoiceMessage) {
            VoiceMessage vm = (VoiceMessage) extension;
            int duration = vm.duration;

            if (CheckUtil.isNotEmpty(vm.localPath)
                && duration > 0) {


                // Restored on each bind, because a recycled row may have been hidden by an earlier
                // message with no file.
                contentLayout.setVisibility(View.VISIBLE);

                // The label shows the real length, so 90 s shows 90" even though the width is
                // capped below.
                voiceLength.setText(String.format(Locale.ENGLISH, "%d\"",
                    duration));

                if (duration > 60) {
                    duration = 60;
                }

                // Width is 80 dp plus up to 160 dp in proportion to 60 s. For example, 30 s gives
                // 80 + 160 × 0.5 = 160 dp, and anything over 60 s gives 240 dp.
                voiceLayout.getLayoutParams().width = (int) DisplayUtils.dp2px(80 + 160 * ((float) duration / 60));
            } else {
                contentLayout.setVisibility(View.GONE);
            }

            // The upload starts from bind itself, so it can start again whenever a SENDING message
            // is bound.
            if (message.status == MessageStatus.SENDING) {
                uploadVoice(message, position);
            }
        }

        // This replaces the ACTION_CLICK_ITEM listener that super.bind set on the same sentLayout,
        // so a bubble tap reports ACTION_CLICK_VOICE.
        setClickAction(sentLayout, "ACTION_CLICK_VOICE", message, position);
    }

    @Override
    public void updateStatus(ChatMessage message) {
        super.updateStatus(message);
    }

    private void uploadVoice(final ChatMessage message, final int position) {
        MessageContent extension = message.extensionData;
        if (extension instanceof VoiceMessage) {
            final VoiceMessage vm = (VoiceMessage) extension;

            // A rebind during an upload returns here; the msgId is added only after this check.
            if(IMFileService.getInstance().isUploading(message.msgId)) {
                return;
            }

            IMFileService.getInstance().addUpLoading(message.msgId);

            IMFileService.getInstance().uploadVoice(vm.localPath,
                new IMHttpCallback<IMFileBean>() {
                    @Override
                    public void onSuccess(IMHttpEntity<IMFileBean> entity) {
                        // Removed on every outcome, so that a later rebind of a still-SENDING
                        // message can try the upload again.
                        IMFileService.getInstance().removeUpLoading(message.msgId);

                        if (entity.bean != null) {
                            // grab resourceId
                            vm.fId = entity.bean.getPath();
                            IMClient.getInstance().sendMessageMaybeDirect(message, ChatUser.fromMessage(message), true);
                        } else {
                            // A reply without a bean counts as a failed upload.
                            MessageManager.getInstance().markSendFailed(message);
                        }
                    }

                    @Override
                    public void onFailed(int errno, String errmsg, String body) {
                        IMFileService.getInstance().removeUpLoading(message.msgId);
                        MessageManager.getInstance().markSendFailed(message);
                    }
                },
                new IMProgressCallback() {
                    // Progress is ignored, and the row shows only the indeterminate spinner from
                    // the status area.
                    @Override
                    public void onProgress(int progress, boolean done) {

                    }
                });
        }
    }

}
