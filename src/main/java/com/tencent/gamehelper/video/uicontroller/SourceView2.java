package com.tencent.gamehelper.video.uicontroller;

import android.view.View;

import com.tencent.gamehelper.AppResources;

/**
 * Deprecated; it only hides itself when its backdrop container is tapped.
 */
@Deprecated
public class SourceView2 extends BasicView implements View.OnClickListener {

    protected SourceView2() {
        super(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes2.container) {
            setVisibility(GONE);
        }
    }
}
