/*
 * Describes one battle's details as an immutable Wire protobuf message. It holds six UINT32
 * counters and scores, a raw-byte achievements field, a repeated GroupInfo list and a single
 * GroupInfo. A Builder collects the values, and build() routes them through a private constructor
 * into the public one. The public constructor stores the list through immutableCopyOf, and the
 * private one then calls setBuilder. equals checks all nine fields, and hashCode folds them in tag
 * order into a value cached in Message's hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BattleInfoDetail extends Message {
    public static final Integer DEFAULT_DISPLAY_WEAPONID = Integer.valueOf(0);
    public static final ByteString DEFAULT_GAME_ACHIEVEMENTS = ByteString.EMPTY;
    public static final Integer DEFAULT_GAME_DURATION = Integer.valueOf(0);
    /**
     * DEFAULT_ constants, this empty list included, are not applied here, so unset scalar and
     * message fields stay null.
     */
    public static final List<GroupInfo> DEFAULT_GROUPINFO_LIST = Collections.emptyList();
    public static final Integer DEFAULT_REBEL_SCORE = Integer.valueOf(0);
    public static final Integer DEFAULT_REGULAR_SCORE = Integer.valueOf(0);
    public static final Integer DEFAULT_SILVERACE_CNT = Integer.valueOf(0);
    public static final Integer DEFAULT_TECKPIOINT_CNT = Integer.valueOf(0);
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer display_weaponid;
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer game_duration;
    /**
     * Achievements arrive as raw BYTES in a ByteString, and nothing here decodes them.
     */
    @ProtoField(tag = 5, type = Datatype.BYTES)
    public final ByteString game_achievements;
    /**
     * REPEATED with messageType GroupInfo carries zero or more entries under tag 8. equals and
     * hashCode follow List rules, so element order matters.
     */
    @ProtoField(label = Label.REPEATED, tag = 8, messageType = GroupInfo.class)
    public final List<GroupInfo> groupinfo_list;
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer rebel_score;
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer regular_score;
    /**
     * With no Datatype given, tag 9 holds one nested GroupInfo message, or null when it is absent.
     */
    @ProtoField(tag = 9)
    public final GroupInfo self_memberinfo;
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer silverace_cnt;
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer teckpioint_cnt;

    public static final class Builder extends com.squareup.wire.Message.Builder<BattleInfoDetail> {
        public Integer display_weaponid;
        public Integer game_duration;
        public ByteString game_achievements;
        public List<GroupInfo> groupinfo_list;
        public Integer rebel_score;
        public Integer regular_score;
        public GroupInfo self_memberinfo;
        public Integer silverace_cnt;
        public Integer teckpioint_cnt;

        public Builder() {
        }

        /**
         * Takes each field from the source, except the list, which goes through copyOf instead of
         * the direct assignment used for the other eight. With null, every field stays null.
         */
        public Builder(BattleInfoDetail battleInfoDetail) {
            super(battleInfoDetail);
            if (battleInfoDetail != null) {
                this.game_duration = battleInfoDetail.game_duration;
                this.rebel_score = battleInfoDetail.rebel_score;
                this.regular_score = battleInfoDetail.regular_score;
                this.silverace_cnt = battleInfoDetail.silverace_cnt;
                this.game_achievements = battleInfoDetail.game_achievements;
                this.display_weaponid = battleInfoDetail.display_weaponid;
                this.teckpioint_cnt = battleInfoDetail.teckpioint_cnt;
                this.groupinfo_list = BattleInfoDetail.copyOf(battleInfoDetail.groupinfo_list);
                this.self_memberinfo = battleInfoDetail.self_memberinfo;
            }
        }

        public Builder game_duration(Integer game_duration) {
            this.game_duration = game_duration;
            return this;
        }

        public Builder rebel_score(Integer rebel_score) {
            this.rebel_score = rebel_score;
            return this;
        }

        public Builder regular_score(Integer regular_score) {
            this.regular_score = regular_score;
            return this;
        }

        public Builder silverace_cnt(Integer silverace_cnt) {
            this.silverace_cnt = silverace_cnt;
            return this;
        }

        public Builder game_achievements(ByteString game_achievements) {
            this.game_achievements = game_achievements;
            return this;
        }

        public Builder display_weaponid(Integer display_weaponid) {
            this.display_weaponid = display_weaponid;
            return this;
        }

        public Builder teckpioint_cnt(Integer teckpioint_cnt) {
            this.teckpioint_cnt = teckpioint_cnt;
            return this;
        }

        /**
         * The list passes through checkForNulls before being kept, and the message's own list is
         * made later by immutableCopyOf in the constructor.
         */
        public Builder groupinfo_list(List<GroupInfo> list) {
            this.groupinfo_list = checkForNulls(list);
            return this;
        }

        public Builder self_memberinfo(GroupInfo self_memberinfo) {
            this.self_memberinfo = self_memberinfo;
            return this;
        }

        public BattleInfoDetail build() {
            return new BattleInfoDetail(this);
        }
    }

    /**
     * Parameters run in tag order 1 to 9, and six of them are Integer, so a swap among those
     * compiles and stores values under the wrong tags.
     */
    public BattleInfoDetail(Integer game_duration, Integer rebel_score, Integer regular_score, Integer silverace_cnt, ByteString game_achievements, Integer display_weaponid, Integer teckpioint_cnt, List<GroupInfo> list, GroupInfo self_memberinfo) {
        this.game_duration = game_duration;
        this.rebel_score = rebel_score;
        this.regular_score = regular_score;
        this.silverace_cnt = silverace_cnt;
        this.game_achievements = game_achievements;
        this.display_weaponid = display_weaponid;
        this.teckpioint_cnt = teckpioint_cnt;
        // Only the list goes through immutableCopyOf, and the single GroupInfo and the other
        // values are stored as passed.
        this.groupinfo_list = immutableCopyOf(list);
        this.self_memberinfo = self_memberinfo;
    }

    /**
     * Passes the nine builder fields in tag order and then calls setBuilder, which the public
     * constructor skips.
     */
    private BattleInfoDetail(Builder builder) {
        this(builder.game_duration, builder.rebel_score, builder.regular_score, builder.silverace_cnt, builder.game_achievements, builder.display_weaponid, builder.teckpioint_cnt, builder.groupinfo_list, builder.self_memberinfo);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BattleInfoDetail)) {
            return false;
        }
        BattleInfoDetail battleInfoDetail = (BattleInfoDetail) obj;
        // Any one differing field, the list or the nested GroupInfo included, makes the two
        // unequal, and how those two compare is left to their own equals.
        if (!(equals(this.game_duration, battleInfoDetail.game_duration) && equals(this.rebel_score, battleInfoDetail.rebel_score) && equals(this.regular_score, battleInfoDetail.regular_score) && equals(this.silverace_cnt, battleInfoDetail.silverace_cnt) && equals(this.game_achievements, battleInfoDetail.game_achievements) && equals(this.display_weaponid, battleInfoDetail.display_weaponid) && equals(this.teckpioint_cnt, battleInfoDetail.teckpioint_cnt) && equals(this.groupinfo_list, battleInfoDetail.groupinfo_list) && equals(this.self_memberinfo, battleInfoDetail.self_memberinfo))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the cached value when it is nonzero, and otherwise computes the hash and stores it.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int listHash;
        Integer num = this.game_duration;
        int lastHash = 0;
        int scaled = (num != null ? num.hashCode() : 0) * 37;
        num = this.rebel_score;
        int sum = (num != null ? num.hashCode() : 0) + scaled;
        scaled = sum * 37;
        num = this.regular_score;
        sum = scaled + (num != null ? num.hashCode() : 0);
        scaled = sum * 37;
        num = this.silverace_cnt;
        sum = scaled + (num != null ? num.hashCode() : 0);
        scaled = sum * 37;
        ByteString byteString = this.game_achievements;
        sum = scaled + (byteString != null ? byteString.hashCode() : 0);
        scaled = sum * 37;
        num = this.display_weaponid;
        sum = scaled + (num != null ? num.hashCode() : 0);
        scaled = sum * 37;
        num = this.teckpioint_cnt;
        // The *37 for teckpioint_cnt is folded in here, so the list's hash is added straight to
        // the product.
        sum = (scaled + (num != null ? num.hashCode() : 0)) * 37;
        List<GroupInfo> list = this.groupinfo_list;
        if (list != null) {
            listHash = list.hashCode();
        } else {
            // A null list counts as 1, not the 0 used for every other null field. An empty List
            // also hashes to 1, so null and empty lists give the same hash. With every field null
            // the result is 1*37 = 37, which is nonzero and therefore cached.
            listHash = 1;
        }
        sum += listHash;
        scaled = sum * 37;
        GroupInfo groupInfo = this.self_memberinfo;
        if (groupInfo != null) {
            lastHash = groupInfo.hashCode();
        }
        result = scaled + lastHash;
        this.hashCode = result;
        return result;
    }
}
