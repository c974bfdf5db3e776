/*
 * Shared settings for the voucher screens: URL and path templates filled by String.format, the
 * view-all threshold, and integer codes for item types and tags.
 */
package com.tencent.qt.sns.cfvoucher;

public class VoucherConstants {
    /**
     * The single %d is the iArea value.
     */
    public static String TASK_LIST_URL = "http://apps.game-portal.example/cf/a20160726hxb/getUserTask.php?action=getMyTaskList&source=cf_app&iArea=%d&rd=0.07221500528569091";

    public static String ACTIVITY_URL = "http://ams.game-portal.example/ams/ame/ame.php?ameVersion=0.3&sServiceType=cf&iActivityId=55856&sServiceDepartment=group_f";

    public static String CURRENCY_ACTIVITY_PATH = "/php_cgi/cf_news/php/currency/varcache_activity.php?";

    /**
     * Filled in order with type, last timestamp and page number.
     */
    public static String GOODS_LIST_PATH = "/php_cgi/cf_news/php/currency/varcache_goods.php?type=%s&last_timestamp=%s&page_num=%s";

    /**
     * Filled in order with type, goods type, goods name and last timestamp.
     */
    public static String GOODS_SEARCH_PATH = "/php_cgi/cf_news/php/currency/varcache_goods.php?type=%s&goods_type=%s&goods_name=%s&last_timestamp=%s";

    public static String GOODS_OPTIONS_PATH = "/php_cgi/cf_news/php/currency/varcache_goods_options.php";

    public static String SIGN_LIST_PATH = "/php_cgi/cf_news/php/currency/sign_list.php";

    /**
     * Filled in order with day, area id, area name and role name.
     */
    public static String SIGN_PATH = "/php_cgi/cf_news/php/currency/sign.php?day=%s&area_id=%s&area_name=%s&role_name=%s";

    public static String POP_PATH = "/php_cgi/cf_news/php/currency/varcache_pop.php";

    public static String GOODS_POP_PATH = "/php_cgi/cf_news/php/currency/varcache_goods_pop.php";

    /**
     * VoucherWeaponView shows its view-all link when it holds this many items or more.
     */
    public static int MIN_ITEMS_FOR_VIEW_ALL = 4;

    /**
     * The screens compare only against TYPE_PERMANENT; any other value gets the limited-item
     * titles and the filter.
     */
    public static int TYPE_LIMITED = 1;
    public static int TYPE_PERMANENT = 2;
    public static int TYPE_EXTRA = 3;

    /**
     * WeaponAdapter matches these to pick a badge image; any other value hides the badge.
     */
    public static int TAG_NEW = 1;
    public static int TAG_EXPIRE_SOON = 2;

}
