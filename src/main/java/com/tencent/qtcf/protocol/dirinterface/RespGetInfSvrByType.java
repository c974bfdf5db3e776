/*
 * Holds the reply to a by-type interface-server request: a required result code, a repeated list
 * of InfSvrResult entries, and optional room and app ids. Construction, copying and validation
 * follow the same Wire pattern as the request: the list is stored through immutableCopyOf and set
 * on the Builder through checkForNulls.
 */
package com.tencent.qtcf.protocol.dirinterface;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qtcf.protocol.accesscomm.InfSvrResult;

import java.util.Collections;
import java.util.List;

public final class RespGetInfSvrByType extends Message
{
  public static final Integer DEFAULT_APP_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final Integer DEFAULT_ROOM_ID = Integer.valueOf(0);
  public static final List<InfSvrResult> DEFAULT_INF_RES = Collections.emptyList();

  @ProtoField(type=Message.Datatype.UINT32, tag=4)
  public final Integer app_id;

  /**
   * Repeated nested messages under tag 2; build does not require any entries.
   */
  @ProtoField(label=Message.Label.REPEATED, tag=2, messageType = InfSvrResult.class)
  public final List<InfSvrResult> inf_res;

  @ProtoField(type=Message.Datatype.UINT32, tag=3)
  public final Integer room_id;

  /**
   * This is the only required field, so build fails when result is null even if inf_res has
   * entries.
   */
  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.UINT32, tag=1)
  public final Integer result;

  public RespGetInfSvrByType(Integer result, List<InfSvrResult> list, Integer room_id, Integer app_id)
  {
    this.result = result;
    this.inf_res = immutableCopyOf(list);
    this.room_id = room_id;
    this.app_id = app_id;
  }

  private RespGetInfSvrByType(Builder builder)
  {
    this(builder.result, builder.inf_res, builder.room_id, builder.app_id);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean bool = true;
    if (other != this)
    {
      if (!(other instanceof RespGetInfSvrByType))
        bool = false;
      else {
        RespGetInfSvrByType resp = (RespGetInfSvrByType)other;
        if ((!equals(this.result, resp.result)) || (!equals(this.inf_res, resp.inf_res)) || (!equals(this.room_id, resp.room_id)) || (!equals(this.app_id, resp.app_id)))
          bool = false;
      }
    }
    return bool;
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0) {
      // Fields are folded in the order result, list, room, app. For result 0, a null list, room 0
      // and app 0, the steps give 0, 1, 37 and 1369.
      hash = this.result != null ? this.result.hashCode() : 0;
      // a missing repeated field hashes as 1
      hash = hash * 37 + (this.inf_res != null ? this.inf_res.hashCode() : 1);
      hash = hash * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
      hash = hash * 37 + (this.app_id != null ? this.app_id.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<RespGetInfSvrByType>
  {
    public Integer app_id;
    public List<InfSvrResult> inf_res;
    public Integer result;
    public Integer room_id;

    public Builder()
    {
    }

    public Builder(RespGetInfSvrByType resp)
    {
      super(resp);
      if (resp == null)
        return;
      this.result = resp.result;
      // Only the list goes through copyOf; the scalar fields are shared as they are.
      this.inf_res = RespGetInfSvrByType.copyOf(resp.inf_res);
      this.room_id = resp.room_id;
      this.app_id = resp.app_id;
    }

    public Builder app_id(Integer app_id)
    {
      this.app_id = app_id;
      return this;
    }

    public RespGetInfSvrByType build()
    {
      checkRequiredFields();
      return new RespGetInfSvrByType(this);
    }

    public Builder inf_res(List<InfSvrResult> list)
    {
      // A list with null elements is rejected here, before build runs.
      this.inf_res = checkForNulls(list);
      return this;
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }

    public Builder room_id(Integer room_id)
    {
      this.room_id = room_id;
      return this;
    }
  }
}
