/*
 * Marker interface with no methods, so it sets no contract.
 */
package com.brarovia.platform.mdm.ers.driver;

public interface IDataExporter {

}
