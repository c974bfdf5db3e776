/*
 * Callback for adapter-view item clicks, which return an Object, and for clicks on a single view.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.view.View;
import android.widget.AdapterView;

public interface AdapterItemListener
{
    public Object onItemClick3(AdapterView<?> parent, View view, int position, long id);


    void onClickView(View view);
}
