/*
 * Declares the two columns of the top device count report and a row type whose getters and setters
 * Jackson binds to the keys "name" and "count".
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This holds the column names for the top device count report.
 */
public interface ITopDeviceCountColumns {

    IColumnAttributes<String> DEVICE_NAME = new ColumnAttributes<String>("name", true, true, true);
    IColumnAttributes<Integer> DEVICE_COUNT = new ColumnAttributes<Integer>("count", true, true, true);

    /**
     * Same simple name as the row type in IDeviceDistributionOverPlatformColumns but with
     * different keys, so imports must name the intended outer interface.
     */
    public interface IDeviceCount {

        @JsonProperty("name")
        public String getName();

        @JsonProperty("name")
        public void setName( String name );

        @JsonProperty("count")
        public Integer getCount();

        @JsonProperty("count")
        public void setCount( Integer count );

    }
}
