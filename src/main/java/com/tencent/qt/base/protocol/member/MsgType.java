/*
 * Protobuf enum of message kinds, whose wire numbers are grouped in ranges rather than contiguous:
 * 0 to 3, then 100, 200, 300, 400 to 401, 500 to 503 and 600. getValue returns the number that is
 * sent on the wire.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum MsgType
  implements ProtoEnum
{
  MSG_TYPE_DEFAULT(0),
  MSG_TYPE_SYSTEM_MESSEGE(1),
  MSG_TYPE_USER_CLICK_MESSAGE(2),
  MSG_PUBLIC_CHAT_JSON(3),
  MSG_TYPE_SNS_NOTIFY(100),
  MSG_TYPE_LIST_SHARED(200),
  MSG_TYPE_FATE_MAN(300),
  MSG_TYPE_SPEED_GAME_INVITE(400),
  MSG_TYPE_SPEED_FRIEND_INVITE(401),
  MSG_TYPE_CF_GAME_TRADE(500),
  MSG_TYPE_CF_GAME_TRADE_SUCCESS(501),
  MSG_TYPE_CF_GAME_MAGIC_EMOTION(502),
  MSG_TYPE_CF_VIDEO_SHARE(503),
  MSG_TYPE_LBS_INFO(600);

  private final int value;

  private MsgType(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
