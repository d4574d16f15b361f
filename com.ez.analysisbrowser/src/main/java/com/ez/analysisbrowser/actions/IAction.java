/*
 * Contract for an action that is tested against a context with canHandle, given its input through
 * setInputContext and run with execute under a progress monitor.
 */
package com.ez.analysisbrowser.actions;

import com.ez.workspace.analysis.audit.IAudit;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Wraps the action.
 * 
 *
 */
public interface IAction {
	public boolean canHandle(IActionContext context);

	/**
	 * Sets the input context.
	 */
	public void setInputContext(IActionContext context);

	public IActionContext getOutputContext();

	public void execute(IProgressMonitor progressMonitor);

	/**
	 * An action is auditable exactly when its class also implements IAudit.
	 */
	default boolean isAuditable() { return this instanceof IAudit;}
}
