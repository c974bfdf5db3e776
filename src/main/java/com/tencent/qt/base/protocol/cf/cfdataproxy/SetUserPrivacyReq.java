/*
 * Request that sets a user's privacy option, keyed by area id and uuid. All three fields are
 * REQUIRED, so SetUserPrivacyReq.Builder.build refuses to construct the message until area_id,
 * uuid and privacy are all set. The public constructor skips that check. equals and hashCode cover
 * the three fields in declaration order.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetUserPrivacyReq extends Message {

    /**
     * Neither constructor fills in these defaults, so a field left unset stays null.
     */
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_PRIVACY = 0;

    /**
     * 大区ID
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer area_id;

    /**
     * UUID
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.BYTES)
    public final ByteString uuid;

    /**
     * 用户信息隐私选项
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer privacy;

    /**
     * Direct construction bypasses checkRequiredFields. Passing null arguments here produces a
     * message that is missing required values, which only the builder path would have caught.
     */
    public SetUserPrivacyReq(Integer area_id, ByteString uuid, Integer privacy) {
        this.area_id = area_id;
        this.uuid = uuid;
        this.privacy = privacy;
    }

    private SetUserPrivacyReq(Builder builder) {
        this(builder.area_id, builder.uuid, builder.privacy);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetUserPrivacyReq)) return false;
        SetUserPrivacyReq other = (SetUserPrivacyReq) o;
        return equals(area_id, other.area_id)
                && equals(uuid, other.uuid)
                && equals(privacy, other.privacy);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For example, area_id 1, uuid null and privacy 2 hash to (1*37+0)*37+2 = 1371. The
            // result is stored in the inherited cache, so later calls skip the arithmetic.
            result = area_id != null ? area_id.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (privacy != null ? privacy.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetUserPrivacyReq> {

        public Integer area_id;
        public ByteString uuid;
        public Integer privacy;

        public Builder() {
        }

        /**
         * A null message returns an empty builder. Otherwise each field is taken over unchanged,
         * so build on this builder succeeds only if the source message had all three fields set.
         */
        public Builder(SetUserPrivacyReq message) {
            super(message);
            if (message == null) return;
            this.area_id = message.area_id;
            this.uuid = message.uuid;
            this.privacy = message.privacy;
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
        public SetUserPrivacyReq build() {
            // The build fails if any one of area_id, uuid or privacy is null, because the request
            // declares all three as REQUIRED.
            checkRequiredFields();
            return new SetUserPrivacyReq(this);
        }
    }
}
