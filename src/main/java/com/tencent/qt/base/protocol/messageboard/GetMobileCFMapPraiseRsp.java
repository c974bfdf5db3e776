/*
 * Holds an immutable protobuf response carrying an ErrCode result, an optional err_msg and a
 * repeated list of MapPraiseInfo entries. The Builder collects the values, and build() verifies
 * that result is set before the private constructor copies them into final fields. equals compares
 * all three fields, and hashCode is computed once and cached in the inherited field.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class GetMobileCFMapPraiseRsp extends Message
{
  public static final ErrCode DEFAULT_RESULT = ErrCode.ERR_CODE_OK;
  public static final String DEFAULT_ERR_MSG = "";

  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.ENUM)
  public final ErrCode result;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String err_msg;

  /**
   * Each entry is a nested MapPraiseInfo message. The list is stored unmodifiable by the
   * constructor.
   */
  @ProtoField(label=Message.Label.REPEATED, tag=3, messageType = MapPraiseInfo.class)
  public final List<MapPraiseInfo> pr_info_list;

  public GetMobileCFMapPraiseRsp(ErrCode result, String err_msg, List<MapPraiseInfo> pr_info_list)
  {
    this.result = result;
    this.err_msg = err_msg;
    this.pr_info_list = immutableCopyOf(pr_info_list);
  }

  private GetMobileCFMapPraiseRsp(Builder builder)
  {
    this(builder.result, builder.err_msg, builder.pr_info_list);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof GetMobileCFMapPraiseRsp)) return false;
    GetMobileCFMapPraiseRsp o = (GetMobileCFMapPraiseRsp)other;
    return (equals(this.result, o.result)) && (equals(this.err_msg, o.err_msg)) && (equals(this.pr_info_list, o.pr_info_list));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // A null result adds 0 and a null list adds 1. Because an enum hash is identity-based, the
      // total can differ between JVM runs.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (this.err_msg != null ? this.err_msg.hashCode() : 0);
      result = result * 37 + (this.pr_info_list != null ? this.pr_info_list.hashCode() : 1);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetMobileCFMapPraiseRsp>
  {
    public ErrCode result;
    public String err_msg;
    public List<MapPraiseInfo> pr_info_list;

    public Builder()
    {
    }

    /**
     * The list is copied with copyOf so that builder edits leave the source message's list
     * untouched. A null message leaves every field unset.
     */
    public Builder(GetMobileCFMapPraiseRsp message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.result = message.result;
      this.err_msg = message.err_msg;
      this.pr_info_list = GetMobileCFMapPraiseRsp.copyOf(message.pr_info_list);
    }

    /**
     * The list has no chained setter; it is filled by assigning pr_info_list directly or by
     * copying it from an existing message.
     */
    public Builder result(ErrCode result)
    {
      this.result = result;
      return this;
    }

    public Builder err_msg(String err_msg)
    {
      this.err_msg = err_msg;
      return this;
    }

    public GetMobileCFMapPraiseRsp build()
    {
      // Throws when result is null; err_msg and pr_info_list may stay unset.
      checkRequiredFields();
      return new GetMobileCFMapPraiseRsp(this);
    }
  }
}
