/*
 * Wraps a title bar layout held in a ViewGroup, sizing its status-bar spacer and exposing setters
 * for title, colours, background and buttons. The constructor looks up the bar's views once, sets
 * the spacer's height to the status bar height and caches the total title height. Status bar
 * height is resolved once per process into a static field: first from the platform's internal
 * dimension through reflection, then from the app's own dimension. Most text and colour setters
 * delegate to NavBarViews with the container as root. Right-hand buttons are built in code and
 * styled from tintList or buttonColor at the time they are created.
 */
package com.tencent.common.navbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.wegame.common.activity.ActivityUtils;
import com.tencent.wegame.common.ui.WGImageButton;

import java.lang.reflect.Field;

public class TitleBar {

    /**
     * Shared by every TitleBar; a value at or below 0.1 counts as not yet resolved, so a failed
     * lookup is retried on the next call.
     */
    private static float cachedStatusBarHeight;
    /**
     * Root of the bar layout; every view lookup and context access goes through it.
     */
    private ViewGroup container;
    protected View navigationBar;
    protected View statusBarView;
    /**
     * 0 means no colour was set, which makes applyButtonStyle use the default gradient.
     */
    protected int buttonColor;
    /**
     * When non-null this takes priority over buttonColor for new buttons.
     */
    private ColorStateList tintList;
    // 左按钮
    protected WGImageButton leftButton;
    // 标题高度
    protected int titleHeight;

    // Reads the hidden system dimension "status_bar_height" via reflection
    private static int resolveStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // The internal R$dimen class holds the resource id as a static field, so the instance
            // made below only serves as the argument to Field.get.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object dimenObj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(dimenObj).toString());

            // The id is resolved against this context's resources, converting the dimension to
            // whole pixels.
            statusBarHeight = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            // Any failure leaves the height at 0, which tells getStatusBarHeight to try its
            // fallback.
            TLog.w("TitleView", "" + e);
        }
        return statusBarHeight;
    }

    public static float getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight <= 0.1f) {
            cachedStatusBarHeight = resolveStatusBarHeight(context);
        }
        if (cachedStatusBarHeight <= 0.1f) {
            // The app's own status_bar_height dimension is used only when the reflective lookup
            // gave 0.
            cachedStatusBarHeight = context.getResources().getDimension(R.dimen.status_bar_height);
        }
        TLog.d("TitleView", "getStatusBarHeight:" + cachedStatusBarHeight);
        return cachedStatusBarHeight;
    }

    @Deprecated
    public static int getTitleHeightCompat(Context context) {
        return getTitleHeight(context);
    }

    public static int getTitleHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        float height = resources.getDimension(R.dimen.title_height);

         /*
           在支持顶层状态栏全透明的情况下，标题栏要多加一个高度。
         */
        if (ActivityUtils.isImmersive()) {
            // For example a 48px title height on an immersive screen with a 24px status bar gives
            // 72.
            height += getStatusBarHeight(context);
        }
        // The float sum is rounded once here, so fractional pixel sizes are not truncated.
        return Math.round(height);
    }

    public static int getBareTitleHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Same as getTitleHeight but without the status bar share, whether or not the screen is
        // immersive.
        return Math.round(context.getResources().getDimension(R.dimen.title_height));
    }

    public TitleBar(ViewGroup container) {
        this.container = container;

        navigationBar = findViewById(R.id.navigation_bar);
        statusBarView = findViewById(R.id.nav_status_bar);
        leftButton = (WGImageButton) findViewById(R.id.nav_left_button);

        // This local reads the same view as the statusBarView field just set.
        View statusBarView = getStatusBarView();
        if (statusBarView != null) {
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            // The spacer's existing layout params are changed in place, and requestLayout makes
            // the new height take effect.
            layoutParams.height = Math.round(getStatusBarHeight(getContext2()));
            statusBarView.requestLayout();
        }

        // Computed once here, so a later change to immersive mode is not reflected in titleHeight.
        titleHeight = TitleBar.getTitleHeightCompat(container.getContext());
    }

    public View getStatusBarView() {
        return statusBarView;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public View findViewById(int id) {
        return container.findViewById(id);
    }

    public Context getContext2() {
        return getContainer().getContext();
    }

    public Resources getResources2() {
        return getContext2().getResources();
    }

    /**
     * Affects only buttons created after this call; buttons already added keep their style.
     */
    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setTitleColor(int color) {
        NavBarViews.setTitleColor(container, color);
    }

    public void setTitleColorRes(int colorRes) {
        NavBarViews.setTitleColor(container, container.getResources().getColor(colorRes));
    }

    public void setTitle(CharSequence title) {
        NavBarViews.setTitle(container, title);
    }

    public void setContentView(View view) {
        NavBarViews.setContentView(container, view);
    }

    public void setSubTitleColorRes(int colorRes) {
        NavBarViews.setSubTitleColor(container, container.getResources().getColor(colorRes));
    }

    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public void setTransparentBackground() {
        // Goes through setBarColor, so only the nav_bar view turns transparent and the container's
        // own background is left as is.
        setBarColor(container.getResources().getColor(android.R.color.transparent));
    }

    public void setBarColor(int color) {
        NavBarViews.setBarColor(container, color);
    }

    public void showStatusBar() {
        // Only on immersive screens is the spacer shown; otherwise this call does nothing.
        if (ActivityUtils.isImmersive()) {
            statusBarView.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftButton(int iconRes, View.OnClickListener clickListener) {
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.showImage(iconRes);
            leftButton.setImageMode(WGImageButton.Mode.left);
            leftButton.setOnClickListener(clickListener);
        }
    }

    public WGImageButton addTextButton(String text, View.OnClickListener clickListener) {
        WGImageButton button = createTextButton(text);
        button.setOnClickListener(clickListener);
        // Buttons are appended to nav_right_buttons, so they appear in the order of the calls.
        LinearLayout rightButtons = (LinearLayout) findViewById(R.id.nav_right_buttons);
        rightButtons.addView(button);
        return button;
    }


    public WGImageButton addIconButton(int iconRes, View.OnClickListener clickListener) {
        WGImageButton button = createIconButton(iconRes);
        button.setOnClickListener(clickListener);
        LinearLayout rightButtons = (LinearLayout) findViewById(R.id.nav_right_buttons);
        rightButtons.addView(button);
        return button;
    }

    @NonNull
    public WGImageButton createTextButton(String text) {
        Context context = getContext2();
        Resources resources = getResources2();

        WGImageButton button = new WGImageButton(context);
        int padding = (int) resources.getDimension(R.dimen.navigation_bar_button_padding);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);

        applyButtonStyle(button);

        return button;
    }

    @NonNull
    public WGImageButton createIconButton(int iconRes) {
        Context context = getContext2();
        Resources resources = getResources2();

        WGImageButton button = new WGImageButton(context);
        button.showImage(iconRes);
        button.setImageMode(WGImageButton.Mode.center);
        // Both button kinds take the same padding on all four sides from one dimension.
        int navigation_bar_button_padding = (int) resources.getDimension(R.dimen.navigation_bar_button_padding);
        button.setPadding(navigation_bar_button_padding, navigation_bar_button_padding, navigation_bar_button_padding, navigation_bar_button_padding);

        applyButtonStyle(button);

        return button;
    }

    private void applyButtonStyle(WGImageButton button) {
        if (tintList != null) {
            button.setTextColorList(tintList);
        } else {
            if (buttonColor == 0) {
                int default_button_gradient_color_start = 0xFFFFD591;
                int default_button_gradient_color_end = 0xFFB9813D;

                // The gradient runs vertically from y=0 to the text size, clamped past that, so
                // each line of text shades from the start colour to the end colour.
                LinearGradient linGradient = new LinearGradient(0, 0, 0, button.titleText.getPaint().getTextSize(),
                        default_button_gradient_color_start,
                        default_button_gradient_color_end,
                        Shader.TileMode.CLAMP);
                button.titleText.getPaint().setShader(linGradient);
            } else {
                // Any non-zero colour gives a solid text colour instead of the gradient.
                button.setTextColorValue(buttonColor);
            }
        }
    }

    public void setBackgroundColor(int color) {
        container.setBackgroundColor(color);
    }

    /**
     * 设置背景图片
     */
    public void setBackgroundRes(int resId){
        try {
            // Any Throwable, for example from an invalid resource id, is printed and the current
            // background stays.
            getContainer().setBackgroundResource(resId);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public Drawable getBackground2(){
        return getContainer().getBackground();
    }

    public Drawable getBackgroundDrawable() {
        return getBackground2();
    }

    public void setBackgroundImage(int resId) {
        setBackgroundRes(resId);
    }

    public WGImageButton addRightTextButton(String text, View.OnClickListener clickListener) {
        return addTextButton(text, clickListener);
    }

    public void setCenterView(View view) {
        setContentView(view);
    }

    /**
     * @return the title text view, an anchor for popups under the title
     */
    public View getTitleView() {
        // Looked up on each call rather than cached; getTitleContainer and getTitleLayout return
        // this same view.
        return findViewById(R.id.nav_title);
    }

    public View getTitleContainer() {
        return getTitleView();
    }

    public View getTitleLayout() {
        return getTitleView();
    }
}
