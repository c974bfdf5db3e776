/*
 * Defines an immutable Wire protobuf message that holds an id type, sender and destination ids as
 * raw bytes, a further bytes key, and a repeated list of QQTipsParm entries. A Builder collects
 * the fields, checks that the four required ones are set, and passes them to the constructor,
 * which stores the list through immutableCopyOf. equals and hashCode cover all five fields.
 * SendQQTipsReq nests this message as its pkg_head.
 */
package com.tencent.qt.base.protocol.member.qqtips;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QQFuncTipsPkgHead extends Message {

    /**
     * UIN is the id type with wire value 0. The constructors never apply these defaults, so unset
     * fields stay null.
     */
    public static final QQTipsIDType DEFAULT_ID_TYPE = QQTipsIDType.UIN;
    public static final ByteString DEFAULT_FROM_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_DST_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_BOSS_FOR_COOKIE_KEY = ByteString.EMPTY;
    public static final List<QQTipsParm> DEFAULT_PARMS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.ENUM, label = Label.REQUIRED)
    public final QQTipsIDType id_type;

    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString from_id;

    @ProtoField(tag = 3, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString dst_id;

    @ProtoField(tag = 4, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString boss_for_cookie_key;

    /**
     * This repeated field has no REQUIRED label, so checkRequiredFields does not demand it. Its
     * elements are QQTipsParm messages.
     */
    @ProtoField(tag = 5, label = Label.REPEATED, messageType = QQTipsParm.class)
    public final List<QQTipsParm> parms;

    public QQFuncTipsPkgHead(QQTipsIDType id_type, ByteString from_id, ByteString dst_id, ByteString boss_for_cookie_key,
                             List<QQTipsParm> parms) {
        this.id_type = id_type;
        this.from_id = from_id;
        this.dst_id = dst_id;
        this.boss_for_cookie_key = boss_for_cookie_key;
        // Because the list is stored through Wire's immutableCopyOf, it cannot be modified through
        // the message.
        this.parms = immutableCopyOf(parms);
    }

    private QQFuncTipsPkgHead(Builder builder) {
        this(builder.id_type, builder.from_id, builder.dst_id, builder.boss_for_cookie_key, builder.parms);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof QQFuncTipsPkgHead))
            return false;
        QQFuncTipsPkgHead o = (QQFuncTipsPkgHead) obj;
        return equals(id_type, o.id_type) && equals(from_id, o.from_id) && equals(dst_id, o.dst_id)
                && equals(boss_for_cookie_key, o.boss_for_cookie_key) && equals(parms, o.parms);
    }

    @Override
    public int hashCode() {
        // Cached the same way as the other messages, except that a null parms adds 1 instead of 0.
        // For example, with all fields null the steps give 0 four times, then 0*37+1 = 1, and 1 is
        // cached.
        int result = hashCode;
        if (result == 0) {
            result = id_type != null ? id_type.hashCode() : 0;
            result = result * 37 + (from_id != null ? from_id.hashCode() : 0);
            result = result * 37 + (dst_id != null ? dst_id.hashCode() : 0);
            result = result * 37 + (boss_for_cookie_key != null ? boss_for_cookie_key.hashCode() : 0);
            result = result * 37 + (parms != null ? parms.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QQFuncTipsPkgHead> {

        public QQTipsIDType id_type;
        public ByteString from_id;
        public ByteString dst_id;
        public ByteString boss_for_cookie_key;
        public List<QQTipsParm> parms;

        public Builder() {
        }

        public Builder(QQFuncTipsPkgHead message) {
            super(message);
            if (message != null) {
                id_type = message.id_type;
                from_id = message.from_id;
                dst_id = message.dst_id;
                boss_for_cookie_key = message.boss_for_cookie_key;
                // copyOf gives the builder its own list to edit, separate from the message's
                // read-only list.
                parms = copyOf(message.parms);
            }
        }

        public Builder id_type(QQTipsIDType id_type) {
            this.id_type = id_type;
            return this;
        }

        public Builder from_id(ByteString from_id) {
            this.from_id = from_id;
            return this;
        }

        public Builder dst_id(ByteString dst_id) {
            this.dst_id = dst_id;
            return this;
        }

        public Builder boss_for_cookie_key(ByteString boss_for_cookie_key) {
            this.boss_for_cookie_key = boss_for_cookie_key;
            return this;
        }

        /**
         * checkForNulls rejects a list that holds a null element.
         */
        public Builder parms(List<QQTipsParm> parms) {
            this.parms = checkForNulls(parms);
            return this;
        }

        /**
         * id_type, from_id, dst_id and boss_for_cookie_key must all be non-null or
         * checkRequiredFields throws; parms may stay unset.
         */
        @Override
        public QQFuncTipsPkgHead build() {
            checkRequiredFields();
            return new QQFuncTipsPkgHead(this);
        }
    }

}
