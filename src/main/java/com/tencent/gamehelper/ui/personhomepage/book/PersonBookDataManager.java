/*
 * Process-wide singleton that fetches a user's book page data through GetUserInfoScene and turns
 * the reply into a PersonBookData for the caller. requestBookData sends the scene asynchronously.
 * Its NetEndCallback hands the result to handleBookResponse, which parses the data object, calls
 * the DataCallback and then broadcasts ON_HOMEPAGE_TAB_DATA_CHANGE, or shows the error message as
 * a toast. requestHomePage separately asks an AvatarManager built from the user id to refresh.
 */
package com.tencent.gamehelper.ui.personhomepage.book;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.personhomepage.AvatarManager;
import com.tencent.gamehelper.utils.NumberParser;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONObject;

public class PersonBookDataManager {
    /**
     * volatile together with the second null check under the lock keeps two threads from building
     * separate instances, and lets other threads see a fully constructed object.
     */
    private static volatile PersonBookDataManager instance = null;

    public static PersonBookDataManager getInstance() {
        if (instance == null) {
            synchronized (PersonBookDataManager.class) {
                if (instance == null) {
                    instance = new PersonBookDataManager();
                }
            }
        }
        return instance;
    }

    public interface DataCallback {
        void onBookData(PersonBookData personBookData, JSONObject data);
    }

    /**
     * 请求主页数据
     *
     * @param userId 用户id
     */
    public void requestHomePage(long userId) {
        new AvatarManager("" + userId).refresh();
    }

    public void requestBookData(long toUserId, DataCallback callback) {
        // This overload sends 0 as the viewer id.
        requestBookData(toUserId, 0, callback);
    }

    public void requestBookData(long toUserId, long viewerId, final DataCallback callback) {
        GetUserInfoScene scene = new GetUserInfoScene(toUserId, viewerId);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errorType, String errMsg, JSONObject rspData, Object arg) {
                handleBookResponse(errCode, errorType, errMsg, rspData, arg, callback);
            }
        });
        scene.setObject(viewerId);
        SceneCenter.getInstance().sendAsync(scene);
    }

    private void handleBookResponse(int errCode, int errorType, final String errMsg, final JSONObject rspData, Object arg, final DataCallback callback) {
        PersonBookData personBookData = new PersonBookData();
        // Success needs both codes to be 0. If the reply has no data object, the method returns
        // early with no callback, no event and no toast.
        if (0 == errCode && 0 == errorType) {
            if (rspData == null || rspData.optJSONObject("data") == null) {
                return;
            }
            JSONObject data = rspData.optJSONObject("data");
            personBookData.parseTabs(data.optJSONArray("userTag"));
            personBookData.userId = NumberParser.optJsonLong(data, "userId");
            // viewerId is the logged-in user, not the viewerId that was passed to requestBookData.
            personBookData.viewerId = AccountMgr.getInstance().getMyselfUserId();

            if (callback != null) {
                callback.onBookData(personBookData, rspData);
            }
        }
        if (0 == errCode && 0 == errorType) {
            // Sent only on success, after the callback has run, with the parsed userId boxed as a
            // Long.
            EventCenter.getInstance().sendEventWithData(EventId.ON_HOMEPAGE_TAB_DATA_CHANGE, Long.valueOf(personBookData.userId));
        } else {
            // A nonzero code of either kind shows errMsg. The toast is posted to the UI thread,
            // whatever thread delivers the net callback.
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TGTToast.showToast(errMsg, 0);
                }
            });
        }
    }
}
