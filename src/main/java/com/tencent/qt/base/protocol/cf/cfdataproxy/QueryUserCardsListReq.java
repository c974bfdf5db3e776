/*
 * Immutable Wire protobuf request that names a user through a required UserKey message and adds
 * two optional uint32 values, start and req_num. The nested Builder sets these fields, build
 * checks that user_key is present, and the private constructor forwards them unchanged and
 * attaches the builder via setBuilder. equals and hashCode compare all three fields, and the hash
 * is cached after first use.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserCardsListReq extends Message
{
  public static final Integer DEFAULT_START = Integer.valueOf(0);
  public static final Integer DEFAULT_REQ_NUM = Integer.valueOf(0);

  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer req_num;

  /**
   * No Datatype is given because the field's Java type, UserKey, is itself a message.
   */
  @ProtoField(tag=1, label=Message.Label.REQUIRED)
  public final UserKey user_key;

  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer start;

  /**
   * Values are stored exactly as given. A start or req_num left null is not filled from
   * DEFAULT_START or DEFAULT_REQ_NUM, and nothing here checks their ranges.
   */
  public QueryUserCardsListReq(UserKey user_key, Integer start, Integer req_num)
  {
    this.user_key = user_key;
    this.start = start;
    this.req_num = req_num;
  }

  private QueryUserCardsListReq(Builder builder)
  {
    this(builder.user_key, builder.start, builder.req_num);
    setBuilder(builder);
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof QueryUserCardsListReq))
      return false;
    QueryUserCardsListReq req = (QueryUserCardsListReq)o;
    return (equals(this.user_key, req.user_key)) && (equals(this.start, req.start)) && (equals(this.req_num, req.req_num));
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = this.user_key != null ? this.user_key.hashCode() : 0;
      hash = hash * 37 + (this.start != null ? this.start.hashCode() : 0);
      // When all three fields are null the result is 0, which reads as "not cached", so the hash
      // is recomputed on each call.
      hash = hash * 37 + (this.req_num != null ? this.req_num.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryUserCardsListReq>
  {
    public Integer req_num;
    public UserKey user_key;
    public Integer start;

    public Builder()
    {
    }

    public Builder(QueryUserCardsListReq req)
    {
      super(req);
      if (req == null)
        return;
      // Only references are copied. The UserKey instance is shared with req, which is acceptable
      // because messages are immutable.
      this.user_key = req.user_key;
      this.start = req.start;
      this.req_num = req.req_num;
    }

    public QueryUserCardsListReq build()
    {
      // This throws if user_key is null, while start and req_num may stay unset.
      checkRequiredFields();
      return new QueryUserCardsListReq(this);
    }

    public Builder req_num(Integer req_num)
    {
      this.req_num = req_num;
      return this;
    }

    public Builder user_key(UserKey user_key)
    {
      this.user_key = user_key;
      return this;
    }

    public Builder start(Integer start)
    {
      this.start = start;
      return this;
    }
  }
}
