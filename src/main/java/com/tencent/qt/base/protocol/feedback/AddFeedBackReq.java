/*
 * Immutable Wire protobuf message for a feedback submission, holding a required 64-bit qq and six
 * optional fields: title, text and info byte strings, a 64-bit fid, a 32-bit yk and an ip string.
 * Instances come from the public constructor or from Builder, whose build runs Wire's
 * required-field check before passing its fields to the private constructor. equals and hashCode
 * cover all seven fields, and the hash is computed lazily and cached in the inherited hashCode
 * field.
 */
package com.tencent.qt.base.protocol.feedback;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AddFeedBackReq extends Message
{
  public static final Long DEFAULT_QQ = Long.valueOf(0L);

  /**
   * The REQUIRED label makes Builder.build fail while qq is still null; tag 1 is its field number
   * on the wire.
   */
  @ProtoField(tag=1, type=Datatype.UINT64, label=Label.REQUIRED)
  public final Long qq;

  @ProtoField(tag=2, type=Datatype.BYTES)
  public final ByteString title;

  @ProtoField(tag=3, type=Datatype.BYTES)
  public final ByteString text;
  /**
   * DEFAULT_ constants hold the values to assume for absent optional fields; the fields themselves
   * stay null when a builder leaves them unset.
   */
  public static final Long DEFAULT_FID = Long.valueOf(0L);

  @ProtoField(tag=4, type=Datatype.UINT64)
  public final Long fid;
  public static final Integer DEFAULT_YK = Integer.valueOf(0);

  @ProtoField(tag=5, type=Datatype.UINT32)
  public final Integer yk;
  public static final String DEFAULT_IP = "";

  @ProtoField(tag=6, type=Datatype.STRING)
  public final String ip;
  public static final ByteString DEFAULT_TITLE = ByteString.EMPTY;
  public static final ByteString DEFAULT_TEXT = ByteString.EMPTY;
  public static final ByteString DEFAULT_INFO = ByteString.EMPTY;

  @ProtoField(tag=7, type=Datatype.BYTES)
  public final ByteString info;

  /**
   * This public constructor runs no required-field check, so qq can be null here.
   */
  public AddFeedBackReq(Long qq, ByteString title, ByteString text, Long fid, Integer yk, String ip, ByteString info)
  {
    this.qq = qq;
    this.title = title;
    this.text = text;
    this.fid = fid;
    this.yk = yk;
    this.ip = ip;
    this.info = info;
  }

  private AddFeedBackReq(Builder builder)
  {
    this(builder.qq, builder.title, builder.text, builder.fid, builder.yk, builder.ip, builder.info);
    // setBuilder copies state kept by the Message base class from the builder, such as unknown
    // fields.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof AddFeedBackReq))
      return false;
    AddFeedBackReq req = (AddFeedBackReq)other;
    // Each pair is compared null-safely, so two messages with the same fields left unset are
    // equal.
    return (equals(this.qq, req.qq)) && (equals(this.title, req.title)) && (equals(this.text, req.text)) && (equals(this.fid, req.fid)) && (equals(this.yk, req.yk)) && (equals(this.ip, req.ip)) && (equals(this.info, req.info));
  }

  @Override
  public int hashCode()
  {
    // Zero also means "not yet computed", so a message whose fields hash to 0 recomputes on every
    // call; the result does not change.
    int i = this.hashCode;
    if (i == 0)
    {
      // Each step adds the next field's hash, with 0 for null, and multiplies by 37. The last
      // field is added without a multiply, so with only info set the hash equals info's own hash.
      i = (this.qq != null ? this.qq.hashCode() : 0) * 37;
      i = ((this.title != null ? this.title.hashCode() : 0) + i) * 37;
      i = ((this.text != null ? this.text.hashCode() : 0) + i) * 37;
      i = ((this.fid != null ? this.fid.hashCode() : 0) + i) * 37;
      i = ((this.yk != null ? this.yk.hashCode() : 0) + i) * 37;
      i = ((this.ip != null ? this.ip.hashCode() : 0) + i) * 37;
      i = i + (this.info != null ? this.info.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }

  public static final class Builder extends Message.Builder<AddFeedBackReq>
  {
    public Long fid;
    public ByteString info;
    public String ip;
    public Long qq;
    public ByteString text;
    public ByteString title;
    public Integer yk;

    public Builder()
    {
    }

    public Builder(AddFeedBackReq req)
    {
      super(req);
      // A null req leaves every field null, the same start as the no-arg constructor.
      if (req == null)
        return;
      this.qq = req.qq;
      this.title = req.title;
      this.text = req.text;
      this.fid = req.fid;
      this.yk = req.yk;
      this.ip = req.ip;
      this.info = req.info;
    }

    @Override
    public AddFeedBackReq build()
    {
      // Fails when qq is null, since qq is the only REQUIRED field.
      checkRequiredFields();
      return new AddFeedBackReq(this);
    }

    /**
     * Setters return this so calls can be chained before build.
     */
    public Builder fid(Long fid)
    {
      this.fid = fid;
      return this;
    }

    public Builder info(ByteString info)
    {
      this.info = info;
      return this;
    }

    public Builder ip(String ip)
    {
      this.ip = ip;
      return this;
    }

    public Builder qq(Long qq)
    {
      this.qq = qq;
      return this;
    }

    public Builder text(ByteString text)
    {
      this.text = text;
      return this;
    }

    public Builder title(ByteString title)
    {
      this.title = title;
      return this;
    }

    public Builder yk(Integer yk)
    {
      this.yk = yk;
      return this;
    }
  }
}
