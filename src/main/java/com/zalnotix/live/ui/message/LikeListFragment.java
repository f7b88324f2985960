/*
 * Builds two horizontal strips when the view is created and fills each from its own first-page
 * request of 20 users. The requests run independently, so one strip can fill while the other
 * fails. From view creation to view destruction the fragment also listens on EventBus and answers
 * one string event by opening the subscription screen.
 */
package com.zalnotix.live.ui.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotix.live.R;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.LikeMeResponse;
import com.zalnotix.live.ui.message.adapter.LikeMeAdapter;
import com.zalnotix.live.ui.message.adapter.SeeMeAdapter;
import com.zalnotix.live.ui.subscription.SubscriptionActivity;
import com.zalnotix.live.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The strips above the conversation list: who liked me (a count row, then the likers) and who
 * viewed me. Their rows open the full lists for VIP users; for others they ask for the
 * subscription.
 */
public class LikeListFragment extends Fragment {
    /**
     * Both adapters live as long as the fragment, so a rebuilt view reattaches them with their
     * last data until the reload returns.
     */
    private final LikeMeAdapter likeAdapter = new LikeMeAdapter();
    private final SeeMeAdapter seeAdapter = new SeeMeAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_like_strips, container, false);
        RecyclerView likeStrip = view.findViewById(R.id.like_strip);
        likeStrip.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        likeStrip.setAdapter(likeAdapter);
        RecyclerView seeStrip = view.findViewById(R.id.see_strip);
        seeStrip.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        seeStrip.setAdapter(seeAdapter);
        // Paired with unregister in onDestroyView; EventBus refuses a second register of the same
        // subscriber, so this balance must hold if either call moves.
        EventBus.getDefault().register(this);
        loadData();
        return view;
    }

    private void loadData() {
        ApiManager.getInstance().getFollowMe(1, 20, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only a 200 with a non-null user list replaces the strip; other codes leave
                    // the current rows, and errors are only printed.
                    if (response.getCode() == 200 && response.getData() != null && response.getData().getUsers() != null) {
                        // The whole list and its size go to MessageListUtils.buildLikeList, and
                        // the result is copied into a new ArrayList for the adapter.
                        likeAdapter.setNewData(new ArrayList<LikeMeResponse.LikeMeUser>(MessageListUtils.buildLikeList(
                                response.getData().getUsers(), response.getData().getUsers().size())));
                    }
                }, Throwable::printStackTrace);
        ApiManager.getInstance().getSeeYou(UUID.randomUUID().toString(), System.currentTimeMillis(), 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200 && response.getData() != null && response.getData().getUsers() != null) {
                        seeAdapter.setNewData(MessageListUtils.buildVisitorList(response.getData().getUsers()));
                    }
                }, Throwable::printStackTrace);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Runs on the main thread; the activity check skips the toast and the launch when the
        // fragment is detached, and any other string on the bus is ignored.
        if ("EVENT_SHOW_SUBSCRIPTION".equals(event) && getActivity() != null) {
            ToastUtils.showToast(1001);
            SubscriptionActivity.start(getActivity(), 1);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
