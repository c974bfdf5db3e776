/*
 * Immutable Wire response message with a required unsigned result code and string id. It also has
 * five optional fields: a key string, that key's own unsigned return code, an error text and two
 * unsigned gold counts. The Builder's build() fails only when result or uuid is null. The five
 * optional fields may stay null, and then each counts as 0 in hashCode. equals compares all seven
 * fields.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetUsageStepRsp extends Message
{

	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final String DEFAULT_UUID = "";
    public static final String DEFAULT_CDKEY = "";
    public static final Integer DEFAULT_CDKEY_RET = Integer.valueOf(0);
    public static final String DEFAULT_ERRMSG = "";
    public static final Integer DEFAULT_ADD_GOLD_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_GOLD_NUM = Integer.valueOf(0);
	/**
	 * A UINT32 value lands in a Java Integer, so a wire value above 2147483647 reads back negative
	 * here. The same holds for every UINT32 field below.
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
	public final Integer result;
	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
	public final String uuid;
	/**
	 * The constructor stores whatever it is given, so an unset optional field is null rather than
	 * DEFAULT_CDKEY. Readers must fall back to the DEFAULT_ constants themselves.
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String cdkey;
	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer cdkey_ret;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String errmsg;
	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer add_gold_num;
	@ProtoField(tag = 7, type = Message.Datatype.UINT32)
	public final Integer total_gold_num;

	public SetUsageStepRsp(Integer result, String uuid, String cdkey, Integer cdkey_ret, String errmsg, Integer add_gold_num, Integer total_gold_num)
	{
		this.result = result;
		this.uuid = uuid;
		this.cdkey = cdkey;
		this.cdkey_ret = cdkey_ret;
		this.errmsg = errmsg;
		this.add_gold_num = add_gold_num;
		this.total_gold_num = total_gold_num;
	}

	private SetUsageStepRsp(Builder builder)
	{
        this(builder.result, builder.uuid, builder.cdkey, builder.cdkey_ret, builder.errmsg, builder.add_gold_num, builder.total_gold_num);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if(obj == this)
			return true;
		if(!(obj instanceof SetUsageStepRsp))
		{
			return false;
		} else
		{
			SetUsageStepRsp o = (SetUsageStepRsp)obj;
			return equals(result, o.result) && equals(uuid, o.uuid) && equals(cdkey, o.cdkey) && equals(cdkey_ret, o.cdkey_ret) && equals(errmsg, o.errmsg) && equals(add_gold_num, o.add_gold_num) && equals(total_gold_num, o.total_gold_num);
		}
	}

	public int hashCode()
	{
		// The local named result shadows the field, which is why the field is read as this.result.
		// Example: result 1 with all else null gives 1*37^6 = 2565726409, which wraps to
		// -1729240887 in an int.
		int result = hashCode;
		if(result == 0)
		{
			result = this.result == null ? 0 : this.result.hashCode();
			result = result * 37 + (uuid == null ? 0 : uuid.hashCode());
			result = result * 37 + (cdkey == null ? 0 : cdkey.hashCode());
			result = result * 37 + (cdkey_ret == null ? 0 : cdkey_ret.hashCode());
			result = result * 37 + (errmsg == null ? 0 : errmsg.hashCode());
			result = result * 37 + (add_gold_num == null ? 0 : add_gold_num.hashCode());
			result = result * 37 + (total_gold_num == null ? 0 : total_gold_num.hashCode());
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<SetUsageStepRsp>
	{

        public Integer result;
        public String uuid;
        public String cdkey;
        public Integer cdkey_ret;
        public String errmsg;
        public Integer add_gold_num;
        public Integer total_gold_num;

		public Builder()
		{
		}

		/**
		 * Passing null starts an empty builder. Otherwise all seven fields are copied, so one can
		 * be changed before rebuilding.
		 */
		public Builder(SetUsageStepRsp message)
		{
			super(message);
			if(message == null)
			{
			} else
			{
				result = message.result;
				uuid = message.uuid;
				cdkey = message.cdkey;
				cdkey_ret = message.cdkey_ret;
				errmsg = message.errmsg;
				add_gold_num = message.add_gold_num;
				total_gold_num = message.total_gold_num;
			}
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		public Builder uuid(String uuid)
		{
			this.uuid = uuid;
			return this;
		}

		public Builder cdkey(String cdkey)
		{
			this.cdkey = cdkey;
			return this;
		}

		public Builder cdkey_ret(Integer cdkey_ret)
		{
			this.cdkey_ret = cdkey_ret;
			return this;
		}

		public Builder errmsg(String errmsg)
		{
			this.errmsg = errmsg;
			return this;
		}

		public Builder add_gold_num(Integer add_gold_num)
		{
			this.add_gold_num = add_gold_num;
			return this;
		}

		public Builder total_gold_num(Integer total_gold_num)
		{
			this.total_gold_num = total_gold_num;
			return this;
		}

		public SetUsageStepRsp build()
		{
			checkRequiredFields();
			return new SetUsageStepRsp(this);
		}
	}


}
