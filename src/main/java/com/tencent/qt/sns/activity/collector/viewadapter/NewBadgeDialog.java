/*
 * Announces newly obtained badges in a dialog with a swipeable pager, a page indicator, a close
 * button, a "set badge" button and a "share badge" button. setData passes the badges to the inner
 * adapter, which builds BadgeSimpleItem pages and refreshes. Each bind reattaches the pager at its
 * current page and rewires the indicator listener and both buttons. The set button closes the
 * dialog, reports the click and opens the badge group list for the stored user zone context. The
 * share button reports and shares the badge on the current page.
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.dslist.SlidePageAdapterEx;
import com.tencent.dslist.SlidePageIndicatorView;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.CollectorBadgeGroupListActivity;
import com.tencent.qt.sns.activity.collector.CollectorReportHelper;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.collector.items.BadgeSimpleItem;
import com.tencent.qt.sns.activity.collector.pojo.Badge;
import com.tencent.wegame.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 新成就徽章提示对话框
 */
public class NewBadgeDialog extends AlertDialog {

    @BindView(R.id.close_view)
    View closeView;

    /**
     * Built at field initialization; closeView is bound only later, in initView.
     */
    private NewBadgePagerAdapter viewAdapter = new NewBadgePagerAdapter(getContext());

    /**
     * Used only to open the badge group list from the set button.
     */
    private UserMobileZoneContextEx userMobileZoneContextEx;

    public NewBadgeDialog(Context context, UserMobileZoneContextEx userMobileZoneContextEx) {
        super(context, R.style.CfNoBorderDialogTheme);

        this.userMobileZoneContextEx = userMobileZoneContextEx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Same window setup as the group dialog: the offset is half of the screen height minus this
     * dialog's height dimension, which centres it vertically from the top.
     */
    private void initView() {
        ViewGroup parent = null;
        View rootView = viewAdapter.createView(parent, true);
        ButterKnife.bind(this, rootView);

        setContentView(rootView);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.CENTER;
        lp.y = (DeviceUtils.getScreenHeight(getContext()) - getContext().getResources().getDimensionPixelSize(
                R.dimen.collector_new_badge_dialog_h)) / 2;
    }

    public void setData(List<Badge> badgeList) {
        viewAdapter.setBadges(badgeList);
    }

    /**
     * An inner, non-static class because the button handlers need this dialog to dismiss it and
     * read userMobileZoneContextEx.
     */
    private class NewBadgePagerAdapter extends ViewHolderAdapter {

        private List<BaseListItem> badgeItems = new ArrayList<>();
        private final ItemBuilder itemBuilder = SimpleItemBuilder.create(
                R.layout.layout_collector_new_badge_dialog_item, BadgeSimpleItem.class);
        private final SlidePageAdapterEx<BaseListItem> pagerAdapter;
        private ViewPager.SimpleOnPageChangeListener onPageChangeListener;

        public NewBadgePagerAdapter(Context context) {
            super(context, R.layout.layout_collector_new_badge_dialog);
            pagerAdapter = new SlidePageAdapterEx<>(context, badgeItems, itemBuilder.count(),
                    true);
        }

        /**
         * Unlike the group dialog there is no starting index; the page shown comes from the
         * pager's current position in onBind.
         */
        public void setBadges(List<Badge> badgeList) {
            badgeItems.clear();
            if(badgeList != null) {
                badgeItems.addAll(CollectionUtils.map(badgeList,
                        new CollectionUtils.Mapper<Badge, BaseListItem>() {
                    @Override
                    public BaseListItem apply(Badge input) {
                        return itemBuilder.createItem(context, null, input);
                    }
                }));
                badgeItems.removeAll(Collections.singleton(null));
            }

            refresh();
        }

        public boolean hasBadges() {
            return !badgeItems.isEmpty();
        }

        @Override
        protected void onBind(ViewHolder vh, boolean isNeedRebind) {
            final ViewGroup parentView = (ViewGroup) vh.findView(R.id._slide_inner_container_view_);
            // An empty list hides the pager area entirely.
            parentView.setVisibility(hasBadges() ? View.VISIBLE : View.GONE);

            final SlidePageIndicatorView indicatorView =
                    (SlidePageIndicatorView) vh.findView(R.id._slide_pager_indicator_view_);
            indicatorView.updateState(badgeItems.size(), 0);

            // The pager's current page is read before the adapter is reset, so a rebind keeps the
            // user on the same page; on the first bind it is 0.
            int selectedIndex = ((ViewPager) vh.findView(R.id._slide_viewpager_view_)).getCurrentItem();
            final ViewPager pagerView = (ViewPager) vh.findView(R.id._slide_viewpager_view_);
            parentView.removeView(pagerView);

            pagerAdapter.setItems(badgeItems);
            pagerView.setAdapter(pagerAdapter);
            pagerView.setCurrentItem(selectedIndex, false);
            // The pager is put back as the container's third child rather than its first, so the
            // layout must already hold at least two other children there.
            parentView.addView(pagerView, 2);

            // Removes the listener from the previous bind so the indicator is not updated twice
            // per page change.
            if (onPageChangeListener != null) {
                pagerView.removeOnPageChangeListener(onPageChangeListener);
            }
            onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicatorView.updateState(pagerAdapter.itemCount(), pagerAdapter.wrapPosition(position));
                }
            };

            pagerView.addOnPageChangeListener(onPageChangeListener);

            // “设置徽章”按钮点击动作回调
            TextView settingBtn = (TextView) vh.findView(R.id.setting_btn_view);
            // Dismisses first, then records the click with the new-badge-dialog source and opens
            // the badge group list with the adapter's context.
            settingBtn.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    NewBadgeDialog.this.dismiss();
                    CollectorReportHelper.reportSetBadgeClick(CollectorReportHelper.ClickSource.CS_NEW_BADGE_DIALOG);
                    CollectorBadgeGroupListActivity.start(context, userMobileZoneContextEx);
                }
            });

            // “分享徽章”按钮点击动作回调
            TextView shareBtn = (TextView) vh.findView(R.id.share_btn_view);
            shareBtn.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // Shares the badge on the page shown when tapped; if no item exists at that
                    // position, nothing is reported or shared.
                    BaseListItem item = pagerAdapter.getItem(pagerView.getCurrentItem());
                    if(item != null) {
                        CollectorReportHelper.reportBadgeShareClick(CollectorReportHelper.ClickSource.CS_NEW_BADGE_DIALOG);
                        BadgeUtil.shareBadge(context, (Badge) item.getData());
                    }
                }
            });
        }
    }
}
