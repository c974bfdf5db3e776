/*
 * Shows a role's combat page: a header with the role's icon and info line, a score and rank with a
 * progress line, up to six core attributes, and one card per equipment group. requestRoleAttr
 * binds the header and sends one async scene. The callback's main-thread task wipes the previous
 * result with resetViews, parses the response into the fields, and then binds them through
 * bindFightSummary, bindCoreAttrs and bindEquipTypes. Click handlers and the next-level popup read
 * the same fields when clicked, so they use the latest parsed response. userVisible and hasLoaded
 * together make updateFightStats run at most once per response: either on arrival while visible,
 * or later when the page becomes visible.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.DnfRoleCoreAttrsScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.utils.WebViewRoleHelper;
import com.tencent.wg.textview.AutoIncreTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DNFCombatChileFragment extends DNFBaseChileFragment {

    private static final String TAG = "wonlangwu|" + DNFCombatChileFragment.class.getSimpleName();
    private View rootView;

    private List<CoreAttr> coreAttrs;
    private String coreAttrsUrl;
    private List<EquipGroup> equipGroups;
    /**
     * Pairs of [key in the response data, title shown on the card]; the parser walks them in this
     * order, so cards appear in this order, and a key absent from the response produces no card.
     */
    private String[][] equipTypes;

    private LinearLayout failLayout;
    private ImageView avatarIcon;
    private TextView roleInfoText;
    private LinearLayout roleInfoLayout;
    private LinearLayout battleValueLayout;
    private LinearLayout topLayout;

    private LinearLayout roleLevelLayout;
    private ImageView gameLevelHead;
    private TextView roleLevelNext;
    private ImageView roleNextImg;

    private int fight; // 战斗力
    private int fightRate; // 战力排名
    private String fightIcon;
    private String fightName; // 玩家下一阶段等级
    /**
     * Page opened from the score area; set from the response, and an empty value makes that click
     * do nothing.
     */
    private String fightUrl;
    private int fightLeft;
    private String fightLeftText;

    /**
     * Name/value pairs parsed from fightValList and handed unchanged to the next-level popup.
     */
    private List<FightValue> fightValList;

    private AutoIncreTextView scoreBase;
    private AutoIncreTextView percentBase;
    private DNFRateHorizonLine bottomLine;

    private LinearLayout coreLayout;
    private LinearLayout equipContainer;

    /**
     * Last value given to setUserVisibleHint; the response handler checks it to decide whether to
     * run updateFightStats immediately.
     */
    private boolean userVisible = false;

    /**
     * Set once updateFightStats has run for the current response; resetViews clears it so the next
     * response can run it again.
     */
    private boolean hasLoaded = false;

    /**
     * The three lists are created here, before onCreateView can trigger a request, because
     * resetViews and the binders call clear and size on them with no null checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        coreAttrs = new ArrayList<>();
        equipGroups = new ArrayList<>();
        fightValList = new ArrayList<>();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // Views are bound before the request starts, since requestRoleAttr binds the header at
        // once and the callback writes into the bound views.
        rootView = inflater.inflate(
                R.layout.fragment_dnf_combat, container, false
        );
        bindViews();
        requestRoleAttr();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        // A zero score needs no update here, because resetViews already left the counters and line
        // at zero; before any response fight is also 0, so the callback handles that case.
        if (isVisibleToUser && !hasLoaded && fight != 0) {
            hasLoaded = true;
            updateFightStats();
        }
    }

    /**
     * This hook, ensureLoad and refreshView each start a new request; every response replaces all
     * earlier data through resetViews.
     */
    @Override
    public void initViews() {
        requestRoleAttr();
    }

    @Override
    public void ensureLoad() {
        requestRoleAttr();
    }

    @Override
    public void refreshView() {
        requestRoleAttr();
    }

    private void bindViews() {
        failLayout = rootView.findViewById(R.id.ll_fail);
        avatarIcon = rootView.findViewById(R.id.avatar_icon);
        roleInfoText = rootView.findViewById(R.id.role_info_text);
        roleInfoLayout = rootView.findViewById(R.id.role_info_layout);
        battleValueLayout = rootView.findViewById(R.id.dnf_battle_value_layout);
        // isSelf chooses between opening fightUrl as the viewer's own role and opening it with
        // roleCardData for another player's role.
        battleValueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(fightUrl)) {
                    if (isSelf()){
                        WebViewRoleHelper.sendRoleUrlMessageToDefaultGame(fightUrl,roleId);
                    }else {
                        WebViewRoleHelper.sendRoleDataMessage(roleCardData,fightUrl,roleId);
                    }

                }
            }
        });
        topLayout = rootView.findViewById(R.id.ll_top);
        // 顶部区域
        roleLevelLayout = rootView.findViewById(R.id.ll_role_level);
        // The popup gets fightName, fightLeft, fightLeftText and fightValList as they are at click
        // time, so before the first response it receives their initial values.
        roleLevelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DnfNextLevelPopup(
                        getContext(),
                        (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                        fightName,
                        fightLeft,
                        fightLeftText,
                        fightValList
                ).show();
            }
        });
        gameLevelHead = roleLevelLayout.findViewById(R.id.iv_game_level_head);
        roleLevelNext = roleLevelLayout.findViewById(R.id.tv_role_level_next);
        roleNextImg = roleLevelLayout.findViewById(R.id.iv_role_next_img);
        scoreBase = rootView.findViewById(R.id.tv_score_base);
        percentBase = rootView.findViewById(R.id.tv_percent_base);
        bottomLine = rootView.findViewById(R.id.iv_bottom_line);

        // equip types
        equipTypes = new String[][]{
                {"wEquipList", "白字装备"},
                {"yEquipList", "黄字装备"},
                {"cEquipList", "爆伤装备"},
                {"eEquipList", "加分装备"},
                {"chEquipList", "爆伤追加"},
                {"yeEquipList", "黄字追加"},
                {"idEquipList", "无视防御"},
                {"atEquipList", "所有攻击"},
        };

        // 核心属性
        coreLayout = rootView.findViewById(R.id.ll_core);
        // Opens coreAttrsUrl the same way the score area opens fightUrl, with isSelf choosing the
        // path.
        coreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isSelf()){
                    WebViewRoleHelper.sendRoleUrlMessageToDefaultGame(coreAttrsUrl,roleId);
                }else {
                    WebViewRoleHelper.sendRoleDataMessage(roleCardData,coreAttrsUrl,roleId);
                }

            }
        });

        // 装备列表
        equipContainer = rootView.findViewById(R.id.ll_equip_container);
    }

    /* 总接口，获取所有数据 */
    private void requestRoleAttr() {
        // Both ids must be nonzero; otherwise no request is sent and the failure view is shown
        // immediately.
        if (userId != 0 && roleId != 0) {
            // The header is bound before the request goes out, so it is shown even when the
            // request later fails.
            bindRoleHeader(roleCardData,avatarIcon,roleInfoText);
            DnfRoleCoreAttrsScene getRoleAttrScene = new DnfRoleCoreAttrsScene(userId, roleId);
            getRoleAttrScene.setCallback(netCallback);
            TLog.d(TAG, "DNFGetRoleAttrScene begin request, userid =" + userId + " roleid=" + roleId);
            SceneCenter.getInstance().sendAsync(getRoleAttrScene);
        } else {
            TLog.e(TAG, "user id or role id = 0");
            showFailView();
        }
    }

    /**
     * Fills the avatar and info line from roleCardData, whose role fields may sit inside a "data"
     * object or at the top level. Without card data, only the text is set, from the cached Role's
     * f_roleText. Example: a card with serverName S, roleName R, level 60 and gameAge 3 gives "S |
     * R | Lv.60 | 3".
     */
    private void bindRoleHeader(String roleCardData, ImageView roleIconView,
            TextView roleInfoText) {
        // Does nothing while the views are unbound.
        if (roleIconView == null || roleInfoText == null) {
            return;
        }
        String roleText = null;
        if (roleCardData != null) {
            try {
                JSONObject roleCardJson = new JSONObject(roleCardData);
                JSONObject dataJson = roleCardJson.optJSONObject("data");
                if (dataJson != null) {
                    String roleIcon = dataJson.optString("roleIcon");
                    ImageLoader.getInstance().displayImage(roleIcon, roleIconView);
                } else {
                    String roleIcon = roleCardJson.optString("roleIcon");
                    ImageLoader.getInstance().displayImage(roleIcon, roleIconView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The card is parsed a second time for the text; invalid JSON is caught in each pass,
        // which leaves the avatar or text unchanged.
        if (roleCardData != null) {
            try {
                String roleName;
                JSONObject roleCardJson = new JSONObject(roleCardData);
                JSONObject dataJson = roleCardJson.optJSONObject("data");
                if (dataJson != null) {
                    roleCardJson = dataJson;
                }
                roleName = roleCardJson.optString("roleName");
                roleInfoText.setText(String.format("%s | %s | Lv.%s | %s", roleCardJson.optString("serverName"),
                        roleName, roleCardJson.optString("level"), roleCardJson.optString("gameAge")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // In this branch the avatar is not touched, and if no Role is cached for roleId the
            // text is left as it was.
            Role role = RoleManager.getInstance().getRoleByRoleId(roleId);
            if (role != null) {
                try {
                    // f_roleText is read as a JSON array whose items are joined with "|"; for
                    // example ["a","b","c"] becomes "a|b|c".
                    JSONArray jsonArray = new JSONArray(role.f_roleText);
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        stringBuffer.append(jsonArray.get(i));
                        if (i != jsonArray.length() - 1) {
                            stringBuffer.append("|");
                        }
                    }
                    roleText = stringBuffer.toString();
                    roleInfoText.setText(roleText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the score text, rank text and progress line directly from fight and fightRate. A zero
     * score resets all three to 0, while a zero rank only zeroes the line; for example, fight 1200
     * with fightRate 0 shows 1200 and 0 with an empty line, and fightRate 35 goes to doDraw(35).
     */
    private void updateFightStats() {
        if (fight == 0){
            percentBase.cancelIncrease();
            percentBase.setText("0");
            scoreBase.cancelIncrease();
            scoreBase.setText("0");
            bottomLine.clearAnimation();
            bottomLine.setProgress(0.0F);
        }else {
            scoreBase.setText(String.valueOf(fight));
            percentBase.setText(String.valueOf(fightRate));
            if (fightRate == 0){
                bottomLine.clearAnimation();
                bottomLine.setProgress(0.0F);
            }else {
                bottomLine.doDraw(fightRate);
            }
        }
    }

    /**
     * Clears all parsed data and returns every section to its empty state before a response is
     * parsed, so lists do not grow across requests and old equipment cards are removed. It also
     * switches from the failure panel back to the normal layout; a failed response then calls
     * showFailView after this.
     */
    private void resetViews() {
        fightRate = 0;
        fight = 0;
        hasLoaded = false;
        coreAttrs.clear();
        equipGroups.clear();
        fightIcon = "";
        fightName = "";
        fightLeft = 0;
        fightLeftText = "";
        fightValList.clear();

        // 准备数据请求成功，显示正常ui布局，隐藏失败界面。
        failLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);
        roleInfoLayout.setVisibility(View.VISIBLE);

        if (scoreBase != null) {
            scoreBase.cancelIncrease();
            scoreBase.setText("0");
        }
        if (percentBase != null) {
            percentBase.cancelIncrease();
            percentBase.setText("0");
        }
        if (bottomLine != null) {
            bottomLine.clearAnimation();
            bottomLine.setProgress(0.0F);
        }

        // Core rows stay hidden until bindCoreAttrs finds attributes in the new response.
        View header = rootView.findViewById(R.id.view_core_prop_header);
        View line1 = rootView.findViewById(R.id.core_prop_line_1);
        View line2 = rootView.findViewById(R.id.core_prop_line_2);
        View line3 = rootView.findViewById(R.id.core_prop_line_3);
        header.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);

        //清除原来的装备显示
        equipContainer.removeAllViews();
    }

    /**
     * Puts "?" placeholders in the counters and shows the failure panel in place of the top and
     * role-info areas; the message depends on whether roleJob matches one specific job name.
     */
    private void showFailView() {
        if (percentBase != null) {
            percentBase.cancelIncrease();
            percentBase.setText("?%");
        }
        if (scoreBase != null) {
            scoreBase.cancelIncrease();
            scoreBase.setText("?");
        }
        if (failLayout != null) {
            failLayout.setVisibility(View.VISIBLE);
            TextView text = failLayout.findViewById(R.id.tv_fail_text);
            if ("召唤师".equals(roleJob)) {
                text.setText(R.string.dnf_combat_zhs_fail);
            } else {
                text.setText(R.string.dnf_combat_fail);
            }
        }
        if (topLayout != null) {
            topLayout.setVisibility(View.GONE);
        }
        if (roleInfoLayout != null) {
            roleInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Animates the score to fight and the rank to fightRate, passing 2000 to each call and giving
     * the rank a "%" suffix.
     */
    private void bindFightSummary() {
        scoreBase.startIncrease(fight,2000,null);
        percentBase.startIncrease(fightRate, 2000,"%");
        // An empty fightIcon falls back to a bundled drawable.
        if (!TextUtils.isEmpty(fightIcon)) {
            ImageLoader.getInstance().displayImage(fightIcon, gameLevelHead);
        } else {
            gameLevelHead.setImageResource(R.drawable.dnf_homepage_0);
        }
        // With no fightName, the arrow image is made INVISIBLE rather than GONE, so the row keeps
        // its width.
        if (TextUtils.isEmpty(fightName)) {
            roleLevelNext.setText("");
            roleNextImg.setVisibility(View.INVISIBLE);
        } else {
            roleLevelNext.setText(fightName);
            roleNextImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays out attributes two per row in up to three rows: 1–2 attributes use row 1, 3–4 use rows
     * 1–2, and 5 or more use all three, so anything past the sixth is not shown. Example: 3
     * attributes show rows 1 and 2, bind slots 0–2 and set the fourth slot INVISIBLE so row 2
     * keeps its shape.
     */
    private void bindCoreAttrs() {
        // 核心属性
        if (rootView != null) {
            View header = rootView.findViewById(R.id.view_core_prop_header);
            View line1 = rootView.findViewById(R.id.core_prop_line_1);
            View line2 = rootView.findViewById(R.id.core_prop_line_2);
            View line3 = rootView.findViewById(R.id.core_prop_line_3);
            List<View> itemViews = new ArrayList<>();
            if (coreAttrs.isEmpty()) {
                header.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                itemViews.add(line1.findViewById(R.id.core_prop_left_item));
                itemViews.add(line1.findViewById(R.id.core_prop_right_item));
                if (coreAttrs.size() > 4) {
                    // >4 显示全部数据
                    line2.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.VISIBLE);
                    itemViews.add(line2.findViewById(R.id.core_prop_left_item));
                    itemViews.add(line2.findViewById(R.id.core_prop_right_item));

                    itemViews.add(line3.findViewById(R.id.core_prop_left_item));
                    itemViews.add(line3.findViewById(R.id.core_prop_right_item));
                } else if (coreAttrs.size() > 2) {
                    // >2 显示第二行数据
                    line2.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.GONE);
                    itemViews.add(line2.findViewById(R.id.core_prop_left_item));
                    itemViews.add(line2.findViewById(R.id.core_prop_right_item));
                } else {
                    // <=2 只显示第一行数据
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                }
            }
            // 必须遍历所有，将无数据的控件隐藏，
            // 否则会保留旧值
            for (int i = 0; i < itemViews.size(); ++i) {
                if (i < coreAttrs.size()) {
                    itemViews.get(i).setVisibility(View.VISIBLE);
                    bindCoreAttrItem(itemViews.get(i), coreAttrs.get(i));
                } else {
                    itemViews.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Name and value are null only when the attribute came from a null JSON entry; they are then
     * shown as empty text.
     */
    private void bindCoreAttrItem(View view, CoreAttr coreAttr) {
        if (view == null || coreAttr == null) {
            return;
        }

        ImageView icon = view.findViewById(R.id.iv_prop_icon);
        ImageLoader.getInstance().displayImage(coreAttr.icon, icon);

        TextView name = view.findViewById(R.id.tv_prop_name);
        if (coreAttr.name != null) {
            name.setText(coreAttr.name);
        } else {
            name.setText("");
        }

        TextView value = view.findViewById(R.id.tv_prop_value);
        if (coreAttr.value != null) {
            value.setText(coreAttr.value);
        } else {
            value.setText("");
        }
    }

    // 装备列表
    private void bindEquipTypes() {
        // Inflates one card per parsed group into equipContainer, which resetViews emptied first.
        // Each card shows the group title, its effect text and up to four logos, and opens the
        // group's url when clicked.
        for (int i = 0; i < equipGroups.size(); ++i) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_dnf_equip_type_item, equipContainer, false);
            TextView title = view.findViewById(R.id.tv_equip_title);
            title.setText(equipGroups.get(i).title);
            TextView effectValue = view.findViewById(R.id.tv_equip_effect);
            effectValue.setText(equipGroups.get(i).effect);
            bindEquipLogos(view, equipGroups.get(i).items);
            // Copied into a final local so that each card's listener keeps its own group's url.
            final String url = equipGroups.get(i).url;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelf()){
                        WebViewRoleHelper.sendRoleUrlMessageToDefaultGame(url,roleId);
                    }else {
                        WebViewRoleHelper.sendRoleDataMessage(roleCardData,url,roleId);
                    }

                }
            });
            equipContainer.addView(view);
        }
    }

    /**
     * A null or empty list returns before the slots are touched, so they keep their layout state;
     * otherwise all four slots are hidden first.
     */
    private void bindEquipLogos(View parentView, List<EquipItem> equipLogos) {
        if (CollectionUtils.isEmpty(equipLogos)) {
            return;
        }

        ImageView[] logos = new ImageView[4];
        logos[0] = parentView.findViewById(R.id.iv_equip_logo_1);
        logos[1] = parentView.findViewById(R.id.iv_equip_logo_2);
        logos[2] = parentView.findViewById(R.id.iv_equip_logo_3);
        logos[3] = parentView.findViewById(R.id.iv_equip_logo_4);

        // Then the first min(n, 4) slots are shown: for example, 6 items show 4 logos, and 2 items
        // leave slots 3 and 4 hidden.
        for (int i = 0; i < logos.length; ++i) {
            logos[i].setVisibility(View.GONE);
        }
        if (equipLogos.size() > 0) {
            int minSize = Math.min(equipLogos.size(), logos.length);
            for (int i = 0; i < minSize/* 最多4个logo */; ++i) {
                logos[i].setVisibility(View.VISIBLE);
                EquipItem data = equipLogos.get(i);
                // An item with an empty icon still gets a visible slot, but no image is loaded
                // into it.
                if (data.icon != null && !data.icon.isEmpty()) {
                    ImageLoader.getInstance().displayImage(data.icon, logos[i]);
                }
            }
        }
    }

    /* 总接口loaded，获取所有数据 */
    NetEndCallback netCallback = new NetEndCallback() {

        @Override
        public void onNetEnd(final int flag, final int errCode, final String errMsg, final JSONObject data, Object handle) {

            // All handling is posted to the main thread because it writes to views and to the
            // fields the click handlers read.
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A response that arrives after the fragment is detached or destroyed is
                    // dropped without touching views.
                    if (isDetached() || isDestroyed_()) {
                        return;
                    }
                    // The reset runs before the success check, so a failed response also clears
                    // the previous result before the failure view appears.
                    resetViews();

                    // Success needs flag and errCode both 0 plus a "data" object; a response
                    // without "data" shows the failure view.
                    if (flag == 0 && errCode == 0) {
                        JSONObject jsonData = data.optJSONObject("data");
                        if (jsonData == null) {
                            showFailView();
                            return;
                        } else {
                            TLog.d(TAG, "DNFGetRoleAttrScene rsp, data=" + jsonData.toString());
                        }

                        JSONObject fightDetail = jsonData;
                        // 最上方分数与战斗力信息
                        {
                            int fightValue = 0;
                            fightIcon = fightDetail.optString("fightIcon");
                            fightName = fightDetail.optString("fightNameText");
                            fightLeft = fightDetail.optInt("fightLeft");
                            fightLeftText = fightDetail.optString("fightLeftText");
                            fightUrl = fightDetail.optString("fightUrl");

                            // 人物排名相关
                            JSONArray fightArrayList = fightDetail.optJSONArray("fightValList");
                            if (fightArrayList != null) {
                                for (int i = 0; i < fightArrayList.length(); ++i) {
                                    // Each entry is itself an array of [name, value]; see
                                    // FightValue.
                                    JSONArray fightValArray = fightArrayList.optJSONArray(i);
                                    FightValue fightValue1 = new FightValue(fightValArray);
                                    fightValList.add(fightValue1);
                                }
                            }
                            fightRate = fightDetail.optInt("fightRate");
                            fightValue = fightDetail.optInt("fight");
                            fight = fightValue;
                        }

                        // 核心属性
                        {
                            JSONArray coreList = fightDetail.optJSONArray("coreAttrs");
                            if (coreList != null) {
                                for (int i = 0; i < coreList.length(); ++i) {
                                    JSONObject coreAttr = coreList.optJSONObject(i);
                                    CoreAttr coreAttr1 = new CoreAttr(coreAttr);
                                    coreAttrs.add(coreAttr1);
                                }
                            }
                            coreAttrsUrl = fightDetail.optString("coreAttrsUrl");
                        }

                        // equip types
                        {
                            // A group without a "list" array keeps items null, and bindEquipLogos
                            // then leaves that card's logos untouched.
                            for (int i = 0; i < equipTypes.length; ++i) {
                                JSONObject equipObj = fightDetail.optJSONObject(equipTypes[i][0]);
                                if (equipObj != null) {
                                    EquipGroup data1 = new EquipGroup();
                                    data1.title = equipTypes[i][1];
                                    data1.effect = equipObj.optString("additional");
                                    data1.url = equipObj.optString("url");

                                    JSONArray equipArray = equipObj.optJSONArray("list");
                                    if (equipArray != null) {
                                        data1.items = new ArrayList<>();
                                        for (int j = 0; j < equipArray.length(); ++j) {
                                            JSONObject equipObj1 = equipArray.optJSONObject(j);
                                            EquipItem data2 = new EquipItem(equipObj1);
                                            data1.items.add(data2);
                                        }
                                    }
                                    equipGroups.add(data1);
                                }
                            }
                        }

                        // Runs the direct update now only if the page is visible; otherwise
                        // setUserVisibleHint runs it on becoming visible, provided fight is
                        // nonzero.
                        if (userVisible && !hasLoaded) {
                            hasLoaded = true;
                            updateFightStats();
                        }

                        // 开始绑定UI
                        bindFightSummary();

                        bindCoreAttrs();

                        // 装备列表
                        bindEquipTypes();
                    } else {
                        // The server's error message is shown as a toast and logged with the error
                        // code.
                        showFailView();
                        showToast(errMsg);
                        TLog.e(TAG, "DNFGetRoleAttrScene request fail, code=" + errCode + " msg=" + errMsg);
                    }
                }
            });
        }
    };

    /**
     * Built from a JSON array: index 0 gives the name and index 1, if present, the value, both as
     * strings. For example, ["rank", 3] gives name "rank" and value "3"; a null array leaves both
     * null.
     */
    public static class FightValue {

        String name;
        String value;

        public FightValue(JSONArray jsonArray) {
            if (jsonArray != null) {
                name = jsonArray.opt(0).toString();
                if (jsonArray.length() > 1) {
                    value = jsonArray.opt(1).toString();
                }
            }
        }
    }

    /**
     * icon is read from the "logo" key. A null object leaves every field at its default, which
     * bindCoreAttrItem shows as empty text.
     */
    private static class CoreAttr {

        public int id;
        public String icon;
        public String name;
        public String value;

        public CoreAttr(JSONObject jsonObject) {
            if (jsonObject != null) {
                id = jsonObject.optInt("id");
                icon = jsonObject.optString("logo");
                name = jsonObject.optString("name");
                value = jsonObject.optString("value");
            }
        }
    }

    /**
     * Filled by the response parser: title from equipTypes, effect from "additional", url from
     * "url", and items from "list", which stays null when that array is missing.
     */
    private static class EquipGroup {

        private String title;
        private String effect;
        private String url;
        private List<EquipItem> items;
    }

    /**
     * bindEquipLogos reads only icon from these; a null object leaves every field at its default.
     */
    private static class EquipItem {

        public int id;
        public String name;
        public String additionalValue;
        public int colorType;
        public String colorName;
        public String icon;

        public EquipItem(JSONObject jsonObject) {
            if (jsonObject != null) {
                id = jsonObject.optInt("id");
                name = jsonObject.optString("name");
                additionalValue = jsonObject.optString("additionalvalue");
                colorType = jsonObject.optInt("colorType");
                colorName = jsonObject.optString("colorName");
                icon = jsonObject.optString("icon");
            }
        }
    }
}
