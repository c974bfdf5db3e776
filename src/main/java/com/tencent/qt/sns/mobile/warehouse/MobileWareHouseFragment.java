/*
 * Loads the warehouse list page by page, either for the current zone or for a single item id, and
 * hands the rows to the base fragment. Both loaders follow the same flow. A refresh clears the
 * paging cursor, and the request carries the zone fields and the cursor. A successful reply stores
 * the next cursor and the end flag, converts each record to a WareHouseItem and passes the list
 * on. Failures go to onLoadFailed with the server message. The warehouse type also picks the
 * default category and the category dialog's title.
 */
package com.tencent.qt.sns.mobile.warehouse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.protocol.cfm_game_proxy_protos.item_type;
import com.tencent.protocol.cfm_game_proxy_protos.wealth_type;
import com.tencent.qt.sns.mobile.warehouse.proxy.MobileWareHouseProtocol;
import com.tencent.qt.sns.mobile.warehouse.proxy.MobileWareHouseWeapondetailProtocol;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.ui.CommonUiCallback;

import java.util.ArrayList;
import java.util.List;

public class MobileWareHouseFragment extends BaseWareHouseFragment implements
        CommonUiCallback {
    @Override
    protected int getDefaultCategory() {
        // Starts from the all-weapons category, so an unmatched warehouse type still gets a value.
        // Props and roles map to their own all-items categories.
        int defaultCategory = item_type.WEAPON_TYPE_ALL.getValue();
        if (warehouseType == wealth_type.WEAPON_TYPE.getValue()) {
            defaultCategory = item_type.WEAPON_TYPE_ALL.getValue();
        } else if (warehouseType == wealth_type.PROPS_TYPE.getValue()) {
            defaultCategory = item_type.PROPS_TYPE_ALL.getValue();
        } else if (warehouseType == wealth_type.ROLE_TYPE.getValue()) {
            defaultCategory = item_type.ROLE_TYPE_ALL.getValue();
        }
        return defaultCategory;
    }

    @Override
    protected boolean clearChildFragmentManager() {
        return super.clearChildFragmentManager();
    }

    @Override
    protected void loadByZone(final boolean refresh) {
        // A refresh drops the stored cursor (inherited requestBuffer) so the request starts from
        // the first page. Otherwise the cursor from the previous reply fetches the next page.
        if (refresh) {
            requestBuffer = null;
        }
        MobileWareHouseProtocol.WarehouseParam param = new MobileWareHouseProtocol.WarehouseParam();
        param.platType = zoneType;
        param.uuid = zoneName;
        param.areaId = zoneArea;
        param.gameOpenid = zoneOpenId;
        param.wealthType = warehouseType;
        param.itemType = itemType;
        param.offset = requestBuffer;
        new MobileWareHouseProtocol().execute(param, new SuccessCallback<MobileWareHouseProtocol.Result>() {
                    @Override
                    public void onSuccess(MobileWareHouseProtocol.Result result) {
                        // Any successful reply ends the initial-load state and hides progress,
                        // even when result is null.
                        if (isLoadingInitial)
                            isLoadingInitial = false;
                        hideProgress();
                        if (result != null) {
                            // The returned offset becomes the cursor for the next non-refresh
                            // request, and isFinish tells the base fragment that no more pages
                            // remain.
                            requestBuffer = result.offset;
                            isEndOfList = result.isFinish;
                            List<MobileWareHouseAdapter.WareHouseItem> wareHouseItemList = new ArrayList<>();
                            for (int i = 0; i < result.gunsList.size(); i++) {
                                wareHouseItemList.add(new MobileWareHouseAdapter.WareHouseItem(result.gunsList.get(i)));
                            }
                            // Unlike loadByItem, the zone list also passes the server's total so
                            // the count text can follow it.
                            updateListWithCount(wareHouseItemList, refresh, result.totalNum);
                        } else {
                            // A null result only resets the count to 0, and only outside item
                            // mode; the list itself is left as it is.
                            if (!isItemMode) {
                                updateCountText(0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        onLoadFailed(msg);
                    }
                }
        );
    }

    @Override
    protected void loadByItem(final boolean refresh) {
        if (refresh) {
            requestBuffer = null;
        }
        MobileWareHouseWeapondetailProtocol.WeaponDetailParam param = new MobileWareHouseWeapondetailProtocol.WeaponDetailParam();
        param.platType = zoneType;
        param.uuid = zoneName;
        param.areaId = zoneArea;
        param.gameOpenid = zoneOpenId;
        param.offset = requestBuffer;
        param.itemId = itemId;
        new MobileWareHouseWeapondetailProtocol().execute(param, new SuccessCallback<MobileWareHouseWeapondetailProtocol.Result>() {
                    @Override
                    public void onSuccess(MobileWareHouseWeapondetailProtocol.Result result) {
                        if (isLoadingInitial)
                            isLoadingInitial = false;
                        hideProgress();
                        if (result != null) {
                            requestBuffer = result.offset;
                            isEndOfList = result.isFinish;
                            List<MobileWareHouseAdapter.WareHouseItem> wareHouseItemList = new ArrayList<>();
                            for (int i = 0; i < result.gunsList.size(); i++) {
                                wareHouseItemList.add(new MobileWareHouseAdapter.WareHouseItem(result.gunsList.get(i)));
                            }
                            updateList(wareHouseItemList, refresh);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        onLoadFailed(msg);
                    }
                }
        );
    }


    @Override
    protected String getDialogTitle(){
        // Returns null for any warehouse type other than weapon, role and props.
        String categorys = null;
        if (warehouseType == wealth_type.WEAPON_TYPE.getValue()) {
            categorys = "武器类型";
        } else if (warehouseType == wealth_type.ROLE_TYPE.getValue()) {
            categorys = "角色类型";
        } else if (warehouseType == wealth_type.PROPS_TYPE.getValue()) {
            categorys = "道具类型";
        }
        return categorys;
    }
}
