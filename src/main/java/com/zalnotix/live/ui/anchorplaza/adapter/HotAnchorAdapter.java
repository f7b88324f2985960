/*
 * Binds hot anchor items into grid cells and handles their say-hi button. convert fills in photo,
 * name and age, and sets the button label from sayHiStatus, where 1 means already greeted. A tap
 * goes to onHiClick. It builds a ChatUser from the same item, then either opens the chat or sends
 * a greeting through IMClient and posts a ChatEvent on the EventBus with the list's request code
 * and the item's position.
 */
package com.zalnotix.live.ui.anchorplaza.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cloud.im.IMClient;
import com.cloud.im.MessageBuilder;
import com.cloud.im.model.ChatUser;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.ui.anchorplaza.bean.HotAnchorItem;
import com.zalnotix.live.ui.home.ChatEvent;
import com.zalnotix.live.ui.message.IMChatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Hot anchor grid cells: photo, name, age and a say-hi button (a chat button once greeted). 1003
 * is the hot anchor list's request code.
 */
public class HotAnchorAdapter extends BaseQuickAdapter<HotAnchorItem, BaseViewHolder> {

    public HotAnchorAdapter() {
        // Passing null starts the adapter empty; the items are handed in later through the
        // BaseQuickAdapter data methods.
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the same layout, whatever the viewType.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_plaza_layout, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, HotAnchorItem item) {
        View view = helper.itemView;
        ImageView photo = view.findViewById(R.id.img_photo);
        Glide.with(photo).load(item.getAvatarUrl()).into(photo);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getUserName());
        ((TextView) view.findViewById(R.id.tv_age)).setText(String.valueOf(item.getAge()));

        TextView hi = view.findViewById(R.id.tv_hi);
        hi.setText(item.getSayHiStatus() == 1 ? R.string.home_chat : R.string.home_say_hi);
        // The listener captures the item bound in this call, so a recycled cell always acts on the
        // item it was last bound to.
        hi.setOnClickListener(v -> onHiClick(item));
    }

    /**
     * The first tap sends a say-hi through the IM; once greeted, a tap opens the chat.
     */
    private void onHiClick(HotAnchorItem item) {
        ChatUser user = new ChatUser();
        user.setUid(item.getUserId());
        user.setNickname(item.getUserName());
        user.setAvatar(item.getAvatarUrl());
        user.setAge(item.getAge());
        if (item.getSayHiStatus() == 1) {
            IMChatActivity.start(SocialApplication.getAppContext(), item.getUserId(), user);
            return;
        }
        IMClient.getInstance().sendMessage(MessageBuilder.forConversation(item.getUserId()).sayHi().build(), user);
        // indexOf finds the item's current position in the adapter's list; it is -1 if the item is
        // no longer there.
        EventBus.getDefault().post(new ChatEvent(1003, getData().indexOf(item), item.getUserId(), user));
    }
}
