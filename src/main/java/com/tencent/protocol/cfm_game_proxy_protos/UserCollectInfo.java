/*
 * Immutable Wire protobuf message describing one title entry: a series_id, a title_id, a name, a
 * time, a description and a title_edit value. The nested Builder gathers values, and build()
 * passes them through the private constructor, where setBuilder attaches any extra data the
 * builder holds. All six fields are optional and stay null when unset. equals and hashCode cover
 * all of them, with the hash cached after the first call.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserCollectInfo extends Message {

    public static final Integer DEFAULT_SERIES_ID = 0;
    public static final Integer DEFAULT_TITLE_ID = 0;
    public static final ByteString DEFAULT_TITLE_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_TITLE_TIME = 0;
    public static final ByteString DEFAULT_TITLE_DESC = ByteString.EMPTY;
    public static final Integer DEFAULT_TITLE_EDIT = 0;

    /**
     * 系列Id
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer series_id;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer title_id;

    /**
     * Name and description are raw bytes rather than String, so turning them into text, and
     * choosing the charset, is left to the reader.
     */
    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString title_name;

    /**
     * 时间
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer title_time;

    /**
     * 描述
     */
    @ProtoField(tag = 5, type = Datatype.BYTES)
    public final ByteString title_desc;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer title_edit;

    /**
     * Takes every argument as given, nulls included, without applying the DEFAULT_ constants.
     */
    public UserCollectInfo(Integer series_id, Integer title_id, ByteString title_name, Integer title_time, ByteString title_desc, Integer title_edit) {
        this.series_id = series_id;
        this.title_id = title_id;
        this.title_name = title_name;
        this.title_time = title_time;
        this.title_desc = title_desc;
        this.title_edit = title_edit;
    }

    /**
     * Only path from build(). After the six values are copied, setBuilder attaches any unknown
     * fields the builder gathered.
     */
    private UserCollectInfo(Builder builder) {
        this(builder.series_id, builder.title_id, builder.title_name, builder.title_time, builder.title_desc, builder.title_edit);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserCollectInfo)) return false;
        UserCollectInfo o = (UserCollectInfo) other;
        // Null-safe comparison of all six fields, in which two nulls match. ByteString fields
        // compare by content, not by identity.
        return equals(series_id, o.series_id)
                && equals(title_id, o.title_id)
                && equals(title_name, o.title_name)
                && equals(title_time, o.title_time)
                && equals(title_desc, o.title_desc)
                && equals(title_edit, o.title_edit);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 marks an uncomputed hash, so a message with every field null is rehashed on every
        // call.
        if (result == 0) {
            result = series_id != null ? series_id.hashCode() : 0;
            // With series_id 3 and title_id 7, the running value here is 3*37+7 = 118. The four
            // remaining fields repeat this multiply-and-add.
            result = result * 37 + (title_id != null ? title_id.hashCode() : 0);
            result = result * 37 + (title_name != null ? title_name.hashCode() : 0);
            result = result * 37 + (title_time != null ? title_time.hashCode() : 0);
            result = result * 37 + (title_desc != null ? title_desc.hashCode() : 0);
            result = result * 37 + (title_edit != null ? title_edit.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserCollectInfo> {

        public Integer series_id;
        public Integer title_id;
        public ByteString title_name;
        public Integer title_time;
        public ByteString title_desc;
        public Integer title_edit;

        public Builder() {
        }

        /**
         * A null message yields an empty builder. Otherwise references are copied, so the builder
         * shares the same immutable ByteString values as the source.
         */
        public Builder(UserCollectInfo message) {
            super(message);
            if (message == null) return;
            this.series_id = message.series_id;
            this.title_id = message.title_id;
            this.title_name = message.title_name;
            this.title_time = message.title_time;
            this.title_desc = message.title_desc;
            this.title_edit = message.title_edit;
        }

        /**
         * 系列Id
         */
        public Builder series_id(Integer series_id) {
            this.series_id = series_id;
            return this;
        }

        public Builder title_id(Integer title_id) {
            this.title_id = title_id;
            return this;
        }

        public Builder title_name(ByteString title_name) {
            this.title_name = title_name;
            return this;
        }

        /**
         * 时间
         */
        public Builder title_time(Integer title_time) {
            this.title_time = title_time;
            return this;
        }

        /**
         * 描述
         */
        public Builder title_desc(ByteString title_desc) {
            this.title_desc = title_desc;
            return this;
        }

        public Builder title_edit(Integer title_edit) {
            this.title_edit = title_edit;
            return this;
        }

        /**
         * Every field is optional, so no required-field check is made.
         */
        @Override
        public UserCollectInfo build() {
            return new UserCollectInfo(this);
        }
    }

}
