/*
 * Shows each tag of a profile section as a single text label. The text comes from the
 * DimenUtil.getValue lookup for key tag_<id> when that lookup is present, and from the tag's own
 * name otherwise.
 */
package com.zalnotix.live.ui.details.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnotix.live.base.recyclerview.BaseBindingViewHolder;
import com.zalnotix.live.databinding.ItemTagBinding;
import com.zalnotix.live.network.responses.UserDetails;
import com.zalnotix.live.util.DimenUtil;

public class TagAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The casts match the holder that onCreateDefViewHolder obtains from createHolder and the
        // TagItem data that SectionAdapter supplies.
        bindItem((TagViewHolder) holder, (UserDetails.TagItem) item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TagAdapter() {
        super(null);
    }

    protected TagViewHolder createHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(ItemTagBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindItem(TagViewHolder holder, UserDetails.TagItem item) {
        holder.bind(item);
    }

    class TagViewHolder extends BaseBindingViewHolder<UserDetails.TagItem, ItemTagBinding> {

        public TagViewHolder(ItemTagBinding binding) {
            super(binding);
        }

        @Override
        public void bind(UserDetails.TagItem item) {
            super.bind(item);

            String value = DimenUtil.getValue("tag_" + item.getId());
            // A tag with id 12 looks up tag_12; if that lookup returns null or empty, getName() is
            // shown instead.
            String content = TextUtils.isEmpty(value) ? item.getName() : value;
            binding.tvTag.setText(content);
        }
    }
}
