/*
 * Immutable Wire protobuf reply that pairs a required signed result code with optional uuid bytes,
 * a repeated list of UserGameInfo messages and a repeated list of uint32 privacy area ids. The
 * nested Builder fills these four fields, and its build checks the required result before the
 * private constructor stores read-only copies of both lists. equals and hashCode use every field,
 * and the hash is cached after the first computation.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryUserBatchInfoRes extends Message
{
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  public static final List<UserGameInfo> DEFAULT_USER_GAME_INFO_LIST = Collections.emptyList();
  public static final List<Integer> DEFAULT_PRIVACY_AREA_ID_LIST = Collections.emptyList();

  @ProtoField(tag=4, label=Message.Label.REPEATED, type=Message.Datatype.UINT32)
  public final List<Integer> privacy_area_id_list;

  /**
   * Unlike the other replies in this package, result is SINT32 and uses zigzag encoding, so small
   * negatives stay short on the wire: -1 is sent as 1 and 1 is sent as 2.
   */
  @ProtoField(tag=1, label=Message.Label.REQUIRED, type=Message.Datatype.SINT32)
  public final Integer result;

  /**
   * Here uuid is optional, whereas the matching request marks its uuid REQUIRED.
   */
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString uuid;

  @ProtoField(tag=3, label=Message.Label.REPEATED, messageType = UserGameInfo.class)
  public final List<UserGameInfo> user_game_info_list;

  /**
   * The parameter list fills user_game_info_list and list1 fills privacy_area_id_list. Both are
   * stored as read-only copies, and neither is replaced by its DEFAULT_ constant when null.
   */
  public QueryUserBatchInfoRes(Integer result, ByteString uuid, List<UserGameInfo> list, List<Integer> list1)
  {
    this.result = result;
    this.uuid = uuid;
    this.user_game_info_list = immutableCopyOf(list);
    this.privacy_area_id_list = immutableCopyOf(list1);
  }

  private QueryUserBatchInfoRes(Builder builder)
  {
    this(builder.result, builder.uuid, builder.user_game_info_list, builder.privacy_area_id_list);
    setBuilder(builder);
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof QueryUserBatchInfoRes))
      return false;
    QueryUserBatchInfoRes res = (QueryUserBatchInfoRes)o;
    return (equals(this.result, res.result)) && (equals(this.uuid, res.uuid)) && (equals(this.user_game_info_list, res.user_game_info_list)) && (equals(this.privacy_area_id_list, res.privacy_area_id_list));
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = this.result != null ? this.result.hashCode() : 0;
      hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      // Each null list adds 1, the same value an empty List hashes to, so null and empty lists
      // give the same hash.
      hash = hash * 37 + (this.user_game_info_list != null ? this.user_game_info_list.hashCode() : 1);
      hash = hash * 37 + (this.privacy_area_id_list != null ? this.privacy_area_id_list.hashCode() : 1);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryUserBatchInfoRes>
  {
    public Integer result;
    public List<Integer> privacy_area_id_list;
    public ByteString uuid;
    public List<UserGameInfo> user_game_info_list;

    public Builder()
    {
    }

    public Builder(QueryUserBatchInfoRes res)
    {
      super(res);
      if (res == null)
        return;
      this.result = res.result;
      this.uuid = res.uuid;
      // Both lists are copied into fresh mutable lists, so builder edits do not touch the source
      // message.
      this.user_game_info_list = QueryUserBatchInfoRes.copyOf(res.user_game_info_list);
      this.privacy_area_id_list = QueryUserBatchInfoRes.copyOf(res.privacy_area_id_list);
    }

    public QueryUserBatchInfoRes build()
    {
      // Only result is checked. A reply with no uuid and no list entries still builds.
      checkRequiredFields();
      return new QueryUserBatchInfoRes(this);
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }

    public Builder uuid(ByteString uuid)
    {
      this.uuid = uuid;
      return this;
    }

    public Builder privacy_area_id_list(List<Integer> list)
    {
      this.privacy_area_id_list = checkForNulls(list);
      return this;
    }

    public Builder user_game_info_list(List<UserGameInfo> list)
    {
      // A null element in the list makes checkForNulls throw, so one bad entry fails the whole
      // setter call.
      this.user_game_info_list = checkForNulls(list);
      return this;
    }
  }
}
