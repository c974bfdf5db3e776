/*
 * A tab label that grows its text and swaps its background when selected. The selected size and
 * both background resources come from XML attributes, and the selected size falls back to the
 * current text size when selected_textsize is missing.
 */
package com.tencent.wegame.common.pageindicator.tabindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.viewpagerindicator.TabPageIndicator;

public class StandOutTabView extends TabPageIndicator.TabView {
    
    /**原始的标签文字大小*/
    private float originalTextSize;
    /**被选中时的标签文字大小*/
    private float selectedTextSize; 
    
    /**被选中时使用的tab背景*/
    private int selectedBackgroundRes;
    /**原始的tab背景*/
    private int normalBackgroundRes;

    
    public StandOutTabView(Context context) {
        // Reads no attributes, so both sizes and both background ids keep their zero defaults.
        super(context);
    }
    
    public StandOutTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Captured before any selection so that setSelected can restore it. getTextSize reports
        // pixels; for example, 14sp at density 3 gives 42.
        originalTextSize = getTextSize();
        //被选中的状态的文字大小：未定义则用textSize
        selectedTextSize = originalTextSize; 
        
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.StandOutTabView,  
                    0, 0);    
            
            normalBackgroundRes = a.getResourceId(
                    R.styleable.StandOutTabView_android_background, 0);
            
            selectedBackgroundRes = a.getResourceId(
                    R.styleable.StandOutTabView_selected_background, 0);
            
            // The pixel size is rounded to an int. When the attribute is absent, the default keeps
            // the original size cast to int, so 42.0 stays 42.
            selectedTextSize = a.getDimensionPixelSize(
                    R.styleable.StandOutTabView_selected_textsize, (int)originalTextSize);
            
            a.recycle();
            
        }
    }
    
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        TLog.d("StandOutTabView", "setSelected selected:" + selected);
        
        // Both stored sizes are already pixels, so the pixel unit is required here; the default sp
        // unit would scale them a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 
                selected ? selectedTextSize : originalTextSize);
        
        //设置背景图
        setBackgroundResource(selected ? selectedBackgroundRes : normalBackgroundRes);
    }
    
    @Override
    public float getSelectedTextSize() {
        TLog.d("StandOutTabView", "getSelectedTextSize standOutTextSize:" 
                + selectedTextSize + " originalTextSize:" + originalTextSize);
        return selectedTextSize;
    }
}
