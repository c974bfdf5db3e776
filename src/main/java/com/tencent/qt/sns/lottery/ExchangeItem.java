package com.tencent.qt.sns.lottery;

/**
 * 兑换列表
 */
public class ExchangeItem {
	/** 物品ID */
	String propId;
	/** 兑换所花费的点券 */
	String ticketNum;
	/** 品质 */
	int rarity = 0;
	
	String image;
	/** 截止时间 */
	String deadline = "";
	/** 兑换类型 */
	String type = "10";
	
	/** 价格 */
	String price;
	/** 名字 */
	String name = "";
	/** 剩余数量 */
	String surplusNum;
	/** 结束时间戳 */
	long deadlineTime;
	/** 当前时间戳 */
	long nowSeconds;
	/** 从现在到活动开始的时间戳 */
	long preheatTime;
}
