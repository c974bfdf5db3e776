/*
 * Parses one information list entry from its JSON fields into display values. It works out a
 * release time and a comment count, and toInformation copies a subset into an InformationBean for
 * the rest of the app. The fields declared after the constructor still get their initial values
 * before the constructor body runs, so those defaults never undo what the constructor sets.
 */
package com.tencent.gamehelper.ui.moment.model;

import com.tencent.common.log.TLog;
import com.tencent.common.util.TimeFormatter;
import com.tencent.gamehelper.model.InformationBean;

import java.text.DateFormat;
import java.text.ParseException;

import org.json.JSONObject;

public class InformationItem {
    public int commentNum;
    public int infoId;
    public String infoIdText;
    public String imageAbbrAddr;
    public boolean isUrl;
    public boolean isVideo;

    public String playTimes;
    public String targetId;
    public String time;
    public String title;
    public String vid;

    public InformationItem(JSONObject jsonObject) {
        // True only when sIsVideo is the int 1; isUrl is true only for the string "1".
        this.isVideo = 1 == jsonObject.optInt("sIsVideo");
        this.infoId = jsonObject.optInt("iInfoId");
        this.title = jsonObject.optString("sTitle");
        this.imageAbbrAddr = jsonObject.optString("sImageAbbrAddrMiddle");
        this.playTimes = jsonObject.optString("iTotalPlay");
        this.time = jsonObject.optString("iTime");
        this.isUrl = "1".equals(jsonObject.optString("sIsUrl"));
        this.playUrl = jsonObject.optString("playUrl");
        this.isNew = jsonObject.optInt("isNew");
        this.vid = jsonObject.optString("sVid");
        String releaseTimeString = jsonObject.optString("dtReleaseTime");
        // A numeric releaseTime in seconds is preferred; 0 or a missing value falls back to
        // parsing dtReleaseTime.
        this.releaseTime = jsonObject.optLong("releaseTime");
        try {
            if (this.releaseTime == 0) {
                // Parses with the default locale's medium date and time format and gives
                // milliseconds.
                long time = DateFormat.getDateTimeInstance(2, 2).parse(releaseTimeString).getTime();
                // Stored in seconds: for example, 1700000000123 ms becomes 1700000000.
                this.releaseTime = time / 1000;
                this.releaseTimeText = TimeFormatter.format(time, "HH:mm:ss");
            }
        } catch (ParseException e) {
            TLog.printStackTrace(e);
        }
        this.infoIdText = this.infoId + "";
        this.targetId = jsonObject.optString("iCmtAticleId");
        // comments is read only when isNew is 1 and iCmtType is 1; every other case stores -1.
        if (this.isNew == 1) {
            int commentType = jsonObject.optInt("iCmtType");
            if (commentType == 1) {
                this.commentNum = jsonObject.optInt("comments");
                return;
            } else {
                this.commentNum = -1;
                return;
            }
        }
        this.commentNum = -1;
    }

    public String playUrl;

    public String releaseTimeText;
    public long releaseTime = 0;
    public int isNew = 0;

    /**
     * Copies the identifying, display and comment fields. channelId is always -2 and channelType
     * always 2, and release time and image are not copied.
     */
    public InformationBean toInformation() {
        InformationBean informationBean = new InformationBean();
        informationBean.f_infoId = this.infoId;
        informationBean.f_channelId = -2L;
        informationBean.f_channelType = 2;
        // The boolean is turned into 1 or 0.
        informationBean.f_isVideo = this.isVideo ? 1 : 0;
        informationBean.f_sVid = this.vid;
        informationBean.f_title = this.title;
        informationBean.f_playTimes = this.playTimes;
        informationBean.f_isUrl = this.isUrl;
        informationBean.f_playUrl = this.playUrl;
        informationBean.f_isNew = this.isNew;
        informationBean.f_commentNum = this.commentNum;
        informationBean.f_targetId = this.targetId;
        return informationBean;
    }
}
