/*
 * Defines an immutable protobuf request with three REQUIRED fields, a string and two unsigned
 * integers, plus a repeated list of strings. Values go into the nested Builder, and build() checks
 * the required fields before the private constructor passes them to the public one. equals and the
 * lazily cached hashCode cover all four fields.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryUserRankChangeInfoReq extends Message {

  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final Integer DEFAULT_AREA_ID = 0;
  public static final List<String> DEFAULT_WEEK_SEQ_LIST = Collections.emptyList();

  /**
   * uuid, client_type and area_id are all REQUIRED; if any of them is null, build() refuses to
   * construct the message.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
  public final String uuid;

  @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
  public final Integer client_type;

  @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
  public final Integer area_id;

  /**
   * A repeated plain-string field, encoded as one tag-4 entry per element, with order preserved.
   */
  @ProtoField(label = Message.Label.REPEATED, tag = 4, type = Message.Datatype.STRING)
  public final List<String> week_seq_list;

  /**
   * Skips the required-field check that build() performs, so callers of this constructor can
   * create a message with null required fields.
   */
  public QueryUserRankChangeInfoReq(String uuid, Integer client_type, Integer area_id, List<String> week_seq_list) {
    this.uuid = uuid;
    this.client_type = client_type;
    this.area_id = area_id;
    this.week_seq_list = immutableCopyOf(week_seq_list);
  }

  private QueryUserRankChangeInfoReq(Builder builder) {
    this(builder.uuid, builder.client_type, builder.area_id, builder.week_seq_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QueryUserRankChangeInfoReq)) return false;
    QueryUserRankChangeInfoReq o1 = (QueryUserRankChangeInfoReq) o;
    return equals(uuid, o1.uuid)
        && equals(client_type, o1.client_type)
        && equals(area_id, o1.area_id)
        && equals(week_seq_list, o1.week_seq_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = uuid != null ? uuid.hashCode() : 0;
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      result = result * 37 + (week_seq_list != null ? week_seq_list.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryUserRankChangeInfoReq> {

    public String uuid;

    public Integer client_type;

    public Integer area_id;

    public List<String> week_seq_list;

    public Builder() {
    }

    /**
     * Builder(null) calls super(null) and then returns with all four fields null.
     */
    public Builder(QueryUserRankChangeInfoReq message) {
      super(message);
      if (message == null) return;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.area_id = message.area_id;
      this.week_seq_list = copyOf(message.week_seq_list);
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

    /**
     * Unlike the scalar setters, the list goes through checkForNulls before it is stored.
     */
    public Builder week_seq_list(List<String> week_seq_list) {
      this.week_seq_list = checkForNulls(week_seq_list);
      return this;
    }

    @Override
    public QueryUserRankChangeInfoReq build() {
      checkRequiredFields();
      return new QueryUserRankChangeInfoReq(this);
    }
  }
}
