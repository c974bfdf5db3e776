/*
 * Shows one DNF role's property tab: the role summary line, battle value, honor count,
 * owned-equipment count, the carried equipment and the pet. requestData sends three independent
 * async requests (money/equipment summary, worn equipment list, simple attributes). Each callback
 * hops to the main thread, drops the result if the fragment is detached or destroyed, and stores
 * what it parsed in fields. startAnimations later replays those stored numbers as count-up
 * animations. The userVisible and dataLoaded flags coordinate the count-ups between
 * setUserVisibleHint and the callbacks, so they start once the tab is both visible and holding
 * data.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.os.Bundle;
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

import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.netscene.DnfRoleMoneyInfoScene;
import com.tencent.gamehelper.netscene.DnfRoleWearEquipListScene;
import com.tencent.gamehelper.netscene.DnfSimpleAttrsScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.personhomepage.DNFBattleActivity;
import com.tencent.gamehelper.utils.WebViewRoleHelper;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.wg.textview.AutoIncreTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DNFPropertyChileFragment extends DNFBaseChileFragment {
    private static final String TAG = "dnfdev|" + DNFPropertyChileFragment.class.getSimpleName();

    private TextView changeRoleText;
    private LinearLayout changeRoleLayout;
    private LinearLayout battleValueLayout;
    private LinearLayout honorNumLayout;
    private TextView roleInfoDesc;
    private AutoIncreTextView honorNumText;
    private AutoIncreTextView battleValueText;
    private ImageView battleDefaultIcon;
    private ImageView battleRightBg;
    private BattleNumberAnimator battleAnimator;
    private String honorJumpUrl;
    private View rootView;

    /**
     * Mirrors the last value passed to setUserVisibleHint; the callbacks read it to decide whether
     * the count-ups may start now or must wait until the tab is shown.
     */
    private boolean userVisible = false;
    /**
     * True once the count-ups have been started for the current data, or, for another user's role,
     * once money data has arrived; resetAnimations clears it when new money data comes in so the
     * animations can play again.
     */
    private boolean dataLoaded = false;

    //拥有装备数量
    private View ownedEquipsLayout;
    /**
     * Its count-up target is equipTotalNum, and startAnimations restarts it from 0.
     */
    private AutoIncreTextView ownedEquipNumText;
    //佩戴装备信息相关
    private DNFCarriedEquipsView carriedEquipsView;
    private ImageView equipTipsIcon;

    //数量
    private int equipTotalNum;
    //装备列表
    private List<EquipItem> equipItems;
    /**
     * Set from the money response and read when the expire label is tapped; while empty, that tap
     * does nothing.
     */
    private String expireUrl;

    /**
     * honorTotal, fightRate and fight are filled by the simple-attributes response and kept
     * between calls so startAnimations can replay them; they stay 0 until the first successful
     * response.
     */
    private int honorTotal;
    private int fightRate;
    private int fight;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once and reused: the worn-equipment callback clears and refills this same list
        // on every successful response.
        equipItems = new ArrayList<EquipItem>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews must run before requestData, because updateRoleInfo and the callbacks write
        // to the views it looks up.
        rootView = inflater.inflate(R.layout.fragment_dnf_property, container, false);
        setupViews();
        requestData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        // The first time the tab turns visible with dataLoaded still false, the animations start
        // right away, possibly from zero values if no response has arrived yet; the callbacks
        // restart them once data lands.
        if (userVisible && !dataLoaded) {
            dataLoaded = true;
            startAnimations();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initViews() {
        // initViews, ensureLoad and refreshView all just call requestData, so each call sends all
        // three requests again.
        requestData();
    }

    @Override
    public void ensureLoad() {
        requestData();
    }

    @Override
    public void refreshView() {
        requestData();
    }

    private void setupViews() {
        roleInfoDesc = (TextView) rootView.findViewById(R.id.role_info_desc);
        battleValueText = (AutoIncreTextView) rootView.findViewById(R.id.battle_value);
        honorNumText = (AutoIncreTextView) rootView.findViewById(R.id.honor_num);
        changeRoleText = (TextView) rootView.findViewById(R.id.change_role);
        honorNumLayout = (LinearLayout) rootView.findViewById(R.id.honor_num_layout);
        battleValueLayout = (LinearLayout) rootView.findViewById(R.id.battle_value_layout);
        changeRoleLayout = (LinearLayout) rootView.findViewById(R.id.change_role_layout);

        // The switch-role entry is hidden only when viewing one's own role, that is when the ids
        // match and are nonzero; a zero myUserId always shows it.
        if (myUserId == userId && myUserId != 0) {
            changeRoleLayout.setVisibility(View.GONE);
        } else {
            changeRoleLayout.setVisibility(View.VISIBLE);
        }
        changeRoleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasts the switch request with no payload; any listener of
                // ON_FRIEND_SWITCH_ROLE handles it.
                EventCenter.getInstance().sendEventWithData(EventId.ON_FRIEND_SWITCH_ROLE, null);
            }
        });
        battleDefaultIcon = (ImageView) rootView.findViewById(R.id.battle_default_icon);
        battleRightBg = (ImageView) rootView.findViewById(R.id.battle_right_bg);

        honorNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // honorJumpUrl is only filled by the simple-attributes response, so before that a
                // tap on the honor count does nothing.
                if (!TextUtils.isEmpty(honorJumpUrl)) {
                    WebViewActivity.open(getContext(), honorJumpUrl, false);
                }
            }
        });

        battleValueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the battle detail screen with the ids, role card JSON and job currently
                // held by this fragment.
                DNFBattleActivity.launch(getActivity(), myUserId, userId, roleId, roleCardData, roleJob);
            }
        });

        ownedEquipsLayout = rootView.findViewById(R.id.layout_owned_equips);
        //拥有装备数量
        ownedEquipNumText = (AutoIncreTextView) ownedEquipsLayout.findViewById(R.id.tv_owned_equip_num);
        equipTipsIcon = (ImageView) rootView.findViewById(R.id.iv_equip_tips);

        // The listener reads carriedEquipsView when the tap happens, so the field can still be
        // assigned a few lines below.
        equipTipsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carriedEquipsView.playFadeAnimation();
            }
        });
        //佩戴装备信息
        carriedEquipsView = (DNFCarriedEquipsView) rootView.findViewById(R.id.view_carried_equips);
        carriedEquipsView.setCarriedEquipListener(new DNFCarriedEquipsView.CarriedEquipListener() {
            @Override
            public void onEquipClick(int posType, String icon, String attrIcon) {
                // The popup is anchored to the activity's content view, so getActivity() must be
                // non-null when the tap arrives.
                EquipDetailPopup popup = new EquipDetailPopup(getContext(),
                        getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                        posType, icon, attrIcon);
                popup.show();
            }

            @Override
            public void onExpireClick() {
                if (!TextUtils.isEmpty(expireUrl)) {
                    // For one's own role only the url and role id are sent; for someone else's
                    // role the role card JSON goes along too.
                    if (isSelf()) {
                        WebViewRoleHelper.sendRoleUrlMessageToDefaultGame(expireUrl, roleId);
                    } else {
                        WebViewRoleHelper.sendRoleDataMessage(roleCardData, expireUrl, roleId);
                    }
                }
            }

            @Override
            public void onPetClick(String icon, String link) {
                // The pet popup passes position type 0 and hands the pet link in the slot that
                // equipment uses for attrIcon.
                EquipDetailPopup popup = new EquipDetailPopup(getContext(),
                        getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                        0, icon, link);
                popup.show();
            }
        });
        // The animator receives both battle images, so it is built only after they have been
        // looked up.
        battleAnimator = new BattleNumberAnimator(getContext(), battleDefaultIcon, battleRightBg);
    }

    private void updateRoleInfo() {
        // roleCardData is a JSON string whose "data" object holds the name, server and level.
        if (roleInfoDesc != null && roleCardData != null) {
            try {
                JSONObject jsonObject = new JSONObject(roleCardData);
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject == null) {
                    // With no "data" object the description text is left as it was.
                    return;
                }
                String roleName = dataObject.optString("roleName");
                String serviceName = dataObject.optString("serverName");
                String level = dataObject.optString("level");
                // Missing keys read as "" through optString; for example, server "S1", name "Abc"
                // and level "90" give "S1|Abc|LV.90".
                roleInfoDesc.setText(String.format("%s|%s|LV.%s", serviceName, roleName, level));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestData() {
        // Both ids must be nonzero; otherwise no request is sent, only the owned-equipment counter
        // is zeroed, and the other counters keep their values.
        if (userId != 0 && roleId != 0) {
            updateRoleInfo();
            //初始化钱包scene
            DnfRoleMoneyInfoScene getRoleMoneyScene = new DnfRoleMoneyInfoScene(userId, roleId);
            getRoleMoneyScene.setCallback(moneyCallback);
            TLog.d(TAG, "DNFGetRoleMoneyScene begin request, userid =" + userId + " roleid=" + roleId);
            SceneCenter.getInstance().sendAsync(getRoleMoneyScene);

            DnfRoleWearEquipListScene wearScene = new DnfRoleWearEquipListScene(userId, roleId);
            wearScene.setCallback(wearCallback);
            TLog.d(TAG, "DNFGetRoleWearScene begin request, userid =" + userId + " roleid=" + roleId);
            SceneCenter.getInstance().sendAsync(wearScene);

            DnfSimpleAttrsScene scene = new DnfSimpleAttrsScene(userId, roleId, areaId);
            scene.setCallback(simpleAttrCallback);
            TLog.d(TAG, "DNFGetRoleSimpleAttrScene begin request, userid =" + userId + " roleid=" + roleId);
            SceneCenter.getInstance().sendAsync(scene);
        } else {
            TLog.e(TAG, "user id or role id = 0");
            resetOwnedEquipNum();
        }
    }

    NetSceneCallback simpleAttrCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int code, String msg, final JSONObject data, Object extra) {
            TLog.e(TAG, "DNFGetRoleSimpleAttrScene request  code=" + code + " msg=" + msg);
            // onNetEnd is not assumed to run on the UI thread, so the work is posted to the main
            // thread, and the fragment state is checked there because the fragment may have gone
            // away in the meantime.
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isDetached() || isDestroyed_()) {
                        return;
                    }
                    // Success requires both flag and code to be 0; any other result shows the
                    // server's msg as a toast.
                    if (flag == 0 && code == 0) {

                        JSONObject mainObj = data.optJSONObject("data");
                        if (null != mainObj) {
                            TLog.d(TAG, "DNFGetRoleSimpleAttrScene rsp, data=" + mainObj.toString());
                            JSONObject honorObj = mainObj.optJSONObject("honorInfo");
                            if (null != honorObj){
                                // If honorInfo or fightInfo is absent, the previous values stay;
                                // if a key inside is missing, optInt reads it as 0.
                                honorTotal = honorObj.optInt("total");
                                honorJumpUrl = honorObj.optString("jumpUrl");
                            }

                            JSONObject fightObj = mainObj.optJSONObject("fightInfo");
                            if (null != fightObj){
                                fightRate = fightObj.optInt("fightRate");
                                fight = fightObj.optInt("fight");
                            }
                            // Covers the case where the tab became visible before any data arrived
                            // and setUserVisibleHint found nothing to show yet.
                            if (userVisible && !dataLoaded) {
                                dataLoaded = true;
                                startAnimations();
                            }

                            // The ring animation runs after 100 ms on the GameConfig handler and
                            // reads fightRate at that moment.
                            GameConfig.getInstance().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    battleAnimator.animate(fightRate);
                                }
                            }, 100);

                            // Battle and honor counters restart from 0 on every successful
                            // response, whatever the visibility flags say, even if startAnimations
                            // just above has already started them.
                            if (battleValueText != null) {
                                battleValueText.stopIncrease();
                                battleValueText.setText("0");
                                battleValueText.startIncrease(fight, 2000, "");
                            }

                            if (honorNumText != null) {
                                honorNumText.stopIncrease();
                                honorNumText.setText("0");
                                honorNumText.startIncrease(honorTotal, 2000, "");
                            }
                        }

                    } else {
                        showToast(msg);
                        TLog.e(TAG, "DNFGetRoleSimpleAttrScene request fail, code=" + code + " msg=" + msg);
                    }
                }
            });
        }
    };

    private NetSceneCallback moneyCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int code, String msg, final JSONObject data, Object extra) {
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isDetached() || isDestroyed_()) {
                        return;
                    }
                    // On failure the owned counter is zeroed and the server msg is toasted.
                    if (flag == 0 && code == 0) {
                        JSONObject mainObj = data.optJSONObject("data");
                        // A successful response without a "data" object zeroes only the
                        // owned-equipment counter.
                        if(null == mainObj) {
                            resetOwnedEquipNum();
                        } else {
                            // Clears dataLoaded and the running animations first, so a visible tab
                            // replays all counters with the new equipTotalNum.
                            resetAnimations();
                            TLog.d(TAG, "DNFGetRoleMoneyScene rsp, data=" + mainObj.toString());
                            equipTotalNum = mainObj.optInt("equipTotalNum");

                            // Only one's own role shows the owned-equipment count. For other roles
                            // the layout is hidden and dataLoaded is set, so setUserVisibleHint
                            // will not start the count-ups later.
                            if (isSelf()) {
                                ownedEquipsLayout.setVisibility(View.VISIBLE);
                                if (userVisible && !dataLoaded) {
                                    dataLoaded = true;
                                    startAnimations();
                                }
                            } else {
                                dataLoaded = true;
                                ownedEquipsLayout.setVisibility(View.GONE);
                            }
                            final String equipUrl = mainObj.optString("equipUrl");
                            // The click listener is installed only when equipUrl is non-empty.
                            if (!TextUtils.isEmpty(equipUrl)) {
                                ownedEquipsLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isSelf()) {
                                            WebViewRoleHelper.sendRoleUrlMessageToDefaultGame(equipUrl, roleId);
                                        } else {
                                            WebViewRoleHelper.sendRoleDataMessage(roleCardData, equipUrl, roleId);
                                        }
                                    }
                                });
                            }
                            int nearExpireNum = mainObj.optInt("nearExpireNum");
                            if (isSelf()) {
                                carriedEquipsView.setExpireVisible(true);
                                // A count of 3 gives the text "3个快过期"; a count of 0 clears the
                                // text.
                                if (nearExpireNum != 0) {
                                    carriedEquipsView.setExpireText(String.valueOf(nearExpireNum) + "个快过期");
                                } else {
                                    carriedEquipsView.setExpireText("");
                                }
                            } else {
                                carriedEquipsView.setExpireVisible(false);
                            }

                            // A missing key gives "", and onExpireClick then ignores taps.
                            expireUrl = mainObj.optString("expireUrl");
                            String roleIcon = mainObj.optString("roleIcon");
                            carriedEquipsView.loadCareerLogo(roleIcon);

                            String petIcon = mainObj.optString("petIcon");
                            String petName = mainObj.optString("petName");
                            String petLink = mainObj.optString("petLink");
                            carriedEquipsView.setPet(petName, petIcon, petLink);
                        }
                    } else {
                        resetOwnedEquipNum();
                        showToast(msg);
                    }
                }
            });
        }
    };

    private NetSceneCallback wearCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int code, String msg, final JSONObject data, Object extra) {
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isDetached() || isDestroyed_()) {
                        return;
                    }
                    if (flag == 0 && code == 0) {
                        // Unlike the other two responses, "data" here is an array; if it is
                        // missing or not an array, both the list and the view keep their previous
                        // contents.
                        JSONArray array = data.optJSONArray("data");
                        if (array != null) {
                            TLog.d(TAG, "DNFGetRoleWearScene rsp, data=" + array.toString());
                            // Cleared before refilling so that repeated refreshes do not stack
                            // duplicate entries.
                            equipItems.clear();
                            for (int i = 0; i < array.length(); i++) {
                                // An entry that is not a JSON object yields null here, which
                                // produces an EquipItem with all default fields.
                                EquipItem item = new EquipItem(array.optJSONObject(i));
                                equipItems.add(item);
                            }
                            carriedEquipsView.setEquips(equipItems);
                        }
                    } else {
                        showToast(msg);
                    }
                }
            });
        }
    };

    private void resetAnimations() {
        // Differs from resetOwnedEquipNum by also clearing dataLoaded and stopping the scale and
        // rotation animations on the equipment views.
        equipTotalNum = 0;
        dataLoaded = false;
        if (ownedEquipNumText != null) {
            ownedEquipNumText.stopIncrease();
            ownedEquipNumText.setText("0");
        }
        // These views are looked up inside carriedEquipsView by id each time, both here and in
        // startAnimations.
        FrameLayout frame = (FrameLayout) carriedEquipsView.findViewById(R.id.ll_equips);
        frame.clearAnimation();
        ImageView equipRoundBg = (ImageView) carriedEquipsView.findViewById(R.id.iv_round_bkg);
        equipRoundBg.clearAnimation();
    }

    private void resetOwnedEquipNum() {
        equipTotalNum = 0;
        if (ownedEquipNumText != null) {
            ownedEquipNumText.stopIncrease();
            ownedEquipNumText.setText("0");
        }
    }

    private void startAnimations() {
        // Without an activity the animation resources cannot be loaded, so nothing is started.
        if (getActivity() == null) return;
        if (ownedEquipNumText != null) {
            ownedEquipNumText.stopIncrease();
            ownedEquipNumText.setText("0");
            // Each counter runs from 0 to its stored value over 2000 ms; a stored value still at 0
            // just shows 0.
            ownedEquipNumText.startIncrease(equipTotalNum, 2000, "");
        }

        if (battleValueText != null) {
            battleValueText.stopIncrease();
            battleValueText.setText("0");
            battleValueText.startIncrease(fight, 2000, "");
        }

        if (honorNumText != null) {
            honorNumText.stopIncrease();
            honorNumText.setText("0");
            honorNumText.startIncrease(honorTotal, 2000, "");
        }

        // The equipment frame plays a scale animation while the round background rotates, both
        // with linear timing.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_dnf_homepage);
        anim.setInterpolator(new LinearInterpolator());
        FrameLayout frame = (FrameLayout) carriedEquipsView.findViewById(R.id.ll_equips);
        frame.startAnimation(anim);

        Animation roundAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.dnf_combat_image_rotate);
        roundAnim.setInterpolator(new LinearInterpolator());
        ImageView equipRoundBg = (ImageView) carriedEquipsView.findViewById(R.id.iv_round_bkg);
        equipRoundBg.startAnimation(roundAnim);
    }

    /**
     * One worn item from the worn-equipment response, handed as a list to DNFCarriedEquipsView.
     */
    public static class EquipItem {
        public int colorType;
        public String colorName;
        public String posName; //部位名
        public int id; //装备id
        public String icon; //icon
        public String name; //名字
        public int posType;
        public String attrIcon;

        public EquipItem(JSONObject one) {
            // A null object leaves ints at 0 and strings at null; a missing key in a real object
            // reads as 0 or "".
            if (one != null) {
                colorType = one.optInt("colorType");
                colorName = one.optString("colorName");
                posName = one.optString("posName");
                id = one.optInt("id");
                icon = one.optString("icon");
                name = one.optString("name");
                posType = one.optInt("posType");
                attrIcon = one.optString("attrIcon");
            }
        }
    }
}
