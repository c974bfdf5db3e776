/*
 * Displays the current time as text and refreshes it every second while the view is attached.
 * Attaching creates a handler and a ticker that formats the shared calendar into the text and then
 * reposts itself. Detaching sets a flag that makes the next tick do nothing, which ends the chain.
 */
package com.tencent.wegame.videoplayer.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Like AnalogClock, but digital. Shows hours and minutes.
 */
public class DigitalClock extends TextView {

    Calendar mCalendar;
    String mFormat;
    private boolean mDetached = false;
    private Handler mHandler;
    private Runnable mTicker;

    public DigitalClock(Context context) {
    		super(context);
        init(context);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
    		super(context, attrs);
        init(context);
    }

    private void init(Context context) {
    	if (mCalendar == null) {
    		mCalendar = Calendar.getInstance();
        }
        // A 24-hour clock with hours and minutes.
        mFormat = "kk:mm";
    }

    @Override
    protected void onAttachedToWindow() {
        // Cleared first so that a view attached again after a detach starts ticking again.
        mDetached = false;
    	
        super.onAttachedToWindow();
        
        mHandler = new Handler();

        /**
         * requests a tick on the next hard-second boundary
         */
        mTicker = new Runnable() {
            public void run() {
            	if (!mDetached) {
            		mCalendar.setTimeInMillis(System.currentTimeMillis());
            		
                    try {
						// A formatting failure is swallowed, so the previous text stays on screen.
						setText(DateFormat.format(mFormat, mCalendar));
					} catch (Exception e) {
					}
                    
                    invalidate();

                    long now = SystemClock.uptimeMillis();
                    // Rounds up to the next whole second of uptime: now = 12345 gives 12345 +
                    // (1000 - 345) = 13000.
                    long next = now + (1000L - now % 1000L);
                    // postAtTime expects the uptime clock, which matches SystemClock.uptimeMillis
                    // above.
                    mHandler.postAtTime(mTicker, next);
            	}
            }
        };
        // The first tick runs at once, so the text is filled at attach time rather than up to a
        // second later.
        mTicker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A tick already posted still runs once, but it sees the flag and does not repost.
        mDetached = true;
    }
}
