/*
 * Wire protobuf message pairing a land_id with a repeated list of raw byte strings under tag 2.
 * The constructor stores an unmodifiable copy of the given list. The Builder hands its list and
 * unknown fields through the private constructor. equals and hashCode both cover the id and the
 * list.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class LandNoticeListInfo extends Message
{
    public static final Integer DEFAULT_LAND_ID = 0;
    public static final List<ByteString> DEFAULT_LAND_NOTICE_LIST = Collections.emptyList();
    @ProtoField(tag=1, type=Message.Datatype.UINT32)
    public final Integer land_id;
    @ProtoField(tag=2, type=Message.Datatype.BYTES, label=Message.Label.REPEATED)
    public final List<ByteString> land_notice_list;

    public LandNoticeListInfo(Integer land_id, List<ByteString> list)
    {
        this.land_id = land_id;
        // immutableCopyOf hides later changes to the caller's list from this message, and the Wire
        // library stores a null list as an empty one.
        this.land_notice_list = immutableCopyOf(list);
    }

    private LandNoticeListInfo(Builder builder)
    {
        this(builder.land_id, builder.land_notice_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof LandNoticeListInfo))
            return false;
        LandNoticeListInfo info = (LandNoticeListInfo)other;
        return (equals(this.land_id, info.land_id)) && (equals(this.land_notice_list, info.land_notice_list));
    }

    @Override
    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Example: land_id 2 with an empty list gives 2·37 + 1 = 75, since an empty List
            // hashes to 1.
            result = (this.land_id != null ? this.land_id.hashCode() : 0) * 37;
            // an absent repeated field hashes as 1
            result += this.land_notice_list != null ? this.land_notice_list.hashCode() : 1;
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LandNoticeListInfo>
    {
        public Integer land_id;
        public List<ByteString> land_notice_list;

        public Builder()
        {
        }

        public Builder(LandNoticeListInfo info)
        {
            super(info);
            if (info == null)
                return;
            this.land_id = info.land_id;
            // copyOf gives the builder its own mutable list, so edits made through the builder do
            // not touch the source message.
            this.land_notice_list = LandNoticeListInfo.copyOf(info.land_notice_list);
        }

        @Override
        public LandNoticeListInfo build()
        {
            return new LandNoticeListInfo(this);
        }

        public Builder land_id(Integer land_id)
        {
            this.land_id = land_id;
            return this;
        }

        public Builder land_notice_list(List<ByteString> list)
        {
            // checkForNulls rejects a list that contains a null element before storing it.
            this.land_notice_list = checkForNulls(list);
            return this;
        }
    }
}
