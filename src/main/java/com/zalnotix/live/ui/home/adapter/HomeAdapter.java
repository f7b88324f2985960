/*
 * Binds feed users to rows and turns taps into actions. A like tap is posted as an event; a say-hi
 * tap either sends the greeting through the IM and posts a chat event, or opens the chat; a row
 * tap opens the details screen. Positions are looked up in the data when tapped, not captured at
 * bind time.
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
import com.zalnotix.live.network.responses.CallUser;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.home.ChatEvent;
import com.zalnotix.live.ui.home.LikeEvent;
import com.zalnotix.live.ui.message.IMChatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Feed rows: photo, country, name and age, bio, a like button and a say-hi button (a chat button
 * once greeted). 1000 is the feed's request code; positions in the events index getData(), so they
 * hold when an ad adapter wraps this one.
 */
public class HomeAdapter extends BaseQuickAdapter<CallUser, BaseViewHolder> {

    public HomeAdapter() {
        // Starts with no data; rows arrive when the owner sets or adds them.
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_default, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, CallUser item) {
        View view = helper.itemView;
        ImageView photo = view.findViewById(R.id.img_photo);
        // The thumbnail is preferred; only when it is null does the row fall back to the avatar.
        Glide.with(photo).load(item.getThumbnail() != null ? item.getThumbnail() : item.getAvatar()).into(photo);
        ImageView country = view.findViewById(R.id.img_country);
        Glide.with(country).load(item.getCountryIcon()).into(country);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getNickname() + ", " + item.getAge());
        ((TextView) view.findViewById(R.id.tv_bio)).setText(item.getBio());

        ImageView like = view.findViewById(R.id.img_like);
        like.setImageResource(item.isLiked() ? R.drawable.home_like_s : R.drawable.home_like_n);
        // The liked flag sent is the row's state before the tap, and the index is read at tap
        // time, so it is -1 if the item has since left the data.
        like.setOnClickListener(v -> EventBus.getDefault().post(new LikeEvent(item.getUserId(), getData().indexOf(item), item.isLiked(), true)));

        TextView hi = view.findViewById(R.id.tv_hi);
        // A hiStatus of 1 means the user was already greeted, which switches both the label and
        // what onHiClick does.
        hi.setText(item.getHiStatus() == 1 ? R.string.home_chat : R.string.home_say_hi);
        hi.setOnClickListener(v -> onHiClick(item));

        view.setOnClickListener(v -> DetailsActivity.start(SocialApplication.getAppContext(), item.getUserId(), getData().indexOf(item), 1000));
    }

    /**
     * The first tap sends a say-hi through the IM; once greeted, a tap opens the chat.
     */
    private void onHiClick(CallUser item) {
        // The chat user carries the row's id, name, avatar, age and country icon to the IM or to
        // the chat screen.
        ChatUser user = new ChatUser();
        user.setUid(item.getUserId());
        user.setNickname(item.getNickname());
        user.setAvatar(item.getAvatar());
        user.setAge(item.getAge());
        user.setCountryIcon(item.getCountryIcon());
        if (item.getHiStatus() == 1) {
            IMChatActivity.start(SocialApplication.getAppContext(), item.getUserId(), user);
            return;
        }
        // This method does not change hiStatus itself; the posted event carries the list code 1000
        // and the row index for whoever updates the row.
        IMClient.getInstance().sendMessage(MessageBuilder.forConversation(item.getUserId()).sayHi().build(), user);
        EventBus.getDefault().post(new ChatEvent(1000, getData().indexOf(item), item.getUserId(), user));
    }
}
