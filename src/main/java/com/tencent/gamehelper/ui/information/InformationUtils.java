/*
 * Static helpers for information pages: formatting a timestamp string, building the share payload
 * for an item, and firing a request to update its view record. buildShareProps puts item data into
 * a Bundle, calls fillMomentButton to add a JSON jump description under momentButton, and hands
 * the Bundle and the share URL to ShareProps. sendInfoRequest only queues a network scene and
 * returns nothing.
 */
package com.tencent.gamehelper.ui.information;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UpdateInfoViewScene;
import com.tencent.gamehelper.ui.share.ShareProps;
import com.tencent.gamehelper.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationUtils {


    /**
     * Parses the text as yyyy-MM-dd HH:mm:ss and passes the epoch millis to
     * TimeUtils.formatRecent, with MM-dd as the fallback format. A null or unparsable string is
     * caught and yields an empty string. New formatters are created on each call, so no
     * SimpleDateFormat instance is shared between threads.
     */
    public static String formatDate(String create_time) {
        String result = "";
        try {
            result = TimeUtils.formatRecent(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_time).getTime(),
                    new SimpleDateFormat("MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each nullable argument goes into the param object only when it is non-null. The param object
     * is stored as a string inside the outer JSON, so it is encoded twice. For example, infoId 42
     * with only a position of 3 gives a param string holding iInfoId 42 and iInfoPos 3. If a
     * JSONException occurs, whatever was put before it is still written to momentButton.
     */
    public static void fillMomentButton(Bundle args, boolean isVideo, long infoId, Integer commentSource, String commentDomain, Integer isNew, Integer i) {
        args.putBoolean("isVideo", isVideo);
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("iInfoId", infoId);
            if (commentSource != null) {
                paramObj.put("commentSource", commentSource.intValue());
            }
            if (commentDomain != null) {
                paramObj.put("commentDomain", commentDomain);
            }
            if (isNew != null) {
                paramObj.put("isNew", isNew.intValue());
            }
            if (i != null) {
                paramObj.put("iInfoPos", i.intValue());
            }
            jsonObject.put("type", 10005);
            jsonObject.put("param", paramObj.toString());
            jsonObject.put("uri", "com.tencent.gamehelper.ui.information.InformationDetailActivity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        args.putString("momentButton", jsonObject.toString());
    }

    /**
     * 构建资讯的分享内容
     *
     * @param context
     * @param infoId
     * @param targetId
     * @param isRedirect
     * @param isVideo       是否是视频类型
     * @param commentAmount
     * @param title         分享标题
     * @param content       分享描述
     * @param imageUrl      分享缩略图
     * @param simpleFlag    是否简单分享
     * @return 分享内容
     */
    public static ShareProps buildShareProps(Context context, long infoId, String targetId, boolean isRedirect, boolean isVideo, int isNew,
                                             int commentAmount, String title, String content, String imageUrl, boolean simpleFlag, int iInfopos,
                                             int each_source, String each_domain, int eventId, int modId) {

        // Without a context the URL string resource cannot be resolved, so no share object is
        // built and null is returned.
        if (null == context) {
            return null;
        }

        ShareProps shareProps = new ShareProps();

        GameItem currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo();
        // Falls back to game id 0 when no current game is known; the value is used only in the
        // URL.
        int gameId = 0;
        if (null != currentGameInfo) {
            gameId = currentGameInfo.f_gameId;
        }

        String channelId = GameConfig.getInstance().getOriginalChannel();
        int sGameId = GameConfig.getInstance().getGameId();
        String envFlag = HostConfig.testEnv ? "test" : "formal";
        // 资讯详情分享 URL
        String targetUrl = context.getString(R.string.share_information_detail_url, infoId, sGameId, channelId, gameId, envFlag);
        Bundle args = new Bundle();
        args.putInt("commentAmount", commentAmount);
        args.putInt("eventId", eventId);
        args.putInt("modId", modId);
        args.putString("targetId", targetId);
        args.putString("domain",each_domain);
        args.putInt("source",each_source);
        args.putLong("infoId", infoId);
        args.putBoolean("isRedirect", isRedirect);
        args.putInt("isNew", isNew);
        // The int values are autoboxed, so source, isNew and position always reach the
        // momentButton param. each_domain may still be null, and then it is left out.
        fillMomentButton(args, isVideo, infoId, each_source, each_domain, isNew, iInfopos);
        // A full share offers more share types and uses only the first of comma-separated image
        // URLs, leaving out the icon when imageUrl is empty. A simple share passes imageUrl
        // through unchanged, even when it is null or empty.
        if (!simpleFlag) {
            int shareTypeArray[] = {8, 5, 1, 2, 3, 4};

            // 根据有无传参分享缩略图
            ArrayList<String> iconArray = new ArrayList<String>();
            if (!TextUtils.isEmpty(imageUrl)) {
                //兼容以逗号分隔的图片url列表，只取第一个
                String[] iconUrlArray = imageUrl.split(",");
                iconArray.add(iconUrlArray[0]);
            }
            // 非简版分享
            shareProps.setWebShare(shareTypeArray, title, content, targetUrl, iconArray, args);
        } else {
            int shareTypeArray[] = {8, 5};
            ArrayList<String> iconArray = new ArrayList<String>(1);
            iconArray.add(imageUrl);
            // 走 shareProps.setWebShare 函数生成一个web类型分享对象
            shareProps.setWebShare(shareTypeArray, title, content, targetUrl, iconArray, args);
        }
        return shareProps;
    }

    // FUNC: 发送信息页面信息请求
    public static void sendInfoRequest(long infoId) {
        // 发送信息页面信息请求
        UpdateInfoViewScene pullInfoViewScene = new UpdateInfoViewScene(infoId);
        // Sent asynchronously; this method gets no result or error back.
        SceneCenter.getInstance().sendAsync(pullInfoViewScene);
    }

}
