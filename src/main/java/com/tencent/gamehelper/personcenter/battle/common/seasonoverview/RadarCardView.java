/*
 * Builds one card per game mode. It inflates a layout holding a radar chart, a comparison caption,
 * the mode name and an achievement line, then fills them from a ModeInfo. The constructor looks up
 * the views first and then calls bindData, which can be called again later with another mode. The
 * achievement line is HTML built from the mode's key/value items, with each value tinted in a
 * color chosen by whether the mode has comparison stats.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.R;

import java.util.List;

public class RadarCardView implements HeaderViewProvider {


    /**
     * 成就描述
     */
    private TextView achieveView;

    /**
     * 对比描述
     */
    private TextView titleView;

    /**
     * 模式名称
     */
    private TextView modeView;

    private Context context = null;

    /**
     * 雷达图
     */
    private MutliTitleRadarView radarView;
    private View rootView = null;

    /**
     * Tint for achievement values; bindData switches it to the second color when comparison stats
     * exist.
     */
    private String highlightColor = "#d98500";

    /**
     * With a null context no view is inflated, so getView returns null and bindData updates
     * nothing.
     */
    public RadarCardView(Context context, SeasonOverviewData.ModeInfo modeInfo) {
        this.context = context;
        if (this.context != null) {
            rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_battle_over_view_radar, null, false);
            radarView = rootView.findViewById(R.id.rv);
            titleView = rootView.findViewById(R.id.tv_battle_title);
            modeView = rootView.findViewById(R.id.tv_mode_name);

            achieveView = rootView.findViewById(R.id.tv_achieve);
        }
        bindData(modeInfo);
    }

    public void bindData(SeasonOverviewData.ModeInfo modeInfo) {
        if (modeInfo == null || modeInfo.stats == null) {
            return;
        }
        // Must run before buildAchieveText, which reads highlightColor when formatting each value.
        if (modeInfo.stats.compare != null) {
            highlightColor = "#00a5e0";
        }
        if (radarView != null) {
            radarView.setData(modeInfo.stats, modeInfo.title);
        }
        if (titleView != null) {
            titleView.setText(modeInfo.compareDesc);
        }
        if (modeView != null) {
            modeView.setText(modeInfo.title);
        }
        if (achieveView != null) {
            achieveView.setText(buildAchieveText(modeInfo.achieveList));
        }
    }

    /**
     * For items (A, 3) and (B, 5) this yields A<font color="#d98500">3</font>，B<font
     * color="#d98500">5</font> once the trailing full-width comma is dropped; an empty or null
     * list gives empty text.
     */
    private  Spanned buildAchieveText(List<SeasonOverviewData.ProItem> achieveList) {
        StringBuilder builder = new StringBuilder();
        if (achieveList != null && achieveList.size() > 0) {
            for (SeasonOverviewData.ProItem item : achieveList) {
                builder.append(String.format("%1$s<font color=\"%3$s\">%2$s</font>，",
                        item.key,
                        item.value,highlightColor));
            }
            int lastIndex = builder.length() - 1;
            if (lastIndex > 1) {
                builder.deleteCharAt(lastIndex);
            }
        }
        String htmlContent = builder.toString();
        // From API 24 the flags overload is used; older releases fall back to the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(htmlContent);
    }

    @Override
    public View getView() {
        return rootView;
    }
}
