/*
 * Builds and feeds a bottom dialog where the user picks one game role, grouped by game, and
 * reports the pick through OnRoleSelectListener. GameRoleSelectHelper gathers the data. For the
 * logged-in user it reads cached roles from RoleManager for the selected games. For another user,
 * or on demand, it requests all roles over the network and parses the JSON reply. Both paths end
 * in GameRoleSelectDialog.setGameListView, which fills a game grid and a role list and picks a
 * default game, plus a default role when asked. Role taps flow from RoleAdapter through the
 * dialog's popup listener to the helper's listener, and the dialog is created once in the
 * constructor and reused.
 */
package com.tencent.gamehelper.ui.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.base.ui.WrapContentGridView;
import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.dslist.BaseListAdapter;
import com.tencent.dslist.WrapContentListView;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AllRoleListV2Scene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.game.AddGameActivity;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.activity.base.CFPageHelper;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameRoleSelectHelper {
    private Context context;
    private GameRoleSelectDialog dialog;

    private OnRoleSelectListener roleSelectListener;
    private long gameId = 0;
    /**
     * Read once when the helper is built; the one-argument constructor keeps the logged-in user's
     * id, so refresh takes the local cache path while the same account stays logged in.
     */
    private long userId = AccountMgr.getInstance().getMyselfUserId();      //要加载游戏大区信息的用户id

    public GameRoleSelectHelper(Context context) {
        init(context);
    }

    /**
     * The fields must be assigned before init, because createDialog passes userId to the dialog,
     * which uses it to decide whether the management button is shown.
     */
    public GameRoleSelectHelper(Context context, long userId, long gameId) {
        this.gameId = gameId;
        this.userId = userId;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        createDialog();
    }


    /**
     * Ignored when null; the stored role later becomes the preferred default game and role in
     * setGameListView.
     */
    public void setSelectRole(Role selectRole) {
        if (dialog != null && selectRole != null) {
            dialog.setSelectRole(selectRole);
        }
    }

    public void setTitle(String title) {
        if (dialog != null && !TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
    }

    public void setRoleSelectListener(OnRoleSelectListener roleSelectListener) {
        this.roleSelectListener = roleSelectListener;
    }

    /**
     * 重新加载游戏、角色列表
     */
    public void refresh() {
        // Own data comes from local caches with no request and no progress dialog. Any other
        // user's roles are fetched without showing anything, and the first role is auto-selected
        // and reported if none is chosen yet.
        if (userId == AccountMgr.getInstance().getMyselfUserId()) {
            loadSelectedGames();
        } else {
            loadRoles(false, true);
        }
    }

    /**
     * 如果是自己的数据，刷新，
     */
    public void refreshIfSelf(){
        // For any other user nothing happens here, unlike refresh.
        if (userId == AccountMgr.getInstance().getMyselfUserId()) {
            loadSelectedGames();
        }
    }

    /**
     * 创建提示框
     */
    private void createDialog() {
        if (context != null) {
            // The dialog is only built when a context was given; without one, dialog stays null
            // and show falls back to a toast.
            dialog = new GameRoleSelectDialog(context, userId);
            // The wrapper reads roleSelectListener when a role is picked, not when it is created,
            // so setRoleSelectListener may be called before or after construction.
            dialog.setOnRoleSelectPopupListener(new OnRoleSelectListener() {

                @Override
                public void onRoleSelected(Role role) {
                    if (roleSelectListener != null) {
                        roleSelectListener.onRoleSelected(role);
                    }
                }
            });
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else {
            // Reached only when no context was passed at construction.
            TGTToast.showToast(context, "没有相关游戏数据！", Toast.LENGTH_SHORT);
        }
    }

    private void loadSelectedGames() {
        List<GameItem> selGames = new ArrayList<GameItem>();
        final HashMap<Integer, List<Role>> maps = new HashMap<>();
        // A positive gameId restricts the dialog to that single game. The placeholder item carries
        // only the id, so setSelectRoleByGameId finds no game name to show for it.
        if(gameId > 0) {
            GameItem gameItem = new GameItem();
            gameItem.f_gameId = (int) gameId;
            selGames.add(gameItem);
        } else {
            // Otherwise the user's selected games are used, taken from the gather sub-game list
            // when the current game is a gather game.
            if (GameManager.getInstance().isGatherGame()) {
                selGames = GameManager.getInstance().getSelectedGatherSubGameItems();
            } else {
                selGames = GameManager.getInstance().getSelectedGameList();
            }
        }

        List<GameItem> items = new ArrayList<GameItem>();
        if (!CollectionUtils.isEmpty(selGames)) {
            for (GameItem item : selGames) {
                List<Role> roles = RoleManager.getInstance().getRolesByGameId((int) item.f_gameId);
                // Games with no cached roles are left out of both the list and the map, so an
                // empty result leads the dialog to its empty view. For example, selected games 1
                // and 2 with roles only for 2 give items [2] and map {2: roles}.
                if (!CollectionUtils.isEmpty(roles)) {
                    maps.put((int) item.f_gameId, roles);
                    items.add(item);
                }
            }
        }
        if (dialog != null) {
            // Passing true lets the dialog auto-select the stored role or the first role and
            // notify the listener.
            dialog.setGameListView(items, maps, true);
        }
    }

    /**
     * @param showDialog 是否显示提示框
     */
    public void loadRoles(boolean showDialog, boolean getFirstRoleIfEmpty) {
        // Passes false for needChangeRole, so no game is filtered out by role-switch support.
        String emptyText = "当前没有游戏角色，快来添加吧!";
        requestRoles(showDialog, emptyText, getFirstRoleIfEmpty, false);
    }

    /**
     * @param showDialog 是否显示提示框
     */
    public void requestRoles(boolean showDialog, String emptyText, boolean getFirstRoleIfEmpty, final boolean needChangeRole) {
        // The request targets userId and the gameId field; the reply's data object maps game id
        // strings to arrays of role objects.
        final AllRoleListV2Scene scene = new AllRoleListV2Scene(NumberUtils.asString(userId), (int) gameId);
        final TGTProgressDialog waitingDialog;
        // When shown, the progress dialog is cancelled in both the success and the failure
        // runnable.
        if (showDialog) {
            waitingDialog = TGTProgressDialog.show(context, "正在加载数据。。。");
        } else {
            waitingDialog = null;
        }
        scene.setCallback(new NetEndCallback() {

            @Override
            public void onNetEnd(int reqId, final int errCode, final String msg, JSONObject jsonObj, Object param) {
                // Both the request id and the error code must be zero; anything else takes the
                // error branch, which shows msg.
                if (reqId == 0 && errCode == 0) {
                    final List<GameItem> gameItems = new ArrayList<GameItem>();
                    final HashMap<Integer, List<Role>> maps = new HashMap<Integer, List<Role>>();
                    JSONObject dataObj = jsonObj.optJSONObject("data");
                    if (dataObj != null) {
                        Iterator<String> gameIds = dataObj.keys();
                        while (gameIds.hasNext()) {
                            String gameIdStr = gameIds.next();
                            // This local gameId shadows the helper's field for the rest of the
                            // loop body.
                            int gameId = NumberUtils.parseInt(gameIdStr);
                            GameItem item = GameManager.getInstance().getGameItemById(gameId);
                            // Keys whose game GameManager does not know are skipped entirely.
                            if (item != null) {
                                //只显示支持切换角色的游戏
                                if (needChangeRole && !TextUtils.isEmpty(item.f_param)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(item.f_param);
                                        int changeRole = jsonObject.optInt("changeRole");
                                        if (changeRole != 1) {
                                            continue;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The game is listed even if its role array is missing; in that
                                // case it has no entry in maps.
                                gameItems.add(item);
                                JSONArray array = dataObj.optJSONArray(NumberUtils.asString(gameId));
                                if (array != null) {
                                    List<Role> roles = new ArrayList<Role>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject roleObj = array.optJSONObject(i);
                                        // Entries for which parseRole returns null are dropped, so
                                        // the list can be shorter than the JSON array.
                                        Role role = Role.parseRole(roleObj);
                                        if (role != null) {
                                            roles.add(role);
                                        }
                                    }
                                    maps.put((int) item.f_gameId, roles);
                                }
                            }
                        }
                    }

                    // Parsing happens in the callback, and every view change is posted to the main
                    // thread.
                    MainThreadHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (waitingDialog != null) {
                                waitingDialog.cancel();
                            }
                            if (dialog != null) {
                                dialog.setGameListView(gameItems, maps, getFirstRoleIfEmpty);
                            }

                            // Reports whatever role the dialog holds after setGameListView, which
                            // may be null. setGameListView may already have reported a role
                            // through the popup listener, so the listener can hear it twice.
                            if (roleSelectListener != null && getFirstRoleIfEmpty) {
                                roleSelectListener.onRoleSelected(dialog.getSelectRole());
                            }

                            if (showDialog && dialog != null) {
                                // The caller's emptyText replaces the default empty text that
                                // setGameListView shows when there are no games.
                                if (CollectionUtils.isEmpty(gameItems)) {
                                    dialog.showEmptyView(emptyText);
                                }
                                dialog.show();
                            }
                        }
                    });
                } else {
                    MainThreadHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (waitingDialog != null) {
                                waitingDialog.cancel();
                            }

                            // On failure, the server message goes into the dialog's empty view
                            // when the dialog is being shown, and into a toast otherwise.
                            if (showDialog && dialog != null) {
                                dialog.showEmptyView("" + msg);

                                dialog.show();
                            } else {
                                TGTToast.showToast("" + msg);
                            }
                        }

                    });
                }
            }

        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Receives the chosen role, which can be null, for example when the dialog has no games and
     * auto-selection was requested.
     */
    public interface OnRoleSelectListener {

        void onRoleSelected(Role role);

    }


    /**
     * Full-width dialog anchored at the bottom with a dimmed background. It holds a game grid, a
     * game name header, a role list, an empty-state page and a button that leads to role or game
     * management, shown only for the logged-in user.
     */
    public static class GameRoleSelectDialog extends CommonDialog {
        private Role selectRole;
        private long userId;
        private TextView tvTitle;
        TextView tvGameName;
        private CFPageHelper mPageHelper;
        private OnRoleSelectListener onRoleSelectPopupListener;
        WrapContentGridView gameListView;
        WrapContentListView roleListView;
        GameAdapter gameAdapter;
        RoleAdapter roleAdapter;
        View dividerGrid;
        View dividerTitle;
        private TextView addRole;

        public GameRoleSelectDialog(Context context, long userId) {
            super(context);
            this.userId = userId;
            initPopup();
        }

        public void setSelectRole(Role role) {
            this.selectRole = role;
        }

        /**
         * Empty or null text is ignored and leaves the title as it was.
         */
        public void setTitle(String text) {
            if (tvTitle != null && !TextUtils.isEmpty(text)) {
                tvTitle.setText(text);
                tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                dividerTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * Shows the tip in the page helper's empty state and hides the game name header;
         * showContentView undoes both.
         */
        public void showEmptyView(String tip) {
            mPageHelper.showEmpty(0, tip);
            tvGameName.setVisibility(View.GONE);
        }

        public void showContentView() {
            mPageHelper.hide();
            tvGameName.setVisibility(View.VISIBLE);
        }

        private void initPopup() {

            setContentView(R.layout.game_role_select_layout);
            gameListView = (WrapContentGridView) findViewById(R.id.game_list_view);
            roleListView = (WrapContentListView) findViewById(R.id.role_list_view);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            ScrollView contentView = (ScrollView) findViewById(R.id.content_view);
            LinearLayout.LayoutParams lpMain = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // The scroll area is the screen height minus 200dp, and the empty view is 80dp less
            // than that. On a 1920px screen at density 3 this gives 1920 - 600 = 1320px and 1320 -
            // 240 = 1080px.
            lpMain.height = (int) (DisplayUtils.getScreenHeight(getContext()) - DisplayUtils.dp2px(getContext(), 200));
            contentView.setLayoutParams(lpMain);

            FrameLayout.LayoutParams lpEmptyView = (FrameLayout.LayoutParams)findViewById(R.id.empty_view_layout).getLayoutParams();
            lpEmptyView.height = lpMain.height - DisplayUtils.dp2px(getContext(), 80);
            findViewById(R.id.empty_view_layout).setLayoutParams(lpEmptyView);
            mPageHelper = new CFPageHelper(findViewById(R.id.list_container), true);
            tvGameName = (TextView) findViewById(R.id.tv_game_name);
            dividerGrid = findViewById(R.id.divider_grid);
            dividerTitle = findViewById(R.id.divider_title);
            // The game grid starts hidden; setGameListView shows it only when more than one game
            // is available.
            gameListView.setVisibility(View.GONE);
            dividerGrid.setVisibility(View.GONE);
            Window win = getWindow();
            WindowManager.LayoutParams mainParams = win.getAttributes();
            // The window is made full width, pinned to the bottom and dimmed at 0.5 before the
            // animation style is applied.
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            setDimAcount(0.5f);

            win.setAttributes(mainParams);
            win.setWindowAnimations(R.style.animation);

            addRole = (TextView) findViewById(R.id.role_add);
            addRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToRoleManagerPage();
                }
            });
            // Only the logged-in user's own dialog shows the management button; setGameListView
            // later changes its text and target.
            addRole.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        }

        public boolean isSelf() {
            return userId == AccountMgr.getInstance().getMyselfUserId();
        }

        private void goToRoleManagerPage() {
            try {
                // Opens role management for the selected role's game, or else for the first
                // selected gather sub-game; with neither, a toast says no game was added. Any
                // Throwable from the lookup or the launch is logged, not thrown.
                if (userId == AccountMgr.getInstance().getMyselfUserId()) {
                    int gameId;
                    if (selectRole != null) {
                        gameId = selectRole.f_gameId;
                    } else {
                        if(CollectionUtils.isEmpty(GameManager.getInstance().getSelectedGatherSubGameItems())) {
                            TGTToast.showToast(this.getContext(),"没有添加任何游戏",Toast.LENGTH_SHORT);
                            return;
                        }
                        gameId = ((GameItem) GameManager.getInstance().getSelectedGatherSubGameItems().get(0)).f_gameId;
                    }
                    AccountManageActivity2.startForGame(getContext(), gameId);
                } else {
                    TGTToast.showToast(this.getContext(), "暂不支持非登录账号!", Toast.LENGTH_SHORT);
                }
            } catch (Throwable e) {
                TLog.printStackTrace(e);
            }
        }


        private void goToGameManagerPage() {
            AddGameActivity.start(getContext(), new ArrayList());
        }

        /**
         * Entry point for both load paths. roleMaps is keyed by game id, and getFirstRoleIfEmpty
         * decides whether a default role is chosen and reported.
         */
        public void setGameListView(List<GameItem> gameItems, final HashMap<Integer, List<Role>> roleMaps, boolean getFirstRoleIfEmpty) {
            if (CollectionUtils.isEmpty(gameItems)) {
                showEmptyView("当前没有游戏角色，快来添加吧!");
                // With no games, the own user's button switches to opening the add-game page with
                // an empty list. Separately, the listener is told null when auto-selection was
                // requested.
                if (isSelf()) {
                    addRole.setText("添加游戏角色");
                    addRole.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToGameManagerPage();
                        }
                    });
                }
                if (getFirstRoleIfEmpty && onRoleSelectPopupListener != null) {
                    onRoleSelectPopupListener.onRoleSelected(null);
                }
            } else {
                if (isSelf()) {
                    addRole.setText("大小号管理");
                    addRole.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToRoleManagerPage();
                        }
                    });
                }
                showContentView();
                // With a single game, the grid and divider are hidden because there is nothing to
                // switch between; the game name header stays visible from showContentView.
                if (gameItems.size() > 1) {
                    gameListView.setVisibility(View.VISIBLE);
                    dividerGrid.setVisibility(View.VISIBLE);
                    tvGameName.setVisibility(View.VISIBLE);
                } else {
                    gameListView.setVisibility(View.GONE);
                    dividerGrid.setVisibility(View.GONE);
                }
                // The adapter gets its own copy of the list.
                ArrayList<GameItem> games = new ArrayList<GameItem>(gameItems);
                gameAdapter = new GameAdapter(getContext(), games, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The adapter stores the tapped game before running this listener, so
                        // getSelectedGame already returns the tapped item, and that game's roles
                        // are loaded into the role list.
                        GameItem item = gameAdapter.getSelectedGame();
                        List<Role> roles = roleMaps.get(item.f_gameId);
                        setSelectRoleByGameId(item, roles, getFirstRoleIfEmpty);
                    }
                });

                gameListView.setAdapter(gameAdapter);
                GameItem defaultGame = null;
                // The preset role's game is the preferred default. The first item is used when
                // there is no preset role, when its game id is not positive, or when GameManager
                // does not know that game. For example, a preset role in game 3 selects game 3
                // even if it is listed second.
                if (selectRole != null && selectRole.f_gameId > 0) {
                    defaultGame = GameManager.getInstance().getGameItemById(selectRole.f_gameId);
                }
                if (defaultGame == null) {
                    defaultGame = gameItems.get(0);
                }
                gameAdapter.setSelectedGame(defaultGame);
                setSelectRoleByGameId(defaultGame, roleMaps.get(defaultGame.f_gameId), getFirstRoleIfEmpty);
            }
        }


        /**
         * Shows the game's name and roles. The role adapter is created on the first call and
         * afterwards only has its items replaced, so the role it remembers carries over between
         * games.
         */
        private void setSelectRoleByGameId(GameItem item, List<Role> roles, boolean getFirstRoleIfEmpty) {
            if (item.f_gameName != null) {
                tvGameName.setText(item.f_gameName);
            }
            if (roleAdapter == null) {
                roleAdapter = new RoleAdapter(getContext(), roles, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tapped role was stored in the adapter before this runs, so getRole
                        // returns it; the dialog then closes.
                        if (onRoleSelectPopupListener != null) {
                            onRoleSelectPopupListener.onRoleSelected(roleAdapter.getRole());
                        }
                        dismiss();
                    }
                });
                roleListView.setAdapter(roleAdapter);
            }
            roleAdapter.setItems(roles);
            // Auto-selection happens only while the adapter has no role and it was requested. The
            // preset selectRole wins, otherwise this game's first role is taken, and the result,
            // possibly null, is reported. Once a role is set, switching games keeps it.
            if (roleAdapter.getRole() == null && getFirstRoleIfEmpty) {
                if (selectRole == null && !CollectionUtils.isEmpty(roles)) {
                    selectRole = roles.get(0);
                }
                roleAdapter.setRole(selectRole);

                if (onRoleSelectPopupListener != null) {
                    onRoleSelectPopupListener.onRoleSelected(selectRole);
                }
            }
        }


        public Role getSelectRole() {
            return selectRole;
        }


        /**
         * Holds the selected game and marks its row; a row tap first updates the selection and
         * redraws, then calls the outer click listener.
         */
        static class GameAdapter extends BaseListAdapter<GameItem> {
            private GameItem selectedGame;

            private View.OnClickListener clickListener;

            public GameItem getSelectedGame() {
                return selectedGame;
            }

            public GameAdapter(Context context, List<GameItem> items, View.OnClickListener clickListener) {
                super(context, items, R.layout.game_item_layout);
                this.clickListener = clickListener;
            }


            public void setSelectedGame(GameItem selectedGame) {
                this.selectedGame = selectedGame;
                notifyDataSetChanged();
            }

            @Override
            public void bindViewHolder(final ViewHolder holder, final GameItem item, int position, int viewType, boolean lastRow) {
                holder.setText(R.id.tv_game, item.f_gameName);
                // Selection is matched by game id, so a different GameItem object with the same id
                // is still marked.
                holder.findView(R.id.tv_game).setSelected(selectedGame != null && item.f_gameId == selectedGame.f_gameId);
                holder.getRoot().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setSelectedGame(item);
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                });
            }

        }

        /**
         * Holds the current role and shows a check mark on the row with the same role id. A row
         * tap sets that role before calling the outer click listener.
         */
        public static class RoleAdapter extends BaseListAdapter<Role> {

            private Role role;
            private View.OnClickListener clickListener;

            public RoleAdapter(Context context, List<Role> items, View.OnClickListener clickListener) {
                super(context, items, R.layout.item_role_with_divider);
                this.clickListener = clickListener;
            }

            public void setRole(Role role) {
                this.role = role;
                notifyDataSetChanged();
            }

            public Role getRole() {
                return role;
            }

            @Override
            public void bindViewHolder(ViewHolder holder, final Role item, int position, int viewType, boolean bottom) {
                holder.setText(R.id.tv_role_name, item.f_roleName);
                // Builds "area | server | job" from the non-empty parts, each adding a trailing
                // separator whose last three characters are cut off afterwards. For example, area
                // "A", no server and job "J" give "A | J | ", which becomes "A | J".
                StringBuffer sb = new StringBuffer("");
                if (!TextUtils.isEmpty(item.f_areaName)) {
                    sb.append(item.f_areaName);
                    sb.append(" | ");
                }
                if (!TextUtils.isEmpty(item.f_serverName)) {
                    sb.append(item.f_serverName);
                    sb.append(" | ");
                }
                if (!TextUtils.isEmpty(item.f_roleJob)) {
                    sb.append(item.f_roleJob);
                    sb.append(" | ");
                }
                String msg = sb.toString();
                if (msg.length() > 0) {
                    msg = msg.substring(0, msg.length() - 3);
                }
                holder.setVisibility(R.id.iv_main, item.f_isMainRole ? View.VISIBLE : View.GONE);
                // The role description is used only when area, server and job are all absent.
                if (TextUtils.isEmpty(msg) && !TextUtils.isEmpty(item.f_roleDesc)) {
                    msg = item.f_roleDesc;
                }
                holder.setText(R.id.tv_desc, msg == null ? "" : msg);
                // Roles are compared by role id, not identity, so a role parsed again from a new
                // response still shows as selected.
                long roleId = 0;
                if (role != null) {
                    roleId = role.f_roleId;
                }
                holder.setVisibility(R.id.cb_selected, item.f_roleId == roleId ? View.VISIBLE : View.GONE);
                holder.getRoot().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setRole(item);
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                });
            }
        }

        /**
         * The helper sets this to forward picks to its own listener.
         */
        public void setOnRoleSelectPopupListener(OnRoleSelectListener onRoleSelectPopupListener) {
            this.onRoleSelectPopupListener = onRoleSelectPopupListener;
        }
    }

}
