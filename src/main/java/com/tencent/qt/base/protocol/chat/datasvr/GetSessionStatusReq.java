/*
 * Immutable Wire protobuf request with a required byte-string sessionid and an optional uint32
 * last_blockid. Builder gathers the values, and build checks that sessionid is set. The private
 * constructor then copies the fields and the builder's unknown fields. equals and hashCode cover
 * both fields.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetSessionStatusReq extends Message {

  public static final ByteString DEFAULT_SESSIONID = ByteString.EMPTY;
  /**
   * An unset last_blockid stays null in the message instead of taking this value.
   */
  public static final Integer DEFAULT_LAST_BLOCKID = 0;

  @ProtoField(tag = 1, type = BYTES, label = REQUIRED)
  public final ByteString sessionid;

  @ProtoField(tag = 2, type = UINT32)
  public final Integer last_blockid;

  public GetSessionStatusReq(ByteString sessionid, Integer last_blockid) {
    this.sessionid = sessionid;
    this.last_blockid = last_blockid;
  }

  private GetSessionStatusReq(Builder builder) {
    this(builder.sessionid, builder.last_blockid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetSessionStatusReq)) return false;
    GetSessionStatusReq o = (GetSessionStatusReq) other;
    return equals(sessionid, o.sessionid)
        && equals(last_blockid, o.last_blockid);
  }

  @Override
  public int hashCode() {
    int hashCode = this.hashCode;
    // Example: sessionid null and last_blockid 3 hash to 0*37+3 = 3, and that value is cached
    // after the first call.
    if (hashCode == 0) {
      hashCode = (sessionid != null ? sessionid.hashCode() : 0);
      hashCode = hashCode * 37 + (last_blockid != null ? last_blockid.hashCode() : 0);
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  public static final class Builder extends Message.Builder<GetSessionStatusReq> {

    public ByteString sessionid;
    public Integer last_blockid;

    public Builder() {
    }

    /**
     * A null message leaves every field null, which gives an empty builder.
     */
    public Builder(GetSessionStatusReq message) {
      super(message);
      if (message == null) return;
      this.sessionid = message.sessionid;
      this.last_blockid = message.last_blockid;
    }

    public Builder sessionid(ByteString sessionid) {
      this.sessionid = sessionid;
      return this;
    }

    public Builder last_blockid(Integer last_blockid) {
      this.last_blockid = last_blockid;
      return this;
    }

    @Override
    public GetSessionStatusReq build() {
      // Throws when sessionid is null, while a missing last_blockid is allowed.
      checkRequiredFields();
      return new GetSessionStatusReq(this);
    }
  }
}
