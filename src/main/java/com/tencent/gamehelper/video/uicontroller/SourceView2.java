/*
 * Deprecated overlay whose only behaviour is to hide itself when a click arrives from the view
 * with id container.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.view.View;

import com.tencent.gamehelper.R;

@Deprecated
public class SourceView2 extends BasicView implements View.OnClickListener {

    protected SourceView2() {
        super(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.container) {
            setVisibility(GONE);
        }
    }
}
