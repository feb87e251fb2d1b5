/*
 * Holds the query strings that select server actions, mostly ct/ac pairs passed to ApiService as a
 * @Url and resolved against AppConfig.baseUrl. Most entries are relative, so they follow later
 * baseUrl changes; agreementOnePath, agreementTwoPath and userDeletePath are full URLs built once
 * from baseUrl. The fields are not final, so any code can reassign them.
 */
package sdk.base.core.api;

import app.config.AppConfig;

/**
 * API路径常量
 */
public class ApiPaths {
    /**
     * A query-only relative reference keeps the base URL's scheme, host and path and replaces only
     * its query, so this lands on the root path of AppConfig.baseUrl's host.
     */
    public static String loginPath = "?ct=sdk2021&ac=login";
    public static String shiwanPath = "?ct=sdk2021&ac=shiwan";
    public static String sendSmsPath = "?ct=sdk2021&ac=sendsms";
    public static String mobileLoginPath = "?ct=sdk2021&ac=Mobile_login";
    public static String regPath = "?ct=sdk2021&ac=reg";
    public static String retrievePath = "?ct=sdk2021&ac=Retrieve";
    public static String userPath = "?ct=sdk2021&ac=user";
    public static String userInfoPath = "?ct=sdk2021&ac=user_info";
    public static String bindMobilePath = "?ct=sdk2021&ac=BindMobile";
    public static String removeMobilePath = "?ct=sdk2021&ac=RemoveMobile";
    public static String idCardPath = "?ct=sdk2021&ac=Idcard";
    public static String payPath = "?ct=sdk2021&ac=pay";
    public static String newsPath = "?ct=sdk2021&ac=news";
    public static String newsInfoPath = "?ct=sdk2021&ac=news_info";
    public static String contactPath = "?ct=sdk2021&ac=contact";
    public static String lbPath = "?ct=sdk2021&ac=lb";
    public static String getLbPath = "?ct=sdk2021&ac=get_lb";
    public static String couponPath = "?ct=sdk2021&ac=Coupon";
    public static String getCouponPath = "?ct=sdk2021&ac=GetCoupon";
    public static String rolePath = "?ct=sdk2021&ac=role";
    public static String userLoginPath = "?ct=sdk2021&ac=user_login";
    public static String emailCodePath = "?ct=sdk2021&ac=Emailcode";
    public static String bindEmailPath = "?ct=sdk2021&ac=Bindemail";
    public static String clearEmailPath = "?ct=sdk2021&ac=ClearEmail";
    public static String appLoginPath = "?ct=sdk2021&ac=AppLogin";
    public static String walletPath = "?ct=sdk2021&ac=wallet";
    /**
     * Concatenated when the class is first loaded, so if initSdk later replaces AppConfig.baseUrl
     * this still points at the host held at that moment; agreementOnePath and userDeletePath
     * behave the same way.
     */
    public static String agreementTwoPath = AppConfig.baseUrl + "?ct=zhanwu&ac=agreement&id=2";
    public static String agreementOnePath = AppConfig.baseUrl + "?ct=zhanwu&ac=agreement&id=1";
    public static String countryNumPath = "?ct=sdk2021&ac=country_num";
    public static String gameUpdatePath = "?ct=sdk2021&ac=game_isupdate";
    /**
     * Ends with an empty token parameter, so the caller appends the token value directly to this
     * string.
     */
    public static String userDeletePath = AppConfig.baseUrl + "?ct=zhanwu&ac=userdelete&token=";
    public static String noticePath = "?ct=sdk2021&ac=gonggao_data";
    public static String serverListPath = "?ct=sdk2021&ac=server_list";
    public static String taskPath = "?ct=sdk2021&ac=renwu";
    public static String rebatePath = "?ct=sdk2021&ac=fanli";
    public static String floatBallPath = "?ct=sdk2021&ac=xaunfuqiu";
    public static String smallListPath = "?ct=sdk2021&ac=get_small_list";
    /**
     * Carries only a ct parameter, unlike the other relative entries, which also select an ac
     * action.
     */
    public static String facePath = "?ct=face";
    public static String smallLoginCheckPath = "?ct=sdk2021&ac=small_is_login";
    public static String redPacketPath = "?ct=sdk2021&ac=redbao_index";
    public static String smallAddPath = "?ct=sdk2021&ac=small_add";
}
