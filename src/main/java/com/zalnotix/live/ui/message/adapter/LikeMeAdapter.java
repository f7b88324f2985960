/*
 * Lists users who liked the current user, plus a summary row standing for the whole list. bind
 * chooses the row's look by user id: id 0 shows an icon, the name and a capped count, and opens
 * FollowMeActivity. Any other id shows an avatar styled by the current user's sex setting and a
 * new badge, and opens that user's details. Both click paths are gated on VipChecker, and non-VIP
 * users get a string event posted on the default EventBus instead.
 */
package com.zalnotix.live.ui.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.recyclerview.BaseBindingViewHolder;
import com.zalnotix.live.databinding.ItemLikeMeBinding;
import com.zalnotix.live.network.responses.LikeMeResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.message.FollowMeActivity;
import com.zalnotix.live.ui.pay.VipChecker;
import com.zalnotix.live.util.DimenUtil;
import com.zalnotix.live.util.transform.BlurTransform;
import com.zalnotix.live.util.transform.CircleCropTransform;

import org.greenrobot.eventbus.EventBus;

public class LikeMeAdapter extends BaseQuickAdapter<LikeMeResponse.LikeMeUser, LikeMeAdapter.LikeMeViewHolder> {

    public LikeMeAdapter() {
        // Passes null as the initial data, so rows come only from data set on the adapter
        // afterwards.
        super(null);
    }

    @Override
    public LikeMeViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemLikeMeBinding binding = ItemLikeMeBinding.inflate(inflater, parent, false);
        return new LikeMeViewHolder(binding);
    }

    @Override
    protected void convert(LikeMeViewHolder holder, LikeMeResponse.LikeMeUser user) {
        holder.bind(user);
    }

    public class LikeMeViewHolder extends BaseBindingViewHolder<LikeMeResponse.LikeMeUser, ItemLikeMeBinding> {

        public LikeMeViewHolder(ItemLikeMeBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void bind(LikeMeResponse.LikeMeUser user) {
            super.bind(user);
            // Each branch touches a different set of views: the summary row never resets the
            // avatar or badge, and the user row never hides the icon or action view. Keeping
            // holders out of the recycled pool stops one row's leftover views from showing in
            // another.
            setIsRecyclable(false);
            // An entry with id 0 is the summary row that opens the full list
            if (user.getUserId() == 0) {
                binding.iconImage.setVisibility(View.VISIBLE);
                binding.iconImage.setImageResource(user.getIconRes());
                binding.avatarImage.setVisibility(View.INVISIBLE);
                binding.nameText.setText(user.getName());
                binding.actionView.setVisibility(View.INVISIBLE);
                // Caps the count at two digits: 42 shows "42", while 99 and 150 both show "99+".
                String count = user.getCount() >= 99 ? "99+" : String.valueOf(user.getCount());
                binding.countText.setText(count);
                // A method reference without user data, since the summary row opens the same list
                // whichever entry it carries.
                itemView.setOnClickListener(this::onFollowMeClick);
            } else {
                binding.avatarImage.setBackgroundResource(R.drawable.ring_like_bg);
                // The current user's sex value picks the avatar style: 1 gives a sharp circle
                // crop, and any other value gives a blurred image (BlurTransform with 25). Both
                // styles use the same placeholder and disk cache strategy.
                RequestOptions options = AppSettings.getInstance().getUserInfo().getSex() == 1 ?
                        RequestOptions.bitmapTransform(new CircleCropTransform()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.pla_hp) :
                        RequestOptions.bitmapTransform(new BlurTransform(SocialApplication.getAppContext(), 25)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.pla_hp);
                Glide.with(binding.avatarImage)
                        .load(user.getAvatar())
                        .apply(options)
                        .into(binding.avatarImage);
                binding.nameText.setText(user.getName());
                // Both outcomes set visibility explicitly, so rebinding the same holder after the
                // flag changes updates the badge.
                if (user.isNew()) {
                    binding.badgeView.setVisibility(View.VISIBLE);
                } else {
                    binding.badgeView.setVisibility(View.INVISIBLE);
                }
                itemView.setOnClickListener(v -> onUserClick(user, v));
            }
        }

        private void onFollowMeClick(View v) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "likeme_likes");
            // Non-VIP users stay on this screen; the string event goes to whichever EventBus
            // subscriber takes String events.
            if (VipChecker.isVip()) {
                FollowMeActivity.start(SocialApplication.getAppContext());
            } else {
                EventBus.getDefault().post("EVENT_SHOW_SUBSCRIPTION");
            }
        }

        /**
         * Static because it needs only the clicked user. Code 1007 is sent on both device
         * branches, and tablets also get the avatar URL in a one-element array.
         */
        private static void onUserClick(LikeMeResponse.LikeMeUser user, View v) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "likeme_user");
            if (VipChecker.isVip()) {
                if (DimenUtil.isTablet()) {
                    DetailsActivity.start(SocialApplication.getAppContext(), user.getUserId(), -1, new String[]{user.getAvatar()}, 1007);
                } else {
                    DetailsActivity.start(SocialApplication.getAppContext(), user.getUserId(), -1, 1007);
                }
            } else {
                EventBus.getDefault().post("EVENT_SHOW_SUBSCRIPTION");
            }
        }
    }
}
