/*
 * Immutable Wire protobuf message for a response that carries a result code, an optional error
 * payload, game, area and platform numbers, a required relation type, a byte payload named
 * zip_relationlist and two string identifiers. A caller either passes all nine values to the
 * public constructor or fills the nested Builder and calls build(). build() checks the fields
 * labelled REQUIRED, then hands the builder to the private constructor, which copies each builder
 * field into a final field. equals and hashCode look only at the nine declared fields, and
 * hashCode caches its value in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;

import okio.ByteString;

/**
 * Fields are matched in the encoded form by the tag in each ProtoField annotation, not by
 * declaration order, so changing a tag breaks compatibility with any peer using the old numbering;
 * tag 3 is not used here.
 */
public final class GetGameRelationStausRsp extends Message {

    /**
     * Defaults for absent fields. Nothing in this class applies them, so an unset field stays null
     * and a reader must fall back to these itself.
     */
    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_USER_ID = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_RELATION_TYPE = Integer.valueOf(0);
    public static final ByteString DEFAULT_ZIP_RELATIONLIST = ByteString.EMPTY;

    /**
     * UINT32 values are held in a Java Integer, so a wire value above 2147483647 shows up
     * negative; for example 4294967295 reads as -1.
     */
    @com.squareup.wire.ProtoField(label = com.squareup.wire.Message.Label.REQUIRED, tag = 1, type = com.squareup.wire.Message.Datatype.UINT32)
    public final Integer result;

    /**
     * The error payload is kept as raw bytes, and any decoding into text is left to the reader.
     */
    @com.squareup.wire.ProtoField(tag = 2, type = com.squareup.wire.Message.Datatype.BYTES)
    public final ByteString err_msg;

    @com.squareup.wire.ProtoField(tag = 4, type = com.squareup.wire.Message.Datatype.UINT32)
    public final Integer game_id;

    @com.squareup.wire.ProtoField(tag = 5, type = com.squareup.wire.Message.Datatype.UINT32)
    public final Integer area_id;

    @com.squareup.wire.ProtoField(tag = 6, type = com.squareup.wire.Message.Datatype.UINT32)
    public final Integer plat_id;

    @com.squareup.wire.ProtoField(label = com.squareup.wire.Message.Label.REQUIRED, tag = 7, type = com.squareup.wire.Message.Datatype.UINT32)
    public final Integer relation_type;

    @com.squareup.wire.ProtoField(tag = 8, type = com.squareup.wire.Message.Datatype.BYTES)
    public final ByteString zip_relationlist;

    @com.squareup.wire.ProtoField(tag = 9, type = com.squareup.wire.Message.Datatype.STRING)
    public final String user_id;

    @com.squareup.wire.ProtoField(tag = 10, type = com.squareup.wire.Message.Datatype.STRING)
    public final String open_id;

    /**
     * Stores its arguments as given and runs no required-field check, so this path can produce a
     * message whose result or relation_type is null.
     */
    public GetGameRelationStausRsp(Integer result, ByteString err_msg, Integer game_id, Integer area_id, 
            Integer plat_id, Integer relation_type, ByteString zip_relationlist, String user_id, 
            String open_id) {
        this.result = result;
        this.err_msg = err_msg;
        this.game_id = game_id;
        this.area_id = area_id;
        this.plat_id = plat_id;
        this.relation_type = relation_type;
        this.zip_relationlist = zip_relationlist;
        this.user_id = user_id;
        this.open_id = open_id;
    }

    /**
     * Only build() reaches this. setBuilder carries the builder's unknown-field data over to the
     * new message.
     */
    private GetGameRelationStausRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.game_id, builder.area_id, 
            builder.plat_id, builder.relation_type, builder.zip_relationlist, builder.user_id, 
            builder.open_id);
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object object) {
        if (object == this) { return true; }
        if (!(object instanceof GetGameRelationStausRsp)) { return false; }
        GetGameRelationStausRsp o = (GetGameRelationStausRsp) object;
        // Each pair is compared with Message's null-safe helper, so two messages that leave the
        // same fields null still compare equal.
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(game_id, o.game_id)
                && equals(area_id, o.area_id)
                && equals(plat_id, o.plat_id)
                && equals(relation_type, o.relation_type)
                && equals(zip_relationlist, o.zip_relationlist)
                && equals(user_id, o.user_id)
                && equals(open_id, o.open_id);
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash has not been computed yet. The local variable named result
        // shadows the field, which is why the field is read as this.result.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (this.err_msg != null ? this.err_msg.hashCode() : 0);
            result = result * 37 + (this.game_id != null ? this.game_id.hashCode() : 0);
            result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
            result = result * 37 + (this.plat_id != null ? this.plat_id.hashCode() : 0);
            result = result * 37 + (this.relation_type != null ? this.relation_type.hashCode() : 0);
            result = result * 37 + (this.zip_relationlist != null ? this.zip_relationlist.hashCode() : 0);
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            result = result * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
            // When every field is null or hashes to 0 (for example result 0 and all else null
            // gives 0*37+0 at each step, so 0), nothing gets cached and the hash is recomputed on
            // every call.
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable holder whose public fields can be set directly or through the setters, each of which
     * returns this so calls can be chained.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<GetGameRelationStausRsp> {

        public Integer result;
        public ByteString err_msg;
        public Integer game_id;
        public Integer area_id;
        public Integer plat_id;
        public Integer relation_type;
        public ByteString zip_relationlist;
        public String user_id;
        public String open_id;

        public Builder() {
        }

        /**
         * Copies only references, which is harmless because Integer, String and ByteString are
         * immutable.
         */
        public Builder(GetGameRelationStausRsp message) {
            super(message);
            // With a null message the copies are skipped and every field stays null, as with the
            // no-argument constructor.
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.game_id = message.game_id;
            this.area_id = message.area_id;
            this.plat_id = message.plat_id;
            this.relation_type = message.relation_type;
            this.zip_relationlist = message.zip_relationlist;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
        }
        
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder plat_id(Integer plat_id) {
            this.plat_id = plat_id;
            return this;
        }

        public Builder relation_type(Integer relation_type) {
            this.relation_type = relation_type;
            return this;
        }

        public Builder zip_relationlist(ByteString zip_relationlist) {
            this.zip_relationlist = zip_relationlist;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        @Override
        public GetGameRelationStausRsp build() {
            // Verifies that result and relation_type are set before constructing, so a missing one
            // makes build() fail instead of returning an incomplete message.
            checkRequiredFields();
            return new GetGameRelationStausRsp(this);
        }
    }

}
