/*
 * Drives the main-screen fragment for the selected game: it shows the game's background, title and
 * a list of home-page functions, plus either a main-role card or a pager of bound accounts.
 * `initViews` reads the stored game id and hands it to `setCurrentGame`. That method parses the
 * game's config into the function list and calls `showRoleFrame`, which picks the role card path
 * (`showMainRole` then `showMainRoleData`) or the account pager path (`loadAccountPager`). Storage
 * events, a local broadcast and the refresh button re-enter these same methods. Network callbacks
 * and worker threads hand their view changes back to the UI thread. They drop results once
 * `currentGame` is null or no longer matches the response's game id.
 */
package com.tencent.gamehelper.ui.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.utils.thread.ThreadPool;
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
import com.tencent.gamehelper.netscene.ChatRolesScene;
import com.tencent.gamehelper.netscene.GameButtonsConfigScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RoleCardScene;
import com.tencent.gamehelper.netscene.RolesScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.account.AccountManageActivity;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.adapter.AccountAdapter;
import com.tencent.gamehelper.ui.adapter.HomeAdapter;
import com.tencent.gamehelper.ui.rolecard.BaseRoleCardView;
import com.tencent.gamehelper.ui.rolecard.RoleCardActivity;
import com.tencent.gamehelper.ui.scannercode.ScannerCodeActivity;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.CustomDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlideMenuContentFragment extends BaseContentFragment implements ProcListener {

    private ViewPager accountPager;
    private HomeAdapter contentAdapter;
    private TextView titleText;
    private ImageView gameBgImage;
    private ProgressBar roleProgress;
    private View refreshView;
    private ListView contentList;
    private TextView pagerTip;

    /**
     * Per-fragment registry for storage events; listeners are added in onCreateView and all
     * removed in onDestroyView.
     */
    private EventRegistry eventCenter;
    /**
     * Starts as an empty GameItem, is replaced by setCurrentGame when the stored game id resolves,
     * and is set to null in onDestroyView so late async callbacks that test it for null do
     * nothing.
     */
    private GameItem currentGame = new GameItem();
    /**
     * Accounts of the current game, reloaded by every showRoleFrame call; the pager adapter, the
     * page listener and the scanner button all index into this list.
     */
    protected List<Role> accounts;
    /**
     * Index into accounts of the page shown in the account pager; showRoleFrame resets it to 0
     * before loadAccountPager restores the saved choice.
     */
    private int currentAccountIndex = 0;
    /**
     * Bound to the main looper so Runnables posted from event threads or the refresh worker touch
     * views on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Any "UPDATE_GRIDVIEW_ACTION" broadcast just makes the function list redraw from the data the
     * adapter already holds; it does not reparse the game config.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (contentAdapter != null) {
                contentAdapter.notifyDataSetChanged();
            }
        }
    };

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root attributes are not applied against the
        // container.
        View view = inflater.inflate(R.layout.slide_menu_content, null);
        eventCenter = new EventRegistry();
        // Six storage events are registered, but eventProc acts only on the three role events and
        // ON_STG_GAME_MOD; game add and delete fall through to a no-op.
        eventCenter.register(EventId.ON_STG_ROLE_ADD, this);
        eventCenter.register(EventId.ON_STG_ROLE_MOD, this);
        eventCenter.register(EventId.ON_STG_ROLE_DEL, this);
        eventCenter.register(EventId.ON_STG_GAME_ADD, this);
        eventCenter.register(EventId.ON_STG_GAME_DEL, this);
        eventCenter.register(EventId.ON_STG_GAME_MOD, this);
        // Paired with endModule20900 in onDestroy, so the module stays open across view
        // recreation.
        EventReporter.startModule20900();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();

        // Registered in onViewCreated but unregistered in onDestroy, so the receiver is tied to
        // the fragment's whole life rather than to its view.
        getActivity().registerReceiver(updateReceiver, new IntentFilter("UPDATE_GRIDVIEW_ACTION"));
    }

    /**
     * Looks up every view through getView(), so it must run after onCreateView has returned the
     * layout. It ends with initViews, so the first game load happens only once all view fields are
     * assigned.
     */
    protected void setupViews() {
        titleText = (TextView) getView().findViewById(R.id.tgt_id_main_title);
        accountPager = (ViewPager) getView().findViewById(R.id.tgt_id_main_account_viewpager);
        pagerTip = (TextView) getView().findViewById(R.id.pager_tip);
        contentList = (ListView) getView().findViewById(R.id.scrollView);
        contentAdapter = new HomeAdapter(getActivity(),this);
        contentList.setAdapter(contentAdapter);
        gameBgImage = (ImageView) getView().findViewById(R.id.tgt_id_game_bg_image);
        View scannerView = getView().findViewById(R.id.tgt_id_main_scanner_code_image);
        View tgt_main_account_manager = getView().findViewById(R.id.tgt_main_account_manager);
        // The page listener saves the chosen account per game and keeps the "(n/total)" tip in
        // step with the pager.
        accountPager.setOnPageChangeListener(pageChangeListener);
        roleProgress = (ProgressBar) getView().findViewById(R.id.role_frame_progress);
        refreshView = getView().findViewById(R.id.refresh);

        getView().findViewById(R.id.tgt_id_main_small_avatar).setOnClickListener(clickListener);
        scannerView.setOnClickListener(clickListener);
        tgt_main_account_manager.setOnClickListener(clickListener);
        getView().findViewById(R.id.add_main_role).setOnClickListener(clickListener);
        getView().findViewById(R.id.home_role_manager).setOnClickListener(clickListener);
        getView().findViewById(R.id.page_left_arrow).setOnClickListener(clickListener);
        getView().findViewById(R.id.page_right_arrow).setOnClickListener(clickListener);
        getView().findViewById(R.id.add_main_account).setOnClickListener(clickListener);
        refreshView.setOnClickListener(clickListener);
        initViews();
    }

    @Override
    public void initViews() {
        // The game selected last is kept in user config; the lookup result goes straight to
        // setCurrentGame with force set, so the button config is also requested from the server.
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        setCurrentGame(gameId, true);
    }

    /**
     * An empty or null list is treated as "still loading": the list hides and the content spinner
     * shows instead, and the adapter keeps its previous sections.
     */
    public void showContentList(List<HomePageFunction> list){
        if (list != null && list.size()>0) {
            getView().findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.content_progress).setVisibility(View.GONE);
            contentAdapter.updateSections(list);
        }else {
            getView().findViewById(R.id.scrollView).setVisibility(View.GONE);
            getView().findViewById(R.id.content_progress).setVisibility(View.VISIBLE);
        }
    }

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * The default game background is used while loading, when the URL is empty, and when loading
     * fails, so gameBgImage never stays blank.
     */
    private DisplayImageOptions gameBgOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.main_default_game_bg)
            .showImageForEmptyUri(R.drawable.main_default_game_bg)
            .showImageOnFail(R.drawable.main_default_game_bg).build();

    @Override
    public void onDestroyView() {
        // View references are dropped here because they belong to the destroyed view hierarchy;
        // clearing the pager adapter also detaches AccountAdapter from the pager.
        gameBgImage.setBackgroundResource(0);
        gameBgImage = null;
        accountPager.setAdapter(null);
        accountPager = null;
        // Async callbacks (role card, refresh) check currentGame before drawing, so nulling it
        // here stops them from touching a view that no longer exists.
        currentGame = null;
        eventCenter.unregisterAll();
        // Stops the refresh spin, which otherwise repeats forever until the refresh worker's
        // delayed clearAnimation runs.
        refreshView.clearAnimation();
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example if the view was never created, so the call is wrapped.
        try {
            getActivity().unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventReporter.endModule20900();
        // Passing null releases the adapter's sections when the fragment itself is destroyed.
        contentAdapter.updateSections(null);
        super.onDestroy();
    }

    /*******************************************************************************************************************
     * usual event
     ******************************************************************************************************************/
    @Override
    public void eventProc(EventId id, final Object data) {
        // Storage events may arrive off the UI thread, so both handled branches post their work to
        // the main looper rather than touching views directly.
        switch (id) {
            case ON_STG_ROLE_ADD:
            case ON_STG_ROLE_MOD:
            case ON_STG_ROLE_DEL: {
                // visibleHint2 comes from BaseContentFragment; while it is false, role changes are
                // ignored and the role frame keeps its old content until the next setCurrentGame
                // or event.
                if (!visibleHint2) {
                    return;
                }
                // Redraws only the role area (forceRefresh false), so a cached role card is shown
                // without a new server request.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (currentGame != null) {
                            showRoleFrame(currentGame.f_gameId, false);
                        }
                    }
                });
                break;
            }
            case ON_STG_GAME_MOD: {
                // getActivity() is checked because the Runnable is posted through the activity.
                if (!visibleHint2 || getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The event payload is assumed to be the list of modified games; a
                            // different payload type throws inside the try and is only logged.
                            List<GameItem> games = (List<GameItem>) data;
                            for (GameItem gameItem : games) {
                                if (currentGame != null && gameItem.f_gameId == currentGame.f_gameId) {
                                    // reload only when the current game's config changed
                                    if (!gameItem.f_gameConfig.equals(currentGame.f_gameConfig)) {
                                        LogUtil2.d("", "ON_STG_GAME_MOD");
                                        // force is false here, so the page is rebuilt from the
                                        // stored config without asking the server for the button
                                        // config again.
                                        setCurrentGame(currentGame.f_gameId, false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
            // Game add and delete need no action here; they are listed only to make that explicit.
            case ON_STG_GAME_ADD:
            case ON_STG_GAME_DEL:
            default:
                break;
        }
    }

    /**
     * Does nothing at all when the id is not in GameStorage, so title, background and list keep
     * showing the previous game. The refresh spin is cleared first in every case.
     */
    private void setCurrentGame(int gameId, boolean force) {
        LogUtil2.d("", "SlideMenuContentFragment setCurrentGame gameId = " + gameId);
        refreshView.clearAnimation();
        GameItem gameItem = GameStorage.getInstance().getItemByGameId(gameId);
        if (gameItem != null) {
            if (force) {
                // The button config request is fire-and-forget; its result is expected to come
                // back through storage and the ON_STG_GAME_MOD event, which re-enters this method
                // with force false.
                GameButtonsConfigScene gameButtonsConfigScene = new GameButtonsConfigScene(gameId, pageIndex);
                SceneCenter.getInstance().sendAsync(gameButtonsConfigScene);
            }
            currentGame = gameItem;
            ImageLoader.getInstance().displayImage(currentGame.f_background, gameBgImage, gameBgOptions);

            // the game config maps a page index to a JSON array of function entries
            String gameStr =  currentGame.f_gameConfig;
            LogUtil2.log("gameStr=="+gameStr);
            try {
                // The config is a JSON object keyed by the page index as a string, for example
                // pageIndex 2 reads key "2". A missing key gives "", and a config that is not a
                // JSON object leaves the raw text to be tried as the array below.
                JSONObject jsonObject = new JSONObject(gameStr);
                gameStr = jsonObject.optString(Integer.valueOf(pageIndex).toString(), "");
            } catch (Exception ignored) {}
            // An empty value shows the loading spinner through showContentList, because the list
            // is empty.
            if(TextUtils.isEmpty(gameStr)){
                showContentList(new ArrayList<HomePageFunction>());
            } else{
                try {
                    List<HomePageFunction> homeFunctions = new ArrayList<>();
                    // Each array element is read as a string and handed whole to the
                    // HomePageFunction constructor. A parse error at any element throws away the
                    // whole list and shows the spinner.
                    JSONArray jsonArray = new JSONArray(gameStr);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        HomePageFunction func = new HomePageFunction(jsonArray.getString(j));
                        homeFunctions.add(func);
                    }
                    showContentList(homeFunctions);
                } catch (Exception e) {
                    e.printStackTrace();
                    showContentList(new ArrayList<HomePageFunction>());
                }
            }
            titleText.setText(currentGame.f_gameName);
            // forceRefresh is true, so a main role's card is re-fetched even when a cached card
            // exists.
            showRoleFrame(currentGame.f_gameId, true);
            if (getMainActivity() != null) {
                CommonUtils.toggleSoftInput(getMainActivity(), false);
            }
        }
    }

    /**
     * Shows the role frame or the account pager of the given game.
     *
     * @param forceRefresh
     *            reload the main role card from the server
     */
    public void showRoleFrame(final int gameId, boolean forceRefresh) {
        LogUtil2.d("test", "@@@@@@@@@@@@@@@@showRoleFrame");
        GameItem gameItem = GameStorage.getInstance().getItemByGameId(gameId);
        if (gameItem == null || getView() == null) {
            return;
        }

        // Accounts are reloaded and the index reset on every call, including event-driven redraws;
        // loadAccountPager then restores the saved selection.
        accounts = RoleManager.getInstance().getAccountsByGameId(gameId);
        currentAccountIndex = 0;
        // f_role selects between the role card frame and the account pager frame; exactly one of
        // them is visible after this method.
        if (gameItem.f_role) {
            getView().findViewById(R.id.role_frame).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.norole_frame).setVisibility(View.GONE);
            Role mainRole = null;
            List<Role> roles = RoleManager.getInstance().getRolesByGameId(gameId);
            if (roles != null) {
                // If several roles carry f_isMainRole, the last one in list order wins, since the
                // loop keeps overwriting mainRole.
                for (Role role : roles) {
                    if (role.f_isMainRole) {
                        mainRole = role;
                    }
                }
            }

            showMainRole(mainRole, forceRefresh);
        } else {
            getView().findViewById(R.id.role_frame).setVisibility(View.GONE);
            getView().findViewById(R.id.norole_frame).setVisibility(View.VISIBLE);
            loadAccountPager(gameId);
            // With no accounts, the add-account button replaces the pager; INVISIBLE rather than
            // GONE keeps both occupying the same layout space.
            if (accounts != null && accounts.size() > 0) {
                getView().findViewById(R.id.add_main_account).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.account_pager).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.add_main_account).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.account_pager).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the main role card, loading it from the server if needed.
     *
     * @param mainRole
     * @param forceRefresh
     */
    private void showMainRole(Role mainRole, boolean forceRefresh) {
        // Returns early after onDestroyView has nulled currentGame, so a late event cannot redraw
        // a dead view.
        if (currentGame == null) {
            return;
        }
        // The card stays unclickable until showMainRoleData actually places a card, so a tap
        // cannot open RoleCardActivity while only the spinner shows.
        getView().findViewById(R.id.role_frame_content).setOnClickListener(null);
        if (mainRole == null) {
            // A per-game flag decides what an absent main role means: false shows the spinner
            // (roles not fetched yet), true shows the add-role button.
            boolean hasGetRole = GlobalPrefs.getInstance().getBoolean("GAME_HAS_GET_ROLE_"
                    + currentGame.f_gameId);
            if (!hasGetRole) {
                getView().findViewById(R.id.role_frame_content).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.add_main_role).setVisibility(View.INVISIBLE);
                roleProgress.setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.role_frame_content).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.add_main_role).setVisibility(View.VISIBLE);
                roleProgress.setVisibility(View.INVISIBLE);
            }
        } else {
            getView().findViewById(R.id.role_frame_content).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.role_frame_content).setOnClickListener(null);
            getView().findViewById(R.id.add_main_role).setVisibility(View.GONE);
            roleProgress.setVisibility(View.VISIBLE);

            // A cached card is drawn at once. An empty string here keeps the spinner up until the
            // server answers.
            RoleCard roleCard = RoleCardManager.getInstance().getRoleCardByRoleId(mainRole.f_roleId, mainRole.f_gameId);
            if(roleCard != null){
                showMainRoleData(roleCard.f_jsonData);
            }else {
                showMainRoleData("");
            }
            // The server is asked when the caller forces it or when nothing is cached; a plain
            // redraw with a cached card makes no request.
            if (forceRefresh || roleCard == null) {
                LogUtil2.d("test", "HomeRoleScene");
                RoleCardScene homeRoleScene = new RoleCardScene(mainRole.f_gameId,mainRole.f_roleId,3);
                // The game id travels as the scene's object and comes back as extra in the
                // callback, which is how stale replies are told apart from current ones.
                homeRoleScene.setObject(mainRole.f_gameId);
                homeRoleScene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int errType, int errCode, String errmsg, JSONObject data, Object extra) {
                        if (errType == 0 && errCode == 0 && data != null) {
                            // A reply is drawn only if its game id still equals currentGame's. For
                            // example, after switching from game 10 to game 20, a late reply with
                            // extra 10 is dropped.
                            if (extra != null && (extra instanceof Integer) && currentGame != null
                                    && (Integer) extra == currentGame.f_gameId) {
                                showMainRoleData(data.toString());
                            }
                        }else{
                            // On failure, a cached card that is already shown is left alone. Only
                            // with no cache is the empty state redrawn, which keeps the spinner
                            // visible.
                            if(roleCard == null){
                                showMainRoleData("");
                            }
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(homeRoleScene);
            }
        }
    }

    private void showMainRoleData(final String json) {
        LogUtil2.d("", ">>>>>>>>>>>>>>>>>>>>>showMainRoleData");
        // Called from network callbacks, so it checks getActivity() and then getView() inside the
        // posted Runnable; either may be gone by the time it runs.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                getView().findViewById(R.id.add_main_role).setVisibility(View.INVISIBLE);
                // An empty json means "no data yet": the card area hides and the spinner stays.
                // The add-role button is hidden in both branches.
                if (TextUtils.isEmpty(json)) {
                    getView().findViewById(R.id.role_frame_content).setVisibility(View.INVISIBLE);
                    roleProgress.setVisibility(View.VISIBLE);
                } else {
                    // The click listener is attached only when real data is drawn, so taps open
                    // RoleCardActivity only over a visible card.
                    getView().findViewById(R.id.role_frame_content).setOnClickListener(clickListener);
                    getView().findViewById(R.id.role_frame_content).setVisibility(View.VISIBLE);
                    roleProgress.setVisibility(View.INVISIBLE);
                    ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.role_frame_content);
                    // A new card view is built for every call and replaces any old child, so the
                    // container never holds more than one card.
                    BaseRoleCardView cardView = BaseRoleCardView.create(currentGame.f_gameId, 0,getActivity());
                    cardView.setRoleData(json,currentGame.f_gameId, 1, 0);
                    if (viewGroup.getChildCount() > 0) {
                        viewGroup.removeAllViews();
                    }
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearParams.gravity = Gravity.CENTER;
                    // The 15 dp left margin is converted to pixels for the current screen density.
                    linearParams.leftMargin = DensityUtil.dip2px(getActivity(), 15);
                    cardView.setLayoutParams(linearParams);
                    viewGroup.addView(cardView);
                }
            }
        });
    }

    // fills the account pager and selects the last chosen account
    private void loadAccountPager(int gameId) {
        // The adapter is built even when the pager is null, but it is installed only if the view
        // is alive. The indicator update at the end runs in both cases and skips itself when the
        // pager is gone.
        AccountAdapter adapter = new AccountAdapter(getActivity(), accounts);
        if (accountPager != null) {
            accountPager.setAdapter(adapter);
            if (accounts.size() > 0) {
                // The saved choice is stored per game as the account's uin, under
                // "key_current_selected_account_" followed by the game id.
                String uin = UserConfigManager.getInstance().getString(
                        "key_current_selected_account_" + currentGame.f_gameId);
                if (!TextUtils.isEmpty(uin)) {
                    // If no account matches the saved uin, currentAccountIndex stays at the 0 set
                    // in showRoleFrame and the pager stays on its first page.
                    for (int i = 0; i < accounts.size(); i++) {
                        if (TextUtils.equals(accounts.get(i).f_uin, uin)) {
                            currentAccountIndex = i;
                            break;
                        }
                    }
                    if (currentAccountIndex < accounts.size()) {
                        // currentAccountIndex is already set to the target, so the resulting
                        // onPageSelected sees an equal index and does not write the choice back to
                        // config.
                        accountPager.setCurrentItem(currentAccountIndex);
                    }
                }
            }
        }

        updatePageIndicator();
    }

    // shows "(current/total)" for the account pager
    private void updatePageIndicator() {
        try {
            if (accountPager != null && pagerTip != null) {
                // Shows the one-based page over the total. For example, item 1 of 3 accounts gives
                // "(2/3)". A missing adapter throws inside the try and leaves the old text.
                int pageCount = accountPager.getAdapter().getCount();
                String tip = "(" + (accountPager.getCurrentItem() + 1) + "/" + (pageCount) + ")";
                pagerTip.setText(tip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener serves every clickable view; the branch is chosen by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            int id = v.getId();
            if (id == R.id.tgt_id_main_scanner_code_image) {
                // Scan login is offered only for f_gameType 0; other game types get a toast
                // instead.
                if (currentGame.f_gameType == 0) {

                    if (accounts != null && accounts.size() > 0) {
                        Intent intent = new Intent(getActivity(), ScannerCodeActivity.class);
                        // Passes the uin of the account on the current pager page, which is kept
                        // in step by pageChangeListener.
                        intent.putExtra("account", accounts.get(currentAccountIndex).f_uin);
                        intent.putExtra("game_ID", currentGame.f_gameId);
                        EventReporter.reportModule20901();
                        startActivity(intent);
                    } else {
                        final CustomDialogFragment df = new CustomDialogFragment();
                        df.setTitle("绑定账号提示");
                        df.setMessage("扫码登录功能需要先绑定QQ账号");
                        df.setRightText("绑定QQ账号");
                        df.setLeftText("看看其他的");
                        df.setButtonBackground(R.color.r_btn_orange_orange);
                        // The dialog's confirm button simulates a tap on the role-manager button,
                        // so it lands in the same account-management branch below.
                        df.setRightClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (getView() != null) {
                                    getView().findViewById(R.id.home_role_manager).performClick();
                                }
                                df.dismiss();
                            }
                        });
                        df.show(getFragmentManager(), "tgt_id_main_scanner_code_image");
                    }
                } else {
                    showToast("只有PC游戏才支持扫码登录");
                }
            } else if (id == R.id.tgt_id_main_small_avatar) {
                getMainActivity().toggleDrawer();
                EventReporter.reportModule20903();
            } else if (id == R.id.role_frame_content) {
                // Reached only after showMainRoleData has attached this listener to the card.
                if (getActivity()==null || currentGame==null){
                    return;
                }
                Intent intent = new Intent(getActivity(), RoleCardActivity.class);
                getActivity().startActivity(intent);
            } else if (id == R.id.add_main_role
                    || id == R.id.tgt_main_account_manager
                    || id == R.id.home_role_manager
                    || id == R.id.add_main_account) {

                EventReporter.reportModule20902();
				// Games without roles that are not type 1 open the per-game account manager with
				// the game id. Every other game opens AccountManageActivity2 without extras.
				if (!currentGame.f_role && currentGame.f_gameType != 1) {
					Intent intent = new Intent(getActivity(), AccountManageActivity.class);
					intent.putExtra("game_ID", currentGame.f_gameId);
					startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AccountManageActivity2.class);
                    startActivity(intent);
                }
            } else if (id == R.id.page_left_arrow) {
                // Both arrow buttons clamp to the pager's range. At page 0 the left arrow does
                // nothing, and at the last page the right arrow does nothing.
                int c = accountPager.getCurrentItem();
                if (c > 0) {
                    accountPager.setCurrentItem(c - 1);
                }

            } else if (id == R.id.page_right_arrow) {
                int count = accountPager.getAdapter().getCount();
                int c = accountPager.getCurrentItem();
                if (c < count - 1) {
                    accountPager.setCurrentItem(c + 1);
                }
            } else if (id == R.id.refresh) {
                // Spins the refresh icon about its centre, one linear turn per 1000 ms, repeating
                // until something clears the animation.
                RotateAnimation r = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                r.setRepeatCount(Animation.INFINITE);
                r.setDuration(1000);
                r.setInterpolator(new LinearInterpolator());
                v.startAnimation(r);
                final long startTime = System.currentTimeMillis();
                // The requests and the blocking wait run on a pool thread so latch.await() does
                // not stall the UI.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // currentGame is read once into a local so all requests in this refresh
                        // use the same game even if the field changes.
                        final GameItem game = currentGame;
                        if (game == null) {
                            v.clearAnimation();
                        } else {
                            // The count is 3 because each of the three steps below counts down
                            // exactly once: the button config callback, then either the chat roles
                            // or roles callback or an immediate countdown, then either the role
                            // card callback or an immediate countdown.
                            final  CountDownLatch latch = new CountDownLatch(3);
                            GameButtonsConfigScene gameButtonsConfigScene = new GameButtonsConfigScene(game.f_gameId, pageIndex);
                            gameButtonsConfigScene.setCallback(new NetEndCallback() {
                                @Override
                                public void onNetEnd(int errType, int errCode, String errmsg, JSONObject data,Object extra) {
                                    latch.countDown();
                                }
                            });
                            SceneCenter.getInstance().sendAsync(gameButtonsConfigScene);

                            // Chat-enabled games refresh their chat roles. Otherwise games with
                            // roles refresh their roles, and the remaining games count down at
                            // once since there is nothing to fetch.
                            if (game.f_chat) {
                                ChatRolesScene allChatRolesScene = new ChatRolesScene(game.f_gameId, false,false);
                                allChatRolesScene.setCallback(new NetEndCallback() {
                                                                  @Override
                                                                  public void onNetEnd(int errCode,int errType, String errMsg, JSONObject data, Object extra) {
                                                                      latch.countDown();
                                                                  }
                                                              });
                                SceneCenter.getInstance().sendAsync(allChatRolesScene);
                            } else if (game.f_role){
                                RolesScene getRoleScene = new RolesScene(game.f_gameId, game.f_gameName);
                                getRoleScene.setCallback(new NetEndCallback() {
                                    @Override
                                    public void onNetEnd(int errType, int errCode, String errmsg, JSONObject data, Object extra) {
                                        latch.countDown();
                                    }
                                });
                                SceneCenter.getInstance().sendAsync(getRoleScene);
                            }else {
                                latch.countDown();
                            }
                            // The main role is picked the same way as in showRoleFrame, the last
                            // role flagged main, but from whatever RoleManager holds at this
                            // moment.
                            Role mainRole = null;
                            List<Role> roles = RoleManager.getInstance().getRolesByGameId(game.f_gameId);
                            if (roles != null) {
                                for (Role role : roles) {
                                    if (role.f_isMainRole) {
                                        mainRole = role;
                                    }
                                }
                            }
                            // Without a main role there is no card to fetch, so its share of the
                            // latch is released at once.
                            if (mainRole == null) {
                                latch.countDown();
                            } else {
                                RoleCardScene homeRoleScene = new RoleCardScene(mainRole.f_gameId, mainRole.f_roleId, 3);
                                homeRoleScene.setObject(mainRole.f_gameId);
                                homeRoleScene.setCallback(new NetEndCallback() {
                                    @Override
                                    public void onNetEnd(int errType, int errCode, String errmsg, JSONObject data, Object extra) {
                                        // The countdown comes first so the wait ends whatever the
                                        // reply. The card is drawn only for a successful reply
                                        // that still matches currentGame.
                                        latch.countDown();
                                        if (errType == 0 && errCode == 0 && data != null) {
                                            if (extra != null && (extra instanceof Integer)
                                                    && currentGame != null && (Integer) extra == currentGame.f_gameId) {
                                                showMainRoleData(data.toString());
                                            }
                                        }
                                    }
                                });
                                SceneCenter.getInstance().sendAsync(homeRoleScene);
                            }
                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // stop the spin only after a full turn
                            long lags = (System.currentTimeMillis() - startTime) % 1000;
                            // Delays the stop so the icon finishes its current turn. For example,
                            // 2350 ms after the tap, lags is 350, so the spin stops 650 ms later
                            // at 3000 ms, a whole number of turns.
                            mainHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    refreshView.clearAnimation();
                                }
                            }, 1000 - lags);
                        }
                    }
                });
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Saves the choice only when the page differs from currentAccountIndex. Programmatic
            // restores in loadAccountPager set the index first, so they do not rewrite the saved
            // uin.
            if (currentGame != null && currentAccountIndex != position) {
                UserConfigManager.getInstance().putString(
                        "key_current_selected_account_" + currentGame.f_gameId, accounts.get(position).f_uin);
                System.out.println("保存了：" + position);
            }
            // Updated on every selection so the scanner button and the arrows use the page now
            // shown.
            currentAccountIndex = position;
            updatePageIndicator();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

}
