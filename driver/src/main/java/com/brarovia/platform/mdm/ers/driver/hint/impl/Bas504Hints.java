/*
 * Declares nothing, so it behaves exactly as Bas503Hints.
 */
package com.brarovia.platform.mdm.ers.driver.hint.impl;

public class Bas504Hints extends Bas503Hints {

}
