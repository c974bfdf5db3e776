/*
 * Shows a list of recommended circles for the current user and game, and tells an optional
 * JoinedStateListener whether any of them is already joined. onCreateView builds the list and a
 * loading/empty overlay, asks RecommendCircleManager for circles and registers for circle storage
 * events. Results come back through onLoaded or onJoinFailed, which switch to the UI thread, fill
 * the RecommendCircleAdapter and settle the overlay. Inside RecCircleListActivity the list has no
 * header and no page view is reported. On other hosts a header row is added, and a view is
 * reported each time the page becomes visible.
 */
package com.tencent.gamehelper.ui.moment.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.story.common.widget.EmptyView;
import com.tencent.wegame.common.fragment.FragmentEx;

import java.util.ArrayList;
import java.util.Iterator;

public class CircleMomentRecFragment extends FragmentEx
        implements ProcListener, RecommendCircleManager.CircleListCallback {

    public interface JoinedStateListener {
        void onJoinedStateChanged(boolean joined);
    }

    private JoinedStateListener listener;
    private RecyclerView recyclerView;
    private View emptyLayout;
    private RecommendCircleAdapter adapter;
    private RecommendCircleManager recommendCircleManager;
    /**
     * Holds the event subscriptions made in onCreateView; onDestroy releases them.
     */
    private EventRegistry eventRegistry;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_moment_cicle_recomment_layout, container, false);
        // recyclerView must be assigned before initViews, which gives it its layout manager and
        // adapter.
        recyclerView = (RecyclerView) contentView.findViewById(R.id.clicle_recomment_recycler);
        initViews(contentView);
        // The manager has to exist before loadCircles runs here, and before the reload button can
        // be pressed.
        recommendCircleManager = new RecommendCircleManager(getActivity());
        loadCircles();
        // When the view is built again for the same fragment, the old subscriptions are dropped
        // first, so each event reaches eventProc once.
        if (eventRegistry != null) {
            eventRegistry.unregisterAll();
        }
        eventRegistry = new EventRegistry();
        eventRegistry.register(EventId.ON_STG_CIRCLESHIP_ADD, this);
        eventRegistry.register(EventId.ON_STG_CIRCLESHIP_DEL, this);
        eventRegistry.register(EventId.ON_STG_CIRCLESHIP_MOD, this);
        eventRegistry.register(EventId.ON_STG_CIRCLE_ADD, this);
        eventRegistry.register(EventId.ON_STG_CIRCLE_MOD, this);
        eventRegistry.register(EventId.ON_STG_CIRCLE_DEL, this);
        return contentView;
    }

    private void reportPageView() {
        // Hosted in RecCircleListActivity no page view is reported; a null activity also skips the
        // report.
        if (getActivity() != null && !(getActivity() instanceof RecCircleListActivity)) {
            EventReporter.reportCustomEvent("23500", "610");
        }
    }

    private void initViews(View contentView) {
        // Page source defaults to 2 when there are no arguments or no "page_source_key". The
        // adapter uses it to choose which click and join events to report.
        int pageSource = 2;
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageSource = bundle.getInt("page_source_key", 2);
        }
        adapter = new RecommendCircleAdapter(getActivity(), pageSource);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        emptyLayout = contentView.findViewById(R.id.empty_view);
        // Starts in the loading state: the overlay is shown with its spinner, and the "nothing"
        // view stays hidden until a load fails.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        EmptyView view = (EmptyView) emptyLayout.findViewById(R.id.nothing);
        view.setVisibility(View.GONE);
        view.setIconResource(R.drawable.empty_4);
        view.setMessage("圈子很冷清，什么内容都没有T^T");
        view.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry puts the overlay back into the loading state; onLoaded or onJoinFailed
                // settles it again.
                loadCircles();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                emptyLayout.findViewById(R.id.nothing).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (eventRegistry != null) {
            eventRegistry.unregisterAll();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a view each time the fragment becomes visible to the user, so switching back to
        // it reports again.
        if (isVisibleToUser) {
            reportPageView();
        }
    }

    private void loadCircles() {
        // The callback is this fragment, so the result arrives in onLoaded or onJoinFailed.
        recommendCircleManager.loadRecommendCircles(AccountMgr.getInstance().getMyselfUserId(),
                AccountMgr.getInstance().getCurrentGameId(), 3, this);
    }

    public void setListener(JoinedStateListener listener) {
        this.listener = listener;
    }

    public void showCircles(ArrayList<RecommentCircle> circles) {
        // No header in RecCircleListActivity; on other hosts the adapter puts a header row at
        // position 0.
        if (getActivity() != null && getActivity() instanceof RecCircleListActivity) {
            adapter.setCircles(circles);
        } else {
            adapter.setCirclesWithHeader(circles);
        }
        updateJoinedState(circles);
    }

    private void updateJoinedState(ArrayList<RecommentCircle> circles) {
        // Reports true as soon as one non-null circle has isIn equal to 1, else false; null or
        // empty input reports false. For [null, isIn 0, isIn 1] the loop skips the first two and
        // stops on the third, so the result is true. Nothing is reported while no listener is set.
        if (circles != null && !circles.isEmpty()) {
            Iterator it = circles.iterator();
            RecommentCircle circle;
            do {
                if (!it.hasNext()) {
                    if (listener != null) {
                        listener.onJoinedStateChanged(false);
                    }
                    return;
                }
                circle = (RecommentCircle) it.next();
            } while (circle == null || circle.isIn != 1);
            if (listener != null) {
                listener.onJoinedStateChanged(true);
            }
        } else if (listener != null) {
            listener.onJoinedStateChanged(false);
        }
    }

    @Override
    public void onLoaded(final ArrayList<RecommentCircle> circles) {
        // Hops to the UI thread before touching the adapter and the overlay; the overlay is hidden
        // even when the list came back empty.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCircles(circles);
                showEmptyState(false);
            }
        });
    }

    @Override
    public void onJoinFailed(int errCode, String errMsg) {
        // Used here as the load-failure path: the overlay switches from the spinner to the
        // "nothing" view with its reload button.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showEmptyState(true);
            }
        });
    }

    private void showEmptyState(boolean loadFail) {
        // true shows the failure view inside the overlay; false hides the whole overlay.
        if (loadFail) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.findViewById(R.id.loading).setVisibility(View.GONE);
            emptyLayout.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void eventProc(EventId eventId, Object eventObj) {
        switch (eventId) {
            // A deleted circle or membership always triggers a reload.
            case ON_STG_CIRCLESHIP_DEL:
            case ON_STG_CIRCLE_DEL:
                loadCircles();
                return;
            case ON_STG_CIRCLESHIP_ADD:
            case ON_STG_CIRCLE_ADD:
            case ON_STG_CIRCLESHIP_MOD:
            case ON_STG_CIRCLE_MOD:
                // Additions and changes reload only while isPageShown() is false; a visible page
                // keeps its current list.
                if (!isPageShown()) {
                    loadCircles();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
