/*
 * Builds image URLs by formatting an id into a fixed path on the image host, with one path for
 * each kind of image (tool, weapon, map, gun class, corps rank, title). Each method is a single
 * String.format call with no checks on the id.
 */
package com.tencent.qt.sns.mobile.battle;

public class BattleImageUrls {
	public static String toolImageUrl(long toolId) {
		return String.format("http://img.example/tools/%d.png", toolId);
	}
	
	public static String weaponImageUrl(long weaponId) {
		// The long and int overloads both convert to a string and delegate, so the same number
		// gives the same URL whichever overload is used.
		return weaponImageUrl(String.valueOf(weaponId));
	}
	
	public static String weaponImageUrl(int weaponId) {
		return weaponImageUrl(String.valueOf(weaponId));
	}
	
	public static String weaponImageUrl(String weaponId) {
		return String.format("http://img.example/weapon/%s.png", weaponId);
	}
	
	public static String mapImageUrl(String iconid) {
		return String.format("http://img.example/map/%s.png", iconid);
	}
	
	/**
	 * 枪类型分类图
	 */
	public static String bigClassImageUrl(int bigClassId) {
		return String.format("http://img.example/BigClass/BigClass_%d.png", bigClassId);
	}
	
	public static String corpsIconUrl(int danId) {
		return String.format("http://img.example/Corps_Icon/Corps_Icon_Dan%d.png", danId);
	}
	
	/**
	 * 称号
	 */
	public static String titleImageUrl(int titleId) {
		return String.format("http://img.example/title/%d.png", titleId);
	}
}
