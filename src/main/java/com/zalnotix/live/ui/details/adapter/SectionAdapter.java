/*
 * Renders the sections of a user profile, each a title plus a nested RecyclerView of tags. The
 * title comes from a DimenUtil.getValue lookup keyed by section type and falls back to the server
 * title when that lookup is empty. Sections of type 7 list their tags one per row with
 * TagTitleAdapter. Every other type wraps its tags into rows with TagAdapter.
 */
package com.zalnotix.live.ui.details.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.recyclerview.BaseBindingViewHolder;
import com.zalnotix.live.databinding.ItemSectionBinding;
import com.zalnotix.live.network.responses.UserDetails;
import com.zalnotix.live.util.DimenUtil;
import com.zalnotix.live.widget.CustomLinearLayoutManager;

public class SectionAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The casts hold because onCreateDefViewHolder returns the SectionViewHolder built by
        // createHolder, and the list holds TagSection items.
        bindItem((SectionViewHolder) holder, (UserDetails.TagSection) item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SectionAdapter() {
        // Starts with no list; the sections are supplied afterwards.
        super(null);
    }

    protected SectionViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(ItemSectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindItem(SectionViewHolder holder, UserDetails.TagSection item) {
        holder.bind(item);
    }

    class SectionViewHolder extends BaseBindingViewHolder<UserDetails.TagSection, ItemSectionBinding> {

        public SectionViewHolder(ItemSectionBinding binding) {
            super(binding);
        }

        @Override
        public void bind(UserDetails.TagSection item) {
            super.bind(item);

            String titleValue = DimenUtil.getValue("tag_title_" + item.getType());
            // For type 3 the key is tag_title_3; a null or empty lookup result shows
            // item.getTitle() instead.
            String title = TextUtils.isEmpty(titleValue) ? item.getTitle() : titleValue;
            binding.tvTitle.setText(title);

            if (item.getType() != 7) {
                // A new adapter and layout manager are built on every bind, so a recycled holder
                // never keeps the previous section's tags.
                TagAdapter adapter = new TagAdapter();
                adapter.bindToRecyclerView(binding.rvTags);
                binding.rvTags.setLayoutManager(new FlexboxLayoutManager(SocialApplication.getAppContext(), FlexDirection.ROW, FlexWrap.WRAP) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                adapter.setNewData(item.getTags());
            } else {
                TagTitleAdapter adapter = new TagTitleAdapter();
                adapter.bindToRecyclerView(binding.rvTags);
                binding.rvTags.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getAppContext()));
                adapter.setNewData(item.getTags());
            }
        }
    }
}
