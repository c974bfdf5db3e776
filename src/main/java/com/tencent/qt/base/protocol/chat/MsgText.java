/*
 * Holds the text part of a chat message as a Wire protobuf message: an optional nested text head,
 * a flags word and the text as raw bytes. All three fields are optional on the Builder, and
 * build() passes them to the private constructor. equals and hashCode use all three fields.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MsgText extends Message {

    /**
     * Empty byte string, the proto default for the bytes field.
     */
    public static final ByteString DEFAULT_STR = ByteString.EMPTY;

    @ProtoField(tag = 1)
    public final TextHead Head;

    /**
     * UINT32 is held in a signed Integer, so when flag bit 31 is set the value is negative; for
     * example, 0x80000000 reads as -2147483648.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer uFlags;

    /**
     * Kept as raw bytes rather than a String, so no character set is applied when the field is
     * read or written.
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString str;

    private MsgText(Builder builder) {
        this(builder.Head, builder.uFlags, builder.str);
        setBuilder(builder);
    }

    public MsgText(TextHead Head, Integer uFlags, ByteString str) {
        this.Head = Head;
        this.uFlags = uFlags;
        this.str = str;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MsgText)) return false;
        MsgText other = (MsgText) o;
        return equals(Head, other.Head)
                && equals(uFlags, other.uFlags)
                && equals(str, other.str);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Cached after the first call unless the result is 0, in which case it is recomputed each
        // time.
        if (result == 0) {
            result = Head != null ? Head.hashCode() : 0;
            result = result * 37 + (uFlags != null ? uFlags.hashCode() : 0);
            result = result * 37 + (str != null ? str.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MsgText> {

        public TextHead Head;

        public Integer uFlags;

        public ByteString str;

        public Builder() {
        }

        public Builder(MsgText message) {
            super(message);
            if (message == null) return;
            this.Head = message.Head;
            this.uFlags = message.uFlags;
            this.str = message.str;
        }

        public Builder Head(TextHead Head) {
            this.Head = Head;
            return this;
        }

        public Builder uFlags(Integer uFlags) {
            this.uFlags = uFlags;
            return this;
        }

        public Builder str(ByteString str) {
            this.str = str;
            return this;
        }

        @Override
        public MsgText build() {
            return new MsgText(this);
        }
    }
}
