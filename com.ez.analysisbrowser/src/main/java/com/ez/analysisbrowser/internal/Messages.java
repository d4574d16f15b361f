/*
 * Looks up externalized strings through the inherited ExternalizeMessages helper, supplying a
 * builder that loads each bundle path with ResourceBundle.getBundle.
 */
package com.ez.analysisbrowser.internal;

import com.ez.mu.utils.ExternalizeMessages;

import java.util.ResourceBundle;

public class Messages extends ExternalizeMessages {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/**
	 * Shared by both getString overloads; ResourceBundle.getBundle uses the default locale and
	 * throws MissingResourceException when no bundle exists for the path.
	 */
	static ResourceBundleBuilder builder = new ResourceBundleBuilder() {
		@Override
		public ResourceBundle getBundle(String bundlePath) {
			return ResourceBundle.getBundle(bundlePath);
		}
	};
	private Messages() {
	}
	
	public static String getString(Class resourceClass, String key) {
		return getString(resourceClass, key, null, builder);
	}
	public static String getString(Class resourceClass, String key, Object[] messageArguments) {
		return getString(resourceClass, key, messageArguments, builder);
	}
}
