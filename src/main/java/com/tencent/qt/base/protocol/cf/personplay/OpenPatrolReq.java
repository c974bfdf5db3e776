/*
 * Request message made of a required UserKey, two required unsigned ids (land_id and team_id) and
 * an optional string, sns_name, built through Wire's fluent Builder. build() runs
 * checkRequiredFields, so the first three must be set, while sns_name may stay null; the public
 * constructor skips that check. equals and hashCode compare and hash all four fields in
 * declaration order, and the hash is cached after first use.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OpenPatrolReq extends Message {

    /**
     * These defaults are not substituted here; an absent sns_name stays null in the field.
     */
    public static final String DEFAULT_SNS_NAME = "";
    public static final Integer DEFAULT_LAND_ID = 0;
    public static final Integer DEFAULT_TEAM_ID = 0;

    @ProtoField(tag = 1, label = Label.REQUIRED)
    public final UserKey user_key;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer land_id;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer team_id;

    /**
     * The only field without the REQUIRED label, so it is left out of the build() check.
     */
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String sns_name;

    public OpenPatrolReq(UserKey user_key, Integer land_id, Integer team_id, String sns_name) {
        this.user_key = user_key;
        this.land_id = land_id;
        this.team_id = team_id;
        this.sns_name = sns_name;
    }

    private OpenPatrolReq(Builder builder) {
        this(builder.user_key, builder.land_id, builder.team_id, builder.sns_name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OpenPatrolReq)) return false;
        OpenPatrolReq o2 = (OpenPatrolReq) o;
        return equals(user_key, o2.user_key)
                && equals(land_id, o2.land_id)
                && equals(team_id, o2.team_id)
                && equals(sns_name, o2.sns_name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With user_key null, land_id=1, team_id=2 and sns_name null, this gives 0, then 1,
            // then 1*37+2=39, then 39*37+0=1443.
            result = user_key != null ? user_key.hashCode() : 0;
            result = result * 37 + (land_id != null ? land_id.hashCode() : 0);
            result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
            result = result * 37 + (sns_name != null ? sns_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OpenPatrolReq> {

        public UserKey user_key;

        public Integer land_id;

        public Integer team_id;

        public String sns_name;

        public Builder() {
        }

        public Builder(OpenPatrolReq message) {
            super(message);
            // A null message returns early, leaving every field null for the setters to fill.
            if (message == null) return;
            this.user_key = message.user_key;
            this.land_id = message.land_id;
            this.team_id = message.team_id;
            this.sns_name = message.sns_name;
        }

        public Builder user_key(UserKey user_key) {
            this.user_key = user_key;
            return this;
        }

        public Builder land_id(Integer land_id) {
            this.land_id = land_id;
            return this;
        }

        public Builder team_id(Integer team_id) {
            this.team_id = team_id;
            return this;
        }

        public Builder sns_name(String sns_name) {
            this.sns_name = sns_name;
            return this;
        }

        @Override
        public OpenPatrolReq build() {
            // Fails before construction when user_key, land_id or team_id is null; an empty
            // sns_name string is not null, so it passes.
            checkRequiredFields();
            return new OpenPatrolReq(this);
        }
    }
}
