/*
 * Defines one immutable Wire protobuf message whose top level holds a signed status code, an
 * opaque byte buffer and 80 optional nested messages, declared in pairs on adjacent tags whose
 * types end in Req and Rsp (one ends in Rsq). A caller fills a Builder through its fluent setters
 * or public fields, and build passes the Builder to the private constructor, which forwards every
 * value to the all-arguments constructor. After construction no field can change. equals compares
 * all 82 fields one by one. hashCode folds them into one int and caches it in a field inherited
 * from Message.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Extends Wire's Message, which supplies the two-argument equals helper, the cached hashCode field
 * and setBuilder used below. The ProtoField annotations fix the wire layout by tag number, so
 * reordering the Java declarations changes nothing on the wire, but changing a tag does.
 */
public final class CollectClipProto extends Message {

    /**
     * Fallback for result. Nothing in this class assigns it, so a message built without a result
     * holds null, not 0, and a caller that needs a number must substitute this constant itself.
     */
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    /**
     * Fallback for echo_buf. Like DEFAULT_RESULT it is never applied by the constructor or the
     * Builder, so an unset echo_buf is null rather than this empty buffer.
     */
    public static final ByteString DEFAULT_ECHO_BUF = ByteString.EMPTY;
    /**
     * Tag 1 as SINT32 is written as a zigzag varint, so small negative codes stay short: -1
     * encodes as 1, 1 as 2, -2 as 3. Its key byte is (1 << 3) | 0 = 8. Datatype needs no import
     * because it resolves to the nested type inherited from Message.
     */
    @ProtoField(tag = 1, type = Datatype.SINT32)
    public final Integer result;
    /**
     * Tag 2 as BYTES is length-delimited, with key (2 << 3) | 2 = 18. okio ByteString compares and
     * hashes by content, so two messages whose buffers hold the same bytes still pass the echo_buf
     * test in equals.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString echo_buf;
    /**
     * From here on the annotations give no type, so the annotation's default applies and the Java
     * field type names the nested class. As a length-delimited field, tag 10 has key (10 << 3) | 2
     * = 82, which fits in one varint byte.
     */
    @ProtoField(tag = 10)
    public final GetLandInfoReq get_land_info_req;
    /**
     * Tag 11 continues the pattern that runs to the last field: an even tag holds a type ending in
     * Req and the next odd tag holds its counterpart. Nothing in this class forces only one of
     * them, or only one pair, to be set in a message.
     */
    @ProtoField(tag = 11)
    public final GetLandInfoRsp get_land_info_rsp;
    /**
     * Like every nested field, this one is null unless set. A null adds 0 to hashCode, and equals
     * treats it as matching only another null in the same field.
     */
    @ProtoField(tag = 12)
    public final CollectLandClipReq collect_land_clip_req;
    @ProtoField(tag = 13)
    public final CollectLandClipRsp collect_land_clip_rsp;
    /**
     * Tag 14 gives key (14 << 3) | 2 = 114, still a single byte.
     */
    @ProtoField(tag = 14)
    public final OpenPatrolReq open_patrol_req;
    /**
     * Tag 15 is the last tag whose length-delimited key fits in one byte: (15 << 3) | 2 = 122,
     * which is below 128.
     */
    @ProtoField(tag = 15)
    public final OpenPatrolRsp open_patrol_rsp;
    /**
     * From tag 16 on, each key needs two varint bytes: (16 << 3) | 2 = 130 encodes as 0x82 0x01.
     * This holds up to tag 2047, so every later field in this class uses a two-byte key.
     */
    @ProtoField(tag = 16)
    public final GetLandThievesListReq get_land_thieves_list_req;
    @ProtoField(tag = 17)
    public final GetLandThievesListRsp get_land_thieves_list_rsp;
    /**
     * The grab_thief pair on tags 18 and 19 is stored and compared like every other pair. Its
     * position in the declaration order only matters to hashCode, where earlier fields are
     * multiplied by more powers of 37.
     */
    @ProtoField(tag = 18)
    public final GrabThiefReq grab_thief_req;
    @ProtoField(tag = 19)
    public final GrabThiefRsp grab_thief_rsp;
    /**
     * Tag 20 has key 162, which is written as 0xA2 0x01.
     */
    @ProtoField(tag = 20)
    public final GetLandCardReq get_land_card_req;
    @ProtoField(tag = 21)
    public final GetLandCardRsp get_land_card_rsp;
    /**
     * SearchLBSReq is the request type for three fields (tags 22, 24 and 46). Only the tag, not
     * the type, distinguishes which of them a request was put in, so the right field or setter
     * must be chosen by name.
     */
    @ProtoField(tag = 22)
    public final SearchLBSReq search_near_landinfo_req;
    @ProtoField(tag = 23)
    public final SearchNearLandInfoRsp search_near_landinfo_rsp;
    /**
     * Second field of type SearchLBSReq. Its response type, SearchMapScaleLandInfoRsp, differs
     * from the one on tag 23, even though the two requests share a type.
     */
    @ProtoField(tag = 24)
    public final SearchLBSReq search_mapscale_landinfo_req;
    @ProtoField(tag = 25)
    public final SearchMapScaleLandInfoRsp search_mapscale_landinfo_rsp;
    /**
     * The chest request and response sit on tags 26 and 27. Like the other nested fields, they are
     * stored by reference exactly as passed to the constructor.
     */
    @ProtoField(tag = 26)
    public final OpenUserChestReq open_user_chest_req;
    @ProtoField(tag = 27)
    public final OpenUserChestRsp open_user_chest_rsp;
    /**
     * Tags 28 and 29 hold the person-location pair. A message may carry this pair alongside any
     * other pair, because each field is independent.
     */
    @ProtoField(tag = 28)
    public final SetPersonLocationReq set_person_location_req;
    @ProtoField(tag = 29)
    public final SetPersonLocationRsp set_person_location_rsp;
    /**
     * The class names GetCDKEYFromChestReq and GetCDKEYFromChestRsp keep their capitals, while the
     * field names use the lowercase form get_cdkey_from_chest; a rename must touch both spellings
     * consistently.
     */
    @ProtoField(tag = 30)
    public final GetCDKEYFromChestReq get_cdkey_from_chest_req;
    @ProtoField(tag = 31)
    public final GetCDKEYFromChestRsp get_cdkey_from_chest_rsp;
    @ProtoField(tag = 32)
    public final GetCityIfOpenGrablandReq get_city_if_open_grabland_req;
    @ProtoField(tag = 33)
    public final GetCityIfOpenGrablandRsp get_city_if_open_grabland_rsp;
    /**
     * Tags 34 and 35 hold the reddot pair. As with all fields, equals checks them in declaration
     * order, and they stop the comparison early only if they differ.
     */
    @ProtoField(tag = 34)
    public final UpdateReadChestReddotReq update_read_chest_reddot_req;
    @ProtoField(tag = 35)
    public final UpdateReadChestReddotRsp update_read_chest_reddot_rsp;
    /**
     * Tag 36 has key (36 << 3) | 2 = 290, which is written as 0xA2 0x02.
     */
    @ProtoField(tag = 36)
    public final AddUserGoldReq add_user_gold_req;
    @ProtoField(tag = 37)
    public final AddUserGoldRsp add_user_gold_rsp;
    @ProtoField(tag = 38)
    public final CheckIfFirstLoginAPPReq check_if_first_login_app_req;
    @ProtoField(tag = 39)
    public final CheckIfFirstLoginAPPRsp check_if_first_login_app_rsp;
    /**
     * Tags 40 and 41 hold the group chat pair. Changing either tag would shift how these fields
     * appear on the wire, while leaving equals and hashCode unchanged.
     */
    @ProtoField(tag = 40)
    public final CreateGroupChatFromGrablandReq create_group_chat_from_grabland_req;
    @ProtoField(tag = 41)
    public final CreateGroupChatFromGrablandRsp create_group_chat_from_grabland_rsp;
    @ProtoField(tag = 42)
    public final UserRecordPKReq user_record_pk_req;
    @ProtoField(tag = 43)
    public final UserRecordPKRsp user_record_pk_rsp;
    @ProtoField(tag = 44)
    public final GetRecordRankReq get_record_rank_req;
    @ProtoField(tag = 45)
    public final GetRecordRankRsp get_record_rank_rsp;
    /**
     * Third SearchLBSReq field. Its response type, SearchNearChatGroupsRsp, is distinct from both
     * earlier search responses.
     */
    @ProtoField(tag = 46)
    public final SearchLBSReq search_near_chatgroup_req;
    @ProtoField(tag = 47)
    public final SearchNearChatGroupsRsp search_near_chatgroup_rsp;
    /**
     * From tags 48 to 67 the fields carry bet, buy and score pairs. All of them follow the same
     * storage, equality and hashing path as the earlier fields.
     */
    @ProtoField(tag = 48)
    public final GetEventBetReq get_event_bet_req;
    @ProtoField(tag = 49)
    public final GetEventBetRsp get_event_bet_rsp;
    @ProtoField(tag = 50)
    public final GetTopicBetReq get_topic_bet_req;
    @ProtoField(tag = 51)
    public final GetTopicBetRsp get_topic_bet_rsp;
    @ProtoField(tag = 52)
    public final GetUserBetReq get_user_bet_req;
    @ProtoField(tag = 53)
    public final GetUserBetRsp get_user_bet_rsp;
    @ProtoField(tag = 54)
    public final GetActiveScoreReq get_active_score_req;
    @ProtoField(tag = 55)
    public final GetActiveScoreRsp get_active_score_rsp;
    /**
     * The user_bet pair on tags 56 and 57 differs from get_user_bet on tags 52 and 53 only in
     * name. The field names, not the type names, must be used to tell them apart in the Builder.
     */
    @ProtoField(tag = 56)
    public final UserBetReq user_bet_req;
    @ProtoField(tag = 57)
    public final UserBetRsp user_bet_rsp;
    @ProtoField(tag = 58)
    public final UserBuyReq user_buy_req;
    @ProtoField(tag = 59)
    public final UserBuyRsp user_buy_rsp;
    @ProtoField(tag = 60)
    public final GetUserBuyHistoryReq get_user_buy_history_req;
    @ProtoField(tag = 61)
    public final GetUserBuyHistoryRsp get_user_buy_history_rsp;
    @ProtoField(tag = 62)
    public final GetDailyBetScoreReq get_daily_bet_score_req;
    @ProtoField(tag = 63)
    public final GetDailyBetScoreRsp get_daily_bet_score_rsp;
    @ProtoField(tag = 64)
    public final GetUserBetHistoryReq get_user_bet_history_req;
    @ProtoField(tag = 65)
    public final GetUserBetHistoryRsp get_user_bet_history_rsp;
    /**
     * Tags 66 and 67 hold the give_score pair. The separate give_fri_score pair on tags 74 and 75
     * has distinct types, so the two pairs cannot be confused at compile time.
     */
    @ProtoField(tag = 66)
    public final GiveScoreReq give_score_req;
    @ProtoField(tag = 67)
    public final GiveScoreRsp give_score_rsp;
    @ProtoField(tag = 68)
    public final TaskDoneReq task_done_req;
    @ProtoField(tag = 69)
    public final TaskDoneRsp task_done_rsp;
    @ProtoField(tag = 70)
    public final GetTaskFlagReq get_task_flag_req;
    @ProtoField(tag = 71)
    public final GetTaskFlagRsp get_task_flag_rsp;
    @ProtoField(tag = 72)
    public final GetRebornScoreReq get_reborn_score_req;
    @ProtoField(tag = 73)
    public final GetRebornScoreRsp get_reborn_score_rsp;
    @ProtoField(tag = 74)
    public final GiveFriScoreReq give_fri_score_req;
    @ProtoField(tag = 75)
    public final GiveFriScoreRsp give_fri_score_rsp;
    /**
     * Tag 77 has key (77 << 3) | 2 = 618, written as 0xEA 0x04. It is the last tag of the unbroken
     * run that started at 10.
     */
    @ProtoField(tag = 76)
    public final GetScoreStatReq get_score_stat_req;
    @ProtoField(tag = 77)
    public final GetScoreStatRsp get_score_stat_rsp;
    /**
     * No field here is declared for tags 78 through 87. A new field must take a number that is not
     * already declared, because two fields sharing one tag would clash on the wire.
     */
    @ProtoField(tag = 88)
    public final ChristmasLotteryReq christmas_lottery_req;
    @ProtoField(tag = 89)
    public final ChristmasLotteryRsp christmas_lottery_rsp;
    @ProtoField(tag = 90)
    public final GetChristmasLotteryInfoReq get_christmas_lottery_info_req;
    /**
     * The field and its type both end in rsq, not rsp. The constructor parameter, the Builder
     * field and the setter all use this spelling, so any rename must change every one of them
     * together.
     */
    @ProtoField(tag = 91)
    public final GetChristmasLotteryInfoRsq get_christmas_lottery_info_rsq;
    /**
     * Tags 92 through 97 have no field here. The uuid pairs that follow sit on 98/99, 102/103,
     * 106/107 and 108/109.
     */
    @ProtoField(tag = 98)
    public final GetActiveScoreUuidReq get_activescore_uuid_req;
    @ProtoField(tag = 99)
    public final GetActiveScoreUuidRsp get_activescore_uuid_rsp;
    /**
     * Tags 100 and 101 are undeclared, so this pair starts at 102.
     */
    @ProtoField(tag = 102)
    public final GetDailyBetScoreUuidReq get_dailybetscore_uuid_req;
    @ProtoField(tag = 103)
    public final GetDailyBetScoreUuidRsp get_dailybetscore_uuid_rsp;
    /**
     * Tags 104 and 105 are undeclared, so this pair starts at 106.
     */
    @ProtoField(tag = 106)
    public final GetRebornScoreUuidReq get_rebornscore_uuid_req;
    @ProtoField(tag = 107)
    public final GetRebornScoreUuidRsp get_rebornscore_uuid_rsp;
    @ProtoField(tag = 108)
    public final GetScoreStatUuidReq get_scorestat_uuid_req;
    /**
     * Last field, tag 109, with key 874 written as 0xEA 0x06. Adding a field means updating the
     * field list, both constructors, equals, hashCode, the Builder's fields, its copy constructor
     * and a setter. A field missed in equals or hashCode would still encode but would be ignored
     * when comparing.
     */
    @ProtoField(tag = 109)
    public final GetScoreStatUuidRsp get_scorestat_uuid_rsp;

    /**
     * Reached from Builder.build. It forwards all 82 Builder fields to the public constructor. The
     * this(...) call must come first in Java, so setBuilder can only run after every field is
     * assigned.
     */
    private CollectClipProto(Builder builder) {
        // Arguments are positional, and three parameters share the type SearchLBSReq. Swapping two
        // of those would still compile, but it would put a search request under the wrong tag, so
        // the order must track the public constructor exactly.
        this(builder.result, builder.echo_buf, builder.get_land_info_req, builder.get_land_info_rsp, builder.collect_land_clip_req, builder.collect_land_clip_rsp, builder.open_patrol_req, builder.open_patrol_rsp, builder.get_land_thieves_list_req, builder.get_land_thieves_list_rsp, builder.grab_thief_req, builder.grab_thief_rsp, builder.get_land_card_req, builder.get_land_card_rsp, builder.search_near_landinfo_req, builder.search_near_landinfo_rsp, builder.search_mapscale_landinfo_req, builder.search_mapscale_landinfo_rsp, builder.open_user_chest_req, builder.open_user_chest_rsp, builder.set_person_location_req, builder.set_person_location_rsp, builder.get_cdkey_from_chest_req, builder.get_cdkey_from_chest_rsp, builder.get_city_if_open_grabland_req, builder.get_city_if_open_grabland_rsp, builder.update_read_chest_reddot_req, builder.update_read_chest_reddot_rsp, builder.add_user_gold_req, builder.add_user_gold_rsp, builder.check_if_first_login_app_req, builder.check_if_first_login_app_rsp, builder.create_group_chat_from_grabland_req, builder.create_group_chat_from_grabland_rsp, builder.user_record_pk_req, builder.user_record_pk_rsp, builder.get_record_rank_req, builder.get_record_rank_rsp, builder.search_near_chatgroup_req, builder.search_near_chatgroup_rsp, builder.get_event_bet_req, builder.get_event_bet_rsp, builder.get_topic_bet_req, builder.get_topic_bet_rsp, builder.get_user_bet_req, builder.get_user_bet_rsp, builder.get_active_score_req, builder.get_active_score_rsp, builder.user_bet_req, builder.user_bet_rsp, builder.user_buy_req, builder.user_buy_rsp, builder.get_user_buy_history_req, builder.get_user_buy_history_rsp, builder.get_daily_bet_score_req, builder.get_daily_bet_score_rsp, builder.get_user_bet_history_req, builder.get_user_bet_history_rsp, builder.give_score_req, builder.give_score_rsp, builder.task_done_req, builder.task_done_rsp, builder.get_task_flag_req, builder.get_task_flag_rsp, builder.get_reborn_score_req, builder.get_reborn_score_rsp, builder.give_fri_score_req, builder.give_fri_score_rsp, builder.get_score_stat_req, builder.get_score_stat_rsp, builder.christmas_lottery_req, builder.christmas_lottery_rsp, builder.get_christmas_lottery_info_req, builder.get_christmas_lottery_info_rsq, builder.get_activescore_uuid_req, builder.get_activescore_uuid_rsp, builder.get_dailybetscore_uuid_req, builder.get_dailybetscore_uuid_rsp, builder.get_rebornscore_uuid_req, builder.get_rebornscore_uuid_rsp, builder.get_scorestat_uuid_req, builder.get_scorestat_uuid_rsp);
        // Passes the Builder to the Message base once the declared fields are in place, so the
        // base can take whatever the Builder holds outside those fields.
        setBuilder(builder);
    }

    /**
     * Assigns every argument exactly as given, with no null checks and no defaulting. Any argument
     * may be null, the DEFAULT_ constants are never substituted, and references are stored rather
     * than copied.
     */
    public CollectClipProto(Integer result, ByteString echo_buf, GetLandInfoReq get_land_info_req, GetLandInfoRsp get_land_info_rsp, CollectLandClipReq collect_land_clip_req, CollectLandClipRsp collect_land_clip_rsp, OpenPatrolReq open_patrol_req, OpenPatrolRsp open_patrol_rsp, GetLandThievesListReq get_land_thieves_list_req, GetLandThievesListRsp get_land_thieves_list_rsp, GrabThiefReq grab_thief_req, GrabThiefRsp grab_thief_rsp, GetLandCardReq get_land_card_req, GetLandCardRsp get_land_card_rsp, SearchLBSReq search_near_landinfo_req, SearchNearLandInfoRsp search_near_landinfo_rsp, SearchLBSReq search_mapscale_landinfo_req, SearchMapScaleLandInfoRsp search_mapscale_landinfo_rsp, OpenUserChestReq open_user_chest_req, OpenUserChestRsp open_user_chest_rsp, SetPersonLocationReq set_person_location_req, SetPersonLocationRsp set_person_location_rsp, GetCDKEYFromChestReq get_cdkey_from_chest_req, GetCDKEYFromChestRsp get_cdkey_from_chest_rsp, GetCityIfOpenGrablandReq get_city_if_open_grabland_req, GetCityIfOpenGrablandRsp get_city_if_open_grabland_rsp, UpdateReadChestReddotReq update_read_chest_reddot_req, UpdateReadChestReddotRsp update_read_chest_reddot_rsp, AddUserGoldReq add_user_gold_req, AddUserGoldRsp add_user_gold_rsp, CheckIfFirstLoginAPPReq check_if_first_login_app_req, CheckIfFirstLoginAPPRsp check_if_first_login_app_rsp, CreateGroupChatFromGrablandReq create_group_chat_from_grabland_req, CreateGroupChatFromGrablandRsp create_group_chat_from_grabland_rsp, UserRecordPKReq user_record_pk_req, UserRecordPKRsp user_record_pk_rsp, GetRecordRankReq get_record_rank_req, GetRecordRankRsp get_record_rank_rsp, SearchLBSReq search_near_chatgroup_req, SearchNearChatGroupsRsp search_near_chatgroup_rsp, GetEventBetReq get_event_bet_req, GetEventBetRsp get_event_bet_rsp, GetTopicBetReq get_topic_bet_req, GetTopicBetRsp get_topic_bet_rsp, GetUserBetReq get_user_bet_req, GetUserBetRsp get_user_bet_rsp, GetActiveScoreReq get_active_score_req, GetActiveScoreRsp get_active_score_rsp, UserBetReq user_bet_req, UserBetRsp user_bet_rsp, UserBuyReq user_buy_req, UserBuyRsp user_buy_rsp, GetUserBuyHistoryReq get_user_buy_history_req, GetUserBuyHistoryRsp get_user_buy_history_rsp, GetDailyBetScoreReq get_daily_bet_score_req, GetDailyBetScoreRsp get_daily_bet_score_rsp, GetUserBetHistoryReq get_user_bet_history_req, GetUserBetHistoryRsp get_user_bet_history_rsp, GiveScoreReq give_score_req, GiveScoreRsp give_score_rsp, TaskDoneReq task_done_req, TaskDoneRsp task_done_rsp, GetTaskFlagReq get_task_flag_req, GetTaskFlagRsp get_task_flag_rsp, GetRebornScoreReq get_reborn_score_req, GetRebornScoreRsp get_reborn_score_rsp, GiveFriScoreReq give_fri_score_req, GiveFriScoreRsp give_fri_score_rsp, GetScoreStatReq get_score_stat_req, GetScoreStatRsp get_score_stat_rsp, ChristmasLotteryReq christmas_lottery_req, ChristmasLotteryRsp christmas_lottery_rsp, GetChristmasLotteryInfoReq get_christmas_lottery_info_req, GetChristmasLotteryInfoRsq get_christmas_lottery_info_rsq, GetActiveScoreUuidReq get_activescore_uuid_req, GetActiveScoreUuidRsp get_activescore_uuid_rsp, GetDailyBetScoreUuidReq get_dailybetscore_uuid_req, GetDailyBetScoreUuidRsp get_dailybetscore_uuid_rsp, GetRebornScoreUuidReq get_rebornscore_uuid_req, GetRebornScoreUuidRsp get_rebornscore_uuid_rsp, GetScoreStatUuidReq get_scorestat_uuid_req, GetScoreStatUuidRsp get_scorestat_uuid_rsp) {
        this.result = result;
        this.echo_buf = echo_buf;
        this.get_land_info_req = get_land_info_req;
        this.get_land_info_rsp = get_land_info_rsp;
        this.collect_land_clip_req = collect_land_clip_req;
        this.collect_land_clip_rsp = collect_land_clip_rsp;
        this.open_patrol_req = open_patrol_req;
        this.open_patrol_rsp = open_patrol_rsp;
        this.get_land_thieves_list_req = get_land_thieves_list_req;
        this.get_land_thieves_list_rsp = get_land_thieves_list_rsp;
        this.grab_thief_req = grab_thief_req;
        this.grab_thief_rsp = grab_thief_rsp;
        this.get_land_card_req = get_land_card_req;
        this.get_land_card_rsp = get_land_card_rsp;
        this.search_near_landinfo_req = search_near_landinfo_req;
        this.search_near_landinfo_rsp = search_near_landinfo_rsp;
        this.search_mapscale_landinfo_req = search_mapscale_landinfo_req;
        this.search_mapscale_landinfo_rsp = search_mapscale_landinfo_rsp;
        this.open_user_chest_req = open_user_chest_req;
        this.open_user_chest_rsp = open_user_chest_rsp;
        this.set_person_location_req = set_person_location_req;
        this.set_person_location_rsp = set_person_location_rsp;
        this.get_cdkey_from_chest_req = get_cdkey_from_chest_req;
        this.get_cdkey_from_chest_rsp = get_cdkey_from_chest_rsp;
        this.get_city_if_open_grabland_req = get_city_if_open_grabland_req;
        this.get_city_if_open_grabland_rsp = get_city_if_open_grabland_rsp;
        this.update_read_chest_reddot_req = update_read_chest_reddot_req;
        this.update_read_chest_reddot_rsp = update_read_chest_reddot_rsp;
        this.add_user_gold_req = add_user_gold_req;
        this.add_user_gold_rsp = add_user_gold_rsp;
        this.check_if_first_login_app_req = check_if_first_login_app_req;
        this.check_if_first_login_app_rsp = check_if_first_login_app_rsp;
        this.create_group_chat_from_grabland_req = create_group_chat_from_grabland_req;
        this.create_group_chat_from_grabland_rsp = create_group_chat_from_grabland_rsp;
        this.user_record_pk_req = user_record_pk_req;
        this.user_record_pk_rsp = user_record_pk_rsp;
        this.get_record_rank_req = get_record_rank_req;
        this.get_record_rank_rsp = get_record_rank_rsp;
        this.search_near_chatgroup_req = search_near_chatgroup_req;
        this.search_near_chatgroup_rsp = search_near_chatgroup_rsp;
        this.get_event_bet_req = get_event_bet_req;
        this.get_event_bet_rsp = get_event_bet_rsp;
        this.get_topic_bet_req = get_topic_bet_req;
        this.get_topic_bet_rsp = get_topic_bet_rsp;
        this.get_user_bet_req = get_user_bet_req;
        this.get_user_bet_rsp = get_user_bet_rsp;
        this.get_active_score_req = get_active_score_req;
        this.get_active_score_rsp = get_active_score_rsp;
        this.user_bet_req = user_bet_req;
        this.user_bet_rsp = user_bet_rsp;
        this.user_buy_req = user_buy_req;
        this.user_buy_rsp = user_buy_rsp;
        this.get_user_buy_history_req = get_user_buy_history_req;
        this.get_user_buy_history_rsp = get_user_buy_history_rsp;
        this.get_daily_bet_score_req = get_daily_bet_score_req;
        this.get_daily_bet_score_rsp = get_daily_bet_score_rsp;
        this.get_user_bet_history_req = get_user_bet_history_req;
        this.get_user_bet_history_rsp = get_user_bet_history_rsp;
        this.give_score_req = give_score_req;
        this.give_score_rsp = give_score_rsp;
        this.task_done_req = task_done_req;
        this.task_done_rsp = task_done_rsp;
        this.get_task_flag_req = get_task_flag_req;
        this.get_task_flag_rsp = get_task_flag_rsp;
        this.get_reborn_score_req = get_reborn_score_req;
        this.get_reborn_score_rsp = get_reborn_score_rsp;
        this.give_fri_score_req = give_fri_score_req;
        this.give_fri_score_rsp = give_fri_score_rsp;
        this.get_score_stat_req = get_score_stat_req;
        this.get_score_stat_rsp = get_score_stat_rsp;
        this.christmas_lottery_req = christmas_lottery_req;
        this.christmas_lottery_rsp = christmas_lottery_rsp;
        this.get_christmas_lottery_info_req = get_christmas_lottery_info_req;
        this.get_christmas_lottery_info_rsq = get_christmas_lottery_info_rsq;
        this.get_activescore_uuid_req = get_activescore_uuid_req;
        this.get_activescore_uuid_rsp = get_activescore_uuid_rsp;
        this.get_dailybetscore_uuid_req = get_dailybetscore_uuid_req;
        this.get_dailybetscore_uuid_rsp = get_dailybetscore_uuid_rsp;
        this.get_rebornscore_uuid_req = get_rebornscore_uuid_req;
        this.get_rebornscore_uuid_rsp = get_rebornscore_uuid_rsp;
        this.get_scorestat_uuid_req = get_scorestat_uuid_req;
        this.get_scorestat_uuid_rsp = get_scorestat_uuid_rsp;
    }

    /**
     * Returns true only when all 82 fields match pairwise through the Message base helper. The
     * cached hash takes no part, so a message that has already cached its hash still equals a
     * fresh one with the same values.
     */
    public boolean equals(Object object) {
        boolean result;
        // The same reference is accepted at once, skipping all field comparisons.
        if (object == this) {
            result = true;
        } else if (!(object instanceof CollectClipProto)) {
            // instanceof is false for null, so equals(null) ends here without a separate check.
            result = false;
        } else {
            // The cast follows the instanceof test, so it cannot fail at this point.
            CollectClipProto message = (CollectClipProto) object;
            // The || chain stops at the first pair that differs. For example, two messages that
            // differ only in echo_buf fail on the second test, and no nested message is compared.
            // Field order affects only how much work is done, not the answer. The last field is
            // kept out of the chain.
            if (!equals(this.result, message.result) || !equals(this.echo_buf, message.echo_buf) || !equals(this.get_land_info_req, message.get_land_info_req) || !equals(this.get_land_info_rsp, message.get_land_info_rsp) || !equals(this.collect_land_clip_req, message.collect_land_clip_req) || !equals(this.collect_land_clip_rsp, message.collect_land_clip_rsp) || !equals(this.open_patrol_req, message.open_patrol_req) || !equals(this.open_patrol_rsp, message.open_patrol_rsp) || !equals(this.get_land_thieves_list_req, message.get_land_thieves_list_req) || !equals(this.get_land_thieves_list_rsp, message.get_land_thieves_list_rsp) || !equals(this.grab_thief_req, message.grab_thief_req) || !equals(this.grab_thief_rsp, message.grab_thief_rsp) || !equals(this.get_land_card_req, message.get_land_card_req) || !equals(this.get_land_card_rsp, message.get_land_card_rsp) || !equals(this.search_near_landinfo_req, message.search_near_landinfo_req) || !equals(this.search_near_landinfo_rsp, message.search_near_landinfo_rsp) || !equals(this.search_mapscale_landinfo_req, message.search_mapscale_landinfo_req) || !equals(this.search_mapscale_landinfo_rsp, message.search_mapscale_landinfo_rsp) || !equals(this.open_user_chest_req, message.open_user_chest_req) || !equals(this.open_user_chest_rsp, message.open_user_chest_rsp) || !equals(this.set_person_location_req, message.set_person_location_req) || !equals(this.set_person_location_rsp, message.set_person_location_rsp) || !equals(this.get_cdkey_from_chest_req, message.get_cdkey_from_chest_req) || !equals(this.get_cdkey_from_chest_rsp, message.get_cdkey_from_chest_rsp) || !equals(this.get_city_if_open_grabland_req, message.get_city_if_open_grabland_req) || !equals(this.get_city_if_open_grabland_rsp, message.get_city_if_open_grabland_rsp) || !equals(this.update_read_chest_reddot_req, message.update_read_chest_reddot_req) || !equals(this.update_read_chest_reddot_rsp, message.update_read_chest_reddot_rsp) || !equals(this.add_user_gold_req, message.add_user_gold_req) || !equals(this.add_user_gold_rsp, message.add_user_gold_rsp) || !equals(this.check_if_first_login_app_req, message.check_if_first_login_app_req) || !equals(this.check_if_first_login_app_rsp, message.check_if_first_login_app_rsp) || !equals(this.create_group_chat_from_grabland_req, message.create_group_chat_from_grabland_req) || !equals(this.create_group_chat_from_grabland_rsp, message.create_group_chat_from_grabland_rsp) || !equals(this.user_record_pk_req, message.user_record_pk_req) || !equals(this.user_record_pk_rsp, message.user_record_pk_rsp) || !equals(this.get_record_rank_req, message.get_record_rank_req) || !equals(this.get_record_rank_rsp, message.get_record_rank_rsp) || !equals(this.search_near_chatgroup_req, message.search_near_chatgroup_req) || !equals(this.search_near_chatgroup_rsp, message.search_near_chatgroup_rsp) || !equals(this.get_event_bet_req, message.get_event_bet_req) || !equals(this.get_event_bet_rsp, message.get_event_bet_rsp) || !equals(this.get_topic_bet_req, message.get_topic_bet_req) || !equals(this.get_topic_bet_rsp, message.get_topic_bet_rsp) || !equals(this.get_user_bet_req, message.get_user_bet_req) || !equals(this.get_user_bet_rsp, message.get_user_bet_rsp) || !equals(this.get_active_score_req, message.get_active_score_req) || !equals(this.get_active_score_rsp, message.get_active_score_rsp) || !equals(this.user_bet_req, message.user_bet_req) || !equals(this.user_bet_rsp, message.user_bet_rsp) || !equals(this.user_buy_req, message.user_buy_req) || !equals(this.user_buy_rsp, message.user_buy_rsp) || !equals(this.get_user_buy_history_req, message.get_user_buy_history_req) || !equals(this.get_user_buy_history_rsp, message.get_user_buy_history_rsp) || !equals(this.get_daily_bet_score_req, message.get_daily_bet_score_req) || !equals(this.get_daily_bet_score_rsp, message.get_daily_bet_score_rsp) || !equals(this.get_user_bet_history_req, message.get_user_bet_history_req) || !equals(this.get_user_bet_history_rsp, message.get_user_bet_history_rsp) || !equals(this.give_score_req, message.give_score_req) || !equals(this.give_score_rsp, message.give_score_rsp) || !equals(this.task_done_req, message.task_done_req) || !equals(this.task_done_rsp, message.task_done_rsp) || !equals(this.get_task_flag_req, message.get_task_flag_req) || !equals(this.get_task_flag_rsp, message.get_task_flag_rsp) || !equals(this.get_reborn_score_req, message.get_reborn_score_req) || !equals(this.get_reborn_score_rsp, message.get_reborn_score_rsp) || !equals(this.give_fri_score_req, message.give_fri_score_req) || !equals(this.give_fri_score_rsp, message.give_fri_score_rsp) || !equals(this.get_score_stat_req, message.get_score_stat_req) || !equals(this.get_score_stat_rsp, message.get_score_stat_rsp) || !equals(this.christmas_lottery_req, message.christmas_lottery_req) || !equals(this.christmas_lottery_rsp, message.christmas_lottery_rsp) || !equals(this.get_christmas_lottery_info_req, message.get_christmas_lottery_info_req) || !equals(this.get_christmas_lottery_info_rsq, message.get_christmas_lottery_info_rsq) || !equals(this.get_activescore_uuid_req, message.get_activescore_uuid_req) || !equals(this.get_activescore_uuid_rsp, message.get_activescore_uuid_rsp) || !equals(this.get_dailybetscore_uuid_req, message.get_dailybetscore_uuid_req) || !equals(this.get_dailybetscore_uuid_rsp, message.get_dailybetscore_uuid_rsp) || !equals(this.get_rebornscore_uuid_req, message.get_rebornscore_uuid_req) || !equals(this.get_rebornscore_uuid_rsp, message.get_rebornscore_uuid_rsp) || !equals(this.get_scorestat_uuid_req, message.get_scorestat_uuid_req)) {
                result = false;
            } else {
                // Reached only when all 81 earlier fields matched, so this single comparison gives
                // the final result.
                result = equals(this.get_scorestat_uuid_rsp, message.get_scorestat_uuid_rsp);
            }
        }
        return result;
    }

    /**
     * Computes a 37-based polynomial over all 82 fields in declaration order and caches it in the
     * inherited hashCode field, where 0 means not yet computed. The fields are final, so the
     * cached value stays valid. A message whose sum comes out to exactly 0, such as one with every
     * field null, runs the full computation on each call.
     */
    public int hashCode() {
        int result = this.hashCode;
        // A non-zero cache is returned as is, skipping every field read below.
        if (result == 0) {
            // i stays 0 unless get_scorestat_uuid_rsp is set. It is read only in the last step.
            int i = 0;
            int i2;
            if (this.result != null) {
                // Integer.hashCode is the int value itself, so a result of -5 contributes -5.
                i2 = this.result.hashCode();
            } else {
                i2 = 0;
            }
            int hashCode;
            if (this.echo_buf != null) {
                // ByteString hashes its bytes, so buffers with equal content give equal hashes,
                // which keeps hashCode consistent with equals.
                hashCode = this.echo_buf.hashCode();
            } else {
                hashCode = 0;
            }
            // i2 and hashCode take turns holding the running total and the current field's hash,
            // so each step computes total = fieldHash + previous * 37. For example, with result =
            // 2 and echo_buf null: 0 + 2 * 37 = 74.
            hashCode = hashCode + i2 * 37;
            if (this.get_land_info_req != null) {
                i2 = this.get_land_info_req.hashCode();
            } else {
                i2 = 0;
            }
            // Continuing that example with get_land_info_req null: 0 + 74 * 37 = 2738. Each null
            // field still multiplies the total by 37.
            i2 = i2 + hashCode * 37;
            if (this.get_land_info_rsp != null) {
                hashCode = this.get_land_info_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.collect_land_clip_req != null) {
                i2 = this.collect_land_clip_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.collect_land_clip_rsp != null) {
                hashCode = this.collect_land_clip_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.open_patrol_req != null) {
                i2 = this.open_patrol_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.open_patrol_rsp != null) {
                hashCode = this.open_patrol_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            // Int multiplication wraps silently. 37 to the power 6 is 2,565,726,409, which is
            // already above Integer.MAX_VALUE, so a result of 1 overflows within a few steps, and
            // later totals are effectively taken modulo 2 to the power 32.
            hashCode = hashCode + i2 * 37;
            if (this.get_land_thieves_list_req != null) {
                i2 = this.get_land_thieves_list_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_land_thieves_list_rsp != null) {
                hashCode = this.get_land_thieves_list_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.grab_thief_req != null) {
                i2 = this.grab_thief_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.grab_thief_rsp != null) {
                hashCode = this.grab_thief_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_land_card_req != null) {
                i2 = this.get_land_card_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_land_card_rsp != null) {
                hashCode = this.get_land_card_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.search_near_landinfo_req != null) {
                i2 = this.search_near_landinfo_req.hashCode();
            } else {
                i2 = 0;
            }
            // Position matters: two fields holding hashes 1 and 2 give 1 * 37 + 2 = 39, but
            // swapped they give 2 * 37 + 1 = 75. Moving a SearchLBSReq value between its three
            // fields therefore normally changes the hash.
            i2 = i2 + hashCode * 37;
            if (this.search_near_landinfo_rsp != null) {
                hashCode = this.search_near_landinfo_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.search_mapscale_landinfo_req != null) {
                i2 = this.search_mapscale_landinfo_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.search_mapscale_landinfo_rsp != null) {
                hashCode = this.search_mapscale_landinfo_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.open_user_chest_req != null) {
                i2 = this.open_user_chest_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.open_user_chest_rsp != null) {
                hashCode = this.open_user_chest_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.set_person_location_req != null) {
                i2 = this.set_person_location_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.set_person_location_rsp != null) {
                hashCode = this.set_person_location_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_cdkey_from_chest_req != null) {
                i2 = this.get_cdkey_from_chest_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_cdkey_from_chest_rsp != null) {
                hashCode = this.get_cdkey_from_chest_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            // Earlier fields carry higher powers of 37. echo_buf, second of 82 fields, ends up
            // multiplied by 37 to the power 80, while the last field is added with no multiplier.
            hashCode = hashCode + i2 * 37;
            if (this.get_city_if_open_grabland_req != null) {
                i2 = this.get_city_if_open_grabland_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_city_if_open_grabland_rsp != null) {
                hashCode = this.get_city_if_open_grabland_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.update_read_chest_reddot_req != null) {
                i2 = this.update_read_chest_reddot_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.update_read_chest_reddot_rsp != null) {
                hashCode = this.update_read_chest_reddot_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.add_user_gold_req != null) {
                i2 = this.add_user_gold_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.add_user_gold_rsp != null) {
                hashCode = this.add_user_gold_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.check_if_first_login_app_req != null) {
                i2 = this.check_if_first_login_app_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.check_if_first_login_app_rsp != null) {
                hashCode = this.check_if_first_login_app_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.create_group_chat_from_grabland_req != null) {
                i2 = this.create_group_chat_from_grabland_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.create_group_chat_from_grabland_rsp != null) {
                hashCode = this.create_group_chat_from_grabland_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.user_record_pk_req != null) {
                i2 = this.user_record_pk_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.user_record_pk_rsp != null) {
                hashCode = this.user_record_pk_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_record_rank_req != null) {
                i2 = this.get_record_rank_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_record_rank_rsp != null) {
                hashCode = this.get_record_rank_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.search_near_chatgroup_req != null) {
                i2 = this.search_near_chatgroup_req.hashCode();
            } else {
                // When a request and its response are both null, the pair contributes nothing
                // except two more multiplications of the total by 37.
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.search_near_chatgroup_rsp != null) {
                hashCode = this.search_near_chatgroup_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_event_bet_req != null) {
                i2 = this.get_event_bet_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_event_bet_rsp != null) {
                hashCode = this.get_event_bet_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_topic_bet_req != null) {
                i2 = this.get_topic_bet_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_topic_bet_rsp != null) {
                hashCode = this.get_topic_bet_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_user_bet_req != null) {
                i2 = this.get_user_bet_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_user_bet_rsp != null) {
                hashCode = this.get_user_bet_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_active_score_req != null) {
                i2 = this.get_active_score_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_active_score_rsp != null) {
                hashCode = this.get_active_score_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.user_bet_req != null) {
                i2 = this.user_bet_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.user_bet_rsp != null) {
                hashCode = this.user_bet_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.user_buy_req != null) {
                i2 = this.user_buy_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.user_buy_rsp != null) {
                hashCode = this.user_buy_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_user_buy_history_req != null) {
                i2 = this.get_user_buy_history_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_user_buy_history_rsp != null) {
                hashCode = this.get_user_buy_history_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            // Every nested message contributes through its own hashCode. Two messages can hash
            // alike only if those nested hashes line up as well, and equals still decides actual
            // equality.
            hashCode = hashCode + i2 * 37;
            if (this.get_daily_bet_score_req != null) {
                i2 = this.get_daily_bet_score_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_daily_bet_score_rsp != null) {
                hashCode = this.get_daily_bet_score_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_user_bet_history_req != null) {
                i2 = this.get_user_bet_history_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_user_bet_history_rsp != null) {
                hashCode = this.get_user_bet_history_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.give_score_req != null) {
                i2 = this.give_score_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.give_score_rsp != null) {
                hashCode = this.give_score_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.task_done_req != null) {
                i2 = this.task_done_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.task_done_rsp != null) {
                hashCode = this.task_done_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_task_flag_req != null) {
                i2 = this.get_task_flag_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_task_flag_rsp != null) {
                hashCode = this.get_task_flag_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_reborn_score_req != null) {
                i2 = this.get_reborn_score_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_reborn_score_rsp != null) {
                hashCode = this.get_reborn_score_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.give_fri_score_req != null) {
                i2 = this.give_fri_score_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.give_fri_score_rsp != null) {
                hashCode = this.give_fri_score_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_score_stat_req != null) {
                i2 = this.get_score_stat_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_score_stat_rsp != null) {
                hashCode = this.get_score_stat_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.christmas_lottery_req != null) {
                i2 = this.christmas_lottery_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.christmas_lottery_rsp != null) {
                hashCode = this.christmas_lottery_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_christmas_lottery_info_req != null) {
                i2 = this.get_christmas_lottery_info_req.hashCode();
            } else {
                i2 = 0;
            }
            // The rsq field is hashed under its own spelling. It sits between the lottery info
            // request and the uuid fields, in the same order as the declarations.
            i2 = i2 + hashCode * 37;
            if (this.get_christmas_lottery_info_rsq != null) {
                hashCode = this.get_christmas_lottery_info_rsq.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_activescore_uuid_req != null) {
                i2 = this.get_activescore_uuid_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_activescore_uuid_rsp != null) {
                hashCode = this.get_activescore_uuid_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_dailybetscore_uuid_req != null) {
                i2 = this.get_dailybetscore_uuid_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_dailybetscore_uuid_rsp != null) {
                hashCode = this.get_dailybetscore_uuid_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = hashCode + i2 * 37;
            if (this.get_rebornscore_uuid_req != null) {
                i2 = this.get_rebornscore_uuid_req.hashCode();
            } else {
                i2 = 0;
            }
            i2 = i2 + hashCode * 37;
            if (this.get_rebornscore_uuid_rsp != null) {
                hashCode = this.get_rebornscore_uuid_rsp.hashCode();
            } else {
                hashCode = 0;
            }
            // Here the roles shift: i2, not hashCode, receives the total that includes
            // get_rebornscore_uuid_rsp, and hashCode is reused next for get_scorestat_uuid_req.
            // The formula is unchanged; only the variable holding the total moves.
            i2 = hashCode + i2 * 37;
            if (this.get_scorestat_uuid_req != null) {
                hashCode = this.get_scorestat_uuid_req.hashCode();
            } else {
                hashCode = 0;
            }
            // hashCode now holds the total through the second-to-last field.
            hashCode = hashCode + i2 * 37;
            if (this.get_scorestat_uuid_rsp != null) {
                // The last field's hash goes into i. When the field is null, i keeps the 0 set at
                // the start.
                i = this.get_scorestat_uuid_rsp.hashCode();
            }
            // The final fold is the same rule applied once more: total * 37 + last field hash.
            result = hashCode * 37 + i;
            // Storing an int is atomic in Java. Two threads that race here compute the same value
            // from the same final fields, so either write leaves a correct cache.
            this.hashCode = result;
        }
        // Returns either the cached value or the one just computed.
        return result;
    }

    /**
     * Mutable staging area for a CollectClipProto, with public fields, fluent setters that return
     * this, and build. Nothing is validated. For example, new Builder().result(0).build() yields a
     * message with result 0 and the other 81 fields null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<CollectClipProto> {
        /**
         * These fields are declared in a different order from the message's. Only the names
         * matter, because the copy constructor and the private message constructor refer to each
         * field by name.
         */
        public AddUserGoldReq add_user_gold_req;
        public AddUserGoldRsp add_user_gold_rsp;
        public CollectLandClipReq collect_land_clip_req;
        public CollectLandClipRsp collect_land_clip_rsp;
        public CheckIfFirstLoginAPPReq check_if_first_login_app_req;
        public CheckIfFirstLoginAPPRsp check_if_first_login_app_rsp;
        public GetCDKEYFromChestReq get_cdkey_from_chest_req;
        public GetCDKEYFromChestRsp get_cdkey_from_chest_rsp;
        public GetCityIfOpenGrablandReq get_city_if_open_grabland_req;
        public GetCityIfOpenGrablandRsp get_city_if_open_grabland_rsp;
        public CreateGroupChatFromGrablandReq create_group_chat_from_grabland_req;
        public CreateGroupChatFromGrablandRsp create_group_chat_from_grabland_rsp;
        public GetTopicBetReq get_topic_bet_req;
        public GetTopicBetRsp get_topic_bet_rsp;
        public GetEventBetReq get_event_bet_req;
        public GetEventBetRsp get_event_bet_rsp;
        public UserBetReq user_bet_req;
        public UserBetRsp user_bet_rsp;
        public UserBuyReq user_buy_req;
        public UserBuyRsp user_buy_rsp;
        /**
         * Public like every Builder field. Assigning it directly has the same effect as calling
         * result(...), since the setter does nothing else.
         */
        public Integer result;
        public ByteString echo_buf;
        public GetLandInfoReq get_land_info_req;
        public GetLandInfoRsp get_land_info_rsp;
        public OpenPatrolReq open_patrol_req;
        public OpenPatrolRsp open_patrol_rsp;
        public UpdateReadChestReddotReq update_read_chest_reddot_req;
        public UpdateReadChestReddotRsp update_read_chest_reddot_rsp;
        public SetPersonLocationReq set_person_location_req;
        public SetPersonLocationRsp set_person_location_rsp;
        public GetLandThievesListReq get_land_thieves_list_req;
        public GetLandThievesListRsp get_land_thieves_list_rsp;
        public GrabThiefReq grab_thief_req;
        public GrabThiefRsp grab_thief_rsp;
        public GiveScoreReq give_score_req;
        public GiveScoreRsp give_score_rsp;
        public TaskDoneReq task_done_req;
        public TaskDoneRsp task_done_rsp;
        public GiveFriScoreReq give_fri_score_req;
        public GiveFriScoreRsp give_fri_score_rsp;
        public SearchLBSReq search_near_chatgroup_req;
        public SearchNearChatGroupsRsp search_near_chatgroup_rsp;
        public OpenUserChestReq open_user_chest_req;
        public OpenUserChestRsp open_user_chest_rsp;
        public GetLandCardRsp get_land_card_rsp;
        public SearchLBSReq search_near_landinfo_req;
        public SearchNearLandInfoRsp search_near_landinfo_rsp;
        public GetTaskFlagReq get_task_flag_req;
        public GetTaskFlagRsp get_task_flag_rsp;
        public GetRebornScoreReq get_reborn_score_req;
        public GetRebornScoreRsp get_reborn_score_rsp;
        public SearchLBSReq search_mapscale_landinfo_req;
        public SearchMapScaleLandInfoRsp search_mapscale_landinfo_rsp;
        public UserRecordPKRsp user_record_pk_rsp;
        public GetRecordRankRsp get_record_rank_rsp;
        public GetDailyBetScoreRsp get_daily_bet_score_rsp;
        public GetUserBetHistoryReq get_user_bet_history_req;
        public GetUserBetHistoryRsp get_user_bet_history_rsp;
        public GetActiveScoreRsp get_active_score_rsp;
        public GetDailyBetScoreReq get_daily_bet_score_req;
        public GetLandCardReq get_land_card_req;
        public UserRecordPKReq user_record_pk_req;
        public GetRecordRankReq get_record_rank_req;
        public GetUserBetReq get_user_bet_req;
        public GetUserBetRsp get_user_bet_rsp;
        public GetActiveScoreReq get_active_score_req;
        public GetUserBuyHistoryReq get_user_buy_history_req;
        public GetUserBuyHistoryRsp get_user_buy_history_rsp;
        public GetScoreStatReq get_score_stat_req;
        public GetScoreStatRsp get_score_stat_rsp;
        public ChristmasLotteryReq christmas_lottery_req;
        public ChristmasLotteryRsp christmas_lottery_rsp;
        public GetChristmasLotteryInfoReq get_christmas_lottery_info_req;
        public GetChristmasLotteryInfoRsq get_christmas_lottery_info_rsq;
        public GetActiveScoreUuidReq get_activescore_uuid_req;
        public GetActiveScoreUuidRsp get_activescore_uuid_rsp;
        public GetDailyBetScoreUuidReq get_dailybetscore_uuid_req;
        public GetDailyBetScoreUuidRsp get_dailybetscore_uuid_rsp;
        public GetRebornScoreUuidReq get_rebornscore_uuid_req;
        public GetRebornScoreUuidRsp get_rebornscore_uuid_rsp;
        public GetScoreStatUuidReq get_scorestat_uuid_req;
        public GetScoreStatUuidRsp get_scorestat_uuid_rsp;

        /**
         * Leaves every field null. A message built straight from here has all 82 fields null and a
         * hashCode of 0.
         */
        public Builder() {
        }

        /**
         * Starts from an existing message so a caller can change a few fields and build a new one.
         * super(message) must run first in Java. When message is null, this class copies nothing,
         * which leaves the same state as the no-argument constructor.
         */
        public Builder(CollectClipProto message) {
            super(message);
            if (message != null) {
                // Each copy takes the reference, so the nested messages are shared with the source
                // message rather than duplicated.
                this.result = message.result;
                this.echo_buf = message.echo_buf;
                this.get_land_info_req = message.get_land_info_req;
                this.get_land_info_rsp = message.get_land_info_rsp;
                this.collect_land_clip_req = message.collect_land_clip_req;
                this.collect_land_clip_rsp = message.collect_land_clip_rsp;
                this.open_patrol_req = message.open_patrol_req;
                this.open_patrol_rsp = message.open_patrol_rsp;
                this.get_land_thieves_list_req = message.get_land_thieves_list_req;
                this.get_land_thieves_list_rsp = message.get_land_thieves_list_rsp;
                this.grab_thief_req = message.grab_thief_req;
                this.grab_thief_rsp = message.grab_thief_rsp;
                this.get_land_card_req = message.get_land_card_req;
                this.get_land_card_rsp = message.get_land_card_rsp;
                this.search_near_landinfo_req = message.search_near_landinfo_req;
                this.search_near_landinfo_rsp = message.search_near_landinfo_rsp;
                this.search_mapscale_landinfo_req = message.search_mapscale_landinfo_req;
                this.search_mapscale_landinfo_rsp = message.search_mapscale_landinfo_rsp;
                this.open_user_chest_req = message.open_user_chest_req;
                this.open_user_chest_rsp = message.open_user_chest_rsp;
                this.set_person_location_req = message.set_person_location_req;
                this.set_person_location_rsp = message.set_person_location_rsp;
                this.get_cdkey_from_chest_req = message.get_cdkey_from_chest_req;
                this.get_cdkey_from_chest_rsp = message.get_cdkey_from_chest_rsp;
                this.get_city_if_open_grabland_req = message.get_city_if_open_grabland_req;
                this.get_city_if_open_grabland_rsp = message.get_city_if_open_grabland_rsp;
                this.update_read_chest_reddot_req = message.update_read_chest_reddot_req;
                this.update_read_chest_reddot_rsp = message.update_read_chest_reddot_rsp;
                this.add_user_gold_req = message.add_user_gold_req;
                this.add_user_gold_rsp = message.add_user_gold_rsp;
                this.check_if_first_login_app_req = message.check_if_first_login_app_req;
                this.check_if_first_login_app_rsp = message.check_if_first_login_app_rsp;
                this.create_group_chat_from_grabland_req = message.create_group_chat_from_grabland_req;
                this.create_group_chat_from_grabland_rsp = message.create_group_chat_from_grabland_rsp;
                this.user_record_pk_req = message.user_record_pk_req;
                this.user_record_pk_rsp = message.user_record_pk_rsp;
                this.get_record_rank_req = message.get_record_rank_req;
                this.get_record_rank_rsp = message.get_record_rank_rsp;
                this.search_near_chatgroup_req = message.search_near_chatgroup_req;
                this.search_near_chatgroup_rsp = message.search_near_chatgroup_rsp;
                this.get_event_bet_req = message.get_event_bet_req;
                this.get_event_bet_rsp = message.get_event_bet_rsp;
                this.get_topic_bet_req = message.get_topic_bet_req;
                this.get_topic_bet_rsp = message.get_topic_bet_rsp;
                this.get_user_bet_req = message.get_user_bet_req;
                this.get_user_bet_rsp = message.get_user_bet_rsp;
                this.get_active_score_req = message.get_active_score_req;
                this.get_active_score_rsp = message.get_active_score_rsp;
                this.user_bet_req = message.user_bet_req;
                this.user_bet_rsp = message.user_bet_rsp;
                this.user_buy_req = message.user_buy_req;
                this.user_buy_rsp = message.user_buy_rsp;
                this.get_user_buy_history_req = message.get_user_buy_history_req;
                this.get_user_buy_history_rsp = message.get_user_buy_history_rsp;
                this.get_daily_bet_score_req = message.get_daily_bet_score_req;
                this.get_daily_bet_score_rsp = message.get_daily_bet_score_rsp;
                this.get_user_bet_history_req = message.get_user_bet_history_req;
                this.get_user_bet_history_rsp = message.get_user_bet_history_rsp;
                this.give_score_req = message.give_score_req;
                this.give_score_rsp = message.give_score_rsp;
                this.task_done_req = message.task_done_req;
                this.task_done_rsp = message.task_done_rsp;
                this.get_task_flag_req = message.get_task_flag_req;
                this.get_task_flag_rsp = message.get_task_flag_rsp;
                this.get_reborn_score_req = message.get_reborn_score_req;
                this.get_reborn_score_rsp = message.get_reborn_score_rsp;
                this.give_fri_score_req = message.give_fri_score_req;
                this.give_fri_score_rsp = message.give_fri_score_rsp;
                this.get_score_stat_req = message.get_score_stat_req;
                this.get_score_stat_rsp = message.get_score_stat_rsp;
                this.christmas_lottery_req = message.christmas_lottery_req;
                this.christmas_lottery_rsp = message.christmas_lottery_rsp;
                this.get_christmas_lottery_info_req = message.get_christmas_lottery_info_req;
                this.get_christmas_lottery_info_rsq = message.get_christmas_lottery_info_rsq;
                this.get_activescore_uuid_req = message.get_activescore_uuid_req;
                this.get_activescore_uuid_rsp = message.get_activescore_uuid_rsp;
                this.get_dailybetscore_uuid_req = message.get_dailybetscore_uuid_req;
                this.get_dailybetscore_uuid_rsp = message.get_dailybetscore_uuid_rsp;
                this.get_rebornscore_uuid_req = message.get_rebornscore_uuid_req;
                this.get_rebornscore_uuid_rsp = message.get_rebornscore_uuid_rsp;
                this.get_scorestat_uuid_req = message.get_scorestat_uuid_req;
                this.get_scorestat_uuid_rsp = message.get_scorestat_uuid_rsp;
            }
        }

        /**
         * Returns this so calls can be chained. Passing null clears the field, and build then
         * leaves result null instead of applying DEFAULT_RESULT.
         */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /**
         * Stores the ByteString reference as given. A null here leaves echo_buf null in the built
         * message.
         */
        public Builder echo_buf(ByteString echo_buf) {
            this.echo_buf = echo_buf;
            return this;
        }

        /**
         * Every remaining setter follows this shape: assign the one field and return the Builder,
         * with no check on the value and no effect on other fields.
         */
        public Builder get_land_info_req(GetLandInfoReq get_land_info_req) {
            this.get_land_info_req = get_land_info_req;
            return this;
        }

        public Builder get_land_info_rsp(GetLandInfoRsp get_land_info_rsp) {
            this.get_land_info_rsp = get_land_info_rsp;
            return this;
        }

        public Builder collect_land_clip_req(CollectLandClipReq collect_land_clip_req) {
            this.collect_land_clip_req = collect_land_clip_req;
            return this;
        }

        public Builder collect_land_clip_rsp(CollectLandClipRsp collect_land_clip_rsp) {
            this.collect_land_clip_rsp = collect_land_clip_rsp;
            return this;
        }

        public Builder open_patrol_req(OpenPatrolReq open_patrol_req) {
            this.open_patrol_req = open_patrol_req;
            return this;
        }

        public Builder open_patrol_rsp(OpenPatrolRsp open_patrol_rsp) {
            this.open_patrol_rsp = open_patrol_rsp;
            return this;
        }

        public Builder get_land_thieves_list_req(GetLandThievesListReq get_land_thieves_list_req) {
            this.get_land_thieves_list_req = get_land_thieves_list_req;
            return this;
        }

        public Builder get_land_thieves_list_rsp(GetLandThievesListRsp get_land_thieves_list_rsp) {
            this.get_land_thieves_list_rsp = get_land_thieves_list_rsp;
            return this;
        }

        public Builder grab_thief_req(GrabThiefReq grab_thief_req) {
            this.grab_thief_req = grab_thief_req;
            return this;
        }

        public Builder grab_thief_rsp(GrabThiefRsp grab_thief_rsp) {
            this.grab_thief_rsp = grab_thief_rsp;
            return this;
        }

        public Builder get_land_card_req(GetLandCardReq get_land_card_req) {
            this.get_land_card_req = get_land_card_req;
            return this;
        }

        public Builder get_land_card_rsp(GetLandCardRsp get_land_card_rsp) {
            this.get_land_card_rsp = get_land_card_rsp;
            return this;
        }

        /**
         * This setter, search_mapscale_landinfo_req and search_near_chatgroup_req all take a
         * SearchLBSReq. The compiler cannot catch a call to the wrong one, so the setter name
         * alone decides the tag the request lands on.
         */
        public Builder search_near_landinfo_req(SearchLBSReq search_near_landinfo_req) {
            this.search_near_landinfo_req = search_near_landinfo_req;
            return this;
        }

        public Builder search_near_landinfo_rsp(SearchNearLandInfoRsp search_near_landinfo_rsp) {
            this.search_near_landinfo_rsp = search_near_landinfo_rsp;
            return this;
        }

        public Builder search_mapscale_landinfo_req(SearchLBSReq search_mapscale_landinfo_req) {
            this.search_mapscale_landinfo_req = search_mapscale_landinfo_req;
            return this;
        }

        public Builder search_mapscale_landinfo_rsp(SearchMapScaleLandInfoRsp search_mapscale_landinfo_rsp) {
            this.search_mapscale_landinfo_rsp = search_mapscale_landinfo_rsp;
            return this;
        }

        public Builder open_user_chest_req(OpenUserChestReq open_user_chest_req) {
            this.open_user_chest_req = open_user_chest_req;
            return this;
        }

        public Builder open_user_chest_rsp(OpenUserChestRsp open_user_chest_rsp) {
            this.open_user_chest_rsp = open_user_chest_rsp;
            return this;
        }

        public Builder set_person_location_req(SetPersonLocationReq set_person_location_req) {
            this.set_person_location_req = set_person_location_req;
            return this;
        }

        public Builder set_person_location_rsp(SetPersonLocationRsp set_person_location_rsp) {
            this.set_person_location_rsp = set_person_location_rsp;
            return this;
        }

        public Builder get_cdkey_from_chest_req(GetCDKEYFromChestReq get_cdkey_from_chest_req) {
            this.get_cdkey_from_chest_req = get_cdkey_from_chest_req;
            return this;
        }

        public Builder get_cdkey_from_chest_rsp(GetCDKEYFromChestRsp get_cdkey_from_chest_rsp) {
            this.get_cdkey_from_chest_rsp = get_cdkey_from_chest_rsp;
            return this;
        }

        public Builder get_city_if_open_grabland_req(GetCityIfOpenGrablandReq get_city_if_open_grabland_req) {
            this.get_city_if_open_grabland_req = get_city_if_open_grabland_req;
            return this;
        }

        public Builder get_city_if_open_grabland_rsp(GetCityIfOpenGrablandRsp get_city_if_open_grabland_rsp) {
            this.get_city_if_open_grabland_rsp = get_city_if_open_grabland_rsp;
            return this;
        }

        public Builder update_read_chest_reddot_req(UpdateReadChestReddotReq update_read_chest_reddot_req) {
            this.update_read_chest_reddot_req = update_read_chest_reddot_req;
            return this;
        }

        public Builder update_read_chest_reddot_rsp(UpdateReadChestReddotRsp update_read_chest_reddot_rsp) {
            this.update_read_chest_reddot_rsp = update_read_chest_reddot_rsp;
            return this;
        }

        public Builder add_user_gold_req(AddUserGoldReq add_user_gold_req) {
            this.add_user_gold_req = add_user_gold_req;
            return this;
        }

        public Builder add_user_gold_rsp(AddUserGoldRsp add_user_gold_rsp) {
            this.add_user_gold_rsp = add_user_gold_rsp;
            return this;
        }

        public Builder check_if_first_login_app_req(CheckIfFirstLoginAPPReq check_if_first_login_app_req) {
            this.check_if_first_login_app_req = check_if_first_login_app_req;
            return this;
        }

        public Builder check_if_first_login_app_rsp(CheckIfFirstLoginAPPRsp check_if_first_login_app_rsp) {
            this.check_if_first_login_app_rsp = check_if_first_login_app_rsp;
            return this;
        }

        public Builder create_group_chat_from_grabland_req(CreateGroupChatFromGrablandReq create_group_chat_from_grabland_req) {
            this.create_group_chat_from_grabland_req = create_group_chat_from_grabland_req;
            return this;
        }

        public Builder create_group_chat_from_grabland_rsp(CreateGroupChatFromGrablandRsp create_group_chat_from_grabland_rsp) {
            this.create_group_chat_from_grabland_rsp = create_group_chat_from_grabland_rsp;
            return this;
        }

        /**
         * Setting a request here does not clear or change its response field. Each setter touches
         * exactly one field.
         */
        public Builder user_record_pk_req(UserRecordPKReq user_record_pk_req) {
            this.user_record_pk_req = user_record_pk_req;
            return this;
        }

        public Builder user_record_pk_rsp(UserRecordPKRsp user_record_pk_rsp) {
            this.user_record_pk_rsp = user_record_pk_rsp;
            return this;
        }

        public Builder get_record_rank_req(GetRecordRankReq get_record_rank_req) {
            this.get_record_rank_req = get_record_rank_req;
            return this;
        }

        public Builder get_record_rank_rsp(GetRecordRankRsp get_record_rank_rsp) {
            this.get_record_rank_rsp = get_record_rank_rsp;
            return this;
        }

        public Builder search_near_chatgroup_req(SearchLBSReq search_near_chatgroup_req) {
            this.search_near_chatgroup_req = search_near_chatgroup_req;
            return this;
        }

        public Builder search_near_chatgroup_rsp(SearchNearChatGroupsRsp search_near_chatgroup_rsp) {
            this.search_near_chatgroup_rsp = search_near_chatgroup_rsp;
            return this;
        }

        public Builder get_event_bet_req(GetEventBetReq get_event_bet_req) {
            this.get_event_bet_req = get_event_bet_req;
            return this;
        }

        public Builder get_event_bet_rsp(GetEventBetRsp get_event_bet_rsp) {
            this.get_event_bet_rsp = get_event_bet_rsp;
            return this;
        }

        public Builder get_topic_bet_req(GetTopicBetReq get_topic_bet_req) {
            this.get_topic_bet_req = get_topic_bet_req;
            return this;
        }

        public Builder get_topic_bet_rsp(GetTopicBetRsp get_topic_bet_rsp) {
            this.get_topic_bet_rsp = get_topic_bet_rsp;
            return this;
        }

        public Builder get_user_bet_req(GetUserBetReq get_user_bet_req) {
            this.get_user_bet_req = get_user_bet_req;
            return this;
        }

        public Builder get_user_bet_rsp(GetUserBetRsp get_user_bet_rsp) {
            this.get_user_bet_rsp = get_user_bet_rsp;
            return this;
        }

        public Builder get_active_score_req(GetActiveScoreReq get_active_score_req) {
            this.get_active_score_req = get_active_score_req;
            return this;
        }

        public Builder get_active_score_rsp(GetActiveScoreRsp get_active_score_rsp) {
            this.get_active_score_rsp = get_active_score_rsp;
            return this;
        }

        public Builder user_bet_req(UserBetReq user_bet_req) {
            this.user_bet_req = user_bet_req;
            return this;
        }

        public Builder user_bet_rsp(UserBetRsp user_bet_rsp) {
            this.user_bet_rsp = user_bet_rsp;
            return this;
        }

        public Builder user_buy_req(UserBuyReq user_buy_req) {
            this.user_buy_req = user_buy_req;
            return this;
        }

        public Builder user_buy_rsp(UserBuyRsp user_buy_rsp) {
            this.user_buy_rsp = user_buy_rsp;
            return this;
        }

        public Builder get_user_buy_history_req(GetUserBuyHistoryReq get_user_buy_history_req) {
            this.get_user_buy_history_req = get_user_buy_history_req;
            return this;
        }

        public Builder get_user_buy_history_rsp(GetUserBuyHistoryRsp get_user_buy_history_rsp) {
            this.get_user_buy_history_rsp = get_user_buy_history_rsp;
            return this;
        }

        public Builder get_daily_bet_score_req(GetDailyBetScoreReq get_daily_bet_score_req) {
            this.get_daily_bet_score_req = get_daily_bet_score_req;
            return this;
        }

        public Builder get_daily_bet_score_rsp(GetDailyBetScoreRsp get_daily_bet_score_rsp) {
            this.get_daily_bet_score_rsp = get_daily_bet_score_rsp;
            return this;
        }

        public Builder get_user_bet_history_req(GetUserBetHistoryReq get_user_bet_history_req) {
            this.get_user_bet_history_req = get_user_bet_history_req;
            return this;
        }

        public Builder get_user_bet_history_rsp(GetUserBetHistoryRsp get_user_bet_history_rsp) {
            this.get_user_bet_history_rsp = get_user_bet_history_rsp;
            return this;
        }

        public Builder give_score_req(GiveScoreReq give_score_req) {
            this.give_score_req = give_score_req;
            return this;
        }

        public Builder give_score_rsp(GiveScoreRsp give_score_rsp) {
            this.give_score_rsp = give_score_rsp;
            return this;
        }

        public Builder task_done_req(TaskDoneReq task_done_req) {
            this.task_done_req = task_done_req;
            return this;
        }

        public Builder task_done_rsp(TaskDoneRsp task_done_rsp) {
            this.task_done_rsp = task_done_rsp;
            return this;
        }

        public Builder get_task_flag_req(GetTaskFlagReq get_task_flag_req) {
            this.get_task_flag_req = get_task_flag_req;
            return this;
        }

        public Builder get_task_flag_rsp(GetTaskFlagRsp get_task_flag_rsp) {
            this.get_task_flag_rsp = get_task_flag_rsp;
            return this;
        }

        public Builder get_reborn_score_req(GetRebornScoreReq get_reborn_score_req) {
            this.get_reborn_score_req = get_reborn_score_req;
            return this;
        }

        public Builder get_reborn_score_rsp(GetRebornScoreRsp get_reborn_score_rsp) {
            this.get_reborn_score_rsp = get_reborn_score_rsp;
            return this;
        }

        public Builder give_fri_score_req(GiveFriScoreReq give_fri_score_req) {
            this.give_fri_score_req = give_fri_score_req;
            return this;
        }

        public Builder give_fri_score_rsp(GiveFriScoreRsp give_fri_score_rsp) {
            this.give_fri_score_rsp = give_fri_score_rsp;
            return this;
        }

        public Builder get_score_stat_req(GetScoreStatReq get_score_stat_req) {
            this.get_score_stat_req = get_score_stat_req;
            return this;
        }

        public Builder get_score_stat_rsp(GetScoreStatRsp get_score_stat_rsp) {
            this.get_score_stat_rsp = get_score_stat_rsp;
            return this;
        }

        public Builder christmas_lottery_req(ChristmasLotteryReq christmas_lottery_req) {
            this.christmas_lottery_req = christmas_lottery_req;
            return this;
        }

        public Builder christmas_lottery_rsp(ChristmasLotteryRsp christmas_lottery_rsp) {
            this.christmas_lottery_rsp = christmas_lottery_rsp;
            return this;
        }

        public Builder get_christmas_lottery_info_req(GetChristmasLotteryInfoReq get_christmas_lottery_info_req) {
            this.get_christmas_lottery_info_req = get_christmas_lottery_info_req;
            return this;
        }

        /**
         * The setter keeps the rsq spelling of the field it sets, so callers must use this name to
         * reach tag 91.
         */
        public Builder get_christmas_lottery_info_rsq(GetChristmasLotteryInfoRsq get_christmas_lottery_info_rsq) {
            this.get_christmas_lottery_info_rsq = get_christmas_lottery_info_rsq;
            return this;
        }

        public Builder get_activescore_uuid_req(GetActiveScoreUuidReq get_activescore_uuid_req) {
            this.get_activescore_uuid_req = get_activescore_uuid_req;
            return this;
        }

        public Builder get_activescore_uuid_rsp(GetActiveScoreUuidRsp get_activescore_uuid_rsp) {
            this.get_activescore_uuid_rsp = get_activescore_uuid_rsp;
            return this;
        }

        public Builder get_dailybetscore_uuid_req(GetDailyBetScoreUuidReq get_dailybetscore_uuid_req) {
            this.get_dailybetscore_uuid_req = get_dailybetscore_uuid_req;
            return this;
        }

        public Builder get_dailybetscore_uuid_rsp(GetDailyBetScoreUuidRsp get_dailybetscore_uuid_rsp) {
            this.get_dailybetscore_uuid_rsp = get_dailybetscore_uuid_rsp;
            return this;
        }

        public Builder get_rebornscore_uuid_req(GetRebornScoreUuidReq get_rebornscore_uuid_req) {
            this.get_rebornscore_uuid_req = get_rebornscore_uuid_req;
            return this;
        }

        public Builder get_rebornscore_uuid_rsp(GetRebornScoreUuidRsp get_rebornscore_uuid_rsp) {
            this.get_rebornscore_uuid_rsp = get_rebornscore_uuid_rsp;
            return this;
        }

        public Builder get_scorestat_uuid_req(GetScoreStatUuidReq get_scorestat_uuid_req) {
            this.get_scorestat_uuid_req = get_scorestat_uuid_req;
            return this;
        }

        /**
         * Last setter, for tag 109. Its value is the one hashCode reads into i and equals compares
         * last.
         */
        public Builder get_scorestat_uuid_rsp(GetScoreStatUuidRsp get_scorestat_uuid_rsp) {
            this.get_scorestat_uuid_rsp = get_scorestat_uuid_rsp;
            return this;
        }

        /**
         * Creates a new message on every call and leaves the Builder usable. The message takes the
         * field references at construction, so setter calls made after build do not change
         * messages already built.
         */
        public CollectClipProto build() {
            return new CollectClipProto(this);
        }
    }
}
