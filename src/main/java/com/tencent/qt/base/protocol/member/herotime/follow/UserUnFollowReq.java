/*
 * Immutable Wire protobuf message with a required uint32 source, an optional uint32 game_id and
 * two required byte-string ids, user_id and unfollow_user_id. It has the same field layout and
 * tags as UserFollowReq, differing only in the name of tag 4. Its Builder's build() runs
 * checkRequiredFields, so only game_id may be left null. After construction the fields are final
 * and the hash is cached on first use.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserUnFollowReq extends Message {

  public static final Integer DEFAULT_SOURCE = 0;
  public static final Integer DEFAULT_GAME_ID = 0;
  public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
  public static final ByteString DEFAULT_UNFOLLOW_USER_ID = ByteString.EMPTY;

  @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
  public final Integer source;

  @ProtoField(tag = 2, type = Datatype.UINT32)
  public final Integer game_id;

  @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.BYTES)
  public final ByteString user_id;

  /**
   * Both ids are REQUIRED byte strings. No code here checks that they differ or that they are
   * non-empty, only that they are set.
   */
  @ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.BYTES)
  public final ByteString unfollow_user_id;

  public UserUnFollowReq(Integer source, Integer game_id, ByteString user_id, ByteString unfollow_user_id) {
    this.source = source;
    this.game_id = game_id;
    this.user_id = user_id;
    this.unfollow_user_id = unfollow_user_id;
  }

  private UserUnFollowReq(UserUnFollowReq.Builder builder) {
    this(builder.source, builder.game_id, builder.user_id, builder.unfollow_user_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserUnFollowReq)) return false;
    UserUnFollowReq o = (UserUnFollowReq) other;
    return equals(source, o.source)
        && equals(game_id, o.game_id)
        && equals(user_id, o.user_id)
        && equals(unfollow_user_id, o.unfollow_user_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // For source 3 with the other fields null the hash is ((3*37+0)*37+0)*37+0 = 151959. Because
      // UserFollowReq hashes the same way, equal field values give equal hashes across the two
      // types, though equals still tells them apart by type.
      result = source != null ? source.hashCode() : 0;
      result = result * 37 + (game_id != null ? game_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (unfollow_user_id != null ? unfollow_user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserUnFollowReq> {

    public Integer source;
    public Integer game_id;
    public ByteString user_id;
    public ByteString unfollow_user_id;

    public Builder() {
    }

    /**
     * A null message returns early and leaves every field null. Otherwise each value is shared,
     * since Integer and ByteString are immutable.
     */
    public Builder(UserUnFollowReq message) {
      super(message);
      if (message == null) return;
      this.source = message.source;
      this.game_id = message.game_id;
      this.user_id = message.user_id;
      this.unfollow_user_id = message.unfollow_user_id;
    }

    public UserUnFollowReq.Builder source(Integer source) {
      this.source = source;
      return this;
    }

    public UserUnFollowReq.Builder game_id(Integer game_id) {
      this.game_id = game_id;
      return this;
    }

    public UserUnFollowReq.Builder user_id(ByteString user_id) {
      this.user_id = user_id;
      return this;
    }

    public UserUnFollowReq.Builder unfollow_user_id(ByteString unfollow_user_id) {
      this.unfollow_user_id = unfollow_user_id;
      return this;
    }

    @Override
    public UserUnFollowReq build() {
      // Fails if source, user_id or unfollow_user_id is still null, so no instance is created
      // without them.
      checkRequiredFields();
      return new UserUnFollowReq(this);
    }
  }
}
