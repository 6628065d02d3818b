/*
 * Defines the last-contact distribution summary report. Each row pairs a period index with a
 * device count, and the two Integer columns use the same keys for sorting and filtering.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

public interface IDeviceDistributionOverLastContactTimeColumns {

	public static interface IDeviceCount {
		
		/**
		 * periodindex is an Integer key for grouping rows.
		 */
		@JsonProperty(DataFieldNames.PERIOD_INDEX)
		Integer getPeriodIndex();

		@JsonProperty(DataFieldNames.PERIOD_INDEX)
		void setPeriodIndex(final Integer periodIndex);
		
		@JsonProperty(DataFieldNames.DEVICE_COUNT)
		Integer getDeviceCount();
		
		@JsonProperty(DataFieldNames.DEVICE_COUNT)
		void setDeviceCount(final Integer deviceCount);
	}

	public static final IColumnAttributes<Integer> PERIOD_INDEX = new ColumnAttributes<Integer>(DataFieldNames.PERIOD_INDEX, true, true, true);
	
	public static final IColumnAttributes<Integer> DEVICE_COUNT = new ColumnAttributes<Integer>(DataFieldNames.DEVICE_COUNT, true, true, true);
}
