/*
 * Business types carried as plain numbers in the requests' biz_type field. getValue returns the
 * wire number, from 1 to 6; the requests' default of 0 matches none of these constants.
 */
package com.qt.qq.chatroommgrsvr;

import com.squareup.wire.ProtoEnum;

public enum chatroom_biz_type implements ProtoEnum {
  BIZ_TYPE_MATCH_CHAT_ROOM(1),
  BIZ_TYPE_MATCH_CHAT_ROOM_MTGP(2),
  BIZ_TYPE_MATCH_CHAT_ROOM_MTGP_DNF_ZONE(3),
  BIZ_TYPE_CHAT_ROOM_TGP_SOCIAL_ALIVE(4),
  BIZ_TYPE_MATCH_CHAT_ROOM_MPVP(5),
  BIZ_TYPE_MATCH_CHAT_ROOM_CF(6),
  ;

  private final int value;

  private chatroom_biz_type(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
