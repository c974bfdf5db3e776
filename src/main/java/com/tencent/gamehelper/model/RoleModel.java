/*
 * Builds the view model of a role card. It starts either from a stored Role (copied field by
 * field, or reused if it already is a RoleModel) or from the role JSON of a personal home page,
 * and parse then lays the card response on top. Card keys that are absent fall back to empty
 * strings, 0, -1 or null. haveJobId and haveGameOnline record whether jobId and gameOnline were
 * sent at all. The animation flags are not touched by this class.
 */
package com.tencent.gamehelper.model;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.ui.personhomepage.entity.PageFilter;
import com.tencent.gamehelper.ui.personhomepage.entity.RichTextItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A role as shown on its role card: the stored role plus the card data of /game/rolecard.
 */
public class RoleModel extends Role {
    private static final long serialVersionUID = 1L;

    public String roleCardJSon;
    public String extraData;
    public String areaServer;
    public String roleSummary;
    public String[] roleTextArray;
    public JSONArray roleDescArray;
    public String roleBigIcon;
    public String title;
    public String titleQuality;
    /**
     * -1 means no job; parse sets it back to -1 when the card sends no jobId.
     */
    public int jobId = -1;
    /**
     * Needed because a missing jobId also yields -1.
     */
    public boolean haveJobId;
    public String roleJobUrl;
    public String roleJobClickUrl;
    public String weaponName;
    public String weaponUrl;
    public String weaponClickUrl;
    public String equipment;
    public String equipQuality;
    public String equipmentEnhance;
    public String gradeUrl;
    public int totalGrade;
    public int rankingStar;
    public int allStar;
    public int straightWin;
    public int straightLose;
    public int nobilityLevel;
    public int gameOnline;
    /**
     * gameOnline reads 0 both when it is sent as 0 and when it is missing, so this flag tells the
     * two cases apart.
     */
    public boolean haveGameOnline;
    public int moment;
    public String gameAge;
    public String jx;
    public String achCnt;
    public String achTotal;
    public String toolCount;
    public JSONArray fiveStar;
    public boolean canMatchHidden;
    public boolean isMatchHidden;
    public String openTips;
    public String closeTips;
    public boolean mCanAddGameFriend;
    public List<RichTextItem> mHonorModelList;
    public List<PageFilter> mBattleTypeOptionsList;

    // Animation state of the card, so a rebind does not replay it.
    public boolean haveShowBattleAnim;
    public boolean haveShowGradeAnim;
    public boolean haveShowMvpAnim;
    public boolean haveShowWinAnim;
    public boolean havePostMvpAnimRunnable;
    public boolean isGradeAnimShowing;
    public boolean isMvpAnimShowing;
    public boolean isWinAnimShowing;

    /**
     * Copies every column field listed in Role.dbInfo from role onto a new model. The card fields
     * keep their defaults: jobId -1, and null, 0 or false for the others.
     */
    public static RoleModel getRoleModelFromRole(Role role) {
        RoleModel model = new RoleModel();
        try {
            for (Field field : Role.dbInfo.fields) {
                // Works because RoleModel extends Role, so each Role field can be set on the
                // model.
                field.set(model, field.get(role));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return model;
    }

    /**
     * A role of another user, from the roles list of a personal home page.
     */
    public static RoleModel getRoleModelFromContact(JSONObject json) {
        RoleModel model = new RoleModel();
        model.f_roleId = JsonUtil.getLong(json, "roleId");
        // These keys use org.json's opt methods, so a missing value gives 0 or an empty string
        // rather than an exception.
        model.f_gameId = json.optInt("gameId");
        model.f_roleName = json.optString("roleName");
        model.f_roleIcon = json.optString("roleIcon");
        model.f_roleJob = json.optString("roleJob");
        model.f_roleDesc = json.optString("roleDesc");
        model.f_stringLevel = json.optString("level");
        model.f_areaId = json.optInt("areaId");
        model.f_areaName = json.optString("areaName");
        model.f_serverId = json.optInt("serverId");
        model.f_serverName = json.optString("serverName");
        model.f_accountType = json.optInt("uinType");
        model.f_openId = json.optString("openid");
        model.f_newOriginalRoleId = json.optString("originalRoleId");
        model.areaServer = json.optString("areaServer");
        return model;
    }

    /**
     * Card data of the role; returns a model built from the role with the card fields set.
     */
    public static RoleModel parse(Role role, JSONObject data) {
        // A RoleModel passed in is updated in place and returned. Any other Role is copied first,
        // so the role object itself is not changed.
        RoleModel model = role instanceof RoleModel ? (RoleModel) role : getRoleModelFromRole(role);
        if (data == null) {
            // With no card data, the model is returned as it is, and no card field is reset.
            return model;
        }
        // Only areaServer keeps its earlier value when its key is absent. The other strings here
        // become "", and the JSON arrays become null.
        model.areaServer = data.optString("areaServer", model.areaServer);
        model.roleBigIcon = data.optString("roleBigIcon");
        model.title = data.optString("title");
        model.titleQuality = data.optString("titleQuality");
        // Recorded before the read because optInt returns the same -1 fallback for a missing key.
        // gameOnline below is handled the same way, with a fallback of 0.
        model.haveJobId = data.has("jobId");
        model.jobId = data.optInt("jobId", -1);
        model.roleJobUrl = data.optString("roleJobUrl");
        model.roleJobClickUrl = data.optString("roleJobClickUrl");
        model.weaponName = data.optString("weaponName");
        model.weaponUrl = data.optString("weaponUrl");
        model.weaponClickUrl = data.optString("weaponClickUrl");
        model.equipment = data.optString("equipment");
        model.equipQuality = data.optString("equipQuality");
        model.equipmentEnhance = data.optString("equipmentEnhance");
        model.gradeUrl = data.optString("gradeUrl");
        model.totalGrade = data.optInt("totalGrade");
        model.rankingStar = data.optInt("rankingStar");
        model.allStar = data.optInt("allStar");
        model.straightWin = data.optInt("straightWin");
        model.straightLose = data.optInt("straightLose");
        model.nobilityLevel = data.optInt("nobilityLevel");
        model.haveGameOnline = data.has("gameOnline");
        model.gameOnline = data.optInt("gameOnline");
        model.moment = data.optInt("moment");
        model.gameAge = data.optString("gameAge");
        model.jx = data.optString("jx");
        model.achCnt = data.optString("achCnt");
        model.achTotal = data.optString("achTotal");
        model.toolCount = data.optString("toolCount");
        model.fiveStar = data.optJSONArray("fiveStar");
        model.roleDescArray = data.optJSONArray("roleDesc");
        // Only a value read as 1 turns these flags on; 0, a missing key or any other number leaves
        // them false.
        model.canMatchHidden = data.optInt("canMatchHidden") == 1;
        model.isMatchHidden = data.optInt("isMatchHidden") == 1;
        model.openTips = data.optString("openTips");
        model.closeTips = data.optString("closeTips");
        model.mCanAddGameFriend = data.optBoolean("canAddGameFriend");
        // f_isMainRole changes only when the key is sent, so a card without it keeps the stored
        // role's value.
        if (data.has("isMainRole")) {
            model.f_isMainRole = data.optBoolean("isMainRole");
        }
        JSONArray honors = data.optJSONArray("honors");
        // Without an honors array, the list is left as it was: null for a fresh copy, or the
        // earlier list for a reused model. Each honor is kept as plain text; for example,
        // ["A","B"] gives two items.
        if (honors != null) {
            model.mHonorModelList = new ArrayList<RichTextItem>();
            for (int i = 0; i < honors.length(); i++) {
                RichTextItem item = new RichTextItem();
                item.plainText = honors.optString(i);
                model.mHonorModelList.add(item);
            }
        }
        JSONArray options = data.optJSONArray("battleTypeOptions");
        if (options != null) {
            model.mBattleTypeOptionsList = new ArrayList<PageFilter>();
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.optJSONObject(i);
                // Entries that are not JSON objects are skipped, and an option without an index
                // gets -1.
                if (option != null) {
                    PageFilter filter = new PageFilter();
                    filter.index = option.optInt("index", -1);
                    filter.title = option.optString("title");
                    model.mBattleTypeOptionsList.add(filter);
                }
            }
        }
        return model;
    }

    /** Card of a racing game role: the same card fields. */
    public static RoleModel parseSpeedModel(RoleModel model, JSONObject data) {
        // The model is already a RoleModel, so parse updates and returns this same object rather
        // than a copy.
        return parse(model, data);
    }

    /** Card of a Xuanwu role: the same card fields. */
    public static RoleModel parseXwModel(RoleModel model, JSONObject data) {
        return parse(model, data);
    }
}
