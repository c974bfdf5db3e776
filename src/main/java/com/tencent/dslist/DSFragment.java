/*
 * Base fragment that parses its arguments in onCreate and tracks whether it is really on screen,
 * from the user-visible hint together with the resume and pause lifecycle. visibleNotified makes
 * selected and unselected alternate, one per change. Each event goes to a new instance of the
 * static listenerClass, if one is set. On detach it clears the support library's private child
 * fragment manager field through reflection. The destroyed flag supports isUnavailable.
 */
package com.tencent.dslist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.lang.reflect.Field;

public class DSFragment
        extends Fragment
        implements TabSwitchListener
{
    private static Class<? extends TabSwitchListener> listenerClass;
    protected final String logTag = getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The result is only logged, so creation goes on even when parsing fails.
        boolean parsed = parseArgs(getArguments());
        Log.i(logTag, String.format("[onCreate] parseArgs=%s", parsed));
    }

    protected boolean parseArgs(Bundle args)
    {
        return true;
    }

    private static TabSwitchListener createListener()
    {
        // Builds a new listener on every event; a null class or a failed newInstance drops the
        // event.
        try
        {
            if (listenerClass != null)
            {
                return listenerClass.newInstance();
            }
        }
        catch (java.lang.InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            // Becoming visible is reported only while resumed, because onResume reports it later
            // otherwise. Becoming hidden is reported at once.
            if (isResumed())
            {
                notifyVisible();
            }
        }
        else
        {
            notifyInvisible();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        notifyInvisible();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A fragment that resumes while its hint is false does not report selection.
        if (getUserVisibleHint())
        {
            notifyVisible();
        }
    }

    /**
     * For example, hint true while resumed gives selected, onPause gives unselected, and onResume
     * with the hint still true gives selected again. A repeated true hint while already notified
     * does nothing.
     */
    private boolean visibleNotified;

    private void notifyVisible()
    {
        if (!visibleNotified)
        {
            visibleNotified = true;
            onFragmentSelected(this);
        }
    }

    private void notifyInvisible()
    {
        if (visibleNotified)
        {
            visibleNotified = false;
            onFragmentUnselected(this);
        }
    }

    @Override
    public void onFragmentSelected(@NonNull android.support.v4.app.Fragment fragment)
    {
        TabSwitchListener listener = createListener();
        if (listener != null)
        {
            listener.onFragmentSelected(fragment);
        }
    }

    @Override
    public void onFragmentUnselected(@NonNull android.support.v4.app.Fragment fragment)
    {
        TabSwitchListener listener = createListener();
        if (listener != null)
        {
            listener.onFragmentUnselected(fragment);
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        detachChildFragments();
    }

    private void detachChildFragments()
    {
        // 通过反射清空 mChildFragmentManager 的引用
        try
        {
            // Clears the child fragment manager field declared on the support Fragment class. If
            // the field is missing or can't be set, the exception is printed and detach completes
            // anyway.
            Field f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
            f.set(this, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private boolean destroyed;

    @Override
    public void onDestroy()
    {
        // Set before super.onDestroy, so isUnavailable already returns true during that call.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * @return true:不可用
     */
    public boolean isUnavailable(){
        // Also true when the fragment has no activity or its activity is finishing.
        if(destroyed) return true;
        FragmentActivity activity = getActivity();
        return (activity == null || activity.isFinishing());
    }
}
