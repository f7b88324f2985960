/*
 * Shows a sent image message and, while it is still SENDING, uploads the local file and then sends
 * the message with the server's path. bind loads the picture through ImageRecvViewHolder.loadImage
 * and then starts uploadImage. IMFileService's uploading set, keyed by msgId, is shared across
 * rebinds so that one message has at most one upload in flight. On success the returned path is
 * written into the ImageMessage before IMClient sends it, and any failure goes to
 * MessageManager.markSendFailed.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.cloud.im.IMClient;
import com.cloud.im.IMConfig;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.service.IMFileService;
import com.cloud.im.manager.MessageManager;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.ImageMessage;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.ui.R;

/**
 * Sent picture row. While the message is SENDING the file is uploaded through the host's
 * ChatHelper, then the message goes out with the uploaded path, as voice rows do.
 */
public class ImageSentViewHolder extends BaseSentViewHolder {

    public ImageView imageView;

    public ImageSentViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        imageView = sentLayout.findViewById(R.id.im_msg_image);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.im_message_item_image;
    }

    @Override
    public void bind(ChatMessage message, int position, ChatUser user) {
        super.bind(message, position, user);

        if (message.extensionData instanceof ImageMessage) {
            ImageRecvViewHolder.loadImage(imageView, (ImageMessage) message.extensionData);
            // bind runs again each time the row is rebound or scrolled back into view, so this
            // check alone would start a new upload every time; the msgId guard in uploadImage
            // stops that.
            if (message.status == MessageStatus.SENDING) {
                uploadImage(message);
            }
        }
        setClickAction(sentLayout, "ACTION_CLICK_IMAGE", message, position);
    }

    private void uploadImage(final ChatMessage message) {
        final ImageMessage image = (ImageMessage) message.extensionData;
        // Returns early when an upload for this msgId is already in flight, for example one
        // started by an earlier bind of the same row.
        if (IMFileService.getInstance().isUploading(message.msgId)) {
            return;
        }
        // Marked before the call starts, so a rebind that happens while uploadFile is still
        // running is caught by the check above.
        IMFileService.getInstance().addUpLoading(message.msgId);

        IMConfig.handler.uploadFile(image.localPath,
            new IMHttpCallback<IMFileBean>() {
                // The callbacks use only the captured message and image, never this holder's
                // views, so they stay correct if the holder is recycled for another row before the
                // upload ends.
                @Override
                public void onSuccess(IMHttpEntity<IMFileBean> entity) {
                    // The msgId leaves the uploading set in every outcome, so a later bind of a
                    // message that is still SENDING can try again.
                    IMFileService.getInstance().removeUpLoading(message.msgId);
                    if (entity.bean != null) {
                        // fileId must be set before sending, because the sent message carries it
                        // and loadImage falls back to it once the local file is gone.
                        image.fileId = entity.bean.getPath();
                        IMClient.getInstance().sendMessageMaybeDirect(message, ChatUser.fromMessage(message), true);
                    } else {
                        // A successful response without a bean is handled like a failed upload.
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
                // Progress reports are ignored, so the row shows no upload progress.
                @Override
                public void onProgress(int progress, boolean done) {

                }
            });
    }
}
