/*
 * Base fragment for a pull-to-refresh scroll page whose cards come from subclasses as a list of
 * top views and a list of bottom views. onViewReady binds the views and adds the top views,
 * summing their heights with the title bar and a fixed offset into contentHeight. It then adds the
 * bottom views and wires pull and scroll events to the nearest parent fragment or activity that
 * implements the listener interfaces. A pull-down runs the subclass's postRequests, and each
 * request wrapped by bindPendingRequest stays in pendingReqNames until it ends. The refresh
 * indicator is stopped once that list is empty.
 */
package com.tencent.qt.sns.mobile.v3;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView3;
import com.tencent.common.log.TLog;
import com.tencent.common.navbar.TitleBar;
import com.tencent.common.util.NetworkUtil;
import com.tencent.dslist.SmartLoadFragment;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.qt.sns.utils.ViewUtils;
import com.tencent.uicomponent.common.CompatScrollView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseCardListFragment extends SmartLoadFragment {
    @BindView(R.id.scroll_view)
    protected PullToRefreshScrollView3 pullToRefreshScrollView;
    @BindView(R.id.scroll_content_container_view)
    protected LinearLayout scrollContentContainerView;

    /**
     * Names of requests that have started and not yet produced a value, failed, completed or been
     * disposed. While it is non-empty, pulls and refresh() do nothing. Duplicate names are allowed,
     * since each add is matched by one remove.
     */
    private List<String> pendingReqNames = new ArrayList<>();
    /**
     * The refreshable view inside pullToRefreshScrollView, cast and stored in onViewReady so its
     * scroll callbacks can be set.
     */
    private CompatScrollView scrollView;
    /**
     * Recomputed from zero in each onViewReady and passed with every pull offset; bottom views are
     * never counted in it.
     */
    private int contentHeight;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pc_single_role;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // Must run before any field access below, because it fills pullToRefreshScrollView and
        // scrollContentContainerView.
        ButterKnife.bind(this, view);

        // 往 container 添加各个内容，并记录布局高度，ScrollView 的 contentHeight 会作为定位的参考
        List<View> topViews = createTopViews(scrollContentContainerView);
        // Starts from zero so the total covers only the views added in this call.
        contentHeight = 0;
        if (!CollectionUtils.isEmpty(topViews))
            for (View topView : topViews)
                if (topView != null) {
                    scrollContentContainerView.addView(topView);
                    // Null entries are skipped and add no height; e.g. top views of 300 and 200 px
                    // give 500 before the title bar and offset are added.
                    contentHeight += ViewUtils.getViewHeight(topView);
                }

        // TitleBar 也计算进去
        contentHeight += TitleBar.getTitleHeight(getContext());

        // Continuing the example, with a 48 px title bar and a 20 px offset resource,
        // contentHeight ends at 568.
        contentHeight += getContext().getResources().getDimensionPixelSize(R.dimen.battle_role_summary_bottom_part_container_offset);


        // Bottom views are appended after the top views and, unlike them, add nothing to
        // contentHeight.
        List<View> bottomViews = createBottomViews(scrollContentContainerView);
        if (!CollectionUtils.isEmpty(bottomViews)) {
            for (View bottomView : bottomViews) {
                if (bottomView != null) {
                    scrollContentContainerView.addView(bottomView);
                }
            }
        }

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<CompatScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<CompatScrollView> refreshView) {
                // While any wrapped request is pending the pull starts nothing new, and the
                // indicator keeps spinning until those requests release it.
                if (pendingReqNames.isEmpty()) {
                    TLog.i(logTag, String.format("[onPullDownToRefresh] about to post all requests, pendingReqNames=%s", pendingReqNames));
                    requestAllData();
                } else
                    TLog.i(logTag, String.format("[onPullDownToRefresh] ignore, pendingReqNames=%s", pendingReqNames));
            }

            // Pull-up is not used on this page.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<CompatScrollView> refreshView) {

            }
        });

        // May be null when neither the parent fragment nor the activity implements the interface.
        pullToRefreshScrollView.setOnPullEventListener(findRefreshListener());

        // Never null; falls back to a no-op listener, so the callbacks below need no null checks.
        final CardListScrollListener listener = notifyVisible();
        scrollView = (CompatScrollView) pullToRefreshScrollView.getRefreshableView();
        pullToRefreshScrollView.setOnPullScrollListener(new PullToRefreshBase.OnPullScrollListener() {
            @Override
            public void onPullScroll(PullToRefreshBase refreshView, PullToRefreshBase.Mode state, int scrollValue) {
                // Each pull offset is sent together with the current contentHeight.
                listener.onOffsetChanged(scrollValue, contentHeight);
            }
        });

        scrollView.setScrollListener(new CompatScrollView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

                // Only the new vertical position is forwarded; horizontal and old positions are
                // dropped.
                listener.onScrollPositionChanged(t);
            }
        });

        // Reports an unscrolled state once, so the listener starts in step before any gesture.
        listener.onOffsetChanged(0, contentHeight);
        listener.onScrollPositionChanged(0);
    }

    /**
     * Looks for the parent fragment first, then the activity, and returns an
     * EmptyCardListScrollListener if neither implements the interface.
     */
    @NonNull
    private CardListScrollListener notifyVisible() {
        Fragment pf = getParentFragment();
        CardListScrollListener listener;
        if (pf instanceof CardListScrollListener)
            listener = (CardListScrollListener) pf;
        else {
            FragmentActivity a = getActivity();
            if (a instanceof CardListScrollListener)
                listener = (CardListScrollListener) a;
            else
                listener = new EmptyCardListScrollListener();
        }
        return listener;
    }

    /**
     * Uses the same parent-then-activity lookup as notifyVisible, but returns null instead of a
     * fallback.
     */
    private PullToRefreshBase.OnPullEventListener<CompatScrollView> findRefreshListener() {
        Fragment pf = getParentFragment();
        PullToRefreshBase.OnPullEventListener<CompatScrollView> listener = null;
        if (pf instanceof PullToRefreshBase.OnPullEventListener)
            listener = (PullToRefreshBase.OnPullEventListener) pf;
        else {
            FragmentActivity a = getActivity();
            if (a instanceof PullToRefreshBase.OnPullEventListener)
                listener = (PullToRefreshBase.OnPullEventListener) a;
        }
        return listener;
    }

    /**
     * After the base detaches child fragments, posts to the current thread's Handler to switch to
     * PULL_FROM_START, then refreshes 200 ms later unless the fragment has become unavailable.
     */
    @Override
    protected void detachChildFragments() {
        super.detachChildFragments();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                pullToRefreshScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isUnavailable())
                            refresh();
                    }
                }, 200);
            }
        });
    }


    /**
     * Fallback that notifyVisible returns so scroll events can always be sent.
     */
    public static class EmptyCardListScrollListener implements CardListScrollListener {
        @Override
        public void onOffsetChanged(int offset, int detixHeight) {

        }

        @Override
        public void onScrollPositionChanged(int currendY) {

        }
    }

    public interface CardListScrollListener {
        /**
         * In this class, offset is the pull scroll value and details is contentHeight.
         */
        void onOffsetChanged(int offset, int details);

        void onScrollPositionChanged(int currentY);
    }

    /**
     * These views are added first and their heights go into contentHeight; null entries are
     * skipped.
     */
    @NonNull
    protected abstract List<View> createTopViews(ViewGroup container);


    /**
     * These views are added below the top views; null entries are skipped.
     */
    @NonNull
    protected abstract List<View> createBottomViews(ViewGroup container);

    /**
     * Ends the indicator only once no request is pending; the view is null before binding and
     * after unbind.
     */
    protected void stopRefreshingIfIdle() {
        if (pendingReqNames.isEmpty() && pullToRefreshScrollView != null) {
            TLog.i(logTag, String.format("[stopRefreshingIfCan] stop refreshing, pendingReqNames=%s", pendingReqNames));
            pullToRefreshScrollView.onRefreshComplete();
        }
    }

    /**
     * Scrolls to the top and shows the refreshing state, but does nothing while requests are
     * pending or the view is unbound.
     */
    private void refresh() {
        if (pullToRefreshScrollView != null && pendingReqNames.isEmpty()) {
            TLog.i(logTag, String.format("[refresh] refreshing and about to post all requests, pendingReqNames=%s", pendingReqNames));
            ((CompatScrollView) pullToRefreshScrollView.getRefreshableView()).smoothScrollTo(0, 0);
            pullToRefreshScrollView.setRefreshing();
        } else
            TLog.i(logTag, String.format("[refresh] ignore, pendingReqNames=%s", pendingReqNames));
    }

    private void requestAllData() {
        // A missing network only shows a toast; the requests are still posted.
        if (!NetworkUtil.isNetworkAvailable(getContext()))
            ToastUtils.showNetworkError(getContext());
        pendingReqNames.clear();
        postRequests();
    }

    /**
     * Subclasses post their requests here and should wrap each one in bindPendingRequest, so the
     * indicator stays until all of them finish.
     */
    protected abstract void postRequests();

    /**
     * The name is added in the Disposable consumer and removed once per subscription, at the first
     * value, error, completion or disposal. A request not passed through here never holds back a
     * pull.
     */
    protected <T> Observable<T> bindPendingRequest(final Observable<T> q, final String reqName) {
        // defer makes a new released flag for each subscription, so subscribing twice adds the
        // name twice and removes it twice.
        return Observable.defer(new Callable<ObservableSource<T>>() {
            @Override
            public ObservableSource<T> call() throws Exception {
                // A one-element array so the anonymous callbacks below can share and change the
                // flag.
                final boolean[] released = new boolean[1];
                return q.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        pendingReqNames.add(reqName);
                        TLog.i(logTag, String.format("[waitObservable] pendingReqNames=%s", pendingReqNames));
                    }
                }).doAfterNext(new Consumer<T>() {
                    // Releases after the first value has gone downstream; later values find the
                    // flag set and change nothing.
                    @Override
                    public void accept(T t) throws Exception {
                        releasePendingRequest(released, reqName);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    // An error before any value releases the name here.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        releasePendingRequest(released, reqName);
                    }
                }).doFinally(new Action() {
                    // Covers completion without a value and disposal, the cases the two hooks
                    // above miss.
                    @Override
                    public void run() throws Exception {
                        releasePendingRequest(released, reqName);
                    }
                });
            }
        });
    }

    /**
     * Whichever hook runs first wins. For example, a value followed by completion removes the name
     * once in doAfterNext, and doFinally then returns early.
     */
    private void releasePendingRequest(boolean[] released, String reqName) {
        if (released[0])
            return;
        released[0] = true;
        // Removes a single occurrence, so another pending request with the same name stays
        // counted.
        pendingReqNames.remove(reqName);
        TLog.i(logTag, String.format("[waitObservable] [doAfterTerminate] pendingReqNames=%s", pendingReqNames));
        stopRefreshingIfIdle();
    }
}
