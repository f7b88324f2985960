/*
 * Shows active users as rows, each with the user's avatar, name and a rounded cover image loaded
 * through Glide. The adapter inflates each row through view binding and hands every item to the
 * holder's bind, which fills the views and installs a click listener. A click logs an analytics
 * event carrying the row's position, then opens DetailsActivity for that user, also passing the
 * avatar on tablets.
 */
package com.zalnotix.live.ui.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.recyclerview.BaseBindingViewHolder;
import com.zalnotix.live.databinding.ItemActiveUserBinding;
import com.zalnotix.live.network.responses.ActiveUser;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.util.DimenUtil;

import java.util.HashMap;

public class ActiveUserAdapter extends BaseQuickAdapter<ActiveUser, ActiveUserAdapter.ActiveUserViewHolder> {

    /**
     * Passes null as the initial data, so rows come only from data the caller sets on the adapter
     * afterwards.
     */
    public ActiveUserAdapter() {
        super(null);
    }

    /**
     * Overridden so rows are built from ItemActiveUserBinding instead of a layout id;
     * attachToParent is false because the RecyclerView adds the row view itself.
     */
    @Override
    public ActiveUserViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemActiveUserBinding binding = ItemActiveUserBinding.inflate(inflater, parent, false);
        return new ActiveUserViewHolder(binding);
    }

    @Override
    protected void convert(ActiveUserViewHolder holder, ActiveUser user) {
        holder.bind(user);
    }

    public class ActiveUserViewHolder extends BaseBindingViewHolder<ActiveUser, ItemActiveUserBinding> {

        public ActiveUserViewHolder(ItemActiveUserBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void bind(ActiveUser user) {
            super.bind(user);
            // Avatar and cover get separate options: only the avatar has a placeholder, and only
            // the cover has its corners rounded, by 2dp converted to pixels.
            RequestOptions avatarOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.pla_hp);
            Glide.with(binding.avatarImage)
                    .load(user.getAvatar())
                    .apply(avatarOptions)
                    .into(binding.avatarImage);
            binding.nameText.setText(user.getName());
            RequestOptions coverOptions = RequestOptions.bitmapTransform(new RoundedCorners(DimenUtil.dp2px(2)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(binding.coverImage)
                    .load(user.getCover())
                    .apply(coverOptions)
                    .into(binding.coverImage);

            // Replaced on every bind, so a reused holder opens the user it now shows and not the
            // one it showed before.
            itemView.setOnClickListener(v -> onItemClick(user, v));
        }

        private void onItemClick(ActiveUser user, View v) {
            HashMap<String, String> eventMap = new HashMap<>();
            // Read at click time; getAdapterPosition returns -1 when the data has changed and
            // layout has not caught up yet.
            eventMap.put("position", String.valueOf(getAdapterPosition()));
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "active_user_item", eventMap);
            // Both branches pass the user id, -1 and 1006; the tablet branch adds the avatar URL
            // in a one-element array.
            if (DimenUtil.isTablet()) {
                DetailsActivity.start(SocialApplication.getAppContext(), user.getId(), -1, new String[]{user.getAvatar()}, 1006);
            } else {
                DetailsActivity.start(SocialApplication.getAppContext(), user.getId(), -1, 1006);
            }
        }
    }
}
