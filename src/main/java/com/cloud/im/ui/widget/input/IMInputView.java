/*
 * Chat input bar that shows one of four panels at a time: text or voice input with a menu, a block
 * notice, a list of scripted answers, or a gift picker. setInputType switches panels and does
 * nothing if the type is unchanged; setBlock, setAnswers and the gift setters fill the panels.
 * User actions go to whichever callbacks are set, and each listener checks its callback for null,
 * so an unset one drops the event. The speaker area records voice only after setRecorderView
 * replaces its default touch handler, and setGifts rebuilds the gift pages in groups of eight.
 */
package com.cloud.im.ui.widget.input;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.AvatarTransformation;
import com.cloud.im.ui.voice.IMVoiceRecorderView;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.utils.DisplayUtils;
import com.cloud.im.util.Logger;
import com.cloud.im.util.PermissionUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class IMInputView extends FrameLayout {
    /**
     * Shared by every instance. The recorder view sets it while recording; onRecorded resets it.
     */
    public static boolean recording = false;

    /**
     * GIFT and GIFT_UN_RECHARGE show the same gift panel; the latter also hides the arrow and
     * drops the balance click listener.
     */
    public enum InputType {
        COMMON, //普通输入
        BLOCK, //被屏蔽
        ANSWER, //答题
        GIFT, //送礼
        GIFT_UN_RECHARGE, //送礼，不可充值
    }

    private ViewGroup commonLayout;
    private ViewGroup inputSpeakerLayout;
    private ImageView switcher;
    /**
     * True while the speaker area replaces the text field; only the switcher click flips it.
     */
    private boolean voiceMode;
    private ViewGroup inputLayout;
    private EditText inputEdit;
    private ImageView sendButton;
    private ViewGroup speakerLayout;
    private TextView speakerText;
    private ViewGroup menuLayout;
    private ImageView cameraButton;
    private ImageView pictureButton;
    private ImageView videoCallButton;
    private ImageView voiceCallButton;
    private ImageView giftButton;
    private View giftSpace;
    private ViewGroup panelLayout;

    private ViewGroup blockLayout;
    private TextView blockerText;

    private ViewGroup answerLayout;
    private RecyclerView answerList;

    private ViewGroup giftLayout;
    private ImageView giftAvatar;
    private TextView giftNick;
    private ViewGroup giftBalanceLayout;
    private TextView giftBalanceText;
    private ViewPager giftPager;
    private LinearLayout giftDots;
    private ImageView giftArrow;
    /**
     * Page count of the last non-empty gift list, at eight gifts per page.
     */
    private int pageCount;
    /**
     * Page fragments that GiftPagerAdapter reads live; replaced wholesale on each non-empty
     * setGifts.
     */
    private List<GiftPageFragment> giftPages;
    // Counts the page sets setGifts has built; part of each page's item id, so a new set gets new
    // fragments.
    private int giftPageSets;

    /**
     * Held until the next setAnswers and passed back with each answer click.
     */
    private ChatMessage questionMessage;
    private InputAnswerAdapter answerAdapter;

    /**
     * Fetched on the first hideKeyboard call and reused afterwards.
     */
    private InputMethodManager inputMethodManager;

    private boolean vip;

    private InputCallbacks.InputCallback inputCallback;
    private InputCallbacks.MenuCallback menuCallback;
    private InputCallbacks.BlockCallback blockCallback;
    private InputCallbacks.AnswerCallback answerCallback;
    private InputCallbacks.GiftCallback giftCallback;

    private String answerTarget;

    /**
     * Starts as COMMON, so a first setInputType(COMMON) changes no visibility and the initial
     * panels come from the layout file.
     */
    private InputType inputType = InputType.COMMON;

    public IMInputView(Context context) {
        super(context);
        initView(context);
    }

    public IMInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IMInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here, so all view fields and listeners are bound once construction
     * returns; the four bind steps need the inflated tree.
     */
    private void initView(Context context) {
        View inputView = View.inflate(context, R.layout.im_input_view, null);
        // Inflating with a null parent drops the layout root's own params, so full width and
        // content height are set here.
        addView(inputView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bindCommonViews(inputView);
        bindBlockViews(inputView);
        bindAnswerViews(inputView);
        bindGiftViews(inputView);
    }

    private void bindCommonViews(View inputView) {
        commonLayout = inputView.findViewById(R.id.common_layout);
        inputSpeakerLayout = inputView.findViewById(R.id.input_speaker_layout);
        switcher = inputView.findViewById(R.id.switcher);
        inputLayout = inputView.findViewById(R.id.input_layout);
        inputEdit = inputView.findViewById(R.id.input);
        sendButton = inputView.findViewById(R.id.send);
        speakerLayout = inputView.findViewById(R.id.speaker_layout);
        speakerText = inputView.findViewById(R.id.speaker);
        menuLayout = inputView.findViewById(R.id.menu_layout);
        cameraButton = inputView.findViewById(R.id.menu_camera);
        pictureButton = inputView.findViewById(R.id.menu_picture);
        videoCallButton = inputView.findViewById(R.id.menu_video_call);
        voiceCallButton = inputView.findViewById(R.id.menu_voice_call);
        giftButton = inputView.findViewById(R.id.menu_gift);
        giftSpace = inputView.findViewById(R.id.menu_gift_space);

        panelLayout = inputView.findViewById(R.id.panel_layout);

        // Entering voice mode hides the keyboard; returning to text shows the field but neither
        // focuses it nor opens the keyboard.
        switcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!voiceMode) {
                    switcher.setImageResource(R.drawable.im_input_keyboard);
                    inputLayout.setVisibility(GONE);
                    speakerLayout.setVisibility(VISIBLE);
                    voiceMode = true;
                    hideKeyboard();
                } else {
                    switcher.setImageResource(R.drawable.im_input_voice);
                    inputLayout.setVisibility(VISIBLE);
                    speakerLayout.setVisibility(GONE);
                    voiceMode = false;
                }
            }
        });

        // Reports both focus gains and losses to the input callback.
        inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (inputCallback != null) {
                    inputCallback.onFocusChanged(hasFocus);
                }
            }
        });
        // A tap on an already focused field raises no focus change, so the click reports focus
        // again.
        inputEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputCallback != null) {
                    inputCallback.onFocusChanged(true);
                }
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field, including the clear after sending,
                // never reaches onTextChanged.
                if (inputCallback != null && !TextUtils.isEmpty(s)) {
                    inputCallback.onTextChanged(s.toString());
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text as it is, even when empty; the field is cleared only when an
                // input callback is set.
                if (inputCallback != null) {
                    inputCallback.onSend(inputEdit.getText().toString());
                    inputEdit.setText("");
                }
            }
        });
        cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuCallback != null) {
                    menuCallback.onClickCamera();
                }
            }
        });
        pictureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuCallback != null) {
                    menuCallback.onClickPicture();
                }
            }
        });
        videoCallButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuCallback != null) {
                    menuCallback.onClickVideoCall();
                }
            }
        });
        voiceCallButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuCallback != null) {
                    menuCallback.onClickVoiceCall();
                }
            }
        });
        giftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuCallback != null) {
                    menuCallback.onClickGift();
                }
            }
        });
        // Consumes down, move and up so the speaker area takes no clicks; setRecorderView replaces
        // this with a handler that records.
        speakerLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void bindBlockViews(View inputView) {
        blockLayout = inputView.findViewById(R.id.block_layout);
        blockerText = inputView.findViewById(R.id.blocker);

        // Blocker taps go to the block callback whichever direction setBlock chose.
        blockerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (blockCallback != null) {
                    blockCallback.onClickBlocker();
                }
            }
        });
    }

    private void bindAnswerViews(View inputView) {
        answerLayout = inputView.findViewById(R.id.answer_layout);
        answerList = inputView.findViewById(R.id.answerList);
        // LinearLayoutManager defaults to a vertical list.
        answerList.setLayoutManager(new LinearLayoutManager(getContext()));
        answerAdapter = new InputAnswerAdapter(getContext());
        answerList.setAdapter(answerAdapter);
        // Clicks forward the question message and target stored by setAnswers. Before that call both
        // are null.
        answerAdapter.setClickListener(new AnswerClickListener() {
            @Override
            public void onAnswerClick(View view, String action, com.cloud.im.model.message.ScriptAnswer answer, int position) {
                if (answerCallback != null) {
                    // The adapter's action and position are dropped; only the answer is passed on,
                    // together with the stored message and target.
                    answerCallback.onClickAnswer(questionMessage, answerTarget, answer);
                }
            }
        });
    }

    private void bindGiftViews(View inputView) {
        giftLayout = inputView.findViewById(R.id.gift_layout);
        giftAvatar = inputView.findViewById(R.id.gift_title_avatar);
        giftNick = inputView.findViewById(R.id.gift_title_nick);
        giftBalanceLayout = inputView.findViewById(R.id.gift_title_balance_layout);
        giftBalanceText = inputView.findViewById(R.id.gift_title_balance);
        giftPager = inputView.findViewById(R.id.gift_viewpager);
        giftDots = inputView.findViewById(R.id.gift_dots);
        giftArrow = inputView.findViewById(R.id.gift_title_arrow);

        // Removed by GIFT_UN_RECHARGE; nothing in this class sets it again, so the balance stays
        // unclickable after that switch.
        giftBalanceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftCallback != null) {
                    giftCallback.onClickBalance(v);
                }
            }
        });

        // Empty until the first non-empty setGifts, so the pager shows no pages before that.
        giftPages = new ArrayList<>();
    }

    /**
     * The placeholder head shows until the avatar loads.
     */
    public void setGiftTitle(String avatarUrl, String name) {
        Glide.with(this)
                .load(avatarUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.im_default_head)
                        .transform(new AvatarTransformation(getContext())))
                .into(giftAvatar);
        giftNick.setText(name);
    }

    public void setGiftBalance(int balance) {
        giftBalanceText.setText(String.valueOf(balance));
    }

    /**
     * The adapter and the dot-sync listener are installed on the first call only, so later
     * fragmentManager arguments are ignored. A null or empty list returns after that step and
     * leaves the previous pages and dots in place.
     */
    public void setGifts(FragmentManager fragmentManager, List<IMGiftBean> giftModels) {
        if (giftPager.getAdapter() == null) {
            giftPager.setAdapter(new GiftPagerAdapter(fragmentManager));
            giftPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Selects the dot matching the new page and clears the rest; a position with
                    // no dot changes nothing.
                    if (position >= 0 && position < giftDots.getChildCount()) {
                        for (int i = 0; i < giftDots.getChildCount(); i++) {
                            giftDots.getChildAt(i).setSelected(i == position);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        if (CheckUtil.isNotEmpty(giftModels)) {
            // 8 gifts per page, one indicator dot per page
            pageCount = (giftModels.size() % 8 == 0) ? giftModels.size() / 8 : giftModels.size() / 8 + 1;
            giftPages.clear();
            // Old dots are removed so the dot count matches the new page count.
            giftDots.removeAllViews();
            // Bumped before building so getItemId yields ids the pager has not seen, which forces
            // new fragments.
            giftPageSets++;

            for (int i = 0; i < pageCount; i++) {
                // The gift callback is passed in now, so a later setGiftCallback does not reach
                // pages already built.
                GiftPageFragment fragment = GiftPageFragment.newInstance(i, giftCallback);
                // Page i covers gifts [i*8, min((i+1)*8, size)), so with 20 gifts page 2 holds
                // indices 16 to 19. subList gives a view backed by giftModels, not a copy.
                List<IMGiftBean> gifts = giftModels.subList(i * 8, (i + 1) * 8 > giftModels.size() ? giftModels.size() : (i + 1) * 8);
                fragment.setGifts(gifts);
                giftPages.add(fragment);

                View dotView = new View(getContext());
                dotView.setBackgroundResource(R.drawable.im_input_gift_dot_selector);
                // The first dot starts selected; onPageSelected moves the selection afterwards.
                dotView.setSelected(i == 0);
                // Dots are 6dp squares, each with a 5dp left margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DisplayUtils.dp2px(6), (int) DisplayUtils.dp2px(6));
                layoutParams.setMargins((int) DisplayUtils.dp2px(5), 0, 0, 0);
                giftDots.addView(dotView, layoutParams);
            }

            // Runs after giftPages is refilled, so the adapter reads the new count and fragments.
            giftPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * A null recorder leaves the current touch handler in place.
     */
    public void setRecorderView(final IMVoiceRecorderView recorderView) {
        if (recorderView != null) {
            speakerLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEvent.ACTION_DOWN == event.getAction()) {
                        // ask for the microphone first; the press itself is consumed
                        if (!PermissionUtil.hasRecordAudioPermission()) {
                            // Neither outcome starts recording; after granting, the user has to
                            // press again.
                            AndPermission.with(getContext())
                                    .runtime()
                                    .permission(Manifest.permission.RECORD_AUDIO)
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            Logger.log("im voice", "record allowed");
                                        }
                                    })
                                    .onDenied(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            Logger.log("im voice", "record denied");
                                        }
                                    }).start();
                            return true;
                        }
                    }

                    // With permission, every event goes to the recorder view, and its return value
                    // decides whether the event is consumed; a new callback object is made for
                    // each event.
                    return recorderView.handleTouch(speakerLayout, speakerText, event, new com.cloud.im.ui.voice.VoiceRecordCallback() {
                        @Override
                        public void onRecorded(String voice, int second) {
                            // Static, so this resets the flag for every input view.
                            recording = false;
                            speakerLayout.setPressed(false);
                            speakerText.setText(R.string.hold_to_talk);
                            if (inputCallback != null) {
                                inputCallback.onVoiceRecorded(voice, second);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sets four of the five callbacks; the gift callback needs setGiftCallback, called before
     * setGifts if new pages should get it.
     */
    public void setAllCallback(InputCallbacks.AllCallback callback) {
        setInputCallback(callback);
        setMenuCallback(callback);
        setBlockCallback(callback);
        setAnswerCallback(callback);
    }

    public void setInputCallback(InputCallbacks.InputCallback callback) {
        this.inputCallback = callback;
    }

    public void setMenuCallback(InputCallbacks.MenuCallback callback) {
        this.menuCallback = callback;
    }

    public void setBlockCallback(InputCallbacks.BlockCallback callback) {
        this.blockCallback = callback;
    }

    public void setAnswerCallback(InputCallbacks.AnswerCallback callback) {
        this.answerCallback = callback;
    }

    public void setGiftCallback(InputCallbacks.GiftCallback callback) {
        this.giftCallback = callback;
    }

    /**
     * Question message and target are always stored. The panel switches to ANSWER only for a non-empty
     * list. An empty list keeps the current panel and the previous answers.
     */
    public void setAnswers(ChatMessage questionMessage, String target, List<com.cloud.im.model.message.ScriptAnswer> answers) {
        this.questionMessage = questionMessage;
        this.answerTarget = target;

        if (CheckUtil.isNotEmpty(answers)) {
            // Hides the keyboard only if the view was not already showing answers, since
            // setInputType ignores repeats.
            setInputType(InputType.ANSWER);
            answerAdapter.setAnswers(answers);
        }
    }

    /**
     * The gift button and its spacer are shown or hidden together.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
        if (vip) {
            giftButton.setVisibility(VISIBLE);
            giftSpace.setVisibility(VISIBLE);
        } else {
            giftButton.setVisibility(GONE);
            giftSpace.setVisibility(GONE);
        }
    }


    /**
     * Repeating the current type does nothing, so no second hideKeyboard runs. Each case sets all
     * four panels; no other case undoes the arrow and balance changes of GIFT_UN_RECHARGE.
     */
    public void setInputType(InputType inputType) {
        if (this.inputType != inputType) {
            this.inputType = inputType;
            switch (inputType) {
                case COMMON:
                    // COMMON only shows the panel; it does not open the keyboard.
                    commonLayout.setVisibility(VISIBLE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(GONE);
                    break;
                case BLOCK:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(VISIBLE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(GONE);
                    hideKeyboard();
                    break;
                case ANSWER:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(VISIBLE);
                    giftLayout.setVisibility(GONE);
                    hideKeyboard();
                    break;
                case GIFT:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(VISIBLE);
                    hideKeyboard();
                    break;
                case GIFT_UN_RECHARGE:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(VISIBLE);
                    giftArrow.setVisibility(INVISIBLE);
                    giftBalanceLayout.setOnClickListener(null);
                    hideKeyboard();
                    break;
            }
        }
    }

    /**
     * Returns the last type passed to setInputType, or COMMON until then.
     */
    public InputType getInputType() {
        return inputType;
    }

    /**
     * Switches to the block panel first. SEND gives the unselected block_send text; any other
     * direction, null included, gives the selected block_receive text.
     */
    public void setBlock(MessageDirection direction) {
        setInputType(InputType.BLOCK);
        if (direction == MessageDirection.SEND) {
            blockerText.setSelected(false);
            blockerText.setText(R.string.block_send);
        } else {
            blockerText.setSelected(true);
            blockerText.setText(R.string.block_receive);
        }
    }

    /**
     * The keyboard is hidden only while the input method manager reports itself active, but focus
     * loss is always reported. If the field had focus, clearFocus already fired
     * onFocusChanged(false), so the callback can hear it twice.
     */
    public void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        if (inputMethodManager.isActive()) {
            inputEdit.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }

        if (inputCallback != null) {
            inputCallback.onFocusChanged(false);
        }
    }

    /**
     * Reads giftPages live, so its count follows the last setGifts. Pages have an empty title. Each
     * set of pages has its own item ids, so the pager drops the old fragments and attaches the new.
     */
    private class GiftPagerAdapter extends FragmentPagerAdapter {
        public GiftPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return giftPages.size();
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // the item id, which a new page set guarantees.
            return giftPages.get(i);
        }

        @Override
        public long getItemId(int position) {
            // The set number goes in the high 32 bits and the position in the low bits: set 2,
            // position 1 gives (2 << 32) + 1 = 8589934593.
            return ((long) giftPageSets << 32) + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as gone on notifyDataSetChanged, so no old fragment is kept at its
            // position.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
