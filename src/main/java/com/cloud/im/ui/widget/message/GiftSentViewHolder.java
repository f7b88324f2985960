/*
 * Lets the base bind the common parts of a sent row, then loads the gift's image into the sent
 * layout and reports taps on that layout as ACTION_CLICK_GIFT.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.ui.R;

/**
 * Sent gift row: the gift's picture.
 */
public class GiftSentViewHolder extends BaseSentViewHolder {

    public ImageView imageView;

    public GiftSentViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        imageView = sentLayout.findViewById(R.id.im_msg_image);
    }

    @Override
    protected int getItemLayoutRes() {
        // The sent row uses the received gift layout, which must contain im_msg_image for the
        // constructor's lookup.
        return R.layout.im_message_item_gift_recv;
    }

    @Override
    public void bind(ChatMessage message, int position, ChatUser user) {
        super.bind(message, position, user);

        // Without a GiftExtension, the image is neither loaded nor cleared.
        if (message.extensionData instanceof GiftExtension) {
            Glide.with(imageView).load(((GiftExtension) message.extensionData).image).into(imageView);
        }
        setClickAction(sentLayout, "ACTION_CLICK_GIFT", message, position);
    }
}
