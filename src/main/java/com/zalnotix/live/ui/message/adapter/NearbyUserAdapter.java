/*
 * Shows nearby users as chat rows with an avatar, a label joining name and detail, and an online
 * status image. bind fills the views from a FollowItem and sets two listeners. The chat button
 * opens IMChatActivity with a title from ChatNameFormatter, and the rest of the row opens
 * DetailsActivity. It shares the ItemChatUserBinding layout with RecentChatAdapter, but joins name
 * and detail with a string resource instead of a fixed comma.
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
import com.zalnotix.live.databinding.ItemChatUserBinding;
import com.zalnotix.live.network.responses.FollowItem;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.message.ChatNameFormatter;
import com.zalnotix.live.ui.message.IMChatActivity;
import com.zalnotix.live.utils.AppContext;
import com.zalnotix.live.util.DimenUtil;

public class NearbyUserAdapter extends BaseQuickAdapter<FollowItem, NearbyUserAdapter.NearbyUserViewHolder> {

    public NearbyUserAdapter() {
        // Passes null as the initial data, so rows come only from data set on the adapter
        // afterwards.
        super(null);
    }

    @Override
    public NearbyUserViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemChatUserBinding binding = ItemChatUserBinding.inflate(inflater, parent, false);
        return new NearbyUserViewHolder(binding);
    }

    @Override
    protected void convert(NearbyUserViewHolder holder, FollowItem user) {
        holder.bind(user);
    }

    public class NearbyUserViewHolder extends BaseBindingViewHolder<FollowItem, ItemChatUserBinding> {

        public NearbyUserViewHolder(ItemChatUserBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void bind(FollowItem user) {
            super.bind(user);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.pla_hp);
            Glide.with(binding.avatarImage)
                    .load(user.getAvatar())
                    .apply(options)
                    .into(binding.avatarImage);
            // The separator is read from the common_separate resource. Under Java string
            // concatenation, a null name or detail shows as the text "null".
            String text = user.getName() + AppContext.get().getString(R.string.common_separate) + user.getDetail();
            binding.nameText.setText(text);
            // Both branches set an image, so a reused holder never keeps the previous user's
            // status.
            if (user.isOnline()) {
                binding.statusImage.setImageResource(R.drawable.bg_status_online);
            } else {
                binding.statusImage.setImageResource(R.drawable.unline_state_bg);
            }
            // The button is clickable and has its own listener, so tapping it opens the chat,
            // while taps elsewhere in the row go to the row listener.
            binding.chatButton.setOnClickListener(v -> onChatClick(user, v));
            itemView.setOnClickListener(v -> onItemClick(user, v));
        }

        private static void onChatClick(FollowItem user, View v) {
            IMChatActivity.start(SocialApplication.getAppContext(), user.getId(), ChatNameFormatter.format(user));
        }

        /**
         * Uses the same code 1006 as ActiveUserAdapter; tablets also get the avatar URL in a
         * one-element array.
         */
        private static void onItemClick(FollowItem user, View v) {
            if (DimenUtil.isTablet()) {
                DetailsActivity.start(SocialApplication.getAppContext(), user.getId(), -1, new String[]{user.getAvatar()}, 1006);
            } else {
                DetailsActivity.start(SocialApplication.getAppContext(), user.getId(), -1, 1006);
            }
        }
    }
}
