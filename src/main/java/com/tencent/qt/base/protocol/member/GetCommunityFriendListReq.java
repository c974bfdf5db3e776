/*
 * Carries a request for a user's community friend list as an immutable Wire protobuf message whose
 * six fields are all marked REQUIRED. The public constructor stores its arguments without checks,
 * while Builder collects values through chained setters and build() rejects any still unset before
 * calling the private constructor. Every UINT32 field is held in a Java Integer, so wire values
 * above Integer.MAX_VALUE read back as negative numbers. equals and hashCode both walk all six
 * fields in declaration order.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetCommunityFriendListReq extends Message {

  public static final String DEFAULT_OPENID = "";
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_CONTACTTYPE = 0;
  public static final Integer DEFAULT_CLIENTTYPE = 0;
  public static final Integer DEFAULT_STARTINDEX = 0;
  /**
   * ByteString.EMPTY is the zero-length byte default; like the other DEFAULT_ constants it is not
   * substituted for null by the constructor.
   */
  public static final ByteString DEFAULT_RELMDVALUE = ByteString.EMPTY;

  @ProtoField(label = REQUIRED, tag = 1, type = STRING)
  public final String uuid;

  @ProtoField(label = REQUIRED, tag = 2, type = UINT32)
  public final Integer contacttype;

  @ProtoField(label = REQUIRED, tag = 3, type = UINT32)
  public final Integer clienttype;

  @ProtoField(label = REQUIRED, tag = 4, type = UINT32)
  public final Integer startindex;

  @ProtoField(label = REQUIRED, tag = 5, type = STRING)
  public final String openid;

  /**
   * Raw bytes kept as an immutable okio ByteString, compared by content in equals and hashCode.
   */
  @ProtoField(label = REQUIRED, tag = 6, type = BYTES)
  public final ByteString relmdvalue;

  /**
   * Takes every field as given, including nulls; only the Builder path enforces the REQUIRED
   * labels.
   */
  public GetCommunityFriendListReq(String uuid, Integer contacttype, Integer clienttype, Integer startindex, String openid, ByteString relmdvalue) {
    this.uuid = uuid;
    this.contacttype = contacttype;
    this.clienttype = clienttype;
    this.startindex = startindex;
    this.openid = openid;
    this.relmdvalue = relmdvalue;
  }

  private GetCommunityFriendListReq(Builder builder) {
    this(builder.uuid, builder.contacttype, builder.clienttype, builder.startindex, builder.openid, builder.relmdvalue);
    // Runs after the delegating constructor has set the fields, handing the builder to the base
    // Message so builder-held state such as unknown fields carries over.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCommunityFriendListReq)) return false;
    GetCommunityFriendListReq o = (GetCommunityFriendListReq) other;
    // The two-argument equals helper treats two nulls as equal, so messages built with the same
    // unset fields still compare equal.
    return equals(uuid, o.uuid)
        && equals(contacttype, o.contacttype)
        && equals(clienttype, o.clienttype)
        && equals(startindex, o.startindex)
        && equals(openid, o.openid)
        && equals(relmdvalue, o.relmdvalue);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each field's hash is folded in as result*37+hash with null counting as 0; a combined
      // result of exactly 0 is never cached and is recomputed on each call.
      result = uuid != null ? uuid.hashCode() : 0;
      result = result * 37 + (contacttype != null ? contacttype.hashCode() : 0);
      result = result * 37 + (clienttype != null ? clienttype.hashCode() : 0);
      result = result * 37 + (startindex != null ? startindex.hashCode() : 0);
      result = result * 37 + (openid != null ? openid.hashCode() : 0);
      result = result * 37 + (relmdvalue != null ? relmdvalue.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetCommunityFriendListReq> {

    public String uuid;
    public Integer contacttype;
    public Integer clienttype;
    public Integer startindex;
    public String openid;
    public ByteString relmdvalue;

    public Builder() {
    }

    /**
     * Passing null yields an empty builder; otherwise every field is copied, so one message can be
     * edited into another through the setters.
     */
    public Builder(GetCommunityFriendListReq message) {
      super(message);
      if (message == null) return;
      this.uuid = message.uuid;
      this.contacttype = message.contacttype;
      this.clienttype = message.clienttype;
      this.startindex = message.startindex;
      this.openid = message.openid;
      this.relmdvalue = message.relmdvalue;
    }

    /**
     * Each setter returns this so calls can be chained before build().
     */
    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder contacttype(Integer contacttype) {
      this.contacttype = contacttype;
      return this;
    }

    public Builder clienttype(Integer clienttype) {
      this.clienttype = clienttype;
      return this;
    }

    public Builder startindex(Integer startindex) {
      this.startindex = startindex;
      return this;
    }

    public Builder openid(String openid) {
      this.openid = openid;
      return this;
    }

    public Builder relmdvalue(ByteString relmdvalue) {
      this.relmdvalue = relmdvalue;
      return this;
    }

    @Override
    public GetCommunityFriendListReq build() {
      // Throws if any of the six fields is still null, so every setter must be called, or the
      // builder seeded from a message, before building.
      checkRequiredFields();
      return new GetCommunityFriendListReq(this);
    }
  }

}
