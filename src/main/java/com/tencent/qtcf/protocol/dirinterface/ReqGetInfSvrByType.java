/*
 * Describes a request for interface servers by type from a non-phone client: a repeated list of
 * interface types, a required room type and client type, and optional room, app and game ids. The
 * public constructor stores the list through immutableCopyOf, the Wire helper for read-only list
 * fields. The Builder takes lists through checkForNulls, and its copy constructor takes a list
 * back out through copyOf for editing. equals and hashCode fold in every field, comparing the list
 * element by element.
 */
package com.tencent.qtcf.protocol.dirinterface;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qtcf.protocol.accesscomm.InfType;
import com.tencent.qtcf.protocol.accesscomm.RoomType;

import java.util.Collections;
import java.util.List;

public final class ReqGetInfSvrByType extends Message
{
  public static final ClientType DEFAULT_CLIENT_TYPE = ClientType.CLIENT_TYPE_PC_CLIENT;
  public static final Integer DEFAULT_APP_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_ROOM_ID = Integer.valueOf(0);
  public static final RoomType DEFAULT_ROOM_TYPE = RoomType.RoomFix;
  /**
   * An empty list, not null, is the default callers may substitute when the repeated field is
   * absent.
   */
  public static final List<InfType> DEFAULT_INF_TYPE = Collections.emptyList();

  @ProtoField(type=Message.Datatype.UINT32, tag=5)
  public final Integer app_id;

  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.ENUM, tag=3)
  public final ClientType client_type;

  @ProtoField(type=Message.Datatype.UINT32, tag=6)
  public final Integer game_id;

  /**
   * REPEATED with enumType set, so Wire knows which enum each element decodes to; nothing here
   * removes duplicates, so the same type may appear more than once.
   */
  @ProtoField(label=Message.Label.REPEATED, type=Message.Datatype.ENUM, tag=1, enumType = InfType.class)
  public final List<InfType> inf_type;

  @ProtoField(type=Message.Datatype.UINT32, tag=4)
  public final Integer room_id;

  /**
   * room_type and client_type are the two required fields, so build fails if either is null, while
   * an empty inf_type list is accepted.
   */
  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.ENUM, tag=2)
  public final RoomType room_type;

  public ReqGetInfSvrByType(List<InfType> list, RoomType room_type, ClientType client_type, Integer room_id, Integer app_id, Integer game_id)
  {
    this.inf_type = immutableCopyOf(list);
    this.room_type = room_type;
    this.client_type = client_type;
    this.room_id = room_id;
    this.app_id = app_id;
    this.game_id = game_id;
  }

  private ReqGetInfSvrByType(Builder builder)
  {
    this(builder.inf_type, builder.room_type, builder.client_type, builder.room_id, builder.app_id, builder.game_id);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean bool = true;
    if (other != this)
    {
      if (!(other instanceof ReqGetInfSvrByType))
        bool = false;
      else {
        ReqGetInfSvrByType req = (ReqGetInfSvrByType)other;
        // List equality depends on order, so the same interface types in a different order make
        // two requests unequal.
        if ((!equals(this.inf_type, req.inf_type)) || (!equals(this.room_type, req.room_type)) || (!equals(this.client_type, req.client_type)) || (!equals(this.room_id, req.room_id)) || (!equals(this.app_id, req.app_id)) || (!equals(this.game_id, req.game_id)))
          bool = false;
      }
    }
    return bool;
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0) {
      // a missing repeated field hashes as 1
      hash = this.inf_type != null ? this.inf_type.hashCode() : 1;
      hash = hash * 37 + (this.room_type != null ? this.room_type.hashCode() : 0);
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
      hash = hash * 37 + (this.app_id != null ? this.app_id.hashCode() : 0);
      hash = hash * 37 + (this.game_id != null ? this.game_id.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<ReqGetInfSvrByType>
  {
    public Integer app_id;
    public ClientType client_type;
    public Integer game_id;
    public List<InfType> inf_type;
    public Integer room_id;
    public RoomType room_type;

    public Builder()
    {
    }

    public Builder(ReqGetInfSvrByType req)
    {
      super(req);
      if (req == null)
        return;
      // The builder's list goes through copyOf instead of reusing the message's list, unlike the
      // scalar fields, which are shared as they are.
      this.inf_type = ReqGetInfSvrByType.copyOf(req.inf_type);
      this.room_type = req.room_type;
      this.client_type = req.client_type;
      this.room_id = req.room_id;
      this.app_id = req.app_id;
      this.game_id = req.game_id;
    }

    public Builder app_id(Integer app_id)
    {
      this.app_id = app_id;
      return this;
    }

    public ReqGetInfSvrByType build()
    {
      checkRequiredFields();
      return new ReqGetInfSvrByType(this);
    }

    public Builder client_type(ClientType client_type)
    {
      this.client_type = client_type;
      return this;
    }

    public Builder game_id(Integer game_id)
    {
      this.game_id = game_id;
      return this;
    }

    public Builder inf_type(List<InfType> list)
    {
      // checkForNulls rejects a list that contains null elements, so a bad list fails here when it
      // is set rather than later at encoding.
      this.inf_type = checkForNulls(list);
      return this;
    }

    public Builder room_id(Integer room_id)
    {
      this.room_id = room_id;
      return this;
    }

    public Builder room_type(RoomType room_type)
    {
      this.room_type = room_type;
      return this;
    }
  }
}
