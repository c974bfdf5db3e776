/*
 * Holds one immutable record of thirty unsigned 32-bit values as a Wire protocol-buffer message,
 * with a nested Builder as the mutable staging area. Callers fill Builder fields through chained
 * setters or by copying an existing message, then call build(), which passes every builder field
 * to the public constructor and hands the builder to the Wire base through setBuilder. Any field
 * may be null, meaning it was not set, and nothing here substitutes the DEFAULT_ constants for it.
 * equals and hashCode cover all thirty fields in tag order, and the hash is cached in the base
 * class's hashCode field once it comes out non-zero.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Fields are public and final, so a built instance cannot change; to alter a value, copy it with
 * new Builder(message), set the field and build again.
 */
public final class HistoryGameInfoOld extends Message {

    /**
     * Every DEFAULT_ constant is zero, one per field, and they are only declared here: a reader
     * who wants 0 in place of a null field has to do that substitution itself.
     */
    public static final Integer DEFAULT_EXP = 0;
    public static final Integer DEFAULT_LEVEL = 0;
    public static final Integer DEFAULT_PLAY_CNT = 0;
    public static final Integer DEFAULT_WIN_CNT = 0;
    public static final Integer DEFAULT_LOSE_CNT = 0;
    public static final Integer DEFAULT_DRAW_CNT = 0;
    public static final Integer DEFAULT_ESCAPE_CNT = 0;
    public static final Integer DEFAULT_ENEMY_KILL_CNT = 0;
    public static final Integer DEFAULT_FRIEND_KILL_CNT = 0;
    public static final Integer DEFAULT_HEADSHOT_KILL_CNT = 0;
    public static final Integer DEFAULT_DEATH_CNT = 0;
    public static final Integer DEFAULT_CONNECT_DENY_UDATE = 0;
    public static final Integer DEFAULT_HOLD_TYPE = 0;
    public static final Integer DEFAULT_REG_DATE = 0;
    public static final Integer DEFAULT_LAST_PLAY_DATE = 0;
    public static final Integer DEFAULT_RIFLE_KILL = 0;
    public static final Integer DEFAULT_SHOT_KILL = 0;
    public static final Integer DEFAULT_SMG_KILL = 0;
    public static final Integer DEFAULT_SHOTGUN_KILL = 0;
    public static final Integer DEFAULT_HEAVY_KILL = 0;
    public static final Integer DEFAULT_PISTOL_KILL = 0;
    public static final Integer DEFAULT_KNIFE_KILL = 0;
    public static final Integer DEFAULT_DRAW_KILL = 0;
    public static final Integer DEFAULT_T_WIN = 0;
    public static final Integer DEFAULT_D_WIN = 0;
    public static final Integer DEFAULT_TD_WIN = 0;
    public static final Integer DEFAULT_H_WIN = 0;
    public static final Integer DEFAULT_TMD_WIN = 0;
    public static final Integer DEFAULT_ESP_WIN = 0;
    public static final Integer DEFAULT_UPDATE_TIME = 0;
    /**
     * The tag number identifies the field in the encoded bytes, and UINT32 means the value travels
     * unsigned inside a Java Integer, so a value of 2^31 or more reads back negative; mask it with
     * 0xFFFFFFFFL to get the unsigned value. Changing a tag breaks decoding of data written with
     * the old tag, while renaming a field does not.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer exp;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer level;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer play_cnt;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer win_cnt;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer lose_cnt;
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer draw_cnt;
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer escape_cnt;
    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer enemy_kill_cnt;
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer friend_kill_cnt;
    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final Integer headshot_kill_cnt;
    @ProtoField(tag = 11, type = Message.Datatype.UINT32)
    public final Integer death_cnt;
    @ProtoField(tag = 12, type = Message.Datatype.UINT32)
    public final Integer connect_deny_udate;
    @ProtoField(tag = 13, type = Message.Datatype.UINT32)
    public final Integer hold_type;
    @ProtoField(tag = 14, type = Message.Datatype.UINT32)
    public final Integer reg_date;
    @ProtoField(tag = 15, type = Message.Datatype.UINT32)
    public final Integer last_play_date;
    @ProtoField(tag = 16, type = Message.Datatype.UINT32)
    public final Integer rifle_kill;
    @ProtoField(tag = 17, type = Message.Datatype.UINT32)
    public final Integer shot_kill;
    @ProtoField(tag = 18, type = Message.Datatype.UINT32)
    public final Integer smg_kill;
    @ProtoField(tag = 19, type = Message.Datatype.UINT32)
    public final Integer shotgun_kill;
    @ProtoField(tag = 20, type = Message.Datatype.UINT32)
    public final Integer heavy_kill;
    @ProtoField(tag = 21, type = Message.Datatype.UINT32)
    public final Integer pistol_kill;
    @ProtoField(tag = 22, type = Message.Datatype.UINT32)
    public final Integer knife_kill;
    @ProtoField(tag = 23, type = Message.Datatype.UINT32)
    public final Integer draw_kill;
    @ProtoField(tag = 24, type = Message.Datatype.UINT32)
    public final Integer t_win;
    @ProtoField(tag = 25, type = Message.Datatype.UINT32)
    public final Integer d_win;
    @ProtoField(tag = 26, type = Message.Datatype.UINT32)
    public final Integer td_win;
    @ProtoField(tag = 27, type = Message.Datatype.UINT32)
    public final Integer h_win;
    @ProtoField(tag = 28, type = Message.Datatype.UINT32)
    public final Integer tmd_win;
    @ProtoField(tag = 29, type = Message.Datatype.UINT32)
    public final Integer esp_win;
    /**
     * update_time uses tag 100, leaving 30 through 99 unused by this message; equals and hashCode
     * treat it as the last field, after esp_win.
     */
    @ProtoField(tag = 100, type = Message.Datatype.UINT32)
    public final Integer update_time;

    /**
     * Stores each argument as given, with no null or range check, in tag order. Because every
     * parameter has the same type, a positional caller who swaps two arguments still compiles and
     * silently stores them in the wrong fields.
     */
    public HistoryGameInfoOld(Integer exp, Integer level, Integer play_cnt, Integer win_cnt, Integer lose_cnt, Integer draw_cnt, Integer escape_cnt, Integer enemy_kill_cnt, Integer friend_kill_cnt, Integer headshot_kill_cnt, Integer death_cnt, Integer connect_deny_udate, Integer hold_type, Integer reg_date, Integer last_play_date, Integer rifle_kill, Integer shot_kill, Integer smg_kill, Integer shotgun_kill, Integer heavy_kill, Integer pistol_kill, Integer knife_kill, Integer draw_kill, Integer t_win, Integer d_win, Integer td_win, Integer h_win, Integer tmd_win, Integer esp_win, Integer update_time) {
        this.exp = exp;
        this.level = level;
        this.play_cnt = play_cnt;
        this.win_cnt = win_cnt;
        this.lose_cnt = lose_cnt;
        this.draw_cnt = draw_cnt;
        this.escape_cnt = escape_cnt;
        this.enemy_kill_cnt = enemy_kill_cnt;
        this.friend_kill_cnt = friend_kill_cnt;
        this.headshot_kill_cnt = headshot_kill_cnt;
        this.death_cnt = death_cnt;
        this.connect_deny_udate = connect_deny_udate;
        this.hold_type = hold_type;
        this.reg_date = reg_date;
        this.last_play_date = last_play_date;
        this.rifle_kill = rifle_kill;
        this.shot_kill = shot_kill;
        this.smg_kill = smg_kill;
        this.shotgun_kill = shotgun_kill;
        this.heavy_kill = heavy_kill;
        this.pistol_kill = pistol_kill;
        this.knife_kill = knife_kill;
        this.draw_kill = draw_kill;
        this.t_win = t_win;
        this.d_win = d_win;
        this.td_win = td_win;
        this.h_win = h_win;
        this.tmd_win = tmd_win;
        this.esp_win = esp_win;
        this.update_time = update_time;
    }

    /**
     * Reached only from Builder.build(); it reads every builder field at that moment, so later
     * changes to the builder do not alter this instance.
     */
    private HistoryGameInfoOld(HistoryGameInfoOld.Builder builder) {
        this(
            builder.exp,
            builder.level,
            builder.play_cnt,
            builder.win_cnt,
            builder.lose_cnt,
            builder.draw_cnt,
            builder.escape_cnt,
            builder.enemy_kill_cnt,
            builder.friend_kill_cnt,
            builder.headshot_kill_cnt,
            builder.death_cnt,
            builder.connect_deny_udate,
            builder.hold_type,
            builder.reg_date,
            builder.last_play_date,
            builder.rifle_kill,
            builder.shot_kill,
            builder.smg_kill,
            builder.shotgun_kill,
            builder.heavy_kill,
            builder.pistol_kill,
            builder.knife_kill,
            builder.draw_kill,
            builder.t_win,
            builder.d_win,
            builder.td_win,
            builder.h_win,
            builder.tmd_win,
            builder.esp_win,
            builder.update_time
        );
        // Runs after the fields are set so the Wire base can take over state the builder carries
        // beyond these thirty fields, such as unknown fields gathered while parsing; leaving it
        // out would drop that state from the built message.
        setBuilder(builder);
    }

    /**
     * Two messages are equal when all thirty fields match by value, with null matching only null
     * through the Wire base's null-safe equals helper; unknown fields take no part.
     */
    public boolean equals(Object obj) {
        // When obj is this same instance, every field comparison is skipped and the method falls
        // through to return true.
        if (obj != this) {
            if (!(obj instanceof HistoryGameInfoOld)) {
                return false;
            }
            HistoryGameInfoOld historyGameInfoOld = (HistoryGameInfoOld) obj;
            // Stops at the first mismatching field, checked in tag order; two messages that differ
            // only in update_time pass all twenty-nine earlier checks before this returns false.
            if (!equals(this.exp, historyGameInfoOld.exp) || !equals(this.level, historyGameInfoOld.level) || !equals(this.play_cnt, historyGameInfoOld.play_cnt) || !equals(this.win_cnt, historyGameInfoOld.win_cnt) || !equals(this.lose_cnt, historyGameInfoOld.lose_cnt) || !equals(this.draw_cnt, historyGameInfoOld.draw_cnt) || !equals(this.escape_cnt, historyGameInfoOld.escape_cnt) || !equals(this.enemy_kill_cnt, historyGameInfoOld.enemy_kill_cnt) || !equals(this.friend_kill_cnt, historyGameInfoOld.friend_kill_cnt) || !equals(this.headshot_kill_cnt, historyGameInfoOld.headshot_kill_cnt) || !equals(this.death_cnt, historyGameInfoOld.death_cnt) || !equals(this.connect_deny_udate, historyGameInfoOld.connect_deny_udate) || !equals(this.hold_type, historyGameInfoOld.hold_type) || !equals(this.reg_date, historyGameInfoOld.reg_date) || !equals(this.last_play_date, historyGameInfoOld.last_play_date) || !equals(this.rifle_kill, historyGameInfoOld.rifle_kill) || !equals(this.shot_kill, historyGameInfoOld.shot_kill) || !equals(this.smg_kill, historyGameInfoOld.smg_kill) || !equals(this.shotgun_kill, historyGameInfoOld.shotgun_kill) || !equals(this.heavy_kill, historyGameInfoOld.heavy_kill) || !equals(this.pistol_kill, historyGameInfoOld.pistol_kill) || !equals(this.knife_kill, historyGameInfoOld.knife_kill) || !equals(this.draw_kill, historyGameInfoOld.draw_kill) || !equals(this.t_win, historyGameInfoOld.t_win) || !equals(this.d_win, historyGameInfoOld.d_win) || !equals(this.td_win, historyGameInfoOld.td_win) || !equals(this.h_win, historyGameInfoOld.h_win) || !equals(this.tmd_win, historyGameInfoOld.tmd_win) || !equals(this.esp_win, historyGameInfoOld.esp_win) || !equals(this.update_time, historyGameInfoOld.update_time)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Folds each field's hash in tag order as result = result * 37 + fieldHash, counting a null
     * field as 0. Integer overflow wraps around without error, and the wrapped value is still a
     * usable hash.
     */
    public int hashCode() {
        // A cached 0 means not yet computed, so a message whose hash really is 0, such as one with
        // every field null, is rehashed on each call.
        int i = this.hashCode;
        // The block below runs only when no hash is cached; otherwise the cached value is returned
        // directly.
        if (i == 0) {
            // Starts the fold: with exp = 1 and level = 2 this gives 1 * 37 + 2 = 39.
            int hashCode = ((this.exp != null ? this.exp.hashCode() : 0) * 37) + (this.level != null ? this.level.hashCode() : 0);
            // Adds play_cnt and multiplies once more ahead of adding win_cnt: with the 39 above
            // and play_cnt = 3 this is (39 * 37 + 3) * 37 = 1446 * 37 = 53502.
            int hashCode2 = ((hashCode * 37) + (this.play_cnt != null ? this.play_cnt.hashCode() : 0)) * 37;
            int hashCode3 = this.win_cnt != null ? this.win_cnt.hashCode() : 0;
            int hashCode4 = this.lose_cnt != null ? this.lose_cnt.hashCode() : 0;
            int hashCode5 = this.draw_cnt != null ? this.draw_cnt.hashCode() : 0;
            int hashCode6 = this.escape_cnt != null ? this.escape_cnt.hashCode() : 0;
            int hashCode7 = this.enemy_kill_cnt != null ? this.enemy_kill_cnt.hashCode() : 0;
            int hashCode8 = this.friend_kill_cnt != null ? this.friend_kill_cnt.hashCode() : 0;
            int hashCode9 = this.headshot_kill_cnt != null ? this.headshot_kill_cnt.hashCode() : 0;
            int hashCode10 = this.death_cnt != null ? this.death_cnt.hashCode() : 0;
            int hashCode11 = this.connect_deny_udate != null ? this.connect_deny_udate.hashCode() : 0;
            int hashCode12 = this.hold_type != null ? this.hold_type.hashCode() : 0;
            int hashCode13 = this.reg_date != null ? this.reg_date.hashCode() : 0;
            int hashCode14 = this.last_play_date != null ? this.last_play_date.hashCode() : 0;
            int hashCode15 = this.rifle_kill != null ? this.rifle_kill.hashCode() : 0;
            int hashCode16 = this.shot_kill != null ? this.shot_kill.hashCode() : 0;
            int hashCode17 = this.smg_kill != null ? this.smg_kill.hashCode() : 0;
            int hashCode18 = this.shotgun_kill != null ? this.shotgun_kill.hashCode() : 0;
            int hashCode19 = this.heavy_kill != null ? this.heavy_kill.hashCode() : 0;
            int hashCode20 = this.pistol_kill != null ? this.pistol_kill.hashCode() : 0;
            int hashCode21 = this.knife_kill != null ? this.knife_kill.hashCode() : 0;
            int hashCode22 = this.draw_kill != null ? this.draw_kill.hashCode() : 0;
            int hashCode23 = this.t_win != null ? this.t_win.hashCode() : 0;
            int hashCode24 = this.d_win != null ? this.d_win.hashCode() : 0;
            int hashCode25 = this.td_win != null ? this.td_win.hashCode() : 0;
            int hashCode26 = this.h_win != null ? this.h_win.hashCode() : 0;
            int hashCode27 = this.tmd_win != null ? this.tmd_win.hashCode() : 0;
            int hashCode28 = this.esp_win != null ? this.esp_win.hashCode() : 0;
            // Reuses i, still 0 at this point, for update_time's hash, so a null update_time
            // contributes 0 like every other null field.
            if (this.update_time != null) {
                i = this.update_time.hashCode();
            }
            // Adds win_cnt to the already-multiplied prefix; each following line multiplies by 37
            // before adding the next field, which keeps the tag order.
            int result = hashCode2 + hashCode3;
            result = (result * 37) + hashCode4;
            result = (result * 37) + hashCode5;
            result = (result * 37) + hashCode6;
            result = (result * 37) + hashCode7;
            result = (result * 37) + hashCode8;
            result = (result * 37) + hashCode9;
            result = (result * 37) + hashCode10;
            result = (result * 37) + hashCode11;
            result = (result * 37) + hashCode12;
            result = (result * 37) + hashCode13;
            result = (result * 37) + hashCode14;
            result = (result * 37) + hashCode15;
            result = (result * 37) + hashCode16;
            result = (result * 37) + hashCode17;
            result = (result * 37) + hashCode18;
            result = (result * 37) + hashCode19;
            result = (result * 37) + hashCode20;
            result = (result * 37) + hashCode21;
            result = (result * 37) + hashCode22;
            result = (result * 37) + hashCode23;
            result = (result * 37) + hashCode24;
            result = (result * 37) + hashCode25;
            result = (result * 37) + hashCode26;
            result = (result * 37) + hashCode27;
            result = (result * 37) + hashCode28;
            // Adds update_time last; with only update_time = 5 set and every other field null, the
            // whole fold gives 5.
            i = (result * 37) + i;
            // Caches the result so later calls skip the fold; recomputing would give the same
            // value anyway, because the fields are final.
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Mutable staging object for one message: its public fields can be set directly or through the
     * chained setters, and build() may be called repeatedly, each call producing a new message
     * from the current values.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<HistoryGameInfoOld> {

        /**
         * Fields are listed alphabetically rather than in tag order; each starts null, meaning
         * unset.
         */
        public Integer connect_deny_udate;
        public Integer d_win;
        public Integer death_cnt;
        public Integer draw_cnt;
        public Integer draw_kill;
        public Integer enemy_kill_cnt;
        public Integer escape_cnt;
        public Integer esp_win;
        public Integer exp;
        public Integer friend_kill_cnt;
        public Integer h_win;
        public Integer headshot_kill_cnt;
        public Integer heavy_kill;
        public Integer hold_type;
        public Integer knife_kill;
        public Integer last_play_date;
        public Integer level;
        public Integer lose_cnt;
        public Integer pistol_kill;
        public Integer play_cnt;
        public Integer reg_date;
        public Integer rifle_kill;
        public Integer shotgun_kill;
        public Integer shot_kill;
        public Integer smg_kill;
        public Integer t_win;
        public Integer td_win;
        public Integer tmd_win;
        public Integer update_time;
        public Integer win_cnt;

        /**
         * Creates a builder with all thirty fields null, which builds a message where every field
         * is absent.
         */
        public Builder() {
        }

        /**
         * Copies another message's values so one field can be changed without setting the rest
         * again; super(historyGameInfoOld) lets the Wire base copy the state it keeps itself.
         */
        public Builder(HistoryGameInfoOld historyGameInfoOld) {
            super(historyGameInfoOld);
            // A null message leaves every field here null, the same as the no-argument
            // constructor.
            if (historyGameInfoOld != null) {
                this.exp = historyGameInfoOld.exp;
                this.level = historyGameInfoOld.level;
                this.play_cnt = historyGameInfoOld.play_cnt;
                this.win_cnt = historyGameInfoOld.win_cnt;
                this.lose_cnt = historyGameInfoOld.lose_cnt;
                this.draw_cnt = historyGameInfoOld.draw_cnt;
                this.escape_cnt = historyGameInfoOld.escape_cnt;
                this.enemy_kill_cnt = historyGameInfoOld.enemy_kill_cnt;
                this.friend_kill_cnt = historyGameInfoOld.friend_kill_cnt;
                this.headshot_kill_cnt = historyGameInfoOld.headshot_kill_cnt;
                this.death_cnt = historyGameInfoOld.death_cnt;
                this.connect_deny_udate = historyGameInfoOld.connect_deny_udate;
                this.hold_type = historyGameInfoOld.hold_type;
                this.reg_date = historyGameInfoOld.reg_date;
                this.last_play_date = historyGameInfoOld.last_play_date;
                this.rifle_kill = historyGameInfoOld.rifle_kill;
                this.shot_kill = historyGameInfoOld.shot_kill;
                this.smg_kill = historyGameInfoOld.smg_kill;
                this.shotgun_kill = historyGameInfoOld.shotgun_kill;
                this.heavy_kill = historyGameInfoOld.heavy_kill;
                this.pistol_kill = historyGameInfoOld.pistol_kill;
                this.knife_kill = historyGameInfoOld.knife_kill;
                this.draw_kill = historyGameInfoOld.draw_kill;
                this.t_win = historyGameInfoOld.t_win;
                this.d_win = historyGameInfoOld.d_win;
                this.td_win = historyGameInfoOld.td_win;
                this.h_win = historyGameInfoOld.h_win;
                this.tmd_win = historyGameInfoOld.tmd_win;
                this.esp_win = historyGameInfoOld.esp_win;
                this.update_time = historyGameInfoOld.update_time;
            }
        }

        /**
         * Each setter assigns without validation and returns this for chaining; passing null
         * clears a value already set, so new Builder().d_win(4).d_win(null) builds a message whose
         * d_win is null.
         */
        public Builder d_win(Integer num) {
            this.d_win = num;
            return this;
        }

        public Builder death_cnt(Integer num) {
            this.death_cnt = num;
            return this;
        }

        public Builder draw_cnt(Integer num) {
            this.draw_cnt = num;
            return this;
        }

        public Builder draw_kill(Integer num) {
            this.draw_kill = num;
            return this;
        }

        public Builder enemy_kill_cnt(Integer num) {
            this.enemy_kill_cnt = num;
            return this;
        }

        public Builder escape_cnt(Integer num) {
            this.escape_cnt = num;
            return this;
        }

        public Builder esp_win(Integer num) {
            this.esp_win = num;
            return this;
        }

        public Builder exp(Integer num) {
            this.exp = num;
            return this;
        }

        public Builder friend_kill_cnt(Integer num) {
            this.friend_kill_cnt = num;
            return this;
        }

        public Builder h_win(Integer num) {
            this.h_win = num;
            return this;
        }

        public Builder headshot_kill_cnt(Integer num) {
            this.headshot_kill_cnt = num;
            return this;
        }

        public Builder heavy_kill(Integer num) {
            this.heavy_kill = num;
            return this;
        }

        public Builder hold_type(Integer num) {
            this.hold_type = num;
            return this;
        }

        public Builder knife_kill(Integer num) {
            this.knife_kill = num;
            return this;
        }

        public Builder last_play_date(Integer num) {
            this.last_play_date = num;
            return this;
        }

        public Builder level(Integer num) {
            this.level = num;
            return this;
        }

        public Builder lose_cnt(Integer num) {
            this.lose_cnt = num;
            return this;
        }

        public Builder pistol_kill(Integer num) {
            this.pistol_kill = num;
            return this;
        }

        public Builder play_cnt(Integer num) {
            this.play_cnt = num;
            return this;
        }

        public Builder reg_date(Integer num) {
            this.reg_date = num;
            return this;
        }

        public Builder rifle_kill(Integer num) {
            this.rifle_kill = num;
            return this;
        }

        public Builder shotgun_kill(Integer num) {
            this.shotgun_kill = num;
            return this;
        }

        public Builder shot_kill(Integer num) {
            this.shot_kill = num;
            return this;
        }

        public Builder smg_kill(Integer num) {
            this.smg_kill = num;
            return this;
        }

        public Builder t_win(Integer num) {
            this.t_win = num;
            return this;
        }

        public Builder td_win(Integer num) {
            this.td_win = num;
            return this;
        }

        public Builder tmd_win(Integer num) {
            this.tmd_win = num;
            return this;
        }

        public Builder update_time(Integer num) {
            this.update_time = num;
            return this;
        }

        public Builder win_cnt(Integer num) {
            this.win_cnt = num;
            return this;
        }

        /**
         * This setter sits last rather than in alphabetical order but behaves like the others.
         */
        public Builder connect_deny_udate(Integer num) {
            this.connect_deny_udate = num;
            return this;
        }

        /**
         * Makes no required-field check, so an empty builder still builds; the private constructor
         * copies the current values and then calls setBuilder.
         */
        public HistoryGameInfoOld build() {
            return new HistoryGameInfoOld(this);
        }

    }

}
