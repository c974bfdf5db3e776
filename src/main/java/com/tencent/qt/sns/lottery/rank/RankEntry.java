package com.tencent.qt.sns.lottery.rank;

/**
 * One row of the lottery rank list. placeholder rows fill the top three places while the list
 * has fewer rows and show no user.
 */
public class RankEntry {
	public String uuid;
	public int areaId;
	public String areaName;
	public int rank;
	public String userName;
	public int lotteryCount;
	public int couponCount;
	public String prizeName;
	public int awardPoints;
	public String headUrl;
	public long userId;
	public boolean placeholder = false;
}
