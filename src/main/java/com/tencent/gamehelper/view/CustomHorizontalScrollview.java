/*
 * A horizontal scroll view that scrolls a given child toward the middle of the screen, clamped to
 * the ends of the scroll range. The range comes from getContentWidth, which adds up the measured
 * widths of the children of the LinearLayout inside and subtracts the display width.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 可以定位的ScrollView
 */

public class CustomHorizontalScrollview extends HorizontalScrollView {
    /**
     * Scroll distance still left toward each side; recomputed at the start of each scrollToCenter,
     * then adjusted by the amount scrolled.
     */
    private int scrolledLeft;
    private int scrolledRight;
    private Context context;
    private int childTotalWidth;
    /**
     * Display width in pixels, used as if this view spanned the whole screen.
     */
    private int screenWidth;
    public CustomHorizontalScrollview(Context context) {
        super(context);
        this.context = context;
        screenWidth=this.context.getResources().getDisplayMetrics().widthPixels;
    }

    public CustomHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        screenWidth=this.context.getResources().getDisplayMetrics().widthPixels;
    }

    public CustomHorizontalScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        screenWidth=this.context.getResources().getDisplayMetrics().widthPixels;
    }

    /**居中显示child*/
    public void scrollToCenter(View child){
        // targetOffset is the child's centre measured from the visible left edge, and the scroll
        // moves it to half the screen width unless an end is reached first. Example: screen 1080,
        // scrollX 100, child left 700 and width 200 give 700, so it scrolls 160 right, or only
        // scrolledRight if that is smaller.
        scrolledLeft=getScrollX();
        childTotalWidth=getContentWidth(0);
        scrolledRight=childTotalWidth-scrolledLeft;
        // Measuring with both specs 0 means UNSPECIFIED, so the width used is the child's natural
        // width, which can differ from its laid-out width.
        child.measure(0,0);
        int targetOffset=child.getLeft()+(child.getMeasuredWidth()/2)-scrolledLeft;
        if(targetOffset<screenWidth/2){
            //滚动到中线需要滚动量
            if(scrolledLeft-(screenWidth/2-targetOffset)>=0){
                //方向向左
                scrolledLeft=scrolledLeft-(screenWidth/2-targetOffset);
                smoothScrollBy(-(screenWidth/2-targetOffset), 0);
                scrolledRight=scrolledRight+(screenWidth/2-targetOffset);
            }else{
                //管他三七二十一一点到底
                smoothScrollBy(-scrolledLeft, 0);
                scrolledRight=scrolledRight+scrolledLeft;
                scrolledLeft=0;
            }
        }else if(targetOffset>screenWidth/2){
            if(scrolledRight-(targetOffset-screenWidth/2)>=0){
                scrolledRight=scrolledRight-(targetOffset-screenWidth/2);
                smoothScrollBy(targetOffset-screenWidth/2, 0);
                scrolledLeft=scrolledLeft+(targetOffset-screenWidth/2);
            }else{
                //管他三七二十一一点到底
                smoothScrollBy(scrolledRight, 0);
                scrolledLeft=scrolledLeft+scrolledRight;
                scrolledRight=0;
            }
        }

    }

    /***
     *
     * @param screenWidth 有时候默认的屏幕宽度不需要，需要自行指定
     */
    public int getContentWidth(int screenWidth){
        // Returns -1 with no child, otherwise total child width minus the screen width, e.g. 2000
        // minus 1080 gives 920; a parameter of 0 or less means the display width. The first child
        // must be a LinearLayout, or the cast throws.
        int contentWidth=-1;
        if(screenWidth<=0){
            screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        }
        int horizontalWidth=screenWidth;

        if(getChildCount()>0){
            LinearLayout ll=(LinearLayout) getChildAt(0);
            int childCount=ll.getChildCount();
            int childrenWidth=0;
            for(int i=0;i<childCount;i++){
                childrenWidth+=ll.getChildAt(i).getMeasuredWidth();
            }
            contentWidth=childrenWidth-horizontalWidth;
        }
        return contentWidth;
    }

}
