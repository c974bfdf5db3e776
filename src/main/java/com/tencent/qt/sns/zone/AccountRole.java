/*
 * Holds one account's platform identity together with its game roles, split into lists by game
 * type. PlatProfile keeps the login-level fields. Each GameProfile stores a role's UserGameProfile
 * as encoded bytes and decodes it lazily on first use, so the object stays Serializable and
 * Parcelable without serializing the Wire message itself. The display helpers on GameProfile all
 * read through getProfile, which falls back to a shared empty profile, so they never see a null
 * message. The parcel writer and the CREATOR must keep the same field order.
 */
package com.tencent.qt.sns.zone;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.ProtoEnumUtils;
import com.tencent.common.util.CollectionUtils;
import com.tencent.protocol.cfm_game_proxy_protos.SelfExtraInfo;
import com.tencent.qt.base.protocol.account.UserGameProfile;
import com.tencent.qt.base.protocol.authsvr.AccountType;
import com.tencent.qt.sns.ui.common.dialog.DialogOption;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountRole implements Serializable {
    /**
     * Game type codes stored in GameProfile.gameType. The values 1, 2 and 3 equal those of
     * GameType's GT_CF_PC, GT_CF_MOBILE and GT_CF_WEB, which is why GameProfile.toString can print
     * their names through GameType.
     */
    public static final int GAME_TYPE_PC_CF = 1;
    public static final int GAME_TYPE_MOBILE_CF = 2;
    public static final int GAME_TYPE_WEB_CF = 3;

    public static final int GAME_ID_PC_CF = 10011;
    public static final int GAME_ID_MOBILE_CF = 20003;
    public static final int GAME_ID_WEB_CF = 20007;

    /**
     * May be null; the three getters below then return an empty string instead of throwing.
     */
    public PlatProfile platProfile;

    /**
     * Roles grouped by game type. Each list starts empty and is public, so callers can fill it
     * directly.
     */
    public List<GameProfile> pcRoleList = new ArrayList<GameProfile>();
    public List<GameProfile> mcfRoleList = new ArrayList<GameProfile>();
    public List<GameProfile> wcfRoleList = new ArrayList<GameProfile>();

    public String getAccount() {
        return platProfile == null ? "" : platProfile.account;
    }

    public String getOpenId() {
        return platProfile == null ? "" : platProfile.openId;
    }

    public String getCfwOpenId() {
        return platProfile == null ? "" : platProfile.cfwOpenId;
    }

    @Override
    public String toString() {
        // Joins each role's toString with a newline-and-tab separator so every role starts on its
        // own indented line. Each role prints its decoded profile, because GameProfile.toString
        // calls getProfile.
        return "AccountRole{" +
                "platProfile=" + platProfile +
                "\n, pcRoleList=" + CollectionUtils.join(pcRoleList, "\n\t\t, ", new CollectionUtils.Mapper<GameProfile, String>() {
            @Override
            public String map(GameProfile roleList) {
                return roleList.toString();
            }
        }) +
                "\n, mcfRoleList=" + CollectionUtils.join(mcfRoleList, "\n\t\t, ", new CollectionUtils.Mapper<GameProfile, String>() {
            @Override
            public String map(GameProfile roleList) {
                return roleList.toString();
            }
        }) +
                '}';
    }

    /**
     * Account-level identity with final fields. GameRole reads its account, openId, cfwOpenId, uin
     * and accountType.
     */
    public static class PlatProfile implements Serializable {

        public final int accountType;
        public final @NonNull String account;
        public final @NonNull String nick;
        public final @NonNull String headUrl;
        public final @NonNull String openId;
        public final @NonNull String cfwOpenId;
        public final long uin;

        public PlatProfile(int accountType, String account, String nick,
                           String headUrl, String openId, String cfwOpenId, long uin) {
            this.accountType = accountType;
            this.account = StringUtils.nullToEmpty(account);
            this.nick = StringUtils.nullToEmpty(nick);
            this.headUrl = StringUtils.nullToEmpty(headUrl);
            this.openId = StringUtils.nullToEmpty(openId);
            this.cfwOpenId = StringUtils.nullToEmpty(cfwOpenId);
            this.uin = uin;
        }

        /**
         * Only an account whose type equals the AccountType_QQ value gets the uin appended: nick
         * "Ace" with uin 12345 gives "Ace (12345)". Every other type shows the nick alone.
         */
        public String getAccountShowName() {
            return this.accountType == AccountType.AccountType_QQ.getValue() ? this.nick + " (" + this.uin + ")" : this.nick;
        }

        @Override
        public String toString() {
            // Prints the numeric accountType followed by its enum name, looked up through
            // ProtoEnumUtils.
            return "PlatProfile{" +
                    "accountType=" + accountType + "(" + ProtoEnumUtils.nameOfValue(AccountType.class, accountType) + ")" +
                    ", account='" + account + '\'' +
                    ", nick='" + nick + '\'' +
                    ", headUrl='" + headUrl + '\'' +
                    ", openId='" + openId + '\'' +
                    ", cfwOpenId='" + cfwOpenId + '\'' +
                    ", uin=" + uin +
                    '}';
        }
    }

    /**
     * One game role. It is Parcelable for passing between Android components, Serializable for
     * Java serialization, and a DialogOption.Option that supplies a label through getOptionName.
     */
    public static class GameProfile implements Parcelable, DialogOption.Option, Serializable {
        /**
         * Shared default message with no fields set. It is used when a null profile is passed in
         * or when decoding fails, so getProfile never returns null.
         */
        private static final UserGameProfile emptyProfile = new UserGameProfile.Builder().build();
        /**
         * Encoded form of the profile. Java serialization keeps these bytes rather than the
         * message, since profile is transient.
         */
        private final @NonNull byte[] profileBytes;
        private final int gameType;
        private final @NonNull String openId;
        private final @NonNull String cfwOpenId;
        /**
         * The only mutable field; it is changed through setSelected and carried through the
         * parcel.
         */
        private boolean selected;
        /**
         * Decoded cache of profileBytes. It is null after construction and after deserialization
         * until getProfile fills it.
         */
        private transient UserGameProfile profile;

        public GameProfile(UserGameProfile profile, int gameType, String openId, String cfwOpenId, boolean selected) {
            // The message is encoded once here; a null profile is stored as the encoding of
            // emptyProfile.
            this.profileBytes = (profile == null ? emptyProfile : profile).toByteArray();
            this.gameType = gameType;
            this.openId = StringUtils.nullToEmpty(openId);
            this.selected = selected;
            this.cfwOpenId = StringUtils.nullToEmpty(cfwOpenId);
        }

        public GameProfile(UserGameProfile profile, int gameType, String openId, String cfwOpenId) {
            // Same as the full constructor with selected set to false.
            this(profile, gameType, openId, cfwOpenId, false);
        }

        /**
         * Decodes profileBytes with Wire on the first call and caches the result. A decoding
         * exception is printed and emptyProfile is cached instead, so later calls do not retry the
         * decode.
         */
        public @NonNull UserGameProfile getProfile() {
            if (profile == null) {
                try {
                    this.profile = WireProvider.getWire().parseFrom(profileBytes, UserGameProfile.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (profile == null) {
                this.profile = emptyProfile;
            }
            return profile;
        }

        @Override
        public String toString() {
            return "GameProfile{" +
                    "gameType=" + gameType + "(" + ProtoEnumUtils.nameOfValue(GameType.class, gameType) + ")" +
                    ", openId='" + openId + '\'' +
                    ", cfwOpenId='" + cfwOpenId + '\'' +
                    ", isSelect=" + selected +
                    ", profile=" + getProfile() +
                    '}';
        }

        public int getGameType() {
            return gameType;
        }

        public boolean isSelect() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public @NonNull String getOpenId() {
            return openId;
        }

        public @NonNull String getCfwOpenId() {
            return cfwOpenId;
        }

        /**
         * The getters from here on each read one field of the decoded profile: numeric fields go
         * through NumberUtils.toInt and text fields through StringUtils.safeString.
         */
        public int getLevel() {
            return NumberUtils.toInt(getProfile().level);
        }

        public String getLevelStr() {
            return "Lv" + getLevel();
        }

        /**
         * The three rank image getters append the level to a fixed image path. For example, level
         * 12 gives file names ending BigClass_12.png, h_BigClass_12.png and h_BigClass_12.jpg.
         */
        public @NonNull String getRankUrl() {
            return "http://ossweb-img.qq.com/images/chanpin/cf/yifeitian/BigClass/BigClass_" +
                    NumberUtils.toInt(getProfile().level) + ".png";
        }

        public @NonNull String getRankHDCirclePicUrl() {
            return "http://ossweb-img.qq.com/images/chanpin/cf/yifeitian/BigClass/h_BigClass_" +
                    NumberUtils.toInt(getProfile().level) + ".png";
        }

        public @NonNull String getRankHDSquarePicUrl() {
            return "http://ossweb-img.qq.com/images/chanpin/cf/yifeitian/BigClass/h_BigClass_" +
                    NumberUtils.toInt(getProfile().level) + ".jpg";
        }

        public @NonNull String getHeadUrl() {
            return StringUtils.safeString(getProfile().gameheadimgurl);
        }

        public @NonNull String getRankName() {
            return StringUtils.safeString(getProfile().rank);
        }

        /**
         * Rank, level and area joined with " | ". For example, rank "R", level 12 and area "A"
         * give "R | Lv12 | A".
         */
        public @NonNull String getShowGameAreaName() {
            return StringUtils.safeString(getProfile().rank) + " | " +
                    "Lv" + NumberUtils.toInt(getProfile().level) + " | " +
                    StringUtils.safeString(getProfile().area_name);
        }

        public @NonNull String getRoleAndAreaName() {
            return StringUtils.safeString(getProfile().nick) + " | " +
                    StringUtils.safeString(getProfile().area_name);
        }

        public @NonNull String getRoleNickName() {
            // The two-argument safeString supplies a fixed placeholder label as the default for
            // the nick.
            return StringUtils.safeString(getProfile().nick, "[未命名]");
        }

        public @NonNull String getRankRoleArea() {
            return StringUtils.safeString(getProfile().rank) + " | "+
                    StringUtils.safeString(getProfile().nick) + " | " +
                    StringUtils.safeString(getProfile().area_name);
        }

        public @NonNull String getRankLevel() {
            String rank = StringUtils.safeString(getProfile().rank);
            int level = getLevel();
            // An empty rank drops the separator: rank "" with level 5 gives "Lv5", while rank "R"
            // gives "R | Lv5".
            return TextUtils.isEmpty(rank)? "Lv" + level : rank + " | " + "Lv" + level;
        }

        public int getAreaId() {
            return NumberUtils.toInt(getProfile().area_id);
        }

        public int getPlatId() {
            // Only mobile and web roles read a platform id from the profile; a PC role reports -1,
            // which GameRole.build passes on.
            return gameType == GAME_TYPE_MOBILE_CF || gameType == GAME_TYPE_WEB_CF ?
                    NumberUtils.toInt(getProfile().platid) : -1;
        }

        public @NonNull String getAreaName() {
            return StringUtils.safeString(getProfile().area_name);
        }

        /**
         * When the other role is PC, areas match on area id alone. Otherwise the platform ids must
         * match as well, and each side's getPlatId applies its own game type.
         */
        public boolean isSameArea(GameProfile other) {
            if (other.gameType == GAME_TYPE_PC_CF) {
                return getAreaId() == other.getAreaId();
            } else {
                return getAreaId() == other.getAreaId() && getPlatId() == other.getPlatId();
            }
        }

        public @NonNull String getRoleId() {
            return StringUtils.safeString(getProfile().role_id);
        }

        @Override
        public @NonNull String getOptionName() {
            // Option label is the nick followed by the area in parentheses, for example "Ace(S1)".
            return String.format("%s(%s)", getRoleNickName(), getAreaName());
        }

        public SelfExtraInfo buildSelfExtraInfo(){
            SelfExtraInfo.Builder builder = new SelfExtraInfo.Builder();
            // Copies the raw nick and head image URL fields from the profile, without the
            // safeString defaults used by getRoleNickName and getHeadUrl.
            builder.game_nick_name(getProfile().nick);
            builder.game_head_url(getProfile().gameheadimgurl);
            return builder.build();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: profile bytes,
         * gameType, selected as an int, openId, cfwOpenId.
         */
        public final static Parcelable.Creator<GameProfile> CREATOR = new Creator<GameProfile>() {
            @Override
            public GameProfile createFromParcel(Parcel source) {
                GameProfile gp = null;
                // A null parcel yields null. A null or undecodable byte array leaves
                // userGameProfile null, which the constructor replaces with emptyProfile.
                if (source != null) {
                    byte[] bs = source.createByteArray();
                    UserGameProfile userGameProfile = null;
                    try {
                        if (bs != null)
                            userGameProfile = WireProvider.getWire().parseFrom(bs, UserGameProfile.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int gameType = source.readInt();
                    boolean selected = source.readInt() != 0;
                    String openId = (String) source.readValue(String.class.getClassLoader());
                    String cfwOpenId = (String) source.readValue(String.class.getClassLoader());
                    gp = new GameProfile(userGameProfile, gameType, openId, cfwOpenId, selected);
                }
                return gp;
            }

            @Override
            public GameProfile[] newArray(int size) {
                return new GameProfile[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the decoded profile re-encoded rather than profileBytes. Any change to this
            // order must be mirrored in CREATOR.
            dest.writeByteArray(getProfile().toByteArray());
            dest.writeInt(gameType);
            dest.writeInt(selected ? 1 : 0);
            dest.writeValue(openId);
            dest.writeValue(cfwOpenId);
        }

    }
}
