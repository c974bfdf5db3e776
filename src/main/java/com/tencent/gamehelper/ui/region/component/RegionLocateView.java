/*
 * Frame layout that, from either constructor, adds one ImageView showing the current-location
 * circle drawable, so it works both inflated from XML and created in code.
 */
package com.tencent.gamehelper.ui.region.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.gamehelper.R;

public class RegionLocateView extends FrameLayout {
    private Context context;
    public RegionLocateView(@NonNull Context context) {
        super(context);
        this.context = context;

        addLocateIcon();
    }

    public RegionLocateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        addLocateIcon();
    }

    /**
     * Both constructors call this, so the icon is the only child right after construction.
     */
    private void addLocateIcon() {
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.loc_cur_cir);
        addView(view);
    }
}
