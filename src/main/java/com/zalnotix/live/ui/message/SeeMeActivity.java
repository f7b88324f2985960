/*
 * Shows a paged list of users from SeeMeContract.Presenter, each row with avatar, name and age,
 * online status, a chat button and a tap through to the user's details. requestData picks the
 * page, onDataLoaded replaces the rows, onMoreDataLoaded appends or ends load-more, and
 * onLoadComplete stops the refresh and load-more spinners. The nested MessageAdapter builds every
 * row as a MessageViewHolder and lets each holder bind its own user and click handlers.
 */
package com.zalnotix.live.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.base.recyclerview.BaseBindingViewHolder;
import com.zalnotix.live.databinding.ItemChatUserBinding;
import com.zalnotix.live.databinding.SeeMeBinding;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.LikeMeResponse;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.message.contract.SeeMeContract;
import com.zalnotix.live.ui.message.presenter.SeeMePresenter;
import com.zalnotix.live.utils.AppContext;
import com.zalnotix.live.util.DimenUtil;
import com.zalnotix.live.widget.CustomLinearLayoutManager;
import com.zalnotix.live.widget.BaseLoadMoreView;

import java.util.ArrayList;

public class SeeMeActivity extends BasePresenterActivity implements SeeMeContract.View {

    private MessageAdapter adapter;
    private int page = 1;

    @Override
    protected BaseContract.Presenter getPresenter() {
        return createPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SeeMeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_me;
    }

    protected SeeMeContract.Presenter createPresenter() {
        return new SeeMePresenter();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initViews() {
        initToolbar();
        ((SeeMeBinding) binding).imgBack.setOnClickListener(view -> onBackClick(view));
        // Page 1 is requested before the adapter exists; the refresh branch of requestData does
        // not read the adapter.
        requestData(true);
        setupRecyclerView();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void setupRecyclerView() {
        adapter = new MessageAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        ((SeeMeBinding) binding).recycleView.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        ((SeeMeBinding) binding).recycleView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(()->onLoadMore(), ((SeeMeBinding) binding).recycleView);
        ((SeeMeBinding) binding).refreshLayout.setOnRefreshListener(()->onRefresh());
    }
    private void onLoadMore() {
        requestData(false);
    }
    private void onRefresh() {
        requestData(true);
    }
    /**
     * Refresh goes back to page 1; load-more restarts at 1 on an empty list, otherwise adds one,
     * e.g. page 3 after pages 1 and 2, with 20 users per page.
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
        ((SeeMeContract.Presenter) presenter).loadPage(page, 20, refresh);
    }
    @Override
    public void onLoadComplete() {
        ((SeeMeBinding) binding).refreshLayout.setRefreshing(false);
        // The adapter check covers a response that arrives before setupRecyclerView has run.
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }
    @Override
    public void onDataLoaded(ApiResponse<LikeMeResponse> response) {
        // Replaces all rows with the response's users.
        adapter.setNewData(response.getData().getUsers());
    }
    @Override
    public void onMoreDataLoaded(ApiResponse<LikeMeResponse> response) {
        ArrayList<LikeMeResponse.LikeMeUser> users = response.getData().getUsers();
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

    /**
     * A raw BaseQuickAdapter: rows come from onCreateDefViewHolder rather than a layout id, and
     * convert casts each item to LikeMeUser.
     */
    class MessageAdapter extends BaseQuickAdapter {
        public MessageAdapter() {
            super(null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Both casts rely on onCreateDefViewHolder below building every row as a MessageViewHolder and on the
            // list holding only LikeMeUser items.
            bindUser((MessageViewHolder) helper, (LikeMeResponse.LikeMeUser) item);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return createMessageViewHolder(parent, viewType);
        }

        public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
            ItemChatUserBinding binding = ItemChatUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MessageViewHolder(binding);
        }
        protected void bindUser(MessageViewHolder holder, LikeMeResponse.LikeMeUser user) {
            holder.bind(user);
        }

        /**
         * Binds one LikeMeUser into an ItemChatUserBinding row and sets both of its click targets.
         */
        public class MessageViewHolder extends BaseBindingViewHolder<LikeMeResponse.LikeMeUser, ItemChatUserBinding> {
            public MessageViewHolder(ItemChatUserBinding binding) {
                super(binding);
            }

            @Override
            public void bind(LikeMeResponse.LikeMeUser user) {
                super.bind(user);

                // The avatar loads through Glide tied to the image view, using the AUTOMATIC disk
                // cache strategy.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

                Glide.with(binding.avatarImage).load(user.getAvatar()).apply(options).into(binding.avatarImage);

                // The name and the age are joined by the common_separate string.
                String textForName = user.getName() + AppContext.getInstance().getString(R.string.common_separate) +
                        user.getAge();
                binding.nameText.setText(textForName);

                // Online users get the online status drawable, all others the offline one.
                if (user.isOnline()) {
                    binding.statusImage.setImageResource(R.drawable.bg_status_online);
                } else {
                    binding.statusImage.setImageResource(R.drawable.unline_state_bg);
                }
                // Listeners are set again on every bind, so a recycled row acts for the user it
                // now shows.
                binding.chatButton.setOnClickListener(v -> {
                    openChat(user, v);
                });

                itemView.setOnClickListener(v -> {
                    openDetails(user, v);
                });
            }
            /**
             * Opens the chat with the application context, passing the user id and
             * ChatNameFormatter's output for this user.
             */
            private static void openChat(LikeMeResponse.LikeMeUser user, View v) {
                IMChatActivity.start(SocialApplication.getAppContext(), user.getUserId(), ChatNameFormatter.format(user));
            }
            private static void openDetails(LikeMeResponse.LikeMeUser user, View v) {
                // The avatar URL is passed to DetailsActivity only when
                // DimenUtil.shouldShowAvatar() is true; the other arguments are the same in both
                // calls.
                if (DimenUtil.shouldShowAvatar()) {
                    DetailsActivity.start(SocialApplication.getAppContext(), user.getUserId(), -1,
                            new String[] { user.getAvatar() }, 1010);
                } else {
                    DetailsActivity.start(SocialApplication.getAppContext(), user.getUserId(), -1, 1010);
                }
            }
        }
    }
}
