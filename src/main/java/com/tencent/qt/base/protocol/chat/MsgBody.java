/*
 * Holds a chat message body as a Wire protobuf message: an optional text part and a repeated list
 * of images. The nested Builder collects both fields, and build() passes them to the private
 * constructor, which stores the image list as an immutable copy. equals and hashCode use exactly
 * these two fields.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MsgBody extends Message {

    /**
     * Empty image list, the proto default for the repeated field.
     */
    public static final List<MsgImage> DEFAULT_IMAGE =
            Collections.emptyList();

    @ProtoField(tag = 1)
    public final MsgText Text;

    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = MsgImage.class)
    public final List<MsgImage> Image;

    private MsgBody(Builder builder) {
        this(builder.Text, builder.Image);
        setBuilder(builder);
    }

    public MsgBody(MsgText Text, List<MsgImage> Image) {
        this.Text = Text;
        this.Image = immutableCopyOf(Image);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MsgBody)) return false;
        MsgBody other = (MsgBody) o;
        return equals(Text, other.Text)
                && equals(Image, other.Image);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = Text != null ? Text.hashCode() : 0;
            // A null list adds 1, the same as an empty list's hash. With no text and no images the
            // result is 0 * 37 + 1 = 1, and that value is then cached.
            result = result * 37 + (Image != null ? Image.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MsgBody> {

        public MsgText Text;
        public List<MsgImage> Image;

        public Builder() {
        }

        public Builder(MsgBody message) {
            super(message);
            if (message == null) return;
            this.Text = message.Text;
            this.Image = copyOf(message.Image);
        }

        public Builder Text(MsgText Text) {
            this.Text = Text;
            return this;
        }

        public Builder Image(List<MsgImage> Image) {
            // checkForNulls rejects a list that holds null elements before the list can reach a
            // built message.
            this.Image = checkForNulls(Image);
            return this;
        }

        @Override
        public MsgBody build() {
            return new MsgBody(this);
        }
    }
}
