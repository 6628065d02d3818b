/*
 * Empty marker interface that declares no members.
 */
package com.brarovia.platform.mdm.ers.search;

public interface IMappedColumn {

}
