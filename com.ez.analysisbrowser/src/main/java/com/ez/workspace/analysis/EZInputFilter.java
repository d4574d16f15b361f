package com.ez.workspace.analysis;

import java.util.Collection;

/**
 * Decides whether an analysis is available for the given inputs.
 */
public interface EZInputFilter {
	boolean checkAnalysisAvailability(Collection inputs);
}
