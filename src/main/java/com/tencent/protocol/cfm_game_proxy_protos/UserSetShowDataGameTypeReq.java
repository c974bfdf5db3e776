/*
 * Holds a six-field request message for the Wire protobuf runtime, and every field is marked
 * required on the wire. Callers fill a Builder through its chained setters and then call build,
 * which refuses to produce a message while any required field is null. The private constructor
 * then copies the builder's values into final fields. equals and hashCode compare and hash exactly
 * these six fields, and the hash is cached in the inherited hashCode field after the first nonzero
 * result.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserSetShowDataGameTypeReq extends Message {

  /**
   * The DEFAULT_ constants are never applied by either constructor, so a field the caller leaves
   * unset stays null in the message.
   */
  public static final String DEFAULT_UUID = "";
  public static final String DEFAULT_GAME_OPENID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final Integer DEFAULT_AREA_ID = 0;
  public static final Integer DEFAULT_PLATID = 0;
  public static final Integer DEFAULT_GAME_TYPE = 0;
  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String uuid;
  /**
   * UINT32 values travel in a signed Java Integer, so a wire value of 4294967295 reads back here
   * as -1.
   */
  @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
  public final Integer client_type;
  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String game_openid;
  @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
  public final Integer area_id;
  @ProtoField(tag = 5, type = UINT32, label = REQUIRED)
  public final Integer platid;
  @ProtoField(tag = 6, type = UINT32, label = REQUIRED)
  public final Integer game_type;

  public UserSetShowDataGameTypeReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, Integer game_type) {
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platid = platid;
    this.game_type = game_type;
  }

  /**
   * Delegates to the public constructor, then setBuilder hands the builder to the Message base so
   * that any state the builder carries beyond these six fields stays with the message.
   */
  private UserSetShowDataGameTypeReq(Builder builder) {
    this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.game_type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this)
      return true;
    if (!(obj instanceof UserSetShowDataGameTypeReq))
      return false;
    UserSetShowDataGameTypeReq o = (UserSetShowDataGameTypeReq) obj;
    // Message.equals compares each pair null-safely, so two messages with the same field null
    // still match; only these six fields take part in the comparison.
    return equals(uuid, o.uuid)
      && equals(client_type, o.client_type)
      && equals(game_openid, o.game_openid)
      && equals(area_id, o.area_id)
      && equals(platid, o.platid)
      && equals(game_type, o.game_type);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means the hash is not yet computed; if the fields genuinely hash to 0,
    // for example when every field is null, the sum is redone on each call.
    int result = hashCode;
    if (result == 0) {
      result = uuid != null ? uuid.hashCode() : 0;
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      result = result * 37 + (platid != null ? platid.hashCode() : 0);
      result = result * 37 + (game_type != null ? game_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserSetShowDataGameTypeReq> {

    public String uuid;
    public Integer client_type;
    public String game_openid;
    public Integer area_id;
    public Integer platid;
    public Integer game_type;

    public Builder() {
    }

    /**
     * Starts a builder from an existing message so a copy can be edited; a null message returns
     * early with every field unset.
     */
    public Builder(UserSetShowDataGameTypeReq message) {
      super(message);
      if (message == null) return;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.game_openid = message.game_openid;
      this.area_id = message.area_id;
      this.platid = message.platid;
      this.game_type = message.game_type;
    }

    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    public Builder game_openid(String game_openid) {
      this.game_openid = game_openid;
      return this;
    }

    public Builder area_id(Integer area_id) {
      this.area_id = area_id;
      return this;
    }

    public Builder platid(Integer platid) {
      this.platid = platid;
      return this;
    }

    public Builder game_type(Integer game_type) {
      this.game_type = game_type;
      return this;
    }

    @Override
    public UserSetShowDataGameTypeReq build() {
      // Throws if any of the six REQUIRED fields is still null, so a partly filled builder never
      // yields a message.
      checkRequiredFields();
      return new UserSetShowDataGameTypeReq(this);
    }
  }
}
