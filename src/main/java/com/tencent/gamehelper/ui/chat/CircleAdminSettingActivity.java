/*
 * Lets the user pick members of a circle and make them circle admins, using the selection list,
 * paging fields and `items` from `BaseContactSelectorActivity`. `fetchData` pages through members
 * with `CircleUsersScene`, filtered by the current search text. Each request captures `searchSeq`,
 * so a response that comes back after the search changed is dropped. `onConfirm` joins the
 * selected contacts' `f_userId` values and sends them in one `SetCircleAdminScene`. On success it
 * returns `RESULT_OK` to the caller and closes.
 */
package com.tencent.gamehelper.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.common.util.ActivityStateUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.netscene.CircleUsersScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetCircleAdminScene;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CircleAdminSettingActivity extends BaseContactSelectorActivity {


    private long circleId;
    /**
     * Generation counter for searches: `onSearchChanged` increments it, and callbacks compare it
     * with the value they captured. It is volatile because network callbacks read it off the UI
     * thread.
     */
    private volatile int searchSeq;

    /**
     * A null context does nothing. A non-Activity context needs `FLAG_ACTIVITY_NEW_TASK` to start
     * an activity. A result is only requested when `requestCode > 0` and the context is an
     * Activity; otherwise the screen opens without returning a result.
     */
    public static void start(Context context, long circleId, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CircleAdminSettingActivity.class);
        intent.putExtra("circleId", circleId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void loadData() {
        // A missing extra leaves `circleId` at 0. Paging state is reset before `super.loadData()`
        // so loading starts again from page one.
        circleId = getIntent().getLongExtra("circleId", 0);
        hasMore = true;
        pageIndex = 1;
        super.loadData();
    }


    @Override
    protected void fetchData() {
        // Stops overlapping requests, and stops requests once the server has reported no further
        // pages.
        if (!hasMore || loading) {
            return;
        }
        loading = true;
        // Captures the search generation that this request belongs to.
        final int seq = searchSeq;
        CircleUsersScene scene = new CircleUsersScene(circleId, pageIndex, 3, getSearchText());
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject jsonData, Object userData) {
                // This is a stale response from an earlier search. `onSearchChanged` already
                // cleared `loading`, so leaving it untouched here does not block the newer
                // request.
                if (seq != searchSeq) {
                    return;
                }
                loading = false;
                final List<Contact> contactList = new ArrayList<>();
                if (errCode == 0 && errSubCode == 0) {
                    if (jsonData != null) {
                        JSONObject jData = jsonData.optJSONObject("data");
                        if (jData != null) {
                            // `hasMore` changes only when a `data` object is present; otherwise
                            // the previous value stays.
                            hasMore = jData.optInt("hasMore") == 1;
                            JSONArray jsonUsers = jData.optJSONArray("list");
                            if (jsonUsers != null && jsonUsers.length() > 0) {
                                for (int i = 0; i < jsonUsers.length(); i++) {
                                    contactList.add(Contact.parseCircleContact(jsonUsers.optJSONObject(i)));
                                }
                            }
                        }
                    }
                } else {
                    // The concatenation turns a null message into the text "null" rather than
                    // passing null.
                    TGTToast.showToast(errMsg + "");
                }
                // UI work is skipped once the activity is finishing or finished.
                if (!ActivityStateUtil.isActivityFinished(CircleAdminSettingActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because a new search can start between posting this
                            // Runnable and running it.
                            if (seq != searchSeq) {
                                return;
                            }
                            footerView.setVisibility(View.GONE);
                            boolean loadData = false;
                            // Page one always replaces the list, even with zero results, so an
                            // empty search result clears old rows and shows the empty view. Later
                            // pages only append when they bring contacts.
                            if (pageIndex == 1) {
                                items.clear();
                                loadData = true;
                            } else if (contactList.size() > 0) {
                                loadData = true;
                            }
                            if (loadData) {
                                items.addAll(contactList);
                                notifyAdapterChanged();
                                updateEmptyView();
                            }
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    protected List<Long> getPreselectedIds() {
        return null;
    }

    @Override
    protected long getGroupId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.circle_set_admin);
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.circle_empty_member);
    }

    @Override
    protected void onConfirm() {
        // With nothing selected, no request is sent.
        if (selectedItems.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Non-Contact items are skipped. For example, selected users 11 and 22 build "11,22,", and
        // the substring drops the trailing comma to give "11,22".
        for (Object item : selectedItems) {
            if(item instanceof Contact) {
                builder.append(((Contact) item).f_userId).append(",");
            }
        }
        String users = builder.substring(0, builder.length() - 1);
        SetCircleAdminScene scene = new SetCircleAdminScene(circleId, users, 1);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject jsonData, Object userData) {
                // On failure the screen stays open so the user can retry. On success the caller
                // started via `start` with a request code receives `RESULT_OK`.
                if (errCode == 0 && errSubCode == 0) {
                    TGTToast.showToast(getString(R.string.setting_success));
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    TGTToast.showToast(errMsg + "");
                }

            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void onSearchChanged() {
        // Order matters here. Paging is reset and `searchSeq` is bumped before `resetData` and
        // `fetchData`, so callbacks still in flight for the old text are ignored, and the new
        // request is not blocked by an old `loading` flag.
        pageIndex = 1;
        hasMore = true;
        loading = false;
        searchSeq++;
        resetData();
        fetchData();
    }
}
