/*
 * Wire protobuf request holding a repeated list of user uuid strings, a required session uuid and
 * type, and an optional byte-string name. The list is the only field handled through helpers: the
 * constructor passes it to Wire's immutableCopyOf, the copying Builder takes it through copyOf,
 * and the list setter checks it with checkForNulls. build() enforces the two required fields, and
 * equals and hashCode cover all four fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SaveSessionReq extends Message {

    public static final String DEFAULT_SESS_UUID = "";
    /**
     * uuid_list is REPEATED, not REQUIRED, so leaving it unset is never a build() error.
     */
    public static final List<String> DEFAULT_UUID_LIST = Collections.emptyList();
    public static final Integer DEFAULT_SESS_TYPE = 0;
    public static final ByteString DEFAULT_SESS_NAME = ByteString.EMPTY;

    @ProtoField(tag = 1, type = STRING, label = REPEATED)
    public final List<String> uuid_list;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String sess_uuid;

    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer sess_type;

    @ProtoField(tag = 4, type = BYTES)
    public final ByteString sess_name;

    public SaveSessionReq(List<String> uuid_list, String sess_uuid, Integer sess_type, ByteString sess_name) {
        // Only the list goes through a helper here. The other three values are stored exactly as
        // given.
        this.uuid_list = immutableCopyOf(uuid_list);
        this.sess_uuid = sess_uuid;
        this.sess_type = sess_type;
        this.sess_name = sess_name;
    }

    private SaveSessionReq(Builder builder) {
        this(builder.uuid_list, builder.sess_uuid, builder.sess_type, builder.sess_name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object == this) {
            equals = true;
        } else if (object instanceof SaveSessionReq) {
            SaveSessionReq that = (SaveSessionReq) object;
            equals = (equals(this.uuid_list, that.uuid_list)
                    && equals(this.sess_uuid, that.sess_uuid)
                    && equals(this.sess_type, that.sess_type)
                    && equals(this.sess_name, that.sess_name));
        }
        return equals;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list seeds the hash with 1 instead of 0. For example, a null list with all
            // other fields null gives 1*37*37*37 = 50653, which is non-zero and so is cached.
            result = uuid_list != null ? uuid_list.hashCode() : 1;
            result = result * 37 + (sess_uuid != null ? sess_uuid.hashCode() : 0);
            result = result * 37 + (sess_type != null ? sess_type.hashCode() : 0);
            result = result * 37 + (sess_name != null ? sess_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SaveSessionReq> {

        public List<String> uuid_list;

        public String sess_uuid;

        public Integer sess_type;

        public ByteString sess_name;

        public Builder() {
        }

        /**
         * super(message) runs before the null check, and a null message yields an empty builder.
         * The list is taken through copyOf, while the scalar values are shared by reference.
         */
        public Builder(SaveSessionReq message) {
            super(message);
            if (message == null) return;
            this.uuid_list = copyOf(message.uuid_list);
            this.sess_uuid = message.sess_uuid;
            this.sess_type = message.sess_type;
            this.sess_name = message.sess_name;
        }

        public Builder uuid_list(List<String> uuid_list) {
            // checkForNulls rejects a list that holds a null element before the list is stored.
            this.uuid_list = checkForNulls(uuid_list);
            return this;
        }

        public Builder sess_uuid(String sess_uuid) {
            this.sess_uuid = sess_uuid;
            return this;
        }

        public Builder sess_type(Integer sess_type) {
            this.sess_type = sess_type;
            return this;
        }

        public Builder sess_name(ByteString sess_name) {
            this.sess_name = sess_name;
            return this;
        }

        @Override
        public SaveSessionReq build() {
            // Throws if sess_uuid or sess_type is null. uuid_list and sess_name are not checked.
            checkRequiredFields();
            return new SaveSessionReq(this);
        }
    }
}
