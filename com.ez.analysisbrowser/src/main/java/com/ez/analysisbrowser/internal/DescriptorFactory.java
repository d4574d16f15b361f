/*
 * Builds the action descriptor for a category entry. An entry that names a descriptor class gets a
 * new instance of that class, loaded from the entry's bundle and filled with the entry's name, id,
 * category and icon. Otherwise its analysis type is adapted to IActionDescriptor through the
 * platform adapter manager, with a DescriptorAdapter as the fallback.
 */
package com.ez.analysisbrowser.internal;

import com.ez.analysisbrowser.actions.AbstractActionDescriptor;
import com.ez.analysisbrowser.actions.DescriptorAdapter;
import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.workspace.analysis.EZAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.category.ICategoryEntry;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DescriptorFactory {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private static final Logger L = LoggerFactory.getLogger(DescriptorFactory.class); 

	public static IActionDescriptor getActionDescriptor(ICategoryEntry ce) {
		// A null entry, or one with neither a descriptor class nor an analysis type, yields null.
		if (ce == null) {
			return null;
		}
		AbstractActionDescriptor ad = null;
		String descriptor = ce.getDescriptor();
		EZAnalysisType at = ce.getAnalysisType();
		if (descriptor != null) {
			String bundle = ce.getBundle();
			Bundle b = Platform.getBundle(bundle);

			// If the bundle is not found, the class is missing or has no public no-argument
			// constructor, or it is not an AbstractActionDescriptor, the exception is logged and
			// null is returned.
			try {
				Class<?> cls = b.loadClass(descriptor);
				if (cls != null) {
					ad = (AbstractActionDescriptor) cls.newInstance();
					ad.setName(ce.getName());
					ad.setId(ce.getId());
					ad.setCategory(ce.getCategory());
					ad.setImageDescriptor(ce.getImageDescriptor());
				}
			} catch (Exception e) {
				L.error("could not instantiate", e);
			}
		} else if (at != null) {
			ad = getActionDescriptor(at);
		}
		return ad;
	}

	public static AbstractActionDescriptor getActionDescriptor(EZAnalysisType at) {
		AbstractActionDescriptor ad = null;
		L.trace("descriptor factory: load for {} itf: {}", at.getClazz(), IActionDescriptor.class.getName());
		EZAnalysis instance = at.getImplementorInstance();
		if (instance == null) {
			L.error("descriptor factory: could not load for {} itf: {}", at.getClazz(), IActionDescriptor.class.getName());
		} else {
			ad = (AbstractActionDescriptor) Platform.getAdapterManager().loadAdapter(at.getImplementorInstance(),
					IActionDescriptor.class.getName());
		}

		// This overload never returns null: with no implementor or no adapter, the type itself is
		// wrapped, and an adapter that is found gets the type's icon.
		if (ad == null) {
			ad = new DescriptorAdapter(at);
		} else {
			ad.setImageDescriptor(at.getIconDescriptor());
		}
		return ad;
	}
}
