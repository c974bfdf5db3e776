/*
 * Wire protobuf request that lists videos by raw byte ids (vid_list, repeated bytes at tag 3) for
 * a required user_uin and area_id, with optional game_id and source. A Builder collects the fields
 * and build() checks the two required ones before calling the public constructor, which stores
 * vid_list through immutableCopyOf. Equality and the cached hash cover all five fields in
 * declaration order.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetVideosInfoReq extends Message {

    public static final Long DEFAULT_USER_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final List<ByteString> DEFAULT_VID_LIST = Collections.emptyList();
    public static final Integer DEFAULT_GAME_ID = 0;
    public static final Integer DEFAULT_SOURCE = 0;

    /**
     * A uint64 held in a signed Long, so ids above Long.MAX_VALUE show as negative while keeping
     * their bits.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long user_uin;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;

    /**
     * Each id is kept as opaque ByteString bytes and none is decoded to text here. Being REPEATED
     * rather than REQUIRED, it is not checked at build(), so a request with no ids still builds.
     */
    @ProtoField(tag = 3, type = Datatype.BYTES, label = Label.REPEATED)
    public final List<ByteString> vid_list;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer game_id;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer source;

    public GetVideosInfoReq(Long user_uin, Integer area_id, List<ByteString> vid_list, Integer game_id, Integer source) {
        this.user_uin = user_uin;
        this.area_id = area_id;
        this.vid_list = immutableCopyOf(vid_list);
        this.game_id = game_id;
        this.source = source;
    }

    private GetVideosInfoReq(Builder builder) {
        this(builder.user_uin, builder.area_id, builder.vid_list, builder.game_id, builder.source);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetVideosInfoReq)) return false;
        GetVideosInfoReq o = (GetVideosInfoReq) other;
        // Lists compare element by element in order, so the same ids in a different order make the
        // requests unequal.
        return equals(user_uin, o.user_uin)
                && equals(area_id, o.area_id)
                && equals(vid_list, o.vid_list)
                && equals(game_id, o.game_id)
                && equals(source, o.source);
    }

    @Override
    public int hashCode() {
        // Null scalars add 0 and a null list adds 1. Example: user_uin 5, area_id 1, rest null
        // gives 5, 186, 6883, 254671 and finally 9422827.
        int result = hashCode;
        if (result == 0) {
            result = this.user_uin != null ? this.user_uin.hashCode() : 0;
            result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
            result = result * 37 + (this.vid_list != null ? this.vid_list.hashCode() : 1);
            result = result * 37 + (this.game_id != null ? this.game_id.hashCode() : 0);
            result = result * 37 + (this.source != null ? this.source.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetVideosInfoReq> {

        public Long user_uin;
        public Integer area_id;
        public List<ByteString> vid_list;
        public Integer game_id;
        public Integer source;

        public Builder() {
        }

        public Builder(GetVideosInfoReq message) {
            super(message);
            // A null message leaves every builder field null, so user_uin and area_id must be set
            // before build().
            if (message == null) return;
            this.user_uin = message.user_uin;
            this.area_id = message.area_id;
            this.vid_list = copyOf(message.vid_list);
            this.game_id = message.game_id;
            this.source = message.source;
        }

        public Builder user_uin(Long user_uin) {
            this.user_uin = user_uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder vid_list(List<ByteString> vid_list) {
            // checkForNulls refuses a list with a null element, keeping every id in the request
            // non-null.
            this.vid_list = checkForNulls(vid_list);
            return this;
        }

        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder source(Integer source) {
            this.source = source;
            return this;
        }

        @Override
        public GetVideosInfoReq build() {
            // Throws while user_uin or area_id is null; vid_list, game_id and source are optional.
            checkRequiredFields();
            return new GetVideosInfoReq(this);
        }
    }
}
