/*
 * Loads a role's moments one page at a time through GetSmobaMomentScene and passes them, grouped
 * by groupByDate, to onDataLoaded. It then fetches live comment counts for some of the items in a
 * second request. Each refresh or load-more arrives in setRefreshMode, which works out the role
 * and user id and sends a request unless one is already in flight. The response is handed to
 * handleResponse on the main thread. Paging uses a time cursor from getPageIndex rather than a
 * page number. Comment counts come back through updateCommentCounts, which finds the items through
 * commentCache. A role-change event sets the role and starts again from the first page.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.CommentAmountScene;
import com.tencent.gamehelper.netscene.GetSmobaMomentScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.InfoCacheStorage;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.honor_img.HonorPicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HonorTimeFragment extends HonorPicFragment implements ProcListener {

    /**
     * True from sending a moment request until its callback runs on the main thread; while it is
     * set, setRefreshMode sends no new request.
     */
    private boolean loading;
    /**
     * Set when a refresh is asked for while a moment request is in flight; that response is then
     * dropped and the refresh is sent instead.
     */
    private boolean pendingRefresh;
    /**
     * -1 means no role is known yet, so setRefreshMode asks the host HonorPicActivity for its
     * current role; a role-change event with non-Role data sets 0 instead, which skips that
     * lookup.
     */
    private long roleId = -1;
    private String userId;
    private Map<String, HonorPicInfo> picCache = new HashMap<>();
    /**
     * Items whose comment count is requested, keyed by comment target id; it spans every page
     * loaded since the last refresh, and a later item with the same id replaces the earlier one.
     */
    private Map<String, HonorPicInfo> commentCache = new HashMap<>();
    /**
     * commentSource and commentDomain are read from the current game's f_param in
     * loadCommentConfig; a non-empty commentDomain marks them as loaded.
     */
    private int commentSource;
    private String commentDomain;
    private GameItem currentGame;

    @Override
    protected void openPreview(HonorPicInfo data) {
        EventCenter.getInstance().sendEventWithData(EventId.ON_CLOSE_INFORMATION_DETAIL, null);
        Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
        intent.putExtra("information_detail_bean", data.convert());
        intent.putExtra("information_detail_type", -2L);
        intent.putExtra("information_comment_target_id", data.targetId);
        intent.putExtra("information_comment_amount", data.commentNum);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("information_detail_title", data.title);
        getActivity().startActivity(intent);
    }

    @Override
    protected void setTipsVisible(boolean show) {
        // While tips are shown, pull-to-refresh is off; hiding them turns it back on and empties
        // picCache.
        if (show) {
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
            picCache.clear();
        }
    }

    public void readArguments() {
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initList() {

        // roleId and userId from the arguments are used once: they are overwritten in the bundle
        // with -1 and an empty string, so a later initList on the same arguments falls back to the
        // host activity's role and the account's user id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            roleId = bundle.getLong("roleId", -1L);
            userId = bundle.getString("userId");
            bundle.putLong("roleId", -1L);
            bundle.putString("userId", "");
        }

        super.initList();
        refreshLayout.setEnabled(true);
        // Registered here and removed in onDestroy; each role change restarts loading from the
        // first page.
        EventCenter.getInstance().addListener(EventId.ON_STG_ROLE_CHANGED, roleChangeListener);
    }

    @Override
    protected boolean ensureLoad() {
        return true;
    }

    @Override
    public int getPageIndex() {
        // Cursor in seconds. On refresh, or with an empty list, it starts from the current time
        // plus the offset stored under long_time_stamp; otherwise it is the last item's
        // f_timeStamp. picList holds only the latest page, so load-more continues after that page.
        // Example: f_timeStamp 123456789000 gives 123456789.
        long timeStamp = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
        if (!refreshing) {
            if (!picList.isEmpty()) {
                timeStamp = picList.get(picList.size() - 1).f_timeStamp;
            }
        }
        timeStamp /= 1000L;
        return (int) timeStamp;
    }

    @Override
    public void eventProc(EventId id, Object data) {
    }

    @Override
    protected void setRefreshMode(boolean refresh) {
        super.setRefreshMode(refresh);

        // Stops after super.setRefreshMode once the fragment is destroyed, so no request goes out.
        if (isDestroyed_()) {
            TLog.i("HonorTimeFragment", "destroy, return");
            return;
        }

        // Only a refresh empties commentCache; load-more keeps the entries from earlier pages, so
        // count responses for them still match.
        if (refresh) {
            commentCache.clear();
        }

        // If the host has no current role, the error view is shown and nothing is sent; loading
        // stays false.
        if (roleId < 0 && getActivity() instanceof HonorPicActivity) {
            Role currentRole = ((HonorPicActivity)getActivity()).getCurrentRole3();
            if (currentRole != null) {
                roleId = currentRole.f_roleId;
            } else {
                TLog.e("HonorTimeFragment", "role is null");
                showError(0);
                return;
            }
        }

        // Uses the platform account's user id when none came from the arguments; it stays empty if
        // there is no account.
        if (TextUtils.isEmpty(userId)) {
            AccountMgr.PlatformAccountInfo platformAccount = AccountMgr.getInstance().getPlatformAccountInfo();
            if (platformAccount != null) {
                userId = platformAccount.userId;
            }
        }

        // While a request is in flight, a refresh is remembered in pendingRefresh and a load-more
        // is dropped.
        if (loading) {
            if (refresh) {
                pendingRefresh = true;
            }
            TLog.i("HonorTimeFragment", "isloading, return");
            return;
        }
        loading = true;

        TLog.d("HonorTimeFragment", "userId:" + userId + ", roleId:" + roleId);
        // The third argument is the time cursor from getPageIndex, read at the moment the request
        // is built.
        GetSmobaMomentScene scene = new GetSmobaMomentScene(userId, roleId, getPageIndex());
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int result, final int errCode, String errMsg, final JSONObject data, Object extraData) {
                // Result handling and the reset of loading both run on the main thread through
                // MainThreadHandler.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // A refresh asked for during this request takes priority: the response is
                        // discarded and a new first-page request goes out.
                        if (pendingRefresh) {
                            pendingRefresh = false;
                            HonorTimeFragment.this.setRefreshMode(true);
                            return;
                        }
                        if (HostConfig.isTestEnv) {
                            TLog.d("HonorTimeFragment", "result:" + result + ", returnCode:" + errCode + " ,honortime data:" + String.valueOf(data));
                        }
                        handleResponse(result, errCode, data);
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    private void handleResponse(int result, int errCode, JSONObject data) {
        // hasMore stays true on the early returns for missing data or list, so those paths also
        // end with onLoadFinished(true).
        boolean hasMore = true;
        List<HonorPicInfo> picInfoList = new ArrayList<>();
        boolean serverError = false;
        try {
            // A non-zero result or error code shows the network error text through showError(1),
            // and finally still calls onLoadFinished(true).
            if (errCode != 0 || result != 0) {
                serverError = true;
                showError(1);
                return;
            }

            JSONObject jsonObject = data.optJSONObject("data");
            if (jsonObject == null) {
                showError(0);
                return;
            }

            JSONArray array = jsonObject.optJSONArray("list");
            if (jsonObject == null || array == null) {
                showError(0);
                return;
            }

            // Missing paging fields default to -1, and -1 < -1 is false, so no more pages.
            // Example: currPage 2 of totalPages 5 gives true; 5 of 5 gives false.
            int totalPages = jsonObject.optInt("totalPages", -1);
            int currentPage = jsonObject.optInt("currPage", -1);
            hasMore = currentPage < totalPages;

            int len = array.length();
            List<String> selectList = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                HonorPicInfo picInfo = new HonorPicInfo();
                JSONObject obj = array.optJSONObject(i);
                picInfo.init(obj);
                picInfoList.add(picInfo);

                String targetId = obj.optString("iCmtAticleId");
                int type = obj.optInt("iCmtType");
                int redirectType = obj.optInt("sIsRedirect", -1);
                // Only items with iCmtType 1, an sIsRedirect other than 1 (absent counts as -1)
                // and isNew 0 get a live count; they are kept in commentCache under their target
                // id for updateCommentCounts.
                if (type == 1 && redirectType != 1 && picInfo.isNew == 0) {
                    selectList.add(targetId);
                    commentCache.put(targetId, picInfo);
                }

                // Items with isNew 0 first show the count stored in InfoCacheStorage, which a
                // later count response can replace.
                if (picInfo.isNew == 0) {
                    InformationBean bean = InfoCacheStorage.getInstance().getItemByInfoId(picInfo.infoId, 2, picInfo.isNew);
                    if (bean != null) {
                        picInfo.commentNum = bean.f_commentNum;
                    }
                }
            }

            // picList is replaced by this page alone, and getPageIndex uses it for the next
            // cursor.
            picList.clear();
            picList.addAll(picInfoList);

            requestComments(selectList);
            onDataLoaded(groupByDate(picInfoList));

        } catch (Exception e) {
            // 解析异常时在 finally 中结束加载
        } finally {
            // Server errors pass true; every other path passes hasMore as it stands.
            if (serverError) {
                onLoadFinished(true);
            } else {
                onLoadFinished(hasMore);
            }
        }
    }

    private void requestComments(final List<String> list) {
        // An empty selection sends nothing and leaves the comment config unread.
        if (list.size() < 1) {
            return;
        }

        // commentSource and commentDomain must be loaded before the scene is built with them.
        loadCommentConfig();

        CommentAmountScene scene = new CommentAmountScene(list, commentSource, commentDomain);
        scene.setNetEndCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int result,final int errCode, String errMsg,final JSONObject data,final Object extraData) {
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Failed count requests are ignored, and the items keep the counts set in
                        // handleResponse.
                        if (result == 0 && errCode == 0) {
                            updateCommentCounts(data);
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendRequest(scene);
    }

    @SuppressLint("UseSparseArrays")
    private void updateCommentCounts(JSONObject data) {
        if (data == null) {
            return;
        }

        // The body carries its own errCode; any value but 0, including a missing one read as -1,
        // skips the update.
        int errCode = data.optInt("errCode", -1);
        if (errCode != 0) {
            return;
        }

        JSONArray array = data.optJSONArray("data");
        if (array == null || array.length() <= 0) {
            return;
        }

        int len = array.length();
        JSONObject obj;
        String targetId;
        int commentNum;
        HonorPicInfo info;
        for (int i = 0; i < len; i++) {
            obj = array.optJSONObject(i);
            targetId = obj.optString("targetid");
            // A missing commentnum is written as -1. Ids not in commentCache, such as those from
            // before the last refresh, are skipped.
            commentNum = obj.optInt("commentnum", -1);

            info = commentCache.get(targetId);
            if (info != null) {
                info.commentNum = commentNum;
                InfoCacheStorage.getInstance().update(info.convert());
            }
        }
        // A single notify after the loop redraws every updated row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isSharePage() {
        return true;
    }

    private void loadCommentConfig() {
        if (this.currentGame == null) {
            this.currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        }

        // Once commentDomain is set it is not read again while the fragment lives.
        if (!TextUtils.isEmpty(commentDomain)) {
            return;
        }

        try {
            JSONObject paramJson = new JSONObject(currentGame.f_param);
            commentSource = paramJson.optInt("commentSource");
            commentDomain = paramJson.optString("commentDomain");
            String prefix = "http://";
            if (!commentDomain.startsWith(prefix) && !commentDomain.startsWith("https://")) {
                commentDomain = prefix + commentDomain;
            }

            GlobalPrefs.getInstance().putInt("comment_source_value", commentSource);
            GlobalPrefs.getInstance().putString("comment_read_domain", commentDomain);
        } catch (JSONException e) {
            // A bad f_param is only logged; commentDomain keeps its previous value, so the next
            // call tries again.
            TLog.i("HonorTimeFragment", "", e);
        }
    }

    @Override
    protected boolean isCacheOnDisc() {
        return true;
    }

    private ProcListener roleChangeListener = new ProcListener() {
        @Override
        public void eventProc(EventId id, final Object data) {
            TLog.d("HonorTimeFragment", "receive refresh notification, event:" + EventId.ON_STG_ROLE_CHANGED.name() + ", role:" + data);
            if (id == EventId.ON_STG_ROLE_CHANGED) {
                MainThreadHandler.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // Data that is not a Role sets roleId to 0, not -1, so setRefreshMode
                        // skips the activity lookup and requests with 0.
                        if (data instanceof Role) {
                            Role role = (Role)data;
                            roleId = role.f_roleId;
                        } else {
                            roleId = 0;
                        }
                        setRefreshMode(true);
                    }
                });

            }
        }
    };

    @Override
    protected String emptyMessage() {
        return "暂无王者时刻";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initList.
        EventCenter.getInstance().removeListener(EventId.ON_STG_ROLE_CHANGED, roleChangeListener);
    }
}
