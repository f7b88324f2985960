/*
 * Profile screen for one user. The intent carries the user id and, depending on which start was
 * used, a list position, a request code, avatar URLs to show first, or the mode. initViews reads
 * them and wires the buttons, and initData asks DetailPresenterImpl for the details. showDetail
 * fills the screen and builds the ChatUser that the gift, say-hi and call actions need. Requests
 * for the like, the block list and the report menu go straight to ApiManager from this activity.
 */
package com.zalnotix.live.ui.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cloud.im.IMClient;
import com.cloud.im.MessageBuilder;
import com.cloud.im.manager.MessageManager;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.mediacall.MediaCallType;
import com.zalnotix.live.R;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.databinding.ActivityDetailsBindingBase;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.UserDetails;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.details.adapter.LoopPagerAdapter;
import com.zalnotix.live.ui.details.adapter.SectionAdapter;
import com.zalnotix.live.ui.details.contract.DetailContract;
import com.zalnotix.live.ui.details.dialog.BlacklistDialog;
import com.zalnotix.live.ui.details.dialog.GiftDialog;
import com.zalnotix.live.ui.details.dialog.ReportSelectDialog;
import com.zalnotix.live.ui.details.presenter.DetailPresenterImpl;
import com.zalnotix.live.ui.home.ChatEvent;
import com.zalnotix.live.ui.home.MediaCallEvent;
import com.zalnotix.live.ui.message.ChatNameFormatter;
import com.zalnotix.live.ui.message.IMChatActivity;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A user's profile: photos, name, age, country, about text and tags, with like, say hi (then chat),
 * gift, voice and video call, and the block/report menu. Mode 1 previews the own profile without
 * those buttons.
 */
public class DetailsActivity extends BasePresenterActivity implements DetailContract.DetailView {

    private long userId;
    /**
     * Position of the user in the list the screen came from, -1 when unknown. It is sent back
     * unchanged in the ChatEvent.
     */
    private int position;
    /**
     * Request code of the list the screen came from, 0 by default. It travels with the position in
     * the ChatEvent.
     */
    private int requestCode;
    private int mode;
    /**
     * Null until showDetail gets a good reply; toggleLike does nothing before then.
     */
    private UserDetails details;
    /**
     * Built from details in showDetail. Gift, say-hi and call taps do nothing while it is null.
     */
    private ChatUser chatUser;
    /**
     * Kept only for this screen instance, so it starts false each time the screen opens, even for
     * a user greeted before.
     */
    private boolean saidHi;
    private final SectionAdapter sectionAdapter = new SectionAdapter();

    /**
     * Used with a mode, for example 1 for the own profile. Position, request code and avatars keep
     * their defaults.
     */
    public static void start(Activity activity, long userId, int mode) {
        activity.startActivity(new Intent(activity, DetailsActivity.class)
                .putExtra("user_id", userId)
                .putExtra("mode", mode));
    }

    /**
     * The avatar URLs are shown in initViews at once, before the details arrive.
     */
    public static void start(Context context, long userId, int position, String[] avatarUrls, int requestCode) {
        context.startActivity(intent(context, userId, position, requestCode).putExtra("avatar_urls", avatarUrls));
    }

    public static void start(Context context, long userId, int position, int requestCode) {
        context.startActivity(intent(context, userId, position, requestCode));
    }

    /**
     * Opens from a conversation. convId is used as the user id, with position -1, request code 0
     * and one avatar to show first.
     */
    public static void start(Activity activity, long convId, String avatar) {
        activity.startActivity(intent(activity, convId, -1, 0).putExtra("avatar_urls", new String[]{avatar}));
    }

    private static Intent intent(Context context, long userId, int position, int requestCode) {
        Intent intent = new Intent(context, DetailsActivity.class)
                .putExtra("user_id", userId)
                .putExtra("position", position)
                .putExtra("request_code", requestCode);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; with an
        // activity context it opens in the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return new DetailPresenterImpl();
    }

    private ActivityDetailsBindingBase views() {
        // The cast relies on binding being the one generated for activity_details.
        return (ActivityDetailsBindingBase) binding;
    }

    @Override
    protected void initViews() {
        // When an extra is absent the defaults apply: user id 0, position -1, request code 0 and
        // mode 0.
        userId = getIntent().getLongExtra("user_id", 0);
        position = getIntent().getIntExtra("position", -1);
        requestCode = getIntent().getIntExtra("request_code", 0);
        mode = getIntent().getIntExtra("mode", 0);
        String[] avatarUrls = getIntent().getStringArrayExtra("avatar_urls");
        // Only the first entry is checked. If it is null, the pager stays empty until an album
        // arrives.
        if (avatarUrls != null && avatarUrls[0] != null) {
            showPhotos(Arrays.asList(avatarUrls));
        }

        views().recycler.setLayoutManager(new CustomLinearLayoutManager(this));
        sectionAdapter.bindToRecyclerView(views().recycler);

        views().imgBack.setOnClickListener(v -> finish());
        // Mode 1 returns before any action listener is set, so no like, gift, call or menu action
        // can start from this screen.
        if (mode == 1) {
            views().llBottomTable.setVisibility(View.GONE);
            views().clHi.setVisibility(View.GONE);
            views().imgSetting.setVisibility(View.GONE);
            return;
        }
        views().imgLike.setOnClickListener(v -> toggleLike());
        views().clHi.setOnClickListener(v -> sayHiOrChat());
        views().imgGift.setOnClickListener(v -> {
            // A gift needs the ChatUser from showDetail, so taps made before the details load are
            // ignored.
            if (chatUser != null) {
                GiftDialog.newInstance(getSupportFragmentManager(), chatUser).show();
            }
        });
        views().imgVoice.setOnClickListener(v -> call(MediaCallType.VOICE));
        views().imgVideo.setOnClickListener(v -> call(MediaCallType.VIDEO));
        views().imgSetting.setOnClickListener(v -> showMoreDialog());
    }

    @Override
    protected void initData() {
        ((DetailContract.DetailPresenter) presenter).loadDetail(userId);
    }

    @Override
    public void showDetail(ApiResponse<UserDetails> data) {
        // A null reply, a non-200 code or missing data all count as failure and show the generic
        // error toast. Any earlier content stays as it was.
        if (data == null || data.getCode() != 200 || data.getData() == null) {
            showError();
            return;
        }
        details = data.getData();
        chatUser = ChatNameFormatter.format(details);
        views().tvName.setText(details.getUserName());
        views().tvAge.setText(String.valueOf(details.getAge()));
        views().tvLocation.setText(details.getCountry());
        views().tvAboutMeTitle.setText(R.string.details_about_me);
        views().tvAboutMe.setText(details.getDescription());
        // An empty or absent album keeps whatever the pager showed from the intent's avatar URLs.
        if (details.getAlbum() != null && !details.getAlbum().isEmpty()) {
            showPhotos(details.getAlbum());
        }
        showLike();
        if (details.getTags() != null) {
            // The adapter gets a new ArrayList of the tags. Null tags leave its previous rows in
            // place.
            sectionAdapter.setNewData(new ArrayList<>(details.getTags()));
        }
    }

    private void showPhotos(List<String> urls) {
        LoopPagerAdapter adapter = new LoopPagerAdapter(urls);
        // Tapping a photo opens the full-screen viewer on that item's index, with a copy of the
        // URL list.
        adapter.setOnItemClickListener(item -> DetailsPhotosActivity.start(this, new ArrayList<>(urls), item));
        views().viewPager.setAdapter(adapter);
    }

    private void showLike() {
        views().imgLike.setSelected(details.isLiked());
        views().likeCount.setText(String.valueOf(details.getLikeCount()));
    }

    /**
     * DetailPresenterImpl never loads tags on their own, so this callback has nothing to show.
     */
    @Override
    public void showTags(ApiResponse<String> data) {
    }

    /**
     * This screen shows no progress indicator, so the presenter's loading calls have no visible
     * effect.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError() {
        ToastUtils.showToast(1000);
    }

    private void toggleLike() {
        if (details == null) {
            return;
        }
        // liked is read before the request, and the reply is applied relative to it. For a liked
        // profile with 12 likes, removeConcerns is sent, and a 200 reply sets liked to false and
        // the count to 11.
        boolean liked = details.isLiked();
        String nonce = UUID.randomUUID().toString();
        Observable<ApiResponse<String>> call = liked
                ? ApiManager.getInstance().removeConcerns(userId, nonce, System.currentTimeMillis())
                : ApiManager.getInstance().createConcerns(userId, nonce, System.currentTimeMillis());
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        // The local state changes only after the server answers 200, so a failed
                        // call leaves the heart and the count as they were.
                        details.setLiked(!liked);
                        details.setLikeCount(details.getLikeCount() + (liked ? -1 : 1));
                        showLike();
                    } else {
                        showError();
                    }
                }, throwable -> showError());
    }

    /**
     * The first tap greets the user through the IM and tells the list the user came from (its
     * request code); later taps open the chat.
     */
    private void sayHiOrChat() {
        if (chatUser == null) {
            return;
        }
        // After the first greeting, a tap opens the chat instead of sending another say-hi.
        if (saidHi) {
            IMChatActivity.start(this, userId, chatUser);
            return;
        }
        // Unlike HotAnchorAdapter, this greeting is sent through MessageManager, not IMClient.
        MessageManager.getInstance().sendMessage(MessageBuilder.forConversation(userId).sayHi().build(), chatUser);
        // The event carries the intent's request code and position unchanged; when opened from a
        // conversation they are 0 and -1.
        EventBus.getDefault().post(new ChatEvent(requestCode, position, userId, chatUser));
        // The flag and the selected icon change right after sending, without waiting for any
        // result, so the next tap opens the chat.
        saidHi = true;
        views().imgHi.setSelected(true);
    }

    private void call(MediaCallType type) {
        if (chatUser != null) {
            // The call is not placed here; it is posted as a MediaCallEvent carrying the type's
            // numeric value, and the listeners of that event handle it.
            EventBus.getDefault().post(new MediaCallEvent(userId, type.getValue(), chatUser));
        }
    }

    /**
     * Reads the own block list into the IM first, so the menu offers block or unblock and the IM
     * holds back messages to blocked users.
     */
    private void showMoreDialog() {
        // The own user id comes from the user info stored in AppSettings.
        ApiManager.getInstance().requestBlackList(UUID.randomUUID().toString(), System.currentTimeMillis(),
                AppSettings.getInstance().getUserInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On a failed or empty reply the IM keeps its earlier block set, and the
                    // dialog still opens using it.
                    if (response.getCode() == 200 && response.getData() != null) {
                        IMClient.getInstance().setBlockedUids(new HashSet<>(response.getData()));
                    }
                    BlacklistDialog dialog = BlacklistDialog.newInstance(getSupportFragmentManager(), userId,
                            IMClient.getInstance().isBlocked(userId));
                    // The block dialog is dismissed before the report dialog opens, so only one of
                    // them is on screen.
                    dialog.setReportListener(v -> {
                        dialog.dismissAllowingStateLoss();
                        showReportDialog();
                    });
                    dialog.show();
                }, throwable -> showError());
    }

    private void showReportDialog() {
        ReportSelectDialog dialog = ReportSelectDialog.newInstance(getSupportFragmentManager(), userId);
        // Only the other-reason choice moves on to the free-text report screen, and it closes this
        // dialog.
        dialog.setOtherReasonListener(v -> {
            ReportDetailsActivity.start(this, userId);
            dialog.dismissAllowingStateLoss();
        });
        dialog.show();
    }
}
