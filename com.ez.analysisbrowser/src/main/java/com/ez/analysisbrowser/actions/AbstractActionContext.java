/*
 * Base context whose getClone returns null and whose dispose and detach do nothing; subclasses
 * supply getData and getId and override the rest where needed, as NullContext does for getClone.
 */
package com.ez.analysisbrowser.actions;

public abstract class AbstractActionContext implements IActionContext{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	@Override
	public IActionContext getClone() {
		return null;
	}
	
	public void dispose() {}
	
	public void detach(){}
}
