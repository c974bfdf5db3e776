/*
 * Hosts a single FeedBackFragment. After recreation it reuses the fragment the fragment manager
 * restored instead of adding a second one, and it gives the back key to the fragment first, so an
 * open game list is closed before the screen is left.
 */
package com.tencent.gamehelper.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.CommonUtils;

public class FeedbackActivity extends BaseActivity
{
    private FeedBackFragment fragment;

    /**
     * A null context is ignored without error.
     */
    public static void start(Context context)
    {
        if (context == null)
        {
            return;
        }

        Intent intent = new Intent(context, FeedbackActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle("吐槽反馈");
        // After a configuration change the fragment manager has already re-added the fragment, so
        // adding a new one here would stack two copies in the container.
        Object restored = getSupportFragmentManager().findFragmentById(getContentContainerId());
        if (restored instanceof FeedBackFragment)
        {
            fragment = (FeedBackFragment) restored;
        }
        else
        {
            fragment = new FeedBackFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContentContainerId(), fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy()
    {
        EventReporter.endNoticeTimer();
        super.onDestroy();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Calling this after super.finish() sets the exit animation for this activity.
        overridePendingTransition(R.anim.empty, R.anim.slide_out_left_to_right);
    }

    @Override
    public void onBackPressed()
    {
        CommonUtils.toggleSoftInput(FeedbackActivity.this, false);
        // The back key only leaves the screen when there is no fragment or when showPicturePicker
        // found no open list to close. If super.onBackPressed throws, the activity falls back to
        // finish().
        if (fragment == null || (fragment != null && !fragment.showPicturePicker()))
        {
            try
            {
                super.onBackPressed();
            }
            catch (Exception e)
            {
                finish();
            }
        }
    }
}
