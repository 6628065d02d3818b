/*
 * Defines the compliance violation summary report: a row type with a compliance type and a device
 * count, the candidate compliance type strings, and two column definitions for sorting and
 * filtering. Each pair of row accessors and its column use the same DataFieldNames key, so the
 * JSON field and the column's mapped name always match.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

public interface IComplianceViolationOverTypeColumns {

	public static interface IComplianceViolationOverType {

		/**
		 * Candidate compliance type strings; nothing shown here checks that a row's value is one
		 * of them.
		 */
		public static final String IN_COMPLIANCE_TYPE = "InCompliance";
		public static final String JAILBROKEN_ROOTED_TYPE = "JailbrokenOrRooted";
		public static final String MANDATORYAPP_NOTINSTALLED_TYPE = "MandatoryApplicationNotInstalled";
		public static final String MANDATORYAPP_NOTUPDATED_TYPE = "MandatoryApplicationNotUpdated";
		public static final String OPTIONALAPP_NOTINSTALLED_TYPE = "OptionalApplicationNotInstalled";
		public static final String OPTIONALAPP_NOTUPDATED_TYPE = "OptionalApplicationNotUpdated";
		
		@JsonProperty(DataFieldNames.COMPLIANCE_TYPE)
		String getComplianceType();

		@JsonProperty(DataFieldNames.COMPLIANCE_TYPE)
		void setComplianceType(final String complianceType);

		/**
		 * The count is serialized under devicecount rather than DataFieldNames.COUNT, which
		 * matches DEVICE_COUNT below.
		 */
		@JsonProperty(DataFieldNames.DEVICE_COUNT)
		Integer getCount();
		
		@JsonProperty(DataFieldNames.DEVICE_COUNT)
		void setCount(final Integer count);
	}

	/**
	 * The mapped name equals the row's JSON key, so a filter or sort on this column uses the same
	 * name as the output field.
	 */
	public static final IColumnAttributes<String> COMPLIANCE_TYPE = new ColumnAttributes<String>(DataFieldNames.COMPLIANCE_TYPE, true, true, true);

	public static final IColumnAttributes<Integer> DEVICE_COUNT = new ColumnAttributes<Integer>(DataFieldNames.DEVICE_COUNT, true, true, true);
}
