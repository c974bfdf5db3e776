// Stand-in for the modified Android-PullToRefresh copy's PullToRefreshBase.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.RotateLoadingLayout;

/**
 * Wraps a refreshable view and shows a loading layout above (or below) it when it is pulled past its edge, then
 * calls its listeners. Members have the library's names; those the modified copy added are named by use.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3), MANUAL_REFRESH_ONLY(0x4);

        private final int intValue;

        Mode(int intValue) {
            this.intValue = intValue;
        }

        static Mode mapIntToValue(int modeInt) {
            for (Mode value : Mode.values()) {
                if (modeInt == value.intValue) {
                    return value;
                }
            }
            return PULL_FROM_START;
        }

        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    /**
     * Only vertical pulls exist here; the library also has HORIZONTAL, and the touch code below
     * reads only the y axis.
     */
    public enum Orientation {
        VERTICAL
    }

    public enum AnimationStyle {
        ROTATE
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** Told how far the view is pulled (0 when back at rest) while pulling and while scrolling back. */
    public interface OnPullScrollListener {
        void onPullScroll(PullToRefreshBase refreshView, Mode mode, int scrollValue);
    }

    static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /** The refreshable view. */
    protected T mRefreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private Mode mode;
    private Mode currentMode;
    private State state = State.RESET;
    private final int touchSlop;
    private float lastMotionX;
    private float lastMotionY;
    private float initialMotionY;
    private boolean isBeingDragged;
    private ValueAnimator scrollAnimator;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;
    private OnPullScrollListener onPullScrollListener;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs, readMode(attrs));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        // The animation style is ignored here and every loading layout is a RotateLoadingLayout,
        // whereas the library keeps the style and builds its loading layouts from it (it also
        // offers FLIP).
        this(context, mode);
    }

    /** The ptrMode attribute of the layout, found by name since this library has no resources of its own. */
    private static Mode readMode(AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("ptrMode".equals(attrs.getAttributeName(i))) {
                    return Mode.mapIntToValue(attrs.getAttributeIntValue(i, Mode.PULL_FROM_START.intValue));
                }
            }
        }
        return Mode.PULL_FROM_START;
    }

    @SuppressWarnings("unchecked")
    private void init(Context context, AttributeSet attrs, Mode mode) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        this.mode = mode;
        currentMode = mode;
        mRefreshableView = (T) createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // No TypedArray reaches the loading layouts, and no attribute but ptrMode is read, so
        // header backgrounds and the other ptr attributes of a layout have no effect here, whereas
        // the library reads them in init.
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, null);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, null);
        updateUIForMode();
    }

    /** Children given by a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        T refreshableView = getRefreshableView();
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    // ---- what the concrete views supply

    /** Creates the refreshable view. */
    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /** The pull direction. */
    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the refreshable view is at its end, so a pull from the end may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Whether the refreshable view is at its start, so a pull from the start may start. */
    protected abstract boolean isReadyForPullStart();

    /** Creates the header (PULL_FROM_START) or footer (PULL_FROM_END) loading layout. */
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new RotateLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
    }

    /** How long the view takes to scroll to or from its refreshing position, in ms. */
    protected int getPullToRefreshScrollDuration() {
        return SMOOTH_SCROLL_DURATION_MS;
    }

    // ---- the public face

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    /** The direction of the pull going on, or of the last one. */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart && mode.showHeaderLoadingLayout()) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd && mode.showFooterLoadingLayout()) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public final void setOnPullScrollListener(OnPullScrollListener listener) {
        onPullScrollListener = listener;
    }

    /** Ends a refresh: the view scrolls back and its loading layouts reset. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Ends a refresh at once, without scrolling back smoothly. */
    public final void onRefreshCompleteImmediately() {
        if (isRefreshing()) {
            stopScrollAnimation();
            setHeaderScroll(0);
            setState(State.RESET);
        }
    }

    /** Starts a refresh as if the user had pulled, scrolling the loading layout into view. */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, true);
        }
    }

    // ---- state

    /** The header loading layout; public, as callers outside use it too. */
    public final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    /** The footer loading layout; public, as callers outside use it too. */
    public final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    final void setState(State newState, final boolean... params) {
        state = newState;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params.length > 0 && params[0]);
                break;
            default:
                break;
        }
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, state, currentMode);
        }
    }

    /** The user pulled far enough to start a pull. */
    protected void onPullToRefresh() {
        if (currentMode == Mode.PULL_FROM_END) {
            footerLayout.pullToRefresh();
        } else if (currentMode == Mode.PULL_FROM_START) {
            headerLayout.pullToRefresh();
        }
    }

    /** The user pulled far enough that letting go refreshes. */
    protected void onReleaseToRefresh() {
        if (currentMode == Mode.PULL_FROM_END) {
            footerLayout.releaseToRefresh();
        } else if (currentMode == Mode.PULL_FROM_START) {
            headerLayout.releaseToRefresh();
        }
    }

    /** Back at rest. */
    protected void onReset() {
        isBeingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    /** A refresh starts; doScroll scrolls the loading layout into view before the listener is called. */
    protected void onRefreshing(boolean doScroll) {
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        if (doScroll) {
            // The library scrolls back to 0 instead when its show-view-while-refreshing setting is
            // off, and for MANUAL_REFRESH_ONLY it scrolls to the footer size as for PULL_FROM_END;
            // here only PULL_FROM_END picks the footer, so MANUAL_REFRESH_ONLY targets the header
            // size negated.
            int target = currentMode == Mode.PULL_FROM_END ? footerLayout.getContentSize() : -headerLayout.getContentSize();
            smoothScrollTo(target, new Runnable() {
                @Override
                public void run() {
                    callRefreshListener();
                }
            });
        } else {
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Extra state of subclasses is put back here. */
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    /** Extra state of subclasses is saved here. */
    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        onPtrSaveInstanceState(bundle);
        bundle.putInt("ptr_state", state.ordinal());
        bundle.putInt("ptr_mode", mode.ordinal());
        bundle.putInt("ptr_current_mode", currentMode.ordinal());
        bundle.putParcelable("ptr_super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setMode(Mode.values()[bundle.getInt("ptr_mode", 0)]);
            currentMode = Mode.values()[bundle.getInt("ptr_current_mode", 0)];
            super.onRestoreInstanceState(bundle.getParcelable("ptr_super"));
            State viewState = State.values()[bundle.getInt("ptr_state", 0)];
            if (viewState == State.REFRESHING || viewState == State.MANUAL_REFRESHING) {
                setState(viewState, true);
            }
            onPtrRestoreInstanceState(bundle);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    // ---- layout

    /** Re-adds the loading layouts the mode shows and hides them behind negative padding. */
    private void updateUIForMode() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            super.addView(headerLayout, 0, lp);
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, lp);
        }
        refreshLoadingViewsSize();
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    private int maximumPullScroll() {
        return Math.round(getHeight() / FRICTION);
    }

    private void refreshLoadingViewsSize() {
        int maximumPullScroll = (int) (maximumPullScroll() * 1.2f);
        int pTop = 0;
        int pBottom = 0;
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.setHeight(maximumPullScroll);
            pTop = -maximumPullScroll;
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.setHeight(maximumPullScroll);
            pBottom = -maximumPullScroll;
        }
        setPadding(0, pTop, 0, pBottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        refreshableViewWrapper.getLayoutParams().height = h;
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    // ---- scrolling

    protected final void setHeaderScroll(int value) {
        // The library also sets the loading layouts' visibility here (the one on the pulled side
        // shown, both hidden at 0); this version leaves their visibility alone.
        int maximumPullScroll = maximumPullScroll();
        value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
        scrollTo(0, value);
        if (onPullScrollListener != null) {
            onPullScrollListener.onPullScroll(this, currentMode, Math.abs(value));
        }
    }

    protected final void smoothScrollTo(int scrollValue) {
        smoothScrollTo(scrollValue, null);
    }

    private void smoothScrollTo(int newScrollValue, final Runnable onFinished) {
        stopScrollAnimation();
        int oldScrollValue = getScrollY();
        if (oldScrollValue == newScrollValue) {
            if (onFinished != null) {
                onFinished.run();
            }
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(oldScrollValue, newScrollValue);
        scrollAnimator.setDuration(getPullToRefreshScrollDuration());
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && onFinished != null) {
                    onFinished.run();
                }
            }
        });
        scrollAnimator.start();
    }

    private void stopScrollAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    // ---- touch

    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Scrolling while refreshing is never allowed here: moves are taken for as long as
                // a refresh runs, which the library does only while its scrolling-while-refreshing
                // setting is off, its default.
                if (isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    float x = event.getX();
                    float y = event.getY();
                    float diff = y - lastMotionY;
                    float oppositeDiff = x - lastMotionX;
                    if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
                        if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_START;
                            }
                        } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        if (isRefreshing()) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH && (onRefreshListener != null || onRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Follows the finger: scrolls by the pulled distance over the friction and moves between the pull states. */
    private void pullEvent() {
        float initialMotionValue = initialMotionY;
        float lastMotionValue = lastMotionY;
        int newScrollValue;
        int itemDimension;
        if (currentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = footerLayout.getContentSize();
        } else {
            newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = headerLayout.getContentSize();
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0 && !isRefreshing()) {
            // A zero content size counts as 1 here, so the scale stays finite; the library divides
            // by the size as it is.
            float scale = Math.abs(newScrollValue) / (float) Math.max(1, itemDimension);
            if (currentMode == Mode.PULL_FROM_END) {
                footerLayout.onPull(scale);
            } else {
                headerLayout.onPull(scale);
            }
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }
}
