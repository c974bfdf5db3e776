/*
 * Loads one author's books for the works list. getCachedWorks reads a per-user database cache on
 * the calling thread, and requestWorks sends an asynchronous "/book/getAuthorBookList" request for
 * the author id. A successful reply is parsed into Works, written over the cache, and handed to
 * the callback; a protocol failure hands over the return code and message instead. Both callback
 * methods are posted through MainThreadHandler rather than called on the network listener's
 * thread.
 */
package com.tencent.gamehelper.ui.personhomepage.book.works;

import android.content.Context;

import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.database.EntityDao;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.base.JsonRequest;
import com.tencent.gamehelper.netscene.base.ProtocolRequest;
import com.tencent.gamehelper.netscene.base.ProtocolRequestListener;
import com.tencent.gamehelper.netscene.base.ProtocolResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class WorksRepository {

    private static final String TAG = WorksRepository.class.getSimpleName();

    private long userId;
    private final EntityDao cache;

    public WorksRepository(Context context, long userId) {
        this.userId = userId;
        // The table name ends in the user id, so each user's works are cached separately; for
        // example, user 1001 uses "works1001".
        cache = new EntityDao<>(context.getApplicationContext(), Works.class, "works" + userId);
    }

    List<Works> getCachedWorks() {
        return cache.queryAll();
    }

    void requestWorks(final WorksCallback<List<Works>> callback) {
        TLog.d(TAG, "requestWorks: userId:" + userId);
        JsonRequest.Builder requestBuilder = (JsonRequest.Builder) ((JsonRequest.Builder) ((JsonRequest.Builder) new JsonRequest.Builder()
                .setCmd("/book/getAuthorBookList"))
                .putParam("authorId", Long.valueOf(userId)))
                .setListener(new ProtocolRequestListener() {
                    @Override
                    public void onSuccess(String cmd, ProtocolRequest request, ProtocolResponse response) {
                        // Any exception here, such as a missing bookList or data that is not a
                        // JSONObject, lands in the catch block, which empties the cache and
                        // reports an empty list as a success; only a protocol failure reaches
                        // onFailure.
                        try {
                            JSONObject root = (JSONObject) response.getData();
                            JSONArray bookList = root.optJSONArray("bookList");
                            TLog.d(TAG, "success: " + bookList);
                            final List<Works> works = parseWorks(bookList);
                            // The cache is overwritten before notifying, so the next cache read
                            // sees this reply.
                            saveCache(works);
                            notifySuccess(works, callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            List<Works> bookmarks = new ArrayList<>();
                            saveCache(bookmarks);
                            notifySuccess(bookmarks, callback);
                        }
                    }

                    @Override
                    public void onFailure(String cmd, ProtocolRequest request, ProtocolResponse response) {
                        TLog.d(TAG, "fail: " + response.getReturnCode() + ", " + response.getMessage());
                        // The cache is left as it was on failure.
                        notifyFailure(response.getReturnCode(), response.getMessage(), callback);
                    }
                });
        NetSceneQueue.getInstance().sendAsync(requestBuilder.buildRequest());
    }

    /**
     * A null array throws, and the caller's catch block turns that into an empty result.
     */
    private static List<Works> parseWorks(JSONArray jsonWorks) {
        List<Works> works = new ArrayList<>();
        for (int i = 0; i < jsonWorks.length(); i++) {
            Works works1 = Works.fromJSON(jsonWorks.optJSONObject(i));
            if (works1 != null) {
                works.add(works1);
            }
        }
        return works;
    }

    private void saveCache(List<Works> works) {
        cache.replaceAll(works);
    }

    private void notifySuccess(final List<Works> works, final WorksCallback<List<Works>> callback) {
        // The result is posted through MainThreadHandler; if the callback is null, the result goes
        // nowhere.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(works);
                }
            }
        });
    }

    private void notifyFailure(final int code, final String message, final WorksCallback callback) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    public interface WorksCallback<T> {
        void onSuccess(T data);
        void onFailure(int code, String message);
    }
}
