package com.ez.analysisbrowser.util;

import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.internal.ActionAdapter;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.EZInputFilter;

import java.util.Collection;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for Analysis tree
 * 
 */
public class ActionUtils {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
			+ "5737-B16\n" //$NON-NLS-1$
			+ "© Copyright Example Vendor 2003, 2016.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - " + "Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			+ "\n\n";

	private static final Logger L = LoggerFactory.getLogger(ActionUtils.class);

	/**
	 * Checks whether the input types stored in the context are accepted by the analysis type and the optional filter.
	 * 
	 * @param analysisType
	 * @param filter
	 * @param context
	 * @return true if the analysis can handle the context inputs
	 */
	public static boolean canHandle(EZAnalysisType analysisType, EZInputFilter filter, IActionContext context) {
		// Returns false for a null context, null data, or a missing or non-Collection
		// "ANALYSIS_TYPE_INPUTS" value.
		boolean canHandle = false;
		if (context != null) {
			Map<String, Object> data = context.getData();
			if (data != null) {
				Object oInpTypes = data.get(ActionAdapter.ANALYSIS_TYPE_INPUTS);
				if (oInpTypes != null && (oInpTypes instanceof Collection)) {
					// analysisType is not null-checked, so it must be non-null once inputs are
					// found.
					if (analysisType.acceptsInputTypes((Collection) oInpTypes)) {
						// With no filter, the analysis type's acceptance alone decides.
						if (filter != null) {
							canHandle = filter.checkAnalysisAvailability((Collection) oInpTypes);
						} else {
							canHandle = true;
						}
					} else {
						L.trace("inputs do not apply");
					}
				}
			}
		}
		return canHandle;
	}
}
