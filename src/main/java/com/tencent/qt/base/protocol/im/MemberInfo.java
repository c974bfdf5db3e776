/*
 * Wire protobuf message for one member record: a required byte-string member_id plus optional
 * nick, logo, open_id and four uint32 numbers. Instances are immutable. Callers fill a
 * MemberInfo.Builder through its chained setters and call build(), which refuses to finish while
 * member_id is unset and then hands every builder field to the public constructor. equals compares
 * all eight fields with the null-safe helper from Message, and hashCode folds the same fields into
 * a value cached in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MemberInfo extends Message {

  /**
   * Neither the constructor nor the builder applies these DEFAULT_ constants, so an optional field
   * left unset stays null in the message.
   */
  public static final ByteString DEFAULT_MEMBER_ID = ByteString.EMPTY;
  public static final ByteString DEFAULT_NICK = ByteString.EMPTY;
  public static final ByteString DEFAULT_LOGO = ByteString.EMPTY;
  public static final Integer DEFAULT_GENDER = 0;
  public static final Integer DEFAULT_LEVEL = 0;
  public static final Integer DEFAULT_STATUS = 0;
  public static final Integer DEFAULT_POS = 0;
  public static final ByteString DEFAULT_OPEN_ID = ByteString.EMPTY;

  /**
   * Tag numbers, not field names, identify values on the wire; changing a tag or the REQUIRED
   * label breaks decoding of data written with the old ones.
   */
  @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
  public final ByteString member_id;

  @ProtoField(tag = 2, type = Message.Datatype.BYTES)
  public final ByteString nick;

  @ProtoField(tag = 3, type = Message.Datatype.BYTES)
  public final ByteString logo;

  /**
   * uint32 is held in a signed Integer, so a wire value above 2147483647 reads as negative; for
   * example, 4294967295 arrives as -1.
   */
  @ProtoField(tag = 4, type = Message.Datatype.UINT32)
  public final Integer gender;

  @ProtoField(tag = 5, type = Message.Datatype.UINT32)
  public final Integer level;

  @ProtoField(tag = 6, type = Message.Datatype.UINT32)
  public final Integer status;

  @ProtoField(tag = 7, type = Message.Datatype.UINT32)
  public final Integer pos;

  @ProtoField(tag = 11, type = Message.Datatype.BYTES)
  public final ByteString open_id;

  public MemberInfo(ByteString member_id, ByteString nick, ByteString logo, Integer gender, Integer level, Integer status, Integer pos, ByteString open_id) {
    this.member_id = member_id;
    this.nick = nick;
    this.logo = logo;
    this.gender = gender;
    this.level = level;
    this.status = status;
    this.pos = pos;
    this.open_id = open_id;
  }

  private MemberInfo(Builder builder) {
    this(builder.member_id, builder.nick, builder.logo, builder.gender, builder.level, builder.status, builder.pos, builder.open_id);
    // Runs after every field is assigned, handing the builder to the Message base class so that
    // state the library keeps in the builder follows the message.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MemberInfo)) return false;
    MemberInfo o2 = (MemberInfo)o;
    return equals(member_id, o2.member_id)
        && equals(nick, o2.nick)
        && equals(logo, o2.logo)
        && equals(gender, o2.gender)
        && equals(level, o2.level)
        && equals(status, o2.status)
        && equals(pos, o2.pos)
        && equals(open_id, o2.open_id);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means not yet computed, so an instance whose fields all hash to 0 (for
    // example, every field null) recomputes on each call.
    int result = hashCode;
    if (result == 0) {
      result = member_id != null ? member_id.hashCode() : 0;
      // Each step multiplies by 37 before adding the next field, so order matters: with only
      // gender set to 1, the value is 1 after gender, then 37, 1369, 50653 and finally 1874161
      // after the four remaining null fields.
      result = result * 37 + (nick != null ? nick.hashCode() : 0);
      result = result * 37 + (logo != null ? logo.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (pos != null ? pos.hashCode() : 0);
      result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MemberInfo> {

    public ByteString member_id;
    public ByteString nick;
    public ByteString logo;
    public Integer gender;
    public Integer level;
    public Integer status;
    public Integer pos;
    public ByteString open_id;

    public Builder() {
    }

    /**
     * Copy constructor for editing an existing message; a null message yields an empty builder.
     * Fields are shared by reference, which is harmless because ByteString and Integer are
     * immutable.
     */
    public Builder(MemberInfo message) {
      super(message);
      if (message == null) return;
      this.member_id = message.member_id;
      this.nick = message.nick;
      this.logo = message.logo;
      this.gender = message.gender;
      this.level = message.level;
      this.status = message.status;
      this.pos = message.pos;
      this.open_id = message.open_id;
    }

    public Builder member_id(ByteString member_id) {
      this.member_id = member_id;
      return this;
    }

    public Builder nick(ByteString nick) {
      this.nick = nick;
      return this;
    }

    public Builder logo(ByteString logo) {
      this.logo = logo;
      return this;
    }

    public Builder gender(Integer gender) {
      this.gender = gender;
      return this;
    }

    public Builder level(Integer level) {
      this.level = level;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder pos(Integer pos) {
      this.pos = pos;
      return this;
    }

    public Builder open_id(ByteString open_id) {
      this.open_id = open_id;
      return this;
    }

    @Override
    public MemberInfo build() {
      // Throws if member_id, the only REQUIRED field, is still null; no other field is checked.
      checkRequiredFields();
      return new MemberInfo(this);
    }
  }
}
