/*
 * Base activity that sets the layout from getLayoutId, runs a chain of empty init hooks for
 * subclasses, and lazily builds a CFPageHelper over the container to show loading, error and
 * hidden states. Each ActionListener callback (onShow2, addAction, onHide) posts to the main
 * thread, creates the page helper on first use, and skips its work if creation failed. Title and
 * button helpers fill the function view and the more-menu image that the base activity supplies.
 */
package com.tencent.qt.sns.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.base.CFPageHelper;
import com.tencent.qt.sns.base.ui.swiperefresh.ActionListener;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;
import com.tencent.wegame.common.activity.ImmersiveHelper;

/**
 * 说明：<br>
 * 1. 子类重写getLayoutId方法提供布局<br>
 * 2. initViews中依次调用initPreViews、initData、initListeners、initTitleView、initExtras<br>
 */
public class TitleBarActivity extends BaseActivity implements ActionListener {
    /**
     * Simple class name of the runtime subclass, not of TitleBarActivity.
     */
    protected String tag = getClass().getSimpleName();
    protected Activity activity = this;
    protected TextView titleView;
    /**
     * True between onResume and onPause.
     */
    private boolean resumed;

    /**
     * Passed unchanged to the page helper's setBackgroundRes in ensurePageHelper.
     */
    private int titleBgColor = -1;
    protected CFPageHelper pageHelper;

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 固定字体缩放比例，不随系统字体设置变化
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f;
        // Runs on every resume, so the scale is forced back to 1.0 even after a configuration
        // change.
        res.updateConfiguration(config, res.getDisplayMetrics());
        resumed = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any progress still shown when the activity goes away.
        hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId returns 0 unless a subclass overrides it, so subclasses must supply a real
        // layout.
        setContentView(getLayoutId());
        initViews();
    }

    protected void initViews() {
        initPreViews();
        initData();
        initListeners();
        initTitleView();
        initExtras();
    }

    /**
     * initViews中最先执行的初始化操作
     */
    protected void initPreViews() {
    }

    /**
     * 做请求数据或者其他的事情,可重载
     */
    protected void initData() {
    }

    protected void initListeners() {

    }

    protected void initExtras() {
    }

    protected int getTitleBarMode() {
        return 16;
    }

    /**
     * 获取layout xml 布局文件ID。
     *
     * @return The layout ID.
     */
    protected int getLayoutId() {
        return 0;
    }


    protected int getTitleBarColor() {
        return getResources().getColor(R.color.title_bar_bg_color);
    }

    protected void initTitleView() {
        titleView = getTitleView();
        setBackIcon();
    }

    public void setBackIcon() {
    }


    public void refreshTitleBar() {
    }

    /**
     * 添加文字按钮
     */
    public View addTextButton(String title, View.OnClickListener listener) {
        // The function view comes from BaseActivity and is made visible here, because it may start
        // hidden.
        TextView txt = getFunctionView();
        txt.setText(title);
        txt.setOnClickListener(listener);
        txt.setVisibility(View.VISIBLE);
        SkinThemeManager.getInstance().registerAttr(txt, new int[]{
                        R.styleable.SkinTheme_title_text_color},
                SkinSupportType.TextColor);
        return txt;
    }

    /**
     * 添加图标按钮
     */
    public View addIconButton(int iconResId, View.OnClickListener listener) {
        // Returns null when the base activity has no more-menu view, so callers must handle a null
        // button.
        View btn = null;
        if (mTitleMoreMenu != null) {
            mTitleMoreMenu.setImageResource(iconResId);
            mTitleMoreMenu.setOnClickListener(listener);
            mTitleMoreMenu.setVisibility(View.VISIBLE);
            btn = mTitleMoreMenu;
        }
        return btn;
    }

    /**
     * 显示loading界面
     */
    protected void showLoading() {
        showProgress(getResources().getString(R.string.loading_from_net));
    }

    /**
     * 隐藏loading界面
     */
    protected void hideLoading() {
        hideProgress();
    }

    /**
     * Builds the helper once; later calls return early. Because any exception is caught, a null
     * action bar or missing view leaves pageHelper null, which is why every caller checks it.
     */
    protected void ensurePageHelper() {
        if (pageHelper != null) {
            return;
        }
        try {
            float actionHeight = 0;
            ActionBar actionBar = getSupportActionBar();
            // The helper's top offset is the visible action bar height; otherwise it is the
            // title_height dimension, plus the status bar when the window is translucent. For
            // example, 96 px plus a 72 px status bar gives 96 + 72 + 0.5 = 168.5, and (int)(168.5
            // + 0.5) = 169.
            if (actionBar.isShowing()) {
                actionHeight = actionBar.getHeight();
            } else {
                actionHeight = getResources().getDimension(R.dimen.title_height);
                int flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                if ((getWindow().getAttributes().flags & flag) == flag) {
                    actionHeight += ImmersiveHelper.getStatusBarHeight(this) + 0.5f;
                }
            }
            ViewGroup content = (ViewGroup) findViewById(R.id.base_activity_container_view);
            pageHelper = new CFPageHelper(content, false, (int) (actionHeight + 0.5f));
            pageHelper.setBackgroundRes(titleBgColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onShow2() {
        // Posting to the main thread lets these callbacks be called from any thread while the
        // helper's views are touched only on the UI thread.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ensurePageHelper();
                if (pageHelper != null)
                    pageHelper.showDefaultLoading();
            }
        });
    }


    public void clearTitle() {
        // Shows the error-with-action state with a null title, null text and null listener.
        showTitle(null);
    }

    public void showTitle(String title) {
        // Goes through addAction with no button text or listener, so only the title is passed to
        // the error state.
        addAction(title, null, null);
    }

    @Override
    public void addAction(final String title, final String text,
                          final View.OnClickListener listener) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ensurePageHelper();
                if (pageHelper != null)
                    pageHelper.showErrorWithAction(title, text, listener);
            }
        });
    }


    protected void showTitleContent(final String title) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ensurePageHelper();
                if (pageHelper != null)
                    pageHelper.showDefaultLoading();
            }
        });
    }

    @Override
    public void onHide() {

        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ensurePageHelper();
                if (pageHelper != null)
                    pageHelper.hide();
            }
        });
    }

    /**
     * Used by subclasses as the title bar back button; it simply finishes the activity.
     */
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

}
