/*
 * Carries a phone client's request for an interface server of a given type: a required interface
 * type and terminal type, plus an optional network type, ISP and serial number as raw bytes. It
 * follows the same Wire pattern as the other messages here: the caller fills the Builder, build
 * checks the two required fields, and the private constructor copies the builder's values and
 * keeps its extra data through setBuilder. equals and hashCode cover all five fields, and the hash
 * is cached after its first non-zero result.
 */
package com.tencent.qtcf.protocol.dirinterface;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.qtcf.protocol.accesscomm.InfType;

import okio.ByteString;

public final class PhoneGetInfSvrByTypeReq extends Message
{
  /**
   * The defaults are for readers to substitute when a field is null; the constructor stores what
   * it is given, so unset fields remain null.
   */
  public static final ClientTerminalType DEFAULT_CLIENT_TYPE = ClientTerminalType.WindowsPC;
  public static final Integer DEFAULT_ISP = Integer.valueOf(0);
  public static final Integer DEFAULT_NETWORK_TYPE = Integer.valueOf(0);
  public static final InfType DEFAULT_INF_TYPE = InfType.InfCmd;
  /**
   * Set in the static block below to ByteString.EMPTY, a zero-length value, rather than to null.
   */
  public static final ByteString DEFAULT_SERIAL_NO;

  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.ENUM, tag=2)
  public final ClientTerminalType client_type;

  @ProtoField(type=Message.Datatype.UINT32, tag=4)
  public final Integer isp;

  /**
   * Held as an okio ByteString rather than byte[], so equals and hashCode compare contents instead
   * of array identity.
   */
  @ProtoField(type=Message.Datatype.BYTES, tag=5)
  public final ByteString serial_no;

  /**
   * Tags 1 and 2 are both required, so build fails if either inf_type or client_type is null.
   */
  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.ENUM, tag=1)
  public final InfType inf_type;

  @ProtoField(type=Message.Datatype.UINT32, tag=3)
  public final Integer network_type;

  static
  {
    DEFAULT_SERIAL_NO = ByteString.EMPTY;
  }

  public PhoneGetInfSvrByTypeReq(InfType inf_type, ClientTerminalType client_type, Integer network_type, Integer isp, ByteString serial_no)
  {
    this.inf_type = inf_type;
    this.client_type = client_type;
    this.network_type = network_type;
    this.isp = isp;
    this.serial_no = serial_no;
  }

  private PhoneGetInfSvrByTypeReq(Builder builder)
  {
    this(builder.inf_type, builder.client_type, builder.network_type, builder.isp, builder.serial_no);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean bool = true;
    if (other != this)
    {
      if (!(other instanceof PhoneGetInfSvrByTypeReq))
        bool = false;
      else {
        PhoneGetInfSvrByTypeReq req = (PhoneGetInfSvrByTypeReq)other;
        if ((!equals(this.inf_type, req.inf_type)) || (!equals(this.client_type, req.client_type)) || (!equals(this.network_type, req.network_type)) || (!equals(this.isp, req.isp)) || (!equals(this.serial_no, req.serial_no)))
          bool = false;
      }
    }
    return bool;
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0) {
      // Fields are folded in tag order with inf_type first; reordering these lines changes every
      // hash value but not equality.
      hash = this.inf_type != null ? this.inf_type.hashCode() : 0;
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.network_type != null ? this.network_type.hashCode() : 0);
      hash = hash * 37 + (this.isp != null ? this.isp.hashCode() : 0);
      hash = hash * 37 + (this.serial_no != null ? this.serial_no.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<PhoneGetInfSvrByTypeReq>
  {
    public ClientTerminalType client_type;
    public Integer isp;
    public Integer network_type;
    public InfType inf_type;
    public ByteString serial_no;

    public Builder()
    {
    }

    public Builder(PhoneGetInfSvrByTypeReq req)
    {
      super(req);
      // A null source leaves the builder empty, the same as the no-argument constructor.
      if (req == null)
        return;
      this.inf_type = req.inf_type;
      this.client_type = req.client_type;
      this.network_type = req.network_type;
      this.isp = req.isp;
      this.serial_no = req.serial_no;
    }

    public PhoneGetInfSvrByTypeReq build()
    {
      checkRequiredFields();
      return new PhoneGetInfSvrByTypeReq(this);
    }

    public Builder client_type(ClientTerminalType client_type)
    {
      this.client_type = client_type;
      return this;
    }

    public Builder inf_type(InfType inf_type)
    {
      this.inf_type = inf_type;
      return this;
    }

    public Builder isp(Integer isp)
    {
      this.isp = isp;
      return this;
    }

    public Builder network_type(Integer network_type)
    {
      this.network_type = network_type;
      return this;
    }

    /**
     * Passing null clears the field, so it is left out of the encoded message.
     */
    public Builder serial_no(ByteString serial_no)
    {
      this.serial_no = serial_no;
      return this;
    }
  }
}
