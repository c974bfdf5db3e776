/*
 * Wire protobuf message with one optional bytes field, title, at tag 1. It is created directly or
 * through its Builder, and the title stays raw bytes with no text decoding here.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CustomTitleInfo extends Message {

    public static final ByteString DEFAULT_TITLE = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString title;

    public CustomTitleInfo(ByteString title) {
        this.title = title;
    }

    private CustomTitleInfo(Builder builder) {
        this(builder.title);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CustomTitleInfo)) return false;
        CustomTitleInfo o = (CustomTitleInfo) other;
        // Equality rests on title alone, and two null titles count as equal.
        return equals(title, o.title);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field. A null title gives 0, and because 0
        // also means "not yet computed", that case is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = this.title != null ? this.title.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CustomTitleInfo> {

        public ByteString title;

        public Builder() {
        }

        public Builder(CustomTitleInfo message) {
            super(message);
            // A null source leaves title null, so build() then yields a null title rather than
            // DEFAULT_TITLE.
            if (message == null) return;
            this.title = message.title;
        }

        public Builder title(ByteString title) {
            this.title = title;
            return this;
        }

        @Override
        public CustomTitleInfo build() {
            return new CustomTitleInfo(this);
        }
    }
}
