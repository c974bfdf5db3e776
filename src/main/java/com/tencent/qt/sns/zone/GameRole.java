/*
 * Pairs an account's platform profile with one optional game role and answers identity questions
 * about that pair. When there is no game profile, the getters return fixed defaults: game type -1,
 * area 0 and platform id -1. build and buildEx turn the pair into zone context objects and prefer
 * the platform openId over the role's. isSameRole compares two pairs by a rule chosen from the
 * game type.
 */
package com.tencent.qt.sns.zone;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;

import java.io.Serializable;

public class GameRole implements Serializable {
    private final @NonNull AccountRole.PlatProfile platProfile;
    private final @Nullable AccountRole.GameProfile gameProfile;

    public GameRole(@NonNull AccountRole.PlatProfile platProfile, @Nullable AccountRole.GameProfile gameProfile) {
        this.platProfile = platProfile;
        this.gameProfile = gameProfile;
    }

    public @NonNull String getUuid() {
        return platProfile.account;
    }

    public long getUin() {
        return platProfile.uin;
    }

    public int getAccountType() {
        return platProfile.accountType;
    }

    public int getGameType() {
        return gameProfile != null ? gameProfile.getGameType() : -1;
    }

    /**
     * Prefers the platform openId. The role's openId is used only when the platform one is empty
     * and a game profile exists.
     */
    public @NonNull String getGameOpenId() {
        return TextUtils.isEmpty(platProfile.openId) && gameProfile != null ?
                StringUtils.nullToEmpty(gameProfile.getOpenId()) : StringUtils.nullToEmpty(platProfile.openId);
    }

    public @NonNull String getCFWGameOpenId() {
        return StringUtils.nullToEmpty(platProfile.cfwOpenId);
    }

    public int getAreaId() {
        return gameProfile != null ? gameProfile.getAreaId() : 0;
    }

    public int getPlatId() {
        return gameProfile != null ? gameProfile.getPlatId() : -1;
    }

    public @NonNull AccountRole.PlatProfile getPlatProfile() {
        return platProfile;
    }

    public @Nullable AccountRole.GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public String toString() {
        return "GameRole{" +
                "\nplatProfile=" + platProfile +
                "\n, gameProfile=" + gameProfile +
                '}';
    }

    /**
     * Applies the same openId fallback as getGameOpenId and the same defaults as getAreaId and
     * getPlatId.
     */
    public UserMobileZoneContext build() {
        String uuid = platProfile.account;
        String gameOpenId = platProfile.openId;
        if (TextUtils.isEmpty(gameOpenId)) {
            gameOpenId = gameProfile != null ? gameProfile.getOpenId() : "";
        }
        int areaId = gameProfile != null ? gameProfile.getAreaId() : 0;
        int platId = gameProfile != null ? gameProfile.getPlatId() : -1;
        return new UserMobileZoneContext(uuid, gameOpenId, areaId, platId);
    }

    public UserMobileZoneContextEx buildEx() {
        // Starts from build and adds display fields from the role, using empty strings and level 0
        // when there is no game profile.
        return (UserMobileZoneContextEx.newBuilder(build()))
                .setUserName(gameProfile != null ? gameProfile.getRoleNickName() : "")
                .setAreaName(gameProfile != null ? gameProfile.getAreaName() : "")
                .setHeadUrl(gameProfile != null ? gameProfile.getHeadUrl() : "")
                .setLevel(gameProfile != null ? gameProfile.getLevel() : 0)
                .setRankName(gameProfile != null ? gameProfile.getRankName() : "")
                .setRoleId(gameProfile != null ? gameProfile.getRoleId() : "")
                .build();
    }

    /**
     * Roles of different game types never match. PC roles match on account and area, mobile roles
     * on game openId, area and platform id, and web roles on cfwOpenId, area and platform id. Any
     * other type, including -1 for a missing game profile, gives false, so two roles without game
     * profiles are never the same.
     */
    public boolean isSameRole(GameRole other) {
        if (other == null) {
            return false;
        }
        if (getGameType() != other.getGameType()) {
            return false;
        }
        if (getGameType() == GameType.GT_CF_PC.getValue()) {
            return getUuid().equals(other.getUuid()) && getAreaId() == other.getAreaId();
        } else if (getGameType() == GameType.GT_CF_MOBILE.getValue()) {
            return getGameOpenId().equals(other.getGameOpenId()) && getAreaId() == other.getAreaId() &&
                    getPlatId() == other.getPlatId();
        } else if (getGameType() == GameType.GT_CF_WEB.getValue()) {
            return getCFWGameOpenId().equals(other.getCFWGameOpenId()) && getAreaId() == other.getAreaId() &&
                    getPlatId() == other.getPlatId();
        }
        return false;
    }
}
