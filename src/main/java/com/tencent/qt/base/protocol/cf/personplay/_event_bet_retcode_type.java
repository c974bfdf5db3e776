/*
 * Lists event bet return codes numbered 200 through 213 without gaps. getValue exposes each
 * explicit number, so reordering the constants is harmless, but changing a number breaks agreement
 * with the other side of the protocol.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.ProtoEnum;

public enum _event_bet_retcode_type
  implements ProtoEnum
{
  RET_ERR_NO_DATA(200),  RET_ERR_REQ_FAIL(201),  RET_ERR_TASK_FAIL(202),  RET_ERR_SCORE_NOT_ENOUGH(203),  RET_ERR_DUPLICATE_BET(204),  RET_ERR_DUPLICATE_BUY(205),  RET_ERR_DUPLICATE_GET(206),  RET_ERR_BUY_LIMIT(207),  RET_ERR_LUCKY_LOTTERY_PARAM(208),  RET_ERR_LUCKY_LOTTERY_FAIL(209),  RET_BETCALCU_LOCK(210),  RET_ERROR_BET_LOCK(211),  RET_ERROR_GIVE_FRISCORE_DAILY_UNIQ_LIMIT(212),  RET_ERROR_BEGIVEED_FRISCORE_DAILY_NUM_LIMIT(213);
  
  private final int value;
  
  private _event_bet_retcode_type(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
