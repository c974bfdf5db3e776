/*
 * Holds one immutable Wire protocol-buffer message made of four optional uint32 counters and three
 * repeated fields: two lists of uint64 values and a list of nested UpdateTitleInfo messages.
 * Because no field is REQUIRED, the nested Builder's build() creates the message without any
 * required-field check. The public constructor stores each list as Message.immutableCopyOf returns
 * it. The Builder's copy constructor runs the message's lists through copyOf before any editing
 * starts. equals and hashCode use all seven fields, and the hash is cached after the first
 * non-zero result.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CollectDetailInfo extends Message {

    public static final Integer DEFAULT_SERIES_ID = 0;
    public static final Integer DEFAULT_COLLECT_NUM = 0;
    public static final Integer DEFAULT_FULL_COLLECT_NUM = 0;
    public static final Integer DEFAULT_COLLECT_POINT_NUM = 0;
    /**
     * Empty lists serve as defaults for the repeated fields. Neither constructor assigns them, so
     * they are only what a caller can put in place of a missing list.
     */
    public static final List<Long> DEFAULT_WEAPON_ID_LIST = Collections.emptyList();
    public static final List<Long> DEFAULT_WEAPON_ID_TYPE_LIST = Collections.emptyList();
    public static final List<UpdateTitleInfo> DEFAULT_TITLEINFO_LIST = Collections.emptyList();

    @ProtoField(type = Datatype.UINT32, tag = 1)
    public final Integer series_id;

    @ProtoField(type = Datatype.UINT32, tag = 2)
    public final Integer collect_num;

    @ProtoField(type = Datatype.UINT32, tag = 3)
    public final Integer full_collect_num;

    @ProtoField(type = Datatype.UINT32, tag = 4)
    public final Integer collect_point_num;

    /**
     * Repeated uint64 values are held as signed Java Long, so wire values above Long.MAX_VALUE
     * show up here as negative numbers.
     */
    @ProtoField(label = Label.REPEATED, type = Datatype.UINT64, tag = 5)
    public final List<Long> weapon_id_list;

    @ProtoField(label = Label.REPEATED, type = Datatype.UINT64, tag = 6)
    public final List<Long> weapon_id_type_list;

    /**
     * Each element of this list is a nested UpdateTitleInfo message, and all of them are encoded
     * under tag 7.
     */
    @ProtoField(label = Label.REPEATED, tag = 7, messageType = UpdateTitleInfo.class)
    public final List<UpdateTitleInfo> titleinfo_list;

    /**
     * Scalar fields are stored as given, null included. Each list is stored as whatever
     * Message.immutableCopyOf returns, not as the reference that was passed in.
     */
    public CollectDetailInfo(Integer series_id, Integer collect_num, Integer full_collect_num, Integer collect_point_num, List<Long> weapon_id_list, List<Long> weapon_id_type_list, List<UpdateTitleInfo> titleinfo_list) {
        this.series_id = series_id;
        this.collect_num = collect_num;
        this.full_collect_num = full_collect_num;
        this.collect_point_num = collect_point_num;
        this.weapon_id_list = Message.immutableCopyOf(weapon_id_list);
        this.weapon_id_type_list = Message.immutableCopyOf(weapon_id_type_list);
        this.titleinfo_list = Message.immutableCopyOf(titleinfo_list);
    }

    /**
     * Only build() calls this constructor, and setBuilder runs after all seven fields have been
     * assigned.
     */
    private CollectDetailInfo(Builder builder) {
        this(builder.series_id, builder.collect_num, builder.full_collect_num, builder.collect_point_num, builder.weapon_id_list, builder.weapon_id_type_list, builder.titleinfo_list);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CollectDetailInfo)) {
            return false;
        }
        CollectDetailInfo o = (CollectDetailInfo) obj;
        // The seven fields are compared in the same order that hashCode folds them, so messages
        // that are equal also produce equal hashes.
        return equals(this.series_id, o.series_id) && equals(this.collect_num, o.collect_num) && equals(this.full_collect_num, o.full_collect_num) && equals(this.collect_point_num, o.collect_point_num) && equals(this.weapon_id_list, o.weapon_id_list) && equals(this.weapon_id_type_list, o.weapon_id_type_list) && equals(this.titleinfo_list, o.titleinfo_list);
    }

    public int hashCode() {
        // A value of 0 means the hash has not been computed yet. A message whose real hash is 0 is
        // recomputed on every call, with the same result each time.
        int result = this.hashCode;
        if (result == 0) {
            int i;
            // A null scalar adds 0, but a null list adds 1, which equals the hash the List
            // contract gives an empty list, so a null list and an empty list add the same amount.
            // For example, with all scalars null and all three lists empty, the fold gives 1*37 =
            // 37, then (37 + 1)*37 = 1406, then 1406 + 1 = 1407.
            int hashCode = (((((((((this.series_id != null ? this.series_id.hashCode() : 0) * 37) + (this.collect_num != null ? this.collect_num.hashCode() : 0)) * 37) + (this.full_collect_num != null ? this.full_collect_num.hashCode() : 0)) * 37) + (this.collect_point_num != null ? this.collect_point_num.hashCode() : 0)) * 37) + (this.weapon_id_list != null ? this.weapon_id_list.hashCode() : 1)) * 37;
            if (this.weapon_id_type_list != null) {
                i = this.weapon_id_type_list.hashCode();
            } else {
                i = 1;
            }
            // The variable i is reused: it first holds the second list's hash and then the third
            // list's hash.
            int i2 = (hashCode + i) * 37;
            if (this.titleinfo_list != null) {
                i = this.titleinfo_list.hashCode();
            } else {
                i = 1;
            }
            result = i2 + i;
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Mutable, fluent holder for the seven fields. Scalar setters store their argument as is,
     * while list setters pass the argument through checkForNulls first.
     */
    public static final class Builder extends Message.Builder<CollectDetailInfo> {

        public Integer series_id;
        public Integer collect_num;
        public Integer full_collect_num;
        public Integer collect_point_num;
        public List<Long> weapon_id_list;
        public List<Long> weapon_id_type_list;
        public List<UpdateTitleInfo> titleinfo_list;

        public Builder() {
        }

        public Builder(CollectDetailInfo message) {
            super(message);
            if (message != null) {
                this.series_id = message.series_id;
                this.collect_num = message.collect_num;
                this.full_collect_num = message.full_collect_num;
                this.collect_point_num = message.collect_point_num;
                // Each list is taken through copyOf rather than assigned directly, so the builder
                // holds copyOf's result instead of the message's own list field.
                this.weapon_id_list = CollectDetailInfo.copyOf(message.weapon_id_list);
                this.weapon_id_type_list = CollectDetailInfo.copyOf(message.weapon_id_type_list);
                this.titleinfo_list = CollectDetailInfo.copyOf(message.titleinfo_list);
            }
        }

        public Builder series_id(Integer series_id) {
            this.series_id = series_id;
            return this;
        }

        public Builder collect_num(Integer collect_num) {
            this.collect_num = collect_num;
            return this;
        }

        public Builder full_collect_num(Integer full_collect_num) {
            this.full_collect_num = full_collect_num;
            return this;
        }

        public Builder collect_point_num(Integer collect_point_num) {
            this.collect_point_num = collect_point_num;
            return this;
        }

        public Builder weapon_id_list(List<Long> weapon_id_list) {
            // The value stored is the result of checkForNulls, not the raw argument, and it
            // replaces any list that was set before.
            this.weapon_id_list = checkForNulls(weapon_id_list);
            return this;
        }

        public Builder weapon_id_type_list(List<Long> weapon_id_type_list) {
            this.weapon_id_type_list = checkForNulls(weapon_id_type_list);
            return this;
        }

        public Builder titleinfo_list(List<UpdateTitleInfo> titleinfo_list) {
            this.titleinfo_list = checkForNulls(titleinfo_list);
            return this;
        }

        /**
         * There is no checkRequiredFields call here, because the message has no REQUIRED field; an
         * untouched builder therefore builds a message whose four scalars are null.
         */
        public CollectDetailInfo build() {
            return new CollectDetailInfo(this);
        }
    }
}
