package com.ez.workspace.analysis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An analysis type of the workspace, defined by an "analysis" element of the extension point
 * com.ez.analysis.descriptor that names an implementor. Its classes load from the contributing
 * bundle.
 */
public class EZAnalysisType {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private static final Logger L = LoggerFactory.getLogger(EZAnalysisType.class);

	private IConfigurationElement element;
	private List<Class<?>> inputTypes;

	public EZAnalysisType(IConfigurationElement element) {
		this.element = element;
	}

	public String getId() {
		return element.getAttribute("id"); //$NON-NLS-1$
	}

	public String getName() {
		return element.getAttribute("name"); //$NON-NLS-1$
	}

	/**
	 * @return the implementor class name
	 */
	public String getClazz() {
		return element.getAttribute("implementor"); //$NON-NLS-1$
	}

	/**
	 * @return a new instance of the implementor typed by this, or null when it cannot be made
	 */
	public EZAnalysis getImplementorInstance() {
		EZAnalysis analysis = (EZAnalysis) create("implementor"); //$NON-NLS-1$
		if (analysis != null) {
			analysis.setType(this);
		}
		return analysis;
	}

	/**
	 * @return a new input filter, or null when none is declared
	 */
	public EZInputFilter getInputFilterInstance() {
		return (EZInputFilter) create("inputFilter"); //$NON-NLS-1$
	}

	/**
	 * @return true when each input is an instance of one of the declared input types
	 */
	public boolean acceptsInputTypes(Collection inputs) {
		List<Class<?>> types = getInputTypes();
		for (Object input : inputs) {
			boolean accepted = false;
			for (Class<?> type : types) {
				accepted |= type.isInstance(input);
			}
			if (!accepted) {
				return false;
			}
		}
		return true;
	}

	public ImageDescriptor getIconDescriptor() {
		String icon = element.getAttribute("icon"); //$NON-NLS-1$
		return icon == null ? null : AbstractUIPlugin.imageDescriptorFromPlugin(element.getContributor().getName(), icon);
	}

	private synchronized List<Class<?>> getInputTypes() {
		if (inputTypes == null) {
			inputTypes = new ArrayList<Class<?>>();
			String names = element.getAttribute("inputTypes"); //$NON-NLS-1$
			if (names != null) {
				for (String name : names.split(",")) { //$NON-NLS-1$
					try {
						inputTypes.add(Platform.getBundle(element.getContributor().getName()).loadClass(name.trim()));
					} catch (ClassNotFoundException e) {
						L.error("unknown input type {} of {}", name, getId(), e);
					}
				}
			}
		}
		return inputTypes;
	}

	private Object create(String attribute) {
		if (element.getAttribute(attribute) == null) {
			return null;
		}
		try {
			return element.createExecutableExtension(attribute);
		} catch (CoreException e) {
			L.error("could not create the {} of {}", attribute, getId(), e);
			return null;
		}
	}
}
