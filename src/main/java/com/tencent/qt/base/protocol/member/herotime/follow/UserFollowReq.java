/*
 * Immutable Wire protobuf message with a required uint32 source, an optional uint32 game_id and
 * two required byte-string ids, user_id and follow_user_id. Its Builder collects values through
 * chained setters, and build() runs checkRequiredFields. So source, user_id and follow_user_id
 * must all be set, while game_id may stay null. The resulting instance has only final fields and
 * compares by value in equals.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserFollowReq extends Message {

  public static final Integer DEFAULT_SOURCE = 0;
  public static final Integer DEFAULT_GAME_ID = 0;
  public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
  public static final ByteString DEFAULT_FOLLOW_USER_ID = ByteString.EMPTY;

  @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
  public final Integer source;

  @ProtoField(tag = 2, type = Datatype.UINT32)
  public final Integer game_id;

  /**
   * user_id and follow_user_id are both REQUIRED. No code here compares them, so the same id can
   * be placed in both.
   */
  @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.BYTES)
  public final ByteString user_id;

  @ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.BYTES)
  public final ByteString follow_user_id;

  public UserFollowReq(Integer source, Integer game_id, ByteString user_id, ByteString follow_user_id) {
    this.source = source;
    this.game_id = game_id;
    this.user_id = user_id;
    this.follow_user_id = follow_user_id;
  }

  private UserFollowReq(UserFollowReq.Builder builder) {
    this(builder.source, builder.game_id, builder.user_id, builder.follow_user_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserFollowReq)) return false;
    UserFollowReq o = (UserFollowReq) other;
    return equals(source, o.source)
        && equals(game_id, o.game_id)
        && equals(user_id, o.user_id)
        && equals(follow_user_id, o.follow_user_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Fields combine in tag order with multiplier 37. For source 2 and the rest null the hash is
      // ((2*37+0)*37+0)*37+0 = 101306.
      result = source != null ? source.hashCode() : 0;
      result = result * 37 + (game_id != null ? game_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (follow_user_id != null ? follow_user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserFollowReq> {

    public Integer source;
    public Integer game_id;
    public ByteString user_id;
    public ByteString follow_user_id;

    public Builder() {
    }

    /**
     * Values are shared rather than copied, since Integer and ByteString are immutable. A null
     * message leaves the builder empty.
     */
    public Builder(UserFollowReq message) {
      super(message);
      if (message == null) return;
      this.source = message.source;
      this.game_id = message.game_id;
      this.user_id = message.user_id;
      this.follow_user_id = message.follow_user_id;
    }

    public UserFollowReq.Builder source(Integer source) {
      this.source = source;
      return this;
    }

    public UserFollowReq.Builder game_id(Integer game_id) {
      this.game_id = game_id;
      return this;
    }

    public UserFollowReq.Builder user_id(ByteString user_id) {
      this.user_id = user_id;
      return this;
    }

    public UserFollowReq.Builder follow_user_id(ByteString follow_user_id) {
      this.follow_user_id = follow_user_id;
      return this;
    }

    @Override
    public UserFollowReq build() {
      // Fails if source, user_id or follow_user_id is still null, before any message object
      // exists.
      checkRequiredFields();
      return new UserFollowReq(this);
    }
  }
}
