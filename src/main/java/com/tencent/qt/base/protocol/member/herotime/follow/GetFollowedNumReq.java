/*
 * Wire request message that asks about a list of byte-string user ids, tagged with a required
 * source and an optional game_id. Callers fill a Builder. Its build() runs checkRequiredFields
 * first, so a missing source fails before any message exists, and the private constructor then
 * routes the fields through the public constructor. equals and hashCode cover all three fields,
 * with the list compared element by element.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetFollowedNumReq extends Message {

    public static final Integer DEFAULT_SOURCE = 0;
    public static final Integer DEFAULT_GAME_ID = 0;
    public static final List<ByteString> DEFAULT_USER_ID_LIST = Collections.emptyList();

    /**
     * source is REQUIRED, so Builder.build() refuses to build without it. The public constructor
     * runs no such check.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer source;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer game_id;

    @ProtoField(label = Label.REPEATED, tag = 3, type = Message.Datatype.BYTES)
    public final List<ByteString> user_id_list;

    public GetFollowedNumReq(Integer source, Integer game_id, List<ByteString> user_id_list) {
        this.source = source;
        this.game_id = game_id;
        // The list goes through Wire's immutableCopyOf instead of being stored as given, unlike
        // the scalar fields.
        this.user_id_list = immutableCopyOf(user_id_list);
    }

    private GetFollowedNumReq(Builder builder) {
        this(builder.source, builder.game_id, builder.user_id_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetFollowedNumReq)) return false;
        GetFollowedNumReq o = (GetFollowedNumReq) obj;
        return equals(source, o.source)
                && equals(game_id, o.game_id)
                && equals(user_id_list, o.user_id_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = source != null ? source.hashCode() : 0;
            result = result * 37 + (game_id != null ? game_id.hashCode() : 0);
            // A null list adds 1 rather than 0, unlike the scalar fields. Example: source 2,
            // game_id null and list null give (2*37+0)*37+1 = 2739.
            result = result * 37 + (user_id_list != null ? user_id_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetFollowedNumReq> {

        public Integer source;
        public Integer game_id;
        public List<ByteString> user_id_list;

        public Builder() {
        }

        public Builder(GetFollowedNumReq message) {
            super(message);
            if (message == null) return;
            this.source = message.source;
            this.game_id = message.game_id;
            // The list goes through copyOf, while the scalar fields are shared as they are, since
            // they are immutable.
            this.user_id_list = copyOf(message.user_id_list);
        }

        public Builder source(Integer source) {
            this.source = source;
            return this;
        }

        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder user_id_list(List<ByteString> user_id_list) {
            // checkForNulls rejects a list that contains null elements, so a bad list fails here
            // at the setter and not later during build or encoding.
            this.user_id_list = checkForNulls(user_id_list);
            return this;
        }

        @Override
        public GetFollowedNumReq build() {
            // Throws while source is still null, which keeps a message without its required field
            // from ever being built this way.
            checkRequiredFields();
            return new GetFollowedNumReq(this);
        }
    }
}
