/*
 * Base view for a game role card: it inflates a subclass layout, holds the card's role JSON and
 * refreshes its views when that data changes. Data arrives through setRoleData, which parses the
 * wrapper's data object and calls reloadData, or through event-bus updates for the same roleId
 * while the view is attached to a window. Both paths end in bindRoleInfo, which may fill missing
 * data from the fragment's cached cards, toggles the main-role and web tags, then calls the
 * subclass bindData and onRoleInfoBound. create picks a subclass by game id, and a click sends the
 * role JSON to a web-view helper and reports a statistics event, depending on whether the viewer
 * owns the page.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseRoleTab;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.PageStats;
import com.tencent.gamehelper.ui.personhomepage.entity.SelectableItem;
import com.tencent.gamehelper.ui.personhomepage.view.commonview.BaseRoleCardFragment;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.utils.WebViewRoleHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRoleCardView extends FrameLayout implements ProcListener {

    /**
     * Card style passed at construction; create(gameId, context) uses 1.
     */
    protected int cardType = 1;

    protected Context context;

    protected RoleCardCallback callback = null;

    /**
     * Extra items given with the five-argument setRoleData; each such call replaces the contents
     * rather than merging them.
     */
    protected List<Object> dataList = new ArrayList<>();

    /**
     * Overwritten only when bound data holds a non-empty roleId, and compared against incoming
     * update events to pick which ones apply.
     */
    protected String roleId;

    protected int gameId;

    protected int zoneId;

    protected int viewMode;

    protected long userId;

    protected int lastRoleType = -1;

    protected RoleCardBinder extraInfo;

    protected boolean interactive = false;

    /**
     * Inner data object of the role JSON. It stays null until setRoleData or a matching event sets
     * it, and while null bindRoleInfo binds no views.
     */
    protected JSONObject data;

    protected Object extraData;

    protected BaseRoleTab homePageData;

    /**
     * Full role JSON last received, wrapper included; it is handed to homePageData when an update
     * event arrives.
     */
    private String rawJson;

    protected int noRoleHeight;

    protected HomePageBaseFragment homePageFragment;

    private RoleModel roleModel;

    protected boolean selfCard = false;

    protected View rootView;

    /**
     * Created on attach and emptied on detach, so events reach the card only while it is attached.
     */
    private EventRegistry eventSubscriber;

    public BaseRoleCardView(Context context, int cardType, int gameId, ViewGroup root) {
        super(context);
        this.cardType = cardType;
        this.gameId = gameId;
        // getLayoutId runs inside the base constructor, before a subclass's own field
        // initialisers, so its result must not depend on them.
        int layoutId = this.getLayoutId();
        this.context = context;
        View roleRoot;
        // Inflating against a parent with attachToRoot false gives the root that parent's layout
        // params; with no parent they are dropped.
        if (root != null) {
            roleRoot = LayoutInflater.from(context).inflate(layoutId, root, false);
        } else {
            roleRoot = LayoutInflater.from(context).inflate(layoutId, null);
        }
        rootView = roleRoot;
        addView(roleRoot);
        // data is still null here, so this call skips straight to onRoleInfoBound, which a
        // subclass override sees before its own constructor body runs.
        bindRoleInfo();
    }

    public BaseRoleCardView(Context context, int cardType, int gameId) {
        this(context, cardType, gameId, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh registry is created on every attach; it listens for both card-data and icon
        // updates.
        eventSubscriber = new EventRegistry();
        eventSubscriber.register(EventId.ON_COMMON_ROLE_CARD_DATA_UPDATE, this);
        eventSubscriber.register(EventId.ON_COMMON_ROLE_ICON_UPDATE, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventSubscriber != null) {
            eventSubscriber.unregisterAll();
        }
    }

    protected abstract int getLayoutId();

    /**
     * Binds views only when data is set, but onRoleInfoBound is called in every case.
     */
    protected void bindRoleInfo() {
        if (data != null) {
            // Runs first because it may replace data with cached card JSON before any key is read.
            fillDataFromFragment();

            String roleId = data.optString("roleId");

            View tagView = findViewById(R.id.webviewtag);

            String roleUrl = data.optString("roleUrl");
            String roleCardUrl = data.optString("roleCardUrl");
            roleIcon = data.optString("roleIcon");

            // An empty roleId keeps the earlier one, so the card goes on matching events for its
            // last role.
            if (!TextUtils.isEmpty(roleId)) {
                this.roleId = roleId;
            }

            // A role known locally decides the main-role tag from its own flag; otherwise the
            // isMainRole key in the data decides.
            Role role = RoleManager.getInstance().getRoleByRoleId(JsonUtil.parseLong(roleId));
            userId = JsonUtil.parseLong(data.optString("userId"));
            boolean isMainRole = data.optBoolean("isMainRole");

            try {
                View tvMainRole = findViewById(R.id.tgt_myrole_tv_main_role);
                if (role != null && tvMainRole != null) {
                    if (role.f_isMainRole) {
                        tvMainRole.setVisibility(View.VISIBLE);
                    } else {
                        tvMainRole.setVisibility(View.GONE);
                    }
                } else if (tvMainRole != null) {
                    if (isMainRole) {
                        tvMainRole.setVisibility(View.VISIBLE);
                    } else {
                        tvMainRole.setVisibility(View.GONE);
                    }
                }

                // The web tag shows only with a roleId and at least one of roleUrl or roleCardUrl;
                // for example, a roleId with an empty roleUrl but a set roleCardUrl still shows
                // it.
                if (TextUtils.isEmpty(roleId) || (TextUtils.isEmpty(roleUrl) && TextUtils.isEmpty(roleCardUrl))) {
                    if (tagView != null) tagView.setVisibility(View.GONE);
                } else {
                    if (tagView != null) {
                        tagView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Subclasses fill their own views only after the shared tags are set.
            bindData();
        }
        onRoleInfoBound();
    }
    // 数据中没有roleId时，从fragment缓存的角色卡数据填充
    private void fillDataFromFragment() {
        if (!TextUtils.isEmpty(data.optString("roleId")) || homePageData == null) {
            return;
        }

        BaseRoleCardFragment roleCardFragment = homePageData.getRoleCardFragment();
        if (roleCardFragment == null) {
            return;
        }

        Map<Long, SelectableItem> roleCards = roleCardFragment.getRoleCards();
        if (roleCards == null) {
            return;
        }
        // Looks up by the roleId field, the one kept from earlier binds, because the current data
        // has none.
        SelectableItem item = roleCards.get(JsonUtil.parseLong(roleId));
        if (item != null && item.roleCardJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(item.roleCardJson);
                // Only the inner data object replaces data; cached JSON without it, or unparsable
                // JSON, leaves data unchanged.
                JSONObject roleInfo = jsonObject.optJSONObject("data");
                if (roleInfo != null) {
                    data = roleInfo;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSelfCard(boolean selfCard) {
        this.selfCard = selfCard;
    }

    protected void reloadData() {
        bindRoleInfo();
    }

    protected abstract void bindData();

    protected abstract void updateExtraView();

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setCallback(RoleCardCallback callback) {
        this.callback = callback;
    }

    protected void onRoleInfoBound() {
    }

    /**
     * Takes the data object of the wrapper JSON. A parse failure, a null string or a missing key
     * leaves an empty object, so bindRoleInfo still runs with defaults. The list must not be null,
     * since addAll throws on null.
     */
    public void setRoleData(String jsonData, int gameId, int zoneId, int viewMode, List<Object> dataList) {
        this.rawJson = jsonData;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            data = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            data = new JSONObject();
            e.printStackTrace();
        } catch (Exception e) {
            data = new JSONObject();
            e.printStackTrace();
        }
        this.gameId = gameId;
        this.zoneId = zoneId;
        this.viewMode = viewMode;
        this.dataList.clear();
        this.dataList.addAll(dataList);
        reloadData();
    }

    /**
     * Same as the other overload but leaves dataList as it was.
     */
    public void setRoleData(String jsonData, int gameId, int zoneId, int viewMode) {
        this.rawJson = jsonData;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            data = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            data = new JSONObject();
            e.printStackTrace();
        } catch (Exception e) {
            data = new JSONObject();
            e.printStackTrace();
        }
        this.gameId = gameId;
        this.zoneId = zoneId;
        this.viewMode = viewMode;
        reloadData();
    }

    public int getCardType() {
        return cardType;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public static BaseRoleCardView create(int gameId, int cardType, Context context) {
        return create(gameId, cardType, context, null);
    }

    /**
     * Picks the card subclass by game id, and any id not listed gets DefaultRoleCardView. Only the
     * 20001 card receives root; the others inflate without a parent.
     */
    public static BaseRoleCardView create(int gameId, int cardType, Context context, ViewGroup root) {
        BaseRoleCardView cardView = null;
        switch (gameId) {
            case 10014:
                cardView = new DNFRoleCardView(context, cardType, gameId);
                break;
            case 20003:
                cardView = new CFMRoleCardView(context, cardType, gameId);
                break;
            case 10012:
                cardView = new NizhanRoleCardView(context, cardType, gameId);
                break;
            case 20001:
                cardView = new WangZheRongYaoRoleCardView(context, cardType, gameId,root);
                break;
            default:
                cardView = new DefaultRoleCardView(context, cardType, gameId);
                break;
        }
        return cardView;
    }

    /**
     * Uses card type 1.
     */
    public static BaseRoleCardView create(int gameId, Context context) {
        return create(gameId, 1, context);
    }

    /**
     * The name, server, level, job, club and online views are used without null checks, so the
     * layout must contain them and data must be set; only the nobility view is optional.
     */
    public void fillRoleViews() {
        TextView roleNameView = (TextView) findViewById(R.id.dc_role_name);
        TextView serverView = (TextView) findViewById(R.id.role_server);
        TextView levelView = (TextView) findViewById(R.id.level);
        TextView jobView = (TextView) findViewById(R.id.job);
        TextView tvClub = (TextView) findViewById(R.id.club_name);
        TextView tvOnline = (TextView) findViewById(R.id.game_online);
        ImageView ivOnline = (ImageView) findViewById(R.id.online_img);
        TextView nobility = (TextView) findViewById(R.id.nobility);
        roleNameView.setText(data.optString("roleName"));
        String areaName = data.optString("areaName");
        areaName = areaName.trim();//去除空格
        serverView.setText(areaName);
        // A missing level gives -1 and an empty label; a level of 0 shows LV.0.
        int level = data.optInt("level", -1);
        levelView.setText(level >= 0 ? ("LV." + level) : "");
        jobView.setText(data.optString("jobName"));
        tvClub.setText(data.optString("clubName"));

        // 在线
        int gameOnline = data.optInt("gameOnline", 0);
        // Only a value of 1 counts as online; a missing key or any other value shows offline.
        if (gameOnline == 1) {
            tvOnline.setText("在线");
            ivOnline.setImageResource(R.drawable.zone_server_state_1);
        } else {
            tvOnline.setText("离线");
            ivOnline.setImageResource(R.drawable.zone_server_state_2);
        }

        int nobilityLevel = data.optInt("nobilityLevel");
        // The nobility badge shows only for a positive level, e.g. 3 shows "3" and 0 hides it.
        if (nobilityLevel > 0 && nobility != null) {
            nobility.setVisibility(View.VISIBLE);
            nobility.setText(nobilityLevel + "");
        } else if (nobility != null) {
            nobility.setVisibility(View.GONE);
        }
    }

    public void setRoleModel(RoleModel roleModel) {
        this.roleModel = roleModel;
    }

    public void setHomePageFragment(HomePageBaseFragment homePageFragment) {
        this.homePageFragment = homePageFragment;
    }

    public void setHomePageData(BaseRoleTab homePageData) {
        this.homePageData = homePageData;
    }

    public void setNoRoleFragmentHeight(int height) {
        LogUtil.logDebug("BaseRoleCardView", "noRoleFragmentHeight:" + height);
        this.noRoleHeight = height;
    }

    /**
     * A view tagged no_role is ignored. Otherwise homePageData and homePageFragment must already
     * be set, because both are used without null checks.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof String && ((String) tag).equals("no_role")) {
                // 未绑定角色，不响应此事件
                return;
            }
            RoleModel roleModel = homePageData.getRoleModel();
            if (roleModel != null) {
                String roleCardJSon = roleModel.roleCardJSon;
                try {
                    JSONObject jsonObject = new JSONObject(roleCardJSon);
                    HomePageState state = homePageFragment.getHomePageInfo();
                    // An owner viewing their own page sends the game role message; a visitor's
                    // message also carries the career text found inside the clicked view, or an
                    // empty string.
                    if (state.ownerId == state.viewerId) {
                        WebViewRoleHelper.sendGameRoleMessageWithKeys(gameId, jsonObject, "roleCardUrl", "roleUrl");
                    } else {
                        View tvMainRole = v.findViewById(R.id.tgt_myrole_tv_career);
                        String roleName;
                        if (tvMainRole != null && tvMainRole instanceof TextView) {
                            roleName = ((TextView) tvMainRole).getText().toString();
                        } else {
                            roleName = "";
                        }
                        WebViewRoleHelper.sendRoleMessageWithKeys(jsonObject, roleName, "roleCardUrl", "roleUrl");
                    }
                    // Statistics are reported only when the role JSON has a data object, with the
                    // event chosen by ownership as above.
                    if (jsonObject.optJSONObject("data") != null) {
                        if (state.ownerId == state.viewerId) {// 自己主页
                            EventReporter.reportGameRole21518(gameId, JsonUtil.getLong(jsonObject.optJSONObject("data"), "roleId"));
                        } else {
                            PageStats pageStats = homePageData.getPageStats();
                            EventReporter.reportTaRoleEvent21605(gameId, JsonUtil.getLong(jsonObject.optJSONObject("data"), "roleId"), pageStats.startTime + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private String roleIcon;

    /**
     * The click listener is not attached until this is called.
     */
    public void bindClickListener() {
        setOnClickListener(clickListener);
    }

    @Override
    public void eventProc(EventId eventId, Object param) {
        // Both event types carry the full role JSON as a String; updates for other roleIds are
        // ignored.
        switch (eventId) {
            case ON_COMMON_ROLE_CARD_DATA_UPDATE:
            case ON_COMMON_ROLE_ICON_UPDATE: {
                // 接收角色卡数据
                if (param != null && param instanceof String) {
                    final String json = (String) param;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        final JSONObject roleData = jsonObject.getJSONObject("data");
                        final String dataRoleId = roleData.optString("roleId");
                        if (TextUtils.equals(dataRoleId, roleId)) {
                            // The roleId check runs when the event arrives, but the state changes
                            // are posted to the GameConfig handler and applied there.
                            GameConfig.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    rawJson = json;
                                    if (homePageData != null) {
                                        homePageData.updateRoleCardData(JsonUtil.parseLong(dataRoleId), rawJson);
                                    }
                                    data = roleData;

                                    Object tag = rootView.getTag();
                                    // Views rebind on every icon update, but on a data update only
                                    // while the root view has no tag; data and the fragment's
                                    // cache are updated in both cases.
                                    if (eventId == EventId.ON_COMMON_ROLE_ICON_UPDATE || tag == null) {
                                        // 有角色的时候更新
                                        bindRoleInfo();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
