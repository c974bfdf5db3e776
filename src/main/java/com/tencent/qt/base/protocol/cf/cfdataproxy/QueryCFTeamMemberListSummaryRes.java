/*
 * Holds the reply to the team member summary request: a REQUIRED result code, three optional
 * leader counts and an optional nested CFTeamInfo message under tag 5. Builder collects the
 * fields, and build() only succeeds once result is set; the private constructor then copies them
 * into final fields. Because the counts are optional, a reply may carry only result and leave the
 * other four null. equals and hashCode cover all five fields, including the nested message, so two
 * replies match only if their CFTeamInfo values also compare equal.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询战队人员构成回包
 */
public final class QueryCFTeamMemberListSummaryRes extends Message {

    /**
     * Neither constructor applies these, so a count absent from the reply reads as null, not 0;
     * callers must handle both.
     */
    public static final Integer DEFAULT_RESULT                    = Integer.valueOf(0);
    public static final Integer DEFAULT_UNION_TEAM_LEADER_NUM     = Integer.valueOf(0);
    public static final Integer DEFAULT_BIG_TEAM_LEADER_NUM       = Integer.valueOf(0);
    public static final Integer DEFAULT_MIDDLE_TEAM_LEADER_NUM    = Integer.valueOf(0);

    /** 结果 */
    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer result;

    /** 联队长人数 */
    @ProtoField(tag = 2, type = UINT32)
    public final Integer union_team_leader_num;

    /** 大队长人数 */
    @ProtoField(tag = 3, type = UINT32)
    public final Integer big_team_leader_num;

    /** 中队长人数 */
    @ProtoField(tag = 4, type = UINT32)
    public final Integer middle_team_leader_num;

    /** 战队详细基本信息 */
    @ProtoField(tag = 5)
    public final CFTeamInfo cf_team_info;

    public QueryCFTeamMemberListSummaryRes(Integer result, Integer union_team_leader_num,
                                           Integer big_team_leader_num, Integer middle_team_leader_num,
                                           CFTeamInfo cf_team_info) {
        this.result = result;
        this.union_team_leader_num = union_team_leader_num;
        this.big_team_leader_num = big_team_leader_num;
        this.middle_team_leader_num = middle_team_leader_num;
        this.cf_team_info = cf_team_info;
    }

    /**
     * Sends builder state through the public constructor so both creation paths assign the fields
     * in one place.
     */
    private QueryCFTeamMemberListSummaryRes(Builder builder) {
        this(builder.result, builder.union_team_leader_num, builder.big_team_leader_num,
                builder.middle_team_leader_num, builder.cf_team_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFTeamMemberListSummaryRes)) return false;
        QueryCFTeamMemberListSummaryRes other = (QueryCFTeamMemberListSummaryRes) o;
        return equals(result, other.result)
                && equals(union_team_leader_num, other.union_team_leader_num)
                && equals(big_team_leader_num, other.big_team_leader_num)
                && equals(middle_team_leader_num, other.middle_team_leader_num)
                && equals(cf_team_info, other.cf_team_info);
    }

    @Override
    public int hashCode() {
        // The local named result shadows the field, hence this.result below; each field is folded
        // in with a factor of 37, for example result 0, union 2, big 1, middle 3 and no team info
        // give 0, 2, 75, 2778, 102786.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (union_team_leader_num != null ? union_team_leader_num.hashCode() : 0);
            result = result * 37 + (big_team_leader_num != null ? big_team_leader_num.hashCode() : 0);
            result = result * 37 + (middle_team_leader_num != null ? middle_team_leader_num.hashCode() : 0);
            // A null cf_team_info adds 0; otherwise the nested message's hashCode is folded in, so
            // this hash depends on that type's hashing.
            result = result * 37 + (cf_team_info != null ? cf_team_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFTeamMemberListSummaryRes> {

        public Integer result;

        public Integer union_team_leader_num;

        public Integer big_team_leader_num;

        public Integer middle_team_leader_num;

        public CFTeamInfo cf_team_info;

        public Builder() {
        }

        public Builder(QueryCFTeamMemberListSummaryRes message) {
            super(message);
            // Copying from null returns a builder with every field null.
            if (message == null) return;
            this.result = message.result;
            this.union_team_leader_num = message.union_team_leader_num;
            this.big_team_leader_num = message.big_team_leader_num;
            this.middle_team_leader_num = message.middle_team_leader_num;
            this.cf_team_info = message.cf_team_info;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder union_team_leader_num(Integer union_team_leader_num) {
            this.union_team_leader_num = union_team_leader_num;
            return this;
        }

        public Builder big_team_leader_num(Integer big_team_leader_num) {
            this.big_team_leader_num = big_team_leader_num;
            return this;
        }

        public Builder middle_team_leader_num(Integer middle_team_leader_num) {
            this.middle_team_leader_num = middle_team_leader_num;
            return this;
        }

        /**
         * Stores the reference as given, so the built reply shares the same CFTeamInfo object.
         */
        public Builder cf_team_info(CFTeamInfo cf_team_info) {
            this.cf_team_info = cf_team_info;
            return this;
        }

        @Override
        public QueryCFTeamMemberListSummaryRes build() {
            // Only result is REQUIRED here, so a builder with nothing but result(0) builds
            // successfully.
            checkRequiredFields();
            return new QueryCFTeamMemberListSummaryRes(this);
        }
    }

}
