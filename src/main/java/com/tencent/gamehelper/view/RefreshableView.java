/*
 * Adds pull-to-refresh to a vertical layout whose first XML child is a ListView. The constructor
 * puts a header above that list, and onLayout hides the header by giving it a negative top margin
 * equal to its height. onTouch is registered on the list. It uses checkCanPull to require that the
 * list is at its top, then moves the header by half the drag and switches between PULL_TO_REFRESH
 * and RELEASE_TO_REFRESH. On release, RefreshTask shows the header and calls the RefreshListener,
 * or ResetTask hides it again. completeRefresh ends a refresh.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gamehelper.R;

/**
 * 支持下拉刷新的ListView
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

    /**
     * Inflated from R.layout.pull_to_refresh and kept as child 0; its top margin is what changes
     * during a pull.
     */
    private View headerView;

    private TextView descriptionView;

    private ImageView arrowView;

    private ProgressBar progressBar;

    private ListView listView;

    /**
     * Appended to the preferences key in completeRefresh so each view keeps its own last-update
     * time; stays -1 until setRefreshListener is called.
     */
    private int refreshId = -1;

    /**
     * Raw screen Y that the current drag is measured from; reset on ACTION_DOWN and when
     * checkCanPull first finds the list at its top.
     */
    private float startY;

    /**
     * Minimum downward drag in pixels before the header starts to move, taken from the platform's
     * ViewConfiguration.
     */
    private int touchSlop;

    /**
     * Negative header height, e.g. -120 for a 120 px header: the top margin that places the header
     * just above the visible area.
     */
    private int hiddenMargin;

    private ViewGroup.MarginLayoutParams headerParams;

    private static final int PULL_TO_REFRESH = 0;

    private static final int RELEASE_TO_REFRESH = 1;

    private static final int REFRESHING = 2;

    private static final int DONE = 3;

    /**
     * Starts as DONE; only the touch handler, completeRefresh and the two tasks change it.
     */
    private int state = DONE;

    /**
     * State at the last header update, so updateHeaderText only redraws when the state changes.
     */
    private int lastState = state;

    /**
     * True only while the list shows its top or is empty, as decided by checkCanPull on every
     * touch event.
     */
    private boolean canPull;

    /**
     * 是否初始化过
     */
    private boolean initialized;

    private SharedPreferences preferences;

    private RefreshListener refreshListener;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The header is inflated without a parent and added at index 0 in the constructor, so
        // children declared in XML come after it.
        headerView = inflater.inflate(R.layout.pull_to_refresh, null, true);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progress_bar);
        arrowView = (ImageView) headerView.findViewById(R.id.arrow);
        descriptionView = (TextView) headerView.findViewById(R.id.description);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(VERTICAL);
        addView(headerView, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once, on the first layout that reports a change, because the header's height is
        // only known after it has been laid out.
        if (changed && !initialized) {
            hiddenMargin = -headerView.getHeight();
            headerParams = (MarginLayoutParams) headerView.getLayoutParams();
            headerParams.topMargin = hiddenMargin;
            // Index 1 is the first child declared in XML, which must be a ListView or this cast
            // throws.
            listView = (ListView) getChildAt(1);
            listView.setOnTouchListener(this);
            initialized = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        // Checked before every action, so a drag that begins mid-list only starts pulling once the
        // list reaches its top.
        checkCanPull(event);
        if (canPull) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaY = (int) (event.getRawY() - startY);
                    // Only a downward drag of at least touchSlop pixels moves the header; smaller
                    // or upward moves return false so the list scrolls normally.
                    if ((deltaY > 0 || headerParams.topMargin > hiddenMargin) && deltaY >= touchSlop) {
                        if (state != REFRESHING) {
                            // The state follows the margin set by the previous move event.
                            // Example: hiddenMargin -120 and a 300 px drag give a margin of 300/2
                            // - 120 = 30, so the next move reports RELEASE_TO_REFRESH.
                            if (headerParams.topMargin > 0) {
                                state = RELEASE_TO_REFRESH;
                            } else {
                                state = PULL_TO_REFRESH;
                            }
                            // Halving the drag makes the header trail the finger.
                            headerParams.topMargin = deltaY / 2 + hiddenMargin;
                            headerView.setLayoutParams(headerParams);
                        }
                    } else {
                        return handled;
                    }
                    break;
                // Any other action, such as ACTION_UP or ACTION_CANCEL, ends the drag: past the
                // threshold it starts a refresh, otherwise it slides the header back.
                default:
                    if (state == RELEASE_TO_REFRESH) {
                        new RefreshTask().execute();
                    } else if (state == PULL_TO_REFRESH) {
                        new ResetTask().execute();
                    }
                    break;
            }
            // While pulling, the event is consumed, and the list is kept from showing a pressed or
            // focused item under the finger.
            if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
                updateHeaderText();
                listView.setPressed(false);
                listView.setFocusable(false);
                listView.setFocusableInTouchMode(false);
                lastState = state;
                handled = true;
            }
        }
        return handled;
    }

    /**
     * refreshId keys the stored update time, so views with different ids keep separate times.
     */
    public void setRefreshListener(RefreshListener refreshListener, int refreshId) {
        this.refreshListener = refreshListener;
        this.refreshId = refreshId;
    }

    /**
     * 刷新完成
     */
    public void completeRefresh() {
        // Stores the finish time in the default SharedPreferences under "updated_at" plus
        // refreshId, e.g. "updated_at5" for id 5, then slides the header out of sight.
        state = DONE;
        preferences.edit().putLong("updated_at" + refreshId, System.currentTimeMillis()).commit();
        new ResetTask().execute();
    }

    private void checkCanPull(MotionEvent event) {
        // With no first child the list is empty, and pulling is allowed.
        View firstChild = listView.getChildAt(0);
        if (firstChild != null) {
            int firstVisiblePos = listView.getFirstVisiblePosition();
            if (firstVisiblePos == 0 && firstChild.getTop() == 0) {
                // Resetting startY when pulling first becomes possible measures the drag from
                // where the list reached its top, not from where the finger first went down.
                if (!canPull) {
                    startY = event.getRawY();
                }
                canPull = true;
            } else {
                // Leaving the top while the header is partly shown snaps it straight back to
                // hidden.
                if (headerParams.topMargin != hiddenMargin) {
                    headerParams.topMargin = hiddenMargin;
                    headerView.setLayoutParams(headerParams);
                }
                canPull = false;
            }
        } else {
            canPull = true;
        }
    }

    /**
     * 刷新头部
     */
    private void updateHeaderText() {
        // Skipped when the state has not changed, so the arrow is not animated again on every move
        // event.
        if (lastState != state) {
            if (state == PULL_TO_REFRESH) {
                descriptionView.setText(getResources().getString(R.string.pull_to_refresh));
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (state == RELEASE_TO_REFRESH) {
                descriptionView.setText(getResources().getString(R.string.release_to_refresh));
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (state == REFRESHING) {
                descriptionView.setText(getResources().getString(R.string.refreshing));
                progressBar.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 旋转箭头
     */
    private void rotateArrow() {
        // Rotates about the arrow's centre: PULL_TO_REFRESH turns it from 180 to 360 degrees and
        // RELEASE_TO_REFRESH from 0 to 180, each over 100 ms.
        float pivotX = arrowView.getWidth() / 2f;
        float pivotY = arrowView.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        if (state == PULL_TO_REFRESH) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else if (state == RELEASE_TO_REFRESH) {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        // Keeps the final angle after the animation ends, so the arrow stays flipped until the
        // next state change.
        animation.setFillAfter(true);
        arrowView.startAnimation(animation);
    }

    /**
     * 回滚至隐藏的Header
     */
    class ResetTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            // Lowers the margin by 20 px every 10 ms on the worker thread and publishes each step.
            // From 30 with hiddenMargin -120 it publishes 10, -10 … -110, then clamps -130 to -120
            // and returns that.
            int topMargin = headerParams.topMargin;
            while (true) {
                topMargin = topMargin - 20;
                if (topMargin <= hiddenMargin) {
                    topMargin = hiddenMargin;
                    break;
                }
                publishProgress(topMargin);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return topMargin;
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            setHeaderMargin(topMargin);
        }

        @Override
        protected void onPostExecute(Integer topMargin) {
            // Runs on the UI thread after all progress steps, setting the final hidden margin and
            // DONE.
            finishReset(topMargin);
        }

        protected void setHeaderMargin(Integer... topMargin) {
            headerParams.topMargin = topMargin[0];
            headerView.setLayoutParams(headerParams);
        }

        protected void finishReset(Integer topMargin) {
            headerParams.topMargin = topMargin;
            headerView.setLayoutParams(headerParams);
            state = DONE;
        }
    }

    /**
     * 下滑至刷新出现
     */
    class RefreshTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Lowers the margin in 20 px steps to 0, where the header stays fully visible while
            // refreshing; from 30 it publishes 10 and then stops at 0.
            int topMargin = headerParams.topMargin;
            while (true) {
                topMargin = topMargin - 20;
                if (topMargin <= 0) {
                    topMargin = 0;
                    break;
                }
                publishProgress(topMargin);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Set before publishing 0, so updateHeader shows the refreshing text with the progress
            // bar.
            state = REFRESHING;
            publishProgress(0);
            if (refreshListener != null) {
                // Called inside doInBackground, so the listener runs on the AsyncTask worker
                // thread, not the UI thread.
                refreshListener.onRefresh();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            updateHeader(topMargin);
        }

        /**
         * Runs on the UI thread for each published margin, updating the header text before moving
         * the header.
         */
        protected void updateHeader(Integer... topMargin) {
            updateHeaderText();
            headerParams.topMargin = topMargin[0];
            headerView.setLayoutParams(headerParams);
        }
    }

    /**
     * Implemented by the owner to start loading; the header stays at margin 0 until
     * completeRefresh is called.
     */
    public interface RefreshListener {

        void onRefresh();

    }
}
