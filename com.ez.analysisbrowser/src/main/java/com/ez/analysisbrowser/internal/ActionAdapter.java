/*
 * Runs a workspace analysis type as an action. canHandle checks the ANALYSIS_TYPE_INPUTS
 * collection in a context's data against the type and, when the type has one, against its input
 * filter. setInputContext stores the context that execute later reads. execute obtains an
 * implementor if none was given, passes it the input list, the context data and the SCOPE value,
 * and runs it. No output context is produced.
 */
package com.ez.analysisbrowser.internal;

import com.ez.analysisbrowser.actions.DescriptorAdapter;
import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.workspace.analysis.EZAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.EZInputFilter;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionAdapter implements IAction {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private static final Logger L = LoggerFactory.getLogger(ActionAdapter.class);
	public static final String ANALYSIS_TYPE_INPUTS = "ANALYSIS_TYPE_INPUTS";
	public static final String SCOPE = "SCOPE";
	private DescriptorAdapter descriptor;
	private EZAnalysisType analysisType;
	private EZInputFilter filter;
	private IActionContext context;
	private EZAnalysis analysisInstance;

	/**
	 * The descriptor must carry an analysis type, which is read at once together with its input
	 * filter; the filter is fetched only here and reused on every canHandle call.
	 */
	public ActionAdapter(DescriptorAdapter descriptor, EZAnalysis analysisInstance) {
		this.descriptor = descriptor;
		analysisType = descriptor.getAnalysisType();
		this.filter = analysisType.getInputFilterInstance();
		this.analysisInstance = analysisInstance;

	}

	@Override
	public boolean canHandle(IActionContext context) {
		boolean canHandle = false;
		if (context != null) {
			Map<String, Object> data = context.getData();
			if (data != null) {
				Object oInpTypes = data.get(ANALYSIS_TYPE_INPUTS);
				// Any Collection is accepted here. For example, data holding a list of two input
				// types passes only if the type accepts both and, when a filter exists, the filter
				// reports the analysis as available.
				if (oInpTypes != null && oInpTypes instanceof Collection) {
					if (analysisType.acceptsInputTypes((Collection)oInpTypes)) {
						// if it has types, and no filter, it means that the analysis is generic and does not filter on input classes.
						if (filter != null) {
							canHandle = filter.checkAnalysisAvailability((Collection)oInpTypes);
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

	@Override
	public void setInputContext(IActionContext context) {
		this.context = context;
	}

	@Override
	public IActionContext getOutputContext() {
		return null;
	}

	@Override
	public void execute(IProgressMonitor pmonitor) {
		// An implementor created here is kept for later runs of this adapter.
		if (analysisInstance == null) {
			analysisInstance = analysisType.getImplementorInstance();
		}

		if (context != null) {
			Map<String, Object> data = context.getData();
			if (data != null) {
				Object oInpTypes = data.get(ANALYSIS_TYPE_INPUTS);
				// Only a List starts a run; a missing value or any other collection type returns
				// without running and without logging.
				if (oInpTypes instanceof List) {
					// The type logged why its implementor could not be created; the run fails.
					if (analysisInstance == null)
						throw new IllegalStateException("no implementor for " + analysisType.getId());
					analysisInstance.setInputs((List)oInpTypes);
					analysisInstance.addContextValue("projects", data.get("projects"));
					analysisInstance.addAllContextValues(data);
					
					Object scopeSet = data.get(SCOPE);
					analysisInstance.setScope(1, scopeSet);
					analysisInstance.execute();
				}
			}
		} else {
			L.warn("empty starting context. will not execute");
		}
	}
}
