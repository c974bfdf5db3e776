/*
 * Loads the viewed player's roles and role-card data, and turns the result into page items for the
 * home-page fragment. onRolesLoaded rebuilds the list as one role-card item (38), or as a no-role
 * status card (33) when there are no roles. onRoleCardResponse parses the server JSON into a new
 * RoleModel at roleIndex, then feeds the roles back through onRolesLoaded. On a server error it
 * shows a load-failed card (25) and a toast. Most UI work is posted to the base class's handler
 * and is silently dropped when that handler is null. App-contact add, modify and delete events
 * registered at construction trigger a role-card refresh.
 */
package com.tencent.gamehelper.ui.personhomepage.xw;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageFragmentV2;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseRoleTab;
import com.tencent.gamehelper.ui.personhomepage.entity.PageItem;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 角色卡Presenter
 */

public class XwRoleCardPresenter extends BaseRoleTab implements ProcListener {

    /**
     * Views are set up before the swipe refresh, which reads the fragment's refresh layout, and
     * listeners are registered last.
     */
    public XwRoleCardPresenter(Context context, HomePageBaseFragment fragment) {
        super(context, fragment);
        initViews();
        initSwipeRefresh();
        initEventListeners();
    }

    private void initEventListeners() {
        // Only the three app-contact storage events are registered; eventProc ignores any other
        // id.
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_APPCONTACT_ADD, this);
        eventCenter.register(EventId.ON_STG_APPCONTACT_MOD, this);
        eventCenter.register(EventId.ON_STG_APPCONTACT_DEL, this);
    }

    private void initSwipeRefresh() {
        HomePageBaseFragment fragment = this.fragment;
        Context context = this.context;
        // The spinner offset is adjusted only for an empty home page hosted in HomePageFragmentV2.
        if (fragment.getHomePageInfo().isEmpty && fragment instanceof HomePageFragmentV2) {
            SwipeRefreshLayout swipeRefreshLayout = ((HomePageFragmentV2) fragment).getRefreshLayout();

            int titleHeight = (int) context.getResources().getDimension(R.dimen.base_title_bar_height);
            // The spinner starts just below the title bar and ends 20 dp lower, e.g. a 144 px
            // title at density 3 gives a range of 144 to 204 px.
            swipeRefreshLayout.setProgressViewOffset(true, titleHeight, DensityUtil.dp2px(context, 20.0F) + titleHeight);
        }
    }

    private EventRegistry eventCenter;


    @Override
    public void refreshData() {
        // 判断选中角色是否已删除
        prepareRoleRefresh();
        fragment.onPageResumed();

        updateView();
    }

    @Override
    public int getRoleCount() {
        return 0;
    }

    @Override
    public void reloadPage() {
        fragment.onPageResumed();

        updateView();
    }

    @Override
    public void onRolesLoaded(final List<Role> roles, Object extra) {
        final Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<Role> newRoles = new ArrayList<Role>();
                newRoles.addAll(roles);
                if (newRoles.size() <= 0) {
                    showNoRole();
                } else {
                    setRoleList(newRoles);
                }
                // Runs for both empty and non-empty results and ends the page's loading phase.
                fragment.onPageStopped();
            }
        });
    }

    private void setRoleList(List<Role> newRoles) {
        // Roles are replaced wholesale, and the page always ends up with exactly one item, the
        // role info card.
        roles.clear();
        roles.addAll(newRoles);

        // 38: 角色信息卡
        PageItem pageItem = new PageItem(38, 0, null, null);
        items.clear();
        items.add(pageItem);
        fragment.onPageShow();

        // The selector is notified only when roleIndex is inside the new list; the false argument
        // is passed through unchanged.
        if (roles.size() > roleIndex) {
            RoleModel roleModel = (RoleModel) roles.get(roleIndex);
            if (roleSelector != null && roleModel != null) {
                roleSelector.onRoleCardToggled(roleModel, false);
            }
        }

        // Scrolling is re-enabled here because showNoRole turns it off.
        fragment.setScrollEnabled(true);
    }

    @Override
    protected PageItem buildStatusItem(List<String> lastKeys, Object extra) {
        return null;
    }

    @Override
    public void hideLoading() {
        fragment.onRoleLoaded();
    }

    @Override
    public void onResumeUi() {

    }

    @Override
    public void onPageHide() {

    }

    @Override
    public void onRoleCardResponse(final int ret, final int appRet, final String errMsg, final JSONObject jsonObj, final Object extra) {
        // Responses are handled on the handler thread; with no handler the response is discarded.
        final Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                final RoleModel roleModel = getRoleModel();
                if (roleModel != null && extra != null && extra instanceof Long) {
                    long roleId = (Long) extra;
                    // A response tagged with a positive role id other than the current role is
                    // stale and dropped, without even hiding the loading state. An id of 0 or
                    // below, or a non-Long extra, is always accepted.
                    if (roleId != roleModel.f_roleId && roleId > 0) {
                        return;
                    }
                }

                fragment.onJsonReceived(jsonObj);
                fragment.onPageStopped();
                // Either a transport code or an application code other than zero counts as a
                // failure.
                if (ret != 0 || appRet != 0) {
                    showLoadFailed();
                    TGTToast.showToast(errMsg, Toast.LENGTH_SHORT);
                } else {
                    // Missing role, JSON or "data" object ends loading without changing the role
                    // list.
                    if (roleModel == null || jsonObj == null || jsonObj.optJSONObject("data") == null || TextUtils.isEmpty(jsonObj.toString())) {
                        hideLoading();
                        return;
                    }

                    JSONObject data = jsonObj.optJSONObject("data");
                    if (roleModel.f_isMainRole) {
                        try {
                            data.put("isMainRole", true);
                            // data is the same object already inside jsonObj, so the flag is in
                            // place before jsonObj is serialized below.
                            jsonObj.put("data", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    roleModel.roleCardJSon = jsonObj.toString();
                    // The raw JSON is kept on the old model before parsing, and the parsed model
                    // replaces the entry at roleIndex.
                    RoleModel newRoleModel = RoleModel.parseXwModel(roleModel, data);
                    roles.set(roleIndex, newRoleModel);
                    // Re-enters the role-list path so the page is rebuilt from the updated model
                    // on a later handler pass.
                    onRolesLoaded(roles, newRoleModel);
                }
                hideLoading();
            }
        });
    }

    @Override
    protected void onBattleResult(long roleId, int addPoint, int isAdd, int rank) {

    }

    @Override
    protected void onBattleProgress(long roleId, int type, int duration) {

    }

    @Override
    protected void onClearData() {

    }

    @Override
    public void refreshRoleCard() {
        // Clearing haveShowBattleAnim lets the battle animation play again on the next redraw.
        resetBattleState();
        RoleModel roleModel = getRoleModel();
        if (null != roleModel) {
            roleModel.haveShowBattleAnim = false;
        }
        updateView();
    }

    /**
     * 没有角色
     */
    protected void showNoRole() {
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // 33: 无角色卡
                showStatusCard(33);
            }
        });
        // Scrolling is disabled immediately, while the status card itself is built later on the
        // handler.
        fragment.setScrollEnabled(false);
    }

    /**
     * 加载失败
     */
    private void showLoadFailed() {
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // 25: 加载失败卡
                showStatusCard(25);
            }
        });
    }

    private void showStatusCard(int type) {
        // Each status card replaces all cards and items with a single item carrying one empty last
        // key, with loading state set to true.
        clearCards();
        setLoadingState(true);
        String lastKey = "";
        List<String> lastKeys = new ArrayList<>();
        lastKeys.add(lastKey);
        PageItem pageItem = new PageItem(type, 0, lastKeys);
        List<PageItem> pageItems = new ArrayList<>();
        pageItems.add(pageItem);
        items.clear();
        items.addAll(pageItems);
        fragment.onPageShow();
    }

    ///////////////////////////////以下是数据库监听////////////////////////////////
    @Override
    public void eventProc(EventId eventId, Object param) {
        switch (eventId) {
            case ON_STG_APPCONTACT_ADD:
            case ON_STG_APPCONTACT_MOD:
            case ON_STG_APPCONTACT_DEL:
                Handler handler = getHandler();
                if (handler == null) {
                    break;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted rather than run directly, so the refresh happens on the handler's
                        // thread whatever thread raised the storage event.
                        refreshRoleCard();
                    }
                });
                break;
        }
    }

    @Override
    public void onPageShow() {
    }
}
