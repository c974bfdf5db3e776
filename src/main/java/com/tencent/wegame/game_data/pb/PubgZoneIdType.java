/*
 * Server regions as a protobuf enum; each constant's getValue gives its wire number, 1 through 7
 * in declaration order, and the seventh covers two regions at once.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.ProtoEnum;

public enum PubgZoneIdType implements ProtoEnum
{
/**
* 北美服
*/
PUBG_ZONE_ID_NA(0x01),

/**
* 欧洲服
*/
PUBG_ZONE_ID_EU(0x02),

/**
* 亚洲服
*/
PUBG_ZONE_ID_AS(0x03),

/**
* 大洋洲服
*/
PUBG_ZONE_ID_OC(0x04),

/**
* 南美洲服
*/
PUBG_ZONE_ID_SA(0x05),

/**
* 东南亚服
*/
PUBG_ZONE_ID_SEA(0x06),

/**
* 韩服 + 日服
*/
PUBG_ZONE_ID_KRJP(0x07);

private final int value;

PubgZoneIdType(int value)
        {
        this.value = value;
        }

public int getValue()
        {
        return value;
        }
        }
