/*
 * Wire protocol enum of sub-command codes, each with a fixed number from getValue: 1 to 9, then
 * 160 to 164 and 244.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.ProtoEnum;

public enum chatsvr_new_mobile_subcmd_types
        implements ProtoEnum
{
  SUBCMD_CHATSVR_NEW_MOBILE_GET_NEW_MSG_SESSION(1),
  SUBCMD_CHATSVR_NEW_MOBILE_GET_SESSION_NEW_MSG(2),
  SUBCMD_CHATSVR_NEW_MOBILE_GET_RELATION_LIST(3),
  SUBCMD_CHATSVR_NEW_MOBILE_GET_GROUP_MEMBER(4),
  SUBCMD_CHATSVR_NEW_MOBILE_GROUP_HELLO(5),
  SUBCMD_CHATSVR_NEW_MOBILE_SEND_GAME_1V1_MSG(6),
  SUBCMD_CHATSVR_NEW_MOBILE_SEND_GAME_GROUP_MSG(7),
  SUBCMD_CHATSVR_NEW_MOBILE_SET_READ_SEQ(8),
  /**
   * From here the values jump, so ordinal and wire value differ: INNER_APP_SYNC has ordinal 9 but
   * value 160, and lookups must go by getValue.
   */
  SUBCMD_CHATSVR_NEW_MOBILE_GET_RELATION_STATUS(9), SUBCMD_CHATSVR_NEW_MOBILE_INNER_APP_SYNC(160), SUBCMD_CHATSVR_NEW_MOBILE_INNER_GAME_SYNC(
    161), SUBCMD_CHATSVR_NEW_MOBILE_INNER_APP_SEND_MSG(162), SUBCMD_CHATSVR_NEW_MOBILE_INNER_GAME_SEND_MSG(
    163), SUBCMD_CHATSVR_NEW_MOBILE_INNER_GROUP(164), SUBCMD_CHATSVR_NEW_MOBILE_INNER_GROUP_GAME(244);

  private final int value;

  private chatsvr_new_mobile_subcmd_types(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
