/*
 * Carries one summary row of match history as an immutable Wire message: a date string, a
 * composite score, a battle count, a win rate and a kill/death value, all five labelled REQUIRED.
 * Instances are normally assembled through the nested Builder, whose build() checks the required
 * fields before the private constructor copies them. equals and hashCode cover all five fields.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class HistoryMatchInfoReport extends Message {

    /**
     * Proto defaults that the class itself never applies; unset fields stay null.
     */
    public static final String DEFAULT_DATE = "";
    public static final Integer DEFAULT_COMPOSITE_SCORE = 0;
    public static final Integer DEFAULT_BATTLE_NUM = 0;
    public static final Float DEFAULT_WIN_RATE = 0F;
    public static final Float DEFAULT_K_D = 0F;

    /**
     * Held as a Java String rather than bytes; its format is not checked here.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String date;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer composite_score;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer battle_num;

    /**
     * Stored as received; it is not derived from battle_num or checked against it.
     */
    @ProtoField(tag = 4, type = Datatype.FLOAT, label = Label.REQUIRED)
    public final Float win_rate;

    @ProtoField(tag = 5, type = Datatype.FLOAT, label = Label.REQUIRED)
    public final Float k_d;

    /**
     * Bypasses the required-field check and unknown-field handling that the Builder path performs.
     */
    public HistoryMatchInfoReport(String date, Integer composite_score, Integer battle_num, Float win_rate, Float k_d) {
        this.date = date;
        this.composite_score = composite_score;
        this.battle_num = battle_num;
        this.win_rate = win_rate;
        this.k_d = k_d;
    }

    private HistoryMatchInfoReport(Builder builder) {
        this(builder.date, builder.composite_score, builder.battle_num, builder.win_rate, builder.k_d);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HistoryMatchInfoReport)) {
            return false;
        }
        HistoryMatchInfoReport o = (HistoryMatchInfoReport) other;
        return equals(date, o.date) && equals(composite_score, o.composite_score) && equals(battle_num, o.battle_num) && equals(win_rate, o.win_rate) && equals(k_d, o.k_d);
    }

    /**
     * Uses the same 37-multiplier fold, cached with 0 as the "not computed" sentinel. Example:
     * with composite_score = 2, battle_num = 3 and the other fields null, the fold gives (0 * 37 +
     * 2) * 37 + 3 = 77, then 77 * 37 = 2849, then 2849 * 37 = 105413.
     */
    public int hashCode() {
        int i = 0;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = ((((date != null ? date.hashCode() : 0) * 37) + (composite_score != null ? composite_score.hashCode() : 0)) * 37) + (battle_num != null ? battle_num.hashCode() : 0);
        result = (result * 37) + (win_rate != null ? win_rate.hashCode() : 0);
        if (k_d != null) {
            i = k_d.hashCode();
        }
        result = (result * 37) + i;
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends Message.Builder<HistoryMatchInfoReport> {

        public String date;
        public Integer composite_score;
        public Integer battle_num;
        public Float win_rate;
        public Float k_d;

        public Builder() {
        }

        public Builder(HistoryMatchInfoReport message) {
            super(message);
            if (message != null) {
                this.date = message.date;
                this.composite_score = message.composite_score;
                this.battle_num = message.battle_num;
                this.win_rate = message.win_rate;
                this.k_d = message.k_d;
            }
        }

        /**
         * Setters store values as given, including null, and return this for chaining.
         */
        public Builder date(String date) {
            this.date = date;
            return this;
        }

        public Builder composite_score(Integer composite_score) {
            this.composite_score = composite_score;
            return this;
        }

        public Builder battle_num(Integer battle_num) {
            this.battle_num = battle_num;
            return this;
        }

        public Builder win_rate(Float win_rate) {
            this.win_rate = win_rate;
            return this;
        }

        public Builder k_d(Float k_d) {
            this.k_d = k_d;
            return this;
        }

        /**
         * Fails unless all five fields have been set, because every one of them is labelled
         * REQUIRED.
         */
        public HistoryMatchInfoReport build() {
            checkRequiredFields();
            return new HistoryMatchInfoReport(this);
        }
    }
}
