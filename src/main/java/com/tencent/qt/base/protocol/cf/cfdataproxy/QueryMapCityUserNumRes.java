/*
 * Defines the response that lists user counts per city: a required status code, a repeated list of
 * CityUserNumInfo entries and two optional UINT32 totals. Each CityUserNumInfo holds a city name,
 * a user count and a repeated list of DivLocationInfo messages. Both levels share one shape:
 * immutable fields set once in the constructor, a Builder with chainable setters whose build()
 * feeds the private constructor, and a Builder(message) that loads a message back for editing.
 * Repeated fields pass through checkForNulls in a builder and immutableCopyOf in a constructor,
 * and hashes fold fields with 37 and are cached after first use.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryMapCityUserNumRes extends Message
{

    /**
     * These defaults are not read inside this class; readers apply them to null fields themselves.
     */
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final List<CityUserNumInfo> DEFAULT_CITY_INFO_LIST;
    public static final Integer DEFAULT_ALL_COUNT = Integer.valueOf(0);
    public static final Integer DEFAULT_APP_ALL_USER_COUNT = Integer.valueOf(0);

    /**
     * result is the only REQUIRED field; it is UINT32 held in a signed Integer, so values of 2^31
     * or more read as negative.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer result;

    @ProtoField(label = Label.REPEATED, tag = 2, messageType = CityUserNumInfo.class)
    public final List<CityUserNumInfo> city_info_list;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer all_count;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer app_all_user_count;

    public QueryMapCityUserNumRes(Integer result, List<CityUserNumInfo> city_info_list, Integer all_count, Integer app_all_user_count)
    {
        this.result = result;
        // Only the list passes through immutableCopyOf; the scalar fields are stored as given.
        this.city_info_list = immutableCopyOf(city_info_list);
        this.all_count = all_count;
        this.app_all_user_count = app_all_user_count;
    }

    private QueryMapCityUserNumRes(Builder builder)
    {
        this(builder.result, builder.city_info_list, builder.all_count, builder.app_all_user_count);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof QueryMapCityUserNumRes))
            return false;
        QueryMapCityUserNumRes o = (QueryMapCityUserNumRes)obj;
        return equals(result, o.result) && equals(city_info_list, o.city_info_list) && equals(all_count, o.all_count) && equals(app_all_user_count, o.app_all_user_count);
    }

    @Override
    public int hashCode()
    {
        int hash = hashCode;
        if(hash == 0)
        {
            int resultHash;
            if(result != null)
                resultHash = result.hashCode();
            else
                resultHash = 0;
            // The fold order is ((result*37 + list)*37 + all_count)*37 + app_all_user_count.
            // Example: result 0, an empty list (hash 1), all_count 7 and app count 9 give 0,
            // (0+1)*37 = 37, 37 + 7 = 44, 44*37 = 1628, plus 9 = 1637.
            hash = resultHash * 37;
            int listHash;
            if(city_info_list != null)
            {
                listHash = city_info_list.hashCode();
            } else
            {
                // A null list counts as 1, matching an empty List's hash, so null and empty hash
                // alike.
                listHash = 1;
            }
            hash = (hash + listHash) * 37;
            int allCountHash;
            if(all_count != null)
            {
                allCountHash = all_count.hashCode();
            } else
            {
                allCountHash = 0;
            }
            hash = hash + allCountHash;
            int shifted = hash * 37;
            int appCountHash;
            if(app_all_user_count != null)
            {
                appCountHash = app_all_user_count.hashCode();
            } else
            {
                appCountHash = 0;
            }
            hashCode = hash = shifted + appCountHash;
        }
        return hash;
    }

    static 
    {
        // The blank final constant gets its single assignment here, when the class loads.
        DEFAULT_CITY_INFO_LIST = Collections.emptyList();
    }

    /**
     * One city's entry; no field is REQUIRED, so its build() skips the required-field check and
     * any field may be null.
     */
    public static final class CityUserNumInfo extends Message
    {

        public static final String DEFAULT_CITY_NAME = "";
        public static final Integer DEFAULT_USER_COUNT = Integer.valueOf(0);
        public static final List<DivLocationInfo> DEFAULT_LOCATION;

        @ProtoField(tag = 1, type = Datatype.STRING)
        public final String city_name;

        @ProtoField(tag = 2, type = Datatype.UINT32)
        public final Integer user_count;

        @ProtoField(label = Label.REPEATED, tag = 3, messageType = DivLocationInfo.class)
        public final List<DivLocationInfo> location;

        public CityUserNumInfo(String city_name, Integer user_count, List<DivLocationInfo> location)
        {
            this.city_name = city_name;
            this.user_count = user_count;
            // The nested location list passes through immutableCopyOf just as the outer city list
            // does.
            this.location = immutableCopyOf(location);
        }

        private CityUserNumInfo(Builder builder)
        {
            this(builder.city_name, builder.user_count, builder.location);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj)
        {
            if(obj == this)
                return true;
            if(!(obj instanceof CityUserNumInfo))
                return false;
            CityUserNumInfo o = (CityUserNumInfo)obj;
            return equals(city_name, o.city_name) && equals(user_count, o.user_count) && equals(location, o.location);
        }

        @Override
        public int hashCode()
        {
            int hash = hashCode;
            if(hash == 0)
            {
                int nameHash;
                if(city_name != null)
                    nameHash = city_name.hashCode();
                else
                    nameHash = 0;
                hash = nameHash * 37;
                int userCountHash;
                if(user_count != null)
                    userCountHash = user_count.hashCode();
                else
                    userCountHash = 0;
                // The hash is (city_name*37 + user_count)*37 + location, with a null location
                // counted as 1. Example: no name, user_count 3 and an empty location list give 0,
                // then (0+3)*37 = 111, plus 1 = 112.
                int shifted = (hash + userCountHash) * 37;
                int locationHash;
                if(location != null)
                {
                    locationHash = location.hashCode();
                } else
                {
                    locationHash = 1;
                }
                hashCode = hash = shifted + locationHash;
            }
            return hash;
        }

        static 
        {
            // Assigns the blank final DEFAULT_LOCATION once, at class load.
            DEFAULT_LOCATION = Collections.emptyList();
        }

        public static final class Builder extends com.squareup.wire.Message.Builder<CityUserNumInfo>
        {

            public String city_name;
            public Integer user_count;
            public List<DivLocationInfo> location;

            public Builder city_name(String city_name)
            {
                this.city_name = city_name;
                return this;
            }

            public Builder user_count(Integer user_count)
            {
                this.user_count = user_count;
                return this;
            }

            public Builder location(List<DivLocationInfo> location)
            {
                // The location list goes through checkForNulls before it is stored in the builder.
                this.location = checkForNulls(location);
                return this;
            }

            public CityUserNumInfo build()
            {
                return new CityUserNumInfo(this);
            }

            public Builder()
            {
            }

            public Builder(CityUserNumInfo message)
            {
                super(message);
                if(message != null)
                {
                    city_name = message.city_name;
                    user_count = message.user_count;
                    // copyOf is the static helper inherited from Message, reached here through
                    // CityUserNumInfo; the scalar fields are taken as they are.
                    location = CityUserNumInfo.copyOf(message.location);
                }
            }
        }

    }

    public static final class Builder extends com.squareup.wire.Message.Builder<QueryMapCityUserNumRes>
    {

        public Integer result;
        public List<CityUserNumInfo> city_info_list;
        public Integer all_count;
        public Integer app_all_user_count;

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder city_info_list(List<CityUserNumInfo> city_info_list)
        {
            // Same null-element check as the nested location setter; immutableCopyOf is applied
            // only when build() reaches the constructor.
            this.city_info_list = checkForNulls(city_info_list);
            return this;
        }

        public Builder all_count(Integer all_count)
        {
            this.all_count = all_count;
            return this;
        }

        public Builder app_all_user_count(Integer app_all_user_count)
        {
            this.app_all_user_count = app_all_user_count;
            return this;
        }

        public QueryMapCityUserNumRes build()
        {
            // result is the only field checked here; the list and both totals may be left unset.
            checkRequiredFields();
            return new QueryMapCityUserNumRes(this);
        }

        public Builder()
        {
        }

        public Builder(QueryMapCityUserNumRes message)
        {
            super(message);
            if(message != null)
            {
                result = message.result;
                // Only the list goes through copyOf; the scalars are taken from the message
                // unchanged, and a null message leaves everything null.
                city_info_list = QueryMapCityUserNumRes.copyOf(message.city_info_list);
                all_count = message.all_count;
                app_all_user_count = message.app_all_user_count;
            }
        }
    }

}
