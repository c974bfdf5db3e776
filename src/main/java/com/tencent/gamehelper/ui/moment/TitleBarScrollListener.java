/*
 * Fades a title bar and its divider in as a list scrolls, while keeping the parent's image-loader
 * pause-on-scroll behaviour. onScroll derives an alpha from 0 to 255 from how far the first row
 * has moved off screen and applies it to both backgrounds. For one specific game id,
 * updateTitleStyle also switches the back icon, menu icon and title colour when alpha crosses 30.
 * The collapsed flag remembers the current style so resources are reset only on a change.
 */
package com.tencent.gamehelper.ui.moment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.skin.SkinThemeManager;

public class TitleBarScrollListener extends PauseOnScrollListener {

    private int scrollAlpha = 0;// 顶部标题栏 背景图alpha
    private View titleBar;// 顶部标题栏
    private Drawable titleBackground;// 标题栏背景图
    private Drawable dividerBackground;// 分割线背景图

    /**
     * Starts false, so nothing changes until alpha first drops below 30 and the collapsed style is
     * applied.
     */
    private boolean collapsed = false;

    public TitleBarScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener, View actionBar) {
        super(imageLoader, pauseOnScroll, pauseOnFling, customListener);
        titleBar = actionBar;
        // The action bar must have a background. mutate() gives this view its own drawable state,
        // so changing alpha does not affect other views sharing the same drawable.
        titleBackground = actionBar.getBackground().mutate();

        View divider = actionBar.findViewById(R.id.nav_split);
        if(divider != null)
            dividerBackground = divider.getBackground().mutate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        //滚动到第一项设置背景透明度为滚动的百分比，否则就为255
        if (firstVisibleItem == 0) {
            // With position 0 visible, child 0 is that first row.
            View firstVisibleChild = view.getChildAt(firstVisibleItem);
            if (firstVisibleChild != null) {
                // A row scrolled up 150 px of its 300 px height gives 0.5, so alpha is 127. At the
                // top, top is 0 and the bar is fully transparent.
                float invisibleHeightPercent = (-firstVisibleChild.getTop()) / (float) firstVisibleChild.getHeight();
                scrollAlpha = (int) (invisibleHeightPercent * 255);
            }
        } else {
            // Any later row at the top means the first row is gone, so the bar is fully opaque.
            scrollAlpha = 255;
        }
        if (titleBackground != null)
            titleBackground.setAlpha(scrollAlpha);
        if (dividerBackground != null)
            dividerBackground.setAlpha(scrollAlpha);

        if (GameConfig.getInstance().getGameId() == 107)
            updateTitleStyle(scrollAlpha);
    }

    /**
     * 获得title栏的背景图透明度
     */
    public int getScrollAlpha() {
        return scrollAlpha;
    }

    public void updateTitleStyle(int scrollAlpha) {
        ImageView back = (ImageView) titleBar.findViewById(R.id.back);
        ImageView more = (ImageView) titleBar.findViewById(R.id.more_menu);
        TextView title = (TextView) titleBar.findViewById(R.id.title);

        // Without any of these three views the style is left as it is.
        if (back == null || more == null || title == null)
            return;

        // Below 30 the bar is almost transparent, so the collapsed style with white menu icon and
        // C5 title colour is used.
        if (scrollAlpha < 30) {
            if (!collapsed) {
                collapsed = true;
                back.setImageResource(SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_collapse_back));
                title.setTextColor(titleBar.getContext().getResources().getColor(R.color.C5));
                more.setImageResource(R.drawable.action_bar_setting_w);
            }
        } else {
            if (collapsed) {
                collapsed = false;
                back.setImageResource(SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_expand_back));
                int titleTextColorId = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_title_text_color);
                title.setTextColor(titleBar.getContext().getResources().getColor(titleTextColorId));
                more.setImageResource(R.drawable.action_bar_setting);
            }
        }
    }

}
