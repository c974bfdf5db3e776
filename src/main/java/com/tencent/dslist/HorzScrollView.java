/*
 * A horizontal scroll view that lays out every adapter item in one row, with spacers of itemGap
 * pixels between items, and rebuilds that row whenever the adapter reports a change. It tracks
 * scroll and touch state to report when scrolling has stopped: each scroll change reschedules a
 * check that runs 100 ms later and fires only once the offset is unchanged and no finger is down.
 * A tap reaches the click listener through a gesture detector only while the view is not
 * scrolling.
 */
package com.tencent.dslist;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.tencent.gamehelper.R;

public class HorzScrollView extends HorizontalScrollView {
    private ListAdapter adapter;
    private int itemGap;

    private AdapterView.OnItemClickListener onItemClickListener;

    public HorzScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public HorzScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HorzScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Without attributes, itemGap stays 0 and no gesture detector is created, so onSingleTapUp
     * never forwards taps.
     */
    private void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleList);
            itemGap = ta.getDimensionPixelSize(R.styleable.SimpleList_itemGap, 0);
            ta.recycle();

            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Taps during a drag or fling are ignored because scrolling stays true until
                    // the stop check clears it.
                    if (!scrolling && null != onClickListener) {
                        onClickListener.onClick(HorzScrollView.this);
                    }
                    return super.onSingleTapUp(e);
                }
            });
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged4(int l, int t, int oldl, int oldt);
    }


    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    private OnScrollStoppedListener onScrollStoppedListener;

    private boolean scrolling;
    private GestureDetector gestureDetector;
    private boolean touching;
    private HorzScrollView.OnScrollChangedListener onScrollChangedListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (null != onScrollChangedListener) {
            onScrollChangedListener.onScrollChanged4(l, t, oldl, oldt);
        }
        // Every scroll change pushes the stop check back by another 100 ms.
        scheduleScrollStoppedCheck();
        scrolling = true;
    }

    /**
     * A null adapter is ignored, leaving the current adapter and row in place. The observer moves
     * from the old adapter to the new one, so only the current adapter triggers rebuilds.
     */
    public void setAdapter(ListAdapter adapter) {
        if (null != adapter) {
            if (null != this.adapter) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }
            this.adapter = adapter;
            this.adapter.registerDataSetObserver(dataSetObserver);
            populate();
        }
    }

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            populate();
        }

    };

    /**
     * Rebuilds the whole row from scratch with no view reuse, since convertView is always passed
     * as null. Children alternate item, spacer, item, so three items give five children with
     * spacers at 1 and 3.
     */
    private void populate() {
        LinearLayout liner = new LinearLayout(getContext());
        liner.setOrientation(LinearLayout.HORIZONTAL);


        if (null != adapter) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    View view = new View(getContext());
                    // This zero-height spacer takes its width from itemGap, and updateItemGap
                    // relies on it sitting between two items.
                    liner.addView(view, itemGap, 0);
                }
                final View view = adapter.getView(i, null, liner);
                final int pos = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != onItemClickListener) {
                            // No AdapterView exists here, so the parent argument is null and the
                            // position doubles as the id.
                            onItemClickListener.onItemClick(null, v, pos, pos);
                        }
                    }
                });
                liner.addView(view);
            }
        }

        // The old row is dropped only after the new one is built; afterwards the view holds just
        // the new row.
        removeAllViews();
        addView(liner);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Kept so the gesture detector can call this listener on single taps.
        onClickListener = l;
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
        onScrollStoppedListener = listener;
    }

    public void setItemGap(int value) {
        updateItemGap(value);
    }

    /**
     * When no row exists yet, only the stored value changes, and the next populate uses it.
     * Otherwise existing layout params are edited in place and a layout is requested.
     */
    public void updateItemGap(int value) {
        itemGap = value;
        if(getChildCount() > 0) {
            final LinearLayout childView = (LinearLayout) getChildAt(0);
            LinearLayout.LayoutParams lp;
            for (int i = 0; i < childView.getChildCount(); i++) {
                View item = childView.getChildAt(i);

                lp = (LinearLayout.LayoutParams) item.getLayoutParams();
                // Spacers sit at the odd positions and take the new value as their width.
                if (i % 2 == 1) {
                    lp.width = value;
                }
            }
            requestLayout();
        }
    }

    private Runnable scrollStoppedTask = new Runnable() {
        @Override
        public void run() {
            // Stopped means the offset matches the value recorded 100 ms earlier and no touch is
            // in progress; otherwise the check re-arms with the current offset. Example: an offset
            // of 240 at scheduling and still 240 now, with the finger up, fires the listener.
            if (getScrollX() == lastScrollX && !touching) {
                if (null != onScrollStoppedListener) {
                    onScrollStoppedListener.onScrollStopped();
                }
                scrolling = false;
                Log.v("HorzScrollView", "[onScrollStopped]");
            } else {
                scheduleScrollStoppedCheck();
            }
        }
    };
    private int lastScrollX;
    private OnClickListener onClickListener;

    private void scheduleScrollStoppedCheck() {
        Log.v("HorzScrollView", "[startScrollStoppedDetectorTask]");
        // Removing the pending task first keeps at most one check queued.
        removeCallbacks(scrollStoppedTask);
        lastScrollX = getScrollX();
        postDelayed(scrollStoppedTask, 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        // Touch state and the gesture detector see only events the scroll view handled; unhandled
        // events leave touching unchanged.
        if (result) {
            // the detector only exists when the view was inflated with attributes
            if (null != gestureDetector) {
                gestureDetector.onTouchEvent(ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // DOWN and MOVE mark a finger as down, so the stop check keeps waiting even if
                    // the offset is briefly still.
                    touching = true;
                    break;
                case MotionEvent.ACTION_UP:
                    touching = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touching = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touching = true;
                    break;

            }
        }
        return result;
    }


}
