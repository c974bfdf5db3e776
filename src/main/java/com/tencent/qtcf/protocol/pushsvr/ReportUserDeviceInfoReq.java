/*
 * Immutable Wire protobuf message carrying a user id, a device type and a device token, and all
 * three are marked required. Callers fill a Builder and call build(). build() checks that no
 * required field is null, then the private constructor copies the values and the builder's unknown
 * fields into the message. equals compares field by field, and hashCode caches its result in the
 * inherited hashCode field.
 */
package com.tencent.qtcf.protocol.pushsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReportUserDeviceInfoReq extends Message {

    /**
     * Nothing in this class applies these defaults. A field left unset stays null, and a reader
     * has to substitute the default itself.
     */
    public static final Long DEFAULT_USER_ID = 0L;
    public static final Integer DEFAULT_DEV_TYPE = 0;
    public static final String DEFAULT_DEV_TOKEN = "";
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT64, tag = 1)
    public final Long user_id;
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 2)
    public final Integer dev_type;
    @ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 3)
    public final String dev_token;

    /**
     * Assigns the arguments as given with no required-field check, so a message made this way can
     * hold nulls. Only Builder.build() enforces the REQUIRED labels.
     */
    public ReportUserDeviceInfoReq(Long user_id,Integer dev_type,String dev_token) {
        this.user_id = user_id;
        this.dev_type = dev_type;
        this.dev_token = dev_token;
    }
    /**
     * setBuilder carries over any unknown fields the builder held, so tags this class does not
     * declare survive a decode and re-encode.
     */
    private ReportUserDeviceInfoReq(Builder builder) {
        this(builder.user_id, builder.dev_type, builder.dev_token);
        setBuilder(builder);
    }
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReportUserDeviceInfoReq)) return false;
        ReportUserDeviceInfoReq other = (ReportUserDeviceInfoReq) o;
        return equals(user_id, other.user_id)
            && equals(dev_type, other.dev_type)
            && equals(dev_token, other.dev_token);
    }
    /**
     * Computed once and kept in the inherited cache; a hash that comes out as 0 looks uncomputed
     * and is redone on every call. Example: user_id 1, dev_type 2, dev_token null gives 1, then
     * 1*37+2=39, then 39*37+0=1443.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (dev_type != null ? dev_type.hashCode() : 0);
            result = result * 37 + (dev_token != null ? dev_token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    public static final class Builder extends com.squareup.wire.Message.Builder<ReportUserDeviceInfoReq> {
        public Long user_id;
        public Integer dev_type;
        public String dev_token;
        public Builder() {
        }
        /**
         * Copies an existing message's fields so a caller can change some and rebuild; a null
         * message leaves an empty builder.
         */
        public Builder(ReportUserDeviceInfoReq message) {
            super(message);
            if(message==null)
                return;

            user_id = message.user_id;
            dev_type = message.dev_type;
            dev_token = message.dev_token;
        }
        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder dev_type(Integer dev_type) {
            this.dev_type = dev_type;
            return this;
        }

        public Builder dev_token(String dev_token) {
            this.dev_token = dev_token;
            return this;
        }

        /**
         * Fails if user_id, dev_type or dev_token is still null, since all three are REQUIRED.
         */
        public ReportUserDeviceInfoReq build() {
            checkRequiredFields();
            return new ReportUserDeviceInfoReq(this);
        }
    }

}
