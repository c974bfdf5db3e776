/*
 * Shows the badge group list and handles the "set as main title" action on a row. Rows report
 * actions through `onItemAction` with an Integer action code as the first parameter, and
 * `actionMap` routes each code to a listener. Code 1 sends `CollectorSetMainBadgeProtocol` for the
 * tapped group behind a loading dialog. On success it moves the main flag to that group, caches
 * and publishes the group's outside badge, and refreshes the list. The request needs the
 * `zoneContext` set in `parseArgs`. The lazily created loading dialog is released in `onDestroy`.
 */
package com.tencent.qt.sns.activity.collector;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.qt.sns.activity.base.CFItemListFragment;
import com.tencent.qt.sns.activity.collector.model.CollectorSetMainBadgeProtocol;
import com.tencent.qt.sns.activity.collector.pojo.BadgeGroup;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.ui.LoadingDialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectorBadgeGroupListFragment extends CFItemListFragment {
    private UserMobileZoneContext zoneContext;

    @Override
    protected boolean parseArgs(Bundle args) {
        // The base class parses first and fills `extras`. The zone context is only looked up when
        // that succeeds, and a missing context turns the whole parse into a failure.
        boolean yes = super.parseArgs(args);
        if (yes) {
            UserMobileZoneContext zoneContextParsed = BadgeUtil.getZoneContext(extras);
            if (zoneContextParsed != null) {
                zoneContext = zoneContextParsed;
                yes = true;
            } else {
                yes = false;
            }
        }
        return yes;
    }

    private LoadingDialogHelper loadingDialog;

    @NonNull
    private LoadingDialogHelper getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper();
        }
        return loadingDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getLoadingDialog().release();
    }

    @Override
    public void onItemAction(BaseListItem from, Object... params) {
        // A missing first parameter, or one that is not an Integer, gives code -1. Codes without a
        // registered listener, -1 included, are ignored.
        BaseListItem.ItemListener itemListener = actionMap.get(actionCodeOf(params));
        if (itemListener != null) {
            itemListener.onItemAction(from, params);
        }
    }

    /**
     * Uses double-brace initialization: an anonymous HashMap subclass fills itself in its instance
     * initializer. Being an inner class, it keeps a reference to this fragment.
     */
    private Map<Integer, BaseListItem.ItemListener> actionMap = new HashMap<Integer, BaseListItem.ItemListener>() {{
        // 1: 设为主称号
        put(1, new BaseListItem.ItemListener() {
            @Override
            public void onItemAction(BaseListItem from, Object... params) {
                final BadgeGroup badgeGroup = (BadgeGroup)from.getData();
                final List<BaseListItem> items = getListAdapter().getItems();
                // Captures the rows currently flagged as main at click time. The success callback
                // clears the flag on exactly these rows.
                final List<BaseListItem> mainBadgeItems = CollectionUtils.filter(items, new CollectionUtils.Filter<BaseListItem>() {
                    @Override
                    public boolean accept(BaseListItem baseListItem) {
                        BadgeGroup badgeGroup = (BadgeGroup)baseListItem.getData();
                        return badgeGroup.isMainBadge();
                    }
                });

                CollectorReportHelper.reportSetBadgeClick(CollectorReportHelper.ClickSource.CS_BADGE_GROUP_LIST);
                getLoadingDialog().show(getHostContext(), "设置主称号中...");
                new CollectorSetMainBadgeProtocol().execute(
                        new CollectorSetMainBadgeProtocol.Param(zoneContext, badgeGroup.getGroupId(), badgeGroup.getBadgeId()),
                        new SuccessCallback<CollectorSetMainBadgeProtocol.Param>() {
                            @Override
                            public void onSuccess(CollectorSetMainBadgeProtocol.Param result) {
                                // Skips all UI work once the fragment is unavailable. In that case
                                // the dialog is not dismissed here and is left to the release in
                                // `onDestroy`.
                                if (!isUnavailable()) {
                                    getLoadingDialog().dismiss();

                                    // Old flags are cleared before the tapped group is set, so a
                                    // group that was already main still ends up true. For example,
                                    // with A as main, tapping B leaves A false and B true.
                                    CollectionUtils.forEach(mainBadgeItems, new CollectionUtils.Visitor<BaseListItem>() {
                                        @Override
                                        public void visit(BaseListItem baseListItem) {
                                            ((BadgeGroup)baseListItem.getData()).setMainBadge(false);
                                        }
                                    });
                                    badgeGroup.setMainBadge(true);
                                    // Both the local cache and the update event carry the group's
                                    // outside badge, not the group itself.
                                    CollectorCacheUtil.saveBadge(zoneContext, badgeGroup.getOutsideBadge());
                                    BadgeUtil.BadgeUpdateEvent.publish(zoneContext, badgeGroup.getOutsideBadge());
                                    refresh();
                                }
                            }

                            @Override
                            public void onFailure(int errCode, String msg) {
                                if (!isUnavailable()) {
                                    getLoadingDialog().dismissWithError("设置主称号失败");
                                }
                            }
                        });
            }
        });
    }};

    /**
     * For example, params (1, x) give 1, while ("1") or no params give -1.
     */
    private final static int actionCodeOf(Object... params) {
        if (params != null && params.length > 0 && params[0] instanceof Integer) {
            return (Integer) params[0];
        }
        return -1;
    }
}
