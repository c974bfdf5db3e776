package com.tencent.wegame.game_data;

import com.tencent.gamehelper.R;

/** Names of the app resources that this package uses, over {@link R}. */
public final class GameDataResIds {
    public static final class ColorIds {
        public static final int c2_pubg = R.color.c2_pubg;
    }

    public static final class DrawableRes {
        public static final int common_share_icon = R.drawable.common_share_icon;
    }

    public static final class IdRes {
        public static final int nav_content_container = R.id.nav_content_container;
        public static final int viewpager = R.id.viewpager;
    }

    public static final class LayoutRes {
        public static final int activity_pubg_rank = R.layout.activity_pubg_rank;
    }

    public static final class StringRes {
        public static final int title_rank_friend = R.string.title_rank_friend;
        public static final int title_rank_global = R.string.title_rank_global;
    }

    public static final class color {
        public static final int C10 = R.color.C10;
        public static final int C2 = R.color.C2;
        public static final int C4 = R.color.C4;
        public static final int c2_pubg = R.color.c2_pubg;
        public static final int c3 = R.color.c3;
    }

    public static final class drawable {
        public static final int common_default_header = R.drawable.common_default_header;
        public static final int common_share_icon = R.drawable.common_share_icon;
        public static final int down_big_icon = R.drawable.down_big_icon;
        public static final int down_small_icon = R.drawable.down_small_icon;
        public static final int num_1 = R.drawable.num_1;
        public static final int num_2 = R.drawable.num_2;
        public static final int num_3 = R.drawable.num_3;
        public static final int pubg_battle_detail_chicken_icon = R.drawable.pubg_battle_detail_chicken_icon;
        public static final int pubg_battle_detail_demage_icon = R.drawable.pubg_battle_detail_demage_icon;
        public static final int pubg_battle_detail_head_shot_icon = R.drawable.pubg_battle_detail_head_shot_icon;
        public static final int pubg_battle_detail_kd_icon = R.drawable.pubg_battle_detail_kd_icon;
        public static final int pubg_battle_detail_kill_icon = R.drawable.pubg_battle_detail_kill_icon;
        public static final int pubg_battle_detail_top_en_icon = R.drawable.pubg_battle_detail_top_en_icon;
        public static final int pubg_bg_battle_ability = R.drawable.pubg_bg_battle_ability;
        public static final int pubg_bg_drive_ability = R.drawable.pubg_bg_drive_ability;
        public static final int pubg_bg_eat_chicken_ability = R.drawable.pubg_bg_eat_chicken_ability;
        public static final int pubg_bg_search_map_ability = R.drawable.pubg_bg_search_map_ability;
        public static final int pubg_bg_survival_ability = R.drawable.pubg_bg_survival_ability;
        public static final int pubg_bg_total_rank = R.drawable.pubg_bg_total_rank;
        public static final int up_big_icon = R.drawable.up_big_icon;
        public static final int up_small_icon = R.drawable.up_small_icon;
        public static final int yellow_down_arrow = R.drawable.yellow_down_arrow;
        public static final int yellow_up_arrow = R.drawable.yellow_up_arrow;
    }

    public static final class id {
        public static final int actionView = R.id.actionView;
        public static final int bn_confirm_selection = R.id.bn_confirm_selection;
        public static final int bn_left_option = R.id.bn_left_option;
        public static final int bn_middle_option = R.id.bn_middle_option;
        public static final int bn_reset_selection = R.id.bn_reset_selection;
        public static final int bn_right_option = R.id.bn_right_option;
        public static final int card_container = R.id.card_container;
        public static final int container = R.id.container;
        public static final int empty_container = R.id.empty_container;
        public static final int empty_view = R.id.empty_view;
        public static final int fl_battle_tag = R.id.fl_battle_tag;
        public static final int fl_column_chicken = R.id.fl_column_chicken;
        public static final int fl_column_kd = R.id.fl_column_kd;
        public static final int fl_column_kills = R.id.fl_column_kills;
        public static final int fl_column_rate = R.id.fl_column_rate;
        public static final int fl_column_top10rate = R.id.fl_column_top10rate;
        public static final int fl_fragment_container = R.id.fl_fragment_container;
        public static final int fl_nav_bar_container = R.id.fl_nav_bar_container;
        public static final int iv_background = R.id.iv_background;
        public static final int iv_battle_mode = R.id.iv_battle_mode;
        public static final int iv_battle_season = R.id.iv_battle_season;
        public static final int iv_battle_tag = R.id.iv_battle_tag;
        public static final int iv_friend_qq = R.id.iv_friend_qq;
        public static final int iv_friend_stm = R.id.iv_friend_stm;
        public static final int iv_head = R.id.iv_head;
        public static final int iv_head1 = R.id.iv_head1;
        public static final int iv_head2 = R.id.iv_head2;
        public static final int iv_head3 = R.id.iv_head3;
        public static final int iv_head4 = R.id.iv_head4;
        public static final int iv_head5 = R.id.iv_head5;
        public static final int iv_head_image_view = R.id.iv_head_image_view;
        public static final int iv_item_icon = R.id.iv_item_icon;
        public static final int iv_trend_icon = R.id.iv_trend_icon;
        public static final int layout_basic_overview = R.id.layout_basic_overview;
        public static final int layout_battle_num = R.id.layout_battle_num;
        public static final int layout_chicken_num = R.id.layout_chicken_num;
        public static final int layout_damage_dealt = R.id.layout_damage_dealt;
        public static final int layout_eat_chicken_count = R.id.layout_eat_chicken_count;
        public static final int layout_head_shot_count = R.id.layout_head_shot_count;
        public static final int layout_k_d = R.id.layout_k_d;
        public static final int layout_kill_count = R.id.layout_kill_count;
        public static final int layout_left_ability_item = R.id.layout_left_ability_item;
        public static final int layout_middle_ability_item = R.id.layout_middle_ability_item;
        public static final int layout_other_stat_item_1 = R.id.layout_other_stat_item_1;
        public static final int layout_other_stat_item_2 = R.id.layout_other_stat_item_2;
        public static final int layout_other_stat_item_3 = R.id.layout_other_stat_item_3;
        public static final int layout_rating_value = R.id.layout_rating_value;
        public static final int layout_right_ability_item = R.id.layout_right_ability_item;
        public static final int layout_score = R.id.layout_score;
        public static final int layout_season_high = R.id.layout_season_high;
        public static final int layout_skill_num = R.id.layout_skill_num;
        public static final int layout_top_ten_count = R.id.layout_top_ten_count;
        public static final int layout_total_count = R.id.layout_total_count;
        public static final int list_container = R.id.list_container;
        public static final int list_view = R.id.list_view;
        public static final int ll_ability_item_container = R.id.ll_ability_item_container;
        public static final int ll_layout1 = R.id.ll_layout1;
        public static final int ll_layout2 = R.id.ll_layout2;
        public static final int ll_layout3 = R.id.ll_layout3;
        public static final int ll_layout4 = R.id.ll_layout4;
        public static final int ll_layout5 = R.id.ll_layout5;
        public static final int ll_title = R.id.ll_title;
        public static final int lv_view = R.id.lv_view;
        public static final int rl_top_bar = R.id.rl_top_bar;
        public static final int self_empty = R.id.self_empty;
        public static final int self_item = R.id.self_item;
        public static final int sv_mode_section = R.id.sv_mode_section;
        public static final int sv_season_section = R.id.sv_season_section;
        public static final int sv_zone_section = R.id.sv_zone_section;
        public static final int top_bar_filter = R.id.top_bar_filter;
        public static final int tv_battle_mode = R.id.tv_battle_mode;
        public static final int tv_battle_rates = R.id.tv_battle_rates;
        public static final int tv_battle_result = R.id.tv_battle_result;
        public static final int tv_battle_season = R.id.tv_battle_season;
        public static final int tv_battle_summary = R.id.tv_battle_summary;
        public static final int tv_battle_tag = R.id.tv_battle_tag;
        public static final int tv_battle_time = R.id.tv_battle_time;
        public static final int tv_battle_zone = R.id.tv_battle_zone;
        public static final int tv_bind_text = R.id.tv_bind_text;
        public static final int tv_card_title = R.id.tv_card_title;
        public static final int tv_chickennum = R.id.tv_chickennum;
        public static final int tv_column_chicken = R.id.tv_column_chicken;
        public static final int tv_column_kd = R.id.tv_column_kd;
        public static final int tv_column_kills = R.id.tv_column_kills;
        public static final int tv_column_rate = R.id.tv_column_rate;
        public static final int tv_column_top10rate = R.id.tv_column_top10rate;
        public static final int tv_empty_prompt = R.id.tv_empty_prompt;
        public static final int tv_filter_entry = R.id.tv_filter_entry;
        public static final int tv_game_duration = R.id.tv_game_duration;
        public static final int tv_game_map_entry = R.id.tv_game_map_entry;
        public static final int tv_go_login = R.id.tv_go_login;
        public static final int tv_go_stream = R.id.tv_go_stream;
        public static final int tv_index = R.id.tv_index;
        public static final int tv_item_desc = R.id.tv_item_desc;
        public static final int tv_item_value = R.id.tv_item_value;
        public static final int tv_kd = R.id.tv_kd;
        public static final int tv_kills = R.id.tv_kills;
        public static final int tv_name1 = R.id.tv_name1;
        public static final int tv_name2 = R.id.tv_name2;
        public static final int tv_name3 = R.id.tv_name3;
        public static final int tv_name4 = R.id.tv_name4;
        public static final int tv_name5 = R.id.tv_name5;
        public static final int tv_player_rank_entry = R.id.tv_player_rank_entry;
        public static final int tv_player_search_entry = R.id.tv_player_search_entry;
        public static final int tv_rank = R.id.tv_rank;
        public static final int tv_rank_desc = R.id.tv_rank_desc;
        public static final int tv_rate = R.id.tv_rate;
        public static final int tv_rating_change = R.id.tv_rating_change;
        public static final int tv_rating_rank = R.id.tv_rating_rank;
        public static final int tv_rating_value = R.id.tv_rating_value;
        public static final int tv_role_name = R.id.tv_role_name;
        public static final int tv_rolename = R.id.tv_rolename;
        public static final int tv_section_name = R.id.tv_section_name;
        public static final int tv_tag_desc = R.id.tv_tag_desc;
        public static final int tv_top10rate = R.id.tv_top10rate;
        public static final int tv_weapon_base_entry = R.id.tv_weapon_base_entry;
    }

    public static final class layout {
        public static final int activity_pubg_battle_detail = R.layout.activity_pubg_battle_detail;
        public static final int activity_pubg_battle_main = R.layout.activity_pubg_battle_main;
        public static final int activity_pubg_overview_detail = R.layout.activity_pubg_overview_detail;
        public static final int fragment_pubg_battle_main = R.layout.fragment_pubg_battle_main;
        public static final int fragment_rank_friend_list = R.layout.fragment_rank_friend_list;
        public static final int fragment_rank_global_list = R.layout.fragment_rank_global_list;
        public static final int layout_ability_card_line_view = R.layout.layout_ability_card_line_view;
        public static final int layout_ability_item_container = R.layout.layout_ability_item_container;
        public static final int layout_filter_button_line_container = R.layout.layout_filter_button_line_container;
        public static final int layout_filter_window = R.layout.layout_filter_window;
        public static final int layout_overview_ability_card = R.layout.layout_overview_ability_card;
        public static final int layout_overview_main_card = R.layout.layout_overview_main_card;
        public static final int layout_pubg_basic_stat = R.layout.layout_pubg_basic_stat;
        public static final int layout_pubg_battle_detail_share = R.layout.layout_pubg_battle_detail_share;
        public static final int layout_pubg_battle_empty_header = R.layout.layout_pubg_battle_empty_header;
        public static final int layout_pubg_battle_list_header = R.layout.layout_pubg_battle_list_header;
        public static final int layout_pubg_mini_entry_panel = R.layout.layout_pubg_mini_entry_panel;
        public static final int layout_pubg_tab = R.layout.layout_pubg_tab;
        public static final int layout_rank_item = R.layout.layout_rank_item;
        public static final int layout_rank_no_friend = R.layout.layout_rank_no_friend;
        public static final int layout_rank_no_login = R.layout.layout_rank_no_login;
        public static final int layout_rank_no_stream = R.layout.layout_rank_no_stream;
        public static final int layout_rank_self_item = R.layout.layout_rank_self_item;
        public static final int layout_section_view = R.layout.layout_section_view;
        public static final int listitem_pubg_recent_battle = R.layout.listitem_pubg_recent_battle;
    }

    public static final class string {
        public static final int filter_window_battle_mode = R.string.filter_window_battle_mode;
        public static final int filter_window_season_name = R.string.filter_window_season_name;
        public static final int filter_window_zone_name = R.string.filter_window_zone_name;
        public static final int loading_battle_list = R.string.loading_battle_list;
        public static final int overview_card_title_battle_ability = R.string.overview_card_title_battle_ability;
        public static final int overview_card_title_drive_ability = R.string.overview_card_title_drive_ability;
        public static final int overview_card_title_eat_chicken_ability = R.string.overview_card_title_eat_chicken_ability;
        public static final int overview_card_title_search_map_ability = R.string.overview_card_title_search_map_ability;
        public static final int overview_card_title_survival_ability = R.string.overview_card_title_survival_ability;
        public static final int pubg_average_drive_distance = R.string.pubg_average_drive_distance;
        public static final int pubg_average_kd_value = R.string.pubg_average_kd_value;
        public static final int pubg_average_migration = R.string.pubg_average_migration;
        public static final int pubg_average_walk_distance = R.string.pubg_average_walk_distance;
        public static final int pubg_battle_count_short_desc = R.string.pubg_battle_count_short_desc;
        public static final int pubg_battle_detail_title = R.string.pubg_battle_detail_title;
        public static final int pubg_battle_overview_detail = R.string.pubg_battle_overview_detail;
        public static final int pubg_chicken_score = R.string.pubg_chicken_score;
        public static final int pubg_destroy_car_count = R.string.pubg_destroy_car_count;
        public static final int pubg_killed_count = R.string.pubg_killed_count;
        public static final int pubg_max_kill_count = R.string.pubg_max_kill_count;
        public static final int pubg_max_kill_distance = R.string.pubg_max_kill_distance;
        public static final int pubg_max_survival_time = R.string.pubg_max_survival_time;
        public static final int pubg_rating_score = R.string.pubg_rating_score;
        public static final int pubg_road_kill_count = R.string.pubg_road_kill_count;
        public static final int pubg_season_high = R.string.pubg_season_high;
        public static final int pubg_total_migration = R.string.pubg_total_migration;
        public static final int rank_column_kd = R.string.rank_column_kd;
        public static final int rank_column_per_kills = R.string.rank_column_per_kills;
        public static final int rank_column_rating = R.string.rank_column_rating;
        public static final int rank_column_top10rate = R.string.rank_column_top10rate;
        public static final int rank_self_name = R.string.rank_self_name;
        public static final int rank_self_rank = R.string.rank_self_rank;
        public static final int rank_share_friend_content = R.string.rank_share_friend_content;
        public static final int rank_share_friend_content_nodata = R.string.rank_share_friend_content_nodata;
        public static final int rank_share_friend_title = R.string.rank_share_friend_title;
        public static final int rank_share_global_content_login = R.string.rank_share_global_content_login;
        public static final int rank_share_global_content_nologin = R.string.rank_share_global_content_nologin;
        public static final int rank_share_global_title = R.string.rank_share_global_title;
        public static final int total_battle_count = R.string.total_battle_count;
        public static final int total_chicken_eaten_count = R.string.total_chicken_eaten_count;
        public static final int total_kill_count = R.string.total_kill_count;
        public static final int total_top_ten_count = R.string.total_top_ten_count;
        public static final int wording_average_damage = R.string.wording_average_damage;
        public static final int wording_average_survival = R.string.wording_average_survival;
        public static final int wording_battle_num = R.string.wording_battle_num;
        public static final int wording_head_shot_count = R.string.wording_head_shot_count;
        public static final int wording_headshot_rate = R.string.wording_headshot_rate;
        public static final int wording_heal_count = R.string.wording_heal_count;
        public static final int wording_kd_value = R.string.wording_kd_value;
        public static final int wording_kill_num = R.string.wording_kill_num;
        public static final int wording_knock_down = R.string.wording_knock_down;
        public static final int wording_rescue_members = R.string.wording_rescue_members;
        public static final int wording_secondary_attack = R.string.wording_secondary_attack;
        public static final int wording_take_medicine = R.string.wording_take_medicine;
        public static final int wording_top_ten_num = R.string.wording_top_ten_num;
        public static final int wording_top_ten_short_desc = R.string.wording_top_ten_short_desc;
        public static final int wording_total_damage = R.string.wording_total_damage;
        public static final int wording_win_num = R.string.wording_win_num;
        public static final int wording_win_rate = R.string.wording_win_rate;
        public static final int wording_zone_ranking = R.string.wording_zone_ranking;
    }
}
