/*
 * Protobuf enum of numeric attribute ids grouped by range: 1000 to 1014 for the Base group, 1501
 * to 1508 for Ex, 2001 to 2008 for Game, and 3001 for Other. getValue returns the assigned number,
 * which is the encoded value. Reordering the constants therefore leaves the encoding unchanged,
 * while renumbering one changes it.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum UserInfoTids implements ProtoEnum {
    UserInfo_Base_Nick(1000),
    UserInfo_Base_Gender(1001),
    UserInfo_Base_logID(1002),
    UserInfo_Base_logTimeStamp(1003),
    UserInfo_Base_logURL(1004),
    UserInfo_Base_Flag(1005),
    UserInfo_Base_search_flag(1006),
    UserInfo_Base_QTID(1007),
    UserInfo_Base_PhoneGender(1008),
    UserInfo_Base_timeStamp(1009),
    UserInfo_Base_integral(1010),
    UserInfo_Base_grade(1011),
    UserInfo_Base_logo_pendant(1012),
    UserInfo_Base_min_integral(1013),
    UserInfo_Base_max_integral(1014),

    /**
     * The Base group starts at 1000, but the later groups start one past a round number (1501,
     * 2001, 3001). Numbers in the gaps, such as 1015 or 1500, match no constant.
     */
    UserInfo_Ex_Country(1501),
    UserInfo_Ex_Province(1502),
    UserInfo_Ex_City(1503),
    UserInfo_Ex_Year(1504),
    UserInfo_Ex_Month(1505),
    UserInfo_Ex_Day(1506),
    UserInfo_Ex_Signature(1507),
    UserInfo_Ex_ShowNewFriendTips(1508),

    UserInfo_Game_Area_ID(2001),
    UserInfo_Game_Area_Name(2002),
    UserInfo_Game_Role_Name(2003),
    UserInfo_Game_Friend_Order(2004),
    UserInfo_Game_Gender(2005),
    UserInfo_Game_Speed_Privilege_Info(2006),
    UserInfo_Game_Speed_UserLevel(2007),
    UserInfo_Game_LoL_Sum_ID(2008),

    UserInfo_Other_isFirstLogin(3001);

    private final int value;

    private UserInfoTids(int value) {
		this.value = value;
	}

    @Override
    public int getValue() {
    	return value;
    }
}
