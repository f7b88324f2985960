/*
 * Draws a received message row. It puts the subclass item layout inside the received base layout
 * and loads the sender avatar. On bind it can post two delayed tasks on the application handler,
 * both of which change the shared ChatMessage and then redraw its row, found again by msgId. The
 * first task ends a typing animation after typingTime ms. The second, after ttl ms, turns the
 * message into a recall, marks the cache and saves the message's conversation. Text, guidance and
 * question messages also get a translation area whose look follows tranlateState. updateStatus
 * shows or hides the unread icon.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.IMSApplication;
import com.cloud.im.IMClient;
import com.cloud.im.db.dao.ConversationDao;
import com.cloud.im.db.dao.MessageCache;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.chat.CallSignal;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.AvatarTransformation;
import com.cloud.im.ui.utils.SvgaUtils;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.utils.DisplayUtils;
import com.cloud.im.util.Logger;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class BaseRecvViewHolder extends BaseMessageViewHolder {

    protected ImageView avatarView;
    protected ImageView statusView;
    protected ImageView translateView;
    /**
     * Subclasses can set this to false so that bind never schedules a ttl recall.
     */
    protected boolean recallEnabled = true;

    protected ViewGroup svgLayout;
    protected SVGAImageView svgView;
    protected ViewGroup recvWrapper;
    protected ViewGroup recvLayout;

    public BaseRecvViewHolder(@NonNull View itemView,
                              @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        // These views sit in the base layout, which the super constructor already added. svgView
        // and recvWrapper may be absent, and bind checks them.
        svgLayout = contentLayout.findViewById(R.id.im_msg_svg_layout);
        svgView = contentLayout.findViewById(R.id.im_msg_svg_base);
        recvWrapper = contentLayout.findViewById(R.id.im_msg_content_layout_recv_wrapper);
        recvLayout = contentLayout.findViewById(R.id.im_msg_content_layout_recv);

        // The item layout goes into recvLayout, sized to its own content.
        View child = LayoutInflater.from(itemView.getContext()).inflate(getItemLayoutRes(), null);
        recvLayout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarView = contentLayout.findViewById(R.id.im_msg_avatar);
        statusView = contentLayout.findViewById(R.id.im_msg_status);
        translateView = contentLayout.findViewById(R.id.im_msg_translate);
    }

    @Override
    protected int getBaseLayoutRes() {
        return R.layout.im_message_item_base_recv;
    }

    @Override
    public void bind(final ChatMessage message, final int position, ChatUser user) {
        super.bind(message, position, user);

        // With no user an empty string is loaded, so the avatar falls back to the default head
        // drawable.
        RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.im_default_head)
            .transforms(new Transformation[]{new AvatarTransformation(itemView.getContext())});

        Glide.with(itemView.getContext())
            .load(user != null ? user.getAvatar() : "")
            .apply(options)
            .into(avatarView);

        // bind content
        setClickAction(recvLayout, "ACTION_CLICK_ITEM", message, position);
        // These are added on top of the whole-row action from super.bind, so a tap on the bubble
        // or avatar reports its own action.
        setClickAction(avatarView, "ACTION_CLICK_HEAD", message, position);


        if (recallEnabled) {
            scheduleRecall(message, position);
        }

        if (svgView != null && recvWrapper != null) {
            // While typing, the animation replaces the bubble. After typingTime ms the flags are
            // cleared and the row is redrawn; because typing is then false, that bind shows the
            // bubble again.
            if (message.typing && message.typingTime > 0) {
                Logger.debug("msg typing", " typing time = " + message.typingTime);

                svgLayout.setVisibility(View.VISIBLE);
                recvWrapper.setVisibility(View.GONE);
                SvgaUtils.play("typing.svga", svgView);

                IMSApplication.getInstance()
                    .getHandler()
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            message.typing = false;
                            message.typingTime = 0;
                            // The row is found again by msgId, as rows may have moved since bind.
                            notifyMessageChanged(message);
                            MessageCache.getInstance().clearTyping(message.msgId);
                        }
                    }, message.typingTime);
            } else {
                svgLayout.setVisibility(View.GONE);
                recvWrapper.setVisibility(View.VISIBLE);
            }
        }

        // Only these three types can have text to translate; other types leave the translation
        // views as they were.
        if (message.msgType == MessageType.TEXT
            || message.msgType == MessageType.GUIDANCE
            || message.msgType == MessageType.QUESTION) {
            // bind translation
            bindTranslation(message, position);
        }
    }

    @Override
    public void updateStatus(ChatMessage message) {
        // Statuses other than these two leave the icon as it was.
        switch (message.status) {
            case RECV_UNREADED:
                showStatusIcon();
                break;

            case RECV_READED:
                hideStatusIcon();
                break;

            default:
                break;
        }
    }

    public void showStatusIcon() {
        statusView.setVisibility(View.VISIBLE);
    }

    public void hideStatusIcon() {
        statusView.setVisibility(View.GONE);
    }

    private void scheduleRecall(final ChatMessage message, final int position) {
        // support ttl
        if (message.ttl > 0) {
            Logger.debug("msg recalled", " ttl = " + message.ttl);

            IMSApplication.getInstance()
                .getHandler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A rebind before the ttl ended posted this again; the first run did it.
                        if (message.ttl == 0) {
                            return;
                        }
                        // Both fields change before the redraw so that the next bind sees a recall
                        // with no ttl, and so does not post again.
                        message.msgType = MessageType.RECALL;
                        message.ttl = 0;
                        notifyMessageChanged(message);
                        // update cache
                        MessageCache.getInstance()
                            .markRecalled(message.msgId);

                        // grab conversation
                        CallSignal conversation = ConversationDao.getInstance()
                            .findByMessage(message);
                        // The lookup may find nothing; then only the row and the cache are
                        // updated.
                        if (conversation != null) {
                            // notify conversation update
                            IMClient.getInstance()
                                .getDispatcher()
                                .saveConversation(conversation);
                        }
                    }
                }, message.ttl);
        }
    }

    /**
     * Redraws the message's row where it is now; nothing when it has left the list.
     */
    private void notifyMessageChanged(ChatMessage message) {
        // A negative index means the msgId is no longer in the adapter.
        int index = adapter.indexOf(message.msgId);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    private void bindTranslation(final ChatMessage message, final int position) {
        ViewGroup translateGroup = recvLayout.findViewById(R.id.im_msg_translate_container);
        // Item layouts with no translation container skip all of this.
        if (translateGroup == null) {
            return;
        }

        String translateText = message.getContent();
        // check if should translate
        boolean translate = true;
        if (CheckUtil.isNotEmpty(message.lang)) {
            // For lang "en" on a device whose language is "en", nothing is translated. For "zh_CN"
            // on a device set to zh and TW the country differs, so it is translated.
            String[] parts = message.lang.split("_");
            if (parts.length == 1) {
                // language only
                translate = !DisplayUtils.getLanguage().equals(parts[0]);
            } else if (parts.length == 2) {
                if (DisplayUtils.getLanguage().equals(parts[0])
                    && DisplayUtils.getCountry().equals(parts[1])) {
                    translate = false;
                } else {
                    translate = true;
                }
            }
        }

        // build translate content
        if (CheckUtil.isNotEmpty(translateText) && translate) {
            View translateItem = LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.im_msg_item_common_translate, null);
            // A recycled row keeps its old translation view, so the container is emptied before a
            // fresh one is added.
            translateGroup.removeAllViews();
            translateGroup.addView(translateItem, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

            // A local animation view in the translation item, separate from the typing svgView
            // field.
            SVGAImageView svgView = translateGroup.findViewById(R.id.im_msg_svg_translate);
            ViewGroup textLayout = translateGroup.findViewById(R.id.im_msg_text_layout);
            TextView textView = translateGroup.findViewById(R.id.im_msg_text_translate);

            // check translate state
            switch (message.tranlateState) {
                // State 0 means not yet translated: the translate button shows and the area hides.
                case 0: {
                    translateView.setVisibility(View.VISIBLE);
                    translateGroup.setVisibility(View.GONE);
                    break;
                }

                // State 1 means in progress: the button goes INVISIBLE so it keeps its space, and
                // a centred typing animation shows in place of the text.
                case 1: {
                    translateView.setVisibility(View.INVISIBLE);
                    translateGroup.setVisibility(View.VISIBLE);
                    svgView.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.GONE);

                    // update layout params
                    ViewGroup.LayoutParams layoutParams = translateGroup.getLayoutParams();
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
                    } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }

                    SvgaUtils.play("typing.svga", svgView);
                    break;
                }

                // State 2 means done. The text is aligned to the start; if there is no translated
                // text the row falls back to the state 0 look. Any other state value leaves both
                // views unchanged.
                case 2: {
                    if (CheckUtil.isNotEmpty(message.tranlatedContent)) {
                        translateView.setVisibility(View.INVISIBLE);
                        translateGroup.setVisibility(View.VISIBLE);
                        svgView.setVisibility(View.GONE);
                        textLayout.setVisibility(View.VISIBLE);

                        // update layout params
                        ViewGroup.LayoutParams layoutParams = translateGroup.getLayoutParams();
                        if (layoutParams instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.START;
                        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.CENTER_HORIZONTAL);
                            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_START);
                        }

                        textView.setText(message.tranlatedContent);
                    } else {
                        // rollback
                        translateView.setVisibility(View.VISIBLE);
                        translateGroup.setVisibility(View.GONE);
                    }
                    break;
                }
            }

            // Tapping the translate button reports ACTION_CLICK_TRANSLATE with this message.
            setClickAction(translateView, "ACTION_CLICK_TRANSLATE", message, position);
        } else {
            // hide
            translateView.setVisibility(View.INVISIBLE);
            translateGroup.setVisibility(View.GONE);
        }
    }

}
