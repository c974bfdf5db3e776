/*
 * Shows one DNF game role's info page: a role description line, a wish entry, a row of
 * server-configured stat cells, a fight-rate number, a wealth popup, owned and expiring equip
 * counters and the role's carried equips. loadData sends three async scenes (money, worn equips,
 * simple attributes). Each callback moves to the main thread, returns early if the fragment is
 * detached or destroyed, and then updates its own views, so responses may arrive in any order.
 * lastLoadedRoleId lets non-forced loads skip roles already requested. userVisible and dataShown
 * together decide when the equip count-up and the scale and rotate animations run.
 */
package com.tencent.gamehelper.personcenter.roleinfo.dnf;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.DnfRoleMoneyInfoScene;
import com.tencent.gamehelper.netscene.DnfRoleWearEquipListScene;
import com.tencent.gamehelper.netscene.DnfSimpleAttrsScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.personcenter.battle.common.CommonBattleTabFragment;
import com.tencent.gamehelper.ui.personhomepage.view.dnfview.BattleNumberAnimator;
import com.tencent.gamehelper.ui.personhomepage.view.dnfview.DNFBaseChileFragment;
import com.tencent.gamehelper.ui.personhomepage.view.dnfview.DNFCarriedEquipsView;
import com.tencent.gamehelper.ui.personhomepage.view.dnfview.DNFPropertyChileFragment;
import com.tencent.gamehelper.ui.personhomepage.view.dnfview.EquipDetailPopup;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;
import com.tencent.gamehelper.utils.WebViewRoleHelper;
import com.tencent.gamehelper.view.AvgWidthHorizontalLayout;
import com.tencent.skin.SkinSwipeRefreshLayout;
import com.tencent.wegame.common.eventbus.EventTag;
import com.tencent.wg.textview.AutoIncreTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DNFPersonRoleInfoFragment extends DNFBaseChileFragment implements ProcListener, TabViewFactory {

    private static final String logTag = CommonBattleTabFragment.class.getSimpleName();

    /**
     * 视图根节点
     */
    private View rootView;

    /** 角色描述 */
    private TextView roleInfoDesc;

    /** 切换角色入口 */
    private TextView changeRoleText;

    /**
     * Handed with battleDefaultIcon to the BattleNumberAnimator, which animates fightRate once the
     * simple-attribute response arrives.
     */
    private ImageView battleRightBg;

    /**心愿icon */
    private ImageView wishIcon;

    /**战力图标 */
    private ImageView battleDefaultIcon;

    /**战力数值 */
    private BattleNumberAnimator battleNumberAnimator;

    /**心愿标签 */
    private ImageView wishTag;

    /**心愿容器 */
    private View wishContainer;

    /** 切换角色入口 */
    private LinearLayout changeRoleLayout;

    /**
     * Holds one cell per AutoInfoItem from the simple-attribute response. roleSimpleAttrCallback
     * reuses existing cells, inflates new ones and trims any extra ones, so the child count ends
     * equal to the item count.
     */
    private AvgWidthHorizontalLayout configEntranceLayout;

    /** 财富入口 */
    private View propertyEntranceView;

    /**
     * 财富数据，数据由网络下载
     */
    private int coupons;
    /**
     * Filled by moneyCallback through JsonUtil.parseNumber cast to int, and passed to
     * propertyPopup. Both resetRoleData and clearDisplay set it back to zero.
     */
    private int money;
    private int ceraPoint;
    /**
     * Target values for the two count-up counters in playEquipAnimation. They stay zero until a
     * successful money response for the role.
     */
    private int equipTotalNum;
    private int nearExpireNum;
    /**
     * Taken from rateInfo.fightRate. If a response has no rateInfo, the previous value is kept and
     * animated again.
     */
    private int fightRate;

    /**
     * 上次请求数据的角色id
     */
    private long lastLoadedRoleId;

    /**
     * 空视图
     */
    private LinearLayout emptyView;

    /**
     * 财富列表弹窗
     */
    private DNFPropertyPopup propertyPopup;

    /** 拥有的机遇布局 */
    private View ownedEquipsLayout;
    /**
     * Clicking it opens equipUrl, but only after a money response carried a non-empty equipUrl.
     */
    private View ownedEquipsHaveView;
    /**
     * Clicking it opens expireUrl through the same self-or-other routing as the carried-equips
     * expire click.
     */
    private View ownedEquipsOutView;
    /**
     * Counts up to equipTotalNum, while the next field counts up to nearExpireNum; both are reset
     * to "0" before each run.
     */
    private AutoIncreTextView ownedEquipNumView;
    private AutoIncreTextView ownedEquipOutNumView;

    /**
     * Tapping it replays the carried-equips fade animation. It does not reload anything.
     */
    private LinearLayout equipTipsLayout;

    /** 身上携带的机遇 */
    private DNFCarriedEquipsView carriedEquipsView;

    /** 自己是否可见 */
    private boolean userVisible = false;
    /**
     * True once the equip animation has run for the current money data. resetRoleData clears it so
     * the next visible load can animate again. Setting it to true without playing suppresses the
     * visibility-triggered run.
     */
    private boolean dataShown = false;

    /**
     * Reused list, cleared and refilled by every successful worn-equip response, then handed to
     * carriedEquipsView.
     */
    private List<DNFPropertyChileFragment.EquipItem> propertyItems;

    /**
     * Pull-to-refresh container; its listener forces a full reload.
     */
    protected SkinSwipeRefreshLayout refreshLayout;

    /**
     * Set from each money response. When the response lacks the key, optString yields an empty
     * string, and both expire click handlers then do nothing.
     */
    private String expireUrl;

    /**
     * propertyItems is created here, before onCreateView starts any request, so wearCallback
     * always has a list to fill.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        propertyItems = new ArrayList<>();
    }

    /**
     * Views must be wired before loadData, because the callbacks and clearDisplay write to them.
     * The forced load makes the first display request data even if lastLoadedRoleId already
     * matches.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.dnf_fragment_role_layout, container, false);
        setupViews();
        loadData(true);
        return rootView;
    }

    /**
     * On becoming visible, plays the equip animation once for the current data. If data is not in
     * yet, it animates the current values (zero after a reset) and marks dataShown. A later money
     * response resets the flag and replays with real numbers.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        if (isVisibleToUser){
            if (!dataShown) {
                dataShown = true;
                playEquipAnimation();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The views are built in onCreateView (setupViews).
     */
    @Override
    public void initViews() {
    }

    /**
     * Non-forced, so it only refreshes the description line when roleId equals lastLoadedRoleId.
     */
    public void reload() {
        loadData(false);
    }

    /**
     * Reads areaId and jobName from roleCardData's data object before loading, so
     * DnfSimpleAttrsScene gets the area. jobName falls back to the current roleJob. If parsing
     * fails, or data is absent, the previous values stay and the load still runs.
     */
    @Override
    public void ensureLoad() {
        try {
            JSONObject jsonObject = new JSONObject(roleCardData);
            JSONObject data = jsonObject.optJSONObject("data");

            areaId = data.optInt("areaId");
            roleJob = data.optString("jobName", roleJob);
        } catch (Exception e) {

        }

        loadData(false);
    }

    /**
     * Same non-forced path as reload: no network request when the role is unchanged.
     */
    @Override
    public void refreshView() {
        loadData(false);
    }

    /**
     * Hides the spinner after a fixed 300 ms, whether or not the three requests have finished. The
     * forced load then re-sends all three scenes for the same role.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            MainThreadHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 300);

            loadData(true);
        }
    };

    /**
     * Binds views, sets click routing and builds the popup. It must finish before any callback
     * runs, since callbacks use these fields without null checks apart from the counters.
     */
    private void setupViews() {
        roleInfoDesc = (TextView)rootView.findViewById(R.id.role_info_desc);
        configEntranceLayout = (AvgWidthHorizontalLayout) rootView.findViewById(R.id.config_entrace_layout);

        changeRoleText = (TextView)rootView.findViewById(R.id.change_role);
        wishIcon = (ImageView) rootView.findViewById(R.id.wish_icon);
        wishTag = (ImageView) rootView.findViewById(R.id.wish_tag);
        wishContainer = rootView.findViewById(R.id.wish_containor);

        changeRoleLayout = (LinearLayout)rootView.findViewById(R.id.change_role_layout);

        refreshLayout = (SkinSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener);

        // The change-role entry is hidden only on the viewer's own page: myUserId is non-zero and
        // equals userId. Every other case shows it.
        if (myUserId == userId && myUserId != 0) {
            changeRoleLayout.setVisibility(View.GONE);
        } else {
            changeRoleLayout.setVisibility(View.VISIBLE);
        }
        changeRoleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the viewed userId, not the role, with the switch event.
                EventCenter.getInstance().sendEventWithData(EventId.ON_FRIEND_SWITCH_ROLE, userId);
            }
        });

        battleDefaultIcon = (ImageView) rootView.findViewById(R.id.battle_default_icon);
        battleRightBg = (ImageView) rootView.findViewById(R.id.battle_right_bg);

        battleNumberAnimator = new BattleNumberAnimator(getActivity(),battleDefaultIcon,battleRightBg);

        propertyEntranceView = rootView.findViewById(R.id.iv_property_entrance);
        // Toggles the wealth popup: it is shown below the entry when hidden and dismissed when
        // showing. The popup is created a few lines below, before any click can happen.
        propertyEntranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出财富列表
                if (propertyPopup != null && !propertyPopup.isShowing()) {
                    propertyPopup.setFocusable(true);
                    propertyPopup.showAsDropDown(propertyEntranceView);
                } else if(propertyPopup != null) {
                    propertyPopup.dismiss();
                }
            }
        });
        propertyPopup = new DNFPropertyPopup(getActivity());
        propertyPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        propertyPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        ownedEquipsLayout = rootView.findViewById(R.id.layout_owned_equips);
        ownedEquipsHaveView = rootView.findViewById(R.id.layout_owned_equips_have);
        ownedEquipsOutView = rootView.findViewById(R.id.layout_owned_equips_out);
        // Own roles open expireUrl through sendRoleUrlMessageToDefaultGame. Other users' roles
        // pass roleCardData through sendRoleDataMessage, matching the other URL handlers here.
        ownedEquipsOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(expireUrl)) {
                    if (isSelf()) {
                        WebViewRoleHelper.sendRoleUrlMessageToDefaultGame(expireUrl, roleId);
                    } else {
                        WebViewRoleHelper.sendRoleDataMessage(roleCardData, expireUrl, roleId);
                    }
                }
            }
        });
        ownedEquipNumView = (AutoIncreTextView) ownedEquipsLayout.findViewById(R.id.tv_owned_equip_num);
        ownedEquipOutNumView = (AutoIncreTextView) ownedEquipsLayout.findViewById(R.id.tv_owned_equip_out_num);

        equipTipsLayout = (LinearLayout) rootView.findViewById(R.id.iv_equip_tips_layout);
        equipTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carriedEquipsView.playFadeAnimation();
            }
        });
        carriedEquipsView = (DNFCarriedEquipsView) rootView.findViewById(R.id.view_carried_equips);
        carriedEquipsView.setCarriedEquipListener(new DNFCarriedEquipsView.CarriedEquipListener() {
            @Override
            public void onEquipClick(final int equipPos, String iconId, String link) {
                // The detail popup is anchored to the activity content view and receives the
                // clicked slot position with its icon and link.
                new EquipDetailPopup(getContext(), getActivity().getWindow().getDecorView().findViewById(android.R.id.content), equipPos, iconId, link).show();

            }

            @Override
            public void onExpireClick() {
                if (!TextUtils.isEmpty(expireUrl)) {
                    if (isSelf()) {
                        WebViewRoleHelper.sendRoleUrlMessageToDefaultGame(expireUrl, roleId);
                    } else {
                        WebViewRoleHelper.sendRoleDataMessage(roleCardData, expireUrl, roleId);
                    }
                }
            }

            @Override
            public void onPetClick(String petIconId, String link) {
                // Pets reuse the equip detail popup with slot position 0.
                new EquipDetailPopup(getContext(), getActivity().getWindow().getDecorView().findViewById(android.R.id.content), 0, petIconId, link).show();
            }
        });

        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);

        // With no positive roleId, a fresh empty view replaces earlier children. It shows bound
        // state only on the viewer's own page, using the same test as the change-role entry.
        if (roleId <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.removeAllViews();

            DNFPersonInfoEmptyView view = new DNFPersonInfoEmptyView(getActivity());
            emptyView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            view.updateBindState(myUserId == userId && myUserId != 0);
        }
    }


    /**
     * A zero userId or roleId clears wealth and counters and sends nothing. Otherwise the
     * description is refreshed on every call. The network part is skipped for a non-forced call on
     * the role last requested. Example: onCreateView loads role 5, then reload() returns early,
     * while a pull-to-refresh re-sends.
     */
    private void loadData(boolean forceLoad) {
        if (userId == 0 || roleId == 0) {
            TLog.e(logTag, "user id or role id = 0");
            clearDisplay();
            return;
        }

        hideEmptyView();

        showRoleInfo();

        if (!forceLoad && lastLoadedRoleId == roleId) {
            return;
        }

        // Recorded when sending, not when responses arrive, so a failed request is not retried by
        // non-forced calls for the same role.
        lastLoadedRoleId = roleId;

        // The three scenes are independent. Each callback updates only its own part of the page,
        // and a failure in one leaves the others alone.
        DnfRoleMoneyInfoScene scene = new DnfRoleMoneyInfoScene(userId, roleId);
        scene.setCallback(moneyCallback);
        TLog.d(logTag, "DNFGetRoleMoneyScene begin request, userid =" + userId + " roleid=" + roleId);
        SceneCenter.getInstance().sendAsync(scene);

        DnfRoleWearEquipListScene dnfRoleWearEquipListScene = new DnfRoleWearEquipListScene(userId, roleId);
        dnfRoleWearEquipListScene.setCallback(wearCallback);
        TLog.d(logTag, "DNFGetRoleWearScene begin request, userid =" + userId + " roleid=" + roleId);
        SceneCenter.getInstance().sendAsync(dnfRoleWearEquipListScene);

        DnfSimpleAttrsScene dnfSimpleAttrsScene = new DnfSimpleAttrsScene(userId, roleId, areaId);
        dnfSimpleAttrsScene.setCallback(roleSimpleAttrCallback);
        TLog.d(logTag, "DNFGetRoleSimpleAttrScene begin request, userid =" + userId + " roleid=" + roleId);
        SceneCenter.getInstance().sendAsync(dnfSimpleAttrsScene);
    }

    private void hideEmptyView() {
        // Only a positive roleId hides the empty view, matching the roleId <= 0 check that shows
        // it in setupViews.
        if (roleId > 0 && emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers roleCardData's data object. Otherwise it uses the cached Role's f_roleText JSON
     * array. Missing keys in roleCardData become empty strings from optString. Example: serverName
     * "S1", roleName "R", level "60", gameAge "3y" gives "S1 | R | Lv.60 | 3y".
     */
    private void showRoleInfo() {
        if (roleInfoDesc == null) {
            return;
        }
        if (roleCardData != null) {
            JSONObject rootObject;
            try {
                rootObject = new JSONObject(roleCardData);
                JSONObject jsonObject = rootObject.optJSONObject("data");
                if (jsonObject == null) {
                    return;
                }
                String roleName = jsonObject.optString("roleName");
                String serverName = jsonObject.optString("serverName");
                String level = jsonObject.optString("level");
                String gameAge = jsonObject.optString("gameAge");
                // A data object without these keys still sets text, such as " |  | Lv. | ".
                roleInfoDesc.setText( String.format( "%s | %s | Lv.%s | %s", serverName, roleName, level, gameAge));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Joins the array elements with " | " and no trailing separator. Example:
            // ["a","b","c"] gives "a | b | c", and an empty array sets empty text.
            Role role = RoleManager.getInstance().getRoleByRoleId(roleId);
            if (role == null || TextUtils.isEmpty(role.f_roleText)) {
                return;
            }
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(role.f_roleText);
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    buffer.append(jsonArray.get(i));
                    if (i != jsonArray.length() - 1) {
                        buffer.append(" | ");
                    }
                }
                roleInfoDesc.setText(buffer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the wish entry, the stat cells and fightRate from the simple-attribute response. It is
     * used both by loadData and by onResume.
     */
    NetEndCallback roleSimpleAttrCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int type, int code, final String msg, final JSONObject response, Object arg) {
            TLog.e(logTag, "DNFGetRoleSimpleAttrScene request  code=" + code + " msg="+msg);
            MainThreadHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The network callback may arrive after the fragment is gone, so every view
                    // update is skipped then.
                    if (isDetached() || isDestroyed_()) {
                        return;
                    }
                    if (type != 0 || code != 0) {
                        showToast(msg);
                        TLog.e(logTag, "DNFGetRoleSimpleAttrScene request fail, code=" + code + " msg="+msg);
                    } else {
                        JSONObject dataObject = response.optJSONObject("data");
                        if (dataObject == null) {
                            return;
                        }

                        // A non-empty itemId means a wish is set: the wished tag and the loaded
                        // icon are shown. Otherwise the plain tag shows and the icon is hidden.
                        JSONObject wishInfo = dataObject.optJSONObject("wishInfo");
                        if (wishInfo != null) {
                            String itemId = wishInfo.optString("itemId");
                            if (!TextUtils.isEmpty(itemId)) {
                                wishTag.setImageResource(R.drawable.wished);
                                wishIcon.setVisibility(View.VISIBLE);
                                String iconId = wishInfo.optString("icon");
                                CardImageLoader.getSharedLoader().displayImage(iconId, wishIcon);
                            } else {
                                wishTag.setImageResource(R.drawable.wish);
                                wishIcon.setVisibility(View.GONE);
                            }

                            // The click listener is only replaced when jumpUrl is present. Without
                            // it, a listener from an earlier response stays attached.
                            JSONObject jumpUrlObj = wishInfo.optJSONObject("jumpUrl");
                            if (jumpUrlObj != null) {
                                final HomePageFunction function = new HomePageFunction(jumpUrlObj);
                                wishContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (function != null) {
                                            // Type 10003 opens function.url through
                                            // WebViewRoleHelper, using the same self-or-other
                                            // split as the equip links. Any other type goes to
                                            // Jumper with the current game.
                                            if (function.type == 10003) {
                                                if (isSelf()) {
                                                    WebViewRoleHelper.sendRoleUrlMessageToDefaultGame(function.url, roleId);
                                                } else {
                                                    WebViewRoleHelper.sendRoleDataMessage(roleCardData, function.url, roleId);
                                                }
                                            } else {
                                                GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
                                                Jumper.jumpWithGame(getActivity(), currentGame, function);
                                            }
                                        }
                                    }
                                });
                            }

                        }

                        // Cell i shows item i. A null item is skipped without updating its cell.
                        final ArrayList<AutoInfoItem> infoItemArrayList =  AutoInfoItem.parseList(dataObject);
                        if (infoItemArrayList != null) {
                            for (int i = 0; i < infoItemArrayList.size(); i ++) {
                                final AutoInfoItem item = infoItemArrayList.get(i);
                                if (item == null) {
                                    continue;
                                }

                                // A cell is inflated once i reaches the last existing child.
                                // Example: with 3 children and 2 items, nothing is added; with 3
                                // children and 3 items, i=2 adds a fourth, which the trim below
                                // removes. With no children, every item adds one.
                                if (i >= configEntranceLayout.getChildCount() - 1) {
                                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_dnf_config_entrance_cell, configEntranceLayout, false);
                                    configEntranceLayout.addView(view, configEntranceLayout.getChildCount());
                                }

                                View itemView = configEntranceLayout.getChildAt(i);
                                TextView keyTextView = (TextView) itemView.findViewById(R.id.key);
                                keyTextView.setText(item.field);
                                AutoIncreTextView valueTextView = (AutoIncreTextView)itemView.findViewById(R.id.value);
                                //处理数字增长的逻辑
                                if (NumberUtils.isNumeric(item.value)) {
                                    valueTextView.stopIncrease();
                                    valueTextView.setText("0");
                                    valueTextView.playIncrease(NumberUtils.parseInt(item.value, 0), 2000, "");
                                } else {
                                    valueTextView.setText(item.value);
                                }
                                if (item.jumpUrl != null) {
                                    itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Same routing as the wish entry: type 10003 goes to
                                            // WebViewRoleHelper, other types go to Jumper.
                                            if (item.jumpUrl.type == 10003) {
                                                if (isSelf()) {
                                                    WebViewRoleHelper.sendRoleUrlMessageToDefaultGame(item.jumpUrl.url, roleId);
                                                } else {
                                                    WebViewRoleHelper.sendRoleDataMessage(roleCardData, item.jumpUrl.url, roleId);
                                                }
                                            } else {
                                                GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
                                                Jumper.jumpWithGame(getActivity(), currentGame, item.jumpUrl);
                                            }
                                        }
                                    });
                                } else {
                                    // Clears any listener a reused cell kept from an earlier
                                    // response with a jump target.
                                    itemView.setOnClickListener(null);
                                    itemView.setClickable(false);
                                }
                            }

                            // Removes trailing cells beyond the item count. Example: 5 children
                            // and 3 items removes 2 views starting at index 3.
                            int childCount = configEntranceLayout.getChildCount();
                            if (childCount > infoItemArrayList.size()) {
                                configEntranceLayout.removeViews(infoItemArrayList.size(), childCount - infoItemArrayList.size());
                            }
                        }

                        JSONObject rateInfo = dataObject.optJSONObject("rateInfo");
                        if (rateInfo != null) {
                            fightRate = rateInfo.optInt("fightRate");
                        }
                        // Plays the equip animation if the page is visible and has not animated
                        // this data yet. This covers visibility coming before this response.
                        if (userVisible) {
                            if (!dataShown) {
                                dataShown = true;
                                playEquipAnimation();
                            }
                        }

                        // Delayed 100 ms on the GameConfig handler. fightRate is read when the
                        // runnable runs, so a newer value set meanwhile is the one animated.
                        GameConfig.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != battleNumberAnimator) {
                                    battleNumberAnimator.animate(fightRate);
                                }
                            }
                        }, 100);

                    }
                }
            });

        }
    };

    /**
     * Fills wealth, equip counts, URLs, career logo and pet from the money response. A failed
     * request or a missing data object zeros wealth and counters through clearDisplay.
     */
    private NetEndCallback moneyCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int type, int code, final String msg, final JSONObject response, Object arg) {
            MainThreadHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isDetached() || isDestroyed_()) {
                        return;
                    }
                    if (type != 0 || code != 0) {
                        clearDisplay();
                        showToast(msg);
                        return;
                    }

                    JSONObject dataObject = response.optJSONObject("data");
                    if (dataObject == null) {
                        clearDisplay();
                        return;
                    }
                    // Resets before parsing, so keys missing from this response read as zero.
                    // Clearing dataShown here lets the fresh numbers animate.
                    resetRoleData();
                    TLog.d(logTag, "DNFGetRoleMoneyScene rsp, data=" + dataObject.toString());
                    coupons = (int)JsonUtil.parseNumber(dataObject.optString("coupons"));
                    money = (int)JsonUtil.parseNumber(dataObject.optString("money"));
                    ceraPoint = (int)JsonUtil.parseNumber(dataObject.optString("ceraPoint"));
                    propertyPopup.update(coupons, money, ceraPoint, isSelf());

                    equipTotalNum = dataObject.optInt("equipTotalNum");
                    nearExpireNum = dataObject.optInt("nearExpireNum");
                    // Only the viewer's own role shows the owned-equip counters and the wealth
                    // entry, and plays the animation when visible.
                    if (isSelf()) {
                        ownedEquipsLayout.setVisibility(View.VISIBLE);

                        propertyEntranceView.setVisibility(View.VISIBLE);
                        if (userVisible) {
                            if (!dataShown) {
                                dataShown = true;
                                playEquipAnimation();
                            }
                        }
                    } else {
                        // For another user's role, dataShown is set without playing. This blocks
                        // the animation from setUserVisibleHint until the next reset, and the
                        // counters stay at zero.
                        dataShown = true;
                        propertyEntranceView.setVisibility(View.GONE);

                        ownedEquipsLayout.setVisibility(View.GONE);

                    }

                    // The listener is only set for a non-empty equipUrl. An earlier one stays if a
                    // later response lacks the key.
                    final String equipUrl = dataObject.optString("equipUrl");
                    if (!TextUtils.isEmpty(equipUrl)) {
                        ownedEquipsHaveView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isSelf()) {
                                    WebViewRoleHelper.sendRoleUrlMessageToDefaultGame(equipUrl, roleId);
                                } else {
                                    WebViewRoleHelper.sendRoleDataMessage(roleCardData, equipUrl, roleId);
                                }
                            }
                        });
                    }

                    expireUrl = dataObject.optString("expireUrl");

                    // Career logo and pet come from this response, not from the worn-equip list.
                    String careerIconId = dataObject.optString("roleIcon");
                    carriedEquipsView.loadCareerLogo(careerIconId);

                    String petIconId = dataObject.optString("petIcon");
                    String petName = dataObject.optString("petName");
                    String petLink = dataObject.optString("petLink");
                    carriedEquipsView.setPet(petName, petIconId, petLink);
                }
            });
        }
    };

    /**
     * Zeros wealth and counts, pushes them to the popup and clears dataShown. It also stops the
     * scale and rotate animations so playEquipAnimation restarts them from the beginning. Only
     * moneyCallback calls it, on success.
     */
    private void resetRoleData() {
        coupons = 0;
        money = 0;
        ceraPoint = 0;
        equipTotalNum = 0;
        nearExpireNum = 0;
        propertyPopup.update(coupons, money, ceraPoint, isSelf());

        dataShown = false;
        if (ownedEquipNumView != null) {
            ownedEquipNumView.stopIncrease();
            ownedEquipNumView.setText("0");
        }
        if (ownedEquipOutNumView != null) {
            ownedEquipOutNumView.stopIncrease();
            ownedEquipOutNumView.setText("0");
        }
        FrameLayout equipContainer  = (FrameLayout) carriedEquipsView.findViewById(R.id.ll_equips);
        equipContainer.clearAnimation();
        ImageView roundView = (ImageView) carriedEquipsView.findViewById(R.id.iv_round_bkg);
        roundView.clearAnimation();
    }

    /**
     * Unlike resetRoleData, this keeps dataShown and leaves the carried-equip animations running.
     * It only zeroes the money values, the equip counts and the counters.
     */
    private void clearDisplay() {
        coupons = 0;
        money = 0;
        ceraPoint = 0;
        equipTotalNum = 0;
        nearExpireNum = 0;
        propertyPopup.update(coupons, money, ceraPoint, isSelf());

        if (ownedEquipNumView != null) {
            ownedEquipNumView.stopIncrease();
            ownedEquipNumView.setText("0");
        }
        if (ownedEquipOutNumView != null) {
            ownedEquipOutNumView.stopIncrease();
            ownedEquipOutNumView.setText("0");
        }
    }

    /**
     * Needs an attached activity to load the animation resources. Each counter restarts from "0"
     * and counts up over 2000 ms. Example: equipTotalNum 12 and nearExpireNum 3 count to 12 and 3.
     */
    private void playEquipAnimation() {
        if (getActivity() == null) {
            return;
        }

        if (ownedEquipNumView != null) {
            ownedEquipNumView.stopIncrease();
            ownedEquipNumView.setText("0");
            ownedEquipNumView.playIncrease(equipTotalNum, 2000, "");
        }

        if (ownedEquipOutNumView != null) {
            ownedEquipOutNumView.stopIncrease();
            ownedEquipOutNumView.setText("0");
            ownedEquipOutNumView.playIncrease(nearExpireNum, 2000, "");
        }

        // Scales the equip container and rotates the round background, both with a linear
        // interpolator. The timing lives in the animation resources.
        Animation anim;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_dnf_homepage);
        anim.setInterpolator(new LinearInterpolator());
        FrameLayout equipContainer  = (FrameLayout) carriedEquipsView.findViewById(R.id.ll_equips);
        equipContainer.startAnimation(anim);

        Animation rotateAnim;
        rotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.dnf_combat_image_rotate);
        rotateAnim.setInterpolator(new LinearInterpolator());
        ImageView roundView = (ImageView) carriedEquipsView.findViewById(R.id.iv_round_bkg);
        roundView.startAnimation(rotateAnim);
    }


    /**
     * Rebuilds the carried-equip list from the data array in order and passes the shared list to
     * carriedEquipsView.
     */
    private NetEndCallback wearCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int type, int code, String msg, final JSONObject response, Object arg) {
            MainThreadHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isDetached() || isDestroyed_()) {
                        return;
                    }
                    if (type == 0 && code == 0) {
                        JSONArray dataArray = response.optJSONArray("data");
                        if (dataArray == null) {
                            return;
                        }

                        TLog.d(logTag, "DNFGetRoleWearScene rsp, data=" + dataArray.toString());

                        // Cleared only after a successful response with a data array. A failure
                        // shows a toast and keeps the equips already displayed.
                        propertyItems.clear();
                        for (int i = 0; i < dataArray.length(); i ++) {
                            JSONObject equipObject = dataArray.optJSONObject(i);
                            DNFPropertyChileFragment.EquipItem equip = new DNFPropertyChileFragment.EquipItem(equipObject);
                            propertyItems.add(equip);
                        }

                        carriedEquipsView.setEquips(propertyItems);
                    } else {
                        showToast(msg);
                    }
                }
            });
        }
    };

    private NetEndCallback roleNameCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int type, int code, String msg, final JSONObject response, Object arg) {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (response == null) {
                        return;
                    }

                    JSONObject dataObject = response.optJSONObject("data");
                    if (dataObject == null) {
                        return;
                    }

                    dataObject.optString("roleName");
                    dataObject.optString("roleIcon");
                    JsonUtil.optLong(dataObject, "roleId");
                }
            });
        }
    };

    @EventTag(topic = "Account_Bind_Steam_Account")
    public void onSteamAccountBound(Map<String, Object> map) {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @EventTag(topic = "Account_Bind_Delete_Bind")
    public void onSteamAccountUnBound(Map<String, Object> map) {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @EventTag(topic = "id_login_qq_status_changed")
    public void onBroadcastLoginState(Map<String, Object> map) {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @EventTag(topic = "Account_Bind_Game_Role")
    public void onGameRoleBound(Map<String, Object> map) {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Returns the view built in onCreateView; it is null before then.
     */
    @Override
    public View createView() {
        return rootView;
    }

    @Override
    public void eventProc(EventId id, Object data) {
        switch (id) {
            default:
                break;
        }
    }

    /**
     * On each resume, re-requests only the simple attributes, bypassing the lastLoadedRoleId gate.
     * areaId is non-zero only once it has been set, for example by ensureLoad.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (roleId != 0 && areaId != 0) {
            DnfSimpleAttrsScene dnfSimpleAttrsScene = new DnfSimpleAttrsScene(userId, roleId, areaId);
            dnfSimpleAttrsScene.setCallback(roleSimpleAttrCallback);
            SceneCenter.getInstance().sendAsync(dnfSimpleAttrsScene);

        }
    }
}
