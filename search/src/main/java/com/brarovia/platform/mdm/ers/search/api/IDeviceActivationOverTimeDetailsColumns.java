/*
 * Defines the device activation detail report. Its row type extends the generic device report
 * details row with home carrier, network type and an activation time. Matching columns are added
 * for sorting and filtering under the same DataFieldNames keys that the row uses in JSON.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

public interface IDeviceActivationOverTimeDetailsColumns extends IDeviceReportDetailsColumns {

	public static interface IActivationOverTimeReport extends IDeviceReportDetailsColumns.IDeviceReportDetails {
		
		@JsonProperty(DataFieldNames.HOME_CARRIER)
		String getHomeCarrier();
		
		@JsonProperty(DataFieldNames.HOME_CARRIER)
		void setHomeCarrier(final String homeCarrier);
		
		@JsonProperty(DataFieldNames.NETWORK_TYPE)
		String getNetworkType();
		
		@JsonProperty(DataFieldNames.NETWORK_TYPE)
		void setNetworkType(final String networkType);

	    /**
	     * The activation time is a Long, not a Date, so it is serialized as a number under
	     * activationtime.
	     */
	    @JsonProperty(DataFieldNames.ACTIVATION_TIME)
		Long getActivationTime();
		
	    @JsonProperty(DataFieldNames.ACTIVATION_TIME)
		void setActivationTime(Long activationTime);
	}
	
	public static final IColumnAttributes<String> HOME_CARRIER = new ColumnAttributes<String>(DataFieldNames.HOME_CARRIER, true, true, true);
	
	public static final IColumnAttributes<String> NETWORK_TYPE = new ColumnAttributes<String>(DataFieldNames.NETWORK_TYPE, true, true, true);

	/**
	 * The column's type parameter is Long to match getActivationTime, so typed filters on it must
	 * be given Long values.
	 */
	public static final IColumnAttributes<Long> ACTIVATION_TIME = new ColumnAttributes<Long>(DataFieldNames.ACTIVATION_TIME, true, true, true);

}
