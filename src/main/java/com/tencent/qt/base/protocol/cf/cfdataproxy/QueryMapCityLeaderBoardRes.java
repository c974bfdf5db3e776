/*
 * Defines the leaderboard response message: a required status code, an optional error text, a
 * repeated list of per-city rank entries and an optional overall user count, each bound to a
 * protobuf tag through @ProtoField. Instances are immutable and come either from the public
 * constructor or from a Builder whose build() checks required fields before the private
 * constructor reads the builder's values. The nested CityUserRankInfo holds one city's name, rank,
 * user count and coordinate pair, and has its own Builder. Equality and hashing cover every field,
 * and the hash is kept in the inherited hashCode field after its first computation.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryMapCityLeaderBoardRes extends Message
{

    /**
     * None of these defaults is read inside this class; unset fields stay null, so readers apply
     * the defaults themselves.
     */
    public static final String DEFAULT_ERR_MSG = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final List<CityUserRankInfo> DEFAULT_CITY_INFO_LIST;
    public static final Integer DEFAULT_APP_ALL_USER_COUNT = Integer.valueOf(0);

    /**
     * UINT32 on the wire but held in a signed Integer, so values of 2^31 or more read as negative;
     * REQUIRED marks this as the one field checkRequiredFields looks at for this message.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String err_msg;

    @ProtoField(label = Label.REPEATED, tag = 3, messageType = CityUserRankInfo.class)
    public final List<CityUserRankInfo> city_info_list;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer app_all_user_count;

    public QueryMapCityLeaderBoardRes(Integer result, String err_msg, List<CityUserRankInfo> city_info_list, Integer app_all_user_count)
    {
        this.result = result;
        this.err_msg = err_msg;
        // Only the list passes through immutableCopyOf; the scalar fields are stored as given.
        this.city_info_list = immutableCopyOf(city_info_list);
        this.app_all_user_count = app_all_user_count;
    }

    private QueryMapCityLeaderBoardRes(Builder builder)
    {
        this(builder.result, builder.err_msg, builder.city_info_list, builder.app_all_user_count);
        // setBuilder must follow the this(...) call because Java requires a delegating constructor
        // call to come first.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof QueryMapCityLeaderBoardRes))
            return false;
        QueryMapCityLeaderBoardRes o = (QueryMapCityLeaderBoardRes)obj;
        // Compares the fields in declaration order and stops at the first mismatch; the lists are
        // passed whole to the inherited two-argument equals.
        return equals(result, o.result) && equals(err_msg, o.err_msg) && equals(city_info_list, o.city_info_list) && equals(app_all_user_count, o.app_all_user_count);
    }

    @Override
    public int hashCode()
    {
        // A cached value of 0 means "not yet computed", so a message whose fields really fold to 0
        // is recomputed on every call, with the same result each time.
        int hash = hashCode;
        if(hash == 0)
        {
            int resultHash;
            if(result != null)
                resultHash = result.hashCode();
            else
                resultHash = 0;
            // The steps fold to ((result*37 + err_msg)*37 + list)*37 + app_all_user_count.
            // Example: result 0, no err_msg, an empty list (List hash 1) and count 5 give 0, then
            // 0*37 + 1 = 1, then 1*37 + 5 = 42.
            hash = resultHash * 37 + (err_msg == null ? 0 : err_msg.hashCode());
            int shifted = hash * 37;
            int listHash;
            if(city_info_list != null)
            {
                listHash = city_info_list.hashCode();
            } else
            {
                // A null list counts as 1, the same as an empty List's hash, so the two cases hash
                // alike.
                listHash = 1;
            }
            hash = listHash + shifted;
            hashCode = hash = hash * 37 + (app_all_user_count == null ? 0 : app_all_user_count.hashCode());
        }
        return hash;
    }

    static 
    {
        // The blank final constant is assigned here; the static block runs once when the class
        // loads, after the field initializers above it.
        DEFAULT_CITY_INFO_LIST = Collections.emptyList();
    }

    /**
     * One leaderboard row; no field is REQUIRED, so its Builder's build() does no required-field
     * check and any field may be null.
     */
    public static final class CityUserRankInfo extends Message
    {

        public static final String DEFAULT_CITY_NAME = "";
        public static final Integer DEFAULT_RANK = Integer.valueOf(0);
        public static final Integer DEFAULT_USER_COUNT = Integer.valueOf(0);
        public static final Integer DEFAULT_LNG = Integer.valueOf(0);
        public static final Integer DEFAULT_LAT = Integer.valueOf(0);

        @ProtoField(tag = 1, type = Datatype.STRING)
        public final String city_name;

        @ProtoField(tag = 2, type = Datatype.UINT32)
        public final Integer rank;

        @ProtoField(tag = 3, type = Datatype.UINT32)
        public final Integer user_count;

        @ProtoField(tag = 4, type = Datatype.UINT32)
        public final Integer lng;

        @ProtoField(tag = 5, type = Datatype.UINT32)
        public final Integer lat;

        public CityUserRankInfo(String city_name, Integer rank, Integer user_count, Integer lng, Integer lat)
        {
            this.city_name = city_name;
            this.rank = rank;
            this.user_count = user_count;
            this.lng = lng;
            this.lat = lat;
        }

        private CityUserRankInfo(Builder builder)
        {
            this(builder.city_name, builder.rank, builder.user_count, builder.lng, builder.lat);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj)
        {
            if(obj == this)
                return true;
            if(!(obj instanceof CityUserRankInfo))
                return false;
            CityUserRankInfo o = (CityUserRankInfo)obj;
            return equals(city_name, o.city_name) && equals(rank, o.rank) && equals(user_count, o.user_count) && equals(lng, o.lng) && equals(lat, o.lat);
        }

        @Override
        public int hashCode()
        {
            int hash = hashCode;
            if(hash == 0)
            {
                // Each step adds the next field's hash and multiplies by 37, giving (((name*37 +
                // rank)*37 + user_count)*37 + lng)*37 + lat. Example: only rank 2 and lat 3 set
                // gives 0, (0+2)*37 = 74, 74*37 = 2738, 2738*37 = 101306, plus 3 = 101309.
                int nameHash;
                if(city_name != null)
                    nameHash = city_name.hashCode();
                else
                    nameHash = 0;
                int afterName = nameHash * 37;
                int rankHash;
                if(rank != null)
                    rankHash = rank.hashCode();
                else
                    rankHash = 0;
                int afterRank = (afterName + rankHash) * 37;
                int userCountHash;
                if(user_count != null)
                    userCountHash = user_count.hashCode();
                else
                    userCountHash = 0;
                int afterUserCount = (afterRank + userCountHash) * 37;
                int lngHash;
                if(lng != null)
                    lngHash = lng.hashCode();
                else
                    lngHash = 0;
                int afterLng = (afterUserCount + lngHash) * 37;
                int latHash;
                if(lat != null)
                    latHash = lat.hashCode();
                else
                    latHash = 0;
                hashCode = hash = afterLng + latHash;
            }
            return hash;
        }

        /**
         * Mutable staging area with public fields; each setter returns this so calls chain, and
         * every build() call makes a new message from the builder's current values.
         */
        public static final class Builder extends com.squareup.wire.Message.Builder<CityUserRankInfo>
        {

            public String city_name;
            public Integer rank;
            public Integer user_count;
            public Integer lng;
            public Integer lat;

            public Builder city_name(String city_name)
            {
                this.city_name = city_name;
                return this;
            }

            public Builder rank(Integer rank)
            {
                this.rank = rank;
                return this;
            }

            public Builder user_count(Integer user_count)
            {
                this.user_count = user_count;
                return this;
            }

            public Builder lng(Integer lng)
            {
                this.lng = lng;
                return this;
            }

            public Builder lat(Integer lat)
            {
                this.lat = lat;
                return this;
            }

            public CityUserRankInfo build()
            {
                return new CityUserRankInfo(this);
            }

            public Builder()
            {
            }

            /**
             * Seeds the builder from an existing message; with a null message the guard leaves
             * every field null, the same state the no-arg constructor gives.
             */
            public Builder(CityUserRankInfo message)
            {
                super(message);
                if(message != null)
                {
                    city_name = message.city_name;
                    rank = message.rank;
                    user_count = message.user_count;
                    lng = message.lng;
                    lat = message.lat;
                }
            }
        }

    }

    /**
     * Builder for the outer response; the list setter is the only one that does more than store
     * its argument.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<QueryMapCityLeaderBoardRes>
    {

        public Integer result;
        public String err_msg;
        public List<CityUserRankInfo> city_info_list;
        public Integer app_all_user_count;

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder err_msg(String err_msg)
        {
            this.err_msg = err_msg;
            return this;
        }

        public Builder city_info_list(List<CityUserRankInfo> city_info_list)
        {
            // The list goes through the library's checkForNulls before it is stored;
            // immutableCopyOf is applied only later, when build() reaches the constructor.
            this.city_info_list = checkForNulls(city_info_list);
            return this;
        }

        public Builder app_all_user_count(Integer app_all_user_count)
        {
            this.app_all_user_count = app_all_user_count;
            return this;
        }

        public QueryMapCityLeaderBoardRes build()
        {
            // checkRequiredFields runs before any instance exists; result is the only REQUIRED
            // field of this message.
            checkRequiredFields();
            return new QueryMapCityLeaderBoardRes(this);
        }

        public Builder()
        {
        }

        public Builder(QueryMapCityLeaderBoardRes message)
        {
            super(message);
            if(message != null)
            {
                result = message.result;
                err_msg = message.err_msg;
                // Only the list goes through copyOf; the scalar fields are taken from the message
                // as they are.
                city_info_list = QueryMapCityLeaderBoardRes.copyOf(message.city_info_list);
                app_all_user_count = message.app_all_user_count;
            }
        }
    }

}
