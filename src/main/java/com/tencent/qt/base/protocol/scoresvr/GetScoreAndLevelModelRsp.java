/*
 * Carries the score and level model reply: required result and model_version, an optional error
 * message, and a repeated list of ModelInfo entries. The constructor stores an unmodifiable copy
 * of the list, the builder's copy constructor takes its own copy, and the list setter rejects null
 * elements. As a result, a built message never shares a list with a builder. equals compares the
 * list through List.equals, so element order and every element matter.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetScoreAndLevelModelRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
  public static final List<ModelInfo> DEFAULT_MODEL_INFO_LIST = Collections.emptyList();
  public static final Integer DEFAULT_MODEL_VERSION = 0;

  /**
   * result and model_version are both REQUIRED here, so build() fails if either is missing.
   */
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer result;

  /**
   * 错误消息，非必填
   */
  @ProtoField(tag = 2, type = BYTES)
  public final ByteString err_msg;

  /**
   * 模型的内容
   */
  @ProtoField(tag = 3, label = REPEATED, messageType = ModelInfo.class)
  public final List<ModelInfo> model_info_list;

  /**
   * 模型版本
   */
  @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
  public final Integer model_version;

  public GetScoreAndLevelModelRsp(Integer result, ByteString err_msg, List<ModelInfo> model_info_list, Integer model_version) {
    this.result = result;
    this.err_msg = err_msg;
    // immutableCopyOf detaches the message from the caller's list, so later edits to a builder's
    // list do not reach a message that was already built.
    this.model_info_list = immutableCopyOf(model_info_list);
    this.model_version = model_version;
  }

  private GetScoreAndLevelModelRsp(Builder builder) {
    this(builder.result, builder.err_msg, builder.model_info_list, builder.model_version);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetScoreAndLevelModelRsp)) return false;
    GetScoreAndLevelModelRsp o = (GetScoreAndLevelModelRsp) other;
    return equals(result, o.result)
        && equals(err_msg, o.err_msg)
        && equals(model_info_list, o.model_info_list)
        && equals(model_version, o.model_version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
      // A null list contributes 1, the same value an empty List hashes to, unlike the 0 used for
      // the other null fields.
      result = result * 37 + (model_info_list != null ? model_info_list.hashCode() : 1);
      result = result * 37 + (model_version != null ? model_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetScoreAndLevelModelRsp> {

    public Integer result;
    public ByteString err_msg;
    public List<ModelInfo> model_info_list;
    public Integer model_version;

    public Builder() {
    }

    public Builder(GetScoreAndLevelModelRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.err_msg = message.err_msg;
      // copyOf gives the builder its own list, so editing it leaves the source message's list
      // unchanged.
      this.model_info_list = copyOf(message.model_info_list);
      this.model_version = message.model_version;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    /**
     * 错误消息，非必填
     */
    public Builder err_msg(ByteString err_msg) {
      this.err_msg = err_msg;
      return this;
    }

    /**
     * 模型的内容
     */
    public Builder model_info_list(List<ModelInfo> model_info_list) {
      // checkForNulls throws NullPointerException if any element is null; a null list itself is
      // accepted, since the field is not required.
      this.model_info_list = checkForNulls(model_info_list);
      return this;
    }

    /**
     * 模型版本
     */
    public Builder model_version(Integer model_version) {
      this.model_version = model_version;
      return this;
    }

    @Override
    public GetScoreAndLevelModelRsp build() {
      // Throws when result or model_version is null; err_msg and model_info_list may be absent.
      checkRequiredFields();
      return new GetScoreAndLevelModelRsp(this);
    }
  }
}
