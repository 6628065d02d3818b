/*
 * Declares the two columns of the top application count report and a row type whose getters and
 * setters Jackson binds to the same keys, one name and one count per row.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This holds the column names for the top application count report.
 */
public interface ITopApplicationCountColumns {

    IColumnAttributes<String> APPLICATION_NAME = new ColumnAttributes<String>("applicationname", true, true, true);
    IColumnAttributes<Integer> DEVICE_COUNT = new ColumnAttributes<Integer>("count", true, true, true);

    public interface IApplicationCount {

        /**
         * The method is getName but the JSON key is "applicationname", matching APPLICATION_NAME
         * rather than the method name.
         */
        @JsonProperty("applicationname")
        public String getName();

        @JsonProperty("applicationname")
        public void setName( String name );

        @JsonProperty("count")
        public Integer getCount();

        @JsonProperty("count")
        public void setCount( Integer count );

    }
}
