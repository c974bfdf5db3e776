/*
 * Immutable protobuf message, built on the Wire Message base class, that carries a numeric result,
 * an optional byte-string error message and a repeated list of PlayerProfileInfo entries. A caller
 * can use the public constructor directly, or fill the nested Builder, whose build checks required
 * fields and then hands its fields to the private constructor, which also records the builder with
 * setBuilder. equals and hashCode cover all three fields, and hashCode caches its value in the
 * inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BtGetPlayerProfileRsp extends Message {
    /**
     * The constructors do not apply these DEFAULT_ constants, so a field that is never set stays
     * null in the message.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final List<PlayerProfileInfo> DEFAULT_PLAYER_LIST = Collections.emptyList();
    /**
     * Tag 1 is the only REQUIRED field here, so it is the field that checkRequiredFields in build
     * is concerned with.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString err_msg;
    @ProtoField(label = Message.Label.REPEATED, tag = 3, messageType = PlayerProfileInfo.class)
    public final List<PlayerProfileInfo> player_list;

    public BtGetPlayerProfileRsp(Integer result, ByteString err_msg, List<PlayerProfileInfo> player_list) {
        this.result = result;
        this.err_msg = err_msg;
        // Only the list goes through immutableCopyOf; result and err_msg are stored exactly as
        // passed.
        this.player_list = immutableCopyOf(player_list);
    }

    private BtGetPlayerProfileRsp(BtGetPlayerProfileRsp.Builder builder) {
        this(builder.result, builder.err_msg, builder.player_list);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean equal = true;
        if(other != this) {
            if(!(other instanceof BtGetPlayerProfileRsp)) {
                equal = false;
            } else {
                BtGetPlayerProfileRsp that = (BtGetPlayerProfileRsp)other;
                if(!this.equals(this.result, that.result) || !this.equals(this.err_msg, that.err_msg) || !this.equals(this.player_list, that.player_list)) {
                    equal = false;
                }
            }
        }

        return equal;
    }

    public int hashCode() {
        // Zero doubles as the "not yet computed" marker, so a message whose fields happen to hash
        // to 0 is rehashed on every call; caching works at all because every field is final.
        int hash = this.hashCode;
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
                // A null list contributes 1, the same value the List contract gives an empty list,
                // so null and empty lists hash alike.
                playerListHash = 1;
            }

            // Example: result 0, no err_msg and an empty list give (0*37+0)*37+1 = 1.
            hash = ((resultHash * 37 + errMsgHash) * 37 + playerListHash);
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends Message.Builder<BtGetPlayerProfileRsp> {
        public Integer result;
        public ByteString err_msg;
        public List<PlayerProfileInfo> player_list;

        public Builder() {}

        public Builder(BtGetPlayerProfileRsp message) {
            super(message);
            // A null message leaves every builder field null.
            if(message != null) {
                this.result = message.result;
                this.err_msg = message.err_msg;
                this.player_list = BtGetPlayerProfileRsp.copyOf(message.player_list);
            }

        }

        public BtGetPlayerProfileRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public BtGetPlayerProfileRsp build() {
            // checkRequiredFields runs before the private constructor, so a message is only built
            // from a builder that has passed the check on result.
            this.checkRequiredFields();
            return new BtGetPlayerProfileRsp(this);
        }

        public BtGetPlayerProfileRsp.Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public BtGetPlayerProfileRsp.Builder player_list(List<PlayerProfileInfo> player_list) {
            // Unlike the scalar setters, this one passes the list through checkForNulls before
            // storing it.
            this.player_list = checkForNulls(player_list);
            return this;
        }
    }
}
