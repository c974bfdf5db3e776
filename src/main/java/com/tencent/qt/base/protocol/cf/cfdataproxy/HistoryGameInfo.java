/*
 * Defines an immutable protobuf message for the Wire runtime that holds one record of game
 * statistics: experience and level, match and kill counts, paired win and loss counters, rank
 * names and logos, point totals and an update time. Wire reads the ProtoField annotations to map
 * each Java field to its wire tag and type. To build one by hand, you fill a Builder and call
 * build, which passes every Builder field to the all-arguments constructor and then hands the
 * Builder to setBuilder. equals and hashCode walk the same forty-six fields in tag order, and
 * hashCode caches its result in the field it inherits. Unset fields stay null, because no code
 * here applies the DEFAULT_ constants.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Being final keeps equals exact: the instanceof check in equals can only match this class, so no
 * subclass can add state that equals and hashCode would ignore. Every instance field is also
 * final, and that is what lets hashCode cache its first result.
 */
public final class HistoryGameInfo extends Message {

    /**
     * Defaults for the six string fields, each the empty string. Nothing in this class reads them.
     * A field left unset in the Builder arrives as null, not as one of these values, so a reader
     * that wants the default must substitute it on null.
     */
    public static final String DEFAULT_LAST_PLAY_DATE = "";
    public static final String DEFAULT_MILITARY_CURR_RANK_LOGO = "";
    public static final String DEFAULT_MILITARY_CURR_RANK_NAME = "";
    public static final String DEFAULT_MILITARY_NEXT_RANK_LOGO = "";
    public static final String DEFAULT_MILITARY_NEXT_RANK_NAME = "";
    public static final String DEFAULT_REG_DATE = "";
    /**
     * Defaults for the forty Integer fields, all zero. Like the string defaults, the constructors
     * never apply them. An absent counter is therefore null on the message, and null and zero stay
     * separate states unless a caller maps null to one of these.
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
    public static final Integer DEFAULT_CURR_LEVEL_NEED_EXP = 0;
    public static final Integer DEFAULT_NEXT_LEVEL_NEED_EXP = 0;
    public static final Integer DEFAULT_GLORY = 0;
    public static final Integer DEFAULT_T_LOSE = 0;
    public static final Integer DEFAULT_D_LOSE = 0;
    public static final Integer DEFAULT_TD_LOSE = 0;
    public static final Integer DEFAULT_H_LOSE = 0;
    public static final Integer DEFAULT_TMD_LOSE = 0;
    public static final Integer DEFAULT_ESP_LOSE = 0;
    public static final Integer DEFAULT_GAME_POINT = 0;
    public static final Integer DEFAULT_FAME_POINT = 0;
    public static final Integer DEFAULT_FAME_GRADE = 0;
    public static final Integer DEFAULT_UPDATE_TIME = 0;

    /**
     * Every UINT32 field is held in a signed Java Integer, so a wire value above 2147483647 reads
     * back as a negative number; for example, 4294967295 becomes -1. The tag, not the field name
     * or its position, identifies the field on the wire, so tags must not be renumbered.
     */
    @ProtoField(tag = 1, type=Message.Datatype.UINT32 )
    public final Integer exp;

    @ProtoField(tag = 2, type=Message.Datatype.UINT32 )
    public final Integer level;

    @ProtoField(tag = 3, type=Message.Datatype.UINT32 )
    public final Integer play_cnt;

    @ProtoField(tag = 4, type=Message.Datatype.UINT32 )
    public final Integer win_cnt;

    @ProtoField(tag = 5, type=Message.Datatype.UINT32 )
    public final Integer lose_cnt;

    @ProtoField(tag = 6, type=Message.Datatype.UINT32 )
    public final Integer draw_cnt;

    @ProtoField(tag = 7, type=Message.Datatype.UINT32 )
    public final Integer escape_cnt;

    @ProtoField(tag = 8, type=Message.Datatype.UINT32 )
    public final Integer enemy_kill_cnt;

    @ProtoField(tag = 9, type=Message.Datatype.UINT32 )
    public final Integer friend_kill_cnt;

    @ProtoField(tag = 10, type=Message.Datatype.UINT32 )
    public final Integer headshot_kill_cnt;

    @ProtoField(tag = 11, type=Message.Datatype.UINT32 )
    public final Integer death_cnt;

    @ProtoField(tag = 12, type=Message.Datatype.UINT32 )
    public final Integer connect_deny_udate;

    @ProtoField(tag = 13, type=Message.Datatype.UINT32 )
    public final Integer hold_type;

    /**
     * reg_date and last_play_date are plain STRING fields. Nothing here parses or checks their
     * format, so the text that was set or decoded is kept exactly as it came.
     */
    @ProtoField(tag = 14, type=Message.Datatype.STRING )
    public final String reg_date;

    @ProtoField(tag = 15, type=Message.Datatype.STRING )
    public final String last_play_date;

    /**
     * Tags 16 to 23 are separate kill counters. Nothing here requires them to add up to
     * enemy_kill_cnt or to any other total.
     */
    @ProtoField(tag = 16, type=Message.Datatype.UINT32 )
    public final Integer rifle_kill;

    @ProtoField(tag = 17, type=Message.Datatype.UINT32 )
    public final Integer shot_kill;

    @ProtoField(tag = 18, type=Message.Datatype.UINT32 )
    public final Integer smg_kill;

    @ProtoField(tag = 19, type=Message.Datatype.UINT32 )
    public final Integer shotgun_kill;

    @ProtoField(tag = 20, type=Message.Datatype.UINT32 )
    public final Integer heavy_kill;

    @ProtoField(tag = 21, type=Message.Datatype.UINT32 )
    public final Integer pistol_kill;

    @ProtoField(tag = 22, type=Message.Datatype.UINT32 )
    public final Integer knife_kill;

    @ProtoField(tag = 23, type=Message.Datatype.UINT32 )
    public final Integer draw_kill;

    /**
     * Tags 24 to 29 are win counters under short prefixes, and tags 37 to 42 are loss counters
     * with the same prefixes. The pairs are related only by name, since no code here compares or
     * sums them.
     */
    @ProtoField(tag = 24, type=Message.Datatype.UINT32 )
    public final Integer t_win;

    @ProtoField(tag = 25, type=Message.Datatype.UINT32 )
    public final Integer d_win;

    @ProtoField(tag = 26, type=Message.Datatype.UINT32 )
    public final Integer td_win;

    @ProtoField(tag = 27, type=Message.Datatype.UINT32 )
    public final Integer h_win;

    @ProtoField(tag = 28, type=Message.Datatype.UINT32 )
    public final Integer tmd_win;

    @ProtoField(tag = 29, type=Message.Datatype.UINT32 )
    public final Integer esp_win;

    /**
     * Tags 30 to 33 hold the four military rank strings, a name and a logo for the current rank
     * and for the next one. They are copied and compared like any other field, with no check that
     * the current and next ranks differ or that a logo goes with a name.
     */
    @ProtoField(tag = 30, type=Message.Datatype.STRING )
    public final String military_curr_rank_name;

    @ProtoField(tag = 31, type=Message.Datatype.STRING )
    public final String military_next_rank_name;

    @ProtoField(tag = 32, type=Message.Datatype.STRING )
    public final String military_curr_rank_logo;

    @ProtoField(tag = 33, type=Message.Datatype.STRING )
    public final String military_next_rank_logo;

    /**
     * Two independent experience thresholds. No code here relates them to exp or level, so any
     * consistency between the three comes from whoever set them.
     */
    @ProtoField(tag = 34, type=Message.Datatype.UINT32 )
    public final Integer curr_level_need_exp;

    @ProtoField(tag = 35, type=Message.Datatype.UINT32 )
    public final Integer next_level_need_exp;

    @ProtoField(tag = 36, type=Message.Datatype.UINT32 )
    public final Integer glory;

    @ProtoField(tag = 37, type=Message.Datatype.UINT32 )
    public final Integer t_lose;

    @ProtoField(tag = 38, type=Message.Datatype.UINT32 )
    public final Integer d_lose;

    @ProtoField(tag = 39, type=Message.Datatype.UINT32 )
    public final Integer td_lose;

    @ProtoField(tag = 40, type=Message.Datatype.UINT32 )
    public final Integer h_lose;

    @ProtoField(tag = 41, type=Message.Datatype.UINT32 )
    public final Integer tmd_lose;

    @ProtoField(tag = 42, type=Message.Datatype.UINT32 )
    public final Integer esp_lose;

    @ProtoField(tag = 43, type=Message.Datatype.UINT32 )
    public final Integer game_point;

    @ProtoField(tag = 44, type=Message.Datatype.UINT32 )
    public final Integer fame_point;

    @ProtoField(tag = 45, type=Message.Datatype.UINT32 )
    public final Integer fame_grade;

    /**
     * update_time sits at tag 100 while the other fields run from 1 to 45, which leaves 46 to 99
     * unused. A new field must take a tag not already used here, or encodings made with different
     * field sets would read values into the wrong field.
     */
    @ProtoField(tag = 100, type=Message.Datatype.UINT32 )
    public final Integer update_time;

    /**
     * Stores each argument as given, with no null check, default substitution or copy, so a null
     * argument leaves that field unset. The parameters follow tag order, 1 to 45 then 100. With
     * forty-six positional parameters of mostly the same type, swapping two arguments still
     * compiles, which makes the named Builder setters the less error-prone route.
     */
    public HistoryGameInfo(Integer exp, Integer level, Integer play_cnt, Integer win_cnt, Integer lose_cnt, Integer draw_cnt, Integer escape_cnt, Integer enemy_kill_cnt, Integer friend_kill_cnt, Integer headshot_kill_cnt, Integer death_cnt, Integer connect_deny_udate, Integer hold_type, String reg_date, String last_play_date, Integer rifle_kill, Integer shot_kill, Integer smg_kill, Integer shotgun_kill, Integer heavy_kill, Integer pistol_kill, Integer knife_kill, Integer draw_kill, Integer t_win, Integer d_win, Integer td_win, Integer h_win, Integer tmd_win, Integer esp_win, String military_curr_rank_name, String military_next_rank_name, String military_curr_rank_logo, String military_next_rank_logo, Integer curr_level_need_exp, Integer next_level_need_exp, Integer glory, Integer t_lose, Integer d_lose, Integer td_lose, Integer h_lose, Integer tmd_lose, Integer esp_lose, Integer game_point, Integer fame_point, Integer fame_grade, Integer update_time) {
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
        this.military_curr_rank_name = military_curr_rank_name;
        this.military_next_rank_name = military_next_rank_name;
        this.military_curr_rank_logo = military_curr_rank_logo;
        this.military_next_rank_logo = military_next_rank_logo;
        this.curr_level_need_exp = curr_level_need_exp;
        this.next_level_need_exp = next_level_need_exp;
        this.glory = glory;
        this.t_lose = t_lose;
        this.d_lose = d_lose;
        this.td_lose = td_lose;
        this.h_lose = h_lose;
        this.tmd_lose = tmd_lose;
        this.esp_lose = esp_lose;
        this.game_point = game_point;
        this.fame_point = fame_point;
        this.fame_grade = fame_grade;
        this.update_time = update_time;
    }

    /**
     * Used by Builder.build. It reads the Builder's current values once and forwards them through
     * the public constructor, so later changes to the Builder do not reach the message built here.
     */
    private HistoryGameInfo(Builder builder) {
        this(builder.exp, builder.level, builder.play_cnt, builder.win_cnt, builder.lose_cnt, builder.draw_cnt, builder.escape_cnt, builder.enemy_kill_cnt, builder.friend_kill_cnt, builder.headshot_kill_cnt, builder.death_cnt, builder.connect_deny_udate, builder.hold_type, builder.reg_date, builder.last_play_date, builder.rifle_kill, builder.shot_kill, builder.smg_kill, builder.shotgun_kill, builder.heavy_kill, builder.pistol_kill, builder.knife_kill, builder.draw_kill, builder.t_win, builder.d_win, builder.td_win, builder.h_win, builder.tmd_win, builder.esp_win, builder.military_curr_rank_name, builder.military_next_rank_name, builder.military_curr_rank_logo, builder.military_next_rank_logo, builder.curr_level_need_exp, builder.next_level_need_exp, builder.glory, builder.t_lose, builder.d_lose, builder.td_lose, builder.h_lose, builder.tmd_lose, builder.esp_lose, builder.game_point, builder.fame_point, builder.fame_grade, builder.update_time);
        // Passes the Builder to the Wire base class so that state the base keeps on the Builder,
        // such as unknown fields, carries into the message. It comes after this() because a this()
        // call must be the first statement in a constructor.
        setBuilder(builder);
    }

    /**
     * Two messages are equal when all forty-six fields match pairwise. A null field equals only
     * another null, so a message with exp unset is not equal to one with exp set to 0, even though
     * DEFAULT_EXP is 0.
     */
    public boolean equals(Object object) {
        // Identity shortcut: a message is always equal to itself, which skips the forty-six
        // comparisons.
        if (object == this) {
            return true;
        }
        // One test rejects both null and every other type, because instanceof is false for null
        // and the class is final.
        if (!(object instanceof HistoryGameInfo)) {
            return false;
        }
        HistoryGameInfo other = (HistoryGameInfo) object;
        // Each call goes to the two-argument equals inherited from Message, not to this method,
        // and the chain of && stops at the first differing field. Fields are checked in tag order,
        // the same order hashCode combines them, so both methods need the new field when one is
        // added.
        return equals(exp, other.exp) && equals(level, other.level) && equals(play_cnt, other.play_cnt) && equals(win_cnt, other.win_cnt) && equals(lose_cnt, other.lose_cnt) && equals(draw_cnt, other.draw_cnt) && equals(escape_cnt, other.escape_cnt) && equals(enemy_kill_cnt, other.enemy_kill_cnt) && equals(friend_kill_cnt, other.friend_kill_cnt) && equals(headshot_kill_cnt, other.headshot_kill_cnt) && equals(death_cnt, other.death_cnt) && equals(connect_deny_udate, other.connect_deny_udate) && equals(hold_type, other.hold_type) && equals(reg_date, other.reg_date) && equals(last_play_date, other.last_play_date) && equals(rifle_kill, other.rifle_kill) && equals(shot_kill, other.shot_kill) && equals(smg_kill, other.smg_kill) && equals(shotgun_kill, other.shotgun_kill) && equals(heavy_kill, other.heavy_kill) && equals(pistol_kill, other.pistol_kill) && equals(knife_kill, other.knife_kill) && equals(draw_kill, other.draw_kill) && equals(t_win, other.t_win) && equals(d_win, other.d_win) && equals(td_win, other.td_win) && equals(h_win, other.h_win) && equals(tmd_win, other.tmd_win) && equals(esp_win, other.esp_win) && equals(military_curr_rank_name, other.military_curr_rank_name) && equals(military_next_rank_name, other.military_next_rank_name) && equals(military_curr_rank_logo, other.military_curr_rank_logo) && equals(military_next_rank_logo, other.military_next_rank_logo) && equals(curr_level_need_exp, other.curr_level_need_exp) && equals(next_level_need_exp, other.next_level_need_exp) && equals(glory, other.glory) && equals(t_lose, other.t_lose) && equals(d_lose, other.d_lose) && equals(td_lose, other.td_lose) && equals(h_lose, other.h_lose) && equals(tmd_lose, other.tmd_lose) && equals(esp_lose, other.esp_lose) && equals(game_point, other.game_point) && equals(fame_point, other.fame_point) && equals(fame_grade, other.fame_grade) && equals(update_time, other.update_time);
    }

    /**
     * Combines the forty-six fields with a multiply-by-37-and-add chain and counts a null field as
     * 0, so two messages that equals finds equal always get the same hash. The result is computed
     * once and cached in the hashCode field inherited from Message. Because every field is final,
     * the cached value cannot go stale.
     */
    public int hashCode() {
        // Reads the cache into a local variable so the computed path and the cached path share one
        // return.
        int result = hashCode;
        // 0 marks an empty cache. A message whose hash really comes out as 0, for instance one
        // with every field null, is recomputed on each call. The answer is still correct; it just
        // never gets cached.
        if (result == 0) {
            // Seeds the chain with the first three fields. For example, with exp = 1, level = 2
            // and play_cnt = 3 (Integer.hashCode is the value itself): (1 * 37 + 2) * 37 + 3 = 39
            // * 37 + 3 = 1446. Each following line multiplies the running value by 37 and adds the
            // next field's hash, so the order of the fields affects the hash.
            int result2 = ((((exp != null ? exp.hashCode() : 0) * 37) + (level != null ? level.hashCode() : 0)) * 37) + (play_cnt != null ? play_cnt.hashCode() : 0);
            // Continuing the example with win_cnt null: 1446 * 37 + 0 = 53502. With forty-six
            // fields, the products soon pass the int range, and Java int arithmetic wraps around
            // silently, which only scatters the hash further.
            int result3 = (result2 * 37) + (win_cnt != null ? win_cnt.hashCode() : 0);
            int result4 = (result3 * 37) + (lose_cnt != null ? lose_cnt.hashCode() : 0);
            int result5 = (result4 * 37) + (draw_cnt != null ? draw_cnt.hashCode() : 0);
            int result6 = (result5 * 37) + (escape_cnt != null ? escape_cnt.hashCode() : 0);
            int result7 = (result6 * 37) + (enemy_kill_cnt != null ? enemy_kill_cnt.hashCode() : 0);
            int result8 = (result7 * 37) + (friend_kill_cnt != null ? friend_kill_cnt.hashCode() : 0);
            int result9 = (result8 * 37) + (headshot_kill_cnt != null ? headshot_kill_cnt.hashCode() : 0);
            int result10 = (result9 * 37) + (death_cnt != null ? death_cnt.hashCode() : 0);
            int result11 = (result10 * 37) + (connect_deny_udate != null ? connect_deny_udate.hashCode() : 0);
            int result12 = (result11 * 37) + (hold_type != null ? hold_type.hashCode() : 0);
            // String fields add String.hashCode, which is computed from the characters, so two
            // equal date strings held in different objects give the same contribution.
            int result13 = (result12 * 37) + (reg_date != null ? reg_date.hashCode() : 0);
            int result14 = (result13 * 37) + (last_play_date != null ? last_play_date.hashCode() : 0);
            int result15 = (result14 * 37) + (rifle_kill != null ? rifle_kill.hashCode() : 0);
            int result16 = (result15 * 37) + (shot_kill != null ? shot_kill.hashCode() : 0);
            int result17 = (result16 * 37) + (smg_kill != null ? smg_kill.hashCode() : 0);
            int result18 = (result17 * 37) + (shotgun_kill != null ? shotgun_kill.hashCode() : 0);
            int result19 = (result18 * 37) + (heavy_kill != null ? heavy_kill.hashCode() : 0);
            int result20 = (result19 * 37) + (pistol_kill != null ? pistol_kill.hashCode() : 0);
            int result21 = (result20 * 37) + (knife_kill != null ? knife_kill.hashCode() : 0);
            int result22 = (result21 * 37) + (draw_kill != null ? draw_kill.hashCode() : 0);
            int result23 = (result22 * 37) + (t_win != null ? t_win.hashCode() : 0);
            int result24 = (result23 * 37) + (d_win != null ? d_win.hashCode() : 0);
            int result25 = (result24 * 37) + (td_win != null ? td_win.hashCode() : 0);
            int result26 = (result25 * 37) + (h_win != null ? h_win.hashCode() : 0);
            int result27 = (result26 * 37) + (tmd_win != null ? tmd_win.hashCode() : 0);
            int result28 = (result27 * 37) + (esp_win != null ? esp_win.hashCode() : 0);
            int result29 = (result28 * 37) + (military_curr_rank_name != null ? military_curr_rank_name.hashCode() : 0);
            int result30 = (result29 * 37) + (military_next_rank_name != null ? military_next_rank_name.hashCode() : 0);
            int result31 = (result30 * 37) + (military_curr_rank_logo != null ? military_curr_rank_logo.hashCode() : 0);
            int result32 = (result31 * 37) + (military_next_rank_logo != null ? military_next_rank_logo.hashCode() : 0);
            int result33 = (result32 * 37) + (curr_level_need_exp != null ? curr_level_need_exp.hashCode() : 0);
            int result34 = (result33 * 37) + (next_level_need_exp != null ? next_level_need_exp.hashCode() : 0);
            int result35 = (result34 * 37) + (glory != null ? glory.hashCode() : 0);
            int result36 = (result35 * 37) + (t_lose != null ? t_lose.hashCode() : 0);
            int result37 = (result36 * 37) + (d_lose != null ? d_lose.hashCode() : 0);
            int result38 = (result37 * 37) + (td_lose != null ? td_lose.hashCode() : 0);
            int result39 = (result38 * 37) + (h_lose != null ? h_lose.hashCode() : 0);
            int result40 = (result39 * 37) + (tmd_lose != null ? tmd_lose.hashCode() : 0);
            int result41 = (result40 * 37) + (esp_lose != null ? esp_lose.hashCode() : 0);
            int result42 = (result41 * 37) + (game_point != null ? game_point.hashCode() : 0);
            int result43 = (result42 * 37) + (fame_point != null ? fame_point.hashCode() : 0);
            int result44 = (result43 * 37) + (fame_grade != null ? fame_grade.hashCode() : 0);
            // update_time, at tag 100, is folded in last, matching its place at the end of the
            // equals chain.
            result = (result44 * 37) + (update_time != null ? update_time.hashCode() : 0);
            // The cache is a plain field written without locking. A thread that races here
            // computes the same number from the same final fields, so whichever write lands last
            // stores the same value.
            hashCode = result;
        }
        return result;
    }

    /**
     * A mutable staging area for HistoryGameInfo. Its public fields can be assigned directly or
     * through the chained setters, and build copies them into a new immutable message. A Builder
     * is not tied to the messages it builds, so one Builder can build several, each a snapshot of
     * its fields at the moment build was called.
     */
    public static final class Builder extends Message.Builder<HistoryGameInfo> {
        /**
         * One public field per message field, with the same name and type. They are declared in a
         * different order from the tags, which does not matter because every copy names its fields
         * explicitly. All start as null, meaning unset.
         */
        public Integer connect_deny_udate;
        public Integer d_lose;
        public Integer d_win;
        public Integer death_cnt;
        public Integer draw_cnt;
        public Integer draw_kill;
        public Integer enemy_kill_cnt;
        public Integer escape_cnt;
        public Integer esp_lose;
        public Integer esp_win;
        public Integer exp;
        public Integer fame_grade;
        public Integer fame_point;
        public Integer friend_kill_cnt;
        public Integer game_point;
        public Integer glory;
        public Integer h_lose;
        public Integer h_win;
        public Integer headshot_kill_cnt;
        public Integer heavy_kill;
        public Integer hold_type;
        public Integer knife_kill;
        public String last_play_date;
        public Integer level;
        public Integer lose_cnt;
        public String military_curr_rank_logo;
        public String military_curr_rank_name;
        public String military_next_rank_logo;
        public String military_next_rank_name;
        public Integer pistol_kill;
        public Integer play_cnt;
        public Integer rifle_kill;
        public String reg_date;
        public Integer curr_level_need_exp;
        public Integer next_level_need_exp;
        public Integer shot_kill;
        public Integer shotgun_kill;
        public Integer smg_kill;
        public Integer t_lose;
        public Integer t_win;
        public Integer td_lose;
        public Integer td_win;
        public Integer tmd_lose;
        public Integer tmd_win;
        public Integer update_time;
        public Integer win_cnt;

        /**
         * Starts with every field null. Building right away gives a message whose forty-six fields
         * are all null.
         */
        public Builder() {
        }

        /**
         * Copy constructor for editing an existing message: the new Builder starts from the
         * message's values, setters change some of them, and build returns a new message while the
         * original stays as it was.
         */
        public Builder(HistoryGameInfo message) {
            // Hands the message to Wire's Message.Builder constructor so that state the base class
            // carries, such as unknown fields, comes along with the copy.
            super(message);
            // A null message leaves every field null, the same as the no-argument constructor,
            // rather than throwing.
            if (message != null) {
                // Values are shared, not cloned. Integer and String are immutable, so sharing them
                // cannot let the Builder change the original message.
                this.exp = message.exp;
                this.level = message.level;
                this.play_cnt = message.play_cnt;
                this.win_cnt = message.win_cnt;
                this.lose_cnt = message.lose_cnt;
                this.draw_cnt = message.draw_cnt;
                this.escape_cnt = message.escape_cnt;
                this.enemy_kill_cnt = message.enemy_kill_cnt;
                this.friend_kill_cnt = message.friend_kill_cnt;
                this.headshot_kill_cnt = message.headshot_kill_cnt;
                this.death_cnt = message.death_cnt;
                this.connect_deny_udate = message.connect_deny_udate;
                this.hold_type = message.hold_type;
                this.reg_date = message.reg_date;
                this.last_play_date = message.last_play_date;
                this.rifle_kill = message.rifle_kill;
                this.shot_kill = message.shot_kill;
                this.smg_kill = message.smg_kill;
                this.shotgun_kill = message.shotgun_kill;
                this.heavy_kill = message.heavy_kill;
                this.pistol_kill = message.pistol_kill;
                this.knife_kill = message.knife_kill;
                this.draw_kill = message.draw_kill;
                this.t_win = message.t_win;
                this.d_win = message.d_win;
                this.td_win = message.td_win;
                this.h_win = message.h_win;
                this.tmd_win = message.tmd_win;
                this.esp_win = message.esp_win;
                this.military_curr_rank_name = message.military_curr_rank_name;
                this.military_next_rank_name = message.military_next_rank_name;
                this.military_curr_rank_logo = message.military_curr_rank_logo;
                this.military_next_rank_logo = message.military_next_rank_logo;
                this.curr_level_need_exp = message.curr_level_need_exp;
                this.next_level_need_exp = message.next_level_need_exp;
                this.glory = message.glory;
                this.t_lose = message.t_lose;
                this.d_lose = message.d_lose;
                this.td_lose = message.td_lose;
                this.h_lose = message.h_lose;
                this.tmd_lose = message.tmd_lose;
                this.esp_lose = message.esp_lose;
                this.game_point = message.game_point;
                this.fame_point = message.fame_point;
                this.fame_grade = message.fame_grade;
                this.update_time = message.update_time;
            }
        }

        /**
         * Each setter stores its argument unchanged and returns this so calls can chain, as in new
         * HistoryGameInfo.Builder().exp(10).level(2).build(). Passing null clears the field. No
         * setter checks ranges or rejects negative values.
         */
        public Builder exp(Integer exp) {
            this.exp = exp;
            return this;
        }

        public Builder level(Integer level) {
            this.level = level;
            return this;
        }

        public Builder play_cnt(Integer play_cnt) {
            this.play_cnt = play_cnt;
            return this;
        }

        public Builder win_cnt(Integer win_cnt) {
            this.win_cnt = win_cnt;
            return this;
        }

        public Builder lose_cnt(Integer lose_cnt) {
            this.lose_cnt = lose_cnt;
            return this;
        }

        public Builder draw_cnt(Integer draw_cnt) {
            this.draw_cnt = draw_cnt;
            return this;
        }

        public Builder escape_cnt(Integer escape_cnt) {
            this.escape_cnt = escape_cnt;
            return this;
        }

        public Builder enemy_kill_cnt(Integer enemy_kill_cnt) {
            this.enemy_kill_cnt = enemy_kill_cnt;
            return this;
        }

        public Builder friend_kill_cnt(Integer friend_kill_cnt) {
            this.friend_kill_cnt = friend_kill_cnt;
            return this;
        }

        public Builder headshot_kill_cnt(Integer headshot_kill_cnt) {
            this.headshot_kill_cnt = headshot_kill_cnt;
            return this;
        }

        public Builder death_cnt(Integer death_cnt) {
            this.death_cnt = death_cnt;
            return this;
        }

        public Builder connect_deny_udate(Integer connect_deny_udate) {
            this.connect_deny_udate = connect_deny_udate;
            return this;
        }

        public Builder hold_type(Integer hold_type) {
            this.hold_type = hold_type;
            return this;
        }

        /**
         * The string setters accept any text. An empty string is stored as the empty string, not
         * turned into null, so equals still tells an empty reg_date apart from an unset one.
         */
        public Builder reg_date(String reg_date) {
            this.reg_date = reg_date;
            return this;
        }

        public Builder last_play_date(String last_play_date) {
            this.last_play_date = last_play_date;
            return this;
        }

        public Builder rifle_kill(Integer rifle_kill) {
            this.rifle_kill = rifle_kill;
            return this;
        }

        public Builder shot_kill(Integer shot_kill) {
            this.shot_kill = shot_kill;
            return this;
        }

        public Builder smg_kill(Integer smg_kill) {
            this.smg_kill = smg_kill;
            return this;
        }

        public Builder shotgun_kill(Integer shotgun_kill) {
            this.shotgun_kill = shotgun_kill;
            return this;
        }

        public Builder heavy_kill(Integer heavy_kill) {
            this.heavy_kill = heavy_kill;
            return this;
        }

        public Builder pistol_kill(Integer pistol_kill) {
            this.pistol_kill = pistol_kill;
            return this;
        }

        public Builder knife_kill(Integer knife_kill) {
            this.knife_kill = knife_kill;
            return this;
        }

        public Builder draw_kill(Integer draw_kill) {
            this.draw_kill = draw_kill;
            return this;
        }

        public Builder t_win(Integer t_win) {
            this.t_win = t_win;
            return this;
        }

        public Builder d_win(Integer d_win) {
            this.d_win = d_win;
            return this;
        }

        public Builder td_win(Integer td_win) {
            this.td_win = td_win;
            return this;
        }

        public Builder h_win(Integer h_win) {
            this.h_win = h_win;
            return this;
        }

        public Builder tmd_win(Integer tmd_win) {
            this.tmd_win = tmd_win;
            return this;
        }

        public Builder esp_win(Integer esp_win) {
            this.esp_win = esp_win;
            return this;
        }

        /**
         * Setters for the four military rank strings. Setting a name does not touch its logo or
         * the other rank, so each of the four must be set on its own.
         */
        public Builder military_curr_rank_name(String military_curr_rank_name) {
            this.military_curr_rank_name = military_curr_rank_name;
            return this;
        }

        public Builder military_next_rank_name(String military_next_rank_name) {
            this.military_next_rank_name = military_next_rank_name;
            return this;
        }

        public Builder military_curr_rank_logo(String military_curr_rank_logo) {
            this.military_curr_rank_logo = military_curr_rank_logo;
            return this;
        }

        public Builder military_next_rank_logo(String military_next_rank_logo) {
            this.military_next_rank_logo = military_next_rank_logo;
            return this;
        }

        public Builder curr_level_need_exp(Integer curr_level_need_exp) {
            this.curr_level_need_exp = curr_level_need_exp;
            return this;
        }

        public Builder next_level_need_exp(Integer next_level_need_exp) {
            this.next_level_need_exp = next_level_need_exp;
            return this;
        }

        public Builder glory(Integer glory) {
            this.glory = glory;
            return this;
        }

        /**
         * The loss setters are independent of the matching win setters. Changing t_lose leaves
         * t_win and every total as they were.
         */
        public Builder t_lose(Integer t_lose) {
            this.t_lose = t_lose;
            return this;
        }

        public Builder d_lose(Integer d_lose) {
            this.d_lose = d_lose;
            return this;
        }

        public Builder td_lose(Integer td_lose) {
            this.td_lose = td_lose;
            return this;
        }

        public Builder h_lose(Integer h_lose) {
            this.h_lose = h_lose;
            return this;
        }

        public Builder tmd_lose(Integer tmd_lose) {
            this.tmd_lose = tmd_lose;
            return this;
        }

        public Builder esp_lose(Integer esp_lose) {
            this.esp_lose = esp_lose;
            return this;
        }

        public Builder game_point(Integer game_point) {
            this.game_point = game_point;
            return this;
        }

        public Builder fame_point(Integer fame_point) {
            this.fame_point = fame_point;
            return this;
        }

        public Builder fame_grade(Integer fame_grade) {
            this.fame_grade = fame_grade;
            return this;
        }

        /**
         * Like every other field, update_time is stored as given; build does not fill it with the
         * current time.
         */
        public Builder update_time(Integer update_time) {
            this.update_time = update_time;
            return this;
        }

        /**
         * Creates a new message from the Builder's fields as they are now. It runs no validation,
         * so a Builder with every field null still builds. The Builder stays usable afterwards,
         * and later changes to it do not alter messages already built.
         */
        public HistoryGameInfo build() {
            return new HistoryGameInfo(this);
        }
    }
}
