/*
 * Describes one image attached to a chat message as a Wire protobuf message: a url string, several
 * integer metrics and flags, and a byte field. The Builder gathers optional values and build()
 * passes them to the private constructor, which yields an immutable message. equals and hashCode
 * fold in all eight fields in declaration order. Field tags run 1 to 3 and then 5 to 9, and those
 * numbers, not the names, identify each field on the wire.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MsgImage extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String url;

    /**
     * SINT32 is zigzag-encoded, so a small negative value such as -1 takes one byte on the wire
     * instead of ten. The Java value is an ordinary signed Integer.
     */
    @ProtoField(tag = 2, type = Message.Datatype.SINT32)
    public final Integer type;

    /**
     * UINT32 is held in a signed Integer, so sizes above 2147483647 read back as negative numbers.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer size;

    @ProtoField(tag = 5, type = Message.Datatype.SINT32)
    public final Integer width;

    @ProtoField(tag = 6, type = Message.Datatype.SINT32)
    public final Integer height;

    @ProtoField(tag = 7, type = Message.Datatype.SINT32)
    public final Integer onlyimg;

    @ProtoField(tag = 8, type = Message.Datatype.BYTES)
    public final ByteString signbuf;

    @ProtoField(tag = 9, type = Message.Datatype.SINT32)
    public final Integer dltype;

    private MsgImage(Builder builder) {
        this(builder.url, builder.type, builder.size, builder.width, builder.height, builder.onlyimg, builder.signbuf, builder.dltype);
        // Carries the builder's unknown fields into the message.
        setBuilder(builder);
    }

    public MsgImage(String url, Integer type, Integer size, Integer width, Integer height, Integer onlyimg, ByteString signbuf, Integer dltype) {
        this.url = url;
        this.type = type;
        this.size = size;
        this.width = width;
        this.height = height;
        this.onlyimg = onlyimg;
        this.signbuf = signbuf;
        this.dltype = dltype;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MsgImage)) return false;
        MsgImage other = (MsgImage) o;
        // Null-aware comparison of all eight fields, so two images that differ only in signbuf are
        // unequal.
        return equals(url, other.url)
                && equals(type, other.type)
                && equals(size, other.size)
                && equals(width, other.width)
                && equals(height, other.height)
                && equals(onlyimg, other.onlyimg)
                && equals(signbuf, other.signbuf)
                && equals(dltype, other.dltype);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not computed yet. An image whose
        // fold comes out as 0 is therefore rehashed on every call.
        int result = hashCode;
        if (result == 0) {
            // Standard fold with a multiplier of 37. An image with only width 10 set gives 10 *
            // 37^4 = 18741610, because four more fields follow width.
            result = url != null ? url.hashCode() : 0;
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (size != null ? size.hashCode() : 0);
            result = result * 37 + (width != null ? width.hashCode() : 0);
            result = result * 37 + (height != null ? height.hashCode() : 0);
            result = result * 37 + (onlyimg != null ? onlyimg.hashCode() : 0);
            result = result * 37 + (signbuf != null ? signbuf.hashCode() : 0);
            result = result * 37 + (dltype != null ? dltype.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MsgImage> {

        public String url;

        public Integer type;

        public Integer size;

        public Integer width;

        public Integer height;

        public Integer onlyimg;

        public ByteString signbuf;

        public Integer dltype;

        public Builder() {
        }

        public Builder(MsgImage message) {
            super(message);
            // A null source yields an empty builder.
            if (message == null) return;
            this.url = message.url;
            this.type = message.type;
            this.size = message.size;
            this.width = message.width;
            this.height = message.height;
            this.onlyimg = message.onlyimg;
            this.signbuf = message.signbuf;
            this.dltype = message.dltype;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder size(Integer size) {
            this.size = size;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Builder onlyimg(Integer onlyimg) {
            this.onlyimg = onlyimg;
            return this;
        }

        public Builder signbuf(ByteString signbuf) {
            this.signbuf = signbuf;
            return this;
        }

        public Builder dltype(Integer dltype) {
            this.dltype = dltype;
            return this;
        }

        @Override
        public MsgImage build() {
            // No required-field check here, since every field of an image is optional.
            return new MsgImage(this);
        }
    }
}
