/*
 * Wire protobuf request with a required uin plus optional machine code bytes and device name.
 * Builder.build() checks only uin, then the private constructor copies the three fields and any
 * unknown fields into the immutable message. equals and the cached hashCode cover all three
 * fields.
 */
package com.tencent.qtcf.protocol.qtxproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SLolLoginReq extends Message {

    /**
     * Defaults are not applied by any constructor here, so an unset machinecode or devName stays
     * null.
     */
    public static final Integer DEFAULT_UIN = 0;
    public static final ByteString DEFAULT_MACHINECODE = ByteString.EMPTY;
    public static final String DEFAULT_DEVNAME = "";
    /**
     * The only REQUIRED field; being UINT32 held in a signed Integer, values above 2147483647
     * appear negative.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
    public final Integer uin;
    @ProtoField(type = Datatype.BYTES, tag = 2)
    public final ByteString machinecode;
    @ProtoField(type = Datatype.STRING, tag = 3)
    public final String devName;

    /**
     * Stores the arguments without checking uin, unlike Builder.build().
     */
    public SLolLoginReq(Integer uin,ByteString machinecode,String devName) {
        this.uin = uin;
        this.machinecode = machinecode;
        this.devName = devName;
    }
    private SLolLoginReq(Builder builder) {
        this(builder.uin, builder.machinecode, builder.devName);
        setBuilder(builder);
    }
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SLolLoginReq)) return false;
        SLolLoginReq other = (SLolLoginReq) o;
        return equals(uin, other.uin)
            && equals(machinecode, other.machinecode)
            && equals(devName, other.devName);
    }
    /**
     * Folds the three fields with multiplier 37, with null counting as 0. Example: uin 2 and the
     * other two null gives 2, then 2*37=74, then 74*37=2738, which is cached.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (machinecode != null ? machinecode.hashCode() : 0);
            result = result * 37 + (devName != null ? devName.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    public static final class Builder extends com.squareup.wire.Message.Builder<SLolLoginReq> {
        public Integer uin;
        public ByteString machinecode;
        public String devName;
        public Builder() {
        }
        /**
         * Copies all three fields so a caller can adjust some and rebuild; a null message leaves
         * every field null.
         */
        public Builder(SLolLoginReq message) {
            super(message);
            if(message==null)
                return;

            uin = message.uin;
            machinecode = message.machinecode;
            devName = message.devName;
        }
        public Builder uin(Integer uin) {
            this.uin = uin;
            return this;
        }

        public Builder machinecode(ByteString machinecode) {
            this.machinecode = machinecode;
            return this;
        }

        public Builder devName(String devName) {
            this.devName = devName;
            return this;
        }

        /**
         * Fails if uin is null; machinecode and devName may stay unset.
         */
        public SLolLoginReq build() {
            checkRequiredFields();
            return new SLolLoginReq(this);
        }
    }

}
