/*
 * Holds an immutable response message with a REQUIRED result code and optional uuid, client_type,
 * game_openid, area_id, platid and rank_type fields. It also has a repeated list of
 * EscapeModeFriendRankInfo entries and one separate self_rankinfo entry. Callers fill a Builder
 * and call build(), which insists only on result. The private constructor then hands the builder's
 * values to the public one, which freezes the list into an unmodifiable copy. equals and hashCode
 * cover all nine fields. Because the stored list is never null, its hash always adds at least the
 * empty-list value of 1.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryEscapeModeFriendRankInfoRsp extends Message
{
  public static final String DEFAULT_GAME_OPENID = "";
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
  public static final Integer DEFAULT_RANK_TYPE = Integer.valueOf(0);
  /**
   * Neither constructor assigns this constant. The list field is filled by immutableCopyOf
   * instead.
   */
  public static final List<EscapeModeFriendRankInfo> DEFAULT_FRIENDRANKINFO_LIST = Collections.emptyList();

  /**
   * result is the only REQUIRED field, so build() succeeds with all eight other fields left null.
   */
  @ProtoField(tag=1, type=Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag=2, type=Datatype.STRING)
  public final String uuid;

  @ProtoField(tag=3, type=Datatype.UINT32)
  public final Integer client_type;

  @ProtoField(tag=4, type=Datatype.STRING)
  public final String game_openid;

  @ProtoField(tag=5, type=Datatype.UINT32)
  public final Integer area_id;

  @ProtoField(tag=6, type=Datatype.UINT32)
  public final Integer platid;

  @ProtoField(tag=7, type=Datatype.UINT32)
  public final Integer rank_type;

  /**
   * Repeated field: each element is written as its own tag-8 entry, and the stored list is never
   * null once constructed.
   */
  @ProtoField(label=Message.Label.REPEATED, tag=8, messageType = EscapeModeFriendRankInfo.class)
  public final List<EscapeModeFriendRankInfo> friendrankinfo_list;

  @ProtoField(tag=9)
  public final EscapeModeFriendRankInfo self_rankinfo;

  public QueryEscapeModeFriendRankInfoRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, Integer rank_type, List<EscapeModeFriendRankInfo> list, EscapeModeFriendRankInfo self_rankinfo)
  {
    this.result = result;
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platid = platid;
    this.rank_type = rank_type;
    // immutableCopyOf turns a null list into an empty one and otherwise stores an unmodifiable
    // copy. Later edits to the caller's or the builder's list therefore do not reach this message.
    this.friendrankinfo_list = immutableCopyOf(list);
    this.self_rankinfo = self_rankinfo;
  }

  private QueryEscapeModeFriendRankInfoRsp(Builder builder)
  {
    // The builder's list may still be null here; the public constructor's immutableCopyOf handles
    // that case.
    this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.rank_type, builder.friendrankinfo_list, builder.self_rankinfo);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof QueryEscapeModeFriendRankInfoRsp))
      return false;
    QueryEscapeModeFriendRankInfoRsp rsp = (QueryEscapeModeFriendRankInfoRsp)other;
    // Lists are compared with List.equals, so two responses with the same entries in a different
    // order are not equal.
    return (equals(this.result, rsp.result)) && (equals(this.uuid, rsp.uuid)) && (equals(this.client_type, rsp.client_type)) && (equals(this.game_openid, rsp.game_openid)) && (equals(this.area_id, rsp.area_id)) && (equals(this.platid, rsp.platid)) && (equals(this.rank_type, rsp.rank_type)) && (equals(this.friendrankinfo_list, rsp.friendrankinfo_list)) && (equals(this.self_rankinfo, rsp.self_rankinfo));
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      // Once set, the cache sticks. Even with every other field null, the list step adds 1 and the
      // self_rankinfo step multiplies by 37, so the final hash is 37, not 0.
      hash = this.result != null ? this.result.hashCode() : 0;
      hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platid != null ? this.platid.hashCode() : 0);
      hash = hash * 37 + (this.rank_type != null ? this.rank_type.hashCode() : 0);
      // A null list adds 1, which equals the hashCode of an empty list. Both cases therefore hash
      // alike.
      hash = hash * 37 + (this.friendrankinfo_list != null ? this.friendrankinfo_list.hashCode() : 1);
      hash = hash * 37 + (this.self_rankinfo != null ? this.self_rankinfo.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryEscapeModeFriendRankInfoRsp>
  {
    public Integer area_id;
    public Integer client_type;
    public List<EscapeModeFriendRankInfo> friendrankinfo_list;
    public String game_openid;
    public Integer platid;
    public Integer rank_type;
    public Integer result;
    public EscapeModeFriendRankInfo self_rankinfo;
    public String uuid;

    public Builder()
    {
    }

    /**
     * Copies a response so it can be edited. copyOf gives the builder its own list, so adding to
     * that list leaves the message's unmodifiable list untouched.
     */
    public Builder(QueryEscapeModeFriendRankInfoRsp rsp)
    {
      super(rsp);
      if (rsp == null)
        return;
      this.result = rsp.result;
      this.uuid = rsp.uuid;
      this.client_type = rsp.client_type;
      this.game_openid = rsp.game_openid;
      this.area_id = rsp.area_id;
      this.platid = rsp.platid;
      this.rank_type = rsp.rank_type;
      this.friendrankinfo_list = QueryEscapeModeFriendRankInfoRsp.copyOf(rsp.friendrankinfo_list);
      // The nested self_rankinfo message is shared by reference, not copied.
      this.self_rankinfo = rsp.self_rankinfo;
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }

    public QueryEscapeModeFriendRankInfoRsp build()
    {
      // Fails only when result is null. Every other field may be absent.
      checkRequiredFields();
      return new QueryEscapeModeFriendRankInfoRsp(this);
    }

    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }

    public Builder friendrankinfo_list(List<EscapeModeFriendRankInfo> list)
    {
      // checkForNulls throws if any element is null and otherwise keeps the same list object.
      // Edits the caller makes to that list still show until build() copies it.
      this.friendrankinfo_list = checkForNulls(list);
      return this;
    }

    public Builder game_openid(String game_openid)
    {
      this.game_openid = game_openid;
      return this;
    }

    public Builder platid(Integer platid)
    {
      this.platid = platid;
      return this;
    }

    public Builder rank_type(Integer rank_type)
    {
      this.rank_type = rank_type;
      return this;
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }

    public Builder self_rankinfo(EscapeModeFriendRankInfo self_rankinfo)
    {
      this.self_rankinfo = self_rankinfo;
      return this;
    }

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
