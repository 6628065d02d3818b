/*
 * Unchecked wrapper that carries a driver failure as its cause.
 */
package com.brarovia.platform.mdm.ers.driver;

public class ErsDriverException extends RuntimeException {

	public ErsDriverException(Throwable t) {
		super(t);
	}
}
