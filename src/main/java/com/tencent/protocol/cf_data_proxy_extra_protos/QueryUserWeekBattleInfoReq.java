/*
 * Represents a request for a user's weekly battle information, keyed by uuid, client type, area id
 * and a week sequence. All four fields are REQUIRED, under Wire tags 1 to 4. It is built through
 * the nested Builder, whose build() rejects any missing field. The finished message compares and
 * hashes field by field and caches the hash after first use.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryUserWeekBattleInfoReq extends Message {

  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final Integer DEFAULT_AREA_ID = 0;
  public static final Integer DEFAULT_WEEK_SEQ = 0;

  @ProtoField(label = REQUIRED, type = STRING, tag = 1)
  public final String uuid;

  @ProtoField(label = REQUIRED, type = UINT32, tag = 2)
  public final Integer client_type;

  @ProtoField(label = REQUIRED, type = UINT32, tag = 3)
  public final Integer area_id;

  /**
   * Unlike the UINT32 fields around it, week_seq is a signed INT32, so negative week values can be
   * carried.
   */
  @ProtoField(label = REQUIRED, type = INT32, tag = 4)
  public final Integer week_seq;

  public QueryUserWeekBattleInfoReq(String uuid, Integer client_type, Integer area_id,
      Integer week_seq) {
    this.uuid = uuid;
    this.client_type = client_type;
    this.area_id = area_id;
    this.week_seq = week_seq;
  }

  private QueryUserWeekBattleInfoReq(Builder builder) {
    this(builder.uuid, builder.client_type, builder.area_id, builder.week_seq);
    // Called once the delegating constructor has assigned every field, because Java requires the
    // this(...) call to come first.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof QueryUserWeekBattleInfoReq)) {
      return false;
    }
    QueryUserWeekBattleInfoReq o = (QueryUserWeekBattleInfoReq) obj;
    return equals(uuid, o.uuid)
        && equals(client_type, o.client_type)
        && equals(area_id, o.area_id)
        && equals(week_seq, o.week_seq);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the value, and 0 marks it as not yet computed. Example:
    // uuid "" hashes to 0, then client_type 1 gives 1, area_id 2 gives 39, and week_seq 3 gives 39
    // * 37 + 3 = 1446.
    int result = hashCode;
    if (result == 0) {
      result = (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      result = result * 37 + (week_seq != null ? week_seq.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryUserWeekBattleInfoReq> {

    public String uuid;
    public Integer client_type;
    public Integer area_id;
    public Integer week_seq;

    public Builder() {
    }

    /**
     * Copies each field from an existing request so it can be altered and rebuilt. A null message
     * yields a builder with every field null.
     */
    public Builder(QueryUserWeekBattleInfoReq message) {
      super(message);
      if (message == null) {
        return;
      }
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.area_id = message.area_id;
      this.week_seq = message.week_seq;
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

    public Builder week_seq(Integer week_seq) {
      this.week_seq = week_seq;
      return this;
    }

    @Override
    public QueryUserWeekBattleInfoReq build() {
      // Throws before construction when any of the four fields is still null. Requests made
      // through the builder therefore carry all four fields.
      checkRequiredFields();
      return new QueryUserWeekBattleInfoReq(this);
    }
  }
}
