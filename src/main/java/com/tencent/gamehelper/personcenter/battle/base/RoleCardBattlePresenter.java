/*
 * Presenter for the role-card battle tab. loadData resets the page to a single item and requests
 * the role card. onRoleCardResponse then applies the server reply on the handler: it replaces the
 * model in roles at roleIndex and tells the child battle fragment to show its role list. Page
 * state is shared with the host through HomePageState, and pages with index 10034 also take their
 * loadState from the reply.
 */
package com.tencent.gamehelper.personcenter.battle.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseRoleTab;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.PageItem;
import com.tencent.gamehelper.view.TGTToast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleCardBattlePresenter extends BaseRoleTab {

    /**
     * Set once a role card reply has been applied; nothing here resets it.
     */
    private boolean roleLoaded = false;

    public RoleCardBattlePresenter(Context context, HomePageBaseFragment fragment) {
        super(context, fragment);
    }

    @Override
    public void loadData() {
        // Resets the list to one page item before showing the page. The role card is refreshed
        // only when viewing one's own page, and the fallback load runs unless the current game is
        // a gather game.
        fragment.onTabSwitched();
        fragment.onPageStopped();
        items.clear();
        items.add(new PageItem(37));
        fragment.onPageShow();
        if (fragment.getHomePageInfo().pageType == HomePageBaseFragment.HomePageType.MYSELF) {
            refreshRoleCard();
        }

        if(!GameManager.getInstance().isGatherGame()){
            loadFallback();
        }
    }

    @Override
    public void onRoleCardResponse(int errCode, int errSubcode, final String errMsg, final JSONObject json, final Object object) {
        // Without a handler the reply is dropped, because every result is applied by posting to
        // it.
        if (getHandler() == null) {
            return;
        }

        if(errCode == 0 && errSubcode == 0){
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    RoleModel role = getRoleModel();
                    if (role != null && null != json && json.optJSONObject("data") != null && !TextUtils.isEmpty(json.toString())) {
                        JSONObject databackup = json.optJSONObject("data");
                        HomePageState homePageState = getHomePageState();
                        if (homePageState != null && homePageState.pageIndex == 10034) {
                            // A missing or non-numeric uinType makes parseInt throw, which is
                            // swallowed, so loadState stays unchanged. When the value differs, the
                            // previous loadState is kept in errorCode and the panel is collapsed.
                            int newState = homePageState.loadState;
                            try {
                                newState = Integer.parseInt(databackup.optString("uinType"));
                            } catch (Exception e){
                            }
                            if (newState != homePageState.loadState) {
                                homePageState.errorCode = homePageState.loadState;
                                homePageState.loadState = newState;
                                if (fragment != null) {
                                    fragment.setPanelExpanded(false);
                                }
                            }
                        }

                        // A positive role id in object that differs from the current role marks
                        // the reply as belonging to another role, so it is discarded here, after
                        // the state update above has already run.
                        if (null != object && object instanceof Long) {
                            long oRoleid = ((Long) object).longValue();
                            if (oRoleid != role.f_roleId && oRoleid > 0) {
                                return;
                            }
                        }

                        // For the main role the flag is written into data before caching, so the
                        // stored roleCardJSon carries isMainRole true.
                        if (role.f_isMainRole) {
                            try {
                                databackup.put("isMainRole", true);
                                json.put("data", databackup);
                                role.roleCardJSon = json.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            role.roleCardJSon = json.toString();
                        }
                        RoleModel roleModel = RoleModel.parse(role, databackup);
                        // The parsed model takes its roleId from the reply's data, not from the
                        // previous model.
                        roleModel.f_roleId = JsonUtil.getLong(databackup, "roleId");
                        roles.set(roleIndex, roleModel);
                        fragment.onJsonReceived(json);
                        roleLoaded = true;

                        BaseBattleTabFragment fragment = getBattleFragment();
                        if (fragment != null) {
                            fragment.showRoleList();
                        }
                    }
                }
            });
        }else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    BaseBattleTabFragment fragment = getBattleFragment();
                    // Error replies are ignored once the battle fragment is gone or destroyed.
                    if (fragment == null || fragment.isDestroyed_() ) {
                        return;
                    }

                    // With no data on screen the retry action is offered. Otherwise the existing
                    // data stays, the error is toasted and the pull-to-refresh spinner is stopped.
                    if (!fragment.hasBattleData()) {
                        fragment.bindRetryClick();
                    } else {
                        TGTToast.showToast(errMsg);

                        if (fragment.getRefreshLayout() != null) {
                            fragment.getRefreshLayout().setRefreshing(false);
                        }
                    }
                }
            });
        }
    }

    public boolean isRoleLoaded(){
        return roleLoaded;
    }

    @Override
    public void loadFallback(){
        super.loadFallback();
    }

    @Override
    public void onDataUpdated(Object json) {
        super.onDataUpdated(json);

        BaseBattleTabFragment fragment = getBattleFragment();
        if (fragment != null) {
            fragment.showRoleList();
        }
    }

    /**
     * Returns the host's child fragment only when it is a BaseBattleTabFragment, otherwise null,
     * so every caller checks for null.
     */
    private BaseBattleTabFragment getBattleFragment(){
        BaseBattleTabFragment fragment = null;
        if (this.fragment != null) {
            HomePageBaseFragment childFragment = this.fragment.getChildFragment();
            if (childFragment instanceof BaseBattleTabFragment) {
                fragment = (BaseBattleTabFragment)childFragment;
            }
        }

        return fragment;
    }

    @Override
    public void filterRoles(SparseArray<List<Role>> rolesMap) {
        // The parent's filtering runs when there is no state, when pageSize is not 10034, or when
        // loadState is 3. For example, pageSize 10034 with loadState 1 skips it and leaves
        // rolesMap untouched.
        if ((getHomePageState() == null || getHomePageState().pageSize != 10034) || getHomePageState().loadState == 3) {
            super.filterRoles(rolesMap);
        }
    }

    @Override
    public boolean hasMoreData() {
        // Always reports more data, regardless of what has loaded.
        return true;
    }

    @Override
    public int getSourceType() {
        return -1;
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {

    }

    @Override
    protected void onTimeTick(long days, int hours, int mins) {

    }

    @Override
    protected void onTimeTickExtended(long days, int hours, int mins, int seconds) {

    }

    @Override
    public void onRefreshEmpty() {

    }

    @Override
    protected PageItem buildStatusItem(List<String> roleNames, Object skinView) {
        return null;
    }

    @Override
    protected void onBindHeader() {

    }

    @Override
    public boolean canShowFilter() {
        return false;
    }

    @Override
    public void onItemSelected(Object object, AdapterView<?> parent, View view, int position, long id) {

    }
}
