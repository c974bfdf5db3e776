/*
 * Response message with a required UserKey and a required unsigned if_grab_success, plus optional
 * unsigned confiscate_num and punish_time, built through Wire's fluent Builder. build() checks
 * only the two required fields, so confiscate_num and punish_time may be null in a built message.
 * Defaults of 0 are declared for the three integers, but this code never applies them. equals and
 * hashCode cover all four fields in declaration order.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GrabThiefRsp extends Message {

    public static final Integer DEFAULT_IF_GRAB_SUCCESS = 0;
    public static final Integer DEFAULT_CONFISCATE_NUM = 0;
    public static final Integer DEFAULT_PUNISH_TIME = 0;

    @ProtoField(tag = 1, label = Label.REQUIRED)
    public final UserKey user_key;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer if_grab_success;

    /**
     * Optional, so it can be null; DEFAULT_CONFISCATE_NUM supplies the 0 to use in that case.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer confiscate_num;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer punish_time;

    public GrabThiefRsp(UserKey user_key, Integer if_grab_success, Integer confiscate_num, Integer punish_time) {
        this.user_key = user_key;
        this.if_grab_success = if_grab_success;
        this.confiscate_num = confiscate_num;
        this.punish_time = punish_time;
    }

    private GrabThiefRsp(Builder builder) {
        this(builder.user_key, builder.if_grab_success, builder.confiscate_num, builder.punish_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GrabThiefRsp)) return false;
        GrabThiefRsp o2 = (GrabThiefRsp) o;
        return equals(user_key, o2.user_key)
                && equals(if_grab_success, o2.if_grab_success)
                && equals(confiscate_num, o2.confiscate_num)
                && equals(punish_time, o2.punish_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With user_key null, if_grab_success=1, confiscate_num=2 and punish_time null, this
            // gives 0, then 1, then 1*37+2=39, then 39*37+0=1443.
            result = user_key != null ? user_key.hashCode() : 0;
            result = result * 37 + (if_grab_success != null ? if_grab_success.hashCode() : 0);
            result = result * 37 + (confiscate_num != null ? confiscate_num.hashCode() : 0);
            result = result * 37 + (punish_time != null ? punish_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GrabThiefRsp> {

        public UserKey user_key;

        public Integer if_grab_success;

        public Integer confiscate_num;

        public Integer punish_time;

        public Builder() {
        }

        public Builder(GrabThiefRsp message) {
            super(message);
            // A null message leaves all fields null, so build() fails until user_key and
            // if_grab_success are set.
            if (message == null) return;
            this.user_key = message.user_key;
            this.if_grab_success = message.if_grab_success;
            this.confiscate_num = message.confiscate_num;
            this.punish_time = message.punish_time;
        }

        public Builder user_key(UserKey user_key) {
            this.user_key = user_key;
            return this;
        }

        public Builder if_grab_success(Integer if_grab_success) {
            this.if_grab_success = if_grab_success;
            return this;
        }

        public Builder confiscate_num(Integer confiscate_num) {
            this.confiscate_num = confiscate_num;
            return this;
        }

        public Builder punish_time(Integer punish_time) {
            this.punish_time = punish_time;
            return this;
        }

        @Override
        public GrabThiefRsp build() {
            // Throws if user_key or if_grab_success is null; the optional fields are not checked.
            checkRequiredFields();
            return new GrabThiefRsp(this);
        }
    }
}
