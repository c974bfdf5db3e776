/*
 * Reply to a privacy update, carrying a required unsigned result code, an optional error text, the
 * required area id and uuid it applies to, and an optional privacy value. Its Builder gathers the
 * five values, and build checks result, area_id and uuid before construction, while privacy and
 * error_msg may stay null. equals and hashCode walk the five fields in declaration order, and the
 * hash is cached after first use.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetUserPrivacyRes extends Message {

    /**
     * None of these defaults is applied automatically. An unset error_msg or privacy remains null,
     * and callers must substitute these values themselves.
     */
    public static final String DEFAULT_ERROR_MSG = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_PRIVACY = 0;

    /**
     * 结果
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    /**
     * 错误
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String error_msg;

    /**
     * 大区ID
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer area_id;

    /**
     * UUID
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.BYTES)
    public final ByteString uuid;

    /**
     * 用户信息隐私选项
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer privacy;

    /**
     * Parameters run result, error_msg, area_id, uuid, privacy, matching tag order. The private
     * builder constructor passes arguments positionally in that order, so adding a parameter means
     * updating both constructors.
     */
    public SetUserPrivacyRes(Integer result, String error_msg, Integer area_id, ByteString uuid, Integer privacy) {
        this.result = result;
        this.error_msg = error_msg;
        this.area_id = area_id;
        this.uuid = uuid;
        this.privacy = privacy;
    }

    private SetUserPrivacyRes(Builder builder) {
        this(builder.result, builder.error_msg, builder.area_id, builder.uuid, builder.privacy);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetUserPrivacyRes)) return false;
        SetUserPrivacyRes other = (SetUserPrivacyRes) o;
        return equals(result, other.result)
                && equals(error_msg, other.error_msg)
                && equals(area_id, other.area_id)
                && equals(uuid, other.uuid)
                && equals(privacy, other.privacy);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With result 0 and every other field null, the hash stays 0, the same value that
            // marks an empty cache, so such a message recomputes its hash on every call. For
            // result 1 with all other fields null, the hash is 1*37^4 = 1874161.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (privacy != null ? privacy.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetUserPrivacyRes> {

        public Integer result;
        public String error_msg;
        public Integer area_id;
        public ByteString uuid;
        public Integer privacy;

        public Builder() {
        }

        /**
         * A null source gives an empty builder. Otherwise all five fields are copied across, so
         * one of them can be changed and the reply rebuilt.
         */
        public Builder(SetUserPrivacyRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.area_id = message.area_id;
            this.uuid = message.uuid;
            this.privacy = message.privacy;
        }

        /**
         * 结果
         */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /**
         * 错误
         */
        public Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        /**
         * 大区ID
         */
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        /**
         * UUID
         */
        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * 用户信息隐私选项
         */
        public Builder privacy(Integer privacy) {
            this.privacy = privacy;
            return this;
        }

        @Override
        public SetUserPrivacyRes build() {
            // The build fails when result, area_id or uuid is null. error_msg and privacy are
            // optional and are not checked.
            checkRequiredFields();
            return new SetUserPrivacyRes(this);
        }
    }
}
