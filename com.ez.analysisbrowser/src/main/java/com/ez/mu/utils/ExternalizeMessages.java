package com.ez.mu.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base of the message classes. The texts of a class are in the bundle "messages" of its package,
 * under keys prefixed by the class's simple name: key "label" of views.ErrorPane is
 * "ErrorPane.label" in views/messages.properties.
 */
public class ExternalizeMessages {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Loads a bundle through the class loader that sees it.
	 */
	public interface ResourceBundleBuilder {
		ResourceBundle getBundle(String bundlePath);
	}

	/**
	 * @return the text of the key, formatted with the arguments, or "!key!" when it is missing
	 */
	public static String getString(Class resourceClass, String key, Object[] args, ResourceBundleBuilder builder) {
		String bundlePath = resourceClass.getPackage().getName() + ".messages"; //$NON-NLS-1$
		try {
			String text = builder.getBundle(bundlePath).getString(resourceClass.getSimpleName() + "." + key); //$NON-NLS-1$
			return args == null ? text : MessageFormat.format(text, args);
		} catch (MissingResourceException e) {
			return "!" + key + "!"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
