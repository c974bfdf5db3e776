/*
 * Shows and edits the accounts and roles linked to one game. It first works out the game id from
 * an intent extra, then a deep link, then the current account's game. It then builds a flat list
 * in which each account row is followed by its roles, with main accounts first. One adapter draws
 * two kinds of rows: a negative roleId marks an account row, any other value a role row. Row
 * buttons and long presses send network scenes through NetSceneQueue to load roles, delete
 * accounts, set a vest, set the main role or remove a role. Role storage events reload the list
 * and send a local broadcast. The title can swap the role panel for a game list, and picking a
 * game there changes the static currentGameId that every scene reads.
 */
package com.tencent.gamehelper.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AddGameUinScene;
import com.tencent.gamehelper.netscene.DelGameUinScene;
import com.tencent.gamehelper.netscene.LoadRolesScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SetMainRoleScene;
import com.tencent.gamehelper.netscene.SetRoleAddScene;
import com.tencent.gamehelper.netscene.SetRoleVestScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.game.AddGameActivity;
import com.tencent.gamehelper.ui.login.LoginActivity;
import com.tencent.gamehelper.ui.login.WxAuthListener;
import com.tencent.gamehelper.ui.main.GameListAdapter;
import com.tencent.gamehelper.ui.main.SlideMenuFirstFragment;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.ChatActionPopup;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理：切换游戏、管理帐号与角色、角色恢复、添加帐号
 */
public class AccountManageActivity2 extends BaseActivity implements ProcListener {
    /**
     * Tag for TLog output; the role-delete listener logs with it when it has no role to act on.
     */
    private final static String LOG_TAG = "devuser|" + AccountManageActivity2.class.getSimpleName();

    /**
     * Static, so it outlives this activity and is shared by every instance. resolveCurrentGame and
     * the game picker write it, and every scene built here reads it. -1 means no game has been
     * resolved yet.
     */
    public static int currentGameId = -1;
    /**
     * Set by loadGameList from currentGameId. It stays null when the id has no GameItem, and the
     * title and adapter code check for that.
     */
    private GameItem currentGame;
    /**
     * Starts at 4 and is replaced in resolveCurrentGame only by a positive MAX_CHAT_ROLE_NUM
     * preference.
     */
    private int maxRoleNum = 4;

    /**
     * Set while the WeChat login progress dialog is up. If the activity resumes with this still
     * true, onResume hides the progress and clears the flag, so the dialog does not stay on screen
     * after the user comes back.
     */
    private boolean loginPending;
    private FrameLayout finishLayout;

    /**
     * Registry local to this activity for the three role storage events. onCreate registers them
     * and onDestroy unregisters them all.
     */
    private EventRegistry eventCenter;

    /**
     * Flat row list: each account entry is followed by its roles. loadRoleList rebuilds it in
     * place, and roleAdapter reads it directly.
     */
    private List<Role> roleList = new ArrayList<>();
    /**
     * The current game comes first and is flagged selected, followed by the other selected games.
     * GameListAdapter holds this same list object.
     */
    private List<GameItem> gameList = new ArrayList<>();

    private LinearLayout roleLayout;
    private ListView roleListView;
    private ListView gameListView;

    private GameListAdapter gameAdapter;

    /**
     * True while the role panel is showing. toggleRoleList flips it together with the two panels'
     * visibility and the title arrow.
     */
    private boolean roleListVisible = true;

    /**
     * Passes -1, so resolveCurrentGame falls back to the deep link or the current account's game.
     */
    public static void start(Context context) {
        startForGame(context, -1);
    }

    /**
     * Does nothing when context is null. A context that is not an Activity has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is added to let startActivity work from it.
     */
    public static void startForGame(Context context, int gameId) {
        if (context != null) {
            Intent intent = new Intent(context, AccountManageActivity2.class);
            intent.putExtra("current_gameId", gameId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Only the three role storage events are handled. The reload and broadcast run on the UI
     * thread because they change roleList and notify the adapter. Events that arrive after
     * destruction are dropped.
     */
    @Override
    public void eventProc(EventId event, Object object) {
        switch (event) {
            case ON_STG_ROLE_ADD:
            case ON_STG_ROLE_MOD:
            case ON_STG_ROLE_DEL: {
                if (!isDestroyed_()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshRoles();
                            sendAccountChangeBroadcast();
                        }
                    });
                }
                break;
            }
            default: {
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage2);
        // With no intent the activity finishes before any views are set up or events registered.
        // Otherwise resolveCurrentGame must run before initViews, because initViews reads
        // currentGame and the lists it fills. resolveCurrentGame may itself call finish(), but
        // initViews still runs afterwards.
        if (getIntent() == null) {
            finish();
        } else {
            resolveCurrentGame();
            initViews();
            eventCenter = new EventRegistry();
            eventCenter.register(EventId.ON_STG_ROLE_ADD, this);
            eventCenter.register(EventId.ON_STG_ROLE_MOD, this);
            eventCenter.register(EventId.ON_STG_ROLE_DEL, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the login progress left over when the user returns from the WeChat login flow.
        // The keyboard is hidden using the select_game_layout view as its window anchor.
        if (loginPending) {
            hideProgress();
            loginPending = false;
            KeyboardUtils.hideKeyboard(findViewById(R.id.select_game_layout));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all three storage listeners, so later role events no longer reach this activity.
        eventCenter.unregisterAll();
    }

    @Override
    public void onBackPressed() {
        // While the game list is showing, Back returns to the role panel instead of closing the
        // screen.
        if (gameListView.getVisibility() == View.VISIBLE) {
            toggleRoleList();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Resolution order: the current_gameId extra, then a deep link whose scheme equals
     * R.string.scheme and that carries a gameId query, then the current account's game. For
     * example, with no extra and a matching link ending in ?gameId=12, the id becomes 12. If none
     * applies, the activity finishes and the lists are not loaded.
     */
    private void resolveCurrentGame() {
        currentGameId = getIntent().getIntExtra("current_gameId", -1);
        if (currentGameId == -1) {
            Uri data = getIntent().getData();
            if (data != null && getString(R.string.scheme).equals(data.getScheme())) {
                try {
                    // A missing or non-numeric gameId throws. The exception is swallowed, so the
                    // id stays -1 and the account fallback below applies.
                    currentGameId = Integer.valueOf(data.getQueryParameter("gameId"));
                } catch (Throwable e) {
                }
            }
        }
        if (currentGameId == -1) {
            GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
            if (game == null) {
                finish();
                return;
            } else {
                currentGameId = game.f_gameId;
            }
        }

        int roleMax = GlobalPrefs.getInstance().getInt("MAX_CHAT_ROLE_NUM");
        // Zero or negative preference values keep the default of 4.
        if (roleMax > 0) {
            maxRoleNum = roleMax;
        }

        // Both loaders read currentGameId, so they must run after it is resolved.
        loadGameList();
        loadRoleList();
    }

    /**
     * Sets f_isSelected directly on the shared GameItem objects. For example, with selected games
     * [A, B, C] and current game B, the list becomes [B(selected), A(unselected), C(unselected)].
     * If the current id has no GameItem, the list simply has no selected first entry.
     */
    private void loadGameList() {
        gameList.clear();
        List<GameItem> selectedGames = GameManager.getInstance().getSelectedGameListByOrder();
        currentGame = GameManager.getInstance().getGameItemById(currentGameId);
        if (currentGame != null) {
            currentGame.f_isSelected = true;
            gameList.add(currentGame);
        }
        // In CFIP mode hidden games are filtered out of the other games only. The current game was
        // already added above, so it stays even if hidden.
        if (GameManager.getInstance().isCFIP()) {
            selectedGames = AddGameActivity.filterOutHiddenGames(selectedGames);
        }
        for (GameItem game: selectedGames) {
            if (game.f_gameId != currentGameId) {
                game.f_isSelected = false;
                gameList.add(game);
            }
        }
    }

    /**
     * For each account returned for the game, adds the account row followed by its roles from
     * buildRoleGroup. Groups for f_main accounts come before the others, and each part keeps the
     * repository order. For example, accounts [X(other), Y(main)] give [Y, Y's roles, X, X's
     * roles].
     */
    private void loadRoleList() {
        roleList.clear();
        List<Role> mainAccounts = new ArrayList<>();
        List<Role> otherAccounts = new ArrayList<>();
        List<Role> accountsWithRole = RoleManager.getInstance().getAccountsByGameId(currentGameId);
        for (Role role: accountsWithRole) {
            if (role.f_main) {
                mainAccounts.add(role);
                mainAccounts.addAll(buildRoleGroup(role.f_uin));
            } else {
                otherAccounts.add(role);
                otherAccounts.addAll(buildRoleGroup(role.f_uin));
            }
        }
        roleList.addAll(mainAccounts);
        roleList.addAll(otherAccounts);
    }

    /**
     * Each main role is inserted at index 0 and every other role is appended. For example, [r1,
     * r2(main), r3] becomes [r2, r1, r3]. If several roles are flagged main, the last one found
     * ends up first.
     */
    private List<Role> buildRoleGroup(String uin) {
        List<Role> roleGroup = new ArrayList<>();
        List<Role> roles = RoleManager.getInstance().getRoleByGameIdAndUin(currentGameId, uin);
        for (Role role: roles) {
            if (role.f_isMainRole) {
                roleGroup.add(0, role);
            } else {
                roleGroup.add(role);
            }
        }
        return roleGroup;
    }

    private void initViews() {
        // For the special host game or CFIP, the title shows the game name with a down arrow and
        // toggles the game list when clicked. Otherwise it is a fixed title with no picker.
        if (HostConfig.isSpecialGame() || GameManager.getInstance().isCFIP()) {
            if (currentGame != null) {
                setTitle(currentGame.f_gameName);
            }
            TextView titleView = getTitleView();
            titleView.setCompoundDrawablePadding(DensityUtil.dp2px(getApplicationContext(), 5.0F));
            // WRAP_CONTENT width keeps the arrow drawable next to the text rather than at the far
            // edge of the title area.
            titleView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.double_arrow_down_grey), null);
            getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleRoleList();
                }
            });
        } else {
            setTitle("大小号管理");
        }
        TextView functionView = getFunctionView();
        functionView.setText("角色恢复");
        functionView.setVisibility(View.VISIBLE);
        // The function button opens the removed-role screen for whichever game is current at click
        // time.
        functionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemovedRoleActivity.start(AccountManageActivity2.this, currentGameId);
            }
        });

        roleLayout = (LinearLayout)findViewById(R.id.ll_role);
        roleListView = (ListView)roleLayout.findViewById(R.id.role_list);
        // roleAdapter is a field initializer, so it already exists here.
        roleListView.setAdapter(roleAdapter);
        roleLayout.findViewById(R.id.tv_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAddAccount();
            }
        });

        gameListView = (ListView)findViewById(R.id.game_list);
        // The adapter holds the same gameList object, so the in-place rebuild in loadGameList
        // shows up after notifyDataSetChanged.
        gameAdapter = new GameListAdapter(this, gameList);
        gameAdapter.setCurrentGame(currentGame);
        gameListView.setAdapter(gameAdapter);
        gameAdapter.setGameSelectListener(new GameListAdapter.GameSelectListener() {
            @Override
            public void onGameSelected(int position) {
                // Ignores positions outside the list. The order matters: set the id, rebuild the
                // game list (which also replaces currentGame), reload the roles for the new id,
                // retitle, then go back to the role panel.
                if (position < gameList.size()) {
                    currentGameId = gameList.get(position).f_gameId;
                    refreshGameList();
                    refreshRoles();
                    if (currentGame != null) {
                        setTitle(currentGame.f_gameName);
                    }
                    toggleRoleList();
                }
            }
        });

        finishLayout = (FrameLayout)findViewById(R.id.finish_layout);
        finishLayout.setVisibility(View.VISIBLE);
        // Tells other screens that account editing finished and that the game tab should refresh,
        // then closes.
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventCenter.getInstance().sendEventWithData(EventId.ON_ADD_ACCOUNT_FINISH, null);
                EventCenter.getInstance().sendEventWithData(EventId.ON_REFRESH_GAME_TAB, null);
                finish();
            }
        });
    }

    /**
     * Both branches set the same padding and width. They differ only in the arrow, the function
     * text and which panel is visible. The role panel becomes INVISIBLE rather than GONE, so it
     * keeps its layout space.
     */
    private void toggleRoleList() {
        if (roleListVisible) {
            TextView titleView = getTitleView();
            titleView.setCompoundDrawablePadding(DensityUtil.dp2px(getApplicationContext(), 5.0F));
            titleView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.double_arrow_up_grey), null);
            roleListVisible = false;
            getFunctionView().setText("");
            roleLayout.setVisibility(View.INVISIBLE);
            gameListView.setVisibility(View.VISIBLE);
        } else {
            TextView titleView = getTitleView();
            titleView.setCompoundDrawablePadding(DensityUtil.dp2px(getApplicationContext(), 5.0F));
            titleView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.double_arrow_down_grey), null);
            roleListVisible = true;
            getFunctionView().setText("角色恢复");
            roleLayout.setVisibility(View.VISIBLE);
            gameListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Nothing starts when the current game has no GameItem or when its real game type is not 0 or
     * 1. Type 0 opens login with REQUEST_TYPE 7 and type 1 with REQUEST_TYPE 4. The result comes
     * back to onActivityResult under request code 100.
     */
    private void startAddAccount() {
        final GameItem game = GameManager.getInstance().getGameItemById(currentGameId);
        if (game != null) {
            Intent intent = new Intent();
            intent.putExtra("HAS_BACK", 1);
            int gameType = game.getRealGameType();
            if (gameType == 0) {
                intent.putExtra("REQUEST_TYPE", 7);
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, 100);
            } else if (gameType == 1) {
                intent.putExtra("REQUEST_TYPE", 4);
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * roleList is rebuilt in place for the current id before the adapter is notified, so the
     * adapter never sees a replaced list object.
     */
    private void refreshRoles() {
        loadRoleList();
        roleAdapter.notifyDataSetChanged();
    }

    private void refreshGameList() {
        loadGameList();
        // Called after loadGameList because that method replaces currentGame.
        gameAdapter.setCurrentGame(currentGame);
        gameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 100 with RESULT_OK and non-null data. For REQUEST_TYPE 2, the
        // WX_AUTH_CODE extra is bound as account type 2 without forcing, and an empty code shows a
        // failure toast. Other request types are ignored.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                int requestType = data.getIntExtra("REQUEST_TYPE", -1);
                if (requestType == 1) {
                    data.getStringExtra("account_name");
                } else if (requestType == 2) {
                    String openId = data.getStringExtra("WX_AUTH_CODE");
                    if (!TextUtils.isEmpty(openId)) {
                        bindAccount(openId, 2, false);
                    } else {
                        showToast("添加失败，请稍候重试");
                    }
                }
            }
        }
    }

    /**
     * Only accountType 2 sends anything. The account string is attached as the scene object so
     * bindCallback can read it back for a retry.
     */
    private void bindAccount(final String account, final int accountType, boolean force) {
        if (accountType == 2) {
            AddGameUinScene scene = new AddGameUinScene(currentGameId, "", account, "", force, accountType);
            scene.setCallback(bindCallback);
            scene.setObject(account);
            NetSceneQueue.getInstance().sendAsync(scene);
        }
    }

    /**
     * On success it sends the account-change broadcast. On either of the two listed error codes it
     * asks whether to unbind and add anyway, and confirming resends with force set to true. Any
     * other failure shows the server message.
     */
    private NetSceneCallback bindCallback = new NetSceneCallback() {
        public void onNetEnd(int flag, int errCode, final String errMsg, JSONObject param, Object object) {
            if (!(flag == 0 && errCode == 0)) {
                switch (errCode) {
                    case -30005:
                    case -30246: {
                        final String account = (String)object;
                        // The account type is inferred from the stored string: a positive long
                        // such as "12345" gives 1, and anything else, such as a WeChat code
                        // containing letters, gives 2. Type 2 gets a new WeChat authorization code
                        // before resending; type 1 is resent as is.
                        final int accountType = CommonUtils.isPositiveLong(account) ? 1 : 2;
                        final CustomDialogFragment dialog = new CustomDialogFragment();
                        dialog.setTitle("绑定提醒");
                        dialog.setMessage("该账号已绑定到另外一个登录账号，是否确定解绑并添加?");
                        dialog.setRightText("确定");
                        dialog.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (accountType == 2) {
                                    showProgress(getString(R.string.login_loading));
                                    // Lets onResume clear the progress dialog when the user comes
                                    // back without either auth callback firing.
                                    loginPending = true;
                                    AppSessionUtils.startWeixinLogin(new WxAuthListener() {
                                        @Override
                                        public void onAuthSucceeded(SendAuth.Resp resp) {
                                            loginPending = false;
                                            hideProgress();
                                            if (resp != null) {
                                                String openid = resp.code;
                                                // An empty code aborts with a toast; a null response
                                                // does nothing at all.
                                                if (TextUtils.isEmpty(openid)) {
                                                    showToast(getString(R.string.login_exp));
                                                    return;
                                                }
                                                bindAccount(openid, accountType, true);
                                            }
                                        }
                                        @Override
                                        public void onAuthFailed(SendAuth.Resp resp) {
                                            loginPending = false;
                                            hideProgress();
                                            showToast("登录账号失败");
                                        }
                                    });
                                } else {
                                    bindAccount(account, accountType, true);
                                }
                                // Runs right after starting the login or the resend, without
                                // waiting for either to finish.
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "show_unbind_dialog");
                        break;
                    }
                    default: {
                        showToast(errMsg + "");
                        break;
                    }
                }
            }
            if (flag == 0 && errCode == 0) {
                sendAccountChangeBroadcast();
            }
        }
    };

    /**
     * The action comes from a string resource. LocalBroadcastManager delivers it only to receivers
     * registered in this app process.
     */
    private void sendAccountChangeBroadcast() {
        Intent broadcast = new Intent(getString(R.string.broadcast_account_change));
        LocalBroadcastManager.getInstance(AccountManageActivity2.this).sendBroadcast(broadcast);
    }

    // region account&role adapter

    private String deleteUin;
    /**
     * Set together with deleteUin by row long presses and read later by the delete listeners. Only
     * the most recent long press is remembered.
     */
    private Role deleteRole;
    /**
     * Popup from the latest long press. Each delete listener dismisses it first.
     */
    private PopupWindow popupMenu;

    /**
     * Two view types: 0 for account rows (roleId below zero) and 1 for role rows. Because
     * getViewTypeCount reports 2, ListView only recycles a convertView into a row of the same
     * type, so getView can rely on the inflated layout matching the row.
     */
    private BaseAdapter roleAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return roleList.size();
        }

        @Override
        public Object getItem(int position) {
            return roleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            Role item = roleList.get(position);
            return item.f_roleId < 0 ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Role role = roleList.get(position);
            if (convertView == null) {
                // Inflated with a null parent, so layout params from the item's root are not
                // applied against the list.
                if (role.f_roleId < 0) {
                    convertView = LayoutInflater.from(AccountManageActivity2.this).inflate(R.layout.account_item_view, null);
                } else {
                    convertView = LayoutInflater.from(AccountManageActivity2.this).inflate(R.layout.account_role_item_view, null);
                }
            }
            // An account row shows the icon and the role name, falling back to the uin when the
            // name is empty. Account types 1 to 3 get a label.
            if (role.f_roleId < 0) {
                ImageView icon = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.role_icon);
                ImageLoader.getInstance().displayImage(role.f_roleIcon, icon, ImageOptions.emptyOptions);
                TextView nameView = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.role_name);
                if (!TextUtils.isEmpty(role.f_roleName)) {
                    nameView.setText(role.f_roleName);
                } else {
                    nameView.setText(role.f_uin);
                }
                TextView typeView = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.role_type);
                switch (role.f_accountType) {
                    case 1: {
                        typeView.setText("(QQ帐号)");
                        break;
                    }
                    case 2: {
                        typeView.setText("(微信帐号)");
                        break;
                    }
                    case 3: {
                        typeView.setText("(Steam帐号)");
                        break;
                    }
                }
                ImageView addBtn = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.role_add);
                // The uin is stored as a tag so the shared addRoleClickListener knows which
                // account was tapped.
                addBtn.setTag(role.f_uin);
                addBtn.setOnClickListener(addRoleClickListener);
                // Only non-main accounts can be long-pressed for deletion. Main accounts have
                // their listener cleared because a recycled view may still carry one from another
                // row.
                if (!role.f_main) {
                    convertView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View view) {
                            deleteUin = role.f_uin;
                            popupMenu = ChatActionPopup.showSingleAction(AccountManageActivity2.this, view, 0, 0, "删除", deleteAccountClickListener);
                            // Returning false leaves the long click unconsumed.
                            return false;
                        }
                    });
                } else {
                    convertView.setOnLongClickListener(null);
                }
            } else {
                TextView roleNameView = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.tv_role_name);
                roleNameView.setText(role.f_roleName);
                LinearLayout llRoleDesc = (LinearLayout)convertView.findViewById(R.id.slider_role_desc);
                llRoleDesc.removeAllViews();
                // f_roleText holds a JSON array of description tags. Malformed text is printed,
                // and the row shows without tags. The container is emptied first so a recycled row
                // keeps no old tags.
                try {
                    if (!TextUtils.isEmpty(role.f_roleText)) {
                        JSONArray roleDescArr = new JSONArray(role.f_roleText);
                        SlideMenuFirstFragment.addRoleDescTags(AccountManageActivity2.this, roleDescArr, llRoleDesc, 12, false, GameConfig.getInstance().getContext().getResources().getColor(R.color.c4), GameConfig.getInstance().getContext().getResources().getColor(R.color.c4));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TextView mTvSet = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.set_majia);
                TextView mTelSet = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.set_main);
                TextView mTvRecover = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.tv_recover);
                mTvRecover.setVisibility(View.GONE);
                if (GameManager.getInstance().isCFIP()) {
                    mTvSet.setVisibility(View.GONE);
                } else {
                    mTvSet.setVisibility(View.GONE);
                }
                // The main role is styled as chosen and gets no main-role click and no long press.
                // Other roles show vest colours by f_vest (0 unchosen, any other value chosen) and
                // get the vest, main-role and delete handlers, with the Role itself as the tag.
                if (role.f_isMainRole) {
                    mTvSet.setTextColor(getResources().getColor(R.color.c4));
                    mTvSet.setBackgroundResource(R.drawable.accountmanager_majia_unchoosed);
                    mTelSet.setTextColor(getResources().getColor(R.color.c1));
                    SkinThemeManager.getInstance().registerAttr(mTelSet, new int[]{R.styleable.SkinTheme_com_btn_bg}, SkinSupportType.Background);
                    mTvSet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TGTToast.showToast("该角色已为大号，无法设置为马甲");
                        }
                    });
                    mTelSet.setOnClickListener(null);
                    convertView.setOnLongClickListener(null);
                } else {
                    if (role.f_vest == 0) {
                        mTvSet.setTextColor(getResources().getColor(R.color.c4));
                        mTvSet.setBackgroundResource(R.drawable.accountmanager_majia_unchoosed);
                        mTelSet.setTextColor(getResources().getColor(R.color.c4));
                        mTelSet.setBackgroundResource(R.drawable.accountmanager_main_unchoosed);
                    } else {
                        mTvSet.setTextColor(getResources().getColor(R.color.c3));
                        mTvSet.setBackgroundResource(R.drawable.accountmanager_majia_choosed);
                        mTelSet.setTextColor(getResources().getColor(R.color.c4));
                        mTelSet.setBackgroundResource(R.drawable.accountmanager_main_unchoosed);
                    }
                    mTvSet.setOnClickListener(hideRoleClickListener);
                    mTvSet.setTag(role);
                    mTelSet.setOnClickListener(setMainRoleClickListener);
                    mTelSet.setTag(role);
                    // Remembers this role for deleteRoleClickListener and shows a single delete
                    // action anchored on the row.
                    convertView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View view) {
                            deleteRole = role;
                            popupMenu = ChatActionPopup.showSingleAction(AccountManageActivity2.this, view, 0, 0, "删除", deleteRoleClickListener);
                            return false;
                        }
                    });
                }
            }
            return convertView;
        }
    };

    /**
     * The tag holds the account uin. For game type 1, roles are first loaded from the server:
     * success shows a toast, and failure opens the role/server picker unless the activity is
     * destroyed. Every other type, or a missing game, goes straight to the picker.
     */
    private View.OnClickListener addRoleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GameItem game = GameManager.getInstance().getGameItemById(currentGameId);
            final String account = v.getTag().toString();
            if (game != null && game.f_gameType == 1) {
                showProgress("加载中...");
                LoadRolesScene scene = new LoadRolesScene(currentGameId, game.f_gameName, account);
                scene.setCallback(new NetSceneCallback() {
                    public void onNetEnd(int flag, int errCode, final String errMsg, JSONObject param, Object object) {
                        hideProgress();
                        if (flag == 0 && errCode == 0) {
                            showToast("加载角色完毕");
                        } else {
                            showToast(errMsg + "");
                            if (!isDestroyed_()) {
                                Intent it = new Intent(AccountManageActivity2.this, RoleServerActivity.class);
                                it.putExtra("account", account);
                                startActivity(it);
                            }
                        }
                    }
                });
                NetSceneQueue.getInstance().sendAsync(scene);
            } else {
                Intent it = new Intent(AccountManageActivity2.this, RoleServerActivity.class);
                it.putExtra("account", account);
                startActivity(it);
            }
        }
    };

    /**
     * After confirmation, sends DelGameUinScene for the uin from the latest long press. A report
     * is sent before the request and again with the outcome.
     */
    private View.OnClickListener deleteAccountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupMenu.dismiss();
            final CustomDialogFragment dialog = new CustomDialogFragment();
            dialog.setTitle("提示");
            dialog.setMessage("是否确认删除小号？");
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View widget) {
                    dialog.dismiss();
                    showProgress("删除中...");
                    EventReporter.reportTrumpetSend(deleteUin + "");
                    DelGameUinScene scene = new DelGameUinScene(currentGameId, deleteUin);
                    scene.setCallback(new NetSceneCallback() {
                        public void onNetEnd(int flag, int errCode, final String errMsg, JSONObject param, Object object) {
                            hideProgress();
                            if (flag == 0 && errCode == 0) {
                                showToast("已删除帐号");
                                EventReporter.reportTrumpet20410(deleteUin + "");
                            } else {
                                showToast(errMsg + "");
                                EventReporter.reportTrumpetResult(deleteUin + "", flag, errCode, errMsg, param);
                            }
                        }
                    });
                    NetSceneQueue.getInstance().sendAsync(scene);
                }
            });
            dialog.show(getSupportFragmentManager(), "del_account");
        }
    };

    /**
     * f_vest 1 becomes 0 and any other value becomes 1; for example, 0 → 1 and 2 → 1. The local
     * Role is changed, and the rows redrawn, only after the server reports success.
     */
    private View.OnClickListener hideRoleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Role role = (Role)v.getTag();
            final int newVest = role.f_vest == 1 ? 0 : 1;
            String pdMsg = "设置隐藏身份...";
            if (newVest == 0) {
                pdMsg = "取消隐藏身份...";
            }
            showProgress(pdMsg);
            SetRoleVestScene scene = new SetRoleVestScene(role, newVest);
            scene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(final int flag, final int errCode, final String errMsg, final JSONObject param, Object object) {
                    if (!isDestroyed_()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                if (flag == 0 && errCode == 0) {
                                    role.f_vest = newVest;
                                    if (newVest == 0) {
                                        showToast("已取消马甲号设置");
                                    } else {
                                        showToast("已设为马甲号，其他人只看到你的游戏帐号信息，\n无法查看社区帐号信息");
                                    }
                                    roleAdapter.notifyDataSetChanged();
                                } else {
                                    showToast(errMsg);
                                }
                            }
                        });
                    }
                }
            });
            NetSceneQueue.getInstance().sendAsync(scene);
        }
    };

    private View.OnClickListener setMainRoleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores taps on views whose tag is not a Role, such as a recycled view with no tag.
            if (v.getTag() == null || !(v.getTag() instanceof Role)) {
                return;
            }
            final Role role = (Role)v.getTag();
            final CustomDialogFragment dialog = new CustomDialogFragment();
            dialog.setTitle("提示");
            dialog.setMessage("确定把该角色设为大号吗？");
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View widget) {
                    dialog.dismiss();
                    showProgress("请稍后...");
                    Role role2 = null;
                    // The previous main role is the first role row (roleId above zero, which skips
                    // account rows) flagged main. It may be null, and it is still passed to the
                    // reports.
                    for (Role r: roleList) {
                        if (r.f_roleId > 0 && r.f_isMainRole) {
                            role2 = r;
                            break;
                        }
                    }
                    final Role oldMainRole = role2;
                    EventReporter.reportRoleChange20414(role2, role);
                    EventReporter.reportRoleUin20417(role2, role);
                    SetMainRoleScene scene = new SetMainRoleScene(currentGameId, role.f_roleId, role.f_uin);
                    scene.setCallback(new NetSceneCallback() {
                        @Override
                        public void onNetEnd(final int flag, final int errCode, final String errMsg, final JSONObject param, Object object) {
                            if (!isDestroyed_()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgress();
                                        // On success ON_MAIN_ROLE_CHANGE carries the new role.
                                        // roleList is not reloaded here.
                                        if (flag == 0 && errCode == 0) {
                                            showToast("已设为大号，则为默认显示的帐号");
                                            EventCenter.getInstance().sendEventWithData(EventId.ON_MAIN_ROLE_CHANGE, role);
                                            EventReporter.reportRoleChange20416(oldMainRole, role);
                                            EventReporter.reportRoleUin20419(oldMainRole, role);
                                        } else {
                                            EventReporter.reportRoleChangeResult20415(oldMainRole, role, flag, errCode, errMsg, param);
                                            EventReporter.reportRoleUinResult20418(oldMainRole, role, flag, errCode, errMsg, param);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    NetSceneQueue.getInstance().sendAsync(scene);
                }
            });
            dialog.show(getSupportFragmentManager(), "change_main_role");
        }
    };

    private View.OnClickListener deleteRoleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupMenu.dismiss();
            // With no stored role, only an error is logged and no dialog is shown.
            if (deleteRole == null) {
                TLog.e(LOG_TAG, "mmDeleteRole is null");
            } else {
                final CustomDialogFragment dialog = new CustomDialogFragment();
                dialog.setTitle("提示");
                dialog.setMessage("确定移除角色吗？");
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        dialog.dismiss();
                        showProgress("移除常用角色...");
                        // Sends the stored role's game, id, uin, name, area, server and level,
                        // with 0 as the fifth argument. On success the adapter is only notified;
                        // roleList is not reloaded here.
                        SetRoleAddScene scene = new SetRoleAddScene(currentGameId, deleteRole.f_roleId, deleteRole.f_uin, deleteRole.f_roleName, 0, deleteRole.f_areaId, deleteRole.f_serverId, deleteRole.f_stringLevel);
                        scene.setCallback(new NetSceneCallback() {
                            @Override
                            public void onNetEnd(final int flag, final int errCode, final String errMsg, JSONObject param, Object object) {
                                if (!isDestroyed_()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgress();
                                            if (flag == 0 && errCode == 0) {
                                                showToast("已删除角色");
                                                roleAdapter.notifyDataSetChanged();
                                            } else {
                                                showToast(errMsg);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        NetSceneQueue.getInstance().sendAsync(scene);
                    }
                });
                dialog.show(getSupportFragmentManager(), "change_common_role");
            }
        }
    };

    // endregion
}
