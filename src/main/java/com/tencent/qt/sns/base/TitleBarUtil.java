/*
 * Static helpers that style a TitleBar: applyTheme reads background, text colour and divider
 * resources from the CfGroupTheme style, applyDefaultTheme sets fixed colours and a white back
 * button, and setDividerVisible toggles the header divider. Both theme methods do nothing for a
 * null bar. They catch and log any exception, so a failure partway leaves the bar partly styled.
 * Each ends by setting the owning activity's status bar mode: true for the themed look, false for
 * the default one.
 */
package com.tencent.qt.sns.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;

import com.tencent.common.log.TLog;
import com.tencent.common.navbar.TitleBar;
import com.tencent.gamehelper.R;
import com.tencent.wegame.common.activity.ImmersiveHelper;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.utils.StatusBarUtil;

public class TitleBarUtil {
    /**
     * Resolved once when the class loads, so AppContextHolder must already hold a context before
     * the class is first used.
     */
    public static final int defaultTitleColor = AppContextHolder.getContext().getResources().getColor(R.color.common_color_1);

    public static void applyTheme(TitleBar titleBar) {
        if (titleBar != null) {
            try {
                // Reads the SkinTheme attributes as defined in the CfGroupTheme style, whatever
                // theme the current activity uses.
                TypedArray arr = AppContextHolder.getContext().obtainStyledAttributes(R.style.CfGroupTheme, R.styleable.SkinTheme);
                if (arr != null) {
                    // The second argument is returned only when the style lacks the attribute.
                    int title_background_id = arr.getResourceId(R.styleable.SkinTheme_title_background, 0xFF0000FF);
                    int title_textcolor_id = arr.getResourceId(R.styleable.SkinTheme_title_text_color, Color.BLUE);
                    int title_split_id = arr.getResourceId(R.styleable.SkinTheme_title_split_underline, 0xFF0000FF);

                    titleBar.setBackgroundRes(title_background_id);
                    titleBar.setTitleColorRes(title_textcolor_id);
                    // setButtonColor takes a colour value, not a resource id, so the id is
                    // resolved through the bar's resources first.
                    titleBar.setButtonColor(titleBar.getResources2().getColor(title_textcolor_id));
                    titleBar.setSubTitleColorRes(title_textcolor_id);
                    View dividerLine = titleBar.getContainer().findViewById(R.id.header_divider_line);
                    dividerLine.setBackgroundResource(title_split_id);
                    // The typed array must be recycled once its values have been read.
                    arr.recycle();
                }
                // Done even when arr is null, so the divider is always shown after a successful
                // themed call.
                titleBar.getContainer().findViewById(R.id.header_divider_line).setVisibility(View.VISIBLE);
                if (titleBar.getContext2() instanceof Activity) {
                    StatusBarUtil.setStatusBarMode(((Activity) (titleBar.getContext2())), true);
                }
            } catch (Exception e) {
                TLog.e("TitleBgUtil", e.getMessage());
            }
        }
    }
    public static void applyDefaultTheme(TitleBar titleBar) {
        if (titleBar != null) {
            try {
                titleBar.setBackgroundRes(R.color.common_color_26);
                titleBar.setTitleColorRes(R.color.white);
                titleBar.setButtonColor(titleBar.getResources2().getColor(R.color.white));
                titleBar.setSubTitleColorRes(R.color.white);
                // The back button finishes the screen only when the clicked view's context is an
                // Activity.
                titleBar.setLeftButton(R.drawable.nav_back_white , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
                titleBar.getContainer().findViewById(R.id.header_divider_line).setVisibility(View.GONE);
                // The status bar area is shown only when the app runs with an immersive status
                // bar.
                if (ImmersiveHelper.isStatusBarImmersive()) {
                    titleBar.showStatusBar();
                }
                if (titleBar.getContext2() instanceof Activity) {
                    StatusBarUtil.setStatusBarMode(((Activity) (titleBar.getContext2())), false);
                }
            } catch (Exception e) {
                TLog.e("TitleBgUtil", e.getMessage());
            }
        }
    }
    public static void setDividerVisible(TitleBar titleBar, boolean isViseble) {
        if (titleBar != null) {
            // Visible shows the divider; otherwise it is GONE and takes no space.
            titleBar.getContainer().findViewById(R.id.header_divider_line).setVisibility(isViseble ? View.VISIBLE : View.GONE);
        }
    }
}
