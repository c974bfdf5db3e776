/*
 * Wire protobuf message carrying a user's extended base profile: a required uuid (tag 1), location
 * and signature text as ByteString, birth year, month and day as separate uint32 values, and
 * several uint32 flags and counters. The mutable Builder collects values, and its build() checks
 * uuid before the private constructor copies all twelve fields and the builder's unknown fields
 * into the immutable message. equals compares exactly those twelve fields, and hashCode folds them
 * in tag order and caches any non-zero result.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserProfileInfoBaseEx extends Message {

    /**
     * Fallback values for absent fields. The constructors never apply them, so an unset field is
     * null rather than one of these constants.
     */
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final ByteString DEFAULT_COUNTRY = ByteString.EMPTY;
    public static final ByteString DEFAULT_PROVINCE = ByteString.EMPTY;
    public static final ByteString DEFAULT_CITY = ByteString.EMPTY;
    public static final Integer DEFAULT_YEAR = 0;
    public static final Integer DEFAULT_MONTH = 0;
    public static final Integer DEFAULT_DAY = 0;
    public static final ByteString DEFAULT_SIGNATURE = ByteString.EMPTY;
    public static final ByteString DEFAULT_BACKGROUPIMAGE = ByteString.EMPTY;
    public static final Integer DEFAULT_NUM_CHG_MOBILE_GENDER = 0;
    public static final Integer DEFAULT_LBS_FLAG = 0;
    public static final Integer DEFAULT_MOBILE_FRIEND_PUSH_FLAG = 0;

    /**
     * REQUIRED is enforced only in Builder.build(); the public constructor accepts a null uuid.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString uuid;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString country;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString province;

    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString city;

    /**
     * year, month and day are stored independently with no range or calendar check, so a month of
     * 13 or a day of 31 in February is kept as given. Being uint32 in a signed Integer, values
     * above 2147483647 read back negative.
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer year;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer month;

    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer day;

    @ProtoField(tag = 8, type = Message.Datatype.BYTES)
    public final ByteString signature;

    @ProtoField(tag = 9, type = Message.Datatype.BYTES)
    public final ByteString backgroupimage;

    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final Integer num_chg_mobile_gender;

    @ProtoField(tag = 11, type = Message.Datatype.UINT32)
    public final Integer lbs_flag;

    @ProtoField(tag = 12, type = Message.Datatype.UINT32)
    public final Integer mobile_friend_push_flag;

    /**
     * Fields are stored in tag order 1 to 12 exactly as passed, with no required-field check, so
     * any positional call must keep that order.
     */
    public UserProfileInfoBaseEx(ByteString uuid, ByteString country, ByteString province, ByteString city, Integer year, Integer month, Integer day, ByteString signature, ByteString backgroupimage, Integer num_chg_mobile_gender, Integer lbs_flag, Integer mobile_friend_push_flag) {
        this.uuid = uuid;
        this.country = country;
        this.province = province;
        this.city = city;
        this.year = year;
        this.month = month;
        this.day = day;
        this.signature = signature;
        this.backgroupimage = backgroupimage;
        this.num_chg_mobile_gender = num_chg_mobile_gender;
        this.lbs_flag = lbs_flag;
        this.mobile_friend_push_flag = mobile_friend_push_flag;
    }

    /**
     * setBuilder transfers the builder's unknown fields so they are written back out when this
     * message is encoded.
     */
    private UserProfileInfoBaseEx(Builder builder) {
        this(builder.uuid, builder.country, builder.province, builder.city, builder.year, builder.month, builder.day, builder.signature, builder.backgroupimage, builder.num_chg_mobile_gender, builder.lbs_flag, builder.mobile_friend_push_flag);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserProfileInfoBaseEx)) return false;
        UserProfileInfoBaseEx o = (UserProfileInfoBaseEx) other;
        // Message.equals is null-safe per field. Two instances are equal only if all twelve
        // declared fields match, and a null field never equals a field set to its default value.
        return equals(uuid, o.uuid)
                && equals(country, o.country)
                && equals(province, o.province)
                && equals(city, o.city)
                && equals(year, o.year)
                && equals(month, o.month)
                && equals(day, o.day)
                && equals(signature, o.signature)
                && equals(backgroupimage, o.backgroupimage)
                && equals(num_chg_mobile_gender, o.num_chg_mobile_gender)
                && equals(lbs_flag, o.lbs_flag)
                && equals(mobile_friend_push_flag, o.mobile_friend_push_flag);
    }

    @Override
    public int hashCode() {
        // Each field adds result * 37 + fieldHash with null as 0, and overflow wraps. For example,
        // if only uuid is set and its hash is 0, the total stays 0 and is recomputed on every call
        // instead of being cached.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (province != null ? province.hashCode() : 0);
            result = result * 37 + (city != null ? city.hashCode() : 0);
            result = result * 37 + (year != null ? year.hashCode() : 0);
            result = result * 37 + (month != null ? month.hashCode() : 0);
            result = result * 37 + (day != null ? day.hashCode() : 0);
            result = result * 37 + (signature != null ? signature.hashCode() : 0);
            result = result * 37 + (backgroupimage != null ? backgroupimage.hashCode() : 0);
            result = result * 37 + (num_chg_mobile_gender != null ? num_chg_mobile_gender.hashCode() : 0);
            result = result * 37 + (lbs_flag != null ? lbs_flag.hashCode() : 0);
            result = result * 37 + (mobile_friend_push_flag != null ? mobile_friend_push_flag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable holder for the twelve fields, with chainable setters. Each build() produces a
     * separate immutable message from the current values.
     */
    public static final class Builder extends Message.Builder<UserProfileInfoBaseEx> {

        public ByteString uuid;
        public ByteString country;
        public ByteString province;
        public ByteString city;
        public Integer year;
        public Integer month;
        public Integer day;
        public ByteString signature;
        public ByteString backgroupimage;
        public Integer num_chg_mobile_gender;
        public Integer lbs_flag;
        public Integer mobile_friend_push_flag;

        public Builder() {
        }

        /**
         * super(message) copies the source's unknown fields. A null source returns early and
         * leaves every field null.
         */
        public Builder(UserProfileInfoBaseEx message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.country = message.country;
            this.province = message.province;
            this.city = message.city;
            this.year = message.year;
            this.month = message.month;
            this.day = message.day;
            this.signature = message.signature;
            this.backgroupimage = message.backgroupimage;
            this.num_chg_mobile_gender = message.num_chg_mobile_gender;
            this.lbs_flag = message.lbs_flag;
            this.mobile_friend_push_flag = message.mobile_friend_push_flag;
        }

        /**
         * Setters store the argument as is; passing null clears the field, and for uuid it makes
         * build() fail.
         */
        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder country(ByteString country) {
            this.country = country;
            return this;
        }

        public Builder province(ByteString province) {
            this.province = province;
            return this;
        }

        public Builder city(ByteString city) {
            this.city = city;
            return this;
        }

        public Builder year(Integer year) {
            this.year = year;
            return this;
        }

        public Builder month(Integer month) {
            this.month = month;
            return this;
        }

        public Builder day(Integer day) {
            this.day = day;
            return this;
        }

        public Builder signature(ByteString signature) {
            this.signature = signature;
            return this;
        }

        public Builder backgroupimage(ByteString backgroupimage) {
            this.backgroupimage = backgroupimage;
            return this;
        }

        public Builder num_chg_mobile_gender(Integer num_chg_mobile_gender) {
            this.num_chg_mobile_gender = num_chg_mobile_gender;
            return this;
        }

        public Builder lbs_flag(Integer lbs_flag) {
            this.lbs_flag = lbs_flag;
            return this;
        }

        public Builder mobile_friend_push_flag(Integer mobile_friend_push_flag) {
            this.mobile_friend_push_flag = mobile_friend_push_flag;
            return this;
        }

        @Override
        public UserProfileInfoBaseEx build() {
            // Only uuid is required, so this throws IllegalStateException just when uuid is null.
            checkRequiredFields();
            return new UserProfileInfoBaseEx(this);
        }
    }
}
