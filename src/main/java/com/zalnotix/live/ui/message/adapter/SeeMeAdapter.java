/*
 * Shows the avatars of users who viewed the current user, styled by the current user's sex
 * setting. Each row only loads an avatar and sets a click listener. Every row's click does the
 * same thing whatever its user: VIP users open SeeMeActivity, and anyone else causes a string
 * event to be posted on the default EventBus. Holders are kept out of the recycled pool.
 */
package com.zalnotix.live.ui.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.recyclerview.BaseBindingViewHolder;
import com.zalnotix.live.databinding.ItemSeeMeBinding;
import com.zalnotix.live.network.responses.LikeMeResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.message.SeeMeActivity;
import com.zalnotix.live.ui.pay.VipChecker;
import com.zalnotix.live.util.transform.BlurTransform;
import com.zalnotix.live.util.transform.CircleCropTransform;

import org.greenrobot.eventbus.EventBus;

public class SeeMeAdapter extends BaseQuickAdapter<LikeMeResponse.LikeMeUser, SeeMeAdapter.SeeMeViewHolder> {

    public SeeMeAdapter() {
        // Passes null as the initial data, so rows come only from data set on the adapter
        // afterwards.
        super(null);
    }

    @Override
    public SeeMeViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemSeeMeBinding binding = ItemSeeMeBinding.inflate(inflater, parent, false);
        return new SeeMeViewHolder(binding);
    }

    @Override
    protected void convert(SeeMeViewHolder holder, LikeMeResponse.LikeMeUser user) {
        holder.bind(user);
    }

    public class SeeMeViewHolder extends BaseBindingViewHolder<LikeMeResponse.LikeMeUser, ItemSeeMeBinding> {

        public SeeMeViewHolder(ItemSeeMeBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void bind(LikeMeResponse.LikeMeUser user) {
            super.bind(user);
            // Keeps each holder out of RecyclerView's recycled pool, just as LikeMeAdapter does
            // for rows using the same avatar styling.
            setIsRecyclable(false);
            binding.avatarImage.setBackgroundResource(R.drawable.ring_like_bg);
            // A sex value of 1 gives a sharp circle-cropped avatar, and any other value gives a
            // blurred one (BlurTransform with 25). Both use the same placeholder and disk cache
            // strategy.
            RequestOptions options = AppSettings.getInstance().getUserInfo().getSex() == 1 ?
                    RequestOptions.bitmapTransform(new CircleCropTransform()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.pla_hp) :
                    RequestOptions.bitmapTransform(new BlurTransform(SocialApplication.getAppContext(), 25)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.pla_hp);
            Glide.with(binding.avatarImage)
                    .load(user.getAvatar())
                    .apply(options)
                    .into(binding.avatarImage);

            // A method reference with no user data, because every row opens the same full screen
            // rather than one user's details.
            itemView.setOnClickListener(this::onSeeMeClick);
        }

        private void onSeeMeClick(View v) {
            // Non-VIP users stay here; the string event reaches whichever EventBus subscriber
            // handles String events.
            if (VipChecker.isVip()) {
                SeeMeActivity.start(SocialApplication.getAppContext());
            } else {
                EventBus.getDefault().post("EVENT_SHOW_SUBSCRIPTION");
            }
        }
    }
}
