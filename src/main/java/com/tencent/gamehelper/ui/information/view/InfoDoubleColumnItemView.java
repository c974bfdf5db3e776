/*
 * Shows two information entries side by side in one list row, each with image, title, release
 * date, play count, a time-and-comment strip and a video badge. bindInfo must run first: it binds
 * the annotated view fields, clears the row's own click handlers, hides both video-length labels
 * and adds a bottom divider. bindItem then fills the left column from the first element of the
 * item's list, and the right column from the second element when there is one. Taps reach each
 * column through the shared clickListener, and every bean that is filled in is marked as shown.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.ui.information.InformationUtils;

/**
 * 双栏目聚合视图
 */
public class InfoDoubleColumnItemView extends InfoItemView {

    /**
     * Left column views; these fields, like the right ones, stay null until bindInfo binds them.
     */
    @BindView(R.id.iv_left) ImageView ivLeft;
    @BindView(R.id.tv_left_title) TextView tvLeftTitle;
    @BindView(R.id.tv_left_video_time) TextView tvLeftVideoTime;
    @BindView(R.id.tv_left_time) TextView tvLeftTime;
    @BindView(R.id.tv_left_play_times) TextView tvLeftPlayTimes;
    @BindView(R.id.rl_left) View llLeft;
    @BindView(R.id.left_desc_view) ViewGroup leftDescView;
    @BindView(R.id.iv_left_vlogo) ImageView ivLeftVideoLogo;

    @BindView(R.id.iv_right) ImageView ivRight;
    @BindView(R.id.tv_right_title) TextView tvRightTitle;
    @BindView(R.id.tv_right_video_time) TextView tvRightVideoTime;
    @BindView(R.id.tv_right_time) TextView tvRightTime;
    @BindView(R.id.tv_right_play_times) TextView tvRightPlayTimes;
    @BindView(R.id.rl_right) View llRight;
    @BindView(R.id.right_desc_view) ViewGroup rightDescView;
    @BindView(R.id.iv_right_vlogo) ImageView ivRightVideoLogo;

    public InfoDoubleColumnItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_info_video;
    }

    /**
     * 标题控件ID
     */
    @Override
    protected int getTitleViewId() {
        // Zero, as this row has no single title view.
        return 0;
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindItem(InfoItemModel itemModel) {
        // info is the page data set through bindInfo; without it, or without its infos list, the
        // row is left exactly as it was.
        if (info == null || info.infos == null) {
            return;
        }
        InformationBean leftInfo = null;
        InformationBean rightInfo = null;
        int position = itemModel.position;
        InformationBean bean = itemModel.info;
        // A missing or empty sub-list hides the whole row. A row with entries is made visible
        // again, which matters when a reused view was hidden by an earlier bind.
        if (bean.list == null || bean.list.size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        leftInfo = bean.list.get(0);
        if (bean.list.size() >= 2) {
            rightInfo = bean.list.get(1);
        }
        ImageLoader.getInstance().displayImage(leftInfo.f_icon, ivLeft, imageOptions);
        tvLeftTitle.setText(leftInfo.f_title);
        String date = InformationUtils.formatDate(leftInfo.f_releaseTime);
        tvLeftTime.setText(date);
        // Each column gets its own index: row position 3 gives 6 for the left entry and 7 for the
        // right, so the two entries of a row map to consecutive indices.
        setItemData(llLeft, leftInfo, position * 2);
        llLeft.setOnClickListener(clickListener);
        leftInfo.f_showed = 1;

        InfoItemModel timeModel = new InfoItemModel();
        timeModel.viewType = leftInfo.f_type;
        timeModel.info = leftInfo;
        timeModel.position = position;
        // The strip is rebuilt on every bind; clearing first keeps a reused row from stacking one
        // strip per bind.
        leftDescView.removeAllViews();
        TimeAndCommentView timeAndCommentView = new TimeAndCommentView(context);
        timeAndCommentView.bindCallback(info);
        timeAndCommentView.showItem(timeModel);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftDescView.addView(timeAndCommentView, params);
        // In a live channel the video badge is hidden in both columns; otherwise it shows only
        // when f_isVideo is exactly 1.
        boolean isLive = Channel.isLive(info.channel.type);
        if (isLive) {
            ivLeftVideoLogo.setVisibility(View.GONE);
        } else {
            if (leftInfo.f_isVideo == 1) {
                ivLeftVideoLogo.setVisibility(View.VISIBLE);
            } else {
                ivLeftVideoLogo.setVisibility(View.GONE);
            }
        }
        // Appending an empty string makes the argument a String whatever the type of f_playTimes.
        tvLeftPlayTimes.setText(leftInfo.f_playTimes + "");
        if (rightInfo != null) {
            llRight.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(rightInfo.f_icon, ivRight, imageOptions);
            tvRightTitle.setText(rightInfo.f_title);
            date = InformationUtils.formatDate(rightInfo.f_releaseTime);
            tvRightTime.setText(date);
            // The right entry takes the odd index next to the left one.
            setItemData(llRight, rightInfo, position * 2 + 1);
            llRight.setOnClickListener(clickListener);
            timeModel = new InfoItemModel();
            timeModel.viewType = rightInfo.f_type;
            timeModel.info = rightInfo;
            timeModel.position = position;
            if (rightDescView != null) {
                rightDescView.removeAllViews();
                timeAndCommentView = new TimeAndCommentView(context);
                timeAndCommentView.bindCallback(info);
                timeAndCommentView.showItem(timeModel);
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rightDescView.addView(timeAndCommentView, params);
            }
            if (isLive) {
                ivRightVideoLogo.setVisibility(View.GONE);
            } else {
                if (rightInfo.f_isVideo == 1) {
                    ivRightVideoLogo.setVisibility(View.VISIBLE);
                } else {
                    ivRightVideoLogo.setVisibility(View.GONE);
                }
            }
            tvRightPlayTimes.setText(rightInfo.f_playTimes + "");
            rightInfo.f_showed = 1;
        } else {
            // With a single entry, the right column becomes INVISIBLE rather than GONE, so it
            // still takes its space in the layout. Its listener is removed so the empty area does
            // not react to taps.
            llRight.setVisibility(View.INVISIBLE);
            llRight.setOnClickListener(null);
        }
    }

    /**
     * 绑定整个页面的数据
     */
    @Override
    public void bindInfo(ChannelPageData pageData) {
        super.bindInfo(pageData);
        // Fills the annotated fields after super.bindInfo; bindItem depends on them being set.
        ButterKnife.bind(this);
        // Taps are handled by the two column containers, not by the row itself.
        setOnClickListener(null);
        setOnLongClickListener(null);
        initImageOptions();
        // The video-length labels are never shown in this row.
        tvLeftVideoTime.setVisibility(View.GONE);
        tvRightVideoTime.setVisibility(View.GONE);
        setBackgroundResource(0);
    }

    /**
     * Left empty, so nothing is done for the author description in this row.
     */
    @Override
    protected void updateAuthorDesc() {
    }

    /**
     * Adds a 1-pixel line in color c7 at the bottom of the row, inset 16 dp on each side with a 12
     * dp top margin.
     */
    private void initImageOptions() {
        View divider = new View(context);
        int left = DensityUtil.dp2px(context, 16);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.topMargin = DensityUtil.dp2px(context, 12);
        params.leftMargin = left;
        params.rightMargin = left;
        params.gravity = Gravity.BOTTOM;
        divider.setLayoutParams(params);
        divider.setBackgroundResource(R.color.c7);
        addView(divider);
    }
}
