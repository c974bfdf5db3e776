/*
 * Loads a user's profile from "/user/getuserinfo" and, on success, applies it to local state: the
 * contact store, per-user preferences, the TLog level and a delayed log upload. The constructors
 * put the friend id and role id into the parameter map, and onNetEnd reads both back to decide
 * where the returned profile is written. The "logSwitch" value sets both the log level and the
 * NEED_UPLOAD_LOG preference. That preference is then read to schedule zipping and uploading the
 * log directory two seconds later.
 */
package com.tencent.gamehelper.netscene;

import android.util.Log;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.Level;
import com.tencent.common.log.TLog;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.AppContactStorage;
import com.tencent.gamehelper.utils.LogReporter;
import com.tencent.gamehelper.utils.NumberParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetUserInfoScene extends DeprecatedNetScene {


    private Map<String, Object> params;

    public GetUserInfoScene(long userId, int gameId) {
        params = new HashMap<>();

        params.put("friendUserId", userId);
        // roleId is always 0 from this constructor, and gameId is sent only when it is non-zero.
        params.put("roleId", 0l);
        if (gameId != 0) {
            params.put("gameId", gameId);
        }
    }

    public GetUserInfoScene(long userId, long roleId) {
        params = new HashMap<>();

        params.put("friendUserId", userId);
        params.put("roleId", roleId);
    }

    /**
     * Resolves to the (long, int) constructor because 0 is an int literal, so roleId is 0 and no
     * gameId is sent.
     */
    public GetUserInfoScene(long userId) {
        this(userId, 0);
    }

    @Override
    public String getSceneCmd() {
        return "/user/getuserinfo";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int cmdId, int subCmdId, String accountId, JSONObject resultJson) {

        if (cmdId == 0 && subCmdId == 0) {
            // Both ids are parsed back from their string form, so Long and Integer entries both
            // work, and an absent entry leaves 0.
            Object friendId = params.get("friendUserId");
            long uid = 0;
            if (friendId != null) {
                uid = NumberUtils.parseLong(friendId.toString());
            }

            Object roleIdObj = params.get("roleId");
            long roleId = 0;
            if (roleIdObj != null) {
                roleId = NumberUtils.parseLong(roleIdObj.toString());
            }


            if (resultJson != null) {
                JSONObject userObj = resultJson.optJSONObject("data");
                if (userObj != null) {

                    // A userId in the reply replaces the requested friend id for everything below,
                    // including the stranger-count key.
                    if (userObj.has("userId")) {
                        uid = NumberParser.optJsonLong(userObj, "userId");
                    }

                    AppContact appContact = AppContact.initFromJson(uid, userObj);
                    if (appContact != null) {
                        // With a positive user id the contact is saved by id. Otherwise it is
                        // written against the role id, and when both are 0 nothing is stored.
                        if (uid > 0) {
                            appContact.f_userId = uid;
                            AppContactStorage.getInstance().addOrUpdate(appContact);
                        } else {
                            if (roleId > 0) {
                                AppContact.writeByRoleId(appContact, roleId);
                            }
                        }
                    }
                    if (userObj.has("strangerMsgCount")) {
                        // The key is suffixed with uid, so each user has a separate count. 60 is
                        // used if the field is present but cannot be read as a number.
                        GlobalPrefs.getInstance().putInt("KEY_STRANGER_NOTIFY_MGS_COUNT" + uid, userObj.optInt("strangerMsgCount", 60));
                    }

                    //0：INFO级别，1：VERBOSE级别，2：ALL级别并上传日志
                    TLog.i("AppContactInfoScene", "userId:" + AccountMgr.getInstance().getPlatformAccountInfo().userId + ", logSwitch:" + userObj.optInt("logSwitch"));
                    // Only 0, 1 and 2 are acted on, and any other value leaves the level and the
                    // upload flag as they were. Only 2 turns the upload flag on.
                    if (userObj.has("logSwitch")) {
                        int logSwitch = userObj.optInt("logSwitch");
                        if (logSwitch == 0) {
                            TLog.setLevel(Level.INFO);
                            GlobalPrefs.getInstance().putBoolean("NEED_UPLOAD_LOG", false);
                        } else if (logSwitch == 1) {
                            TLog.setLevel(Level.VERBOSE);
                            GlobalPrefs.getInstance().putBoolean("NEED_UPLOAD_LOG", false);
                        } else if (logSwitch == 2) {
                            TLog.setLevel(Level.ALL);
                            GlobalPrefs.getInstance().putBoolean("NEED_UPLOAD_LOG", true);
                        }
                    }

                    // A missing isGuide counts as 0, so the flag is stored false. It is keyed by
                    // the signed-in user's id, not by uid.
                    boolean shouldGuide = userObj.optInt("isGuide", 0) == 1;
                    GlobalPrefs.getInstance().putBoolean("SHOULD_SHOW_USER_GUIDE"
                            + AccountMgr.getInstance().getMyselfUserId(), shouldGuide);
                    Log.d("UserGuide", "onGetUserInfo, isGuide:" + shouldGuide);
                }
            }

            // The flag is read from preferences, not from this reply, so an earlier logSwitch of 2
            // still triggers an upload when this reply carried no logSwitch.
            if (GlobalPrefs.getInstance().getBoolean("NEED_UPLOAD_LOG")) {
                // Runs on the thread pool after 2000 ms. The account and current role are looked
                // up at that moment, not when the reply arrived.
                ThreadPool.scheduleDelayed(new Runnable() {

                    @Override
                    public void run() {
                        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
                        Role currentRole = AccountMgr.getInstance().getCurrentRole();
                        if (currentRole == null) {
                            TLog.i("AppContactInfoScene", "role is null");
                        } else {
                            // The archive is named userId_uin_millis.zip under the base directory,
                            // and the timestamp keeps successive archives apart.
                            String zipPath = StoragePaths.baseDir + File.separator + platformAccountInfo.userId + "_" + currentRole.f_uin
                                    + "_" + System.currentTimeMillis() + ".zip";
                            String url = HostConfig.getHostUrl() + "/report/uploadclientlog";
                            LogReporter.reportLog(GameConfig.getInstance().getContext(), StoragePaths.getLogDir(), StoragePaths.baseDir, zipPath, url, true);
                        }

                    }
                }, 2000);
            }

        }
        // Returns 0 whether or not the reply succeeded.
        return 0;
    }
}
