/*
 * Holds a seven-field request message for the Wire protobuf runtime. It carries two game-type
 * fields, main_game_type and sub_game_type, where UserSetShowDataGameTypeReq carries one. Every
 * field is required: the Builder collects values through chained setters, build checks that none
 * is null, and the private constructor copies them into final fields. equals and hashCode cover
 * exactly the seven fields, and the hash is cached in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserSetShowDataGameTypeV2Req extends Message {

  /**
   * None of these defaults is assigned by the constructors, so an unset field stays null and build
   * then rejects it.
   */
  public static final String DEFAULT_UUID = "";
  public static final String DEFAULT_GAME_OPENID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final Integer DEFAULT_AREA_ID = 0;
  public static final Integer DEFAULT_PLATID = 0;
  public static final Integer DEFAULT_MAIN_GAME_TYPE = 0;
  public static final Integer DEFAULT_SUB_GAME_TYPE = 0;
  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String uuid;
  @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
  public final Integer client_type;
  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String game_openid;
  @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
  public final Integer area_id;
  @ProtoField(tag = 5, type = UINT32, label = REQUIRED)
  public final Integer platid;
  /**
   * Tags 1 to 5 match UserSetShowDataGameTypeReq in number and type, and only tags 6 and 7 differ;
   * the two are still separate message types.
   */
  @ProtoField(tag = 6, type = UINT32, label = REQUIRED)
  public final Integer main_game_type;
  @ProtoField(tag = 7, type = UINT32, label = REQUIRED)
  public final Integer sub_game_type;

  public UserSetShowDataGameTypeV2Req(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, Integer main_game_type, Integer sub_game_type) {
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platid = platid;
    this.main_game_type = main_game_type;
    this.sub_game_type = sub_game_type;
  }

  /**
   * Delegates to the public constructor, then setBuilder passes the builder to the Message base so
   * that state the builder carries beyond these fields stays with the message.
   */
  private UserSetShowDataGameTypeV2Req(Builder builder) {
    this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.main_game_type, builder.sub_game_type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this)
      return true;
    if (!(obj instanceof UserSetShowDataGameTypeV2Req))
      return false;
    UserSetShowDataGameTypeV2Req o = (UserSetShowDataGameTypeV2Req) obj;
    // Each of the seven pairs is compared null-safely by Message.equals, and the first mismatch
    // ends the chain.
    return equals(uuid, o.uuid)
      && equals(client_type, o.client_type)
      && equals(game_openid, o.game_openid)
      && equals(area_id, o.area_id)
      && equals(platid, o.platid)
      && equals(main_game_type, o.main_game_type)
      && equals(sub_game_type, o.sub_game_type);
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order with multiplier 37, and a null counts as 0. For
    // example, with uuid and game_openid null and every Integer field 1, the steps are 0, 1, 37,
    // 1370, 50691, 1875568, 69396017.
    int result = hashCode;
    if (result == 0) {
      result = uuid != null ? uuid.hashCode() : 0;
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      result = result * 37 + (platid != null ? platid.hashCode() : 0);
      result = result * 37 + (main_game_type != null ? main_game_type.hashCode() : 0);
      result = result * 37 + (sub_game_type != null ? sub_game_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserSetShowDataGameTypeV2Req> {

    public String uuid;
    public Integer client_type;
    public String game_openid;
    public Integer area_id;
    public Integer platid;
    public Integer main_game_type;
    public Integer sub_game_type;

    public Builder() {
    }

    /**
     * Seeds a builder from an existing message for editing; a null message returns early and
     * leaves all seven fields unset.
     */
    public Builder(UserSetShowDataGameTypeV2Req message) {
      super(message);
      if (message == null) return;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.game_openid = message.game_openid;
      this.area_id = message.area_id;
      this.platid = message.platid;
      this.main_game_type = message.main_game_type;
      this.sub_game_type = message.sub_game_type;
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

    public Builder main_game_type(Integer main_game_type) {
      this.main_game_type = main_game_type;
      return this;
    }

    public Builder sub_game_type(Integer sub_game_type) {
      this.sub_game_type = sub_game_type;
      return this;
    }

    @Override
    public UserSetShowDataGameTypeV2Req build() {
      // Throws while any of the seven REQUIRED fields is null, so the two game-type fields must
      // both be set before a message exists.
      checkRequiredFields();
      return new UserSetShowDataGameTypeV2Req(this);
    }
  }
}
