/*
 * Builds each page in code. onCreate makes a vertical LinearLayout whose only child at first is a
 * FrameLayout taking all spare height, and inflates the subclass layout into that FrameLayout. The
 * title bar is added later, when a subclass calls initTitleBar, which inserts it at the top at
 * most once. setTitle then keeps the bar's text in step. getStringParam reads an intent extra
 * before falling back to the Uri query.
 */
package com.tencent.wegame.common.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.navbar.TitleBar;
import com.tencent.gamehelper.R;

/**
 * Base activity: a title bar (added by initTitleBar) above the layout given by getLayoutId.
 * Parameters come from the intent extras or the query of the intent's Uri.
 */
public abstract class WGActivity extends FragmentActivity {
    protected Context context;
    protected ViewGroup contentContainer;
    private LinearLayout rootView;
    private View contentView;
    private View titleBarView;
    private TitleBar titleBar;
    /**
     * Read only inside initTitleBar, so a change made after that call has no effect.
     */
    private boolean defaultTitleBar = true;
    private boolean destroyed;

    /** The page layout; a subclass gives it under this name or one of the two below. */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return getContentLayoutId();
    }

    public int getContentLayoutId() {
        // 0 means no layout. onCreate then leaves the container empty and contentView null.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        contentContainer = new FrameLayout(this);
        // Height 0 with weight 1 lets the container take whatever height the title bar leaves,
        // whether or not a bar is added later.
        rootView.addView(contentContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // getLayoutId is called twice here, so an override has to return the same id both times.
        if (getLayoutId() != 0) {
            // Passing the container as parent without attaching applies the layout's own layout
            // params. The view is then added explicitly.
            contentView = LayoutInflater.from(this).inflate(getLayoutId(), contentContainer, false);
            contentContainer.addView(contentView);
        }
        setContentView(rootView);
    }

    /** Call before initTitleBar; false leaves out the back button. */
    protected void setDefaultTitleBar(boolean defaultTitleBar) {
        this.defaultTitleBar = defaultTitleBar;
    }

    /** False for a screen that draws no title bar: initTitleBar then adds none. */
    public boolean hasTitleBar() {
        return true;
    }

    protected void initTitleBar() {
        // Once a bar exists, later calls return at once.
        if (titleBarView != null || !hasTitleBar()) {
            return;
        }
        titleBarView = LayoutInflater.from(this).inflate(R.layout.common_navigation_bar, rootView, false);
        // Index 0 puts the bar above the content container added in onCreate.
        rootView.addView(titleBarView, 0);
        titleBar = new TitleBar((ViewGroup) titleBarView);
        // Picks up a title set before this call. Later setTitle calls reach the bar through the
        // titleBar field.
        titleBar.setTitle(getTitle());
        if (defaultTitleBar) {
            titleBar.setLeftButton(R.drawable.base_title_bar_back_src_cfgroup, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        View title = titleBarView.findViewById(R.id.nav_title);
        // A missing nav_title, or one that is not a TextView, reaches the hook as null.
        setupTitleText(title instanceof TextView ? (TextView) title : null);
        setupBackIcon(findImage(titleBarView.findViewById(R.id.nav_left_button)));
    }

    /** Lets a screen restyle the title bar's title and back icon. */
    protected void setupTitleText(TextView tvTitle) {
    }

    protected void setupBackIcon(ImageView ivBack) {
    }

    /**
     * Depth-first search in child index order. Returns the view itself when it is an ImageView,
     * otherwise the first ImageView below it, otherwise null.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before initTitleBar there is no bar. The title is still kept by the activity and applied
        // when the bar is made.
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public View getTitleBarView() {
        return titleBarView;
    }

    /** The row of icons added by addTitleBarIcon, in the order they were added. */
    public View getTitleBarIconContainer() {
        // Null until initTitleBar has run, or when the bar has no nav_right_buttons.
        return titleBarView == null ? null : titleBarView.findViewById(R.id.nav_right_buttons);
    }

    public View getTitleContainer() {
        return getTitleBarIconContainer();
    }

    /**
     * Like getTitleContainer, this returns the right-hand icon row, not the title text.
     */
    public View getTitleView() {
        return getTitleBarIconContainer();
    }

    protected View addTitleBarIcon(int iconRes) {
        // titleBar is set only by initTitleBar, so this has to come after it. The icon gets no
        // listener here, so callers attach one to the returned view.
        return titleBar.addIconButton(iconRes, null);
    }

    public View getContentView() {
        return contentView;
    }

    protected String getUriParam(String key) {
        Uri uri = getIntent().getData();
        // Gives null both when there is no data Uri and when the key is absent from the query.
        return uri == null ? null : uri.getQueryParameter(key);
    }

    protected String getStringParam(String key) {
        String value = getIntent().getStringExtra(key);
        // An extra wins over a query parameter with the same key. With extra id=5 and Uri ?id=7,
        // the result is "5".
        return value != null ? value : getUriParam(key);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so code run during the superclass teardown already sees
        // isDestroyed as true.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
}
