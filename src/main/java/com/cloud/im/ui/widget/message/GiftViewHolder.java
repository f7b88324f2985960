/*
 * Draws a received gift row with its own base and item layouts, and loads the gift image from the
 * message's GiftExtension. 100 ms after each bind the image plays a three-step pop: it scales from
 * 0 to 1 in 250 ms, then 1 to 0.8 in 150 ms, then 0.8 to 1 in 150 ms. Each step is started from
 * the previous step's end listener. onViewRecycled removes the pending start and clears any
 * running step. updateStatus does nothing, so status changes leave the row alone.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.MessageContent;
import com.cloud.im.ui.R;
import com.opensource.svgaplayer.SVGAImageView;

public class GiftViewHolder extends BaseRecvViewHolder {

    public ViewGroup giftLayout;

    public ImageView imageView;

    public SVGAImageView giftSvgView;

    /**
     * Built on the first play and then reused; the second and third steps are new objects on each
     * run.
     */
    private ScaleAnimation scaleAnimation;

    // Posted on each bind and removed on recycle, so a recycled row does not start the pop-in.
    private final Runnable scaleTask = new Runnable() {
        @Override
        public void run() {
            playScaleAnimation();
        }
    };

    public GiftViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        // These views come from the gift item layout, which the super constructor placed in
        // recvLayout.
        giftLayout = recvLayout.findViewById(R.id.im_gift_layout);
        imageView = recvLayout.findViewById(R.id.im_msg_image);
        giftSvgView = recvLayout.findViewById(R.id.im_msg_svg);
    }

    /**
     * Replaces the normal received base layout; it is read from the base constructor, so it
     * returns a constant.
     */
    @Override
    protected int getBaseLayoutRes() {
        return R.layout.im_message_item_gift_base_recv;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.im_message_item_gift_recv;
    }

    @Override
    public void bind(ChatMessage message, int position, ChatUser user) {
        super.bind(message, position, user);

        MessageContent extension = message.extensionData;

        // When the extension is not a gift, Glide is not called and the image view keeps whatever
        // it showed before.
        if (extension instanceof GiftExtension) {
            GiftExtension gift = (GiftExtension)extension;

            Glide.with(imageView.getContext())
                .load(gift.image)
                .apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate())
                .into(imageView);
        }

        // The delay lets the row settle before the pop starts. The same Runnable object is used so
        // that recycle can remove it by reference.
        imageView.postDelayed(scaleTask, 100);

        // The gift area reports its own action, separate from the ACTION_CLICK_ITEM set on
        // recvLayout.
        setClickAction(giftLayout, "ACTION_CLICK_GIFT", message, position);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();

        giftSvgView.stopAnimation();
        // Without this, a start posted for the old message could play on the row after it is
        // reused.
        imageView.removeCallbacks(scaleTask);
        stopAnimation();
    }

    @Override
    public void updateStatus(ChatMessage message) {
        // donothing when gift builded
    }

    private void playScaleAnimation() {

        if (scaleAnimation == null) {
            // A pivot of 0.5 relative to itself scales around the image centre on both axes.
            scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

            scaleAnimation.setDuration(250);

            scaleAnimation.setRepeatCount(0);

            scaleAnimation.setRepeatMode(0);

            // Keeping the end scale stops the image from snapping back to full size between steps.
            scaleAnimation.setFillAfter(true);

            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The second step shrinks the image to 80% around its centre.
                    ScaleAnimation breadth = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

                    breadth.setDuration(150);
                    breadth.setRepeatCount(0);
                    breadth.setRepeatMode(0);
                    breadth.setFillAfter(true);

                    breadth.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The last step returns the image from 80% to full size, which ends
                            // the pop at scale 1.
                            ScaleAnimation contract = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);

                            contract.setDuration(150);
                            contract.setRepeatCount(0);
                            contract.setRepeatMode(0);
                            contract.setFillAfter(true);

                            imageView.startAnimation(contract);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    imageView.startAnimation(breadth);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        imageView.startAnimation(scaleAnimation);
    }

    private void stopAnimation() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }

        if (imageView != null) {
            // clearAnimation detaches whichever step is on the view now, including the second and
            // third steps, which are not kept in fields.
            imageView.clearAnimation();
        }
    }

}
