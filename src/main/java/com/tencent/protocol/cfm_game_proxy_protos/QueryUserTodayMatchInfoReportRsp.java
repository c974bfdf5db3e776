/*
 * Defines a Wire protobuf response message and its Builder. result is the only required field; the
 * request's identity fields come back as optional fields, and a nested UserTodayMatchInfoReport
 * message sits at tag 7. build() checks that result is set, then the private constructor delegates
 * to the public one and hands the builder to the base class. Builder(rsp) turns a received
 * response back into an editable builder. Instances compare all seven fields and cache their hash.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserTodayMatchInfoReportRsp extends Message
{
  public static final String DEFAULT_GAME_OPENID = "";
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  /**
   * This and the next two defaults are set to 0 in the static block below, which runs before any
   * outside code can read them.
   */
  public static final Integer DEFAULT_CLIENT_TYPE;
  public static final Integer DEFAULT_AREA_ID;
  public static final Integer DEFAULT_PLATID;

  /**
   * result is the only REQUIRED field, so a Builder with only result set builds successfully.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public final String game_openid;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String uuid;

  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer client_type;

  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer area_id;

  @ProtoField(tag=6, type=Message.Datatype.UINT32)
  public final Integer platId;

  /**
   * The nested message field has no Datatype or label, so it is optional.
   */
  @ProtoField(tag=7)
  public final UserTodayMatchInfoReport user_today_match_info_report;

  /**
   * Parameters follow tag order 1 to 7. The nested report is stored as the reference passed in,
   * and no field is checked here.
   */
  public QueryUserTodayMatchInfoReportRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, UserTodayMatchInfoReport user_today_match_info_report)
  {
    this.result = result;
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
    this.user_today_match_info_report = user_today_match_info_report;
  }

  private QueryUserTodayMatchInfoReportRsp(Builder builder)
  {
    // The positional call must keep this order; four arguments are Integer and two are String, so
    // a swap would still compile.
    this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.user_today_match_info_report);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof QueryUserTodayMatchInfoReportRsp))
      return false;
    QueryUserTodayMatchInfoReportRsp rsp = (QueryUserTodayMatchInfoReportRsp)other;
    // Covers the same seven fields that hashCode folds in, so equal responses hash alike.
    return (equals(this.result, rsp.result)) && (equals(this.uuid, rsp.uuid)) && (equals(this.client_type, rsp.client_type)) && (equals(this.game_openid, rsp.game_openid)) && (equals(this.area_id, rsp.area_id)) && (equals(this.platId, rsp.platId)) && (equals(this.user_today_match_info_report, rsp.user_today_match_info_report));
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    // A cached value of 0 means "not computed", and a computed hash of 0 is recomputed on later
    // calls.
    if (hash == 0)
    {
      hash = this.result != null ? this.result.hashCode() : 0;
      hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platId != null ? this.platId.hashCode() : 0);
      // A null report contributes 0, like the scalar fields. For example, result 0 with everything
      // else null gives a final hash of 0, so it is recomputed on every call.
      hash = hash * 37 + (this.user_today_match_info_report != null ? this.user_today_match_info_report.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  static
  {
    // Sets the three defaults declared without initializers; all of them end up 0.
    DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    DEFAULT_AREA_ID = Integer.valueOf(0);
    DEFAULT_PLATID = Integer.valueOf(0);
  }

  public static final class Builder extends Message.Builder<QueryUserTodayMatchInfoReportRsp>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public Integer platId;
    public Integer result;
    public UserTodayMatchInfoReport user_today_match_info_report;
    public String uuid;

    public Builder()
    {
    }

    public Builder(QueryUserTodayMatchInfoReportRsp rsp)
    {
      super(rsp);
      // A null source leaves an empty builder and returns before reading any field.
      if (rsp == null)
        return;
      this.result = rsp.result;
      this.uuid = rsp.uuid;
      this.client_type = rsp.client_type;
      this.game_openid = rsp.game_openid;
      this.area_id = rsp.area_id;
      this.platId = rsp.platId;
      // The builder takes the same report reference the message holds, not a copy of it.
      this.user_today_match_info_report = rsp.user_today_match_info_report;
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }

    public Builder game_openid(String game_openid)
    {
      this.game_openid = game_openid;
      return this;
    }

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }

    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }

    public Builder platId(Integer platId)
    {
      this.platId = platId;
      return this;
    }

    public Builder user_today_match_info_report(UserTodayMatchInfoReport user_today_match_info_report)
    {
      // Stores the nested report reference as given; since the field is optional, null is accepted
      // here and by build().
      this.user_today_match_info_report = user_today_match_info_report;
      return this;
    }

    public QueryUserTodayMatchInfoReportRsp build()
    {
      // Fails only while result is null; all the other fields may stay unset.
      checkRequiredFields();
      return new QueryUserTodayMatchInfoReportRsp(this);
    }
  }
}
