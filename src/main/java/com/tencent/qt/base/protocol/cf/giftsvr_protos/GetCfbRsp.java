/*
 * Holds a reply with a REQUIRED unsigned status code, an optional error byte string and one
 * optional unsigned count, cfb. It is built through the nested Builder, whose build() checks only
 * result. The instance is immutable and hashes and compares over all three fields.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCfbRsp extends Message {
  @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag = 2, type = Message.Datatype.BYTES)
  public final ByteString err_msg;

  /**
   * This field is optional and may be null in a valid reply. As a UINT32 it can read as negative
   * above 2147483647.
   */
  @ProtoField(tag = 3, type = Message.Datatype.UINT32)
  public final Integer cfb;

  private GetCfbRsp(Builder builder) {
    this(builder.result, builder.err_msg, builder.cfb);
    setBuilder(builder);
  }

  public GetCfbRsp(Integer result, ByteString err_msg, Integer cfb) {
    this.result = result;
    this.err_msg = err_msg;
    this.cfb = cfb;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCfbRsp)) return false;
    GetCfbRsp o = (GetCfbRsp) other;
    return equals(result, o.result)
        && equals(err_msg, o.err_msg)
        && equals(cfb, o.cfb);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: result=3 with err_msg and cfb null gives 3*37*37 = 4107. The value is cached
      // unless the computed hash is 0.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
      result = result * 37 + (cfb != null ? cfb.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetCfbRsp> {

    public Integer result;

    public ByteString err_msg;

    public Integer cfb;

    public Builder() {
    }

    /**
     * Copies an existing reply into a fresh builder. A null message leaves every field null.
     */
    public Builder(GetCfbRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.err_msg = message.err_msg;
      this.cfb = message.cfb;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder err_msg(ByteString err_msg) {
      this.err_msg = err_msg;
      return this;
    }

    public Builder cfb(Integer cfb) {
      this.cfb = cfb;
      return this;
    }

    @Override
    public GetCfbRsp build() {
      // Only result must be set. err_msg and cfb may remain null.
      checkRequiredFields();
      return new GetCfbRsp(this);
    }
  }

  /**
   * These are fallback values for readers of absent optional fields.
   */
  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
  public static final Integer DEFAULT_CFB = 0;
}
