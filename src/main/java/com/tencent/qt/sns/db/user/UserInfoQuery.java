/*
 * Looks up user profiles by uuid, answering first from the local database cache and then from the
 * server in batches of twenty. Public queries hand the work to a ThreadPool task. fetchUsers reads
 * cached rows through a DbCacheProxy and posts any hits to the main thread. It then sends one
 * UserInfoRequest per batch; each response is parsed, saved through the same proxy and passed to
 * the callback. One query can therefore call onResult several times: once for the cache and once
 * per batch.
 */
package com.tencent.qt.sns.db.user;

import com.tencent.bible.db.DbCacheProxy;
import com.tencent.bible.db.query.DbManager;
import com.tencent.bible.db.query.WhereCondition;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.database.EntityManagerFactory;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.user.hero.proxy.User;
import com.tencent.qt.sns.utils.JsonResponseCallback;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoQuery {

    private static final String TAG = UserInfoQuery.class.getSimpleName();

    /**
     * May be called more than once per query. Cached results are posted to the main thread, while
     * server results are delivered directly inside the network callback with no such post.
     */
    public interface UserQueryCallback {
        void onResult(List<User> users);
    }

    /**
     * Wraps the single uuid in a list so it takes the same cached and batched path as queryUsers.
     */
    public void queryUser(String uuid, UserQueryCallback callback) {
        List<String> uuids = new ArrayList<>();
        uuids.add(uuid);
        queryUsers(uuids, callback);
    }

    /**
     * Returns at once; the database read and the request setup run on a ThreadPool worker rather
     * than on the caller's thread.
     */
    public void queryUsers(final List<String> uuids, final UserQueryCallback callback) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                fetchUsers(uuids, callback);
            }
        });
    }

    private void fetchUsers(List<String> uuids, final UserQueryCallback callback) {
        // A null or empty list is logged and dropped without the callback ever being called.
        if (uuids == null || uuids.isEmpty()) {
            TLog.e(TAG, "查询的uuid为空");
            return;
        }

        final DbCacheProxy<User> proxy = EntityManagerFactory.createDefault(AppContextHolder.getContext())
                .openTable(User.class, null);
        List<User> cachedUsers = proxy.query(
                DbManager.getInstance().buildQuery(WhereCondition.create().add("uuid", "in", uuids)));
        // Cache hits are delivered only when non-empty, so a cold cache gives no early callback.
        // The network batches below run in every case, even when all users were cached.
        if (callback != null && !CollectionUtils.isEmpty(cachedUsers)) {
            final List<User> finalCachedUsers = cachedUsers;
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(finalCachedUsers);
                }
            });
        }

        // 分批请求，每批20个uuid
        for (int i = 0; i < uuids.size(); i += 20) {
            // The account uuid is read again for each batch and sent as opUuid.
            String accountUUID = CfAccountHelper.getInstance().getCfAccountUuid();

            List<String> subList = new ArrayList<>();
            // The end index is clamped to the list size: for 45 uuids the batches are [0,20),
            // [20,40) and [40,45). addAll copies the subList view into a new list owned by this
            // request.
            subList.addAll(uuids.subList(i, i + 20 < uuids.size() ? i + 20 : uuids.size()));

            final UserInfoRequest request = new UserInfoRequest(accountUUID, subList);

            request.setCallback(new JsonResponseCallback() {
                @Override
                public void onResponse(int netReturn, int errorCode, String resutMsg, JSONObject json, Object cookie) {

                    // The request parameters are read here only to log them next to the response.
                    Map<String, Object> requestParams = request.getRequestParams();

                    TLog.d(TAG, "resutMsg:" + resutMsg);
                    TLog.d(TAG, "requestParams:" + requestParams);
                    TLog.d(TAG, "json:" + json);

                    // Only netReturn decides success; errorCode is not checked, so a zero
                    // netReturn always parses the body.
                    if (netReturn == 0) {
                        List<User> users = parseUsers(json);
                        // Parsed users are stored through the same proxy before the callback, so a
                        // later query's cache read can return them.
                        proxy.saveAll(users);
                        if (callback != null) {
                            callback.onResult(users);
                        }
                    } else {
                        // A failed batch reports an empty list rather than an error, so callers
                        // cannot tell a failure from a batch with no matches.
                        if (callback != null) {
                            callback.onResult(new ArrayList<User>());
                        }
                    }
                }
            });

            // Each batch is sent without waiting for earlier ones, so several responses can be
            // outstanding at once.
            SceneCenter.getInstance().sendAsync(request);
        }
    }

    /**
     * Maps each element of the response's data array to a User. A null json gives an empty list,
     * and missing fields take the optString, optInt and optLong defaults: empty string or zero. A
     * missing data array or a non-object element throws JSONException. That exception is caught,
     * so the users parsed before it are returned.
     */
    private List<User> parseUsers(JSONObject json) {
        List<User> users = new ArrayList<>();
        if (json == null) {
            return users;
        }

        try {
            JSONArray usersJSON = json.getJSONArray("data");
            for (int i = 0; i < usersJSON.length(); i++) {
                User tmp = new User();
                JSONObject userJSON = usersJSON.getJSONObject(i);
                tmp.uuid = userJSON.optString("uuid");
                tmp.name = userJSON.optString("nickname");
                tmp.headUrl = userJSON.optString("avatar");
                tmp.userTips = userJSON.optString("signature");
                tmp.userId = userJSON.optLong("userId");
                tmp.sex = userJSON.optInt("sex");
                tmp.appOnline = userJSON.optInt("appOnline");
                tmp.score = userJSON.optInt("score");
                tmp.lu = userJSON.optLong("lu");
                tmp.lt = userJSON.optLong("lt");
                tmp.uScore = userJSON.optInt("uScore");
                tmp.pubgScore = userJSON.optInt("pubgScore");
                users.add(tmp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
}
