/*
 * Shows role cards for the current game, either the signed-in user's own roles read from local
 * storage or a friend's roles fetched over the network. onViewCreated runs initViews10 first,
 * which reads the mode and user id from the host activity's intent, sets up the header and, in own
 * mode only, the horizontal account strip. initViews then calls refreshRoleList. Both paths fill
 * the shared roleIds list and end in showRoleCardList, which puts a RoleCardListFragment into the
 * role_card_view container. Role add, modify and delete events, registered in onCreateView,
 * trigger a refresh on the UI thread, and only in own mode.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AllRoleListScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;
import com.tencent.gamehelper.ui.personhomepage.RoleCardListFragment;
import com.tencent.gamehelper.ui.signin.adapter.RoleListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoleCardFragment extends BaseContentFragment implements View.OnClickListener, ProcListener {
    /**
     * Ids handed to the child card list; cleared at the start of each refresh, then filled by the
     * local scan or by the network callback.
     */
    private List<Long> roleIds = new ArrayList<>();
    private RoleCardListFragment roleCardListFragment;
    public Map<String, Long> accountIdMap = new HashMap<>();
    private RoleListAdapter roleAdapter;

    /**
     * Set in initViews10; showRoleCardList returns early while it is still null.
     */
    private BaseActivity activity;
    //加载用户角色的进度条
    private ProgressBar progressBar;
    //当前游戏
    private int gameId;
    //是否展示好友角色卡片
    private boolean isFriendMode;
    //查看的用户id
    private String userId;
    //角色horizontal列表
    private HorizontalListView horizontalListView;
    //左右箭头
    private ImageView leftArrowView;
    private ImageView rightArrowView;
    private TextView settingText;

    /**
     * Created in onCreateView and released with unregisterAll in onDestroy.
     */
    private EventRegistry eventCenter;

    @Override
    public void eventProc(EventId eventId, Object handler) {
        // Storage events are posted to runOnUiThread because the refresh touches views; nothing
        // happens while visibleHint2 is false or the fragment is detached.
        switch (eventId) {
            case ON_STG_ROLE_ADD:
            case ON_STG_ROLE_MOD:
            case ON_STG_ROLE_DEL:
                if (visibleHint2 && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Friend mode shows server data, so local role changes do not affect
                            // it.
                            if (!isFriendMode) {
                                refreshRoleList();
                            }
                        }
                    });
                }
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, which is why the lint warning is suppressed; the root's
        // layout params are not taken from the container.
        View view = inflater.inflate(R.layout.fragment_role_card, null);
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_ROLE_ADD, this);
        eventCenter.register(EventId.ON_STG_ROLE_MOD, this);
        eventCenter.register(EventId.ON_STG_ROLE_DEL, this);
        // Paired with endGame21300 in onDestroy.
        EventReporter.startGame21300();
        return view;
    }

    @Override
    public void initViews() {
        refreshRoleList();
    }

    @Override
    public void onDestroy() {
        // Relies on onCreateView having created eventCenter.
        eventCenter.unregisterAll();
        EventReporter.endGame21300();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle saveInstanceState) {
        super.onViewCreated(view, saveInstanceState);
        // initViews10 must come first: it sets activity, isFriendMode, userId, gameId and
        // roleAdapter, which the refresh reads. If it finishes the activity because there is no
        // game or user id, isFinishing skips the refresh.
        initViews10();
        if (!activity.isFinishing()) {
            initViews();
        }
    }

    public void initViews10() {
        activity = (BaseActivity) getActivity();
        activity.getSupportActionBar().hide();
        final View view = getView();

        progressBar = view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);

        // A missing extra means own mode.
        isFriendMode = activity.getIntent().getBooleanExtra("SHOW_FRIENDS_ROLE_CARD", false);
        TextView fragmentTitle = view.findViewById(R.id.tgt_fragment_title);
        if(!isFriendMode) {
            userId = GlobalPrefs.getInstance().getString("user_id");
            view.findViewById(R.id.account_view).setVisibility(View.VISIBLE);
            view.findViewById(R.id.function).setVisibility(View.VISIBLE);
            fragmentTitle.setText("我的角色");
            // At the top level the avatar toggles the drawer; anywhere else a back button finishes
            // the host activity.
            if (isMainActivity(getActivity())) {
                View avatar = view.findViewById(R.id.tgt_id_rolecard_small_avatar);
                avatar.setVisibility(View.VISIBLE);
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getMainActivity().toggleDrawer();
                        EventReporter.reportModule20903();
                    }
                });
            } else {
                view.findViewById(R.id.back).setVisibility(View.VISIBLE);
                view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
            }

            view.findViewById(R.id.function).setOnClickListener(RoleCardFragment.this);

            View accountView = view.findViewById(R.id.account_view);
            leftArrowView = accountView.findViewById(R.id.imgLeft);
            rightArrowView = accountView.findViewById(R.id.imgRight);
            settingText = accountView.findViewById(R.id.setting_text);
            settingText.setText("大小号管理");
            settingText.setOnClickListener(settingClickListener);
            horizontalListView = accountView.findViewById(R.id.horizontal_listview);
            // The adapter exists only in own mode, which is why refreshRoleList checks it for
            // null.
            roleAdapter = new RoleListAdapter(getActivity(),1);
            roleAdapter.disableSelection();
            roleAdapter.setTabTitle("大小号管理");
            horizontalListView.setAdapter(roleAdapter);
            horizontalListView.setOnItemClickListener(itemClickListener);
            setupScrollListener();
        } else {
            userId = activity.getIntent().getStringExtra("SHOW_USER_ID");
            fragmentTitle.setText("好友角色");
            view.findViewById(R.id.function).setVisibility(View.GONE);
            view.findViewById(R.id.account_view).setVisibility(View.GONE);
        }


        GameItem currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo();
        // Without a current game or a user id, the host is closed and gameId stays 0.
        if (currentGameInfo == null || TextUtils.isEmpty(userId)) {
            activity.finish();
            return;
        }
        gameId = currentGameInfo.f_gameId;
    }

    @Override
    public void onClick(View view) {
        // Opens the platform account's home page; it returns silently if no account info is
        // available.
        if (view.getId() == R.id.function) {
            //个人首页界面
            AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
            if (null == platformAccountInfo) {
                return;
            }
            HomePageActivity.start(getActivity(), JsonUtil.parseLong(platformAccountInfo.userId));
            EventReporter.reportUserEvent21502();
        }
    }

    /**
     * 刷新角色列表：好友模式从网络请求，否则读取本地的用户角色信息
     */
    private void refreshRoleList() {
        // In friend mode the ids arrive later through roleCallback; the own-mode branch finishes
        // at once.
        if (isFriendMode) {
            roleIds.clear();
            requestRoleList();
        } else {
            roleIds.clear();
            GameItem currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo();
            if (currentGameInfo != null) {
                gameId = currentGameInfo.f_gameId;
                // The account strip lists every account for the game, while the card ids come only
                // from roles whose f_display is 1.
                List<Role> roles = RoleManager.getInstance().getAccountsByGameId(gameId);
                if (roles != null && roleAdapter != null) {
                    roleAdapter.setRoles(roles, 1);
                    roleAdapter.notifyDataSetChanged();
                }
                List<Role> roles1 = RoleManager.getInstance().getRolesByGameId(currentGameInfo.f_gameId);
                for (Role role : roles1) {
                    if (role.f_display == 1) {
                        roleIds.add(role.f_roleId);
                    }
                }
                // Called even when no role is displayable, so the empty-list toast appears.
                showRoleCardList();
            }
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // 角色之后的条目用于打开大小号管理
            if (position >= roleAdapter.getRoles().size()) {
                openAccountManage();
            }
        }
    };

    private void setupScrollListener() {
        horizontalListView.setScrollContainer(true);
        horizontalListView.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState scrollState) {
                // Arrow visibility is recomputed only when scrolling stops.
                if (scrollState == HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) {
                    // Each entry is taken as 90dp wide. For example, four entries at density 3
                    // give 4 × 270 = 1080px, and on a 1080px-wide screen both arrows are hidden.
                    int firstEntryWidth = DensityUtil.dp2px(getActivity(), 90.0F);
                    int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                    int contentWidth = firstEntryWidth * roleAdapter.getCount();
                    if (contentWidth <= screenWidth) {
                        leftArrowView.setVisibility(View.GONE);
                        rightArrowView.setVisibility(View.GONE);
                    } else {
                        rightArrowView.setVisibility(View.VISIBLE);
                        int firstPos = horizontalListView.getFirstVisiblePosition();
                        int lastPos = horizontalListView.getLastVisiblePosition();
                        int dataCount = roleAdapter.getCount();
                        // A left arrow means entries are hidden to the left, and a right arrow
                        // means entries are hidden to the right. INVISIBLE keeps the arrow's
                        // layout space.
                        if (lastPos == dataCount - 1 && firstPos != 0) {
                            leftArrowView.setVisibility(View.VISIBLE);
                            rightArrowView.setVisibility(View.INVISIBLE);
                        } else if (lastPos != dataCount - 1 && firstPos == 0) {
                            leftArrowView.setVisibility(View.INVISIBLE);
                            rightArrowView.setVisibility(View.VISIBLE);
                        } else if (lastPos != dataCount - 1 && firstPos != 0) {
                            leftArrowView.setVisibility(View.VISIBLE);
                            rightArrowView.setVisibility(View.VISIBLE);
                        } else if (lastPos == dataCount - 1 && firstPos == 0) {
                            // Both end entries are at least partly visible, so the scroll offset
                            // decides the direction: a positive offset means the strip has moved
                            // away from its start.
                            if (horizontalListView.getCurrentX() > 0) {
                                leftArrowView.setVisibility(View.VISIBLE);
                                rightArrowView.setVisibility(View.INVISIBLE);
                            } else {
                                leftArrowView.setVisibility(View.INVISIBLE);
                                rightArrowView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }


    private View.OnClickListener settingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openAccountManage();
        }
    };

    private void openAccountManage() {
        if(getActivity() != null) {
            Intent intent = new Intent(getActivity(),AccountManageActivity2.class);
            getActivity().startActivity(intent);
        }
    }


    private MainActivity getMainActivity() {
        // The cast holds only on the path guarded by isMainActivity, which is the only caller.
        MainActivity mainActivity = (MainActivity) getActivity();
        return mainActivity;
    }

    /**
     * 请求所有游戏角色卡片列表
     */
    private void requestRoleList() {
        // userId here comes from the SHOW_USER_ID extra.
        AllRoleListScene allRoleListScene = new AllRoleListScene(userId);
        allRoleListScene.setCallback(roleCallback);
        SceneCenter.getInstance().sendAsync(allRoleListScene);
    }

    /**
     * 请求所有游戏角色卡片列表回调
     */
    NetEndCallback roleCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(final int errCode, final int subCode, final String message, final JSONObject json, Object extra) {
            // The callback can arrive after the fragment is detached; the result is dropped then.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The data object maps game-id strings to arrays of role-id strings, and only
                    // the current game's key is used. For example, {"data":{"1001":["5","6"]}}
                    // with gameId 1001 adds 5 and 6. With no matching key, roleIds stays empty.
                    if (errCode == 0 && subCode == 0) {
                        try {
                            JSONObject t = json.getJSONObject("data");
                            Iterator<String> keys = t.keys();
                            while (keys.hasNext()) {
                                String gid = keys.next();
                                int tmpId = Integer.parseInt(gid);
                                if (tmpId != gameId) {
                                    continue;
                                }
                                JSONArray jr = t.getJSONArray(gid);
                                for (int i = 0; i < jr.length(); i++) {
                                    long roleId = Long.parseLong(jr.getString(i));
                                    roleIds.add(roleId);

                                }
                                break;
                            }
                            showRoleCardList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showRoleCardList();
                        }
                    } else {
                        // On failure the existing card list stays and the server message is
                        // toasted.
                        progressBar.setVisibility(View.GONE);
                        showToast(message);
                    }
                }
            });

        }
    };

    public void showRoleCardList() {
        // The spinner is hidden before the null check, so it stops even when nothing is shown.
        progressBar.setVisibility(View.GONE);
        if (activity == null) {
            return;
        }
        if (roleIds.size() > 0) {
            roleCardListFragment = RoleCardListFragment.newInstance(userId, gameId, roleIds, true, !isFriendMode);
            // commitAllowingStateLoss lets this run from the async callback after the state has
            // been saved, where a plain commit would throw.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.role_card_view, roleCardListFragment).commitAllowingStateLoss();
        } else {
            showToast("没有可以展示的角色卡");
        }
    }
}
