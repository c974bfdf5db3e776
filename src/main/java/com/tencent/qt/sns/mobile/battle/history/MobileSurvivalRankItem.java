/*
 * Renders one ranked member, the GroupInfo.MemberInfo held in data, as a list row, and opens that
 * member's guest home page from onAttach. The constructor reads a zone context from the bundle.
 * onAttach combines that context's area, platform, area name and rank name with the member's
 * openid, avatar, nickname and level to build the target page's context. bindContent fills the
 * avatar, level icon and text, kills, rescues and assists. It writes the score view twice: the
 * second write replaces the first with a base score followed by a coloured change.
 */
package com.tencent.qt.sns.mobile.battle.history;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.protocol.cfm_game_proxy_protos.GroupInfo;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.Properties;

/**
* 荒岛排行成员列表项
*/
public class MobileSurvivalRankItem extends BaseListItem {
	private UserMobileZoneContextEx zoneContext;

	public MobileSurvivalRankItem(Context context, Bundle bundle, Object data,
			ItemMetaData meta, int itemType, String name) {
		super(context, bundle, data, meta, itemType, name);

		// Shared by every row built with this bundle. onAttach opens no page when this is null.
		zoneContext = BattleDisplayUtils.getMobileZoneContextEx(bundle);
	}

	@Override
	public void onAttach(Context context) {
		// Any exception is caught and printed, so a failure such as data not being a MemberInfo
		// stays inside onAttach.
		try {
			// The click event is reported before the cast and the null check, so it is counted
			// even when no page opens.
			MtaReporter.reportItemClick();

			GroupInfo.MemberInfo item = (GroupInfo.MemberInfo) data;
			// The target page's context needs the area and platform from the bundle, so navigation
			// only happens when the zone context exists.
			if(null != zoneContext) {
				GuestHomeHelper
					.openGuestHomePage(
							context,
							UserMobileZoneContextEx
								.newBuilder(new UserMobileZoneContext(StringUtils.asString(item.openid), zoneContext.areaId ,zoneContext.platId))
								.setHeadUrl(StringUtils.asString(item.headurl))
								.setUserName(StringUtils.asString(item.nickname))
								.setAreaName(zoneContext.areaName)
								.setRankName(zoneContext.rankName)
								.setLevel(NumberUtils.toInt(item.level))
								.build(),
							20003);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void bindContent(ViewHolder viewHolder, int position, int type,
			boolean isFirst) {
		GroupInfo.MemberInfo item = (GroupInfo.MemberInfo)data;
		String pic = StringUtils.asString(item.headurl);
		int level = NumberUtils.toInt(item.level);

		// 头像
		WGImageLoader.displayImage(pic, (ImageView)viewHolder.findView(R.id.pic_view), R.drawable.collector_head_icon_default);
		viewHolder.setText(R.id.name_view, StringUtils.asString(item.nickname));

		// 等级
		WGImageLoader.displayImage(BattleImageUrls.bigClassImageUrl(level), (ImageView)viewHolder.findView(R.id.level_icon_view), R.drawable.rank_level_default_icon);
		// Example: level 12 gives "Lv12".
		viewHolder.setText(R.id.level_text_view, String.format("Lv%s", level));

		// 积分
		viewHolder.setText(R.id.score_view, NumberUtils.toDisplayString(item.season_score));

		// 击杀
		viewHolder.setText(R.id.tv_kill_num, NumberUtils.toDisplayString(item.kill_num));

		// 救援
		if(null != item.escapemodedetailinfo)
			viewHolder.setText(R.id.tv_help_num, NumberUtils.toDisplayString(item.escapemodedetailinfo.rescuecnt));
		else
			viewHolder.setText(R.id.tv_help_num, "");

		// 助攻
		viewHolder.setText(R.id.tv_assist_num, NumberUtils.toDisplayString(item.times_assists));

		// 积分
		viewHolder.setText(R.id.score_view, buildScoreDiff(NumberUtils.toInt(item.season_score), NumberUtils.toInt(item.changed_season_score)));
	}

	/**
	 * Shows the score before the change, followed by the change in colour. Example: score 1200 and
	 * diff 30 give "1170" plus a " +30" suffix in common_color_7. A negative diff gets only a
	 * leading space and common_color_8, and no minus sign is added here.
	 */
	private SpannableStringBuilder buildScoreDiff(int score, int diff) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(NumberUtils.toDisplayString(score - diff));
		// Marks the end of the base number, so the colour span covers only the appended change
		// suffix.
		int start = ssb.length();
		// With no change, the text is just the score itself, with no suffix and no colour.
		if(diff == 0) {
			return ssb;
		}

		int color = context.getResources().getColor(R.color.common_color_7);
		if(diff > 0) {
			ssb.append(" +");
		}else {
			ssb.append(" ");
			color = context.getResources().getColor(R.color.common_color_8);
		}
		ssb.append(NumberUtils.toDisplayString(diff));
		int end = ssb.length();
		ssb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	/**
	 * Logs each statistics event with TLog and then sends it through StatUtil. reportItemClick
	 * sends an empty property set and swallows any exception, so reporting never breaks onAttach.
	 */
	private static class MtaReporter {
		private static void trackEvent(String evtName, Properties properties) {
			final String LOG_TAG = "MobileSurvivalRankItem";
			TLog.v(LOG_TAG, String.format("[MTA] %s = %s", evtName, properties));
			StatUtil.reportEvent(evtName, properties);
		}

		public static void reportItemClick() {
			try {
				final String evtName = "mobile_battle_survival_rank_item_click";
				Properties properties = new Properties();
				trackEvent(evtName, properties);
			}catch(Exception e) {
				TLog.printStackTrace(e);
			}
		}
	}
}
