/*
 * Defines an immutable protobuf response with a REQUIRED unsigned result code, an optional error
 * byte string and a repeated list of RedhotInfo records. It follows the same
 * Builder-then-private-constructor path as its sibling messages. build() requires only result,
 * while equality and the cached hash compare all three fields.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QuerySubscribeRedhotRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_ERROR_INFO = ByteString.EMPTY;
  public static final List<RedhotInfo> DEFAULT_REDHOTINFO_LIST = Collections.emptyList();

  /**
   * A uint32 on the wire but held as Integer, so values above 2147483647 appear negative in Java.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
  public final Integer result;

  @ProtoField(tag = 2, type = Message.Datatype.BYTES)
  public final ByteString error_info;

  @ProtoField(label = Message.Label.REPEATED, tag = 3, messageType = RedhotInfo.class)
  public final List<RedhotInfo> redhotinfo_list;

  /**
   * Stores result and error_info as given, null included, without applying the DEFAULT_ constants.
   */
  public QuerySubscribeRedhotRsp(Integer result, ByteString error_info, List<RedhotInfo> redhotinfo_list) {
    this.result = result;
    this.error_info = error_info;
    this.redhotinfo_list = immutableCopyOf(redhotinfo_list);
  }

  private QuerySubscribeRedhotRsp(Builder builder) {
    this(builder.result, builder.error_info, builder.redhotinfo_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QuerySubscribeRedhotRsp)) return false;
    QuerySubscribeRedhotRsp o1 = (QuerySubscribeRedhotRsp) o;
    return equals(result, o1.result)
        && equals(error_info, o1.error_info)
        && equals(redhotinfo_list, o1.redhotinfo_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (error_info != null ? error_info.hashCode() : 0);
      result = result * 37 + (redhotinfo_list != null ? redhotinfo_list.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QuerySubscribeRedhotRsp> {

    public Integer result;

    public ByteString error_info;

    public List<RedhotInfo> redhotinfo_list;

    public Builder() {
    }

    /**
     * Scalars are taken over directly, and the list goes through copyOf. A null message leaves the
     * builder empty.
     */
    public Builder(QuerySubscribeRedhotRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.error_info = message.error_info;
      this.redhotinfo_list = copyOf(message.redhotinfo_list);
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder error_info(ByteString error_info) {
      this.error_info = error_info;
      return this;
    }

    /**
     * Unlike the scalar setters, the list is passed through checkForNulls before it is stored.
     */
    public Builder redhotinfo_list(List<RedhotInfo> redhotinfo_list) {
      this.redhotinfo_list = checkForNulls(redhotinfo_list);
      return this;
    }

    @Override
    public QuerySubscribeRedhotRsp build() {
      checkRequiredFields();
      return new QuerySubscribeRedhotRsp(this);
    }
  }
}
