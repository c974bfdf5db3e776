/*
 * Wire response message with a required unsigned result code, an optional byte-string err_msg and
 * a repeated list of FollowedNum entries. The build path matches the request: setters fill the
 * Builder, and build() checks that result is set before the private constructor copies the fields.
 * Nested entries take part in equals and hashCode through FollowedNum's own methods.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetFollowedNumRsp extends Message {

    /**
     * The constructor doesn't apply DEFAULT_RESULT: an unset result stays null, and
     * Builder.build() rejects it.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final List<FollowedNum> DEFAULT_FOLLOWED_NUM_LIST = Collections.emptyList();

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString err_msg;

    /**
     * A repeated message field, declared by messageType rather than a scalar Datatype, so each
     * element is encoded as a FollowedNum.
     */
    @ProtoField(label = Label.REPEATED, tag = 3, messageType = FollowedNum.class)
    public final List<FollowedNum> followed_num_list;

    public GetFollowedNumRsp(Integer result, ByteString err_msg, List<FollowedNum> followed_num_list) {
        this.result = result;
        this.err_msg = err_msg;
        this.followed_num_list = immutableCopyOf(followed_num_list);
    }

    private GetFollowedNumRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.followed_num_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetFollowedNumRsp)) return false;
        GetFollowedNumRsp o = (GetFollowedNumRsp) obj;
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(followed_num_list, o.followed_num_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The local variable named result shadows the field, so the field must be read as
            // this.result. Without the prefix the hash would fold in the local cache value instead
            // of the result code.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            // List.hashCode folds in each FollowedNum hash in order, so the same entries in a
            // different order usually hash differently and are unequal under List.equals.
            result = result * 37 + (followed_num_list != null ? followed_num_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetFollowedNumRsp> {

        public Integer result;
        public ByteString err_msg;
        public List<FollowedNum> followed_num_list;

        public Builder() {
        }

        public Builder(GetFollowedNumRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.followed_num_list = copyOf(message.followed_num_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder followed_num_list(List<FollowedNum> followed_num_list) {
            // Rejects a list that contains null FollowedNum entries before it is stored in the
            // builder.
            this.followed_num_list = checkForNulls(followed_num_list);
            return this;
        }

        @Override
        public GetFollowedNumRsp build() {
            // Fails when result is unset, since it is the only REQUIRED field here.
            checkRequiredFields();
            return new GetFollowedNumRsp(this);
        }
    }
}
