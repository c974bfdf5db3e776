/*
 * Message carrying a repeated list of changed city names. The constructor stores the list through
 * Wire's immutableCopyOf, and the builder takes lists from an existing message with copyOf and
 * screens new lists with checkForNulls. equals and hashCode rest on the list's own equality and
 * hash.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CityRankChangeTipsMsg extends Message
{

    /**
     * A shared immutable empty list is given as the default for the repeated field.
     */
    public static final List<String> DEFAULT_CHANGED_CITY_NAME_LIST = Collections.emptyList();

    /**
     * As a REPEATED field, each name is written as its own tag-1 entry, and list order is kept.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 1, type = Message.Datatype.STRING)
    public final List<String> changed_city_name_list;

    /**
     * The argument is not kept as given but passed through immutableCopyOf.
     */
    public CityRankChangeTipsMsg(List<String> changed_city_name_list)
    {
        this.changed_city_name_list = immutableCopyOf(changed_city_name_list);
    }

    private CityRankChangeTipsMsg(Builder builder)
    {
        this(builder.changed_city_name_list);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        boolean result;
        if (obj == this)
        {
            result = true;
        }
        else
        {
            if ((obj instanceof CityRankChangeTipsMsg))
            {
                CityRankChangeTipsMsg localCityRankChangeTipsMsg = (CityRankChangeTipsMsg)obj;
                if (equals(this.changed_city_name_list, localCityRankChangeTipsMsg.changed_city_name_list))
                {
                    result = true;
                }
                else
                {
                    result = false;
                }
            }
            else
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * The whole hash is the list's own hashCode, with 1 for a null list. Under the List contract
     * an empty list also hashes to 1, so null and empty collide, while equals still tells them
     * apart.
     */
    public int hashCode()
    {
        int hashCode = this.hashCode;
        if (hashCode == 0)
        {
            if (this.changed_city_name_list != null)
            {
                hashCode = this.changed_city_name_list.hashCode();
            }
            else
            {
                hashCode = 1;
            }
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<CityRankChangeTipsMsg>
    {
        public List<String> changed_city_name_list;

        public Builder()
        {
        }

        public CityRankChangeTipsMsg build()
        {
            return new CityRankChangeTipsMsg(this);
        }

        /**
         * A null source leaves the list null.
         */
        public Builder(CityRankChangeTipsMsg message)
        {
            super(message);
            if (message != null)
            {
                this.changed_city_name_list = CityRankChangeTipsMsg.copyOf(message.changed_city_name_list);
            }
        }

        /**
         * checkForNulls rejects a list that holds a null element, so bad entries fail here rather
         * than later.
         */
        public Builder changed_city_name_list(List<String> changed_city_name_list)
        {
            this.changed_city_name_list = checkForNulls(changed_city_name_list);
            return this;
        }
    }
}
