/*
 * Holds an immutable protobuf response reporting an ErrCode result, an optional message and uuid,
 * and a repeated list of HeroTimePraiseInfo entries. The Builder gathers the values, and build()
 * insists that result is present before the private constructor stores them in final fields.
 * equals and hashCode cover all four fields, and the hash is cached after its first computation.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class GetHeroTimePraiseRsp extends Message
{
  /**
   * These defaults are not applied by the constructors. A missing result or err_msg stays null in
   * the built message.
   */
  public static final ErrCode DEFAULT_RESULT = ErrCode.ERR_CODE_OK;
  public static final String DEFAULT_ERR_MSG = "";

  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.ENUM)
  public final ErrCode result;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String err_msg;

  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public final String get_uuid;

  /**
   * Each entry is a nested HeroTimePraiseInfo message. The constructor stores the list in
   * unmodifiable form.
   */
  @ProtoField(label=Message.Label.REPEATED, tag=4, messageType = HeroTimePraiseInfo.class)
  public final List<HeroTimePraiseInfo> parise_info;

  public GetHeroTimePraiseRsp(ErrCode result, String err_msg, String get_uuid, List<HeroTimePraiseInfo> parise_info)
  {
    this.result = result;
    this.err_msg = err_msg;
    this.get_uuid = get_uuid;
    this.parise_info = immutableCopyOf(parise_info);
  }

  private GetHeroTimePraiseRsp(Builder builder)
  {
    this(builder.result, builder.err_msg, builder.get_uuid, builder.parise_info);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof GetHeroTimePraiseRsp)) return false;
    GetHeroTimePraiseRsp o = (GetHeroTimePraiseRsp)other;
    return (equals(this.result, o.result)) && (equals(this.err_msg, o.err_msg)) && (equals(this.get_uuid, o.get_uuid)) && (equals(this.parise_info, o.parise_info));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // Enum hashCode is identity-based, so this value can differ between JVM runs. A null result
      // adds 0, while a null list adds 1.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (this.err_msg != null ? this.err_msg.hashCode() : 0);
      result = result * 37 + (this.get_uuid != null ? this.get_uuid.hashCode() : 0);
      result = result * 37 + (this.parise_info != null ? this.parise_info.hashCode() : 1);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetHeroTimePraiseRsp>
  {
    public ErrCode result;
    public String err_msg;
    public String get_uuid;
    public List<HeroTimePraiseInfo> parise_info;

    public Builder()
    {
    }

    /**
     * Only result and err_msg have chained setters. get_uuid and parise_info are filled by
     * assigning the public fields directly or by copying them from an existing message here.
     */
    public Builder(GetHeroTimePraiseRsp message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.result = message.result;
      this.err_msg = message.err_msg;
      this.get_uuid = message.get_uuid;
      this.parise_info = GetHeroTimePraiseRsp.copyOf(message.parise_info);
    }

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

    public GetHeroTimePraiseRsp build()
    {
      // result is the only REQUIRED field, so a builder with just result set still builds, leaving
      // err_msg, get_uuid and the list unset.
      checkRequiredFields();
      return new GetHeroTimePraiseRsp(this);
    }
  }
}
