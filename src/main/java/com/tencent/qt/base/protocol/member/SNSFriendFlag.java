/*
 * Protobuf enum for a two-state flag whose wire values 0 and 1 are returned by getValue.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum SNSFriendFlag
  implements ProtoEnum
{
  NoFriend(0),
  Friend(1);

  private final int value;

  private SNSFriendFlag(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
