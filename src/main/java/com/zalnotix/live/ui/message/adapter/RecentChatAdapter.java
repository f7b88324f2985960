/*
 * Shows recent chat partners from LikeMeUser items, in the same row layout as the nearby list.
 * bind loads the avatar, writes name and detail joined by a comma, and sets the online status
 * image. It then wires the chat button to IMChatActivity and the row to DetailsActivity. Unlike
 * the nearby list, it keys on getUserId, sends code 1008, and its avatar has no placeholder.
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
import com.zalnotix.live.network.responses.LikeMeResponse;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.message.ChatNameFormatter;
import com.zalnotix.live.ui.message.IMChatActivity;
import com.zalnotix.live.util.DimenUtil;

public class RecentChatAdapter extends BaseQuickAdapter<LikeMeResponse.LikeMeUser, RecentChatAdapter.RecentChatViewHolder> {

    public RecentChatAdapter() {
        // Passes null as the initial data, so rows come only from data set on the adapter
        // afterwards.
        super(null);
    }

    @Override
    public RecentChatViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemChatUserBinding binding = ItemChatUserBinding.inflate(inflater, parent, false);
        return new RecentChatViewHolder(binding);
    }

    @Override
    protected void convert(RecentChatViewHolder holder, LikeMeResponse.LikeMeUser user) {
        holder.bind(user);
    }

    public class RecentChatViewHolder extends BaseBindingViewHolder<LikeMeResponse.LikeMeUser, ItemChatUserBinding> {

        public RecentChatViewHolder(ItemChatUserBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void bind(LikeMeResponse.LikeMeUser user) {
            super.bind(user);
            // Sets only the disk cache strategy; unlike NearbyUserAdapter, no placeholder is
            // given.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(binding.avatarImage)
                    .load(user.getAvatar())
                    .apply(options)
                    .into(binding.avatarImage);
            // Uses a fixed comma with no space: name "Ann" and detail "25" give "Ann,25", and a
            // null part shows as "null".
            String text = user.getName() + "," + user.getDetail();
            binding.nameText.setText(text);
            if (user.isOnline()) {
                binding.statusImage.setImageResource(R.drawable.bg_status_online);
            } else {
                binding.statusImage.setImageResource(R.drawable.unline_state_bg);
            }
            // Both listeners are replaced on every bind, so their lambdas always capture the user
            // the holder now shows.
            binding.chatButton.setOnClickListener(v -> onChatClick(user, v));
            itemView.setOnClickListener(v -> onItemClick(user, v));
        }

        private static void onChatClick(LikeMeResponse.LikeMeUser user, View v) {
            IMChatActivity.start(SocialApplication.getAppContext(), user.getUserId(), ChatNameFormatter.format(user));
        }

        /**
         * Both branches send code 1008 and -1; tablets also pass the avatar URL in a one-element
         * array.
         */
        private static void onItemClick(LikeMeResponse.LikeMeUser user, View v) {
            if (DimenUtil.isTablet()) {
                DetailsActivity.start(SocialApplication.getAppContext(), user.getUserId(), -1, new String[]{user.getAvatar()}, 1008);
            } else {
                DetailsActivity.start(SocialApplication.getAppContext(), user.getUserId(), -1, 1008);
            }
        }
    }
}
