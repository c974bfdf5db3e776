package com.tencent.gamehelper.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.main.MainActivity;

/**
 * The title bar's menu button: on the main screen it opens and closes the side drawer. It does
 * nothing until setActivity names that screen; null detaches it.
 */
public class TitleNavMenu extends FrameLayout implements View.OnClickListener {

    private Activity activity;

    public TitleNavMenu(Context context) {
        this(context, null);
    }

    public TitleNavMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).toggleDrawer();
        }
    }
}
