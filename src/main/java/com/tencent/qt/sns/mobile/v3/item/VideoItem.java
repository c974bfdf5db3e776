/*
 * Binds a recorded video (VideoInfo in data) into a list cell with title, thumbnail, view count,
 * duration and game date. onAttach opens the video's detail page through openVideoDetail, taking
 * the area id from the "game_role" entry of the item's bundle. openVideoDetail builds the page URL
 * on the normal or debug host, opens it in a web view and records a click event.
 */
package com.tencent.qt.sns.mobile.v3.item;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.TimeFormatter;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.qt.base.protocol.member.herotime.VideoInfo;
import com.tencent.qt.base.common.DateUtils2;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.utils.ActivityLauncher;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.Properties;

public class VideoItem extends BaseListItem {
    public VideoItem(Context context, Bundle arguments, Object view, ItemMetaData data, int position, String token) {
        super(context, arguments, view, data, position, token);
    }

    /**
     * Appends "190" with no separator, e.g. "abc/" gives "abc/190", so the stored url must already
     * end where the suffix belongs.
     */
    public String toThumbUrl(String url) {
        return url + "190";
    }

    @Override
    public void onAttach(Context activity) {
        VideoInfo info = (VideoInfo) data;
        // Area stays 0 when the bundle is missing or its "game_role" entry is absent or not a
        // GameRole.
        int area = 0;
        if (bundle != null && bundle.getSerializable("game_role") instanceof GameRole) {
            area = ((GameRole) bundle.getSerializable("game_role")).getAreaId();
        }
        openVideoDetail(activity, StringUtils.asString(info.vid), "记录", area);
    }

    @Override
    protected void bindContent(ViewHolder holder, int position, int visibility, boolean isSticky) {
        VideoInfo info = (VideoInfo) data;
        // A missing custom_title gives an empty title rather than null.
        String title = info.custom_title != null ? StringUtils.asString(info.custom_title.title) : "";
        holder.setText(R.id.tv_title, title);
        String url = StringUtils.asString(info.url);
        // With an empty url no image load is started for this cell.
        if (!TextUtils.isEmpty(url))
            WGImageLoader.displayImage(toThumbUrl(url),
                    (ImageView) holder.findView(R.id.iv_icon));
        holder.setText(R.id.tv_num, NumberUtils.formatCount(info.video_views));
        // nullToEmpty keeps setText from receiving a null duration.
        String videoTime = com.tencent.qt.base.common.util.StringUtils.nullToEmpty(TimeFormatter.formatDuration(NumberUtils.unbox(info.video_time)));
        holder.setText(R.id.tv_video_time, videoTime);
        String gameTime = com.tencent.qt.base.common.util.StringUtils.nullToEmpty(DateUtils2.formatTime(NumberUtils.unbox(info.game_time), "MM-dd"));
        holder.setText(R.id.tv_time, gameTime);
    }

    /** The hero-time video host and the debug run's pre-release host; settings, so that a run can point them at another server. */
    public static String videoUrl = "http://video.example";
    public static String debugVideoUrl = "http://pre.video.example";

    public static void openVideoDetail(Context context, String vid, String from, int areaID) {
        // The host comes from videoUrl, or debugVideoUrl when HostConfig reports debug mode; vid
        // and areaID fill the file_uuid and area query values.
        String url = String.format("%s/v/hero/cf_index.html?ADTAG=video.hero.cfmobile&game_id=2104833&file_uuid=%s&area=%s", !HostConfig.resolveDebugMode() ? videoUrl : debugVideoUrl, vid, areaID);
        ActivityLauncher.openWebView(context, url);

        Properties pro = new Properties();
        // The "from" property is added only when non-empty, so an empty source records the event
        // without it.
        if (!TextUtils.isEmpty(from)) {
            pro.setProperty("from", from);
        }
        StatUtil.trackEvent("火线_视频点击次数", pro);
        TLog.d("HERO_TIME", "click video form:" + from);
    }
}
