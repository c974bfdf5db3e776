/*
 * Plain data holder for one kill record: getters and setters over the fields, plus helpers that
 * build the large image URL, format time_kill (seconds since the epoch) as text, and map the kill
 * count or reason2 code to a display label.
 */
package com.tencent.qt.sns.mobile.v3.item;

import android.text.TextUtils;

import com.tencent.wegame.common.miscellaneous.NonProguard;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GloryItem implements NonProguard {
	/**
	 * Joins the label and the timestamp in getExtraString, so a reader can split the two parts on
	 * it.
	 */
	public static String divider = "&&&";
	private int battle_id;
	private int battle_mode;
	private int id;
	private int kill;
	private int map_id;
	private int reason2;
	private int time_kill;
	private int time_rec;
	private String url_preffix;
	private int zone_id;


	public int getBattle_id() {
		return battle_id;
	}
	public void setBattle_id(int battle_id) {
		this.battle_id = battle_id;
	}
	public int getBattle_mode() {
		return battle_mode;
	}
	public void setBattle_mode(int battle_mode) {
		this.battle_mode = battle_mode;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getKill() {
		return kill;
	}
	public void setKill(int kill) {
		this.kill = kill;
	}
	public int getMap_id() {
		return map_id;
	}
	public void setMap_id(int map_id) {
		this.map_id = map_id;
	}
	public int getReason2() {
		return reason2;
	}
	public void setReason2(int reason2) {
		this.reason2 = reason2;
	}
	public int getTime_kill() {
		return time_kill;
	}
	public void setTime_kill(int time_kill) {
		this.time_kill = time_kill;
	}
	public int getTime_rec() {
		return time_rec;
	}
	public void setTime_rec(int time_rec) {
		this.time_rec = time_rec;
	}
	public String getUrl_preffix() {
		return url_preffix;
	}
	public void setUrl_preffix(String url_preffix) {
		this.url_preffix = url_preffix;
	}
	public int getZone_id() {
		return zone_id;
	}
	public void setZone_id(int zone_id) {
		this.zone_id = zone_id;
	}
	
	public String getBigUrl(){
		// Returns null when no prefix is set; otherwise appends "/800" to the prefix.
		return TextUtils.isEmpty(url_preffix)?null:url_preffix+"/800";
	}
	public int year;
	public int month;
	public int day;
	public int hour;
	public int min;
	public int sec;
	
	public String getTimeWithSec(){
		// time_kill is converted to long before multiplying, so seconds past about 2.1 million
		// cannot overflow int when turned into milliseconds.
		long ltime = 1000l*((long)time_kill);
		String sTime = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(ltime));
		return sTime;
	}
	
	public String getExtraString(){
		// Joins the label from getKillString and the full timestamp with divider between them.
		return "我的"+getKillString()+"时刻"+divider+getTimeWithSec();
	}
	
	public String getFormatTime(){
		long ltime = 1000l*((long)time_kill);
		String sTime = new SimpleDateFormat("MM-dd").format(new Date(ltime));
		return sTime;
	}
	
	public String getKillString(){
		String sKill = "";
		// Counts above 6 share one label; counts 1 to 6 read as the number plus a suffix, e.g.
		// kill 3 gives "3杀".
		if(kill>0){
			if(kill>6){
				sKill = "超神";
			}
			else{
				sKill = ""+kill+"杀";
			}
		}else if(kill==0){
			// Zero kills fall back to reason2: codes 4, 1, 2 and 8 each pick a fixed label, and
			// any other code gets the default label. A negative kill leaves the empty string.
			switch(reason2){
			case 4:
				sKill = "首杀";
				break;
			case 1:
				sKill = "灭队";
				break;
			case 2:
				sKill = "战神";
				break;
			case 8:
				sKill = "ACE/MVP";
				break;
			default:
				sKill = "手动";
				break;
		}
		}
		return sKill;
	}
	
};
