/*
 * Wire protocol-buffer response carrying a result code, an account byte key, an area number and a
 * list of nested PropsInfo records, each a set of strings plus two unsigned integers. Instances
 * are built either through the public constructor or through Builder, whose build() checks that
 * the required result field is set before calling the private constructor. Both paths end in the
 * same field assignments, and the list is always stored as an unmodifiable copy. equals and
 * hashCode compare only the declared fields. hashCode caches its value in the inherited hashCode
 * field, so it is computed at most once per non-zero hash.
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

public final class QueryMyShowWealthRes extends Message {

    /**
     * The fields themselves stay null when a value is absent. These constants hold the protobuf
     * default a reader can fall back to: zero for the integers, an empty ByteString and an empty
     * list.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final List<PropsInfo> DEFAULT_PROPS_INFOS = Collections.emptyList();

    /**
     * REQUIRED makes Builder.build() fail when this is null. SINT32 uses zigzag encoding, so a
     * negative status code costs as few bytes on the wire as a small positive one.
     */
    @ProtoField(label = REQUIRED, type = SINT32, tag = 1)
    public final Integer result;

    @ProtoField(type = BYTES, tag = 2)
    public final ByteString uuid;

    @ProtoField(type = UINT32, tag = 3)
    public final Integer area_id;

    /**
     * A repeated field of nested messages with tag 4. Its element type is this file's own
     * PropsInfo, not the one of the same name in the warehouse response.
     */
    @ProtoField(label = REPEATED, tag = 4, messageType = PropsInfo.class)
    public final List<PropsInfo> props_infos;

    /**
     * Calling this directly skips the required-field check that Builder.build() performs, so a
     * null result is accepted here. immutableCopyOf detaches the stored list from the caller's
     * list, so later changes to the argument do not reach the message.
     */
    public QueryMyShowWealthRes(Integer result, ByteString uuid, Integer area_id, List<PropsInfo> props_infos) {
        this.result = result;
        this.uuid = uuid;
        this.area_id = area_id;
        this.props_infos = immutableCopyOf(props_infos);
    }

    /**
     * setBuilder, run after the field copy, carries over any unknown fields the builder collected
     * while parsing.
     */
    private QueryMyShowWealthRes(Builder builder) {
        this(builder.result, builder.uuid, builder.area_id, builder.props_infos);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QueryMyShowWealthRes)) return false;
        QueryMyShowWealthRes o = (QueryMyShowWealthRes) other;
        // Uses Wire's null-safe equals helpers, so two messages with the same nulls in the same
        // places are equal.
        return equals(result, o.result)
                && equals(uuid, o.uuid)
                && equals(area_id, o.area_id)
                && equals(props_infos, o.props_infos);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means "not yet computed". If the real hash happens to be 0, it is
        // simply recomputed on each call. Example: result 0, uuid null, area_id 5 and an empty
        // list give 0, then 0, then 5, then 5*37+1 = 186, because an empty List hashes to 1.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            // A null list would contribute 1 rather than the 0 used for the other null fields.
            result = result * 37 + (props_infos != null ? props_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryMyShowWealthRes> {

        public Integer result;
        public ByteString uuid;
        public Integer area_id;
        public List<PropsInfo> props_infos;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so a few fields can be changed and a new
         * message built. copyOf gives the builder its own list rather than the message's
         * unmodifiable one.
         */
        public Builder(QueryMyShowWealthRes message) {
            super(message);
            // A null message leaves every builder field null, the same as the no-argument
            // constructor.
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
            this.props_infos = copyOf(message.props_infos);
        }

        public Builder result(Integer result) {
            this.result = result;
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
         * checkForNulls rejects a list that contains a null element, so bad entries fail here and
         * not later during encoding.
         */
        public Builder props_infos(List<PropsInfo> props_infos) {
            this.props_infos = checkForNulls(props_infos);
            return this;
        }

        @Override
        public QueryMyShowWealthRes build() {
            // Throws if the REQUIRED result field is still null. uuid, area_id and props_infos may
            // all be left unset.
            checkRequiredFields();
            return new QueryMyShowWealthRes(this);
        }
    }

    /**
     * One entry of the show-wealth list. It has seven optional fields, tags 1 to 7, so its build()
     * has no required-field check. The slot number pos, the flag expire_time_flag and extra_info
     * are the fields not present in the warehouse version of PropsInfo.
     */
    public static final class PropsInfo extends Message {

        public static final String DEFAULT_PROPS_NAME = "";
        public static final String DEFAULT_PROPS_EXPIRE_TIME = "";
        public static final String DEFAULT_ITEM_ID = "";
        public static final String DEFAULT_ITEM_CODE = "";
        public static final Integer DEFAULT_POS = 0;
        public static final Integer DEFAULT_EXPIRE_TIME_FLAG = 0;
        public static final String DEFAULT_EXTRA_INFO = "";

        @ProtoField(type = STRING, tag = 1)
        public final String props_name;

        @ProtoField(type = STRING, tag = 2)
        public final String props_expire_time;

        @ProtoField(type = STRING, tag = 3)
        public final String item_id;

        @ProtoField(type = STRING, tag = 4)
        public final String item_code;

        @ProtoField(type = UINT32, tag = 5)
        public final Integer pos;

        @ProtoField(type = UINT32, tag = 6)
        public final Integer expire_time_flag;

        @ProtoField(type = STRING, tag = 7)
        public final String extra_info;

        public PropsInfo(String props_name, String props_expire_time, String item_id, String item_code, Integer pos, Integer expire_time_flag, String extra_info) {
            this.props_name = props_name;
            this.props_expire_time = props_expire_time;
            this.item_id = item_id;
            this.item_code = item_code;
            this.pos = pos;
            this.expire_time_flag = expire_time_flag;
            this.extra_info = extra_info;
        }

        private PropsInfo(Builder builder) {
            this(builder.props_name, builder.props_expire_time, builder.item_id, builder.item_code, builder.pos, builder.expire_time_flag, builder.extra_info);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof PropsInfo)) return false;
            PropsInfo o = (PropsInfo) other;
            return equals(props_name, o.props_name)
                    && equals(props_expire_time, o.props_expire_time)
                    && equals(item_id, o.item_id)
                    && equals(item_code, o.item_code)
                    && equals(pos, o.pos)
                    && equals(expire_time_flag, o.expire_time_flag)
                    && equals(extra_info, o.extra_info);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // The fields are folded in declaration order, so swapping two fields' values
                // changes the hash. The multiply-by-37 chain may overflow int, and it wraps
                // silently.
                result = props_name != null ? props_name.hashCode() : 0;
                result = result * 37 + (props_expire_time != null ? props_expire_time.hashCode() : 0);
                result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
                result = result * 37 + (item_code != null ? item_code.hashCode() : 0);
                result = result * 37 + (pos != null ? pos.hashCode() : 0);
                result = result * 37 + (expire_time_flag != null ? expire_time_flag.hashCode() : 0);
                result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<PropsInfo> {

            public String props_name;
            public String props_expire_time;
            public String item_id;
            public String item_code;
            public Integer pos;
            public Integer expire_time_flag;
            public String extra_info;

            public Builder() {
            }

            /**
             * Copies all seven fields one by one. None of them is a list, so no copying helper is
             * needed.
             */
            public Builder(PropsInfo message) {
                super(message);
                if (message == null) return;
                this.props_name = message.props_name;
                this.props_expire_time = message.props_expire_time;
                this.item_id = message.item_id;
                this.item_code = message.item_code;
                this.pos = message.pos;
                this.expire_time_flag = message.expire_time_flag;
                this.extra_info = message.extra_info;
            }

            public Builder props_name(String props_name) {
                this.props_name = props_name;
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

            public Builder pos(Integer pos) {
                this.pos = pos;
                return this;
            }

            public Builder expire_time_flag(Integer expire_time_flag) {
                this.expire_time_flag = expire_time_flag;
                return this;
            }

            public Builder extra_info(String extra_info) {
                this.extra_info = extra_info;
                return this;
            }

            @Override
            public PropsInfo build() {
                return new PropsInfo(this);
            }
        }
    }

}
