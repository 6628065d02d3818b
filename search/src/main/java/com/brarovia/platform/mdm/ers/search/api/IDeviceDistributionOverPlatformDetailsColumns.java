/*
 * Declares the columns of the per-platform device details report on top of the common details
 * columns it inherits, and a row type that extends the common row with platform-specific fields.
 * Each constant's key string is repeated in the @JsonProperty of the matching getter and setter,
 * so a column, its getter and its setter all map to one JSON field, and renaming a key means
 * changing all three. The row type also carries two fixed state strings.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This holds the column names for the device distribution over platform details report.
 */
public interface IDeviceDistributionOverPlatformDetailsColumns extends IDeviceReportDetailsColumns {

    /**
     * A separate instance from the summary report's PLATFORM_NAME but with the same key, so
     * details rows and summary rows name the platform field alike.
     */
    IColumnAttributes<String> PLATFORM_NAME = new ColumnAttributes<String>("platformname", true, true, true);
    IColumnAttributes<String> PIN = new ColumnAttributes<String>("pin", true, true, true);
    IColumnAttributes<String> CLIENT_VERSION = new ColumnAttributes<String>("clientversion", true, true, true);
    IColumnAttributes<String> MANAGEMENT_TYPE = new ColumnAttributes<String>("managementtype", true, true, true);
    IColumnAttributes<String> HOME_CARRIER = new ColumnAttributes<String>("homecarrier", true, true, true);
    IColumnAttributes<String> NETWORK_TYPE = new ColumnAttributes<String>("networktype", true, true, true);
    IColumnAttributes<String> ACTIVATION_STATE = new ColumnAttributes<String>("activationstate", true, true, true);
    /**
     * The only Boolean column here; the row keeps it boxed so it can hold the null that
     * BooleanFormatter returns for SQL NULL.
     */
    IColumnAttributes<Boolean> SECURE_CONTAINER = new ColumnAttributes<Boolean>("securecontainer", true, true, true);

    public interface IPlatformReport extends IDeviceReportDetails {

    	/**
    	 * Interface fields are implicitly public static final, so these are constants shared by
    	 * every implementation of the row type.
    	 */
    	public static final String BLACKBERRY_BALANCE_STATE = "BlackberryBalance";
    	public static final String WORKSPACE_ONLY_STATE = "WorkspaceOnly";
    	
        @JsonProperty("homecarrier")
        public String getHomeCarrier();

        @JsonProperty("homecarrier")
        public void setHomeCarrier( String homeCarrier );

        @JsonProperty("networktype")
        public String getNetworkType();

        @JsonProperty("networktype")
        public void setNetworkType( String networkType );

        @JsonProperty("platformname")
        public String getPlatformName();

        @JsonProperty("platformname")
        public void setPlatformName( String platformname );

        @JsonProperty("pin")
        public String getPin();

        @JsonProperty("pin")
        public void setPin( String pin );

        @JsonProperty("clientversion")
        public String getClientVersion();

        @JsonProperty("clientversion")
        public void setClientVersion( String clientVersion );

        @JsonProperty("managementtype")
        public String getManagementType();

        @JsonProperty("managementtype")
        public void setManagementType( String managementType );
        
        @JsonProperty("activationstate")
        public String getActivationState();
        
        @JsonProperty("activationstate")
        public void setActivationState( String activationState );
        
        @JsonProperty("securecontainer")
        public Boolean getSecureContainer();
        
        @JsonProperty("securecontainer")
        public void setSecureContainer( Boolean secureContainer );

    }

}
