/*
 * Renders each wallet bill as a row showing the other user's picture, name and age, the time, the
 * signed amount in a colour for its direction, and an icon and name for its business type. The
 * adapter starts empty and is filled through the base adapter's data calls. Every row is a
 * CoinRecordHolder built by onCreateDefViewHolder and bound in convert. Tapping a row opens the
 * details screen for the bill's sender.
 */
package com.zalnotix.live.ui.me.adapter;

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
import com.zalnotix.live.base.recyclerview.BaseBindingViewHolder;
import com.zalnotix.live.databinding.ItemCoinRecordBinding;
import com.zalnotix.live.i18n.NameResolver;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.me.bean.WalletBill;
import com.zalnotix.live.utils.DateUtils;
import com.zalnotix.live.util.DimenUtil;

/**
 * List of wallet bills. Items must be WalletBill and holders must come from onCreateDefViewHolder, or the casts in
 * convert fail.
 */
public class CoinRecordAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Both casts hold only because onCreateDefViewHolder returns a CoinRecordHolder for every view type.
        bindRecord((CoinRecordHolder) holder, (WalletBill) item);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createRecordHolder(parent, viewType);
    }

    /**
     * Starts with no data; rows arrive later through the base adapter's data methods.
     */
    public CoinRecordAdapter() {
        super(null);
    }

    public CoinRecordHolder createRecordHolder(ViewGroup parent, int viewType) {
        return new CoinRecordHolder(ItemCoinRecordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindRecord(CoinRecordHolder holder, WalletBill walletBill) {
        holder.bindData(walletBill);
    }


    class CoinRecordHolder extends BaseBindingViewHolder<WalletBill, ItemCoinRecordBinding> {

        public CoinRecordHolder(ItemCoinRecordBinding bind) {
            super(bind);
        }

        /**
         * The picture uses Glide's automatic disk cache strategy and shows a placeholder until it
         * loads.
         */
        @Override
        public void bindData(final WalletBill bill) {
            super.bindData(bill);
            Glide.with(binding.ivHead)
                    .load(bill.getHeadPic())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.pla_hp))
                    .into(binding.ivHead);
            // Name and age are joined by a comma with no space, so a name and an age of 25 give
            // "Name,25".
            binding.tvUserInfo.setText(String.format("%s,%d", bill.getUserName(), bill.getAge()));
            // The type name is looked up once and shown for every type; only the icon below
            // depends on the type.
            String typeName = NameResolver.getBizTypeName(String.valueOf(bill.getBizType()));
            // Shown as hours:minutes followed by day/month/year.
            binding.tvTime.setText(DateUtils.format("HH:mm dd/MM/yyyy", bill.getCtime()));

            // Only an in/out type of 1 counts as income and is shown with "+ " in the income
            // colour, so 30 becomes "+ 30". Any other value is shown as "- 30" in the coin colour.
            if (bill.getIntoutType() == 1) {//+
                binding.tvCoin.setText("+ " + String.valueOf(bill.getDiamond()));
                binding.tvCoin.setTextColor(context.getResources().getColor(R.color.ip_camera_pre));
            } else {
                binding.tvCoin.setText("- " + String.valueOf(bill.getDiamond()));
                binding.tvCoin.setTextColor(context.getResources().getColor(R.color.color_common_coin));
            }
            //1,语音;2,视频;3,礼物;4，奖励;5,罚款;6,校验;其他,到期
            if (bill.getBizType() == 1) {
                binding.ivIcon.setBackgroundResource(R.drawable.icon_wallet_voice);
                binding.tvTypeName.setText(typeName);
            } else if (bill.getBizType() == 2) {
                binding.ivIcon.setBackgroundResource(R.drawable.icon_wallet_video);
                binding.tvTypeName.setText(typeName);
            } else if (bill.getBizType() == 3) {
                binding.ivIcon.setBackgroundResource(R.drawable.icon_wallet_gift);
                binding.tvTypeName.setText(typeName);
            } else if (bill.getBizType() == 4) {
                binding.ivIcon.setBackgroundResource(R.drawable.icon_wallet_reward);
                binding.tvTypeName.setText(typeName);
            } else if (bill.getBizType() == 5) {
                binding.ivIcon.setBackgroundResource(R.drawable.icon_wallet_fine);
                binding.tvTypeName.setText(typeName);
            } else if (bill.getBizType() == 6) {
                binding.ivIcon.setBackgroundResource(R.drawable.icon_wallet_check);
                binding.tvTypeName.setText(typeName);
            } else {
                // Any business type outside 1 to 6 gets the expired icon.
                binding.ivIcon.setBackgroundResource(R.drawable.icon_wallet_expired);
                binding.tvTypeName.setText(typeName);
            }

            // The listener is replaced on every bind, so a recycled row opens the sender of the
            // bill it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picture address is passed along only when shouldPassHeadPic says so; the
                    // other arguments are the same in both calls.
                    if (DimenUtil.shouldPassHeadPic()) {
                        DetailsActivity.start(SocialApplication.getAppContext(), bill.getFromUid(), -1, new String[]{bill.getHeadPic()}, 1006);
                    } else {
                        DetailsActivity.start(SocialApplication.getAppContext(), bill.getFromUid(), -1, 1006);
                    }
                }
            });


        }
    }
}
