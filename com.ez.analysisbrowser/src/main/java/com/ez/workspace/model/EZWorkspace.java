package com.ez.workspace.model;

import com.ez.workspace.analysis.EZAnalysisType;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * The workspace: its category manager and its analysis types. An "analysis" element of the
 * extension point com.ez.analysis.descriptor that names an implementor defines the analysis type of
 * its id.
 */
public class EZWorkspace {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private static EZWorkspace instance;

	private CategoryManager categoryManager = new CategoryManager();
	private Map<String, EZAnalysisType> analysisTypes = new HashMap<String, EZAnalysisType>();

	private EZWorkspace() {
		for (IConfigurationElement c : Platform.getExtensionRegistry().getConfigurationElementsFor("com.ez.analysis.descriptor")) { //$NON-NLS-1$
			if (c.getName().equals("analysis") && c.getAttribute("implementor") != null) { //$NON-NLS-1$ //$NON-NLS-2$
				analysisTypes.put(c.getAttribute("id"), new EZAnalysisType(c)); //$NON-NLS-1$
			}
		}
	}

	public static synchronized EZWorkspace getInstance() {
		if (instance == null) {
			instance = new EZWorkspace();
		}
		return instance;
	}

	public CategoryManager getCategoryManager() {
		return categoryManager;
	}

	/**
	 * @return the analysis type of the id, or null
	 */
	public EZAnalysisType getAnalysisById(String id) {
		return analysisTypes.get(id);
	}
}
