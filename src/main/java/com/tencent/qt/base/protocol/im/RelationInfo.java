/*
 * Wire protobuf message for one relation entry: a required uint32 relation_type and string
 * relation_id, optional byte-string profile fields, uint32 numbers, a repeated list of nested
 * posInfo messages, and a byte-string open_id. As with the other messages here, a Builder gathers
 * values, and build() checks the two required fields and passes everything to the public
 * constructor, which freezes pos_list as an immutable copy. posInfo is a nested message made of an
 * optional uint32 pos and a byte-string name, with its own builder and no required fields. equals
 * and hashCode cover every field in declaration order.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class RelationInfo extends Message {

  /**
   * relation_id is a String while nick, logo and open_id are raw bytes; none of these defaults is
   * filled in automatically, so unset fields stay null.
   */
  public static final String DEFAULT_RELATION_ID = "";
  public static final Integer DEFAULT_RELATION_TYPE = 0;
  public static final ByteString DEFAULT_NICK = ByteString.EMPTY;
  public static final ByteString DEFAULT_LOGO = ByteString.EMPTY;
  public static final Integer DEFAULT_GENDER = 0;
  public static final Integer DEFAULT_LEVEL = 0;
  public static final Integer DEFAULT_STATUS = 0;
  public static final List<posInfo> DEFAULT_POS_LIST = Collections.emptyList();
  public static final Integer DEFAULT_TYPE = 0;
  public static final Integer DEFAULT_TOTAL = 0;
  public static final ByteString DEFAULT_OPEN_ID = ByteString.EMPTY;

  /**
   * Tags 1 and 2 are both REQUIRED; build() throws while relation_type or relation_id is null.
   */
  @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer relation_type;

  @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String relation_id;

  @ProtoField(tag = 3, type = Message.Datatype.BYTES)
  public final ByteString nick;

  @ProtoField(tag = 4, type = Message.Datatype.BYTES)
  public final ByteString logo;

  /**
   * Like the other uint32 fields here, values above 2147483647 read back as negative Integers.
   */
  @ProtoField(tag = 5, type = Message.Datatype.UINT32)
  public final Integer gender;

  @ProtoField(tag = 6, type = Message.Datatype.UINT32)
  public final Integer level;

  @ProtoField(tag = 7, type = Message.Datatype.UINT32)
  public final Integer status;

  /**
   * messageType names the element class of the repeated field, which the List field type alone
   * does not give.
   */
  @ProtoField(tag = 8, label = Message.Label.REPEATED, messageType = posInfo.class)
  public final List<posInfo> pos_list;

  /**
   * type (tag 9) is a field separate from relation_type (tag 1); equals and hashCode compare and
   * fold them independently.
   */
  @ProtoField(tag = 9, type = Message.Datatype.UINT32)
  public final Integer type;

  @ProtoField(tag = 10, type = Message.Datatype.UINT32)
  public final Integer total;

  @ProtoField(tag = 11, type = Message.Datatype.BYTES)
  public final ByteString open_id;

  public RelationInfo(Integer relation_type, String relation_id, ByteString nick, ByteString logo, Integer gender, Integer level, Integer status, List<posInfo> pos_list, Integer type, Integer total, ByteString open_id) {
    this.relation_type = relation_type;
    this.relation_id = relation_id;
    this.nick = nick;
    this.logo = logo;
    this.gender = gender;
    this.level = level;
    this.status = status;
    // Only the list is copied; the other arguments are kept as given, and all of them are
    // immutable types.
    this.pos_list = immutableCopyOf(pos_list);
    this.type = type;
    this.total = total;
    this.open_id = open_id;
  }

  private RelationInfo(Builder builder) {
    this(builder.relation_type, builder.relation_id, builder.nick, builder.logo, builder.gender, builder.level, builder.status, builder.pos_list, builder.type, builder.total, builder.open_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RelationInfo)) return false;
    RelationInfo o2 = (RelationInfo)o;
    return equals(relation_type, o2.relation_type)
        && equals(relation_id, o2.relation_id)
        && equals(nick, o2.nick)
        && equals(logo, o2.logo)
        && equals(gender, o2.gender)
        && equals(level, o2.level)
        && equals(status, o2.status)
        && equals(pos_list, o2.pos_list)
        && equals(type, o2.type)
        && equals(total, o2.total)
        && equals(open_id, o2.open_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = relation_type != null ? relation_type.hashCode() : 0;
      result = result * 37 + (relation_id != null ? relation_id.hashCode() : 0);
      result = result * 37 + (nick != null ? nick.hashCode() : 0);
      result = result * 37 + (logo != null ? logo.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      // A null list contributes 1 rather than 0, matching the hash of an empty list, while the
      // other null fields contribute 0.
      result = result * 37 + (pos_list != null ? pos_list.hashCode() : 1);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (total != null ? total.hashCode() : 0);
      result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RelationInfo> {

    public Integer relation_type;
    public String relation_id;
    public ByteString nick;
    public ByteString logo;
    public Integer gender;
    public Integer level;
    public Integer status;
    public List<posInfo> pos_list;
    public Integer type;
    public Integer total;
    public ByteString open_id;

    public Builder() {
    }

    public Builder(RelationInfo message) {
      super(message);
      if (message == null) return;
      this.relation_type = message.relation_type;
      this.relation_id = message.relation_id;
      this.nick = message.nick;
      this.logo = message.logo;
      this.gender = message.gender;
      this.level = message.level;
      this.status = message.status;
      // Takes a fresh copy so that edits to the builder's list leave the source message's frozen
      // list intact.
      this.pos_list = copyOf(message.pos_list);
      this.type = message.type;
      this.total = message.total;
      this.open_id = message.open_id;
    }

    public Builder relation_type(Integer relation_type) {
      this.relation_type = relation_type;
      return this;
    }

    public Builder relation_id(String relation_id) {
      this.relation_id = relation_id;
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

    public Builder pos_list(List<posInfo> pos_list) {
      // Fails fast on a list containing a null element.
      this.pos_list = checkForNulls(pos_list);
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder total(Integer total) {
      this.total = total;
      return this;
    }

    public Builder open_id(ByteString open_id) {
      this.open_id = open_id;
      return this;
    }

    @Override
    public RelationInfo build() {
      // Throws when relation_type or relation_id is null; the optional fields, including an absent
      // pos_list, pass the check.
      checkRequiredFields();
      return new RelationInfo(this);
    }
  }

  /**
   * Nested message for one position entry inside pos_list: tag 1 is a uint32 pos and tag 2 a
   * byte-string name, and both are optional.
   */
  public static final class posInfo extends Message {

    public static final Integer DEFAULT_POS = 0;
    public static final ByteString DEFAULT_POS_NAME = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer pos;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString pos_name;

    public posInfo(Integer pos, ByteString pos_name) {
      this.pos = pos;
      this.pos_name = pos_name;
    }

    private posInfo(Builder builder) {
      this(builder.pos, builder.pos_name);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof posInfo)) return false;
      posInfo o2 = (posInfo)o;
      return equals(pos, o2.pos)
          && equals(pos_name, o2.pos_name);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // With pos 2 and a null name, the hash is 2*37+0 = 74; when both are null the result is 0,
        // which is never treated as cached and is recomputed on each call.
        result = pos != null ? pos.hashCode() : 0;
        result = result * 37 + (pos_name != null ? pos_name.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<posInfo> {

      public Integer pos;
      public ByteString pos_name;

      public Builder() {
      }

      public Builder(posInfo message) {
        super(message);
        if (message == null) return;
        this.pos = message.pos;
        this.pos_name = message.pos_name;
      }

      public Builder pos(Integer pos) {
        this.pos = pos;
        return this;
      }

      public Builder pos_name(ByteString pos_name) {
        this.pos_name = pos_name;
        return this;
      }

      @Override
      public posInfo build() {
        // With no required fields, build() skips the required-field check and constructs directly,
        // even when nothing has been set.
        return new posInfo(this);
      }
    }
  }
}
