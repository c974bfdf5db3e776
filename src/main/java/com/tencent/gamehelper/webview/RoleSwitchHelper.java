/*
 * Static helpers that let a web page's host fragment show role pickers and report the chosen role.
 * bindTitleBar fills a title bar with the current role's name and server line, and toggles a
 * RoleSwitchPopup kept on the fragment. showRoleSwitch, selectRole and showBottomRoleSwitch post
 * to the main thread and offer a popup, a GameRoleSelectHelper or a sliding drawer. A picked role
 * is serialized with Gson and passed to a page callback through callJs, or
 * fragment.updateRoleTitle is called when no callback name is given. openWebView turns a JSON
 * parameter string into WebViewParams and opens a new page.
 */
package com.tencent.gamehelper.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.biz_components.components.RoleSwitchPopup;
import com.tencent.gamehelper.biz_components.components.RoleSwitchView;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.contact.GameRoleSelectHelper;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

public class RoleSwitchHelper {
    /**
     * Matches dotted JavaScript identifiers such as "app.onRole" or "$cb_1". A name with
     * parentheses, spaces or quotes fails matches(), and callJs then loads nothing.
     */
    private static final Pattern JS_CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    /**
     * titleBar must contain R.id.title and R.id.title_desc. The popup is stored on
     * fragment.roleSwitchPopup, so the click listener below and the fragment share one instance.
     */
    public static void bindTitleBar(final View titleBar, Intent intent, final GameItem gameItem, final Role currentRole, final long curUserId, final WebViewFragment fragment) {
        final TextView title = titleBar.findViewById(R.id.title);
        final TextView titleDesc = titleBar.findViewById(R.id.title_desc);
        // Resources and skin drawables are resolved against the context held by GameConfig, not
        // the title bar's own context.
        final Context context = GameConfig.getInstance().getContext();
        ViewGroup.LayoutParams lp = title.getLayoutParams();
        // Fresh params are created when the title has none yet. Their width is set to WRAP_CONTENT
        // below and applied at the end of the method.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 有子游戏ID时优先使用子游戏ID
        int subGameId = intent.getIntExtra("sub_game_ID", 0);
        // Example: gameItem id 10 with no sub_game_ID extra gives 10. The same with extra 25 gives
        // 25. With neither present the result is 0.
        int mGameId = gameItem != null ? gameItem.f_gameId : 0;
        if (subGameId != 0) {
            mGameId = subGameId;
        }

        // 初始化切换角色组件
        fragment.roleSwitchPopup = new RoleSwitchPopup(context, curUserId, mGameId);
        fragment.roleSwitchPopup.setCurrentRole(currentRole);
        // Dismissing the popup by tapping outside it resets the arrow and the selected state. This
        // keeps title.isSelected() in step with the popup, which the toggle listener below relies
        // on.
        fragment.roleSwitchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                title.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinManager.getDrawable(context, R.drawable.skin_drop_down), null);
                title.setSelected(false);
            }
        });
        fragment.roleSwitchPopup.setSelectListener(new RoleSwitchView.OnRoleSelectListener() {
            @Override
            public void onRoleSelected(Role selectedRole) {
                // Rewriting the title and description for the new role is left to the fragment.
                fragment.bindRoleInfo(selectedRole, title, titleDesc);
            }
        });
        fragment.roleSwitchPopup.refresh();

        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // R.dimen.t2 is read as pixels by getDimension, which is why COMPLEX_UNIT_PX is used
        // rather than sp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.t2));
        title.setText(currentRole != null? currentRole.f_roleName : "请选择游戏角色");
        titleDesc.setVisibility(View.VISIBLE);

        // A digits-only level such as "30" is wrapped by R.string.role_level. Any other non-empty
        // text is shown as it is.
        String label = currentRole != null? currentRole.f_stringLevel : "";
        if (!TextUtils.isEmpty(label) && TextUtils.isDigitsOnly(label)) {
            label = context.getString(R.string.role_level, label);
        }
        // Server name falls back to area name. Example: server "", area "A1", level "30" gives "A1
        // | " plus the formatted level; " | " joins only two non-empty parts.
        String serverName = currentRole != null? currentRole.f_serverName : "";
        if (TextUtils.isEmpty(serverName)) {
            serverName = currentRole != null? currentRole.f_areaName : "";
        }
        serverName = TextUtils.isEmpty(label) ? serverName
                : (TextUtils.isEmpty(serverName) ? label : serverName + " | " + label);
        titleDesc.setText(serverName);

        title.setCompoundDrawablePadding(DisplayUtils.dp2px(context, 3.0F));
        title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                SkinManager.getDrawable(context, R.drawable.skin_drop_down), null);
        // title.isSelected() records whether the popup is showing. The first click shows it below
        // the whole titleBar with the up arrow. The next click dismisses it and restores the down
        // arrow.
        TextView.OnClickListener selectClick = new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.isSelected()) {
                    title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            SkinManager.getDrawable(context, R.drawable.skin_drop_down), null);
                    fragment.roleSwitchPopup.dismiss();
                    title.setSelected(false);
                } else {
                    title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            SkinManager.getDrawable(context, R.drawable.skin_drop_up), null);
                    // 显示PopupWindow
                    fragment.roleSwitchPopup.showAsDropDown(titleBar);
                    title.setSelected(true);
                }
            }
        };

        title.setOnClickListener(selectClick);
        // Tapping the server line toggles the same popup as tapping the name.
        titleDesc.setOnClickListener(selectClick);
        // lp may be newly created above, so it is set back here to apply the WRAP_CONTENT width.
        title.setLayoutParams(lp);
    }

    /**
     * Builds a fresh popup on every call. The work is posted to the main thread because views and
     * popups must be created and shown there.
     */
    public static void showRoleSwitch(final WebViewFragment fragment, final Role currentRole, final View anchor, final long userId, final int gameId, final String callback) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                RoleSwitchPopup popup = new RoleSwitchPopup(fragment.getContext(), userId, gameId);
                popup.setCurrentRole(currentRole);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                popup.setSelectListener(new RoleSwitchView.OnRoleSelectListener() {
                    @Override
                    public void onRoleSelected(Role selectedRole) {
                        // With a non-empty callback the role reaches the page as Gson JSON.
                        // updateRoleTitle after this if/else runs in either case.
                        if (!TextUtils.isEmpty(callback)) {
                            Gson gsonBuilder = new GsonBuilder().create();
                            String json = gsonBuilder.toJson(selectedRole);
                            callJs(fragment.webView, callback, json);
                        } else {
                            fragment.updateRoleTitle(selectedRole);
                        }

                        fragment.updateRoleTitle(selectedRole);
                    }
                });
                popup.showAsDropDown(anchor);
            }
        });
    }

    /**
     * The helper is created and given the initial role only once per fragment. Later calls reuse
     * it and only replace its listener, so role has no effect after the first call.
     */
    public static void selectRole(final WebViewFragment fragment, final Role role, final String callbackCommand) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.roleSelectHelper == null) {
                    fragment.roleSelectHelper = new GameRoleSelectHelper(fragment.getContext());
                    fragment.roleSelectHelper.setSelectRole(role);
                    fragment.roleSelectHelper.refresh();
                }
                fragment.roleSelectHelper.setRoleSelectListener(new GameRoleSelectHelper.OnRoleSelectListener() {
                    @Override
                    public void onRoleSelected(Role selectedRole) {
                        String callback = null;
                        // callbackCommand is expected to be a JSON object whose "callback" field
                        // names the page function. A missing field gives "", and a parse failure
                        // leaves null; both lead to updateRoleTitle.
                        if (callbackCommand != null) {
                            try {
                                JSONObject callbackResult = new JSONObject(callbackCommand);
                                callback = callbackResult.optString("callback", "");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(callback)) {
                            Gson gsonBuilder = new GsonBuilder().create();
                            String json = gsonBuilder.toJson(selectedRole);
                            callJs(fragment.webView, callback, json);
                        } else {
                            fragment.updateRoleTitle(selectedRole);
                        }
                    }
                });
                fragment.roleSelectHelper.show();
            }
        });
    }


    /**
     * paramsJson supplies gameId, userId (defaulting to the logged-in user) and callback. The
     * first call inflates a sliding drawer from the web_stub ViewStub. Later calls find that
     * drawer by id and only make it visible.
     */
    public static void showBottomRoleSwitch(final WebViewFragment fragment, final Role role, String paramsJson) {

        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                View root = fragment.getView();
                // The fragment's view may already be gone by the time the posted runnable runs.
                if (root == null) {
                    return;
                }
                long myUserId = AccountMgr.getInstance().getMyselfUserId();
                long userId = 0;
                int gameId = 0;
                String callback = null;
                try {
                    JSONObject object = new JSONObject(paramsJson);
                    gameId = object.optInt("gameId", 0);
                    userId = object.optLong("userId", myUserId);
                    callback = object.optString("callback", null);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the logged-in account can switch roles here; other user ids get a debug
                // toast. If paramsJson fails to parse, gameId stays 0 and the next check stops the
                // request.
                if (userId != myUserId) {
                    TGTToast.showDebugToast("底部角色切换-暂不支持非登录账号切换角色");
                    return;
                }
                if (gameId == 0) {
                    TGTToast.showDebugToast("底部角色切换-没有配置gameId");
                    return;
                }
                final SlidingDrawer drawer = root.findViewById(R.id.sliding_drawer);
                // A ViewStub inflates only once. After that, R.id.sliding_drawer is found in root,
                // so this branch runs only on the first successful call.
                if (drawer == null) {
                    ViewStub stub = root.findViewById(R.id.web_stub);
                    stub.setLayoutResource(R.layout.layout_role_switch_drawer);
                    View drawerView = stub.inflate();
                    final SlidingDrawer newDrawer = drawerView.findViewById(R.id.sliding_drawer);
                    final RoleSwitchView roleSwitchView = new RoleSwitchView(fragment.getContext(), userId, gameId);
                    FrameLayout webViewContainer = drawerView.findViewById(R.id.content);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // The RoleSwitchView is placed at full width inside the drawer's content
                    // frame.
                    webViewContainer.addView(roleSwitchView, layoutParams);
                    roleSwitchView.refresh();
                    final String callbackName = callback;
                    roleSwitchView.setOnRoleSelectListener(new RoleSwitchView.OnRoleSelectListener() {
                        @Override
                        public void onRoleSelected(Role selectedRole) {
                            // Picking the role that is already current (same f_roleId) only
                            // toggles the drawer. When role is null, any pick counts as a change.
                            if (role == null || role.f_roleId != selectedRole.f_roleId) {
                                if (TextUtils.isEmpty(callbackName)) {
                                    fragment.updateRoleTitle(selectedRole);
                                } else {
                                    Gson gsonBuilder = new GsonBuilder().create();
                                    String json = gsonBuilder.toJson(selectedRole);
                                    callJs(fragment.webView, callbackName, json);
                                }
                            }
                            // Toggling after each pick closes the drawer that was open for the
                            // choice.
                            newDrawer.toggle();
                        }
                    });
                    roleSwitchView.refresh();
                    // A newly inflated drawer starts closed.
                    newDrawer.close();
                } else {
                    drawer.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Any exception, such as from an invalid paramsJson, is printed and swallowed.
     */
    public static void openWebView(String paramsJson, Role role, GameItem gameItem, WebViewFragment fragment){
        try {
            JSONObject object = new JSONObject(paramsJson);
            String urlString = object.optString("url", "");
            int backType = object.optInt("backType", 0);
            int roleSwitchType = object.optInt("roleSwitchType", 0);
            int subGameId = object.optInt("subGameId", 0);
            boolean noTitleBar = object.optBoolean("noTitleBar", false);

            String roleId = "";
            boolean isLocalRole = false;
            // A role that RoleManager knows locally sends an empty roleId. Only a role it cannot
            // find passes its id on; for example, an unknown role 123 sends "123".
            if (role != null) {
                Role localRole = RoleManager.getInstance().getRoleByRoleId(role.f_roleId);
                if (localRole != null) {
                    isLocalRole = true;
                }
                roleId = String.valueOf(role.f_roleId);
            }

            WebViewParams mWebParams = new WebViewParams();
            mWebParams.context = fragment.getActivity();
            mWebParams.url = urlString;
            mWebParams.gameId = gameItem != null ? gameItem.f_gameId : 0;
            mWebParams.showTitleBar = true;
            // backType 0 shows the back button; any other value hides it.
            mWebParams.showBackButton = backType == 0;
            mWebParams.roleId = isLocalRole ? "" : roleId;
            mWebParams.showShareButton = true;
            mWebParams.showFavoriteButton = true;
            // The gameId finally sent is HostConfig.gameId, which overrides the value taken from
            // gameItem above.
            mWebParams.gameId = HostConfig.gameId;
            mWebParams.subGameId = subGameId;
            mWebParams.noTitleBar = noTitleBar;
            // roleSwitchType 0 opens the page without a role. Values 1 to 4 pass through as
            // roleUrlMode. Any other value, such as 7, still opens with a role but with
            // roleUrlMode 0.
            if (roleSwitchType == 0) {
                mWebParams.openWithRole = false;
            } else {
                mWebParams.openWithRole = true;
                switch (roleSwitchType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        mWebParams.roleUrlMode = roleSwitchType;
                        break;
                    default:
                        mWebParams.roleUrlMode = 0;
                        break;
                }
            }
            AppSessionUtils.openWebView(mWebParams);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * param is pasted unchanged as the argument of a javascript: URL. Example: callback "onRole"
     * with param {"f_roleId":1} loads javascript:onRole({"f_roleId":1}). A null callback or one
     * that fails JS_CALLBACK_NAME is dropped without notice.
     */
    public static void callJs(WebView webView, String callback, String param) {
        if (callback == null || !JS_CALLBACK_NAME.matcher(callback).matches()) {
            return;
        }
        webView.loadUrl(String.format("javascript:%s(%s)", callback, param));
    }
}
