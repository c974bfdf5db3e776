/*
 * Lays out author video cards in a two-column grid inside a RelativeLayout. In a live2 channel,
 * each row shows the two channel entries starting at position*2; otherwise it shows every entry of
 * the row item's own list. Card views are kept in itemViews, reused by index across binds, and any
 * surplus are hidden through setVisibleCount. bindInfo must run before bindItem, since it binds
 * the child views and computes the card width used in createItemView.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;

import java.util.ArrayList;
import java.util.List;

public class InfoAuthorVideoColumnView extends InfoItemView {

    @BindView(R.id.container)
    RelativeLayout mContainer;

    @BindView(R.id.info_title_desc)
    TitleDescView mTitleDescView;

    @BindView(R.id.divider)
    View mDivider;

    /**
     * Only grows; after createItemView, the card at index i always carries id 10000 + i, which
     * later cards use as anchors.
     */
    private List<View> itemViews = new ArrayList<>();

    private int itemMargin;
    private int  itemWidth;

    public InfoAuthorVideoColumnView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_info_author_video_column;
    }

    @Override
    protected int getTitleViewId() {
        return 0;
    }

    @Override
    public void bindInfo(ChannelPageData data) {
        super.bindInfo(data);
        ButterKnife.bind(this);
        // The row itself ignores taps and long presses.
        setOnClickListener(null);
        setOnLongClickListener(null);
        mTitleDescView.bindCallback(info);
        Resources res = context.getResources();
        itemMargin = res.getDimensionPixelOffset(R.dimen.info_item_column_margin);
        // Two cards and one gap fill the width left after both side margins. For example, screen
        // 1080, margin dimen 30 and gap 20 give (1080 - 60 - 20) / 2 = 500.
        itemWidth = (ScreenUtil.getScreenWidth(context) - res.getDimensionPixelOffset(R.dimen.info_item_ml) * 2 - itemMargin) / 2;
    }

    @Override
    public void bindItem(InfoItemModel item) {
        super.bindItem(item);
        mTitleDescView.setVisibility(View.GONE);
        int viewPosition = item.position;
        if (Channel.isLive2(this.info.channel.type)) {
            mDivider.setVisibility(GONE);
            int itemCount = 2;
            // For example, at position 2 with 5 entries, index 5 is past the end, so one card
            // shows entry 4; with 6 entries both entries 4 and 5 show.
            if (viewPosition * 2 + 1 >= info.infos.size()) {
                itemCount = 1;
            }
            for (int i = 0; i < itemCount; ++i) {
                // Anchor 10000 + i - 1 puts card 1 to the right of card 0; card 0 gets no rule and
                // sits at the top left.
                InfoAuthorVideoView view = createItemView(i, i + 10000, i + 10000 - 1);
                view.bindInfo(this.info);
                InfoItemModel itemModel = new InfoItemModel();
                itemModel.info = info.infos.get(viewPosition * 2 + i);
                itemModel.viewType = itemModel.info.f_type;
                // Each card keeps the row's position, not its index in the list.
                itemModel.position = item.position;
                view.bindItem(itemModel);
            }
            setVisibleCount(itemCount);
        } else {
            mDivider.setVisibility(View.VISIBLE);
            // All cards are hidden before the early returns, so a null or empty list leaves no
            // stale cards from an earlier bind.
            setVisibleCount(0);
            if (item.info == null) {
                return;
            }
            List<InformationBean> items = item.info.list;
            if (items == null || items.size() == 0) {
                return;
            }
            for (int i = 0; i < items.size(); ++i) {
                // Even cards anchor two ids back, the start of the previous row, and go below it;
                // odd cards anchor to their left neighbour. For example, card 3 sits right of
                // 10002 and card 4 sits below 10002.
                InfoAuthorVideoView view = createItemView(i, i + 10000, i % 2 == 0 ? i + 10000 - 2 : i + 10000 - 1);
                view.bindInfo(this.info);
                InfoItemModel subModel = new InfoItemModel();
                subModel.info = items.get(i);
                subModel.viewType = subModel.info.f_type;
                subModel.position = item.position;
                view.bindItem(subModel);
            }
            setVisibleCount(items.size());
        }
        // Only view type 15 shows the title and description block.
        if (item.viewType == 15) {
            mTitleDescView.setVisibility(View.VISIBLE);
            mTitleDescView.showItem(item);
        } else {
            mTitleDescView.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the card at this index or creates one and adds it to the container, then sets its id
     * and rebuilds its layout rules on every call.
     */
    private InfoAuthorVideoView createItemView(int index, int id, int anchorId) {
        InfoAuthorVideoView view;
        if (itemViews.size() > index) {
            view = (InfoAuthorVideoView) itemViews.get(index);
        } else {
            view = new InfoAuthorVideoView(context);
            itemViews.add(view);
            mContainer.addView(view);
        }
        view.setId(id);
        view.bindInfo(info);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // two columns: odd items go right of the anchor, even items below it
        if (index != 0) {
            if (index % 2 == 0) {
                layoutParams.addRule(RelativeLayout.BELOW, anchorId);
                layoutParams.topMargin = itemMargin;
            } else {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, anchorId);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, anchorId);
                layoutParams.leftMargin = itemMargin;
            }
        }
        view.setLayoutParams(layoutParams);
        return view;
    }

    private void setVisibleCount(int count) {
        // Cards below count become visible and the rest become GONE, so they take no space.
        for (int index = 0; index < itemViews.size(); ++index) {
            int visibility = index < count ? VISIBLE : GONE;
            itemViews.get(index).setVisibility(visibility);
        }
    }

}
