/*
 * Defines an immutable protobuf response with a REQUIRED unsigned result code, an optional error
 * byte string, several optional scalar fields and a repeated list of nested PropsInfo records.
 * Values enter through a nested Builder: its setters fill public fields, and build() checks
 * REQUIRED fields before a private constructor hands the builder's values to the public one.
 * Equality compares every field, and the hash is computed on first use and cached in the inherited
 * hashCode field.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryCfWarehouseRsp extends Message {

  /**
   * Declared default values. The constructors never substitute them, so a field left unset reads
   * as null on the message, not as one of these constants.
   */
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_ERROR_INFO = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final Integer DEFAULT_AREA_ID = 0;
  public static final Integer DEFAULT_NEXT_START = 0;
  public static final Integer DEFAULT_WEALTH_TYPE = 0;
  public static final List<PropsInfo> DEFAULT_PROPS_INFOS = Collections.emptyList();

  /**
   * A uint32 on the wire but held as Integer, so a value above 2147483647 reads back negative in
   * Java. As the only REQUIRED field here, it is the one that build() insists on.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
  public final Integer result;

  @ProtoField(tag = 2, type = Message.Datatype.BYTES)
  public final ByteString error_info;

  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String uuid;

  @ProtoField(tag = 4, type = Message.Datatype.UINT32)
  public final Integer client_type;

  @ProtoField(tag = 5, type = Message.Datatype.UINT32)
  public final Integer area_id;

  @ProtoField(tag = 6, type = Message.Datatype.UINT32)
  public final Integer next_start;

  @ProtoField(tag = 7, type = Message.Datatype.UINT32)
  public final Integer wealth_type;

  /**
   * Tags 1 to 7 and 9 are declared. Tag numbers identify fields in encoded data, so renumbering
   * one breaks decoding of existing messages.
   */
  @ProtoField(label = Message.Label.REPEATED, tag = 9, messageType = PropsInfo.class)
  public final List<PropsInfo> props_infos;

  /**
   * Stores each scalar argument as given, null included. Unlike build(), this path runs no
   * required-field check, so result can end up null when this constructor is called directly.
   */
  public QueryCfWarehouseRsp(Integer result, ByteString error_info, String uuid, Integer client_type, Integer area_id, Integer next_start, Integer wealth_type, List<PropsInfo> props_infos) {
    this.result = result;
    this.error_info = error_info;
    this.uuid = uuid;
    this.client_type = client_type;
    this.area_id = area_id;
    this.next_start = next_start;
    this.wealth_type = wealth_type;
    this.props_infos = immutableCopyOf(props_infos);
  }

  /**
   * Used only by Builder.build(). It fills the fields through the public constructor first, then
   * passes the builder to the base class with setBuilder.
   */
  private QueryCfWarehouseRsp(Builder builder) {
    this(builder.result, builder.error_info, builder.uuid, builder.client_type, builder.area_id, builder.next_start, builder.wealth_type, builder.props_infos);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QueryCfWarehouseRsp)) return false;
    QueryCfWarehouseRsp o1 = (QueryCfWarehouseRsp) o;
    return equals(result, o1.result)
        && equals(error_info, o1.error_info)
        && equals(uuid, o1.uuid)
        && equals(client_type, o1.client_type)
        && equals(area_id, o1.area_id)
        && equals(next_start, o1.next_start)
        && equals(wealth_type, o1.wealth_type)
        && equals(props_infos, o1.props_infos);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (error_info != null ? error_info.hashCode() : 0);
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      result = result * 37 + (next_start != null ? next_start.hashCode() : 0);
      result = result * 37 + (wealth_type != null ? wealth_type.hashCode() : 0);
      result = result * 37 + (props_infos != null ? props_infos.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  /**
   * A nested record with eight optional fields and no REQUIRED ones, so its build() accepts even
   * an empty builder.
   */
  public static final class PropsInfo extends Message {

    public static final String DEFAULT_ITEM_CODE = "";
    public static final String DEFAULT_ITEM_ICON_ID = "";
    public static final String DEFAULT_ITEM_ID = "";
    public static final String DEFAULT_PROPS_NAME = "";
    public static final Integer DEFAULT_PROPS_EXPIRE_TIME = 0;
    public static final Integer DEFAULT_IS_HERO_TYPE = 0;
    /**
     * Kept as raw bytes (ByteString), not as a String, so no character decoding is applied to it.
     */
    public static final ByteString DEFAULT_SUB_TYPE = ByteString.EMPTY;
    public static final Integer DEFAULT_JUMP_TYPE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String item_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String item_code;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String props_name;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String item_icon_id;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer props_expire_time;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer is_hero_type;

    @ProtoField(tag = 7, type = Message.Datatype.BYTES)
    public final ByteString sub_type;

    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer jump_type;

    /**
     * Stores every argument unchanged, null included. This type has no list field, so nothing
     * passes through immutableCopyOf.
     */
    public PropsInfo(String item_id, String item_code, String props_name, String item_icon_id, Integer props_expire_time, Integer is_hero_type, ByteString sub_type, Integer jump_type) {
      this.item_id = item_id;
      this.item_code = item_code;
      this.props_name = props_name;
      this.item_icon_id = item_icon_id;
      this.props_expire_time = props_expire_time;
      this.is_hero_type = is_hero_type;
      this.sub_type = sub_type;
      this.jump_type = jump_type;
    }

    private PropsInfo(Builder builder) {
      this(builder.item_id, builder.item_code, builder.props_name, builder.item_icon_id, builder.props_expire_time, builder.is_hero_type, builder.sub_type, builder.jump_type);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof PropsInfo)) return false;
      PropsInfo o1 = (PropsInfo) o;
      return equals(item_id, o1.item_id)
          && equals(item_code, o1.item_code)
          && equals(props_name, o1.props_name)
          && equals(item_icon_id, o1.item_icon_id)
          && equals(props_expire_time, o1.props_expire_time)
          && equals(is_hero_type, o1.is_hero_type)
          && equals(sub_type, o1.sub_type)
          && equals(jump_type, o1.jump_type);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = item_id != null ? item_id.hashCode() : 0;
        result = result * 37 + (item_code != null ? item_code.hashCode() : 0);
        result = result * 37 + (props_name != null ? props_name.hashCode() : 0);
        result = result * 37 + (item_icon_id != null ? item_icon_id.hashCode() : 0);
        result = result * 37 + (props_expire_time != null ? props_expire_time.hashCode() : 0);
        result = result * 37 + (is_hero_type != null ? is_hero_type.hashCode() : 0);
        result = result * 37 + (sub_type != null ? sub_type.hashCode() : 0);
        result = result * 37 + (jump_type != null ? jump_type.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * A mutable holder whose public fields can be set directly or through the chained setters.
     * Each setter returns this, so calls can be strung together before build().
     */
    public static final class Builder extends Message.Builder<PropsInfo> {

      public String item_id;

      public String item_code;

      public String props_name;

      public String item_icon_id;

      public Integer props_expire_time;

      public Integer is_hero_type;

      public ByteString sub_type;

      public Integer jump_type;

      public Builder() {
      }

      /**
       * super(message) runs before the null check, so Builder(null) still reaches the base
       * constructor and then leaves every field null.
       */
      public Builder(PropsInfo message) {
        super(message);
        if (message == null) return;
        this.item_id = message.item_id;
        this.item_code = message.item_code;
        this.props_name = message.props_name;
        this.item_icon_id = message.item_icon_id;
        this.props_expire_time = message.props_expire_time;
        this.is_hero_type = message.is_hero_type;
        this.sub_type = message.sub_type;
        this.jump_type = message.jump_type;
      }

      public Builder item_id(String item_id) {
        this.item_id = item_id;
        return this;
      }

      public Builder item_code(String item_code) {
        this.item_code = item_code;
        return this;
      }

      public Builder props_name(String props_name) {
        this.props_name = props_name;
        return this;
      }

      public Builder item_icon_id(String item_icon_id) {
        this.item_icon_id = item_icon_id;
        return this;
      }

      public Builder props_expire_time(Integer props_expire_time) {
        this.props_expire_time = props_expire_time;
        return this;
      }

      public Builder is_hero_type(Integer is_hero_type) {
        this.is_hero_type = is_hero_type;
        return this;
      }

      public Builder sub_type(ByteString sub_type) {
        this.sub_type = sub_type;
        return this;
      }

      public Builder jump_type(Integer jump_type) {
        this.jump_type = jump_type;
        return this;
      }

      @Override
      public PropsInfo build() {
        return new PropsInfo(this);
      }
    }
  }

  /**
   * The builder for the outer response. result must be set before build(); every other field may
   * stay null.
   */
  public static final class Builder extends Message.Builder<QueryCfWarehouseRsp> {

    public Integer result;

    public ByteString error_info;

    public String uuid;

    public Integer client_type;

    public Integer area_id;

    public Integer next_start;

    public Integer wealth_type;

    public List<PropsInfo> props_infos;

    public Builder() {
    }

    /**
     * Scalar fields are taken over directly, while the list goes through copyOf before being
     * stored in the builder.
     */
    public Builder(QueryCfWarehouseRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.error_info = message.error_info;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.area_id = message.area_id;
      this.next_start = message.next_start;
      this.wealth_type = message.wealth_type;
      this.props_infos = copyOf(message.props_infos);
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder error_info(ByteString error_info) {
      this.error_info = error_info;
      return this;
    }

    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    public Builder area_id(Integer area_id) {
      this.area_id = area_id;
      return this;
    }

    public Builder next_start(Integer next_start) {
      this.next_start = next_start;
      return this;
    }

    public Builder wealth_type(Integer wealth_type) {
      this.wealth_type = wealth_type;
      return this;
    }

    /**
     * Unlike the scalar setters, which accept null as it comes, the list is passed through
     * checkForNulls before being stored.
     */
    public Builder props_infos(List<PropsInfo> props_infos) {
      this.props_infos = checkForNulls(props_infos);
      return this;
    }

    @Override
    public QueryCfWarehouseRsp build() {
      checkRequiredFields();
      return new QueryCfWarehouseRsp(this);
    }
  }
}
