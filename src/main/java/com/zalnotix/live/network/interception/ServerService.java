/*
 * Declares the Retrofit calls the app makes to its main server, each returning an RxJava
 * Observable of an ApiResponse that wraps the typed payload. Every call carries a nonce and a
 * timestamp that its caller supplies. Most calls are form-encoded POSTs and paymentConfig is a GET
 * with query parameters: these are the two shapes SignatureInterceptor decodes, re-encodes and
 * signs. The three file uploads are multipart, so that interceptor leaves their parts alone and
 * signs them with an empty parameter map.
 */
package com.zalnotix.live.network.interception;

import com.cloud.im.http.model.IMGiftList;
import com.zalnotix.live.network.responses.AccountInfo;
import com.zalnotix.live.network.responses.ActiveUser;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.BoostInfo;
import com.zalnotix.live.network.responses.ChannelData;
import com.zalnotix.live.network.responses.CountryInfo;
import com.zalnotix.live.network.responses.FollowItem;
import com.zalnotix.live.network.responses.FollowMeItem;
import com.zalnotix.live.network.responses.HomeListData;
import com.zalnotix.live.network.responses.InBuyProduct;
import com.zalnotix.live.network.responses.LikeMeResponse;
import com.zalnotix.live.network.responses.NearbyItem;
import com.zalnotix.live.network.responses.PaypalOrder;
import com.zalnotix.live.network.responses.SquareItem;
import com.zalnotix.live.network.responses.SubscriptionProduct;
import com.zalnotix.live.network.responses.TranslateResult;
import com.zalnotix.live.network.responses.UserDetails;

import com.zalnotix.live.ui.adsgetcoin.bean.CoinOffer;
import com.zalnotix.live.ui.adsgetcoin.bean.CoinStatus;
import com.zalnotix.live.ui.adsgetcoin.bean.RewardResult;
import com.zalnotix.live.ui.anchorplaza.bean.HotAnchorItem;
import com.zalnotix.live.ui.me.bean.AppConfig;
import com.zalnotix.live.ui.me.bean.CoinStats;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.live.ui.me.bean.WalletBill;
import com.zalnotix.live.ui.rank.bean.RankResult;
import com.zalnotix.live.ui.register.bean.RegisterResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ServerService {

    /**
     * 国家列表
     */
    @FormUrlEncoded
    @POST("/api/v1/country/list")
    Observable<ApiResponse<ArrayList<CountryInfo>>> getCountryList(@Field("nonce") String nonce,
                                                             @Field("timestamp") long timestamp);

    /**
     * 打开App上报
     */
    @FormUrlEncoded
    @POST("api/v1/system/config/openApp")
    Observable<ApiResponse<String>> openApp(@Field("userId") long userId,
                                     @Field("nonce") String nonce,
                                     @Field("timestamp") long timestamp);

    /**
     * 金额列表
     */
    @FormUrlEncoded
    @POST("/api/v1/product/subscription/list")
    Observable<ApiResponse<ArrayList<SubscriptionProduct>>> getSubscriptionProduct(@Field("nonce") String nonce,
                                                                             @Field("timestamp") long timestamp,
                                                                             @Field("type") int type);

    /**
     * 金币列表
     */
    @FormUrlEncoded
    @POST("/api/v1/product/inBuy/list")
    Observable<ApiResponse<ArrayList<InBuyProduct>>> getInBuyProduct(@Field("nonce") String nonce,
                                                               @Field("timestamp") long timestamp,
                                                               @Field("type") int type);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("/api/v1/payment/android/createOrder")
    Observable<ApiResponse<Object>> createOrder(@Field("signtureData") String signtureData,
                                         @Field("signture") String signture,
                                         @Field("nonce") String nonce,
                                         @Field("timestamp") long timestamp);

    /**
     * 当前账户金额
     */
    @FormUrlEncoded
    @POST("/api/v1/users/account/info")
    Observable<ApiResponse<AccountInfo>> getAccount(@Field("userId") long userId,
                                             @Field("nonce") String nonce,
                                             @Field("timestamp") long timestamp);

    /**
     * 当前账户流水
     */
    @FormUrlEncoded
    @POST("/api/v1/account/bill")
    Observable<ApiResponse<ArrayList<CoinOffer>>> getAccountBill(@Field("pageIndex") int pageIndex,
                                                           @Field("pageSize") int pageSize,
                                                           @Field("nonce") String nonce,
                                                           @Field("timestamp") long timestamp);

    /**
     * 兑换会员
     */
    @FormUrlEncoded
    @POST("/api/v1/account/exchange/vip")
    Observable<ApiResponse<String>> exchangeVIP(@Field("nonce") String nonce,
                                         @Field("timestamp") long timestamp,
                                         @Field("productId") int productId);

    /**
     * 修改关于我
     */
    @FormUrlEncoded
    @POST("/api/v1/users/me/profile")
    Observable<ApiResponse<String>> profileMeAbout(@Field("nonce") String nonce,
                                            @Field("timestamp") long timestamp,
                                            @Field("description") String description);

    /**
     * 看过我的用户
     */
    @FormUrlEncoded
    @POST("/api/v1/concern/seeYouList")
    Observable<ApiResponse<LikeMeResponse>> getSeeYou(@Field("nonce") String nonce,
                                               @Field("timestamp") long timestamp,
                                               @Field("pageIndex") int pageIndex,
                                               @Field("pageSize") int pageSize);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("/api/v1/users/me/updateInfo")
    Observable<ApiResponse<String>> updateInfo(@Field("imgList") String imgList,
                                        @Field("userName") String userName,
                                        @Field("voiceUrl") String voiceUrl,
                                        @Field("birthday") String birthday,
                                        @Field("nonce") String nonce,
                                        @Field("timestamp") long timestamp);

    /**
     * 添加标签
     */
    @FormUrlEncoded
    @POST("api/v1/tag/add")
    Observable<ApiResponse<String>> addTag(@Field("tagIds") String tagIds,
                                    @Field("nonce") String nonce,
                                    @Field("timestamp") long timestamp);

    /**
     * 首页的数据列表
     */
    @FormUrlEncoded
    @POST("/api/v1/feed/hotList")
    Observable<ApiResponse<HomeListData>> getHotList(@Field("pageIndex") int pageIndex,
                                              @Field("pageSize") int pageSize,
                                              @Field("countryId") int countryId,
                                              @Field("nonce") String nonce,
                                              @Field("timestamp") long timestamp);

    /**
     * 在线的主播列表接口
     */
    @FormUrlEncoded
    @POST("/api/v1/users/anchor/onLine/list")
    Observable<ApiResponse<ArrayList<ActiveUser>>> getIMAnchorList(@Field("nonce") String nonce,
                                                            @Field("timestamp") long timestamp);

    /**
     * 翻译文本
     */
    @FormUrlEncoded
    @POST("/api/v1/translation/translate")
    Observable<ApiResponse<TranslateResult>> translate(@Field("nonce") String nonce,
                                                @Field("timestamp") long timestamp,
                                                @Field("target") String target,
                                                @Field("text") String text,
                                                @Field("userType") int userType);

    /**
     * 购买翻译
     */
    @FormUrlEncoded
    @POST("/api/v1/translation/buy")
    Observable<ApiResponse<Boolean>> translateBuy(@Field("nonce") String nonce,
                                           @Field("timestamp") long timestamp);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("/api/v1/users/me/userInfo")
    Observable<ApiResponse<UserDetail>> userInfo(@Field("nonce") String nonce,
                                          @Field("timestamp") long timestamp);

    /**
     * 我喜欢
     */
    @FormUrlEncoded
    @POST("api/v1/concern/likedList")
    Observable<ApiResponse<ArrayList<FollowItem>>> getFollow(@Field("pageIndex") int pageIndex,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("nonce") String nonce,
                                                      @Field("timestamp") long timestamp);

    /**
     * 喜欢我
     */
    @FormUrlEncoded
    @POST("api/v1/concern/likedMeList")
    Observable<ApiResponse<FollowMeItem>> getFollowMe(@Field("pageIndex") int pageIndex,
                                               @Field("pageSize") int pageSize,
                                               @Field("nonce") String nonce,
                                               @Field("timestamp") long timestamp);

    /**
     * 举报用户
     */
    @FormUrlEncoded
    @POST("/api/v1/report/add")
    Observable<ApiResponse<String>> addReport(@Field("userId") long userId,
                                       @Field("description") String description,
                                       @Field("reportType") int reportType,
                                       @Field("nonce") String nonce,
                                       @Field("timestamp") long timestamp);

    /**
     * 用户请求接口
     */
    @FormUrlEncoded
    @POST("/api/v1/users/userInfo")
    Observable<ApiResponse<UserDetails>> getDetails(@Field("userId") long userId,
                                             @Field("nonce") String nonce,
                                             @Field("timestamp") long timestamp);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/api/v1/file/image")
    Observable<ApiResponse<String>> uploadImage(@Part("timestamp") String timestamp,
                                         @Part("nonce") String nonce,
                                         @Part MultipartBody.Part file);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/api/v1/file/uploadImg")
    Observable<ApiResponse<String>> uploadImg(@Part("timestamp") String timestamp,
                                          @Part("nonce") String nonce,
                                          @Part MultipartBody.Part file);

    /**
     * 上传录音
     */
    @Multipart
    @POST("/api/v1/file/uploadAudio")
    Observable<ApiResponse<String>> uploadAudio(@Part("timestamp") String timestamp,
                                         @Part("nonce") String nonce,
                                         @Part MultipartBody.Part file);

    /**
     * 请求appConfig
     */
    @FormUrlEncoded
    @POST("/api/v1/system/version/info")
    Observable<ApiResponse<AppConfig>> versionInfo(@Field("userId") long userId,
                                            @Field("versionCode") String versionCode,
                                            @Field("nonce") String nonce,
                                            @Field("timestamp") long timestamp);

    /**
     * 请求后台 拉黑/解除拉黑
     */
    @FormUrlEncoded
    @POST("/api/v1/users/pullBlack")
    Observable<ApiResponse<String>> pullBlack(@Field("nonce") String nonce,
                                       @Field("timestamp") long timestamp,
                                       @Field("userId") long userId,
                                       @Field("type") int type);

    /**
     * 查询黑名单
     */
    @FormUrlEncoded
    @POST("/api/v1/users/pullBlackList")
    Observable<ApiResponse<List<Long>>> requestBlackList(@Field("nonce") String nonce,
                                                  @Field("timestamp") long timestamp,
                                                  @Field("userId") long userId);

    /**
     * 请求全部礼物数据列表
     */
    @FormUrlEncoded
    @POST("/api/v1/gift/all/list")
    Observable<ApiResponse<IMGiftList>> requestGiftAllList(@Field("nonce") String nonce,
                                                    @Field("timestamp") long timestamp);

    /**
     * 请求在聊列表礼物列表
     */
    @FormUrlEncoded
    @POST("/api/v1/gift/chat/list")
    Observable<ApiResponse<IMGiftList>> requestGiftChatList(@Field("nonce") String nonce,
                                                     @Field("timestamp") long timestamp);

    /**
     * 第三方login
     */
    @FormUrlEncoded
    @POST("/api/v1/users/socialmedia/login")
    Observable<ApiResponse<RegisterResult>> requestLogin(@Field("openId") String openId,
                                                  @Field("source") int source,
                                                  @Field("nonce") String nonce,
                                                  @Field("timestamp") long timestamp);

    /**
     * 第三方注册
     */
    @FormUrlEncoded
    @POST("/api/v1/users/socialmedia/register")
    Observable<ApiResponse<RegisterResult>> requestRegister(@Field("openId") String openId,
                                                     @Field("source") int source,
                                                     @Field("email") String email,
                                                     @Field("organic") String organic,
                                                     @Field("media_source") String mediaSource,
                                                     @Field("campaign") String campaign,
                                                     @Field("userName") String userName,
                                                     @Field("birthday") String birthday,
                                                     @Field("sex") String sex,
                                                     @Field("imgList") String imgList,
                                                     @Field("nonce") String nonce,
                                                     @Field("timestamp") long timestamp);

    /**
     * 请求附近人列表数据
     */
    @FormUrlEncoded
    @POST("/api/v1/feed/nearList")
    Observable<ApiResponse<ArrayList<NearbyItem>>> getLocationList(@Field("pageIndex") int pageIndex,
                                                            @Field("pageSize") int pageSize,
                                                            @Field("nonce") String nonce,
                                                            @Field("timestamp") long timestamp);

    /**
     * 排行榜本日美女榜
     */
    @FormUrlEncoded
    @POST("/api/v1/rank/anchor/daily")
    Observable<ApiResponse<RankResult>> getCharmersDaily(@Field("pageIndex") int pageIndex,
                                                @Field("pageSize") int pageSize,
                                                @Field("nonce") String nonce,
                                                @Field("timestamp") long timestamp);

    /**
     * 排行榜本周美女榜
     */
    @FormUrlEncoded
    @POST("/api/v1/rank/anchor/weekly")
    Observable<ApiResponse<RankResult>> getCharmersWeekly(@Field("pageIndex") int pageIndex,
                                                 @Field("pageSize") int pageSize,
                                                 @Field("nonce") String nonce,
                                                 @Field("timestamp") long timestamp);

    /**
     * 排行榜本日萌新榜
     */
    @FormUrlEncoded
    @POST("/api/v1/rank/minor/daily")
    Observable<ApiResponse<RankResult>> getHerosDaily(@Field("pageIndex") int pageIndex,
                                             @Field("pageSize") int pageSize,
                                             @Field("nonce") String nonce,
                                             @Field("timestamp") long timestamp);

    /**
     * 排行榜本周萌新榜
     */
    @FormUrlEncoded
    @POST("/api/v1/rank/minor/weekly")
    Observable<ApiResponse<RankResult>> getHerosWeekly(@Field("pageIndex") int pageIndex,
                                              @Field("pageSize") int pageSize,
                                              @Field("nonce") String nonce,
                                              @Field("timestamp") long timestamp);

    /**
     * 通知
     * 客户端支持权益
     */
    @FormUrlEncoded
    @POST("/api/v1/users/me/updateBoost")
    Observable<ApiResponse<String>> supportBoost(@Field("nonce") String nonce,
                                          @Field("timestamp") long timestamp,
                                          @Field("supportBoost") int supportBoost);

    /**
     * 请求广告领取的VIP天数
     */
    @FormUrlEncoded
    @POST("/api/v1/ad/exchange/vip")
    Observable<ApiResponse<ArrayList<String>>> getVIP(@Field("nonce") String nonce,
                                               @Field("timestamp") long timestamp);

    /**
     * 请求广告视频状态
     */
    @FormUrlEncoded
    @POST("/api/v1/ad/video/status")
    Observable<ApiResponse<CoinStatus>> getStatus(@Field("nonce") String nonce,
                                           @Field("timestamp") long timestamp);

    /**
     * 领取广告视频奖励
     */
    @FormUrlEncoded
    @POST("/api/v1/ad/video/reward")
    Observable<ApiResponse<RewardResult>> getAdReward(@Field("nonce") String nonce,
                                               @Field("timestamp") long timestamp);

    /**
     * 请求主播钱包信息
     */
    @FormUrlEncoded
    @POST("/api/v1/users//anchor/wallet/info")
    Observable<ApiResponse<CoinStats>> getWalletInfo(@Field("nonce") String nonce,
                                              @Field("timestamp") long timestamp);

    /**
     * 请求主播钱包流水
     */
    @FormUrlEncoded
    @POST("/api/v1/users/anchor/wallet/bill")
    Observable<ApiResponse<ArrayList<WalletBill>>> getWalletBill(@Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize,
                                                          @Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp);


    /**
     * 热门主播广场
     */
    @FormUrlEncoded
    @POST("/api/v1/square/list")
    Observable<ApiResponse<ArrayList<SquareItem>>> getSquare(@Field("type") int type,
                                                      @Field("pageIndex") int pageIndex,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("nonce") String nonce,
                                                      @Field("timestamp") long timestamp);

    /**
     * 热门主播广场新接口
     */
    @FormUrlEncoded
    @POST("/api/v1/square/anchorList")
    Observable<ApiResponse<ArrayList<HotAnchorItem>>> getSquareN(@Field("type") int type,
                                                          @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize,
                                                          @Field("countryCode") String countryCode,
                                                          @Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp);

    /**
     * 获取配置
     */
    @GET("/api/v1/payment/config")
    Observable<ApiResponse<ChannelData>> paymentConfig(@Query("nonce") String nonce,
                                                @Query("timestamp") long timestamp);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("/api/v1/payment/paypal/createOrder")
    Observable<ApiResponse<PaypalOrder>> pCreateOrder(@Field("nonce") String nonce,
                                               @Field("timestamp") long timestamp,
                                               @Field("productId") String productId,
                                               @Field("id") int id);

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("/api/v1/concern/createConcerns")
    Observable<ApiResponse<String>> createConcerns(@Field("concernUserId") long concernUserId,
                                            @Field("nonce") String nonce,
                                            @Field("timestamp") long timestamp);

    /**
     * 取消关注用户
     */
    @FormUrlEncoded
    @POST("/api/v1/concern/removeConcerns")
    Observable<ApiResponse<String>> removeConcerns(@Field("concernUserId") long concernUserId,
                                            @Field("nonce") String nonce,
                                            @Field("timestamp") long timestamp);

    /**
     * Starts a boost. It sends only the nonce and timestamp fields and decodes the reply as
     * BoostInfo.
     */
    @FormUrlEncoded
    @POST("/api/v1/boost/start")
    Observable<ApiResponse<BoostInfo>> startBoost(@Field("nonce") String nonce,
                                                  @Field("timestamp") long timestamp);

    /**
     * Cancels a boost; it shares BoostInfo with the start and status calls, so a change to that
     * model affects all three.
     */
    @FormUrlEncoded
    @POST("/api/v1/boost/cancel")
    Observable<ApiResponse<BoostInfo>> cancelBoost(@Field("nonce") String nonce,
                                                   @Field("timestamp") long timestamp);

    /**
     * Reads the current boost state and sends the same two fields as start and cancel.
     */
    @FormUrlEncoded
    @POST("/api/v1/boost/status")
    Observable<ApiResponse<BoostInfo>> boostStatus(@Field("nonce") String nonce,
                                                   @Field("timestamp") long timestamp);
}
