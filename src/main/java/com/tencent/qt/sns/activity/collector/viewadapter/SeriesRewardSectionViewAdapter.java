/*
 * Shows a series' reward section: badge groups and gifts are merged into one item list built by an
 * ItemBuilder, and the whole section is hidden when that list is empty. Item views report actions
 * through onItemAction. Action code 1 sets a badge group as the main badge via
 * CollectorSetMainBadgeProtocol, and code 2 claims a gift through a JSON request. Both show one
 * shared LoadingDialog, update local data and call refresh on success, and skip UI work once the
 * hosting activity is gone or finishing.
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.tencent.common.httpprotocol.JsonRequest;
import com.tencent.common.httpprotocol.ListResult;
import com.tencent.common.httpprotocol.SimpleRequestParams;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.CallbackHandler;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.dslist.WrapContentListView;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.collector.CollectorCacheUtil;
import com.tencent.qt.sns.activity.collector.CollectorReportHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.items.BadgeSeriesItem;
import com.tencent.qt.sns.activity.collector.items.GiftItem;
import com.tencent.qt.sns.activity.collector.model.CollectorSetMainBadgeProtocol;
import com.tencent.qt.sns.activity.collector.pojo.BadgeGroup;
import com.tencent.qt.sns.activity.collector.pojo.SeriesGift;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesRewardSectionViewAdapter extends ViewHolderAdapter implements BaseListItem.ItemListener {

    /**
     * badgeGroups and seriesGifts hold their own copies of the elements; items is rebuilt from
     * them by refreshItems and handed to a new list adapter on each bind.
     */
    private List<BadgeGroup> badgeGroups = new ArrayList<>();
    private List<SeriesGift> seriesGifts = new ArrayList<>();
    private List<BaseListItem> items = new ArrayList<>();
    // keyed by the action code passed as the first argument of onItemAction
    private Map<Integer, BaseListItem.ItemListener> actionHandlers = new HashMap<Integer, BaseListItem.ItemListener>() {{
        // Action 1 expects the item's data to be a BadgeGroup, since it is cast without a check.
        put(1, new BaseListItem.ItemListener() {

            @Override
            public void onItemAction(BaseListItem item, Object... data) {
                final BadgeGroup data1 = (BadgeGroup) item.getData();
                CollectorReportHelper.reportSetBadgeClick(CollectorReportHelper.ClickSource.CS_SERIES);
                getLoadingDialog().show(getActivity(), "设置主称号中...");
                // The request carries the zone context and the group's and badge's ids; the
                // loading dialog stays up until a callback arrives.
                new CollectorSetMainBadgeProtocol().execute(new CollectorSetMainBadgeProtocol.Param(zoneContext, data1.getGroupId(), data1.getBadgeId()), new SuccessCallback<CollectorSetMainBadgeProtocol.Param>() {
                    @Override
                    public void onSuccess(CollectorSetMainBadgeProtocol.Param param) {
                        // When the activity is gone, a late response changes nothing: no dialog
                        // call, no group update, no redraw.
                        if (getActivity() != null) {
                            getLoadingDialog().dismiss();
                            // Marks the group locally, caches its outside badge for the zone and
                            // publishes an update event before redrawing, so listeners of that
                            // event receive the new main badge.
                            data1.setMainBadge(true);
                            CollectorCacheUtil.saveBadge(zoneContext, data1.getOutsideBadge());
                            BadgeUtil.BadgeUpdateEvent.publish(zoneContext, data1.getOutsideBadge());
                            refresh();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        if (getActivity() != null) {
                            // On failure the dialog switches to a failure message rather than
                            // being dismissed, and the group is left unchanged.
                            getLoadingDialog().showFailure("设置主称号失败");
                        }
                    }
                });
            }
        });

        put(2, new BaseListItem.ItemListener() {

            @Override
            public void onItemAction(BaseListItem item, Object... data) {
                // Action 2 expects a SeriesGift; the request URL is built from the zone context,
                // the gift id and userId.
                final SeriesGift gift = (SeriesGift) item.getData();
                getLoadingDialog().show(getActivity(), "领取礼包中...");
                new JsonRequest<ListResult<String>>(new TypeToken<ListResult<BadgeGroup>>() {
                }.getType(), "collector").send(
                        new SimpleRequestParams(BadgeUtil.getGiftUrl(zoneContext, gift.id, userId)),
                        new CallbackHandler<ListResult<String>>() {
                            @Override
                            public void handleSuccess(ListResult<String> data) {
                                if (getActivity() != null) {
                                    // A reply with a non-zero error code counts as failure even
                                    // though the request itself completed.
                                    if (data.getErrorCode() == 0) {
                                        getLoadingDialog().dismiss();
                                        // Sets status 1 on the local gift before refresh, without
                                        // reloading the gift list.
                                        gift.status = 1;
                                        refresh();
                                    } else {
                                        getLoadingDialog().showFailure("领取礼包失败！");
                                    }
                                }
                            }

                            @Override
                            public void handleError(int errorCode, String errorMessage) {
                                if (getActivity() != null) {
                                    getLoadingDialog().showFailure("领取礼包失败！");
                                }
                            }
                        });
            }
        });
    }};
    /**
     * Maps SeriesGift data to the gift item type and BadgeGroup data to the badge item type.
     */
    private final ItemBuilder itemBuilder = createItemBuilder();
    private UserMobileZoneContext zoneContext;
    private String userId;
    private LoadingDialog loadingDialog;

    public SeriesRewardSectionViewAdapter(Context context, UserMobileZoneContext zoneContext, String userId) {
        super(context, R.layout.layout_collector_series_reward_section);
        this.zoneContext = zoneContext;
        this.userId = userId;
    }

    /**
     * Copies the elements of the given list; null or empty just clears it. Both setters then
     * rebuild items and refresh.
     */
    public void setSeriesGifts(List<SeriesGift> seriesGifts) {
        this.seriesGifts.clear();
        if (!CollectionUtils.isEmpty(seriesGifts)) {
            this.seriesGifts.addAll(seriesGifts);
        }
        refreshItems();
    }

    public void setBadgeGroups(List<BadgeGroup> badgeGroups) {
        this.badgeGroups.clear();
        if (!CollectionUtils.isEmpty(badgeGroups)) {
            this.badgeGroups.addAll(badgeGroups);
        }
        refreshItems();
    }

    @NonNull
    /**
     * The hosting activity while it is alive, else null.
     */
    private Activity getActivity() {
        Context context = getContext();
        return context instanceof Activity && !((Activity) context).isFinishing() ? (Activity) context : null;
    }

    /**
     * Created lazily and reused, so both actions share one dialog.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        return loadingDialog;
    }

    /**
     * Badge groups are added before gifts, each in its own order, and every element goes through
     * the ItemBuilder before refresh redraws the section.
     */
    private void refreshItems() {
        items.clear();

        if (!CollectionUtils.isEmpty(badgeGroups)) {
            items.addAll(com.tencent.common.util.CollectionUtils.map(badgeGroups, new com.tencent.common.util.CollectionUtils.Mapper<BadgeGroup, BaseListItem>() {
                @Override
                public BaseListItem map(BadgeGroup badgeGroup) {
                    return itemBuilder.createItem(context, null, badgeGroup);
                }
            }));
        }

        if (!CollectionUtils.isEmpty(seriesGifts)) {
            items.addAll(com.tencent.common.util.CollectionUtils.map(seriesGifts, new com.tencent.common.util.CollectionUtils.Mapper<SeriesGift, BaseListItem>() {
                @Override
                public BaseListItem map(SeriesGift seriesGift) {
                    return itemBuilder.createItem(context, null, seriesGift);
                }
            }));
        }

        refresh();
    }

    public boolean hasItems() {
        return !CollectionUtils.isEmpty(items);
    }

    @Override
    protected void onBind(ViewHolder holder, boolean isPositionChanged) {
        // With no items the root is GONE, so an empty section takes no space.
        holder.getRoot().setVisibility(hasItems() ? View.VISIBLE : View.GONE);
        final WrapContentListView listView = (WrapContentListView) holder.findView(R.id.section_content_container_view);
        // A fresh BuilderListAdapter is created on each bind over the same items list, with this
        // adapter as the listener that receives item actions.
        listView.setAdapter(new BuilderListAdapter(context, items, itemBuilder, null, this));
    }

    @Override
    public void onItemAction(BaseListItem baseListItem, Object... objects) {
        BaseListItem.ItemListener actionHandler = actionHandlers.get(getActionKey(objects));
        if (actionHandler != null) {
            actionHandler.onItemAction(baseListItem, objects);
        }
    }

    /**
     * Returns -1 when objects is null or empty or its first element is not an Integer; -1 has no
     * handler.
     */
    private static int getActionKey(Object... objects) {
        return objects != null && objects.length > 0 && objects[0] instanceof Integer
                ? (int) objects[0]
                : -1;
    }

    /**
     * Both keys use the mobile_collector_series_reward layout, and SimpleItemBuilder provides the
     * key for each datum.
     */
    public static ItemBuilder createItemBuilder() {
        return new ItemBuilder.Builder(SimpleItemBuilder.class)
                .put("gift", R.layout.mobile_collector_series_reward, GiftItem.class)
                .put("badge", R.layout.mobile_collector_series_reward, BadgeSeriesItem.class)
                .build();
    }

    private static class SimpleItemBuilder extends ItemBuilder {
        public SimpleItemBuilder(Map<String, ItemMetaData> mapping) {
            super(mapping);
        }

        @Override
        protected String resolveKey(Object data) {
            if (data instanceof SeriesGift) {
                return "gift";
            }
            if (data instanceof BadgeGroup) {
                return "badge";
            }
            return null;
        }
    }
}
