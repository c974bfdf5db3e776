/*
 * Holds one match-history record as an immutable Wire protocol-buffer message with 28 tagged
 * fields: the result, map and mode identifiers and names, kill and reward counts, an embedded
 * GunInfo, scores, and room and team identifiers. Values are gathered in the nested Builder
 * through chained setters. build() then checks that every field labelled REQUIRED is set and
 * passes the builder to the private constructor, which copies the fields and carries over the
 * builder's unknown fields. The public constructor skips that check. equals compares all 28
 * fields, and hashCode folds them into a value cached on the message.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class HistoryMatchDetailInfo extends Message {

    /**
     * Proto default values, one per field. Nothing in this class applies them, so a field that was
     * never set stays null in the message, and readers must fall back to these constants
     * themselves.
     */
    public static final Integer DEFAULT_WIN_OR_LOSE = 0;
    public static final ByteString DEFAULT_MAPID = ByteString.EMPTY;
    public static final ByteString DEFAULT_MAP_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_GAME_TYPE = 0;
    public static final ByteString DEFAULT_GAME_TYPE_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_GAME_MODE = 0;
    public static final ByteString DEFAULT_GAME_MODE_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_KILL_NUM = 0;
    public static final Integer DEFAULT_KILLED_NUM = 0;
    public static final Integer DEFAULT_ACE = 0;
    public static final Float DEFAULT_K_D = 0F;
    public static final Integer DEFAULT_EXPERIENCE = 0;
    public static final Integer DEFAULT_GOLD_COIN = 0;
    public static final Integer DEFAULT_DIAMOND = 0;
    public static final Integer DEFAULT_TIMESTAMP = 0;
    public static final Integer DEFAULT_SCORE = 0;
    public static final Integer DEFAULT_GAINED_LADDER_SCORE = 0;
    public static final Integer DEFAULT_JMP_MODE_TYPE = 0;
    public static final Long DEFAULT_ROOM_ID = 0L;
    public static final Long DEFAULT_ROOM_CREATETIME = 0L;
    public static final Integer DEFAULT_RANK_IN_DS = 0;
    public static final Long DEFAULT_TEAM_ID = 0L;
    public static final Integer DEFAULT_ORIGINAL_MAPID = 0;
    public static final Integer DEFAULT_ESCAPE_SUBMODE = 0;
    public static final ByteString DEFAULT_STR_TIMESTAMP = ByteString.EMPTY;
    public static final Integer DEFAULT_SEASON_SCORE = 0;
    public static final Integer DEFAULT_CHANGED_SEASON_SCORE = 0;

    /**
     * Has no label, so it is optional and may be null. UINT32 values travel in a signed Integer,
     * so anything above 2147483647 reads back as a negative number.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer win_or_lose;

    /**
     * Tags 2 through 14, plus 16 and 17, are labelled REQUIRED, which makes fifteen fields that
     * Builder.build() will not accept as null. BYTES fields are kept as raw ByteString, so any
     * decoding into text is left to the caller.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString mapid;

    @ProtoField(tag = 3, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString map_name;

    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer game_type;

    @ProtoField(tag = 5, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString game_type_name;

    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer game_mode;

    @ProtoField(tag = 7, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString game_mode_name;

    @ProtoField(tag = 8, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer kill_num;

    @ProtoField(tag = 9, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer killed_num;

    @ProtoField(tag = 10, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer ace;

    /**
     * Stored exactly as received; nothing here computes it from kill_num and killed_num, so the
     * three values are not kept consistent with each other.
     */
    @ProtoField(tag = 11, type = Datatype.FLOAT, label = Label.REQUIRED)
    public final Float k_d;

    @ProtoField(tag = 12, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer experience;

    @ProtoField(tag = 13, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer gold_coin;

    @ProtoField(tag = 14, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer diamond;

    /**
     * An optional nested message, so no Datatype is given and it is null when absent; equals and
     * hashCode delegate to GunInfo for this field.
     */
    @ProtoField(tag = 15)
    public final GunInfo display_gun_info;

    @ProtoField(tag = 16, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer timestamp;

    @ProtoField(tag = 17, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer score;

    /**
     * Every field from tag 18 onward is optional. INT32 fields such as this one are signed and may
     * legitimately carry negative values, unlike the UINT32 counters above.
     */
    @ProtoField(tag = 18, type = Datatype.INT32)
    public final Integer gained_ladder_score;

    @ProtoField(tag = 19, type = Datatype.INT32)
    public final Integer jmp_mode_type;

    /**
     * UINT64 is held in a signed Long, so identifiers above Long.MAX_VALUE read back as negative
     * numbers.
     */
    @ProtoField(tag = 20, type = Datatype.UINT64)
    public final Long room_id;

    @ProtoField(tag = 21, type = Datatype.UINT64)
    public final Long room_createtime;

    @ProtoField(tag = 22, type = Datatype.INT32)
    public final Integer rank_in_ds;

    @ProtoField(tag = 23, type = Datatype.UINT64)
    public final Long team_id;

    @ProtoField(tag = 24, type = Datatype.UINT32)
    public final Integer original_mapid;

    @ProtoField(tag = 25, type = Datatype.UINT32)
    public final Integer escape_submode;

    /**
     * A separate bytes field from the numeric timestamp at tag 16; the class does not enforce any
     * relation between the two.
     */
    @ProtoField(tag = 26, type = Datatype.BYTES)
    public final ByteString str_timestamp;

    @ProtoField(tag = 27, type = Datatype.INT32)
    public final Integer season_score;

    @ProtoField(tag = 28, type = Datatype.INT32)
    public final Integer changed_season_score;

    /**
     * Assigns each argument exactly as passed, with no defaults substituted, no required-field
     * check and no unknown fields. A message made here can therefore hold null in fields the
     * schema marks REQUIRED.
     */
    public HistoryMatchDetailInfo(Integer win_or_lose, ByteString mapid, ByteString map_name, Integer game_type, ByteString game_type_name, Integer game_mode, ByteString game_mode_name, Integer kill_num, Integer killed_num, Integer ace, Float k_d, Integer experience, Integer gold_coin, Integer diamond, GunInfo display_gun_info, Integer timestamp, Integer score, Integer gained_ladder_score, Integer jmp_mode_type, Long room_id, Long room_createtime, Integer rank_in_ds, Long team_id, Integer original_mapid, Integer escape_submode, ByteString str_timestamp, Integer season_score, Integer changed_season_score) {
        this.win_or_lose = win_or_lose;
        this.mapid = mapid;
        this.map_name = map_name;
        this.game_type = game_type;
        this.game_type_name = game_type_name;
        this.game_mode = game_mode;
        this.game_mode_name = game_mode_name;
        this.kill_num = kill_num;
        this.killed_num = killed_num;
        this.ace = ace;
        this.k_d = k_d;
        this.experience = experience;
        this.gold_coin = gold_coin;
        this.diamond = diamond;
        this.display_gun_info = display_gun_info;
        this.timestamp = timestamp;
        this.score = score;
        this.gained_ladder_score = gained_ladder_score;
        this.jmp_mode_type = jmp_mode_type;
        this.room_id = room_id;
        this.room_createtime = room_createtime;
        this.rank_in_ds = rank_in_ds;
        this.team_id = team_id;
        this.original_mapid = original_mapid;
        this.escape_submode = escape_submode;
        this.str_timestamp = str_timestamp;
        this.season_score = season_score;
        this.changed_season_score = changed_season_score;
    }

    /**
     * Reached only from Builder.build(), after the required fields have been checked. setBuilder
     * runs after the field copy and carries the builder's unknown fields into the message.
     */
    private HistoryMatchDetailInfo(Builder builder) {
        this(builder.win_or_lose, builder.mapid, builder.map_name, builder.game_type, builder.game_type_name, builder.game_mode, builder.game_mode_name, builder.kill_num, builder.killed_num, builder.ace, builder.k_d, builder.experience, builder.gold_coin, builder.diamond, builder.display_gun_info, builder.timestamp, builder.score, builder.gained_ladder_score, builder.jmp_mode_type, builder.room_id, builder.room_createtime, builder.rank_in_ds, builder.team_id, builder.original_mapid, builder.escape_submode, builder.str_timestamp, builder.season_score, builder.changed_season_score);
        setBuilder(builder);
    }

    /**
     * Checks identity first, then type, then compares field by field with Message's null-tolerant
     * equals(a, b), so two nulls match. Unknown fields are not compared. k_d goes through
     * Float.equals, which compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HistoryMatchDetailInfo)) {
            return false;
        }
        HistoryMatchDetailInfo o = (HistoryMatchDetailInfo) other;
        return equals(win_or_lose, o.win_or_lose) && equals(mapid, o.mapid) && equals(map_name, o.map_name) && equals(game_type, o.game_type) && equals(game_type_name, o.game_type_name) && equals(game_mode, o.game_mode) && equals(game_mode_name, o.game_mode_name) && equals(kill_num, o.kill_num) && equals(killed_num, o.killed_num) && equals(ace, o.ace) && equals(k_d, o.k_d) && equals(experience, o.experience) && equals(gold_coin, o.gold_coin) && equals(diamond, o.diamond) && equals(display_gun_info, o.display_gun_info) && equals(timestamp, o.timestamp) && equals(score, o.score) && equals(gained_ladder_score, o.gained_ladder_score) && equals(jmp_mode_type, o.jmp_mode_type) && equals(room_id, o.room_id) && equals(room_createtime, o.room_createtime) && equals(rank_in_ds, o.rank_in_ds) && equals(team_id, o.team_id) && equals(original_mapid, o.original_mapid) && equals(escape_submode, o.escape_submode) && equals(str_timestamp, o.str_timestamp) && equals(season_score, o.season_score) && equals(changed_season_score, o.changed_season_score);
    }

    /**
     * Folds the fields in declaration order with the step result2 = (result2 + h) * 37, where h is
     * the field's hashCode, or 0 when the field is null. The last field is added without the final
     * multiply. The result is cached in the hashCode field inherited from Message.
     */
    public int hashCode() {
        int result = this.hashCode;
        // 0 marks "not yet computed", so a message whose hash really is 0 is recomputed on every
        // call; the answer is the same each time.
        if (result != 0) {
            return result;
        }
        int hashCode;
        int i = 0;
        // The first field is multiplied by 37 before the next one is added, so a null first field
        // contributes 0 and leaves the running value at 0.
        int result2 = (win_or_lose != null ? win_or_lose.hashCode() : 0) * 37;
        if (mapid != null) {
            hashCode = mapid.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (map_name != null) {
            hashCode = map_name.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (game_type != null) {
            hashCode = game_type.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (game_type_name != null) {
            hashCode = game_type_name.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (game_mode != null) {
            hashCode = game_mode.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (game_mode_name != null) {
            hashCode = game_mode_name.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (kill_num != null) {
            hashCode = kill_num.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (killed_num != null) {
            hashCode = killed_num.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (ace != null) {
            hashCode = ace.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (k_d != null) {
            hashCode = k_d.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (experience != null) {
            hashCode = experience.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (gold_coin != null) {
            hashCode = gold_coin.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (diamond != null) {
            hashCode = diamond.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (display_gun_info != null) {
            hashCode = display_gun_info.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (timestamp != null) {
            hashCode = timestamp.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (score != null) {
            hashCode = score.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (gained_ladder_score != null) {
            hashCode = gained_ladder_score.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (jmp_mode_type != null) {
            hashCode = jmp_mode_type.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (room_id != null) {
            hashCode = room_id.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (room_createtime != null) {
            hashCode = room_createtime.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (rank_in_ds != null) {
            hashCode = rank_in_ds.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (team_id != null) {
            hashCode = team_id.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (original_mapid != null) {
            hashCode = original_mapid.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (escape_submode != null) {
            hashCode = escape_submode.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (str_timestamp != null) {
            hashCode = str_timestamp.hashCode();
        } else {
            hashCode = 0;
        }
        result2 = (result2 + hashCode) * 37;
        if (season_score != null) {
            hashCode = season_score.hashCode();
        } else {
            hashCode = 0;
        }
        // Example: if only season_score = 5 and changed_season_score = 2 are set, every earlier
        // step keeps the value at 0. This step gives (0 + 5) * 37 = 185.
        result2 = (result2 + hashCode) * 37;
        // The last field uses i, which stays 0 when the field is null, and is added without a
        // further multiply, so the example above ends at 185 + 2 = 187.
        if (changed_season_score != null) {
            i = changed_season_score.hashCode();
        }
        result = result2 + i;
        // Caching relies on the message fields being final. Two threads racing here only repeat
        // the same computation and store the same value.
        this.hashCode = result;
        return result;
    }

    /**
     * A mutable staging area with public fields and chained setters. Nothing is validated until
     * build(), and a single builder can be built more than once.
     */
    public static final class Builder extends Message.Builder<HistoryMatchDetailInfo> {

        public Integer win_or_lose;
        public ByteString mapid;
        public ByteString map_name;
        public Integer game_type;
        public ByteString game_type_name;
        public Integer game_mode;
        public ByteString game_mode_name;
        public Integer kill_num;
        public Integer killed_num;
        public Integer ace;
        public Float k_d;
        public Integer experience;
        public Integer gold_coin;
        public Integer diamond;
        public GunInfo display_gun_info;
        public Integer timestamp;
        public Integer score;
        public Integer gained_ladder_score;
        public Integer jmp_mode_type;
        public Long room_id;
        public Long room_createtime;
        public Integer rank_in_ds;
        public Long team_id;
        public Integer original_mapid;
        public Integer escape_submode;
        public ByteString str_timestamp;
        public Integer season_score;
        public Integer changed_season_score;

        public Builder() {
        }

        /**
         * Copies every field from an existing message so that a few fields can be changed before
         * rebuilding. super(message) handles the message's unknown fields. With a null message the
         * copy is skipped and every field stays null.
         */
        public Builder(HistoryMatchDetailInfo message) {
            super(message);
            if (message != null) {
                this.win_or_lose = message.win_or_lose;
                this.mapid = message.mapid;
                this.map_name = message.map_name;
                this.game_type = message.game_type;
                this.game_type_name = message.game_type_name;
                this.game_mode = message.game_mode;
                this.game_mode_name = message.game_mode_name;
                this.kill_num = message.kill_num;
                this.killed_num = message.killed_num;
                this.ace = message.ace;
                this.k_d = message.k_d;
                this.experience = message.experience;
                this.gold_coin = message.gold_coin;
                this.diamond = message.diamond;
                this.display_gun_info = message.display_gun_info;
                this.timestamp = message.timestamp;
                this.score = message.score;
                this.gained_ladder_score = message.gained_ladder_score;
                this.jmp_mode_type = message.jmp_mode_type;
                this.room_id = message.room_id;
                this.room_createtime = message.room_createtime;
                this.rank_in_ds = message.rank_in_ds;
                this.team_id = message.team_id;
                this.original_mapid = message.original_mapid;
                this.escape_submode = message.escape_submode;
                this.str_timestamp = message.str_timestamp;
                this.season_score = message.season_score;
                this.changed_season_score = message.changed_season_score;
            }
        }

        /**
         * Each setter stores its argument as given, null included, and returns this so calls can
         * be chained. A later call for the same field overwrites the earlier value.
         */
        public Builder win_or_lose(Integer win_or_lose) {
            this.win_or_lose = win_or_lose;
            return this;
        }

        public Builder mapid(ByteString mapid) {
            this.mapid = mapid;
            return this;
        }

        public Builder map_name(ByteString map_name) {
            this.map_name = map_name;
            return this;
        }

        public Builder game_type(Integer game_type) {
            this.game_type = game_type;
            return this;
        }

        public Builder game_type_name(ByteString game_type_name) {
            this.game_type_name = game_type_name;
            return this;
        }

        public Builder game_mode(Integer game_mode) {
            this.game_mode = game_mode;
            return this;
        }

        public Builder game_mode_name(ByteString game_mode_name) {
            this.game_mode_name = game_mode_name;
            return this;
        }

        public Builder kill_num(Integer kill_num) {
            this.kill_num = kill_num;
            return this;
        }

        public Builder killed_num(Integer killed_num) {
            this.killed_num = killed_num;
            return this;
        }

        public Builder ace(Integer ace) {
            this.ace = ace;
            return this;
        }

        public Builder k_d(Float k_d) {
            this.k_d = k_d;
            return this;
        }

        public Builder experience(Integer experience) {
            this.experience = experience;
            return this;
        }

        public Builder gold_coin(Integer gold_coin) {
            this.gold_coin = gold_coin;
            return this;
        }

        public Builder diamond(Integer diamond) {
            this.diamond = diamond;
            return this;
        }

        public Builder display_gun_info(GunInfo display_gun_info) {
            this.display_gun_info = display_gun_info;
            return this;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder score(Integer score) {
            this.score = score;
            return this;
        }

        public Builder gained_ladder_score(Integer gained_ladder_score) {
            this.gained_ladder_score = gained_ladder_score;
            return this;
        }

        public Builder jmp_mode_type(Integer jmp_mode_type) {
            this.jmp_mode_type = jmp_mode_type;
            return this;
        }

        public Builder room_id(Long room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder room_createtime(Long room_createtime) {
            this.room_createtime = room_createtime;
            return this;
        }

        public Builder rank_in_ds(Integer rank_in_ds) {
            this.rank_in_ds = rank_in_ds;
            return this;
        }

        public Builder team_id(Long team_id) {
            this.team_id = team_id;
            return this;
        }

        public Builder original_mapid(Integer original_mapid) {
            this.original_mapid = original_mapid;
            return this;
        }

        public Builder escape_submode(Integer escape_submode) {
            this.escape_submode = escape_submode;
            return this;
        }

        public Builder str_timestamp(ByteString str_timestamp) {
            this.str_timestamp = str_timestamp;
            return this;
        }

        public Builder season_score(Integer season_score) {
            this.season_score = season_score;
            return this;
        }

        public Builder changed_season_score(Integer changed_season_score) {
            this.changed_season_score = changed_season_score;
            return this;
        }

        /**
         * checkRequiredFields fails when any REQUIRED-labelled field is still null, so an
         * incomplete record never reaches the constructor. Optional fields that were not set stay
         * null in the result.
         */
        public HistoryMatchDetailInfo build() {
            checkRequiredFields();
            return new HistoryMatchDetailInfo(this);
        }
    }
}
