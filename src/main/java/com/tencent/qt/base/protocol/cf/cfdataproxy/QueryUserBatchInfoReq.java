/*
 * Immutable Wire protobuf request with required uuid bytes at tag 1 and a repeated list of uint32
 * area ids at tag 2. The nested Builder gathers both fields, and its build enforces the required
 * uuid before the private constructor copies the list and attaches the builder through setBuilder.
 * equals and hashCode cover both fields, and the hash is cached once computed.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryUserBatchInfoReq extends Message
{
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  public static final List<Integer> DEFAULT_AREA_ID_LIST = Collections.emptyList();

  @ProtoField(tag=2, label=Message.Label.REPEATED, type=Message.Datatype.UINT32)
  public final List<Integer> area_id_list;

  @ProtoField(tag=1, label=Message.Label.REQUIRED, type=Message.Datatype.BYTES)
  public final ByteString uuid;

  public QueryUserBatchInfoReq(ByteString uuid, List<Integer> list)
  {
    this.uuid = uuid;
    // The list is kept as a read-only copy, so the caller's list can change afterwards without
    // affecting this request.
    this.area_id_list = immutableCopyOf(list);
  }

  private QueryUserBatchInfoReq(Builder builder)
  {
    this(builder.uuid, builder.area_id_list);
    setBuilder(builder);
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof QueryUserBatchInfoReq))
      return false;
    QueryUserBatchInfoReq req = (QueryUserBatchInfoReq)o;
    return (equals(this.uuid, req.uuid)) && (equals(this.area_id_list, req.area_id_list));
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = this.uuid != null ? this.uuid.hashCode() : 0;
      // Worked example: a null uuid and a null list give 0*37+1 = 1. An empty list also hashes to
      // 1, so null and empty lists are not told apart here.
      hash = hash * 37 + (this.area_id_list != null ? this.area_id_list.hashCode() : 1);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryUserBatchInfoReq>
  {
    public List<Integer> area_id_list;
    public ByteString uuid;

    public Builder()
    {
    }

    public Builder(QueryUserBatchInfoReq req)
    {
      super(req);
      if (req == null)
        return;
      this.uuid = req.uuid;
      // The builder receives its own mutable copy of the id list, separate from the one inside
      // req.
      this.area_id_list = QueryUserBatchInfoReq.copyOf(req.area_id_list);
    }

    public QueryUserBatchInfoReq build()
    {
      // This throws when uuid is null. An empty or missing area_id_list is still accepted.
      checkRequiredFields();
      return new QueryUserBatchInfoReq(this);
    }

    public Builder uuid(ByteString uuid)
    {
      this.uuid = uuid;
      return this;
    }

    public Builder area_id_list(List<Integer> list)
    {
      this.area_id_list = checkForNulls(list);
      return this;
    }
  }
}
