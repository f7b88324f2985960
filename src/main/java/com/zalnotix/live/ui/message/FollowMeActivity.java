/*
 * Shows a paged list of users from FollowMeContract.Presenter with pull-to-refresh and load-more.
 * initViews asks for page 1 before setupRecyclerView creates the adapter, and each later refresh
 * or load-more goes through requestData, which tracks the page number in page. The presenter gets
 * the page, a size of 20 and the refresh flag; results come back as onDataLoaded, which replaces
 * the rows, or onMoreDataLoaded, which appends or ends load-more, and onLoadComplete stops both
 * spinners.
 */
package com.zalnotix.live.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.databinding.ActivityFollowMeBindingBase;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.FollowMeItem;
import com.zalnotix.live.network.responses.LikeMeResponse;
import com.zalnotix.live.ui.message.adapter.RecentChatAdapter;
import com.zalnotix.live.ui.message.contract.FollowMeContract;
import com.zalnotix.live.ui.message.presenter.FollowMePresenter;
import com.zalnotix.live.widget.CustomLinearLayoutManager;
import com.zalnotix.live.widget.BaseLoadMoreView;

import java.util.ArrayList;

public class FollowMeActivity extends BasePresenterActivity implements FollowMeContract.View {
    private RecentChatAdapter adapter;
    private int page = 1;
    @Override
    protected BaseContract.Presenter getPresenter() {
        return createPresenter();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added for a non-Activity context, since Android requires it to
     * start an activity from one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FollowMeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_me;
    }

    protected FollowMeContract.Presenter createPresenter() {
        return new FollowMePresenter();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initViews() {
        initToolbar();
        ((ActivityFollowMeBindingBase) binding).imgBack.setOnClickListener(view -> onBackClick(view));
        // This runs before the adapter exists, which works only for the refresh path; the
        // load-more path reads adapter.getData() and would fail here.
        requestData(true);
        setupRecyclerView();
    }
    private void onBackClick(View view) {
        finish();
    }

    private void setupRecyclerView() {
        adapter = new RecentChatAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        ((ActivityFollowMeBindingBase) binding).recycleView.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        ((ActivityFollowMeBindingBase) binding).recycleView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(()->onLoadMore(), ((ActivityFollowMeBindingBase) binding).recycleView);
        ((ActivityFollowMeBindingBase) binding).refreshLayout.setOnRefreshListener(()->onRefresh());
    }
    private void onLoadMore() {
        requestData(false);
    }
    private void onRefresh() {
        requestData(true);
    }
    /**
     * Refresh resets to page 1; load-more restarts at 1 on an empty list, otherwise moves on one
     * page. Example: after pages 1 and 2 are shown, page is 2 and load-more asks for page 3 with
     * 20 users.
     */
    private void requestData(boolean refresh) {
        if(refresh) {
            page = 1;
        } else {
            if(adapter.getData().size() == 0) {
                page = 1;
            } else {
                page++;
            }
        }
        ((FollowMeContract.Presenter) presenter).loadPage(page, 20, refresh);
    }
    @Override
    public void onLoadComplete() {
        ((ActivityFollowMeBindingBase) binding).refreshLayout.setRefreshing(false);
        // The adapter check covers a response that arrives before setupRecyclerView has run.
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }
    @Override
    public void onDataLoaded(ApiResponse<FollowMeItem> response) {
        // Replaces all rows with a new list built from the response's users.
        adapter.setNewData(new ArrayList<LikeMeResponse.LikeMeUser>(response.getData().getUsers()));
    }
    @Override
    public void onMoreDataLoaded(ApiResponse<FollowMeItem> response) {
        ArrayList<FollowMeItem.RecentUser> users = response.getData().getUsers();
        // A null or empty page goes to loadMoreEnd().
        if (users != null && users.size() > 0) {
            adapter.addData(users);
        } else {
            adapter.loadMoreEnd();
        }
    }
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
