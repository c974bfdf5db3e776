package com.tencent.gamehelper.jump;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.base.router.RouteRequest;
import com.tencent.base.router.UrlRouter;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.feedback.FeedbackActivity;
import com.tencent.gamehelper.immersionvideo.ImmersionVideoListActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.GroupInfoScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.pg.profile.PGProfileActivity;
import com.tencent.gamehelper.profile.common.CommonProfileActivity;
import com.tencent.gamehelper.profile.common.CommonWeaponDetailActivity;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ColumnInfoStorage;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.ChatHomeActivity;
import com.tencent.gamehelper.ui.chat.LiveChatFragment;
import com.tencent.gamehelper.ui.circle.CircleActivity;
import com.tencent.gamehelper.ui.information.ColumnInfoDetailActivity;
import com.tencent.gamehelper.ui.information.InfoActivity;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.gamehelper.ui.league.GameLeagueActivity;
import com.tencent.gamehelper.ui.league.leaguemodel.LeagueItem;
import com.tencent.gamehelper.ui.main.ChildrenFunctionActivity;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.SetActivity;
import com.tencent.gamehelper.ui.moment.FocusMomentActivity;
import com.tencent.gamehelper.ui.moment.MomentMainActivity;
import com.tencent.gamehelper.ui.moment.TopicMomentActivity;
import com.tencent.gamehelper.ui.moment.model.TopicItem;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;
import com.tencent.gamehelper.ui.momentnew.activity.MomentAllTypeLabActivity;
import com.tencent.gamehelper.ui.momentnew.activity.MomentLabDetailActivity;
import com.tencent.gamehelper.ui.netbar.NetbarActivity;
import com.tencent.gamehelper.ui.personhomepage.DNFBattleActivity;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;
import com.tencent.gamehelper.ui.personhomepage.PrivateInfoActivity;
import com.tencent.gamehelper.ui.personhomepage.VisitHistoryActivity;
import com.tencent.gamehelper.ui.personhomepage.view.pubgview.PUBGBattleDetailActivity;
import com.tencent.gamehelper.ui.region.card.BattleCardActivity;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.ui.smoba.BattleDetailActivity;
import com.tencent.gamehelper.ui.window.BattleInfoGuideActivity;
import com.tencent.gamehelper.ui.window.BattleInfoGuideFragment;
import com.tencent.gamehelper.ui.window.PreventActivity;
import com.tencent.gamehelper.ui.xuanwu.XuanWuAPKActivity;
import com.tencent.gamehelper.ui.zone.ZoneStateActivity;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.gamehelper.webview.WebViewParams;
import com.tencent.gsdk.GSDKManager;
import com.tencent.gsdk.utils.TMSDKWifiHelper;
import com.tencent.rn.RNHostActivity;
import com.tencent.story.utils.ContextUtilsKt;
import com.wifisdk.ui.WifiSDKUIActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JumperHelper
{
    /**
     * Looks up the "gameItem" entry in the states map. It returns null when the key is missing,
     * maps to null, or holds another type, because instanceof is false for null. The map itself
     * must be non-null.
     */
    private static GameItem getGameItem(Map<String, Object> params)
    {
        GameItem item = null;
        Object itemObj = params.get("gameItem");
        if (itemObj instanceof GameItem)
        {
            item = (GameItem) itemObj;
        }
        return item;
    }

    /**
     * Returns the request cast to HomePageFunction when the router was handed that subtype,
     * otherwise null. Actions that need title, children or toJson() go through this check and
     * quietly do nothing for a plain RouteRequest.
     */
    private static HomePageFunction getExtraParam(RouteRequest request)
    {
        HomePageFunction function = null;
        if(request instanceof HomePageFunction)
            function = (HomePageFunction)request;
        return function;
    }

    /**
     * Registers string routes. Four keys map straight to an activity class; the other four get a
     * handler that builds the launch itself.
     */
    static void registerUrlRoutes() {
        UrlRouter.registerActivityRoute("story://chathome", ChatHomeActivity.class);
        UrlRouter.registerActivityRoute("story://setting", SetActivity.class);
        UrlRouter.registerActivityRoute("story://feedback", FeedbackActivity.class);
        UrlRouter.registerActivityRoute("story://edituserinfo", PrivateInfoActivity.class);
        // Delegates to openMomentMain, the same helper the MomentMainActivity branch of jumpTo
        // uses, so both entry points pick owner and page type the same way.
        UrlRouter.registerHandler("story://moment", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> pathSegments, Map<String, Object> states) {
                openMomentMain(context, request);
            }
        });
        // Shares openTopicMoment with the TopicMomentActivity branch of jumpTo. Nothing opens when
        // the request has no params.
        UrlRouter.registerHandler("story://topicmoment", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> pathSegments, Map<String, Object> states) {
                openTopicMoment(context, request);
            }
        });
        UrlRouter.registerHandler("story://infodetail", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> pathSegments, Map<String, Object> states) {
                Intent intent = new Intent(context, InformationDetailActivity.class);
                // The request's enterAnim and exitAnim values travel as the "eventId" and "modId"
                // extras. The same pairing recurs in most launches below, so receivers read them
                // under those keys.
                intent.putExtra("eventId", request.enterAnim);
                intent.putExtra("modId", request.exitAnim);
                // Params are passed as a JSON string. "{}" is sent when they are null, so the
                // receiver always gets text it can parse as an object.
                intent.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", request.params == null ? (new JSONObject()).toString() : request.params.toString());
                intent.putExtra("KEY_HOMEPAGEFUNCTION_NAME", request.title);
                context.startActivity(intent);
            }
        });
        UrlRouter.registerHandler("story://bookcircle", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> pathSegments, Map<String, Object> states) {
                // Anything thrown while reading cleId or opening the circle, for example when
                // params are null, is logged under the JumperRegisterHelper tag instead of
                // reaching the router.
                try {
                    long cleId = JsonUtil.getLong(request.params, "cleId");
                    CircleActivity.open(context, cleId);
                } catch (Throwable e) {
                    TLog.e("JumperRegisterHelper", "story://bookcircle", e);
                }
            }
        });
    }

    /**
     * Registers actions by integer route type. Each RouteAction gets the caller's context, the
     * request, and the states map whose "gameItem" entry getGameItem reads.
     */
    static void registerTypeRoutes() {
        //进入ZoneStateActivity
        UrlRouter.registerAction(10000, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                // Without a game item in states this route does nothing. FLAG_ACTIVITY_NEW_TASK
                // lets it start from a non-Activity context such as an application context.
                GameItem gameItem = getGameItem(states);
                if (gameItem != null) {
                    Intent intent = new Intent(context, ZoneStateActivity.class);
                    intent.putExtra("game_ID", gameItem.f_gameId);
                    intent.putExtra("eventId", request.enterAnim);
                    intent.putExtra("modId", request.exitAnim);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });

        // 跳转，内部web，并清除该游戏的红点
        UrlRouter.registerAction(10001, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                // The game item is optional here; its absence yields gameId 0. The request's flags
                // field becomes buttonId. retryEnabled is true only when retryCount is exactly 1,
                // so 0 or 2 both give false. isBack is fixed to true, unlike route 10003 where
                // params can change it.
                GameItem gameItem = getGameItem(states);
                WebViewParams params = new WebViewParams();
                params.context = context;
                params.url = request.url;
                params.title = request.title;
                params.gameId = gameItem != null ? gameItem.f_gameId : 0;
                params.eventId = request.enterAnim;
                params.modId = request.exitAnim;
                params.buttonId = request.flags;
                params.requestCode = request.requestCode;
                params.referrer = request.referrer;
                params.source = request.source;
                params.functionName = request.title;
                params.fromJump = true;
                params.isBack = true;
                params.retryEnabled = request.retryCount == 1;
                AppSessionUtils.openWebView(params);

                if (gameItem != null) {
                    // For game 20001 this writes false under "need_show_redpoint_20001". The
                    // broadcast tells any receiver of "UPDATE_GRIDVIEW_ACTION" to redraw with the
                    // new flag. Both steps run only when a game item was supplied, since the key
                    // needs its id.
                    GlobalPrefs.getInstance().putBoolean(
                            "need_show_redpoint_" + gameItem.f_gameId, false);
                    context.sendBroadcast(new Intent("UPDATE_GRIDVIEW_ACTION"));
                }
            }
        });
        //进入InfoActivity
        UrlRouter.registerAction(10002, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                // The gameId extra is 0 when no game item was supplied. The request's channel and
                // flags fields are forwarded as "information_subcategory" and
                // "KEY_INFORMATION_BUTTON_ID".
                GameItem gameItem = getGameItem(states);
                Intent intent = new Intent(context, InfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("eventId", request.enterAnim);
                intent.putExtra("modId", request.exitAnim);
                intent.putExtra("game_ID", gameItem != null ? gameItem.f_gameId : 0);
                intent.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", request.params == null ? (new JSONObject()).toString() : request.params.toString());
                intent.putExtra("information_subcategory", request.channel);
                intent.putExtra("KEY_INFORMATION_BUTTON_ID", request.flags);
                intent.putExtra("KEY_INFORMATION_TITLE", request.title);
                context.startActivity(intent);
            }
        });
        //打开内部web
        UrlRouter.registerAction(10003, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                // A null request does nothing. Without params the page opens with isBack true and
                // isEncrypt false.
                if (request != null) {
                    boolean isback = true;
                    boolean isEncrypt = false;
                    if (request.params != null) {
                        isback = request.params.optBoolean("isBack", true);
                        // The encrypt flag is read from the params' string form through JsonUtil
                        // and is true only for the integer value 1.
                        isEncrypt = JsonUtil.getIntFromJsonString(request.params.toString(), "isEncrypt") == 1;
                    }
                    WebViewParams params = new WebViewParams();
                    params.context = context;
                    params.url = request.url;
                    params.title = request.title;
                    GameItem gameItem = getGameItem(states);
                    params.gameId = gameItem != null ? gameItem.f_gameId : 0;
                    params.eventId = request.enterAnim;
                    params.modId = request.exitAnim;
                    params.buttonId = request.flags;
                    params.requestCode = request.requestCode;
                    params.referrer = request.referrer;
                    params.source = request.source;
                    params.functionName = request.title;
                    params.isBack = isback;
                    params.fromJump = true;
                    params.isEncrypt = isEncrypt;
                    params.retryEnabled = request.retryCount == 1;
                    if (request.params != null) {
                        // noTitleBar defaults to 0 when absent, so the title bar is hidden only
                        // when params explicitly carry 1.
                        params.noTitleBar = request.params.optInt("noTitleBar", 0) == 1;
                    }
                    HomePageFunction homePageFunction = getExtraParam(request);
                    // Full screen is decided only for HomePageFunction requests, from the
                    // "isFullScreen" field of their JSON form. optBoolean yields false when the
                    // field is missing.
                    if (homePageFunction != null && homePageFunction.toJson() != null) {
                        params.isFullscreen = homePageFunction.toJson().optBoolean("isFullScreen");
                    }
                    AppSessionUtils.openWebView(params);
                }
            }
        });
        //进入ChildrenFunctionActivity
        UrlRouter.registerAction(10007, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                // Opens the child-function screen only when the request is a HomePageFunction with
                // non-null children. The children are sent as their toString() text, and the event
                // and module extras come from the function object rather than the request.
                HomePageFunction homePageFunction = getExtraParam(request);
                if (getExtraParam(request) != null && homePageFunction.children != null) {
                    Intent intent = new Intent(context, ChildrenFunctionActivity.class);
                    intent.putExtra("key_webview_title", homePageFunction.title);
                    intent.putExtra("key_function", homePageFunction.children.toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("eventId", homePageFunction.enterAnim);
                    intent.putExtra("modId", homePageFunction.exitAnim);
                    context.startActivity(intent);
                }
            }
        });

        //打开内部web，页面类型由路由类型决定
        UrlRouter.registerAction(new int[] { 10004, 10009, 10032, 10033 }, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                // One action serves route types 10004, 10009, 10032 and 10033. It differs from
                // 10003 in the role-binding gate, the userId override and the pageType chosen from
                // the route type.
                GameItem gameItem = getGameItem(states);
                openWebPage(context, gameItem, request);
            }

            private void openWebPage(Context context, GameItem gameItem, RouteRequest request) {
                // Game and user start from the game item (0 if none) and the signed-in user.
                // Params may override either through "gameId" and "userId"; a missing "userId"
                // falls back to the signed-in user again.
                int gameId = (gameItem != null ? gameItem.f_gameId : 0);
                long userId = AccountMgr.getInstance().getMyselfUserId();
                if (request.params != null) {
                    gameId = request.params.optInt("gameId", gameId);
                    userId = request.params.optLong("userId", AccountMgr.getInstance().getMyselfUserId());
                }

                // 只有打开自己的页面时才需要检查角色绑定
                if (context instanceof Activity) {
                    // The possibly overridden gameId is what checkRoleBound receives. If params
                    // name another user, say userId 12345 when the signed-in user is 678, the
                    // binding check is skipped and the page opens.
                    if (userId == AccountMgr.getInstance().getMyselfUserId() && !RoleBindAlertActivity.checkRoleBound(gameId, context)) {
                        return;
                    }
                } else {
                    // With a non-Activity context this route opens nothing, whoever the target
                    // user is.
                    return;
                }

                // Same defaults and encrypt parsing as route 10003: back enabled, no encryption,
                // unless params say otherwise.
                boolean isback = true;
                boolean isEncrypt = false;
                if (request.params != null) {
                    isback = request.params.optBoolean("isBack", true);
                    isEncrypt = JsonUtil.getIntFromJsonString(request.params.toString(), "isEncrypt") == 1;
                }

                WebViewParams params = new WebViewParams();
                // Unlike the other web routes, this one forwards request.mode and sets
                // usePageType, so the web view is told to honour the pageType chosen below.
                params.mode = request.mode;
                params.context = context;
                params.url = request.url;
                params.title = request.title;
                params.gameId = gameId;
                params.usePageType = true;
                params.eventId = request.enterAnim;
                params.modId = request.exitAnim;
                params.buttonId = request.flags;
                params.requestCode = request.requestCode;
                params.referrer = request.referrer;
                params.source = request.source;
                params.functionName = request.title;
                params.fromJump = true;
                params.isEncrypt = isEncrypt;
                params.isBack = isback;
                params.retryEnabled = request.retryCount == 1;
                params.userId = userId;
                if (request.params != null) {
                    params.noTitleBar = request.params.optInt("noTitleBar", 0) == 1;
                }

                // Route 10004 maps to page type 4, 10009 to 1, 10032 to 2 and 10033 to 3. Any
                // other routeType leaves pageType at its WebViewParams default.
                switch (request.routeType) {
                    case 10004:
                        params.pageType = 4;
                        break;
                    case 10009:
                        params.pageType = 1;
                        break;
                    case 10032:
                        params.pageType = 2;
                        break;
                    case 10033:
                        params.pageType = 3;
                        break;
                }
                AppSessionUtils.openWebView(params);
            }
        });

        //进入XuanWuAPKActivity
        UrlRouter.registerAction(10014, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                // The request's tag field is forwarded as the "XUANWU_BG_URL" extra. No other
                // request data reaches the activity.
                Intent intent = new Intent(context, XuanWuAPKActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("XUANWU_BG_URL", request.tag);
                context.startActivity(intent);
            }
        });
        UrlRouter.registerAction(10019, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                // Opens no screen; it posts ON_SWITCH_TABBAR through EventCenter with the
                // HomePageFunction as payload, leaving the tab switch to its subscribers. Plain
                // RouteRequests are ignored.
                HomePageFunction homePageFunction = getExtraParam(request);
                if (getExtraParam(request) != null) {
                    EventCenter.getInstance().sendEventWithData(EventId.ON_SWITCH_TABBAR, homePageFunction);
                }
            }
        });
        //进入群聊
        UrlRouter.registerAction(10020, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                final GameItem gameItem = getGameItem(states);

                // The unwrapped context is what both the Activity check and the later cast to
                // Activity use, so a wrapped Activity context can still pass.
                final Context activity = ContextUtilsKt.unwrapActivity(context);
                try {
                    // groupId and groupGameId come from JsonUtil.getLong and groupType defaults to
                    // 0 via optInt. A failure here, including null params, lands in the catch at
                    // the end and nothing opens.
                    final long groupId = JsonUtil.getLong(request.params, "groupId");
                    final int groupType = request.params.optInt("groupType");
                    final long groupGameId = JsonUtil.getLong(request.params, "groupGameId");
                    // Proceeds only for a positive group id, an Activity, and a bound role for the
                    // game item's game, or game 0 when no item was given.
                    if (groupId > 0 && activity instanceof Activity
                            && RoleBindAlertActivity.checkRoleBound(gameItem != null ? gameItem.f_gameId : 0, activity)) {

                        // 聚合游戏下优先使用群所属游戏的角色，否则使用任一已选子游戏的角色
                        Role role = AccountMgr.getInstance().getCurrentRole();
                        // For a gather game, the current role is replaced by the first role of the
                        // group's own game. Failing that, it takes the first role of the first
                        // selected sub-game that has any. If neither exists the current role is
                        // kept, and it may be null.
                        if (GameManager.getInstance().isGatherGame()) {
                            List<Role> allRole = RoleManager.getInstance().getRolesByGameId((int) groupGameId);
                            if (!CollectionUtils.isEmpty(allRole)) {
                                role = allRole.get(0);
                            } else {
                                List<GameItem> gameItems = GameManager.getInstance().getSelectedGatherSubGameItems();
                                if (gameItems != null) {
                                    for (GameItem item : gameItems) {
                                        List<Role> list = RoleManager.getInstance().getRolesByGameId(item.f_gameId);
                                        if (!CollectionUtils.isEmpty(list)) {
                                            role = list.get(0);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // With no usable role, a toast asks the user to set a chat role and the
                        // jump stops.
                        if (role == null) {
                            TGTToast.showToast("请先设置聊天角色");
                            return;
                        }

                        // Looks up the stored relationship between the chosen role and this group.
                        // shipType is the relationship type the group type calls for.
                        RoleFriendShip roleFriendShip = RoleFriendShipManager.getInstance().getShipByRoleContact(role.f_roleId, groupId);
                        int shipType = RoleFriendShip.getGroupShipType(groupType, false);
                        // A missing relationship is created and saved with the computed type,
                        // except that a computed 9 is stored as 10. An existing one with the same
                        // type is left alone. For example, a first visit with computed type 9
                        // saves 10; a later visit computing 9 again finds 10 and goes to the else
                        // branch.
                        if (roleFriendShip == null || roleFriendShip.f_type == shipType) {
                            if (roleFriendShip == null) {
                                roleFriendShip = new RoleFriendShip();
                                roleFriendShip.f_belongToRoleId = role.f_roleId;
                                roleFriendShip.f_roleId = groupId;
                                roleFriendShip.f_type = RoleFriendShip.getGroupShipType(groupType, false);
                                if (roleFriendShip.f_type == 9)
                                    roleFriendShip.f_type = 10;
                                RoleFriendShipStorage.getInstance().addOrUpdate(roleFriendShip);
                            }
                        } else {
                            // 类型9和10之间不互相覆盖
                            if ((shipType == 9 && roleFriendShip.f_type == 10)
                                    || (shipType == 10 && roleFriendShip.f_type == 9)) {
                            } else {
                                // Any other mismatch overwrites the stored type with the computed
                                // one and saves it. The only exception is the pair of types 9 and
                                // 10, where the stored value is kept.
                                roleFriendShip.f_type = RoleFriendShip.getGroupShipType(groupType, false);
                                RoleFriendShipStorage.getInstance().addOrUpdate(roleFriendShip);
                            }
                        }

                        // Copies into final locals so the anonymous callback below can capture
                        // them; role and roleFriendShip were reassigned above.
                        final Role finalRole = role;
                        final RoleFriendShip finalRoleFriendShip = roleFriendShip;
                        // The group info request runs asynchronously. The callback ignores errCode
                        // and errMsg and always posts a task that opens the chat from whatever
                        // contact is stored locally for the group.
                        GroupInfoScene scene = new GroupInfoScene(groupId);
                        scene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int errCode, int errType, String errMsg, JSONObject data, Object rsp) {
                                ThreadPool.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If no contact exists for the group after the request,
                                        // nothing opens and no message is shown.
                                        Contact contact = ContactManager.getInstance().getContact(groupId);
                                        if (contact == null) {
                                            return;
                                        }
                                        // The contact's member-count string, the relationship and
                                        // the raw request params are handed to the chat screen.
                                        // The captured activity is used as the launching Activity.
                                        ChatActivity.startChatWithShipAndObject((Activity) activity, finalRole.f_roleId, groupId,
                                                contact.f_friendGroupCountStr, finalRoleFriendShip, request.params, null);
                                    }
                                });
                            }
                        });
                        // execute returns as soon as the scene is queued; the chat opens later
                        // from the callback.
                        SceneCenter.getInstance().sendAsync(scene);
                    }
                } catch (Exception e) {
                    // Errors from JSON reading or storage are printed only, so the caller sees a
                    // jump that did nothing.
                    e.printStackTrace();
                }
            }
        });

        //进入BattleInfoGuideFragment
        UrlRouter.registerAction(10021, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                // Shows the guide fragment with the request URL, then reports event id "22106"
                // through EventReporter.
                BattleInfoGuideFragment.show(context, request.url);
                EventReporter.report("22106", null);
            }
        });

        //进入BattleInfoGuideActivity
        UrlRouter.registerAction(10022, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from
                // outside an Activity, so the flag is added only in that case. Event "22198" is
                // reported after the launch.
                Intent intent = new Intent(context, BattleInfoGuideActivity.class);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                EventReporter.report("22198", null);
            }
        });

        //进入PreventActivity
        UrlRouter.registerAction(10023, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                Intent intent = new Intent(context, PreventActivity.class);
                // Params are forwarded as a JSON string, with "{}" when they are null.
                intent.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", request.params == null ? (new JSONObject()).toString() : request.params.toString());
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });

        // 查看图片，未解锁时在本地消息中把该图片标记为已解锁
        UrlRouter.registerAction(10025, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                // Every exception in this action, including JSON errors while rewriting the stored
                // message, is discarded without logging.
                try {
                    JSONObject params = request.params;
                    // f_svrId identifies the stored chat message. optString gives "" for a missing
                    // clearUrl and optBoolean gives false for a missing unlock.
                    long f_svrId = JsonUtil.getLong(params, "f_svrId");
                    String clearUrl = params.optString("clearUrl");
                    boolean unlock = params.optBoolean("unlock");
                    // Both branches open the same one-image viewer at position 0 with image id
                    // "0". Only the locked branch goes on to update storage.
                    if (unlock) {
                        ArrayList<ImgUri> imgs = new ArrayList<>();
                        ImgUri img = new ImgUri("0", clearUrl + "");
                        imgs.add(img);
                        HeadPagerActivity.launchImg(context, 0, false, imgs);
                    } else {
                        ArrayList<ImgUri> imgs = new ArrayList<>();
                        ImgUri img = null;
                        img = new ImgUri("0", clearUrl + "");
                        imgs.add(img);
                        HeadPagerActivity.launchImg(context, 0, false, imgs);
                        // Storage is updated only for a positive server id and a non-empty
                        // clearUrl; otherwise the image is shown and nothing is saved.
                        if (f_svrId > 0 && !TextUtils.isEmpty(clearUrl)) {
                            // When several messages share the server id, only the first returned
                            // is updated.
                            List<MsgInfo> msgInfo = MsgStorage.getInstance().getMsgListBySvrId(f_svrId);
                            if (msgInfo.size() > 0) {
                                MsgInfo info = msgInfo.get(0);
                                // The message's extra info is a chain of objects: each level may
                                // hold a "links" array and a nested "extInfo" object. The loop
                                // walks the chain until a level has no "extInfo" and optJSONObject
                                // returns null.
                                JSONObject extInfo = new JSONObject(info.f_extroInfo);
                                JSONObject result = extInfo;
                                while (result != null) {
                                    JSONArray links = result.optJSONArray("links");
                                    if (links != null) {
                                        for (int i = 0; i < links.length(); i++) {
                                            JSONArray link = links.optJSONArray(i);
                                            if (link != null) {
                                                // Each link is an array whose index 5 holds a detail
                                                // object. For a link [a, b, c, d, e,
                                                // {"clearUrl":"u"}] and clearUrl "u", index 3
                                                // becomes "u" and the detail gains "unlock": true.
                                                JSONObject linkDetail = link.optJSONObject(5);
                                                if (TextUtils.equals(clearUrl, linkDetail.optString("clearUrl"))) {
                                                    link.put(3, clearUrl);
                                                    linkDetail.put("unlock", true);
                                                }
                                            }
                                        }
                                    }
                                    JSONObject next = null;
                                    try {
                                        next = result.optJSONObject("extInfo");
                                    } catch (Exception ex) {
                                    }
                                    result = next;
                                }
                                // The nested objects were edited in place inside the root object,
                                // so serialising extInfo captures every level's changes before the
                                // message is saved.
                                info.f_extroInfo = extInfo.toString();
                                MsgStorage.getInstance().update(info);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });

        //进入CircleActivity
        UrlRouter.registerAction(10026, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                try {
                    long cleId = JsonUtil.getLong(request.params, "cleId");
                    CircleActivity.open(context, cleId);
                } catch (Throwable e) {
                    TLog.e("JumperRegisterHelper", "", e);
                }
            }
        });

        //使用外部应用打开url
        UrlRouter.registerAction(10028, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                try {
                    // Hands the URL to whatever external app handles ACTION_VIEW. If none does,
                    // startActivity throws ActivityNotFoundException, which is logged like any
                    // other failure.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(request.url));
                    context.startActivity(intent);
                } catch (Throwable e) {
                    TLog.e("JumperRegisterHelper", e);
                }
            }
        });

        //使用RN打开RNHostActivity
        UrlRouter.registerAction(10029, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                try {
                    JSONObject jo = request.params;
                    // entry, bundle and rn_param are read with optString, so missing keys become
                    // empty strings. Null params throw and are logged.
                    RNHostActivity.launch(context, jo.optString("entry"), jo.optString("bundle"), jo.optString("rn_param"));
                } catch (Throwable e) {
                    TLog.e("JumperRegisterHelper", e);
                }
            }
        });

        //进入私聊
        UrlRouter.registerAction(10030, new UrlRouter.RouteAction() {
            @Override
            public void execute(Context context, RouteRequest request, Map<String, Object> states) {
                GameItem gameItem = getGameItem(states);
                try {
                    // All four ids default to 0 when absent from params.
                    long userId = request.params.optLong("userId", 0);
                    long roleId = request.params.optLong("roleId", 0);
                    long friendUserId = request.params.optLong("friendUserId", 0);
                    long friendRoleId = request.params.optLong("friendRoleId", 0);

                    // As in the web-page routes, a non-Activity context opens nothing, and an
                    // unbound role for the game item's game stops the chat.
                    if (context instanceof Activity) {
                        if (!RoleBindAlertActivity.checkRoleBound(gameItem != null ? gameItem.f_gameId : 0, context)) {
                            return;
                        }
                    } else {
                        return;
                    }

                    // userId falls back to the signed-in user for any value at or below zero, but
                    // roleId falls back to the current role only when it is exactly 0.
                    if (userId <= 0) {
                        userId = AccountMgr.getInstance().getMyselfUserId();
                    }
                    if (roleId == 0) {
                        roleId = AccountMgr.getInstance().getCurrentRoleId();
                    }

                    // Friend ids are passed as read, so a missing friendUserId or friendRoleId
                    // arrives as 0.
                    ChatActivity.startChat((Activity) context, friendUserId, friendRoleId, userId, roleId, false, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Resolves a request by comparing request.url with class names and scheme strings in order;
     * the first match wins. Any exception in a branch, such as reading null params, is printed and
     * the jump is abandoned. This path is independent of the route tables registered above.
     */
    static void jumpTo(Context context, GameItem gameItem, RouteRequest request) {
        try {
            boolean cfip = GameManager.getInstance().isCFIP();
            // For a game where isCFIP is true, a non-zero request.mode is treated as the game id
            // for the role-binding check, and a failed check stops every branch below.
            if (cfip) {
                if (request.mode != 0) {
                    if (!RoleBindAlertActivity.checkRoleBound(request.mode, context)) {
                        return;
                    }
                }
            }

            if (GameLeagueActivity.class.getName().equals(request.url)) {
                // The league screen requires a bound role for the game item's game, or game 0 when
                // no item is given. NEW_TASK is added only for non-Activity contexts.
                if (!RoleBindAlertActivity.checkRoleBound(gameItem != null ? gameItem.f_gameId : 0, context)) {
                    return;
                }
                Intent intent = new Intent(context, GameLeagueActivity.class);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            // 进入直播聊天
            else if ("com.tencent.gamehelper.ui.chat.LiveVideoChatFragment".equals(request.url) ||
                    ("com.tencent.gamehelper.ui.league.LeagueActivity".equals(request.url)
                            && request.params.optInt("isLive") == 1)) {
                // The live group id is read from "groupId" for the live chat fragment URL and from
                // "vGroupId" for the league URL. Both read "iGroupId".
                long vGroupId = 0;
                if ("com.tencent.gamehelper.ui.chat.LiveVideoChatFragment".equals(request.url)) {
                    vGroupId = JsonUtil.getLong(request.params, "groupId");
                } else if ("com.tencent.gamehelper.ui.league.LeagueActivity".equals(request.url)) {
                    vGroupId = JsonUtil.getLong(request.params, "vGroupId");
                }

                long iGroupId = JsonUtil.getLong(request.params, "iGroupId");

                // Requires a positive live group id and an Activity context, then a bound role and
                // a current role, before joining. Each failing check returns silently.
                if (vGroupId <= 0 || !(context instanceof Activity)) {
                    return;
                }

                if (!RoleBindAlertActivity.checkRoleBound(gameItem != null ? gameItem.f_gameId : 0, context)) {
                    return;
                }

                Role role = AccountMgr.getInstance().getCurrentRole();
                if (role == null) {
                    return;
                }
                // Joins with a fresh empty Intent and the literal "0" as the last argument; the
                // current role's id identifies the member.
                LiveChatFragment.joinLiveGroup(context, new Intent(), vGroupId, iGroupId, role.f_roleId, "0");
            } else if ("com.tencent.gamehelper.ui.league.LeagueActivity".equals(request.url)
                    && request.params.optInt("isLive") == 0) {
                // A league URL with isLive 0 broadcasts ON_JOB_PATTERN_CLOSE before opening. Any
                // isLive other than 0 or 1 matches neither league branch and falls through to the
                // generic component launch at the end.
                EventCenter.getInstance().sendEventWithData(EventId.ON_JOB_PATTERN_CLOSE, null);
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(context, request.url);
                intent.setComponent(componentName);
                LeagueItem item = new LeagueItem();
                // The LeagueItem takes its id from "eId" and keeps the full params text in param,
                // so the league screen receives every field even beyond menuList, icon and
                // bannerList.
                item.id = JsonUtil.getLong(request.params, "eId");
                item.menuList = request.params.optString("menuList");
                item.icon = request.params.optString("icon");
                item.param = request.params.toString();
                item.bannerList = request.params.optString("bannerList");
                intent.putExtra("league_item", item);
                intent.putExtra("league_title", request.params.optString("title"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            //进入HomePageActivity
            else if (HomePageActivity.class.getName().equals(request.url)) {
                // Only params matter here; openHomePage ignores the game item it is given.
                openHomePage(context, gameItem, request);
            }
            //进入SingleMomentActivity
            else if (SingleMomentActivity.class.getName().equals(request.url) ||
                    "com.tencent.gamehelper.ui.moment.SingleMomentActivity2".equals(request.url) ||
                    "com.tencent.gamehelper.ui.moment.SingleMomentActivity".equals(request.url)) {
                // Three URL spellings lead to the same screen. Both a game item and params are
                // required.
                JSONObject params = request.params;
                if (gameItem == null || params == null) {
                    return;
                }
                // gameIdTmp is 1 when HostConfig.gameId is zero or negative and 0 otherwise; for
                // example HostConfig.gameId 0 gives 1. It is passed before the game item's id and
                // the "momentId" value.
                int gameIdTmp = (HostConfig.gameId <= 0 ? 1 : 0);
                long topicId = JsonUtil.getLong(params, "momentId");
                SingleMomentActivity.open(context, gameIdTmp, gameItem.f_gameId, topicId);
            }
            // 跳转wifi界面
            else if (WifiSDKUIActivity.class.getName().equals(request.url)) {
                // From an Activity the wifi screen is started through GSDKManager. Otherwise
                // WifiSDKUIActivity is launched directly, but only once TMSDKWifiHelper.InitSucc
                // is true; if not, nothing happens.
                if (context instanceof Activity) {
                    GSDKManager.StartWifiActivity((Activity) context);
                } else {
                    if (TMSDKWifiHelper.InitSucc) {
                        Intent intent = new Intent(context, WifiSDKUIActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
            else if ("com.tencent.gamehelper.ui.information.InformationCommentActivity".equals(request.url)) {
                // The comment screen is addressed by class name through ComponentName. It receives
                // the info id from "iInfoId", KEY_COMMENT_NEW set to 1, the game id and fromButton
                // true. A game item and params are both required.
                JSONObject params = request.params;
                if (gameItem == null || params == null) {
                    return;
                }
                ComponentName componentName = new ComponentName(context, request.url);
                Intent intent = new Intent();
                intent.setComponent(componentName);
                long infoId = JsonUtil.getLong(params, "iInfoId");
                intent.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", request.params.toString());
                intent.putExtra("KEY_INFORMATION_INFO_ID", infoId);
                intent.putExtra("KEY_COMMENT_NEW", 1);
                intent.putExtra("gameId", gameItem.f_gameId);
                intent.putExtra("fromButton", true);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            //进入VisitHistoryActivity
            else if (VisitHistoryActivity.class.getName().equals(request.url)) {
                // Requires both a game item and params, though only "userId" is forwarded, with 0
                // as the second argument.
                JSONObject params = request.params;
                if (gameItem == null || params == null) {
                    return;
                }
                long userId = JsonUtil.getLong(params, "userId");
                VisitHistoryActivity.start(context, userId, 0);
            }
            //进入MomentMainActivity
            else if (MomentMainActivity.class.getName().equals(request.url)) {
                openMomentMain(context, request);
            }
            else if (FocusMomentActivity.class.getName().equals(request.url)) {
                // getString throws JSONException when "lobbyParam" is absent; the outer catch
                // absorbs it and nothing opens.
                String lobbyParams = request.params.getString("lobbyParam");
                if (lobbyParams != null) {
                    FocusMomentActivity.start(context, lobbyParams);
                }
            }
            //进入BattleDetailActivity
            else if (BattleDetailActivity.class.getName().equals(request.url)) {
                // All five battle keys must be present; each is then read with optInt. The fixed 0
                // and false arguments, "analyseUrl" and the nested "param" object complete the
                // launch.
                if (request.params != null) {
                    JSONObject params = request.params;
                    if (params.has("roleId") && params.has("gameSvrId") && params.has("relaySvrId") &&
                            params.has("gameSeq") && params.has("pvpType")) {
                        BattleDetailActivity.launch(context,
                                0,
                                params.optInt("roleId"),
                                params.optInt("gameSvrId"),
                                params.optInt("relaySvrId"),
                                params.optInt("gameSeq"),
                                params.optInt("pvpType"),
                                false, params.optString("analyseUrl"), params.optJSONObject("param"));
                    }
                }
            }
            //进入PUBGBattleDetailActivity
            else if (PUBGBattleDetailActivity.class.getName().equals(request.url)) {
                // Launches only when "data" is present. Role name and icon default to empty
                // strings.
                if (request.params != null) {
                    JSONObject params = request.params;
                    if (params.has("data")) {
                        PUBGBattleDetailActivity.start(context, params.optString("data"), params.optString("roleName"),
                                params.optString("roleIcon"));
                    }
                }
            }
            //进入ColumnInfoDetailActivity
            else if (ColumnInfoDetailActivity.class.getName().equals(request.url)) {
                // A stored column with the given id is preferred. Otherwise one is built from
                // params with the current game's id (0 without a current game) and "isSub" == 1,
                // and marked shouldUpdate.
                if (request.params != null) {
                    JSONObject params = request.params;
                    GameItem currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo();
                    long columnId = JsonUtil.getLong(params, "columnId");
                    ColumnInfo columnInfo = ColumnInfoStorage.getInstance().getColumnInfoByColumnId(
                            columnId);
                    if (columnInfo == null) {
                        columnInfo = ColumnInfo.parseColumnInfo(params, currentGameInfo != null ? currentGameInfo.f_gameId : 0,
                                params.optInt("isSub") == 1, 0);
                        columnInfo.shouldUpdate = true;
                    }
                    ColumnInfoDetailActivity.start(context, columnInfo);
                }
            }
            //进入角色主页
            else if ("com.tencent.gamehelper.ui.chat.RoleAttributeActivity".equals(request.url)) {
                if (request.params != null) {
                    final JSONObject params = request.params;
                    // "roleIcon" is passed in the gameIcon position and "newOriginalRoleId" as the
                    // reserve string. Missing strings become empty.
                    long roleId = JsonUtil.getLong(params, "roleId");
                    String roleName = params.optString("roleName");
                    String gameIcon = params.optString("roleIcon");
                    String reserve = params.optString("newOriginalRoleId");
                    HomePageActivity.startRoleHomePage(context, roleId, roleName, gameIcon, reserve);
                }
            }
            //进入BattleCardActivity
            else if (BattleCardActivity.class.getName().equals(request.url)) {
                if (request.params != null) {
                    final JSONObject params = request.params;
                    // Only "userId" is forwarded; without params nothing opens.
                    BattleCardActivity.start(context, JsonUtil.getLong(params, "userId"));
                }
            }
            //进入TopicMomentActivity
            else if (TopicMomentActivity.class.getName().equals(request.url)) {
                openTopicMoment(context, request);
            }
            //进入PGProfileActivity
            else if (PGProfileActivity.class.getName().equals(request.url)) {
                PGProfileActivity.launch(context);
            }
            //进入NetbarActivity
            else if (NetbarActivity.class.getName().equals(request.url)) {
                NetbarActivity.start(context);
            }
            //进入CommonProfileActivity
            else if (CommonProfileActivity.class.getName().equals(request.url)) {
                // areaId is read as a long and narrowed to int; it is 0 without params.
                long area = request.params != null ? JsonUtil.getLong(request.params, "areaId")
                        : 0;
                CommonProfileActivity.start(context, (int) area);
            }
            //进入CommonWeaponDetailActivity
            else if (CommonWeaponDetailActivity.class.getName().equals(request.url)) {
                // Without params the weapon detail still opens, with an empty weapon name and area
                // 0.
                long area = 0;
                String weapon = "";
                if (request.params != null) {
                    JSONObject json = request.params;
                    if (null != json) {
                        area = JsonUtil.getLong(json, "areaId");
                        weapon = json.optString("weapon");
                    }
                }

                CommonWeaponDetailActivity.startWeaponDetail(context, weapon, (int) area);
            }
            //进入CircleActivity
            else if (CircleActivity.class.getName().equals(request.url)) {
                openCircle(context, request);
            }
            //进入MainActivity
            else if (MainActivity.class.getName().equals(request.url)) {
                Intent intent = new Intent(context, MainActivity.class);
                // The tab index is -1 when absent. CLEAR_TOP with SINGLE_TOP brings an existing
                // MainActivity forward instead of stacking a new one. addFlags keeps those two
                // flags when NEW_TASK is needed, where setFlags would replace them.
                intent.putExtra("index",
                        request.params != null ? request.params.optInt("index", -1) : -1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            //进入DNFBattleActivity
            else if (DNFBattleActivity.class.getName().equals(request.url)) {
                JSONObject param = request.params;
                if (param != null) {
                    // The "userId" value is passed in the roleId position and "roleId" in the
                    // matrixRoleId position. The signed-in user id comes first, and the params are
                    // wrapped under a "data" key.
                    long roleId = param.optLong("userId");
                    long matrixRoleId = param.optLong("roleId");
                    JSONObject jo = new JSONObject();
                    jo.put("data", param);
                    DNFBattleActivity.launch(context, AccountMgr.getInstance().getMyselfUserId(), roleId, matrixRoleId, jo.toString(), "");
                }
            }
            else if (request.url.equals("scheme://moment_label_type")) {
                if (request.params != null) {
                    // Params are copied through their string form before "labelId" is read. The
                    // request title supplies the label name.
                    JSONObject param = new JSONObject(request.params.toString());
                    int labId = param.optInt("labelId");
                    String labName = request.title;
                    MomentLabDetailActivity.start(context, labId, labName);
                }
            }
            else if (request.url.equals("scheme://moment_all_type")) {
                // The all-labels screen uses the game id from GameConfig, not from the request or
                // game item.
                MomentAllTypeLabActivity.start(context, GameConfig.getInstance().getGameId());
            }
            else if (request.url.equals("scheme://immersion_video_list")) {
                // Opens the default immersion video list with null and 0 as its extra arguments;
                // request data is not used.
                ImmersionVideoListActivity.launchDefault(context,null,0);
            }
            else {
                if ("com.tencent.gamehelper.ui.signin.SignInActivity".equals(request.url)) {
                    // Sign-in needs an Activity context and a bound role for the game item's game
                    // before the generic launch below runs.
                    if (!(context instanceof Activity) || !RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, context)) {
                        return;
                    }
                }

                // The URL is taken as a class name inside the app's package (ComponentName with a
                // Context uses that context's package). The extras match the infodetail handler,
                // plus "game_ID" when a game item exists.
                ComponentName componentName = new ComponentName(context, request.url);
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.putExtra("eventId", request.enterAnim);
                intent.putExtra("modId", request.exitAnim);
                if (gameItem != null) {
                    intent.putExtra("game_ID", gameItem.f_gameId);
                }
                intent.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", request.params == null ? (new JSONObject()).toString() : request.params.toString());
                intent.putExtra("KEY_HOMEPAGEFUNCTION_NAME", request.title);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The component is started only if the package manager resolves it. Otherwise a
                // non-null URL is treated as a URI and offered to external apps through
                // ACTION_VIEW, with the params extra attached and NEW_TASK added only for
                // non-Activity contexts.
                List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
                if (activities != null && !activities.isEmpty()) {
                    context.startActivity(intent);
                } else if (request.url != null) {
                    //没有匹配的Activity时，使用外部应用打开url
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(request.url));
                    intent.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", request.params == null ? (new JSONObject()).toString() : request.params.toString());
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Failures anywhere in the dispatch, including ActivityNotFoundException from the
            // external fallback, are printed and the jump ends without feedback.
            e.printStackTrace();
        }
    }

    /**
     * Builds the TopicItem straight from the request params; a request without params opens
     * nothing.
     */
    private static void openTopicMoment(Context context, RouteRequest request) {
        if (request.params != null) {
            TopicMomentActivity.start(context, new TopicItem(request.params));
        }
    }

    /**
     * Nothing opens without a platform account. The owner starts as the signed-in user, parsed
     * from the account's userId string.
     */
    private static void openMomentMain(Context context, RouteRequest request) {
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        if (account == null) {
            return;
        }
        long ownerId = JsonUtil.parseLong(account.userId);

        // A missing "friendUserId" counts as 0, which gives type 5 with the signed-in user as
        // owner. With a signed-in user 100, friend id 100 gives type 1 and friend id 200 gives
        // type 2; in both cases the friend id becomes the owner.
        long friendsSid = JsonUtil.getLongOrDefault(request.params, "friendUserId", 0);
        int type;
        if (friendsSid == 0) {
            type = 5;
        } else {
            if (friendsSid == ownerId) {
                type = 1;
            } else {
                type = 2;
            }
            ownerId = friendsSid;
        }
        // The lobby entry is used only for type 5 requests whose params carry "lobby" equal to 1;
        // every other case goes through launch.
        if (type == 5 && request.params != null && request.params.optInt("lobby", 0) == 1) {
            MomentMainActivity.openFromLobby(context, ownerId, type, 0);
        } else {
            MomentMainActivity.launch(context, ownerId, type, 0);
        }
    }

    private static void openHomePage(Context context, GameItem gameItem, RouteRequest request) {
        // The "userId" value fills sId and "roleId" fills userId. Without params they stay 0, the
        // tab key stays "" and gameId stays 0, and null is passed as the second launch argument.
        long sId = 0;
        long userId = 0;
        String defaultTabKey = "";
        int gameId = 0;
        if (request.params != null) {
            sId = JsonUtil.getLong(request.params, "userId");
            userId = JsonUtil.getLong(request.params, "roleId");
            defaultTabKey = request.params.optString("defaultTabKey");
            gameId = request.params.optInt("gameId");
        }
        HomePageActivity.launchHomePage(context, null, sId, userId, defaultTabKey, gameId);
    }

    private static void openCircle(Context context, RouteRequest request) {
        try {
            long cleId = JsonUtil.getLong(request.params, "cleId");
            CircleActivity.open(context, cleId);
        } catch (Throwable e) {
            TLog.e("JumperRegisterHelper", "", e);
        }
    }
}
