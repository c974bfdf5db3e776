/*
 * Shows a group's badges in a dialog with a swipeable pager, a page indicator and a close button.
 * setData hands the badges and a starting index to the inner adapter, which wraps each badge in a
 * BadgeItem page and refreshes. On each bind, the adapter reattaches the pager with the current
 * items, restores the selected page and resets the indicator. It also drives three overlay images
 * that imitate a sliding gallery: one still image while idle, and two cross-fading images while a
 * swipe is in progress.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.math.MathUtils;
import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.dslist.SlidePageAdapterEx;
import com.tencent.dslist.SlidePageIndicatorView;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.items.BadgeItem;
import com.tencent.qt.sns.activity.collector.pojo.Badge;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 成就徽章组对话框
 */
public class BadgeGroupDialog extends AlertDialog {

    /**
     * Created during field initialization, before onCreate, so setData can be called either before
     * or after the dialog is shown.
     */
    private BadgeGroupPagerAdapter viewAdapter = new BadgeGroupPagerAdapter(getContext());

    @BindView(R.id.close_view)
    View closeView;

    public BadgeGroupDialog(Context context) {
        // The custom theme is applied at construction; the window position is set later, in
        // initView.
        super(context, R.style.CfNoBorderDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Inflates the adapter's root view with no parent, binds closeView into this dialog, then uses
     * it as the content view. The offset centres the dialog vertically from the top: a screen
     * height of 1920 px and a dialog height of 1000 px give y = (1920 - 1000) / 2 = 460.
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
                R.dimen.collector_badge_group_dialog_h)) / 2;
    }

    /**
     * An index outside 0..size-1 of the resulting items falls back to the first page.
     */
    public void setData(List<Badge> badgeList, int selectedIdx) {
        viewAdapter.setBadges(badgeList, selectedIdx);
    }

    public void setData(List<Badge> badgeList) {
        // Opens on the first badge.
        setData(badgeList, 0);
    }

    /**
     * Static nested adapter: it holds no reference to the dialog and owns the badge pages, the
     * slide pager adapter and the current page listener.
     */
    private static class BadgeGroupPagerAdapter extends ViewHolderAdapter {

        /**
         * The same list object is given to pagerAdapter at construction and again in onBind, so it
         * is cleared and refilled in place rather than replaced.
         */
        private List<BaseListItem> badgeItems = new ArrayList<>();
        private final ItemBuilder itemBuilder = SimpleItemBuilder.create(
                R.layout.layout_collector_badge_group_dialog_item, BadgeItem.class);
        private final SlidePageAdapterEx<BaseListItem> pagerAdapter;
        private int selectedIndex;
        private ViewPager.OnPageChangeListener onPageChangeListener;

        public BadgeGroupPagerAdapter(Context context) {
            super(context, R.layout.layout_collector_badge_group_dialog);
            // The page count passed comes from itemBuilder.count(); the final argument is passed
            // through to SlidePageAdapterEx unchanged.
            pagerAdapter = new SlidePageAdapterEx<>(context, badgeItems, itemBuilder.count(),
                    true);
        }

        /**
         * Each Badge becomes a page item through itemBuilder; null items are dropped before the
         * index check, so the index is measured against the surviving items. For example, with 5
         * items, 3 is kept, while 7 or -1 becomes 0. refresh triggers a rebind that uses the new
         * list.
         */
        public void setBadges(List<Badge> badgeList, int selectedIdx) {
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

            selectedIndex = 0;
            if(selectedIdx >= 0 && selectedIdx < badgeItems.size()) {
                selectedIndex = selectedIdx;
            }

            refresh();
        }

        public boolean hasBadges() {
            return !badgeItems.isEmpty();
        }

        @Override
        protected void onBind(ViewHolder vh, boolean isNeedRebind) {
            final ViewGroup parentView = (ViewGroup) vh.findView(R.id._slide_inner_container_view_);
            // An empty list hides the whole pager area instead of showing an empty pager.
            parentView.setVisibility(hasBadges() ? View.VISIBLE : View.GONE);

            final SlidePageIndicatorView indicatorView =
                    (SlidePageIndicatorView) vh.findView(R.id._slide_pager_indicator_view_);
            // Provisional indicator state; it is overwritten below once the pager adapter has the
            // items.
            indicatorView.updateState(badgeItems.size(), 0);

            final ViewPager pagerView = (ViewPager) vh.findView(R.id._slide_viewpager_view_);
            // The pager is detached while its adapter and current page are set, then put back as
            // the container's first child.
            parentView.removeView(pagerView);

            pagerAdapter.setItems(badgeItems);
            pagerView.setAdapter(pagerAdapter);
            pagerView.setCurrentItem(selectedIndex, false);

            // The indicator is driven by pagerAdapter's own count and wrapPosition rather than the
            // raw list size, matching what onPageSelected reports later.
            indicatorView.updateState(pagerAdapter.itemCount(), pagerAdapter.wrapPosition(selectedIndex));
            parentView.addView(pagerView, 0);

            // 图集滑动效果模拟
            final ImageView leftPicView = (ImageView) vh.findView(R.id.temp_left_pic_view);
            final ImageView rightPicView = (ImageView) vh.findView(R.id.temp_right_pic_view);
            final ImageView idlePicView = (ImageView) vh.findView(R.id.idle_pic_view);
            // Starts in idle mode: the still image shows the selected badge and the two side
            // images are hidden.
            updatePics(leftPicView, rightPicView, idlePicView, true, selectedIndex);

            ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicatorView.updateState(pagerAdapter.itemCount(), pagerAdapter.wrapPosition(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // When a swipe settles, it returns to idle mode showing the page the pager
                    // landed on; with a single page, no overlay switching happens.
                    if(pagerAdapter.itemCount() > 1 && state == ViewPager.SCROLL_STATE_IDLE) {
                        updatePics(leftPicView, rightPicView, idlePicView, true,
                                pagerView.getCurrentItem());
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    // While a drag is moving, the still image is hidden and the badges at position
                    // and position + 1 cross-fade. An offset of 0.25 gives the left image alpha
                    // 0.75 and the right image 0.25. The clamp keeps alpha within 0..1.
                    if(pagerAdapter.itemCount() > 1 && positionOffsetPixels > 0) {
                        updatePics(leftPicView, rightPicView, idlePicView, false,
                                pagerView.getCurrentItem());

                        final float offset = MathUtils.clamp(positionOffset, 0f, 1f);
                        loadPic(leftPicView, position);
                        leftPicView.setAlpha(1 - offset);

                        loadPic(rightPicView, position + 1);
                        rightPicView.setAlpha(offset);
                    }
                }
            };

            // Replaces the listener from the previous bind so repeated binds do not stack
            // listeners that update the same views.
            pagerView.removeOnPageChangeListener(onPageChangeListener);
            onPageChangeListener = pageChangeListener;
            pagerView.addOnPageChangeListener(onPageChangeListener);
        }

        /**
         * In idle mode it loads the given page into the still image; otherwise it only switches
         * visibility, leaving image loading and alpha to onPageScrolled.
         */
        private void updatePics(ImageView leftPicView, ImageView rightPicView, ImageView idlePicView,
                                boolean enableIdlePicView, int selectedIndex) {
            if(enableIdlePicView) {
                leftPicView.setVisibility(View.INVISIBLE);
                rightPicView.setVisibility(View.INVISIBLE);
                idlePicView.setVisibility(View.VISIBLE);
                loadPic(idlePicView, selectedIndex);
            } else {
                leftPicView.setVisibility(View.VISIBLE);
                rightPicView.setVisibility(View.VISIBLE);
                idlePicView.setVisibility(View.INVISIBLE);
            }
        }

        private void loadPic(ImageView imageView, int position) {
            // Positions without an item, or items without badge data, leave the image view
            // unchanged; otherwise the badge's large image loads, with a default drawable as
            // placeholder.
            BaseListItem item = pagerAdapter.getItem(position);
            if(item != null) {
                Badge badge = (Badge) item.getData();
                if(badge != null) {
                    WGImageLoader.displayImage(badge.getPicUrl(), imageView,
                            R.drawable.collector_badge_icon_default);
                }
            }
        }
    }
}
