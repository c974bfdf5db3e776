/*
 * Holds an immutable Wire protobuf message whose only required field is a numeric result code. It
 * also carries an error text as raw bytes, game, area and platform numbers, and relation, user and
 * open IDs as strings. The Builder collects the values, and build() refuses to proceed without
 * result before the private constructor copies them along with unknown-field data. equals compares
 * all eight fields, and hashCode folds them in declaration order, caching a nonzero outcome.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetGameReadSeqRsp extends Message {

    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_RELATION_ID = "";
    public static final String DEFAULT_USER_ID = "";
    /**
     * Defaults for unset fields; the constructors store null rather than these values.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final Integer DEFAULT_GAME_ID = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLAT_ID = 0;

    /**
     * The only REQUIRED field; because UINT32 maps to a signed Integer, wire codes above
     * 2147483647 appear negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    /**
     * Raw bytes with no charset applied, so turning them into readable text is up to the caller.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString err_msg;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer game_id;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer plat_id;

    /**
     * In this message the string IDs are optional, unlike in SetGameReadSeqReq, so they may be
     * null after decoding.
     */
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String relation_id;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String user_id;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String open_id;

    /**
     * Assigns the arguments without validation, so a null result is possible only through this
     * constructor.
     */
    public SetGameReadSeqRsp(Integer result, ByteString err_msg, Integer game_id, Integer area_id, Integer plat_id, String relation_id, String user_id, String open_id) {
        this.result = result;
        this.err_msg = err_msg;
        this.game_id = game_id;
        this.area_id = area_id;
        this.plat_id = plat_id;
        this.relation_id = relation_id;
        this.user_id = user_id;
        this.open_id = open_id;
    }

    private SetGameReadSeqRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.game_id, builder.area_id, builder.plat_id, builder.relation_id, builder.user_id, builder.open_id);
        // Keeps the builder's unknown fields so re-encoding does not drop them.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SetGameReadSeqRsp)) return false;
        SetGameReadSeqRsp o = (SetGameReadSeqRsp) obj;
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(game_id, o.game_id)
                && equals(area_id, o.area_id)
                && equals(plat_id, o.plat_id)
                && equals(relation_id, o.relation_id)
                && equals(user_id, o.user_id)
                && equals(open_id, o.open_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The local variable result shadows the field, so the field must be read as
            // this.result; without this., the line would hash the local, which is 0 here.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            result = result * 37 + (game_id != null ? game_id.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (plat_id != null ? plat_id.hashCode() : 0);
            result = result * 37 + (relation_id != null ? relation_id.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetGameReadSeqRsp> {

        public Integer result;
        public ByteString err_msg;
        public Integer game_id;
        public Integer area_id;
        public Integer plat_id;
        public String relation_id;
        public String user_id;
        public String open_id;

        public Builder() {
        }

        /**
         * Copies each field from an existing response so it can be edited and rebuilt; null leaves
         * the builder empty.
         */
        public Builder(SetGameReadSeqRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.game_id = message.game_id;
            this.area_id = message.area_id;
            this.plat_id = message.plat_id;
            this.relation_id = message.relation_id;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
        }
        /**

        * @see SetGameReadSeqRsp#result
        */
        public Builder result(Integer result) {
            // The setters store values unchecked and return this for chaining.
            this.result = result;
            return this;
        }

        /**

        * @see SetGameReadSeqRsp#err_msg
        */
        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        /**

        * @see SetGameReadSeqRsp#game_id
        */
        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        /**

        * @see SetGameReadSeqRsp#area_id
        */
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        /**

        * @see SetGameReadSeqRsp#plat_id
        */
        public Builder plat_id(Integer plat_id) {
            this.plat_id = plat_id;
            return this;
        }

        /**

        * @see SetGameReadSeqRsp#relation_id
        */
        public Builder relation_id(String relation_id) {
            this.relation_id = relation_id;
            return this;
        }

        /**

        * @see SetGameReadSeqRsp#user_id
        */
        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        /**

        * @see SetGameReadSeqRsp#open_id
        */
        public Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        @Override
        public SetGameReadSeqRsp build() {
            // Fails the build while result is null; all other fields may stay unset.
            checkRequiredFields();
            return new SetGameReadSeqRsp(this);
        }
    }
}
