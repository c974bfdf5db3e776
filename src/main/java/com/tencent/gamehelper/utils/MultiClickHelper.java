/*
 * Runs a callback when a view is clicked a set number of times within a time window.
 * setMultiClickListener stores the settings as a ClickRecord in the view's tag, and ClickListener
 * reads it back on every click.
 */
package com.tencent.gamehelper.utils;

import android.view.View;

import com.tencent.common.util.Callback;
import com.tencent.gamehelper.R;

/**
 * 多击触发器
 *
 */
public class MultiClickHelper {

    private static class ClickRecord {
        /**
         * The last clickCount click times, oldest first; slots stay 0 until filled.
         */
        long[] clickTimes;
        Callback callback;
        long intervalMillis;
        View view;
    }

    /**
      设置多击监听器
     * @param view         要设置的View目标
     * @param clickCount    要点击的次数
     * @param intervalMillis 一定频率之内点击
     * @param callback     达到点击次数时的回调
     */
    public void setMultiClickListener(final View view, final int clickCount, final long intervalMillis, Callback callback) {
        // Invalid arguments leave the view untouched, with no error.
        if (view != null && callback != null && intervalMillis >= 1 && clickCount >= 1) {
            ClickRecord record = new ClickRecord();
            view.setTag(R.id.view_trapdoor_tag, record);
            ClickListener listener = new ClickListener();
            view.setOnClickListener(listener);
            record.view = view;
            record.callback = callback;
            record.intervalMillis = intervalMillis;
            record.clickTimes = new long[clickCount];
        }
    }

    public class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ClickRecord record = (ClickRecord)v.getTag(R.id.view_trapdoor_tag);
            long[] values = record.clickTimes;
            int length = values.length;
            // Example with clickCount 3 and interval 1000: clicks 400 and 900 ms after the first
            // give a span of 900, which fires. An unfilled 0 slot makes the span huge, so nothing
            // fires early. With clickCount 1 every click fires.
            System.arraycopy(values, 1, values, 0, length - 1);
            values[length-1] = System.currentTimeMillis();
            if (values[length-1] - values[0] <= record.intervalMillis) {
                if (record.callback != null) {
                    record.callback.callback();
                    // Zeroing means the next trigger needs a full fresh run of clicks.
                    for (int i = 0; i < length; i++) {
                        values[i] = 0;
                    }
                }
            }
        }
    }
}
