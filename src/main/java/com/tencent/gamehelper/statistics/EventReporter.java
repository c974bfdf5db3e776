/*
 * Builds key/value analytics events and hands each one to StatHelper, either as a single event or
 * as a begin/end pair for a timed event. Nearly every reporter starts from newProperties, which
 * seeds a Properties with the module id. It then adds fields read from GlobalPrefs, AccountMgr,
 * its arguments and a timestamp formatted with dateFormat, and finishes with sendEvent. Timed
 * events go through sendEventInternal on start and keep their Properties in cachedProperties under
 * the event id string; the matching end method later fetches that same object and passes it to
 * sendEventBackground, and an end call with no earlier start sends nothing. A few reporters build
 * their properties on a ThreadPool thread, and the named, non-numeric events all pass through
 * reportNamed, which also stamps the current game id.
 */
package com.tencent.gamehelper.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.entity.MenuEntry;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.InfoCacheStorage;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.wegame.common.analytics.StatHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class EventReporter {
    /**
     * Pattern for every formatted eventStartTime and eventOverTime. android.text.format.DateFormat
     * renders it in the device's default time zone with a 24-hour clock (HH) and returns a
     * CharSequence, so those property values are CharSequence objects rather than Strings.
     */
    private static String dateFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * Open timed events, keyed by event id string, such as "20000" or ""+eventId. A start method
     * stores the exact Properties it began with, and the end method sends that same object, so
     * begin and end carry identical fields. A later start with the same key replaces the entry,
     * and no end method removes it. All start/end pairs share the key space:
     * endEventTimerById(21100) would close what startGameTimer opened.
     */
    private static Map<String, Properties> cachedProperties = new HashMap<>();
    /**
     * Each of these ids holds the number spelled in its name. When one is passed as an int
     * eventId, the reporters below turn it into that number's decimal string before the analytics
     * call.
     */
    public static int EVENT_22501 = 22501;
    public static int EVENT_22502 = 22502;
    public static int EVENT_22503 = 22503;
    public static int EVENT_22504 = 22504;
    public static int EVENT_22505 = 22505;
    public static int EVENT_22506 = 22506;
    public static int EVENT_22507 = 22507;
    public static int EVENT_22508 = 22508;
    public static int EVENT_22509 = 22509;
    public static int EVENT_22510 = 22510;
    public static int EVENT_22511 = 22511;
    public static int EVENT_22512 = 22512;
    public static int EVENT_22513 = 22513;
    public static int EVENT_22514 = 22514;
    public static int EVENT_22518 = 22518;
    public static int EVENT_22519 = 22519;

    /**
     * Flattens a JSON object string into one event. Every top-level key becomes a property whose
     * value is optString of that key, so numbers and booleans arrive as text and nested objects or
     * arrays as their JSON text. A key named modId in data overwrites the module id that
     * newProperties set.
     */
    public static void reportJsonEvent(String eventId, String modId, String data){
        Properties prop = newProperties(modId);
        try {
            // JSONObject's constructor throws on text that is not a JSON object. The catch below
            // prints the trace, and the method carries on to the send.
            JSONObject json = new JSONObject(data);
            Iterator<String> keys = json.keys();
            if(keys != null){
                while (keys.hasNext()){
                    String key = keys.next();
                    // Example: data {"a":1,"b":{"c":2}} gives property a = "1" and b =
                    // "{\"c\":2}", both plain strings.
                    prop.put(key, json.optString(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when parsing failed, so malformed data still produces an event, carrying at
        // most the module id.
        sendEvent(GameConfig.getInstance().getContext(), eventId, prop);
    }

    @Deprecated
    /** A null modId (the route handlers pass none) leaves "modId" out, since a Properties can't hold a null. */
    public static Properties newProperties(String modId){
        // A fresh object on every call, so each reporter can add fields without affecting other
        // events. Properties is a Hashtable: null keys and null values make put throw, which is
        // why optional fields below are wrapped in null checks or converted with ""+.
        Properties prop = new Properties();
        if (modId != null) {
            prop.put("modId", modId);
        }
        return prop;
    }

    /**
     * Begins timed event 20000 with only module id "1", then caches the object for endLaunchTimer.
     * A second call replaces the cached entry with a new but equal object.
     */
    public static void startLaunchTimer(){
        Properties prop = newProperties("1");
        sendEventInternal(GameConfig.getInstance().getContext(), "20000", prop);
        cachedProperties.put("20000", prop);
    }
    public static void endLaunchTimer(){
        // Without an earlier startLaunchTimer in this process the lookup is null and nothing is
        // sent, because the cache lives only in memory.
        Properties prop = cachedProperties.get("20000");
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), "20000", prop);
    }

    /**
     * Sends event 20001. result and returnCode are stored as boxed Integers, not strings. A null
     * object is reported as an empty data string. returnMsg has no such fallback, so it must be
     * non-null for the put to succeed.
     */
    public static void reportResult(int result, int returnCode, String returnMsg, JSONObject object){
        Properties prop = newProperties("1");
        prop.put("result", result);
        prop.put("returnCode", returnCode);
        prop.put("returnMsg", returnMsg);
        prop.put("data", object == null ? "" : object.toString());
        sendEvent(GameConfig.getInstance().getContext(), "20001", prop);
    }

    /**
     * Same begin-and-cache pattern as startLaunchTimer, under id 20004. It is closed by
     * endPageTimer.
     */
    public static void startPageTimer(){
        Properties prop = newProperties("1");
        sendEventInternal(GameConfig.getInstance().getContext(), "20004", prop);
        cachedProperties.put("20004", prop);
    }
    public static void endPageTimer(){
        // Closes 20004 only if startPageTimer ran earlier, reusing that call's cached object
        // unchanged.
        Properties prop = cachedProperties.get("20004");
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), "20004", prop);
    }

    /**
     * Event 20006 with the nickname GlobalPrefs holds and the new version string. newVersion is
     * put directly, so a null version cannot be stored.
     */
    public static void reportVersionUpdate(String newVersion){
        Properties prop = newProperties("1");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("newversion", newVersion);
        sendEvent(GameConfig.getInstance().getContext(), "20006", prop);
    }

    /**
     * Builds the same nickname and newversion fields as reportVersionUpdate, but sends them as
     * 20007.
     */
    public static void reportVersionDownload(String newVersion){
        Properties prop = newProperties("1");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("newversion", newVersion);
        sendEvent(GameConfig.getInstance().getContext(), "20007", prop);
    }

    /**
     * Same two fields again, under id 20008. The long overload of this name near the end of the
     * class sends the named MATCH_SHOW event instead.
     */
    public static void reportVersionInstall(String newVersion){
        Properties prop = newProperties("1");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("newversion", newVersion);
        sendEvent(GameConfig.getInstance().getContext(), "20008", prop);
    }

    /**
     * Event 20009 carrying only the module id and the stored nickname.
     */
    public static void reportVersionCheckNick(){
        Properties prop = newProperties("1");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20009", prop);
    }

    /**
     * Event 20010 with the old and new version strings next to the nickname; both are stored
     * unconverted.
     */
    public static void reportVersionChange(String oldVersion, String newVersion){
        Properties prop = newProperties("1");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("oldversion", oldVersion);
        prop.put("newversion", newVersion);
        sendEvent(GameConfig.getInstance().getContext(), "20010", prop);
    }

    /**
     * Event 20116 under module "2" with no other fields.
     */
    public static void reportAccountAction(){
        Properties prop = newProperties("2");
        sendEvent(GameConfig.getInstance().getContext(), "20116", prop);
    }

    /**
     * Event 20109 listing role uins. Each role that is non-null and has a non-empty f_uin adds "|"
     * plus its uin, so uins "11" and "22" give "|11|22". A null list, an empty list, or roles
     * without uins leave the text empty.
     */
    public static void reportRoleUins(List<Role> roles){
        Properties prop = newProperties("2");
        StringBuilder uins = new StringBuilder("");
        if(roles != null) {
            for (Role role : roles) {
                // TextUtils.isEmpty is true for both null and "", so such roles add no segment and
                // no bare "|".
                if (role != null && !TextUtils.isEmpty(role.f_uin))
                    uins.append("|").append(role.f_uin);
            }
        }
        // The StringBuilder object itself is stored as the value, not the result of calling
        // toString() on it.
        prop.put("uins", uins);
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20109", prop);
    }

    /**
     * Event 20113 with the given uin under module "2". reportDeleteUin forwards here.
     */
    public static void reportUinEvent(String uin){
        Properties prop = newProperties("2");
        prop.put("uin", uin);
        sendEvent(GameConfig.getInstance().getContext(), "20113", prop);
    }

    /**
     * Event 20114: the uin plus result, returnCode, returnMsg and data. reportDeleteUinFail
     * forwards here. As in reportResult, only data falls back to "" when null.
     */
    public static void reportUinResult(String uin, int result, int returnCode, String returnMsg, JSONObject object){
        Properties prop = newProperties("2");
        prop.put("uin", uin);
        prop.put("result", result);
        prop.put("returnCode", returnCode);
        prop.put("returnMsg", returnMsg);
        prop.put("data", object == null ? "" : object.toString());
        sendEvent(GameConfig.getInstance().getContext(), "20114", prop);
    }

    /**
     * Event 20115 with the uin and the current time as eventStartTime. reportDeleteUinSuccess
     * forwards here.
     */
    public static void reportUinStartTime(String uin){
        Properties prop = newProperties("2");
        prop.put("uin", uin);
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20115", prop);
    }

    /**
     * Ends the timed event 21001 that reportAdClick begins and caches; no other method here begins
     * 21001.
     */
    public static void endAdExposure(){
        Properties prop = cachedProperties.get("21001");
        if(prop != null) {
            sendEventBackground(GameConfig.getInstance().getContext(), "21001", prop);
        }
    }

    /**
     * Begins 21100 under module "12" with the passed game id as a string plus the nickname, and
     * caches it for endGameTimer.
     */
    public static void startGameTimer(int gameId){
        Properties prop = newProperties("12");
        prop.put("gameId", gameId + "");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEventInternal(GameConfig.getInstance().getContext(), "21100", prop);
        cachedProperties.put("21100", prop);
    }

    public static void endGameTimer(){
        // Closes 21100 with the object startGameTimer cached, so the end carries the same game id.
        Properties prop = cachedProperties.get("21100");
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), "21100", prop);
    }

    /**
     * Begins timed event 21101, which endScanAccount closes. The scanned account and app name are
     * added only when both are non-null. If either is missing, neither is stored and the event
     * holds just module, game id and nickname.
     */
    public static void reportScanAccount(String account, String appName, int gameId) {
        Properties prop = newProperties("12");
        prop.put("gameId", gameId + "");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        if (account != null && appName != null) {
            prop.put("scanUserAccount", account);
            prop.put("scanAppName", appName);
        }
        sendEventInternal(GameConfig.getInstance().getContext(), "21101", prop);
        cachedProperties.put("21101", prop);
    }

    public static void endScanAccount() {
        // Ends 21101 with the properties cached by the most recent reportScanAccount(String,
        // String, int) call.
        Properties prop = cachedProperties.get("21101");
        if (prop != null) {
            sendEventBackground(GameConfig.getInstance().getContext(), "21101", prop);
        }
    }

    /**
     * Event 21200 under module "13" with the passed game id as a string and the nickname.
     * reportGameEvent21201 and reportGameEvent21202 send the same fields.
     */
    public static void reportGameEvent21200(int gameId) {
        Properties prop = newProperties("13");
        prop.put("gameId", gameId + "");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "21200", prop);
    }

    /**
     * Generic single event. Both int ids become decimal strings: eventId 21200 with modId 13 sends
     * id "21200" with modId "13". reportFunctionEvent calls this with the current game id.
     */
    public static void reportEventById(int eventId, int modId, int gameId){
        Properties prop = newProperties(""+modId);
        prop.put("gameId", gameId+"");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), ""+eventId, prop);
    }

    /**
     * Same fields as reportGameEvent21200, sent as 21201.
     */
    public static void reportGameEvent21201(int gameId) {
        Properties prop = newProperties("13");
        prop.put("gameId", gameId + "");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "21201", prop);
    }

    /**
     * Same fields as reportGameEvent21200, sent as 21202.
     */
    public static void reportGameEvent21202(int gameId) {
        Properties prop = newProperties("13");
        prop.put("gameId", gameId + "");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "21202", prop);
    }

    /**
     * Begins timed event 21001 instead of sending a one-off event, caching it for endAdExposure.
     * adName is optional and is left out when null.
     */
    public static void reportAdClick(String adName, int gameId) {
        Properties prop = newProperties("11");
        prop.put("gameId", gameId + "");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        if (adName != null) {
            prop.put("adName", adName);
        }
        sendEventInternal(GameConfig.getInstance().getContext(), "21001", prop);
        cachedProperties.put("21001", prop);
    }

    /**
     * Generic begin with ids chosen by the caller. The cache key is ""+eventId, so it shares slots
     * with the fixed-id timers: eventId 20900 would replace what startModule20900 cached, and
     * either end method would then close it.
     */
    public static void startEventTimerById(int eventId, int modeId, int gameId){
        Properties prop = newProperties(""+modeId);
        prop.put("gameId", gameId+"");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEventInternal(GameConfig.getInstance().getContext(), ""+eventId, prop);
        cachedProperties.put(""+eventId, prop);
    }

    /**
     * Ends whatever is cached under ""+eventId, no matter which start method stored it.
     */
    public static void endEventTimerById(int eventId){
        Properties prop = cachedProperties.get(""+eventId);
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), ""+eventId, prop);
    }

    /**
     * Single event with caller-chosen ids plus game id, nickname and the result fields. gameId
     * goes in as a string, while result and returnCode go in as boxed Integers.
     */
    public static void reportApiResult(int result, int returnCode, String returnMsg, JSONObject data, int eventId, int modId, int gameId){
        Properties prop = newProperties(""+modId);
        prop.put("gameId", gameId+"");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("result", result);
        prop.put("returnCode", returnCode);
        prop.put("returnMsg", returnMsg);
        prop.put("data", data == null? "":data.toString());
        sendEvent(GameConfig.getInstance().getContext(), ""+eventId, prop);
    }

    /**
     * Builds exactly the same properties as reportApiResult and sends them the same way.
     */
    public static void reportApiResultAlt(int result, int returnCode, String returnMsg, JSONObject data, int eventId, int modId, int gameId){
        Properties prop = newProperties(""+modId);
        prop.put("gameId", gameId+"");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("result", result);
        prop.put("returnCode", returnCode);
        prop.put("returnMsg", returnMsg);
        prop.put("data", data == null? "":data.toString());
        sendEvent(GameConfig.getInstance().getContext(), ""+eventId, prop);
    }

    /**
     * Begins a timed event whose game id comes from AccountMgr's current game rather than from a
     * parameter; with no current game it is "0". The object is cached under ""+eventId for
     * endGameEventWithGame.
     */
    public static void reportGameEventWithGame(int eventId, int modId){
        Properties prop = newProperties(""+modId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEventInternal(GameConfig.getInstance().getContext(), ""+eventId, prop);

        cachedProperties.put(""+eventId, prop);
    }

    public static void endGameEventWithGame(int eventId){
        // Closes the event cached under ""+eventId, whichever start method put it there.
        Properties prop = cachedProperties.get(""+eventId);
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), ""+eventId, prop);
    }

    /**
     * Single event with list-position and recommendation fields. Most values are prefixed with "",
     * so a null title, url, docId, taskId or pageType is sent as the text "null" instead of
     * throwing. iRecommendedID and iRecommendedAlgID are put unconverted and must be non-null.
     * pos1 stays a boxed Integer while the other positions become strings. reportInfoClick
     * forwards all its arguments here.
     */
    public static void reportRecommendExposure(String title, String url, long detailId, int eventId, int modId, int type, int banner, int channelPos, int subChannelPos, int pos1, String iRecommendedID, String iRecommendedAlgID, long channelId, String docId, String taskId, String pageType) {
        Properties prop = newProperties("" + modId);
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(EventReporter.dateFormat, System.currentTimeMillis()));
        prop.put("detailtitle", "" + title);
        prop.put("detailurl", "" + url);
        prop.put("detailid", "" + detailId);
        prop.put("type", "" + type);
        prop.put("banner", "" + banner);
        prop.put("channelPos", "" + channelPos);
        prop.put("subChannelPos", "" + subChannelPos);
        prop.put("pos1", pos1);
        prop.put("channelId", "" + channelId);
        Role role = AccountMgr.getInstance().getCurrentRole();
        // With no current role, areaId and serverId are both empty strings.
        prop.put("areaId", role != null ? role.f_areaId + "" : "");
        prop.put("serverId", role != null ? role.f_serverId + "" : "");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // Unlike the reporters that write "0", a missing current game gives gameId "" here.
        prop.put("gameId", gameItem != null ? gameItem.f_gameId + "" : "");
        prop.put("iRecommendedID", iRecommendedID);
        prop.put("iRecommendedAlgID", iRecommendedAlgID);
        prop.put("docid", "" + docId);
        prop.put("taskId", "" + taskId);
        prop.put("pageType", "" + pageType);
        sendEvent(GameConfig.getInstance().getContext(), "" + eventId, prop);
    }

    /**
     * Same shape as reportRecommendExposure without the channel id, recommendation, document, task
     * and page fields. pos1 is again left as an Integer.
     */
    public static void reportBannerClick(String title, String url, long detailId, int eventId, int modId, int type, int banner, int channelPos, int subChannelPos, int pos1){
        Properties prop = newProperties(""+modId);
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("detailtitle", ""+title);
        prop.put("detailurl", ""+url);
        prop.put("detailid", ""+detailId);
        prop.put("type", "" + type);
        prop.put("banner", ""+banner);
        prop.put("channelPos", ""+channelPos);
        prop.put("subChannelPos", ""+subChannelPos);
        prop.put("pos1", pos1);
        Role role = AccountMgr.getInstance().getCurrentRole();
        prop.put("areaId", role != null ? role.f_areaId + "" : "");
        prop.put("serverId", role != null ? role.f_serverId + "" : "");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", gameItem != null ? gameItem.f_gameId + "" : "");
        sendEvent(GameConfig.getInstance().getContext(), ""+eventId, prop);
    }

    /**
     * Event 22624 under module "540" with the channel id as a string. channelName goes in
     * unconverted, so it must be non-null.
     */
    public static void reportChannelEvent(long channelId, String channelName){
        Properties prop = newProperties("540");
        prop.put("channelId", channelId + "");
        prop.put("channelName", channelName);
        sendEvent(GameConfig.getInstance().getContext(), "22624", prop);
    }

    /**
     * Single event with a data string chosen by the caller, the timestamp, the channel positions
     * and the current role and game. Missing role or game values become "". data itself is stored
     * unconverted.
     */
    public static void reportDataEvent(String data, int eventId, int modId, int channelPos, int subChannelPos, long channelId) {
        Properties prop = newProperties("" + modId);
        prop.put("data", data);
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("channelPos", "" + channelPos);
        prop.put("subChannelPos", "" + subChannelPos);
        prop.put("channelId", "" + channelId);
        Role role = AccountMgr.getInstance().getCurrentRole();
        prop.put("areaId", role != null ? role.f_areaId + "" : "");
        prop.put("serverId", role != null ? role.f_serverId + "" : "");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", gameItem != null ? gameItem.f_gameId + "" : "");
        sendEvent(GameConfig.getInstance().getContext(), "" + eventId, prop);
    }

    /**
     * Event with a string id chosen by the caller under module "7". gameId is "0" when no game is
     * current. detailId, content and detailTitle are stored unconverted, so each must be non-null.
     */
    public static void reportDetailEvent(String detailId, String content, String eventId, String detailTitle) {
        Properties prop = newProperties("7");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", "" + (gameItem == null ? 0 : gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("detailid", detailId);
        prop.put("content", content);
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("detailtitle", detailTitle);
        sendEvent(GameConfig.getInstance().getContext(), eventId, prop);
    }

    /**
     * Return code and message for a caller-chosen event id. This variant adds no nickname, and
     * returnMsg is stored as given.
     */
    public static void reportReturnEvent(int returnCode, String returnMsg, int reportReportEventId, int modId){
        Properties prop = newProperties(""+modId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("returnCode", returnCode);
        prop.put("returnMsg", returnMsg);
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), ""+reportReportEventId, prop);
    }

    /**
     * infoId is stored as a boxed Long under detailid, and the channel name is stored under
     * content; title and channelName must be non-null.
     */
    public static void reportDetailEventWithId(int reportEventId, int modId, long infoId, String title, String channelName){
        Properties prop = newProperties(""+modId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("detailid", infoId);
        prop.put("detailtitle", title);
        prop.put("content", channelName);
        sendEvent(GameConfig.getInstance().getContext(), ""+reportEventId, prop);
    }

    /**
     * Same event as reportDetailEvent, except detailId and detailTitle pass through ""+, so nulls
     * there become "null". content still goes in unconverted.
     */
    public static void reportDetailEventAlt(String detailId, String content, String eventId, String detailTitle) {
        Properties prop = newProperties("7");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", "" + (gameItem == null ? 0 : gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("detailid", "" + detailId);
        prop.put("content", content);
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("detailtitle", "" + detailTitle);
        sendEvent(GameConfig.getInstance().getContext(), eventId, prop);
    }

    /**
     * The fields of reportReturnEvent plus the stored nickname.
     */
    public static void reportReturnEventAlt(int returnCode, String returnMsg, int reportReportEventId, int modId){
        Properties prop = newProperties(""+modId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("returnCode", returnCode);
        prop.put("returnMsg", returnMsg);
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), ""+reportReportEventId, prop);
    }

    /**
     * Produces exactly the same properties as reportDetailEventWithId.
     */
    public static void reportDetailEventWithIdAlt(int reportEventId, int modId, long infoId, String title, String channelName){
        Properties prop = newProperties(""+modId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("detailid", infoId);
        prop.put("detailtitle", title);
        prop.put("content", channelName);
        sendEvent(GameConfig.getInstance().getContext(), ""+reportEventId, prop);
    }

    /**
     * Comment target and comment id for a caller-chosen event, both stored as given, together with
     * game, nickname and timestamp.
     */
    public static void reportCommentEvent(String targetId, String commentId, int reportReportEventId, int modId){
        Properties prop = newProperties(""+modId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("targetId", targetId);
        prop.put("commentId", commentId);
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), ""+reportReportEventId, prop);
    }

    /**
     * Adds returnCode and returnMsg to the fields of reportCommentEvent; no null fallback is
     * applied to returnMsg.
     */
    public static void reportCommentResult(String targetId, String commentId, int returnCode, String returnMsg, int reportReportEventId, int modId){
        Properties prop = newProperties(""+modId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("targetId", targetId);
        prop.put("commentId", commentId);
        prop.put("returnCode", returnCode);
        prop.put("returnMsg", returnMsg);
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), ""+reportReportEventId, prop);
    }

    /**
     * Begins 20700 under module "8" with the nickname and the start time. Because endNoticeTimer
     * reuses the cached object, the end event carries this same start time.
     */
    public static void startNoticeTimer(){
        Properties prop = newProperties("8");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEventInternal(GameConfig.getInstance().getContext(), "20700", prop);
        cachedProperties.put("20700", prop);
    }

    public static void endNoticeTimer(){
        // Ends 20700 only when startNoticeTimer cached an object earlier.
        Properties prop = cachedProperties.get("20700");
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), "20700", prop);
    }

    /**
     * Event 20701 with nickname and current time under module "8".
     */
    public static void reportNotice20701(){
        Properties prop = newProperties("8");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20701", prop);
    }

    /**
     * Event 20702 under module "8". errMsg is optional and is omitted when null.
     */
    public static void reportNoticeError(String errMsg){
        Properties prop = newProperties("8");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        if(errMsg != null)
            prop.put("errMsg", errMsg);
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20702", prop);
    }

    /**
     * Event 20703 with nickname and current time, the same fields as 20701.
     */
    public static void reportNotice20703(){
        Properties prop = newProperties("8");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20703", prop);
    }

    /**
     * Begins 20800 with the game list serialised as a JSON array of {name, id} objects. For
     * example, two games A (1) and B (2) give [{"name":"A","id":1},{"name":"B","id":2}], and a
     * null list gives "[]".
     */
    public static void startGameListReport(List<GameItem> items){
        Properties prop = newProperties("9");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        JSONArray jsonArray = new JSONArray();
        if(items != null){
            for(GameItem item: items){
                // Each item is built inside its own try, so an item that throws, such as a null
                // entry, is printed and skipped while the remaining games are still listed.
                try{
                    JSONObject object = new JSONObject();
                    // Android's JSONObject.put removes the key when the value is null, so a game
                    // without a name is listed with only its id.
                    object.put("name", item.f_gameName);
                    object.put("id", item.f_gameId);
                    jsonArray.put(object);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // The array's toString() is stored, so the whole list travels as one compact string value.
        prop.put("gamelist", jsonArray.toString());
        sendEventInternal(GameConfig.getInstance().getContext(), "20800", prop);
        cachedProperties.put("20800", prop);
    }

    public static void endGameListReport(){
        // Ends 20800 with the list captured at start time, not with a fresh list.
        Properties prop = cachedProperties.get("20800");
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), "20800", prop);
    }

    /**
     * Builds the same JSON game list as startGameListReport, but sends it as the single event
     * 20801 instead of a timed one.
     */
    public static void reportGameListUpdate(List<GameItem> items){
        Properties prop = newProperties("9");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        JSONArray jsonArray = new JSONArray();
        if(items != null){
            for(GameItem item: items){
                try{
                    JSONObject object = new JSONObject();
                    object.put("name", item.f_gameName);
                    object.put("id", item.f_gameId);
                    jsonArray.put(object);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        prop.put("gamelist", jsonArray.toString());
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20801", prop);
    }

    /**
     * Begins 20900 under module "10" with the current game id ("0" if none), nickname and start
     * time, and caches it for endModule20900.
     */
    public static void startModule20900(){
        Properties prop = newProperties("10");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEventInternal(GameConfig.getInstance().getContext(), "20900", prop);
        cachedProperties.put("20900", prop);
    }

    public static void endModule20900(){
        // Ends 20900 with the object startModule20900 cached.
        Properties prop = cachedProperties.get("20900");
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), "20900", prop);
    }

    /**
     * Event 20901 with the same game, nickname and time fields as the 20900 timer.
     */
    public static void reportModule20901(){
        Properties prop = newProperties("10");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20901", prop);
    }

    /**
     * Same fields as reportModule20901, sent as 20902.
     */
    public static void reportModule20902(){
        Properties prop = newProperties("10");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20902", prop);
    }

    /**
     * Event 20903 under module "10" with nickname and time but no game id.
     */
    public static void reportModule20903(){
        Properties prop = newProperties("10");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20903", prop);
    }

    /**
     * Begins 20200 under module "3" with only the nickname, and caches it for endModule20200.
     */
    public static void startModule20200(){
        Properties prop = newProperties("3");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEventInternal(GameConfig.getInstance().getContext(), "20200", prop);
        cachedProperties.put("20200", prop);
    }

    public static void endModule20200(){
        // Ends 20200 using the cached start properties.
        Properties prop = cachedProperties.get("20200");
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), "20200", prop);
    }

    /**
     * Event 20203 with timestamp and nickname under module "3".
     */
    public static void reportModule20203(){
        Properties prop = newProperties("3");
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20203", prop);
    }

    /**
     * Same fields as reportModule20203, sent as 20204.
     */
    public static void reportModule20204(){
        Properties prop = newProperties("3");
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20204", prop);
    }

    /**
     * Same fields as reportModule20203, sent as 20205.
     */
    public static void reportModule20205(){
        Properties prop = newProperties("3");
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20205", prop);
    }

    /**
     * Begins 20300 under module "4" with the nickname, and caches it for endModule20300.
     */
    public static void startModule20300(){
        Properties prop = newProperties("4");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEventInternal(GameConfig.getInstance().getContext(), "20300", prop);
        cachedProperties.put("20300", prop);
    }

    public static void endModule20300(){
        // Ends 20300 using the cached start properties.
        Properties prop = cachedProperties.get("20300");
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), "20300", prop);
    }

    /**
     * Event 20301 with timestamp and nickname under module "4".
     */
    public static void reportModule20301(){
        Properties prop = newProperties("4");
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20301", prop);
    }

    /**
     * Same fields as reportModule20301, sent as 20303.
     */
    public static void reportModule20303(){
        Properties prop = newProperties("4");
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20303", prop);
    }

    /**
     * Same fields as reportModule20301, sent as 20304.
     */
    public static void reportModule20304(){
        Properties prop = newProperties("4");
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20304", prop);
    }

    /**
     * Event 20305 with only the module id and timestamp; unlike its neighbours, it adds no
     * nickname.
     */
    public static void reportModule20305(){
        Properties prop = newProperties("4");
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20305", prop);
    }

    /**
     * Event 20307 with timestamp and nickname under module "4".
     */
    public static void reportModule20307(){
        Properties prop = newProperties("4");
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20307", prop);
    }

    /**
     * Event 20308 with only the module id and timestamp; no nickname.
     */
    public static void reportModule20308(){
        Properties prop = newProperties("4");
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20308", prop);
    }

    /**
     * Opens timed event "20400", closed by reportClose.
     */
    public static void reportOpen(int gameId){
        // The game id comes from the parameter rather than from AccountMgr, and it is stored as a
        // string.
        Properties prop = newProperties("5");
        prop.put("gameId", ""+gameId);
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEventInternal(GameConfig.getInstance().getContext(), "20400", prop);
        cachedProperties.put("20400", prop);
    }

    /**
     * Event 20108 under module "2" with nickname and current time.
     */
    public static void reportAction20108(){
        Properties prop = newProperties("2");
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20108", prop);
    }

    public static void reportClose(){
        // Closes 20400 with the object reportOpen cached, including the game id passed to it then.
        Properties prop = cachedProperties.get("20400");
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), "20400", prop);
    }

    /**
     * Begins 20401 under module "5" with the passed game id and nickname, and caches it for
     * endGameEvent20401.
     */
    public static void startGameEvent20401(int gameId){
        Properties prop = newProperties("5");
        prop.put("gameId", ""+gameId);
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEventInternal(GameConfig.getInstance().getContext(), "20401", prop);
        cachedProperties.put("20401", prop);
    }
    public static void endGameEvent20401(){
        // Ends 20401 with the start-time properties, or does nothing if it was never started.
        Properties prop = cachedProperties.get("20401");
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), "20401", prop);
    }

    /**
     * Event 20405 with the passed game id, time and nickname under module "5".
     */
    public static void reportAddRole(int gameId) {
        Properties prop = newProperties("5");
        prop.put("gameId", "" + gameId);
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20405", prop);
    }

    /**
     * Event 20406 with the passed game id, time and result fields but no nickname. Only data has a
     * null fallback.
     */
    public static void reportAddRoleFailure(int result, int returnCode, String returnMsg, JSONObject data, int gameId){
        Properties prop = newProperties("5");
        prop.put("gameId", gameId+"");
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("result", result);
        prop.put("returnCode", returnCode);
        prop.put("returnMsg", returnMsg);
        prop.put("data", data == null? "":data.toString());
        sendEvent(GameConfig.getInstance().getContext(), "20406", prop);
    }

    /**
     * Same fields as reportAddRole, sent as 20407.
     */
    public static void reportAddRoleSuccess(int gameId) {
        Properties prop = newProperties("5");
        prop.put("gameId", "" + gameId);
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20407", prop);
    }

    /**
     * Event 20408 with the current game, time and nickname. The trumpet text is optional and is
     * skipped when null.
     */
    public static void reportTrumpetSend(String tumpet){
        Properties prop = newProperties("5");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        if(tumpet != null)
            prop.put("trumpet", tumpet);
        sendEvent(GameConfig.getInstance().getContext(), "20408", prop);
    }

    /**
     * Event 20409 with optional trumpet text and the result fields, without nickname. returnMsg is
     * stored as given.
     */
    public static void reportTrumpetResult(String tumpet, int result, int returnCode, String returnMsg, JSONObject data) {
        Properties prop = newProperties("5");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        if(tumpet != null)
            prop.put("trumpet", tumpet);
        prop.put("result", result);
        prop.put("returnCode", returnCode);
        prop.put("returnMsg", returnMsg);
        prop.put("data", data == null? "":data.toString());
        sendEvent(GameConfig.getInstance().getContext(), "20409", prop);
    }

    /**
     * Same fields as reportTrumpetSend, sent as 20410.
     */
    public static void reportTrumpet20410(String tumpet) {
        Properties prop = newProperties("5");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        if(tumpet != null)
            prop.put("trumpet", tumpet);
        sendEvent(GameConfig.getInstance().getContext(), "20410", prop);
    }

    /**
     * Event 20411 with current game, time and nickname under module "5".
     */
    public static void reportDeleteRole() {
        Properties prop = newProperties("5");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20411", prop);
    }

    /**
     * Event 20412 with the result fields, where both returnMsg and data fall back to "" when null.
     */
    public static void reportDeleteRoleFailure(int result, int returnCode, String returnMsg, JSONObject data) {
        Properties prop = newProperties("5");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("result", result);
        prop.put("returnCode",returnCode);
        prop.put("returnMsg", returnMsg == null? "":returnMsg);
        prop.put("data", data == null? "":data.toString());
        sendEvent(GameConfig.getInstance().getContext(), "20412", prop);
    }

    /**
     * Same fields as reportDeleteRole, sent as 20413.
     */
    public static void reportDeleteRoleSuccess() {
        Properties prop = newProperties("5");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        sendEvent(GameConfig.getInstance().getContext(), "20413", prop);
    }

    /**
     * Serialises the old and new roles as JSON objects with gameId, roleId and uin, stored as the
     * strings oldLarge and newLarge. A null role becomes "{}". For example, a role with game 1,
     * role 2 and uin "9" gives {"gameId":1,"roleId":2,"uin":"9"}.
     */
    public static void reportRoleChange20414(Role oldRole, Role newRole) {
        Properties prop = newProperties("5");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        JSONObject oldObj = new JSONObject();
        if(oldRole != null){
            // The try is required because JSONObject.put declares the checked JSONException; a
            // failure only prints and leaves the object partly filled.
            try {
                oldObj.put("gameId", oldRole.f_gameId);
                oldObj.put("roleId", oldRole.f_roleId);
                // A null f_uin makes put drop the key instead of throwing, so that role's object
                // simply lacks uin.
                oldObj.put("uin", oldRole.f_uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JSONObject newObj = new JSONObject();
        if(newRole != null){
            try{
                newObj.put("gameId", newRole.f_gameId);
                newObj.put("roleId", newRole.f_roleId);
                newObj.put("uin", newRole.f_uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both values are the objects' JSON text, so a receiver must parse them again to reach the
        // fields.
        prop.put("oldLarge", oldObj.toString());
        prop.put("newLarge", newObj.toString());
        sendEvent(GameConfig.getInstance().getContext(), "20414", prop);
    }

    /**
     * Role pair plus result fields for 20415, without nickname. Here returnMsg and data both fall
     * back to "" when null.
     */
    public static void reportRoleChangeResult20415(Role oldRole, Role newRole, int result, int returnCode, String returnMsg, JSONObject data){
        Properties prop = newProperties("5");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("result", result);
        prop.put("returnCode", returnCode);
        prop.put("returnMsg", returnMsg == null? "":returnMsg);
        prop.put("data", data == null? "":data.toString());
        JSONObject oldObj = new JSONObject();
        if(oldRole != null){
            try {
                oldObj.put("gameId", oldRole.f_gameId);
                oldObj.put("roleId", oldRole.f_roleId);
                oldObj.put("uin", oldRole.f_uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JSONObject newObj = new JSONObject();
        if(newRole != null){
            try{
                newObj.put("gameId", newRole.f_gameId);
                newObj.put("roleId", newRole.f_roleId);
                newObj.put("uin", newRole.f_uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        prop.put("oldLarge", oldObj.toString());
        prop.put("newLarge", newObj.toString());
        sendEvent(GameConfig.getInstance().getContext(), "20415", prop);
    }

    /**
     * Builds the same properties as reportRoleChange20414 and sends them as 20416.
     */
    public static void reportRoleChange20416(Role oldRole, Role newRole) {
        Properties prop = newProperties("5");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        JSONObject oldObj = new JSONObject();
        if(oldRole != null){
            try {
                oldObj.put("gameId", oldRole.f_gameId);
                oldObj.put("roleId", oldRole.f_roleId);
                oldObj.put("uin", oldRole.f_uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JSONObject newObj = new JSONObject();
        if(newRole != null){
            try{
                newObj.put("gameId", newRole.f_gameId);
                newObj.put("roleId", newRole.f_roleId);
                newObj.put("uin", newRole.f_uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        prop.put("oldLarge", oldObj.toString());
        prop.put("newLarge", newObj.toString());
        sendEvent(GameConfig.getInstance().getContext(), "20416", prop);
    }

    /**
     * Like reportRoleChange20414, but each role object holds only gameId and uin, e.g.
     * {"gameId":1,"uin":"9"}. reportSetMain forwards here.
     */
    public static void reportRoleUin20417(Role oldRole, Role newRole) {
        Properties prop = newProperties("5");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        JSONObject oldObj = new JSONObject();
        if(oldRole != null){
            try {
                oldObj.put("gameId", oldRole.f_gameId);
                oldObj.put("uin", oldRole.f_uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JSONObject newObj = new JSONObject();
        if(newRole != null){
            try{
                newObj.put("gameId", newRole.f_gameId);
                newObj.put("uin", newRole.f_uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        prop.put("oldLarge", oldObj.toString());
        prop.put("newLarge", newObj.toString());
        sendEvent(GameConfig.getInstance().getContext(), "20417", prop);
    }

    /**
     * Result fields plus the gameId/uin role pair for 20418. Unlike reportRoleChangeResult20415,
     * returnMsg is stored as given. reportSetMainFail forwards here.
     */
    public static void reportRoleUinResult20418(Role oldRole, Role newRole, int result, int returnCode, String returnMsg, JSONObject data){
        Properties prop = newProperties("5");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("result", result);
        prop.put("returnCode", returnCode);
        prop.put("returnMsg", returnMsg);
        prop.put("data", data == null? "":data.toString());
        JSONObject oldObj = new JSONObject();
        if(oldRole != null){
            try {
                oldObj.put("gameId", oldRole.f_gameId);
                oldObj.put("uin", oldRole.f_uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JSONObject newObj = new JSONObject();
        if(newRole != null){
            try{
                newObj.put("gameId", newRole.f_gameId);
                newObj.put("uin", newRole.f_uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        prop.put("oldLarge", oldObj.toString());
        prop.put("newLarge", newObj.toString());
        sendEvent(GameConfig.getInstance().getContext(), "20418", prop);
    }

    /**
     * Same fields as reportRoleUin20417, sent as 20419. Both reportSetMainSuccess and
     * reportMainAccountChange forward here.
     */
    public static void reportRoleUin20419(Role oldRole, Role newRole) {
        Properties prop = newProperties("5");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        JSONObject oldObj = new JSONObject();
        if(oldRole != null){
            try {
                oldObj.put("gameId", oldRole.f_gameId);
                oldObj.put("uin", oldRole.f_uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JSONObject newObj = new JSONObject();
        if(newRole != null){
            try{
                newObj.put("gameId", newRole.f_gameId);
                newObj.put("uin", newRole.f_uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        prop.put("oldLarge", oldObj.toString());
        prop.put("newLarge", newObj.toString());
        sendEvent(GameConfig.getInstance().getContext(), "20419", prop);
    }

    /**
     * Begins a caller-chosen timed event with the current game ("0" if none), nickname and start
     * time, cached under ""+reportReportEventId.
     */
    public static void startGameTimerWithId(int reportReportEventId, int modId){
        Properties prop = newProperties(""+modId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEventInternal(GameConfig.getInstance().getContext(), ""+reportReportEventId, prop);
        cachedProperties.put(""+reportReportEventId, prop);
    }

    public static void endGameTimerWithId(int reportReportEventId){
        // Ends whatever is cached under that id, even if another start method stored it.
        Properties prop = cachedProperties.get(""+reportReportEventId);
        if(prop != null)
            sendEventBackground(GameConfig.getInstance().getContext(), ""+reportReportEventId, prop);
    }

    /**
     * Begins a timed detail event under module "6" with the start time and an empty eventOverTime.
     * endDetailTimer later writes the end time into the same cached object before ending it.
     * Title, url, class and id are stored unconverted.
     */
    public static void startDetailTimer(int reportEventId, String title, String url, String detailClass, String detailId){
        Properties prop = newProperties("6");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        int gameId = gameItem == null? 0: gameItem.f_gameId;
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        // Placeholder so the key already exists at begin time; endDetailTimer overwrites it.
        prop.put("eventOverTime", "");
        prop.put("gameId", "" + gameId);
        prop.put("detailtitle", title);
        prop.put("detailurl", url);
        prop.put("detailClass", detailClass);
        prop.put("detailid", detailId);
        sendEventInternal(GameConfig.getInstance().getContext(), ""+reportEventId, prop);
        cachedProperties.put(""+reportEventId, prop);
    }

    public static void endDetailTimer(int reportReportEventId){
        // Unlike the other end methods, this one changes the cached object before sending. A
        // second call would overwrite eventOverTime again with a later time and repeat the end.
        Properties prop = cachedProperties.get(""+reportReportEventId);
        if(prop != null) {
            // Example: a start at one moment and an end a few seconds later leave the two
            // formatted times a few seconds apart on the same object.
            prop.put("eventOverTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
            sendEventBackground(GameConfig.getInstance().getContext(), ""+reportReportEventId, prop);
        }
    }

    /**
     * Single detail event that reports the time spent. consumeTime is sent as text with an "ms"
     * suffix, so 350 becomes "350ms".
     */
    public static void reportDetailConsume(int reportReportEventId, String title, String url, String detailClass, String detailId, int consumeTime){
        Properties prop = newProperties("6");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        int gameId = gameItem == null? 0: gameItem.f_gameId;
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        prop.put("gameId", gameId + "");
        prop.put("detailtitle", title);
        prop.put("detailurl", url);
        prop.put("detailClass", detailClass);
        prop.put("detailid", detailId);
        prop.put("consumeTime", consumeTime+"ms");
        sendEvent(GameConfig.getInstance().getContext(), "" + reportReportEventId, prop);
    }

    /**
     * Result report under module "6" with the current game id. returnMsg and data fall back to ""
     * when null; no timestamp or nickname is added.
     */
    public static void reportOperationResult(int reportReportEventId, int result, int returnCode, String returnMsg, JSONObject data){
        Properties properties = newProperties("6");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        properties.put("gameId", "" + (gameItem == null? 0: gameItem.f_gameId));
        properties.put("result", result);
        properties.put("returnCode", returnCode);
        properties.put("returnMsg", returnMsg == null? "":returnMsg);
        properties.put("data", data == null? "":data.toString());
        sendEvent(GameConfig.getInstance().getContext(), ""+reportReportEventId, properties);
    }

    /**
     * Builds and sends on a ThreadPool thread, so the current game, nickname and timestamp are
     * read when the task runs, not when this method is called, and the caller returns at once. The
     * (int, int) signature is picked over reportInBackground(int, long) when both arguments are
     * ints.
     */
    public static void reportInBackground(final int reportReportEventId, final int modId){
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Properties prop = newProperties("" + modId);
                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                prop.put("gameId", "" + (gameItem == null ? 0 : gameItem.f_gameId));
                prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
                // The event id is also stored as a property, as a boxed Integer.
                prop.put("eventId", reportReportEventId);
                // Replaces the string modId that newProperties set with a boxed Integer under the
                // same key.
                prop.put("modId", modId);
                prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
                sendEvent(GameConfig.getInstance().getContext(), ""+reportReportEventId, prop);
            }
        });
    }

    /**
     * Runs on a ThreadPool thread and chooses the event id from the main tab shown when the task
     * runs. Game, tab and nickname are all read at that moment.
     */
    public static void reportHomePageButtonClick(final int reportReportEventBase, final int modId, final HomePageFunction homePageFunction){
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                int buttonId = 0;
                int eventId = 0;
                Properties prop = newProperties("" + modId);
                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                int gameId = gameItem == null ? 0 : gameItem.f_gameId;
                // Every put and the send sit inside this block, so without a MainTabManager
                // instance no event is sent.
                if (MainTabManager.getInstance() != null) {
                    int index = MainTabManager.getInstance().getCurrentTabIndex();
                    // A game id of 0 (no current game) or below skips the tab lookup, which leaves
                    // eventId at 0.
                    if (gameId > 0) {
                        MenuEntry menuEntry = MainTabManager.getInstance().getMenuEntry(gameId, index);
                        // the event id depends on which main tab is shown
                        if (menuEntry != null) {
                            // Example: base 1000 gives 1099 when the tab entry id is home_btn and
                            // 1098 for toolbox_btn; any other entry id, or a null entry, keeps
                            // eventId 0.
                            if ("home_btn".equals(menuEntry.id)) {
                                eventId = reportReportEventBase + 99;
                            } else if ("toolbox_btn".equals(menuEntry.id)) {
                                eventId = reportReportEventBase + 98;
                            }
                        }
                    }
                    // eventId is stored as an Integer and is also turned into the event name
                    // string below.
                    prop.put("eventId", eventId);
                    prop.put("gameId", "" + gameId);
                    prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
                    // Overwrites the string modId from newProperties with the boxed int.
                    prop.put("modId", modId);
                    prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
                    // Falls back to buttonId 0 when no HomePageFunction was passed.
                    prop.put("buttonId", homePageFunction != null ? homePageFunction.buttonId : buttonId);
                    sendEvent(GameConfig.getInstance().getContext(), "" + eventId, prop);
                }
            }
        });
    }

    /**
     * Begins 21300 under module "500" with the current game ("0" if none), nickname and start
     * time, and caches it for endGame21300.
     */
    public static void startGame21300() {
        Properties prop = newProperties("500");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", "" + (gameItem == null ? 0 : gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEventInternal(GameConfig.getInstance().getContext(), "21300", prop);
        cachedProperties.put("21300", prop);
    }

    public static void endGame21300() {
        // Ends 21300 with the start properties, or does nothing when none were cached.
        Properties prop = cachedProperties.get("21300");
        if (prop != null) {
            sendEventBackground(GameConfig.getInstance().getContext(), "21300", prop);
        }
    }

    /**
     * roleId and roleName are read from GlobalPrefs under the KEY_CHAT_RECEIVED_ROLE_ID and
     * KEY_CHAT_RECEIVED_ROLE_NAME keys, not from AccountMgr. The game id still comes from
     * AccountMgr.
     */
    public static void reportRoleGameEvent(int eventId, int modId){
        Properties prop = newProperties("" + modId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("roleId", GlobalPrefs.getInstance().getLong("KEY_CHAT_RECEIVED_ROLE_ID"));
        prop.put("roleName", GlobalPrefs.getInstance().getString("KEY_CHAT_RECEIVED_ROLE_NAME"));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "" + eventId, prop);
    }

    /**
     * Adds returnCode and returnMsg to the same GlobalPrefs role fields as reportRoleGameEvent;
     * returnMsg is stored as given.
     */
    public static void reportRoleResultEvent(int returnCode, String returnMsg, int reportReportEventId, int modId){
        Properties prop = newProperties("" + modId);
        prop.put("roleId", GlobalPrefs.getInstance().getLong("KEY_CHAT_RECEIVED_ROLE_ID"));
        prop.put("roleName", GlobalPrefs.getInstance().getString("KEY_CHAT_RECEIVED_ROLE_NAME"));
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", ""+(gameItem == null? 0: gameItem.f_gameId));
        prop.put("nickname", GlobalPrefs.getInstance().getString("nickname"));
        prop.put("returnCode", returnCode);
        prop.put("returnMsg", returnMsg);
        prop.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), ""+reportReportEventId, prop);
    }

    /**
     * Event 20011 under module "1" carrying data under the returnMsg key plus the time.
     */
    public static void reportReturnMsg20011(String data){
        Properties properties = newProperties("1");
        properties.put("returnMsg", data);
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20011", properties);
    }

    /**
     * Same fields as reportReturnMsg20011, sent as 20012.
     */
    public static void reportReturnMsg20012(String data){
        Properties properties = newProperties("1");
        properties.put("returnMsg", data);
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), "20012", properties);
    }

    /**
     * Caller-chosen ids with data stored under returnMsg and the current time.
     */
    public static void reportReturnMsgWithId(int reportReportEventId, int modId, String data){
        Properties properties = newProperties("" + modId);
        properties.put("returnMsg", data);
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        sendEvent(GameConfig.getInstance().getContext(), ""+ reportReportEventId, properties);
    }

    /**
     * First of a run of module "502" events (21500 to 21516) that each carry only the timestamp
     * plus the userId and token GlobalPrefs holds. They differ only in the id.
     */
    public static void reportUserEvent21500(){
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21500", properties);
    }

    /**
     * 21501, same four fields.
     */
    public static void reportUserEvent21501(){
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21501", properties);
    }

    /**
     * 21502, same four fields.
     */
    public static void reportUserEvent21502() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21502", properties);
    }

    /**
     * 21503, same four fields.
     */
    public static void reportUserEvent21503() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21503", properties);
    }

    /**
     * 21504, same four fields.
     */
    public static void reportUserEvent21504() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21504", properties);
    }

    /**
     * 21505, same four fields.
     */
    public static void reportUserEvent21505() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21505", properties);
    }

    /**
     * 21507, same four fields.
     */
    public static void reportUserEvent21507() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21507", properties);
    }

    /**
     * 21508, same four fields.
     */
    public static void reportUserEvent21508() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21508", properties);
    }

    /**
     * 21509, same four fields.
     */
    public static void reportUserEvent21509() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21509", properties);
    }

    /**
     * 21510, same four fields.
     */
    public static void reportUserEvent21510() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21510", properties);
    }

    /**
     * 21511, same four fields.
     */
    public static void reportUserEvent21511() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21511", properties);
    }

    /**
     * 21512, same four fields.
     */
    public static void reportUserEvent21512() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21512", properties);
    }

    /**
     * 21513, same four fields.
     */
    public static void reportUserEvent21513() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21513", properties);
    }

    /**
     * 21514, same four fields.
     */
    public static void reportUserEvent21514() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21514", properties);
    }

    /**
     * 21515, same four fields.
     */
    public static void reportUserEvent21515() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21515", properties);
    }

    /**
     * 21516, same four fields.
     */
    public static void reportUserEvent21516() {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21516", properties);
    }

    /**
     * Adds the passed gameId and roleId, both as strings, to the 21500-series fields.
     */
    public static void reportGameRole21518(int gameId, long roleId) {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId + "");
        properties.put("roleId", roleId + "");
        sendEvent(GameConfig.getInstance().getContext(), "21518", properties);
    }

    /**
     * Adds only the passed gameId, as a string, to the 21500-series fields.
     */
    public static void reportGameEvent21519(int gameId) {
        Properties properties = newProperties("502");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId + "");
        sendEvent(GameConfig.getInstance().getContext(), "21519", properties);
    }

    /**
     * Module "503" event holding another user's id as taUserId next to the current user's userId
     * and token. taUserId must be non-null.
     */
    public static void reportTaUser21600(String taUserId) {
        Properties properties = newProperties("503");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("taUserId", taUserId);
        sendEvent(GameConfig.getInstance().getContext(), "21600", properties);
    }

    /**
     * Same fields as reportTaUser21600, sent as 21602.
     */
    public static void reportTaUser21602(String taUserId) {
        Properties properties = newProperties("503");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("taUserId", taUserId);
        sendEvent(GameConfig.getInstance().getContext(), "21602", properties);
    }

    /**
     * Same fields as reportTaUser21600, sent as 21603.
     */
    public static void reportTaUser21603(String taUserId) {
        Properties properties = newProperties("503");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("taUserId", taUserId);
        sendEvent(GameConfig.getInstance().getContext(), "21603", properties);
    }

    /**
     * The 21600 fields plus gameId and roleId as strings.
     */
    public static void reportTaRoleEvent21605(int gameId, long roleId, String taUserId){
        Properties properties = newProperties("503");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId + "");
        properties.put("roleId", roleId + "");
        properties.put("taUserId", taUserId);
        sendEvent(GameConfig.getInstance().getContext(), "21605", properties);
    }

    /**
     * Carries only the timestamp and otherRoleId, a boxed Long; no userId or token.
     */
    public static void reportOtherRole21606(long otherRoleId){
        Properties properties = newProperties("503");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("otherRoleId", otherRoleId);
        sendEvent(GameConfig.getInstance().getContext(), "21606", properties);
    }

    /**
     * Share event 21700 under module "504". The url, title and summary pass through ""+, so nulls
     * become "null".
     */
    public static void reportInfoShare21700(String webUrl, String title, String desc, Bundle extra){
        Properties properties = newProperties("504");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("targetUrl", webUrl + "");
        properties.put("title", title+ "");
        properties.put("summary", desc+ "");
        // Only a Bundle that holds iInfoId adds the article fields. The containsKey check matters
        // because getLong returns 0 for a missing key.
        if(extra != null && extra.containsKey("iInfoId")) {
            long iInfoId = extra.getLong("iInfoId");
            // The same id is stored twice, as iInfoId and as detailid, both as boxed Longs.
            properties.put("iInfoId", iInfoId);
            properties.put("detailid", iInfoId);
            // Looks the article up in InfoCacheStorage. A cache miss still sends both ids, with an
            // empty detailtitle and no docid.
            InformationBean informationBean = InfoCacheStorage.getInstance().getInfoByInfoId(iInfoId);
            properties.put("detailtitle", informationBean != null? informationBean.f_title: "");
            if (informationBean != null) {
                properties.put("docid", informationBean.f_docid + "");
            }
        }
        sendEvent(GameConfig.getInstance().getContext(), "21700", properties);
    }

    /**
     * Same url, title and summary fields as reportInfoShare21700 without the article lookup, sent
     * as 21701.
     */
    public static void reportShareEvent21701(String webUrl, String title, String desc){
        Properties properties = newProperties("504");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("targetUrl", webUrl + "");
        properties.put("title", title+ "");
        properties.put("summary", desc+ "");
        sendEvent(GameConfig.getInstance().getContext(), "21701", properties);
    }

    /**
     * Same fields as reportShareEvent21701, sent as 21702.
     */
    public static void reportShareEvent21702(String webUrl, String title, String desc){
        Properties properties = newProperties("504");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("targetUrl", webUrl + "");
        properties.put("title", title+ "");
        properties.put("summary", desc+ "");
        sendEvent(GameConfig.getInstance().getContext(), "21702", properties);
    }

    /**
     * Same fields as reportShareEvent21701, sent as 21703.
     */
    public static void reportShareEvent21703(String webUrl, String title, String desc){
        Properties properties = newProperties("504");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("targetUrl", webUrl + "");
        properties.put("title", title+ "");
        properties.put("summary", desc+ "");
        sendEvent(GameConfig.getInstance().getContext(), "21703", properties);
    }

    /**
     * Same fields as reportShareEvent21701, sent as 21704.
     */
    public static void reportShareEvent21704(String webUrl, String title, String desc){
        Properties properties = newProperties("504");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("targetUrl", webUrl + "");
        properties.put("title", title+ "");
        properties.put("summary", desc+ "");
        sendEvent(GameConfig.getInstance().getContext(), "21704", properties);
    }

    /**
     * Same fields as reportShareEvent21701, sent as 21705.
     */
    public static void reportShareEvent21705(String webUrl, String title, String desc){
        Properties properties = newProperties("504");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("targetUrl", webUrl + "");
        properties.put("title", title+ "");
        properties.put("summary", desc+ "");
        sendEvent(GameConfig.getInstance().getContext(), "21705", properties);
    }

    /**
     * Share event 21706 with only timestamp, userId and token.
     */
    public static void reportShareEvent21706(){
        Properties properties = newProperties("504");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "21706", properties);
    }

    /**
     * gameId is stored as a boxed Integer here, not as a string like the module "5" reporters use.
     */
    public static void reportAdEvent21426(int gameId){
        Properties properties = newProperties("501");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        sendEvent(GameConfig.getInstance().getContext(), "21426", properties);
    }

    /**
     * Adds roleId as a boxed Long to the fields of reportAdEvent21426.
     */
    public static void reportAdEvent21427(int gameId, long roleId){
        Properties properties = newProperties("501");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21427", properties);
    }

    /**
     * Module "505" role events (21800 to 21829) share one shape: timestamp, userId, token, and
     * gameId and roleId as boxed Integer and Long. Only the id differs.
     */
    public static void reportRoleEvent21813(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21813", properties);
    }

    /**
     * Role event 21814 with that shared shape.
     */
    public static void reportRoleEvent21814(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21814", properties);
    }

    /**
     * Role event 21815 with that shared shape.
     */
    public static void reportRoleEvent21815(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21815", properties);
    }

    /**
     * Role event 21816 with that shared shape.
     */
    public static void reportRoleEvent21816(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21816", properties);
    }

    /**
     * Role event 21819 with that shared shape.
     */
    public static void reportRoleEvent21819(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21819", properties);
    }

    /**
     * Role event 21820 with that shared shape.
     */
    public static void reportRoleEvent21820(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21820", properties);
    }

    /**
     * Role event 21821 with that shared shape.
     */
    public static void reportRoleEvent21821(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21821", properties);
    }

    /**
     * Role event 21822 with that shared shape.
     */
    public static void reportRoleEvent21822(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21822", properties);
    }

    /**
     * Role event 21823 with that shared shape.
     */
    public static void reportRoleEvent21823(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21823", properties);
    }

    /**
     * Role event 21824 with that shared shape.
     */
    public static void reportRoleEvent21824(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21824", properties);
    }

    /**
     * Role event 21825 with that shared shape.
     */
    public static void reportRoleEvent21825(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21825", properties);
    }

    /**
     * Role event 21826 with that shared shape.
     */
    public static void reportRoleEvent21826(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21826", properties);
    }

    /**
     * Role event 21827 with that shared shape.
     */
    public static void reportRoleEvent21827(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21827", properties);
    }

    /**
     * Role event 21828 with that shared shape.
     */
    public static void reportRoleEvent21828(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21828", properties);
    }

    /**
     * Role event 21829 with that shared shape.
     */
    public static void reportRoleEvent21829(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21829", properties);
    }

    /**
     * Role event 21800 with that shared shape.
     */
    public static void reportRoleEvent21800(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21800", properties);
    }

    /**
     * Role event 21801 with that shared shape.
     */
    public static void reportRoleEvent21801(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21801", properties);
    }

    /**
     * Role event 21802 with that shared shape.
     */
    public static void reportRoleEvent21802(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21802", properties);
    }

    /**
     * Role event 21803 with that shared shape.
     */
    public static void reportRoleEvent21803(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21803", properties);
    }

    /**
     * Role event 21804 with that shared shape.
     */
    public static void reportRoleEvent21804(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21804", properties);
    }

    /**
     * Role event 21805 with that shared shape.
     */
    public static void reportRoleEvent21805(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21805", properties);
    }

    /**
     * Role event 21806 with that shared shape.
     */
    public static void reportRoleEvent21806(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21806", properties);
    }

    /**
     * Role event 21807 with that shared shape.
     */
    public static void reportRoleEvent21807(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21807", properties);
    }

    /**
     * Role event 21808 with that shared shape.
     */
    public static void reportRoleEvent21808(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21808", properties);
    }

    /**
     * Role event 21809 with that shared shape.
     */
    public static void reportRoleEvent21809(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21809", properties);
    }

    /**
     * Role event 21810 with that shared shape.
     */
    public static void reportRoleEvent21810(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21810", properties);
    }

    /**
     * Role event 21811 with that shared shape.
     */
    public static void reportRoleEvent21811(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21811", properties);
    }

    /**
     * Role event 21812 with that shared shape.
     */
    public static void reportRoleEvent21812(int gameId, long roleId){
        Properties properties = newProperties("505");
        properties.put("eventStartTime", DateFormat.format(dateFormat, System.currentTimeMillis()));
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("gameId", gameId);
        properties.put("roleId", roleId);
        sendEvent(GameConfig.getInstance().getContext(), "21812", properties);
    }

    /**
     * Login event 20013. Start and end times are stored as raw millisecond longs, unlike the
     * formatted eventStartTime used elsewhere. userId is optional, but token, uin and nickName are
     * put directly and must be non-null.
     */
    public static void reportLoginInfo(long startTime, long overTime, String userId, String token, String uin, String nickName){
        Properties properties = newProperties("1");
        if(userId != null)
            properties.put("userId", userId);
        properties.put("token", token);
        properties.put("uin", uin);
        properties.put("nickname", nickName);
        properties.put("eventStartTime", startTime);
        properties.put("eventOverTime", overTime);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // gameId is stored as a boxed number, 0 when no game is current.
        properties.put("gameId", gameItem == null ? 0:gameItem.f_gameId);
        sendEvent(GameConfig.getInstance().getContext(), "20013", properties);
    }

    /**
     * Event 21209 under module "13". The platform account's userId, token, uin and nickname are
     * added only when AccountMgr returns account info; messageId and gameId are always added, as
     * boxed Integers.
     */
    public static void reportPlatformAccount21209(int messageId, int gameId) {
        Properties properties = newProperties("13");
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (accountInfo != null) {
            properties.put("userId", accountInfo.userId);
            properties.put("token", accountInfo.token);
            properties.put("uin", accountInfo.uin);
            properties.put("nickname", accountInfo.nickName);
        }
        properties.put("gameId", gameId);
        properties.put("messageId", messageId);
        sendEvent(GameConfig.getInstance().getContext(), "21209", properties);
    }

    /**
     * Uses the same text as both module id and event name, with errCode stored under error.
     */
    public static void reportHomePageBitmapLoadFailed(String errCode){
        Properties prop = newProperties("homePageBitmapLoadFailed");
        prop.put("error", errCode);
        sendEvent(GameConfig.getInstance().getContext(), "homePageBitmapLoadFailed", prop);
    }

    /**
     * Sends the caller's event id under module "530" with gameId fixed at the Integer 20001,
     * whatever game is current. reportEvent530Plain sends the same without gameId.
     */
    public static void reportEvent530(String eventId) {
        Properties prop = newProperties("530");
        prop.put("gameId", 20001);
        sendEvent(GameConfig.getInstance().getContext(), eventId, prop);
    }

    /**
     * Module "508" event with a caller-chosen id. roleJob is added only when data is non-null.
     */
    public static void reportRoleJob(String eventId, String data) {
        Properties prop = newProperties("508");
        if (data != null) {
            prop.put("roleJob", data);
        }
        sendEvent(GameConfig.getInstance().getContext(), eventId, prop);
    }

    /**
     * Built and sent on a ThreadPool thread, so the caller returns at once. The ids are stored as
     * boxed Integers, and messageType must be non-null. report(String, int, int, int, String) and
     * reportFollowClick(String, int, int, int, String) forward here.
     */
    public static void reportOfficialButtonClick(final String eventId, final int officialId, final int buttonId, final int gameId, final String messageType) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Properties prop = newProperties("510");
                prop.put("officialId", officialId);
                prop.put("buttonId", buttonId);
                prop.put("gameId", gameId);
                prop.put("messageType", messageType);
                sendEvent(GameConfig.getInstance().getContext(), eventId, prop);
            }
        });
    }

    /**
     * switchBtn is stored as a boxed Integer under switches, with module "10".
     */
    public static void reportSwitches(String eventId, int switchBtn) {
        Properties prop = newProperties("10");
        prop.put("switches", switchBtn);
        sendEvent(GameConfig.getInstance().getContext(), eventId, prop);
    }

    /**
     * An infoId of -1 means there is no article, and then only targetId, if given, is added.
     * Otherwise the id goes in twice, and a cache hit adds docid and detailtitle, where ""+ turns
     * a null title into "null".
     */
    public static void reportInfoView(String eventId, long infoId, String targetId) {
        Properties prop = newProperties("540");
        if (infoId != -1) {
            prop.put("infoId", infoId);
            prop.put("detailid", infoId);
            InformationBean informationBean = InfoCacheStorage.getInstance().getInfoByInfoId(infoId);
            if (informationBean != null) {
                prop.put("docid", informationBean.f_docid + "");
                prop.put("detailtitle", informationBean.f_title + "");
            }
        }
        if (targetId != null) {
            prop.put("targetId", targetId);
        }
        sendEvent(GameConfig.getInstance().getContext(), eventId, prop);
    }

    /**
     * A roleId of -1 leaves the roleId key out; any other value is stored as a boxed Long.
     */
    public static void reportRoleId(String eventId, long roleId) {
        Properties prop = newProperties("580");
        if (roleId != -1) {
            prop.put("roleId", roleId);
        }
        sendEvent(GameConfig.getInstance().getContext(), eventId, prop);
    }

    /**
     * Event 21434 with the current game id as a boxed number (0 when none) under module "501".
     */
    public static void reportGameEvent21434() {
        Properties prop = newProperties("501");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", gameItem != null ? gameItem.f_gameId : 0);
        sendEvent(GameConfig.getInstance().getContext(), "21434", prop);
    }

    /**
     * Same field as reportGameEvent21434, sent as 21435.
     */
    public static void reportGameEvent21435() {
        Properties prop = newProperties("501");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        prop.put("gameId", gameItem != null ? gameItem.f_gameId : 0);
        sendEvent(GameConfig.getInstance().getContext(), "21435", prop);
    }

    /**
     * Event 21520 with equipId and type as Integers; equipName is put unconverted and must be
     * non-null.
     */
    public static void reportEquipEvent(int equipId, String equipName, int type) {
        Properties prop = newProperties("502");
        prop.put("equipId", equipId);
        prop.put("type", type);
        prop.put("equipName", equipName);
        sendEvent(GameConfig.getInstance().getContext(), "21520", prop);
    }

    /**
     * Module "620" event 23600 with no extra fields.
     */
    public static void reportEvent23600() {
        Properties prop = newProperties("620");
        sendEvent(GameConfig.getInstance().getContext(), "23600", prop);
    }

    /**
     * Module "620" event 23601 with no extra fields.
     */
    public static void reportEvent23601() {
        Properties prop = newProperties("620");
        sendEvent(GameConfig.getInstance().getContext(), "23601", prop);
    }

    /**
     * The title is stored under the key type, not title.
     */
    public static void reportEventType23602(String title) {
        Properties prop = newProperties("620");
        prop.put("type", title);
        sendEvent(GameConfig.getInstance().getContext(), "23602", prop);
    }

    /**
     * Module "620" event 23607 with no extra fields.
     */
    public static void reportEvent23607() {
        Properties prop = newProperties("620");
        sendEvent(GameConfig.getInstance().getContext(), "23607", prop);
    }

    /**
     * Module "620" event 23608 with no extra fields.
     */
    public static void reportEvent23608() {
        Properties prop = newProperties("620");
        sendEvent(GameConfig.getInstance().getContext(), "23608", prop);
    }

    /**
     * Module "620" event 23609 with no extra fields.
     */
    public static void reportEvent23609() {
        Properties prop = newProperties("620");
        sendEvent(GameConfig.getInstance().getContext(), "23609", prop);
    }

    /**
     * Same keying as reportEventType23602: the title goes under type.
     */
    public static void reportEventType23610(String title) {
        Properties prop = newProperties("620");
        prop.put("type", title);
        sendEvent(GameConfig.getInstance().getContext(), "23610", prop);
    }

    /**
     * The key is spelled heroID, with a capital ID.
     */
    public static void reportHeroEvent23101(int heroId) {
        Properties properties = newProperties("590");
        properties.put("heroID",heroId);
        sendEvent(GameConfig.getInstance().getContext(), "23101", properties);
    }

    /**
     * The key is spelled equipID, matching heroID.
     */
    public static void reportEquipEvent23102(int equipId) {
        Properties properties = newProperties("590");
        properties.put("equipID",equipId);
        sendEvent(GameConfig.getInstance().getContext(), "23102", properties);
    }

    /**
     * isSelf is stored as a boxed int, so callers pass a number rather than a boolean.
     */
    public static void reportSelfEvent23104(int isSelf) {
        Properties properties = newProperties("590");
        properties.put("isSelf",isSelf);
        sendEvent(GameConfig.getInstance().getContext(), "23104", properties);
    }

    /**
     * Same heroID field as reportHeroEvent23101, sent as 23107.
     */
    public static void reportHeroEvent23107(int heroId) {
        Properties properties = newProperties("590");
        properties.put("heroID",heroId);
        sendEvent(GameConfig.getInstance().getContext(), "23107", properties);
    }

    /**
     * Module "590" event 23108 with no extra fields.
     */
    public static void reportEvent23108() {
        Properties properties = newProperties("590");
        sendEvent(GameConfig.getInstance().getContext(), "23108", properties);
    }

    /**
     * userId is stored as a boxed Long here, unlike the GlobalPrefs string userId other reporters
     * send.
     */
    public static void reportUserEvent22700(long userId) {
        Properties properties = newProperties("550");
        properties.put("userId",userId);
        sendEvent(GameConfig.getInstance().getContext(), "22700", properties);
    }

    /**
     * Sends an event with only the module id. The argument order is eventId first, then modId.
     * report(String, String) and reportEvent(String, String) forward here as they are, and
     * reportAction swaps its (modId, eventId) arguments into this order.
     */
    public static void reportCustomEvent(String reportReportEventId, String modId) {
        Properties properties = newProperties(modId);
        sendEvent(GameConfig.getInstance().getContext(), reportReportEventId, properties);
    }

    /**
     * Same Long userId field as reportUserEvent22700, sent as 22701.
     */
    public static void reportUserEvent22701(long userId) {
        Properties properties = newProperties("550");
        properties.put("userId",userId);
        sendEvent(GameConfig.getInstance().getContext(), "22701", properties);
    }

    /**
     * Same Long userId field, sent as 22710.
     */
    public static void reportUserEvent22710(long userId) {
        Properties properties = newProperties("550");
        properties.put("userId",userId);
        sendEvent(GameConfig.getInstance().getContext(), "22710", properties);
    }

    /**
     * Same Long userId field, sent as 22711.
     */
    public static void reportUserEvent22711(long userId) {
        Properties properties = newProperties("550");
        properties.put("userId",userId);
        sendEvent(GameConfig.getInstance().getContext(), "22711", properties);
    }

    /**
     * Module "560" event 22807 with no extra fields.
     */
    public static void reportEvent22807() {
        Properties properties = newProperties("560");
        sendEvent(GameConfig.getInstance().getContext(), "22807", properties);
    }

    /**
     * Module "560" event 22811 with no extra fields.
     */
    public static void reportEvent22811() {
        Properties properties = newProperties("560");
        sendEvent(GameConfig.getInstance().getContext(), "22811", properties);
    }

    /**
     * Module "570" event 22910 with no extra fields.
     */
    public static void reportEvent22910() {
        Properties properties = newProperties("570");
        sendEvent(GameConfig.getInstance().getContext(), "22910", properties);
    }

    /**
     * Skips newProperties, so no modId key is present. It records the intent uri and task with the
     * package name, app version name and code, OS version, and device brand and model from
     * DeviceInfo, under the event name mainactivityonnewintent2. ""+uri turns a null uri into
     * "null", but task must be non-null.
     */
    public static void reportTaskEvent(String uri, String task) {
        Properties properties = new Properties();
        properties.put("uri", uri + "");
        properties.put("task", task);
        properties.put("packagename",GameConfig.getInstance().getContext().getPackageName());
        properties.put("version",DeviceInfo.getInstance().getVersionName());
        properties.put("versioncode",DeviceInfo.getInstance().getVersionCode());
        properties.put("systemversioncode",DeviceInfo.getInstance().getSystemVersionCode());
        properties.put("systemversionname",DeviceInfo.getInstance().getSystemVersionName());
        properties.put("devicebrand",DeviceInfo.getInstance().getDeviceBrand());
        properties.put("devicemodel",DeviceInfo.getInstance().getDeviceModel());
        sendEvent(GameConfig.getInstance().getContext(), "mainactivityonnewintent2", properties);
    }

    /**
     * Module "501" event 23200 with no extra fields.
     */
    public static void reportEvent23200() {
        Properties prop = newProperties("501");
        sendEvent(GameConfig.getInstance().getContext(), "23200", prop);
    }

    /**
     * Module "501" event 23201 with no extra fields.
     */
    public static void reportEvent23201() {
        Properties prop = newProperties("501");
        sendEvent(GameConfig.getInstance().getContext(), "23201", prop);
    }

    /**
     * The module "530" event of reportEvent530 without the fixed gameId.
     */
    public static void reportEvent530Plain(String eventId) {
        Properties prop = newProperties("530");
        sendEvent(GameConfig.getInstance().getContext(), eventId, prop);
    }

    /**
     * Module "590" share event with userId, token, the title (null becomes "null") and shareTo,
     * which must be non-null.
     */
    public static void reportShareEvent23100(String title, String shareTo) {
        Properties properties = newProperties("590");
        properties.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        properties.put("token", GlobalPrefs.getInstance().getString("token"));
        properties.put("title", title + "");
        properties.put("shareTo", shareTo);
        sendEvent(GameConfig.getInstance().getContext(), "23100", properties);
    }

    /**
     * Skips newProperties, so no modId is present. It sends the int tag as action together with
     * userId and token.
     */
    public static void reportUserActionFail(int tag) {
        Properties prop = new Properties();
        prop.put("action",tag);
        prop.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        prop.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "userActionActionFail", prop);
    }

    /**
     * Like reportUserActionFail, but the tag is a string stored under exception.
     */
    public static void reportUserActionExceptionFail(String tag) {
        Properties prop = new Properties();
        prop.put("exception",tag);
        prop.put("userId",GlobalPrefs.getInstance().getString("user_id"));
        prop.put("token", GlobalPrefs.getInstance().getString("token"));
        sendEvent(GameConfig.getInstance().getContext(), "userActionExceptionFail", prop);
    }

    /**
     * The event id is derived from erroId: success adds 17 and failure adds 18, so erroId 100
     * sends "117" or "118". reportId becomes the module id string.
     */
    public static void reportConditionEvent(int erroId, int reportId, boolean isSuccess) {
        Properties prop = newProperties(""+reportId);
        String segmentEventId = (isSuccess ? erroId+17 : erroId+18) + "";
        sendEvent(GameConfig.getInstance().getContext(), segmentEventId, prop);
    }

    /**
     * Module "600" event 23400 with no extra fields.
     */
    public static void reportEvent23400() {
        Properties prop = newProperties("600");
        sendEvent(GameConfig.getInstance().getContext(), "23400", prop);
    }

    /**
     * Module "501" event 23219 with no extra fields.
     */
    public static void reportEvent23219() {
        Properties prop = newProperties("501");
        sendEvent(GameConfig.getInstance().getContext(), "23219", prop);
    }

    /**
     * groupId is stored as a boxed Long.
     */
    public static void reportGroupEvent23211(long groupId) {
        Properties prop = newProperties("501");
        prop.put("groupId", groupId);
        sendEvent(GameConfig.getInstance().getContext(), "23211", prop);
    }

    /**
     * Same groupId field as reportGroupEvent23211, sent as 23205.
     */
    public static void reportGroupEvent23205(long groupId) {
        Properties prop = newProperties("501");
        prop.put("groupId", groupId);
        sendEvent(GameConfig.getInstance().getContext(), "23205", prop);
    }

    /**
     * Same groupId field, sent as 23206.
     */
    public static void reportHallShow(long groupId) {
        Properties prop = newProperties("501");
        prop.put("groupId", groupId);
        sendEvent(GameConfig.getInstance().getContext(), "23206", prop);
    }

    /**
     * Adds scene plus clcId and bookId set to Integer 0. This gives the same keys as the book
     * events, which store Longs there.
     */
    public static void reportSceneEvent23401(int scene) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", 0);
        prop.put("bookId", 0);
        sendEvent(GameConfig.getInstance().getContext(), "23401", prop);
    }

    /**
     * Module "540" event 22621 with no extra fields.
     */
    public static void reportEvent22621() {
        Properties prop = newProperties("540");
        sendEvent(GameConfig.getInstance().getContext(), "22621", prop);
    }

    /**
     * Book event under module "600": scene as a boxed Integer, clcId and bookId as boxed Longs.
     * The later reportBookEvent methods repeat this shape with other ids.
     */
    public static void reportBookEvent23403(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23403", prop);
    }

    /**
     * Book event 23404 with scene, clcId and bookId.
     */
    public static void reportBookEvent23404(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23404", prop);
    }

    /**
     * Book event 23405 with scene, clcId and bookId.
     */
    public static void reportBookEvent23405(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23405", prop);
    }

    /**
     * Module "600" event 23421 with no extra fields.
     */
    public static void reportEvent23421() {
        Properties prop = newProperties("600");
        sendEvent(GameConfig.getInstance().getContext(), "23421", prop);
    }

    /**
     * Module "600" event 23429 with no extra fields.
     */
    public static void reportEvent23429() {
        Properties prop = newProperties("600");
        sendEvent(GameConfig.getInstance().getContext(), "23429", prop);
    }

    /**
     * Book event 23406 with scene, clcId and bookId.
     */
    public static void reportBookEvent23406(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23406", prop);
    }

    /**
     * Book event 23407 with scene, clcId and bookId.
     */
    public static void reportBookEvent23407(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23407", prop);
    }

    /**
     * Book event 23408 with scene, clcId and bookId.
     */
    public static void reportBookEvent23408(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23408", prop);
    }

    /**
     * Module "600" event 23427 with no extra fields.
     */
    public static void reportEvent23427() {
        Properties prop = newProperties("600");
        sendEvent(GameConfig.getInstance().getContext(), "23427", prop);
    }

    /**
     * Sends the same id and fields as reportBookEvent23408.
     */
    public static void reportBookEvent23408Alt(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23408", prop);
    }

    /**
     * Book event 23409 with scene, clcId and bookId.
     */
    public static void reportBookEvent23409(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23409", prop);
    }

    /**
     * Book event 23410 with scene, clcId and bookId.
     */
    public static void reportBookEvent23410(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23410", prop);
    }

    /**
     * Book event 23411 with scene, clcId and bookId.
     */
    public static void reportBookEvent23411(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23411", prop);
    }

    /**
     * Sends 23422 with scene and Integer 0 for clcId and bookId. reportEvent23422 sends the same
     * id with only the module.
     */
    public static void reportFollowClick(int scene) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", 0);
        prop.put("bookId", 0);
        sendEvent(GameConfig.getInstance().getContext(), "23422", prop);
    }

    /**
     * Same id as reportFollowClick(int), but without the scene, clcId and bookId keys.
     */
    public static void reportEvent23422() {
        Properties prop = newProperties("600");
        sendEvent(GameConfig.getInstance().getContext(), "23422", prop);
    }

    /**
     * Module "600" event 23416 with no extra fields.
     */
    public static void reportEvent23416() {
        Properties prop = newProperties("600");
        sendEvent(GameConfig.getInstance().getContext(), "23416", prop);
    }

    /**
     * Module "600" event 23417 with no extra fields.
     */
    public static void reportEvent23417() {
        Properties prop = newProperties("600");
        sendEvent(GameConfig.getInstance().getContext(), "23417", prop);
    }

    /**
     * Every map entry is copied after the module id, so an entry keyed modId replaces it. The map
     * must be non-null because its keySet is read directly.
     */
    public static void reportMapEvent150000(Map<String, String> prop) {
        Properties properties = newProperties("");
        for (String key : prop.keySet()) {
            properties.put(key, prop.get(key));
        }
        sendEvent(GameConfig.getInstance().getContext(), "150000", properties);
    }

    /**
     * Copies the caller's properties on top of module "52" with putAll, so a modId entry there
     * wins. A null argument just sends the bare module.
     */
    public static void reportPropertiesEvent148400(Properties properties) {
        Properties prop = newProperties("52");
        if (properties != null) {
            prop.putAll(properties);
        }
        sendEvent(GameConfig.getInstance().getContext(), "148400", prop);
    }

    /**
     * isLive is stored as a boxed int, and leagueName passes through ""+, so null becomes "null".
     */
    public static void reportLeagueEvent120500(int isLive, String leagueName) {
        Properties prop = newProperties("141");
        prop.put("isLive", isLive);
        prop.put("leagueName", leagueName + "");
        sendEvent(GameConfig.getInstance().getContext(), "120500", prop);
    }

    /**
     * Stores the url under banner; it must be non-null.
     */
    public static void reportBannerEvent149600(String url) {
        Properties properties = newProperties("141");
        properties.put("banner", url);
        sendEvent(GameConfig.getInstance().getContext(), "149600", properties);
    }

    /**
     * The argument order here is modId first, then event id; reportEvent(int, int) forwards in
     * that same order.
     */
    public static void reportRawEvent(int modId, int reportReportEventId) {
        Properties prop = newProperties("" + modId);
        sendEvent(GameConfig.getInstance().getContext(), "" + reportReportEventId, prop);
    }

    /**
     * The long userId goes under taUserId as a boxed Long, and url is stored unconverted.
     */
    public static void reportUserUrlEvent22718(long userId, String url) {
        Properties properties = newProperties("550");
        properties.put("taUserId", userId);
        properties.put("url", url);
        sendEvent(GameConfig.getInstance().getContext(), "22718", properties);
    }

    /**
     * Same fields as reportUserUrlEvent22718, sent as 22719.
     */
    public static void reportUserUrlEvent22719(long userId, String url) {
        Properties properties = newProperties("550");
        properties.put("taUserId", userId);
        properties.put("url", url);
        sendEvent(GameConfig.getInstance().getContext(), "22719", properties);
    }

    /**
     * Module "590" event 23128 with no extra fields.
     */
    public static void reportEvent23128() {
        Properties properties = newProperties("590");
        sendEvent(GameConfig.getInstance().getContext(), "23128", properties);
    }

    /**
     * Module "590" event 23140 with no extra fields.
     */
    public static void reportEvent23140() {
        Properties properties = newProperties("590");
        sendEvent(GameConfig.getInstance().getContext(), "23140", properties);
    }

    /**
     * Module "640" event 23803 with no extra fields.
     */
    public static void reportEvent23803() {
        Properties properties = newProperties("640");
        sendEvent(GameConfig.getInstance().getContext(), "23803", properties);
    }

    public static void reportIfNotEmpty(String modId, String reportReportEventId) {
        // TextUtils.isEmpty treats null and "" alike, so nothing is sent unless both ids have
        // text.
        if (!TextUtils.isEmpty(modId) && !TextUtils.isEmpty(reportReportEventId)) {
            Properties properties = newProperties(modId);
            sendEvent(GameConfig.getInstance().getContext(), reportReportEventId, properties);
        }
    }

    public static void reportWithExtras(String modId, String reportReportEventId, Properties extra) {
        // Same guard as reportIfNotEmpty. putAll then copies the extras after the module id, so an
        // extra named modId replaces it; null extras are skipped.
        if (!TextUtils.isEmpty(modId) && !TextUtils.isEmpty(reportReportEventId)) {
            Properties properties = newProperties(modId);
            if (extra != null) {
                properties.putAll(extra);
            }
            sendEvent(GameConfig.getInstance().getContext(), reportReportEventId, properties);
        }
    }

    /**
     * Logs the three values at verbose level and then sends them. The text activityLaunchTimeCost
     * serves as both module id and event name, and both costs are stored as boxed Longs.
     */
    public static void reportActivityLaunchTime(String activityName, long activityLaunchTimeCost, long onCreateMethodTimeCost) {
        LogUtil.logVerbose(
                "activityLaunchTimeCost", "activityName:" + activityName + ",activityLaunchTimeCost:" + activityLaunchTimeCost + ",onCreateMethodTimeCost:" + onCreateMethodTimeCost
        );
        Properties properties = newProperties("activityLaunchTimeCost");
        properties.put("activityName", activityName);
        properties.put("launchTimeCost", activityLaunchTimeCost);
        properties.put("methodTimeCost", onCreateMethodTimeCost);
        sendEvent(GameConfig.getInstance().getContext(), "activityLaunchTimeCost", properties);
    }

    /**
     * Book event 23458 with scene, clcId and bookId.
     */
    public static void reportBookEvent23458(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23458", prop);
    }

    /**
     * Book event 23460 with scene, clcId and bookId.
     */
    public static void reportBookEvent23460(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23460", prop);
    }

    /**
     * Book event 23461 with scene, clcId and bookId.
     */
    public static void reportBookEvent23461(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23461", prop);
    }

    /**
     * Book event 23459 with scene, clcId and bookId.
     */
    public static void reportBookEvent23459(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "23459", prop);
    }

    /**
     * Book event 21540 with scene, clcId and bookId under module "600".
     */
    public static void reportBookEvent21540(int scene, long clcId, long bookId) {
        Properties prop = newProperties("600");
        prop.put("scene", scene);
        prop.put("clcId", clcId);
        prop.put("bookId", bookId);
        sendEvent(GameConfig.getInstance().getContext(), "21540", prop);
    }

    /**
     * Despite the shared name with the (String, String, Properties) variant, this forwards to
     * reportHomePageButtonClick, so the event is built later on a pool thread.
     */
    public static void reportWithExtras(int reportReportEventBase, int modId, HomePageFunction homePageFunction) {
        reportHomePageButtonClick(reportReportEventBase, modId, homePageFunction);
    }

    /**
     * A main tab was chosen; eventId is derived by the caller from the tab position.
     */
    public static void reportTabEvent(int eventId, String tabName) {
        // gameId is the string form of AccountMgr.getCurrentGameId(), and ""+tabName turns a null
        // name into "null".
        Properties prop = newProperties("1");
        prop.put("gameId", "" + AccountMgr.getInstance().getCurrentGameId());
        prop.put("tabName", "" + tabName);
        sendEvent(GameConfig.getInstance().getContext(), "" + eventId, prop);
    }

    /**
     * Forwards to reportRoleUin20417, sending event 20417.
     */
    public static void reportSetMain(Role oldRole, Role newRole) {
        reportRoleUin20417(oldRole, newRole);
    }

    /**
     * Forwards to reportRoleUin20419, the same event that reportMainAccountChange sends.
     */
    public static void reportSetMainSuccess(Role oldRole, Role newRole) {
        reportRoleUin20419(oldRole, newRole);
    }

    /**
     * Forwards to reportRoleUinResult20418, which sends 20418.
     */
    public static void reportSetMainFail(Role oldRole, Role newRole, int result, int returnCode, String returnMsg, JSONObject data) {
        reportRoleUinResult20418(oldRole, newRole, result, returnCode, returnMsg, data);
    }

    /**
     * Also forwards to reportRoleUin20419, so this and reportSetMainSuccess produce identical
     * events.
     */
    public static void reportMainAccountChange(Role oldAccount, Role newAccount) {
        reportRoleUin20419(oldAccount, newAccount);
    }

    /**
     * Forwards to reportUinEvent(String), which sends 20113.
     */
    public static void reportDeleteUin(String uin) {
        reportUinEvent(uin);
    }

    /**
     * Forwards to reportUinStartTime, which sends 20115 with the current time.
     */
    public static void reportDeleteUinSuccess(String uin) {
        reportUinStartTime(uin);
    }

    /**
     * Forwards to reportUinResult, which sends 20114.
     */
    public static void reportDeleteUinFail(String uin, int result, int returnCode, String returnMsg, JSONObject data) {
        reportUinResult(uin, result, returnCode, returnMsg, data);
    }

    /**
     * Forwards to reportOfficialButtonClick, so the send happens on a pool thread.
     */
    public static void report(String eventId, int officialId, int buttonId, int gameId, String messageType) {
        reportOfficialButtonClick(eventId, officialId, buttonId, gameId, messageType);
    }

    /**
     * Also forwards to reportOfficialButtonClick; it is unrelated to the int reportFollowClick,
     * which sends 23422.
     */
    public static void reportFollowClick(String eventId, int officialId, int buttonId, int gameId, String messageType) {
        reportOfficialButtonClick(eventId, officialId, buttonId, gameId, messageType);
    }

    /**
     * Forwards every argument unchanged to reportRecommendExposure.
     */
    public static void reportInfoClick(String title, String url, long detailId, int eventId, int modId, int type, int banner, int channelPos, int subChannelPos, int pos1, String iRecommendedID, String iRecommendedAlgID, long channelId, String docId, String taskId, String pageType) {
        reportRecommendExposure(title, url, detailId, eventId, modId, type, banner, channelPos, subChannelPos, pos1, iRecommendedID, iRecommendedAlgID, channelId, docId, taskId, pageType);
    }

    /**
     * Forwards to reportCustomEvent with the order (eventId, modId) kept.
     */
    public static void report(String eventId, String modId) {
        reportCustomEvent(eventId, modId);
    }

    /**
     * Same forwarding as report(String, String).
     */
    public static void reportEvent(String eventId, String modId) {
        reportCustomEvent(eventId, modId);
    }

    /**
     * Takes modId first and swaps the two before calling reportCustomEvent.
     */
    public static void reportAction(String modId, String eventId) {
        reportCustomEvent(eventId, modId);
    }

    /**
     * Forwards to reportRawEvent with modId first, as that method expects.
     */
    public static void reportEvent(int modId, int eventId) {
        reportRawEvent(modId, eventId);
    }

    /**
     * Adds AccountMgr's current game id and forwards to reportEventById.
     */
    public static void reportFunctionEvent(int eventId, int modId) {
        reportEventById(eventId, modId, AccountMgr.getInstance().getCurrentGameId());
    }

    /**
     * Events without a numbered id are sent under their action name, with the given key/value
     * pairs and the current game.
     */
    private static void reportNamed(String modId, String eventName, Object... keyValues) {
        // Each named event starts from the given module id, and the current game id is stored as a
        // string before the caller's pairs are added.
        Properties prop = newProperties(modId);
        prop.put("gameId", "" + AccountMgr.getInstance().getCurrentGameId());
        // Reads keyValues as alternating key and value. The condition i + 1 < length stops before
        // an unpaired trailing key, which is dropped. For example, ("scene", 3, "topicId", 8L)
        // puts scene="3" and topicId="8". Values go through ""+, so null becomes "null", and a key
        // equal to gameId would replace the current game id set above.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            prop.put(keyValues[i], "" + keyValues[i + 1]);
        }
        sendEvent(GameConfig.getInstance().getContext(), eventName, prop);
    }

    /**
     * Module ids for the named events. Each is the same digit string that some numbered reporters
     * above pass literally; MOD_FEED, for example, equals the book events' "600".
     */
    private static final String MOD_FEED = "600";
    private static final String MOD_PROFILE = "550";
    private static final String MOD_CHAT = "3";
    private static final String MOD_PKG = "501";
    private static final String MOD_SEARCH = "620";
    private static final String MOD_ROLE = "5";
    private static final String MOD_APP = "2";

    /** An avatar of the user shown in the preview was shared. */
    public static void reportRoleJob(long userId, String image) {
        // Same name as reportRoleJob(String, String), but this overload sends the named
        // AVATAR_SHARE event, with userId and image as strings; a null image becomes "null".
        reportNamed(MOD_PROFILE, "AVATAR_SHARE", "userId", userId, "image", image);
    }

    /** An avatar of the user shown in the preview was saved. */
    public static void reportCustomEvent(long userId, String image) {
        // Same name as reportCustomEvent(String, String), but this overload sends AVATAR_SAVE,
        // chosen by the long first argument.
        reportNamed(MOD_PROFILE, "AVATAR_SAVE", "userId", userId, "image", image);
    }

    /** The user hid the match record on the home page. */
    public static void reportUinEvent(long userId) {
        // Same name as reportUinEvent(String), but a long argument selects this overload, which
        // sends MATCH_HIDE instead of 20113.
        reportNamed(MOD_PROFILE, "MATCH_HIDE", "userId", userId);
    }

    /** The user showed the match record on the home page again. */
    public static void reportVersionInstall(long userId) {
        // A long argument selects this overload, which sends MATCH_SHOW instead of 20008.
        reportNamed(MOD_PROFILE, "MATCH_SHOW", "userId", userId);
    }

    /**
     * Int and long arguments select this overload, which sends FEED_PHOTO_CLICK. It starts no
     * timer, so endScanAccount does not close it.
     */
    public static void reportScanAccount(int scene, long topicId, long bookId) {
        reportNamed(MOD_FEED, "FEED_PHOTO_CLICK", "scene", scene, "topicId", topicId, "bookId", bookId);
    }

    /**
     * FEED_ADD_FRIEND_CLICK with scene, topicId and bookId as strings.
     */
    public static void reportAddFriendClick(int scene, long topicId, long bookId) {
        reportNamed(MOD_FEED, "FEED_ADD_FRIEND_CLICK", "scene", scene, "topicId", topicId, "bookId", bookId);
    }

    /**
     * FEED_AVATAR_CLICK with the same three fields.
     */
    public static void reportAvatarClick(int scene, long topicId, long bookId) {
        reportNamed(MOD_FEED, "FEED_AVATAR_CLICK", "scene", scene, "topicId", topicId, "bookId", bookId);
    }

    /**
     * FEED_TOPIC_CLICK with the same three fields.
     */
    public static void reportFeedTopicClick(int scene, long topicId, long bookId) {
        reportNamed(MOD_FEED, "FEED_TOPIC_CLICK", "scene", scene, "topicId", topicId, "bookId", bookId);
    }

    /**
     * FEED_REPORT_CLICK with the same three fields.
     */
    public static void reportReportClick(int scene, long topicId, long bookId) {
        reportNamed(MOD_FEED, "FEED_REPORT_CLICK", "scene", scene, "topicId", topicId, "bookId", bookId);
    }

    /**
     * FEED_VIDEO_CLICK with the same three fields.
     */
    public static void reportVideoClick(int scene, long topicId, long bookId) {
        reportNamed(MOD_FEED, "FEED_VIDEO_CLICK", "scene", scene, "topicId", topicId, "bookId", bookId);
    }

    /**
     * Only the module and current game id are sent, since no pairs are given.
     */
    public static void reportMoreMenuClick() {
        reportNamed(MOD_FEED, "FEED_MORE_MENU_CLICK");
    }

    /**
     * FRIEND_MOMENT_SHOW with only the module and game id.
     */
    public static void reportFriendMomentShow() {
        reportNamed(MOD_FEED, "FRIEND_MOMENT_SHOW");
    }

    /**
     * MOMENT_MESSAGE_OPEN with only the module and game id.
     */
    public static void reportMomentMessageOpen() {
        reportNamed(MOD_FEED, "MOMENT_MESSAGE_OPEN");
    }

    /**
     * Module "5" named event with only the game id.
     */
    public static void reportAllRecordClick() {
        reportNamed(MOD_ROLE, "BATTLE_ALL_RECORD_CLICK");
    }

    /**
     * BATTLE_RECORD_ITEM_CLICK with only the game id.
     */
    public static void reportRecordItemClick() {
        reportNamed(MOD_ROLE, "BATTLE_RECORD_ITEM_CLICK");
    }

    public static void reportBindRoleClick(int gameId) {
        // The passed game goes under bindGameId, so the current game id reportNamed stores under
        // gameId is kept alongside it.
        reportNamed(MOD_ROLE, "ROLE_BIND_CLICK", "bindGameId", gameId);
    }

    /**
     * NO_ROLE_CLICK with only the game id.
     */
    public static void reportNoRoleClick() {
        reportNamed(MOD_ROLE, "NO_ROLE_CLICK");
    }

    /**
     * The card's game goes under cardGameId, next to the current game id.
     */
    public static void reportMyRoleCardClick(int gameId, long roleId) {
        reportNamed(MOD_ROLE, "MY_ROLE_CARD_CLICK", "cardGameId", gameId, "roleId", roleId);
    }

    /**
     * Like reportMyRoleCardClick, plus the card owner's userId; a null userId becomes "null".
     */
    public static void reportRoleCardClick(int gameId, long roleId, String userId) {
        reportNamed(MOD_ROLE, "ROLE_CARD_CLICK", "cardGameId", gameId, "roleId", roleId, "userId", userId);
    }

    /**
     * HERO_MORE_CLICK with only the game id.
     */
    public static void reportHeroMoreClick() {
        reportNamed(MOD_ROLE, "HERO_MORE_CLICK");
    }

    /**
     * Module "2" named event with only the game id.
     */
    public static void reportScanLogin() {
        reportNamed(MOD_APP, "SCAN_LOGIN");
    }

    /**
     * Module "550" named event with only the game id.
     */
    public static void reportDrawerOpen() {
        reportNamed(MOD_PROFILE, "DRAWER_OPEN");
    }

    /**
     * Module "2" named event UPDATE_DOWNLOAD_START.
     */
    public static void reportDownloadStarted() {
        reportNamed(MOD_APP, "UPDATE_DOWNLOAD_START");
    }

    /**
     * Module "2" named event UPDATE_DOWNLOAD_FAIL.
     */
    public static void reportDownloadFailed() {
        reportNamed(MOD_APP, "UPDATE_DOWNLOAD_FAIL");
    }

    /**
     * The chat's game goes under chatGameId, next to the current game id.
     */
    public static void reportEmojiClick(int gameId) {
        reportNamed(MOD_CHAT, "CHAT_EMOJI_CLICK", "chatGameId", gameId);
    }

    /**
     * Adds groupId to chatGameId, both as strings.
     */
    public static void reportEnterChat(int gameId, long groupId) {
        reportNamed(MOD_CHAT, "CHAT_ENTER", "chatGameId", gameId, "groupId", groupId);
    }

    /**
     * Same fields as reportEnterChat, under NEARBY_BATTLE_CHAT_ENTER.
     */
    public static void reportEnterNearbyBattleChat(int gameId, long groupId) {
        reportNamed(MOD_CHAT, "NEARBY_BATTLE_CHAT_ENTER", "chatGameId", gameId, "groupId", groupId);
    }

    /**
     * Module "3" named event with only the game id.
     */
    public static void reportChangeRoleClick() {
        reportNamed(MOD_CHAT, "CHAT_CHANGE_ROLE_CLICK");
    }

    /**
     * The packet's game goes under pkgGameId, with roleId, both as strings.
     */
    public static void reportPkgClick(int gameId, long roleId) {
        reportNamed(MOD_PKG, "PKG_CLICK", "pkgGameId", gameId, "roleId", roleId);
    }

    /**
     * PKG_SENT with pkgGameId and roleId.
     */
    public static void reportPkgSent(int gameId, long roleId) {
        reportNamed(MOD_PKG, "PKG_SENT", "pkgGameId", gameId, "roleId", roleId);
    }

    /**
     * PKG_OPEN with pkgGameId and roleId.
     */
    public static void reportPkgOpen(int gameId, long roleId) {
        reportNamed(MOD_PKG, "PKG_OPEN", "pkgGameId", gameId, "roleId", roleId);
    }

    /** "See detail" of a sent red packet was clicked. */
    public static void reportInBackground(int gameId, long roleId) {
        // A long second argument selects this overload, and unlike reportInBackground(int, int),
        // it runs on the caller's thread.
        reportNamed(MOD_PKG, "PKG_SEE_DETAIL_CLICK", "pkgGameId", gameId, "roleId", roleId);
    }

    /**
     * PKG_DETAIL_SHOW with pkgGameId and roleId.
     */
    public static void reportDetailShow(int gameId, long roleId) {
        reportNamed(MOD_PKG, "PKG_DETAIL_SHOW", "pkgGameId", gameId, "roleId", roleId);
    }

    /**
     * PKG_RECORD_CLICK with pkgGameId and roleId.
     */
    public static void reportRecordClick(int gameId, long roleId) {
        reportNamed(MOD_PKG, "PKG_RECORD_CLICK", "pkgGameId", gameId, "roleId", roleId);
    }

    /**
     * PKG_RESEND_CLICK with pkgGameId and roleId.
     */
    public static void reportResendClick(int gameId, long roleId) {
        reportNamed(MOD_PKG, "PKG_RESEND_CLICK", "pkgGameId", gameId, "roleId", roleId);
    }

    /**
     * PKG_RANDOM_PAGE_SHOW with pkgGameId and roleId.
     */
    public static void reportRandomPkgPageShow(int gameId, long roleId) {
        reportNamed(MOD_PKG, "PKG_RANDOM_PAGE_SHOW", "pkgGameId", gameId, "roleId", roleId);
    }

    /**
     * PKG_RANDOM_SEND_CLICK with pkgGameId and roleId.
     */
    public static void reportRandomPkgSendClick(int gameId, long roleId) {
        reportNamed(MOD_PKG, "PKG_RANDOM_SEND_CLICK", "pkgGameId", gameId, "roleId", roleId);
    }

    /**
     * PKG_PICK_DETAIL_OPEN with pkgGameId and roleId.
     */
    public static void reportPickDetailOpen(int gameId, long roleId) {
        reportNamed(MOD_PKG, "PKG_PICK_DETAIL_OPEN", "pkgGameId", gameId, "roleId", roleId);
    }

    /**
     * Module "620" named event with only the game id.
     */
    public static void reportHistoryKeyClick() {
        reportNamed(MOD_SEARCH, "SEARCH_HISTORY_KEY_CLICK");
    }

    /**
     * The search key is stored as a string; null becomes "null".
     */
    public static void reportQuickSearchClick(String key) {
        reportNamed(MOD_SEARCH, "SEARCH_QUICK_CLICK", "key", key);
    }

    /**
     * SEARCH_COLUMN_MORE_CLICK with only the game id.
     */
    public static void reportColumnMoreClick() {
        reportNamed(MOD_SEARCH, "SEARCH_COLUMN_MORE_CLICK");
    }

    /**
     * SEARCH_RESULT_ITEM_CLICK with only the game id.
     */
    public static void reportResultItemClick() {
        reportNamed(MOD_SEARCH, "SEARCH_RESULT_ITEM_CLICK");
    }

    /**
     * Module "550" named event with only the game id.
     */
    public static void reportSelfBackgroundClick() {
        reportNamed(MOD_PROFILE, "PROFILE_SELF_BACKGROUND_CLICK");
    }

    /**
     * Adds the viewed user's id as a string.
     */
    public static void reportOtherBackgroundClick(String userId) {
        reportNamed(MOD_PROFILE, "PROFILE_OTHER_BACKGROUND_CLICK", "userId", userId);
    }

    /**
     * Upload outcome events from here on carry only module "550" and the game id.
     */
    public static void reportFirstSourceUploadSuccess() {
        reportNamed(MOD_PROFILE, "BACKGROUND_FIRST_SOURCE_UPLOAD_SUCCESS");
    }

    /**
     * BACKGROUND_FIRST_SOURCE_UPLOAD_FAILURE, paired with the success event above.
     */
    public static void reportFirstSourceUploadFailure() {
        reportNamed(MOD_PROFILE, "BACKGROUND_FIRST_SOURCE_UPLOAD_FAILURE");
    }

    /**
     * BACKGROUND_SECOND_SOURCE_UPLOAD_SUCCESS with only the game id.
     */
    public static void reportSecondSourceUploadSuccess() {
        reportNamed(MOD_PROFILE, "BACKGROUND_SECOND_SOURCE_UPLOAD_SUCCESS");
    }

    /**
     * BACKGROUND_SECOND_SOURCE_UPLOAD_FAILURE with only the game id.
     */
    public static void reportSecondSourceUploadFailure() {
        reportNamed(MOD_PROFILE, "BACKGROUND_SECOND_SOURCE_UPLOAD_FAILURE");
    }

    /**
     * ALBUM_UPLOAD_SUCCESS with only the game id.
     */
    public static void reportAlbumUploadSuccess() {
        reportNamed(MOD_PROFILE, "ALBUM_UPLOAD_SUCCESS");
    }

    /**
     * ALBUM_UPLOAD_FAILURE with only the game id.
     */
    public static void reportAlbumUploadFailure() {
        reportNamed(MOD_PROFILE, "ALBUM_UPLOAD_FAILURE");
    }

    /**
     * CAMERA_UPLOAD_SUCCESS with only the game id.
     */
    public static void reportCameraUploadSuccess() {
        reportNamed(MOD_PROFILE, "CAMERA_UPLOAD_SUCCESS");
    }

    /**
     * CAMERA_UPLOAD_FAILURE with only the game id.
     */
    public static void reportCameraUploadFailure() {
        reportNamed(MOD_PROFILE, "CAMERA_UPLOAD_FAILURE");
    }

    /**
     * AVATAR_ALBUM_UPLOAD_SUCCESS with only the game id.
     */
    public static void reportAvatarAlbumUploadSuccess() {
        reportNamed(MOD_PROFILE, "AVATAR_ALBUM_UPLOAD_SUCCESS");
    }

    /**
     * AVATAR_ALBUM_UPLOAD_FAILURE with only the game id.
     */
    public static void reportAvatarAlbumUploadFailure() {
        reportNamed(MOD_PROFILE, "AVATAR_ALBUM_UPLOAD_FAILURE");
    }

    /**
     * AVATAR_CAMERA_UPLOAD_SUCCESS with only the game id.
     */
    public static void reportAvatarCameraUploadSuccess() {
        reportNamed(MOD_PROFILE, "AVATAR_CAMERA_UPLOAD_SUCCESS");
    }

    /**
     * AVATAR_CAMERA_UPLOAD_FAILURE with only the game id.
     */
    public static void reportAvatarCameraUploadFailure() {
        reportNamed(MOD_PROFILE, "AVATAR_CAMERA_UPLOAD_FAILURE");
    }

    /**
     * HEAD_ICON_SORTED with only the game id.
     */
    public static void reportHeadIconSorted() {
        reportNamed(MOD_PROFILE, "HEAD_ICON_SORTED");
    }

    /**
     * EDIT_NAME_CLICK with only the game id.
     */
    public static void reportEditNameClicked() {
        reportNamed(MOD_PROFILE, "EDIT_NAME_CLICK");
    }

    /**
     * The one public sink, used by every single-shot reporter here. It passes the id and
     * properties to StatHelper's KV tracking call, and callers elsewhere can use it directly with
     * their own Properties.
     */
    public static void sendEvent(Context context, String reportReportEventId, Properties properties){
        StatHelper.trackKVEventWithCommon(context, reportReportEventId, properties);
    }
    // opens a timed event; the matching close goes through sendEventBackground
    private static void sendEventInternal(Context context, String reportReportEventId, Properties properties){
        // Must be followed by sendEventBackground with the same id for the pair to close, which is
        // why each start method caches its properties.
        StatHelper.trackBeginKVEventWithCommon(context, reportReportEventId, properties);
    }
    private static void sendEventBackground(Context context, String reportReportEventId, Properties properties){
        // Receives the very object the begin call used, taken from cachedProperties, so both
        // halves share keys and values.
        StatHelper.trackEndKVEventWithCommon(context, reportReportEventId, properties);
    }
}
