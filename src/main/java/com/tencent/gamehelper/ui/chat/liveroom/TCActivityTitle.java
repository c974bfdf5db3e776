package com.tencent.gamehelper.ui.chat.liveroom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title bar of a panel; a tap on it returns.
 */
public class TCActivityTitle extends TextView {

    public TCActivityTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("< 返回");
    }

    public void setReturnListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
