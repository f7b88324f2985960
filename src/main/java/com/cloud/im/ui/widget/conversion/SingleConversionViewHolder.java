/*
 * Binds one conversation row from a CallSignal. After the base bind it loads the avatar, fills the
 * nickname, description and time, picks the background by the top flag, and hooks the top and
 * delete menu views to bindAction with their action strings. updateBadge shows the unread count
 * separately from bind. The constructor reads its views from rootView, which the base constructor
 * must already have set.
 */
package com.cloud.im.ui.widget.conversion;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.chat.CallSignal;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.AvatarTransformation;
import com.cloud.im.ui.utils.TimeUtils;

public class SingleConversionViewHolder extends BaseConversionViewHolder {
    public ImageView avatarView;
    public ImageView statusView;
    public TextView nickView;
    public TextView descView;
    public TextView timeView;
    public TextView badgeView;

    public ViewGroup rootLayout;
    public ViewGroup menuLayout;
    public TextView topView;
    public TextView deleteView;

    public SingleConversionViewHolder(@NonNull View itemView, @NonNull ConversionListener listener) {
        super(itemView, listener);

        avatarView = rootView.findViewById(R.id.im_conversation_avatar);
        statusView = rootView.findViewById(R.id.im_conversation_status);
        nickView = rootView.findViewById(R.id.im_conversation_nick);
        descView = rootView.findViewById(R.id.im_conversation_desc);
        timeView = rootView.findViewById(R.id.im_conversation_time);
        badgeView = rootView.findViewById(R.id.im_conversation_badge);

        rootLayout = rootView.findViewById(R.id.root_layout);
        menuLayout = rootView.findViewById(R.id.menu_layout);
        topView = rootView.findViewById(R.id.top);
        deleteView = rootView.findViewById(R.id.delete);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_conversation_item_single;
    }

    @Override
    public void bind(CallSignal model, int position) {
        super.bind(model, position);

        // The placeholder head shows until the avatar arrives, and the image passes through
        // AvatarTransformation before display.
        Glide.with(itemView.getContext())
                .load(model.avatarUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.im_default_head)
                        .transforms(new Transformation[]{new AvatarTransformation(itemView.getContext())}))
                .into(avatarView);
        // String.valueOf turns a null nickname or description into the text "null" rather than
        // throwing.
        nickView.setText(String.valueOf(model.nickname));
        descView.setText(String.valueOf(model.description));
        timeView.setText(TimeUtils.formatTime(itemView.getContext(), model.timestamp));

        // Closed on each bind, so a holder bound again starts with its menu hidden.
        menuLayout.setVisibility(View.GONE);
        // Both branches set a background, so a reused holder never keeps the previous row's one.
        if (model.top) {
            rootLayout.setBackgroundResource(R.drawable.common_pass_top);
        } else {
            rootLayout.setBackgroundResource(R.drawable.common_pass);
        }
        bindAction(topView, "ACTION_CLICK_TOP", model, position);
        bindAction(deleteView, "ACTION_CLICK_DELETE", model, position);
    }

    @Override
    public void updateBadge(CallSignal model) {
        super.updateBadge(model);

        int badge = model.unreadCount;
        // Counts above 99 show "99+" (150 gives "99+", 42 gives "42"); zero or a negative count
        // hides the badge.
        if (badge > 0) {
            badgeView.setVisibility(View.VISIBLE);
            if (badge > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(String.valueOf(badge));
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
            // shift.
            badgeView.setVisibility(View.INVISIBLE);
        }
    }
}
