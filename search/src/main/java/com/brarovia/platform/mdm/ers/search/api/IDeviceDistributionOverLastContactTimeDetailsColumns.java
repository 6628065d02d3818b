/*
 * Defines the detail report for devices grouped by last contact period. Its row type adds home
 * carrier and network type to the generic device report details row, and String columns with the
 * same keys are declared for them. A period index column is also declared, although the row type
 * has no periodindex accessor.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

public interface IDeviceDistributionOverLastContactTimeDetailsColumns extends IDeviceReportDetailsColumns {

	public static interface IDeviceOutOfCommunicationReport extends IDeviceReportDetailsColumns.IDeviceReportDetails {
		
		@JsonProperty(DataFieldNames.HOME_CARRIER)
		String getHomeCarrier();

		@JsonProperty(DataFieldNames.HOME_CARRIER)
		void setHomeCarrier(final String homeCarrier);

		@JsonProperty(DataFieldNames.NETWORK_TYPE)
		String getNetworkType();

		@JsonProperty(DataFieldNames.NETWORK_TYPE)
		void setNetworkType(final String networkType);
	}

	/**
	 * Unlike the other columns, PERIOD_INDEX uses a five-argument constructor ending in two false
	 * flags, and no row accessor has its key, so it exists only as a column definition.
	 */
	public static final IColumnAttributes<Integer> PERIOD_INDEX = new ColumnAttributes<Integer>(DataFieldNames.PERIOD_INDEX, true, true, false, false);
	
	/**
	 * Same key and flags as the HOME_CARRIER columns in the other detail reports, but a separate
	 * instance.
	 */
	public static final IColumnAttributes<String> HOME_CARRIER = new ColumnAttributes<String>(DataFieldNames.HOME_CARRIER, true, true, true);
	
	public static final IColumnAttributes<String> NETWORK_TYPE = new ColumnAttributes<String>(DataFieldNames.NETWORK_TYPE, true, true, true);
}
