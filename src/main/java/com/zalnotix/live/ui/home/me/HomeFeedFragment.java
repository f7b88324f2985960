/*
 * Shows a vertical feed of users that pages through the presenter, can wrap the list in a
 * native-ad adapter, and slides the top bar away while the user scrolls down. initView builds the
 * list and starts the first load. The presenter then answers through the HomeView callbacks:
 * showFeed or appendFeed store rows and a country, hideLoading applies that country, and showError
 * rolls the page back. The page, countryId and feedCountry fields are shared between the load path
 * and those callbacks. EventBus events patch single rows for likes, greetings and media, and
 * lifecycle hooks pause or release the shared MediaPlayerManager.
 */
package com.zalnotix.live.ui.home.me;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.ChatUser;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.ads.AdGate;
import com.zalnotix.live.ads.AdUnitIds;
import com.zalnotix.live.ads.adapter.AdAdapter;
import com.zalnotix.live.base.BaseMvpFragment;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.mvp.BasePresenter;
import com.zalnotix.live.base.recyclerview.view.EmptyView;
import com.zalnotix.live.base.recyclerview.view.ErrorView;
import com.zalnotix.live.databinding.BoostPageBaseBinding;
import com.zalnotix.live.media.MediaPlayerManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.CallUser;
import com.zalnotix.live.network.responses.CountryInfo;
import com.zalnotix.live.network.responses.HomeListData;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.boost.BoostActivity;
import com.zalnotix.live.ui.boost.BoostCancelActivity;
import com.zalnotix.live.ui.home.ChatEvent;
import com.zalnotix.live.ui.home.LikeEvent;
import com.zalnotix.live.ui.home.MediaEvent;
import com.zalnotix.live.ui.home.adapter.HomeAdapter;
import com.zalnotix.live.ui.home.contract.feed.HomePresenter;
import com.zalnotix.live.ui.home.contract.feed.HomeView;
import com.zalnotix.live.ui.home.dialog.SwitchDialog;
import com.zalnotix.live.ui.home.presenter.HomePresenterImpl;
import com.zalnotix.live.ui.message.IMChatActivity;
import com.zalnotix.live.utils.AppContext;
import com.zalnotix.live.util.DimenUtil;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.widget.CustomLinearLayoutManager;
import com.zalnotix.live.widget.BaseLoadMoreView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home feed list. Loads users in pages of 20 for the country id in countryId. The list can
 * be wrapped in a native-ad adapter, and the top bar hides while scrolling down.
 */
public class HomeFeedFragment extends BaseMvpFragment implements HomeView {
    /**
     * Country from the latest response that set it; hideLoading hands it to applyFeedCountry,
     * which ignores it while it is null.
     */
    private CountryInfo feedCountry;
    /**
     * 1-based page of the last request. It resets to 1 on refresh or when the list is empty, rises
     * by one on load-more, and showError lowers it again when it is above 1.
     */
    private int page = 1;
    /**
     * Owns the user rows. When ads are on, adAdapter wraps it and becomes the RecyclerView's
     * adapter, so view positions can differ from indices in this data.
     */
    private HomeAdapter feedAdapter;
    /**
     * Sent with every feed request. The switch dialog sets it, and applyFeedCountry overwrites it with
     * the returned country id after each load.
     */
    private int countryId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected BasePresenter buildPresenter() {
        // Delegates to createPresenter, so a subclass changes the presenter type by overriding
        // that one protected method.
        return createPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View rootView) {
        // Must be read before initRecycler, because initAds (called from there) returns early when
        // it is false, and loadData checks it before refreshing ads.
        adsEnabled = AdGate.isAdEnabled();
        initRecycler();
        // The first load counts as a refresh, so page starts at 1 and ads refresh only if initAds
        // built adAdapter.
        loadData(true);

        ((BoostPageBaseBinding) binding).imgLocation.setOnClickListener(view -> showSwitchDialog(view));
        ((BoostPageBaseBinding) binding).imgBoost.setOnClickListener(view -> onBoostClick(view));

        initEmptyViews();

        // Also runs in onResume, so a boost status changed while away shows on return.
        updateBoostIcon();
    }

    /**
     * Uses the same status test as updateBoostIcon: status 1 opens BoostCancelActivity and any
     * other value opens BoostActivity. Both start from the application context after the analytics
     * event is logged.
     */
    private void onBoostClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "boost_menu");
        if (AppSettings.getInstance().getUserInfo().getBoostStatus() == 1) {
            BoostCancelActivity.start(SocialApplication.getAppContext());
        } else {
            BoostActivity.start(SocialApplication.getAppContext());
        }
    }

    /**
     * isSwitched is created fresh for each dialog, so only a change made in this dialog triggers a
     * reload on dismiss. The dialog opens with the current countryId.
     */
    private void showSwitchDialog(View view) {
        AtomicBoolean isSwitched = new AtomicBoolean(false);
        SwitchDialog switchDialog = SwitchDialog.newInstance(getChildFragmentManager(), countryId);
        switchDialog.setOnSelectListener(countryId -> onSwitchSelected(isSwitched, countryId));
        switchDialog.setOnDismissListener(dialog -> onSwitchDismissed(isSwitched, dialog));
        switchDialog.show();
    }

    /**
     * countryId takes the pick at once, but the flag is set only when the pick differs. Picking 5
     * while countryId is 5 leaves it false. Once set, it stays true, so picking 7 and then 5 again
     * still reloads.
     */
    private void onSwitchSelected(AtomicBoolean isSwitched, int countryId) {
        if (this.countryId != countryId) {
            isSwitched.set(true);
        }
        this.countryId = countryId;
    }

    /**
     * Reloading on dismiss rather than on selection means one reload follows however many picks
     * were made in the dialog.
     */
    private void onSwitchDismissed(AtomicBoolean isSwitched, DialogInterface dialog) {
        if (isSwitched.get()) {
            loadData(true);
            ToastUtils.showIconToast(false, AppContext.get().getString(R.string.toast_switch_completed), R.drawable.icon_new_correct);
        }
    }

    /**
     * bindToRecyclerView attaches feedAdapter first; initAds at the end may then swap the
     * RecyclerView's adapter for the ad wrapper.
     */
    private void initRecycler() {
        CustomLinearLayoutManager llm = new CustomLinearLayoutManager(getHostContext(), RecyclerView.VERTICAL, false);

        feedAdapter = new HomeAdapter();
        feedAdapter.setLoadMoreView(new BaseLoadMoreView());
        feedAdapter.bindToRecyclerView(((BoostPageBaseBinding) binding).contentState.recyclerView);
        ((BoostPageBaseBinding) binding).contentState.recyclerView.setLayoutManager(llm);
        ((BoostPageBaseBinding) binding).contentState.recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) ((BoostPageBaseBinding) binding).contentState.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Load-more requests the next page through loadData(false).
        feedAdapter.setOnLoadMoreListener(() -> onLoadMore(), ((BoostPageBaseBinding) binding).contentState.recyclerView);
        ((BoostPageBaseBinding) binding).contentState.refreshLayout.setOnRefreshListener(() -> onRefresh());
        ((BoostPageBaseBinding) binding).contentState.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hide the navigation after scrolling down, show it again after scrolling up
                if (scrollDistance > 20 && navVisible) {
                    EventBus.getDefault().post("EVENT_HIDE_NAVIGATION");
                    navVisible = false;
                    toggleNavigation(false);
                    // Resetting after a toggle makes the next toggle need another 20 px of
                    // movement in the opposite direction.
                    scrollDistance = 0;
                } else if (scrollDistance < -20 && !navVisible) {
                    EventBus.getDefault().post("EVENT_SHOW_NAVIGATION");
                    navVisible = true;
                    toggleNavigation(true);
                    scrollDistance = 0;
                }

                // Only movement toward the next toggle is summed. With the bar shown, dy values of
                // 8, 8 and 8 bring scrollDistance to 24, and the following callback hides the bar
                // because the check runs before the add. Upward motion while the bar is shown is
                // ignored rather than subtracted.
                if ((navVisible && dy > 0) || (!navVisible && dy < 0)) {
                    scrollDistance += dy;
                }
            }
        });

        // Called last so that feedAdapter already exists to be wrapped.
        initAds();
    }

    private void onLoadMore() {
        loadData(false);
    }

    private void onRefresh() {
        loadData(true);
    }

    /**
     * Read once in initView from AdGate. initAds, loadData, the row-update handlers and
     * onDestroyView each test it.
     */
    private boolean adsEnabled;
    /**
     * Null unless ads are enabled; it interleaves ads at positions supplied by MoPub server
     * positioning.
     */
    private AdAdapter adAdapter;
    /**
     * Built in initAds and reused by loadData's refreshAds, so every refresh asks for the same
     * assets.
     */
    private RequestParameters adRequestParameters;

    /**
     * Builds one renderer for each ad layout (static, video, Facebook, Google), registers all
     * four, installs the wrapper as the RecyclerView adapter, then starts the first ad load.
     */
    private void initAds() {
        if (!adsEnabled) {
            return;
        }

        adAdapter = new AdAdapter(context, feedAdapter, new MoPubNativeAdPositioning.MoPubServerPositioning());

        MoPubStaticNativeAdRenderer staticAdRenderer =
                new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.native_ad_def_list_item_mopub)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        MoPubVideoNativeAdRenderer videoAdRenderer =
                new MoPubVideoNativeAdRenderer(new MediaViewBinder.Builder(R.layout.native_ad_def_list_item_mopub_video)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(new FacebookAdRenderer.FacebookViewBinder.Builder(
                R.layout.native_ad_def_list_item_facebook)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mediaViewId(R.id.native_main_image)
                .adIconViewId(R.id.native_icon_image)
                .adChoicesRelativeLayoutId(R.id.native_ad_choices_relative_layout)
                .advertiserNameId(R.id.native_title)
                .callToActionId(R.id.native_cta)
                .build());

        GooglePlayServicesAdRenderer googleAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.native_ad_def_list_item_google)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        adAdapter.registerAdRenderer(googleAdRenderer);
        adAdapter.registerAdRenderer(facebookAdRenderer);
        adAdapter.registerAdRenderer(staticAdRenderer);
        adAdapter.registerAdRenderer(videoAdRenderer);
        ((BoostPageBaseBinding) binding).contentState.recyclerView.setAdapter(adAdapter);

        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT
        );
        // No location is passed; the asset set lists the five assets that the layouts above bind.
        adRequestParameters = new RequestParameters.Builder().location(null).keywords("")
                .userDataKeywords("").desiredAssets(desiredAssets).build();
        // Only the first ad load happens here; later ones go through refreshAds in loadData.
        adAdapter.loadAds(AdUnitIds.homeFeedNative, adRequestParameters);
    }

    /**
     * Signed pixel sum of dy since the last toggle, compared against +20 and -20 in onScrolled.
     */
    private int scrollDistance = 0;
    private boolean navVisible = true;

    /**
     * Hidden means shifted up by the top bar's current height: with a 56 px bar, both clTop and
     * the top bar move to -56, and showing them returns both to 0.
     */
    private void toggleNavigation(boolean visible) {
        float navY = visible ? 0 : -((BoostPageBaseBinding) binding).contentState.topBar.getHeight();
        ((BoostPageBaseBinding) binding).clTop.animate().translationY(navY).setInterpolator(new LinearInterpolator());
        ((BoostPageBaseBinding) binding).contentState.topBar.animate().translationY(navY).setInterpolator(new LinearInterpolator());
    }

    /**
     * A load-more on an empty list is treated as a refresh, so it asks for page 1 instead of page
     * 2. After page 3, a load-more sends 4. A refresh also pauses video, which rebinds every row,
     * and refreshes ads. isRefresh is passed on to the presenter unchanged.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh || feedAdapter.getData().size() == 0) {
            pauseVideo();
            page = 1;

            if (adsEnabled && adAdapter != null) {
                adAdapter.refreshAds(AdUnitIds.homeFeedNative, adRequestParameters);
            }
        } else {
            page++;
        }
        ((HomePresenter) presenter).loadFeed(page, 20, countryId, isRefresh);
    }

    protected HomePresenter createPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    public void onFailed(ApiResponse<String> result) {

    }

    // View states: 0 content, 1 error, 2 empty
    @Override
    public void showEmpty() {
        // Shows content rather than the empty state while pull-to-refresh is still running or rows
        // exist. State 2 appears only when idle with no items.
        if (((BoostPageBaseBinding) binding).contentState.refreshLayout.isRefreshing() || feedAdapter.getItemCount() > 0) {
            ((BoostPageBaseBinding) binding).multiStateView.setViewState(0);
        } else {
            ((BoostPageBaseBinding) binding).multiStateView.setViewState(2);
        }
    }

    /**
     * Ends both the pull-to-refresh spinner and the load-more footer, applies the stored country,
     * and then picks the content or empty state by item count.
     */
    @Override
    public void hideLoading() {
        ((BoostPageBaseBinding) binding).contentState.refreshLayout.setRefreshing(false);
        if (feedAdapter != null) {
            feedAdapter.loadMoreComplete();
        }
        // feedCountry is set in showFeed and appendFeed, so the location icon and countryId are
        // applied only when loading finishes.
        applyFeedCountry();
        if (feedAdapter.getItemCount() > 0) {
            ((BoostPageBaseBinding) binding).multiStateView.setViewState(0);
        } else {
            ((BoostPageBaseBinding) binding).multiStateView.setViewState(2);
        }
    }

    @Override
    public void showError() {
        // Existing items stay visible after a failure. The error view appears only when the list
        // is empty. A failed next page is asked for again on the next load-more.
        ToastUtils.showErrorToast(1000);
        // After a load-more moved page from 3 to 4, a failure returns it to 3, so the next
        // load-more sends 4 again. Page 1 never drops below 1.
        if (page > 1) {
            page--;
        }
        if (feedAdapter.getItemCount() > 0) {
            ((BoostPageBaseBinding) binding).multiStateView.setViewState(0);
        } else {
            ((BoostPageBaseBinding) binding).multiStateView.setViewState(1);
        }
    }

    @Override
    public void showContent() {
        // Uses the same rule as hideLoading: content when rows exist, otherwise the empty state.
        if (feedAdapter.getItemCount() > 0) {
            ((BoostPageBaseBinding) binding).multiStateView.setViewState(0);
        } else {
            ((BoostPageBaseBinding) binding).multiStateView.setViewState(2);
        }
    }

    @Override
    public void showFeed(ApiResponse<HomeListData> response) {
        // A null or empty user list leaves the current items and country as they were.
        List<CallUser> list = response.getData().getUsers();
        if (list != null && list.size() != 0) {
            // setNewData replaces every row. The country is stored here but applied only when
            // hideLoading runs.
            feedAdapter.setNewData(list);
            feedCountry = response.getData().getCountry();
        }
    }

    @Override
    public void appendFeed(ApiResponse<HomeListData> response) {
        ArrayList<CallUser> list = (ArrayList<CallUser>) response.getData().getUsers();
        if (list != null && list.size() > 0) {
            feedAdapter.addData(list);
        } else {
            // A null or empty page ends load-more, so the footer stops asking for pages.
            feedAdapter.loadMoreEnd();
        }
        // Unlike showFeed, the country is taken even from an empty page and may be null, which
        // applyFeedCountry then skips.
        feedCountry = response.getData().getCountry();
    }

    private void applyFeedCountry() {
        if (feedCountry != null) {
            // Loads the country icon into the location button with 4 dp rounded corners.
            Glide.with(((BoostPageBaseBinding) binding).imgLocation).load(feedCountry.getIconUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DimenUtil.dpToPx(4))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(((BoostPageBaseBinding) binding).imgLocation);
            // The next request uses the country id the server returned, not the id last picked
            // in the dialog.
            countryId = feedCountry.getId();
        }
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Subscribe
    public void onLikeEvent(LikeEvent event) {
        // isLiked is the state before the tap. With shouldSync, true cancels the like on the
        // server and false adds it, and the row is flipped to !isLiked either way. With ads on,
        // getAdjustedPosition maps the data index to its view position, because ads shift rows.
        // The non-null payload asks for a partial rebind.
        if (event != null) {
            long userId = event.getUserId();
            int position = event.getPosition();
            boolean isLiked = event.isLiked();

            if (event.shouldSync()) {
                if (isLiked) {
                    ((HomePresenter) presenter).cancelLike(userId);
                } else {
                    ((HomePresenter) presenter).like(userId);
                }
            }

            if (adsEnabled) {
                if (adAdapter != null && feedAdapter != null) {
                    feedAdapter.getData().get(position).setLiked(!isLiked);
                    adAdapter.notifyItemChanged(adAdapter.getAdjustedPosition(position), "payload");
                }
            } else {
                if (feedAdapter != null) {
                    feedAdapter.getData().get(position).setLiked(!isLiked);
                    feedAdapter.notifyItemChanged(position, "payload");
                }
            }
        }
    }

    @Subscribe
    public void onEvent(ChatEvent event) {
        if (event != null) {
            // Only request code 1000 is handled here; NearbyFragment reacts to 1001, so each
            // screen updates only its own list.
            if(event.getRequestCode()==1000){
                int position = event.getPosition();
                long userId = event.getUserId();
                ChatUser chatUser = event.getChatUser();

                if (adsEnabled) {
                    if (adAdapter != null && feedAdapter != null) {
                        // Marks the greeted row with hi status 1, mapping the position through the
                        // ad wrapper when ads are on, as in onLikeEvent.
                        feedAdapter.getData().get(position).setHiStatus(1);
                        adAdapter.notifyItemChanged(adAdapter.getAdjustedPosition(position), "payload");
                    }
                } else {
                    if (feedAdapter != null) {
                        feedAdapter.getData().get(position).setHiStatus(1);
                        feedAdapter.notifyItemChanged(position, "payload");
                    }
                }

                // The toast's action opens a chat with the greeted user.
                ToastUtils.showActionToast(true, AppContext.get().getString(R.string.toast_say_hi1), AppContext.get().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi, view -> openChat(userId, chatUser, view));
            }

        }
    }

    @Subscribe
    public void onMediaEvent(MediaEvent event) {
        if (event != null) {
            if (feedAdapter != null) {
                // Rebinds the whole row, without a payload, at the event's position.
                feedAdapter.notifyItemChanged(event.getPosition());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player whenever the fragment pauses or its tab is unselected.
        pauseVideo();
    }

    @Override
    protected void onTabUnselected() {
        super.onTabUnselected();
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player once the fragment is destroyed.
        releaseVideo();
    }

    /**
     * Pauses the shared player, then rebinds every row so item views can reflect the stopped
     * playback.
     */
    private void pauseVideo() {
        MediaPlayerManager.getInstance().pause();
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }

    private void releaseVideo() {
        MediaPlayerManager.getInstance().release();
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }

    private static void openChat(long userId, ChatUser chatUser, View view) {
        IMChatActivity.start(SocialApplication.getAppContext(), userId, chatUser);
    }

    private void initEmptyViews() {
        // Views are fetched with the same indices that setViewState uses: 2 is empty and 1 is
        // error. Without an empty view, neither retry listener is set.
        EmptyView emptyView = (EmptyView) ((BoostPageBaseBinding) binding).multiStateView.getView(2);
        if (emptyView == null) {
            return;
        }

        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(() -> onEmptyRetry());

        ErrorView errorView = (ErrorView) ((BoostPageBaseBinding) binding).multiStateView.getView(1);
        errorView.setOnRetryListener(() -> onErrorRetry());
    }

    private void onEmptyRetry() {
        // Retries only while the network is available; otherwise the tap does nothing.
        if (NetworkUtil.isAvailable(getHostContext())) {
            loadData(true);
        }
    }

    private void onErrorRetry() {
        if (NetworkUtil.isAvailable(getHostContext())) {
            loadData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBoostIcon();
    }

    @Override
    public void onDestroyView() {
        // The ad adapter is destroyed before the superclass tears down the view.
        if (adsEnabled && adAdapter != null) {
            adAdapter.destroy();
        }
        super.onDestroyView();
    }

    private void updateBoostIcon() {
        // Status 1 shows one rocket icon and any other value the other, matching the test in
        // onBoostClick.
        if (AppSettings.getInstance().getUserInfo().getBoostStatus() == 1) {
            ((BoostPageBaseBinding) binding).imgBoost.setImageResource(R.drawable.icon_nav_rocket_s);
        } else {
            ((BoostPageBaseBinding) binding).imgBoost.setImageResource(R.drawable.icon_nav_rocket_n);
        }
    }
}
