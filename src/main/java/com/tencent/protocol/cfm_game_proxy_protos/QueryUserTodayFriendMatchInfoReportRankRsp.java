/*
 * Defines a Wire protobuf response message and its Builder. Only the result code is required; the
 * request's identity fields are echoed as optional fields, followed by a repeated list of
 * FriendRankInfo entries. build() checks that result is set. The private constructor then
 * delegates to the public one, which stores the list through immutableCopyOf, and hands the
 * builder to the base class. Builder(rsp) turns a message back into editable form so a changed
 * copy can be built. Instances compare all seven fields and cache their hash.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryUserTodayFriendMatchInfoReportRankRsp extends Message
{
  public static final String DEFAULT_GAME_OPENID = "";
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID;
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
  /**
   * This empty-list default matches the repeated field; the other defaults are zero or empty.
   */
  public static final List<FriendRankInfo> DEFAULT_FRIEND_RANK_LIST = Collections.emptyList();

  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public final String game_openid;

  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer client_type;

  /**
   * result is the only REQUIRED field, so a Builder with just result set builds successfully.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer area_id;

  @ProtoField(tag=6, type=Message.Datatype.UINT32)
  public final Integer platId;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String uuid;

  /**
   * A repeated message field at tag 7; its element type comes from messageType, not from a
   * Datatype.
   */
  @ProtoField(tag=7, label=Message.Label.REPEATED, messageType = FriendRankInfo.class)
  public final List<FriendRankInfo> friend_rank_list;

  /**
   * Parameters follow tag order 1 to 7. The scalar fields are stored as passed, but the list goes
   * through immutableCopyOf.
   */
  public QueryUserTodayFriendMatchInfoReportRankRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, List<FriendRankInfo> list)
  {
    this.result = result;
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
    this.friend_rank_list = immutableCopyOf(list);
  }

  private QueryUserTodayFriendMatchInfoReportRankRsp(Builder builder)
  {
    // The positional call must keep this order; several neighbouring parameters share the type
    // Integer or String, so a swap would still compile.
    this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.friend_rank_list);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof QueryUserTodayFriendMatchInfoReportRankRsp))
      return false;
    QueryUserTodayFriendMatchInfoReportRankRsp rsp = (QueryUserTodayFriendMatchInfoReportRankRsp)other;
    // Covers the same seven fields that hashCode uses, so equal responses hash alike.
    return (equals(this.result, rsp.result)) && (equals(this.uuid, rsp.uuid)) && (equals(this.client_type, rsp.client_type)) && (equals(this.game_openid, rsp.game_openid)) && (equals(this.area_id, rsp.area_id)) && (equals(this.platId, rsp.platId)) && (equals(this.friend_rank_list, rsp.friend_rank_list));
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    // Zero means the hash has not been computed yet, and the result is cached in the inherited
    // field.
    if (hash == 0)
    {
      hash = this.result != null ? this.result.hashCode() : 0;
      hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platId != null ? this.platId.hashCode() : 0);
      // A null list adds 1 here, where a null scalar adds 0. With every field null, the hash stays
      // 0 up to this step and then becomes 0*37+1 = 1.
      hash = hash * 37 + (this.friend_rank_list != null ? this.friend_rank_list.hashCode() : 1);
      this.hashCode = hash;
    }
    return hash;
  }

  static
  {
    // Assigned here instead of inline; callers still see 0 because class initialization completes
    // first.
    DEFAULT_AREA_ID = Integer.valueOf(0);
  }

  public static final class Builder extends Message.Builder<QueryUserTodayFriendMatchInfoReportRankRsp>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public List<FriendRankInfo> friend_rank_list;
    public Integer platId;
    public Integer result;
    public String uuid;

    public Builder()
    {
    }

    public Builder(QueryUserTodayFriendMatchInfoReportRankRsp rsp)
    {
      super(rsp);
      if (rsp == null)
        return;
      this.result = rsp.result;
      this.uuid = rsp.uuid;
      this.client_type = rsp.client_type;
      this.game_openid = rsp.game_openid;
      this.area_id = rsp.area_id;
      this.platId = rsp.platId;
      // The list goes through copyOf, while the scalar fields above are assigned directly.
      this.friend_rank_list = QueryUserTodayFriendMatchInfoReportRankRsp.copyOf(rsp.friend_rank_list);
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

    public Builder friend_rank_list(List<FriendRankInfo> list)
    {
      // The list is passed through checkForNulls before the builder stores it.
      this.friend_rank_list = checkForNulls(list);
      return this;
    }

    public QueryUserTodayFriendMatchInfoReportRankRsp build()
    {
      // Because only result is REQUIRED, this fails only when result is still null.
      checkRequiredFields();
      return new QueryUserTodayFriendMatchInfoReportRankRsp(this);
    }
  }
}
