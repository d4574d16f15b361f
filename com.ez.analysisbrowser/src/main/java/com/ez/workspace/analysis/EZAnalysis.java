/*
 * Holds what a contributed analysis runs with: its type, its inputs, named context values and a
 * scope. Callers set these and then call execute, which subclasses implement.
 */
package com.ez.workspace.analysis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of the analyses that plug-ins contribute. It keeps the inputs, context values and scope
 * set before {@link #execute()}.
 */
public abstract class EZAnalysis {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Set only from the same package, by the analysis type that creates the instance.
	 */
	private EZAnalysisType type;
	private List inputs;
	/**
	 * A later value for the same key replaces the earlier one.
	 */
	private Map<String, Object> contextValues = new HashMap<String, Object>();
	/**
	 * The scope kind is 0 and the scope is null until setScope is called.
	 */
	private int scopeKind;
	private Object scope;

	public EZAnalysisType getType() {
		return type;
	}

	void setType(EZAnalysisType type) {
		this.type = type;
	}

	public List getInputs() {
		return inputs;
	}

	public void setInputs(List inputs) {
		// The list is kept as passed, without copying.
		this.inputs = inputs;
	}

	public void addContextValue(String key, Object value) {
		contextValues.put(key, value);
	}

	/**
	 * Keys that are already present take the new values.
	 */
	public void addAllContextValues(Map<String, Object> values) {
		contextValues.putAll(values);
	}

	public void setScope(int scopeKind, Object scope) {
		this.scopeKind = scopeKind;
		this.scope = scope;
	}

	public abstract void execute();
}
