/*
 * Shows a two-column grid of hot anchors that is paged through HotAnchorPresenter, which calls
 * back into the view methods here to replace, append or switch between loading, content, empty and
 * error states. requestData keeps the page counter and passes the saved nation code, so a
 * nation-code event reloads from page 1. Tapping an item opens the details screen with request
 * code 1003, and the say-hi events update the tapped item in place and offer a toast that opens
 * the chat.
 */
package com.zalnotix.live.ui.hotanchor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.model.ChatUser;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.base.BasePresenterFragment;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.recyclerview.view.EmptyView;
import com.zalnotix.live.base.recyclerview.view.ErrorView;
import com.zalnotix.live.databinding.MultiStateListBinding;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.anchorplaza.adapter.HotAnchorAdapter;
import com.zalnotix.live.ui.anchorplaza.bean.HotAnchorItem;
import com.zalnotix.live.ui.anchorplaza.contract.HotAnchorContract;
import com.zalnotix.live.ui.hotanchor.presenter.HotAnchorPresenter;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.home.ChatEvent;
import com.zalnotix.live.ui.home.HiEvent;
import com.zalnotix.live.ui.message.IMChatActivity;
import com.zalnotix.live.utils.AppContext;
import com.zalnotix.live.util.DimenUtil;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.widget.CustomGridLayoutManager;
import com.zalnotix.live.widget.BaseLoadMoreView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 热门主播
 */

public class HotAnchorFragment extends BasePresenterFragment implements HotAnchorContract.HotAnchorView {
    /**
     * Adapter for the grid; its item count decides which multi-state view is shown, and its data
     * list is indexed by event positions.
     */
    HotAnchorAdapter plazaAdapter;
    /**
     * Page number of the last request; requestData resets it to 1 or advances it by one.
     */
    private int page = 1;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return createHotAnchorPresenter();
    }

    public static HotAnchorFragment newInstance() {
        Bundle bundle = new Bundle();
        HotAnchorFragment fragment = new HotAnchorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hot_anchor_plaza_layout;
    }

    @Override
    protected void initView(View view) {
        initRecyclerView();
        requestData(true);
        initEmptyView();
    }

    private void initRecyclerView() {
        plazaAdapter = new HotAnchorAdapter();
        plazaAdapter.setEnableLoadMore(true);
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(getHostContext(), 2);
        plazaAdapter.setLoadMoreView(new BaseLoadMoreView());
        // Binding the adapter to the RecyclerView is what lets its load-more and item-click hooks
        // work on this list.
        plazaAdapter.bindToRecyclerView(((MultiStateListBinding) binding).recyclerView);
        ((MultiStateListBinding) binding).recyclerView.setLayoutManager(gridLayoutManager);
        ((MultiStateListBinding) binding).recyclerView.setAdapter(plazaAdapter);
        ((MultiStateListBinding) binding).recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) ((MultiStateListBinding) binding).recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        plazaAdapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, ((MultiStateListBinding) binding).recyclerView);
        ((MultiStateListBinding) binding).refreshLayout.setOnRefreshListener(() -> {
            refresh();
        });
        plazaAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

        ((MultiStateListBinding) binding).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling stops: at the first position the back-to-top button
                // is hidden, anywhere else it is shown and wired to jump to position 0.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (null != layoutManager) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (position == 0) {
                            ((MultiStateListBinding) binding).topButtonLayout.setVisibility(View.GONE);
                        } else {
                            ((MultiStateListBinding) binding).topButtonLayout.setVisibility(View.VISIBLE);
                            ((MultiStateListBinding) binding).topButtonLayout.setOnClickListener(v -> {
                                scrollToTop(recyclerView, v);
                            });
                        }
                    }
                }
            }

            private void scrollToTop(RecyclerView recyclerView, View v) {
                ((MultiStateListBinding) binding).topButtonLayout.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
            }
        });
    }

    private void loadMore() {
        requestData(false);
    }

    private void refresh() {
        requestData(true);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the position given by the click as an index into the adapter data; an empty list or
        // a null item does nothing.
        ArrayList<HotAnchorItem> data = (ArrayList) plazaAdapter.getData();
        if (data.size() == 0) {
            return;
        }
        HotAnchorItem item = data.get(position);
        if (item == null) {
            return;
        }
        // On large screens the avatar URL is passed too; both branches pass request code 1003, the
        // code that onEvent(ChatEvent) accepts.
        if (DimenUtil.isLargeScreen()) {
            DetailsActivity.start(SocialApplication.getAppContext(), item.getUserId(), position, new String[]{item.getAvatarUrl()}, 1003);
        } else {
            DetailsActivity.start(SocialApplication.getAppContext(), item.getUserId(), position, 1003);
        }

    }


    /**
     * A refresh or an empty list starts at page 1, otherwise the next page; for example after two
     * load-mores page is 3. Each request asks for 20 items with type 3 and the nation code
     * currently saved in settings.
     */
    private void requestData(boolean refresh) {
        if (refresh || plazaAdapter.getData().size() == 0) {
            page = 1;
        } else {
            page += 1;
        }
        ((HotAnchorContract.HotAnchorPresenterBase) presenter).loadData(page, 20, 3, AppSettings.getInstance().getNationCode(), refresh);
    }


    protected HotAnchorContract.HotAnchorPresenterBase createHotAnchorPresenter() {
        return new HotAnchorPresenter();
    }

    @Override
    public void showLoading() {
        // The full-screen state 3 appears only for a first load on an empty list; during
        // pull-to-refresh or load-more the content state 0 stays so the existing items remain
        // visible.
        if (!((MultiStateListBinding) binding).refreshLayout.isRefreshing() && plazaAdapter.getItemCount() <= 0) {
            ((MultiStateListBinding) binding).multiStateView.setViewState(3);
        } else {
            ((MultiStateListBinding) binding).multiStateView.setViewState(0);
        }
    }

    @Override
    public void hideLoading() {
        ((MultiStateListBinding) binding).refreshLayout.setRefreshing(false);
        if (plazaAdapter != null) {
            plazaAdapter.loadMoreComplete();
        }
        // Stops both spinners, then shows content when there are items and the empty view (index
        // 2) when there are none.
        if (plazaAdapter.getItemCount() > 0) {
            ((MultiStateListBinding) binding).multiStateView.setViewState(0);
        } else {
            ((MultiStateListBinding) binding).multiStateView.setViewState(2);
        }
    }

    @Override
    public void showError() {
        // Shows a toast on every error; the error view (index 1) replaces the list only when it is
        // empty.
        ToastUtils.show(1000);
        if (plazaAdapter.getItemCount() > 0) {
            ((MultiStateListBinding) binding).multiStateView.setViewState(0);
        } else {
            ((MultiStateListBinding) binding).multiStateView.setViewState(1);
        }
    }

    @Override
    public void showEmpty() {
        if (plazaAdapter.getItemCount() > 0) {
            ((MultiStateListBinding) binding).multiStateView.setViewState(0);
        } else {
            ((MultiStateListBinding) binding).multiStateView.setViewState(2);
        }
    }

    @Override
    public void setData(ApiResponse<ArrayList<HotAnchorItem>> response) {
        ArrayList<HotAnchorItem> list = response.getData();
        plazaAdapter.setNewData(list);
    }

    @Override
    public void appendData(ApiResponse<ArrayList<HotAnchorItem>> response) {
        ArrayList<HotAnchorItem> list = response.getData();
        // A null or empty page ends load-more for this list.
        if (list != null && list.size() > 0) {
            plazaAdapter.addData(list);
        } else {
            plazaAdapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void onMessageEvent(String tag) {
        // A nation-code change reloads from page 1, so the list follows the new code read in
        // requestData.
        switch (tag) {
            case "EVENT_NATION_CODE":
                requestData(true);
                break;
        }
    }


    // 再打招呼事件
    @Subscribe
    public void onEvent(HiEvent event) {
        // Handled only while the fragment is visible to the user, so a hidden copy of the list
        // does not react.
        if (!getUserVisibleHint())
            return;
        if (event != null) {
            int item = event.getPosition();
            long fromUserId = event.getUserId();
            ChatUser chatUser = event.getChatUser();
            if (plazaAdapter != null) {
                // Marks the item at the event's position with say-hi status 1 and rebinds it with
                // a payload, which redraws only that item.
                plazaAdapter.getData().get(item).setSayHiStatus(1);
                plazaAdapter.notifyItemChanged(item, "payload");
            }
            // The toast's click handler opens the chat with the user and chat data carried by the
            // event.
            ToastUtils.show(true, AppContext.getContext().getString(R.string.toast_say_hi1),
                    AppContext.getContext().getString(R.string.toast_say_hi2),
                    R.drawable.icon_new_hi,
                    v -> openChatFromSayHi(fromUserId, chatUser, v));
        }
    }

    private static void openChatFromSayHi(long sayHiUserId, ChatUser chatUser, View v) {
        IMChatActivity.start(SocialApplication.getAppContext(), sayHiUserId, chatUser);
    }

    /**
     * 打开聊天页面
     */
    @Subscribe
    public void onEvent(ChatEvent event) {
        // Only events with request code 1003 are handled, the code this fragment passes to the
        // details screen, so events for other lists are ignored.
        if (event != null
                && 1003 == event.getRequestCode()) {
            int item = event.getPosition();
            long fromUserId = event.getUserId();
            ChatUser chatUser = event.getChatUser();
            if (plazaAdapter != null) {
                plazaAdapter.getData().get(item).setSayHiStatus(1);
                plazaAdapter.notifyItemChanged(item, "payload");
            }
            ToastUtils.show(true, AppContext.getContext().getString(R.string.toast_say_hi1),
                    AppContext.getContext().getString(R.string.toast_say_hi2),
                    R.drawable.icon_new_hi,
                    v -> openChatFromNewHi(fromUserId, chatUser, v));
        }
    }

    private static void openChatFromNewHi(long sayHiUserId, ChatUser chatUser, View v) {
        IMChatActivity.start(SocialApplication.getAppContext(), sayHiUserId, chatUser);
    }

    private void initEmptyView() {
        // Multi-state index 2 holds the empty view and index 1 the error view; when the empty view
        // is missing, the method returns before the error retry is attached.
        EmptyView emptyView = (EmptyView) ((MultiStateListBinding) binding).multiStateView.getView(2);
        if (null == emptyView) return;
        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(() -> {
            retryOnEmpty();
        });
        ErrorView errorView = (ErrorView) ((MultiStateListBinding) binding).multiStateView.getView(1);
        errorView.setOnRetryListener(this::retryOnError);
    }

    private void retryOnEmpty() {
        // Retry does nothing while offline, so the empty or error view stays on screen.
        if (NetworkUtil.isConnected(getHostContext())) {
            requestData(true);
        }
    }

    private void retryOnError() {
        if (NetworkUtil.isConnected(getHostContext())) {
            requestData(true);
        }
    }
}
