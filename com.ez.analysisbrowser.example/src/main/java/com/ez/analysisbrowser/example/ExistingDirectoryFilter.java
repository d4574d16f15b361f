/*
 * Decides whether an analysis may be offered for a set of inputs: every input must be a File
 * naming an existing directory, and the set must not be empty.
 */
package com.ez.analysisbrowser.example;

import com.ez.workspace.analysis.EZInputFilter;

import java.io.File;
import java.util.Collection;

/**
 * Accepts inputs that are all existing folders.
 */
public class ExistingDirectoryFilter implements EZInputFilter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	@Override
	public boolean checkAnalysisAvailability(Collection inputs) {
		for (Object input : inputs) {
			if (!(input instanceof File) || !((File) input).isDirectory()) {
				return false;
			}
		}
		// Reached only when every input passed; an empty collection skips the loop and is rejected
		// here.
		return !inputs.isEmpty();
	}
}
