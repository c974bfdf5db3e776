/*
 * Radar chart that labels each axis with three stacked lines: the entry's value in bold, the axis
 * title, and the entry's detail text. setData stores a StatPair, switches to alternate main colors
 * when comparison data is present, and builds a primary and a secondary RadarStyle.
 * RadarDataBuilder then turns the pair into labels, scaled series and colors for the base view's
 * own setData. drawTitle reads values back from the stored pair by axis index.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多层级标题雷达图
 */
public class MutliTitleRadarView extends RadarView {
    private float subtitleSize;
    private int lineWidth;
    /**
     * spacing starts at 4, but initAttributes replaces it with 4dp in pixels.
     */
    private int spacing = 4, detailColor = Color.GRAY;

    private int primaryColor = 0xFFFF9C00;

    private int primaryFillColor = 0x99FF9C00;

    /**
     * 投影颜色
     */
    private int primaryShadowColor = 0x66FF9C00;
    private int secondaryColor = 0xFFFF9C00;
    private int secondaryFillColor = 0x99FF9C00;
    private int secondaryShadowColor = 0x66FF9C00;

    private SeasonOverviewData.StatPair radarData;

    public MutliTitleRadarView(Context context) {
        super(context);
    }

    public MutliTitleRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        // Runs after the base attributes, so these sizes and colors override whatever the base
        // set.
        lineWidth = DensityUtil.dpToPx(getContext(), 1F);
        valueTextSize = dpToPx(getContext(), 16F);
        titleTextSize = dpToPx(getContext(), 12F);
        subtitleSize = dpToPx(getContext(), 12F);
        spacing = dpToPx(getContext(), 4F);

        valueTextColor = 0xFFD98500;
        titleTextColor = 0xFFFFFFFF;
        detailColor = 0x4DFFFFFF;
    }

    @Override
    protected void drawTitle(int index, Canvas canvas, String cTitle, PointF point, Paint paint) {
        // An empty title draws nothing for that axis, not even its value.
        if (TextUtils.isEmpty(cTitle)) {
            return;
        }
        SeasonOverviewData.StatEntry entry = getDataAt(index);
        // A missing entry still gets its title drawn, with "0" as the value and an empty detail
        // line.
        String score = entry != null? ("" + entry.value) : "0";

        // 绘制分值
        float y = point.y - paint.descent();
        // The value line sits just above the anchor point, raised by the paint's descent. Bold is
        // turned off right after so the next lines draw normally.
        paint.setTextSize(valueTextSize);
        paint.setColor(valueTextColor);
        paint.setFakeBoldText(true);
        canvas.drawText(score, point.x, y, paint);
        paint.setFakeBoldText(false);

        // 绘制中部title
        y = point.y + titleTextSize;
        paint.setTextSize(titleTextSize);
        paint.setColor(titleTextColor);
        canvas.drawText(cTitle, point.x, y, paint);

        // 绘制第三行 - 具体名次
        String detail = entry != null? entry.desc : "";
        // Example at density 2: title and subtitle are 24px and spacing is 8px, so the title
        // baseline is at y+24 and this detail baseline at y+24+24+16 = y+64.
        y = point.y + titleTextSize + subtitleSize + spacing * 2;
        paint.setTextSize(subtitleSize);
        paint.setColor(detailColor);
        canvas.drawText(detail, point.x, y, paint);
    }

    private SeasonOverviewData.StatEntry getDataAt(int index) {
        // Entries come only from the now side of the pair; the result is null when there is no
        // data or the index is past the end.
        if (radarData != null && radarData.now != null) {
            List<SeasonOverviewData.StatEntry> entries = radarData.now.entries;
            return entries != null && entries.size() > index? entries.get(index) : null;
        }
        return null;
    }

    public void setData(SeasonOverviewData.StatPair data, String unit) {
        if (data != null) {
            // A null pair is ignored, keeping the previous data and colors.
            this.radarData = data;

            // Must run before the styles are built, because they read the primary colors.
            useAlternateColors(this.radarData.compare != null);

            RadarStyle[] styles = new RadarStyle[] {
                    new RadarStyle().setStrokeColor(primaryColor)
                            .setFillColor(primaryFillColor)
                            .setShadowColor(primaryShadowColor)
                            .setStrokeWidth(lineWidth),
                    new RadarStyle().setStrokeColor(secondaryColor)
                            .setFillColor(secondaryFillColor)
                            .setShadowColor(secondaryShadowColor)
                            .setStrokeWidth(lineWidth)
            };
            // 获得雷达图全部数据(处理过的)
            RadarChartData radarData = RadarDataBuilder.buildRadarData(this.radarData, unit, styles);
            // This local shadows the radarData field; the field still holds the raw pair that
            // drawTitle reads.
            if (radarData != null) {

                // 获得当前数据数组
                List<float[]> allData = new ArrayList<>();
                // 当前数据
                if (radarData.nowScaled != null) {
                    allData.add(radarData.nowScaled);
                }

                // 对比数据
                if (radarData.compareScaled != null && radarData.compareScaled.length != 0) {
                    // The comparison series is added second and only when it has values, so the
                    // base view gets one or two series.
                    allData.add(radarData.compareScaled);
                }

                // 用数据更新图象
                setData(radarData.nowLabels, allData, radarData.seriesColors);
            }
        }
    }

    private void useAlternateColors(boolean use) {
        // 有对比数据时切换主色
        if (use) {
            primaryColor = 0xFF00A5E0;
            primaryFillColor = 0x9900A5E0;
            primaryShadowColor = 0x6600A5E0;
            // The value text color follows the primary color so the scores match the main series.
            valueTextColor = 0xFF00A5E0;
        }
    }
}
