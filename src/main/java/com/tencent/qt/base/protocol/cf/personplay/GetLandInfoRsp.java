/*
 * Wire protobuf message with final fields: a required UserKey and a required uint32 land_id, plus
 * sixteen optional fields. The optional fields are status, level, XP, output, hp and attack
 * numbers; name, picture URL, team and chat-session strings; a patrol flag, patrol user key and
 * patrol time; and a repeated list of raw byte strings. Callers fill a Builder, and build() checks
 * the two required fields before the private constructor passes everything in tag order to the
 * public one. equals and hashCode cover all eighteen fields in tag order, and the hash is cached.
 * The list is the only field treated specially: copyOf in the copying Builder constructor,
 * checkForNulls in its setter, and immutableCopyOf in the message constructor.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetLandInfoRsp extends Message
{
    /**
     * Two more defaults, for land name and picture URL, sit below the fields. No DEFAULT_ value is
     * applied by this class, so unset fields stay null.
     */
    public static final String DEFAULT_CHAT_SESSION_ID = "";
    public static final Integer DEFAULT_IF_OPEN_PATROL = Integer.valueOf(0);
    public static final String DEFAULT_TEAM_NAME = "";
    public static final Integer DEFAULT_LAND_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_LAND_USER_STATUS = Integer.valueOf(0);
    public static final Integer DEFAULT_USER_STATUS = Integer.valueOf(0);
    public static final Integer DEFAULT_LAND_LEVEL = Integer.valueOf(0);
    public static final Integer DEFAULT_LAND_XP = Integer.valueOf(0);
    public static final Integer DEFAULT_LAND_NEXT_XP = Integer.valueOf(0);
    public static final Integer DEFAULT_LAND_OUTPUT = Integer.valueOf(0);
    public static final Integer DEFAULT_LAND_HP = Integer.valueOf(0);
    public static final Integer DEFAULT_LAND_ATTACK = Integer.valueOf(0);
    /**
     * Collections.emptyList() returns a shared immutable list, so callers must not try to add to
     * this default.
     */
    public static final List<ByteString> DEFAULT_LAND_NOTICE_LIST = Collections.emptyList();
    public static final Integer DEFAULT_PATROL_LEFT_TIME = Integer.valueOf(0);

    /**
     * Every UINT32 field here is held as a Java Integer, so a value past Integer.MAX_VALUE reads
     * back negative.
     */
    @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.UINT32)
    public final Integer land_id;

    @ProtoField(tag=13, type=Message.Datatype.UINT32)
    public final Integer land_attack;

    @ProtoField(tag=9, type=Message.Datatype.UINT32)
    public final Integer land_XP;

    @ProtoField(tag=12, type=Message.Datatype.UINT32)
    public final Integer land_hp;

    @ProtoField(tag=10, type=Message.Datatype.UINT32)
    public final Integer land_next_XP;

    /**
     * Each notice is raw bytes with no decoding in this class. This is the only REPEATED field and
     * the only one normalised when a message is built.
     */
    @ProtoField(label=Message.Label.REPEATED, tag=14, type=Message.Datatype.BYTES)
    public final List<ByteString> land_notice_list;

    @ProtoField(tag=11, type=Message.Datatype.UINT32)
    public final Integer land_output;

    @ProtoField(tag=17, type=Message.Datatype.UINT32)
    public final Integer patrol_left_time;

    @ProtoField(tag=5, type=Message.Datatype.STRING)
    public final String land_name;

    @ProtoField(tag=6, type=Message.Datatype.STRING)
    public final String land_pic_url;

    @ProtoField(tag=18, type=Message.Datatype.STRING)
    public final String chat_session_id;

    @ProtoField(tag=4, type=Message.Datatype.UINT32)
    public final Integer user_status;

    @ProtoField(tag=15, type=Message.Datatype.UINT32)
    public final Integer if_open_patrol;

    /**
     * A second, optional UserKey, separate from the required tag-1 user_key, and it may be null.
     */
    @ProtoField(tag=16)
    public final UserKey open_patrol_user_key;

    @ProtoField(tag=7, type=Message.Datatype.STRING)
    public final String team_name;

    @ProtoField(tag=3, type=Message.Datatype.UINT32)
    public final Integer land_user_status;

    @ProtoField(tag=8, type=Message.Datatype.UINT32)
    public final Integer land_level;

    @ProtoField(label=Message.Label.REQUIRED, tag=1)
    public final UserKey user_key;
    /**
     * These are static constants initialised at class load, so their position after the instance
     * fields has no effect.
     */
    public static final String DEFAULT_LAND_NAME = "";
    public static final String DEFAULT_LAND_PIC_URL = "";

    private GetLandInfoRsp(Builder builder)
    {
        // The eighteen arguments follow tag order 1 to 18, not declaration order. Swapping two
        // same-typed arguments here, such as land_XP and land_next_XP, would still compile but
        // would store values in the wrong fields.
        this(builder.user_key, builder.land_id, builder.land_user_status, builder.user_status, builder.land_name, builder.land_pic_url, builder.team_name, builder.land_level, builder.land_XP, builder.land_next_XP, builder.land_output, builder.land_hp, builder.land_attack, builder.land_notice_list, builder.if_open_patrol, builder.open_patrol_user_key, builder.patrol_left_time, builder.chat_session_id);
        setBuilder(builder);
    }

    /**
     * This constructor does not run checkRequiredFields, so a message made directly can carry a
     * null user_key or land_id.
     */
    public GetLandInfoRsp(UserKey user_key, Integer land_id, Integer land_user_status, Integer user_status, String land_name, String land_pic_url, String team_name, Integer land_level, Integer land_XP, Integer land_next_XP, Integer land_output, Integer land_hp, Integer land_attack, List<ByteString> land_notice_list, Integer if_open_patrol, UserKey open_patrol_user_key, Integer patrol_left_time, String chat_session_id)
    {
        this.user_key = user_key;
        this.land_id = land_id;
        this.land_user_status = land_user_status;
        this.user_status = user_status;
        this.land_name = land_name;
        this.land_pic_url = land_pic_url;
        this.team_name = team_name;
        this.land_level = land_level;
        this.land_XP = land_XP;
        this.land_next_XP = land_next_XP;
        this.land_output = land_output;
        this.land_hp = land_hp;
        this.land_attack = land_attack;
        // immutableCopyOf gives the message its own unmodifiable list, so later edits to the
        // caller's or builder's list do not show through, and readers of land_notice_list cannot
        // change it.
        this.land_notice_list = immutableCopyOf(land_notice_list);
        this.if_open_patrol = if_open_patrol;
        this.open_patrol_user_key = open_patrol_user_key;
        this.patrol_left_time = patrol_left_time;
        this.chat_session_id = chat_session_id;
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof GetLandInfoRsp))
            return false;
        GetLandInfoRsp rsp = (GetLandInfoRsp)other;
        // Fields are compared in tag order, and the && chain stops at the first unequal one, so
        // cheap Integer fields near the front can end the check before the list is compared.
        return equals(this.user_key, rsp.user_key) && equals(this.land_id, rsp.land_id) && equals(this.land_user_status, rsp.land_user_status) && equals(this.user_status, rsp.user_status) && equals(this.land_name, rsp.land_name) && equals(this.land_pic_url, rsp.land_pic_url) && equals(this.team_name, rsp.team_name) && equals(this.land_level, rsp.land_level) && equals(this.land_XP, rsp.land_XP) && equals(this.land_next_XP, rsp.land_next_XP) && equals(this.land_output, rsp.land_output) && equals(this.land_hp, rsp.land_hp) && equals(this.land_attack, rsp.land_attack) && equals(this.land_notice_list, rsp.land_notice_list) && equals(this.if_open_patrol, rsp.if_open_patrol) && equals(this.open_patrol_user_key, rsp.open_patrol_user_key) && equals(this.patrol_left_time, rsp.patrol_left_time) && equals(this.chat_session_id, rsp.chat_session_id);
    }

    public int hashCode()
    {
        // A stored 0 means "not yet computed". With eighteen fields the running value is
        // multiplied by 37 seventeen times and wraps silently on int overflow, which is acceptable
        // for a hash.
        int result = this.hashCode;
        if (result == 0)
        {
            result = this.user_key != null ? this.user_key.hashCode() : 0;
            result = result * 37 + (this.land_id != null ? this.land_id.hashCode() : 0);
            result = result * 37 + (this.land_user_status != null ? this.land_user_status.hashCode() : 0);
            result = result * 37 + (this.user_status != null ? this.user_status.hashCode() : 0);
            result = result * 37 + (this.land_name != null ? this.land_name.hashCode() : 0);
            result = result * 37 + (this.land_pic_url != null ? this.land_pic_url.hashCode() : 0);
            result = result * 37 + (this.team_name != null ? this.team_name.hashCode() : 0);
            result = result * 37 + (this.land_level != null ? this.land_level.hashCode() : 0);
            result = result * 37 + (this.land_XP != null ? this.land_XP.hashCode() : 0);
            result = result * 37 + (this.land_next_XP != null ? this.land_next_XP.hashCode() : 0);
            result = result * 37 + (this.land_output != null ? this.land_output.hashCode() : 0);
            result = result * 37 + (this.land_hp != null ? this.land_hp.hashCode() : 0);
            result = result * 37 + (this.land_attack != null ? this.land_attack.hashCode() : 0);
            // a missing list hashes as 1
            result = result * 37 + (this.land_notice_list != null ? this.land_notice_list.hashCode() : 1);
            result = result * 37 + (this.if_open_patrol != null ? this.if_open_patrol.hashCode() : 0);
            result = result * 37 + (this.open_patrol_user_key != null ? this.open_patrol_user_key.hashCode() : 0);
            result = result * 37 + (this.patrol_left_time != null ? this.patrol_left_time.hashCode() : 0);
            result = result * 37 + (this.chat_session_id != null ? this.chat_session_id.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    /**
     * The builder's fields are public and mutable, so they can be set directly, which bypasses the
     * setters, including the null check on land_notice_list. They reach a message only when
     * build() runs.
     */
    public static final class Builder extends Message.Builder<GetLandInfoRsp>
    {
        public String chat_session_id;
        public Integer if_open_patrol;
        public Integer land_attack;
        public Integer land_hp;
        public Integer land_id;
        public Integer land_level;
        public String land_name;
        public List<ByteString> land_notice_list;
        public String land_pic_url;
        public Integer land_user_status;
        public Integer land_XP;
        public Integer land_next_XP;
        public Integer land_output;
        public Integer patrol_left_time;
        public UserKey open_patrol_user_key;
        public String team_name;
        public UserKey user_key;
        public Integer user_status;

        public Builder()
        {
        }

        public Builder(GetLandInfoRsp rsp)
        {
            // super(rsp) runs first so the base builder state comes from the same message. When
            // rsp is null every field stays null.
            super(rsp);
            if (rsp != null)
            {
                this.user_key = rsp.user_key;
                this.land_id = rsp.land_id;
                this.land_user_status = rsp.land_user_status;
                this.user_status = rsp.user_status;
                this.land_name = rsp.land_name;
                this.land_pic_url = rsp.land_pic_url;
                this.team_name = rsp.team_name;
                this.land_level = rsp.land_level;
                this.land_XP = rsp.land_XP;
                this.land_next_XP = rsp.land_next_XP;
                this.land_output = rsp.land_output;
                this.land_hp = rsp.land_hp;
                this.land_attack = rsp.land_attack;
                // Only the list passes through copyOf, so the builder holds a list it can change
                // even though the message's list is unmodifiable; every other field is assigned by
                // reference.
                this.land_notice_list = GetLandInfoRsp.copyOf(rsp.land_notice_list);
                this.if_open_patrol = rsp.if_open_patrol;
                this.open_patrol_user_key = rsp.open_patrol_user_key;
                this.patrol_left_time = rsp.patrol_left_time;
                this.chat_session_id = rsp.chat_session_id;
            }
        }

        public GetLandInfoRsp build()
        {
            // Throws if user_key or land_id is null; all sixteen optional fields may be left null.
            checkRequiredFields();
            return new GetLandInfoRsp(this);
        }

        /**
         * Setters store values unchanged, null included, and return this for chaining;
         * land_notice_list is the only one that checks its argument.
         */
        public Builder chat_session_id(String chat_session_id)
        {
            this.chat_session_id = chat_session_id;
            return this;
        }

        public Builder if_open_patrol(Integer if_open_patrol)
        {
            this.if_open_patrol = if_open_patrol;
            return this;
        }

        public Builder land_attack(Integer land_attack)
        {
            this.land_attack = land_attack;
            return this;
        }

        public Builder land_hp(Integer land_hp)
        {
            this.land_hp = land_hp;
            return this;
        }

        public Builder land_id(Integer land_id)
        {
            this.land_id = land_id;
            return this;
        }

        public Builder land_level(Integer land_level)
        {
            this.land_level = land_level;
            return this;
        }

        public Builder land_name(String land_name)
        {
            this.land_name = land_name;
            return this;
        }

        public Builder land_next_XP(Integer land_next_XP)
        {
            this.land_next_XP = land_next_XP;
            return this;
        }

        /**
         * checkForNulls rejects a list that contains a null element, so a bad notice fails here at
         * the setter rather than later when the message is built or used.
         */
        public Builder land_notice_list(List<ByteString> land_notice_list)
        {
            this.land_notice_list = checkForNulls(land_notice_list);
            return this;
        }

        public Builder land_output(Integer land_output)
        {
            this.land_output = land_output;
            return this;
        }

        public Builder land_pic_url(String land_pic_url)
        {
            this.land_pic_url = land_pic_url;
            return this;
        }

        public Builder land_user_status(Integer land_user_status)
        {
            this.land_user_status = land_user_status;
            return this;
        }

        public Builder land_XP(Integer land_XP)
        {
            this.land_XP = land_XP;
            return this;
        }

        public Builder open_patrol_user_key(UserKey open_patrol_user_key)
        {
            this.open_patrol_user_key = open_patrol_user_key;
            return this;
        }

        public Builder patrol_left_time(Integer patrol_left_time)
        {
            this.patrol_left_time = patrol_left_time;
            return this;
        }

        public Builder team_name(String team_name)
        {
            this.team_name = team_name;
            return this;
        }

        /**
         * This sets the required tag-1 key, distinct from open_patrol_user_key above; leaving it
         * null makes build() throw.
         */
        public Builder user_key(UserKey user_key)
        {
            this.user_key = user_key;
            return this;
        }

        public Builder user_status(Integer user_status)
        {
            this.user_status = user_status;
            return this;
        }
    }
}
