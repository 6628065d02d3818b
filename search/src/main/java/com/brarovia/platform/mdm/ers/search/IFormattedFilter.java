/*
 * Subtype of IFilter that declares no members of its own.
 */
package com.brarovia.platform.mdm.ers.search;

public interface IFormattedFilter<T> extends IFilter<T> {

}
