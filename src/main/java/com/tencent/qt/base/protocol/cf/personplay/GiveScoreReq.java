/*
 * Bundles three required unsigned 32-bit values, source, uin and score, into a Wire protobuf
 * message built through a fluent Builder. build() runs checkRequiredFields before the private
 * constructor, so all three must be set on that path, whereas the public constructor takes nulls
 * unchecked.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GiveScoreReq extends Message {

    /**
     * These defaults are declared but not applied here; a field passed as null stays null.
     */
    public static final Integer DEFAULT_SOURCE = 0;
    public static final Integer DEFAULT_UIN = 0;
    public static final Integer DEFAULT_SCORE = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer source;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer uin;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer score;

    public GiveScoreReq(Integer source, Integer uin, Integer score) {
        this.source = source;
        this.uin = uin;
        this.score = score;
    }

    private GiveScoreReq(Builder builder) {
        this(builder.source, builder.uin, builder.score);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GiveScoreReq)) return false;
        GiveScoreReq o2 = (GiveScoreReq) o;
        return equals(source, o2.source)
                && equals(uin, o2.uin)
                && equals(score, o2.score);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Hashes source, uin and score in that order with multiplier 37; source=1, uin=2,
            // score=3 gives 1, then 1*37+2=39, then 39*37+3=1446, which is cached.
            result = source != null ? source.hashCode() : 0;
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (score != null ? score.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GiveScoreReq> {

        public Integer source;
        public Integer uin;
        public Integer score;

        public Builder() {
        }

        public Builder(GiveScoreReq message) {
            super(message);
            // A null message leaves all three fields null, so build() fails the required check
            // until each one is set.
            if (message == null) return;
            this.source = message.source;
            this.uin = message.uin;
            this.score = message.score;
        }

        public Builder source(Integer source) {
            this.source = source;
            return this;
        }

        public Builder uin(Integer uin) {
            this.uin = uin;
            return this;
        }

        public Builder score(Integer score) {
            this.score = score;
            return this;
        }

        @Override
        public GiveScoreReq build() {
            // Throws before construction if source, uin or score is still null, so a partly filled
            // builder never yields a message.
            checkRequiredFields();
            return new GiveScoreReq(this);
        }
    }
}
