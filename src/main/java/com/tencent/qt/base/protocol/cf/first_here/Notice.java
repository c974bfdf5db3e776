/*
 * Pairs a raw byte payload with an unsigned 32-bit timestamp in an immutable Wire message whose
 * two fields are both optional. Because no field is REQUIRED, Builder.build() skips the
 * required-field check, and any combination of values, including both null, produces a message.
 * equals and hashCode cover both fields.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class Notice extends Message {

    /**
     * ByteString.EMPTY is only the declared default; a Notice built without a payload holds null,
     * not the empty value.
     */
    public static final ByteString DEFAULT_NOTICE = ByteString.EMPTY;
    public static final Integer DEFAULT_NOTICETIME = 0;

    /**
     * 留言
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString notice;

    /**
     * 时间戳
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer noticetime;

    /**
     * The payload is kept as bytes, and any conversion to text is left to the code that reads it.
     */
    public Notice(ByteString notice, Integer noticetime) {
        this.notice = notice;
        this.noticetime = noticetime;
    }

    private Notice(Builder builder) {
        this(builder.notice, builder.noticetime);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Notice)) return false;
        Notice o = (Notice) other;
        return equals(notice, o.notice)
                && equals(noticetime, o.noticetime);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // ByteString hashes and compares by content, so two notices with the same bytes and
            // the same time get the same hash and compare equal.
            result = notice != null ? notice.hashCode() : 0;
            result = result * 37 + (noticetime != null ? noticetime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Notice> {

        public ByteString notice;
        public Integer noticetime;

        public Builder() {
        }

        public Builder(Notice message) {
            super(message);
            if (message == null) return;
            this.notice = message.notice;
            this.noticetime = message.noticetime;
        }

        /**
         * 留言
         */
        public Builder notice(ByteString notice) {
            this.notice = notice;
            return this;
        }

        /**
         * 时间戳
         */
        public Builder noticetime(Integer noticetime) {
            this.noticetime = noticetime;
            return this;
        }

        @Override
        public Notice build() {
            // No checkRequiredFields call is needed because none of the fields is REQUIRED.
            return new Notice(this);
        }
    }
}
