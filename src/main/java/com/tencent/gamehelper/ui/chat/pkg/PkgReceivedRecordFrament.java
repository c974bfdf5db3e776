/*
 * Shows a paged list of received records for the current role, loading each page from the server
 * on demand. The first request waits until the view exists and the fragment is visible; the
 * viewCreated and dataRequested flags let whichever of onViewCreated or setUserVisibleHint comes
 * last start it, once. Each response appends items to records, stores the server's lastIndex as
 * the cursor for the next request, and switches between list and no-record view. Scrolling to the
 * footer fetches the next page while lastIndex is above zero. Failures show a retry panel only
 * when nothing has loaded yet.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.GetMyMoneyListScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.view.LoadingFooterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The suppression covers the null-parent inflate in onCreateView.
 */
@SuppressLint("InflateParams")
public class PkgReceivedRecordFrament extends BaseFragment {
    @BindView(R.id.lv_pkg_rcv_record)
    ListView mLvRecord;
    @BindView(R.id.pkg_rcv_no_record)
    View mNoRecordView;

    private Activity activity;
    private List<PkgRecordItem> records;
    private PkgReceiveAdapter adapter;
    /**
     * Paging cursor sent with each request. It is 0 before the first page, and becomes 0 again
     * when the server returns 0 or omits it, which ends paging in the scroll listener.
     */
    private int lastIndex;
    private Role role;
    private boolean viewCreated;
    private boolean dataRequested;

    private StatePanel tipsFrame;
    private LoadingFooterView footerView;
    /**
     * True while a request is out; it stops the scroll listener from sending a second request for
     * the same page.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_pkg_received_record, null);
        // Both flags are reset for each new view, so a view created again loads its list again.
        // onViewCreated then builds a fresh empty records list and resets lastIndex to 0.
        viewCreated = false;
        dataRequested = false;
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        activity = getActivity();

        records = new ArrayList<>();
        adapter = new PkgReceiveAdapter(activity.getApplicationContext(), records);
        adapter.setFromRecord(true);


        // The footer starts hidden and is shown only while a further page is being fetched. It is
        // added before setAdapter, which older Android versions require for footers.
        footerView = new LoadingFooterView(activity.getApplicationContext());
        footerView.setVisibility(View.GONE);
        mLvRecord.addFooterView(footerView);
        mLvRecord.setOnScrollListener(scrollListener);

        mLvRecord.setAdapter(adapter);

        // The panel's views are looked up in the hosting activity's layout, not in this fragment's
        // view, so those ids must exist in the activity.
        tipsFrame = new StatePanel(activity.getApplicationContext(), (LinearLayout) activity.findViewById(R.id.rcv_tips_frame), (View) activity.findViewById(R.id.pkg_rcv_record_content));

        lastIndex = 0;

        role = AccountMgr.getInstance().getCurrentRole();

        viewCreated = true;
        // Loading is shown whenever no request has been made yet, even if the page is not visible,
        // so the panel is already in that state when the user reaches it.
        if (dataRequested == false) {
            tipsFrame.showLoading();
        }
        // If the fragment was already visible before its view existed, setUserVisibleHint could
        // not start the load, so it starts here.
        if (getUserVisibleHint() && dataRequested == false) {
            dataRequested = true;
            requestRecords();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The viewCreated check keeps this from touching tipsFrame, which stays null until
        // onViewCreated, when the hint arrives before the view exists.
        if (isVisibleToUser && dataRequested == false && viewCreated) {
            dataRequested = true;
            tipsFrame.showLoading();
            requestRecords();
        } else if (isVisibleToUser && dataRequested && viewCreated) {
            updateEmptyState();
        }
    }

    private NetEndCallback recordCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(final int sceneId, final int errCode, final String errMsg, final JSONObject responseJson, final Object extra) {
            // All field and view updates from the response are done on the UI thread through
            // runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    footerView.setVisibility(View.GONE);
                    // Success needs both a zero error code and a zero scene id.
                    if (errCode == 0 && sceneId == 0) {
                        if (responseJson != null) {
                            JSONObject data = responseJson.optJSONObject("data");
                            if (data != null) {
                                // The cursor is read before the list, so it advances even when the
                                // page has no items. A missing value becomes 0, which stops
                                // further paging.
                                lastIndex = data.optInt("lastIndex");

                                JSONArray list = data.optJSONArray("list");
                                if (list != null && list.length() > 0) {
                                    JSONObject jsonObject;
                                    PkgRecordItem pkgRecordItem;
                                    for (int i = 0; i < list.length(); i++) {
                                        jsonObject = list.optJSONObject(i);
                                        pkgRecordItem = new PkgRecordItem(jsonObject);
                                        records.add(pkgRecordItem);
                                    }
                                    // Items are appended and never replaced, so pages accumulate
                                    // in the order they arrive.
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            updateEmptyState();
                        }
                    } else {
                        // The error panel with its retry action appears only when nothing has
                        // loaded. When earlier pages are shown, only the toast appears; lastIndex
                        // and loading are unchanged, so scrolling to the footer again retries.
                        if (records.size() == 0) {
                            tipsFrame.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestRecords();
                                }
                            });
                        }
                        showToast("" + errMsg);
                    }
                }
            });
        }
    };
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getLastVisiblePosition counts the footer, which sits at position adapter.getCount()
            // because the list has no headers. This therefore fires when the footer is on screen
            // at a scroll state change; for example, with 20 records the footer is position 20.
            if (lastIndex > 0 && view.getLastVisiblePosition() == adapter.getCount() && loading == false) {
                footerView.setVisibility(View.VISIBLE);
                requestRecords();
            } else if (lastIndex == 0) {
                footerView.setFooterVisibility(View.GONE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private void requestRecords() {
        // With no current role nothing is sent, and loading stays unchanged.
        if (role != null) {
            loading = true;
            // lastIndex is the cursor from the previous response, or 0 for the first page.
            GetMyMoneyListScene scene = new GetMyMoneyListScene(role.f_roleId, role.f_gameId, 1, lastIndex);
            scene.setCallback(recordCallback);
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    /**
     * Hides the loading/error panel, then shows either the list or the no-record view depending on
     * whether any records have loaded.
     */
    private void updateEmptyState() {
        tipsFrame.showContent();
        if (records.size() == 0) {
            mNoRecordView.setVisibility(View.VISIBLE);
            mLvRecord.setVisibility(View.GONE);
        } else {
            mNoRecordView.setVisibility(View.GONE);
            mLvRecord.setVisibility(View.VISIBLE);
        }
    }
}
