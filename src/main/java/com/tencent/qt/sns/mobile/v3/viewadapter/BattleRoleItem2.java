/*
 * Binds one match's role card: avatar, nickname, level icon and "Lv" text come from a GameRole,
 * and subtitle, kills, survival time and earned honor icons come from a BattleFlushInfo. The two
 * inputs arrive through separate setters that each call refresh(), and onBind fills each part only
 * when its source is non-null. Each of the five honor icons opens a popup that states that honor's
 * condition. createTipWindow measures the tip and stores its width in popupWidth, which
 * showHonorTip then uses to centre the popup under the icon.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.dslist.ViewHolder;
import com.tencent.protocol.cf_data_proxy_extra_protos.BattleFlushInfo;
import com.tencent.protocol.cf_data_proxy_extra_protos.HonorInfo;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.qt.sns.utils.ViewUtils;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.utils.StringUtils;

public class BattleRoleItem2 extends CardItem {

	private BattleFlushInfo flushInfo;
	private GameRole role;

	public BattleRoleItem2(Context context) {
		super(context, R.layout.layout_battle_shahai_role);
	}

	public void setRole(GameRole role) {
	    this.role = role;
	    refresh();
	}

	public void setFlushInfo(BattleFlushInfo flushInfo) {
		this.flushInfo = flushInfo;
		refresh();
	}

	@Override
    protected void onBind(ViewHolder holder, boolean isLastItemInSection) {
	    super.onBind(holder, isLastItemInSection);
        holder.setText(R.id.tv_desc, buildSubtitle());

		if (role != null) {
		    // The game profile's head URL wins, and an empty or null one falls back to the
		    // platform profile's headUrl.
		    String logoUrl = role.getGameProfile().getHeadUrl();
			if(TextUtils.isEmpty(logoUrl)){
                logoUrl = role.getPlatProfile().headUrl;
            }
            // The parsed level drives both the class icon URL and the label, so level 12 gives
            // "Lv12".
            int level = NumberUtils.toInt(role.getGameProfile().getLevel());
            WGImageLoader.displayImage(logoUrl,
                    (ImageView) holder.findView(R.id.head_icon),
                    R.drawable.collector_head_icon_default);

            holder.setText(R.id.tv_role_name, role.getGameProfile().getRoleNickName());
			WGImageLoader.displayImage(BattleImageUrls.bigClassImageUrl(level),
					(ImageView) holder.findView(R.id.level_icon_view),
					R.drawable.rank_level_default_icon);
			holder.setText(R.id.level_text_view, String.format("Lv%s", level));

			// Honors are bound only inside this branch, so with no role set they are not rebound
			// even when flushInfo carries honors.
			bindHonors(holder);
		}

		if (flushInfo != null) {
			holder.setText(R.id.tv_kill, NumberUtils.toText(flushInfo.tar_kill_cnt));
			holder.setText(R.id.tv_survival_time, BattleDisplayUtils.formatDuration(NumberUtils.toInt(flushInfo.survive_sec)));
		}

		// The listeners are set on every bind regardless of data, so tips work even before role or
		// flushInfo arrive.
		holder.findView(R.id.iv_honor_1).setOnClickListener(honorClickListener);
		holder.findView(R.id.iv_honor_2).setOnClickListener(honorClickListener);
		holder.findView(R.id.iv_honor_3).setOnClickListener(honorClickListener);
		holder.findView(R.id.iv_honor_4).setOnClickListener(honorClickListener);
		holder.findView(R.id.iv_honor_5).setOnClickListener(honorClickListener);
	}


	/**
	 * Maps the tapped icon's id to its condition text. An id outside the five leaves the tip
	 * empty, and an empty popup is still shown.
	 */
	private View.OnClickListener honorClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String tip = "";
			int id = v.getId();
			if (id == R.id.iv_honor_1) {
				tip = "存活时间<60s";
			} else if (id == R.id.iv_honor_2) {
				tip = "排名=1，淘汰=0";
			} else if (id == R.id.iv_honor_3) {
				tip = "淘汰≥5";
			} else if (id == R.id.iv_honor_4) {
				tip = "排名=1，淘汰≥5";
			} else if (id == R.id.iv_honor_5) {
				tip = "恢复量≥20";
			}
			showHonorTip(v, tip);

		}
	};

	private PopupWindow createTipWindow(String msg) {
	    TextView textView = new TextView(getContext());
	    textView.setTextColor(context.getResources().getColor(R.color.common_color_12));
	    textView.setText(msg);
	    textView.setBackgroundResource(R.drawable.tips_bg);
	    textView.setLineSpacing(DisplayUtils.dp2px(getContext(),5),1f);
	    textView.setGravity(Gravity.CENTER);
	    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	    // A positive measured width replaces popupWidth, so showHonorTip centres on the measured
	    // width instead of the 80dp default.
	    int realWidth = ViewUtils.getViewWidth(textView);
        if (realWidth > 0) {
            popupWidth = realWidth;
        }

	    PopupWindow popupWindow = new PopupWindow(textView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
	    popupWindow.setTouchable(true);
	    popupWindow.setBackgroundDrawable(new BitmapDrawable());
	    popupWindow.setOutsideTouchable(false);
	    // The popup is made focusable so it takes focus and key events while shown.
	    popupWindow.setFocusable(true);

	    return popupWindow;
	}

	/**
	 * Fallback width used for centring when measuring the tip yields 0 or less.
	 */
	private int popupWidth = DisplayUtils.dp2px(getContext(), 80);

	// shows the tip centred below the tapped view
	public void showHonorTip(View v, String msg) {
	    PopupWindow popupWindow = createTipWindow(msg);
	    Rect rect = ViewUtils.getScreenRect(v);

	    // For an icon at left 300px and 40px wide, with popupWidth 160px, x = 300 - (160 - 40) / 2
	    // = 240, and y sits 5dp below the icon's bottom.
	    popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT,
	            rect.left - (popupWidth- v.getWidth()) / 2,
	            rect.bottom + DisplayUtils.dp2px(context, 5));
	}


	/**
	 * Returns "" when there is no flushInfo. Otherwise it gives " <mode> |" when a mode name is
	 * present, followed by the formatted start time, or "--" when starttime is 0 or less, as in "
	 * <mode> |--".
	 */
	private String buildSubtitle() {
		String subTitle;
		if (flushInfo == null) {
			subTitle = "";
		} else {
			StringBuilder builder = new StringBuilder();
			if (flushInfo.play_mode_name != null && flushInfo.play_mode_name.size() > 0) {
				builder.append(String.format(" %s |", StringUtils.bytesToString(flushInfo.play_mode_name)));
			}
			if (NumberUtils.toInt(flushInfo.starttime) > 0) {
				builder.append(BattleDisplayUtils.formatTime(NumberUtils.toInt(flushInfo.starttime)));
			} else {
				builder.append("--");
			}

			subTitle = builder.toString();
		}

		return subTitle;
	}

	/**
	 * Honors are matched by exact name text. Only earned icons are raised to full opacity; the
	 * others go back to the alpha their layout gave them.
	 */
	private void bindHonors(ViewHolder holder) {
		// Resetting first makes icons lit by an earlier bind fall back before this match's honors
		// are applied.
		resetHonorAlphas(holder);
		if (flushInfo != null && !com.tencent.qt.alg.util.CollectionUtils.isEmpty(flushInfo.honorinfo)) {
			// Each name lights at most one icon. Unknown names are ignored, and a repeated name
			// only sets the same alpha again.
			for (HonorInfo honor : flushInfo.honorinfo) {
				String honorName = StringUtils.bytesToString(honor.honor_name);
				if ("落地成盒".equals(honorName)) {
					holder.findView(R.id.iv_honor_1).setAlpha(1f);
				}

				if ("躺赢".equals(honorName)) {
					holder.findView(R.id.iv_honor_2).setAlpha(1f);
				}

				if ("五连击".equals(honorName)) {
					holder.findView(R.id.iv_honor_3).setAlpha(1f);
				}

				if ("制霸沙海".equals(honorName)) {
					holder.findView(R.id.iv_honor_4).setAlpha(1f);
				}

				if ("好吃不过".equals(honorName)) {
					holder.findView(R.id.iv_honor_5).setAlpha(1f);
				}
			}
		}
	}

}
