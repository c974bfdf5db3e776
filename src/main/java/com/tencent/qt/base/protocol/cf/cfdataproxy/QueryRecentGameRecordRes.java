/*
 * Holds a reply message with five fields: a required zigzag-encoded result, optional error text, a
 * required byte uuid, a required unsigned area id and a repeated list of RecentGameRecord
 * messages. A Builder gathers the values, and build() checks the three required fields before the
 * private constructor passes them to the public one, which hands the list to immutableCopyOf.
 * equals compares all five declared fields. hashCode folds them in declaration order once and
 * caches the result.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryRecentGameRecordRes extends Message {

  public static final String DEFAULT_ERROR_INFO = "";
  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  public static final Integer DEFAULT_AREA_ID = 0;
  public static final List<RecentGameRecord> DEFAULT_RECENT_GAME_RECORDS = Collections.emptyList();

  /**
   * SINT32 uses zigzag encoding, so a small negative result such as -1 takes one byte on the wire
   * instead of ten.
   */
  @ProtoField(tag = 1, type = Datatype.SINT32, label = Label.REQUIRED)
  public final Integer result;

  /**
   * Optional, so a reply with no text leaves error_info null rather than holding
   * DEFAULT_ERROR_INFO.
   */
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String error_info;

  @ProtoField(tag = 3, type = Datatype.BYTES, label = Label.REQUIRED)
  public final ByteString uuid;

  @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer area_id;

  @ProtoField(tag = 5, label = Label.REPEATED, messageType = RecentGameRecord.class)
  public final List<RecentGameRecord> recent_game_records;

  public QueryRecentGameRecordRes(Integer result, String error_info, ByteString uuid, Integer area_id, List<RecentGameRecord> recent_game_records) {
    this.result = result;
    this.error_info = error_info;
    this.uuid = uuid;
    this.area_id = area_id;
    this.recent_game_records = immutableCopyOf(recent_game_records);
  }

  private QueryRecentGameRecordRes(Builder builder) {
    this(builder.result, builder.error_info, builder.uuid, builder.area_id, builder.recent_game_records);
    // setBuilder runs after the fields are assigned, so the base class sees a fully built message.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QueryRecentGameRecordRes)) return false;
    QueryRecentGameRecordRes other = (QueryRecentGameRecordRes) o;
    return equals(result, other.result)
        && equals(error_info, other.error_info)
        && equals(uuid, other.uuid)
        && equals(area_id, other.area_id)
        && equals(recent_game_records, other.recent_game_records);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Fold order is result, error_info, uuid, area_id, list; with only result 1 set and a null
      // list the value is 1→37→1369→50653, then 50653*37+1 = 1874162.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (error_info != null ? error_info.hashCode() : 0);
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      // A null list adds 1, matching an empty list's List.hashCode, so the two cases hash the
      // same.
      result = result * 37 + (recent_game_records != null ? recent_game_records.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryRecentGameRecordRes> {

    public Integer result;
    public String error_info;
    public ByteString uuid;
    public Integer area_id;
    public List<RecentGameRecord> recent_game_records;

    public Builder() {
    }

    /**
     * Copies every field from an existing reply so one value can change before a new reply is
     * built; a null message leaves the builder empty.
     */
    public Builder(QueryRecentGameRecordRes message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.error_info = message.error_info;
      this.uuid = message.uuid;
      this.area_id = message.area_id;
      this.recent_game_records = copyOf(message.recent_game_records);
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder error_info(String error_info) {
      this.error_info = error_info;
      return this;
    }

    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder area_id(Integer area_id) {
      this.area_id = area_id;
      return this;
    }

    public Builder recent_game_records(List<RecentGameRecord> recent_game_records) {
      // The list passes through checkForNulls when it is set, not later in build().
      this.recent_game_records = checkForNulls(recent_game_records);
      return this;
    }

    @Override
    public QueryRecentGameRecordRes build() {
      // result, uuid and area_id are REQUIRED; error_info and recent_game_records may be left
      // unset.
      checkRequiredFields();
      return new QueryRecentGameRecordRes(this);
    }
  }

}
