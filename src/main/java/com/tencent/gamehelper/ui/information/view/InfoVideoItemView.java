/*
 * Shows two videos side by side in one list row, taking them from the shared info.infos list
 * rather than from the item itself. Row position p maps to entry 2p on the left and 2p+1 on the
 * right, so the last row may show only a left card. bindInfo binds the views and turns off clicks,
 * long clicks and the background on the whole row. bindItem fills each card, tags it through
 * setItemData with its bean and list index, and attaches clickListener to it.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.ui.information.InformationUtils;

public class InfoVideoItemView extends InfoItemView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_left_video_time)
    TextView tvLeftVideoTime;
    @BindView(R.id.tv_left_time)
    TextView tvLeftTime;
    @BindView(R.id.tv_left_play_times)
    TextView tvLeftPlayTimes;
    @BindView(R.id.rl_left)
    View llLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_right_video_time)
    TextView tvRightVideoTime;
    @BindView(R.id.tv_right_time)
    TextView tvRightTime;
    @BindView(R.id.tv_right_play_times)
    TextView tvRightPlayTimes;
    @BindView(R.id.rl_right)
    View llRight;

    public InfoVideoItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_info_video;
    }

    @Override
    protected int getTitleViewId() {
        // Returns 0 in place of a title view id; the titles are set directly on tvLeftTitle and
        // tvRightTitle in bindItem.
        return 0;
    }

    @Override
    protected void updateAuthorDesc() {

    }

    @Override
    public void bindItem(InfoItemModel itemData) {
		if (info == null || info.infos == null) {
			return;
		}
		int pos = itemData.position;
		// Stops when the left index 2p is past the end of a non-empty list; with 4 entries,
		// position 2 asks for index 4 and the row is left unchanged.
		if (info.infos.size() > 0 && info.infos.size() <= pos * 2) {
			return;
		}
		InformationBean bean = info.infos.get(pos * 2);
		ImageLoader.getInstance().displayImage(bean.f_icon, ivLeft, imageOptions);
		tvLeftTitle.setText(bean.f_title);
		tvLeftVideoTime.setText(bean.f_videoTime);
		String str = InformationUtils.formatDate(bean.f_releaseTime);
		tvLeftTime.setText(str);
		setItemData(llLeft, bean, pos * 2);
		llLeft.setOnClickListener(clickListener);
		// Marks the left bean as shown; the right bean is marked the same way only when it exists.
		bean.f_showed = 1;
		// Live channels hide the video logo and duration on both cards; otherwise the duration is
		// shown only when f_videoTime is non-empty.
		boolean isLive = Channel.isLive(info.channel.type);
		if (isLive) {
			findViewById(R.id.iv_left_vlogo).setVisibility(GONE);
			tvLeftVideoTime.setVisibility(GONE);
		} else {
			findViewById(R.id.iv_left_vlogo).setVisibility(VISIBLE);
			tvLeftVideoTime.setVisibility(TextUtils.isEmpty(bean.f_videoTime) ? GONE : VISIBLE);
		}
		// Building a String from the count makes setText take its text overload.
		tvLeftPlayTimes.setText("" + bean.f_playTimes);
		// The right card is filled only when index 2p+1 is in range: with 5 entries, position 2
		// fills index 4 on the left and hides the right card.
		if (pos * 2 + 1 < info.infos.size()) {
			bean = info.infos.get(pos * 2 + 1);
			llRight.setVisibility(VISIBLE);
			ImageLoader.getInstance().displayImage(bean.f_icon, ivRight, imageOptions);
			tvRightTitle.setText(bean.f_title);
			tvRightVideoTime.setText(bean.f_videoTime);
			str = InformationUtils.formatDate(bean.f_releaseTime);
			tvRightTime.setText(str);
			setItemData(llRight, bean, pos * 2 + 1);
			llRight.setOnClickListener(clickListener);
			if (isLive) {
				findViewById(R.id.iv_right_vlogo).setVisibility(GONE);
				tvRightVideoTime.setVisibility(GONE);
			} else {
				findViewById(R.id.iv_right_vlogo).setVisibility(VISIBLE);
				tvRightVideoTime.setVisibility(TextUtils.isEmpty(bean.f_videoTime) ? GONE : VISIBLE);
			}
			tvRightPlayTimes.setText("" + bean.f_playTimes);
			bean.f_showed = 1;
		} else {
			// INVISIBLE keeps the right slot's space in the layout, and the listener from an
			// earlier binding is removed as well.
			llRight.setVisibility(INVISIBLE);
			llRight.setOnClickListener(null);
		}
    }

    @Override
    public void bindInfo(ChannelPageData data) {
        super.bindInfo(data);
        // Fills the @BindView fields that bindItem uses, so bindInfo must come first.
        ButterKnife.bind(this);
		// 点击由左右两个子项各自处理，整项不响应点击、长按，也不显示背景
		setOnClickListener(null);
		setOnLongClickListener(null);
		setBackgroundResource(0);
    }
}
