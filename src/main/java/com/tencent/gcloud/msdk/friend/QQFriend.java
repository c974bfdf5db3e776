/*
 * Connects the friend interface to the QQ SDK. It shares to QZone, sends messages and invites to
 * QQ, and opens the add-friend page; it refuses friend queries and game-center sends. share and
 * sendMessage pick a branch from reqInfo.type and fill a Bundle with the keys the SDK reads. Every
 * path ends in sendMessageToQQ, which calls shareToQQ, shareToQzone or publishToQzone. Image types
 * first pass through dealImgToshare, which can turn URL images into local files and then continue
 * in a callback. A static Tencent instance is shared, and a handler stored under key 2 in
 * QQLifeCycleObserver.mQQMessageQueue passes the activity result to the listener of the latest
 * send.
 */
package com.tencent.gcloud.msdk.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Patterns;

import com.tencent.gcloud.msdk.QQAgent;
import com.tencent.gcloud.msdk.QQLifeCycleObserver;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.friend.MSDKFriendReqInfo;
import com.tencent.gcloud.msdk.api.friend.MSDKFriendRet;
import com.tencent.gcloud.msdk.api.tools.MSDKTools;
import com.tencent.gcloud.msdk.core.MSDKInnerCallback;
import com.tencent.gcloud.msdk.core.friend.IFriend;
import com.tencent.gcloud.msdk.core.interfaces.IActivityEventHandler;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance needs MSDKPlatform to have a current activity when it is built, because the SDK
 * object and the application context both come from that activity.
 */
public class QQFriend implements IFriend {

    /**
     * Query parameter name added to the shared link. Its value is the extraJson entry named by
     * EXTRA_KEY_GAME_DATA.
     */
    public static final String PARAMETER_KEY_GAME_DATA = "gamedata";
    public static final String EXTRA_KEY_GAME_DATA = "game_data";
    /**
     * Read from extraJson only for QZone image shares, and passed on as hulian_extra_scene when it
     * is not empty.
     */
    public static final String EXTRA_KEY_TAIL_SCENE = "tail_scene";

    /**
     * Values for the sendType switch in sendMessageToQQ. Any other value matches no case, so
     * nothing is sent.
     */
    private static final int TYPE_SHARE_TO_QQ       = 0x01;
    private static final int TYPE_SHARE_TO_QZONE    = 0x02;
    private static final int TYPE_PUBLISH_TO_QZONE  = 0x03;

    /**
     * Static, so every QQFriend shares one SDK object. It is created by the first constructor that
     * finds an activity; until then it stays null and each later constructor tries again.
     */
    private static Tencent mTencent = null;

    /**
     * Application context rather than the activity, so it does not hold the activity after it
     * closes. It is null if no activity existed at construction, and it is later used for the app
     * id, the app name and saving bitmaps.
     */
    private Context mCurCtx = null;

    private final String MSDK_QQ_FRIEND_REPORT_TYPE = "QQFriend";

    /**
     * Listener for the most recent send. The activity-result handler reads this field only when
     * the result arrives, so a newer send replaces the listener an earlier send would have used.
     */
    private QQFriendListener mQQFriendListener = null;

    public QQFriend(String seqId) {

        MSDKLog.d("[ " + seqId + " ] QQFriend init");

        mCurCtx = MSDKPlatform.getActivity() != null ? MSDKPlatform.getActivity().getApplicationContext() : null;

        // The SDK instance is built at most once per process once it succeeds; later constructors
        // only refresh mCurCtx.
        if (mTencent == null) {
            MSDKLog.d("[ " + seqId + " ] QQFriend initialize, cur activity = " + MSDKPlatform.getActivity());
            if (null != MSDKPlatform.getActivity()) {
                mTencent = Tencent.createInstance(QQAgent.getQQAppId(mCurCtx), mCurCtx);
            } else {
                MSDKLog.e("[ " + seqId + " ] current context is null, Must execute MSDKPlatform.initialize() first !!!");
            }
        }
    }

    /**
     * Returns true only for methodID 212 with type 20003. All other pairs, methodID 213 included,
     * return false, and those branches differ only in what they log. For example, (212, 10001)
     * gives false.
     */
    @Override
    public boolean isBackendSupported(int methodID, int type, String seqId) {
        boolean isSupport = true;

        if ((methodID == 212) && (type == 20003)) {
            isSupport = true;
            MSDKLog.d("[ " + seqId + " ] isBackendSupported, methodID : " + methodID + ", type = " + type + ", invite silent support by server");
        } else if(methodID == 213) {
            isSupport = false;
            MSDKLog.d("[ " + seqId + " ] isBackendSupported, methodID : " + methodID + ", type : " + type + ", queryFriend support by Game server call MSDK server");
        } else {
            isSupport = false;
            MSDKLog.d("[ " + seqId + " ] isBackendSupported, methodID : " + methodID + ", type : " + type + ", support by client");
        }
        return isSupport;
    }

    /**
     * True only for methodID 214, the id addFriend reports with, where reqInfo.user carries an
     * openid.
     */
    @Override
    public boolean needOpenid2Uid(int methodID, MSDKFriendReqInfo reqInfo, String seqId) {
        boolean needOpenid2Uid = false;

        if (methodID == 214) {
            needOpenid2Uid = true;
            MSDKLog.d("[ " + seqId + " ] needOpenid2Uid, methodID : " + methodID + ", returns true");
        } else {
            needOpenid2Uid = false;
            MSDKLog.d("[ " + seqId + " ] needOpenid2Uid, methodID : " + methodID + ", returns false");
        }
        return needOpenid2Uid;
    }

    /**
     * Types 10000, 10001, 10002, 10003 and 10005 all go to shareToQQ under methodID 211. Any other
     * type, 10004 included, gets retCode 7 with no SDK call.
     */
    @Override
    public void share(MSDKFriendReqInfo reqInfo, String seqId, int observerId) {

        MSDKLog.d("[ " + seqId + " ] QQ share with args reqInfo : " + reqInfo.toString() + ", observerId : " + observerId);

        switch (reqInfo.type) {
            case 10000: {
                shareToQQ(reqInfo, seqId, observerId, 211);
                break;
            }
            case 10001: {
                shareToQQ(reqInfo, seqId, observerId, 211);
                break;
            }
            case 10002: {
                shareToQQ(reqInfo, seqId, observerId, 211);
                break;
            }
            case 10003: {
                shareToQQ(reqInfo, seqId, observerId, 211);
                break;
            }
            case 10005: {
                shareToQQ(reqInfo, seqId, observerId, 211);
                break;
            }
            default: {
                MSDKLog.e("[ " + seqId + " ] QQ share type : " + reqInfo.type + " is not support");
                IT.onPluginRetCallback(observerId, new MSDKRet(211, 7, 7, "share type is not support"), seqId);
                break;
            }
        }

    }

    /**
     * Despite its name, every branch here ends on a QZone call. req_type 1 (types 10001 and 10003)
     * goes to shareToQzone; every other value goes to publishToQzone. Type 10002 sends later from
     * a callback. The others send before returning, so each caller gets exactly one result per
     * request, apart from what the SDK listener adds afterwards.
     */
    private void shareToQQ(MSDKFriendReqInfo reqInfo, final String seqId, final int observerId, final int methodID) {

        MSDKLog.d("[ " + seqId + " ] shareToQQ with args reqInfo : " + reqInfo.toString() + ", observerId : " + observerId + ", methodID = " + methodID);

        Activity curActivity = MSDKPlatform.getActivity(); //每次需要重新获取当前activity对象
        if (null == curActivity) {
            MSDKLog.e("[ " + seqId + " ] sendMessageToQQ, current activity is null");
            IT.onPluginRetCallback(observerId, new MSDKRet(methodID, 17, 17, "current activity is null"), seqId);
            return;
        }

        if (!QQAgent.isQQorTimInstalled(curActivity, mTencent)) { //QQ AppId未配置、未安装QQ
            MSDKLog.e("[ " + seqId + " ] sendMessageToQQ, need QQ or Tim App install");
            IT.onPluginRetCallback(observerId, new MSDKRet(methodID, 15, 15, "need QQ or Tim App install"), seqId);
            return;
        }

        try {
            final Bundle params = new Bundle();
            params.putString("title", reqInfo.title);
            params.putString("summary", reqInfo.desc);

            // Starts at 3, so type 10000 keeps it and sends only title and summary through
            // publishToQzone.
            int req_tyep = 3;

            final ArrayList<String> localImages = new ArrayList<String>();
            if (10000 == reqInfo.type) {
                MSDKLog.d("[ " + seqId + " ] shareToQQ, type : " + reqInfo.type + ", share Text to QZone");
                //等同于发表说说
                req_tyep = 3;

            } else if (10001 == reqInfo.type) {
                MSDKLog.d("[ " + seqId + " ] shareToQQ, type : " + reqInfo.type + ", share Link to QZone");
                //分享链接到QQ空间
                req_tyep = 1;

                // The gamedata value comes from extraJson and is added to reqInfo.link as a query
                // parameter before being stored as targetUrl.
                String game_data = IT.getJsonString(reqInfo.extraJson, EXTRA_KEY_GAME_DATA);
                params.putString("targetUrl", IT.addQueryParameter(reqInfo.link, PARAMETER_KEY_GAME_DATA, game_data));

                if (IT.isNonEmpty(reqInfo.imagePath)) {
                    MSDKLog.d("[ " + seqId + " ] share Link to QZone with imagePath : " + reqInfo.imagePath);
                    localImages.add(reqInfo.imagePath);
                }
                // imageUrl is always set for link shares, even as an empty list when no image path
                // was given.
                params.putStringArrayList("imageUrl", localImages);

            } else if (10002 == reqInfo.type) {
                MSDKLog.d("[ " + seqId + " ] shareToQQ, type : " + reqInfo.type + ", share Img to QZone");
                // Set here because this branch returns before the shared req_type put further
                // down.
                params.putInt("req_type", 3);

                // extMap holds only the entries that are not empty; with neither present, an empty
                // Bundle is still attached.
                Bundle extmap = new Bundle();
                String game_data = IT.getJsonString(reqInfo.extraJson, EXTRA_KEY_GAME_DATA);
                if (!IT.isEmpty(game_data)) {
                    extmap.putString("hulian_call_back", game_data);
                }

                String tailScene = IT.getJsonString(reqInfo.extraJson, EXTRA_KEY_TAIL_SCENE);
                if (!IT.isEmpty(tailScene)) {
                    extmap.putString("hulian_extra_scene", tailScene);
                }
                params.putBundle("extMap", extmap);

                // dealImgToshare resolves imagePath on its own schedule. onResult carries errors
                // straight back to the observer, and onNotify carries the final local path list on
                // to the QZone publish.
                dealImgToshare(reqInfo, seqId, methodID, new MSDKInnerCallback<ArrayList<String>>() {
                    @Override
                    public void onResult(MSDKRet result) {
			            MSDKLog.e("[ " + seqId + " ] dealImgToshare onResult, result : " + result.toString());
                        IT.onPluginRetCallback(observerId, result, seqId);
                    }
                    @Override
                    public void onNotify(ArrayList<String> result) {
			            MSDKLog.d("[ " + seqId + " ] dealImgToshare onNotify, result : " + String.valueOf(result));
                        // An empty or null list, such as when imagePath itself was empty, is
                        // reported as retCode 11 and nothing is published.
                        if (IT.isEmpty(result)) {
                            MSDKLog.e("[ " + seqId + " ] dealImgToshare onNotify, result is null");
                            IT.onPluginRetCallback(observerId, new MSDKRet(methodID, 11, 11, "info.imagePath is null"), seqId);
                            return;
                        }
                        // Replaces the imageUrl key with the list in which URLs have become local
                        // file paths.
                        params.putStringArrayList("imageUrl", result);
                        sendMessageToQQ(TYPE_PUBLISH_TO_QZONE, params, observerId, seqId, methodID);
                    }

                });
                // Returns early so the synchronous req_type put and send below do not run. The
                // publish happens only from onNotify.
                return;

            } else if (10005 == reqInfo.type) {
                MSDKLog.d("[ " + seqId + " ] shareToQQ, type : " + reqInfo.type + ", share Video to QZone");
                // Video share: req_type 4, with the file taken from mediaPath, and it goes through
                // publishToQzone.
                req_tyep = 4;
                params.putString("videoPath", reqInfo.mediaPath);

            } else if (10003 == reqInfo.type) {
                MSDKLog.d("[ " + seqId + " ] shareToQQ, type : " + reqInfo.type + ", share Video to QZone");
                //游戏邀请分享，跟 link 类型一样
                req_tyep = 1;

                // Invite shares build targetUrl and imageUrl the same way as link shares and
                // likewise end in shareToQzone.
                String game_data = IT.getJsonString(reqInfo.extraJson, EXTRA_KEY_GAME_DATA);
                params.putString("targetUrl", IT.addQueryParameter(reqInfo.link, PARAMETER_KEY_GAME_DATA, game_data));

                if (IT.isNonEmpty(reqInfo.imagePath)) {
                    localImages.add(reqInfo.imagePath);
                }
                params.putStringArrayList("imageUrl", localImages);

            } else {
                req_tyep = -1;
            }
            params.putInt("req_type", req_tyep);

            // Only req_type 1 selects shareToQzone; 3, 4 and -1 all go to publishToQzone.
            if (req_tyep == 1) {
                sendMessageToQQ(TYPE_SHARE_TO_QZONE, params, observerId, seqId, methodID);
            } else {
                sendMessageToQQ(TYPE_PUBLISH_TO_QZONE, params, observerId, seqId, methodID);
            }
        } catch (Exception e) {
            MSDKLog.e("[ " + seqId + " ] QQ share unknown exception : " + e.getMessage());

            IT.onPluginRetCallback(observerId, new MSDKRet(methodID, -1, -1, e.getMessage()), seqId);
        }

    }

    /**
     * Splits imagePath on commas while keeping the order. Entries that fully match
     * Patterns.WEB_URL go to IT.queryBitmap, and each returned map key is swapped in the list for
     * the saved file's absolute path. For example, "a.png,<http url>" yields one-element netArr,
     * and onNotify then gets [a.png, <saved path>].
     */
    private void dealImgToshare(MSDKFriendReqInfo reqInfo, final String seqId, final int methodID, final MSDKInnerCallback<ArrayList<String>> callback) {

        MSDKLog.d("[ " + seqId + " ] shareNetWorkImg, methodID : " + methodID + ", info : " + reqInfo.toString());
        // An empty path is not an error here; onNotify(null) lets each caller decide, and only
        // shareToQQ rejects it.
        if (IT.isEmpty(reqInfo.imagePath)) {
            MSDKLog.e("[ " + seqId + " ] shareNetWorkImg, info.imagePath is null");
            callback.onNotify(null);
            return;
        }
        // Entries are not trimmed, so a space after a comma stays in the entry that follows it.
        final String[] imagePaths = reqInfo.imagePath.split(",");
        final ArrayList<String> localImages = new ArrayList<String>();
        Collections.addAll(localImages, imagePaths);
        //获取网络URL
        final ArrayList<String> netWorkImages = new ArrayList<String>();
        for (int i = 0 ; i < imagePaths.length ; i++) {
            // matches() needs the whole entry to be a URL, so an entry with text around a URL
            // stays in the local list.
            if (Patterns.WEB_URL.matcher(imagePaths[i]).matches()) {
                netWorkImages.add(imagePaths[i]);
            }
        }
        // With no URL entries the list goes back as given; the local paths are not checked to
        // exist.
        if (netWorkImages.size() == 0) {
            //全是本地图片
            MSDKLog.d("[ " + seqId + " ] all is local image");
            callback.onNotify(localImages);
        } else {
            //转换下网络图片为数组
            String[] netArr = new String[]{};
            netArr = netWorkImages.toArray(netArr);
            //将网络图片拉到本地
            IT.queryBitmap(new MSDKInnerCallback<HashMap<String, Bitmap>>() {
                @Override
                public void onResult(MSDKRet result) {
                    MSDKLog.d("[ " + seqId + " ] queryBitmap onResult");
                    // Stamps the caller's methodID (211 or 212) on the error, so the observer sees
                    // the method it called.
                    result.methodNameID = methodID;
                    callback.onResult(result);
                }

                @Override
                public void onNotify(HashMap<String, Bitmap> finalobjecskk) {
                    // A null or empty map means no download result, reported as retCode 11 with
                    // -2.
                    if (!IT.isEmpty(finalobjecskk)) { //拉取网络图片成功
                        // 遍历对比图片和url
                        for (String key : finalobjecskk.keySet()) {
                            // One null or recycled bitmap stops the whole request, and files
                            // already saved for earlier keys remain.
                            if (finalobjecskk.get(key) == null || finalobjecskk.get(key).isRecycled()) {
                                MSDKLog.e("[ " + seqId + " ] image is null or recycled");
                                callback.onResult(new MSDKRet(methodID, 11,
                                        -2, "image is null or recycled"));
                                return;
                            }
                            //将他保存到本地
                            File finalFile = IT.saveBitmapToLocal(mCurCtx, finalobjecskk.get(key), "QQShareImage", "share", 80);
                            //同一个网络地址替换成同一个本地地址
                            Collections.replaceAll(localImages, key, finalFile.getAbsolutePath());
                            // File.deleteOnExit removes the file only when the VM exits normally,
                            // so it still exists for the rest of this process.
                            finalFile.deleteOnExit();
                        }
                        MSDKLog.d("[ " + seqId + " ] image deal success");
                        //替换后的集合
                        callback.onNotify(localImages);
                    } else {
                        MSDKLog.e("[ " + seqId + " ] failed to deal image : " + reqInfo.imagePath);
                        callback.onResult(new MSDKRet(methodID, 11,
                                -2, "fail to deal image"));
                    }

                }
            }, netArr);
        }
    }

    /**
     * Types 10001, 10002, 10003, 10004 and 10008 go to sendToQQ under methodID 212. Other types
     * get retCode 7 with no SDK call.
     */
    @Override
    public void sendMessage(MSDKFriendReqInfo reqInfo, final String seqId, final int observerId) {

        MSDKLog.d("[ " + seqId + " ] QQ send with args reqInfo : " + reqInfo.toString() + " observerId :" + observerId);

        switch (reqInfo.type) {
            case 10001: {
                sendToQQ(reqInfo, seqId, observerId, 212);
                break;
            }
            case 10002: {
                sendToQQ(reqInfo, seqId, observerId, 212);
                break;
            }
            case 10003: {
                sendToQQ(reqInfo, seqId, observerId, 212);
                break;
            }
            case 10004: {
                sendToQQ(reqInfo, seqId, observerId, 212);
                break;
            }
            case 10008: {
                sendToQQ(reqInfo, seqId, observerId, 212);
                break;
            }
            default: {
                MSDKLog.e("[ " + seqId + " ] QQ send type : " + reqInfo.type + " is not support");
                IT.onPluginRetCallback(observerId, new MSDKRet(212, 7), seqId);
            }
        }

    }

    /**
     * Every branch sends through TYPE_SHARE_TO_QQ. Unlike shareToQQ, the link and ark branches
     * take imagePath as one path; they do not split it on commas.
     */
    private void sendToQQ(MSDKFriendReqInfo reqInfo, final String seqId, final int observerId, final int methodID) {
        MSDKLog.d("[ " + seqId + " ] sendToQQ with args reqInfo : " + reqInfo.toString() + ", observerId : " + observerId + ", methodID : " + methodID);

        Activity curActivity = MSDKPlatform.getActivity(); //每次需要重新获取当前activity对象
        if (null == curActivity) {
            MSDKLog.e("[ " + seqId + " ] sendMessageToQQ, current activity is null");
            IT.onPluginRetCallback(observerId, new MSDKRet(methodID, 17, 17, "current activity is null"), seqId);
            return;
        }

        if (!QQAgent.isQQorTimInstalled(curActivity, mTencent)) { //QQ AppId未配置、未安装QQ
            MSDKLog.e("[ " + seqId + " ] sendMessageToQQ, need QQ or Tim App install");
            IT.onPluginRetCallback(observerId, new MSDKRet(methodID, 15, 15, "need QQ or Tim App install"), seqId);
            return;
        }

        try {
            final Bundle params = new Bundle();
            // Default 2 is the value the music branch sets as well.
            int req_type = 2;

            params.putString("title", reqInfo.title);
            params.putString("summary", reqInfo.desc);
            // cflag 2 is put for every type before any branch runs.
            params.putInt("cflag", 2);

            if (10003 == reqInfo.type || 10001 == reqInfo.type) {
                MSDKLog.d("[ " + seqId + " ] sendToQQ, type : " + reqInfo.type + ", send Invite or Link to QQ");
                // Invites and links both use req_type 1 with a targetUrl built from link plus
                // gamedata.
                req_type = 1;

                String game_data = IT.getJsonString(reqInfo.extraJson, EXTRA_KEY_GAME_DATA);
                params.putString("targetUrl", IT.addQueryParameter(reqInfo.link, PARAMETER_KEY_GAME_DATA, game_data));

                if (IT.isNonEmpty(reqInfo.imagePath)) {
                    MSDKLog.d("[ " + seqId + " ] send Invite or Link to QQ with imagePath : " + reqInfo.imagePath);
                    if (reqInfo.imagePath.startsWith("http://") || reqInfo.imagePath.startsWith("https://")) {
                        params.putString("imageUrl", reqInfo.imagePath);
                    } else {
                        params.putString("imageLocalUrl", reqInfo.imagePath);
                    }
                }
            } else if (10002 == reqInfo.type) {
                MSDKLog.d("[ " + seqId + " ] sendToQQ, type : " + reqInfo.type + ", send Img to QQ");
                params.putString("appName", IT.getAppName(mCurCtx));
                // Put now because this branch returns before the shared req_type put.
                params.putInt("req_type", 5);
                //处理图片
                dealImgToshare(reqInfo, seqId, methodID, new MSDKInnerCallback<ArrayList<String>>() {
                    @Override
                    public void onResult(MSDKRet result) {
			            MSDKLog.e("[ " + seqId + " ] dealImgToshare onResult, result : " + result.toString());
                        IT.onPluginRetCallback(observerId, result, seqId);
                    }

                    @Override
                    public void onNotify(ArrayList<String> result) {
			            MSDKLog.d("[ " + seqId + " ] dealImgToshare onNotify, result : " + String.valueOf(result));
                        // Only the first resolved path is used and later entries are dropped. An
                        // empty result still sends, with an empty imageLocalUrl, and
                        // reqInfo.imagePath is overwritten with the value chosen.
                        reqInfo.imagePath = IT.isEmpty(result) ? "" : result.get(0);
                        params.putString("imageLocalUrl", reqInfo.imagePath);
                        sendMessageToQQ(TYPE_SHARE_TO_QQ, params, observerId, seqId, methodID);
                    }
                });
                return; //异步，提前返回
            } else if (10004 == reqInfo.type) {
                MSDKLog.d("[ " + seqId + " ] sendToQQ, type : " + reqInfo.type + ", send music to QQ");
                // Music: mediaPath becomes audio_url and link becomes targetUrl.
                params.putString("audio_url", reqInfo.mediaPath);
                params.putString("targetUrl", reqInfo.link);
                params.putString("appName", IT.getAppName(mCurCtx));
                req_type = 2;

            } else if (10008 == reqInfo.type) {
                MSDKLog.d("[ " + seqId + " ] sendToQQ, type : " + reqInfo.type + ", send ark to QQ");
                params.putString("targetUrl", reqInfo.link);

                if (IT.isNonEmpty(reqInfo.imagePath)) {
                    MSDKLog.d("[ " + seqId + " ] send ark to QQ with imagePath : " + reqInfo.imagePath);
                    if (reqInfo.imagePath.startsWith("http://") || reqInfo.imagePath.startsWith("https://")) {
                        params.putString("imageUrl", reqInfo.imagePath);
                    } else {
                        params.putString("imageLocalUrl", reqInfo.imagePath);
                    }
                }
                // The whole extraJson string is passed as the ark payload, not one entry read from
                // it.
                params.putString("share_to_qq_ark_info", reqInfo.extraJson);
                params.putString("appName", IT.getAppName(mCurCtx));
                req_type = 1;

            } else {
                req_type = -1;
            }
            params.putInt("req_type", req_type);

            sendMessageToQQ(TYPE_SHARE_TO_QQ, params, observerId, seqId, methodID);
        } catch (Exception e) {
            MSDKLog.e("[ " + seqId + " ] QQ send unknown exception : " + e.getMessage());

            // Unlike shareToQQ, exceptions here report retCode 11 with -1 and the message.
            IT.onPluginRetCallback(observerId, new MSDKRet(methodID, 11, -1, e.getMessage()), seqId);
        }
    }

    /**
     * Checks run in order: activity, QQ install, reqInfo.user, SDK instance. Each failure returns
     * with its own code under methodID 214. Code 0 goes to the observer as soon as makeFriend
     * returns, since no listener is attached to collect a later result.
     */
    @Override
    public void addFriend(MSDKFriendReqInfo reqInfo, final String seqId, final int observerId) {

        MSDKLog.d("[ " + seqId + " ] with args reqInfo : " + reqInfo.toString());

        Activity curActivity = MSDKPlatform.getActivity(); //每次需要重新获取当前activity对象
        if (null == curActivity) {
            MSDKLog.e("[ " + seqId + " ] addFriend, current activity is null");
            IT.onPluginRetCallback(observerId, new MSDKRet(214, 17, 17, "current activity is null"), seqId);
            return;
        }

        if (!QQAgent.isQQorTimInstalled(curActivity, mTencent)) { //QQ AppId未配置、未安装QQ
            MSDKLog.e("[ " + seqId + " ] addFriend, need QQ or Tim App install");
            IT.onPluginRetCallback(observerId, new MSDKRet(214, 15, 15, "need QQ or Tim App install"), seqId);
            return;
        }

        if (IT.isEmpty(reqInfo.user)) { //reqInfo.user is openId
            MSDKLog.e("[ " + seqId + " ] addFriend, reqInfo.user is null");
            IT.onPluginRetCallback(observerId, new MSDKRet(214, 11, 11, "reqInfo.user is null"), seqId);
            return;
        }

        if (mTencent == null) {
            MSDKLog.e("[ " + seqId + " ] addFriend, mTencent is null");
            IT.onPluginRetCallback(observerId, new MSDKRet(214, 17, 17, "mTencent is null"), seqId);
            return;
        }
        Bundle bundle = new Bundle();
        // The target's openid from reqInfo.user, with title and desc as the friend label and the
        // add message.
        bundle.putString("fopen_id", reqInfo.user);
        bundle.putString("friend_label", reqInfo.title);
        bundle.putString("add_msg", reqInfo.desc);

        // Sets the logged-in QQ openid on the SDK only when one exists, and logs a report entry
        // for it.
        String openId = MSDKTools.getLoginChannelOpenID("QQ");
        if (IT.isNonEmpty(openId)) {
            mTencent.setOpenId(openId);
            MSDKLog.d("[ " + seqId + " ] addFriend, set QQ openID");
            IT.reportLog(MSDK_QQ_FRIEND_REPORT_TYPE, seqId, "{\"method\":\"setOpenId\"}");
        }

        MSDKLog.d("[ " + seqId + " ] addFriend, Tencent makeFriend is start");
        mTencent.makeFriend(curActivity, bundle);
        IT.onPluginRetCallback(observerId, new MSDKRet(214, 0), seqId);
        IT.reportLog(MSDK_QQ_FRIEND_REPORT_TYPE, seqId, "{\"method\":\"addFriend\"}");
    }

    /**
     * Builds retCode 7 with methodNameID 213 and passes it with the fixed observer id 202. Per
     * isBackendSupported, friend queries are not answered on the client here.
     */
    @Override
    public void queryFriends(String openid, int offset, int limit, boolean onlyInstalled, final String seqId, String extraJson) {

        MSDKLog.d("[ " + seqId + " ] QQ queryFriends support by sever not SDK");

        MSDKFriendRet ret = null;
        try {
            ret = new MSDKFriendRet(new JSONObject());
            ret.retCode = 7;
            ret.retMsg = IT.getRetMsg(ret.retCode);
            ret.methodNameID = 213;
        } catch (JSONException e) {
            MSDKLog.e("[ " + seqId + " ] QQ queryFriends json exception, e = " + e.getMessage());
        }
        IT.onPluginRetCallback(202, ret, seqId);
    }

    /**
     * Always passes retCode 7 for methodID 215 under the fixed observer id 201.
     */
    @Override
    public void sendToGameCenter(MSDKFriendReqInfo reqInfo, final String seqId, final int observerId) {

        MSDKLog.d("[ " + seqId + " ] QQ sendToGameCenter is not support");

        IT.onPluginRetCallback(201, new MSDKRet(215, 7), seqId);
    }

    /**
     * Sets the openid before every send. The activity is fetched again because image paths can
     * reach here after a download, when the earlier activity may be gone. The handler is
     * registered and the listener field set before the SDK call, so an activity result always
     * finds a listener. An unknown sendType still registers both but sends nothing.
     */
    private void sendMessageToQQ(int sendType, Bundle params, int observerId, final String seqId, final int methodID) {

        MSDKLog.d("[ " + seqId + " ] sendMessageToQQ with args sendType : " + sendType + ", paras : " + params.toString() + ", observerId : " + observerId);

        String openId = MSDKTools.getLoginChannelOpenID("QQ");
        if (IT.isNonEmpty(openId)) {
            mTencent.setOpenId(openId);
            MSDKLog.d("[ " + seqId + " ] sendMessageToQQ, set QQ openID");
        }

        Activity curActivity = MSDKPlatform.getActivity(); //每次需要重新获取当前activity对象
        if (null == curActivity) {
            MSDKLog.e("[ " + seqId + " ] sendMessageToQQ, current activity is null");
            IT.onPluginRetCallback(observerId, new MSDKRet(methodID, 17, 17, "current activity is null"), seqId);
            return;
        }

        // Registered before the listener is built; this is safe only because the handler reads
        // mQQFriendListener when a result arrives, not now.
        setQQFriendCallback(seqId);
        mQQFriendListener = new QQFriendListener(2, seqId, methodID, observerId);

        switch (sendType) {
            case TYPE_SHARE_TO_QQ: {
                MSDKLog.d("[ " + seqId + " ] mTencent.shareToQQ, paras : " + params.toString());
                mTencent.shareToQQ(curActivity, params, mQQFriendListener);
                IT.reportLog(MSDK_QQ_FRIEND_REPORT_TYPE, seqId, "{\"method\":\"shareToQQ\"}");
                break;
            }
            case TYPE_SHARE_TO_QZONE: {
                MSDKLog.d("[ " + seqId + " ] mTencent.shareToQzone, paras : " + params.toString());
                mTencent.shareToQzone(curActivity, params, mQQFriendListener);
                IT.reportLog(MSDK_QQ_FRIEND_REPORT_TYPE, seqId, "{\"method\":\"shareToQzone\"}");
                break;
            }
            case TYPE_PUBLISH_TO_QZONE: {
                MSDKLog.d("[ " + seqId + " ] mTencent.publishToQzone, paras : " + params.toString());
                mTencent.publishToQzone(curActivity, params, mQQFriendListener);
                IT.reportLog(MSDK_QQ_FRIEND_REPORT_TYPE, seqId, "{\"method\":\"publishToQzone\"}");
                break;
            }
        }
    }

    /**
     * Stores the handler under key 2, the same key its own onActivityResult removes and onDestroy
     * checks.
     */
    private void setQQFriendCallback(final String seqId) {

        QQLifeCycleObserver.mQQMessageQueue.put(2, new IActivityEventHandler() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

                MSDKLog.d("[ " + seqId + " ] onActivityResult, requestCode : " + requestCode + ", resultCode : " + resultCode);
                // request codes of QQ share and QZone share
                if (requestCode == 10103 || requestCode == 10104) {

                    // Removed before forwarding, so onDestroy later sees no pending send and skips
                    // releaseResource.
                    QQLifeCycleObserver.mQQMessageQueue.delete(2);
                    // Passes the result to whichever listener the field holds now, which is the
                    // one from the latest sendMessageToQQ call.
                    Tencent.onActivityResultData(requestCode, resultCode, data, mQQFriendListener);
                }
            }

            @Override
            public void onDestroy() {

                MSDKLog.d("[ " + seqId + " ] onDestroy");
                // Releases SDK resources only while the handler is still registered, meaning no
                // 10103/10104 result has been handled since the last send.
                if (mTencent != null && QQLifeCycleObserver.mQQMessageQueue.get(2) != null) {
                    mTencent.releaseResource();
                }
            }
        });
    }

    /// Listener 回调类（QQ、QZone）
    private class QQFriendListener extends QQAgent.QQListener {

        /**
         * seqID, methodID and observerID, used in doReceiveData, are the values given to the
         * QQAgent.QQListener base.
         */
        public QQFriendListener(int type, String seqId, int methodId, int observerId) {
            super(type, seqId, methodId, observerId);
        }

        /**
         * Any data received counts as success. The JSON is logged but not examined, and retCode 0
         * "onSuccess" goes to the stored observer.
         */
        @Override
        protected void doReceiveData(JSONObject jsonData) {

            MSDKLog.d("[ " + seqID + " ] doReceiveData, jsonData : " + jsonData.toString());

            IT.onPluginRetCallback(observerID, new MSDKRet(methodID, 0, 0, "onSuccess"), seqID);
        }
    }

}
