package com.tencent.gamehelper.ui.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bible.skin.interfaces.SkinCallback;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.feedback.FeedbackActivity;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.RemindMsg;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.SlideMenuItem;
import com.tencent.gamehelper.netscene.GetLastFeedScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RemindMsgStorage;
import com.tencent.gamehelper.storage.SlideMenuItemStorage;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.ui.game.AddGameActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;
import com.tencent.gamehelper.ui.personhomepage.PrivateInfoActivity;
import com.tencent.gamehelper.ui.personhomepage.VisitHistoryActivity;
import com.tencent.gamehelper.ui.personhomepage.view.VipToastPopup;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.LevelUpDialog;
import com.tencent.gamehelper.view.LoadingDialog;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;
import com.tencent.mars.xlog.Log;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer fragment with three stacked panels, the menu list, the role list and the game list,
 * swapped by slide-and-fade animations. It keeps them in step with storage, account and moment
 * events and with the game-change broadcast.
 */
public class SlideMenuFirstFragment extends BaseFragment implements View.OnClickListener, ProcListener{
    private static final String TAG = "wonlangwu|" + SlideMenuFirstFragment.class.getSimpleName();

    /**
     * Refreshes only the user header; roles, games and menu items are not reloaded.
     */
    public void refresh(){
        refreshUserInfo();
    }

    private View menuContainer;
    private View menuTopView;
    private ListView menuListView;
    private MenuAdapter menuAdapter;
    private List<HomePageFunction> menuItems = new ArrayList<>();

    private View currentRoleView;
    private View currentManagerView;

    private View roleLayout;
    private View roleTopView;
    private ListView roleListView;
    private RoleAdapter roleAdapter;
    private View roleManagerView;

    private View gameLayout;
    private View gameTopView;
    private ListView gameListView;
    private GameListAdapter gameListAdapter;
    private View gameManagerView;

    private EventRegistry eventRegistry;

    private List<Role> roles = new ArrayList<>();
    private List<GameItem> games = new ArrayList<>();

    /**
     * -1 means not chosen yet. onViewCreated relies on selectedGameIndex being -1 to fall back to
     * the saved index.
     */
    private int selectedGameIndex = -1;
    private int selectedGameId = -1;
    private long selectedRoleId = -1;

    private LoadingDialog loadingDialog;

    /**
     * 从哪个页面进入的侧滑窗口
     */
    private int enterType;

    /**
     * Null means no moment data; the moment row then renders like any other item.
     */
    private MomentItem momentItem;
    // 圈子菜单项的 lobby 配置
    private int momentLobbyCount = 0;

    private LevelViewHelper levelViewHelper;

    /**
     * EXACTLY_STRETCHED scales icons to the view bounds.
     */
    private DisplayImageOptions mDisplayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout params from XML are not applied.
        View view = inflater.inflate(R.layout.slide_menu_drawer, null);
        // Paired with unregisterAll in onDestroyView, so events stop once the view is torn down.
        eventRegistry = new EventRegistry();
        eventRegistry.register(EventId.ON_STG_GAME_ADD, this);
        eventRegistry.register(EventId.ON_STG_GAME_MOD, this);
        eventRegistry.register(EventId.ON_STG_GAME_DEL, this);
        eventRegistry.register(EventId.ON_STG_ROLE_ADD, this);
        eventRegistry.register(EventId.ON_STG_ROLE_MOD, this);
        eventRegistry.register(EventId.ON_STG_ROLE_DEL, this);
        eventRegistry.register(EventId.ON_ACCOUNT_SWITCH, this);
        eventRegistry.register(EventId.ON_GAMEINFO_UPDATE, this);
        eventRegistry.register(EventId.ON_GAME_SELECT_CHANGED, this);
        eventRegistry.register(EventId.ON_STG_APPCONTACT_ADD, this);
        eventRegistry.register(EventId.ON_STG_APPCONTACT_MOD, this);
        eventRegistry.register(EventId.ON_STG_APPCONTACT_DEL, this);
        eventRegistry.register(EventId.ON_LEFT_SLIDE_MENU_CHANGE, this);

        //圈子相关消息通知
        eventRegistry.register(EventId.ON_STG_MOMENT_HOMEPAGE_ENTER, this);
        eventRegistry.register(EventId.ON_MOMENT_UNREAD_NUM, this);
        eventRegistry.register(EventId.ON_NEW_MOMENT_TIP, this);
        eventRegistry.register(EventId.ON_STG_FEED_ITEM_ADD, this);
        eventRegistry.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        eventRegistry.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        eventRegistry.register(EventId.ON_STG_FRIEND_MOMENT_LAST_MOMENTID, this);
        eventRegistry.register(EventId.ON_REMIND_MSG_RECEIVE, this);
        eventRegistry.register(EventId.ON_REMIND_MSG_VISITED, this);
        eventRegistry.register(EventId.ON_STG_MOMENT_NEW_MSG_READ, this);
        eventRegistry.register(EventId.ON_STG_MOMENT_CIRCLE_VIEW_CREATED, this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no event handler touches views being destroyed.
        eventRegistry.unregisterAll();
        super.onDestroyView();
    }

    /**
     * Fragments are recreated through this no-arg constructor. No activity is attached yet, so the
     * application context from GameConfig loads the animations. Both durations are fixed at 500
     * ms.
     */
    public SlideMenuFirstFragment() {
        Context context = GameConfig.getInstance().getContext();
        slideInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right);
        slideInAnimation.setDuration(500);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (menuListView != null) {
                    menuListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        slideOutAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.slide_out_from_left);
        slideOutAnimation.setDuration(500);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (menuListView != null) {
                    menuListView.startAnimation(slideInAnimation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initData must run before initViews. The adapters wrap the games, roles and menuItems
        // lists by reference, so later reloads call clear/addAll on those same instances;
        // replacing a list with a new object would detach it from its adapter.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViews();

        //游戏切换广播
        getActivity().registerReceiver(gameChangeReceiver, new IntentFilter("change_game_broadcast_action"));
        // A game id left under "HANDLE_GAME_CHANGE" is replayed through the broadcast and then
        // reset to 0, so it is handled once. Only positive ids are replayed.
        int gameId = GlobalPrefs.getInstance().getInt("HANDLE_GAME_CHANGE");
        if(gameId > 0){
            Intent intent = new Intent("change_game_broadcast_action");
            intent.putExtra("key_change_current_game", gameId);
            getActivity().sendBroadcast(intent);
            GlobalPrefs.getInstance().putInt("HANDLE_GAME_CHANGE", 0);
        }

        registerXgTags();

        // When initData found no match for the current game, the index saved per account name
        // under "game_index_<account>" is used instead. switchGame clamps it to 0 if it is out of
        // range. On this first call selectedGameId is still -1, so switchGame is not skipped even
        // when the index already matches, and the menu items get loaded.
        if(selectedGameIndex == -1){
            String strUserName = GlobalPrefs.getInstance().getString("account_name");
            int index = GlobalPrefs.getInstance().getInt("game_index_" + strUserName);
            if(enterType == 1){
                switchGame(index, false);
            }else{
                switchGame(index, true);
            }
        }else{
            if(enterType == 1){
                switchGame(selectedGameIndex, false);
            }else{
                switchGame(selectedGameIndex, true);
            }
        }

        refreshUserInfo();
        refreshCurrentRole();

        // For special-game hosts, the current-role header is refreshed a second time 500 ms later
        // on the main thread.
        if(HostConfig.isSpecialGame()){
            MainThreadHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshCurrentRole();
                }
            }, 500);
        }

        pullLastMomentData();

        // showRolePanel reads panel heights for its offsets, and getHeight() is 0 before the first
        // layout pass. The 300 ms delay runs after layout has normally happened.
        if(enterType == 1){
            MainThreadHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRolePanel();
                }
            }, 300);
        }
    }

    private void initData() {
        if(getArguments() != null) {
            // A missing key gives 2. Without arguments enterType stays 0, which matches neither
            // drawer-closing branch.
            enterType = getArguments().getInt("slider_enter_type", 2);
        }
        loadSelectedGames();
        loadRoles();

        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            for(int i = 0; i < games.size(); ++i) {
                if(gameItem.f_gameId == games.get(i).f_gameId) {
                    selectedGameIndex = i;
                    break;
                }
            }
        }else{
            TLog.e(TAG,"gameItem is null");
        }
    }

    private void loadSelectedGames(){
        games.clear();

        // Saved game indexes refer to positions in this ordering, so a different order maps a
        // saved index to another game.
        List<GameItem> gameInfoList = GameManager.getInstance().getSelectedGameListByOrder();
        if(gameInfoList != null) {
            games.addAll(gameInfoList);
        }else{
            TLog.e(TAG,"gameinfos is null");
        }
    }

    private void loadRoles() {
        roles.clear();

        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if(gameItem == null){
            TLog.e(TAG,"gameItem is null, return");
            return;
        }

        // main role goes first
        List<Role> roleList = RoleManager.getInstance().getRolesByGameId(gameItem.f_gameId);
        for(Role role : roleList){
            if(role.f_isMainRole){
                roles.add(0, role);
            }else{
                roles.add(role);
            }
        }
    }

    private void initViews() {
        if(getView() == null){
            TLog.e(TAG,"getView（）is null, return");
            return;
        }

        menuContainer = getView().findViewById(R.id.ll_menu);
        menuTopView = menuContainer.findViewById(R.id.ll_menu_top);
        menuListView = (ListView) menuContainer.findViewById(R.id.lv_slider_menu);
        menuListView.setOnItemClickListener(menuItemClickListener);
        menuListView.setFooterDividersEnabled(false);
        menuAdapter = new MenuAdapter(menuItems);
        menuListView.setAdapter(menuAdapter);

        currentRoleView = menuContainer.findViewById(R.id.current_role);
        currentManagerView = menuContainer.findViewById(R.id.current_manager);

        // For special-game hosts the top bar opens the game panel, except when entered with type
        // 1. Otherwise it opens the role panel.
        if(HostConfig.isSpecialGame()){
            menuTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(enterType != 1) {
                        showGamePanel();
                    }
                }
            });
        }else{
            menuTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRolePanel();
                }
            });
        }

        currentRoleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRolePanel();
            }
        });

        currentManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountManageActivity2.start(getContext());
            }
        });

        roleLayout = getView().findViewById(R.id.ll_role);
        roleTopView = roleLayout.findViewById(R.id.ll_role_top);
        roleListView = (ListView)roleLayout.findViewById(R.id.lv_slider_role);
        roleListView.setFooterDividersEnabled(false);
        roleAdapter = new RoleAdapter(roles);
        roleListView.setAdapter(roleAdapter);
        roleManagerView = roleLayout.findViewById(R.id.tv_role_manager);

        roleTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRolePanel();
            }
        });

        roleManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到账号管理2.0页面
                AccountManageActivity2.start(getContext());
            }
        });

        gameLayout = getView().findViewById(R.id.ll_game);
        gameTopView = gameLayout.findViewById(R.id.ll_game_top);
        gameListView = (ListView) gameLayout.findViewById(R.id.lv_slider_game);
        gameListView.setFooterDividersEnabled(false);
        gameListAdapter = new GameListAdapter(getContext(),games);
        gameListAdapter.setCurrentGame(AccountMgr.getInstance().getCurrentGameInfo());
        gameListView.setAdapter(gameListAdapter);
        // After switching, the highlight is re-read from AccountMgr rather than taken from pos.
        gameListAdapter.setGameSelectListener(new GameListAdapter.GameSelectListener() {
            @Override
            public void onGameSelected(int pos) {
                selectGame(pos);
                gameListAdapter.setCurrentGame(AccountMgr.getInstance().getCurrentGameInfo());
                gameListAdapter.notifyDataSetChanged();
            }
        });

        gameManagerView = gameLayout.findViewById(R.id.ll_game_manager);

        // A click listener makes the root clickable, so touches on empty space are consumed
        // instead of reaching views beneath. onClick matches no branch for it.
        getView().setOnClickListener(this);
        gameTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGamePanel();
            }
        });

        gameManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> gameIds = new ArrayList<>();
                for (GameItem game : games) {
                    gameIds.add(String.valueOf(game.f_gameId));
                }
                AddGameActivity.start(getActivity(), gameIds);
            }
        });


        /**
         * LEVEL
         */
        levelViewHelper = new LevelViewHelper(getView());
        levelViewHelper.updateLevel();
    }

    /**
     *  头像、名字、等级、性别、勋章、vip、边框等
     */
    private void refreshUserInfo() {
        // Can be called repeatedly: listeners are rebound and containers cleared each time. When
        // the contact is not found, the header keeps its previous values.
        if (getView() == null) {
            return;
        }

        ((ImageView) getView().findViewById(R.id.iv_info_edit)).setOnClickListener(this);
        ImageView selfPhotoView = (ImageView) getView().findViewById(R.id.slide_left_avatar);
        selfPhotoView.setOnClickListener(this);

        getView().findViewById(R.id.followed_layout).setOnClickListener(this);
        getView().findViewById(R.id.today_num_layout).setOnClickListener(this);
        getView().findViewById(R.id.total_num_layout).setOnClickListener(this);

        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();

        if (isDestroyed_()) {
            return;
        }

        final AppContact contact = AppContactManager.getInstance().getAppContact(JsonUtil.toLong(info.userId));
        if (contact == null) {
            return;
        }


        TextView usernameView = (TextView) getView().findViewById(R.id.slide_left_name);
        if (contact != null && !TextUtils.isEmpty(contact.f_nickname)) {
            usernameView.setText(contact.f_nickname);
            String queryPicUrl = ComNickNameGroup.getQueryIconUrl(getContext(), "level", contact.f_avatar);
            if (!TextUtils.isEmpty(queryPicUrl) && !GameManager.getInstance().isGatherGame()) {
                ComNickNameGroup.bindLevelClick(getActivity(), usernameView, contact.f_scoreUrl);
            }
        } else {
            usernameView.setText(GlobalPrefs.getInstance().getString("nickname"));
        }
        if(contact != null && !TextUtils.isEmpty(contact.f_nickNameColor)) {
            usernameView.setTextColor(JsonUtil.parseColor(contact.f_nickNameColor));
        }

        ImageView vipView = (ImageView) getView().findViewById(R.id.vip_view);
        ComNickNameGroup.bindVipView(
                GameConfig.getInstance().getContext(), vipView, contact.f_vipTips,
                contact.f_avatar, false);

        View userLevelLayout = getView().findViewById(R.id.user_level_layout);
        if (!GameManager.getInstance().isGatherGame()
                && !TextUtils.isEmpty(ComNickNameGroup.getQueryIconUrl(getContext(), "level", contact.f_avatar))) {
            userLevelLayout.setVisibility(View.VISIBLE);
            final ImageView userLevel = (ImageView) getView().findViewById(R.id.user_level);
            final View userLevelRedPoint = getView().findViewById(R.id.level_red_point);
            userLevelRedPoint.setVisibility(View.GONE);
            // Clears a listener left over from an earlier refresh.
            userLevelLayout.setOnClickListener(null);
            // The red point shows while level-up info exists and this level has not been
            // acknowledged. The flag key is "<userId>_levelUp_<level>"; for example, user 123 at
            // level "5" uses "123_levelUp_5".
            if (!TextUtils.isEmpty(contact.f_levelUpInfo) && !isLevelUpShown(contact.f_userLevel)) {
                if (!isLevelUpShown(contact.f_userLevel)) {
                    userLevelRedPoint.setVisibility(View.VISIBLE);
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLevelUpDialog(contact);
                            // Marks the level as shown, then refreshes, so the second pass takes
                            // the branch without the red point.
                            GlobalPrefs.getInstance().putBoolean(levelUpKey(contact.f_userLevel), true);
                            userLevelRedPoint.setVisibility(View.GONE);
                            refreshUserInfo();
                        }
                    };
                    userLevelLayout.setOnClickListener(listener);
                    ComNickNameGroup.bindLevelIcon(getActivity(), userLevel, contact.f_userLevel, contact.f_avatar, contact.f_scoreUrl);
                    userLevel.setOnClickListener(listener);
                }
            } else {
                ComNickNameGroup.bindLevelIcon(getActivity(), userLevel, contact.f_userLevel, contact.f_avatar, contact.f_scoreUrl);
            }

        } else {
            userLevelLayout.setVisibility(View.GONE);
        }

        ArrayList<AppContact.MedalInfo> medalInfos = contact.getMedalInfos();
        LinearLayout medalContainer = (LinearLayout) getView().findViewById(R.id.medal_container);
        // Cleared first so repeated refreshes do not stack medals.
        medalContainer.removeAllViews();
        if (medalInfos != null && medalInfos.size() > 0) {
            for (int i = 0; i < medalInfos.size(); i++) {
                final ImageView medalView = new ImageView(getContext());
                final AppContact.MedalInfo info1 = medalInfos.get(i);
                // Each medal is 20dp square with 2dp on each side, 24dp in all; three medals take
                // 72dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        DensityUtil.dp2px(getContext(), 20),
                        DensityUtil.dp2px(getContext(), 20));
                lp.leftMargin = DensityUtil.dp2px(getContext(), 2);
                lp.rightMargin = lp.leftMargin;
                medalView.setLayoutParams(lp);
                medalContainer.addView(medalView);
                ImageLoader.getInstance().displayImage(info1.medalIcon, medalView);
                medalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(info1.medalDesc)) {
                            VipToastPopup vipToastPopup =
                                    new VipToastPopup(getContext(), info1.medalDesc);
                            vipToastPopup.show(view);
                        }
                    }
                });
            }
        }

        // 头像
        if (contact!=null && !TextUtils.isEmpty(contact.f_avatar)) {
            ImageLoader.getInstance().displayImage(contact.f_avatar, selfPhotoView);
        } else {
            String avatarUrl = GlobalPrefs.getInstance().getString("avatar");
            ImageLoader.getInstance().displayImage(avatarUrl, selfPhotoView);
        }

        // 性别
        ImageView sex = (ImageView) getView().findViewById(R.id.slide_left_sex);
        // 1 shows male and 2 shows female. Any other value hides the icon but keeps its space.
        if(contact.f_sex == 1) {
            sex.setVisibility(View.VISIBLE);
            sex.setImageResource(R.drawable.contact_male);
        } else if(contact.f_sex == 2) {
            sex.setVisibility(View.VISIBLE);
            sex.setImageResource(R.drawable.contact_female);
        } else {
            sex.setVisibility(View.INVISIBLE);
        }

        // 边框
        ImageView border = (ImageView) getView().findViewById(R.id.slide_left_border);
        if (TextUtils.isEmpty(contact.f_border)) {
            if (border != null) {
                border.setVisibility(View.GONE);
            }
        } else {
            if (border != null) {
                border.setVisibility(View.VISIBLE);
                ComAvatarViewGroup.bindAvatarImage(border, sex, contact.f_border);
            }
        }
        // 被关注数
        TextView followed = (TextView) getView().findViewById(R.id.slide_left_followed);
        followed.setText(String.valueOf(contact.f_followed));

        // 今日访客数量
        TextView todayNumText = (TextView) getView().findViewById(R.id.slide_left_today_num);
        todayNumText.setText(String.valueOf(contact.f_todayNum));

        // 累计访客数量
        TextView totalNumText = (TextView) getView().findViewById(R.id.slide_total_num);
        totalNumText.setText(String.valueOf(contact.f_totalNum));
    }

    private void showLevelUpDialog(AppContact contact) {
        if (contact != null) {
            LevelUpDialog dialog = new LevelUpDialog(getActivity());
            dialog.setData(contact.f_userLevel, contact.f_levelUpInfo);
            dialog.show();
        }
    }

    /**
     * The selected role id is stored per game under "key_current_selected_roleid_<gameId>", using
     * game id 0 when there is no current game. Gather games hide the top bar and the role panel.
     */
    private void refreshCurrentRole() {
        // 当前游戏角色
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        int gameId = gameItem == null ? 0 : gameItem.f_gameId;
        selectedRoleId = UserConfigManager.getInstance().getLong("key_current_selected_roleid_" + gameId);

        // slg游戏名称显示到顶部
        TextView slgRoleCurrent = (TextView) menuTopView.findViewById(R.id.tv_current_text);
        ImageView sideUserViewCurrent = (ImageView) menuTopView.findViewById(R.id.iv_current_img);
        if(GameManager.getInstance().isGatherGame()){
            menuTopView.setVisibility(View.GONE);
            sideUserViewCurrent.setVisibility(View.GONE);
            slgRoleCurrent.setVisibility(View.GONE);
            //侧滑菜单只显示列表
            roleLayout.setVisibility(View.GONE);
        }else{
            if(HostConfig.isSpecialGame()){
                sideUserViewCurrent.setVisibility(View.VISIBLE);
                slgRoleCurrent.setVisibility(View.VISIBLE);
                if(gameItem != null){
                    slgRoleCurrent.setText(gameItem.f_gameName);
                }
            }else{
                sideUserViewCurrent.setVisibility(View.GONE);
                slgRoleCurrent.setVisibility(View.VISIBLE);
                slgRoleCurrent.setText("切换游戏角色");
            }
        }

        // 角色
        Role curRole = RoleManager.getInstance().getRoleByRoleId(selectedRoleId);
        if(curRole != null){
            currentRoleView.setVisibility(View.VISIBLE);
            currentManagerView.setVisibility(View.GONE);

            TextView roleName = (TextView) currentRoleView.findViewById(R.id.tv_role_name);
            roleName.setText(curRole.f_roleName);

            ImageView typeIcon = (ImageView) currentRoleView.findViewById(R.id.tv_role_type);
            if (curRole.f_isMainRole) {
                typeIcon.setVisibility(View.VISIBLE);
                SkinThemeManager.getInstance().registerAttr(typeIcon, new int[]{R.styleable.SkinTheme_main_role_icon}, SkinSupportType.Background);
            }else if(curRole.f_vest == 1){  //马甲
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setBackgroundResource(R.drawable.slider_menu_type_vest);
            } else {
                typeIcon.setVisibility(View.INVISIBLE);
            }

            LinearLayout descContainer = (LinearLayout) currentRoleView.findViewById(R.id.slider_role_desc);
            descContainer.removeAllViews();
            try {
                if (!TextUtils.isEmpty(curRole.f_roleText)) {
                    JSONArray descArray = new JSONArray(curRole.f_roleText);
                    addRoleDescTags(getActivity(), descArray, descContainer, 12, false,
                            GameConfig.getInstance().getContext().getResources().getColor(R.color.c1_alpha_50),
                            GameConfig.getInstance().getContext().getResources().getColor(R.color.c1_alpha_20));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ImageView sideUserView = (ImageView) currentRoleView.findViewById(R.id.iv_role_right);
            sideUserView.setBackgroundResource(R.drawable.slider_menu_switch);
        }else{
            currentRoleView.setVisibility(View.GONE);
            if(!GameManager.getInstance().isGatherGame()){
                currentManagerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_info_edit) {
            EventReporter.reportEvent("23304", "3");
            startActivity(new Intent(getActivity(), PrivateInfoActivity.class));
        } else if(id == R.id.slide_left_avatar){
            long selfUserId = JsonUtil.toLong(AccountMgr.getInstance().getPlatformAccountInfo().userId);
            Intent intent = new Intent(getActivity(), HomePageActivity.class);
            intent.putExtra("scene", 1);
            HomePageActivity.startWithIntent(getActivity(), intent, selfUserId);
            EventReporter.reportEvent("23303", "3");
            EventReporter.reportUserEvent21501();
        } else if(id == R.id.followed_layout) {
            VisitHistoryActivity.start(getActivity(), JsonUtil.toLong(CommonUtils.getCurrentUserId()), 0);
        } else if(id == R.id.today_num_layout) {
            VisitHistoryActivity.start(getActivity(), JsonUtil.toLong(CommonUtils.getCurrentUserId()), 1);
        } else if (id == R.id.vip_view) {
            AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
            if (info != null) {
                AppContact contact = AppContactManager.getInstance().getAppContact(JsonUtil.toLong(info.userId));
                if (contact != null && !TextUtils.isEmpty(contact.f_vipTips)) {
                    EventReporter.reportEvent("23305", "3");
                    VipToastPopup vipToastPopup = new VipToastPopup(getActivity(), contact.f_vipTips);
                    vipToastPopup.show(v);
                }
            }
        }
    }

    /**
     * User-driven selection, which always passes true to setCurrentGame.
     */
    private void selectGame(int index){
        switchGame(index,true);
    }

    /**
     * Precondition: none beyond a non-empty game list; an empty list makes this a no-op. An
     * out-of-range index falls back to 0: with 3 games, index 5 or -1 selects game 0. The switch
     * is skipped only when both the index and the game id already match, so a reordered list that
     * puts another game at the same index still switches. The chosen index is persisted per
     * account before the menu, dialog, current game, skin and tabs are updated.
     */
    private void switchGame(int index, boolean isSelect){
        if(CollectionUtils.isEmpty(games)){
            return;
        }
        if(index < 0 || index >= games.size()){
            index = 0;
        }

        GameItem gameItem = games.get(index);
        if(gameItem == null || (selectedGameIndex == index && selectedGameId == gameItem.f_gameId)){
            return;
        }

        selectedGameIndex = index;
        selectedGameId = gameItem.f_gameId;

        String strUserName = GlobalPrefs.getInstance().getString("account_name");
        GlobalPrefs.getInstance().putInt("game_index_" + strUserName, selectedGameIndex);
        loadMenuItems(index);

        // The dialog is dismissed from the skin-change callback below, not at the end of this
        // method.
        showSwitchingDialog();

        AccountMgr.getInstance().setCurrentGame(gameItem.f_gameId, isSelect);

        SkinThemeManager.getInstance().changeThemeWithCallback(getActivity(), gameItem.f_gameId, new SkinCallback() {
            @Override
            public void onSkinChanged() {
                dismissSwitchingDialog();
            }
        });

        if(MainTabManager.getInstance()!=null) {
            MainTabManager.getInstance().refresh();
        }
    }

    /**
     * A new dialog replaces the previous reference on every switch. Showing it throws if the
     * activity window is gone; that is swallowed so the switch itself still proceeds.
     */
    private void showSwitchingDialog() {
        loadingDialog = new LoadingDialog(getActivity(), "正在切换游戏...");
        try {
            loadingDialog.show();
        } catch (final Throwable ignored) {
        }
    }

    private void dismissSwitchingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (final Throwable ignored) {
        }
    }


    /**
     * The index must be within games. Parsing stops at the first bad entry, keeping the items
     * parsed before it. ON_SLIDE_MENU_ITEM_MOD is sent only when the own contact is known, the
     * same condition syncMenuItemFromJson needs to merge stored click state.
     */
    private void loadMenuItems(int index){
        menuItems.clear();
        GameItem gameItem = games.get(index);
        String config = gameItem.f_slideConfig;
        if(config != null && !TextUtils.isEmpty(config)){
            try {
                JSONArray array = new JSONArray(config);
                for(int i = 0; i < array.length(); ++i){
                    JSONObject object = array.getJSONObject(i);
                    HomePageFunction f = new HomePageFunction(object);
                    syncMenuItemFromJson(object, gameItem, f);

                    // Items of type 10021 are listed only while the "addLaunchGameButton"
                    // preference is true.
                    if (f.type == 10021) {
                        if (GlobalPrefs.getInstance().getBoolean("addLaunchGameButton", false)) {
                            menuItems.add(f);
                        }
                    } else {
                        menuItems.add(f);
                    }
                }

                if (AppContactManager.getInstance().getMySelfContact() != null) {
                    EventCenter.getInstance().sendEventWithData(EventId.ON_SLIDE_MENU_ITEM_MOD, null);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // Appended after the configured items, so it always comes last in the list.
        addDebugMenuItem();

        if(menuAdapter != null){
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加测试菜单
     */
    private void addDebugMenuItem() {
        // Added only when the test-environment flag is set and the host game id is 1003.
        if (HostConfig.isTestEnv && HostConfig.gameId == 1003) {
            try {
                JSONObject object = new JSONObject("{" +
                        "                'type': 10029," +
                        "                'param': {" +
                        "                    'bundle': 'http://localhost:8081/SpeedmBackpack.bundle?platform=android&dev=true&minify=false'," +
                        "                    'entry': 'SpeedmBackpack'," +
                        "                    'bundle_version': 51," +
                        "                    'rn_param': '{\"gameId\":\"20006\",\"area\":\"1\",\"openid\":\"OPENID_PLACEHOLDER\",\"platid\":\"0\",\"partition\":\"30\",\"uid\":\"1000000000000000\"}'\n" +
                        "                }\n" +
                        "            }");

                HomePageFunction f = new HomePageFunction(object);
                f.icon = "https://cdn.example//button//20171219183530.png";
                f.name = "背包";
                menuItems.add(f);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the red point of this button as clicked for the current user and game. When the own
     * contact is unknown, the record is stored without a user id.
     */
    private void saveMenuItemState(HomePageFunction function, GameItem gameItem) {
        if(function == null || gameItem == null) return;

        SlideMenuItem item = new SlideMenuItem();
        item.f_redTime = function.redTime;
        item.f_name = function.name;
        item.f_gameId = gameItem.f_gameId;
        AppContact contact = AppContactManager.getInstance().getMySelfContact();
        if(contact != null) {
            item.f_userId = contact.f_userId + "";
        }
        item.f_buttonId = function.buttonId;
        item.f_redPointClicked = true;
        SlideMenuItemStorage.getInstance().addOrUpdate(item);
    }

    /**
     * Merges the click state stored for this user and game into the freshly parsed item, then
     * writes the merged item back. The stored "red point clicked" flag carries over only when the
     * stored and incoming redTime are equal and positive. For example, stored redTime 100
     * (clicked) with incoming 100 keeps the dot hidden, but incoming 200 takes the flag from the
     * JSON, so a new redTime brings the dot back. Nothing is synced while the own contact is
     * unknown.
     */
    private void syncMenuItemFromJson(JSONObject object, GameItem gameItem, HomePageFunction function){
        AppContact contact = AppContactManager.getInstance().getMySelfContact();
        if(contact == null) return;

        List<SlideMenuItem> items = SlideMenuItemStorage.getInstance().getSlideMenuListByUserId(contact.f_userId + "", gameItem.f_gameId);

        SlideMenuItem jsonItem = SlideMenuItem.initFromJson(object, contact.f_userId + "");

        if(items != null && items.size() > 0){
            for(SlideMenuItem item : items){
                if(item.f_buttonId == jsonItem.f_buttonId){
                    if(item.f_redTime > 0 && jsonItem.f_redTime > 0 && item.f_redTime == jsonItem.f_redTime){
                        // visible true means the small red point is not drawn: getView shows it
                        // only when redTime > 0 and visible is false.
                        function.visible = item.f_redPointClicked;
                        jsonItem.f_redPointClicked = item.f_redPointClicked;
                    }
                }
            }
            SlideMenuItemStorage.getInstance().addOrUpdate(jsonItem);
        }else{
            SlideMenuItemStorage.getInstance().addOrUpdate(jsonItem);
        }
    }

    /**
     * Keeps push tags in step with the stored selection: every game gets "gameId_<id>" set when
     * selected and deleted otherwise. For example, a selected game 7 sets "gameId_7".
     */
    private void registerXgTags() {
        if(getActivity() == null){
            return;
        }
        List<GameItem> gameItemList = GameStorage.getInstance().getAllItem();
        for(GameItem gameItem : gameItemList){
            if(gameItem.f_isSelected){
                XGPushManager.setTag(GameConfig.getInstance().getContext(), "gameId_" + gameItem.f_gameId);
            }else {
                XGPushManager.deleteTag(GameConfig.getInstance().getContext(), "gameId_" + gameItem.f_gameId);
            }
        }
    }

    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;

    /**
     * Shares the fragment's menuItems list. Every refresh also pushes the moment unread count
     * through notifyMomentUnread.
     */
    class MenuAdapter extends BaseAdapter{
        private List<HomePageFunction> items;

        public MenuAdapter(List<HomePageFunction> items){
            this.items = items;
            if(items == null){
                this.items = new ArrayList<>();
            }
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            //同步圈子未读数
            notifyMomentUnread(momentItem);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                convertView = layoutInflater.inflate(R.layout.slider_listview_menu_item, parent, false);
            }
            // The first row gets 32dp of top padding.
            if (position == 0) {
                convertView.setPadding(0, DensityUtil.dp2pxInt(getContext(), 32), 0, 0);
            } else {
                convertView.setPadding(0, 0, 0, 0);
            }

            HomePageFunction info = items.get(position);

            ImageView iconView = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.slide_main_list_icon);
            ImageLoader.getInstance().displayImage(info.icon, iconView, mDisplayOptions);

            TextView nameView = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.slide_main_list_name);
            nameView.setText(info.name);

            TextView redpointView = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.tv_slider_redpoint);
            final View smallRedpointView = ViewCacheUtil.findCachedView(convertView, R.id.tv_slider_small_redpoint);
            LinearLayout recentLayout = (LinearLayout) ViewCacheUtil.findCachedView(convertView, R.id.ll_recent);

            // The moment row shows the full preview only when it has moment data and a non-zero
            // "lobby" parameter. Otherwise it falls back to the plain small red point rule.
            if("com.tencent.gamehelper.ui.moment.MomentMainActivity".equals(info.target) && momentItem != null) {
                momentLobbyCount = info.params.optInt("lobby", 0);
                if (momentLobbyCount != 0) {
                    updateMomentItem(convertView, info);
                } else {
                    redpointView.setVisibility(View.INVISIBLE);
                    if(info.redTime > 0 && !info.visible) {
                        smallRedpointView.setVisibility(View.VISIBLE);
                    } else {
                        smallRedpointView.setVisibility(View.GONE);
                    }
                }
            } else {
                redpointView.setVisibility(View.INVISIBLE);
                Log.v(TAG, "item:"+info.name+"redTime:"+info.redTime);
                if(info.redTime > 0 && !info.visible) {
                    smallRedpointView.setVisibility(View.VISIBLE);
                } else {
                    smallRedpointView.setVisibility(View.GONE);
                }
                recentLayout.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    private AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            MenuAdapter adapter = (MenuAdapter) parent.getAdapter();
            HomePageFunction info = (HomePageFunction) adapter.getItem(position);
            // Reads the game at selectedGameIndex; a tap is ignored while the index does not
            // point into games.
            if (selectedGameIndex < 0 || selectedGameIndex >= games.size()) {
                return;
            }
            GameItem gameItem = games.get(selectedGameIndex);
            if(info != null) {
                // Tapping the moment entry clears the new-feed flag locally and tells listeners
                // the slider entry was opened, before the jump below.
                if("com.tencent.gamehelper.ui.moment.MomentMainActivity".equals(info.target)) {
                    if (momentItem != null) {
                        momentItem.hasNewFeed = 0;
                    }

                    EventReporter.reportAction("600", "23433");
                    //清掉进入圈子的提示
                    EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MOMENT_SLIDER_ENTER, null);
                    if (menuAdapter != null) {
                        menuAdapter.notifyDataSetChanged();
                    }
                }

                // Settings and feedback open directly with a slide transition and do not record a
                // red point click. Every other item records the click, hides its dot and then
                // jumps with the current game.
                if(info.type == 10005 && TextUtils.equals(info.target, "com.tencent.gamehelper.ui.main.SetActivity")){
                    try{
                        Intent intent = new Intent(getActivity(), SetActivity.class);
                        intent.putExtra("game_ID", games.get(selectedGameIndex).f_gameId);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.empty);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(info.type == 10005 && TextUtils.equals(info.target, "com.tencent.gamehelper.feedback.FeedbackActivity")) {
                    Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.empty);
                } else {
                    if(TextUtils.equals(info.target, "com.tencent.gamehelper.ui.information.InfoActivity")) {
                        EventReporter.reportEvent("146700", "211");
                    }
                    saveMenuItemState(info, gameItem);
                    info.visible = true;
                    if(menuAdapter != null) {
                        menuAdapter.notifyDataSetChanged();
                    }

                    Jumper.jumpWithGame(getActivity(), gameItem, info);
                }
            }
        }
    };

    class RoleAdapter extends BaseAdapter{
        private List<Role> roles;

        public RoleAdapter(List<Role> roles){
            this.roles = roles;
            if(roles == null){
                this.roles = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return roles.size();
        }

        @Override
        public Object getItem(int position) {
            return roles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                convertView = layoutInflater.inflate(R.layout.slider_listview_role_item, parent, false);
            }

            final Role role = roles.get(position);

            TextView roleName = (TextView) convertView.findViewById(R.id.tv_role_name);
            roleName.setText(role.f_roleName);

            ImageView typeIcon = (ImageView) convertView.findViewById(R.id.tv_role_type);
            if(role.f_isMainRole){
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setBackgroundResource(0);
                SkinThemeManager.getInstance().registerAttr(typeIcon, new int[]{R.styleable.SkinTheme_main_role_icon}, SkinSupportType.Src);
            }else if(role.f_vest == 1){  //马甲
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageDrawable(null);
                typeIcon.setBackgroundResource(R.drawable.slider_menu_type_vest);
            } else {
                typeIcon.setVisibility(View.INVISIBLE);
            }

            LinearLayout descContainer = (LinearLayout) convertView.findViewById(R.id.slider_role_desc);
            descContainer.removeAllViews();
            try {
                if (!TextUtils.isEmpty(role.f_roleText)) {
                    JSONArray descArray = new JSONArray(role.f_roleText);
                    addRoleDescTags(getActivity(), descArray, descContainer, 12, false,
                            GameConfig.getInstance().getContext().getResources().getColor(R.color.c1_alpha_50),
                            GameConfig.getInstance().getContext().getResources().getColor(R.color.c1_alpha_20));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final ImageView sideUserView = (ImageView) convertView.findViewById(R.id.iv_role_right);
            // The -1 check keeps the initial "no role" value from ever marking a row as selected.
            if(role.f_roleId == selectedRoleId && selectedRoleId != -1){
                sideUserView.setVisibility(View.VISIBLE);
                SkinThemeManager.getInstance().registerAttr(sideUserView, new int[]{R.styleable.SkinTheme_role_manage_select}, SkinSupportType.Src);
            }else {
                sideUserView.setVisibility(View.INVISIBLE);
            }
            // Sets the role, hides the panel (except for gather games) and closes the drawer 300
            // ms later, matching the 300 ms hide animation. enterType 1 closes through
            // BaseActivity. enterType 2 requires the host to be MainActivity. Any other value
            // leaves the drawer open.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.reportEvent("23301", "3");

                    AccountMgr.getInstance().setCurrentRole(role);

                    if(!GameManager.getInstance().isGatherGame()){
                        hideRolePanel();
                    }

                    MainThreadHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                if (enterType == 1) {
                                    ((BaseActivity)getActivity()).toCloseSliderMenu();
                                }else if(enterType == 2) {
                                    EventReporter.reportEvent("23302", "3");
                                    ((MainActivity) getActivity()).toggleDrawer();
                                }
                            }
                        }
                    }, 300);
                }
            });

            return convertView;
        }
    }

    /**
     * 添加标签
     * @param activity
     * @param descArray
     * @param descContainer
     * @param fontSize
     * @param finalTag
     */
    public static void addRoleDescTags(Activity activity, JSONArray descArray, LinearLayout descContainer, int fontSize, boolean finalTag, int textColor, int dotColor) {
        if(activity == null || descArray == null || descArray.length() <= 0) {
            return;
        }

        for (int i = 0; i < descArray.length(); i++) {
            TextView tagView = new TextView(activity);
            tagView.setTextColor(textColor);
            tagView.setTextSize(fontSize);
            String text = descArray.optString(i);
            if (TextUtils.isEmpty(text)) {
                continue;
            }

            tagView.setText(text);
            descContainer.addView(tagView);

            // True for every index but the last; for the last it takes finalTag.
            boolean isLast = (i == descArray.length() - 1) ? finalTag : true;
            if (isLast) {
                TextView dotDot = new TextView(activity);
                dotDot.setText(" | ");
                dotDot.setTextSize(fontSize);
                dotDot.setTextColor(dotColor);
                descContainer.addView(dotDot);
            }
        }
    }

    // 显隐操作
    private void hideRolePanel() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1= ObjectAnimator.ofFloat(menuContainer,
                "translationY", new float[]{-menuContainer.getHeight(),0});
        ObjectAnimator objectAnimator2= ObjectAnimator.ofFloat(menuContainer,
                "alpha", new float[]{0.0F, 1.0F});

        ObjectAnimator objectAnimator3= ObjectAnimator.ofFloat(roleLayout, "translationY", new float[]{0, roleLayout.getHeight()});
        ObjectAnimator objectAnimator4= ObjectAnimator.ofFloat(roleLayout, "alpha", new float[]{1.0f, 0.0F});
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(objectAnimator3, objectAnimator4, objectAnimator1, objectAnimator2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                menuContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // INVISIBLE keeps the panel in layout, unlike GONE.
                roleLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Same animation as hideRolePanel, applied to the game panel.
     */
    private void hideGamePanel() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1= ObjectAnimator.ofFloat(menuContainer,
                "translationY", new float[]{-menuContainer.getHeight(),0});
        ObjectAnimator objectAnimator2= ObjectAnimator.ofFloat(menuContainer,
                "alpha", new float[]{0.0F, 1.0F});

        ObjectAnimator objectAnimator3= ObjectAnimator.ofFloat(gameLayout, "translationY", new float[]{0, gameLayout.getHeight()});
        ObjectAnimator objectAnimator4= ObjectAnimator.ofFloat(gameLayout, "alpha", new float[]{1.0f, 0.0F});
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(objectAnimator3, objectAnimator4, objectAnimator1, objectAnimator2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                menuContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                gameLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * A no-op for gather games, whose role panel is kept hidden.
     */
    private void showRolePanel() {
        if(GameManager.getInstance().isGatherGame()){
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1= ObjectAnimator.ofFloat(menuContainer,
                "translationY", new float[]{0, -menuContainer.getHeight()});
        ObjectAnimator objectAnimator2= ObjectAnimator.ofFloat(menuContainer,
                "alpha", new float[]{1.0f, 0.0F});

        ObjectAnimator objectAnimator3= ObjectAnimator.ofFloat(roleLayout, "translationY", new float[]{roleLayout.getHeight(), 0});
        ObjectAnimator objectAnimator4= ObjectAnimator.ofFloat(roleLayout, "alpha", new float[]{0.0f, 1.0f});
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                roleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                menuContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * The menu slides up by its height and fades out while the game panel rises from below and
     * fades in.
     */
    private void showGamePanel() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1= ObjectAnimator.ofFloat(menuContainer,
                "translationY", new float[]{0, -menuContainer.getHeight()});
        ObjectAnimator objectAnimator2= ObjectAnimator.ofFloat(menuContainer,
                "alpha", new float[]{1.0f, 0.0F});

        ObjectAnimator objectAnimator3= ObjectAnimator.ofFloat(gameLayout, "translationY", new float[]{gameLayout.getHeight(), 0});
        ObjectAnimator objectAnimator4= ObjectAnimator.ofFloat(gameLayout, "alpha", new float[]{0.0f, 1.0f});
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                gameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                menuContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Keyed by user id so each account tracks acknowledged levels separately.
     */
    private String levelUpKey(String level) {
        return AccountMgr.getInstance().getPlatformAccountInfo().userId + "_levelUp_" + level;
    }

    public boolean isLevelUpShown(String level) {
        return GlobalPrefs.getInstance().getBoolean(levelUpKey(level));
    }

    /**
     * A missing game extra defaults to -1, and a missing role extra defaults to -2, which means
     * "keep the role". The game must be in the selected list or nothing happens. The role id is
     * stored for that game before selectGame so refreshCurrentRole reads the new one.
     */
    private BroadcastReceiver gameChangeReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            int gameId = intent.getIntExtra("key_change_current_game", -1);
            long roleId = intent.getLongExtra("KEY_CHANGE_CURRENT_ROLE", -2);

            for(int i = 0; i < games.size(); ++i){
                if(games.get(i).f_gameId == gameId){
                    Role role = null;
                    if(roleId != -2) {
                        role = RoleManager.getInstance().getRoleByRoleId(roleId);
                        if (role != null) {
                            UserConfigManager.getInstance().putLong("key_current_selected_roleid_" + gameId, role.f_roleId);
                        }
                    }

                    SlideMenuFirstFragment.this.selectGame(i);
                    if (role != null) {
                        AccountMgr.getInstance().setCurrentRole(role);
                    }
                    SlideMenuFirstFragment.this.refreshCurrentRole();
                    break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        try{
            // unregisterReceiver throws if the receiver is not registered; that case is caught so
            // super.onDestroy still runs.
            getActivity().unregisterReceiver(gameChangeReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void eventProc(EventId id, final Object data) {
        switch (id){
            case ON_STG_GAME_ADD:
            case ON_STG_GAME_MOD:
            case ON_STG_GAME_DEL:
            case ON_GAMEINFO_UPDATE:{
                MainThreadHandler.getHandler().post(new Runnable(){
                    @Override
                    public void run() {
                        loadSelectedGames();
                        loadRoles();
                        registerXgTags();

                        refreshCurrentRole();

                        if(roleAdapter != null){
                            roleAdapter.notifyDataSetChanged();
                        }

                        if(gameListAdapter != null){
                            gameListAdapter.setCurrentGame(AccountMgr.getInstance().getCurrentGameInfo());
                            gameListAdapter.setCurrentGame(AccountMgr.getInstance().getCurrentGameInfo());
                            gameListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }break;
            case ON_STG_ROLE_ADD:
            case ON_STG_ROLE_DEL:
            case ON_STG_ROLE_MOD:{
                MainThreadHandler.getHandler().post(new Runnable(){
                    @Override
                    public void run() {
                        loadRoles();
                        if(roleAdapter != null){
                            roleAdapter.notifyDataSetChanged();
                        }
                        // The header is refreshed only when a changed role is the selected one. A
                        // list is checked only when its first element is a Role.
                        if(data != null && data instanceof List){
                            List list = (List)data;
                            if(list.size() > 0){
                                if(list.get(0) instanceof Role) {
                                    for (Object obj : list) {
                                        Role role = (Role) obj;
                                        if (role.f_roleId == selectedRoleId) {
                                            refreshCurrentRole();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }break;
            case ON_ACCOUNT_SWITCH: {
                MainThreadHandler.getHandler().post(new Runnable(){
                    @Override
                    public void run() {
                        loadRoles();
                        if(roleAdapter != null){
                            roleAdapter.notifyDataSetChanged();
                        }
                        refreshCurrentRole();
                    }
                });
            }break;
            case ON_GAME_SELECT_CHANGED:{
                MainThreadHandler.getHandler().post(new Runnable(){
                    @Override
                    public void run() {
                        // data is expected to be a two-element GameItem array, old then new. A
                        // null entry counts as game id 0.
                        GameItem[] gameItems = (GameItem[])data;
                        int oldId = gameItems[0] == null ? 0 : gameItems[0].f_gameId;
                        int newId = gameItems[1] == null ? 0 : gameItems[1].f_gameId;
                        if(oldId == newId){
                            menuListView.setVisibility(View.VISIBLE);
                        }

                        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                        if(gameItem != null){
                            int index = -1;
                            for(int i = 0; i < games.size(); ++i){
                                if (gameItem.f_gameId == games.get(i).f_gameId) {
                                    index = i;
                                    break;
                                }
                            }

                            // Becomes -1 when the current game is not in the selected list.
                            if(selectedGameIndex != index){
                                selectedGameIndex = index;
                                registerXgTags();
                            }
                        }
                    }
                });
            }break;
            case ON_STG_APPCONTACT_ADD:
            case ON_STG_APPCONTACT_MOD:
            case ON_STG_APPCONTACT_DEL:{
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshUserInfo();
                        }
                    });
                }
            }break;
            case ON_LEFT_SLIDE_MENU_CHANGE:{
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (selectedGameIndex >= 0 && selectedGameIndex < games.size()) {
                                loadMenuItems(selectedGameIndex);
                            }
                        }
                    });
                }
            }break;
            case ON_STG_MOMENT_HOMEPAGE_ENTER: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (momentItem != null) {
                                momentItem.hasNewFeed = 0;
                                if (menuAdapter != null) {
                                    menuAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            } break;
            case ON_MOMENT_UNREAD_NUM: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null && data instanceof JSONObject) {
                                JSONObject object = (JSONObject)data;
                                int unreadNum = object.optInt("unreadNum");
                                TLog.d(TAG, "receive ON_MOMENT_UNREAD_NUM broadcast, unreadNum="+unreadNum);
                                if (momentItem == null) {
                                    momentItem = new MomentItem();
                                    momentItem.unreadNum = unreadNum;
                                } else {
                                    momentItem.unreadNum = unreadNum;
                                }
                                if (menuAdapter != null) {
                                    menuAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            } break;
            case ON_NEW_MOMENT_TIP: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null && data instanceof JSONObject) {
                                JSONObject object = (JSONObject)data;
                                String type = object.optString("type");
                                if (TextUtils.equals("momentFeed", type)) {
                                    int gameId = object.optInt("gameId");
                                    // Tips for any game other than the stored current game id are
                                    // dropped.
                                    if (gameId != UserConfigManager.getInstance().getInt("key_current_selected_game_id")) {
                                        TLog.e(TAG, "receive ON_NEW_MOMENT_TIP broadcast, gameid different, return");
                                        return;
                                    }

                                    JSONObject momentObject = object.optJSONObject("momentInfo");
                                    if (momentObject == null) {
                                        TLog.e(TAG, "receive ON_NEW_MOMENT_TIP broadcast, momentInfo is null, return");
                                        return;
                                    }

                                    if (momentItem == null) {
                                        momentItem = new MomentItem();
                                    }

                                    momentItem.momentId = JsonUtil.parseLong(momentObject.optString("momentId"));
                                    momentItem.text = momentObject.optString("text");
                                    momentItem.links = momentObject.optString("links");
                                    momentItem.thumb = momentObject.optString("thumb");
                                    momentItem.count = momentObject.optInt("count");
                                    momentItem.icon = momentObject.optString("icon");
                                    momentItem.name = momentObject.optString("name");
                                    momentItem.desc = momentObject.optString("desc");
                                    momentItem.hasNewFeed = 1;
                                    TLog.d(TAG, "receive ON_NEW_MOMENT_TIP broadcast, momentItem="+momentItem.toString());
                                    if (menuAdapter != null) {
                                        menuAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });
                }
            } break;
            case ON_STG_FEED_ITEM_ADD:
            case ON_STG_FEED_ITEM_MOD:
            case ON_STG_FEED_ITEM_DEL: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pullLastMomentData();
                        }
                    });
                }
            } break;
            case ON_STG_FRIEND_MOMENT_LAST_MOMENTID: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (momentItem != null && data != null) {
                                // data is unboxed as a long. A different last id triggers a fresh
                                // fetch.
                                long lastId = (long)data;
                                TLog.d(TAG, "receive ON_STG_FRIEND_MOMENT_LAST_MOMENTID, lastid="+lastId + " currentid="+momentItem.momentId);
                                if (lastId != momentItem.momentId) {
                                    pullLastMomentData();
                                }
                            }
                        }
                    });
                }
            } break;
            case ON_REMIND_MSG_RECEIVE: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null && data instanceof JSONObject) {
                                JSONObject object = (JSONObject)data;
                                String messageType = object.optString("messageType");
                                if ("momentRemind".equals(messageType)) {
                                    int gameId = object.optInt("gameId");
                                    if (gameId != UserConfigManager.getInstance().getInt("key_current_selected_game_id")) {
                                        TLog.e(TAG, "receive ON_REMIND_MSG_RECEIVE broadcast, gameid different, return");
                                        return;
                                    }

                                    JSONArray linkArr = object.optJSONArray("links");
                                    if(!(linkArr != null && linkArr.length() >= 1)) {
                                        TLog.e(TAG, "receive ON_REMIND_MSG_RECEIVE broadcast, links is empty, return");
                                        return;
                                    }

                                    // The increment is read from the fourth element of the first
                                    // links entry, parsed as JSON, at param.incrNum. A missing
                                    // incrNum adds 0. For example, unread 2 plus incrNum 3 gives
                                    // 5.
                                    JSONArray links = linkArr.optJSONArray(0);
                                    if (links == null || links.length() < 4) {
                                        TLog.e(TAG, "receive ON_REMIND_MSG_RECEIVE broadcast, links array size < 4, return");
                                        return;
                                    }

                                    try {
                                        JSONObject obj = new JSONObject(links.optString(3));
                                        JSONObject paramObj = obj.optJSONObject("param");
                                        if (paramObj != null) {
                                            int incrNum = paramObj.optInt("incrNum");
                                            if (momentItem == null) {
                                                momentItem = new MomentItem();
                                                momentItem.unreadNum = incrNum;
                                            } else {
                                                momentItem.unreadNum += incrNum;
                                            }

                                            if (menuAdapter != null) {
                                                menuAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } catch(JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }
            } break;
            case ON_REMIND_MSG_VISITED: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null && data instanceof MsgInfo) {
                                MsgInfo msgInfo = (MsgInfo)data;
                                RemindMsg remindMsg = RemindMsgStorage.getInstance().getRemindMsgBySvrId(msgInfo.f_svrId);
                                if (remindMsg == null) {
                                    return;
                                }
                                // 判断是否为圈子提醒消息
                                if ("momentRemind".equals(remindMsg.f_messageType)) {
                                    // 消息内容是圈子json数据
                                    JSONObject subJsonObj = ChatMsgUtils.getContentJson(msgInfo);
                                    if (subJsonObj != null) {
                                        int gameId = subJsonObj.optInt("gameId");
                                        if (gameId != UserConfigManager.getInstance().getInt("key_current_selected_game_id")) {
                                            TLog.e(TAG, "receive ON_REMIND_MSG_VISITED broadcast, gameid different, return");
                                            return;
                                        }

                                        JSONObject paramObj = subJsonObj.optJSONObject("param");
                                        if (paramObj != null) {
                                            // The count is cleared only when the message carries
                                            // isLocalCombineMsg true and moment data already
                                            // exists.
                                            boolean clear = subJsonObj.optBoolean("isLocalCombineMsg");
                                            if (clear && momentItem != null) {
                                                momentItem.unreadNum = 0;
                                                momentItem.hasNewFeed = 0;
                                                if (menuAdapter != null) {
                                                    menuAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            } break;
            case ON_STG_MOMENT_NEW_MSG_READ: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (momentItem != null) {
                                momentItem.unreadNum = 0;
                                momentItem.hasNewFeed = 0;
                                if (menuAdapter != null) {
                                    menuAdapter.notifyDataSetChanged();

                                }
                            }
                        }
                    });
                }
            } break;
            case ON_STG_MOMENT_CIRCLE_VIEW_CREATED: {
                //创建后再同步一次
                if(momentItem != null) {
                    notifyMomentUnread(momentItem);
                }
            } break;
            default:{

            }
        }
    }

    /**
     * Needs a non-zero current game id and a non-empty user id, otherwise only logs. Long.valueOf
     * throws NumberFormatException for a non-numeric user id.
     */
    private void pullLastMomentData() {
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        String userId = "";
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (accountInfo != null) {
            userId = accountInfo.userId;
        }
        if (gameId == 0 || TextUtils.isEmpty(userId)) {
            TLog.e(TAG, "pullLastMomentData, gameid or useid is null, gameid="+gameId + " userid="+userId);
            return;
        }

        GetLastFeedScene scene = new GetLastFeedScene(gameId, Long.valueOf(userId), 0);
        scene.setCallback(feedSceneCallback);
        TLog.d(TAG, "GetLastFeedScene, gameid="+gameId + " targetUserId="+userId + " type=0");
        SceneCenter.getInstance().sendAsync(scene);
    }

    private NetEndCallback feedSceneCallback = new NetEndCallback() {

        @Override
        public void onNetEnd(final int eventId, final int errCode, final String errMsg, final JSONObject data, Object userData) {
            // Results are handled on the main thread and ignored once the fragment is detached or
            // destroyed.
            MainThreadHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isDetached() || isDestroyed_()) {
                        return;
                    }

                    if (eventId == 0 && errCode == 0) {
                        JSONObject jsonData = data.optJSONObject("data");
                        // No "data" clears momentItem without redrawing the list, so the old badge
                        // stays until the next refresh.
                        if(jsonData == null) {
                            momentItem = null;
                        } else {
                            TLog.d(TAG, "GetLastFeedScene rsp, data=" + jsonData.toString());
                            momentItem = new MomentItem(jsonData);
                            //圈子被关闭不显示入口
                            if(momentItem.isOpen != 1) {
                                momentItem = null;
                            }
                            if (menuAdapter != null) {
                                menuAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Any network or server error clears the moment data and shows errMsg as a
                        // toast.
                        momentItem = null;
                        showToast(errMsg);
                    }
                }
            });
        }
    };

    /**
     * Moment preview and counters for the menu's moment row. hasNewFeed 1 marks a new feed, and
     * unreadNum is the unread count.
     */
    private static class MomentItem{
        int isOpen;

        int unreadNum;

        int hasNewFeed;

        long momentId;
        String text;
        String links;
        String thumb;
        int count;
        String isVideo;

        String icon;
        String name;
        String desc;

        public MomentItem(){

        }

        /**
         * Preview fields come from the nested "moment" object, counters from the top level.
         * Missing keys leave 0 or the opt default.
         */
        public MomentItem(JSONObject object){
            if(object != null) {
                JSONObject momentObject = object.optJSONObject("moment");
                if(momentObject != null){
                    momentId = JsonUtil.parseLong(momentObject.optString("momentId"));
                    text = momentObject.optString("text");
                    links = momentObject.optString("links");
                    thumb = momentObject.optString("thumb");
                    count = momentObject.optInt("count");
                    isVideo = momentObject.optString("isVideo");

                    icon = momentObject.optString("icon");
                    name = momentObject.optString("name");
                    desc = momentObject.optString("desc");
                }

                isOpen = object.optInt("isOpen");
                unreadNum = object.optInt("unreadNum");
                hasNewFeed = object.optInt("hasNewFeed");
            }
        }

        @Override
        public String toString() {
            return "MomentItem{" +
                    "isOpen=" + isOpen +
                    ", unreadNum=" + unreadNum +
                    ", hasNewFeed=" + hasNewFeed +
                    ", momentId=" + momentId +
                    ", text='" + text + '\'' +
                    ", links='" + links + '\'' +
                    ", thumb='" + thumb + '\'' +
                    ", count=" + count +
                    ", isvideo='" + isVideo + '\'' +
                    ", icon='" + icon + '\'' +
                    ", name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }

    /**
     * The count sent is unreadNum when it is non-zero, 0 when there is no unread count but
     * hasNewFeed is 1, and -1 otherwise. For example, unread 4 sends 4, unread 0 with a new feed
     * sends 0, and unread 0 without one sends -1. The lobby event goes out only when the moment
     * row's "lobby" parameter was non-zero.
     */
    private void notifyMomentUnread(MomentItem momentItem){
        if (momentItem != null) {
            int unreadNum = 0;
            if (momentItem.unreadNum != 0) {
                unreadNum = this.momentItem.unreadNum;
            } else if (this.momentItem.hasNewFeed == 1) {
                unreadNum = 0;
            } else {
                unreadNum = -1;
            }

            //发送消息
            if(momentLobbyCount != 0){
                EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MOMENT_LOBBY_UNREAD, unreadNum);
            }
            EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MOMENT_SLIDER_UNREAD, unreadNum);
        }
    }

    /**
     * Badge precedence: a numeric unread badge first, then the small dot for a new feed, then the
     * menu item's own red point rule. Returns without changes when there is no moment data.
     */
    private void updateMomentItem(View convertView, HomePageFunction info){
        if(convertView == null || momentItem == null){
            return;
        }

        final TextView redpointView = (TextView) convertView.findViewById(R.id.tv_slider_redpoint);
        final ImageView smallRedpointView = (ImageView) convertView.findViewById(R.id.tv_slider_small_redpoint);
        if (momentItem.unreadNum != 0) {
            smallRedpointView.setVisibility(View.GONE);
            redpointView.setVisibility(View.VISIBLE);
            redpointView.setBackgroundResource(R.drawable.slider_menu_redpoint);
            redpointView.setText(String.valueOf(momentItem.unreadNum));
            redpointView.setVisibility(View.VISIBLE);
        } else if (momentItem.hasNewFeed == 1) {
            smallRedpointView.setVisibility(View.VISIBLE);
            redpointView.setVisibility(View.GONE);
        } else {
            smallRedpointView.setVisibility(View.GONE);
            redpointView.setVisibility(View.INVISIBLE);
            if(info.redTime > 0 && !info.visible) {
                smallRedpointView.setVisibility(View.VISIBLE);
            } else {
                smallRedpointView.setVisibility(View.GONE);
            }
        }

        LinearLayout recentLayout = (LinearLayout)convertView.findViewById(R.id.ll_recent);
        recentLayout.setVisibility(View.VISIBLE);

        LinearLayout recentTopLayout = (LinearLayout) convertView.findViewById(R.id.ll_recent_top);

        ImageView topSep = (ImageView)convertView.findViewById(R.id.iv_top_sep);
        // The author row is hidden only when icon, name and desc are all empty.
        if(TextUtils.isEmpty(momentItem.icon) && TextUtils.isEmpty(momentItem.name) && TextUtils.isEmpty(momentItem.desc)){
            recentTopLayout.setVisibility(View.GONE);
            topSep.setVisibility(View.GONE);
        }else {
            recentTopLayout.setVisibility(View.VISIBLE);
            topSep.setVisibility(View.VISIBLE);

            ImageView recentHeadView = (ImageView) convertView.findViewById(R.id.iv_recent_head);
            ImageLoader.getInstance().displayImage(momentItem.icon, recentHeadView);

            TextView recentNameView = (TextView) convertView.findViewById(R.id.tv_recent_name);
            recentNameView.setText(momentItem.name);

            final ImageView recentTempView = (ImageView) convertView.findViewById(R.id.iv_recent_temp);
            final TextView recentLevelView = (TextView) convertView.findViewById(R.id.tv_recent_level);

            if (TextUtils.isEmpty(momentItem.desc)) {
                recentTempView.setVisibility(View.INVISIBLE);
                recentLevelView.setVisibility(View.INVISIBLE);
            } else {
                recentTempView.setVisibility(View.VISIBLE);
                recentLevelView.setVisibility(View.VISIBLE);
                recentLevelView.setText(momentItem.desc);
            }
        }

        RelativeLayout recentPicLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pic);
        ImageView recentPicView = (ImageView) convertView.findViewById(R.id.iv_recent_pic);
        TextView recentPicNumView = (TextView) convertView.findViewById(R.id.tv_recent_pic_num);
        ImageView videoPlayView = (ImageView) convertView.findViewById(R.id.iv_recent_play);
        // The picture area appears only with a thumb. A count of 0 hides the number, and isVideo
        // "1" shows the play icon.
        if(TextUtils.isEmpty(momentItem.thumb)){
            recentPicLayout.setVisibility(View.GONE);
        }else {
            recentPicLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(momentItem.thumb, recentPicView);

            if (momentItem.count == 0) {
                recentPicNumView.setVisibility(View.GONE);
            } else {
                recentPicNumView.setText(String.valueOf(momentItem.count));
                recentPicNumView.setVisibility(View.VISIBLE);
            }

            if ("1".equals(momentItem.isVideo)) {
                videoPlayView.setVisibility(View.VISIBLE);
            } else {
                videoPlayView.setVisibility(View.GONE);
            }
        }

        TextView recentContentView = (TextView) convertView.findViewById(R.id.tv_recent_content);

        // 表情图片的宽高
        int size = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 23);
        CharSequence content = EmojiSpanBuilder.formatMessage(momentItem.text, momentItem.links, size, size);
        TLog.d(TAG, "updateMomentItem, content = " + content);
        recentContentView.setText(content);
    }
}
