/*
 * Immutable Wire protobuf response with the same three-field layout as BtGetPlayerProfileRsp: a
 * required numeric result, an optional byte-string err_msg and a repeated PlayerProfileInfo list.
 * Messages come from the public constructor or from the nested Builder, whose build checks
 * required fields before calling the private constructor, which also calls setBuilder. equals
 * compares all three fields in tag order, and hashCode folds them together with a multiplier of
 * 37, caching the result in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BtSearchPlayerByNameRsp extends Message {
    /**
     * These DEFAULT_ values are not substituted by the constructors; unset fields remain null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final List<PlayerProfileInfo> DEFAULT_PLAYER_LIST = Collections.emptyList();

    /**
     * UINT32 on the wire but held as a Java Integer, so a value of 2^31 or more reads back
     * negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString err_msg;
    @ProtoField(label = Message.Label.REPEATED, tag = 3, messageType = PlayerProfileInfo.class)
    public final List<PlayerProfileInfo> player_list;

    public BtSearchPlayerByNameRsp(Integer result, ByteString err_msg, List<PlayerProfileInfo> player_list) {
        this.result = result;
        this.err_msg = err_msg;
        // The list goes through immutableCopyOf, whereas result and err_msg keep the references
        // passed in.
        this.player_list = immutableCopyOf(player_list);
    }

    private BtSearchPlayerByNameRsp(BtSearchPlayerByNameRsp.Builder builder) {
        this(builder.result, builder.err_msg, builder.player_list);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean equal = true;
        if(other != this) {
            if(!(other instanceof BtSearchPlayerByNameRsp)) {
                equal = false;
            } else {
                BtSearchPlayerByNameRsp that = (BtSearchPlayerByNameRsp)other;
                // Fields are compared in tag order, and the first mismatch ends the check.
                if(!this.equals(this.result, that.result) || !this.equals(this.err_msg, that.err_msg) || !this.equals(this.player_list, that.player_list)) {
                    equal = false;
                }
            }
        }

        return equal;
    }

    public int hashCode() {
        int hash = this.hashCode;
        // A cached 0 means "not computed", so a genuine hash of 0 is recomputed on each call.
        if(hash == 0) {
            int resultHash;
            if(this.result != null) {
                resultHash = this.result.hashCode();
            } else {
                resultHash = 0;
            }

            int errMsgHash;
            if(this.err_msg != null) {
                errMsgHash = this.err_msg.hashCode();
            } else {
                errMsgHash = 0;
            }

            int playerListHash;
            if(this.player_list != null) {
                playerListHash = this.player_list.hashCode();
            } else {
                // Null counts as 1, the hash of an empty List, so null and empty player lists hash
                // the same.
                playerListHash = 1;
            }

            // Example: result 1, no err_msg and an empty list give (1*37+0)*37+1 = 1370.
            hash = ((resultHash * 37 + errMsgHash) * 37 + playerListHash);
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends Message.Builder<BtSearchPlayerByNameRsp> {

        public Integer result;

        public ByteString err_msg;

        public List<PlayerProfileInfo> player_list;

        public Builder() {
        }

        public Builder(BtSearchPlayerByNameRsp message) {
            super(message);
            // A null message leaves all three builder fields null.
            if(message != null) {
                this.result = message.result;
                this.err_msg = message.err_msg;
                // The list passes through copyOf, and the scalar fields are taken over as the same
                // references.
                this.player_list = BtSearchPlayerByNameRsp.copyOf(message.player_list);
            }

        }

        public BtSearchPlayerByNameRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public BtSearchPlayerByNameRsp build() {
            // checkRequiredFields runs before the private constructor, so result must already be
            // set by this point.
            this.checkRequiredFields();
            return new BtSearchPlayerByNameRsp(this);
        }

        public BtSearchPlayerByNameRsp.Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public BtSearchPlayerByNameRsp.Builder player_list(List<PlayerProfileInfo> player_list) {
            // Only this setter passes its argument through checkForNulls.
            this.player_list = checkForNulls(player_list);
            return this;
        }
    }
}
