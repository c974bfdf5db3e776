/*
 * Keeps one game's roles for a home page, the index of the selected role and the page items, and
 * asks the fragment to redraw whenever any of these change. The usual order is init, which stores
 * the owner, viewer and game and takes this game's roles from the per-game map, then load, which
 * calls loadData and from then on lets setSelectedRole request data at once. Card requests go
 * through the RoleListModel; their replies come back through onRoleSceneEnd, onRoleCardResponse
 * and onDataUpdated, which passes the JSON to the fragment and calls its onPageShow. Picking a
 * role by position or by id ends in onRoleSelected, which tells the panel callbacks and requests
 * the new role's card.
 */
package com.tencent.gamehelper.ui.personhomepage.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.PageItem;
import com.tencent.gamehelper.ui.personhomepage.entity.PageStats;
import com.tencent.gamehelper.ui.personhomepage.model.RoleListModel;
import com.tencent.gamehelper.ui.personhomepage.streak.WinStreakAnimator;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomePageView;
import com.tencent.gamehelper.ui.personhomepage.view.commonview.BaseRoleCardFragment;
import com.tencent.gamehelper.ui.personhomepage.view.momentview.BaseMomentView;
import com.tencent.gamehelper.ui.rolecard.RoleCardCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The roles of one game on a home page: which one is selected, its role card and the list items
 * built for it. Subclasses turn role-card replies into items; the fragment shows them in onPageShow.
 */
public abstract class BaseRoleTab implements RoleCardCallback {
    protected Context context;
    protected HomePageBaseFragment fragment;
    /**
     * Cleared and refilled in place rather than replaced, so the list getRoles hands out stays
     * current; getRoleAt returns null for any entry that is not a RoleModel.
     */
    protected List<Role> roles = new ArrayList<>();
    protected List<PageItem> items = new ArrayList<>();
    /**
     * Index into roles of the selected role; it can point past the end, for example 0 on an empty
     * list, in which case getRoleModel returns null.
     */
    protected int roleIndex;
    protected HomePageBaseFragment.PanelCallbacks roleSelector;
    /**
     * ownerId equal to viewerId marks the viewer's own page, which loadData and shouldShowBottom
     * test.
     */
    protected long ownerId;
    protected long viewerId;
    protected int gameId;
    /**
     * When set, an own page behaves like someone else's: loadData keeps the given roles, the
     * bottom is shown and the moment entry is off.
     */
    private boolean vestRole;
    /**
     * Set by load; before that, setSelectedRole only updates the list and the index and sends no
     * request.
     */
    private boolean loaded;
    /**
     * True after onRolesLoaded saw an empty list or after setLoadingState(true); hasRoleData is
     * false while it is set.
     */
    private boolean statusCard;
    private BaseHomePageView roleInfoView;
    private BaseMomentView momentView;
    private final PageStats pageStats = new PageStats();
    private final WinStreakAnimator streakAnimator = new WinStreakAnimator();
    /**
     * Built in a field initializer, so the model gets this before the constructor body has set
     * context and fragment.
     */
    private final RoleListModel model = new RoleListModel(this);

    public BaseRoleTab(Context context, HomePageBaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Starts from an empty list with the first role selected.
     */
    protected void initViews() {
        items.clear();
        roleIndex = 0;
    }

    /**
     * Must come before load, since gameId decides which roles are taken and requested.
     */
    public void init(long ownerId, long viewerId, int gameId, SparseArray<List<Role>> rolesByGame) {
        this.ownerId = ownerId;
        this.viewerId = viewerId;
        this.gameId = gameId;
        setSelectedRole(rolesByGame);
    }

    /**
     * Takes this game's roles out of the controller's roles by game; the selected role stays
     * selected while it is still listed. Once loaded, the new roles are shown at once.
     */
    public void setSelectedRole(SparseArray<List<Role>> rolesByGame) {
        // The id is read before filterRoles clears the list; for example roles A(5), B(9) with
        // index 1 give 9, and a new list C(3), B(9) keeps index 1, while a list without 9 falls
        // back to 0.
        long selectedId = getRoleModel() == null ? 0 : getRoleModel().f_roleId;
        filterRoles(rolesByGame);
        roleIndex = 0;
        // The loop does not stop at a match, so if an id is listed twice the last match is
        // selected.
        for (int i = 0; i < roles.size(); i++) {
            if (roles.get(i).f_roleId == selectedId) {
                roleIndex = i;
            }
        }
        if (loaded) {
            loadFallback();
        }
    }

    public void filterRoles(SparseArray<List<Role>> rolesMap) {
        // A null map or no entry for gameId leaves roles empty.
        List<Role> gameRoles = rolesMap == null ? null : rolesMap.get(gameId);
        roles.clear();
        if (gameRoles != null) {
            for (Role role : gameRoles) {
                // Plain roles are wrapped as RoleModel so that getRoleAt and getRoleModel can
                // return them.
                roles.add(role instanceof RoleModel ? role : RoleModel.getRoleModelFromRole(role));
            }
        }
    }

    public int getRoleGameId() {
        return gameId;
    }

    public void load() {
        loaded = true;
        loadData();
    }

    public void refresh() {
        refreshData();
    }

    /**
     * Own page: the local roles, main role first. Any page: the selected role's card is requested.
     */
    public void loadData() {
        // Only the viewer's own page swaps in the locally known roles for this game.
        if (ownerId == viewerId && !vestRole) {
            roles.clear();
            roles.addAll(model.getRoleModels(gameId));
        }
        loadFallback();
    }

    public void refreshData() {
        loadData();
    }

    public void loadFallback() {
        // With no roles nothing is requested; onRolesLoaded marks the status card and redraws.
        if (roles.isEmpty()) {
            onRolesLoaded(roles, null);
            return;
        }
        // Both calls get the whole list and the selected index; the detail request also carries
        // ownerId and getSourceType().
        model.applyRoleCard(roles, gameId, roleIndex);
        model.loadRoleDetail(roles, gameId, ownerId, getSourceType(), roleIndex); // not refreshRoleCard: XW's only redraws
    }

    public void refreshRoleCard() {
        // Sends only the detail request, without the applyRoleCard step loadFallback runs first.
        model.loadRoleDetail(roles, gameId, ownerId, getSourceType(), roleIndex);
    }

    public void reloadPage() {
        updateView();
    }

    /**
     * Reply of a role-card request sent through RoleListModel.
     */
    public void onRoleSceneEnd(int ret, int appRet, String errMsg, JSONObject json, Object extra) {
        onRoleCardResponse(ret, appRet, errMsg, json, extra);
    }

    public void onRoleCardResponse(int ret, int appRet, String errMsg, JSONObject json, Object extra) {
        // A reply with either code non-zero is dropped, leaving items and the view as they were.
        if (ret == 0 && appRet == 0) {
            onDataUpdated(json);
        }
    }

    public void onRolesLoaded(List<Role> roles, Object extra) {
        statusCard = roles.isEmpty();
        updateView();
    }

    public void prepareRoleRefresh() {
        // Brings the index back to the first role when the list shrank below it.
        if (roleIndex >= roles.size()) {
            roleIndex = 0;
        }
    }

    public void updateRoles(List<Role> newRoles) {
        // Guards against the tab's own list being passed in, which clear would empty before addAll
        // could copy it.
        if (newRoles != roles) {
            roles.clear();
            roles.addAll(newRoles);
        }
        onRolesLoaded(roles, null);
    }

    public void onDataUpdated(Object json) {
        // Only a JSONObject reaches the fragment; the page is redrawn for any data, even null.
        if (json instanceof JSONObject && fragment != null) {
            fragment.onJsonReceived((JSONObject) json);
        }
        updateView();
    }

    public void dispatchData(Object data) {
        onDataUpdated(data);
    }

    protected void updateView() {
        if (fragment != null) {
            fragment.onPageShow();
        }
    }

    protected Handler getHandler() {
        // Null when there is no fragment or it is destroyed, so callers must check before posting.
        return fragment == null || fragment.isDestroyed_() ? null : GameConfig.getInstance().getHandler();
    }

    protected HomePageState getHomePageState() {
        return fragment == null ? null : fragment.getHomePageInfo();
    }

    protected void resetBattleState() {
        onClearData();
    }

    protected void clearCards() {
        items.clear();
    }

    protected void setLoadingState(boolean statusCard) {
        this.statusCard = statusCard;
    }

    public void hideLoading() {
        if (fragment != null) {
            fragment.onRoleLoaded();
        }
    }

    public List<Role> getRoles() {
        return roles;
    }

    public List<PageItem> getItems() {
        return items;
    }

    public RoleModel getRoleAt(int index) {
        return index >= 0 && index < roles.size() && roles.get(index) instanceof RoleModel ? (RoleModel) roles.get(index) : null;
    }

    public RoleModel getRoleModel() {
        return getRoleAt(roleIndex);
    }

    public void setRoleModel(RoleModel role) {
        // Replaces the selected entry, or appends the role and selects it when the index is past
        // the end, for example index 0 on an empty list.
        if (roleIndex < roles.size()) {
            roles.set(roleIndex, role);
        } else {
            roles.add(role);
            roleIndex = roles.size() - 1;
        }
    }

    /** The selected role's card JSON (the reply that holds its "data"), which each caller hands to the card's setRoleData. */
    public String getSelectedRoleKey() {
        RoleModel role = getRoleModel();
        // With no selected RoleModel an empty string is returned.
        return role == null ? "" : role.roleCardJSon;
    }

    public int getRoleCount() {
        return roles.size();
    }

    public boolean hasRoleData() {
        return !statusCard && !roles.isEmpty();
    }

    public PageStats getPageStats() {
        return pageStats;
    }

    public WinStreakAnimator getCardView() {
        return streakAnimator;
    }

    public BaseRoleCardFragment getRoleCardFragment() {
        return roleInfoView == null ? null : roleInfoView.getCardFragment();
    }

    /**
     * A role card fetched elsewhere (a card view) replaces the cached JSON of that role.
     */
    public void updateRoleCardData(long roleId, String json) {
        // Every RoleModel with that id gets the JSON; the page is redrawn even when no role
        // matched.
        for (Role role : roles) {
            if (role.f_roleId == roleId && role instanceof RoleModel) {
                ((RoleModel) role).roleCardJSon = json;
            }
        }
        updateView();
    }

    public void refreshRoles() {
        loadData();
    }

    public void onRoleChanged(long roleId) {
        // Only the first role with the id is selected; an unknown id changes nothing.
        for (int i = 0; i < roles.size(); i++) {
            if (roles.get(i).f_roleId == roleId) {
                onRoleSelected(i);
                return;
            }
        }
    }

    public void onRoleSelected(int position) {
        // Out-of-range positions are ignored, so the index never moves past the list through this
        // path.
        if (position < 0 || position >= roles.size()) {
            return;
        }
        roleIndex = position;
        // The panel callbacks hear of the new role before its card is requested.
        if (roleSelector != null) {
            roleSelector.onRoleCardUpdated(getRoleModel(), position);
        }
        refreshRoleCard();
    }

    @Override
    public void onRoleClick(Object item, int position) {
        onRoleSelected(position);
    }

    public void updateRoleState(boolean selected, boolean forward, long roleId) {
        RoleModel role = getRoleModel();
        // The toggle is reported only while selected, with a role selected whose id differs from
        // roleId.
        if (selected && role != null && role.f_roleId != roleId && roleSelector != null) {
            roleSelector.onRoleCardToggled(role, forward);
        }
    }

    public void refreshTab(int tabId) {
        reloadPage();
    }

    public void setVestRole(boolean vestRole) {
        this.vestRole = vestRole;
    }

    public void setRoleInfoView(BaseHomePageView roleInfoView) {
        this.roleInfoView = roleInfoView;
    }

    public void setPanelCallbacks(HomePageBaseFragment.PanelCallbacks callbacks) {
        this.roleSelector = callbacks;
    }

    public void setMomentView(BaseMomentView momentView) {
        this.momentView = momentView;
    }

    public boolean isMomentDisabled() {
        return momentView == null;
    }

    public boolean isMomentEntryEnabled() {
        return !vestRole && hasRoleData();
    }

    public boolean shouldShowBottom() {
        // The bottom shows on another person's page, or on one's own when vestRole is set.
        return ownerId != viewerId || vestRole;
    }

    public boolean hasMoreData() {
        return false;
    }

    public int getSourceType() {
        return 0;
    }

    public boolean canShowFilter() {
        return true;
    }

    protected PageItem buildStatusItem(List<String> lastKeys, Object extra) {
        // The status item is built with type -1.
        return new PageItem(-1, 0, lastKeys, extra);
    }

    public void onPageShow() {
    }

    public void onPageHide() {
    }

    public void onResumeUi() {
    }

    public void onRefreshEmpty() {
    }

    protected void onBindHeader() {
    }

    protected void onClearData() {
    }

    protected void onBattleResult(long roleId, int addPoint, int isAdd, int rank) {
    }

    protected void onBattleProgress(long roleId, int type, int duration) {
    }

    protected void onTimeTick(long days, int hours, int mins) {
    }

    protected void onTimeTickExtended(long days, int hours, int mins, int seconds) {
    }

    public void onItemSelected(Object object, AdapterView<?> parent, View view, int position, long id) {
    }
}
