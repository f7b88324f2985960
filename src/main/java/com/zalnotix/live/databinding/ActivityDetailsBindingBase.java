/*
 * Holds direct references to every id-bearing view of the details layout as public final fields.
 * The constructor sets each field once, from views that a concrete subclass has already looked up.
 * Callers read the fields directly instead of searching the view tree. No binding logic lives
 * here; invalidation and rebinding are left to the subclass.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.booking.rtlviewpager.RtlViewPager;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class ActivityDetailsBindingBase extends ViewDataBinding {

    @NonNull
    public final FrameLayout adLayout;
    @NonNull
    public final ConstraintLayout clAboutMe;
    @NonNull
    public final ConstraintLayout clContentView;
    @NonNull
    public final ConstraintLayout clGender;
    @NonNull
    public final ConstraintLayout clHi;
    @NonNull
    public final ConstraintLayout clIWant;
    @NonNull
    public final ConstraintLayout clVip;
    /**
     * A plain LinearLayout, kept separate from the RtlViewPager field below.
     */
    @NonNull
    public final LinearLayout dotContainer;
    /**
     * Typed as plain View, so the subclass may pass any kind of view here; viewLine below works
     * the same way.
     */
    @NonNull
    public final View guideLine;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgCountry;
    @NonNull
    public final ImageView imgGender;
    @NonNull
    public final ImageView imgGift;
    @NonNull
    public final ImageView imgHi;
    @NonNull
    public final ImageView imgLike;
    @NonNull
    public final ImageView imgSetting;
    /**
     * A plain ImageView; the SVGA player view is the separate svgVoice field.
     */
    @NonNull
    public final ImageView imgSvgVoice;
    @NonNull
    public final ImageView imgVideo;
    @NonNull
    public final ImageView imgVip;
    @NonNull
    public final ImageView imgVoice;
    @NonNull
    public final TextView likeCount;
    @NonNull
    public final LinearLayout llBottomTable;
    @NonNull
    public final ConstraintLayout llVoice;
    /**
     * The RecyclerView and the RelativeLayout in recyclerLayout are passed in as two independent
     * arguments.
     */
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RelativeLayout recyclerLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SVGAImageView svgVoice;
    @NonNull
    public final TextView tvAboutMe;
    @NonNull
    public final TextView tvAboutMeTitle;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvIWant;
    @NonNull
    public final TextView tvIWantTitle;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvVip;
    @NonNull
    public final TextView tvVoiceTime;
    @NonNull
    public final View viewLine;
    /**
     * An RtlViewPager from the rtlviewpager library, not the support ViewPager.
     */
    @NonNull
    public final RtlViewPager viewPager;

    /**
     * Parameters arrive in the same alphabetical-by-name order as the fields. Many share a type:
     * eleven ImageViews, ten TextViews and seven ConstraintLayouts. Swapping two same-typed
     * arguments in a subclass still compiles but wires the wrong view to a field. When adding or
     * removing a view, check this order against the subclass call.
     */
    protected ActivityDetailsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout adLayout
            , ConstraintLayout clAboutMe
            , ConstraintLayout clContentView
            , ConstraintLayout clGender
            , ConstraintLayout clHi
            , ConstraintLayout clIWant
            , ConstraintLayout clVip
            , LinearLayout dotContainer
            , View guideLine
            , ImageView imgBack
            , ImageView imgCountry
            , ImageView imgGender
            , ImageView imgGift
            , ImageView imgHi
            , ImageView imgLike
            , ImageView imgSetting
            , ImageView imgSvgVoice
            , ImageView imgVideo
            , ImageView imgVip
            , ImageView imgVoice
            , TextView likeCount
            , LinearLayout llBottomTable
            , ConstraintLayout llVoice
            , RecyclerView recycler
            , RelativeLayout recyclerLayout
            , NestedScrollView scrollView
            , SVGAImageView svgVoice
            , TextView tvAboutMe
            , TextView tvAboutMeTitle
            , TextView tvAge
            , TextView tvIWant
            , TextView tvIWantTitle
            , TextView tvLocation
            , TextView tvName
            , TextView tvVip
            , TextView tvVoiceTime
            , View viewLine
            , RtlViewPager viewPager) {
        // localFieldCount is passed through unchanged. It sizes the superclass's table of observed
        // local fields, so it must match what the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.adLayout = adLayout;
        this.clAboutMe = clAboutMe;
        this.clContentView = clContentView;
        this.clGender = clGender;
        this.clHi = clHi;
        this.clIWant = clIWant;
        this.clVip = clVip;
        this.dotContainer = dotContainer;
        this.guideLine = guideLine;
        this.imgBack = imgBack;
        this.imgCountry = imgCountry;
        this.imgGender = imgGender;
        this.imgGift = imgGift;
        this.imgHi = imgHi;
        this.imgLike = imgLike;
        this.imgSetting = imgSetting;
        this.imgSvgVoice = imgSvgVoice;
        this.imgVideo = imgVideo;
        this.imgVip = imgVip;
        this.imgVoice = imgVoice;
        this.likeCount = likeCount;
        this.llBottomTable = llBottomTable;
        this.llVoice = llVoice;
        this.recycler = recycler;
        this.recyclerLayout = recyclerLayout;
        this.scrollView = scrollView;
        this.svgVoice = svgVoice;
        this.tvAboutMe = tvAboutMe;
        this.tvAboutMeTitle = tvAboutMeTitle;
        this.tvAge = tvAge;
        this.tvIWant = tvIWant;
        this.tvIWantTitle = tvIWantTitle;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvVip = tvVip;
        this.tvVoiceTime = tvVoiceTime;
        this.viewLine = viewLine;
        this.viewPager = viewPager;
    }
}
