/*
 * Loads a user's full warehouse list for one wealth type by paging PCWareHouseProtocol from offset
 * 0 until a page reports it is finished, with every page collected into one list. The raw props
 * are turned into PCWeaponItem objects, repeated usable items are dropped, and the result goes to
 * WarehouseCallback with the raw count. Work is posted to ThreadHelper before the fetch and again
 * before the items are built. readCache and saveCache are called around the fetch with a key per
 * user, area and wealth type, but neither keeps data.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.ThreadHelper;
import com.tencent.protocol.cf_data_proxy_extra_protos.QueryCfWarehouseRsp;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponItem;
import com.tencent.dslist.ResultCallback;
import com.tencent.wegame.common.protocol.SuccessCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WarehouseManager {
    public static void loadWarehouseList(final UserMobileZoneContext context,
                                         final int wealthType, final WarehouseCallback callback) {
        ThreadHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Example key: uuid "u1", area 5 and wealth type 2 give
                // "pc_warehouse-list-u1-5-2".
                final String cacheKey = buildCacheKey(context, wealthType);
                // Read before fetching so that an error can fall back on it. readCache returns
                // null for every key, so errors reach onFailure.
                final List<PCWeaponItem> cached = readCache(cacheKey);

                fetchWarehouse(context, wealthType, new ResultCallback<List<QueryCfWarehouseRsp.PropsInfo>>() {
                    @Override
                    public void onSuccess(List<QueryCfWarehouseRsp.PropsInfo> result) {
                        handleItems(result);
                    }

                    public void handleItems(final List<QueryCfWarehouseRsp.PropsInfo> items) {
                        ThreadHelper.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // The conversion runs in a ThreadHelper task instead of in the
                                // protocol callback.
                                ArrayList<PCWeaponItem> itemList = buildWeaponItems(wealthType, items);
                                saveCache(cacheKey, itemList);
                                // num counts the raw props before duplicates are dropped, so it
                                // can exceed itemList.size(). Three props, two of them equal and
                                // usable, give a list of 2 and num 3.
                                int num = CollectionUtils.isEmpty(items)? 0 : items.size();
                                callback.onSuccess(itemList, num);
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String errMsg) {
                        if (cached != null) {
                            ThreadHelper.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // A cached list is reported as a success, with its size as the
                                    // count.
                                    callback.onSuccess(cached, cached == null ? 0 : cached.size());
                                }
                            });
                        } else {
                            // Unlike the success path, the failure is called directly on the
                            // thread that ran the protocol callback.
                            callback.onFailure(errorCode, errMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Keeps input order. Usable items, meaning those of the C_DAOJV wealth type or with a positive
     * expire time, are added only once by the set's equality. Any other item is always added, even
     * if equal to an earlier one.
     */
    private static ArrayList<PCWeaponItem> buildWeaponItems(int wealthType, List<QueryCfWarehouseRsp.PropsInfo> items) {
        Set<PCWeaponItem> itemTestSet = new HashSet<PCWeaponItem>();
        ArrayList<PCWeaponItem> itemList = new ArrayList<PCWeaponItem>();
        if (!CollectionUtils.isEmpty(items)) {
            for (QueryCfWarehouseRsp.PropsInfo info : items) {
                boolean itemValid = wealthType == wealth_types.WEALTH_TYPE_C_DAOJV.getValue() || NumberUtils.toInt(info.props_expire_time) > 0;

                PCWeaponItem item = new PCWeaponItem(info);

                if (itemValid) {
                    // Example: an unusable A followed by a usable A keeps only the first; two
                    // usable A's keep one.
                    if (!itemTestSet.contains(item)) {
                        itemList.add(item);
                    }
                }else {
                    itemList.add(item);
                }

                // Every item is recorded, kept or not, so a later usable duplicate of it is
                // skipped.
                itemTestSet.add(item);
            }
        }

        return itemList;
    }

    private static String buildCacheKey(UserMobileZoneContext context, int wealthType) {
        return String.format("pc_warehouse-list-%s-%s-%s", context.uuid, context.areaId, wealthType);
    }

    private static void saveCache(String cacheKey, ArrayList<PCWeaponItem> itemList) {
        // Nothing is cached.
    }

    /**
     * Logs the key under its own tag and returns null for every key.
     */
    private static List<PCWeaponItem> readCache(String cacheKey) {
        TLog.v("MyWareHouseListManager", "readCache :" + cacheKey);
        return null;
    }

    public interface WarehouseCallback {
        void onSuccess(List<PCWeaponItem> items, int num);

        void onFailure(int errCode, String errMsg);
    }

    private static void fetchWarehouse(UserMobileZoneContext context, int wealthType,
                                      ResultCallback<List<QueryCfWarehouseRsp.PropsInfo>> callback) {

        // Paging starts at offset 0 with a fresh list that every page appends to.
        fetchPage(context, wealthType, 0, new ArrayList<QueryCfWarehouseRsp.PropsInfo>(), callback);
    }

    private static void fetchPage(final UserMobileZoneContext context, final int wealthType,
                                  int offset, final List<QueryCfWarehouseRsp.PropsInfo> list,
                                  final ResultCallback<List<QueryCfWarehouseRsp.PropsInfo>> callback) {
        final PCWareHouseProtocol.WarehouseParam param = new PCWareHouseProtocol.WarehouseParam();
        param.uuid = context.uuid;
        param.areaId = context.areaId;
        param.offset = offset;
        param.wealthType = wealthType;

        new PCWareHouseProtocol().execute(param, new SuccessCallback<PCWareHouseProtocol.Result>() {

            @Override
            public void onSuccess(PCWareHouseProtocol.Result result) {
                // An empty or null page adds nothing but does not stop paging.
                if (!CollectionUtils.isEmpty(result.itemInfoList)) {
                    list.addAll(result.itemInfoList);
                }

                if (!result.isFinish) {
                    // Recurses with this page's next offset, and each request starts from the
                    // previous one's callback, so pages load one after another. Example: replies
                    // with next_start 100 and then none give two requests, at offsets 0 and 100,
                    // and the list holds both pages.
                    fetchPage(context, wealthType, result.offset, list, callback);
                } else {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                // A failure on any page drops the items gathered so far and reports only that
                // error.
                callback.onError(errorCode, errMsg);
            }
        });
    }
}
