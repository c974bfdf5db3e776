/*
 * Handles an app launch from a browser link stored in GlobalPrefs. Three seconds after
 * handleBrowserLaunch, the stored url is read; when it has no "action" parameter its query is
 * decrypted from JSON into plain parameters, and the result goes to jumpToGame. jumpToGame shows
 * progress and makes the game named by "gameId" current, selecting it on the server through
 * GameListUpdateScene first when needed. dispatchAction then reads "action" to open an information
 * page, a web view or a HomePageFunction jump through Jumper. buildParams builds JSON with the
 * same "action" and "gameId" names.
 */
package com.tencent.gamehelper.jump;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.netscene.GameListUpdateScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.gamehelper.utils.UrlQueryCipher;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeHandler {
    /**
     * Runs 3000 ms later on the GameConfig handler. Both prefs keys are removed once a non-empty
     * url has been handled, even when decryption fails, so one stored link is acted on at most
     * once.
     */
    public static void handleBrowserLaunch(final BaseActivity activity) {
        GameConfig.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String url = GlobalPrefs.getInstance().getString("KEY_START_APP_FROM_BROWSWER_CONFIG");
                TLog.i("SchemeHandler", "url " + url);
                if (!TextUtils.isEmpty(url)) {
                    Uri jumpUrl = Uri.parse(url);
                    if (TextUtils.isEmpty(jumpUrl.getQueryParameter("action"))) {
                        // Query is encoded; rebuild it as a plain query string from the decoded JSON
                        try {
                            int index = url.indexOf("?");
                            if (index != -1 && index < url.length() - 1) {
                                String decryptQuery = UrlQueryCipher.decryptQuery(url);
                                if (!TextUtils.isEmpty(decryptQuery)) {
                                    JSONObject jsonObject = new JSONObject(decryptQuery);
                                    Iterator<String> iterator = jsonObject.keys();
                                    String baseParams = url.substring(0, index + 1);
                                    StringBuilder stringBuilder = new StringBuilder(baseParams);
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        stringBuilder.append(key).append("=").append(jsonObject.optString(key)).append("&");
                                    }
                                    Uri newJumpUrl = Uri.parse(stringBuilder.toString());
                                    // An empty decrypt result leads to no jump, but the stored
                                    // keys are still removed below.
                                    jumpToGame(activity, newJumpUrl);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        jumpToGame(activity, jumpUrl);
                    }
                    GlobalPrefs.getInstance().remove("KEY_START_APP_FROM_BROWSWER_CONFIG");
                    GlobalPrefs.getInstance().remove("KEY_START_APP_FROM_WECHAT_CONFIG");
                }
            }
        }, 3000);
    }

    /**
     * Every early stop hides the progress shown at the start; this covers a null activity and a
     * gameId that is missing or not all digits.
     */
    private static void jumpToGame(final BaseActivity activity, final Uri jumpUrl) {
        if (activity != null) {
            activity.showProgress("正在跳转，请稍候...");
        }

        // Captured here so the network callback can post its result back onto this handler.
        final Handler handler = GameConfig.getInstance().getHandler();

        String gId = jumpUrl.getQueryParameter("gameId");
        if (!TextUtils.isEmpty(gId) && TextUtils.isDigitsOnly(gId)) {
            final int gameId = Integer.valueOf(gId);

            // When a fixed game is configured, the parsed gameId is not used at all.
            if (HostConfig.gameId > 0) {
                // A fixed game is configured, no game switch needed
                dispatchAction(activity, jumpUrl);
            } else if (HostConfig.isSpecialGame()) {
                // An id the GameManager does not know only hides the progress; no jump happens.
                GameItem gameItem = GameManager.getInstance().getGameItemById(gameId);
                if (gameItem != null) {
                    // An unselected game is first sent to the server as a one-element selection
                    // list, and it becomes current only after the request succeeds.
                    if (!gameItem.f_isSelected) {
                        ArrayList<Integer> selectGameIds = new ArrayList<>();
                        selectGameIds.add(gameId);

                        GameListUpdateScene updateScene = new GameListUpdateScene(selectGameIds);
                        updateScene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(final int type, final int errCode, String errMsg, JSONObject data, Object extra) {
                                // Posting to the captured handler makes setCurrentGame, the theme
                                // change and the dispatch run on that handler's thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Success needs both type 0 and errCode 0; anything else
                                        // hides progress and shows a failure toast.
                                        if (type == 0 && errCode == 0) {
                                            AccountMgr.getInstance().setCurrentGame(gameId, true);
                                            SkinThemeManager.getInstance().changeTheme(activity, gameId);
                                            dispatchAction(activity, jumpUrl);
                                        } else {
                                            if (activity != null) {
                                                activity.hideProgress();
                                            }
                                            TGTToast.showToast("跳转失败");
                                        }
                                    }
                                });
                            }
                        });
                        SceneCenter.getInstance().sendAsync(updateScene);
                    } else {
                        // An already selected game is switched to at once, without a network
                        // request.
                        AccountMgr.getInstance().setCurrentGame(gameId, true);
                        SkinThemeManager.getInstance().changeTheme(activity, gameId);
                        dispatchAction(activity, jumpUrl);
                    }
                } else if (activity != null) {
                    activity.hideProgress();
                }
            } else if (activity != null) {
                activity.hideProgress();
            }
        } else if (activity != null) {
            activity.hideProgress();
        }
    }

    /**
     * Needs an activity and a current game; without a current game it only hides the progress.
     */
    private static void dispatchAction(BaseActivity activity, Uri urlAction) {
        if (activity == null) {
            return;
        }

        GameItem current = AccountMgr.getInstance().getCurrentGameInfo();

        if (current != null) {
            if (urlAction != null) {
                String aciton = urlAction.getQueryParameter("action");
                // 解析协议

                if (!TextUtils.isEmpty(aciton) && TextUtils.isDigitsOnly(aciton)) {
                    // 20001 opens an information item, 20002 opens the "url" parameter in a web
                    // view, and 20003 routes the "button" JSON through Jumper; other numbers open
                    // nothing.
                    switch (Integer.valueOf(aciton)) {
                        case 20001:
                            openInformation(activity, urlAction, current.f_gameId);
                            break;
                        case 20002:
                            String url = urlAction.getQueryParameter("url");
                            openWebView(activity, url);
                            break;
                        case 20003:
                            String json = urlAction.getQueryParameter("button");
                            jumpFromJson(activity, json);
                            break;
                    }
                }

                // Progress is hidden 500 ms after dispatch, whether or not any action matched.
                GameConfig.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideProgress();
                    }
                }, 500);
            }
        } else {
            activity.hideProgress();
        }
    }

    /**
     * Does nothing for an empty url or a null activity; the intent is built from the application
     * context but started from the activity.
     */
    private static void openWebView(Activity activity, String urlString) {
        if (!TextUtils.isEmpty(urlString) && activity != null) {
            Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
            intent.putExtra("open_url", urlString);
            activity.startActivity(intent);
        }
    }

    /**
     * redirect "0" opens the native detail page with a bean holding the info id, while "1" opens a
     * web view with the url, info id and game id. A missing or other redirect value opens nothing.
     */
    private static void openInformation(BaseActivity activity, Uri urlAction, int gameId) {
        try {
            String redirectStr = urlAction.getQueryParameter("redirect");
            String infoIdStr = urlAction.getQueryParameter("iInfoId");
            String url = urlAction.getQueryParameter("url");
            // Parsed as int, then widened to long
            int infoId = Integer.valueOf(infoIdStr);

            // The info id is parsed before this check, so even redirect "1" needs a numeric
            // iInfoId; a bad one throws NumberFormatException, which the catch below turns into a
            // toast.
            if ("0".equals(redirectStr)) {
                InformationBean informationBean = new InformationBean();
                informationBean.f_infoId = infoId;
                Intent intent = new Intent(activity.getApplicationContext(), InformationDetailActivity.class);
                intent.putExtra("information_detail_bean", informationBean);
                activity.startActivity(intent);
            } else if ("1".equals(redirectStr)) {
                Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
                intent.putExtra("open_url", url);
                intent.putExtra("KEY_WEBVIEW_FROM_INFORMATION", true);
                intent.putExtra("infoId", (long) infoId);
                // The url is sent under both "open_url" and "url".
                intent.putExtra("url", url);
                intent.putExtra("game_ID", gameId);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            TGTToast.showToast("出现了一点小问题，请稍候重试");
            e.printStackTrace();
        }
    }

    /**
     * Returns quietly for a null activity or empty json; malformed JSON is only logged, leaving
     * jsonObject null and skipping the jump.
     */
    private static void jumpFromJson(BaseActivity activity, String json) {
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject != null) {
            HomePageFunction function = new HomePageFunction(jsonObject);
            // Going through jumpWithGame with the current game also reports the function's
            // statistics event.
            Jumper.jumpWithGame(activity, AccountMgr.getInstance().getCurrentGameInfo(), function);
        }
    }

    /**
     * Example: buildParams(20002, 5) returns {"action":20002,"gameId":5}; on a JSONException the
     * partly filled object is still returned.
     */
    public static JSONObject buildParams(int action, int gameId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            jsonObject.put("gameId", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
