/*
 * Requests a page of a user's battle flow list: a REQUIRED user_info, plus optional client type,
 * start position, test flag and number of entries to fetch. A Builder collects these, and build()
 * checks user_info before the private constructor copies every field. equals and hashCode cover
 * all five fields and reach into the nested user_info, and the hash is cached.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserBattleflowListReq extends Message {

    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_START = 0;
    public static final Integer DEFAULT_TEST_FLAG = 0;
    /**
     * Unlike the other defaults, DEFAULT_NUM is 10, so a reader that falls back to defaults for an
     * unset num asks for 10 entries; the field itself stays null.
     */
    public static final Integer DEFAULT_NUM = 10;

    /**
     * 用户信息
     */
    @ProtoField(label = Label.REQUIRED, tag = 1)
    public final BaseUseGameInfo user_info;

    /**
     * 终端类型
     */
    @ProtoField(type = Datatype.UINT32, tag = 2)
    public final Integer client_type;

    /**
     * 开始位置
     */
    @ProtoField(type = Datatype.INT32, tag = 3)
    public final Integer start;

    /**
     * 测试标识
     */
    @ProtoField(type = Datatype.UINT32, tag = 4)
    public final Integer test_flag;

    /**
     * 获取条数
     */
    @ProtoField(type = Datatype.UINT32, tag = 5)
    public final Integer num;

    /**
     * No range check happens here: start is a signed INT32 and may be negative, and num is UINT32,
     * held in Integer.
     */
    public QueryUserBattleflowListReq(BaseUseGameInfo user_info, Integer client_type, Integer start, Integer test_flag, Integer num) {
        this.user_info = user_info;
        this.client_type = client_type;
        this.start = start;
        this.test_flag = test_flag;
        this.num = num;
    }

    private QueryUserBattleflowListReq(Builder builder) {
        // Delegates to the public constructor and then registers the builder with the base class.
        this(builder.user_info, builder.client_type, builder.start, builder.test_flag, builder.num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QueryUserBattleflowListReq)) return false;
        QueryUserBattleflowListReq o = (QueryUserBattleflowListReq) other;
        // Each field is compared with the null-safe helper, and user_info is compared deeply
        // through its own equals.
        return equals(user_info, o.user_info)
                && equals(client_type, o.client_type)
                && equals(start, o.start)
                && equals(test_flag, o.test_flag)
                && equals(num, o.num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example with only num = 10 set: four zero steps leave 0, then 0*37+10 = 10.
            result = user_info != null ? user_info.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (start != null ? start.hashCode() : 0);
            result = result * 37 + (test_flag != null ? test_flag.hashCode() : 0);
            result = result * 37 + (num != null ? num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserBattleflowListReq> {

        public BaseUseGameInfo user_info;
        public Integer client_type;
        public Integer start;
        public Integer test_flag;
        public Integer num;

        public Builder() {
        }

        public Builder(QueryUserBattleflowListReq message) {
            super(message);
            // A null message leaves every field null.
            if (message == null) return;
            this.user_info = message.user_info;
            this.client_type = message.client_type;
            this.start = message.start;
            this.test_flag = message.test_flag;
            this.num = message.num;
        }

        /**
         * 用户信息
         */
        public Builder user_info(BaseUseGameInfo user_info) {
            this.user_info = user_info;
            return this;
        }

        /**
         * 终端类型
         */
        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        /**
         * 开始位置
         */
        public Builder start(Integer start) {
            this.start = start;
            return this;
        }

        /**
         * 测试标识
         */
        public Builder test_flag(Integer test_flag) {
            this.test_flag = test_flag;
            return this;
        }

        /**
         * 获取条数
         */
        public Builder num(Integer num) {
            this.num = num;
            return this;
        }

        @Override
        public QueryUserBattleflowListReq build() {
            // Only user_info must be set; the paging fields may all stay null.
            checkRequiredFields();
            return new QueryUserBattleflowListReq(this);
        }
    }
}
