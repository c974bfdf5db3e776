/*
 * Switches the circle tab between a recommended-circles child fragment and a CirMomentListFragment
 * feed list, each in its own child container. On view creation it shows the recommend page when it
 * was shown before, when joined circles were all removed, or when onEmptyList holds; otherwise it
 * shows the list. Circle join and leave events adjust a local circleCount and the recommend
 * entrance, and leaving the last circle swaps back to recommend. Tapping the entrance shows the
 * list and marks recommend as seen in RecommendCircleManager.
 */
package com.tencent.gamehelper.ui.moment.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.CircleManager;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.ui.moment.MomentBaseFragment;
import com.tencent.gamehelper.ui.moment.MomentMainFragment;

import java.util.List;

public class CircleMomentFragment extends MomentBaseFragment implements View.OnClickListener, ProcListener,MomentMainFragment.Refreshable,
        CircleMomentRecFragment.JoinedStateListener {

    private LinearLayout recommendContainer;
    private LinearLayout listContainer;
    private TextView recommendEntrance;

    private CircleMomentRecFragment recFragment;
    private CirMomentListFragment listFragment;

    private RecommendCircleManager circleHelper;
    private EventRegistry eventManager;

    /**
     * isListShown and isRecShown track which child is up; circleCount mirrors the number of joined
     * circles and circlesRemoved records a drop from some to none.
     */
    private boolean isListShown = false;
    private int circleCount = 0;
    private boolean circlesRemoved = false;

    private boolean isRecShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_moment_cicle_layout, container, false);
        recommendContainer = (LinearLayout) root.findViewById(R.id.fragment_moment_recomment);
        listContainer = (LinearLayout) root.findViewById(R.id.fragment_moment_list);
        recommendEntrance = (TextView) root.findViewById(R.id.moment_recomment_entrance);
        recommendEntrance.setOnClickListener(this);
        circleHelper = new RecommendCircleManager(getActivity());

        // Runs after the containers and entrance are found, since both show paths use them.
        initStateFrame();

        // A recreated view registers again, so old subscriptions are dropped first to avoid
        // duplicate callbacks; onDestroy drops the final set.
        if (eventManager != null) {
            eventManager.unregisterAll();
        }
        eventManager = new EventRegistry();
        eventManager.register(EventId.ON_STG_CIRCLE_ADD, this);
        eventManager.register(EventId.ON_STG_CIRCLE_DEL, this);
        eventManager.register(EventId.ON_STG_CIRCLE_MOD, this);
        eventManager.register(EventId.ON_STG_CIRCLESHIP_ADD, this);
        eventManager.register(EventId.ON_STG_CIRCLESHIP_DEL, this);

        com.tencent.gamehelper.statistics.EventReporter.reportCustomEvent("23502", "610");
        return root;
    }

    @Override
    public void onDestroy() {
        if(eventManager != null) {
            eventManager.unregisterAll();
        }
        super.onDestroy();
    }

    @Override
    public void refresh() {
        if (listFragment != null) {
            listFragment.refresh();
        }
    }

    private void initStateFrame() {
        // Short-circuits: when isRecShown or circlesRemoved is already true, onEmptyList is not
        // called, so circleCount is not reread.
        if (isRecShown || circlesRemoved || onEmptyList()) {
            showRecommend();
        } else {
            showCirMomentList();
            isListShown = true;
            recommendEntrance.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when recommend was never marked shown. circleCount is updated in either
     * case.
     */
    private boolean onEmptyList() {
        List<Circle> list = CircleManager.getInstance().getCirclesByUserId(AccountMgr.getInstance().getMyselfUserId(), 0);
        circleCount = list == null || list.isEmpty() ? 0 : list.size();

        // Example: recommend marked shown and three joined circles give circleCount 3 and false,
        // so the list is shown; with zero circles it returns true.
        if (!circleHelper.isRecommendCircleShown()) {
            return true;
        }

        return circleCount <= 0;
    }

    private void showRecommend() {
        // Always creates a fresh recommend fragment, puts it in the recommend container and
        // removes both the list fragment and whatever occupies the list container in the same
        // transaction. commitAllowingStateLoss lets this run after state is saved. listFragment
        // keeps its reference here; resetToRecommend is the path that clears it.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        recFragment = new CircleMomentRecFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page_source_key", 1);
        recFragment.setArguments(bundle);
        recFragment.setListener(this);

        ft.replace(R.id.fragment_moment_recomment, recFragment);
        if (listFragment != null) {
            ft.remove(listFragment);
        }
        Fragment person = fragmentManager.findFragmentById(R.id.fragment_moment_list);
        if (person != null) {
            ft.remove(person);
        }
        ft.commitAllowingStateLoss();

        recommendEntrance.setEnabled(false);
        recommendEntrance.setVisibility(View.GONE);
        isListShown = false;
        isRecShown = true;
    }

    /**
     * Removes the recommend fragment in its own transaction, then shows the list, which also
     * removes any recommend fragment left in its container.
     */
    private void showList() {
        if (recFragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment temp = fragmentManager.findFragmentById(R.id.fragment_moment_recomment);
            if(temp != null) {
                ft.remove(temp);
                ft.commitAllowingStateLoss();
            }
        }

        showCirMomentList();
        isRecShown = false;
    }

    /**
     * Clears listFragment after removing it, so the next showCirMomentList builds a new list
     * fragment instead of reusing the removed one.
     */
    private void resetToRecommend() {
        if (listFragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment temp = fragmentManager.findFragmentById(R.id.fragment_moment_list);
            if(temp != null) {
                ft.remove(temp);
                ft.commitAllowingStateLoss();
            }
            listFragment = null;
        }

        showRecommend();
    }

    /**
     * Creates the list fragment on first use and otherwise shows the existing one, removing the
     * recommend fragment in the same commit; the user-visible hint is set to true afterwards.
     */
    private void showCirMomentList() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        if (listFragment == null) {
            listFragment = new CirMomentListFragment();
            ft.replace(R.id.fragment_moment_list, listFragment);
        }
        else {
            ft.show(listFragment);
        }
        ft.show(listFragment);
        if (recFragment != null) {
            ft.remove(recFragment);
        }

        Fragment temp = fragmentManager.findFragmentById(R.id.fragment_moment_recomment);
        if(temp != null) {
            ft.remove(temp);
        }
        ft.commitAllowingStateLoss();

        listFragment.setUserVisibleHint(true);

        isListShown = true;
    }

    @Override
    public void onClick(View v) {
        // Acts only while the list is hidden; marking recommend shown makes later onEmptyList
        // calls depend on circleCount alone.
        if (v.getId() == R.id.moment_recomment_entrance) {
            if (!isListShown) {
                showList();
                recommendEntrance.setVisibility(View.GONE);
                circleHelper.markRecommendCircleShown();
            }
        }
    }

    @Override
    public void eventProc(EventId eventId, Object data) {
        switch (eventId) {
            // The entrance is enabled for all three events but made visible only while the
            // recommend page is up; only additions raise circleCount, a circle change does not.
            case ON_STG_CIRCLE_ADD:
            case ON_STG_CIRCLESHIP_ADD:
            case ON_STG_CIRCLE_MOD:
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void  run() {
                        if (isListShown) {
                            recommendEntrance.setEnabled(true);
                            recommendEntrance.setVisibility(View.GONE);
                        } else {
                            recommendEntrance.setEnabled(true);
                            recommendEntrance.setVisibility(View.VISIBLE);
                        }
                    }
                });

                if (eventId != EventId.ON_STG_CIRCLE_MOD) {
                    circleCount++;
                }
                break;
            case ON_STG_CIRCLE_DEL:
            case ON_STG_CIRCLESHIP_DEL:

                // Runs on the event thread before the post; its result is captured for the
                // runnable.
                updateCircleCount();
                final boolean removed = circlesRemoved;

                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: circleCount was 1 and the stored list is now empty, so removed
                        // is true and the tab falls back to recommend with the entrance hidden.
                        if (removed) {
                            recommendEntrance.setEnabled(true);
                            recommendEntrance.setVisibility(View.GONE);

                            resetToRecommend();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onJoinedStateChanged(final boolean show) {
        if (show) {
            recommendEntrance.setEnabled(true);
            recommendEntrance.setVisibility(View.VISIBLE);
        } else {
            recommendEntrance.setEnabled(false);
            recommendEntrance.setVisibility(View.GONE);
        }
    }

    /**
     * Rereads the joined circles (null counts as 0) and sets circlesRemoved only on a drop from a
     * positive count to zero; e.g. 2 to 1 or 0 to 0 leaves it false.
     */
    private void updateCircleCount() {
        List<Circle> list = CircleManager.getInstance().getCirclesByUserId(AccountMgr.getInstance().getMyselfUserId(), 0);
        int count = list == null ? 0 : list.size();

        if (count == 0 && circleCount > 0) {
            circlesRemoved = true;
        } else {
            circlesRemoved = false;
        }

        circleCount = count;
    }
}
