package com.ez.workspace.analysis.audit;

/**
 * Marks an action whose runs are audited.
 */
public interface IAudit {
}
