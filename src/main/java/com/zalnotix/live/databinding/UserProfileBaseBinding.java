/*
 * Exposes the views of a user profile page as final fields set once by a generated subclass. The
 * header has an avatar, name and age, followed by coin and diamond rows and a VIP block. A voice
 * row has play, progress and SVGA animation views, and a ViewPager sits beside a LinearLayout
 * indicator row, with divider views between. Nothing here binds data, so screen code reads and
 * writes the views directly.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalnotix.live.widget.CircleImageView;

public abstract class UserProfileBaseBinding extends ViewDataBinding {

    /**
     * consVip is a LinearLayout whatever its prefix suggests, while llTitle and llVoice are not
     * LinearLayouts; take view types from these declarations, not from the names.
     */
    @NonNull
    public final LinearLayout consVip;
    @NonNull
    public final LinearLayout bannerIndicator;
    @NonNull
    public final ImageView imgCoin;
    @NonNull
    public final ImageView imgDiamond;
    @NonNull
    public final ImageView imgEdt;
    @NonNull
    public final ImageView imgGo;
    /**
     * CircleImageView is the app's own widget class; it is passed in like any other view and gets
     * no extra setup here.
     */
    @NonNull
    public final CircleImageView imgHeaderIcon;
    @NonNull
    public final ImageView imgPhotoIcon;
    @NonNull
    public final ImageView imgRecordIcon;
    @NonNull
    public final ImageView imgSetting;
    @NonNull
    public final ImageView imgVoice;
    /**
     * imgVipIcon and vipImgIcon are two distinct ImageViews; passing one for the other compiles
     * without complaint.
     */
    @NonNull
    public final ImageView imgVipIcon;
    @NonNull
    public final RelativeLayout layoutVipItem;
    @NonNull
    public final RelativeLayout llTitle;
    @NonNull
    public final LinearLayout llVipText;
    @NonNull
    public final ConstraintLayout llVoice;
    @NonNull
    public final ProgressBar progressVoice;
    @NonNull
    public final RelativeLayout rlCoin;
    @NonNull
    public final RelativeLayout rlDiamond;
    @NonNull
    public final RelativeLayout rlIcon;
    @NonNull
    public final RelativeLayout rlVip;
    @NonNull
    public final RelativeLayout rlVoice;
    /**
     * SVGAImageView comes from the SVGA player library; this binding only holds it, and loading or
     * starting an animation is up to the caller.
     */
    @NonNull
    public final SVGAImageView svgaVoice;
    @NonNull
    public final ConstraintLayout title;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvCoin;
    @NonNull
    public final TextView tvCoinName;
    @NonNull
    public final TextView tvDiamond;
    @NonNull
    public final TextView tvDiamondName;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvVip;
    @NonNull
    public final TextView tvVipDate;
    @NonNull
    public final TextView tvVipStatus;
    @NonNull
    public final TextView tvVoiceLength;
    @NonNull
    public final View view;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewLine1;
    @NonNull
    public final View viewLine2;
    /**
     * No adapter is set on the pager here, and bannerIndicator has no link to it, so keeping the
     * indicator in step needs a page-change listener from the caller.
     */
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ImageView vipImgIcon;

    /**
     * The 40 view parameters are positional, and runs of the same type, such as the nine
     * TextViews, can be reordered by a subclass without a compile error, so argument order must
     * match the field list.
     */
    protected UserProfileBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout consVip
            , LinearLayout bannerIndicator
            , ImageView imgCoin
            , ImageView imgDiamond
            , ImageView imgEdt
            , ImageView imgGo
            , CircleImageView imgHeaderIcon
            , ImageView imgPhotoIcon
            , ImageView imgRecordIcon
            , ImageView imgSetting
            , ImageView imgVoice
            , ImageView imgVipIcon
            , RelativeLayout layoutVipItem
            , RelativeLayout llTitle
            , LinearLayout llVipText
            , ConstraintLayout llVoice
            , ProgressBar progressVoice
            , RelativeLayout rlCoin
            , RelativeLayout rlDiamond
            , RelativeLayout rlIcon
            , RelativeLayout rlVip
            , RelativeLayout rlVoice
            , SVGAImageView svgaVoice
            , ConstraintLayout title
            , TextView tvAge
            , TextView tvCoin
            , TextView tvCoinName
            , TextView tvDiamond
            , TextView tvDiamondName
            , TextView tvName
            , TextView tvVip
            , TextView tvVipDate
            , TextView tvVipStatus
            , TextView tvVoiceLength
            , View view
            , View viewLine
            , View viewLine1
            , View viewLine2
            , ViewPager viewPager
            , ImageView vipImgIcon) {
        super(bindingComponent, root, localFieldCount);
        this.consVip = consVip;
        this.bannerIndicator = bannerIndicator;
        this.imgCoin = imgCoin;
        this.imgDiamond = imgDiamond;
        this.imgEdt = imgEdt;
        this.imgGo = imgGo;
        this.imgHeaderIcon = imgHeaderIcon;
        this.imgPhotoIcon = imgPhotoIcon;
        this.imgRecordIcon = imgRecordIcon;
        this.imgSetting = imgSetting;
        this.imgVoice = imgVoice;
        this.imgVipIcon = imgVipIcon;
        this.layoutVipItem = layoutVipItem;
        this.llTitle = llTitle;
        this.llVipText = llVipText;
        this.llVoice = llVoice;
        this.progressVoice = progressVoice;
        this.rlCoin = rlCoin;
        this.rlDiamond = rlDiamond;
        this.rlIcon = rlIcon;
        this.rlVip = rlVip;
        this.rlVoice = rlVoice;
        this.svgaVoice = svgaVoice;
        this.title = title;
        this.tvAge = tvAge;
        this.tvCoin = tvCoin;
        this.tvCoinName = tvCoinName;
        this.tvDiamond = tvDiamond;
        this.tvDiamondName = tvDiamondName;
        this.tvName = tvName;
        this.tvVip = tvVip;
        this.tvVipDate = tvVipDate;
        this.tvVipStatus = tvVipStatus;
        this.tvVoiceLength = tvVoiceLength;
        this.view = view;
        this.viewLine = viewLine;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewPager = viewPager;
        this.vipImgIcon = vipImgIcon;
    }
}
