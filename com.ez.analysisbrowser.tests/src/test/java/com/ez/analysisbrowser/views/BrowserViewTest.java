package com.ez.analysisbrowser.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.analysisbrowser.Activator;

import java.util.Arrays;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The browser view as the workbench opens it.
 */
class BrowserViewTest {

	@AfterEach
	void close() {
		Workbench.closeAll();
	}

	static List list(Composite content) {
		for (Control c : content.getChildren()) {
			if (c instanceof List) {
				return (List) c;
			}
		}
		return null;
	}

	static String[] listed(BrowserManager bm) {
		Composite content = bm.getCurrentEntryInfo().getContent();
		List list = content == null || content.isDisposed() ? null : list(content);
		return list == null ? null : list.getItems();
	}

	@Test
	void viewOpensWithExploreProjectsListingTheProjects() throws Exception {
		AnalysisBrowserView view = Workbench.show(Workbench.BROWSER, null);
		assertNotNull(Activator.getDefault());
		BrowserPanel panel = Workbench.panel(view);
		assertEquals(1, panel.getTabSize());
		assertEquals("com.ez.analysis.base.explore.projects", view.bm.getCurrent().getId());
		Workbench.waitUntil("the projects", () -> listed(view.bm) != null);
		assertEquals(Arrays.asList("alpha", "beta"), Arrays.asList(listed(view.bm)));
	}
}
