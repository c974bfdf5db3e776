/*
 * Season ids as a protobuf enum whose getValue supplies the wire number for each constant.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.ProtoEnum;

/**
* PUBG赛季ID类型
*/
public enum PubgSeasonType implements ProtoEnum
{
PUBG_SEASON_ID_EAS1(0x01),

PUBG_SEASON_ID_EAS2(0x02),

PUBG_SEASON_ID_EAS3(0x03),

PUBG_SEASON_ID_EAS4(0x04),

PUBG_SEASON_ID_EAS5(0x05),

PUBG_SEASON_ID_EAS6(0x06),

PUBG_SEASON_ID_EAS7(0x07),

PUBG_SEASON_ID_EAS8(0x08),

PUBG_SEASON_ID_EAS9(0x09),

/**
 * The literals are hexadecimal, so EAS10 carries 16 and EAS20 carries 32, while 10 through 15
 * match no constant; a received value in that gap maps to none of these.
 */
PUBG_SEASON_ID_EAS10(0x10),

PUBG_SEASON_ID_EAS11(0x11),

PUBG_SEASON_ID_EAS12(0x12),

PUBG_SEASON_ID_EAS13(0x13),

PUBG_SEASON_ID_EAS14(0x14),

PUBG_SEASON_ID_EAS15(0x15),

PUBG_SEASON_ID_EAS16(0x16),

PUBG_SEASON_ID_EAS17(0x17),

PUBG_SEASON_ID_EAS18(0x18),

PUBG_SEASON_ID_EAS19(0x19),

PUBG_SEASON_ID_EAS20(0x20);

private final int value;

PubgSeasonType(int value)
        {
        this.value = value;
        }

public int getValue()
        {
        return value;
        }
        }
