/*
 * Holds one response as an immutable Wire protobuf message: nine final fields, each tied to a wire
 * tag and type by its ProtoField annotation, with only result marked REQUIRED. Values flow from
 * the nested Builder's chained setters, through build, into the private constructor and on to the
 * public one. equals and hashCode walk the same nine fields, and hashCode keeps its result in the
 * inherited hashCode field so later calls skip the work.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GameGroupHelloRsp extends Message {

    /**
     * Declared proto defaults; no constructor here reads them, so a field that was never set stays
     * null on the message instead of taking these values.
     */
    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_RELATION_ID = "";
    public static final String DEFAULT_USER_ID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final Integer DEFAULT_NEXT_HELLO_TIMESPAN = 0;
    public static final Integer DEFAULT_GAME_ID = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLAT_ID = 0;
    /**
     * The only REQUIRED field, so Builder.build rejects a builder whose result is still null;
     * err_msg below is kept as raw bytes, not decoded to a String.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
    public final Integer result;
    @ProtoField(type = Datatype.BYTES, tag = 2)
    public final ByteString err_msg;
    @ProtoField(type = Datatype.UINT32, tag = 3)
    public final Integer next_hello_timespan;
    @ProtoField(type = Datatype.UINT32, tag = 4)
    public final Integer game_id;
    @ProtoField(type = Datatype.UINT32, tag = 5)
    public final Integer area_id;
    @ProtoField(type = Datatype.UINT32, tag = 6)
    public final Integer plat_id;
    @ProtoField(type = Datatype.STRING, tag = 7)
    public final String relation_id;
    @ProtoField(type = Datatype.STRING, tag = 8)
    public final String user_id;
    @ProtoField(type = Datatype.STRING, tag = 9)
    public final String open_id;

    /**
     * Stores every argument as given, null included, with no required-field check, so calling this
     * directly can yield a message whose result is null.
     */
    public GameGroupHelloRsp(Integer result, ByteString err_msg, Integer next_hello_timespan, Integer game_id, Integer area_id, Integer plat_id, String relation_id, String user_id, String open_id) {
        this.result = result;
        this.err_msg = err_msg;
        this.next_hello_timespan = next_hello_timespan;
        this.game_id = game_id;
        this.area_id = area_id;
        this.plat_id = plat_id;
        this.relation_id = relation_id;
        this.user_id = user_id;
        this.open_id = open_id;
    }

    private GameGroupHelloRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.next_hello_timespan, builder.game_id, builder.area_id, builder.plat_id, builder.relation_id, builder.user_id, builder.open_id);
        // Runs after the nine fields are assigned and hands the builder to the base Message, so
        // any state the base takes from the builder travels with the message too.
        setBuilder(builder);
    }

    /**
     * Equal only when the other object is also a GameGroupHelloRsp and all nine fields match; the
     * inherited equals(a, b) helper counts two nulls as a match, and the && chain stops at the
     * first field that differs.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GameGroupHelloRsp)) {
            return false;
        }
        GameGroupHelloRsp o = (GameGroupHelloRsp) obj;
        return equals(this.result, o.result) && equals(this.err_msg, o.err_msg) && equals(this.next_hello_timespan, o.next_hello_timespan) && equals(this.game_id, o.game_id) && equals(this.area_id, o.area_id) && equals(this.plat_id, o.plat_id) && equals(this.relation_id, o.relation_id) && equals(this.user_id, o.user_id) && equals(this.open_id, o.open_id);
    }

    /**
     * Folds the fields in declaration order as h = h * 37 + fieldHash, using 0 for a null field so
     * it stays consistent with equals; for example result = 1 and err_msg = null give 1 * 37 + 0 =
     * 37 after the first step, and each later field multiplies by 37 again before adding.
     */
    public int hashCode() {
        // A cached 0 means not yet computed; a message whose hash really is 0 is simply recomputed
        // on each call, which still gives the same answer because every field is final.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = ((this.result != null ? this.result.hashCode() : 0) * 37) + (this.err_msg != null ? this.err_msg.hashCode() : 0);
        int i2 = hashCode * 37;
        if (this.next_hello_timespan != null) {
            i = this.next_hello_timespan.hashCode();
        } else {
            i = 0;
        }
        hashCode = (i2 + i) * 37;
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
        if (this.relation_id != null) {
            i = this.relation_id.hashCode();
        } else {
            i = 0;
        }
        int i3 = (hashCode + i) * 37;
        if (this.user_id != null) {
            i = this.user_id.hashCode();
        } else {
            i = 0;
        }
        i3 = (i3 + i) * 37;
        if (this.open_id != null) {
            i = this.open_id.hashCode();
        } else {
            i = 0;
        }
        i2 = i3 + i;
        // Caching here lets the next call take the early return; overflow in the multiply-add
        // wraps as Java int arithmetic does.
        this.hashCode = i2;
        return i2;
    }

    /**
     * Mutable staging area: the public fields start null, each setter assigns one field and
     * returns this for chaining, and build freezes the current values into a new message.
     */
    public static final class Builder extends Message.Builder<GameGroupHelloRsp> {
        public Integer result;
        public ByteString err_msg;
        public Integer next_hello_timespan;
        public Integer game_id;
        public Integer area_id;
        public Integer plat_id;
        public String relation_id;
        public String user_id;
        public String open_id;

        public Builder() {
        }

        public Builder(GameGroupHelloRsp message) {
            super(message);
            // With a null message every field stays null, giving the same empty state as the
            // no-argument constructor.
            if (message != null) {
                this.result = message.result;
                this.err_msg = message.err_msg;
                this.next_hello_timespan = message.next_hello_timespan;
                this.game_id = message.game_id;
                this.area_id = message.area_id;
                this.plat_id = message.plat_id;
                this.relation_id = message.relation_id;
                this.user_id = message.user_id;
                this.open_id = message.open_id;
            }
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder next_hello_timespan(Integer next_hello_timespan) {
            this.next_hello_timespan = next_hello_timespan;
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

        public Builder relation_id(String relation_id) {
            this.relation_id = relation_id;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        public GameGroupHelloRsp build() {
            // Runs first so a builder missing result fails here rather than yielding a message
            // whose required field is null.
            checkRequiredFields();
            return new GameGroupHelloRsp(this);
        }
    }
}
