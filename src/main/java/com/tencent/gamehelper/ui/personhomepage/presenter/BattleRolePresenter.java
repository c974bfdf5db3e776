/*
 * Presenter for the battle role card on a person's home page, driving the fragment through the
 * callbacks of RoleCardBattlePresenter. It keeps a sourceType code that page show and hide events
 * change, and that code is written into the PageItems built for the role list and the header. Role
 * card results, refreshes and list updates are posted to the handler and run there; they do
 * nothing if getHandler() returns null, except onRoleCardError. A successful card result is stored
 * in the current RoleModel and replaces the selected entry of roleList. onRoleListUpdated then
 * either re-requests when the list is empty or passes the update to refreshData. needRefresh is
 * set by resetBattleAnim and cleared by clearNeedRefresh.
 */
package com.tencent.gamehelper.ui.personhomepage.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.personcenter.battle.base.RoleCardBattlePresenter;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.PageItem;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BattleRolePresenter extends RoleCardBattlePresenter {
    /**
     * Set to 3 at construction, 7 on page show, and 8, 9 or 10 on page hide.
     */
    private int sourceType;
    private boolean needRefresh;

    @Override
    public void resetBattleAnim() {
        // clearBattleState is empty here. Clearing haveShowBattleAnim lets the animation play
        // again, and needRefresh tells callers to reload.
        clearBattleState();
        RoleModel roleModel = getRoleModel();
        if (roleModel != null) {
            roleModel.haveShowBattleAnim = false;
        }
        this.needRefresh = true;
        loadFallback();
    }

    public BattleRolePresenter(Context context, HomePageBaseFragment page) {
        super(context, page);
        this.sourceType = 3;

        // Runs after sourceType is set, so state built here sees 3.
        initState();
    }

    @Override
    protected void clearBattleState() {

    }

    @Override
    public int getSourceType() {
        return this.sourceType;
    }

    @Override
    public void onPageShow() {
        this.sourceType = 7;
    }

    @Override
    public void onPageHide() {
        // Sets 10 when back is blocked, 8 when the owner views their own page and can go back, and
        // 9 otherwise. For example, viewing someone else's page with back not blocked gives 9.
        if (this.fragment.isBackBlocked()) {
            this.sourceType = 10;
        } else {
            HomePageState info = this.fragment.getHomePageInfo();
            if (info.ownerId == info.viewerId) {
                if (this.fragment.canGoBack()) {
                    this.sourceType = 8;
                } else {
                    this.sourceType = 9;
                }
            } else {
                this.sourceType = 9;
            }
        }
    }

    /**
     * Runs on the handler thread and does nothing if there is no handler. onBindHeader appends to
     * tabItems, so they are cleared first.
     */
    @Override
    protected void onRoleRefresh() {
        if (this.getHandler() != null) {
            this.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshRoleState();
                    setLoading(true);
                    BattleRolePresenter.this.tabItems.clear();
                    onBindHeader();
                }
            });
        }
    }

    /**
     * Called from onRoleCardResult on failure. It repeats onRoleRefresh's steps, re-posting a
     * header rebuild to the handler.
     */
    protected void onRoleCardError() {
        this.getHandler().post(new Runnable() {
            @Override
            public void run() {
                refreshRoleState();
                setLoading(true);
                BattleRolePresenter.this.tabItems.clear();
                BattleRolePresenter.this.onBindHeader();
            }
        });
    }

    @Override
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    @Override
    public void clearNeedRefresh() {
        needRefresh = false;
    }

    @Override
    protected void onTimeTick(long curtime, int left, int day) {
        // Forwards with month 0; onTimeTickExtended is empty here, so ticks change nothing.
        this.onTimeTickExtended(curtime, left, day, 0);
    }

    @Override
    protected void onTimeTickExtended(long curtime, int left, int week, int month) {

    }

    @Override
    public void onRoleCardResult(final int reqtag, final int errcode, final String errmsg, final JSONObject json, final Object data) {
        if (this.getHandler() != null) {
            this.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    final RoleModel roleModel = getRoleModel();
                    // Ignore a response that belongs to a role other than the current one
                    if (roleModel != null && data != null && data instanceof Long) {
                		long tag = ((Long)data).longValue();
                		// Only positive tags can be stale. For example, with f_roleId 5 a tag of 7
                		// is dropped, while a tag of 0 is processed.
                		if (tag != roleModel.f_roleId && tag > 0) {
                			return;
                		}
                    }
                    // The fragment receives the raw JSON and stops loading before the outcome is
                    // checked, so this runs on errors too.
                    BattleRolePresenter.this.fragment.onJsonReceived(json);
                    BattleRolePresenter.this.fragment.onPageStopped();
                    if (errcode == 0 && reqtag == 0) {
                        // Success needs errcode 0, reqtag 0 and a "data" object; otherwise
                        // onRefreshEmpty runs and the early return keeps it from running a second
                        // time.
                        if (roleModel != null && json != null && json.optJSONObject("data") != null && !TextUtils.isEmpty(json.toString())) {
                            JSONObject data = json.optJSONObject("data");
                            // For the main role, isMainRole is added to the same data object
                            // before serialising, so the stored card JSON and the parse below both
                            // see it.
                            if (roleModel.f_isMainRole) {
                                try {
                                    data.put("isMainRole", true);
                                    json.put("data", data);
                                    roleModel.roleCardJSon = json.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                roleModel.roleCardJSon = json.toString();
                            }
                            roleModel.f_roleJob = data.optString("jobName");
                            roleModel.roleSummary = data.optString("roleSummary");
                            RoleModel result = RoleModel.parseSpeedModel(roleModel, data);
                            // selectedIndex must be a valid index into roleList, or set throws.
                            BattleRolePresenter.this.roleList.set(BattleRolePresenter.this.selectedIndex, result);
                            BattleRolePresenter.this.onRoleListUpdated(BattleRolePresenter.this.roleList, result);
                        } else {
                            BattleRolePresenter.this.onRefreshEmpty();
                            return;
                        }
                    } else {
                        // On failure the header is rebuilt through onRoleCardError and errmsg is
                        // toasted, then control falls through to onRefreshEmpty.
                        BattleRolePresenter.this.onRoleCardError();
                        TGTToast.showToast(errmsg, 0);
                    }

                    BattleRolePresenter.this.onRefreshEmpty();
                }
            });
        }
    }

    @Override
    public void onRefreshDone() {
        fragment.onPageResumed();
        loadFallback();
    }

    @Override
    public void onRefreshEmpty() {
        this.fragment.onRoleLoaded();
    }

    @Override
    public void onRoleListUpdated(final List<Role> newRoleList, final Object extra) {
        if (this.getHandler() != null) {
            this.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The copy is needed because onRoleCardResult passes roleList itself as
                    // newRoleList; clearing roleList first would leave nothing to copy.
                    List source = new ArrayList();
                    source.addAll(newRoleList);
                    BattleRolePresenter.this.roleList.clear();
                    BattleRolePresenter.this.roleList.addAll(source);
                    // Both empty-list branches stop the page and refresh the role again, whatever
                    // hasRoleData is; a non-empty list goes to refreshData.
                    if (!BattleRolePresenter.this.hasRoleData && BattleRolePresenter.this.roleList.size() <= 0) {
                        BattleRolePresenter.this.fragment.onPageStopped();
                        BattleRolePresenter.this.onPageShow();
                        BattleRolePresenter.this.onRoleRefresh();
                    } else if (BattleRolePresenter.this.hasRoleData && BattleRolePresenter.this.roleList.size() <= 0) {
                        BattleRolePresenter.this.fragment.onPageStopped();
                        BattleRolePresenter.this.onPageShow();
                        BattleRolePresenter.this.onRoleRefresh();
                    } else {
                        BattleRolePresenter.this.refreshData(extra);
                    }
                }
            });
        }
    }

    @Override
    protected PageItem buildRoleList(List<String> ids, Object extra) {
        // Role list items are type 39 and carry the current sourceType.
        return new PageItem(39, this.sourceType, ids, extra);
    }

    @Override
    public void onRefreshData() {
        this.ensureSelfTab();
        this.resetTabs();
        this.fragment.onPageResumed();
        this.loadFallback();
    }

    @Override
    public void onDataUpdated(Object item, AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onSelectionCleared() {

    }

    @Override
    public void loadData() {
        // Resets tabItems to a single type-39 item. The self tab is added only on the user's own
        // page, and then the fallback load starts.
        this.fragment.onTabSwitched();
        this.fragment.onPageStopped();
        this.tabItems.clear();
        this.tabItems.add(new PageItem(39));
        this.fragment.onPageShow();
        if (this.fragment.getHomePageInfo().pageType == HomePageBaseFragment.HomePageType.MYSELF) {
            this.ensureSelfTab();
        }

        this.loadFallback();
    }

    @Override
    protected void onBindHeader() {
        List<PageItem> items = new ArrayList<PageItem>();
        List<String> ids = null;
        // Only when sourceType is 4 does the header item carry ids, a one-element list holding an
        // empty string; otherwise ids stays null.
        if (sourceType == 4) {
            ids = new ArrayList<String>();
            ids.add("");
        }
        PageItem pageItem = new PageItem(39, sourceType, ids);
        items.add(pageItem);
        this.tabItems.addAll(items);
    }

}
