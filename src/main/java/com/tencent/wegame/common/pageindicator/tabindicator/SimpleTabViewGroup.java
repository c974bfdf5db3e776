/*
 * A RelativeLayout used as a TabPageIndicator tab container. When its XML sets tab_content_layout,
 * the constructors inflate that layout into the group and look up the children with ids tabview
 * and select_flag. The indicator then reaches them through getTabView and getRootView. Selection
 * changes are ignored here, so any selected look must come from the inflated views themselves.
 */
package com.tencent.wegame.common.pageindicator.tabindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.R;
import com.viewpagerindicator.TabPageIndicator;

/** 简单的使用tab content 作为tab标签内容布局的tabviewgroup */
public class SimpleTabViewGroup extends RelativeLayout implements
        TabPageIndicator.TabViewContainer {
    
    private View contentView;
    
    private TabPageIndicator.TabView tabView;
    
    private ImageView selectFlag;


    public SimpleTabViewGroup(Context context) {
        super(context);
        // No attribute set is given, so nothing is inflated and getTabView and getRootView both
        // return null.
        initAttributes(context, null);
    }

    public SimpleTabViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SimpleTabViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }
    
    /**加载xml属性*/
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.StandOutTabPageIndicator, 0, 0);
            int tabContentId = a.getResourceId(
                    R.styleable.StandOutTabPageIndicator_tab_content_layout, 0);
            if (tabContentId != 0) {
                // Inflating with this group as parent attaches the layout and returns the group
                // itself, so contentView ends up pointing at this view. The findViewById lookups
                // below only succeed after this step.
                contentView = inflate(context, tabContentId, this);
                tabView = (TabPageIndicator.TabView) findViewById(R.id.tabview);
                selectFlag = (ImageView) findViewById(R.id.select_flag);
            }
            a.recycle();
        }
    }

    @Override
    public View getRootView() {
        return contentView;
    }
    
    @Override
    public void setSelectedIndex(int selectedIndex, TabPageIndicator.OnTabSelectListener mSelectListener) {
        //do nothing
    }

    @Override
    public TabPageIndicator.TabView getTabView() {
        return tabView;
    }
}
