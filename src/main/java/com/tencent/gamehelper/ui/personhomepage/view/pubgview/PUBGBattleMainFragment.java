/*
 * Shows the PUBG battle record tab of a person's homepage as a pull-to-refresh list. The list's
 * header views hold a stats view, an optional entry panel, a list header and an empty-state view,
 * and battle rows follow them. refreshAll first resolves which role to show through
 * resolveRoleThen, then either binds the stats and loads the first page or shows the unbound
 * prompt. Paging state lives in currentOffset and nextOffset: loadBattleList copies nextOffset
 * into currentOffset, and applyBattleResult replaces rows on the first page or appends them on
 * later pages. Event-bus handlers re-run refreshAll on the UI thread, and createShareBitmap
 * renders the headers and up to ten rows into one image.
 */
package com.tencent.gamehelper.ui.personhomepage.view.pubgview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.base.dialog.DialogHelper;
import com.tencent.base.ui.ResultCallback;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.IntentUtils;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.gamehelper.RoleBindingService;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.netscene.GetPubgTmpRoleScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetPubgTmpRoleScene;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.search.ChildSearchActivity;
import com.tencent.gamehelper.ui.smoba.view.SmobaShareBottomView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.eventbus.EventBusManager;
import com.tencent.wegame.common.eventbus.EventTag;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.servicecenter.ServiceCenter;
import com.tencent.wegame.common.ui.LoadingDialog;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.gamehelper.R;
import com.tencent.wegame.game_data.main.BattleDetailAdapter;
import com.tencent.wegame.game_data.main.PUBGBattleBasicStatView;
import com.tencent.wegame.game_data.main.PUBGBattleDetailActivity;
import com.tencent.wegame.game_data.main.PUBGBattleEmptyView;
import com.tencent.wegame.game_data.main.PUBGBattleListHeaderView;
import com.tencent.wegame.game_data.main.PubgEntryBinder;
import com.tencent.wegame.game_data.pb.BattleDetail;
import com.tencent.wegame.game_data.protocol.GetBattleListProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.json.JSONObject;

/**
 * Acts as a tab content factory: createView hands the list view to the host, while createTabHolder
 * and createPanelHolder return null.
 */
public class PUBGBattleMainFragment extends HomePageBaseFragment implements TabViewFactory {
    private static final String BUNDLE_KEY_IS_GUEST_MODE = "BUNDLE_KEY_IS_GUEST_MODE";
    private static final String BUNDLE_KEY_ROLE_ID = "BUNDLE_KEY_ROLE_ID";
    private static final String BUNDLE_KEY_ROLE_NAME = "BUNDLE_KEY_ROLE_NAME";
    private static final String BUNDLE_KEY_HEAD_IMAGE_URL = "BUNDLE_KEY_HEAD_IMAGE_URL";

    /**
     * Writes the values a host must set before the fragment creates its view; null arguments are
     * ignored. The userId parameter is stored under the role id key, so onCreateView reads it back
     * as roleId, not as userId.
     */
    public static void putBattleArguments(Bundle arguments, boolean isGuestMode, String userId, String roleName, String headImageUrl) {
        if (arguments != null) {
            arguments.putBoolean(BUNDLE_KEY_IS_GUEST_MODE, isGuestMode);
            arguments.putString(BUNDLE_KEY_ROLE_ID, userId);
            arguments.putString(BUNDLE_KEY_ROLE_NAME, roleName);
            arguments.putString(BUNDLE_KEY_HEAD_IMAGE_URL, headImageUrl);
        }
    }

    /**
     * Returns "" for a null bundle but null when the key is absent; callers test with
     * TextUtils.isEmpty, so both mean no role is known yet.
     */
    public static String getRoleId(Bundle arguments) {
        if (arguments == null) {
            return "";
        }
        return arguments.getString(BUNDLE_KEY_ROLE_ID);
    }

    public static String getRoleName(Bundle arguments) {
        if (arguments == null) {
            return "";
        }
        return arguments.getString(BUNDLE_KEY_ROLE_NAME);
    }

    public static String getHeadImageUrl(Bundle arguments) {
        if (arguments == null) {
            return "";
        }
        return arguments.getString(BUNDLE_KEY_HEAD_IMAGE_URL);
    }

    private GetBattleListProtocol battleListProtocol;
    private PullToRefreshListView listView;
    private BattleDetailAdapter battleAdapter;
    private PUBGBattleBasicStatView basicStatView;
    private PubgEntryBinder miniEntryHelper;
    private PUBGBattleListHeaderView listHeaderView;
    private PUBGBattleEmptyView emptyView;
    private LoadingDialog loadingDialog;
    private String roleName;
    private String roleIconUrl;
    private View navigationBar;

    /**
     * Offset of the page being requested; null means the first page, and applyBattleResult uses
     * that to choose between replacing and appending rows.
     */
    private ByteString currentOffset;
    /**
     * Offset returned by the last result; loadBattleList copies it into currentOffset before the
     * next request.
     */
    private ByteString nextOffset;
    private BattleStateListener listener;
    /**
     * Set to true only when the role came from the bound-role service lookup; updateHeaderState
     * shows the unbind button only when it is true.
     */
    private boolean isRoleBound = false;
    /**
     * Guards resolveRoleThen against overlapping runs; a call made while it is set returns at once
     * and never invokes its callback.
     */
    private boolean isRequesting = false;

    /**
     * Owner id of the homepage, stored as a decimal string read from the host's HomePageState.
     */
    private String userId;
    /**
     * 游戏角色id
     */
    private String roleId;

    public void setTabInfo(BattleStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns false when userId is empty or there is no host, so every own-profile branch depends
     * on userId being filled first.
     */
    private boolean isSelfProfile() {
        if (TextUtils.isEmpty(userId) || getHostFragment() == null) {
            return false;
        }
        HomePageState state = getHostFragment().getHomePageInfo();
        return state != null && state.ownerId == state.viewerId;
    }

    @Override
    public PanelCallbacks createTabHolder() {
        return null;
    }

    @Override
    public PanelSlideListener createPanelHolder() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initViews() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // userId must be set before initViews, because the isSelfProfile checks there would
        // otherwise return false and build the other-profile layout.
        if (TextUtils.isEmpty(userId) && getHostFragment() != null) {
            userId = "" + getHostFragment().getHomePageInfo().ownerId;
        }

        // A non-empty roleId from the arguments lets resolveRoleThen skip its whole lookup chain.
        Bundle bundle = getArguments();
        roleId = getRoleId(bundle);
        roleName = getRoleName(bundle);
        roleIconUrl = getHeadImageUrl(bundle);

        // Registers the @EventTag handlers below; the matching unregister is in onDestroy.
        EventBusManager.getInstance().register(this);

        View view = inflater.inflate(R.layout.fragment_pubg_battle_main, container, false);
        initViews(view);
        // With false, an existing userId is kept and only the role is resolved.
        refreshAll(false);

        // Reports a raw event, using one pair of codes for the viewer's own profile and another
        // pair for someone else's.
        if (isSelfProfile()) {
            EventReporter.reportRawEvent(550, 22721);
        } else {
            EventReporter.reportRawEvent(560, 22824);
        }
        return view;
    }

    /**
     * Returns null until onCreateView has run, because listView is assigned in initViews.
     */
    @Override
    public View createView() {
        return listView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);

        destroyNavigationBar();
    }

    /**
     * Clears the reference after asking the service to destroy the bar, so a second call does
     * nothing; initNavigationBar relies on this before it creates a new bar.
     */
    private void destroyNavigationBar() {
        if (navigationBar != null) {
            ServiceCenter.getInstance().callService("service_app_destroy_navigation_bar", new HashMap<String, Object>(){{
                put("param_key_navigation_bar", navigationBar);
            }});
            navigationBar = null;
        }
    }

    /**
     * Handlers may be called off the UI thread, so each one posts its refresh to the UI thread.
     */
    @EventTag(topic = "id_login_qq_status_changed")
    public void onBroadcastLoginState(Map<String, Object> data) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshAll(false);
            }
        });
    }

    /**
     * Binding changes use refreshAll(true), which re-reads userId from the host before role
     * resolution. roleId is not cleared here, so a role that is already known is kept.
     */
    @EventTag(topic = "Account_Bind_Game_Role")
    public void onGameRoleBound(Map<String, Object> data) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshAll(true);
            }
        });
    }

    @EventTag(topic = "Account_Bind_Steam_Account")
    public void onSteamAccountBound(Map<String, Object> data) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshAll(true);
            }
        });
    }

    @EventTag(topic = "Account_Bind_Delete_Bind")
    public void onSteamAccountUnBound(Map<String, Object> data) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshAll(true);
            }
        });
    }

    /**
     * Header order is the stats view, the entry panel (own profile only), the list header and the
     * empty view, so the item-click handler subtracts the header count to get a battle index.
     */
    private void initViews(View view) {
        initNavigationBar(view);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // Pull-up stays off until applyBattleResult sees that more pages exist and switches to
        // BOTH.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ListView realList = listView.getRefreshableView();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshAll(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up loads the page at nextOffset and keeps the rows already shown.
                onRefresh();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on header views are ignored
                if (position-listView.getRefreshableView().getHeaderViewsCount() >= 0) {
                    // Example: on the viewer's own profile there are four headers, so position 4
                    // maps to battle 0. That battle's serialized bytes are URL-safe Base64 encoded
                    // and passed to the detail screen, with guest mode set when the profile is not
                    // the viewer's own.
                    String offset = Base64.encodeToString(battleAdapter.getBattle(position - listView.getRefreshableView().getHeaderViewsCount()).toByteArray(), Base64.URL_SAFE);
                    PUBGBattleDetailActivity.start(getContext(), offset, roleName, roleIconUrl, !isSelfProfile());
                }
            }
        });

        basicStatView = new PUBGBattleBasicStatView(getActivity());
        realList.addHeaderView(basicStatView);
        if (isSelfProfile()) {
            // The entry panel exists only on the viewer's own profile and starts hidden;
            // updateHeaderState and showUnboundState decide when to show it.
            miniEntryHelper = new PubgEntryBinder(realList, R.layout.layout_pubg_mini_entry_panel);
            realList.addHeaderView(miniEntryHelper.getRootView());

            miniEntryHelper.getRootView()
                    .findViewById(R.id.tv_player_search_entry)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChildSearchActivity.start(getActivity(), "stranger", "");
                        }
                    }

            );
            miniEntryHelper.hideContainer();
        }
        listHeaderView = new PUBGBattleListHeaderView(getActivity());
        realList.addHeaderView(listHeaderView);

        // The empty view is a header row, so it scrolls with the list instead of replacing it.
        emptyView = new PUBGBattleEmptyView(getActivity());
        realList.addHeaderView(emptyView);
        // battleAdapter is assigned inline, so it is non-null once views exist; applySkin checks
        // this before touching the list.
        listView.setAdapter(battleAdapter = new BattleDetailAdapter(getActivity()));
    }

    /**
     * Removes any existing bar first and creates a new one through the service only on the
     * viewer's own profile; other profiles keep no bar.
     */
    private void initNavigationBar(View view) {
        final FrameLayout navBarContainer = (FrameLayout) view.findViewById(R.id.fl_nav_bar_container);
        destroyNavigationBar();
        if (isSelfProfile()) {
            navigationBar = (ViewGroup)ServiceCenter.getInstance().callService("service_app_create_navigation_bar", new HashMap<String, Object>(){{
                put("param_key_parent_view", navBarContainer);
            }});
        }
    }

    @Override
    public void onRoleSelected(int id) {
        // Ignores the selected id and takes the same path as dispatchData, which runs applySkin on
        // the UI thread.
        dispatchData(null);
    }

    @Override
    public void dispatchData(Object data) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applySkin();
            }
        });
    }

    /**
     * Clears the role fields so resolveRoleThen looks the role up again. It also sets
     * currentOffset to null and applies an empty, finished result, so setBattles empties the rows,
     * pull-up is switched off and the empty prompt appears. After that, refreshAll(true) reloads
     * everything; a successful unbind takes this same path.
     */
    public void applySkin() {
        if (!isDestroyed_() && battleAdapter != null) {
            roleId = null;
            roleIconUrl = null;
            roleName = null;
            currentOffset = null;
            GetBattleListProtocol.Result cached = new GetBattleListProtocol.Result();
            cached.isFinished = 1;
            cached.battleDetails = new ArrayList<>();
            applyBattleResult(cached);

            refreshAll(true);
        }
    }

    /**
     * Does nothing without a host or after destroy. After role resolution it shows a toast if
     * userId is still empty; otherwise it binds the stats view and picks the loaded or unbound
     * state depending on roleId.
     */
    private void refreshAll(final boolean useCache) {
        if (getHostFragment() == null || isDestroyed_()) {
            return;
        }

        if (useCache || TextUtils.isEmpty(userId)) {
            userId = "" + getHostFragment().getHomePageInfo().ownerId;
        }

        resolveRoleThen(new ResultCallback() {
            @Override
            public void onResult(Object nothing) {
                // The callback can arrive from the network callback after the fragment is gone.
                if (isDestroyed_())
                    return;
                if (TextUtils.isEmpty(userId)) {
                    TGTToast.showToast("userId 不能为空");
                }
                else {
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            basicStatView.bindPlayer(true, userId, roleId, roleName, roleIconUrl);
                            if (!TextUtils.isEmpty(roleId)) {
                                updateHeaderState();
                            }
                            else {
                                showUnboundState();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills roleId from the first source that gives a value: the existing value, the host's role
     * model when its account type is 3, or the first role of that type on someone else's profile.
     * Next come the NEWORIGINALROLEID, ROLE_NAME and ROLE_ICON intent extras. Last, on the
     * viewer's own profile with a userId, it sends a network scene and then calls the bound-role
     * service. The callback runs synchronously except in that last branch.
     */
    private void resolveRoleThen(final ResultCallback callback) {
        if (isRequesting) {
            return;
        }
        // isRequesting is cleared again before every return that follows.
        isRequesting = true;
        Activity activity = getActivity();
        if (ActivityStateUtil.isUnavailable(activity)) {
            isRequesting = false;
            return;
        }

        if (TextUtils.isEmpty(roleId)) {
            // isRoleBound is reset whenever the lookup runs; only the network branch sets it back
            // to true.
            isRoleBound = false;
            RoleModel roleModel = getHostFragment().getRoleModel();
            if (roleModel != null && roleModel.f_accountType == 3) {
                roleId = roleModel.f_newOriginalRoleId;
                roleName = roleModel.f_roleName;
                roleIconUrl = roleModel.f_roleIcon;
            }

            if (!isSelfProfile() && TextUtils.isEmpty(roleId)) {
                HomePageBaseFragment fragment = getHostFragment();
                if (fragment != null) {
                    List<Role> roles = fragment.getRolesByAccountType(3);
                    if (roles.size() > 0) {
                        Role role = roles.get(0);
                        roleId = role.f_newOriginalRoleId;
                        roleName = role.f_roleName;
                        roleIconUrl = role.f_roleIcon;
                    }
                }
            }

            if (TextUtils.isEmpty(roleId)) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    String intent_roleId = intent.getStringExtra("NEWORIGINALROLEID");
                    if (!TextUtils.isEmpty(intent_roleId)) {
                        roleId = intent_roleId;
                        roleName = intent.getStringExtra("ROLE_NAME");
                        roleIconUrl = intent.getStringExtra("ROLE_ICON");
                    }
                }
            }

            if (isSelfProfile() && TextUtils.isEmpty(roleId) && !TextUtils.isEmpty(userId)) {
                GetPubgTmpRoleScene scene = new GetPubgTmpRoleScene(userId);
                scene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int errorCode, int errorType, String errorMsg, JSONObject response, Object msg) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("param_user_id", userId);

                        HashMap<String, Object> ret = (HashMap<String, Object>) ServiceCenter.getInstance().callService("service_app_get_bound_role", params);
                        if (ret != null) {
                            roleId = (String) ret.get("param_key_role_id");
                            roleName = (String) ret.get("param_key_role_name");
                            roleIconUrl = (String) ret.get("param_key_role_url");
                        }

                        // A role found this way marks the role as bound, which enables the unbind
                        // button.
                        if (!TextUtils.isEmpty(roleId)) {
                            isRoleBound = true;
                        }
                        else {
                            // With no role, a helper id that parses to a non-zero number is
                            // reported and the method returns without the callback, so the screen
                            // is not updated from here. An empty, "0" or unparsable value parses
                            // to 0 and falls through to the callback, which shows the unbound
                            // state.
                            String roleHelperId = "";
                            if (ret != null) {
                                roleHelperId = (String) ret.get("PARAM_KEY_ROLE_HELPER_ID");
                            }

                            if (!TextUtils.isEmpty(roleHelperId)) {
                                long helperId = NumberUtils.parseLong(roleHelperId, 0L);
                                if (helperId != 0) {
                                    RoleBindingService.reportRoleBinding(userId, helperId);
                                    isRequesting = false;
                                    return;
                                }
                            }
                        }
                        isRequesting = false;
                        callback.onResult(null);
                    }
                });
                // Returns without the callback; onNetEnd invokes it when the scene completes.
                SceneCenter.getInstance().sendAsync(scene);
                return;
            }
        }
        isRequesting = false;
        callback.onResult(null);
    }

    private void onRefresh() {
        loadBattleList();
    }

    /**
     * Shows the stats view and hides the bind text by default. On the viewer's own profile with a
     * bound role, the text becomes an unbind button with a confirm dialog. On another profile with
     * more than one account-type-3 role, it becomes a switch button that reports an event and
     * calls onPanelAnchored. Finally it resets paging and loads the first page.
     */
    private void updateHeaderState() {
        currentOffset = null;
        basicStatView.show();
        TextView unbindView = (TextView) basicStatView.findViewById(R.id.tv_bind_text);
        unbindView.setVisibility(View.GONE);
        if (isSelfProfile()) {
            if (miniEntryHelper != null) {
                miniEntryHelper.showContainer();
            }
            if (isRoleBound) {
                unbindView.setVisibility(View.VISIBLE);
                unbindView.setText("解绑");
                unbindView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpannableStringBuilder spannable = new SpannableStringBuilder("是否解除绑定角色");
                        // start marks where the role name begins, so only the name gets the
                        // colour. Example: the prompt has 8 characters, so the span covers 8 up to
                        // 8 plus the name length.
                        int start = spannable.length();
                        spannable.append(roleName != null ? roleName : "");
                        spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.c2_pubg)), start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        DialogHelper.showNormalDialog(getActivity(), "", spannable, "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button unbinds; cancel just closes the dialog.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    unbindRole();
                                }
                            }
                        });
                    }
                });
            }
        }
        else {
            if (miniEntryHelper != null) {
                miniEntryHelper.hideContainer();
            }
            if (getHostFragment() != null && getHostFragment().getRolesByAccountType(3).size() > 1) {
                unbindView.setVisibility(View.VISIBLE);
                unbindView.setText("切换");
                unbindView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomePageBaseFragment fragment = getHostFragment();
                        if (fragment != null) {
                            EventReporter.reportRawEvent(560, 22823);
                            fragment.onPanelAnchored();
                        }
                    }
                });
            }
        }
        emptyView.hideContainer();
        listHeaderView.showContainer();
        emptyView.hideActionButton();
        // Both offsets are nulled so loadBattleList requests the first page and applyBattleResult
        // replaces the rows instead of appending.
        nextOffset = null;
        currentOffset = null;
        loadBattleList();
    }

    /**
     * Shows the empty view with a prompt. The viewer's own profile gets a bind button that opens
     * the role_bind scheme URL; other profiles get the prompt text only. It then clears the rows,
     * turns pull-up off and ends any refresh indicator.
     */
    private void showUnboundState() {
        emptyView.showContainer();
        if (isSelfProfile()) {
            if (miniEntryHelper != null) {
                miniEntryHelper.showContainer();
            }
            emptyView.setPrompt("绑定Steam账号，秀出你与好友的战绩~");
            emptyView.setActionButton("绑定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.openUrl(getContext(), GlobalConfig.scheme + "://role_bind");
                }
            });
        }
        else {
            if (miniEntryHelper != null) {
                miniEntryHelper.hideContainer();
            }
            emptyView.setPrompt("Ta还没有绑定Steam账号");
            emptyView.hideActionButton();
        }
        basicStatView.hide();
        listHeaderView.hideContainer();
        battleAdapter.clear();
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.onRefreshComplete();
    }

    /**
     * Sends role 0 for userId. The result is handled on the main thread: when both error values
     * are 0, applySkin clears and reloads the tab; otherwise a toast shows errorMsg.
     */
    private void unbindRole() {
        SetPubgTmpRoleScene scene = new SetPubgTmpRoleScene(userId, 0L);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errorCode, final int errorType, final String errorMsg, JSONObject response, Object msg) {
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 0 && errorType == 0) {
                            applySkin();
                        }
                        else {
                            TGTToast.showToast(errorMsg);
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Copies nextOffset into currentOffset before the request, so applyBattleResult can tell the
     * first page from later ones. The request's first argument is true only for the first page.
     */
    private void loadBattleList() {
        if (isDestroyed_()) {
            return;
        }
        showLoading();
        if (battleListProtocol == null) {
            battleListProtocol = new GetBattleListProtocol();
        }
        currentOffset = nextOffset;
        battleListProtocol.request(currentOffset == null, new GetBattleListProtocol.GetBattleListParam(userId, roleId, currentOffset), new SuccessCallback<GetBattleListProtocol.Result>() {
            @Override
            public void onSuccess(GetBattleListProtocol.Result result) {
                if (isDestroyed_()) {
                    return;
                }
                listView.onRefreshComplete();
                applyBattleResult(result);
                hideLoading();
            }

            @Override
            public void onFailure(int code, String message) {
                if (isDestroyed_()) {
                    return;
                }
                TLog.e("PUBGBattleMainFragment", "GetBattleListProtocol.onFail:code=" + code + ", msg=" + message);
                listView.onRefreshComplete();
                hideLoading();
            }
        });
    }

    /**
     * Example: the first request has currentOffset null, so setBattles replaces the rows. The next
     * request carries the offset from that result, so addBattles appends. An isFinished of 1
     * leaves pull-down only, and any other value enables both directions.
     */
    private void applyBattleResult(GetBattleListProtocol.Result result) {
        if (currentOffset == null) {
            //第一页时
            battleAdapter.setBattles(result.battleDetails);
        }
        else {
            battleAdapter.addBattles(result.battleDetails);
        }
        nextOffset = result.offset;
        if (result.isFinished == 1) {
            //拉取结束时马上禁用上拉
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            });
        }
        else {
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            });
        }
        // An empty adapter shows the list header and the empty view with the
        // no-matches-this-season prompt.
        if (battleAdapter.getCount() == 0) {
            listHeaderView.showContainer();
            listHeaderView.hideEmptyPrompt();

            //最近赛季打开过局数为空,显示空积分状态
            emptyView.showContainer();
            emptyView.setPrompt("本赛季还没打过比赛");
        }
        else {
            emptyView.hideContainer();
        }
    }

    /**
     * Needs an attached activity; the dialog is created once and reused until hideLoading drops
     * it.
     */
    private void showLoading() {
        if (getActivity() != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            loadingDialog.show(getResources().getString(R.string.loading_battle_list));
        }
    }

    /**
     * Dismisses the dialog and drops the reference, so the next showLoading builds a fresh dialog.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * ListView wraps its adapter when header views exist, so positions and counts here include the
     * headers. Battle rows are measured at a fixed 126dp height, while other rows use their
     * natural height. Returns null with a toast when there is nothing to draw.
     */
    public Bitmap createShareBitmap(Context ctx) {
        if (listView == null) {
            return null;
        }
        ListView realList = listView.getRefreshableView();

        ListAdapter adapter = realList.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            TGTToast.showToast("暂无分享内容！");
            return null;
        }

        final int containerWidth = realList.getWidth();

        // Example: 4 headers and 25 battles give a count of 29 and a cap of 14, so the 4 headers
        // and the first 10 battles are drawn.
        final int maxSnapshotItemCount = 10 + realList.getHeaderViewsCount();
        final int battleItemMaxHeight = DensityUtil.dp2px(ctx, 126.0F);

        final int headerViewCount = Math.min(adapter.getCount(), maxSnapshotItemCount);
        final ArrayList<View> itemViews = new ArrayList<>(headerViewCount);
        int totalBattleHeight = 0;

        for (int i = 0; i < headerViewCount; i++) {
            Object item = adapter.getItem(i);
            // Views are built fresh from the adapter and never attached, so each one is measured
            // and laid out by hand at the list's width before it is drawn.
            View itemView = adapter.getView(i, null, null);
            itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            if (item instanceof BattleDetail) {
                itemView.measure(View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(battleItemMaxHeight, View.MeasureSpec.EXACTLY));
            }
            else {
                itemView.measure(View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.UNSPECIFIED);
            }
            itemView.layout(0, 0, containerWidth, itemView.getMeasuredHeight());
            totalBattleHeight += itemView.getMeasuredHeight();
            itemViews.add(itemView);
        }
        // The footer height is added to the bitmap so the footer fits below the rows.
        int shareBottomViewHeight = SmobaShareBottomView.getBottomHeight(ctx);
        Bitmap bitmap = Bitmap.createBitmap(containerWidth, totalBattleHeight + shareBottomViewHeight, Bitmap.Config.RGB_565);
        if (bitmap == null) {
            TGTToast.showToast("内存不够,生成分享图片错误！");
            return null;
        }

        // The footer sits in a white vertical container that is measured and laid out explicitly,
        // because it is never attached to a window.
        LinearLayout shareBottomContainer = new LinearLayout(ctx);
        shareBottomContainer.setOrientation(LinearLayout.VERTICAL);
        shareBottomContainer.setBackgroundColor(0xffffffff);
        shareBottomContainer.addView(new SmobaShareBottomView(ctx), new LinearLayout.LayoutParams(containerWidth + View.MeasureSpec.EXACTLY, shareBottomViewHeight));
        shareBottomContainer.measure(0, 0);
        shareBottomContainer.layout(0, 0, shareBottomContainer.getMeasuredWidth(), shareBottomContainer.getMeasuredHeight());

        // RGB_565 has no alpha, so the canvas is filled white before anything is drawn.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xffffffff);
        canvas.save();
        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);
            itemView.draw(canvas);
            // Each translate moves the origin below the view just drawn. After the loop the origin
            // is at the total row height, which is where the footer is drawn.
            canvas.translate(0, itemView.getMeasuredHeight());
        }
        shareBottomContainer.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    public interface BattleStateListener {

    }
}
