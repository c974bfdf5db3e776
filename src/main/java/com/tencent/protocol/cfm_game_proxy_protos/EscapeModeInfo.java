/*
 * Defines one immutable protobuf message type for the Square Wire runtime, with thirty tagged
 * fields: integer statistics, byte-string values paired with many of them, a title, and two
 * repeated sub-message lists. Callers fill the nested Builder field by field, and build() passes
 * every builder field by position into the public constructor. equals and hashCode walk the same
 * thirty fields, so messages built from equal values compare and hash alike, and hashCode caches
 * its result in the inherited hashCode field. Builder(EscapeModeInfo) works the other way, seeding
 * an editable builder from an existing message so it can be changed and rebuilt.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * The final fields stay null for any value the builder never set, because the constructor assigns
 * its arguments as they are. Readers must therefore null-check a field, or fall back to the
 * matching DEFAULT_ constant, before unboxing it.
 */
public final class EscapeModeInfo extends Message {
    /**
     * The DEFAULT_ constants give the value an unset field stands for: 0 for each integer,
     * ByteString.EMPTY for each byte field, and an empty list for each repeated field. Nothing in
     * this class assigns them to the instance fields.
     */
    public static final List<EscapeHonorItem> DEFAULT_HONORITEM_LIST = Collections.emptyList();
    public static final ByteString DEFAULT_AVG_HURT_HONORTAG = ByteString.EMPTY;
    public static final Integer DEFAULT_AVG_HURT = 0;
    public static final ByteString DEFAULT_AVG_KILL_NUM_HONORTAG = ByteString.EMPTY;
    public static final Integer DEFAULT_AVG_KILL_NUM = 0;
    public static final ByteString DEFAULT_AVG_SCORE_HONORTAG = ByteString.EMPTY;
    public static final Integer DEFAULT_AVG_SCORE = 0;
    public static final ByteString DEFAULT_AVG_SURVIVE_TIME_HONORTAG = ByteString.EMPTY;
    public static final Integer DEFAULT_AVG_SURVIVE_TIME = 0;
    public static final Integer DEFAULT_COMPOSITE_SCORE = 0;
    public static final ByteString DEFAULT_K_D_HONORTAG = ByteString.EMPTY;
    public static final Integer DEFAULT_K_D = 0;
    public static final ByteString DEFAULT_HEAD_SHOOT_RATE_HONORTAG = ByteString.EMPTY;
    public static final Integer DEFAULT_HEAD_SHOOT_RATE = 0;
    public static final Integer DEFAULT_KILL_SKILL = 0;
    public static final Integer DEFAULT_MATCH_NUM = 0;
    public static final Integer DEFAULT_OVER_PERCENT = 0;
    public static final Integer DEFAULT_SEASON_SCORE = 0;
    public static final ByteString DEFAULT_SURVIVE_RATE_HONORTAG = ByteString.EMPTY;
    public static final Integer DEFAULT_SURVIVE_RATE = 0;
    public static final Integer DEFAULT_SURVIVE_SKILL = 0;
    public static final Integer DEFAULT_SURVIVE_NUM = 0;
    public static final ByteString DEFAULT_TITLE = ByteString.EMPTY;
    public static final Integer DEFAULT_TOP10_NUM = 0;
    public static final Integer DEFAULT_TOP10_RATE = 0;
    public static final ByteString DEFAULT_TOP10_RATE_HONORTAG = ByteString.EMPTY;
    public static final ByteString DEFAULT_TOP5_RATE_HONORTAG = ByteString.EMPTY;
    public static final Integer DEFAULT_TOP5_RATE = 0;
    public static final Integer DEFAULT_FIGHT_SKILL = 0;
    public static final List<EscapeSubModeItem> DEFAULT_SUBMODEITEM_LIST = Collections.emptyList();
    /**
     * Fields declared as UINT32 are held in a signed Java Integer, so an unsigned value above
     * Integer.MAX_VALUE would show up as a negative number here.
     */
    @ProtoField(tag=14, type=Message.Datatype.UINT32)
    public final Integer avg_hurt;
    @ProtoField(tag=15, type=Message.Datatype.BYTES)
    public final ByteString avg_hurt_honortag;
    @ProtoField(tag=18, type=Message.Datatype.UINT32)
    public final Integer avg_kill_num;
    @ProtoField(tag=19, type=Message.Datatype.BYTES)
    public final ByteString avg_kill_num_honortag;
    @ProtoField(tag=5, type=Message.Datatype.UINT32)
    public final Integer avg_score;
    @ProtoField(tag=6, type=Message.Datatype.BYTES)
    public final ByteString avg_score_honortag;
    @ProtoField(tag=16, type=Message.Datatype.UINT32)
    public final Integer avg_survive_time;
    @ProtoField(tag=17, type=Message.Datatype.BYTES)
    public final ByteString avg_survive_time_honortag;
    /**
     * composite_score and season_score are the only fields declared INT32 rather than UINT32, so a
     * negative value in either one is a legitimate signed number and not an unsigned wrap-around.
     */
    @ProtoField(tag=28, type=Message.Datatype.INT32)
    public final Integer composite_score;
    @ProtoField(tag=3, type=Message.Datatype.BYTES)
    public final ByteString k_d_honortag;
    @ProtoField(tag=2, type=Message.Datatype.UINT32)
    public final Integer k_d;
    @ProtoField(tag=13, type=Message.Datatype.BYTES)
    public final ByteString head_shoot_rate_honortag;
    @ProtoField(tag=12, type=Message.Datatype.UINT32)
    public final Integer head_shoot_rate;
    /**
     * A repeated field holds a List of nested messages. Its element type comes from messageType
     * rather than from a Datatype.
     */
    @ProtoField(tag=26, label=Message.Label.REPEATED, messageType = EscapeHonorItem.class)
    public final List<EscapeHonorItem> honoritem_list;
    @ProtoField(tag=9, type=Message.Datatype.UINT32)
    public final Integer kill_skill;
    @ProtoField(tag=7, type=Message.Datatype.UINT32)
    public final Integer match_num;
    @ProtoField(tag=8, type=Message.Datatype.UINT32)
    public final Integer over_percent;
    @ProtoField(tag=29, type=Message.Datatype.INT32)
    public final Integer season_score;
    @ProtoField(tag=21, type=Message.Datatype.BYTES)
    public final ByteString survive_rate_honortag;
    @ProtoField(tag=20, type=Message.Datatype.UINT32)
    public final Integer survive_rate;
    @ProtoField(tag=10, type=Message.Datatype.UINT32)
    public final Integer survive_skill;
    @ProtoField(tag=4, type=Message.Datatype.UINT32)
    public final Integer survive_num;
    @ProtoField(tag=1, type=Message.Datatype.BYTES)
    public final ByteString title;
    @ProtoField(tag=30, type=Message.Datatype.UINT32)
    public final Integer top10_num;
    @ProtoField(tag=24, type=Message.Datatype.UINT32)
    public final Integer top10_rate;
    @ProtoField(tag=23, type=Message.Datatype.BYTES)
    public final ByteString top5_rate_honortag;
    @ProtoField(tag=22, type=Message.Datatype.UINT32)
    public final Integer top5_rate;
    @ProtoField(tag=11, type=Message.Datatype.UINT32)
    public final Integer fight_skill;
    @ProtoField(tag=27, label=Message.Label.REPEATED, messageType = EscapeSubModeItem.class)
    public final List<EscapeSubModeItem> submodeitem_list;
    @ProtoField(tag=25, type=Message.Datatype.BYTES)
    public final ByteString top10_rate_honortag;

    /**
     * The parameters follow tag order 1 through 30, which is not the order in which the fields are
     * declared. The private constructor passes builder fields to this one strictly by position, so
     * reordering parameters of the same type, such as two Integers, would compile and silently
     * swap values.
     */
    public EscapeModeInfo(ByteString title, Integer k_d, ByteString k_d_honortag, Integer survive_num,
            Integer avg_score, ByteString avg_score_honortag, Integer match_num, Integer over_percent,
            Integer kill_skill, Integer survive_skill, Integer fight_skill, Integer head_shoot_rate,
            ByteString head_shoot_rate_honortag, Integer avg_hurt, ByteString avg_hurt_honortag,
            Integer avg_survive_time, ByteString avg_survive_time_honortag, Integer avg_kill_num,
            ByteString avg_kill_num_honortag, Integer survive_rate, ByteString survive_rate_honortag, Integer top5_rate,
            ByteString top5_rate_honortag, Integer top10_rate, ByteString top10_rate_honortag,
            List<EscapeHonorItem> honoritemList, List<EscapeSubModeItem> submodeitemList, Integer composite_score,
            Integer season_score, Integer top10_num) {
        // Scalar and byte-string arguments, null included, are stored exactly as given; no default
        // is substituted here.
        this.title = title;
        this.k_d = k_d;
        this.k_d_honortag = k_d_honortag;
        this.survive_num = survive_num;
        this.avg_score = avg_score;
        this.avg_score_honortag = avg_score_honortag;
        this.match_num = match_num;
        this.over_percent = over_percent;
        this.kill_skill = kill_skill;
        this.survive_skill = survive_skill;
        this.fight_skill = fight_skill;
        this.head_shoot_rate = head_shoot_rate;
        this.head_shoot_rate_honortag = head_shoot_rate_honortag;
        this.avg_hurt = avg_hurt;
        this.avg_hurt_honortag = avg_hurt_honortag;
        this.avg_survive_time = avg_survive_time;
        this.avg_survive_time_honortag = avg_survive_time_honortag;
        this.avg_kill_num = avg_kill_num;
        this.avg_kill_num_honortag = avg_kill_num_honortag;
        this.survive_rate = survive_rate;
        this.survive_rate_honortag = survive_rate_honortag;
        this.top5_rate = top5_rate;
        this.top5_rate_honortag = top5_rate_honortag;
        this.top10_rate = top10_rate;
        this.top10_rate_honortag = top10_rate_honortag;
        // Both repeated fields go through Message.immutableCopyOf rather than plain assignment.
        // This is the one place where the constructor treats list arguments differently from
        // scalar ones.
        this.honoritem_list = Message.immutableCopyOf(honoritemList);
        this.submodeitem_list = Message.immutableCopyOf(submodeitemList);
        this.composite_score = composite_score;
        this.season_score = season_score;
        this.top10_num = top10_num;
    }

    /**
     * This constructor is reached only from Builder.build(). It is private, so outside code must
     * either use the builder or call the public thirty-argument constructor.
     */
    private EscapeModeInfo(EscapeModeInfo.Builder builder) {
        this(builder.title, builder.k_d, builder.k_d_honortag, builder.survive_num, builder.avg_score,
                builder.avg_score_honortag, builder.match_num, builder.over_percent, builder.kill_skill,
                builder.survive_skill, builder.fight_skill, builder.head_shoot_rate, builder.head_shoot_rate_honortag,
                builder.avg_hurt, builder.avg_hurt_honortag, builder.avg_survive_time,
                builder.avg_survive_time_honortag, builder.avg_kill_num, builder.avg_kill_num_honortag,
                builder.survive_rate, builder.survive_rate_honortag, builder.top5_rate, builder.top5_rate_honortag,
                builder.top10_rate, builder.top10_rate_honortag, builder.honoritem_list, builder.submodeitem_list,
                builder.composite_score, builder.season_score, builder.top10_num);
        // setBuilder runs after every field is assigned, and only on the builder path. A message
        // made through the public constructor never has it called.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        boolean bl = true;
        // Comparing a message with itself short-circuits to true before any field is read.
        if (object == this) {
            return bl;
        }
        // A null argument or another type fails this instanceof test, so equals never casts or
        // dereferences it.
        if (!(object instanceof EscapeModeInfo)) {
            return false;
        }
        EscapeModeInfo escapeModeInfo = (EscapeModeInfo)object;
        if (!this.equals(this.title, escapeModeInfo.title)) return false;
        if (!this.equals(this.k_d, escapeModeInfo.k_d)) return false;
        if (!this.equals(this.k_d_honortag, escapeModeInfo.k_d_honortag)) return false;
        if (!this.equals(this.survive_num, escapeModeInfo.survive_num)) return false;
        if (!this.equals(this.avg_score, escapeModeInfo.avg_score)) return false;
        if (!this.equals(this.avg_score_honortag, escapeModeInfo.avg_score_honortag)) return false;
        if (!this.equals(this.match_num, escapeModeInfo.match_num)) return false;
        if (!this.equals(this.over_percent, escapeModeInfo.over_percent)) return false;
        if (!this.equals(this.kill_skill, escapeModeInfo.kill_skill)) return false;
        if (!this.equals(this.survive_skill, escapeModeInfo.survive_skill)) return false;
        if (!this.equals(this.fight_skill, escapeModeInfo.fight_skill)) return false;
        if (!this.equals(this.head_shoot_rate, escapeModeInfo.head_shoot_rate)) return false;
        if (!this.equals(this.head_shoot_rate_honortag, escapeModeInfo.head_shoot_rate_honortag)) return false;
        if (!this.equals(this.avg_hurt, escapeModeInfo.avg_hurt)) return false;
        if (!this.equals(this.avg_hurt_honortag, escapeModeInfo.avg_hurt_honortag)) return false;
        if (!this.equals(this.avg_survive_time, escapeModeInfo.avg_survive_time)) return false;
        if (!this.equals(this.avg_survive_time_honortag, escapeModeInfo.avg_survive_time_honortag)) return false;
        if (!this.equals(this.avg_kill_num, escapeModeInfo.avg_kill_num)) return false;
        if (!this.equals(this.avg_kill_num_honortag, escapeModeInfo.avg_kill_num_honortag)) return false;
        if (!this.equals(this.survive_rate, escapeModeInfo.survive_rate)) return false;
        if (!this.equals(this.survive_rate_honortag, escapeModeInfo.survive_rate_honortag)) return false;
        if (!this.equals(this.top5_rate, escapeModeInfo.top5_rate)) return false;
        if (!this.equals(this.top5_rate_honortag, escapeModeInfo.top5_rate_honortag)) return false;
        if (!this.equals(this.top10_rate, escapeModeInfo.top10_rate)) return false;
        if (!this.equals(this.top10_rate_honortag, escapeModeInfo.top10_rate_honortag)) return false;
        // The two lists are compared as whole List objects, so order matters. The same items in a
        // different order, or with a duplicate, make two messages unequal.
        if (!this.equals(this.honoritem_list, escapeModeInfo.honoritem_list)) return false;
        if (!this.equals(this.submodeitem_list, escapeModeInfo.submodeitem_list)) return false;
        if (!this.equals(this.composite_score, escapeModeInfo.composite_score)) return false;
        if (!this.equals(this.season_score, escapeModeInfo.season_score)) return false;
        // top10_num is checked last. Reaching this point means all twenty-nine earlier fields
        // matched, so this single comparison decides the result.
        if (this.equals(this.top10_num, escapeModeInfo.top10_num)) return bl;
        return false;
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means it has not been computed
        // yet. A message whose hash really comes out as 0 is therefore recomputed on every call,
        // at a cost in time but not in correctness.
        int n2 = this.hashCode;
        if (n2 != 0) return n2;
        // Worked case: with title null and k_d equal to 3, n2 goes from 0 to 0*37+3 = 3. If
        // k_d_honortag is also null, it then becomes 3*37+0 = 111. Multiplying by 37 at every step
        // makes the result depend on field order, not just on which values are present.
        n2 = this.title != null ? this.title.hashCode() : 0;
        n2 = n2 * 37 + (this.k_d != null ? this.k_d.hashCode() : 0);
        n2 = n2 * 37 + (this.k_d_honortag != null ? this.k_d_honortag.hashCode() : 0);
        n2 = n2 * 37 + (this.survive_num != null ? this.survive_num.hashCode() : 0);
        n2 = n2 * 37 + (this.avg_score != null ? this.avg_score.hashCode() : 0);
        n2 = n2 * 37 + (this.avg_score_honortag != null ? this.avg_score_honortag.hashCode() : 0);
        n2 = n2 * 37 + (this.match_num != null ? this.match_num.hashCode() : 0);
        n2 = n2 * 37 + (this.over_percent != null ? this.over_percent.hashCode() : 0);
        n2 = n2 * 37 + (this.kill_skill != null ? this.kill_skill.hashCode() : 0);
        n2 = n2 * 37 + (this.survive_skill != null ? this.survive_skill.hashCode() : 0);
        n2 = n2 * 37 + (this.fight_skill != null ? this.fight_skill.hashCode() : 0);
        n2 = n2 * 37 + (this.head_shoot_rate != null ? this.head_shoot_rate.hashCode() : 0);
        n2 = n2 * 37 + (this.head_shoot_rate_honortag != null ? this.head_shoot_rate_honortag.hashCode() : 0);
        n2 = n2 * 37 + (this.avg_hurt != null ? this.avg_hurt.hashCode() : 0);
        n2 = n2 * 37 + (this.avg_hurt_honortag != null ? this.avg_hurt_honortag.hashCode() : 0);
        n2 = n2 * 37 + (this.avg_survive_time != null ? this.avg_survive_time.hashCode() : 0);
        n2 = n2 * 37 + (this.avg_survive_time_honortag != null ? this.avg_survive_time_honortag.hashCode() : 0);
        n2 = n2 * 37 + (this.avg_kill_num != null ? this.avg_kill_num.hashCode() : 0);
        n2 = n2 * 37 + (this.avg_kill_num_honortag != null ? this.avg_kill_num_honortag.hashCode() : 0);
        n2 = n2 * 37 + (this.survive_rate != null ? this.survive_rate.hashCode() : 0);
        n2 = n2 * 37 + (this.survive_rate_honortag != null ? this.survive_rate_honortag.hashCode() : 0);
        n2 = n2 * 37 + (this.top5_rate != null ? this.top5_rate.hashCode() : 0);
        n2 = n2 * 37 + (this.top5_rate_honortag != null ? this.top5_rate_honortag.hashCode() : 0);
        n2 = n2 * 37 + (this.top10_rate != null ? this.top10_rate.hashCode() : 0);
        n2 = n2 * 37 + (this.top10_rate_honortag != null ? this.top10_rate_honortag.hashCode() : 0);
        // repeated fields hash to 1 when absent
        n2 = n2 * 37 + (this.honoritem_list != null ? this.honoritem_list.hashCode() : 1);
        n2 = n2 * 37 + (this.submodeitem_list != null ? this.submodeitem_list.hashCode() : 1);
		// Ordinary int arithmetic wraps on overflow. With thirty fields a long message's hash is
		// usually a wrapped value, which is fine because only equality of hashes matters.
		n2 = n2 * 37 + (this.composite_score != null ? this.composite_score.hashCode() : 0);
		n2 = n2 * 37 + (this.season_score != null ? this.season_score.hashCode() : 0);
		n2 = n2 * 37 + (this.top10_num != null ? this.top10_num.hashCode() : 0);
		// Caching is allowed because every field is final. If a field were ever made mutable, this
		// cached value could go stale.
		this.hashCode = n2;
		return n2;
    }

    /**
     * A mutable staging area for a message. Its public fields can be set directly or through the
     * chained setters, and none of them is checked until build() copies them into a new message.
     */
    public static final class Builder
    extends Message.Builder<EscapeModeInfo> {
        /**
         * Each builder field starts as null. A field left unset stays null in the built message,
         * because neither the builder nor the constructor fills in a DEFAULT_ constant.
         */
        public Integer avg_hurt;
        public ByteString avg_hurt_honortag;
        public Integer avg_kill_num;
        public ByteString avg_kill_num_honortag;
        public Integer avg_score;
        public ByteString avg_score_honortag;
        public Integer composite_score;
        public Integer k_d;
        public ByteString k_d_honortag;
        public Integer head_shoot_rate;
        public ByteString head_shoot_rate_honortag;
        public Integer kill_skill;
        /**
         * Setting this field directly skips the checkForNulls call that the honoritem_list(...)
         * setter makes.
         */
        public List<EscapeHonorItem> honoritem_list;
        public Integer match_num;
        public Integer over_percent;
        public Integer season_score;
        public Integer survive_rate;
        public ByteString survive_rate_honortag;
        public Integer survive_skill;
        public Integer avg_survive_time;
        public ByteString avg_survive_time_honortag;
        public ByteString title;
        public Integer top5_rate;
        public ByteString top5_rate_honortag;
        public Integer top10_rate;
        public ByteString top10_rate_honortag;
        public Integer fight_skill;
        public List<EscapeSubModeItem> submodeitem_list;
        public Integer survive_num;
        public Integer top10_num;
		
        @Override
        public EscapeModeInfo build() {
            return new EscapeModeInfo(this);
        }
		
        /**
         * Each setter stores its argument as given, null included, and returns this so that calls
         * can be chained, for example new Builder().k_d(3).title(t).build().
         */
        public EscapeModeInfo.Builder composite_score(Integer n) {
            this.composite_score = n;
            return this;
        }

        public EscapeModeInfo.Builder k_d(Integer n) {
            this.k_d = n;
            return this;
        }

        public EscapeModeInfo.Builder k_d_honortag(ByteString byteString) {
            this.k_d_honortag = byteString;
            return this;
        }

        public EscapeModeInfo.Builder head_shoot_rate(Integer n) {
            this.head_shoot_rate = n;
            return this;
        }

        public EscapeModeInfo.Builder head_shoot_rate_honortag(ByteString byteString) {
            this.head_shoot_rate_honortag = byteString;
            return this;
        }

        public EscapeModeInfo.Builder kill_skill(Integer n) {
            this.kill_skill = n;
            return this;
        }

		public EscapeModeInfo.Builder match_num(Integer n) {
			this.match_num = n;
			return this;
		}

		public EscapeModeInfo.Builder over_percent(Integer n) {
			this.over_percent = n;
			return this;
		}

		public EscapeModeInfo.Builder season_score(Integer n) {
			this.season_score = n;
			return this;
		}

        public EscapeModeInfo.Builder survive_rate(Integer n) {
            this.survive_rate = n;
            return this;
        }

        public EscapeModeInfo.Builder survive_rate_honortag(ByteString byteString) {
            this.survive_rate_honortag = byteString;
            return this;
        }

        public EscapeModeInfo.Builder survive_skill(Integer n) {
            this.survive_skill = n;
            return this;
        }

        public EscapeModeInfo.Builder survive_num(Integer n) {
            this.survive_num = n;
            return this;
        }

        public EscapeModeInfo.Builder top10_num(Integer n) {
            this.top10_num = n;
            return this;
        }

		public EscapeModeInfo.Builder top10_rate(Integer n) {
			this.top10_rate = n;
			return this;
		}

		public EscapeModeInfo.Builder top5_rate(Integer n) {
			this.top5_rate = n;
			return this;
		}

		public EscapeModeInfo.Builder top5_rate_honortag(ByteString byteString) {
			this.top5_rate_honortag = byteString;
			return this;
		}

		public EscapeModeInfo.Builder top10_rate_honortag(ByteString byteString) {
			this.top10_rate_honortag = byteString;
			return this;
		}

		public EscapeModeInfo.Builder fight_skill(Integer n) {
			this.fight_skill = n;
			return this;
		}

		public EscapeModeInfo.Builder avg_score(Integer n) {
			this.avg_score = n;
			return this;
		}

		public EscapeModeInfo.Builder avg_score_honortag(ByteString byteString) {
			this.avg_score_honortag = byteString;
			return this;
		}

		public EscapeModeInfo.Builder avg_survive_time_honortag(ByteString byteString) {
			this.avg_survive_time_honortag = byteString;
			return this;
		}

		public EscapeModeInfo.Builder title(ByteString byteString) {
			this.title = byteString;
			return this;
		}

		public EscapeModeInfo.Builder avg_hurt(Integer n) {
			this.avg_hurt = n;
			return this;
		}

		public EscapeModeInfo.Builder avg_hurt_honortag(ByteString byteString) {
			this.avg_hurt_honortag = byteString;
			return this;
		}

		public EscapeModeInfo.Builder avg_kill_num(Integer n) {
			this.avg_kill_num = n;
			return this;
		}

		public EscapeModeInfo.Builder avg_kill_num_honortag(ByteString byteString) {
			this.avg_kill_num_honortag = byteString;
			return this;
		}

		public EscapeModeInfo.Builder avg_survive_time(Integer n) {
			this.avg_survive_time = n;
			return this;
		}

		/**
		 * The list is passed through checkForNulls, a Message.Builder helper, before it is stored.
		 * This is the only extra step any setter takes beyond assigning the field.
		 */
		public EscapeModeInfo.Builder honoritem_list(List<EscapeHonorItem> list) {
			this.honoritem_list = checkForNulls(list);
			return this;
		}

		/**
		 * Same handling as honoritem_list: checkForNulls runs on the list before it is stored in
		 * the builder.
		 */
		public EscapeModeInfo.Builder submodeitem_list(List<EscapeSubModeItem> list) {
			this.submodeitem_list = checkForNulls(list);
			return this;
		}

		/**
		 * Starts with every field null, so a build() straight after this constructor gives a
		 * message whose scalar fields are all null.
		 */
		public Builder() {
		}

        /**
         * Seeds the builder from an existing message so that a caller can change a few fields and
         * rebuild. The source message itself is never modified.
         */
        public Builder(EscapeModeInfo escapeModeInfo) {
            // Java requires the superclass constructor call to come first, so the message,
            // possibly null, reaches super() before the null check below.
            super(escapeModeInfo);
			// A null source message leaves a builder as empty as one made by the no-argument
			// constructor.
			if (escapeModeInfo == null) return;
            this.title = escapeModeInfo.title;
            this.k_d = escapeModeInfo.k_d;
            this.k_d_honortag = escapeModeInfo.k_d_honortag;
            this.survive_num = escapeModeInfo.survive_num;
            this.avg_score = escapeModeInfo.avg_score;
            this.avg_score_honortag = escapeModeInfo.avg_score_honortag;
            this.match_num = escapeModeInfo.match_num;
            this.over_percent = escapeModeInfo.over_percent;
            this.kill_skill = escapeModeInfo.kill_skill;
            this.survive_skill = escapeModeInfo.survive_skill;
            this.fight_skill = escapeModeInfo.fight_skill;
            this.head_shoot_rate = escapeModeInfo.head_shoot_rate;
            this.head_shoot_rate_honortag = escapeModeInfo.head_shoot_rate_honortag;
            this.avg_hurt = escapeModeInfo.avg_hurt;
            this.avg_hurt_honortag = escapeModeInfo.avg_hurt_honortag;
            this.avg_survive_time = escapeModeInfo.avg_survive_time;
            this.avg_survive_time_honortag = escapeModeInfo.avg_survive_time_honortag;
            this.avg_kill_num = escapeModeInfo.avg_kill_num;
            this.avg_kill_num_honortag = escapeModeInfo.avg_kill_num_honortag;
            this.survive_rate = escapeModeInfo.survive_rate;
            this.survive_rate_honortag = escapeModeInfo.survive_rate_honortag;
            this.top5_rate = escapeModeInfo.top5_rate;
            this.top5_rate_honortag = escapeModeInfo.top5_rate_honortag;
            this.top10_rate = escapeModeInfo.top10_rate;
            this.top10_rate_honortag = escapeModeInfo.top10_rate_honortag;
            // Repeated fields go through the inherited copyOf helper, while the scalar and
            // byte-string fields above and below are carried over by plain reference.
            this.honoritem_list = EscapeModeInfo.copyOf(escapeModeInfo.honoritem_list);
            this.submodeitem_list = EscapeModeInfo.copyOf(escapeModeInfo.submodeitem_list);
            this.composite_score = escapeModeInfo.composite_score;
            this.season_score = escapeModeInfo.season_score;
            // Every one of the thirty message fields is carried over, so build() on an unchanged
            // builder yields a message equal to the source under equals.
            this.top10_num = escapeModeInfo.top10_num;
        }
		
    }

}
