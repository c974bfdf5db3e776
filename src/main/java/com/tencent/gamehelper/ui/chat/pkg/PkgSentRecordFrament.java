/*
 * Shows a paged list of the current role's sent packet records, loading the first page only once
 * the fragment's view exists and the fragment is visible to the user. onViewCreated and
 * setUserVisibleHint share the viewCreated and dataLoaded flags, so whichever of them runs last
 * starts the first request. Each request sends lastIndex as a cursor; recordCallback appends the
 * returned items on the UI thread and stores the next cursor, and scrollListener asks for the next
 * page when the footer is reached. StatePanel switches between loading, error and content, and
 * refreshEmptyState chooses between the list and the no-record view.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.GetMyMoneyListScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.view.LoadingFooterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class PkgSentRecordFrament extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.lv_pkg_sent_record)
    ListView mLvRecord;
    @BindView(R.id.pkg_sent_no_record)
    View mNoRecordView;
    @BindView(R.id.tv_pkg_expire_left)
    TextView mTvExpireTips;
    @BindView(R.id.tv_pkg_withdraw)
    TextView mTvWithdraw;
    private Activity activity;

    private PkgSendAdapter recordAdapter;
    private List<PkgSendItem> records;
    /**
     * Paging cursor sent with each request and replaced from each response; scrollListener treats
     * 0 as meaning there is no further page.
     */
    private int lastIndex;
    /**
     * True while a request is in flight, so scrolling does not start a second one.
     */
    private boolean loading;
    private LoadingFooterView footerView;
    private Role role;
    /**
     * viewCreated keeps setUserVisibleHint from loading before the views and statusView exist;
     * dataLoaded makes the first request happen only once per created view.
     */
    private boolean viewCreated, dataLoaded;
    private StatePanel statusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pkg_sent_record, null);
        // Both flags reset so a recreated view loads its first page again, with records and
        // lastIndex rebuilt in onViewCreated.
        dataLoaded = viewCreated = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        activity = getActivity();
        records = new ArrayList<>();
        recordAdapter = new PkgSendAdapter(activity.getApplicationContext(), records);
        recordAdapter.setFromRecord(true);
        footerView = new LoadingFooterView(activity.getApplicationContext());
        footerView.setVisibility(View.GONE);
        // The footer sits after the adapter rows, so its list position equals
        // recordAdapter.getCount(), which scrollListener relies on.
        mLvRecord.addFooterView(footerView);
        mLvRecord.setOnScrollListener(scrollListener);
        mLvRecord.setAdapter(recordAdapter);

        // The panel's frame and content views are looked up in the host activity's layout, not in
        // this fragment's view, so the activity must already contain them.
        statusView = new StatePanel(activity.getApplicationContext(),
                (LinearLayout) activity.findViewById(R.id.sent_tips_frame), (View) activity.findViewById(R.id.pkg_sent_record_content));
        mTvExpireTips.setText(getString(R.string.pkg_sent_record_tips,
                PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId)));
        mTvWithdraw.setOnClickListener(this);
        lastIndex = 0;
        role = AccountMgr.getInstance().getCurrentRole();
        viewCreated = true;
        if (!dataLoaded) {
            statusView.showLoading();
        }
        // If the fragment is already visible here, setUserVisibleHint ran too early to load, so
        // the first request starts now.
        if (getUserVisibleHint() && !dataLoaded) {
            dataLoaded = true;
            requestRecords();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !dataLoaded && viewCreated) {
            dataLoaded = true;
            statusView.showLoading();
            requestRecords();
        } else if (isVisibleToUser && dataLoaded && viewCreated && records.size() > 0) {
            refreshEmptyState();
        }
    }

    private void requestRecords() {
        // With no current role nothing is sent and loading stays false, so the loading panel
        // remains.
        if (role != null) {
            loading = true;
            GetMyMoneyListScene scene = new GetMyMoneyListScene(role.f_roleId, role.f_gameId, 2, lastIndex);
            scene.setCallback(recordCallback);
            NetSceneQueue.getInstance().sendAsync(scene);
        }
    }

    private NetSceneCallback recordCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject responseJson, Object extra) {
            // Results may arrive off the main thread, so fields and views are only touched inside
            // this UI runnable.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    footerView.setVisibility(View.GONE);
                    if (errCode == 0 && errType == 0) {
                        if (responseJson != null) {
                            JSONObject object = responseJson.optJSONObject("data");
                            if (object != null) {
                                // optInt gives 0 when the key is missing, which ends paging.
                                lastIndex = object.optInt("lastIndex");
                                JSONArray array = object.optJSONArray("list");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject itemObj = array.optJSONObject(i);
                                        PkgSendItem item = new PkgSendItem(itemObj);
                                        records.add(item);
                                    }
                                    recordAdapter.notifyDataSetChanged();
                                }
                            }
                            // Runs even when the page had no items, so a first response with an
                            // empty list shows the no-record view.
                            refreshEmptyState();
                        }
                    } else {
                        // The full-page error with tap-to-retry replaces the panel only when
                        // nothing has been loaded; with rows already shown, only the toast
                        // appears.
                        if (records.size() == 0) {
                            statusView.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestRecords();
                                }
                            });
                        }
                        showToast(errMsg + "\n" + (responseJson == null ? "" : responseJson.toString()));
                    }
                }
            });
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Example: with 20 rows the footer is position 20; when the last visible position
            // reaches 20 while lastIndex is nonzero and no request is pending, the footer shows
            // and the next page is fetched.
            if (lastIndex > 0 && (view.getLastVisiblePosition() == recordAdapter.getCount()) && !loading) {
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

    private void refreshEmptyState() {
        statusView.showContent();
        if (records.size() == 0) {
            mNoRecordView.setVisibility(View.VISIBLE);
            mLvRecord.setVisibility(View.GONE);
        } else {
            mNoRecordView.setVisibility(View.GONE);
            mLvRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pkg_withdraw) {
            startActivity(new Intent(activity, PkgPickActivity.class));
        }
    }
}
