package com.brarovia.platform.mdm.ers.dal.windows.utils;

/**
 * This exception is used for all operating systems that are not windows.
 */
public class UnsupportedOperationSystemException extends RuntimeException {
}
