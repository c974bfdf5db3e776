/*
 * Talks to the lottery CGI endpoints: it fetches pages of prize records, checks whether an earlier
 * purchase left a prop or token pending, and submits signed purchase requests. Queries and the
 * pending check go through Downloader with guest cookies, and each reports on its own callback.
 * Both purchase methods share one Uploader listener, which parses the JSON reply into a success
 * flag, an error number, a url and a prop. That listener reads the buyCallback field when the
 * reply arrives, so each buy call replaces the callback that any earlier purchase still in flight
 * will report to.
 */
package com.tencent.qt.sns.lottery;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.qt.sns.utils.uploader.Uploader;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.downloader.Downloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryLoader {

    /**
     * Set by each buy call and read by uploadCallback when the reply arrives; while it is null,
     * purchase results are dropped.
     */
    private BuyCallback buyCallback;

    /**
     * Shared by buyLottery and buyLotteryWithToken. A reply counts as success only when it parses
     * and carries errno 0: a body such as {"errno":0,"url":"u","prop":"p"} gives onBuyResult(true,
     * 0, "u", "p"), while an empty or malformed body gives false with the current errCode and
     * empty url and prop.
     */
    Uploader.UploadListener uploadCallback = new Uploader.UploadListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Map<String, String> headers, String data) {
            TLog.v("LotteryLoader", "onUploadSuccess:" + data);
            String url = "";
            String prop = "";
            boolean ret = false;
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object != null) {
                        // errno is optional. When it is absent, errCode keeps its previous value
                        // and ret stays false.
                        if (!object.isNull("errno")) {
                            errCode = object.getInt("errno");
                            if (errCode == 0)
                                ret = true;
                        }
                        if (!object.isNull("url"))
                            url = object.getString("url");
                        if (!object.isNull("prop"))
                            prop = object.getString("prop");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if (buyCallback != null)
                buyCallback.onBuyResult(ret, errCode, url, prop);
        }

        // Belongs to the listener, not to a single request: it starts at -1, is overwritten by
        // each reply that carries errno, and is the value onFail reports.
        int errCode = -1;

        @Override
        public void onFail(Uploader.ErroCode errroCode, int errorCode) {
            if (buyCallback != null)
                buyCallback.onBuyResult(false, errCode, null, null);
        }

        @Override
        public void onProgress(float progress) {
        }
    };

    /**
     * Loads the index list, using type "index" with page and page size both 0.
     */
    public void queryLottery(QueryCallback callback) {
        queryLotteryPage("index", 0, 0, callback);
    }

    /**
     * Builds the varcache_lottery URL from type, page and pageSize, attaches guest cookies and
     * downloads it. The body goes through parseLotteryInfo, and success is reported only if that
     * returns a page.
     */
    public void queryLotteryPage(String type, int page, int pageSize, final QueryCallback callback) {
        String url = UrlUtils.resolveUrl(String.format("/php_cgi/cf_news/php/varcache_lottery.php?type=%s&page=%s&pagenum=%s", type, page, pageSize));
        TLog.v("LotteryLoader", "queryLotteryInfo:" + url);
        Downloader downloader = Downloader.DownloaderFactory.create(url, false);
        GuestHomeHelper.addCookies(downloader, "app.example");
        downloader.download(new Downloader.DownloadListener2<String>() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onFinish(String s, Downloader.ResultCode code, String data) {
                TLog.v("LotteryLoader", "queryLotteryInfo onDownloadFinished  code:" + code);
                TLog.v("LotteryLoader", "queryLotteryInfo onDownloadFinished:" + data);
                // 下载取消，则不处理。
                if (Downloader.ResultCode.CANCEL == code) {
                    return;
                }
                // A SUCCESS code still reports false when the body cannot be parsed or carries a
                // non-zero errno, because parseLotteryInfo returns null in those cases.
                if (Downloader.ResultCode.SUCCESS == code) {
                    RecordPage recordPage = parseLotteryInfo(data);
                    if (callback != null)
                        callback.onQueryResult(recordPage != null, recordPage);
                } else {
                    callback.onQueryResult(false, null);
                }
            }
        });
    }

    /**
     * Kind of pending value found by checkLastLotteryInfo. NONE means the reply carried neither a
     * prop nor a token.
     */
    enum CheckResultType {NONE, PROP, TOKEN};

    /**
     * Asks pay_pre.php for what an earlier purchase left behind. A non-empty prop wins over a
     * token, so {"prop":"a","token":"b"} reports (true, PROP, "a"). A parsed reply with neither
     * gives (true, NONE, null).
     */
    public void checkLastLotteryInfo(CheckCallback callback) {
        String url = UrlUtils.resolveUrl("/php_cgi/cf_news/php/pay_pre.php");
        TLog.v("LotteryLoader", "checkLastLotteryInfo:" + url);
        Downloader downloader = Downloader.DownloaderFactory.create(url, false);
        GuestHomeHelper.addCookies(downloader, "app.example");
        downloader.download(new Downloader.DownloadListener2<String>() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onFinish(String s, Downloader.ResultCode code, String data) {
                TLog.v("LotteryLoader", "checkLastLotteryInfo onDownloadFinished  code:" + code);
                TLog.v("LotteryLoader", "checkLastLotteryInfo onDownloadFinished:" + data);
                // 下载取消，则不处理。
                if (Downloader.ResultCode.CANCEL == code) {
                    return;
                }
                if (Downloader.ResultCode.SUCCESS == code) {
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object != null) {
                                if (!object.isNull("prop")) {
                                    if (!TextUtils.isEmpty(object.getString("prop"))) {
                                        String prop = object.getString("prop");
                                        callback.onCheckResult(true,CheckResultType.PROP, prop);
                                        return;
                                    }
                                }
                                if (!object.isNull("token")) {
                                    if (!TextUtils.isEmpty(object.getString("token"))) {
                                        String token = object.getString("token");
                                        callback.onCheckResult(true,CheckResultType.TOKEN, token);
                                        return;
                                    }
                                }
                                callback.onCheckResult(true,CheckResultType.NONE, null);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached for non-success codes, an empty body and any parse exception; all of
                // these are reported as (false, null, null).
                callback.onCheckResult(false, null, null);
            }
        });
    }

    /**
     * Posts a signed purchase to pay.php through an Uploader with a 15 second timeout, adding the
     * guest cookie when one exists. The reply arrives in uploadCallback.
     */
    public void buyLottery(int count, String openId, float price, String area, BuyCallback callback) {
        this.buyCallback = callback;
        String url = UrlUtils.resolveUrl("/php_cgi/cf_news/php/pay.php");
        TLog.v("LotteryLoader", "lotteryOption url:" + url);

        TLog.v("LotteryLoader", "lotteryOption url:" + url);
        Uploader uploader = Uploader.UploaderFactory.create(AppContextHolder.getContext());
        uploader.setTimeout(15000L);
        uploader.setMode(1);
        String webCookie = GuestHomeHelper.getCookieString();
        if (!TextUtils.isEmpty(webCookie))
            uploader.setCookie(webCookie);
        String type = "1";
        String id = "L1";
        // A count of 2 selects the ten-draw product (type "2", id "L10"). Any other count,
        // including 1, sends the single product (type "1", id "L1").
        if (count == 2) {
            type = "2";
            id = "L10";
        }

        String secret = "YOUR_LOTTERY_SIGN_SECRET"; // 签名密钥
        String uuid = CfAccountHelper.getInstance().getCfAccountUuid();
        String name = "复活币";
        String desc = "王者宝藏";
        String pic = "http://cdn.example/app/96x96.png";
        String amount = String.valueOf(price);
        String max_num = "1";
        String zoneid = "1";
        long time = System.currentTimeMillis();
        // The sign is the hash of secret, uuid, area, name, desc, id, amount, pic, max_num and
        // time, concatenated in that order. Changing any of these values or their order changes
        // the sign.
        String sig = com.tencent.qt.alg.digest.DigestHelper.hash(secret + uuid + area + name + desc + id + amount + pic + max_num + String.valueOf(time));

        uploader.addParam("uuid", uuid);
        uploader.addParam("nickname", openId);
        uploader.addParam("area_id", area);
        uploader.addParam("name", name);
        uploader.addParam("desc", desc);
        uploader.addParam("id", id);
        uploader.addParam("type", type);
        uploader.addParam("price", String.valueOf(price));
        uploader.addParam("num", "1");
        uploader.addParam("goodsurl", pic);
        uploader.addParam("zoneid", zoneid);
        uploader.addParam("max_num", max_num);
        uploader.addParam("amt", String.valueOf(price));

        // This is the same time value that went into the sign, so both must come from the single
        // currentTimeMillis read above.
        uploader.addParam("time", String.valueOf(time));
        uploader.addParam("sign", sig);

        uploader.upload(url, uploadCallback);
    }

    /**
     * Pays with a token from checkLastLotteryInfo instead of item details. The sign covers secret,
     * token, areaId, openId and time, in that order.
     */
    public void buyLotteryWithToken(String token, String areaId, String openId, BuyCallback callback) {
        this.buyCallback = callback;
        String url = UrlUtils.resolveUrl("/php_cgi/cf_news/php/pay.php");
        TLog.v("LotteryLoader", "lotteryOption url:" + url);

        String secret = "YOUR_LOTTERY_SIGN_SECRET"; // 签名密钥

        long time = System.currentTimeMillis();
        String sig = com.tencent.qt.alg.digest.DigestHelper.hash(secret + token + areaId + openId + String.valueOf(time));

        Uploader uploader = Uploader.UploaderFactory.create(AppContextHolder.getContext());
        uploader.setTimeout(15000L);
        uploader.setMode(1);
        String webCookie = GuestHomeHelper.getCookieString();
        if (!TextUtils.isEmpty(webCookie))
            uploader.setCookie(webCookie);

        uploader.addParam("token", token);
        uploader.addParam("area_id", areaId);
        uploader.addParam("nickname", openId);

        uploader.addParam("time", String.valueOf(time));
        uploader.addParam("sign", sig);

        uploader.upload(url, uploadCallback);
    }

    /**
     * Returns null for an empty body, a non-zero errno, or any missing required key (errno,
     * status, deadline and data, plus name, image and deadline in each item), because the getters
     * throw and the exception is caught. The price_1, price_10, rarity, is_timelimit and next_flag
     * keys are optional.
     */
    private RecordPage parseLotteryInfo(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                if (object != null) {
                    int errno = object.getInt("errno");
                    if (errno == 0) {
                        RecordPage recordPage = new RecordPage();
                        recordPage.hasMore = object.getBoolean("status");
                        // deadline must be present but may be empty. When it is set, it must be a
                        // whole number; otherwise Long.valueOf throws and the catch turns the
                        // whole page into null.
                        String deadline = object.getString("deadline");
                        if (!TextUtils.isEmpty(deadline))
                            recordPage.time = Long.valueOf(deadline);
                        if (!object.isNull("price_1"))
                            recordPage.progress = Float.valueOf(object.getString("price_1"));
                        if (!object.isNull("price_10"))
                            recordPage.speed = Float.valueOf(object.getString("price_10"));
                        JSONArray jsonArray = object.getJSONArray("data");
                        List<LotteryItem> items = new ArrayList<LotteryItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                LotteryItem item = new LotteryItem();
                                item.name = jsonObject.getString("name");
                                // The item's image URL is stored in nickname and its deadline text
                                // in areaName, and the activity and pager adapter read them from
                                // those fields.
                                item.nickname = jsonObject.getString("image");
                                item.areaName = jsonObject.getString("deadline");
                                if (!jsonObject.isNull("rarity"))
                                    item.type = jsonObject.getInt("rarity");
                                // In this list, count carries is_timelimit and type carries
                                // rarity. parseLotteryResult maps rarity into count instead.
                                if (!jsonObject.isNull("is_timelimit"))
                                    item.count = jsonObject.getInt("is_timelimit");
                                items.add(item);
                            }
                        }
                        recordPage.items = items;
                        // next_flag drives paging in LotteryWeaponActivity: when it is true, the
                        // page advances and more can be loaded.
                        if (!object.isNull("next_flag")) {
                            recordPage.loaded = object.getBoolean("next_flag");
                        }
                        return recordPage;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Parses a draw result supplied by the caller. type, share_url and list are required;
     * ticket_num and each item's deadline are optional. Any parse error returns null.
     */
    public LotteryListResult parseLotteryResult(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                if (object != null) {
                    LotteryListResult result = new LotteryListResult();
                    result.type = object.getInt("type");
                    result.shareUrl = object.getString("share_url");
                    if (!object.isNull("ticket_num"))
                        result.ticketNum = object.getString("ticket_num");
                    JSONArray jsonArray = object.getJSONArray("list");
                    List<LotteryItem> items = new ArrayList<LotteryItem>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            LotteryItem item = new LotteryItem();
                            item.name = jsonObject.getString("name");
                            item.nickname = jsonObject.getString("image");
                            item.count = jsonObject.getInt("rarity");
                            if (!jsonObject.isNull("deadline"))
                                item.areaName = jsonObject.getString("deadline");
                            // hasRareItem becomes true as soon as any item has rarity 1; for
                            // example, rarities 0, 1, 0 give true.
                            if (!result.hasRareItem && item.count==1) {
                                result.hasRareItem = true;
                            }
                            items.add(item);
                        }
                    }
                    result.items = items;
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Parsed draw result. Each item holds its image URL in nickname, its rarity in count and its
     * deadline in areaName.
     */
    public static class LotteryListResult {
        public List<LotteryItem> items;
        public int type;
        public String shareUrl;
        public boolean hasRareItem;
        public String ticketNum ;
    }

    /**
     * value holds the prop or token string for PROP and TOKEN. It is null for NONE and on failure,
     * when checkResultType is null too.
     */
    public interface CheckCallback {
        public void onCheckResult(boolean success, CheckResultType checkResultType, String value);
    }

    /**
     * type receives the errno from the pay reply, or the stored error code when the upload fails.
     */
    public interface BuyCallback {
        public void onBuyResult(boolean success, int type, String url, String value);
    }

    /**
     * page is null whenever success is false.
     */
    public interface QueryCallback {
        public void onQueryResult(boolean success, RecordPage page);
    }

}
