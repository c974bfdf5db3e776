/*
 * Holds the gift server's reply about a lottery-number upgrade as an immutable Wire protobuf
 * message. It carries a required uint32 result code (tag 1), optional error bytes (tag 2) and an
 * optional nested LotteryNumUpgradeInfo (tag 3). Callers fill the nested Builder and call build(),
 * which checks the required field and then passes the builder to the private constructor. equals
 * and hashCode both cover all three fields in tag order.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetLotteryNumUpgradeInfoRsp extends Message
{
    /**
     * These defaults are for readers of an absent field; neither constructor applies them, so a
     * field left unset stays null in the built message.
     */
    public static final Integer DEFAULT_RESULT              = Integer.valueOf( 0 );
    public static final ByteString DEFAULT_ERR_MSG          = ByteString.EMPTY;

    /**
     * @see LotteryNumUpgradeInfo
     */
    @ProtoField( tag = 3 )
    public final LotteryNumUpgradeInfo lotterynum_upgrade_info;

    @ProtoField( tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED )
    public final Integer result;

    @ProtoField( tag = 2, type = Message.Datatype.BYTES )
    public final ByteString err_msg;

    public GetLotteryNumUpgradeInfoRsp( Integer result, ByteString err_msg,
            LotteryNumUpgradeInfo lotterynum_upgrade_info )
    {
        this.result = result;
        this.err_msg = err_msg;
        this.lotterynum_upgrade_info = lotterynum_upgrade_info;
    }

    private GetLotteryNumUpgradeInfoRsp( Builder builder )
    {
        this( builder.result, builder.err_msg, builder.lotterynum_upgrade_info );
        // Runs after the field assignments so that the Message base also takes over whatever the
        // builder carries beyond the three declared fields.
        setBuilder( builder );
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( obj == this )
            return true;
        if ( !( obj instanceof GetLotteryNumUpgradeInfoRsp ) )
            return false;
        GetLotteryNumUpgradeInfoRsp o = (GetLotteryNumUpgradeInfoRsp) obj;
        return equals( result, o.result ) && equals( err_msg, o.err_msg )
                && equals( lotterynum_upgrade_info, o.lotterynum_upgrade_info );
    }

    @Override
    public int hashCode()
    {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. For
        // example, result 1 with both other fields null gives 1, then 37, then 1369, which is
        // stored. A message whose hash works out to 0, such as result 0 with the rest null, is
        // recomputed on every call.
        int hash = hashCode;
        if ( hash == 0 )
        {
            hash = result != null ? result.hashCode() : 0;
            hash = hash * 37 + ( err_msg != null ? err_msg.hashCode() : 0 );
            hash = hash * 37
                    + ( lotterynum_upgrade_info != null ? lotterynum_upgrade_info.hashCode() : 0 );
            hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<GetLotteryNumUpgradeInfoRsp>
    {
        public Integer result;
        public ByteString err_msg;
        public LotteryNumUpgradeInfo lotterynum_upgrade_info;

        public Builder()
        {
        }

        public Builder( GetLotteryNumUpgradeInfoRsp message )
        {
            super( message );
            // A null message leaves every field null instead of failing.
            if ( message == null )
                return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.lotterynum_upgrade_info = message.lotterynum_upgrade_info;
        }

        public Builder result( Integer result )
        {
            this.result = result;
            return this;
        }

        public Builder err_msg( ByteString err_msg )
        {
            this.err_msg = err_msg;
            return this;
        }

        /**
         * @see LotteryNumUpgradeInfo
         */
        public Builder lotterynum_upgrade_info( LotteryNumUpgradeInfo lotterynum_upgrade_info )
        {
            this.lotterynum_upgrade_info = lotterynum_upgrade_info;
            return this;
        }

        @Override
        public GetLotteryNumUpgradeInfoRsp build()
        {
            // Fails while result, the only required field, is still null; err_msg and
            // lotterynum_upgrade_info may stay unset.
            checkRequiredFields();
            return new GetLotteryNumUpgradeInfoRsp( this );
        }
    }
}
