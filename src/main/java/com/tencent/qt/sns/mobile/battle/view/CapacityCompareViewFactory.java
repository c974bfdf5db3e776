/*
 * Builds one row view that compares a player's capacity value for today against yesterday, using a
 * CapacityCompare message. It inflates the row layout and picks an icon by matching the metric
 * name. It then writes an HTML title carrying the friend-exceed rate. Finally it sizes two bar
 * views relative to each other and places each value label just past the end of its bar. The three
 * static pixel sizes are computed once from the application context when the class is first
 * initialised, so maxBarWidth reflects the screen width at that moment.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.CapacityCompare;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.utils.StringUtils;

public class CapacityCompareViewFactory {
     /**
      * Width given to the bar of the larger value; the other bar is scaled down from it.
      */
     private static final int maxBarWidth =  (int)DisplayUtils.getScreenWidth(AppContextHolder.getContext()) - DisplayUtils.dp2px(AppContextHolder.getContext(),185);
     private static final int labelMargin =  DisplayUtils.dp2px(AppContextHolder.getContext(), 5);
     /**
      * Floor used when a bar would otherwise be zero pixels wide, so a zero value still shows a
      * sliver.
      */
     private static final int minBarWidth =  DisplayUtils.dp2px(AppContextHolder.getContext(), 2);
    public View createItemView(Context context, CapacityCompare capacityCompare) {
        View view = View.inflate(context, R.layout.mobile_battle_capacity_compare_item, null);

        ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        View pb_today = view.findViewById(R.id.pb_today);
        View pb_previous_day = view.findViewById(R.id.pb_previous_day);
        TextView tv_today = (TextView) view.findViewById(R.id.tv_today);
        TextView tv_previous_day = (TextView) view.findViewById(R.id.tv_previous_day);

        // With a null message the inflated layout is returned unfilled.
        if (capacityCompare != null) {

            // The name must match exactly; any other name leaves the logo with the layout's
            // default background.
            if ("KD值".equals(StringUtils.asString(capacityCompare.compacity_name))) {
                iv_logo.setBackgroundResource(R.drawable.mobile_battle_kd_icon);
            } else if ("胜率".equals(StringUtils.asString(capacityCompare.compacity_name))) {
                iv_logo.setBackgroundResource(R.drawable.mobile_battle_win_rate_icon);
            } else if ("爆头率".equals(StringUtils.asString(capacityCompare.compacity_name))) {
                iv_logo.setBackgroundResource(R.drawable.mobile_batlle_head_shot_rate_icon);
            } else if ("杀敌数".equals(StringUtils.asString(capacityCompare.compacity_name))) {
                iv_logo.setBackgroundResource(R.drawable.mobile_batlle_kill_icon);
            }

            // exceed_friend_rate is treated as a fraction. For example, 0.4567 is printed as
            // "45.67%" inside a font tag that Html.fromHtml turns into coloured text.
            tv_title.setText(Html.fromHtml(String.format("超越<font color=\"#ea5d31\">%.2f%%</font>的好友", NumberUtils.unbox(capacityCompare.exceed_friend_rate) * 100)));
            FrameLayout.LayoutParams pb_today_param = (FrameLayout.LayoutParams) pb_today.getLayoutParams();
            FrameLayout.LayoutParams pb_previous_day_param = (FrameLayout.LayoutParams) pb_previous_day.getLayoutParams();

            float today_value = NumberUtils.unbox(capacityCompare.today_value);
            float previous_value = NumberUtils.unbox(capacityCompare.yesterday_value);

            // Rounding happens before the bars are compared, so values that differ only below the
            // shown precision compare equal. Percentage values are fractions, so three decimals
            // survive as one decimal after the later ×100: 0.12345 becomes 0.123 and is shown as
            // "12.3%".
            if (NumberUtils.unbox(capacityCompare.need_percentage_symbol) == 1) {
                // 保留3位小数
                today_value = Math.round(today_value * 1000) / 1000f;
                previous_value = Math.round(previous_value * 1000) / 1000f;
            } else {
                // 保留1位小数
                today_value = Math.round(today_value * 10) / 10f;
                previous_value = Math.round(previous_value * 10) / 10f;
            }

            // The larger value takes maxBarWidth and the smaller one is scaled by the ratio. For
            // example, today 2.0, yesterday 1.5 and maxBarWidth 600 give bars of 600 and 450.
            // Equal values, including both zero, both get full width.
            if (today_value > previous_value) {
                pb_today_param.width = maxBarWidth;
                pb_previous_day_param.width = (int) ((previous_value / today_value) * maxBarWidth);
            } else if (today_value < previous_value) {
                pb_previous_day_param.width = maxBarWidth;
                pb_today_param.width = (int) ((today_value / previous_value) * maxBarWidth);
            } else {
                pb_today_param.width = maxBarWidth;
                pb_previous_day_param.width = maxBarWidth;
            }

            // A width truncated to 0 by the int cast, from a zero value or a ratio below
            // 1/maxBarWidth, is raised to minBarWidth.
            if (pb_today_param.width == 0) {
                pb_today_param.width = minBarWidth;
            }
            if (pb_previous_day_param.width == 0) {
                pb_previous_day_param.width = minBarWidth;
            }

            FrameLayout.LayoutParams tv_today_param = (FrameLayout.LayoutParams) tv_today.getLayoutParams();
            FrameLayout.LayoutParams tv_previous_param = (FrameLayout.LayoutParams) tv_previous_day.getLayoutParams();

            // Each label starts labelMargin past its bar's right edge, with both edges measured
            // from the FrameLayout's left side.
            tv_today_param.leftMargin = pb_today_param.leftMargin + pb_today_param.width + labelMargin;
            tv_previous_param.leftMargin = pb_previous_day_param.leftMargin + pb_previous_day_param.width + labelMargin;

            // Percentage metrics are shown ×100 with one decimal; other metrics show the rounded
            // value with one decimal.
            if (NumberUtils.unbox(capacityCompare.need_percentage_symbol) == 1) {
                tv_today.setText(String.format("%.1f%%", today_value*100));
                tv_previous_day.setText(String.format("%.1f%%", previous_value*100));
            } else {
                tv_today.setText(String.format("%.1f", today_value));
                tv_previous_day.setText(String.format("%.1f", previous_value));
            }
        }
        return view;

    }
}
