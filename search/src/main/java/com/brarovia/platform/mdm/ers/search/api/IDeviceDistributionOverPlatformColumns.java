/*
 * Declares the two columns of the per-platform device count report and a row type whose
 * Jackson-annotated getters and setters use the same keys, so a row's JSON fields match the column
 * names.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This holds the column names for the device distribution over platform report.
 */
public interface IDeviceDistributionOverPlatformColumns {

    IColumnAttributes<String> PLATFORM_NAME = new ColumnAttributes<String>("platformname", true, true, true);
    /**
     * Keyed "devicecount" here, while the top device and top application count reports key their
     * counts "count".
     */
    IColumnAttributes<Integer> DEVICE_COUNT = new ColumnAttributes<Integer>("devicecount", true, true, true);

    public interface IDeviceCount {

        @JsonProperty("platformname")
        public String getPlatformName();

        @JsonProperty("platformname")
        public void setPlatformName( String platform );

        @JsonProperty("devicecount")
        public Integer getDeviceCount();

        @JsonProperty("devicecount")
        public void setDeviceCount( Integer devicecount );

    }
}
