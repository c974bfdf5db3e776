/*
 * Immutable Wire protobuf message holding a required uint32 source, an optional uint32 game_id and
 * a repeated list of FollowInfo entries. Callers fill a Builder through chained setters and call
 * build(). build() checks the required field, then hands the builder to the private constructor,
 * which copies the values across. A Builder can also be seeded from an existing message to produce
 * an altered copy.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class IsFollowReq extends Message {

  /**
   * These defaults are not applied by the constructor, so a field that is never set stays null on
   * the instance.
   */
  public static final Integer DEFAULT_SOURCE = 0;
  public static final Integer DEFAULT_GAME_ID = 0;
  public static final List<FollowInfo> DEFAULT_INFO_LIST = Collections.emptyList();

  /**
   * Tag numbers identify fields on the wire and must not change. UINT32 is held in a signed
   * Integer, so 4294967295 on the wire reads back as -1.
   */
  @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
  public final Integer source;

  @ProtoField(tag = 2, type = Datatype.UINT32)
  public final Integer game_id;

  @ProtoField(tag = 3, label = Label.REPEATED, messageType = FollowInfo.class)
  public final List<FollowInfo> info_list;

  public IsFollowReq(Integer source, Integer game_id, List<FollowInfo> info_list) {
    this.source = source;
    this.game_id = game_id;
    this.info_list = immutableCopyOf(info_list);
  }

  private IsFollowReq(IsFollowReq.Builder builder) {
    this(builder.source, builder.game_id, builder.info_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IsFollowReq)) return false;
    IsFollowReq o = (IsFollowReq) other;
    return equals(source, o.source)
        && equals(game_id, o.game_id)
        && equals(info_list, o.info_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = source != null ? source.hashCode() : 0;
      result = result * 37 + (game_id != null ? game_id.hashCode() : 0);
      // A null list adds 1, the hash of an empty list, while null scalars add 0. With source 1 and
      // the rest null the hash is (1*37+0)*37+1 = 1370.
      result = result * 37 + (info_list != null ? info_list.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<IsFollowReq> {

    public Integer source;
    public Integer game_id;
    public List<FollowInfo> info_list;

    public Builder() {
    }

    public Builder(IsFollowReq message) {
      super(message);
      if (message == null) return;
      this.source = message.source;
      this.game_id = message.game_id;
      this.info_list = copyOf(message.info_list);
    }

    public IsFollowReq.Builder source(Integer source) {
      this.source = source;
      return this;
    }

    public IsFollowReq.Builder game_id(Integer game_id) {
      this.game_id = game_id;
      return this;
    }

    public IsFollowReq.Builder info_list(List<FollowInfo> info_list) {
      this.info_list = checkForNulls(info_list);
      return this;
    }

    @Override
    public IsFollowReq build() {
      checkRequiredFields();
      return new IsFollowReq(this);
    }
  }
}
