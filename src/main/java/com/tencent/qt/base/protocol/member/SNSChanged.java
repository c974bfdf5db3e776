/*
 * Immutable Wire protobuf message that carries a required contact type, two repeated lists of user
 * strings (one tagged add, one tagged del) and optional bytes. The Builder collects the fields,
 * and its list setters screen each list for null elements. build() checks the required
 * contact_type and then hands the builder to the private constructor. equals and the cached
 * hashCode cover all four fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SNSChanged extends Message
{
  /**
   * None of these defaults is applied by the code here; unset fields stay null until something
   * reads the defaults itself.
   */
  public static final Integer DEFAULT_CONTACT_TYPE = Integer.valueOf(0);

  public static final List<String> DEFAULT_ADD_USER_LIST = Collections.emptyList();
  public static final List<String> DEFAULT_DEL_USER_LIST = Collections.emptyList();
  public static final ByteString DEFAULT_SUCC_MSG = ByteString.EMPTY;

  /**
   * contact_type is the only REQUIRED field; both lists are REPEATED and succ_msg is optional.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer contact_type;

  @ProtoField(tag=2, type=Message.Datatype.STRING, label=Message.Label.REPEATED)
  public final List<String> add_user_list;

  @ProtoField(tag=3, type=Message.Datatype.STRING, label=Message.Label.REPEATED)
  public final List<String> del_user_list;

  @ProtoField(tag=4, type=Message.Datatype.BYTES)
  public final ByteString succ_msg;

  public SNSChanged(Integer contact_type, List<String> addList, List<String> delList, ByteString succ_msg)
  {
    this.contact_type = contact_type;
    // Both lists pass through immutableCopyOf, while contact_type and succ_msg are stored as
    // given.
    this.add_user_list = immutableCopyOf(addList);
    this.del_user_list = immutableCopyOf(delList);
    this.succ_msg = succ_msg;
  }

  private SNSChanged(Builder builder)
  {
    this(builder.contact_type, builder.add_user_list, builder.del_user_list, builder.succ_msg);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof SNSChanged))
      return false;
    SNSChanged changed = (SNSChanged)other;
    return equals(this.contact_type, changed.contact_type) && equals(this.add_user_list, changed.add_user_list) && equals(this.del_user_list, changed.del_user_list) && equals(this.succ_msg, changed.succ_msg);
  }

  @Override
  public int hashCode()
  {
    // Cached in the base-class field with 0 as "unset", so a genuine hash of 0 is recomputed each
    // time.
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = this.contact_type != null ? this.contact_type.hashCode() : 0;
      // Null lists contribute 1 instead of 0; for example, type 2 with both lists null and null
      // bytes gives 2, then 75, then 2776, then 102712.
      hash = hash * 37 + (this.add_user_list != null ? this.add_user_list.hashCode() : 1);
      hash = hash * 37 + (this.del_user_list != null ? this.del_user_list.hashCode() : 1);
      hash = hash * 37 + (this.succ_msg != null ? this.succ_msg.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<SNSChanged>
  {
    public Integer contact_type;
    public List<String> add_user_list;
    public List<String> del_user_list;
    public ByteString succ_msg;

    public Builder()
    {
    }

    /**
     * A null source skips all copying after super(changed).
     */
    public Builder(SNSChanged changed)
    {
      super(changed);
      if (changed == null)
        return;
      this.contact_type = changed.contact_type;
      // The lists go through copyOf while the scalar and byte fields are assigned by reference.
      this.add_user_list = SNSChanged.copyOf(changed.add_user_list);
      this.del_user_list = SNSChanged.copyOf(changed.del_user_list);
      this.succ_msg = changed.succ_msg;
    }

    @Override
    public SNSChanged build()
    {
      // Throws if contact_type is still null, before any message is built.
      checkRequiredFields();
      return new SNSChanged(this);
    }

    public Builder contact_type(Integer contact_type)
    {
      this.contact_type = contact_type;
      return this;
    }

    public Builder add_user_list(List<String> list)
    {
      // Each list setter runs checkForNulls so that a list containing null elements is not stored.
      this.add_user_list = checkForNulls(list);
      return this;
    }

    public Builder del_user_list(List<String> list)
    {
      this.del_user_list = checkForNulls(list);
      return this;
    }

    public Builder succ_msg(ByteString succ_msg)
    {
      this.succ_msg = succ_msg;
      return this;
    }
  }
}
