/*
 * Defines the per-carrier device detail report. Its row type extends the generic device report
 * details row with home carrier, network type and current carrier, each a String. Each has a
 * column with the same key, so the output fields and the filter or sort names stay aligned.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

public interface IDeviceDistributionOverCarriersDetailsColumns extends IDeviceReportDetailsColumns {

	/**
	 * The name does not follow the interface name, but the row type still extends
	 * IDeviceReportDetails like the other detail rows.
	 */
	public static interface IUsersPerCarrierReport extends IDeviceReportDetailsColumns.IDeviceReportDetails {
		
        @JsonProperty(DataFieldNames.HOME_CARRIER)
		String getHomeCarrier();
        
        @JsonProperty(DataFieldNames.HOME_CARRIER)
		void setHomeCarrier(final String homeCarrier);

		@JsonProperty(DataFieldNames.NETWORK_TYPE)
		String getNetworkType();
		
		@JsonProperty(DataFieldNames.NETWORK_TYPE)
		void setNetworkType(final String networkType);
		
		/**
		 * currentcarrier is a separate key from homecarrier, so a row carries both values
		 * independently.
		 */
		@JsonProperty(DataFieldNames.CURRENT_CARRIER)
		String getCurrentCarrier();
		
		@JsonProperty(DataFieldNames.CURRENT_CARRIER)
		void setCurrentCarrier(final String currentCarrier);

	}

	public static final IColumnAttributes<String> HOME_CARRIER = new ColumnAttributes<String>(DataFieldNames.HOME_CARRIER, true, true, true);
	
	public static final IColumnAttributes<String> NETWORK_TYPE = new ColumnAttributes<String>(DataFieldNames.NETWORK_TYPE, true, true, true);
	
	public static final IColumnAttributes<String> CURRENT_CARRIER = new ColumnAttributes<String>(DataFieldNames.CURRENT_CARRIER, true, true, true);

}
