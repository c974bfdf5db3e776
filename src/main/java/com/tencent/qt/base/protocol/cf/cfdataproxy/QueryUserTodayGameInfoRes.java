/*
 * Holds a response message with a required result code, area id and uuid, plus an optional error
 * text and an optional nested TodayGameInfo. Its area id and uuid match the request's fields but
 * use different tags. Instances come either from Builder.build, after a required-field check, or
 * from the public constructor, which stores its arguments without checking them. Equality and
 * hashing cover all five fields, and the hash is cached after it is first computed.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryUserTodayGameInfoRes extends Message {

  public static final String DEFAULT_ERROR_MSG = "";
  public static final Integer DEFAULT_RESULT = 0;
  public static final Integer DEFAULT_AREA_ID = 0;
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

  /**
   * A UINT32 is held in a signed Integer, so values above 2147483647 read back as negative
   * numbers.
   */
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String error_msg;

  @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer area_id;

  @ProtoField(tag = 4, type = Datatype.BYTES, label = Label.REQUIRED)
  public final ByteString uuid;

  @ProtoField(tag = 5)
  public final TodayGameInfo today_game_info;

  /**
   * Unlike build, this constructor does not check REQUIRED fields, so it can yield a message whose
   * result, area_id or uuid is null.
   */
  public QueryUserTodayGameInfoRes(Integer result, String error_msg, Integer area_id, ByteString uuid, TodayGameInfo today_game_info) {
    this.result = result;
    this.error_msg = error_msg;
    this.area_id = area_id;
    this.uuid = uuid;
    this.today_game_info = today_game_info;
  }

  private QueryUserTodayGameInfoRes(Builder builder) {
    this(builder.result, builder.error_msg, builder.area_id, builder.uuid, builder.today_game_info);
    // Hands the builder to the Wire base class, which keeps what the builder holds beyond these
    // fields, such as unknown fields read off the wire.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QueryUserTodayGameInfoRes)) return false;
    QueryUserTodayGameInfoRes o = (QueryUserTodayGameInfoRes) other;
    return equals(result, o.result)
        & equals(error_msg, o.error_msg)
        & equals(area_id, o.area_id)
        & equals(uuid, o.uuid)
        & equals(today_game_info, o.today_game_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The local variable shadows the field named result, so the field has to be read through
      // this.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (today_game_info != null ? today_game_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryUserTodayGameInfoRes> {

    public Integer result;
    public String error_msg;
    public Integer area_id;
    public ByteString uuid;
    public TodayGameInfo today_game_info;

    public Builder() {
    }

    /**
     * A null message leaves every field null, which gives the same empty builder as the
     * no-argument constructor.
     */
    public Builder(QueryUserTodayGameInfoRes message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.error_msg = message.error_msg;
      this.area_id = message.area_id;
      this.uuid = message.uuid;
      this.today_game_info = message.today_game_info;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder error_msg(String error_msg) {
      this.error_msg = error_msg;
      return this;
    }

    public Builder area_id(Integer area_id) {
      this.area_id = area_id;
      return this;
    }

    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder today_game_info(TodayGameInfo today_game_info) {
      this.today_game_info = today_game_info;
      return this;
    }

    @Override
    public QueryUserTodayGameInfoRes build() {
      // Only error_msg and today_game_info may be null here; if result, area_id or uuid is
      // missing, the check throws.
      checkRequiredFields();
      return new QueryUserTodayGameInfoRes(this);
    }
  }
}
