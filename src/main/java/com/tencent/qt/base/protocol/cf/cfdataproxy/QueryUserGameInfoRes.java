/*
 * Wire protobuf message holding the reply to a user game info query. It has a required uint32
 * result code, an optional error text, the required area_id and uuid, and an optional nested
 * UserGameInfo record. Builder.build calls checkRequiredFields, so result, area_id and uuid must
 * all be set before the private constructor runs, while error_msg and user_game_info may stay
 * null. equals and hashCode walk the same five fields in tag order and delegate to the nested
 * message for user_game_info.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 *   查询用户游戏信息回应包
 */
public final class QueryUserGameInfoRes extends Message {

  /**
   * Defaults for the scalar fields; the constructors do not apply them, so a reply without
   * error_msg keeps it null rather than empty.
   */
  public static final Integer DEFAULT_RESULT = 0;
  public static final String DEFAULT_ERROR_MSG = "";
  public static final Integer DEFAULT_AREA_ID = 0;
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

  /**
   *   查询结果
   */
  @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
  public final Integer result;

  /**
   *   错误信息
   */
  @ProtoField(type = STRING, tag = 2)
  public final String error_msg;

  /**
   *   平台区ID
   */
  @ProtoField(label = REQUIRED, type = UINT32, tag = 3)
  public final Integer area_id;

  /**
   *   用户uuid
   */
  @ProtoField(label = REQUIRED, type = BYTES, tag = 4)
  public final ByteString uuid;

  /**
   *   用户信息
   */
  @ProtoField(tag = 5)
  public final UserGameInfo user_game_info;

  public QueryUserGameInfoRes(Integer result, String error_msg, Integer area_id, ByteString uuid, UserGameInfo user_game_info) {
    this.result = result;
    this.error_msg = error_msg;
    this.area_id = area_id;
    this.uuid = uuid;
    this.user_game_info = user_game_info;
  }

  /**
   * Copies the builder's field values, then through setBuilder carries over any unknown fields the
   * builder gathered during decoding.
   */
  private QueryUserGameInfoRes(Builder builder) {
    this(builder.result, builder.error_msg, builder.area_id, builder.uuid, builder.user_game_info);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof QueryUserGameInfoRes)) return false;
    QueryUserGameInfoRes o = (QueryUserGameInfoRes) obj;
    return equals(result, o.result)
        && equals(error_msg, o.error_msg)
        && equals(area_id, o.area_id)
        && equals(uuid, o.uuid)
        && equals(user_game_info, o.user_game_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The local variable shadows the result field, which is why the field is read as
      // this.result. Each later field is folded in as result*37 plus its hash, with null adding 0.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (user_game_info != null ? user_game_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryUserGameInfoRes> {

    public Integer result;
    public String error_msg;
    public Integer area_id;
    public ByteString uuid;
    public UserGameInfo user_game_info;

    public Builder() {
    }

    /**
     * Copy constructor that takes each field from an existing reply so one value can be changed
     * and rebuilt; a null message leaves every field null.
     */
    public Builder(QueryUserGameInfoRes message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.error_msg = message.error_msg;
      this.area_id = message.area_id;
      this.uuid = message.uuid;
      this.user_game_info = message.user_game_info;
    }

    /**
     *   查询结果
     */
    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    /**
     *   错误信息
     */
    public Builder error_msg(String error_msg) {
      this.error_msg = error_msg;
      return this;
    }

    /**
     *   平台区ID
     */
    public Builder area_id(Integer area_id) {
      this.area_id = area_id;
      return this;
    }

    /**
     *   用户uuid
     */
    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    /**
     *   用户信息
     */
    public Builder user_game_info(UserGameInfo user_game_info) {
      this.user_game_info = user_game_info;
      return this;
    }

    @Override
    public QueryUserGameInfoRes build() {
      // Throws if result, area_id or uuid is null; error_msg and user_game_info are not checked.
      checkRequiredFields();
      return new QueryUserGameInfoRes(this);
    }
  }
}
