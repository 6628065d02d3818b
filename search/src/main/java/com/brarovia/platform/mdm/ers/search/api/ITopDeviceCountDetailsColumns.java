/*
 * Extends the common details columns with PIN, home carrier and network type, and the common row
 * type with matching getters and setters, so a row serializes the inherited keys plus these three.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This holds the column names for the top device count details report.
 */
public interface ITopDeviceCountDetailsColumns extends IDeviceReportDetailsColumns {

    /**
     * These three keys also appear in the platform details report, so both details rows use the
     * same JSON names for these fields.
     */
    IColumnAttributes<String> PIN = new ColumnAttributes<String>("pin", true, true, true);
    IColumnAttributes<String> HOME_CARRIER = new ColumnAttributes<String>("homecarrier", true, true, true);
    IColumnAttributes<String> NETWORK_TYPE = new ColumnAttributes<String>("networktype", true, true, true);

    public interface ITopDeviceCountReport extends IDeviceReportDetails {

        @JsonProperty("pin")
        public String getPin();

        @JsonProperty("pin")
        public void setPin( String pin );

        @JsonProperty("homecarrier")
        public String getHomeCarrier();

        @JsonProperty("homecarrier")
        public void setHomeCarrier( String homeCarrier );

        @JsonProperty("networktype")
        public String getNetworkType();

        @JsonProperty("networktype")
        public void setNetworkType( String networkType );
    }
}
