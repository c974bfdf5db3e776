/*
 * An immutable Wire message for the reply to a proxy list request: a required result code,
 * optional error bytes, and two repeated uint32 lists for addresses and ports. The constructor
 * passes both lists through immutableCopyOf, and the Builder copies them back out with copyOf when
 * it starts from an existing message. build() requires only result. equals and hashCode cover all
 * four fields, with the hash cached after its first computation.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ServiceProxyListRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;
    /**
     * Empty-list defaults for the two repeated fields.
     */
    public static final List<Integer> DEFAULT_IPLIST = Collections.emptyList();
    public static final List<Integer> DEFAULT_PORTLIST = Collections.emptyList();

    /**
     * 结果返回码
     */
    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer result;

    /**
     * 错误消息
     */
    @ProtoField(tag = 2, type = BYTES)
    public final ByteString errmsg;

    /**
     * serviceproxy地址列表
     */
    @ProtoField(tag = 3, type = UINT32, label = REPEATED)
    public final List<Integer> iplist;

    /**
     * A separate list from iplist; nothing here checks that the two lists have the same length.
     */
    @ProtoField(tag = 4, type = UINT32, label = REPEATED)
    public final List<Integer> portlist;

    public ServiceProxyListRsp(Integer result, ByteString errmsg, List<Integer> iplist, List<Integer> portlist) {
        this.result = result;
        this.errmsg = errmsg;
        // The lists go through immutableCopyOf, while the scalar fields are stored as given.
        this.iplist = immutableCopyOf(iplist);
        this.portlist = immutableCopyOf(portlist);
    }

    private ServiceProxyListRsp(Builder builder) {
        this(builder.result, builder.errmsg, builder.iplist, builder.portlist);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ServiceProxyListRsp)) return false;
        ServiceProxyListRsp o = (ServiceProxyListRsp) other;
        return equals(result, o.result)
                && equals(errmsg, o.errmsg)
                && equals(iplist, o.iplist)
                && equals(portlist, o.portlist);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (errmsg != null ? errmsg.hashCode() : 0);
            // A null list adds 1, the same as an empty list's hash; for example, result 0 with
            // errmsg null and both lists empty gives ((0*37+0)*37+1)*37+1 = 38.
            result = result * 37 + (iplist != null ? iplist.hashCode() : 1);
            result = result * 37 + (portlist != null ? portlist.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ServiceProxyListRsp> {

        public Integer result;
        public ByteString errmsg;
        public List<Integer> iplist;
        public List<Integer> portlist;

        public Builder() {
        }

        public Builder(ServiceProxyListRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.errmsg = message.errmsg;
            // Uses copyOf, so appending to the builder's lists does not touch the source message's
            // lists.
            this.iplist = copyOf(message.iplist);
            this.portlist = copyOf(message.portlist);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder errmsg(ByteString errmsg) {
            this.errmsg = errmsg;
            return this;
        }

        public Builder iplist(List<Integer> iplist) {
            // Passes the list through checkForNulls, which rejects null elements before they can
            // reach encoding.
            this.iplist = checkForNulls(iplist);
            return this;
        }

        public Builder portlist(List<Integer> portlist) {
            this.portlist = checkForNulls(portlist);
            return this;
        }

        @Override
        public ServiceProxyListRsp build() {
            // Only result is required; errmsg and both lists may be left unset.
            checkRequiredFields();
            return new ServiceProxyListRsp(this);
        }
    }
}
