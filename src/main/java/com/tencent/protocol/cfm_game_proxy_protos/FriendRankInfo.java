/*
 * Describes one friend's leaderboard row as an immutable Wire message with ten required fields
 * that mix unsigned integers, strings, raw-bytes text and two floats. Builder fills the fields
 * through chained setters. build first runs checkRequiredFields, so all ten must be set, and then
 * passes them positionally to the private constructor, which copies unknown fields. The public
 * constructor bypasses that check. Equality and hashing cover all ten fields in tag order.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 排行榜好友列表信息
 */
public final class FriendRankInfo extends Message {

    public static final String DEFAULT_FRIEND_GAME_OPENID = "";
    public static final String DEFAULT_HEAD_URL = "";
    public static final Integer DEFAULT_ORDER = 0;
    public static final ByteString DEFAULT_NICK_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_LEVEL = 0;
    public static final Integer DEFAULT_RANK_ICON = 0;
    public static final Integer DEFAULT_COMPOSITE_SCORE = 0;
    /**
     * The float defaults are 0F; like the other defaults, they are not applied automatically when
     * a field is unset.
     */
    public static final Float DEFAULT_K_D = 0F;
    public static final Float DEFAULT_WIN_RATE = 0F;
    public static final ByteString DEFAULT_RANKNAME = ByteString.EMPTY;

	/**
	* 本人排行榜位置
	*/
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer order;

	/**
	* 好友的游戏openid
	*/
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.STRING)
    public final String friend_game_openid;

	/**
	* 好友的头像URL
	*/
    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.STRING)
    public final String head_url;

	/**
	* 好友的游戏昵称
	*/
    @ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.BYTES)
    public final ByteString nick_name;

	/**
	* 好友的等级
	*/
    @ProtoField(label = Label.REQUIRED, tag = 5, type = Datatype.UINT32)
    public final Integer level;

	/**
	* 好友排位积分的段位小图标ID
	*/
    @ProtoField(label = Label.REQUIRED, tag = 6, type = Datatype.UINT32)
    public final Integer rank_icon;

	/**
	* 好友的综合评分
	*/
    @ProtoField(label = Label.REQUIRED, tag = 7, type = Datatype.UINT32)
    public final Integer composite_score;

	/**
	* 好友的K/D
	*/
    @ProtoField(label = Label.REQUIRED, tag = 8, type = Datatype.FLOAT)
    public final Float k_d;

	/**
	* 好友的吃鸡率
	*/
    @ProtoField(label = Label.REQUIRED, tag = 9, type = Datatype.FLOAT)
    public final Float win_rate;

	/**
	* 好友的段位名称
	*/
    @ProtoField(label = Label.REQUIRED, tag = 10, type = Datatype.BYTES)
    public final ByteString rankname;

    /**
     * Values are stored unchecked: unsigned 32-bit values above Integer.MAX_VALUE arrive as
     * negative Integers, and nothing here bounds order, level or win_rate.
     */
    public FriendRankInfo(Integer order, String friend_game_openid, String head_url, ByteString nick_name, Integer level, Integer rank_icon, Integer composite_score, Float k_d, Float win_rate, ByteString rankname) {
        this.order = order;
        this.friend_game_openid = friend_game_openid;
        this.head_url = head_url;
        this.nick_name = nick_name;
        this.level = level;
        this.rank_icon = rank_icon;
        this.composite_score = composite_score;
        this.k_d = k_d;
        this.win_rate = win_rate;
        this.rankname = rankname;
    }

    private FriendRankInfo(Builder builder) {
        // The Integer and Float parameters are positional, so swapping two of the same type, such
        // as level and rank_icon or k_d and win_rate, would compile and silently mislabel data.
        this(builder.order, builder.friend_game_openid, builder.head_url, builder.nick_name, builder.level, builder.rank_icon, builder.composite_score, builder.k_d, builder.win_rate, builder.rankname);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FriendRankInfo)) return false;
        FriendRankInfo other = (FriendRankInfo) o;
        // k_d and win_rate compare with Float.equals, so NaN equals NaN while 0.0F and -0.0F are
        // unequal, unlike the == operator.
        return equals(order, other.order)
                && equals(friend_game_openid, other.friend_game_openid)
                && equals(head_url, other.head_url)
                && equals(nick_name, other.nick_name)
                && equals(level, other.level)
                && equals(rank_icon, other.rank_icon)
                && equals(composite_score, other.composite_score)
                && equals(k_d, other.k_d)
                && equals(win_rate, other.win_rate)
                && equals(rankname, other.rankname);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Starts from order's hash and folds in the other nine fields with the factor 37 and
            // wrapping int arithmetic; for example order 1 with every other field null gives 37 to
            // the ninth power wrapped to int, 324385413.
            result = order != null ? order.hashCode() : 0;
            result = result * 37 + (friend_game_openid != null ? friend_game_openid.hashCode() : 0);
            result = result * 37 + (head_url != null ? head_url.hashCode() : 0);
            result = result * 37 + (nick_name != null ? nick_name.hashCode() : 0);
            result = result * 37 + (level != null ? level.hashCode() : 0);
            result = result * 37 + (rank_icon != null ? rank_icon.hashCode() : 0);
            result = result * 37 + (composite_score != null ? composite_score.hashCode() : 0);
            // Float.hashCode uses the float's bit pattern, which keeps it consistent with
            // Float.equals, so 0.0F and -0.0F hash differently.
            result = result * 37 + (k_d != null ? k_d.hashCode() : 0);
            result = result * 37 + (win_rate != null ? win_rate.hashCode() : 0);
            result = result * 37 + (rankname != null ? rankname.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FriendRankInfo> {

        /**
         * Builder fields are public and mutable, so they may also be assigned directly; build
         * reads whatever they hold at that moment.
         */
        public Integer order;
        public String friend_game_openid;
        public String head_url;
        public ByteString nick_name;
        public Integer level;
        public Integer rank_icon;
        public Integer composite_score;
        public Float k_d;
        public Float win_rate;
        public ByteString rankname;

        public Builder() {
        }

        /**
         * Message fields are final, so changing one stat means copying an existing row into a
         * builder, calling one setter and rebuilding; a null message gives an empty builder.
         */
        public Builder(FriendRankInfo message) {
            super(message);
            if (message == null) return;
            this.order = message.order;
            this.friend_game_openid = message.friend_game_openid;
            this.head_url = message.head_url;
            this.nick_name = message.nick_name;
            this.level = message.level;
            this.rank_icon = message.rank_icon;
            this.composite_score = message.composite_score;
            this.k_d = message.k_d;
            this.win_rate = message.win_rate;
            this.rankname = message.rankname;
        }

		/**
		* 本人排行榜位置
		*/
        public Builder order(Integer order) {
            this.order = order;
            return this;
        }

		/**
		* 好友的游戏openid
		*/
        public Builder friend_game_openid(String friend_game_openid) {
            this.friend_game_openid = friend_game_openid;
            return this;
        }

		/**
		* 好友的头像URL
		*/
        public Builder head_url(String head_url) {
            this.head_url = head_url;
            return this;
        }

		/**
		* 好友的游戏昵称
		*/
        public Builder nick_name(ByteString nick_name) {
            this.nick_name = nick_name;
            return this;
        }

		/**
		* 好友的等级
		*/
        public Builder level(Integer level) {
            this.level = level;
            return this;
        }

		/**
		* 好友排位积分的段位小图标ID
		*/
        public Builder rank_icon(Integer rank_icon) {
            this.rank_icon = rank_icon;
            return this;
        }

		/**
		* 好友的综合评分
		*/
        public Builder composite_score(Integer composite_score) {
            this.composite_score = composite_score;
            return this;
        }

		/**
		* 好友的K/D
		*/
        public Builder k_d(Float k_d) {
            this.k_d = k_d;
            return this;
        }

		/**
		* 好友的吃鸡率
		*/
        public Builder win_rate(Float win_rate) {
            this.win_rate = win_rate;
            return this;
        }

		/**
		* 好友的段位名称
		*/
        public Builder rankname(ByteString rankname) {
            this.rankname = rankname;
            return this;
        }

        @Override
        public FriendRankInfo build() {
            // Throws if any of the ten fields is still null, so a fresh Builder must have every
            // setter called before build.
            checkRequiredFields();
            return new FriendRankInfo(this);
        }
    }
}
