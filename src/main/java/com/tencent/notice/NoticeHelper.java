/*
 * Builds EarnToastData from a JSON notice and shows it as an EarnToast only when isShow equals 1.
 * A missing title, content or pic object leaves its fields at their defaults. Missing keys inside
 * them give 0 or an empty string through the opt* calls. Parsing runs on the caller's thread, and
 * only the show is posted to the main thread.
 */
package com.tencent.notice;

import android.content.Context;

import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.view.EarnToast;
import com.tencent.gamehelper.view.EarnToastData;

import org.json.JSONObject;

public class NoticeHelper
{

    /**
     * jsonData must not be null, because optInt is called on it right away. context is held by the
     * posted Runnable until it runs.
     */
    public static void showNotice(final Context context, JSONObject jsonData) {
        final EarnToastData data = new EarnToastData();
        final boolean noticeOpen = jsonData.optInt("isShow") == 1; // 是否展示
        data.displayMode = jsonData.optInt("duration"); // 展示时长
        JSONObject title = jsonData.optJSONObject("title");
        if (title != null)
        {
            data.titleText = title.optString("text"); // 标题显示内容
            data.titleColor = JsonUtil.optColor(title, "color"); // 标题颜色
        }
        JSONObject content = jsonData.optJSONObject("content");
        if (content != null)
        {
            data.contentText = content.optString("text"); // 描述内容
            data.contentColor = JsonUtil.optColor(content, "color"); // 描述字体颜色
        }
        JSONObject pic = jsonData.optJSONObject("pic");
        if (pic != null)
        {
            data.imageUrl = pic.optString("url"); // 地址url
            data.imageWidth = pic.optInt("w"); // 图片的宽
            data.imageHeight = pic.optInt("h"); // 图片的高
        }
        // The data is always built, but it is only used when the flag is on.
        if (noticeOpen)
        {
            MainThreadHandler.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    EarnToast.show(context, data);
                }
            });
        }
    }

}
