package com.tencent.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tencent.base.router.RouteRequest;
import com.tencent.base.router.UrlRouter;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.story.advert.BookAdvertDialog;
import com.tencent.story.appRecommend.AppRecommendDialog;
import com.tencent.story.base.BaseFragmentContainerActivity;
import com.tencent.story.bookrepository.ManufactorGatherBookListFragment;
import com.tencent.story.detail.BookDetailActivity;
import com.tencent.story.home.HomeActivity;
import com.tencent.story.mail.MailListActivity;
import com.tencent.story.personcenter.StoryPersonCenterActivity;
import com.tencent.story.rolepraise.RolePraiseDetailContainerActivity;
import com.tencent.story.rolepraise.RolePraiseTabActivity;
import com.tencent.story.share.ShareDialog;
import com.tencent.story.userguide.UserGuideActivity;
import com.tencent.story.wallet.DiamondActivity;
import com.tencent.story.wallet.LittleHeartActivity;
import com.tencent.story.wallet.ReadCouponActivity;
import com.tencent.story.wallet.WalletHomeActivity;
import com.tencent.story.webview.demo.DemoActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class StoryRouteRegistry {

    public static void registerRoutes() {
        //主页
        UrlRouter.registerHandler("story://home", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("select_tab_index", 0);
                context.startActivity(intent);
            }
        });

        //广告页
        UrlRouter.registerHandler("story://bookadert", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {
                // Shows the advert dialog with null as its second argument; the request and both
                // parameter maps are ignored.
                BookAdvertDialog.Companion.show(context, null);
            }
        });

        //书籍详情页
        UrlRouter.registerHandler("story://bookdetail", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {
                // 0 is the "no id" marker: optLong yields 0 when bookId is absent or not numeric,
                // and the fallback below runs only while the value is still 0.
                long bookId = 0;
                if (request != null && request.params != null) {
                    bookId = request.params.optLong("bookId");
                }
                //容错处理
                if (bookId == 0 && safeParams != null) {
                    // safeParams holds strings, so the id is parsed here. A null or non-numeric
                    // value makes parseLong throw, the exception is swallowed and bookId stays 0.
                    // Example: JSON params without bookId and safeParams bookId "42" give 42.
                    try {
                        bookId = Long.parseLong(safeParams.get("bookId"));
                    } catch (Exception e) {
                    }
                }
                // If both sources give an id of 0, the handler shows a toast instead of opening
                // the detail screen.
                if (bookId != 0) {
                    BookDetailActivity.Launcher.startDefault(context, bookId);
                } else {
                    TGTToast.showToast("Book id is 0");
                }
            }
        });

        //书籍库
        UrlRouter.registerHandler("story://bookrep", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("select_tab_index", 0);
                context.startActivity(intent);
            }
        });

        //充值中心
        UrlRouter.registerActivityRoute("story://recharge", WalletHomeActivity.class);
        //充值中心
        UrlRouter.registerActivityRoute("story://wallet", WalletHomeActivity.class);
        //钻石页
        UrlRouter.registerActivityRoute("story://diamond", DiamondActivity.class);
        //点券页
        UrlRouter.registerActivityRoute("story://readcoupon", ReadCouponActivity.class);
        //爱心值页
        UrlRouter.registerActivityRoute("story://littleheart", LittleHeartActivity.class);

        //榜单
        UrlRouter.registerHandler("story://hitlist", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {
                // Defaults used when the request carries no JSON params are id 0, an empty name
                // and type 0, and the launcher is still called with them.
                long bookId = 0;
                String bookName = "";
                int type = 0;
                if (request.params != null) {
                    bookId = request.params.optLong("bookId", 0);
                    bookName = request.params.optString("bookName");
                    type = request.params.optInt("type", 0);
                }
                RolePraiseTabActivity.Launcher.start(context, bookId, bookName, type);
            }
        });

        //角色赞赏详情页
        UrlRouter.registerHandler("story://hitlistdetail", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {
                long bookId = 0;
                int roleId = 0;
                String bookName = "";
                int type = 0;
                if (request.params != null) {
                    type = request.params.optInt("type", 0);
                    bookId = request.params.optLong("bookId", 0);
                    roleId = request.params.optInt("roleId", 0);
                    bookName = request.params.optString("bookName");
                    // roleId is read as an int while bookId is a long, and both default to 0 when
                    // missing.
                    RolePraiseDetailContainerActivity.Launcher.startWithoutRoles(context, bookId, bookName, type, roleId);
                }
            }
        });

        //我的消息页
        UrlRouter.registerHandler("story://maillist", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {
                // Opens the mail list with only the context; no parameters are read.
                MailListActivity.Companion.start(context);
            }
        });

        //厂商合集
        UrlRouter.registerHandler("story://manufactorgather", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {
                // companyId falls back to 0 when absent, and an empty or missing title is replaced
                // by the fixed default below.
                int companyId = request.params.optInt("companyId", 0);
                String title = request.params.optString("title");
                if (TextUtils.isEmpty(title)) {
                    title = "厂商合集";
                }
                // The Function1 callback casts its argument to Intent and puts companyId on it as
                // an extra, so an argument that is not an Intent would fail the cast.
                BaseFragmentContainerActivity.Companion.launch(context, title, ManufactorGatherBookListFragment.class,
                        new Function1() {

                            @Override
                            public Object invoke(Object o) {
                                return applyExtras((Intent) o);
                            }

                            public Unit applyExtras(Intent intent) {
                                // companyId is captured from the enclosing handler, which Java
                                // allows because it is assigned once and is effectively final.
                                intent.putExtra("companyId", companyId);
                                return null;
                            }
                        });
            }
        });

        //个人中心页
        UrlRouter.registerAction(10015, new UrlRouter.RouteAction() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, Object> unsafeParams) {
                long userId = 0;
                String defaultTabKey = "";
                if (request.params != null) {
                    userId = JsonUtil.optLong(request.params, "userId");
                    // optString gives an empty string when defaultTabKey is missing.
                    defaultTabKey = request.params.optString("defaultTabKey");
                }
                StoryPersonCenterActivity.StoryPersonCenterNavigator.startWithTabKey(context, userId, defaultTabKey);
            }
        });

        //个人中心页
        UrlRouter.registerHandler("story://personCenter", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {
                long userId = 0;
                String defaultTabKey = "";
                if (request.params != null) {
                    userId = JsonUtil.optLong(request.params, "userId");
                    defaultTabKey = request.params.optString("defaultTabKey");
                }
                // When JSON yields no usable userId, both userId and defaultTabKey are taken from
                // safeParams, replacing any tab key read above. Map.get returns null for a missing
                // tab key, so null can reach the navigator.
                if (userId == 0 && safeParams != null) {
                    userId = JsonUtil.toLong(safeParams.get("userId"));
                    defaultTabKey = safeParams.get("defaultTabKey");
                }
                StoryPersonCenterActivity.StoryPersonCenterNavigator.startWithTabKey(context, userId, defaultTabKey);
            }
        });

        //应用推荐分享
        UrlRouter.registerHandler("story://apprecommendshare", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {
                // Shows the app recommendation dialog with fixed arguments null and true; nothing
                // is read from the request.
                AppRecommendDialog.Companion.show(context, null, true);
            }
        });

        //demo
        UrlRouter.registerHandler("story://demo", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {
                Intent intent = new Intent(context, DemoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        //开启分享弹窗
        UrlRouter.registerHandler("story://opensharedialog", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {
                // Without a request or JSON params no dialog is shown. A missing url, title,
                // summary or icon arrives as an empty string from optString.
                if (request != null && request.params != null) {
                    String url = request.params.optString("url");
                    String title = request.params.optString("title");
                    String summary = request.params.optString("summary");
                    String icon = request.params.optString("icon");

                    // A nested "params" object is serialized back to a JSON string and stored
                    // under both momentButton and linkButton, with KEY_SHARE_DATA_TYPE set to 2.
                    // When it is absent, the bundle stays null and the dialog is shown without
                    // extras.
                    JSONObject extra = request.params.optJSONObject("params");
                    Bundle bundle = null;
                    if (extra != null) {
                        String paramsStr = extra.toString();
                        bundle = new Bundle();
                        bundle.putInt("KEY_SHARE_DATA_TYPE", 2);
                        bundle.putString("momentButton", paramsStr);
                        bundle.putString("linkButton", paramsStr);//Link
                    }
                    ShareDialog.Companion.showWithOptionsDefault(context, url, title, summary, icon,
                            -1, "", "", bundle,
                            null);
                }
            }
        });

        //分享图片
        UrlRouter.registerHandler("story://shareimage", new UrlRouter.RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> safeParams, Map<String, Object> unsafeParams) {

                // The image share dialog is shown only for a FragmentActivity context that has
                // JSON params; in any other case the route does nothing. The "path" value is
                // passed on as the image url.
                if (request != null && request.params != null && context instanceof FragmentActivity) {
                    String url = request.params.optString("path");

                    ShareDialog.Companion.show(context, url);
                }
            }
        });

        // The user guide needs no arguments, so it is a plain activity route.
        UrlRouter.registerActivityRoute("story://userGuide", UserGuideActivity.class);
    }

}
