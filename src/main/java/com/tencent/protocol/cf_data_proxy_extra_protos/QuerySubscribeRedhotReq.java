/*
 * Defines an immutable protobuf request with a REQUIRED string, a REQUIRED unsigned integer and a
 * repeated list of RedhotInfo records. The nested Builder collects values, build() checks both
 * required fields, and a private constructor passes them to the public one. equals and the cached
 * hashCode both cover all three fields.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QuerySubscribeRedhotReq extends Message {

  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final List<RedhotInfo> DEFAULT_REDHOTINFO_LIST = Collections.emptyList();

  /**
   * Both this field and client_type are REQUIRED, so build() rejects a builder where either one is
   * null.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
  public final String uuid;

  @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
  public final Integer client_type;

  @ProtoField(label = Message.Label.REPEATED, tag = 3, messageType = RedhotInfo.class)
  public final List<RedhotInfo> redhotinfo_list;

  /**
   * Does no required-field check, unlike build(). The list alone is passed through
   * immutableCopyOf.
   */
  public QuerySubscribeRedhotReq(String uuid, Integer client_type, List<RedhotInfo> redhotinfo_list) {
    this.uuid = uuid;
    this.client_type = client_type;
    this.redhotinfo_list = immutableCopyOf(redhotinfo_list);
  }

  private QuerySubscribeRedhotReq(Builder builder) {
    this(builder.uuid, builder.client_type, builder.redhotinfo_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QuerySubscribeRedhotReq)) return false;
    QuerySubscribeRedhotReq o1 = (QuerySubscribeRedhotReq) o;
    return equals(uuid, o1.uuid)
        && equals(client_type, o1.client_type)
        && equals(redhotinfo_list, o1.redhotinfo_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = uuid != null ? uuid.hashCode() : 0;
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (redhotinfo_list != null ? redhotinfo_list.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QuerySubscribeRedhotReq> {

    public String uuid;

    public Integer client_type;

    public List<RedhotInfo> redhotinfo_list;

    public Builder() {
    }

    /**
     * Builder(null) reaches super(null) and then returns with every field null.
     */
    public Builder(QuerySubscribeRedhotReq message) {
      super(message);
      if (message == null) return;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.redhotinfo_list = copyOf(message.redhotinfo_list);
    }

    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    public Builder redhotinfo_list(List<RedhotInfo> redhotinfo_list) {
      this.redhotinfo_list = checkForNulls(redhotinfo_list);
      return this;
    }

    @Override
    public QuerySubscribeRedhotReq build() {
      checkRequiredFields();
      return new QuerySubscribeRedhotReq(this);
    }
  }
}
