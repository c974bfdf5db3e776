/*
 * Holds one user's online status as an immutable Wire protobuf message: a required uuid string and
 * game_state number, plus an optional svr_state number. Instances come either from the public
 * constructor, which checks nothing, or from Builder, whose build() first verifies the required
 * fields. equals and the cached hashCode compare the same three fields, so equal messages always
 * hash alike.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GameUserOnlineInfo extends Message {

  public static final String DEFAULT_UUID = "";
  /**
   * These defaults are not applied here; the constructor stores a null field as null rather than
   * substituting 0 or "".
   */
  public static final Integer DEFAULT_GAME_STATE = 0;
  public static final Integer DEFAULT_SVR_STATE = 0;

  @ProtoField(label = REQUIRED, tag = 1, type = STRING)
  public final String uuid;

  @ProtoField(label = REQUIRED, tag = 2, type = UINT32)
  public final Integer game_state;

  @ProtoField(tag = 3, type = UINT32)
  public final Integer svr_state;

  public GameUserOnlineInfo(String uuid, Integer game_state, Integer svr_state) {
    this.uuid = uuid;
    this.game_state = game_state;
    this.svr_state = svr_state;
  }

  private GameUserOnlineInfo(Builder builder) {
    this(builder.uuid, builder.game_state, builder.svr_state);
    // Called after the field-copying constructor so the base Message can take over any unknown
    // fields the builder collected.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GameUserOnlineInfo)) return false;
    GameUserOnlineInfo o = (GameUserOnlineInfo) other;
    return equals(uuid, o.uuid)
        && equals(game_state, o.game_state)
        && equals(svr_state, o.svr_state);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; for
    // example uuid null, game_state 1, svr_state 2 gives 0, then 0*37+1=1, then 1*37+2=39, which
    // is stored and returned on later calls.
    int result = hashCode;
    if (result == 0) {
      result = uuid != null ? uuid.hashCode() : 0;
      result = result * 37 + (game_state != null ? game_state.hashCode() : 0);
      result = result * 37 + (svr_state != null ? svr_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GameUserOnlineInfo> {

    public String uuid;
    public Integer game_state;
    public Integer svr_state;

    public Builder() {
    }

    public Builder(GameUserOnlineInfo message) {
      super(message);
      if (message == null) return;
      this.uuid = message.uuid;
      this.game_state = message.game_state;
      this.svr_state = message.svr_state;
    }

    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder game_state(Integer game_state) {
      this.game_state = game_state;
      return this;
    }

    public Builder svr_state(Integer svr_state) {
      this.svr_state = svr_state;
      return this;
    }

    @Override
    public GameUserOnlineInfo build() {
      // Fails when uuid or game_state is still null; svr_state may stay unset because it is not
      // marked REQUIRED.
      checkRequiredFields();
      return new GameUserOnlineInfo(this);
    }
  }

}
