/*
 * Shows the toolbox page for the game whose id is stored under "key_current_selected_game_id": a
 * list of function items plus a header with a scan-login button and a role card. initViews reads
 * the page's HomePageFunction for that game and sets flags, background and visibility.
 * loadGameConfig then parses the game's stored config into items, collects their ids in gameIds
 * and passes the items to showItems. Role lists arriving through ON_TOOLBOX_CHANGE_SIZE are merged
 * into roleListsByGame, and the header is bound only once that map has an entry for every id in
 * gameIds. Storage events registered in onCreateView reload the config or redraw the role card,
 * always on the UI thread.
 */
package com.tencent.gamehelper.ui.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.bible.skin.SkinManager;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.RoleCardManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleCard;
import com.tencent.gamehelper.netscene.GameButtonsConfigScene;
import com.tencent.gamehelper.netscene.RoleCardScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.account.AccountManageActivity;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.adapter.HomeAdapter;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.ui.rolecard.BaseRoleCardView;
import com.tencent.gamehelper.ui.rolecard.RoleCardActivity;
import com.tencent.gamehelper.ui.scannercode.ScannerCodeActivity;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TitleNavMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工具箱
 */
public class ToolboxFragment extends BaseContentFragment implements ProcListener {

    /**
     * Gets the adapter in bindViews. It binds the header from roleListsByGame once that map is
     * complete.
     */
    private ToolboxListView listView;
    /**
     * Starts as an empty GameItem so the click handler can read its fields before loadGameConfig
     * replaces it with the stored item.
     */
    private GameItem gameItem = new GameItem();
    private HomeAdapter adapter;
    /**
     * Keys are function ids, values are role lists from ON_TOOLBOX_CHANGE_SIZE events. showItems
     * drops keys that are not in gameIds, so after pruning, equal sizes mean every id has a list.
     */
    private Map<Integer,List> roleListsByGame = new HashMap<>();
    /**记录数据是否准备完毕，注意，这里数据不包括角色卡在内*/
    private boolean dataReady = true;
    /**保存工具箱中出现的游戏的ID列表*/
    private Set<Integer> gameIds = new HashSet<>();
    /**
     * Created for each view in onCreateView and emptied in onDestroyView, so events only arrive
     * while a view exists.
     */
    private EventRegistry eventCenter;
    /**
     * Reloaded in initViews and showRoleFrame. The scanner button uses it to decide between the
     * bind-account dialog and the scan screen.
     */
    private List<Role> accounts;

    /**
     * The toolbox_bg drawable stands in while loading, for an empty URL and on failure. Images are
     * cached in memory and on disc and stretched to the view.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                                                .cacheInMemory(true)
                                                .cacheOnDisc(true)
                                                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                                                .showImageForEmptyUri(R.drawable.toolbox_bg)
                                                .showImageOnFail(R.drawable.toolbox_bg)
                                                .showImageOnLoading(R.drawable.toolbox_bg)
                                                .build();

    /**
     * Registered for "UPDATE_GRIDVIEW_ACTION" in onViewCreated. It only redraws the adapter's
     * current data and does not reload config.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Wraps toolbox_tips_view. It shows an error when no page function is configured for the game.
     */
    private StatePanel tipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and events registered before returning, so onViewCreated and initViews
        // can rely on listView, adapter and tipsView.
        View view = inflater.inflate(R.layout.toolbox_layout,container,false);
        bindViews(view);

        // Each of these ids is delivered to eventProc, which handles config changes, role changes
        // and role-list merges.
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_TOOLBOX_CHANGE_SIZE,this);
        eventCenter.register(EventId.ON_STG_GAME_ADD,this);
        eventCenter.register(EventId.ON_STG_GAME_DEL,this);
        eventCenter.register(EventId.ON_STG_GAME_MOD,this);
        eventCenter.register(EventId.ON_STG_ROLE_ADD,this);
        eventCenter.register(EventId.ON_STG_ROLE_MOD,this);
        eventCenter.register(EventId.ON_STG_ROLE_DEL,this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts the shared background layer in place before initViews may load an image into it.
        showBackground();
        initViews();

        // Registered on the activity, so it must be unregistered in onDestroyView. That call is
        // wrapped in a try because it throws if the receiver is not registered.
        getActivity().registerReceiver(updateReceiver, new IntentFilter("UPDATE_GRIDVIEW_ACTION"));
    }

    /**
     * Must run before initViews, which uses listView and tipsView. The scanner and no-role views
     * share clickListener, which branches on the view id.
     */
    public void bindViews(View view) {
        View headerView = view.findViewById(R.id.tgt_id_toolbox);
        tipsView = new StatePanel(getActivity().getApplicationContext(),
                (LinearLayout)(view.findViewById(R.id.toolbox_tips_view)),headerView);
        listView = (ToolboxListView)view.findViewById(R.id.scrollView);
        // The adapter keeps a reference to this fragment.
        adapter = new HomeAdapter(getActivity(),this);
        listView.setAdapter(adapter);
        view.findViewById(R.id.back).setVisibility(View.GONE);
        view.findViewById(R.id.nav_split).setVisibility(View.GONE);
        view.findViewById(R.id.tgt_id_toolbox_scanner).setOnClickListener(clickListener);
        view.findViewById(R.id.tgt_toolbox_tv_no_role).setOnClickListener(clickListener);
    }

    @Override
    public void initViews() {
        // Guards against a call while the fragment has no view. The rest of the method still uses
        // listView.
        if(getView() != null) {
            TitleNavMenu menu = (TitleNavMenu)getView().findViewById(R.id.tgt_title_nav_menu);
            menu.setVisibility(View.VISIBLE);
            menu.setActivity(getActivity());
        }
        // The list wraps its content height inside its FrameLayout parent.
        listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        listView.requestLayout();

        // onShowVisible reads the same key, so both paths work on the same selected game.
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");

        /** 查询当前帐号 */
        accounts = RoleManager.getInstance().getAccountsByGameId(gameId);

        // 加载工具箱首页配置
        HomePageFunction item = MainTabManager.getInstance().getHomePageFunction(gameId, pageIndex);
        // hasRole must be set before showRoleFrame, which reads it. A missing "hasRole" key
        // defaults to 1, so the role card is shown.
        if (item != null) {
            hasRole = item.config.optInt("hasRole",1) == 1;
            setBackgroundImage(item.imageUrl);
            applyVisibilityConfig(item);
            // true sends a GameButtonsConfigScene request. Reloads triggered by events pass false
            // and only re-read stored config.
            loadGameConfig(gameId,true);
            showRoleFrame(gameId, true);
        } else {
            // Without a page function nothing else is loaded. The list, role card and background
            // keep their current state.
            tipsView.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    protected void onShowVisible() {
        // Forces a fresh role card request each time the page becomes visible, even when a cached
        // card exists.
        super.onShowVisible();
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        showRoleFrame(gameId, true);
    }

    private void setBackgroundImage(String url) {
        // The image view belongs to the activity layout, not the fragment. If it is absent,
        // nothing is loaded.
        ImageView backgroudBg = (ImageView) getActivity().findViewById(R.id.drawer_background_image);
        if (backgroudBg != null) {
            ImageLoader.getInstance().displayImage(url, backgroudBg,imageOptions);
        }
    }

    /**
     * Both flags default to 1, and only 0 hides a view. INVISIBLE keeps the space. Example:
     * hasScan 0 and hasRole 1 hides the scanner and the divider but shows the role card.
     */
    private void applyVisibilityConfig(HomePageFunction item) {
        //隐藏角色卡或者扫码
        int scan = item.config.optInt("hasScan",1);
        int role = item.config.optInt("hasRole",1);
        View scanView = getView().findViewById(R.id.tgt_id_toolbox_scanner);
        View roleView =  getView().findViewById(R.id.tgt_toolbox_rolecard_view);
        View headerDivider = getView().findViewById(R.id.tgt_id_toolbox_header_divider);
        // The divider needs both flags equal to exactly 1. Any other combination, including values
        // other than 0 and 1, hides it.
        if(scan == 1 && role == 1) {
            headerDivider.setVisibility(View.VISIBLE);
        } else {
            headerDivider.setVisibility(View.INVISIBLE);
        }
        if(scan == 0) {
            scanView.setVisibility(View.INVISIBLE);
        } else {
            scanView.setVisibility(View.VISIBLE);
        }
        if(role == 0) {
            roleView.setVisibility(View.INVISIBLE);
        } else {
            roleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载这个游戏的配置
     * @param gameId 游戏ID
     */
    private void loadGameConfig(int gameId,boolean isNeedReq) {
        // Resets state for each load. showItems later prunes roleListsByGame against this new set.
        dataReady = true;
        gameIds = new HashSet<>();

        // If the game is not in storage, nothing happens and gameIds stays empty.
        GameItem game = GameStorage.getInstance().getItemByGameId(gameId);

        if(game != null) {
            if(isNeedReq) {
                GameButtonsConfigScene gameButtonsConfigScene = new GameButtonsConfigScene(gameId,pageIndex);
                SceneCenter.getInstance().sendAsync(gameButtonsConfigScene);
            }

            this.gameItem = game;

            // f_gameConfig is expected to be a JSON object keyed by page index; the value holds
            // the JSON array text of items. Example: pageIndex 2 reads key "2". A missing key
            // gives "".
            String gameConfig = gameItem.f_gameConfig;
            // 获取首页配置内容
            try {
                JSONObject configJson = new JSONObject(gameConfig);
                String configItemStr = configJson.optString(Integer.valueOf(pageIndex).toString(), "");
                gameConfig = configItemStr;
            } catch (Exception e) {
            }

            if(TextUtils.isEmpty(gameConfig)) {
                // An empty config goes through the empty-list branch of showItems, which hides the
                // list and shows the progress view.
                showItems(new ArrayList<HomePageFunction>());
            }else {
                try {
                    List<HomePageFunction> functionItems = new ArrayList<>();
                    JSONArray array = new JSONArray(gameConfig);
                    int size = array.length();
                    for(int i=0;i<size;i++) {
                        // Each array element is read as a string and handed to the
                        // HomePageFunction constructor.
                        HomePageFunction item = new HomePageFunction(array.getString(i));
                        // Only reloads (isNeedReq false) take the background from the first item.
                        // The initial load already set it from the page function in initViews.
                        if(!isNeedReq && i == 0 && !TextUtils.isEmpty(item.imageUrl)) {
                            setBackgroundImage(item.imageUrl);
                        }
                        functionItems.add(item);
                        // These ids become the keys roleListsByGame must cover before the header
                        // is bound.
                        gameIds.add(item.functionId);
                    }
                    showItems(functionItems);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    public void showItems(List<HomePageFunction> items) {
        // Rebuilds the map with only the keys in gameIds. Example: gameIds {3,5} and keys {3,5,7}
        // keep {3,5}. The sizes are then 2 and 2, so the header is bound.
        Map<Integer,List> temp = roleListsByGame;
        roleListsByGame = new HashMap<>();
        for(Map.Entry<Integer,List> entry:temp.entrySet()) {
            Integer gameId = entry.getKey();
            List value = entry.getValue();
            if(gameIds.contains(gameId)) {
                roleListsByGame.put(gameId,value);
            }
        }
        if(items != null && items.size() > 0) {
            // The list is set INVISIBLE rather than GONE while its sections are replaced.
            listView.setVisibility(View.INVISIBLE);

            getView().findViewById(R.id.content_progress).setVisibility(View.GONE);

            adapter.updateSections(items);

            // If some ids still lack role lists, binding waits for the ON_TOOLBOX_CHANGE_SIZE
            // event that completes the map.
            if (roleListsByGame.size() == gameIds.size()) {
                listView.bindHeader(getView(), roleListsByGame);
            }
        } else {
            // A null or empty list hides the list and header and shows the progress view.
            listView.setVisibility(View.GONE);
            getView().findViewById(R.id.content_progress).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.tgt_id_toolbox_header).setVisibility(View.GONE);
        }
    }

    protected void showBackground() {
        if(getActivity() != null) {
            // drawer_background is part of the activity layout and is shared with other screens.
            ViewGroup container = (ViewGroup)getActivity().findViewById(R.id.drawer_background);
            container.setVisibility(View.VISIBLE);
            // The id lookup stops repeated calls from adding the background layout a second time.
            if(container.findViewById(R.id.tgt_id_toolbox_scroll_view) == null) {
                container.addView(View.inflate(getActivity(),R.layout.toolbox_background,null));
            }
        }
    }

    /**
     * Undoes showBackground by removing the inflated layout and hiding the container. onLazyLoad
     * calls it.
     */
    protected void hideBackground() {
        if(getActivity() != null) {
            ViewGroup container = (ViewGroup)getActivity().findViewById(R.id.drawer_background);
            View transparentView = container.findViewById(R.id.tgt_id_toolbox_scroll_view);
            if(transparentView != null)
                container.removeView(transparentView);
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the scanner button, the no-role button, and role_frame_content. role_frame_content
     * gets it only after showMainRoleData has card data.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tgt_id_toolbox_scanner) {
                // Scan login is only offered when f_gameType is 0. Any other type shows a toast
                // and stops.
                if(gameItem.f_gameType != 0) {
                    showToast("只有PC游戏才支持扫码登录");
                    return;
                }
                // With no bound account, a dialog offers binding. Its right button clicks the
                // no-role view, which opens account management, and then dismisses the dialog.
                if(accounts == null || accounts.size() <= 0) {
                    final CustomDialogFragment dialogFragment = new CustomDialogFragment();
                    dialogFragment.setTitle("绑定账号提示");
                    dialogFragment.setMessage("扫码登录功能需要先绑定QQ账号");
                    dialogFragment.setRightText("绑定QQ账号");
                    dialogFragment.setLeftText("看看其他的");
                    dialogFragment.setLeftTextColor(R.color.r_btn_orange_orange);
                    dialogFragment.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(getView() != null) {
                                View newRoleIcon = getView().findViewById(R.id.tgt_toolbox_tv_no_role);
                                newRoleIcon.performClick();
                            }
                            dialogFragment.dismiss();
                        }
                    });
                    dialogFragment.show(getFragmentManager(), "tgt_id_toolbox_scanner");
                    return;
                }
                // Uses the account saved for this game. If none is saved, it falls back to the
                // first account; the check above guarantees the list is not empty.
                String uin = UserConfigManager.getInstance().getString("key_current_selected_account_" + gameItem.f_gameId);
                if (TextUtils.isEmpty(uin))
                    uin = accounts.get(0).f_uin;
                Intent intent = new Intent(getActivity(), ScannerCodeActivity.class);
                intent.putExtra("account", uin);
                intent.putExtra("game_ID", gameItem.f_gameId);
                startActivity(intent);
                EventReporter.reportScanLogin();
            } else if (id == R.id.role_frame_content) {
                // Opens RoleCardActivity with no extras.
                if(getActivity() != null && gameItem != null) {
                    Intent intent = new Intent(getActivity(), RoleCardActivity.class);
                    getActivity().startActivity(intent);
                }
            } else if (id == R.id.tgt_toolbox_tv_no_role) {
                EventReporter.reportNoRoleClick();
                // Games with f_role set or f_gameType 1 open AccountManageActivity2. Other games
                // open AccountManageActivity with their game id.
                if (gameItem.f_role || gameItem.f_gameType == 1) {
                    Intent intent = new Intent(getActivity(), AccountManageActivity2.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AccountManageActivity.class);
                    intent.putExtra("game_ID", gameItem.f_gameId);
                    startActivity(intent);
                }
            }
        }
    };


    @Override
    protected void onLazyLoad() {
        // Removes the background layer added by showBackground.
        hideBackground();
    }

    public Drawable getFunctionItemBackground() {
        // Resolved through SkinManager, so the drawable follows the current skin.
        return SkinManager.getDrawable(getActivity(),R.drawable.skin_toolbox_function_item_bg);
    }

    @Override
    public void onDestroyView() {
        // Stops event delivery first, so no handler touches views that are being torn down.
        eventCenter.unregisterAll();
        listView.setArrowVisible(false);
        adapter.setAutoScrollEnabled(false);

        try {
            getActivity().unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void eventProc(final EventId id, final Object data) {
        switch (id) {
        case ON_TOOLBOX_CHANGE_SIZE:
            // The payload is cast to a map of role lists. temp snapshots the old map so a rebind
            // only happens when the merge changed something.
            HashMap<Integer,List> role = (HashMap<Integer,List>) data;
            Map<Integer,List> temp = new HashMap<>();
            temp.putAll(roleListsByGame);
            // putAll replaces lists for keys that already exist. Example: gameIds {3,5}, map {3},
            // payload {5} gives size 2, which differs from the snapshot, so the header is rebound.
            roleListsByGame.putAll(role);

            if (getActivity()!=null && getView()!=null && listView!=null) {
                if(roleListsByGame.size() == gameIds.size()) {
                    if (!roleListsByGame.equals(temp)) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(getView() != null)
                                    listView.bindHeader(getView(), roleListsByGame);
                            }
                        });
                    }
                }
            }
            break;
        case ON_STG_GAME_ADD:
            break;
        case ON_STG_GAME_DEL:
            break;
        case ON_STG_GAME_MOD:
            // Handled only while visibleHint2 is true. Changes made while it is false are not
            // applied here.
            if (visibleHint2) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //自动刷新工具箱，模块变化或者顺序变化
                            try {
                                // A failed cast or a null f_gameConfig on a changed game is caught
                                // and printed.
                                List<GameItem> games = (List<GameItem>) data;
                                for (GameItem game : games) {
                                    if (gameItem != null && (game.f_gameId == gameItem.f_gameId)) {
                                        // Only a changed config for the current game triggers a
                                        // reload. loadGameConfig then re-reads the item from
                                        // GameStorage and replaces gameItem.
                                        if(!game.f_gameConfig.equals(gameItem.f_gameConfig)) {
                                            loadGameConfig(gameItem.f_gameId,false);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            break;
        case ON_STG_ROLE_ADD:
        case ON_STG_ROLE_MOD:
        case ON_STG_ROLE_DEL:
            if (visibleHint2) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (gameItem != null) {
                                // Passes false, so a network request is made only when no cached
                                // card exists for the main role.
                                showRoleFrame(gameItem.f_gameId, false);
                            }
                        }
                    });
                }
            }
            break;
        default:
            break;
        }
    }

    public void setDataReady(boolean dataReady) {
        // loadGameConfig resets this to true on every load.
        this.dataReady = dataReady;
    }

    public boolean isDataReady() {
        return this.dataReady;
    }


    /**
     * Starts false, so showRoleFrame hides the role card until initViews has read the page config.
     */
    private boolean hasRole;
    /** 加载当前角色 */
    public void showRoleFrame(int gameId, boolean isNeedUpdate) {
        LogUtil2.d("test", "@@@@@@@@@@@@@@@@showRoleFrame");
        GameItem games = GameStorage.getInstance().getItemByGameId(gameId);
        if (games == null) {
            return;
        }

        if (getView()==null) {
            return;
        }

        accounts = RoleManager.getInstance().getAccountsByGameId(gameId);

        if (games.f_role && hasRole) {
            getView().findViewById(R.id.tgt_toolbox_rolecard_view).setVisibility(View.VISIBLE);

            Role role = null;
            List<Role> roles = RoleManager.getInstance().getRolesByGameId(gameId);
            if (roles != null) {
                // If several roles are marked main, the last one in the list wins. If none is
                // marked, role stays null.
                for (Role item : roles) {
                    if (item.f_isMainRole) {
                        role = item;
                    }
                }
            }
            updateRoleCard(role, isNeedUpdate);

        } else {
            getView().findViewById(R.id.tgt_toolbox_rolecard_view).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新角色卡
     * @param role
     */
    private void updateRoleCard(Role role, boolean isNeedUpdate) {
        // Uses the fragment's gameItem for prefs and card creation, while the request uses the
        // role's own game id.
        if (gameItem == null) {
            return;
        }

        // Removes the click target so taps do nothing until showMainRoleData attaches
        // clickListener with real data.
        getView().findViewById(R.id.role_frame_content).setOnClickListener(null);
        final ProgressBar progress = (ProgressBar) getView().findViewById(R.id.role_frame_progress);

        if (role == null) {
            // The per-game GlobalPrefs flag decides between a spinner (roles not fetched yet) and
            // the no-role button (fetched, none bound).
            boolean hasUserBind = GlobalPrefs.getInstance().getBoolean("GAME_HAS_GET_ROLE_" + gameItem.f_gameId);
            if (!hasUserBind) {
                // 还没有拉取到角色信息
                getView().findViewById(R.id.role_frame_content).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.tgt_toolbox_tv_no_role).setVisibility(View.INVISIBLE);
                progress.setVisibility(View.VISIBLE);
            } else {
                // 拉去了信息,没有绑定角色
                getView().findViewById(R.id.role_frame_content).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.tgt_toolbox_tv_no_role).setVisibility(View.VISIBLE);
                progress.setVisibility(View.INVISIBLE);
            }
        } else {
            getView().findViewById(R.id.role_frame_content).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.role_frame_content).setOnClickListener(null);
            getView().findViewById(R.id.tgt_toolbox_tv_no_role).setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);

            // This local RoleCard shadows the hasRole field. It holds the cached card, which is
            // shown at once while a fresh copy may be fetched.
            final RoleCard hasRole = RoleCardManager.getInstance().getRoleCardByRoleId(role.f_roleId, role.f_gameId);
            String jsonData = "";
            if (hasRole != null) {
                jsonData = hasRole.f_jsonData;
                showMainRoleData(jsonData);
            } else {
                showMainRoleData("");
            }

            if (isNeedUpdate || hasRole == null) {
                // 拉取数据, 更新
                LogUtil2.d("test", "HomeRoleScene");
                RoleCardScene scene = new RoleCardScene(role.f_gameId, role.f_roleId, 3);
                final int gameId = role.f_gameId;
                // The game id is attached to the scene and returned as object. A response is
                // applied only if it still matches gameItem, so a reply for a game the user has
                // left is dropped.
                scene.setObject(gameId);
                scene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int errType, int errCode, String msg, JSONObject data, Object object) {
                        if (errType == 0 && errCode == 0 && data != null) {
                            if (object != null && object instanceof Integer) {
                                if (gameItem != null && ((Integer) object).intValue() == gameItem.f_gameId) {
                                    showMainRoleData(data.toString());
                                }
                            }
                        } else {
                            // On failure, a cached card stays on screen. With no cache, the empty
                            // string keeps the spinner visible.
                            if (hasRole == null) {
                                showMainRoleData("");
                            }
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(scene);
            }
        }
    }

    /**
     * 加载角色卡
     * @param jsonData
     */
    private void showMainRoleData(final String jsonData) {
        LogUtil2.d("", ">>>>>>>>>>>>>>>>>>>>>showMainRoleData");
        // Callers include network callbacks, so view work is posted to the UI thread and skipped
        // if the activity or view has gone.
        if (getActivity()==null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView()==null) {
                    return;
                }

                // 进度圈
                final ProgressBar progress = (ProgressBar) getView().findViewById(R.id.role_frame_progress);

                // 暂无角色
                getView().findViewById(R.id.tgt_toolbox_tv_no_role).setVisibility(View.INVISIBLE);

                // Empty data hides the card and keeps the spinner. It also leaves the content
                // without a click listener.
                if (TextUtils.isEmpty(jsonData)) {
                    getView().findViewById(R.id.role_frame_content).setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.role_frame_content).setOnClickListener(clickListener);
                    getView().findViewById(R.id.role_frame_content).setVisibility(View.VISIBLE);
                    progress.setVisibility(View.INVISIBLE);

                    // 自定义角色卡实现
                    ViewGroup cusFrame = (ViewGroup) getView().findViewById(R.id.role_frame_content);
                    int styleIndex = 0;
                    // styleIndex is always 0 here. The card view is created for the current
                    // gameItem's game id.
                    BaseRoleCardView cusCard = BaseRoleCardView.create(gameItem.f_gameId, styleIndex, getActivity());
                    cusCard.setRoleData(jsonData, gameItem.f_gameId, 1, styleIndex);

                    // Clears the old card so the frame holds only the newest one after repeated
                    // updates.
                    if (cusFrame.getChildCount() > 0) {
                        cusFrame.removeAllViews();
                    }

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    // Converts a 15 dp left margin to pixels for the current screen density.
                    params.leftMargin = DensityUtil.dipToPx(getActivity(), 15.0F);
                    cusCard.setLayoutParams(params);
                    cusFrame.addView(cusCard);
                }
            }
        });
    }
}
