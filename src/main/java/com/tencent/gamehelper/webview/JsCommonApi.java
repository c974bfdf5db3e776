/*
 * Exposes native actions to web pages in a WebView: image preview, opening in-app screens, column
 * subscription, following users, encrypted posting, sharing and event forwarding. Every
 * JavaScript-callable method first passes through isNormalInjection, which checks the WebView's
 * current URL and returns early when that origin is not accepted. Several methods also need the
 * wrapper set by initWrapper with a live activity, and do nothing without it, so initWrapper must
 * run before pages call them. Network-backed actions queue a scene asynchronously and report back
 * by loading a javascript: URL that calls a function name supplied by the page, posted to a
 * handler.
 */
package com.tencent.gamehelper.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.AddFriendScene;
import com.tencent.gamehelper.netscene.DelFriendScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.JsEncryptScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SubInfoColumnScene;
import com.tencent.gamehelper.ui.information.ColumnInfoDetailActivity;
import com.tencent.gamehelper.ui.information.InfoActivity;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsCommonApi {

    /**
     * Bound at construction; every bridge method checks its current URL and callbacks into the
     * page are loaded on it, so a null view disables every method.
     */
    private WebView mWebView;
    /**
     * Null until initWrapper runs; its activity launches screens and its role supplies the role id
     * for sharing.
     */
    private WebViewRequest mWrapper;

    public JsCommonApi(WebView webView) {
        mWebView = webView;
    }

    public void initWrapper(WebViewRequest wrapper) {
        mWrapper = wrapper;
    }

	@JavascriptInterface
	public void previewImages(final int position, String imageArrays) {
		if (!isNormalInjection()) {
			return;
		}
		final Context context = GameConfig.getInstance().getContext();
		// A negative position or empty string shows a toast; a position past the end of the array
		// is not checked here.
		if (position < 0 || TextUtils.isEmpty(imageArrays)) {
			TGTToast.showToast(context, "参数错误", Toast.LENGTH_SHORT);
			return;
		}

		try {
			final ArrayList<ImgUri> imgUris = new ArrayList<>();
			JSONArray jsonArray = new JSONArray(imageArrays);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Each entry becomes an ImgUri whose id is its index as text, so two entries give
				// ids "0" and "1"; a missing thumb or origin key becomes an empty string via
				// optString.
				imgUris.add(new ImgUri(i + "", jsonObject.optString("thumb"), jsonObject.optString("origin"), 0));
			}

			// An empty array "[]" opens nothing; the launch is posted to the shared handler and
			// skipped when no handler exists.
			if (imgUris.size() > 0) {
				Handler handler = GameConfig.getInstance().getHandler();
				if (handler != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							HeadPagerActivity.launchImg(context, position, false, imgUris);
						}
					});
				}
			}

		} catch (JSONException e) {
			// Malformed JSON, or an entry that is not an object, ends here with no toast.
			e.printStackTrace();
		}
	}

	@JavascriptInterface
    public void openButton(String button) {
        if (!isNormalInjection()) {
            return;
        }
        try {
	        GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
	        // Returns with no message when the wrapper, its activity or the current game is
	        // missing, unlike the toast for bad input below.
	        if (mWrapper == null || mWrapper.activity == null || gameInfo == null) {
		        return;
	        }
	        JSONObject jsonObject = new JSONObject(button);
	        HomePageFunction buttonInfo = new HomePageFunction(jsonObject);
            //通过信息跳转至功能页
	        Jumper.jumpWithGame(mWrapper.activity, gameInfo, buttonInfo);
        } catch (Exception e) {
            // Any failure, including unparsable JSON or an error while jumping, shows the same
            // parameter-error toast.
            TGTToast.showToast("参数错误");
        }
    }

    /**
     * 打开资讯标签页
     * @param infoTags 资讯id
     * @param tagId 标签id
     * @param tagName 标签名字
     */
    @JavascriptInterface
    public void openInformationTags(String infoTags,String tagId,String tagName) {
        if (!isNormalInjection() || mWrapper == null ||mWrapper.activity == null) {
            return;
        }

        // Sent before startActivity, so listeners act before the new tags screen exists.
        EventCenter.getInstance().sendEventWithData(EventId.ON_CLOSE_INFORMATION_TAGS,(Object) null);
        Intent intent = new Intent(mWrapper.activity, InfoActivity.class);
        intent.putExtra("KEY_INFORMATION_TAGS",true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tagId",tagId);
            jsonObject.put("tagName",tagName);
            // JSONObject.put with a null value removes the key, so a null tagName leaves it out of
            // tagParam.
            jsonObject.put("iInfoId",infoTags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passed as a JSON string extra, even if one of the puts above failed.
        intent.putExtra("tagParam", jsonObject.toString());
        mWrapper.activity.startActivity(intent);
    }

    /**
     * 订阅专栏
     * @param columnData 专栏信息数据
     */
    @JavascriptInterface
    public void rssColumn(String columnData) {
        if (!isNormalInjection()) {
            return;
        }
        try {
            final JSONObject columnJson = new JSONObject(columnData);
            long columnId = JsonUtil.getLong(columnJson, "columnId");
            final long finalColumnId = columnId;
            SubInfoColumnScene netScene = new SubInfoColumnScene(columnId, 1);
            netScene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseJson, Object extraData) {
                    // Failed requests are ignored: the page gets no callback and no toast is
                    // shown.
                    if(flag != 0 || errCode != 0){
                        return;
                    }
                    // On success everything runs through the shared handler; the page function
                    // named by the request's callback key is called with no arguments, so callback
                    // "onSub" loads javascript:onSub().
                    GameConfig.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if(mWebView != null) {
                                mWebView.loadUrl("javascript:" + columnJson.optString("callback") + "()");
                            }
                            // Listeners get a ColumnInfo with only the id and the subscribed flag
                            // set.
                            ColumnInfo columnInfo = new ColumnInfo();
                            columnInfo.f_columnId = finalColumnId;
                            columnInfo.f_isSubscribed = true;
                            EventCenter.getInstance().sendEventWithData(EventId.ON_COLUMNINFO_CHANGE, columnInfo);
                            Context context = GameConfig.getInstance().getContext();
                            Toast toast = new Toast(context);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            // A custom centered toast layout is used, with its success icon made
                            // visible and tied to the current skin theme.
                            View layout = LayoutInflater.from(context).inflate(R.layout.column_toast_layout, null);
                            TextView tv = (TextView) layout.findViewById(R.id.text);
                            tv.setText("订阅成功!");
                            ImageView iv = (ImageView) layout.findViewById(R.id.icon);
                            iv.setVisibility(View.VISIBLE);
                            SkinThemeManager.getInstance().registerAttr(iv,new int[]{R.styleable.SkinTheme_dialog_success_check_mark}, SkinSupportType.Src);
                            toast.setView(layout);
                            toast.show();
                        }

                    });

                }
            });
            // The request goes out asynchronously; the callback above runs when it ends.
            NetSceneQueue.getInstance().sendAsync(netScene);
        } catch (JSONException e) {
            // Bad JSON means no request is sent and the page gets nothing back.
            e.printStackTrace();
        }
    }

    /**
     * 进入专栏详情页
     * @param ColumnInfoData 专栏数据
     */
    @JavascriptInterface
    public void enterColumn(String ColumnInfoData) {
        if (!isNormalInjection() || mWrapper == null || mWrapper.activity == null) {
            return;
        }
        try {
            JSONObject columnInfoData = new JSONObject(ColumnInfoData);
            GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();

            // isSub equal to 1 marks the column subscribed, any other value or a missing key does
            // not; the game id falls back to 0 when there is no current game.
            ColumnInfo columnInfo = ColumnInfo.parseColumnInfo(columnInfoData, gameInfo != null ? gameInfo.f_gameId : 0,columnInfoData.optInt("isSub") == 1 ? true : false,0);
            // The id is set again from columnId after parsing.
            columnInfo.f_columnId = JsonUtil.getLong(columnInfoData, "columnId");

            Intent intent = new Intent(mWrapper.activity, ColumnInfoDetailActivity.class);
            intent.putExtra("columninfo", columnInfo);
            // The close event carries the new column and is sent before the detail screen starts.
            EventCenter.getInstance().sendEventWithData(EventId.ON_CLOSE_COLUMN_INFO_DETAIL,columnInfo);

            mWrapper.activity.startActivity(intent);

            // The page's subscribe and unsubscribe callback names are stored in shared prefs after
            // launch, overwriting those of any earlier column; missing keys store empty strings.
            GlobalPrefs.getInstance().putString("KEY_RSS_COLUMN_CALLBACK",columnInfoData.optString("callbackRss"));
            GlobalPrefs.getInstance().putString("KEY_UNRSS_COLUMN_CALLBACK",columnInfoData.optString("callbackUnRss"));

        } catch (Exception e) {
            // Any failure is only logged; if it happens before startActivity, no screen opens.
            e.printStackTrace();
        }
    }

    /**
     * 用户关注
     * @param userData 用户数据
     */
    @JavascriptInterface
    public void followUser(String userData) {
        if (!isNormalInjection() || mWrapper == null || mWrapper.activity == null) {
            return;
        }
        try {
            JSONObject userJson = new JSONObject(userData);
            // A missing follow key reads as 0, meaning unfollow.
            int follow = userJson.optInt("follow");
            long userId = JsonUtil.getLong(userJson, "userId");

            DeprecatedNetScene netScene;
            // follow 0 sends a delete request; any other value sends an add request with the id as
            // text.
            if (follow == 0){
                 netScene = new DelFriendScene(userId);
            }else{
                netScene = new AddFriendScene(userId+"", -1L);
            }
            netScene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseJson, Object extraData) {
                    if(flag == 0 && errCode == 0){
                        // On success the page callback and toast run 200 ms later on the shared
                        // handler; follow 1 picks callbackFollow and the subscribe text, any other
                        // value callbackUnFollow and the unsubscribe text.
                        GameConfig.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(mWebView != null) {
                                    final String callback = userJson.optString(follow == 1 ? "callbackFollow" : "callbackUnFollow");

                                    StringBuilder builder = new StringBuilder();
                                    builder.append("javascript:");
                                    builder.append(callback);
                                    builder.append("()");
                                    mWebView.loadUrl(builder.toString());
                                }
	                            TGTToast.showToast(GameConfig.getInstance().getContext().getString(follow == 1 ? R.string.subscribe_success : R.string.un_subscribe_success));

                            }
                        },200L);

                        // Listeners get the follow value and user id at once, before the delayed
                        // callback runs.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("follow",follow);
                            jsonObject.put("userId",userId);
                            EventCenter.getInstance().sendEventWithData(EventId.ON_INFO_FOLLOW_USER_CHANGE,jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // On failure the server message is shown and the page gets no callback.
                        TGTToast.showToast(errMsg);
                    }
                }
            });
            NetSceneQueue.getInstance().sendAsync(netScene);

        } catch (Throwable e) {
            // Catching Throwable means even errors while building the scene are only logged.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void postEncrypt(final String cgi, final String postData, final String callback, final int encodeId) {
        if (!isNormalInjection()) {
            return;
        }
        JsEncryptScene encScene = new JsEncryptScene(cgi, postData, encodeId);
        NetSceneCallback endCallback = new NetSceneCallback() {
            @Override
            public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseJson, Object extraData) {
                // Returns only when the wrapper's activity exists and is destroyed; with no
                // wrapper the page still gets its callback.
                if (mWrapper != null && mWrapper.activity != null && mWrapper.activity.isDestroyed()) {
                    return;
                }
                errMsg = errMsg == null ? "" : errMsg;
                // The page receives errMsg, with null turned into empty, as URL-safe Base64 inside
                // single quotes, so callback "f" loads javascript:f('<base64>'); flag and errCode
                // are not passed on.
                final String base64 = Base64.encodeToString(errMsg.getBytes(), Base64.URL_SAFE);
                final String js = "javascript:" + callback + "('" + base64 + "');";
                // loadUrl is posted through MainThreadHandler rather than called inside the
                // network callback.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(js);
                    }
                });
            }
        };
        // Set through setEncryptCallback, not setCallback as in the other scenes.
        encScene.setEncryptCallback(endCallback);
        NetSceneQueue.getInstance().sendAsync(encScene);
    }

    @JavascriptInterface
    public void shareWebPageDIY(final String title, final String description, String imageUrl, final String url, final String sourceID, final int shareType) {
        // All sharing entry points end in shareWebPageWithFuntionDIY; this one passes function 0
        // and the given share type.
        shareWebPageWithFuntionDIY(title, description, imageUrl, url, sourceID, 0, shareType);
    }

    @JavascriptInterface
    public void shareWebPage(final String title, final String description, String imageUrl, final String url, final String sourceID){
        // Passes function 0, which the next call pairs with share type 0.
        shareWebPageWithFuntion(title, description, imageUrl, url, sourceID, 0);
    }

    @JavascriptInterface
    public void shareWebPageWithFuntion(final String title, final String description, String imageUrl, final String url, final String sourceID, final int function){
        // Uses share type 0.
        shareWebPageWithFuntionDIY(title, description, imageUrl, url, sourceID, function, 0);
    }

    @JavascriptInterface
	public void shareWebPageWithFuntionDIY(final String title, final String description, String imageUrl, final String url, final String sourceID, final int function, int bShareType) {
		if (!isNormalInjection() || mWrapper == null || mWrapper.activity == null) {
			return;
		}
		// Without a role the dialog gets role id -1.
		long roleId = mWrapper.role != null ? mWrapper.role.f_roleId : -1L;
		WebViewUtil.openShareDialog(mWrapper.activity, roleId, title, description, imageUrl, url, sourceID, function, bShareType);
	}

	@JavascriptInterface
	public void postEvent(final String postData) {
		if (!isNormalInjection()) {
			return;
		}
		// The raw string is forwarded unparsed to event listeners.
		EventCenter.getInstance().sendEventWithData(EventId.ON_JS_POST_EVENT, postData);
	}

	//JS接口只允许在特定域名下的页面中调用，该方法用来做安全性判定
	private boolean isNormalInjection() {
		if (mWebView == null) {
			return false;
		}
		String url = mWebView.getUrl();
		// about:blank is accepted before parsing, since it has no host.
		if (TextUtils.equals(url, "about:blank")) {
			return true;
		}
		try {
			// A null or malformed URL throws here, which leads to the false result at the end.
			URL urlObj = new URL(url);
			String host = urlObj.getHost();
			host = host.toLowerCase();
			// The match is case-insensitive and needs the leading dot, so any subdomain passes
			// while the bare suffix without a subdomain does not.
			if (host.endsWith(".qq.com")) {
				return true;
			}
			//从本地加载的H5页面也放开
			if (url.toLowerCase().startsWith("file://")) {
				// Local file URLs are accepted only once URL parsing has succeeded, since this
				// check sits inside the try.
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Other hosts and parse failures are rejected.
		return false;
	}
}
