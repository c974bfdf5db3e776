/*
 * Holds one ranking response as an immutable Wire protobuf message: a rank type, an area id and a
 * repeated list of RankInfo entries, each with an identifier string, a rank, a nickname, a level
 * and a military-rank string. The outer message and RankInfo are both assembled through nested
 * Builder classes. Their setters return the builder for chaining, and build() passes the builder
 * to a private constructor that delegates to the public one. An unset field stays null, and the
 * DEFAULT_ constants give the value to use in its place.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetRecordRankRsp extends Message {

    public static final RankType DEFAULT_RANK_TYPE = RankType.SRV_RANK_TYPE;
    public static final Integer DEFAULT_AREA_ID = 0;

    public static final List<RankInfo> DEFAULT_RANK_INFOS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.ENUM)
    public final RankType rank_type;

    /**
     * Wire carries a UINT32 in a Java Integer, so a wire value of 2^31 or more reads back here as
     * a negative number.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 3, label = Label.REPEATED, messageType = RankInfo.class)
    public final List<RankInfo> rank_infos;

    public GetRecordRankRsp(RankType rank_type, Integer area_id, List<RankInfo> rank_infos) {
        this.rank_type = rank_type;
        this.area_id = area_id;
        // The list is the only field passed through immutableCopyOf; the enum and the Integer are
        // immutable values and are stored as given.
        this.rank_infos = immutableCopyOf(rank_infos);
    }

    private GetRecordRankRsp(Builder builder) {
        // Delegating to the public constructor keeps every field assignment in one place, and
        // setBuilder runs only after the final fields are set.
        this(builder.rank_type, builder.area_id, builder.rank_infos);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetRecordRankRsp)) return false;
        GetRecordRankRsp o = (GetRecordRankRsp) other;
        // Fields are compared with the base class's two-argument equals, one field at a time. The
        // instanceof test rejects any other message type, even one holding the same values.
        return equals(rank_type, o.rank_type)
                && equals(area_id, o.area_id)
                && equals(rank_infos, o.rank_infos);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the base class's hashCode field, where 0 means not yet computed. A
        // message whose hash works out to 0 therefore recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            result = rank_type != null ? rank_type.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            // A null list adds 1 instead of 0. Example: rank_type null, area_id 5 and rank_infos
            // empty give 0, then 0*37+5 = 5, then 5*37+1 = 186, because an empty List hashes to 1.
            // A null list therefore gives the same 186.
            result = result * 37 + (rank_infos != null ? rank_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetRecordRankRsp> {

        public RankType rank_type;
        public Integer area_id;
        public List<RankInfo> rank_infos;

        public Builder() {
        }

        public Builder(GetRecordRankRsp message) {
            super(message);
            if (message == null) return;
            this.rank_type = message.rank_type;
            this.area_id = message.area_id;
            this.rank_infos = copyOf(message.rank_infos);
        }

        public Builder rank_type(RankType rank_type) {
            this.rank_type = rank_type;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder rank_infos(List<RankInfo> rank_infos) {
            // checkForNulls rejects a list that holds a null element, so no null entry gets in
            // through this setter. Assigning the public field directly skips that check.
            this.rank_infos = checkForNulls(rank_infos);
            return this;
        }

        @Override
        public GetRecordRankRsp build() {
            return new GetRecordRankRsp(this);
        }
    }

    /**
     * One entry of rank_infos. Like the outer message, it cannot be changed once built, and two
     * entries are equal only when all five fields match.
     */
    public static final class RankInfo extends Message {

        public static final String DEFAULT_UUID = "";
        public static final Integer DEFAULT_RANK = 0;
        public static final String DEFAULT_NICK = "";
        public static final Integer DEFAULT_LEVEL = 0;
        public static final String DEFAULT_MILITARY_RANK = "";

        @ProtoField(tag = 1, type = Datatype.STRING)
        public final String uuid;

        @ProtoField(tag = 2, type = Datatype.UINT32)
        public final Integer rank;

        @ProtoField(tag = 3, type = Datatype.STRING)
        public final String nick;

        @ProtoField(tag = 4, type = Datatype.UINT32)
        public final Integer level;

        @ProtoField(tag = 5, type = Datatype.STRING)
        public final String military_rank;

        public RankInfo(String uuid, Integer rank, String nick, Integer level, String military_rank) {
            this.uuid = uuid;
            this.rank = rank;
            this.nick = nick;
            this.level = level;
            this.military_rank = military_rank;
        }

        private RankInfo(Builder builder) {
            this(builder.uuid, builder.rank, builder.nick, builder.level, builder.military_rank);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof RankInfo)) return false;
            RankInfo o = (RankInfo) other;
            return equals(uuid, o.uuid)
                    && equals(rank, o.rank)
                    && equals(nick, o.nick)
                    && equals(level, o.level)
                    && equals(military_rank, o.military_rank);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            // Uses the same caching scheme as the outer hash, with a null adding 0 for every
            // field. Example: uuid null, rank 1 and the rest null give 0, 1, 37, 1369, 50653.
            if (result == 0) {
                result = uuid != null ? uuid.hashCode() : 0;
                result = result * 37 + (rank != null ? rank.hashCode() : 0);
                result = result * 37 + (nick != null ? nick.hashCode() : 0);
                result = result * 37 + (level != null ? level.hashCode() : 0);
                result = result * 37 + (military_rank != null ? military_rank.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<RankInfo> {

            public String uuid;
            public Integer rank;
            public String nick;
            public Integer level;
            public String military_rank;

            public Builder() {
            }

            public Builder(RankInfo message) {
                super(message);
                // When message is null, every field stays unset, as with the no-argument
                // constructor.
                if (message == null) return;
                this.uuid = message.uuid;
                this.rank = message.rank;
                this.nick = message.nick;
                this.level = message.level;
                this.military_rank = message.military_rank;
            }

            public Builder uuid(String uuid) {
                this.uuid = uuid;
                return this;
            }

            public Builder rank(Integer rank) {
                this.rank = rank;
                return this;
            }

            public Builder nick(String nick) {
                this.nick = nick;
                return this;
            }

            public Builder level(Integer level) {
                this.level = level;
                return this;
            }

            public Builder military_rank(String military_rank) {
                this.military_rank = military_rank;
                return this;
            }

            @Override
            public RankInfo build() {
                return new RankInfo(this);
            }
        }
    }
}
