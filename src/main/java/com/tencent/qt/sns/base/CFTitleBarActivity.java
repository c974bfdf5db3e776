/*
 * Activity base that inflates its own title bar, lays it over the container's last child, and
 * styles it with the skin theme. initViews creates and attaches the bar before running the
 * superclass init chain, so the initTitleView override here already has titleBar when the chain
 * reaches it. The text and icon button overrides go to the title bar instead of the superclass's
 * function view and menu image. In mode 16 the content view gets a top margin equal to the title
 * bar height, so the bar does not cover it.
 */
package com.tencent.qt.sns.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.common.navbar.NavBarViews;
import com.tencent.common.navbar.TitleBar;
import com.tencent.gamehelper.R;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;
import com.tencent.wegame.common.ui.WGImageButton;

public class CFTitleBarActivity extends TitleBarActivity {
    protected TitleBar titleBar;
    protected ViewGroup container;
    protected View contentView;

    @Override
    public View addIconButton(int iconResId, View.OnClickListener listener) {
        return addTitleButton(iconResId, listener);
    }

    @Override
    public View addTextButton(String title, View.OnClickListener listener) {
        return addTitleButton(title, listener);
    }

    @Override
    protected void initViews() {
        container = (ViewGroup) findViewById(R.id.base_activity_container_view);
        container.setBackgroundColor(getTitleBarColor());
        titleBar = createTitleBar();
        // Must run before super.initViews, because initTitleView and setBackIcon, which that chain
        // calls, use titleBar.
        attachTitleBar();

        super.initViews();

        // 隐藏内置actionbar
        hideInternalActionBar();
    }

    protected TitleBar createTitleBar() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false, so the container's layout params are applied but the
        // view is not added yet; attachTitleBar adds it.
        View child = inflater.inflate(getTitleBarLayout(), container, false);
        TitleBar titleBar = new TitleBar((ViewGroup) child);
        return titleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleBar is only set in initViews, so this override relies on being called after
        // onCreate has run it.
        titleBar.setTitle(title);
    }

    protected int getTitleBarLayout() {
        return R.layout.common_navigation_bar;
    }

    @Override
    protected int getTitleBarMode() {
        return 16;
    }

    protected void attachTitleBar() {
        // Taken before the title bar is added, so this is the page content from the layout. The
        // bar is added last below and is drawn above it.
        contentView = container.getChildAt(container.getChildCount() - 1);
        //该模式下内容区域顶部留出标题栏的高度
        if (getTitleBarMode() == 16) {
            // The cast assumes the content view's params are FrameLayout params; any other params
            // type throws ClassCastException here.
            FrameLayout.LayoutParams lockLayoutParams =
                    (FrameLayout.LayoutParams) contentView.getLayoutParams();
            // A view with no params gets match-parent in both directions, so only the top margin
            // differs from a full fill.
            if (lockLayoutParams == null) {
                lockLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lockLayoutParams.topMargin = TitleBar.getTitleHeight(activity);
            contentView.setLayoutParams(lockLayoutParams);
        }
        titleBar.showStatusBar();
        container.addView(titleBar.getContainer());
    }

    public WGImageButton addTitleButton(String title, View.OnClickListener listener) {
        WGImageButton btn = titleBar.addTextButton(title, listener);
        // Registers the button's text view with the skin manager, so its colour follows the
        // theme's title text colour when the skin changes.
        SkinThemeManager.getInstance().registerAttr(btn.titleText, new int[]{
                        R.styleable.SkinTheme_title_text_color},
                SkinSupportType.TextColor);
        return btn;
    }

    public WGImageButton addTitleButton(int imageResId, View.OnClickListener listener) {
        WGImageButton btn = titleBar.addIconButton(imageResId, listener);
        // Same skin registration as the text variant, applied to the icon button's titleText.
        SkinThemeManager.getInstance().registerAttr(btn.titleText, new int[]{
                        R.styleable.SkinTheme_title_text_color},
                SkinSupportType.TextColor);
        return btn;
    }

    @Override
    protected void initTitleView() {
        TitleBarUtil.applyTheme(titleBar);
        setBackIcon();
    }

    @Override
    public void setBackIcon() {
        NavBarViews.setLeftButton(titleBar.getContainer(),R.drawable.base_title_bar_back_src_cfgroup, backListener);
    }

    @Override
    public void refreshTitleBar() {
        titleBar.setTransparentBackground();
    }

    protected void setTitleAlpha(int alpha) {
        if (titleBar.getBackground2() != null) {
            // mutate() gives this bar its own drawable state, so the alpha (0 to 255 for
            // Drawable.setAlpha) does not change other views sharing the same background drawable.
            titleBar.getBackground2().mutate().setAlpha(alpha);
        } else {
            titleBar.setTransparentBackground();
        }
    }
}
