/*
 * Defines an immutable Wire protocol buffer message that holds a pk_result code and two nested
 * PKResultInfo records, op_user_info and dst_user_info. Each record carries a uuid, a rank,
 * counts, ratio values and point values. A message is made either through a public constructor or
 * by filling a Builder and calling build(). build() passes the builder's fields to a private
 * constructor, which then hands the builder to setBuilder. Both message classes compare every
 * field in equals and cache their hash code in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserRecordPKRsp
  extends Message
{
  /**
   * Fallback for pk_result. In this Wire message an absent optional field decodes as null, and
   * nothing here applies this default automatically.
   */
  public static final Integer DEFAULT_PK_RESULT = Integer.valueOf(0);
  
  /**
   * Tag numbers, not declaration order, identify fields on the wire, so tags 1 to 3 must stay
   * fixed to remain compatible with encoded data.
   */
  @ProtoField(tag=3)
  public final PKResultInfo dst_user_info;
  
  @ProtoField(tag=2)
  public final PKResultInfo op_user_info;
  
  /**
   * UINT32 is held in a signed Integer, so an encoded value above 2147483647 reads back as a
   * negative number.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer pk_result;
  
  /**
   * Arguments run in tag order 1, 2, 3, and null is accepted for each one as an unset field.
   */
  public UserRecordPKRsp(Integer pk_result, PKResultInfo op_user_info, PKResultInfo dst_user_info)
  {
    this.pk_result = pk_result;
    this.op_user_info = op_user_info;
    this.dst_user_info = dst_user_info;
  }
  
  private UserRecordPKRsp(Builder builder)
  {
    // Delegates to the public constructor. setBuilder then lets the base class take over builder
    // state that the field-by-field copy does not cover, such as unknown fields.
    this(builder.pk_result, builder.op_user_info, builder.dst_user_info);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof UserRecordPKRsp)) {
      return false;
    }
    UserRecordPKRsp rsp = (UserRecordPKRsp)other;
    // Equality covers all three fields, and the nested PKResultInfo values are compared through
    // their own equals.
    return (equals(this.pk_result, rsp.pk_result)) && (equals(this.op_user_info, rsp.op_user_info)) && (equals(this.dst_user_info, rsp.dst_user_info));
  }
  
  public int hashCode()
  {
    // cached value; 0 means not yet computed
    int result = this.hashCode;
    // A message whose real hash is 0, such as one with all three fields null, misses the cache and
    // is recomputed on every call. The fields are final, so the recomputed value never changes.
    if (result == 0)
    {
      result = this.pk_result != null ? this.pk_result.hashCode() : 0;
      // Each step multiplies the running value by 37 before adding the next field. For pk_result 1
      // and both infos null: 1, then 1*37 = 37, then 37*37 = 1369.
      result = result * 37 + (this.op_user_info != null ? this.op_user_info.hashCode() : 0);
      result = result * 37 + (this.dst_user_info != null ? this.dst_user_info.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  /**
   * Mutable collector of the three fields. Setters return this so calls can chain, and build() can
   * be called again to make further messages from the current values.
   */
  public static final class Builder
    extends Message.Builder<UserRecordPKRsp>
  {
    public UserRecordPKRsp.PKResultInfo dst_user_info;
    public UserRecordPKRsp.PKResultInfo op_user_info;
    public Integer pk_result;
    
    public Builder() {}
    
    /**
     * Seeds the builder from an existing message for copy-and-modify. A null argument leaves every
     * field null, and the nested PKResultInfo objects are shared by reference, not copied.
     */
    public Builder(UserRecordPKRsp rsp)
    {
      super(rsp);
      if (rsp != null)
      {
        this.pk_result = rsp.pk_result;
        this.op_user_info = rsp.op_user_info;
        this.dst_user_info = rsp.dst_user_info;
      }
    }
    
    /**
     * No field is checked, so build never rejects input, and any unset field stays null in the
     * message.
     */
    public UserRecordPKRsp build()
    {
      return new UserRecordPKRsp(this);
    }
    
    public Builder dst_user_info(UserRecordPKRsp.PKResultInfo dst_user_info)
    {
      this.dst_user_info = dst_user_info;
      return this;
    }
    
    public Builder op_user_info(UserRecordPKRsp.PKResultInfo op_user_info)
    {
      this.op_user_info = op_user_info;
      return this;
    }
    
    public Builder pk_result(Integer pk_result)
    {
      this.pk_result = pk_result;
      return this;
    }
  }
  
  /**
   * Per-user statistics record. The *_point fields are SINT32 and may be negative, rank and the
   * two counts are UINT32, uuid is a STRING, and win_lv, kd and headshot_lv are DOUBLE.
   */
  public static final class PKResultInfo
    extends Message
  {
    /**
     * Each DEFAULT_ constant is the fallback for its field when that field is null. None of them
     * is applied by the constructors or the builder.
     */
    public static final String DEFAULT_UUID = "";
    public static final Double DEFAULT_WIN_LV = Double.valueOf(0.0D);
    public static final Integer DEFAULT_WIN_LV_POINT = Integer.valueOf(0);
    public static final Integer DEFAULT_WIN_CNT = Integer.valueOf(0);
    public static final Integer DEFAULT_WIN_CNT_POINT = Integer.valueOf(0);
    public static final Double DEFAULT_KD = Double.valueOf(0.0D);
    public static final Integer DEFAULT_RANK = Integer.valueOf(0);
    public static final Integer DEFAULT_LUCKY_POINT = Integer.valueOf(0);
    public static final Integer DEFAULT_KILL_CNT_POINT = Integer.valueOf(0);
    public static final Integer DEFAULT_KILL_CNT = Integer.valueOf(0);
    public static final Double DEFAULT_HEADSHOT_LV = Double.valueOf(0.0D);
    public static final Integer DEFAULT_HEADSHOT_LV_POINT = Integer.valueOf(0);
    public static final Integer DEFAULT_KD_POINT = Integer.valueOf(0);
    
    @ProtoField(tag=1, type=Message.Datatype.STRING)
    public final String uuid;
    
    @ProtoField(tag=9, type=Message.Datatype.UINT32)
    public final Integer win_cnt;
    
    @ProtoField(tag=11, type=Message.Datatype.UINT32)
    public final Integer kill_cnt;
    
    /**
     * SINT32 uses zigzag encoding, so a small negative point value such as -1 takes one byte
     * instead of the ten bytes a negative INT32 would need.
     */
    @ProtoField(tag=3, type=Message.Datatype.SINT32)
    public final Integer win_cnt_point;
    
    @ProtoField(tag=8, type=Message.Datatype.SINT32)
    public final Integer lucky_point;
    
    @ProtoField(tag=5, type=Message.Datatype.SINT32)
    public final Integer kill_cnt_point;
    
    @ProtoField(tag=10, type=Message.Datatype.DOUBLE)
    public final Double win_lv;
    
    @ProtoField(tag=7, type=Message.Datatype.SINT32)
    public final Integer headshot_lv_point;
    
    @ProtoField(tag=4, type=Message.Datatype.SINT32)
    public final Integer win_lv_point;
    
    @ProtoField(tag=12, type=Message.Datatype.DOUBLE)
    public final Double kd;
    
    @ProtoField(tag=6, type=Message.Datatype.SINT32)
    public final Integer kd_point;
    
    @ProtoField(tag=2, type=Message.Datatype.UINT32)
    public final Integer rank;
    
    @ProtoField(tag=13, type=Message.Datatype.DOUBLE)
    public final Double headshot_lv;
    
    /**
     * Parameters follow tag order 1 to 13 rather than declaration order. Most of them are Integer,
     * so swapping two arguments still compiles and silently corrupts the record.
     */
    public PKResultInfo(String uuid, Integer rank, Integer win_cnt_point, Integer win_lv_point, Integer kill_cnt_point, Integer kd_point, Integer headshot_lv_point, Integer lucky_point, Integer win_cnt, Double win_lv, Integer kill_cnt, Double kd, Double headshot_lv)
    {
      this.uuid = uuid;
      this.rank = rank;
      this.win_cnt_point = win_cnt_point;
      this.win_lv_point = win_lv_point;
      this.kill_cnt_point = kill_cnt_point;
      this.kd_point = kd_point;
      this.headshot_lv_point = headshot_lv_point;
      this.lucky_point = lucky_point;
      this.win_cnt = win_cnt;
      this.win_lv = win_lv;
      this.kill_cnt = kill_cnt;
      this.kd = kd;
      this.headshot_lv = headshot_lv;
    }
    
    private PKResultInfo(Builder builder)
    {
      // Passes builder values in the same tag order the public constructor expects, then lets
      // setBuilder carry over base-class builder state such as unknown fields.
      this(builder.uuid, builder.rank, builder.win_cnt_point, builder.win_lv_point, builder.kill_cnt_point, builder.kd_point, builder.headshot_lv_point, builder.lucky_point, builder.win_cnt, builder.win_lv, builder.kill_cnt, builder.kd, builder.headshot_lv);
      setBuilder(builder);
    }
    
    public boolean equals(Object other)
    {
      if (other == this) {
        return true;
      }
      if (!(other instanceof PKResultInfo)) {
        return false;
      }
      PKResultInfo info = (PKResultInfo)other;
      return (equals(this.uuid, info.uuid)) && (equals(this.rank, info.rank)) && (equals(this.win_cnt_point, info.win_cnt_point)) && (equals(this.win_lv_point, info.win_lv_point)) && (equals(this.kill_cnt_point, info.kill_cnt_point)) && (equals(this.kd_point, info.kd_point)) && (equals(this.headshot_lv_point, info.headshot_lv_point)) && (equals(this.lucky_point, info.lucky_point)) && (equals(this.win_cnt, info.win_cnt)) && (equals(this.win_lv, info.win_lv)) && (equals(this.kill_cnt, info.kill_cnt)) && (equals(this.kd, info.kd)) && (equals(this.headshot_lv, info.headshot_lv));
    }
    
    public int hashCode()
    {
      // cached value; 0 means not yet computed
      int result = this.hashCode;
      // Uses the same lazy cache and multiplier of 37 as the outer message, over all thirteen
      // fields in tag order. Integer overflow simply wraps around, which is acceptable for a hash
      // value.
      if (result == 0)
      {
        result = this.uuid != null ? this.uuid.hashCode() : 0;
        result = result * 37 + (this.rank != null ? this.rank.hashCode() : 0);
        result = result * 37 + (this.win_cnt_point != null ? this.win_cnt_point.hashCode() : 0);
        result = result * 37 + (this.win_lv_point != null ? this.win_lv_point.hashCode() : 0);
        result = result * 37 + (this.kill_cnt_point != null ? this.kill_cnt_point.hashCode() : 0);
        result = result * 37 + (this.kd_point != null ? this.kd_point.hashCode() : 0);
        result = result * 37 + (this.headshot_lv_point != null ? this.headshot_lv_point.hashCode() : 0);
        result = result * 37 + (this.lucky_point != null ? this.lucky_point.hashCode() : 0);
        result = result * 37 + (this.win_cnt != null ? this.win_cnt.hashCode() : 0);
        result = result * 37 + (this.win_lv != null ? this.win_lv.hashCode() : 0);
        result = result * 37 + (this.kill_cnt != null ? this.kill_cnt.hashCode() : 0);
        result = result * 37 + (this.kd != null ? this.kd.hashCode() : 0);
        result = result * 37 + (this.headshot_lv != null ? this.headshot_lv.hashCode() : 0);
        this.hashCode = result;
      }
      return result;
    }
    
    /**
     * Setters assign one field each and return this. Fields never set stay null in the built
     * record.
     */
    public static final class Builder
      extends Message.Builder<PKResultInfo>
    {
      public Double headshot_lv;
      public Integer headshot_lv_point;
      public Double kd;
      public Integer kd_point;
      public Integer kill_cnt;
      public Integer kill_cnt_point;
      public Integer lucky_point;
      public Integer rank;
      public String uuid;
      public Integer win_cnt;
      public Integer win_cnt_point;
      public Double win_lv;
      public Integer win_lv_point;
      
      public Builder() {}
      
      /**
       * Copies every field of an existing record so that single values can be changed before
       * build(). A null argument yields an empty builder.
       */
      public Builder(UserRecordPKRsp.PKResultInfo info)
      {
        super(info);
        if (info != null)
        {
          this.uuid = info.uuid;
          this.rank = info.rank;
          this.win_cnt_point = info.win_cnt_point;
          this.win_lv_point = info.win_lv_point;
          this.kill_cnt_point = info.kill_cnt_point;
          this.kd_point = info.kd_point;
          this.headshot_lv_point = info.headshot_lv_point;
          this.lucky_point = info.lucky_point;
          this.win_cnt = info.win_cnt;
          this.win_lv = info.win_lv;
          this.kill_cnt = info.kill_cnt;
          this.kd = info.kd;
          this.headshot_lv = info.headshot_lv;
        }
      }
      
      /**
       * No validation is done, so any combination of null fields produces a record.
       */
      public UserRecordPKRsp.PKResultInfo build()
      {
        return new UserRecordPKRsp.PKResultInfo(this);
      }
      
      public Builder headshot_lv(Double headshot_lv)
      {
        this.headshot_lv = headshot_lv;
        return this;
      }
      
      public Builder headshot_lv_point(Integer headshot_lv_point)
      {
        this.headshot_lv_point = headshot_lv_point;
        return this;
      }
      
      public Builder kd(Double kd)
      {
        this.kd = kd;
        return this;
      }
      
      public Builder kd_point(Integer kd_point)
      {
        this.kd_point = kd_point;
        return this;
      }
      
      public Builder kill_cnt(Integer kill_cnt)
      {
        this.kill_cnt = kill_cnt;
        return this;
      }
      
      public Builder kill_cnt_point(Integer kill_cnt_point)
      {
        this.kill_cnt_point = kill_cnt_point;
        return this;
      }
      
      public Builder lucky_point(Integer lucky_point)
      {
        this.lucky_point = lucky_point;
        return this;
      }
      
      public Builder rank(Integer rank)
      {
        this.rank = rank;
        return this;
      }
      
      public Builder uuid(String uuid)
      {
        this.uuid = uuid;
        return this;
      }
      
      public Builder win_cnt(Integer win_cnt)
      {
        this.win_cnt = win_cnt;
        return this;
      }
      
      public Builder win_cnt_point(Integer win_cnt_point)
      {
        this.win_cnt_point = win_cnt_point;
        return this;
      }
      
      public Builder win_lv(Double win_lv)
      {
        this.win_lv = win_lv;
        return this;
      }
      
      public Builder win_lv_point(Integer win_lv_point)
      {
        this.win_lv_point = win_lv_point;
        return this;
      }
    }
  }
}
