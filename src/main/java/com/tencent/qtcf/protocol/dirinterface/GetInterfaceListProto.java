/*
 * Wraps one directory exchange as a Wire protobuf message holding a required sub-command in tag 1,
 * an optional result code and four optional payload slots for the PC and phone request and
 * response forms. Callers fill a Builder, and its build checks the required fields and passes
 * itself to the private constructor. That constructor copies each field and calls setBuilder, so
 * any extra data the builder holds stays with the message. The message is immutable, and equals
 * and hashCode cover all six fields, with the hash cached in the inherited hashCode field.
 */
package com.tencent.qtcf.protocol.dirinterface;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetInterfaceListProto extends Message {
  /**
   * These defaults are for callers to substitute when a field is null; nothing in this class
   * applies them, so an unset field stays null.
   */
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final DIR_SUB_CMD DEFAULT_SUBCMD = DIR_SUB_CMD.SUB_CMD_GET_INTERFACE_BY_TYPE;

  /**
   * Each value is identified by its tag rather than by field order, so tags must stay unchanged
   * for peers to keep reading these messages.
   */
  @ProtoField(tag=6)
  public final PhoneGetInfSvrByTypeRsp phoneInterfaceByTypeRsp;

  @ProtoField(tag=4)
  public final RespGetInfSvrByType getInterfaceByTypeRsp;

  @ProtoField(tag=3)
  public final ReqGetInfSvrByType getInterfaceByTypeReq;

  @ProtoField(type=Message.Datatype.UINT32, tag=2)
  public final Integer result;

  @ProtoField(tag=5)
  public final PhoneGetInfSvrByTypeReq phoneInterfaceByTypeReq;

  /**
   * Only this field is required, so build fails when it is unset even if a payload is present;
   * nothing here ties a payload slot to a particular sub-command value.
   */
  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.ENUM, tag=1)
  public final DIR_SUB_CMD subcmd;

  public GetInterfaceListProto(DIR_SUB_CMD subcmd, Integer result, ReqGetInfSvrByType getInterfaceByTypeReq, RespGetInfSvrByType getInterfaceByTypeRsp, PhoneGetInfSvrByTypeReq phoneInterfaceByTypeReq, PhoneGetInfSvrByTypeRsp phoneInterfaceByTypeRsp)
  {
    this.subcmd = subcmd;
    this.result = result;
    this.getInterfaceByTypeReq = getInterfaceByTypeReq;
    this.getInterfaceByTypeRsp = getInterfaceByTypeRsp;
    this.phoneInterfaceByTypeReq = phoneInterfaceByTypeReq;
    this.phoneInterfaceByTypeRsp = phoneInterfaceByTypeRsp;
  }

  private GetInterfaceListProto(Builder builder)
  {
    this(builder.subcmd, builder.result, builder.getInterfaceByTypeReq, builder.getInterfaceByTypeRsp, builder.phoneInterfaceByTypeReq, builder.phoneInterfaceByTypeRsp);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean bool = true;
    if (other != this)
    {
      if (!(other instanceof GetInterfaceListProto))
        bool = false;
      else {
        GetInterfaceListProto proto = (GetInterfaceListProto)other;
        // Message.equals on two values treats two nulls as equal, so an unset field only matches
        // another unset field.
        if ((!equals(this.subcmd, proto.subcmd)) || (!equals(this.result, proto.result)) || (!equals(this.getInterfaceByTypeReq, proto.getInterfaceByTypeReq)) || (!equals(this.getInterfaceByTypeRsp, proto.getInterfaceByTypeRsp)) || (!equals(this.phoneInterfaceByTypeReq, proto.phoneInterfaceByTypeReq)) || (!equals(this.phoneInterfaceByTypeRsp, proto.phoneInterfaceByTypeRsp)))
          bool = false;
      }
    }
    return bool;
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    // Zero marks the hash as not yet computed, so a message whose combined hash happens to be 0 is
    // recomputed on every call; this only costs time.
    if (hash == 0) {
      hash = this.subcmd != null ? this.subcmd.hashCode() : 0;
      // Each step multiplies by 37 before adding the next field, so order matters: if subcmd
      // hashes to h and result is 2, the running value is h*37+2, and int overflow simply wraps.
      hash = hash * 37 + (this.result != null ? this.result.hashCode() : 0);
      hash = hash * 37 + (this.getInterfaceByTypeReq != null ? this.getInterfaceByTypeReq.hashCode() : 0);
      hash = hash * 37 + (this.getInterfaceByTypeRsp != null ? this.getInterfaceByTypeRsp.hashCode() : 0);
      hash = hash * 37 + (this.phoneInterfaceByTypeReq != null ? this.phoneInterfaceByTypeReq.hashCode() : 0);
      hash = hash * 37 + (this.phoneInterfaceByTypeRsp != null ? this.phoneInterfaceByTypeRsp.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<GetInterfaceListProto>
  {
    public DIR_SUB_CMD subcmd;
    public Integer result;
    public ReqGetInfSvrByType getInterfaceByTypeReq;
    public RespGetInfSvrByType getInterfaceByTypeRsp;
    public PhoneGetInfSvrByTypeReq phoneInterfaceByTypeReq;
    public PhoneGetInfSvrByTypeRsp phoneInterfaceByTypeRsp;

    public Builder()
    {
    }

    /**
     * Starts from an existing message for copy-and-edit; a null message leaves every field null,
     * as the no-argument constructor does.
     */
    public Builder(GetInterfaceListProto proto)
    {
      super(proto);
      if (proto == null)
        return;
      this.subcmd = proto.subcmd;
      this.result = proto.result;
      this.getInterfaceByTypeReq = proto.getInterfaceByTypeReq;
      this.getInterfaceByTypeRsp = proto.getInterfaceByTypeRsp;
      this.phoneInterfaceByTypeReq = proto.phoneInterfaceByTypeReq;
      this.phoneInterfaceByTypeRsp = proto.phoneInterfaceByTypeRsp;
    }

    public GetInterfaceListProto build()
    {
      // Throws before construction if subcmd is null, so a half-built envelope is never created.
      checkRequiredFields();
      return new GetInterfaceListProto(this);
    }

    public Builder getInterfaceByTypeReq(ReqGetInfSvrByType getInterfaceByTypeReq)
    {
      this.getInterfaceByTypeReq = getInterfaceByTypeReq;
      return this;
    }

    public Builder getInterfaceByTypeRsp(RespGetInfSvrByType getInterfaceByTypeRsp)
    {
      this.getInterfaceByTypeRsp = getInterfaceByTypeRsp;
      return this;
    }

    public Builder phoneInterfaceByTypeReq(PhoneGetInfSvrByTypeReq phoneInterfaceByTypeReq)
    {
      this.phoneInterfaceByTypeReq = phoneInterfaceByTypeReq;
      return this;
    }

    public Builder phoneInterfaceByTypeRsp(PhoneGetInfSvrByTypeRsp phoneInterfaceByTypeRsp)
    {
      this.phoneInterfaceByTypeRsp = phoneInterfaceByTypeRsp;
      return this;
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }

    public Builder subcmd(DIR_SUB_CMD subcmd)
    {
      this.subcmd = subcmd;
      return this;
    }
  }
}
