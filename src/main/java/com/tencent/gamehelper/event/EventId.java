/*
 * Lists event identifiers as enum constants with no fields or behavior, grouped by comment
 * headings and name prefixes; many ON_STG_ names come in ADD, MOD and DEL sets for one kind of
 * record. A constant carries meaning only through its name and, for anything using ordinal() or
 * values(), its position. Appending at the end keeps every existing ordinal, while inserting,
 * removing or reordering shifts the ordinals of all later constants. The enum is marked
 * deprecated, so code referring to it gets deprecation warnings.
 */
package com.tencent.gamehelper.event;

@Deprecated
public enum EventId{
    /**
     * These first constants hold the lowest ordinals, so any insertion or removal here shifts
     * nearly every value below.
     */
    ON_STG_MSG_ADD,
    ON_STG_MSG_MOD,
    ON_STG_MSG_DEL,
    ON_STG_MSG_CLEAR,

    ON_STG_SESSION_ADD,
    ON_STG_SESSION_MOD,
    ON_STG_SESSION_DEL,
    ON_STG_SESSION_CHANGE,

    ON_STG_CONTACT_ADD,
    ON_STG_CONTACT_MOD,
    ON_STG_CONTACT_DEL,
    ON_STG_APPCONTACT_ADD,
    ON_STG_APPCONTACT_MOD,
    ON_STG_APPCONTACT_DEL,
    ON_STG_APPFRIENDSHIP_ADD,
    ON_STG_APPFRIENDSHIP_MOD,
    ON_STG_APPFRIENDSHIP_DEL,

    ON_STG_ROLE_ADD,
    ON_STG_ROLE_MOD,
    ON_STG_ROLE_DEL,
    /**
     * ON_STG_STEAM_ADD has no MOD or DEL partner in this enum, unlike the role constants just
     * above it.
     */
    ON_STG_STEAM_ADD,

    ON_STG_GAME_ADD,
    ON_STG_GAME_MOD,
    ON_STG_GAME_DEL,
    ON_STG_ROLEFRIENDSHIP_ADD,
    ON_STG_ROLEFRIENDSHIP_MOD,
    ON_STG_ROLEFRIENDSHIP_DEL,
    ON_STG_GAMEROLEFRIENDSHIP_ADD,
    ON_STG_GAMEROLEFRIENDSHIP_MOD,
    ON_STG_GAMEROLEFRIENDSHIP_DEL,
    ON_STG_SNSFRIENDSHIP_ADD,
    ON_STG_SNSFRIENDSHIP_MOD,
    ON_STG_SNSFRIENDSHIP_DEL,
    ON_STG_GROUPMEMBERSHIP_ADD,
    ON_STG_GROUPMEMBERSHIP_MOD,
    ON_STG_GROUPMEMBERSHIP_DEL,

    /**
     * Login and logout each have a plain and a _DB_READY constant; nothing in the enum ties a pair
     * together beyond the names.
     */
    ON_PLATFORM_ACCOUNT_LOGIN,
    ON_PLATFORM_ACCOUNT_LOGOUT,
    ON_PLATFORM_ACCOUNT_LOGIN_DB_READY,
    ON_PLATFORM_ACCOUNT_LOGOUT_DB_READY,
    ON_UPDATE_GAME_AND_ROLE,
    ON_INIT_GAME_AND_ROLE_SUCCESS,
    ON_INIT_GAME_AND_ROLE_FAILS,

    ON_ACCOUNT_SWITCH,
    ON_GAME_SELECT_CHANGED,
    ON_SWITCH_TABBAR,
    SHOW_ADVERTISEMENT,

    ON_XGPUSH_MSG,

    ON_GET_INIT_DATA_FROM_NET_SUCCESS,
    ON_GET_INIT_DATA_FROM_NET_ERROR,
    ON_GAMEINFO_UPDATE,

    CHAT_USER_ACCOUNT_CLICK,
    ON_TOOLBOX_CHANGE_SIZE,
    ON_SKIN_UPDATE,


    /**
     * The ADD_TIP_ and HIDE_TIP_ constants pair up by target but appear in a different order in
     * each group, so matching partners by position within a group gives wrong pairs.
     */
    ADD_TIP_ON_MSG_BOTTOM_BAR,//消息Tab上有小红点
    ADD_TIP_ON_SESSION_TAB,//消息的会话Tab上有小红点
    ADD_TIP_ON_HEAD_ICON,//导航入口上有小红点
    HIDE_TIP_ON_SESSION_TAB,//会话TAB上消除小红点
    HIDE_TIP_ON_MSG_BOTTOM_BAR,//消息Tab上消除小红点
    HIDE_TIP_ON_HEAD_ICON,//导航上消除小红点


    ON_UNREAD_CHAT_MESSAGE_CHANGED,   //未读消息改变
    ON_SLIDE_CLOSED, //侧滑界面关闭

    ON_GAMEFRIEND_UPDATE,

    ON_VIDEO_QUALITY_LOADED, //清晰度文件读取完毕
    ON_VIDEO_QUALITY_CHANGED,  //清晰度改变

    ON_SEND_MESSAGE_DELAY_CHANGE, //设置发送消息间隔
    ON_SEND_PHOTO_DELAY_CHANGE,

    ON_SELF_GROUP_MEMBER_MODIFY,
    ON_SELF_GROUP_DISSOLVE,
    ON_STG_LEAGUE_ADD,
    ON_STG_LEAGUE_MOD,
    ON_STG_LEAGUE_DEL,

    //联赛页面切换
    ON_LEAGUE_PAGE_CHANGE,
    //chat文字消息移动
    ON_LIVETEXT_CHAT_MOVE,

    ON_LEFT_SLIDE_MENU_CHANGE,
    ON_OPENBLACK_WINDOW_CHANGE,
    ON_OPENBLACK_PUSH_MSG,

    ON_STG_OFFICIAL_ADD,
    ON_STG_OFFICIAL_MOD,
    ON_STG_OFFICIAL_DEL,
    ON_MAINACTIVITY_HIDE_GUIDE,

    ON_GROUP_KICK_OUT_USER,

    ON_LIVE_PLAY_INFO_CHANGE,

    ON_SESSION_FOLDER_DATA_CHANGE,

    ON_MATCH_VISIBLE_CHANGE,

    //动态相关------------------------------------------------------
    ON_STG_INFO_CLICKED,
    /**
     * Feed sets follow the ADD, MOD, DEL order, so within each set the partners sit one ordinal
     * apart.
     */
    ON_STG_FEED_ADD,
    ON_STG_FEED_MOD,
    ON_STG_FEED_DEL,

    //动态通知相关
    ON_STG_FEED_RIGHT_ADD,
    ON_STG_FEED_RIGHT_MOD,
    ON_STG_FEED_RIGHT_DEL,

    //推文
    ON_STG_HOT_FEED_ADD,
    ON_STG_HOT_FEED_MOD,
    ON_STG_HOT_FEED_DEL,
    ON_MOMENT_LIST_STATE,

    //公会
    ON_STG_CIRCLE_HOT_FEED_ADD,
    ON_STG_CIRCLE_HOT_FEED_MOD,
    ON_STG_CIRCLE_HOT_FEED_DEL,

    ON_STG_FEED_ITEM_ADD,
    ON_STG_FEED_ITEM_MOD,
    ON_STG_FEED_ITEM_DEL,

    ON_STG_FEED_LIKE_ADD,
    ON_STG_FEED_LIKE_MOD,
    ON_STG_FEED_LIKE_DEL,
    /**
     * ON_STG_COMMENT_LIKE_MOD stands alone, with no ADD or DEL constant.
     */
    ON_STG_COMMENT_LIKE_MOD,

    //发布回复评论
    ON_STG_FEED_COMMENT_ADD,
    ON_STG_FEED_COMMENT_MOD,
    ON_STG_FEED_COMMENT_DEL,
    ON_LIVEROOM_PUSH_MSG,

    //朋友圈
    //动态添加
    ON_STG_MOMENT_PERSONAL_ADD,
    //动态状态变更
    ON_STG_MOMENT_PERSONAL_MOD,
    //动态删除
    ON_STG_MOMENT_PERSONAL_DEL,
    //展示动态新消息
    ON_STG_MOMENT_NEW_MSG_TIP,
    //动态新消息已读
    ON_STG_MOMENT_NEW_MSG_READ,
    ON_CHAT_VIP_ENTER,
    ON_CHAT_VIP_EXIT,

    // 消息Tab可见
    ON_MESSAGE_TAB_VISIBLE,

    //关闭web页
    ON_WEB_PAGE_CLOSE,
    ON_REMIND_MSG_VISITED,
    ON_REMIND_MSG_RECEIVE,
    ON_MOMENT_UNREAD_NUM,

    //朋友圈新消息刷新
    ON_STG_MOMENT_NEW_MSG_REFRESH,

    //网络状态改变
    ON_NETWORK_STATE_CHANGE,

    /**
     * These moment-tab tip constants pair by name with the message-tab ones near the top but sit
     * far from them in ordinal order.
     */
    ADD_TIP_ON_MOMENT_BOTTOM_BAR,
    HIDE_TIP_ON_MOMENT_BOTTOM_BAR,

    ON_NEW_MOMENT_TIP,
    ON_ENTER_MOMENT_ACTIVITY,

    // 刷新动态页
    ON_FEED_PAGE_REFRESH,

    ON_STG_USER_REMARK_ADD,
    ON_STG_USER_REMARK_MOD,
    ON_STG_USER_REMARK_DEL,

    ON_STG_ROLE_REMARK_ADD,
    ON_STG_ROLE_REMARK_MOD,
    ON_STG_ROLE_REMARK_DEL,

    /**
     * Reject-phone and reject-message entries come as ADD and DEL only, with no MOD.
     */
    ON_STG_REJECT_PHONE_ADD,
    ON_STG_REJECT_PHONE_DEL,

    ON_STG_REJECT_MSG_ADD,
    ON_STG_REJECT_MSG_DEL,

    /**
     * ON_STG_HONOR_PIC_AVAIL is separate from the ADD/DEL/MOD set that follows it.
     */
    ON_STG_HONOR_PIC_AVAIL,

    /**
     * This set is declared ADD, DEL, MOD rather than ADD, MOD, DEL, so the ordinal gaps between
     * its partners differ from the other sets.
     */
    ON_STG_HONOR_PIC_ADD,
    ON_STG_HONOR_PIC_DEL,
    ON_STG_HONOR_PIC_MOD,


    ON_STG_ROLE_CHANGED,

    /**
     * The column-info triplet is followed by ON_COLUMNINFO_CHANGE, which has no STG infix and is a
     * separate constant.
     */
    ON_STG_COLUMNINFO_ADD,
    ON_STG_COLUMNINFO_MOD,
    ON_STG_COLUMNINFO_DEL,
    ON_COLUMNINFO_CHANGE,
    ON_JOB_PATTERN_CLOSE,

    //取消订阅专栏
    ON_UNRSS_COLUMN_SUCCESS,
    //订阅专栏
    ON_RSS_COLUMN_SUCCESS,
    //关闭专栏详情页
    ON_CLOSE_COLUMN_INFO_DETAIL,
    //关闭资讯详情页
    ON_CLOSE_INFORMATION_DETAIL,
    //关闭资讯标签页
    ON_CLOSE_INFORMATION_TAGS,
    ON_CHEER_CHANGE,
    ON_ATTAINMENT_PIC_COMPLETE,
    //主角色变化
    ON_MAIN_ROLE_CHANGE,

    ON_STG_ALARM_ADD,
    ON_STG_ALARM_MOD,
    ON_STG_ALARM_DEL,
    ON_HERO_SUBSCRIBE_CHANGE,
    ON_STG_MOMENT_SLIDER_ENTER,
    ON_STG_MOMENT_HOMEPAGE_ENTER,
    ON_STG_MOMENT_SLIDER_UNREAD,
    ON_STG_MOMENT_LOBBY_UNREAD,
    ON_STG_MOMENT_CIRCLE_VIEW_CREATED,
    ON_STG_FRIEND_MOMENT_LAST_MOMENTID,
    ON_COMMON_ROLE_CARD_DATA_UPDATE,
    ON_COMMON_ROLE_ICON_UPDATE,
    ON_SHARE_RESULT,

    //更新推荐房间
    ON_RECOMMEND_CHAT_ROOM_UPDATE,

    ON_JOB_SUBSCRIBE_STATE_CHANGE,

    ON_ROLE_CHANGE_NOVEST,
    //单聊数据改变
    ON_C2C_CHANGE,

    /**
     * GAME_START_TIME, like several other constants here, lacks the ON_ prefix; valueOf matches
     * names exactly and throws IllegalArgumentException otherwise, so renaming breaks lookups from
     * stored names.
     */
    GAME_START_TIME,

    ON_MOMENT_VIDEO_PAUSE,

    ON_ARTICLE_VIDEO_PAUSE,

    ON_INFO_CHANNEL_CHANGED,

    ON_INFO_LIST_VIDEO_PLAY,

    ON_BANNER_VIDEO_PLAY,

    //上报网络数据
    NET_STAT,

    ON_REGION_RECEIVE_INVITATION,
    ON_REGION_AGREED_INVITATION, //同意邀请

    ON_BATTLE_AUTO_MATCH,
    ON_BATTLE_RECOMMEND_INVITE,

    APP_START,

    //动态删除单个图片
    ON_MARK_PIC_DEL,

    //动态添加单个图片
    ON_MARK_PIC_ADD,

    ON_INFO_TAB_VISIBLE_CHANGE,

    //status_suggest 建议 --------
    ON_STG_SUGGEST_ADD,
    /**
     * The suggestion set keeps the usual ADD, MOD, DEL order.
     */
    ON_STG_SUGGEST_MOD,
    ON_STG_SUGGEST_DEL,

    //status_circle--------------------------------------------
    // 公会添加至数据库
    ON_STG_CIRCLE_ADD,
    // 公会变更
    ON_STG_CIRCLE_MOD,
    // 公会删除
    ON_STG_CIRCLE_DEL,
    // 跳转到公会大厅
    ON_STG_CIRCLE_JUMP_LOBBY,
    // 加入公会成功
    ON_JOIN_CIRCLE_SUCCESS,
    // 取消加入/退出公会成功
    ON_LEAVE_CIRCLE_SUCCESS,

    //status_circleship--------------------------------------------
    // 公会成员添加至数据库
    ON_STG_CIRCLESHIP_ADD,
    // 公会成员变更
    ON_STG_CIRCLESHIP_MOD,
    // 公会成员删除
    ON_STG_CIRCLESHIP_DEL,


    // 推荐推文添加至数据库
    ON_STG_RECOMMAND_FEED_ADD,
    // 推荐推文变更
    ON_STG_RECOMMAND_FEED_MOD,
    // 推荐推文删除
    ON_STG_RECOMMAND_FEED_DEL,

    // 分享成功
    ON_STG_SHARE_SUCCESS,

    // 公会页面数据更新
    ON_STG_CIRCLE_DATA_CHANGE,

    /**
     * Names here are plain identifiers: prefixes such as ON_STG_ change nothing about how a
     * constant behaves.
     */
    ON_HOMEPAGE_TAB_DATA_CHANGE,

    // 资讯滚动停止
    ON_INFORMATION_SCROLL_IDLE,

    // 画廊变化
    ON_GALLERY_TAB_CHANGE,

    // 大区切换
    ON_ROLE_AREA_CHANGED,

    //角色列表切换角色
    ON_ROLE_LIST_CHANGE_ROLE,

    //关注/取关用户
    ON_INFO_FOLLOW_USER_CHANGE,

    //侧滑栏Item添加成功
    ON_SLIDE_MENU_ITEM_ADD,

    //侧滑栏Item修改成功
    ON_SLIDE_MENU_ITEM_MOD,

    //显示动态红点
    ON_DYNAMIC_SHOW_RED_POINT,

    //侧滑栏Item删除成功
    ON_SLIDE_MENU_ITEM_DEL,

    //切换新闻频道
    ON_CHANNEL_SELECT,

    //js 事件
    ON_JS_POST_EVENT,

    //刷新游戏页
    ON_REFRESH_GAME_TAB,

    //解除账号绑定
    ON_UNBIND_ACCOUNT,

    //解除登录账号绑定
    ON_UNBIND_LOGIN_ACCOUNT,

    //添加账号完成
    ON_ADD_ACCOUNT_FINISH,

    // 加好友切换角色
    ON_FRIEND_SWITCH_ROLE,

    // 获取主角色信息
    ON_GET_MAIN_ROLE_INFO,

    //自定义关注分类
    ON_SET_MOMENT_CLASSIFY,

    //自定义通讯录分类
    ON_SET_CLASSIFY,

    //添加好友
    ON_ADD_FRIEND,

    //删除好友
    ON_DEL_FRIEND,

    // 绑定手机号
    ON_BIND_TEL,

    ON_GET_RECOMMEND_USER_DATA_FINISH,

    ON_REFRESH_CHANNELS, //频道更新了

    // 书籍加入收藏
    BOOK_ADD_FAV,

    /**
     * BOOK_DEL_FAV pairs by name with BOOK_ADD_FAV just above it. New constants go after NEW_MAIL
     * at the end; its trailing comma is legal Java, so appending needs no other edit and keeps
     * existing ordinals.
     */
    BOOK_DEL_FAV,

    //新邮件
    NEW_MAIL,
}
