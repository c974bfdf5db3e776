/*
 * Return codes as a protobuf enum: 0 is success and 1 to 3 are the listed failures, with getValue
 * giving the number sent.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.ProtoEnum;

public enum pubg_battle_proxy_retcode implements ProtoEnum
{
/**
* 成功
*/
ret_ok(0x0),

/**
* 请求参数错误
*/
ret_args_invalid(0x01),

/**
* 后台逻辑服务错误
*/
ret_backsvr_error(0x02),

/**
* 查询不到，无数据
*/
ret_nodata(0x03);

private final int value;

pubg_battle_proxy_retcode(int value)
        {
        this.value = value;
        }

public int getValue()
        {
        return value;
        }
        }
