/*
 * Reports a page-view event each time an activity pauses, linking the previously paused page
 * ("from") with the page being paused ("to"). onActivityResumed stamps the resume time.
 * onActivityPaused captures that time, the pause time and the visible fragment tree on the calling
 * thread, then builds and sends the event on a pool thread. The fields fromUri, fromExtras and
 * fromFragments carry the last reported page from one event to the next, and they are read and
 * replaced under a lock on this instance. seenActivityHashes remembers activity instances already
 * reported, so firstopen is true only on the first pause of each instance until it is destroyed.
 */
package com.tencent.gamehelper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.statistics.EventReporter;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStatistics implements Application.ActivityLifecycleCallbacks {


    /**
     * Written on resume and read on pause, where it is captured before the pool task is started.
     */
    private long resumeTimeMillis = 0;
    /**
     * Starts as "appstart", so the first event after launch reports that value as its source page.
     */
    private String fromUri = "appstart";
    private String fromExtras = "";
    private JSONArray fromFragments = null;
    /**
     * Synchronized because pool tasks add to it while onActivityDestroyed removes from it.
     */
    private Set<Integer> seenActivityHashes = Collections.synchronizedSet(new HashSet<Integer>());

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        // Copied before the task is queued, so a later resume cannot change this event's start
        // time or duration.
        final long pausedResumeTimeMillis = resumeTimeMillis;
        final long pauseTimeMillis = System.currentTimeMillis();
        // The fragment tree is read here, on the calling thread, rather than inside the pool task.
        final JSONArray pausedFragments = collectFragments(activity);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Serializes pause tasks so one task cannot read the from-fields while another is
                // rewriting them.
                synchronized (ActivityStatistics.this) {
                try {
                    Properties properties = EventReporter.newProperties("520");

                    // Converts milliseconds to whole seconds by truncation, so 5123 ms becomes 5.
                    final long eventTimeSeconds = pausedResumeTimeMillis / 1000;
                    properties.put("eventTime", (eventTimeSeconds));
                    properties.put("fromUri", fromUri + "");
                    properties.put("fromExtras", fromExtras + "");

                    // Describes the previous page's fragment chain as fromUri1, fromExtras1,
                    // fromUri2 and so on, following only the first fragment at each level.
                    if (fromFragments != null && fromFragments.length() > 0) {
                        JSONObject fragment = fromFragments.optJSONObject(0);
                        addFragmentProperties(properties, fragment, "fromUri", "fromExtras", 1);
                    }

                    properties.put("isFinishing", activity.isFinishing() + "");

                    final ComponentName componentName = activity.getComponentName();
                    String className = componentName.getClassName();
                    // Keeps only the simple class name: "a.b.MainActivity" becomes "MainActivity".
                    // A name without a dot gives index -1 + 1 = 0 and stays whole.
                    className = className.substring(className.lastIndexOf(".") + 1);

                    // The from-fields are overwritten only after the old values were copied into
                    // the event. They now describe this activity for the next pause event.
                    fromUri = className;
                    fromExtras = "";
                    fromFragments = null;

                    final Intent intent = activity.getIntent();
                    final Bundle extras = intent.getExtras();
                    if (extras != null) {
                        JSONObject extrasJson = bundleToJson(extras);
                        if (extrasJson != null) {
                            fromExtras = extrasJson.toString();
                        }
                    }

                    properties.put("toUri", className);
                    // Equals the freshly set fromExtras, which stays "" when the intent has no
                    // extras or they could not be converted.
                    properties.put("toExtras", fromExtras + "");

                    // Whole seconds are truncated, then 1 is added. A resume at 10,000 ms and a
                    // pause at 12,500 ms give 2 + 1 = 3, and any stay under one second reports 1.
                    final long duration = (pauseTimeMillis - pausedResumeTimeMillis) / 1000;
                    properties.put("duration", (duration + 1));

                    JSONArray fragments = pausedFragments;
                    if (fragments != null && fragments.length() > 0) {
                        // fromFragments is replaced only when the paused activity has visible
                        // fragments; otherwise it stays null from the reset above.
                        fromFragments = fragments;

                        JSONObject fragment = fromFragments.optJSONObject(0);
                        addFragmentProperties(properties, fragment, "toUri", "toExtras", 1);
                    }

                    // Instances are told apart by hashCode, so firstopen is "true" only on the
                    // first pause of a given instance.
                    final boolean firstOpen = !seenActivityHashes.contains(activity.hashCode());
                    properties.put("firstopen", firstOpen + "");
                    seenActivityHashes.add(activity.hashCode());

                    // Any failure in building or sending is caught below and the event is dropped
                    // silently.
                    EventReporter.sendEvent(GameConfig.getInstance().getContext(), "22400", properties);
                } catch (Throwable t) {
                    // ignore the exception
                }
                }
            }
        });
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (seenActivityHashes == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        // Once an instance is destroyed, a new instance with the same hash counts as a first open
        // again.
        seenActivityHashes.remove(activity.hashCode());
    }

    /**
     * Writes one fragment's name and arguments under keys suffixed with depth, then recurses into
     * its first child. For example, A containing B gives toUri1=A and toUri2=B. It stops at a
     * description without "name". When "arguments" is absent, the name is still written, a warning
     * is logged and the recursion continues.
     */
    private void addFragmentProperties(Properties properties, JSONObject fragment, String uriName, String extrasName, int depth) {
        if (properties == null || fragment == null) {
            return;
        }

        if (!fragment.has("name")) {
            return;
        }

        try {
            properties.put(uriName + depth, fragment.get("name"));
            properties.put(extrasName + depth, fragment.get("arguments"));
        } catch (JSONException error) {
            Log.w("ActivitySatics", error.getMessage());
        }

        // Only the first child is followed at each level, so sibling fragments are never reported.
        JSONArray fragments = fragment.optJSONArray("fragments");
        if (fragments != null && fragments.length() > 0) {
            addFragmentProperties(properties, fragments.optJSONObject(0), uriName, extrasName, depth + 1);
        }
    }

    /**
     * Returns null for a null activity, a non-FragmentActivity or any failure. Otherwise it
     * returns an array, possibly empty, holding only the fragments that describeFragment accepts.
     */
    @Nullable
    public static JSONArray collectFragments(Activity activity) {
        JSONArray fragments = null;
        try {
            if (activity == null || !(activity instanceof FragmentActivity)) {
                return null;
            }

            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (fragmentManager == null) {
                return null;
            }

            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList == null) {
                return null;
            }

            fragments = new JSONArray();
            for (Fragment fragment : fragmentList) {
                JSONObject description = describeFragment(fragment);
                if (description != null) {
                    fragments.put(description);
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
            fragments = null;
        }

        return fragments;
    }

    /**
     * Returns null for a null fragment, a fragment whose user-visible hint is off, any fragment
     * that is not a BaseFragment, or one that has a parent with its hint off. Otherwise it returns
     * name, arguments and visible children.
     */
    @Nullable
    public static JSONObject describeFragment(Fragment fragment) {
        JSONObject fragmentJson = null;
        try {
            if (fragment == null) {
                return null;
            }

            if (!fragment.getUserVisibleHint()) {
                return null;
            }

            if (fragment instanceof BaseFragment) {
                boolean visible = true;
                Fragment container = fragment;
                do {
                    container = container.getParentFragment();
                    if (container == null) {
                        break;
                    }

                    if (!container.getUserVisibleHint()) {
                        visible = false;
                        break;
                    }
                } while (true);

                if (!visible) {
                    return fragmentJson;
                }

                fragmentJson = new JSONObject();

                try {
                    final String description = fragment.toString();
                    // The name is the toString text before '{'. If there is no '{', indexOf
                    // returns -1, substring throws, and the outer handler returns null for this
                    // fragment.
                    fragmentJson.put("name", "" + description.substring(0, description.indexOf('{')));
                    if (fragment.getArguments() != null) {
                        // Stored as the JSON text of the arguments, or as the string "null" when
                        // the bundle could not be converted.
                        fragmentJson.put("arguments", "" + bundleToJson(fragment.getArguments()));
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                // Children are described recursively, so hidden children and non-BaseFragment
                // children are left out, and the "fragments" key is added only when at least one
                // child qualifies.
                FragmentManager childFm = fragment.getChildFragmentManager();
                JSONArray childFragmentsJson = new JSONArray();
                if (childFm != null) {
                    List<Fragment> childFragments = childFm.getFragments();

                    if (childFragments != null) {
                        for (Fragment childFragment : childFragments) {
                            JSONObject childFragmentJson = describeFragment(childFragment);
                            if (childFragmentJson != null) {
                                childFragmentsJson.put(childFragmentJson);
                            }
                        }
                    }
                }

                if (childFragmentsJson.length() > 0) {
                    try {
                        fragmentJson.put("fragments", childFragmentsJson);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
            fragmentJson = null;
        }

        return fragmentJson;
    }

    /**
     * Converts a Bundle to JSON and returns null for a null bundle or any failure. Nested Bundles
     * are converted recursively, and null values are skipped. Any other value is stored as a JSON
     * object if its toString parses as one, so the text {"a":1} becomes a nested object, while an
     * Integer 5 becomes the string "5".
     */
    @Nullable
    public static JSONObject bundleToJson(Bundle bundle) {
        try {
            if (bundle == null) {
                return null;
            }

            Set<String> keys = bundle.keySet();
            if (keys == null) {
                return null;
            }

            JSONObject jsonObject = new JSONObject();
            for (String key : keys) {
                Object object = bundle.get(key);
                if (object == null || object instanceof Bundle) {
                    if (object != null) {
                        // A nested bundle whose conversion fails returns null, and its key is
                        // dropped.
                        JSONObject json = bundleToJson((Bundle) object);
                        if (json != null) {
                            jsonObject.put(key, json);
                        }
                    }
                } else {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(object.toString());
                    } catch (JSONException exception) {
                        // ignore parse error
                    }

                    if (json != null) {
                        jsonObject.put(key, json);
                    } else {
                        jsonObject.put(key, object.toString());
                    }
                }
            }
            return jsonObject;
        } catch (Throwable error) {
            return null;
        }
    }
}
