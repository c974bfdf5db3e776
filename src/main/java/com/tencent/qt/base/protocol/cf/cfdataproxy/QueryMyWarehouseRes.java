/*
 * Wire response to a warehouse page query. It carries a signed result code, an optional error
 * text, the echoed account key and area, and a list of nested PropsInfo entries. Builder.build()
 * requires only result; the list is stored as an unmodifiable copy however the message is created.
 * equals compares the five declared fields, and hashCode folds them in declaration order and
 * caches the result in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.SINT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryMyWarehouseRes extends Message {

    /**
     * These are the protobuf defaults for absent fields. The fields themselves remain null when a
     * value is absent.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final String DEFAULT_ERROR_INFO = "";
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final List<PropsInfo> DEFAULT_PROPS_INFOS = Collections.emptyList();

    /**
     * REQUIRED, and zigzag-encoded as SINT32, so negative codes stay compact.
     */
    @ProtoField(label = REQUIRED, type = SINT32, tag = 1)
    public final Integer result;

    /**
     * Optional text beside the result code. Nothing in this class ties its presence to any
     * particular result value.
     */
    @ProtoField(type = STRING, tag = 2)
    public final String error_info;

    @ProtoField(type = BYTES, tag = 3)
    public final ByteString uuid;

    @ProtoField(type = UINT32, tag = 4)
    public final Integer area_id;

    /**
     * The element type is this file's nested PropsInfo, with tags 1 to 5. It is not
     * wire-compatible with the show-wealth PropsInfo, whose tag 2 is a string rather than an
     * integer.
     */
    @ProtoField(label = REPEATED, tag = 5, messageType = PropsInfo.class)
    public final List<PropsInfo> props_infos;

    /**
     * A direct call does not enforce the required result field. immutableCopyOf keeps later edits
     * to the passed list out of the message.
     */
    public QueryMyWarehouseRes(Integer result, String error_info, ByteString uuid, Integer area_id, List<PropsInfo> props_infos) {
        this.result = result;
        this.error_info = error_info;
        this.uuid = uuid;
        this.area_id = area_id;
        this.props_infos = immutableCopyOf(props_infos);
    }

    /**
     * The fields are assigned first, through this(...); setBuilder then transfers any unknown
     * fields held by the builder.
     */
    private QueryMyWarehouseRes(Builder builder) {
        this(builder.result, builder.error_info, builder.uuid, builder.area_id, builder.props_infos);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QueryMyWarehouseRes)) return false;
        QueryMyWarehouseRes o = (QueryMyWarehouseRes) other;
        return equals(result, o.result)
                && equals(error_info, o.error_info)
                && equals(uuid, o.uuid)
                && equals(area_id, o.area_id)
                && equals(props_infos, o.props_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: result -1, error_info null, uuid null, area_id 2 and an empty list give -1,
            // then -37, then -1369, then -50651, then -1874086. The empty list adds 1. A stored 0
            // means "not computed", so a message whose hash is 0 recomputes it on each call.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_info != null ? error_info.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            // A null list would contribute 1 here, while the other null fields contribute 0.
            result = result * 37 + (props_infos != null ? props_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryMyWarehouseRes> {

        public Integer result;
        public String error_info;
        public ByteString uuid;
        public Integer area_id;
        public List<PropsInfo> props_infos;

        public Builder() {
        }

        /**
         * super(message) handles the inherited unknown fields. copyOf gives the builder a separate
         * list it can later replace. A null message leaves every field unset.
         */
        public Builder(QueryMyWarehouseRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_info = message.error_info;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
            this.props_infos = copyOf(message.props_infos);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder error_info(String error_info) {
            this.error_info = error_info;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        /**
         * checkForNulls rejects a list that contains a null entry. A null list itself is stored as
         * it is.
         */
        public Builder props_infos(List<PropsInfo> props_infos) {
            this.props_infos = checkForNulls(props_infos);
            return this;
        }

        @Override
        public QueryMyWarehouseRes build() {
            // Only result is checked. A response with just a result code, for example an error,
            // builds successfully.
            checkRequiredFields();
            return new QueryMyWarehouseRes(this);
        }
    }

    /**
     * One warehouse item, with five optional fields. Compared with the show-wealth entry it adds
     * props_type, at tag 2, and lacks pos, expire_time_flag and extra_info.
     */
    public static final class PropsInfo extends Message {

        public static final String DEFAULT_PROPS_NAME = "";
        public static final Integer DEFAULT_PROPS_TYPE = 0;
        public static final String DEFAULT_PROPS_EXPIRE_TIME = "";
        public static final String DEFAULT_ITEM_ID = "";
        public static final String DEFAULT_ITEM_CODE = "";

        @ProtoField(type = STRING, tag = 1)
        public final String props_name;

        /**
         * An unsigned numeric type code, sent as UINT32. Its values are not interpreted anywhere
         * in this class.
         */
        @ProtoField(type = UINT32, tag = 2)
        public final Integer props_type;

        @ProtoField(type = STRING, tag = 3)
        public final String props_expire_time;

        @ProtoField(type = STRING, tag = 4)
        public final String item_id;

        @ProtoField(type = STRING, tag = 5)
        public final String item_code;

        public PropsInfo(String props_name, Integer props_type, String props_expire_time, String item_id, String item_code) {
            this.props_name = props_name;
            this.props_type = props_type;
            this.props_expire_time = props_expire_time;
            this.item_id = item_id;
            this.item_code = item_code;
        }

        private PropsInfo(Builder builder) {
            this(builder.props_name, builder.props_type, builder.props_expire_time, builder.item_id, builder.item_code);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof PropsInfo)) return false;
            PropsInfo o = (PropsInfo) other;
            return equals(props_name, o.props_name)
                    && equals(props_type, o.props_type)
                    && equals(props_expire_time, o.props_expire_time)
                    && equals(item_id, o.item_id)
                    && equals(item_code, o.item_code);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // The hash is built in field order with the factor 37, and null fields add 0.
                // Example: all fields null except props_type 3 gives 0, then 3, then 111, then
                // 4107, then 151959.
                result = props_name != null ? props_name.hashCode() : 0;
                result = result * 37 + (props_type != null ? props_type.hashCode() : 0);
                result = result * 37 + (props_expire_time != null ? props_expire_time.hashCode() : 0);
                result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
                result = result * 37 + (item_code != null ? item_code.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<PropsInfo> {

            public String props_name;
            public Integer props_type;
            public String props_expire_time;
            public String item_id;
            public String item_code;

            public Builder() {
            }

            /**
             * A field-by-field copy. A null message leaves an empty builder.
             */
            public Builder(PropsInfo message) {
                super(message);
                if (message == null) return;
                this.props_name = message.props_name;
                this.props_type = message.props_type;
                this.props_expire_time = message.props_expire_time;
                this.item_id = message.item_id;
                this.item_code = message.item_code;
            }

            public Builder props_name(String props_name) {
                this.props_name = props_name;
                return this;
            }

            public Builder props_type(Integer props_type) {
                this.props_type = props_type;
                return this;
            }

            public Builder props_expire_time(String props_expire_time) {
                this.props_expire_time = props_expire_time;
                return this;
            }

            public Builder item_id(String item_id) {
                this.item_id = item_id;
                return this;
            }

            public Builder item_code(String item_code) {
                this.item_code = item_code;
                return this;
            }

            @Override
            public PropsInfo build() {
                return new PropsInfo(this);
            }
        }
    }

}
