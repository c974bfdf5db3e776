/*
 * Holds one request as an immutable Wire protobuf message of ten fields: user and game
 * identifiers, a client type, a relation type, an optional group, and a repeated list of relation
 * id strings. user_id and relation_type are the only fields marked REQUIRED, and Builder.build
 * checks them before calling the private constructor, which forwards to the public one. The list
 * is copied in each direction: the constructor stores an unmodifiable copy, while the builder's
 * copy constructor takes a mutable copy back out, so changes to either list never reach the other
 * object. equals and hashCode cover all ten fields, and hashCode caches its result in the
 * inherited hashCode field.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetGameRelationStausReq extends Message {

    public static final String DEFAULT_GROUP_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_USER_ID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_GAME_ID = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLAT_ID = 0;
    public static final Integer DEFAULT_RELATION_TYPE = 0;
    public static final Integer DEFAULT_GROUP_TYPE = 0;
    /**
     * Default for the repeated field is an empty list rather than null; no constructor here reads
     * it.
     */
    public static final List<String> DEFAULT_RELATION_ID_LIST = Collections.emptyList();
    /**
     * REQUIRED, together with relation_type under tag 7; build refuses a builder in which either
     * is still null.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 1)
    public final String user_id;
    @ProtoField(type = Datatype.STRING, tag = 2)
    public final String open_id;
    @ProtoField(type = Datatype.UINT32, tag = 3)
    public final Integer client_type;
    @ProtoField(type = Datatype.UINT32, tag = 4)
    public final Integer game_id;
    @ProtoField(type = Datatype.UINT32, tag = 5)
    public final Integer area_id;
    @ProtoField(type = Datatype.UINT32, tag = 6)
    public final Integer plat_id;
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 7)
    public final Integer relation_type;
    @ProtoField(type = Datatype.UINT32, tag = 8)
    public final Integer group_type;
    @ProtoField(type = Datatype.STRING, tag = 9)
    public final String group_id;
    /**
     * REPEATED under tag 10, so each string in the list is written as its own tag-10 entry, in
     * list order.
     */
    @ProtoField(type = Datatype.STRING, label = Label.REPEATED, tag = 10)
    public final List<String> relation_id_list;

    public GetGameRelationStausReq(String user_id, String open_id, Integer client_type, Integer game_id, Integer area_id, Integer plat_id, Integer relation_type, Integer group_type, String group_id, List<String> relation_id_list) {
        this.user_id = user_id;
        this.open_id = open_id;
        this.client_type = client_type;
        this.game_id = game_id;
        this.area_id = area_id;
        this.plat_id = plat_id;
        this.relation_type = relation_type;
        this.group_type = group_type;
        this.group_id = group_id;
        // Keeps an unmodifiable copy, so a caller or builder that later changes its own list
        // cannot alter this message.
        this.relation_id_list = immutableCopyOf(relation_id_list);
    }

    private GetGameRelationStausReq(Builder builder) {
        this(builder.user_id, builder.open_id, builder.client_type, builder.game_id, builder.area_id, builder.plat_id, builder.relation_type, builder.group_type, builder.group_id, builder.relation_id_list);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetGameRelationStausReq)) {
            return false;
        }
        GetGameRelationStausReq o = (GetGameRelationStausReq) obj;
        // The list comparison uses List.equals, which depends on order and duplicates, so ["a",
        // "b"] and ["b", "a"] make two requests unequal.
        return equals(this.user_id, o.user_id) && equals(this.open_id, o.open_id) && equals(this.client_type, o.client_type) && equals(this.game_id, o.game_id) && equals(this.area_id, o.area_id) && equals(this.plat_id, o.plat_id) && equals(this.relation_type, o.relation_type) && equals(this.group_type, o.group_type) && equals(this.group_id, o.group_id) && equals(this.relation_id_list, o.relation_id_list);
    }

    /**
     * Same multiply-add as the other fields, h = h * 37 + fieldHash, with 0 for a null scalar
     * field; a cached 0 means not yet computed, so a real hash of 0 is just recomputed each call.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = (this.user_id != null ? this.user_id.hashCode() : 0) * 37;
        if (this.open_id != null) {
            i = this.open_id.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.client_type != null) {
            i = this.client_type.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.game_id != null) {
            i = this.game_id.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.area_id != null) {
            i = this.area_id.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.plat_id != null) {
            i = this.plat_id.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.relation_type != null) {
            i = this.relation_type.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.group_type != null) {
            i = this.group_type.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.group_id != null) {
            i = this.group_id.hashCode();
        } else {
            i = 0;
        }
        i = (hashCode + i) * 37;
        // A null list adds 1 rather than 0, the same as an empty list's List.hashCode, so the two
        // hash alike even though equals tells them apart; a list ["a"] adds 31 * 1 + 97 = 128.
        int i2 = 1;
        if (this.relation_id_list != null) {
            i2 = this.relation_id_list.hashCode();
        }
        hashCode = i + i2;
        this.hashCode = hashCode;
        return hashCode;
    }

    public static final class Builder extends Message.Builder<GetGameRelationStausReq> {
        public String user_id;
        public String open_id;
        public Integer client_type;
        public Integer game_id;
        public Integer area_id;
        public Integer plat_id;
        public Integer relation_type;
        public Integer group_type;
        public String group_id;
        public List<String> relation_id_list;

        public Builder() {
        }

        /**
         * Starts from an existing request so a caller can change a few fields and build a new one;
         * with a null message every field stays null.
         */
        public Builder(GetGameRelationStausReq message) {
            super(message);
            if (message != null) {
                this.user_id = message.user_id;
                this.open_id = message.open_id;
                this.client_type = message.client_type;
                this.game_id = message.game_id;
                this.area_id = message.area_id;
                this.plat_id = message.plat_id;
                this.relation_type = message.relation_type;
                this.group_type = message.group_type;
                this.group_id = message.group_id;
                // copyOf gives the builder its own list, so edits made through the builder do not
                // touch the source message's unmodifiable list.
                this.relation_id_list = GetGameRelationStausReq.copyOf(message.relation_id_list);
            }
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder plat_id(Integer plat_id) {
            this.plat_id = plat_id;
            return this;
        }

        public Builder relation_type(Integer relation_type) {
            this.relation_type = relation_type;
            return this;
        }

        public Builder group_type(Integer group_type) {
            this.group_type = group_type;
            return this;
        }

        public Builder group_id(String group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder relation_id_list(List<String> relation_id_list) {
            // checkForNulls rejects a list that contains a null element at the moment it is set,
            // before build.
            this.relation_id_list = checkForNulls(relation_id_list);
            return this;
        }

        public GetGameRelationStausReq build() {
            // Fails here when user_id or relation_type is missing, rather than producing a request
            // with a required field left null.
            checkRequiredFields();
            return new GetGameRelationStausReq(this);
        }
    }
}
