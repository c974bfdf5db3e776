/*
 * Feeds ranking entries into list rows. setItems pads the list to at least three entries with
 * placeholder rows carrying fixed award points, then hands it to the base adapter. For each row,
 * bindViewHolder resets the icon and lets bindRankAward set the medal and award text by position.
 * It then either shows the empty-row text for a placeholder, or fills the name, area, head image,
 * profile click and one of two lottery descriptions chosen by showLotteryResult. The flags and the
 * activity are read at bind time, so changing them affects only rows bound afterwards.
 */
package com.tencent.qt.sns.lottery.rank;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class RankDataAdapter extends ListAdapterEx<RankDataAdapter.DataViewHolder, RankEntry> {

	/**
	 * Needed for the profile click; while it is null, tapping a head icon does nothing.
	 */
	private Activity activity;

	/**
	 * True shows the lottery count with the prize name; false shows the lottery count with the
	 * coupon count.
	 */
	private boolean showLotteryResult = false;
	private boolean cfAwardVisible = false;

	private Handler handler;
	private Runnable refreshRunnable;

	public void setShowLotteryResult(boolean show) {
		this.showLotteryResult = show;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setCfAwardVisible(boolean cfAwardVisible) {
		this.cfAwardVisible = cfAwardVisible;
	}

	public static class DataViewHolder extends InflatedViewHolder {
		@Override
		public int getLayoutResId() {
			return R.layout.listitem_lottery_rank;
		}
		//头像
		@BindView(R.id.head_icon)
		RoundedImageView mImageView;
		//排名图标
		@BindView(R.id.city_range_num)
		TextView pkIconView;
		//用户名
		@BindView(R.id.tv_user_name)
		TextView tv_user_name;
		@BindView(R.id.tv_user_area)
		TextView tv_user_area;
		@BindView(R.id.tv_lottory_desc)
		TextView tv_lottory_desc;
		//CF点奖励
		@BindView(R.id.tv_cf_award)
		TextView tv_cf_award;

		@BindView(R.id.linearLayout1) LinearLayout linearLayout1;

		@BindView(R.id.tv_lottory_desc_empty) View tv_lottory_desc_empty;
	}

	public RankDataAdapter() {
		// The handler uses the main looper, so when the runnable is posted, notifyDataSetChanged
		// runs on the UI thread whichever thread posted it.
		handler = new Handler(Looper.getMainLooper());
		refreshRunnable = new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		};
	}

	@Override
	public void setItems(List<RankEntry> items) {
		// A non-null list is extended in place, so the caller's list gains the placeholders too.
		if (items == null) {
			items = new ArrayList<RankEntry>();
		}

		/*****空占位*************/
		if(items.size()==0){
			RankEntry tempRank = new RankEntry();
			tempRank.awardPoints=48800;
			tempRank.rank=1;
			tempRank.placeholder=true;
			items.add(tempRank);
		}
		if(items.size()==1){
			RankEntry tempRank = new RankEntry();
			tempRank.awardPoints=40800;
			tempRank.rank=2;
			tempRank.placeholder=true;
			items.add(tempRank);
		}
		if(items.size()==2){
			RankEntry tempRank = new RankEntry();
			tempRank.awardPoints=35800;
			tempRank.rank=3;
			tempRank.placeholder=true;
			items.add(tempRank);
		}


		super.setItems(items);
	}


	@Override
	public void bindViewHolder(DataViewHolder holder, final RankEntry data, int position) {
		// Reset first because rows are recycled, so an empty headUrl shows the default icon rather
		// than a previous user's picture.
		holder.mImageView.setImageResource(R.drawable.image_default_icon_black);

		bindRankAward(holder, data, position);

		// bindRankAward always sets the award text; this line only decides whether it is shown.
		holder.tv_cf_award.setVisibility(cfAwardVisible ? View.VISIBLE : View.GONE);
		//空排名
		if(data.placeholder){
			holder.tv_lottory_desc_empty.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the space these views occupy, so a placeholder row
			// lays out like a real entry.
			holder.linearLayout1.setVisibility(View.INVISIBLE);
			holder.tv_lottory_desc.setVisibility(View.INVISIBLE);
			// Clears any listener left over from a recycled real row.
			holder.mImageView.setOnClickListener(null);
		}else {
			holder.tv_lottory_desc_empty.setVisibility(View.INVISIBLE);
			holder.linearLayout1.setVisibility(View.VISIBLE);
			holder.tv_lottory_desc.setVisibility(View.VISIBLE);
			//头像
			if (!TextUtils.isEmpty(data.headUrl)) {
				WGImageLoader.displayImage(data.headUrl, holder.mImageView, R.drawable.image_default_icon_black);
			}

			//跳转主页按钮
			holder.mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activity != null) {
						// A positive userId opens the home page by id; otherwise the guest page is
						// built from uuid and areaId.
						if (data.userId > 0) {
							GuestHomeHelper.openHomePage(activity, data.userId);
						} else {
							GuestHomeHelper.openGuestHomePage(activity,
									UserMobileZoneContextEx.newBuilder(
											new UserMobileZoneContext(data.uuid, data.areaId)).build(),
									10011);
						}
					}
				}
			});
			holder.tv_user_name.setText(data.userName);
			holder.tv_user_area.setText(StringUtils.isEmpty(data.areaName) ? "" : "(" + data.areaName + ")");
			// Asks for a new layout pass after the name and area texts change in a recycled row.
			holder.tv_user_name.requestLayout();
			holder.linearLayout1.requestLayout();
			if (showLotteryResult) {
				holder.tv_lottory_desc.setText(Html.fromHtml(String.format("本周抽奖：<font color=\"#c2792b\">%d</font>次  抽中：<font color=\"#c2792b\">%s</font>", data.lotteryCount, data.prizeName)));
			} else {
				holder.tv_lottory_desc.setText(Html.fromHtml(String.format("本周抽奖：<font color=\"#c2792b\">%d</font>次  剩余兑换券：<font color=\"#c2792b\">%d</font>张", data.lotteryCount, data.couponCount)));
			}
		}
	}

	/**
	 * The medal drawable and award colour depend on list position, while the number drawn comes
	 * from data.rank. For example, the entry at position 1 gets lottery_rank_2 and, if its rank is
	 * 2, shows 2. Positions from 3 onward share lottery_rank_0 and an amount without a colour tag.
	 */
	private void bindRankAward(DataViewHolder holder, final RankEntry data, int position) {
		if (position == 0) {
			holder.pkIconView.setBackgroundResource(R.drawable.lottery_rank_1);
			holder.tv_cf_award.setText(Html.fromHtml(String.format("奖励：<font color=\"#F73D1B\">%d</font><font color=\"#898989\">CF点</font>", data.awardPoints)));
		} else if (position == 1) {
			holder.pkIconView.setBackgroundResource(R.drawable.lottery_rank_2);
			holder.tv_cf_award.setText(Html.fromHtml(String.format("奖励：<font color=\"#F17112\">%d</font><font color=\"#898989\">CF点</font>", data.awardPoints)));
		} else if (position == 2) {
			holder.pkIconView.setBackgroundResource(R.drawable.lottery_rank_3);
			holder.tv_cf_award.setText(Html.fromHtml(String.format("奖励：<font color=\"#D9901D\">%d</font><font color=\"#898989\">CF点</font>", data.awardPoints)));
		} else {
			holder.pkIconView.setBackgroundResource(R.drawable.lottery_rank_0);
			holder.tv_cf_award.setText(Html.fromHtml(String.format("奖励：%d<font color=\"#898989\">CF点</font>", data.awardPoints)));
		}
		holder.pkIconView.setText("" + data.rank);
	}
}
