/*
 * Immutable Wire protobuf message for a reply that carries a required unsigned result code, an
 * optional error text, a repeated list of UserAreaInfo entries and optional uuid bytes. Instances
 * come from the public constructor or from the nested Builder. The Builder's build checks required
 * fields and then calls the private constructor, which delegates to the public one and hands the
 * builder to setBuilder. equals and hashCode both use all four fields, and the hash is cached in
 * the base class's hashCode field after the first call.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryUserAreaListRes extends Message
{
  public static final String DEFAULT_ERROR_MSG = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final List<UserAreaInfo> DEFAULT_AREA_LIST = Collections.emptyList();
  /**
   * This blank final is assigned ByteString.EMPTY in the static block further down. The
   * constructor never substitutes it, so a uuid that was not set stays null.
   */
  public static final ByteString DEFAULT_UUID;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String error_msg;

  @ProtoField(tag=3, label=Message.Label.REPEATED, messageType = UserAreaInfo.class)
  public final List<UserAreaInfo> area_list;

  /**
   * Tag 1 identifies this field on the wire, not its place in the declarations. The uint32 value
   * maps to a Java Integer, so any value above 2147483647 reads as negative.
   */
  @ProtoField(tag=1, label=Message.Label.REQUIRED, type=Message.Datatype.UINT32)
  public final Integer result;

  @ProtoField(tag=4, type=Message.Datatype.BYTES)
  public final ByteString uuid;

  public QueryUserAreaListRes(Integer result, String error_msg, List<UserAreaInfo> list, ByteString uuid)
  {
    this.result = result;
    this.error_msg = error_msg;
    // Wire's immutableCopyOf stores a read-only copy, so later edits to the caller's list do not
    // reach this message.
    this.area_list = immutableCopyOf(list);
    this.uuid = uuid;
  }

  private QueryUserAreaListRes(Builder builder)
  {
    this(builder.result, builder.error_msg, builder.area_list, builder.uuid);
    setBuilder(builder);
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof QueryUserAreaListRes))
      return false;
    QueryUserAreaListRes res = (QueryUserAreaListRes)o;
    return (equals(this.result, res.result)) && (equals(this.error_msg, res.error_msg)) && (equals(this.area_list, res.area_list)) && (equals(this.uuid, res.uuid));
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    // Zero doubles as "not yet computed", so a message whose fields really hash to 0 is rehashed
    // on every call.
    if (hash == 0)
    {
      hash = this.result != null ? this.result.hashCode() : 0;
      hash = hash * 37 + (this.error_msg != null ? this.error_msg.hashCode() : 0);
      // A null list adds 1, which is also the hashCode of an empty List, so null and empty area
      // lists hash alike.
      hash = hash * 37 + (this.area_list != null ? this.area_list.hashCode() : 1);
      hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  static
  {
    DEFAULT_UUID = ByteString.EMPTY;
  }

  public static final class Builder extends Message.Builder<QueryUserAreaListRes>
  {
    public List<UserAreaInfo> area_list;
    public String error_msg;
    public Integer result;
    public ByteString uuid;

    public Builder()
    {
    }

    public Builder(QueryUserAreaListRes res)
    {
      super(res);
      // With a null source, every field stays null, just as with the no-argument constructor.
      if (res == null)
        return;
      this.result = res.result;
      this.error_msg = res.error_msg;
      // copyOf gives the builder its own list, so editing it before build leaves res unchanged.
      this.area_list = QueryUserAreaListRes.copyOf(res.area_list);
      this.uuid = res.uuid;
    }

    public QueryUserAreaListRes build()
    {
      // This throws while result, the only REQUIRED field, is still null. A missing error_msg,
      // area_list or uuid passes.
      checkRequiredFields();
      return new QueryUserAreaListRes(this);
    }

    public Builder error_msg(String error_msg)
    {
      this.error_msg = error_msg;
      return this;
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

    public Builder area_list(List<UserAreaInfo> list)
    {
      // checkForNulls rejects a list that holds a null element, so the fault surfaces here rather
      // than later during encoding.
      this.area_list = checkForNulls(list);
      return this;
    }
  }
}
