/*
 * Represents the response to a weekly battle query. It echoes result, uuid, client type and area
 * id as REQUIRED fields and may carry a nested UserWeekBattleInfo message. The tags run 1, 2, 3, 5
 * and 7, so they are fixed wire identifiers and not positions. Instances come from the nested
 * Builder, whose build() checks the required fields. The finished message compares all five fields
 * and caches its hash.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryUserWeekBattleInfoRsp extends Message {

  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_RESULT = 0;
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final Integer DEFAULT_AREA_ID = 0;

  @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
  public final Integer result;

  @ProtoField(label = REQUIRED, type = STRING, tag = 2)
  public final String uuid;

  @ProtoField(label = REQUIRED, type = UINT32, tag = 3)
  public final Integer client_type;

  /**
   * area_id uses tag 5, not 4. Decoding matches fields by tag, so changing the number would break
   * agreement with any peer using the same schema.
   */
  @ProtoField(label = REQUIRED, type = UINT32, tag = 5)
  public final Integer area_id;

  /**
   * No datatype is given, so the field is a nested message. It has no REQUIRED label and may be
   * null.
   */
  @ProtoField(tag = 7)
  public final UserWeekBattleInfo user_week_battle_info;

  public QueryUserWeekBattleInfoRsp(Integer result, String uuid, Integer client_type,
      Integer area_id,
      UserWeekBattleInfo user_week_battle_info) {
    this.result = result;
    this.uuid = uuid;
    this.client_type = client_type;
    this.area_id = area_id;
    this.user_week_battle_info = user_week_battle_info;
  }

  private QueryUserWeekBattleInfoRsp(Builder builder) {
    this(builder.result, builder.uuid, builder.client_type, builder.area_id,
        builder.user_week_battle_info);
    // Runs after every field is assigned, because Java requires the this(...) call to come first.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof QueryUserWeekBattleInfoRsp)) {
      return false;
    }
    QueryUserWeekBattleInfoRsp o = (QueryUserWeekBattleInfoRsp) obj;
    return equals(result, o.result)
        && equals(uuid, o.uuid)
        && equals(client_type, o.client_type)
        && equals(area_id, o.area_id)
        && equals(user_week_battle_info, o.user_week_battle_info);
  }

  @Override
  public int hashCode() {
    // The name result_ avoids the field named result. Example: result 0, uuid "", client_type 0,
    // area_id 0 and a null user_week_battle_info give a hash of 0. Zero is the marker for "not
    // cached", so that value is recomputed on every call.
    int result_ = hashCode;
    if (result_ == 0) {
      result_ = (result != null ? result.hashCode() : 0);
      result_ = result_ * 37 + (uuid != null ? uuid.hashCode() : 0);
      result_ = result_ * 37 + (client_type != null ? client_type.hashCode() : 0);
      result_ = result_ * 37 + (area_id != null ? area_id.hashCode() : 0);
      result_ = result_ * 37 + (user_week_battle_info != null ? user_week_battle_info.hashCode()
          : 0);
      hashCode = result_;
    }
    return result_;
  }

  public static final class Builder extends Message.Builder<QueryUserWeekBattleInfoRsp> {

    public Integer result;
    public String uuid;
    public Integer client_type;
    public Integer area_id;
    public UserWeekBattleInfo user_week_battle_info;

    public Builder() {
    }

    /**
     * Copies every field from an existing response, including the reference to the nested message.
     * A null message gives a builder with every field null.
     */
    public Builder(QueryUserWeekBattleInfoRsp message) {
      super(message);
      if (message == null) {
        return;
      }
      this.result = message.result;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.area_id = message.area_id;
      this.user_week_battle_info = message.user_week_battle_info;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    public Builder area_id(Integer area_id) {
      this.area_id = area_id;
      return this;
    }

    public Builder user_week_battle_info(UserWeekBattleInfo user_week_battle_info) {
      this.user_week_battle_info = user_week_battle_info;
      return this;
    }

    @Override
    public QueryUserWeekBattleInfoRsp build() {
      // Fails when result, uuid, client_type or area_id is null. user_week_battle_info may stay
      // unset.
      checkRequiredFields();
      return new QueryUserWeekBattleInfoRsp(this);
    }
  }
}
