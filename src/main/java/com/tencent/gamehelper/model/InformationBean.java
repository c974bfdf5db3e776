/*
 * Information feed entry that is both stored in the database and built from a server JSON object.
 * The JSON constructor maps short server keys onto f_ fields and recursively builds nested entries
 * from a "list" array. It then reads the image size and a recommend marker out of the f_param JSON
 * string. The no-argument constructor leaves every field at its Java default, so JSON-only
 * defaults such as -1 for counts apply only on the parsing path.
 */
package com.tencent.gamehelper.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.ui.information.model.InfoPromotion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationBean extends DBItem implements Serializable {
	
	private static final long serialVersionUID = 7966531386723239037L;

	public static DBInfo dbInfo = initAutoDBInfo(InformationBean.class);
	
	public static String CREATE_TABLE = getCreateSql(dbInfo);

	@DBFieldAnnotation(defValue = "", primaryKey = 1)
	public long f_id;

	public long f_infoId;
	public long f_channelId;
	public long f_belongToColumnId;
	public int f_gameId;
	public int f_type;
	
	public String f_title;
	public String f_releaseTime;
	public String f_subTitle;
	public String f_icon;
	public String f_ctext;//角标文字
	public String f_ccolor;//角标文字颜色
	public String f_redirectAddr;
	public boolean f_isRedirect;
	public String f_targetId;
	
	/**
	 * This is 0 for the no-argument constructor, but the JSON constructor defaults it to 1 when
	 * isOutCom is absent.
	 */
	public int f_isOutCom=0;//是否外部咨询，不支持评论
	public int f_reported;//是否已经上报精品数量
	public int f_showed;//是否已经上报上报曝光量

	//贴吧
	public int f_isVideo;//是否视频
	public boolean f_isUrl;//是否是外链
	public String f_playUrl;//视频播放地址
	public String f_playTimes;//播放数
	public String f_videoTime;//时长
	public int f_isTop;//是否是置顶视频
	public String f_vid;//视频ID

	//直播
	public String f_roomName; //直播间名称
	public long f_roomId;	  //直播间id
	public long f_groupId;	  //直播间所属群Id
	public int f_likedCount; //点赞数

	public String f_sVid;

	public int f_isCollected; //是否已经收藏

	public int f_isLiked; //是否已经点赞

	public long f_roleId;
	public int f_channelType;
	public String f_channelInfo;
    
    public String f_recommendedAlgId;
    public String f_recommendedId;

	public InformationBean(){}

	@Override
	public DBInfo getDBInfo() {
		return dbInfo;
	}
	
	@Override
	public void setRowId(long rowId) {
	}

	@Override
	public long getRowId() {
		return 0;
	}

	@Override
	public String[] getWhereArgs() {
		// Lists four field names rather than values. setRowId keeps nothing and getRowId returns
		// 0, so the row id is not tracked on this object.
		String[] whereArgs = new String[4];
		whereArgs[0] = "f_gameId";
		whereArgs[1] = "f_infoId";
		whereArgs[2] = "f_belongToColumnId";
		whereArgs[3] = "f_channelId";
		return whereArgs;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return "" + gson.toJson(this);
	}

	public int f_urlType;

	public List<InformationBean> list;
	public String f_taskId;
	public String f_buttonInfo;
	public int f_isNew;
	public InfoPromotion infoPromotion;
	public String f_infoType;
	public int f_views;
	public String f_param;
	public int f_commentNum;
	public String f_docid;
	public String f_pageType;

	public int imgW;
	public int imgH;

	public int f_isRcmd;

	public InformationBean(JSONObject data) {
		// A missing iInfoId gets -1 as its fallback, while most string keys fall back to an empty
		// string.
		f_infoId = JsonUtil.getLong(data, "iInfoId", -1);
		f_title = data.optString("sTitle", "");
		f_releaseTime = data.optString("dtReleaseTime", "");
		f_subTitle = data.optString("sSubContent", "");
		f_redirectAddr = data.optString("sRedirectAddress", "");
		// Only the text "1" makes this true; an absent key or any other text gives false.
		f_isRedirect = "1".equals(data.optString("sIsRedirect", ""));
		f_icon = data.optString("sImageAbbrAddrMiddle", "");
		f_targetId = data.optString("iCmtAticleId");
		f_ctext = data.optString("ctext");
		f_ccolor= data.optString("ccolor");

		f_isVideo= data.optInt("sIsVideo");
		f_isUrl = "1".equals(data.optString("sIsUrl"));
		f_playUrl = data.optString("playUrl");
		f_playTimes = data.optString("iTotalPlayText");
		f_videoTime = data.optString("iTime");
		f_isTop = data.optInt("sIsTop");
		f_vid = data.optString("vid");

		f_roomName = data.optString("roomName");
		f_roomId= JsonUtil.getLong(data, "roomId");
		f_groupId= JsonUtil.getLong(data, "groupId");
		// -1 marks a missing like count, so it can be told apart from a real count of 0.
		f_likedCount = data.optInt("likes", -1);

		f_sVid = data.optString("sVid");
		f_recommendedAlgId = data.optString("algoType");
		f_recommendedId = data.optString("recommendId");
		f_pageType = data.optString("pageType");
		f_urlType = data.optInt("urlType");
		f_isNew = data.optInt("isNew");


		f_taskId = data.optString("taskId");
		f_buttonInfo = data.optString("buttonInfo");
		f_docid = data.optString("docid");

		// The comment count stays -1 unless the entry is new and iCmtType is 1. For example, isNew
		// 1 with iCmtType 2 still leaves -1.
		f_commentNum = -1;
		if (f_isNew == 1) {
			int iCmtType = data.optInt("iCmtType");
			if (iCmtType == 1) {
				f_commentNum = data.optInt("comments");
			}
		}

		f_isOutCom = data.optInt("isOutCom",1);
		f_infoType=data.optString("sInfoType");

		// -1 when views is absent, so a missing count can be told from zero.
		f_views=data.optInt("views",-1);

		f_param=data.optString("param");
		// Each element of list is parsed by this same constructor, so nested entries recurse. list
		// stays null when the key is absent or is not an array.
		if (data.has("list")) {
			JSONArray array = data.optJSONArray("list");
			if (array != null) {
				list = new ArrayList<InformationBean>();
				for (int i=0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					list.add(new InformationBean(obj));
				}
			}
		}

		// f_param is itself a JSON string. w and h are taken only when both are present, so one
		// alone leaves imgW and imgH at 0.
		if (!TextUtils.isEmpty(f_param)) {
			try {
				JSONObject obj = new JSONObject(f_param);
				if (obj.has("w") && obj.has("h")) {
					imgH = obj.optInt("h");
					imgW = obj.optInt("w");
				}
				// f_isRcmd depends only on whether the recommend key exists, not on its value.
				if (obj.has("recommend")) {
					f_isRcmd = 1;
				} else {
					f_isRcmd = 0;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
