/*
 * Request message that stores a user's prop display list, keyed by a required uuid and area id,
 * with any number of PropsInfo entries. Callers fill SetMyShowWealthReq.Builder and then call
 * build, which enforces the two required fields. The props list is screened by checkForNulls when
 * it is set on the builder, and it goes through immutableCopyOf when the message is constructed.
 * Each PropsInfo is a message of its own, with its own builder and no required fields, so its
 * build never fails on missing values.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SetMyShowWealthReq extends Message {


    /**
     * These are the proto defaults for absent fields. The constructor never substitutes them, so
     * an unset uuid or area_id reads as null and readers must fall back to these values
     * themselves.
     */
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final List<PropsInfo> DEFAULT_PROPS_INFOS = Collections.emptyList();

    /**
     * 用户uuid
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString uuid;

    /**
     * 用户area
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer area_id;

    /**
     * 门面的道具列表
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 3, messageType = PropsInfo.class)
    public final List<PropsInfo> props_infos;

    /**
     * The builder path uses this constructor too. props_infos is passed through the inherited
     * immutableCopyOf, while uuid and area_id are stored as given.
     */
    public SetMyShowWealthReq(ByteString uuid, Integer area_id, List<PropsInfo> props_infos) {
        this.uuid = uuid;
        this.area_id = area_id;
        this.props_infos = immutableCopyOf(props_infos);
    }

    /**
     * Fields are assigned through the public constructor first, so both creation paths set them
     * identically, and only then does setBuilder receive the builder.
     */
    private SetMyShowWealthReq(Builder builder) {
        this(builder.uuid, builder.area_id, builder.props_infos);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetMyShowWealthReq)) return false;
        // Equality compares the whole props list, and List equality depends on order. Two requests
        // holding the same props in a different order are therefore not equal.
        SetMyShowWealthReq other = (SetMyShowWealthReq) o;
        return equals(uuid, other.uuid)
                && equals(area_id, other.area_id)
                && equals(props_infos, other.props_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            // A null list adds 1, while a null scalar field adds 0. With uuid null, area_id 2 and
            // a null list, the hash is (0*37+2)*37+1 = 75.
            result = result * 37 + (props_infos != null ? props_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetMyShowWealthReq> {

        public ByteString uuid;
        public Integer area_id;
        public List<PropsInfo> props_infos;

        public Builder() {
        }

        /**
         * A null message leaves every field null, which gives an empty builder. Otherwise the
         * props list goes through copyOf, while uuid and area_id are taken by reference.
         */
        public Builder(SetMyShowWealthReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
            this.props_infos = copyOf(message.props_infos);
        }

        /**
         * 用户uuid
         */
        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * 用户area
         */
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        /**
         * 门面的道具列表
         */
        public Builder props_infos(List<PropsInfo> props_infos) {
            // The list is validated here, in the setter, through checkForNulls rather than in
            // build. Any rejection therefore happens at the moment the list is set.
            this.props_infos = checkForNulls(props_infos);
            return this;
        }

        @Override
        public SetMyShowWealthReq build() {
            // The build is rejected if uuid or area_id is still null. props_infos is repeated
            // rather than required, so an unset list passes this check.
            checkRequiredFields();
            return new SetMyShowWealthReq(this);
        }
    }

    /**
     * Holds one entry of the display list: an item id and code, a slot position, an extra-info
     * string and an expiry time stored as a string, not a number. All five fields are optional.
     */
    public static final class PropsInfo extends Message {

        public static final String DEFAULT_EXTRA_INFO = "";
        public static final String DEFAULT_ITEM_CODE = "";
        public static final String DEFAULT_ITEM_ID = "";
        public static final String DEFAULT_PROPS_EXPIRE_TIME = "";
        public static final Integer DEFAULT_POS = 0;

        /**
         * 商品id
         */
        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String item_id;

        /**
         * 商品code
         */
        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public final String item_code;

        /**
         * 位置
         */
        @ProtoField(tag = 3, type = Message.Datatype.UINT32)
        public final Integer pos;

        /**
         * 扩展字段
         */
        @ProtoField(tag = 4, type = Message.Datatype.STRING)
        public final String extra_info;

        /**
         * 道具到期时间
         */
        @ProtoField(tag = 5, type = Message.Datatype.STRING)
        public final String props_expire_time;

        public PropsInfo(String item_id, String item_code, Integer pos, String extra_info, String props_expire_time) {
            this.item_id = item_id;
            this.item_code = item_code;
            this.pos = pos;
            this.extra_info = extra_info;
            this.props_expire_time = props_expire_time;
        }

        private PropsInfo(Builder builder) {
            this(builder.item_id, builder.item_code, builder.pos, builder.extra_info, builder.props_expire_time);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof PropsInfo)) return false;
            PropsInfo other = (PropsInfo) o;
            return equals(item_id, other.item_id)
                    && equals(item_code, other.item_code)
                    && equals(pos, other.pos)
                    && equals(extra_info, other.extra_info)
                    && equals(props_expire_time, other.props_expire_time);
        }

        @Override
        public int hashCode() {
            // Uses the same cache-on-zero scheme as the outer hash, folding the five fields in
            // declaration order with a factor of 37. Reordering these lines changes every hash
            // value.
            int result = hashCode;
            if (result == 0) {
                result = item_id != null ? item_id.hashCode() : 0;
                result = result * 37 + (item_code != null ? item_code.hashCode() : 0);
                result = result * 37 + (pos != null ? pos.hashCode() : 0);
                result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
                result = result * 37 + (props_expire_time != null ? props_expire_time.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<PropsInfo> {

            public String item_id;
            public String item_code;
            public Integer pos;
            public String extra_info;
            public String props_expire_time;

            public Builder() {
            }

            /**
             * Copies all five fields from an existing entry so that one field can be changed and
             * the entry rebuilt. A null entry yields an empty builder.
             */
            public Builder(PropsInfo message) {
                super(message);
                if (message == null) return;
                this.item_id = message.item_id;
                this.item_code = message.item_code;
                this.pos = message.pos;
                this.extra_info = message.extra_info;
                this.props_expire_time = message.props_expire_time;
            }

            /**
             * 商品id
             */
            public Builder item_id(String item_id) {
                this.item_id = item_id;
                return this;
            }

            /**
             * 商品code
             */
            public Builder item_code(String item_code) {
                this.item_code = item_code;
                return this;
            }

            /**
             * 位置
             */
            public Builder pos(Integer pos) {
                this.pos = pos;
                return this;
            }

            /**
             * 扩展字段
             */
            public Builder extra_info(String extra_info) {
                this.extra_info = extra_info;
                return this;
            }

            /**
             * 道具到期时间
             */
            public Builder props_expire_time(String props_expire_time) {
                this.props_expire_time = props_expire_time;
                return this;
            }

            @Override
            public PropsInfo build() {
                // There is no checkRequiredFields call here because PropsInfo declares no REQUIRED
                // field, so any mix of set and unset fields builds.
                return new PropsInfo(this);
            }
        }
    }
}
