/*
 * Extends the common details columns with application name and version, and the common row type
 * with matching fields, so a row carries the inherited keys plus these two, each key shared by
 * getter, setter and column constant.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This holds the column names for the top application count details report.
 */
public interface ITopApplicationCountDetailsColumns extends IDeviceReportDetailsColumns {

    /**
     * Same key as the summary report's APPLICATION_NAME, so both reports name the application
     * field alike.
     */
    IColumnAttributes<String> APPLICATION_NAME = new ColumnAttributes<String>("applicationname", true, true, true);
    IColumnAttributes<String> APPLICATION_VERSION = new ColumnAttributes<String>("applicationversion", true, true, true);

    public interface ITopApplicationCountReport extends IDeviceReportDetails {
        @JsonProperty("applicationname")
        public String getApplicationName();

        @JsonProperty("applicationname")
        public void setApplicationName( String applicationName );

        @JsonProperty("applicationversion")
        public String getApplicationVersion();

        @JsonProperty("applicationversion")
        public void setApplicationVersion( String applicationVersion );

    }
}
