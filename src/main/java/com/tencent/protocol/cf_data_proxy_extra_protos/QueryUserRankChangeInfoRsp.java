/*
 * Represents a response as a Wire protocol buffer message with tags 1 to 5: a result code, a uuid
 * string, a client type, an area id and a repeated list of LadderMatchDetailInfo entries. Callers
 * set fields on the nested Builder. Its build() checks that the four REQUIRED fields are set, then
 * passes itself to the private constructor. The finished message has final fields, compares all
 * five fields in equals, and caches its hash in the inherited hashCode field after the first
 * computation.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryUserRankChangeInfoRsp extends Message {

  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_RESULT = 0;
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final Integer DEFAULT_AREA_ID = 0;
  /**
   * One shared empty list stands for an absent repeated field. Collections.emptyList() cannot be
   * modified, so the single instance can be handed out freely.
   */
  public static final List<LadderMatchDetailInfo> DEFAULT_LADDER_MATCH_DETAIL_INFO_LIST = Collections
      .emptyList();

  @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
  public final Integer result;

  @ProtoField(label = REQUIRED, type = STRING, tag = 2)
  public final String uuid;

  @ProtoField(label = REQUIRED, type = UINT32, tag = 3)
  public final Integer client_type;

  @ProtoField(label = REQUIRED, type = UINT32, tag = 4)
  public final Integer area_id;

  @ProtoField(label = REPEATED, tag = 5, messageType = LadderMatchDetailInfo.class)
  public final List<LadderMatchDetailInfo> ladder_match_detail_info_list;

  public QueryUserRankChangeInfoRsp(Integer result, String uuid, Integer client_type,
      Integer area_id,
      List<LadderMatchDetailInfo> ladder_match_detail_info_list) {
    this.result = result;
    this.uuid = uuid;
    this.client_type = client_type;
    this.area_id = area_id;
    // The list goes through the base class's immutableCopyOf instead of being stored directly, so
    // the message does not hold the caller's modifiable list.
    this.ladder_match_detail_info_list = immutableCopyOf(ladder_match_detail_info_list);
  }

  private QueryUserRankChangeInfoRsp(Builder builder) {
    this(builder.result, builder.uuid, builder.client_type, builder.area_id,
        builder.ladder_match_detail_info_list);
    // Runs after this(...) because Java requires the delegating constructor call to come first, so
    // every field is already assigned when the builder is handed to the base class.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof QueryUserRankChangeInfoRsp)) {
      return false;
    }
    QueryUserRankChangeInfoRsp o = (QueryUserRankChangeInfoRsp) obj;
    return equals(result, o.result)
        && equals(uuid, o.uuid)
        && equals(client_type, o.client_type)
        && equals(area_id, o.area_id)
        && equals(ladder_match_detail_info_list, o.ladder_match_detail_info_list);
  }

  @Override
  public int hashCode() {
    // The name result_ avoids clashing with the field named result. A cached 0 means the hash has
    // not been computed yet, so a message whose real hash is 0 recomputes it on every call.
    int result_ = hashCode;
    if (result_ == 0) {
      result_ = (result != null ? result.hashCode() : 0);
      result_ = result_ * 37 + (uuid != null ? uuid.hashCode() : 0);
      result_ = result_ * 37 + (client_type != null ? client_type.hashCode() : 0);
      result_ = result_ * 37 + (area_id != null ? area_id.hashCode() : 0);
      // A null list adds 1 here, not 0. Example: result 1, uuid null, client_type 2 and area_id 3
      // give 37, then 1371, then 50730. An empty list hashes to 1, so the final value is 50730 *
      // 37 + 1 = 1877011.
      result_ = result_ * 37 + (ladder_match_detail_info_list != null
          ? ladder_match_detail_info_list.hashCode() : 1);
      hashCode = result_;
    }
    return result_;
  }

  public static final class Builder extends Message.Builder<QueryUserRankChangeInfoRsp> {

    public Integer result;
    public String uuid;
    public Integer client_type;
    public Integer area_id;
    public List<LadderMatchDetailInfo> ladder_match_detail_info_list;

    public Builder() {
    }

    /**
     * Starts from an existing message so that a few fields can be changed and a new one built. A
     * null message leaves every builder field null.
     */
    public Builder(QueryUserRankChangeInfoRsp message) {
      super(message);
      if (message == null) {
        return;
      }
      this.result = message.result;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.area_id = message.area_id;
      this.ladder_match_detail_info_list = copyOf(message.ladder_match_detail_info_list);
    }

    public Builder result(Integer result) {
      this.result = result;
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

    public Builder ladder_match_detail_info_list(
        List<LadderMatchDetailInfo> ladder_match_detail_info_list) {
      // checkForNulls checks the list's elements as it is set, so a list holding a null entry is
      // rejected at the setter rather than at build or encode time.
      this.ladder_match_detail_info_list = checkForNulls(ladder_match_detail_info_list);
      return this;
    }

    @Override
    public QueryUserRankChangeInfoRsp build() {
      // Fails when result, uuid, client_type or area_id is still null. The list is REPEATED, so it
      // may be left unset.
      checkRequiredFields();
      return new QueryUserRankChangeInfoRsp(this);
    }
  }
}
