/*
 * Shows nearby users in a two-column grid that loads pages of 20 through the presenter, which
 * replies through the NearbyView callbacks. The page counter links loadData with those callbacks.
 * Scroll tracking and the lifecycle hooks control the shared MediaPlayerManager: pausing after a
 * large scroll, on pause or on tab change, and releasing when the view is destroyed. EventBus
 * events update single cells for greetings and media state, and each greeting shows a toast that
 * can open the chat.
 */
package com.zalnotix.live.ui.home.me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cloud.im.model.ChatUser;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.BaseMvpFragment;
import com.zalnotix.live.base.mvp.BasePresenter;
import com.zalnotix.live.databinding.BoostRefreshBaseBinding;
import com.zalnotix.live.media.MediaPlayerManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.NearbyItem;
import com.zalnotix.live.ui.boost.BoostManager;
import com.zalnotix.live.ui.home.ChatEvent;
import com.zalnotix.live.ui.home.HiEvent;
import com.zalnotix.live.ui.home.MediaEvent;
import com.zalnotix.live.ui.home.adapter.NearbyAdapter;
import com.zalnotix.live.ui.home.contract.nearby.NearbyPresenter;
import com.zalnotix.live.ui.home.contract.nearby.NearbyView;
import com.zalnotix.live.ui.home.presenter.NearbyPresenterImpl;
import com.zalnotix.live.ui.message.IMChatActivity;
import com.zalnotix.live.utils.AppContext;
import com.zalnotix.live.util.DimenUtil;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.widget.CustomGridLayoutManager;
import com.zalnotix.live.widget.BaseLoadMoreView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class NearbyFragment extends BaseMvpFragment implements NearbyView {

    private NearbyAdapter adapter;
    /**
     * 1-based page of the last request; it resets to 1 on refresh or an empty list and rises by
     * one on load-more.
     */
    private int page = 1;
    /**
     * Signed pixel sum of dy since the list last went idle; it is reset at every idle state.
     */
    private int scrollOffset;

    @Override
    protected BasePresenter buildPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View rootView) {
        // initRecycler must run first because loadData reads the adapter's data.
        initRecycler();
        loadData(true);

        ((BoostRefreshBaseBinding) binding).boostImage.setOnClickListener(view -> onBoostClick(view));
    }

    private static void onBoostClick(View view) {
        BoostManager.launch();
    }

    private void initRecycler() {
        adapter = new NearbyAdapter();
        // Load-more is switched on explicitly before the listener is attached below.
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        CustomGridLayoutManager glm = new CustomGridLayoutManager(getHostContext(), 2);
        ((BoostRefreshBaseBinding) binding).recyclerView.setLayoutManager(glm);
        ((BoostRefreshBaseBinding) binding).recyclerView.setAdapter(adapter);
        ((BoostRefreshBaseBinding) binding).recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) ((BoostRefreshBaseBinding) binding).recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnLoadMoreListener(() -> onLoadMore(), ((BoostRefreshBaseBinding) binding).recyclerView);
        ((BoostRefreshBaseBinding) binding).refreshLayout.setOnRefreshListener(() -> onRefresh());
        ((BoostRefreshBaseBinding) binding).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Pause playback once the list has moved more than a fifth of the screen height
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With a 2000 px screen the limit is 400 px, so a 500 px scroll in either
                    // direction pauses playback and a 300 px scroll leaves it playing.
                    if (Math.abs(scrollOffset) > (DimenUtil.getScreenHeight() * 0.2)) {
                        pauseVideo();
                    }
                    // Resetting on every idle measures each gesture on its own.
                    scrollOffset = 0;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset = scrollOffset + dy;
            }
        });
    }

    private void onLoadMore() {
        loadData(false);
    }

    private void onRefresh() {
        loadData(true);
    }

    /**
     * An empty list turns a load-more into a page-1 request. Unlike the home feed, a refresh here
     * neither pauses video nor touches ads.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh || adapter.getData().size() == 0) {
            page = 1;
        } else {
            page++;
        }
        ((NearbyPresenter) presenter).loadNearby(page, 20, isRefresh);
    }

    protected NearbyPresenter createPresenter() {
        return new NearbyPresenterImpl();
    }

    /**
     * Ends both the refresh spinner and the load-more footer; this screen switches no view state.
     */
    @Override
    public void hideLoading() {
        ((BoostRefreshBaseBinding) binding).refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void showError() {
        // Only shows the error toast; the list stays as it is.
        ToastUtils.showErrorToast(1000);
    }

    @Override
    public void showList(ApiResponse<ArrayList<NearbyItem>> response) {
        ArrayList<NearbyItem> list = response.getData();
        // A null or empty first page keeps the current items.
        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
        }
    }

    @Override
    public void appendList(ApiResponse<ArrayList<NearbyItem>> response) {
        ArrayList<NearbyItem> list = response.getData();
        if (list != null && list.size() > 0) {
            adapter.addData(list);
        } else {
            // A null or empty page ends load-more, so the footer stops asking for pages.
            adapter.loadMoreEnd();
        }
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared player after the view is gone.
        releaseVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onTabUnselected() {
        super.onTabUnselected();
        pauseVideo();
    }

    @Override
    protected void onTabSelected() {
        super.onTabSelected();
        // Logs an analytics event each time this tab is selected.
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "tab_nearby");
    }

    @Subscribe
    public void onMediaEvent(MediaEvent event) {
        if (event != null) {
            if (adapter != null) {
                // Rebinds the whole cell at the event's position without a payload.
                adapter.notifyItemChanged(event.getPosition());
            }
        }
    }

    @Subscribe
    public void onEvent(HiEvent event) {
        // Handled for every HiEvent without a request-code check, unlike the ChatEvent handler
        // below. The cell is marked with hi status 1, and the toast action opens the chat.
        if (event != null) {
            int position = event.getPosition();
            long userId = event.getUserId();
            ChatUser chatUser = event.getChatUser();

            if (adapter != null) {
                adapter.getData().get(position).setHiStatus(1);
                adapter.notifyItemChanged(position, "payload");
            }

            ToastUtils.showActionToast(true, AppContext.get().getString(R.string.toast_say_hi1), AppContext.get().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi, view -> openChatFromHi(userId, chatUser, view));
        }
    }

    private static void openChatFromHi(long userId, ChatUser chatUser, View view) {
        IMChatActivity.start(SocialApplication.getAppContext(), userId, chatUser);
    }

    @Subscribe
    public void onEvent(ChatEvent event) {
        if (event != null) {
            // Only request code 1001 belongs to this screen; the home feed reacts to 1000.
            if(event.getRequestCode()==1001){
                int position = event.getPosition();
                long userId = event.getUserId();
                ChatUser chatUser = event.getChatUser();

                if (adapter != null) {
                    adapter.getData().get(position).setHiStatus(1);
                    adapter.notifyItemChanged(position, "payload");
                }

                ToastUtils.showActionToast(true, AppContext.get().getString(R.string.toast_say_hi1), AppContext.get().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi, view -> openChat(userId, chatUser, view));
            }

        }
    }

    private static void openChat(long userId, ChatUser chatUser, View view) {
        IMChatActivity.start(SocialApplication.getAppContext(), userId, chatUser);
    }

    private void releaseVideo() {
        // Unlike pauseVideo, releasing does not rebind the cells.
        MediaPlayerManager.getInstance().release();
    }

    private void pauseVideo() {
        // Pauses the shared player, then rebinds every cell so items can show the stopped state.
        MediaPlayerManager.getInstance().pause();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
