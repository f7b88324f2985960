/*
 * Turns a layout resource id and an inflated root view into the generated binding object for that
 * layout. A static table first maps each known resource id to a small index from 1 to 102.
 * getDataBinder looks the id up in that table, requires the root view to carry a tag, and switches
 * on the index. Each case compares the tag with the one string its layout accepts and then
 * constructs the binding. Ids missing from the table give null, and every call to the multi-view
 * overload gives null. The table is written only in the static initializer and is only read
 * afterwards, and collectDependencies supplies the library's own mapper as the single dependency.
 */
package com.zalnotix.live;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.databinding.SimpleViewBindingImpl;
import com.zalnotix.live.databinding.AnchorPlazaFragmentBinding;
import com.zalnotix.live.databinding.BalanceBinding;
import com.zalnotix.live.databinding.BannerHomeFullBinding;
import com.zalnotix.live.databinding.BeforeAfterBinding;
import com.zalnotix.live.databinding.BoostPageBinding;
import com.zalnotix.live.databinding.BoostRefreshBinding;
import com.zalnotix.live.databinding.RoomRankBindingImpl;
import com.zalnotix.live.databinding.TabViewPagerBindingImpl;
import com.zalnotix.live.databinding.CoinActivityHeadBinding;
import com.zalnotix.live.databinding.CoinDateActivityBinding;
import com.zalnotix.live.databinding.CoinListItemBinding;
import com.zalnotix.live.databinding.CustemeDialogBinding;
import com.zalnotix.live.databinding.DialogGiftBinding;
import com.zalnotix.live.databinding.GetCoinActivityBindingImpl;
import com.zalnotix.live.databinding.MultiStateListBindingImpl;
import com.zalnotix.live.databinding.ConversationListBindingImpl;
import com.zalnotix.live.databinding.CleanDialogBindingImpl;
import com.zalnotix.live.databinding.GiftDialogBindingImpl;
import com.zalnotix.live.databinding.RefreshListBindingImpl;
import com.zalnotix.live.databinding.IncludeHomeDefaultBinding;
import com.zalnotix.live.databinding.IncludeImRecommendBindingImpl;
import com.zalnotix.live.databinding.IncludeVideoCallingBinding;
import com.zalnotix.live.databinding.IncludeVideoConnectedBinding;
import com.zalnotix.live.databinding.IncludeVideoPassiveCallingBinding;
import com.zalnotix.live.databinding.IncludeVoiceConnectedBinding;
import com.zalnotix.live.databinding.IncludeVoiceCallingBinding;
import com.zalnotix.live.databinding.IncludeVoicePassiveCallingBinding;
import com.zalnotix.live.databinding.InputFormBinding;
import com.zalnotix.live.databinding.ItemDetailsTagBinding;
import com.zalnotix.live.databinding.ItemDetailsTagLinearBinding;
import com.zalnotix.live.databinding.ItemDetailsTagsBinding;
import com.zalnotix.live.databinding.ItemFollowBinding;
import com.zalnotix.live.databinding.ItemImRecommendBinding;
import com.zalnotix.live.databinding.ItemLikeHeaderBinding;
import com.zalnotix.live.databinding.ItemSeeHeaderBinding;
import com.zalnotix.live.databinding.ActivityAudioCallBinding;
import com.zalnotix.live.databinding.ActivityCallBinding;
import com.zalnotix.live.databinding.ActivityDetailsBinding;
import com.zalnotix.live.databinding.ActivityDetailsPhotosBinding;
import com.zalnotix.live.databinding.ActivityFollowMeBinding;
import com.zalnotix.live.databinding.ActivityHomeBinding;
import com.zalnotix.live.databinding.ActivityLocationBindingImpl;
import com.zalnotix.live.databinding.ActivityMainBinding;
import com.zalnotix.live.databinding.ActivityMultipleChoiceBinding;
import com.zalnotix.live.databinding.ActivityReportDetailsBinding;
import com.zalnotix.live.databinding.ActivitySeeMeBinding;
import com.zalnotix.live.databinding.VideoStartBindingImpl;
import com.zalnotix.live.databinding.PolicyBindingImpl;
import com.zalnotix.live.databinding.ProfileBindingImpl;
import com.zalnotix.live.databinding.SettingsBindingImpl;
import com.zalnotix.live.databinding.PaymentDialogBinding;
import com.zalnotix.live.databinding.UpdateBindingImpl;
import com.zalnotix.live.databinding.ConfirmDialogBindingImpl;
import com.zalnotix.live.databinding.PullBlackMenuBinding;
import com.zalnotix.live.databinding.ProfileCardBinding;
import com.zalnotix.live.databinding.TabsBindingImpl;
import com.zalnotix.live.databinding.RecyclerBinding;
import com.zalnotix.live.databinding.RefreshRecyclerBinding;
import com.zalnotix.live.databinding.RefreshRecyclerListBinding;
import com.zalnotix.live.databinding.RefreshRecyclerPageBinding;
import com.zalnotix.live.databinding.RegisterBirthdayActivityBinding;
import com.zalnotix.live.databinding.RegisterGenderActivityBinding;
import com.zalnotix.live.databinding.ReportDialogBinding;
import com.zalnotix.live.databinding.SimpleBinding;
import com.zalnotix.live.databinding.TabPagerBinding;
import com.zalnotix.live.databinding.TabViewPagerBinding;
import com.zalnotix.live.databinding.UserProfileBinding;
import com.zalnotix.live.databinding.NameEditBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Each lookup costs one SparseIntArray read plus at most one string comparison, because the index
 * selects the single case to test. The class keeps no instance state, since its only field is
 * static, so every instance gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the local indices used by getDataBinder.
  private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(102);

  static {
        // Indices run from 1 to 102, one per layout, in alphabetical order of the layout names
        // (101 and 102 were added after the rest).
        // The capacity of 102 passed to layoutIds matches this count, so the array does not have
        // to grow while this block runs. Adding a layout needs a new unused index here and a
        // matching case in getDataBinder. If an index is reused, the later put for the same
        // resource id replaces the earlier one. If two layouts share an index, they reach the same
        // case, and the tag check there rejects one of them.
        layoutIds.put(com.zalnotix.live.R.layout.activity_audio_call, 1);
        // activity_boost and activity_boost_cancel have separate indices even though cases 2 and 3
        // both construct SimpleViewBindingImpl. Each layout still needs its own index because each
        // case checks its own tag string.
        layoutIds.put(com.zalnotix.live.R.layout.activity_boost, 2);
        layoutIds.put(com.zalnotix.live.R.layout.activity_boost_cancel, 3);
        layoutIds.put(com.zalnotix.live.R.layout.activity_call, 4);
        layoutIds.put(com.zalnotix.live.R.layout.activity_details, 5);
        layoutIds.put(com.zalnotix.live.R.layout.activity_details_photos, 6);
        layoutIds.put(com.zalnotix.live.R.layout.activity_follow_me, 7);
        layoutIds.put(com.zalnotix.live.R.layout.activity_home, 8);
        layoutIds.put(com.zalnotix.live.R.layout.activity_location, 9);
        layoutIds.put(com.zalnotix.live.R.layout.activity_main, 10);
        layoutIds.put(com.zalnotix.live.R.layout.activity_multiple_choice, 11);
        layoutIds.put(com.zalnotix.live.R.layout.activity_report_details, 12);
        layoutIds.put(com.zalnotix.live.R.layout.activity_see_me, 13);
        // activity_webview and ads_reward_dialog, at 14 and 15, are two of many unrelated layouts
        // whose cases all build the same SimpleViewBindingImpl class. Only the tag text tells them
        // apart.
        layoutIds.put(com.zalnotix.live.R.layout.activity_webview, 14);
        layoutIds.put(com.zalnotix.live.R.layout.ads_reward_dialog, 15);
        layoutIds.put(com.zalnotix.live.R.layout.anchor_plaza_fragment, 16);
        layoutIds.put(com.zalnotix.live.R.layout.banner_home_full, 17);
        // charmers_daily_fragment (18) and charmers_weekly_fragment (20) both lead to
        // RoomRankBindingImpl, while charmers_rank_fragment between them at 19 leads to
        // TabViewPagerBindingImpl. The heros_ entries at 56 to 58 repeat the same split.
        layoutIds.put(com.zalnotix.live.R.layout.charmers_daily_fragment, 18);
        layoutIds.put(com.zalnotix.live.R.layout.charmers_rank_fragment, 19);
        layoutIds.put(com.zalnotix.live.R.layout.charmers_weekly_fragment, 20);
        layoutIds.put(com.zalnotix.live.R.layout.coin_activity_head, 21);
        layoutIds.put(com.zalnotix.live.R.layout.coin_date_activity, 22);
        layoutIds.put(com.zalnotix.live.R.layout.coin_list_item, 23);
        layoutIds.put(com.zalnotix.live.R.layout.custeme_dialog, 24);
        layoutIds.put(com.zalnotix.live.R.layout.dialog_common, 25);
        layoutIds.put(com.zalnotix.live.R.layout.dialog_common_loading, 26);
        layoutIds.put(com.zalnotix.live.R.layout.dialog_country, 27);
        // dialog_gift at 28 and im_gift_dialog at 62 look alike but reach different binding
        // classes, DialogGiftBinding and GiftDialogBindingImpl. A change to one does not touch the
        // other.
        layoutIds.put(com.zalnotix.live.R.layout.dialog_gift, 28);
        layoutIds.put(com.zalnotix.live.R.layout.dialog_gift_animation, 29);
        layoutIds.put(com.zalnotix.live.R.layout.dialog_pay, 30);
        layoutIds.put(com.zalnotix.live.R.layout.dialog_report, 31);
        layoutIds.put(com.zalnotix.live.R.layout.dialog_report_select, 32);
        layoutIds.put(com.zalnotix.live.R.layout.dialog_subscription, 33);
        layoutIds.put(com.zalnotix.live.R.layout.editext_activity, 34);
        layoutIds.put(com.zalnotix.live.R.layout.first_name_activity, 35);
        layoutIds.put(com.zalnotix.live.R.layout.fragment_boost_compare, 36);
        layoutIds.put(com.zalnotix.live.R.layout.fragment_boost_example, 37);
        layoutIds.put(com.zalnotix.live.R.layout.fragment_boost_im, 38);
        // The binding class a layout gets is fixed only by the case body for its index, not by the
        // layout's name. For example, fragment_home at 39 gets BoostPageBinding, and
        // fragment_location at 40 gets BoostRefreshBinding.
        layoutIds.put(com.zalnotix.live.R.layout.fragment_home, 39);
        layoutIds.put(com.zalnotix.live.R.layout.fragment_location, 40);
        layoutIds.put(com.zalnotix.live.R.layout.fragment_me, 41);
        layoutIds.put(com.zalnotix.live.R.layout.fragment_message, 42);
        layoutIds.put(com.zalnotix.live.R.layout.fragment_pay, 43);
        // The four fragment_square entries at 44 to 47 each reach a different class in the switch.
        // TabViewPagerBinding used here is a separate imported class from TabViewPagerBindingImpl
        // used for 19 and 57.
        layoutIds.put(com.zalnotix.live.R.layout.fragment_square, 44);
        layoutIds.put(com.zalnotix.live.R.layout.fragment_square_no_vip, 45);
        layoutIds.put(com.zalnotix.live.R.layout.fragment_square_online, 46);
        layoutIds.put(com.zalnotix.live.R.layout.fragment_square_vip, 47);
        layoutIds.put(com.zalnotix.live.R.layout.fragment_subscription, 48);
        layoutIds.put(com.zalnotix.live.R.layout.get_coin_activity, 49);
        layoutIds.put(com.zalnotix.live.R.layout.get_coin_list_item, 50);
        layoutIds.put(com.zalnotix.live.R.layout.guide_view, 51);
        layoutIds.put(com.zalnotix.live.R.layout.header_like, 52);
        layoutIds.put(com.zalnotix.live.R.layout.header_nation, 53);
        layoutIds.put(com.zalnotix.live.R.layout.header_nation_item, 54);
        layoutIds.put(com.zalnotix.live.R.layout.header_see_me, 55);
        // The resource name is used exactly as spelled. The tag literal in case 56 carries the
        // same spelling, because the comparison there is exact and character for character.
        layoutIds.put(com.zalnotix.live.R.layout.heros_daily_framgment, 56);
        layoutIds.put(com.zalnotix.live.R.layout.heros_rank_fragment, 57);
        layoutIds.put(com.zalnotix.live.R.layout.heros_weekly_fragment, 58);
        layoutIds.put(com.zalnotix.live.R.layout.hot_anchor_plaza_layout, 59);
        layoutIds.put(com.zalnotix.live.R.layout.im_conv_list_fragment, 60);
        layoutIds.put(com.zalnotix.live.R.layout.im_dialog_conv_menu, 61);
        layoutIds.put(com.zalnotix.live.R.layout.im_gift_dialog, 62);
        layoutIds.put(com.zalnotix.live.R.layout.im_like_list_fragment, 63);
        layoutIds.put(com.zalnotix.live.R.layout.include_full_default, 64);
        layoutIds.put(com.zalnotix.live.R.layout.include_home_default, 65);
        // include_im_recommend at 66 and item_im_recommend at 82 are separate layouts with
        // separate binding classes, IncludeImRecommendBindingImpl and ItemImRecommendBinding.
        layoutIds.put(com.zalnotix.live.R.layout.include_im_recommend, 66);
        layoutIds.put(com.zalnotix.live.R.layout.include_video_calling, 67);
        layoutIds.put(com.zalnotix.live.R.layout.include_video_connected, 68);
        layoutIds.put(com.zalnotix.live.R.layout.include_video_passive_calling, 69);
        // Only include_voice_connected sits in this run at 70. Its calling and passive-calling
        // counterparts use indices 101 and 102, so the include_video_ and include_voice_ groups
        // are not numbered in parallel.
        layoutIds.put(com.zalnotix.live.R.layout.include_voice_connected, 70);
        layoutIds.put(com.zalnotix.live.R.layout.item_anchor_plaza_layout, 71);
        layoutIds.put(com.zalnotix.live.R.layout.item_country, 72);
        layoutIds.put(com.zalnotix.live.R.layout.item_details_tag, 73);
        layoutIds.put(com.zalnotix.live.R.layout.item_details_tag_linear, 74);
        layoutIds.put(com.zalnotix.live.R.layout.item_details_tags, 75);
        layoutIds.put(com.zalnotix.live.R.layout.item_dialog_pay, 76);
        layoutIds.put(com.zalnotix.live.R.layout.item_dialog_subscription, 77);
        layoutIds.put(com.zalnotix.live.R.layout.item_dialog_subscription_pay, 78);
        layoutIds.put(com.zalnotix.live.R.layout.item_follow, 79);
        layoutIds.put(com.zalnotix.live.R.layout.item_home_default, 80);
        layoutIds.put(com.zalnotix.live.R.layout.item_home_full, 81);
        layoutIds.put(com.zalnotix.live.R.layout.item_im_recommend, 82);
        layoutIds.put(com.zalnotix.live.R.layout.item_like_header, 83);
        layoutIds.put(com.zalnotix.live.R.layout.item_location, 84);
        layoutIds.put(com.zalnotix.live.R.layout.item_see_header, 85);
        layoutIds.put(com.zalnotix.live.R.layout.item_square, 86);
        layoutIds.put(com.zalnotix.live.R.layout.login_activity, 87);
        layoutIds.put(com.zalnotix.live.R.layout.main_account_common_terms, 88);
        layoutIds.put(com.zalnotix.live.R.layout.me_editor_activity, 89);
        layoutIds.put(com.zalnotix.live.R.layout.message_off_activity, 90);
        layoutIds.put(com.zalnotix.live.R.layout.photos_activity, 91);
        layoutIds.put(com.zalnotix.live.R.layout.photos_del_dialog, 92);
        layoutIds.put(com.zalnotix.live.R.layout.rank_activity, 93);
        layoutIds.put(com.zalnotix.live.R.layout.rank_heard, 94);
        layoutIds.put(com.zalnotix.live.R.layout.rank_list_item, 95);
        layoutIds.put(com.zalnotix.live.R.layout.rate_home_dialog, 96);
        // The resource name is used as spelled, and case 97 compares against a tag with the same
        // spelling. If the resource and the literal drifted apart, every view of this layout would
        // be rejected.
        layoutIds.put(com.zalnotix.live.R.layout.register_birthday_activiy, 97);
        layoutIds.put(com.zalnotix.live.R.layout.register_gender_activity, 98);
        layoutIds.put(com.zalnotix.live.R.layout.setting_activity, 99);
        layoutIds.put(com.zalnotix.live.R.layout.web_view_manager, 100);
        // SparseIntArray is keyed by resource id, so the order of these put calls has no effect on
        // lookups. What matters is that 101 and 102 belong to no other entry and each has a case
        // in the switch.
        layoutIds.put(com.zalnotix.live.R.layout.include_voice_calling, 101);
        // After this last put the table holds 102 entries. Android resource ids for different
        // layouts are distinct, so no put overwrites another.
        layoutIds.put(com.zalnotix.live.R.layout.include_voice_passive_calling, 102);
  }

  /**
   * Returns the binding for a single root view, or null when layoutId is absent from the table.
   * For an id that is present, every written case either returns a new binding or throws, so a
   * null result means the id was not found here.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, and every stored index is at least
    // 1, so 0 means the id is not one of these layouts. For example, R.layout.activity_call gives
    // 4, while an id the table lacks gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // The tag is read only inside this branch. An unknown id therefore returns null even for a
    // view that has no tag, and such a call never throws.
    if(localizedLayoutId > 0) {
      // The tag is read once and then reused, both for the null check below and for the comparison
      // in whichever case runs.
      final Object tag = view.getTag();
      // A null tag fails here, before the switch, with a RuntimeException that names no layout. A
      // tag that is present but wrong instead gets the layout-specific IllegalArgumentException
      // inside its case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case body ends in a return or a throw, so control never falls into the next case.
      // The switch has no default, so an index with a put but no case leaves the switch and
      // reaches the final return null.
      switch(localizedLayoutId) {
        case  1:{
          // The literal comes first, so the check works for any tag object. A tag that is not a
          // String, or a String naming another layout, is simply unequal and leads to the throw.
          // For example, a view tagged "layout/activity_call_0" that arrives here with index 1 is
          // rejected.
          if ("layout/activity_audio_call_0".equals(tag)) {
            // The binding is built only from the component and view passed in. This method adds no
            // other arguments and keeps no reference to the result.
            return new ActivityAudioCallBinding(component, view);
          }
          // String concatenation converts the received tag to text, so the message shows exactly
          // what the view carried. That helps tell a mislabelled view apart from a wrong layout
          // id.
          throw new IllegalArgumentException("The tag for activity_audio_call is invalid. Received: " + tag);
        }
        case  2:{
          if ("layout/activity_boost_0".equals(tag)) {
            // SimpleViewBindingImpl is returned for many layouts in this switch, and the mapper
            // does not record which layout produced it. A caller that needs that information must
            // keep the layout id itself.
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_boost is invalid. Received: " + tag);
        }
        case  3:{
          if ("layout/activity_boost_cancel_0".equals(tag)) {
            // Case 3 returns the same class as case 2 and differs only in the accepted tag string.
            // The two layouts therefore cannot be swapped, even though they yield the same type.
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_boost_cancel is invalid. Received: " + tag);
        }
        case  4:{
          if ("layout/activity_call_0".equals(tag)) {
            return new ActivityCallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_call is invalid. Received: " + tag);
        }
        case  5:{
          if ("layout/activity_details_0".equals(tag)) {
            return new ActivityDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
        }
        case  6:{
          if ("layout/activity_details_photos_0".equals(tag)) {
            return new ActivityDetailsPhotosBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_details_photos is invalid. Received: " + tag);
        }
        case  7:{
          if ("layout/activity_follow_me_0".equals(tag)) {
            return new ActivityFollowMeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_follow_me is invalid. Received: " + tag);
        }
        case  8:{
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  9:{
          if ("layout/activity_location_0".equals(tag)) {
            return new ActivityLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_location is invalid. Received: " + tag);
        }
        case  10:{
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  11:{
          if ("layout/activity_multiple_choice_0".equals(tag)) {
            return new ActivityMultipleChoiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multiple_choice is invalid. Received: " + tag);
        }
        case  12:{
          if ("layout/activity_report_details_0".equals(tag)) {
            return new ActivityReportDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_details is invalid. Received: " + tag);
        }
        case  13:{
          if ("layout/activity_see_me_0".equals(tag)) {
            return new ActivitySeeMeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_see_me is invalid. Received: " + tag);
        }
        case  14:{
          if ("layout/activity_webview_0".equals(tag)) {
            // activity_webview shares SimpleViewBindingImpl with the other generic layouts, but
            // the tag must still name activity_webview exactly.
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  15:{
          if ("layout/ads_reward_dialog_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ads_reward_dialog is invalid. Received: " + tag);
        }
        case  16:{
          if ("layout/anchor_plaza_fragment_0".equals(tag)) {
            return new AnchorPlazaFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anchor_plaza_fragment is invalid. Received: " + tag);
        }
        case  17:{
          if ("layout/banner_home_full_0".equals(tag)) {
            return new BannerHomeFullBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_home_full is invalid. Received: " + tag);
        }
        case  18:{
          if ("layout/charmers_daily_fragment_0".equals(tag)) {
            // Cases 18, 20, 56 and 58 all construct RoomRankBindingImpl, each behind its own tag,
            // so four layouts yield bindings of one type.
            return new RoomRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for charmers_daily_fragment is invalid. Received: " + tag);
        }
        case  19:{
          if ("layout/charmers_rank_fragment_0".equals(tag)) {
            // Cases 19 and 57 both return TabViewPagerBindingImpl. Case 44 returns
            // TabViewPagerBinding, a different class, so code casting the result must choose the
            // class that matches the layout.
            return new TabViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for charmers_rank_fragment is invalid. Received: " + tag);
        }
        case  20:{
          if ("layout/charmers_weekly_fragment_0".equals(tag)) {
            return new RoomRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for charmers_weekly_fragment is invalid. Received: " + tag);
        }
        case  21:{
          if ("layout/coin_activity_head_0".equals(tag)) {
            return new CoinActivityHeadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for coin_activity_head is invalid. Received: " + tag);
        }
        case  22:{
          if ("layout/coin_date_activity_0".equals(tag)) {
            return new CoinDateActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for coin_date_activity is invalid. Received: " + tag);
        }
        case  23:{
          if ("layout/coin_list_item_0".equals(tag)) {
            return new CoinListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for coin_list_item is invalid. Received: " + tag);
        }
        case  24:{
          if ("layout/custeme_dialog_0".equals(tag)) {
            return new CustemeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custeme_dialog is invalid. Received: " + tag);
        }
        case  25:{
          if ("layout/dialog_common_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  26:{
          if ("layout/dialog_common_loading_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_loading is invalid. Received: " + tag);
        }
        case  27:{
          if ("layout/dialog_country_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_country is invalid. Received: " + tag);
        }
        case  28:{
          if ("layout/dialog_gift_0".equals(tag)) {
            // dialog_gift is served by DialogGiftBinding here, while im_gift_dialog in case 62 is
            // served by GiftDialogBindingImpl.
            return new DialogGiftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift is invalid. Received: " + tag);
        }
        case  29:{
          if ("layout/dialog_gift_animation_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift_animation is invalid. Received: " + tag);
        }
        case  30:{
          if ("layout/dialog_pay_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay is invalid. Received: " + tag);
        }
        case  31:{
          if ("layout/dialog_report_0".equals(tag)) {
            // dialog_report is served by PullBlackMenuBinding, and dialog_report_select below is
            // served by ReportDialogBinding. These pairings come from the case bodies alone, not
            // from matching names.
            return new PullBlackMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_report is invalid. Received: " + tag);
        }
        case  32:{
          if ("layout/dialog_report_select_0".equals(tag)) {
            return new ReportDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_report_select is invalid. Received: " + tag);
        }
        case  33:{
          if ("layout/dialog_subscription_0".equals(tag)) {
            // dialog_subscription yields PaymentDialogBinding, so callers inflating this layout
            // should expect that class.
            return new PaymentDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscription is invalid. Received: " + tag);
        }
        case  34:{
          if ("layout/editext_activity_0".equals(tag)) {
            // editext_activity yields InputFormBinding, and first_name_activity in the next case
            // yields NameEditBinding.
            return new InputFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for editext_activity is invalid. Received: " + tag);
        }
        case  35:{
          if ("layout/first_name_activity_0".equals(tag)) {
            return new NameEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for first_name_activity is invalid. Received: " + tag);
        }
        case  36:{
          if ("layout/fragment_boost_compare_0".equals(tag)) {
            // fragment_boost_compare yields BeforeAfterBinding, fragment_boost_example yields
            // ProfileCardBinding, and fragment_boost_im yields SimpleBinding. SimpleBinding is a
            // different class from SimpleViewBindingImpl.
            return new BeforeAfterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_boost_compare is invalid. Received: " + tag);
        }
        case  37:{
          if ("layout/fragment_boost_example_0".equals(tag)) {
            return new ProfileCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_boost_example is invalid. Received: " + tag);
        }
        case  38:{
          if ("layout/fragment_boost_im_0".equals(tag)) {
            return new SimpleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_boost_im is invalid. Received: " + tag);
        }
        case  39:{
          if ("layout/fragment_home_0".equals(tag)) {
            // fragment_home yields BoostPageBinding, so code that casts the result must use that
            // class rather than one inferred from the layout name.
            return new BoostPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  40:{
          if ("layout/fragment_location_0".equals(tag)) {
            return new BoostRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
        }
        case  41:{
          if ("layout/fragment_me_0".equals(tag)) {
            // fragment_me yields UserProfileBinding, fragment_message yields TabPagerBinding, and
            // fragment_pay yields RecyclerBinding.
            return new UserProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  42:{
          if ("layout/fragment_message_0".equals(tag)) {
            return new TabPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  43:{
          if ("layout/fragment_pay_0".equals(tag)) {
            return new RecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pay is invalid. Received: " + tag);
        }
        case  44:{
          if ("layout/fragment_square_0".equals(tag)) {
            return new TabViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_square is invalid. Received: " + tag);
        }
        case  45:{
          if ("layout/fragment_square_no_vip_0".equals(tag)) {
            // The three fragment_square variants each get their own class: RefreshRecyclerBinding
            // here, RefreshRecyclerPageBinding for the online variant, and
            // RefreshRecyclerListBinding for the vip variant.
            return new RefreshRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_square_no_vip is invalid. Received: " + tag);
        }
        case  46:{
          if ("layout/fragment_square_online_0".equals(tag)) {
            return new RefreshRecyclerPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_square_online is invalid. Received: " + tag);
        }
        case  47:{
          if ("layout/fragment_square_vip_0".equals(tag)) {
            return new RefreshRecyclerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_square_vip is invalid. Received: " + tag);
        }
        case  48:{
          if ("layout/fragment_subscription_0".equals(tag)) {
            // fragment_subscription yields BalanceBinding.
            return new BalanceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        case  49:{
          if ("layout/get_coin_activity_0".equals(tag)) {
            // get_coin_activity yields GetCoinActivityBindingImpl, while get_coin_list_item in the
            // next case falls back to SimpleViewBindingImpl.
            return new GetCoinActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for get_coin_activity is invalid. Received: " + tag);
        }
        case  50:{
          if ("layout/get_coin_list_item_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for get_coin_list_item is invalid. Received: " + tag);
        }
        case  51:{
          if ("layout/guide_view_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_view is invalid. Received: " + tag);
        }
        case  52:{
          if ("layout/header_like_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_like is invalid. Received: " + tag);
        }
        case  53:{
          if ("layout/header_nation_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_nation is invalid. Received: " + tag);
        }
        case  54:{
          if ("layout/header_nation_item_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_nation_item is invalid. Received: " + tag);
        }
        case  55:{
          if ("layout/header_see_me_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_see_me is invalid. Received: " + tag);
        }
        case  56:{
          if ("layout/heros_daily_framgment_0".equals(tag)) {
            // The literal keeps the resource's own spelling. Since the comparison is exact, a tag
            // generated from this layout matches only if both spellings agree.
            return new RoomRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for heros_daily_framgment is invalid. Received: " + tag);
        }
        case  57:{
          if ("layout/heros_rank_fragment_0".equals(tag)) {
            return new TabViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for heros_rank_fragment is invalid. Received: " + tag);
        }
        case  58:{
          if ("layout/heros_weekly_fragment_0".equals(tag)) {
            return new RoomRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for heros_weekly_fragment is invalid. Received: " + tag);
        }
        case  59:{
          if ("layout/hot_anchor_plaza_layout_0".equals(tag)) {
            // hot_anchor_plaza_layout yields MultiStateListBindingImpl. The related
            // anchor_plaza_fragment (case 16) and item_anchor_plaza_layout (case 71) get
            // AnchorPlazaFragmentBinding and SimpleViewBindingImpl.
            return new MultiStateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hot_anchor_plaza_layout is invalid. Received: " + tag);
        }
        case  60:{
          if ("layout/im_conv_list_fragment_0".equals(tag)) {
            // The im_ layouts in cases 60 to 63 get four different classes:
            // ConversationListBindingImpl, CleanDialogBindingImpl, GiftDialogBindingImpl and
            // RefreshListBindingImpl.
            return new ConversationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_conv_list_fragment is invalid. Received: " + tag);
        }
        case  61:{
          if ("layout/im_dialog_conv_menu_0".equals(tag)) {
            return new CleanDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_dialog_conv_menu is invalid. Received: " + tag);
        }
        case  62:{
          if ("layout/im_gift_dialog_0".equals(tag)) {
            return new GiftDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_gift_dialog is invalid. Received: " + tag);
        }
        case  63:{
          if ("layout/im_like_list_fragment_0".equals(tag)) {
            return new RefreshListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_like_list_fragment is invalid. Received: " + tag);
        }
        case  64:{
          if ("layout/include_full_default_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_full_default is invalid. Received: " + tag);
        }
        case  65:{
          if ("layout/include_home_default_0".equals(tag)) {
            // include_home_default has its own class, but include_full_default in case 64 gets
            // SimpleViewBindingImpl.
            return new IncludeHomeDefaultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_home_default is invalid. Received: " + tag);
        }
        case  66:{
          if ("layout/include_im_recommend_0".equals(tag)) {
            return new IncludeImRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_im_recommend is invalid. Received: " + tag);
        }
        case  67:{
          if ("layout/include_video_calling_0".equals(tag)) {
            // The include_video_ layouts in cases 67 to 69 each have a dedicated class. The
            // matching voice layouts are handled in cases 70, 101 and 102.
            return new IncludeVideoCallingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_video_calling is invalid. Received: " + tag);
        }
        case  68:{
          if ("layout/include_video_connected_0".equals(tag)) {
            return new IncludeVideoConnectedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_video_connected is invalid. Received: " + tag);
        }
        case  69:{
          if ("layout/include_video_passive_calling_0".equals(tag)) {
            return new IncludeVideoPassiveCallingBinding(component, view);
          }
          // This throw, like those in cases 78, 88, 97 and 102, is only split across two lines.
          // Its message is built the same way as in the other cases.
          throw new IllegalArgumentException("The tag for include_video_passive_calling is invalid. Received: "
                  + tag);
        }
        case  70:{
          if ("layout/include_voice_connected_0".equals(tag)) {
            return new IncludeVoiceConnectedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_voice_connected is invalid. Received: " + tag);
        }
        case  71:{
          if ("layout/item_anchor_plaza_layout_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_anchor_plaza_layout is invalid. Received: " + tag);
        }
        case  72:{
          if ("layout/item_country_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
        }
        case  73:{
          if ("layout/item_details_tag_0".equals(tag)) {
            return new ItemDetailsTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_details_tag is invalid. Received: " + tag);
        }
        case  74:{
          if ("layout/item_details_tag_linear_0".equals(tag)) {
            return new ItemDetailsTagLinearBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_details_tag_linear is invalid. Received: " + tag);
        }
        case  75:{
          if ("layout/item_details_tags_0".equals(tag)) {
            return new ItemDetailsTagsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_details_tags is invalid. Received: " + tag);
        }
        case  76:{
          if ("layout/item_dialog_pay_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_pay is invalid. Received: " + tag);
        }
        case  77:{
          if ("layout/item_dialog_subscription_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_subscription is invalid. Received: " + tag);
        }
        case  78:{
          if ("layout/item_dialog_subscription_pay_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_subscription_pay is invalid. Received: "
                  + tag);
        }
        case  79:{
          if ("layout/item_follow_0".equals(tag)) {
            return new ItemFollowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_follow is invalid. Received: " + tag);
        }
        case  80:{
          if ("layout/item_home_default_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_default is invalid. Received: " + tag);
        }
        case  81:{
          if ("layout/item_home_full_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_full is invalid. Received: " + tag);
        }
        case  82:{
          if ("layout/item_im_recommend_0".equals(tag)) {
            return new ItemImRecommendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_im_recommend is invalid. Received: " + tag);
        }
        case  83:{
          if ("layout/item_like_header_0".equals(tag)) {
            return new ItemLikeHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_like_header is invalid. Received: " + tag);
        }
        case  84:{
          if ("layout/item_location_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_location is invalid. Received: " + tag);
        }
        case  85:{
          if ("layout/item_see_header_0".equals(tag)) {
            return new ItemSeeHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_see_header is invalid. Received: " + tag);
        }
        case  86:{
          if ("layout/item_square_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_square is invalid. Received: " + tag);
        }
        case  87:{
          if ("layout/login_activity_0".equals(tag)) {
            // login_activity yields VideoStartBindingImpl, and main_account_common_terms in the
            // next case yields PolicyBindingImpl.
            return new VideoStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  88:{
          if ("layout/main_account_common_terms_0".equals(tag)) {
            return new PolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_account_common_terms is invalid. Received: "
                  + tag);
        }
        case  89:{
          if ("layout/me_editor_activity_0".equals(tag)) {
            // me_editor_activity yields ProfileBindingImpl, and message_off_activity below yields
            // SettingsBindingImpl.
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_editor_activity is invalid. Received: " + tag);
        }
        case  90:{
          if ("layout/message_off_activity_0".equals(tag)) {
            return new SettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_off_activity is invalid. Received: " + tag);
        }
        case  91:{
          if ("layout/photos_activity_0".equals(tag)) {
            // photos_activity yields UpdateBindingImpl, photos_del_dialog yields
            // ConfirmDialogBindingImpl, and rank_activity yields TabsBindingImpl.
            return new UpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photos_activity is invalid. Received: " + tag);
        }
        case  92:{
          if ("layout/photos_del_dialog_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photos_del_dialog is invalid. Received: " + tag);
        }
        case  93:{
          if ("layout/rank_activity_0".equals(tag)) {
            return new TabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_activity is invalid. Received: " + tag);
        }
        case  94:{
          if ("layout/rank_heard_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_heard is invalid. Received: " + tag);
        }
        case  95:{
          if ("layout/rank_list_item_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_list_item is invalid. Received: " + tag);
        }
        case  96:{
          if ("layout/rate_home_dialog_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rate_home_dialog is invalid. Received: " + tag);
        }
        case  97:{
          if ("layout/register_birthday_activiy_0".equals(tag)) {
            // The tag literal keeps the resource's spelling, so a view inflated from this layout
            // passes only when its tag carries the same text.
            return new RegisterBirthdayActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for register_birthday_activiy is invalid. Received: "
                  + tag);
        }
        case  98:{
          if ("layout/register_gender_activity_0".equals(tag)) {
            return new RegisterGenderActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for register_gender_activity is invalid. Received: " + tag);
        }
        case  99:{
          if ("layout/setting_activity_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_activity is invalid. Received: " + tag);
        }
        case  100:{
          if ("layout/web_view_manager_0".equals(tag)) {
            return new SimpleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_view_manager is invalid. Received: " + tag);
        }
        case  101:{
          if ("layout/include_voice_calling_0".equals(tag)) {
            // Cases 101 and 102 sit at the end of the switch. A switch on an int picks its case by
            // value, so this position changes nothing.
            return new IncludeVoiceCallingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_voice_calling is invalid. Received: " + tag);
        }
        case  102:{
          if ("layout/include_voice_passive_calling_0".equals(tag)) {
            return new IncludeVoicePassiveCallingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_voice_passive_calling is invalid. Received: "
                  + tag);
        }
      }
    }
    // Reached when the id was not in the table. It is also reached when an index has a put but no
    // case, and in that situation the null-tag check has already run.
    return null;
  }

  /**
   * Overload for a binding that spans several root views, and it returns null in every case. An
   * empty or null array returns at once, an unknown id returns after the lookup, and a known id
   * returns after its first view's tag has been checked.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // Checking for null and zero length first ensures views[0] is never read from an array that
    // has no element.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table lookup as the single-view method, so 0 again means the id is not one of
    // these layouts.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected, and the remaining views are never read. A null
      // first element would throw NullPointerException here, but only when the id is found in the
      // table.
      final Object tag = views[0].getTag();
      // For a known id this is the only way the call can fail. The tag's text is never compared
      // here, so a wrong but non-null tag passes and the call still returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout of this module binds to multiple root views.
    return null;
  }

  /**
   * Returns the mappers this one depends on, which here is exactly one. A new list is built on
   * every call, so each caller receives its own list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because this class has the same simple name as the
    // enclosing class, so importing it would clash.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
