/*
 * Represents a Wire message with six optional fields under tags 1 to 6: subscribe_type,
 * last_gotted_timestamp, a raw byte content payload, push_type, is_svr_update and game_type. No
 * field is REQUIRED, so the nested Builder's build() checks nothing, and any combination yields a
 * message, including all fields null. The built message has final fields, compares all six fields,
 * and caches its hash in the inherited hashCode field.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class RedhotInfo extends Message {

  public static final Integer DEFAULT_SUBSCRIBE_TYPE = 0;
  public static final Integer DEFAULT_LAST_GOTTED_TIMESTAMP = 0;
  /**
   * ByteString.EMPTY is the zero-length byte string, so the default for content holds no bytes.
   */
  public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
  public static final Integer DEFAULT_PUSH_TYPE = 0;
  public static final Integer DEFAULT_IS_SVR_UPDATE = 0;
  public static final Integer DEFAULT_GAME_TYPE = 0;

  @ProtoField(type = UINT32, tag = 1)
  public final Integer subscribe_type;

  /**
   * A UINT32 value held in a Java Integer, so wire values above Integer.MAX_VALUE read back as
   * negative numbers.
   */
  @ProtoField(type = UINT32, tag = 2)
  public final Integer last_gotted_timestamp;

  /**
   * The payload is kept as an okio ByteString. Nothing in this class looks inside its bytes.
   */
  @ProtoField(type = BYTES, tag = 3)
  public final ByteString content;

  @ProtoField(type = UINT32, tag = 4)
  public final Integer push_type;

  /**
   * is_svr_update is typed UINT32 rather than bool, so the field can carry any unsigned value, not
   * only 0 and 1.
   */
  @ProtoField(type = UINT32, tag = 5)
  public final Integer is_svr_update;

  @ProtoField(type = UINT32, tag = 6)
  public final Integer game_type;

  public RedhotInfo(Integer subscribe_type, Integer last_gotted_timestamp, ByteString content,
      Integer push_type, Integer is_svr_update, Integer game_type) {
    this.subscribe_type = subscribe_type;
    this.last_gotted_timestamp = last_gotted_timestamp;
    this.content = content;
    this.push_type = push_type;
    this.is_svr_update = is_svr_update;
    this.game_type = game_type;
  }

  private RedhotInfo(Builder builder) {
    this(builder.subscribe_type, builder.last_gotted_timestamp, builder.content, builder.push_type,
        builder.is_svr_update, builder.game_type);
    // Runs once the delegating constructor has assigned every field, because Java requires
    // this(...) to come first.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof RedhotInfo)) {
      return false;
    }
    RedhotInfo o = (RedhotInfo) obj;
    // ByteString.equals compares the bytes themselves, so two messages holding separately created
    // but identical payloads are equal.
    return equals(subscribe_type, o.subscribe_type)
        && equals(last_gotted_timestamp, o.last_gotted_timestamp)
        && equals(content, o.content)
        && equals(push_type, o.push_type)
        && equals(is_svr_update, o.is_svr_update)
        && equals(game_type, o.game_type);
  }

  @Override
  public int hashCode() {
    // The six fields are folded with multiplier 37. Example: subscribe_type 1 with all other
    // fields null gives 1 * 37^5 = 69343957. A result of 0 is never cached and is recomputed on
    // each call.
    int result = hashCode;
    if (result == 0) {
      result = (subscribe_type != null ? subscribe_type.hashCode() : 0);
      result = result * 37 + (last_gotted_timestamp != null ? last_gotted_timestamp.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (push_type != null ? push_type.hashCode() : 0);
      result = result * 37 + (is_svr_update != null ? is_svr_update.hashCode() : 0);
      result = result * 37 + (game_type != null ? game_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RedhotInfo> {

    public Integer subscribe_type;
    public Integer last_gotted_timestamp;
    public ByteString content;
    public Integer push_type;
    public Integer is_svr_update;
    public Integer game_type;

    public Builder() {
    }

    /**
     * Copies all six fields from an existing message so some can be changed before building again.
     * A null message gives a builder with every field null.
     */
    public Builder(RedhotInfo message) {
      super(message);
      if (message == null) {
        return;
      }
      this.subscribe_type = message.subscribe_type;
      this.last_gotted_timestamp = message.last_gotted_timestamp;
      this.content = message.content;
      this.push_type = message.push_type;
      this.is_svr_update = message.is_svr_update;
      this.game_type = message.game_type;
    }

    public Builder subscribe_type(Integer subscribe_type) {
      this.subscribe_type = subscribe_type;
      return this;
    }

    public Builder last_gotted_timestamp(Integer last_gotted_timestamp) {
      this.last_gotted_timestamp = last_gotted_timestamp;
      return this;
    }

    public Builder content(ByteString content) {
      this.content = content;
      return this;
    }

    public Builder push_type(Integer push_type) {
      this.push_type = push_type;
      return this;
    }

    public Builder is_svr_update(Integer is_svr_update) {
      this.is_svr_update = is_svr_update;
      return this;
    }

    public Builder game_type(Integer game_type) {
      this.game_type = game_type;
      return this;
    }

    @Override
    public RedhotInfo build() {
      // Skips checkRequiredFields because no field is REQUIRED. An empty builder produces a
      // message with every field null.
      return new RedhotInfo(this);
    }
  }
}
