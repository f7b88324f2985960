/*
 * Binds nearby users to grid cells with the same say-hi flow as the feed but without a like
 * button, and opens details with request code 1001 on a cell tap. Indices for events and details
 * are found in the data when tapped.
 */
package com.zalnotix.live.ui.home.adapter;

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
import com.zalnotix.live.network.responses.NearbyItem;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.home.ChatEvent;
import com.zalnotix.live.ui.message.IMChatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Nearby grid cells: photo, name and age, distance and a say-hi button (a chat button once
 * greeted). 1001 is the nearby list's request code.
 */
public class NearbyAdapter extends BaseQuickAdapter<NearbyItem, BaseViewHolder> {

    public NearbyAdapter() {
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyItem item) {
        View view = helper.itemView;
        ImageView photo = view.findViewById(R.id.img_photo);
        Glide.with(photo).load(item.getAvatar()).into(photo);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getNickname() + ", " + item.getAge());
        ((TextView) view.findViewById(R.id.tv_distance)).setText(view.getContext().getString(R.string.home_distance, item.getDistance()));

        TextView hi = view.findViewById(R.id.tv_hi);
        hi.setText(item.getHiStatus() == 1 ? R.string.home_chat : R.string.home_say_hi);
        hi.setOnClickListener(v -> onHiClick(item));

        // indexOf runs at tap time, so the index follows inserts and removals made after the cell
        // was bound, and is -1 for an item no longer in the data.
        view.setOnClickListener(v -> DetailsActivity.start(SocialApplication.getAppContext(), item.getUserId(), getData().indexOf(item), 1001));
    }

    /**
     * The first tap sends a say-hi through the IM; once greeted, a tap opens the chat.
     */
    private void onHiClick(NearbyItem item) {
        // Unlike the feed's chat user, this one carries no country icon.
        ChatUser user = new ChatUser();
        user.setUid(item.getUserId());
        user.setNickname(item.getNickname());
        user.setAvatar(item.getAvatar());
        user.setAge(item.getAge());
        if (item.getHiStatus() == 1) {
            IMChatActivity.start(SocialApplication.getAppContext(), item.getUserId(), user);
            return;
        }
        // The say-hi message is sent first, then a chat event with code 1001 and the item's index
        // is posted; hiStatus itself is left as it is.
        IMClient.getInstance().sendMessage(MessageBuilder.forConversation(item.getUserId()).sayHi().build(), user);
        EventBus.getDefault().post(new ChatEvent(1001, getData().indexOf(item), item.getUserId(), user));
    }
}
