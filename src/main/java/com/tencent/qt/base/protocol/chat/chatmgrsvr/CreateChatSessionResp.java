/*
 * Immutable Wire protobuf message answering session creation. It carries an unsigned result code,
 * optional error, hint and session-name byte strings, the owner and open ids, and the session id.
 * It is built through the nested Builder, whose build() requires result and owner_id.
 * chat_session_id is optional in the schema, so a reader must allow for it being null. equals and
 * hashCode span all seven fields, and the hash is cached after its first computation.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CreateChatSessionResp extends Message
{
  /**
   * Defaults for every field. The three ByteString ones are assigned in the static block at the
   * bottom.
   */
  public static final String DEFAULT_CHAT_SESSION_ID = "";
  public static final String DEFAULT_OPEN_ID = "";
  public static final String DEFAULT_OWNER_ID = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final ByteString DEFAULT_ERROR_MSG;
  public static final ByteString DEFAULT_CHAT_SESSION_NAME;
  public static final ByteString DEFAULT_HINT_MSG;

  /**
   * Required. As a UINT32 held in an Integer, a code of 4294967295 on the wire arrives here as -1.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer result;

  /**
   * error_msg, chat_session_name and hint_msg are raw bytes, not String. Turning them into text
   * needs a charset chosen by the caller.
   */
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString error_msg;

  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.STRING)
  public final String owner_id;

  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public final String open_id;

  @ProtoField(tag=5, type=Message.Datatype.STRING)
  public final String chat_session_id;

  @ProtoField(tag=6, type=Message.Datatype.BYTES)
  public final ByteString chat_session_name;

  @ProtoField(tag=7, type=Message.Datatype.BYTES)
  public final ByteString hint_msg;

  /**
   * Takes result first and owner_id third, matching tag order, and performs no required-field
   * check.
   */
  public CreateChatSessionResp(Integer result, ByteString error_msg, String owner_id, String open_id, String chat_session_id, ByteString chat_session_name, ByteString hint_msg)
  {
    this.result = result;
    this.error_msg = error_msg;
    this.owner_id = owner_id;
    this.open_id = open_id;
    this.chat_session_id = chat_session_id;
    this.chat_session_name = chat_session_name;
    this.hint_msg = hint_msg;
  }

  private CreateChatSessionResp(Builder builder)
  {
    this(builder.result, builder.error_msg, builder.owner_id, builder.open_id, builder.chat_session_id, builder.chat_session_name, builder.hint_msg);
    // Lets the Wire base class copy the builder's unknown fields onto the message.
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof CreateChatSessionResp))
      return false;
    CreateChatSessionResp resp = (CreateChatSessionResp)other;
    return (equals(this.result, resp.result)) && (equals(this.error_msg, resp.error_msg)) && (equals(this.owner_id, resp.owner_id)) && (equals(this.open_id, resp.open_id)) && (equals(this.chat_session_id, resp.chat_session_id)) && (equals(this.chat_session_name, resp.chat_session_name)) && (equals(this.hint_msg, resp.hint_msg));
  }

  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // Starts from result's hash, then applies i*37 plus the next field's hash, with null
      // counting as 0. For example, result 1 with everything else null gives 37^6 = 2565726409,
      // which overflows int and wraps to -1729240887, then gets cached.
      i = this.result != null ? this.result.hashCode() : 0;
      i = i * 37 + (this.error_msg != null ? this.error_msg.hashCode() : 0);
      i = i * 37 + (this.owner_id != null ? this.owner_id.hashCode() : 0);
      i = i * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
      i = i * 37 + (this.chat_session_id != null ? this.chat_session_id.hashCode() : 0);
      i = i * 37 + (this.chat_session_name != null ? this.chat_session_name.hashCode() : 0);
      i = i * 37 + (this.hint_msg != null ? this.hint_msg.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }

  static
  {
    DEFAULT_ERROR_MSG = ByteString.EMPTY;

    DEFAULT_CHAT_SESSION_NAME = ByteString.EMPTY;

    DEFAULT_HINT_MSG = ByteString.EMPTY;
  }

  public static final class Builder extends Message.Builder<CreateChatSessionResp>
  {
    public ByteString chat_session_name;
    public String open_id;
    public ByteString hint_msg;
    public ByteString error_msg;
    public String owner_id;
    public String chat_session_id;
    public Integer result;

    public Builder()
    {
    }

    /**
     * Copies every field from an existing response; a null argument leaves the builder empty.
     */
    public Builder(CreateChatSessionResp resp)
    {
      super(resp);
      if (resp == null)
        return;
      this.result = resp.result;
      this.error_msg = resp.error_msg;
      this.owner_id = resp.owner_id;
      this.open_id = resp.open_id;
      this.chat_session_id = resp.chat_session_id;
      this.chat_session_name = resp.chat_session_name;
      this.hint_msg = resp.hint_msg;
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }

    public Builder error_msg(ByteString error_msg)
    {
      this.error_msg = error_msg;
      return this;
    }

    public Builder owner_id(String owner_id)
    {
      this.owner_id = owner_id;
      return this;
    }

    public Builder open_id(String open_id)
    {
      this.open_id = open_id;
      return this;
    }

    public Builder chat_session_id(String chat_session_id)
    {
      this.chat_session_id = chat_session_id;
      return this;
    }

    public Builder chat_session_name(ByteString chat_session_name)
    {
      this.chat_session_name = chat_session_name;
      return this;
    }

    public Builder hint_msg(ByteString hint_msg)
    {
      this.hint_msg = hint_msg;
      return this;
    }

    /**
     * Fails if result or owner_id is null; all other fields may stay unset.
     */
    public CreateChatSessionResp build()
    {
      checkRequiredFields();
      return new CreateChatSessionResp(this);
    }
  }
}
