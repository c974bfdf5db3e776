/*
 * Holds a request for several user ids at once, a repeated byte-string field, with a required app
 * id and an optional client type, as a Wire protobuf message. The Builder takes the list through a
 * null-element check, build() confirms appid, and the constructor stores an immutable copy of the
 * list so that the built message cannot change.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetUserProfileListReq extends Message {
    public static final List<ByteString> DEFAULT_USER_ID = Collections.emptyList();
    public static final Integer DEFAULT_APPID = 0;
    public static final Integer DEFAULT_CLIENTTYPE = 0;
    /**
     * Repeated fields are not required, so user_id may be empty; appid (tag 2) is the only field
     * that build() demands.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 1, type = Message.Datatype.BYTES)
    public final List<ByteString> user_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer appid;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer clienttype;

    public GetUserProfileListReq(List<ByteString> user_id, Integer appid, Integer clienttype) {
        // Stores an unmodifiable copy, so later changes to the caller's or the builder's list do
        // not reach the message.
        this.user_id = immutableCopyOf(user_id);
        this.appid = appid;
        this.clienttype = clienttype;
    }

    private GetUserProfileListReq(Builder builder) {
        this(builder.user_id, builder.appid, builder.clienttype);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean same = true;
        if (other != this) {
            if (!(other instanceof GetUserProfileListReq)) {
                same = false;
            } else {
                GetUserProfileListReq that = (GetUserProfileListReq) other;
                if (!this.equals(this.user_id, that.user_id) || !this.equals(this.appid, that.appid) || !this.equals(this.clienttype, that.clienttype)) {
                    same = false;
                }
            }
        }

        return same;
    }

    public int hashCode() {
        int hash = this.hashCode;
        if (hash == 0) {
            int tail = 0;
            // A null list contributes 1, the same value List.hashCode gives an empty list, so null
            // and empty hash alike; for example user_id null, appid 7 and clienttype null give
            // (1*37+7)*37+0 = 1628.
            hash = ((this.user_id != null ? this.user_id.hashCode() : 1) * 37 + (this.appid != null ? this.appid.hashCode() : 0)) * 37;
            if (this.clienttype != null) {
                tail = this.clienttype.hashCode();
            }

            hash = hash + tail;
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends Message.Builder<GetUserProfileListReq> {
        public List<ByteString> user_id;
        public Integer appid;
        public Integer clienttype;

        public Builder() {
        }

        public Builder(GetUserProfileListReq message) {
            super(message);
            if (message != null) {
                // Gives the builder its own mutable copy of the list, so edits to the builder
                // leave the source message unchanged.
                this.user_id = copyOf(message.user_id);
                this.appid = message.appid;
                this.clienttype = message.clienttype;
            }
        }

        public GetUserProfileListReq.Builder user_id(List<ByteString> user_id) {
            // Rejects a list that contains a null element, so the message never holds null ids.
            this.user_id = checkForNulls(user_id);
            return this;
        }

        public GetUserProfileListReq.Builder appid(Integer appid) {
            this.appid = appid;
            return this;
        }

        public GetUserProfileListReq.Builder clienttype(Integer clienttype) {
            this.clienttype = clienttype;
            return this;
        }

        public GetUserProfileListReq build() {
            // Fails only when appid is null; an unset or empty user_id list still builds.
            this.checkRequiredFields();
            return new GetUserProfileListReq(this);
        }
    }
}
