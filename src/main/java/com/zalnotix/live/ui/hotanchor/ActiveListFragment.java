/*
 * Shows the online anchors in a three-column grid, fetched as one list with no paging. The first
 * load runs when the views are set up and every pull-to-refresh repeats it, each time disposing
 * any request still running. The request is also disposed with the view, so its callback does not
 * touch a destroyed binding.
 */
package com.zalnotix.live.ui.hotanchor;

import android.view.View;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseFragment;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.databinding.RefreshRecyclerPageBaseBinding;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.ui.message.adapter.ActiveUserAdapter;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.widget.CustomGridLayoutManager;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The plaza's "Active" tab: the anchors online now, in a three-column grid. Pull to refresh.
 */
public class ActiveListFragment extends BaseFragment<RefreshRecyclerPageBaseBinding> {
    private ActiveUserAdapter adapter;
    private Disposable disposable;

    public static ActiveListFragment newInstance() {
        return new ActiveListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_online;
    }

    @Override
    protected void initViews(View rootView) {
        adapter = new ActiveUserAdapter();
        binding.recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 3));
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::loadData);
        loadData();
    }

    private void loadData() {
        // A refresh that starts while a load is pending replaces it, so two answers do not race to
        // set the data.
        DisposableUtils.dispose(disposable);
        disposable = ApiManager.getInstance().getIMAnchorList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The refresh indicator stops in both outcomes; on a refused answer the old
                    // rows stay and no message appears.
                    binding.refreshLayout.setRefreshing(false);
                    if (ObjectUtils.isSuccess(response)) {
                        adapter.setNewData(response.getData());
                    }
                }, error -> {
                    binding.refreshLayout.setRefreshing(false);
                    // Only a request failure shows the error toast.
                    ToastUtils.showErrorToast(1000);
                });
    }

    @Override
    public void onDestroyView() {
        DisposableUtils.dispose(disposable);
        super.onDestroyView();
    }
}
