/*
 * Holds one decoded team-info reply as an immutable Wire protobuf message with twenty-one fields,
 * of which only result is required. Callers either call the public constructor directly or fill a
 * Builder and call build(), which checks the required field and then goes through the private
 * constructor. The Message base class owns the cached hashCode field and the unknown-field data
 * that setBuilder hands over. Text fields come as raw ByteString or as String depending on their
 * declared wire type, and every numeric field is boxed, so any absent value is null rather than
 * zero.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryCFTeamInfoRes extends Message
{

    /**
     * Default values for each field: zero for numbers, 0.0 for win_percent, and empty for bytes
     * and strings. Nothing in this class substitutes them into the fields, so a field missing from
     * the data stays null, and readers must fall back to these constants themselves.
     */
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

    public static final ByteString DEFAULT_CLANNAME = ByteString.EMPTY;
    public static final Integer DEFAULT_MARKLAYER04 = Integer.valueOf(0);

    public static final ByteString DEFAULT_MASTERNAME = ByteString.EMPTY;
    public static final Integer DEFAULT_MEMBERCOUNT = Integer.valueOf(0);

    public static final Integer DEFAULT_MAXMEMBERCOUNT = Integer.valueOf(0);
    public static final Integer DEFAULT_CLANKEY = Integer.valueOf(0);

    public static final ByteString DEFAULT_CREATEDATE = ByteString.EMPTY;
    public static final ByteString DEFAULT_DOMAIN = ByteString.EMPTY;
    public static final String DEFAULT_JOINMINGRADE = "";
    public static final Integer DEFAULT_ACTIVEPOINT = Integer.valueOf(0);
    public static final String DEFAULT_CLANLEVEL = "";
    public static final Integer DEFAULT_WINCOUNT = Integer.valueOf(0);
    public static final Integer DEFAULT_LOSECOUNT = Integer.valueOf(0);
    public static final Integer DEFAULT_DRAWCOUNT = Integer.valueOf(0);
    public static final Double DEFAULT_WIN_PERCENT = Double.valueOf(0.0D);
    public static final ByteString DEFAULT_INTRO = ByteString.EMPTY;
    public static final ByteString DEFAULT_NOTICE = ByteString.EMPTY;
    public static final Integer DEFAULT_CLANUNITID = Integer.valueOf(0);

    public static final Integer DEFAULT_MASTERUSN = Integer.valueOf(0);

    /**
     * Only result carries Label.REQUIRED, so a Builder that never had result set fails in build().
     * Every other field may be null. Tag numbers 1 to 21 identify the fields on the wire and must
     * not be renumbered without breaking compatibility with existing encoded data.
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString uuid;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString clanname;
    /**
     * UINT32 values are held in a signed Java Integer. A wire value above 2147483647 therefore
     * reads as negative; for example, 4294967295 arrives as -1. Code comparing or displaying these
     * counts must treat them as unsigned.
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer marklayer04;
    @ProtoField(tag = 5, type = Datatype.BYTES)
    public final ByteString mastername;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer membercount;
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer maxmembercount;
    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer clankey;

    @ProtoField(tag = 9, type = Datatype.BYTES)
    public final ByteString createdate;

    @ProtoField(tag = 10, type = Datatype.BYTES)
    public final ByteString domain;
    /**
     * joinmingrade and clanlevel are declared STRING and arrive already decoded as Java Strings.
     * The other text-like fields are BYTES and stay raw ByteString, so the caller chooses how to
     * decode them.
     */
    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String joinmingrade;
    @ProtoField(tag = 12, type = Datatype.UINT32)
    public final Integer activepoint;
    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String clanlevel;
    @ProtoField(tag = 14, type = Datatype.UINT32)
    public final Integer wincount;
    @ProtoField(tag = 15, type = Datatype.UINT32)
    public final Integer losecount;
    @ProtoField(tag = 16, type = Datatype.UINT32)
    public final Integer drawcount;

    /**
     * win_percent is carried as sent and is not computed here from wincount, losecount and
     * drawcount. It can therefore disagree with those counts.
     */
    @ProtoField(tag = 17, type = Datatype.DOUBLE)
    public final Double win_percent;
    @ProtoField(tag = 18, type = Datatype.BYTES)
    public final ByteString intro;
    @ProtoField(tag = 19, type = Datatype.BYTES)
    public final ByteString notice;
    @ProtoField(tag = 20, type = Datatype.UINT32)
    public final Integer clanunitid;
    @ProtoField(tag = 21, type = Datatype.UINT32)
    public final Integer masterusn;
    /**
     * Assigns all arguments as given, with no null checks and no required-field check. Unlike
     * build(), this path accepts a null result.
     */
    public QueryCFTeamInfoRes(Integer result, ByteString uuid,
                              ByteString clanname, Integer marklayer04,
                              ByteString mastername, Integer membercount,
                              Integer maxmembercount, Integer clankey,
                              ByteString createdate, ByteString domain,
                              String joinmingrade, Integer activepoint,
                              String clanlevel, Integer wincount,
                              Integer losecount, Integer drawcount,
                              Double win_percent, ByteString intro,
                              ByteString notice, Integer clanunitid,
                              Integer masterusn) {
        this.result = result;
        this.uuid = uuid;
        this.clanname = clanname;
        this.marklayer04 = marklayer04;
        this.mastername = mastername;
        this.membercount = membercount;
        this.maxmembercount = maxmembercount;
        this.clankey = clankey;
        this.createdate = createdate;
        this.domain = domain;
        this.joinmingrade = joinmingrade;
        this.activepoint = activepoint;
        this.clanlevel = clanlevel;
        this.wincount = wincount;
        this.losecount = losecount;
        this.drawcount = drawcount;
        this.win_percent = win_percent;
        this.intro = intro;
        this.notice = notice;
        this.clanunitid = clanunitid;
        this.masterusn = masterusn;
    }

    /**
     * Runs the public constructor first so every field is assigned, then setBuilder lets the
     * Message base take the builder's unknown-field data. Reached only through Builder.build(),
     * after checkRequiredFields has passed.
     */
    private QueryCFTeamInfoRes(Builder builder) {
        this(builder.result, builder.uuid, builder.clanname, builder.marklayer04, builder.mastername, builder.membercount, builder.maxmembercount, builder.clankey, builder.createdate, builder.domain, builder.joinmingrade, builder.activepoint, builder.clanlevel, builder.wincount, builder.losecount, builder.drawcount, builder.win_percent, builder.intro, builder.notice, builder.clanunitid, builder.masterusn);
        setBuilder(builder);
    }

    /**
     * Two messages are equal only if all twenty-one fields match under the base class's equals
     * helper, which compares two nulls as equal. Because the class is final, the instanceof test
     * admits only this exact type. win_percent compares with Double.equals, so NaN equals NaN, but
     * 0.0 and -0.0 differ.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof QueryCFTeamInfoRes))
            return false;
        QueryCFTeamInfoRes localQueryCFTeamInfoRes = (QueryCFTeamInfoRes) obj;
        if ((equals(this.result, localQueryCFTeamInfoRes.result)) && (equals(this.uuid, localQueryCFTeamInfoRes.uuid)) && (equals(this.clanname, localQueryCFTeamInfoRes.clanname)) && (equals(this.marklayer04, localQueryCFTeamInfoRes.marklayer04)) && (equals(this.mastername, localQueryCFTeamInfoRes.mastername)) && (equals(this.membercount, localQueryCFTeamInfoRes.membercount)) && (equals(this.maxmembercount, localQueryCFTeamInfoRes.maxmembercount)) && (equals(this.clankey, localQueryCFTeamInfoRes.clankey)) && (equals(this.createdate, localQueryCFTeamInfoRes.createdate)) && (equals(this.domain, localQueryCFTeamInfoRes.domain)) && (equals(this.joinmingrade, localQueryCFTeamInfoRes.joinmingrade)) && (equals(this.activepoint, localQueryCFTeamInfoRes.activepoint)) && (equals(this.clanlevel, localQueryCFTeamInfoRes.clanlevel)) && (equals(this.wincount, localQueryCFTeamInfoRes.wincount)) && (equals(this.losecount, localQueryCFTeamInfoRes.losecount)) && (equals(this.drawcount, localQueryCFTeamInfoRes.drawcount)) && (equals(this.win_percent, localQueryCFTeamInfoRes.win_percent)) && (equals(this.intro, localQueryCFTeamInfoRes.intro)) && (equals(this.notice, localQueryCFTeamInfoRes.notice)) && (equals(this.clanunitid, localQueryCFTeamInfoRes.clanunitid)) && (equals(this.masterusn, localQueryCFTeamInfoRes.masterusn)))
            return true;
        return false;
    }

    /**
     * Lazily computes the hash and caches it in the inherited hashCode field, using 0 to mean not
     * yet computed. Each non-null field adds its own hash after multiplying the running value by
     * 37, with int overflow wrapping, and a null field adds 0. For example, if result is 1 and
     * every other field is null, the value is 1 times 37 twenty times over, wrapped. A message
     * whose hash truly comes out as 0, such as result 0 with all else null, is recomputed on every
     * call.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            i = this.result != null ? this.result.hashCode() : 0;
            i = i * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
            i = i * 37 + (this.clanname != null ? this.clanname.hashCode() : 0);
            i = i * 37 + (this.marklayer04 != null ? this.marklayer04.hashCode() : 0);
            i = i * 37 + (this.mastername != null ? this.mastername.hashCode() : 0);
            i = i * 37 + (this.membercount != null ? this.membercount.hashCode() : 0);
            i = i * 37 + (this.maxmembercount != null ? this.maxmembercount.hashCode() : 0);
            i = i * 37 + (this.clankey != null ? this.clankey.hashCode() : 0);
            i = i * 37 + (this.createdate != null ? this.createdate.hashCode() : 0);
            i = i * 37 + (this.domain != null ? this.domain.hashCode() : 0);
            i = i * 37 + (this.joinmingrade != null ? this.joinmingrade.hashCode() : 0);
            i = i * 37 + (this.activepoint != null ? this.activepoint.hashCode() : 0);
            i = i * 37 + (this.clanlevel != null ? this.clanlevel.hashCode() : 0);
            i = i * 37 + (this.wincount != null ? this.wincount.hashCode() : 0);
            i = i * 37 + (this.losecount != null ? this.losecount.hashCode() : 0);
            i = i * 37 + (this.drawcount != null ? this.drawcount.hashCode() : 0);
            i = i * 37 + (this.win_percent != null ? this.win_percent.hashCode() : 0);
            i = i * 37 + (this.intro != null ? this.intro.hashCode() : 0);
            i = i * 37 + (this.notice != null ? this.notice.hashCode() : 0);
            i = i * 37 + (this.clanunitid != null ? this.clanunitid.hashCode() : 0);
            i = i * 37 + (this.masterusn != null ? this.masterusn.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Mutable counterpart of the message, with public fields mirroring it one to one. Setters
     * return this so calls can be chained, and nothing is validated until build().
     */
    public static final class Builder extends Message.Builder<QueryCFTeamInfoRes> {
        public Integer result;
        public ByteString uuid;
        public ByteString clanname;
        public Integer marklayer04;
        public ByteString mastername;
        public Integer membercount;
        public Integer maxmembercount;
        public Integer clankey;
        public ByteString createdate;
        public ByteString domain;
        public String joinmingrade;
        public Integer activepoint;
        public String clanlevel;
        public Integer wincount;
        public Integer losecount;
        public Integer drawcount;
        public Double win_percent;
        public ByteString intro;
        public ByteString notice;
        public Integer clanunitid;
        public Integer masterusn;

        public Builder() {
        }

        /**
         * A null source leaves every field null, giving an empty builder. Otherwise each field
         * reference is taken over directly. ByteString, Integer, Double and String are immutable,
         * so sharing them with the source message cannot change it.
         */
        public Builder(QueryCFTeamInfoRes qequeryCFTeamInfoRes) {
            super(qequeryCFTeamInfoRes);
            if (qequeryCFTeamInfoRes != null) {
                this.result = qequeryCFTeamInfoRes.result;
                this.uuid = qequeryCFTeamInfoRes.uuid;
                this.clanname = qequeryCFTeamInfoRes.clanname;
                this.marklayer04 = qequeryCFTeamInfoRes.marklayer04;
                this.mastername = qequeryCFTeamInfoRes.mastername;
                this.membercount = qequeryCFTeamInfoRes.membercount;
                this.maxmembercount = qequeryCFTeamInfoRes.maxmembercount;
                this.clankey = qequeryCFTeamInfoRes.clankey;
                this.createdate = qequeryCFTeamInfoRes.createdate;
                this.domain = qequeryCFTeamInfoRes.domain;
                this.joinmingrade = qequeryCFTeamInfoRes.joinmingrade;
                this.activepoint = qequeryCFTeamInfoRes.activepoint;
                this.clanlevel = qequeryCFTeamInfoRes.clanlevel;
                this.wincount = qequeryCFTeamInfoRes.wincount;
                this.losecount = qequeryCFTeamInfoRes.losecount;
                this.drawcount = qequeryCFTeamInfoRes.drawcount;
                this.win_percent = qequeryCFTeamInfoRes.win_percent;
                this.intro = qequeryCFTeamInfoRes.intro;
                this.notice = qequeryCFTeamInfoRes.notice;
                this.clanunitid = qequeryCFTeamInfoRes.clanunitid;
                this.masterusn = qequeryCFTeamInfoRes.masterusn;
            }
        }

        /**
         * Setters store the value as given. Passing null clears the field, and for result that
         * makes a later build() fail.
         */
        public Builder result(Integer value) {
            this.result = value;
            return this;
        }

        public Builder uuid(ByteString value) {
            this.uuid = value;
            return this;
        }

        public Builder clanname(ByteString value) {
            this.clanname = value;
            return this;
        }

        public Builder marklayer04(Integer value) {
            this.marklayer04 = value;
            return this;
        }

        public Builder mastername(ByteString value) {
            this.mastername = value;
            return this;
        }

        public Builder membercount(Integer value) {
            this.membercount = value;
            return this;
        }

        public Builder maxmembercount(Integer value) {
            this.maxmembercount = value;
            return this;
        }

        public Builder clankey(Integer value) {
            this.clankey = value;
            return this;
        }

        public Builder createdate(ByteString value) {
            this.createdate = value;
            return this;
        }

        public Builder domain(ByteString value) {
            this.domain = value;
            return this;
        }

        public Builder joinmingrade(String value) {
            this.joinmingrade = value;
            return this;
        }

        public Builder activepoint(Integer value) {
            this.activepoint = value;
            return this;
        }

        public Builder clanlevel(String value) {
            this.clanlevel = value;
            return this;
        }

        public Builder wincount(Integer value) {
            this.wincount = value;
            return this;
        }

        public Builder losecount(Integer value) {
            this.losecount = value;
            return this;
        }

        public Builder drawcount(Integer value) {
            this.drawcount = value;
            return this;
        }

        public Builder win_percent(Double value) {
            this.win_percent = value;
            return this;
        }

        public Builder intro(ByteString value) {
            this.intro = value;
            return this;
        }

        public Builder notice(ByteString value) {
            this.notice = value;
            return this;
        }

        public Builder clanunitid(Integer value) {
            this.clanunitid = value;
            return this;
        }

        public Builder masterusn(Integer value) {
            this.masterusn = value;
            return this;
        }

        /**
         * checkRequiredFields must run before construction: it is the only place where a missing
         * result is rejected. Once it passes, the private constructor copies the fields and
         * unknown data into a new immutable message.
         */
        public QueryCFTeamInfoRes build() {
            checkRequiredFields();
            return new QueryCFTeamInfoRes(this);
        }
    }
}
