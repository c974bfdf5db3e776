/*
 * Immutable Wire protobuf request holding a required byte-string user_id and a repeated list of
 * byte-string role names. A caller fills the nested Builder, whose build runs the required-field
 * check and passes both fields to the private constructor, or calls the public constructor
 * directly. equals compares both fields, and hashCode combines them with a multiplier of 37 and
 * caches the value in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BtSearchPlayerByNameReq extends Message {
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final List<ByteString> DEFAULT_SEARCH_ROLE_NAME_LIST = Collections.emptyList();

    /**
     * REQUIRED, so build's checkRequiredFields call covers this field; the name list is REPEATED
     * and may be left empty.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString user_id;
    @ProtoField(label = Message.Label.REPEATED, tag = 2, type = Message.Datatype.BYTES)
    public final List<ByteString> search_role_name_list;

    public BtSearchPlayerByNameReq(ByteString user_id, List<ByteString> search_role_name_list) {
        this.user_id = user_id;
        // user_id is stored as given; only the list goes through immutableCopyOf.
        this.search_role_name_list = immutableCopyOf(search_role_name_list);
    }

    private BtSearchPlayerByNameReq(BtSearchPlayerByNameReq.Builder builder) {
        this(builder.user_id, builder.search_role_name_list);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean equal = true;
        if(other != this) {
            if(!(other instanceof BtSearchPlayerByNameReq)) {
                equal = false;
            } else {
                BtSearchPlayerByNameReq that = (BtSearchPlayerByNameReq)other;
                // Both fields must match; the short-circuit || skips the list comparison once
                // user_id differs.
                if(!this.equals(this.user_id, that.user_id) || !this.equals(this.search_role_name_list, that.search_role_name_list)) {
                    equal = false;
                }
            }
        }

        return equal;
    }

    public int hashCode() {
        // A hash that computes to 0 cannot be told apart from "not cached" and is recomputed on
        // every call.
        int hash = this.hashCode;
        if(hash == 0) {
            int userIdHash;
            if(this.user_id != null) {
                userIdHash = this.user_id.hashCode();
            } else {
                userIdHash = 0;
            }

            int nameListHash;
            if(this.search_role_name_list != null) {
                nameListHash = this.search_role_name_list.hashCode();
            } else {
                // A null list counts as 1, matching the hash of an empty List.
                nameListHash = 1;
            }

            // Example: with an empty name list (List hash 1) this is userIdHash*37+1; int overflow
            // wraps silently.
            hash = userIdHash * 37 + nameListHash;
            this.hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<BtSearchPlayerByNameReq> {

        public ByteString user_id;

        public List<ByteString> search_role_name_list;

        public Builder() {
        }

        public Builder(BtSearchPlayerByNameReq message) {
            super(message);
            // With a null message the builder starts with both fields null.
            if(message != null) {
                this.user_id = message.user_id;
                this.search_role_name_list = BtSearchPlayerByNameReq.copyOf(message.search_role_name_list);
            }

        }

        public BtSearchPlayerByNameReq.Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public BtSearchPlayerByNameReq.Builder search_role_name_list(List<ByteString> search_role_name_list) {
            // The list passes through checkForNulls, while user_id is stored unchecked.
            this.search_role_name_list = checkForNulls(search_role_name_list);
            return this;
        }

        public BtSearchPlayerByNameReq build() {
            // Runs before construction, so a message is only built from a builder that has passed
            // the check on user_id.
            this.checkRequiredFields();
            return new BtSearchPlayerByNameReq(this);
        }
    }
}
