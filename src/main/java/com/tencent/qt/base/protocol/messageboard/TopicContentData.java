/*
 * Immutable Wire protobuf message for one message-board topic entry with twelve fields: two
 * required strings, optional strings, unsigned 32-bit counters and timestamps, and a repeated
 * string list. Instances come from the public constructor or from Builder.build, which checks the
 * required fields before the private constructor copies every builder field across. equals
 * compares all twelve fields and hashCode mixes them with multiplier 37. The hash is cached in the
 * inherited hashCode field so later calls skip the work.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class TopicContentData extends Message {

    public static final String DEFAULT_UUID = "";
    /**
     * Tag numbers are the field numbers on the wire, so changing one breaks decoding of data
     * encoded with the old number. A REQUIRED field must be non-null for Builder.build to succeed.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String uniq_id;
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.STRING)
    public final String uuid;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String nick_name;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String content;
    /**
     * UINT32 values travel in a signed Integer, so anything above 2147483647 reads back negative
     * in Java.
     */
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer store_sec;
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer store_usec;
    /**
     * REPEATED lets the field occur many times in the encoding, and all occurrences are gathered
     * into this list.
     */
    @ProtoField(label = Label.REPEATED, tag = 7, type = Datatype.STRING)
    public final List<String> pic_url;
    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer floor_num;
    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer comment_total_num;
    @ProtoField(tag = 10, type = Datatype.UINT32)
    public final Integer praise_total_num;
    @ProtoField(tag = 11, type = Datatype.UINT32)
    public final Integer is_praise;
    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String imei;

    public TopicContentData(String uniq_id, String uuid, String nick_name, String content, Integer store_sec, Integer store_usec, List<String> pic_url, Integer floor_num, Integer comment_total_num, Integer praise_total_num, Integer is_praise, String imei) {
        this.uniq_id = uniq_id;
        this.uuid = uuid;
        this.nick_name = nick_name;
        this.content = content;
        this.store_sec = store_sec;
        this.store_usec = store_usec;
        // The list goes through the inherited immutableCopyOf helper, while every other argument
        // is stored by reference as given.
        this.pic_url = immutableCopyOf(pic_url);
        this.floor_num = floor_num;
        this.comment_total_num = comment_total_num;
        this.praise_total_num = praise_total_num;
        this.is_praise = is_praise;
        this.imei = imei;
    }

    /**
     * Runs the public constructor first so all final fields are set, then hands the builder to the
     * inherited setBuilder.
     */
    private TopicContentData(TopicContentData.Builder builder) {
        this(builder.uniq_id, builder.uuid, builder.nick_name, builder.content, builder.store_sec, builder.store_usec, builder.pic_url, builder.floor_num, builder.comment_total_num, builder.praise_total_num, builder.is_praise, builder.imei);
        setBuilder(builder);
    }


    /**
     * Two messages are equal only when the other object is a TopicContentData and all twelve
     * fields match pairwise through the inherited two-argument equals. The && chain stops at the
     * first mismatch, and the cached hashCode is not compared.
     */
    public boolean equals(Object other) {
        boolean result;
        if (other == this) {
            result = true;
        } else {
            check:
            {
                if (other instanceof TopicContentData) {
                    TopicContentData data = (TopicContentData) other;
                    if (this.equals(this.uniq_id, data.uniq_id) && this.equals(this.uuid, data.uuid) && this.equals(this.nick_name, data.nick_name) && this.equals(this.content, data.content) && this.equals(this.store_sec, data.store_sec) && this.equals(this.store_usec, data.store_usec) && this.equals(this.pic_url, data.pic_url) && this.equals(this.floor_num, data.floor_num) && this.equals(this.comment_total_num, data.comment_total_num) && this.equals(this.praise_total_num, data.praise_total_num) && this.equals(this.is_praise, data.is_praise) && this.equals(this.imei, data.imei)) {
                        result = true;
                        break check;
                    }
                }

                result = false;
            }
        }

        return result;
    }

    /**
     * A cached value of 0 means not yet computed, so a message whose fields happen to hash to 0 is
     * recomputed on each call. The steps below amount to h = h*37 + fieldHash over the fields in
     * tag order, starting from the uniq_id hash. For example, uniq_id and uuid hashes of 1 and 2
     * give 1*37+2 = 39 before nick_name is folded in.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.uniq_id != null ? this.uniq_id.hashCode() : 0;
            result = ((result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0)) * 37 + (this.nick_name != null ? this.nick_name.hashCode() : 0)) * 37 + (this.content != null ? this.content.hashCode() : 0);
            // From here the running value is split across acc and result. Each later field is
            // added and then multiplied by 37, which keeps the same single-chain result.
            int acc = this.store_sec != null ? this.store_sec.hashCode() : 0;
            acc = (result * 37 + acc) * 37;
            int fieldHash;
            if (this.store_usec != null) {
                fieldHash = this.store_usec.hashCode();
            } else {
                fieldHash = 0;
            }

            acc = (acc + fieldHash) * 37;
            // an absent repeated field hashes as 1
            if (this.pic_url != null) {
                fieldHash = this.pic_url.hashCode();
            } else {
                fieldHash = 1;
            }

            result = fieldHash + acc;
            acc = this.floor_num != null ? this.floor_num.hashCode() : 0;
            acc = (result * 37 + acc) * 37;
            if (this.comment_total_num != null) {
                fieldHash = this.comment_total_num.hashCode();
            } else {
                fieldHash = 0;
            }

            acc = (acc + fieldHash) * 37;
            if (this.praise_total_num != null) {
                fieldHash = this.praise_total_num.hashCode();
            } else {
                fieldHash = 0;
            }

            acc = (acc + fieldHash) * 37;
            if (this.is_praise != null) {
                fieldHash = this.is_praise.hashCode();
            } else {
                fieldHash = 0;
            }

            acc = (acc + fieldHash) * 37;
            if (this.imei != null) {
                fieldHash = this.imei.hashCode();
            } else {
                fieldHash = 0;
            }

            // Storing into the inherited field is what makes the next call return early.
            this.hashCode = result = acc + fieldHash;
        }

        return result;
    }

    /**
     * Mutable staging object whose public fields are read by the private constructor. Fields
     * without a setter method, such as uniq_id, store_sec, pic_url or imei, are assigned directly.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<TopicContentData> {

        public String uniq_id;
        public String uuid;
        public String nick_name;
        public String content;
        public Integer store_sec;
        public Integer store_usec;
        public List<String> pic_url;
        public Integer floor_num;
        public Integer comment_total_num;
        public Integer praise_total_num;
        public Integer is_praise;
        public String imei;

        public Builder() {
        }


        /**
         * Starts from an existing message, and a null argument leaves every field null. pic_url
         * passes through the inherited copyOf helper, while the rest are assigned as they are.
         */
        public Builder(TopicContentData data) {
            super(data);
            if (data != null) {
                this.uniq_id = data.uniq_id;
                this.uuid = data.uuid;
                this.nick_name = data.nick_name;
                this.content = data.content;
                this.store_sec = data.store_sec;
                this.store_usec = data.store_usec;
                this.pic_url = TopicContentData.copyOf(data.pic_url);
                this.floor_num = data.floor_num;
                this.comment_total_num = data.comment_total_num;
                this.praise_total_num = data.praise_total_num;
                this.is_praise = data.is_praise;
                this.imei = data.imei;
            }

        }

        /**
         * Each setter stores its value and returns this so that calls can be chained.
         */
        public TopicContentData.Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public TopicContentData.Builder nick_name(String nick_name) {
            this.nick_name = nick_name;
            return this;
        }

        public TopicContentData.Builder content(String content) {
            this.content = content;
            return this;
        }

        public TopicContentData.Builder praise_total_num(Integer praise_total_num) {
            this.praise_total_num = praise_total_num;
            return this;
        }

        public TopicContentData.Builder is_praise(Integer is_praise) {
            this.is_praise = is_praise;
            return this;
        }

        /**
         * checkRequiredFields rejects the build while uniq_id or uuid is still null. Only after
         * that check is the private constructor called.
         */
        public TopicContentData build() {
            this.checkRequiredFields();
            return new TopicContentData(this);
        }
    }
}
