/*
 * Identifies one friend by game openid and avatar URL as an immutable Wire message with two
 * required string fields at tags 1 and 2. Builder collects the two strings, and build validates
 * them with checkRequiredFields before the private constructor stores them and copies unknown
 * fields. The public constructor skips that check, so messages made through it may hold nulls.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 超越某某的好友信息
 */
public final class ExceedFriendInfo extends Message {

    public static final String DEFAULT_FRIEND_GAME_OPENID = "";
    public static final String DEFAULT_HEAD_URL = "";

	/**
	* 某某好友openid
	*/
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String friend_game_openid;

	/**
	* 某某好友的头像url
	*/
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.STRING)
    public final String head_url;

    public ExceedFriendInfo(String friend_game_openid, String head_url) {
        this.friend_game_openid = friend_game_openid;
        this.head_url = head_url;
    }

    private ExceedFriendInfo(Builder builder) {
        this(builder.friend_game_openid, builder.head_url);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExceedFriendInfo)) return false;
        ExceedFriendInfo other = (ExceedFriendInfo) o;
        return equals(friend_game_openid, other.friend_game_openid)
                && equals(head_url, other.head_url);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // String hashes are combined with the factor 37; the result is cached unless it comes
            // out as zero, as it does when both fields are null, in which case it is recomputed on
            // each call.
            result = friend_game_openid != null ? friend_game_openid.hashCode() : 0;
            result = result * 37 + (head_url != null ? head_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ExceedFriendInfo> {

        public String friend_game_openid;
        public String head_url;

        public Builder() {
        }

        public Builder(ExceedFriendInfo message) {
            super(message);
            if (message == null) return;
            this.friend_game_openid = message.friend_game_openid;
            this.head_url = message.head_url;
        }

		/**
		* 某某好友openid
		*/
        public Builder friend_game_openid(String friend_game_openid) {
            this.friend_game_openid = friend_game_openid;
            return this;
        }

		/**
		* 某某好友的头像url
		*/
        public Builder head_url(String head_url) {
            this.head_url = head_url;
            return this;
        }

        @Override
        public ExceedFriendInfo build() {
            // checkRequiredFields throws if either string is still null, so an incomplete friend
            // entry fails at build time rather than when it is later read.
            checkRequiredFields();
            return new ExceedFriendInfo(this);
        }
    }
}
