/*
 * Defines the announcement payload as an immutable Wire protobuf message with six tagged fields,
 * of which only show_time is required. Instances come either from the public all-fields
 * constructor or from Builder, whose build() checks required fields and then hands itself to the
 * private constructor. equals and hashCode compare and hash the six fields in declaration order,
 * and the hash is cached in Wire's inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AnnouncementMsg extends Message {

    /**
     * The DEFAULT_ constants give the protobuf default for each field, but the constructors never
     * substitute them, so an unset optional field stays null on the message.
     */
    public static final ByteString DEFAULT_LOGO_URL = ByteString.EMPTY;
    public static final Integer DEFAULT_SHOW_TIME = Integer.valueOf(0);
    public static final Integer DEFAULT_ANNOUNCEMENT_MSG_TYPE = Integer.valueOf(0);
    public static final String DEFAULT_IMG_URL = "";
    public static final String DEFAULT_LINK_URL = "";
    public static final ByteString DEFAULT_LINK_TEXT = ByteString.EMPTY;
    /**
     * The BYTES fields (logo_url, link_text) hold raw bytes as ByteString and are not decoded,
     * while the STRING fields (img_url, link_url) arrive as Java Strings.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString logo_url;
    /**
     * show_time is the only REQUIRED field, so it is the only one build() insists on. UINT32
     * values ride in a signed Integer, so a wire value of 4294967295 reads as -1 here.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer show_time;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer announcement_msg_type;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String img_url;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String link_url;
    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString link_text;

    /**
     * setBuilder passes the builder's state, including unknown fields kept by Wire, on to the new
     * message after the fields are assigned.
     */
    private AnnouncementMsg(Builder builder) {
        this(builder.logo_url, builder.show_time, builder.announcement_msg_type, builder.img_url, builder.link_url, builder.link_text);
        setBuilder(builder);
    }

    public AnnouncementMsg(ByteString logo_url, Integer show_time, Integer announcement_msg_type, String img_url, String link_url, ByteString link_text) {
        this.logo_url = logo_url;
        this.show_time = show_time;
        this.announcement_msg_type = announcement_msg_type;
        this.img_url = img_url;
        this.link_url = link_url;
        this.link_text = link_text;
    }

    /**
     * Field-by-field comparison through Wire's null-safe equals helper, so two messages with the
     * same null fields are equal. Unknown fields are not compared.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AnnouncementMsg)) return false;
        AnnouncementMsg o = (AnnouncementMsg) other;
        return equals(logo_url, o.logo_url)
                && equals(show_time, o.show_time)
                && equals(announcement_msg_type, o.announcement_msg_type)
                && equals(img_url, o.img_url)
                && equals(link_url, o.link_url)
                && equals(link_text, o.link_text);
    }

    /**
     * The hash is computed once and stored in the inherited hashCode field, with 0 meaning not yet
     * computed. A message whose fields really hash to 0 is recomputed on every call, with the same
     * result. Each null field contributes 0.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = logo_url != null ? logo_url.hashCode() : 0;
            result = result * 37 + (show_time != null ? show_time.hashCode() : 0);
            result = result * 37 + (announcement_msg_type != null ? announcement_msg_type.hashCode() : 0);
            result = result * 37 + (img_url != null ? img_url.hashCode() : 0);
            result = result * 37 + (link_url != null ? link_url.hashCode() : 0);
            result = result * 37 + (link_text != null ? link_text.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AnnouncementMsg> {

        public ByteString logo_url;
        public Integer show_time;
        public Integer announcement_msg_type;
        public String img_url;
        public String link_url;
        public ByteString link_text;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message so one field can be changed and rebuilt. A null
         * message gives an empty builder.
         */
        public Builder(AnnouncementMsg message) {
            super(message);
            if (message == null) return;
            this.logo_url = message.logo_url;
            this.show_time = message.show_time;
            this.announcement_msg_type = message.announcement_msg_type;
            this.img_url = message.img_url;
            this.link_url = message.link_url;
            this.link_text = message.link_text;
        }

        public Builder logo_url(ByteString logo_url) {
            this.logo_url = logo_url;
            return this;
        }

        public Builder show_time(Integer show_time) {
            this.show_time = show_time;
            return this;
        }

        public Builder announcement_msg_type(Integer announcement_msg_type) {
            this.announcement_msg_type = announcement_msg_type;
            return this;
        }

        public Builder img_url(String img_url) {
            this.img_url = img_url;
            return this;
        }

        public Builder link_url(String link_url) {
            this.link_url = link_url;
            return this;
        }

        public Builder link_text(ByteString link_text) {
            this.link_text = link_text;
            return this;
        }

        /**
         * checkRequiredFields throws if show_time is still null, so a built message always carries
         * it.
         */
        @Override
        public AnnouncementMsg build() {
            checkRequiredFields();
            return new AnnouncementMsg(this);
        }
    }

}
