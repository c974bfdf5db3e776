/*
 * Holds one player's win, loss and draw counts for a given area and mode. It adds a total over the
 * three counts and a display name for the mode.
 */
package com.tencent.qt.sns.db.card;

import android.text.TextUtils;

public class PlayerBattleStats {
	public final String uuid;
	public final int areaId;
	public final int modeType;
	
	public int winCount; // 赢次数
	public int lostCount; // 输次数
	public int drawCount; // 打平次数
	
	public String customModeName;
	public String extraInfo;
	
	
	public PlayerBattleStats(String uuid, int areaId, int modeType) {
		super();
		winCount = 0;
		lostCount = 0;
		drawCount = 0;
		
		this.uuid = uuid;
		this.areaId = areaId;
		this.modeType = modeType;
	}
	
	public String toString() {
		return String.format("uuid=%s,areaId=%d,modeType=%d,win_cnt=%d,lost_cnt=%d,draw_cnt=%d", 
				uuid, areaId, modeType, winCount, lostCount, drawCount);
	}
	
	/**
	 * Sum of the three counters, which all start at 0 in the constructor.
	 */
	public int getTotalCount() {
		return winCount + lostCount + drawCount;
	}
	
	/**
	 * A non-empty customModeName always wins. Otherwise mode types 0 to 5 map to fixed labels, and
	 * any other value, such as 6 or -1, falls through to the unknown label.
	 */
	public String getModeName() {
		if(!TextUtils.isEmpty(customModeName))
			return customModeName;
		
		switch(modeType) {
		case 0:
			return "爆破";
		case 1:
			return "竞技";
		case 2:
			return "团队";
		case 3:
			return "幽灵";
		case 4:
			return "突围";
		case 5:
			return "歼灭";
		}
		
		return "未知";
	}
}
