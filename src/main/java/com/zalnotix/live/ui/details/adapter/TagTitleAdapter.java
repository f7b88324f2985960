/*
 * Shows each tag as one line that combines its group label and its own label. Both labels are
 * resolved through DimenUtil.getValue lookups, with the server names as fallbacks. SectionAdapter
 * uses this adapter for type 7 sections.
 */
package com.zalnotix.live.ui.details.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnotix.live.base.recyclerview.BaseBindingViewHolder;
import com.zalnotix.live.databinding.ItemTagTitleBinding;
import com.zalnotix.live.network.responses.UserDetails;
import com.zalnotix.live.util.DimenUtil;

public class TagTitleAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The casts match the holder built by createHolder and the TagItem list set by
        // SectionAdapter.
        bindItem((TagTitleViewHolder) holder, (UserDetails.TagItem) item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TagTitleAdapter() {
        super(null);
    }

    protected TagTitleViewHolder createHolder(ViewGroup parent, int viewType) {
        return new TagTitleViewHolder(ItemTagTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindItem(TagTitleViewHolder holder, UserDetails.TagItem item) {
        holder.bind(item);
    }

    class TagTitleViewHolder extends BaseBindingViewHolder<UserDetails.TagItem, ItemTagTitleBinding> {

        public TagTitleViewHolder(ItemTagTitleBinding binding) {
            super(binding);
        }

        @Override
        public void bind(UserDetails.TagItem item) {
            super.bind(item);

            String titleValue = DimenUtil.getValue("tag_title_" + item.getGroupId());
            // The group key is tag_title_<groupId>, the same key scheme SectionAdapter uses with
            // the section type.
            String title = TextUtils.isEmpty(titleValue) ? item.getGroupName() : titleValue;

            String tagValue = DimenUtil.getValue("tag_" + item.getId());
            // With both lookups empty, group name Hobbies and tag name Music give the text
            // "Hobbies: Music".
            String content = title + ": " + (TextUtils.isEmpty(tagValue) ? item.getName() : tagValue);
            binding.tvTagTitle.setText(content);
        }
    }
}
