/*
 * Carries an authentication request as a Wire protobuf message: a uuid string, a qt access token
 * as raw bytes, a game openid, and an optional unsigned client ip. Callers fill a Builder and call
 * build(), which checks that the three required fields are set. The private constructor then
 * copies the fields across and hands the builder to setBuilder. The public four-argument
 * constructor skips that check. Instances are immutable, compare field by field, and cache their
 * hash in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CfmUserAuthReq extends Message {
    
    /**
     * 用户的uuid
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
    public final String uuid;
    
    /**
     * 用户的qt access token
     */
    @ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.BYTES)
    public final ByteString qt_access_token;
    
    /**
     * 游戏openid
     */
    @ProtoField(tag = 3, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
    public final String game_openid;
    
    /**
     * 用户的ip
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer clientip;
    
    /**
     * Proto defaults for each field. The constructors never assign them, so an unset field stays
     * null rather than taking one of these values.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final ByteString DEFAULT_QT_ACCESS_TOKEN = ByteString.EMPTY;
    public static final Integer DEFAULT_CLIENTIP = 0;
    
    /**
     * Stores the values as given, null included. Unlike build(), no required-field check runs
     * here.
     */
    public CfmUserAuthReq(String uuid, ByteString qt_access_token, String game_openid, Integer clientip) {
        this.uuid = uuid;
        this.qt_access_token = qt_access_token;
        this.game_openid = game_openid;
        this.clientip = clientip;
    }
    
    private CfmUserAuthReq(Builder builder) {
        this(builder.uuid, builder.qt_access_token, builder.game_openid, builder.clientip);
        // Hands the builder to the Message base, which takes from it any unknown fields it holds.
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof CfmUserAuthReq)) return false;
        CfmUserAuthReq o = (CfmUserAuthReq) obj;
        // The base-class equals treats two nulls as equal, so an unset field matches only another
        // unset field.
        return equals(uuid, o.uuid)
                && equals(qt_access_token, o.qt_access_token)
                && equals(game_openid, o.game_openid)
                && equals(clientip, o.clientip);
    }
    
    @Override
    public int hashCode() {
        // A hashCode of 0 means not yet computed. The fields are final, so the first result is
        // reused. A message whose four fields are all null hashes to 0 and is recomputed on every
        // call.
        int result = hashCode;
        if (result == 0) {
            result = hashCode = ((((((uuid != null ? uuid.hashCode() : 0) * 37
                    + (qt_access_token != null ? qt_access_token.hashCode() : 0)) * 37
                    + (game_openid != null ? game_openid.hashCode() : 0)) * 37
                    + (clientip != null ? clientip.hashCode() : 0))));
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<CfmUserAuthReq> {
        
        public String uuid;
        public ByteString qt_access_token;
        public String game_openid;
        public Integer clientip;
        
        public Builder() {
        }
        
        public Builder(CfmUserAuthReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.qt_access_token = message.qt_access_token;
            this.game_openid = message.game_openid;
            this.clientip = message.clientip;
        }
        
        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }
        
        public Builder qt_access_token(ByteString qt_access_token) {
            this.qt_access_token = qt_access_token;
            return this;
        }
        
        public Builder game_openid(String game_openid) {
            this.game_openid = game_openid;
            return this;
        }
        
        public Builder clientip(Integer clientip) {
            this.clientip = clientip;
            return this;
        }
        
        @Override
        public CfmUserAuthReq build() {
            // Throws if uuid, qt_access_token or game_openid is still null. clientip may be left
            // unset.
            checkRequiredFields();
            return new CfmUserAuthReq(this);
        }
    }
}
