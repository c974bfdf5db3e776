/*
 * Ranking list types as a protobuf enum; getValue returns the number written on the wire, 1
 * through 5 in declaration order.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.ProtoEnum;

/**
* 排行榜类型
*/
public enum PubgRankType implements ProtoEnum
{
RatingRanking(0x01),

KdRanking(0x02),

ChickenNumRanking(0x03),

KillRanking(0x04),

Top10RateRanking(0x05);

private final int value;

PubgRankType(int value)
        {
        this.value = value;
        }

public int getValue()
        {
        return value;
        }
        }
