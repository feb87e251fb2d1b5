/*
 * Declares the SDK's HTTP calls as a Retrofit interface whose implementation comes from
 * ApiClient.createApi, or for fetchAuthor from the separate client in SdkBootstrap.initSdk. Apart
 * from fetchAuthor, each method takes its endpoint as a @Url, normally an ApiPaths entry. Every
 * argument is sent as a URL query parameter, so the POST methods here send no request body. Gson
 * decodes each response into the bean types, and a returned Call does nothing until it is enqueued
 * or executed.
 */
package sdk.base.core.api;

import com.kyzh.sdk2.beans.AccountLogin;
import com.kyzh.sdk2.beans.Author;
import com.kyzh.sdk2.beans.Code;
import com.kyzh.sdk2.beans.Codes;
import com.kyzh.sdk2.beans.Coupon;
import com.kyzh.sdk2.beans.Gift;
import com.kyzh.sdk2.beans.NewsListItem;
import com.kyzh.sdk2.beans.PayHistory;
import com.kyzh.sdk2.beans.PhoneCode;
import com.kyzh.sdk2.beans.ServerInfo;
import com.kyzh.sdk2.beans.Service;
import com.kyzh.sdk2.beans.SmallInfo;
import com.kyzh.sdk2.beans.UpDataBean;
import com.kyzh.sdk2.beans.Wallet;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * The fixed relative path resolves against whichever Retrofit instance created the proxy; in
     * initSdk that is the fixed authorisation host, so the request goes to api/login.php under
     * that host.
     */
    @POST("api/login.php")
    Call<Author> fetchAuthor(@Query("author") String authorCode);

    @POST
    Call<Code<String>> verifyToken(@Url String url, @Query("token") String token);

    @POST
    Call<Code<NewsListItem>> getNewsList(@Url String path, @Query("appid") String appId, @Query("p") int page, @Query("token") String token);

    /**
     * Retrofit leaves out query parameters whose value is null, so while AppConfig.memberId is
     * unset no member_id parameter is sent.
     */
    @GET
    Call<Codes<ServerInfo>> getServerList(@Url String path, @Query("appid") String appId, @Query("member_id") String memberId);

    @POST
    Call<Code<PayHistory>> getPayHistory(@Url String path, @Query("token") String token, @Query("appid") String appId, @Query("p") int page);

    @POST
    Call<Code<String>> bindRole(@Url String path, @Query("token") String token, @Query("id") String roleId, @Query("appid") String appId);

    /**
     * The time, type and sign values are passed through as given; this interface computes none of
     * them.
     */
    @POST
    Call<Code<String>> verifyPhoneCode(@Url String url, @Query("phone") String phone, @Query("phoneCode") String code, @Query("time") String time, @Query("type") int targetType, @Query("sign") String sign);

    @GET
    Call<Code<String>> bindAccount(@Url String url, @Query("user_name") String userName, @Query("token") String token, @Query("appid") String appId, @Query("member_id") String memberId);

    @POST
    Call<Code<Service>> getService(@Url String path, @Query("token") String token);

    @POST
    Call<Codes<Coupon>> getCoupons(@Url String path, @Query("token") String token, @Query("appid") String appId);

    @GET
    Call<Code<String>> claimGift(@Url String path, @Query("token") String token, @Query("appid") String appId, @Query("member_id") String memberId);

    @GET
    Call<Codes<SmallInfo>> getSmallList(@Url String path, @Query("token") String token, @Query("uid") String roleId, @Query("appid") String appId, @Query("member_id") String memberId);

    @POST
    Call<Code<String>> submitCode(@Url String path, @Query("value") String code);

    @POST
    Call<Code<String>> bindEmail(@Url String path, @Query("email") String email, @Query("token") String token);

    /**
     * Used by SdkBootstrap.checkAppUpdate, which sends the version saved in preferences rather
     * than the installed one, and reads app_name and aurl_h5 from the UpDataBean.
     */
    @GET
    Call<UpDataBean> checkUpdate(@Url String path, @Query("appid") String appId, @Query("member_id") String memberId, @Query("version") String version);

    @POST
    Call<Code<AccountLogin>> mobileLogin(@Url String path, @Query("value") String value);

    /**
     * Used by SdkBootstrap.fetchAnnouncement, which hands data to its listener only when code is
     * 1.
     */
    @GET
    Call<Code<String>> getNotice(@Url String path, @Query("appid") String appId, @Query("member_id") String memberId);

    @GET
    Call<Code<String>> unbindAccount(@Url String path, @Query("token") String token, @Query("appid") String appId, @Query("member_id") String memberId);

    @GET
    Call<Codes<PhoneCode>> getPhoneCodes(@Url String path, @Query("token") String token);

    @POST
    Call<Code<String>> deleteItem(@Url String path, @Query("token") String token, @Query("id") String itemId);

    /**
     * Used by SdkBootstrap.fetchStartupData; a code of 1 puts the data string into
     * AppConfig.couponData.
     */
    @GET
    Call<Code<String>> getFloatBallData(@Url String path, @Query("appid") String appId, @Query("member_id") String memberId);

    @POST
    Call<Code<String>> getTypeData(@Url String path, @Query("token") String token, @Query("type") String type);

    @POST
    Call<Codes<Gift>> getGifts(@Url String path, @Query("appid") String appId, @Query("token") String token);

    @POST
    Call<Code<Wallet>> getWallet(@Url String path, @Query("token") String token, @Query("appid") String appId);

    @POST
    Call<Code<NewsListItem.News>> getNewsDetail(@Url String path, @Query("id") String newsId, @Query("token") String token);

    @POST
    Call<Code<String>> submitIdentity(@Url String path, @Query("value") String value, @Query("token") String token);
}
