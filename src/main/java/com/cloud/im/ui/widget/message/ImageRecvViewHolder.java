/*
 * Shows a received image message in the incoming bubble and sends taps on it to the adapter's
 * click handling. bind first fills the shared row through the superclass, then loads the picture
 * through the static loadImage. The sent image row calls the same loadImage, so both directions
 * choose their picture source the same way.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cloud.im.IMConfig;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.ImageMessage;
import com.cloud.im.ui.R;
import com.cloud.im.utils.CheckUtil;

import java.io.File;

/**
 * Received picture row; a tap opens the picture pager.
 */
public class ImageRecvViewHolder extends BaseRecvViewHolder {

    public ImageView imageView;

    public ImageRecvViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        // Looked up inside recvLayout, the container the base class builds from getItemLayoutRes,
        // so the id must exist in im_message_item_image.
        imageView = recvLayout.findViewById(R.id.im_msg_image);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.im_message_item_image;
    }

    @Override
    public void bind(ChatMessage message, int position, ChatUser user) {
        super.bind(message, position, user);

        // A message without ImageMessage extension data loads nothing here but still gets the
        // click action below.
        if (message.extensionData instanceof ImageMessage) {
            loadImage(imageView, (ImageMessage) message.extensionData);
        }
        setClickAction(recvLayout, "ACTION_CLICK_IMAGE", message, position);
    }

    /**
     * The local file while it exists, else the uploaded file: a full URL, or a path under
     * IMConfig.imageUrl.
     */
    public static void loadImage(ImageView imageView, ImageMessage image) {
        Object source;
        // The local file is used only when the path is non-empty and the file is still on disk, so
        // a sender's own picture can show before its upload has given a fileId.
        if (CheckUtil.isNotEmpty(image.localPath) && new File(image.localPath).exists()) {
            source = new File(image.localPath);
        } else if (image.fileId != null && image.fileId.startsWith("http")) {
            source = image.fileId;
        } else {
            source = IMConfig.imageUrl + image.fileId;
        }
        // Glide.with(imageView) ties the request to the view's lifecycle, and loading into the
        // same view replaces any earlier request on it, which matters when rows are recycled.
        Glide.with(imageView).load(source).into(imageView);
    }
}
