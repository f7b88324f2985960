/*
 * Shows one rank list chosen by the type argument, which picks the layout, the header title and
 * the presenter call. Paging state is held in page: a refresh resets it to 1 and every load-more
 * adds one. The presenter answers through setRankItems for a refresh and through addRankItems
 * otherwise. The user's own place arrives separately through showRankResult and fills the bottom
 * bar.
 */
package com.zalnotix.live.ui.rank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BasePresenterFragment;
import com.zalnotix.live.databinding.RoomRankBinding;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.rank.adapter.RankAdapter;
import com.zalnotix.live.ui.rank.bean.RankResult;
import com.zalnotix.live.ui.rank.contract.RankContract;
import com.zalnotix.live.ui.rank.presenter.RankPresenter;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.widget.BaseLoadMoreView;

import java.util.Collection;
import java.util.List;

/**
 * One rank list (0 charmers daily, 1 charmers weekly, 2 heroes daily, 3 heroes weekly), pages of
 * 20, with the signed-in user's own place in the bottom bar.
 */
public class RankListFragment extends BasePresenterFragment<RankPresenter, RoomRankBinding> implements RankContract.RankView {
    /**
     * Both arrays are indexed by type, so type must be 0 to 3; any other value fails here before
     * the switch's default is reached.
     */
    private static final int[] LAYOUTS = {R.layout.charmers_daily_fragment, R.layout.charmers_weekly_fragment,
            R.layout.heros_daily_framgment, R.layout.heros_weekly_fragment};
    private static final int[] TITLES = {R.string.rank_title_charmers_daily, R.string.rank_title_charmers_weekly,
            R.string.rank_title_heros_daily, R.string.rank_title_heros_weekly};

    private RankAdapter adapter;
    private int page = 1;

    public static RankListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read from the arguments each time; only newInstance sets them, so the fragment must be built
     * through it.
     */
    private int getType() {
        return getArguments().getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return LAYOUTS[getType()];
    }

    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter();
    }

    @Override
    protected void initView(View view) {
        adapter = new RankAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Inflated against the list without attaching it, so the header gets the list's layout
        // params; its title is the one for this type.
        View header = LayoutInflater.from(context).inflate(R.layout.rank_heard, binding.recyclerView, false);
        ((TextView) header.findViewById(R.id.tv_title)).setText(TITLES[getType()]);
        adapter.setHeaderView(header);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        // A load-more asks for the next page; a pull to refresh asks for page 1 again.
        adapter.setOnLoadMoreListener(() -> requestData(false), binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(() -> requestData(true));
        // The coin text and icon of the bottom bar are hidden for every rank list.
        binding.coinItemText.setVisibility(View.GONE);
        binding.coinIconImage.setVisibility(View.GONE);
        // The first page loads as a refresh, so it replaces the list.
        requestData(true);
    }

    /**
     * Page 1 on refresh, else the page after the last one asked for.
     */
    private void requestData(boolean refresh) {
        // Example: the first load sets page to 1, two load-mores then ask for 2 and 3, and a pull
        // to refresh goes back to 1.
        page = refresh ? 1 : page + 1;
        switch (getType()) {
            case 0:
                // Every call asks for 20 rows.
                presenter.loadCharmersDaily(page, 20, refresh);
                break;
            case 1:
                presenter.loadCharmersWeekly(page, 20, refresh);
                break;
            case 2:
                presenter.loadHerosDaily(page, 20, refresh);
                break;
            default:
                presenter.loadHerosWeekly(page, 20, refresh);
                break;
        }
    }

    @Override
    public void showRankResult(ApiResponse<RankResult> result) {
        RankResult.Entry mine = result.getData().getMine();
        // Rank 0 means the user is not on the list, and the unranked text is shown instead.
        if (mine.getRank() > 0) {
            binding.rankNumText.setText(String.valueOf(mine.getRank()));
        } else {
            binding.rankNumText.setText(R.string.rank_unranked);
        }
        // Uses the same avatar, name and age binding as the list rows.
        RankAdapter.showUser(binding.headImage, binding.nameText, binding.ageText, mine);
        binding.moneyText.setText(String.valueOf(mine.getScore()));
    }

    @Override
    public void addRankItems(List<RankResult.Entry> entries) {
        // An empty page ends loading more for good; a non-empty one is appended and lets the next
        // load-more run.
        if (entries.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData((Collection<RankResult.Entry>) entries);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void setRankItems(List<RankResult.Entry> entries) {
        // A refresh result replaces all rows.
        adapter.setNewData(entries);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh spinner.
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        binding.refreshLayout.setRefreshing(false);
        // Besides stopping the spinner, shows a toast through ToastUtils.
        ToastUtils.show(1000);
    }

    @Override
    public void showEmpty() {
        adapter.setNewData((List<RankResult.Entry>) null);
    }
}
