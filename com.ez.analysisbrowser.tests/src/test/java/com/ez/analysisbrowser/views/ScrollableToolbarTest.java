/*
 * Checks the scrolling toolbar in a bare shell on the current display, with no workbench view
 * around it. The tests read the toolbar's private center composite and arrow items by reflection
 * through Workbench.field. They count the tabs the center shows and check which arrows are enabled
 * after adding, scrolling and removing tabs.
 */
package com.ez.analysisbrowser.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.Test;

/**
 * The scrollable toolbar as the manual harness drives it.
 */
class ScrollableToolbarTest {

	@Test
	void tabsThatDoNotFitScrollAndRemovingTheSelectedSelectsTheLast() throws Exception {
		// The shell is disposed in the finally block, so a failed assertion does not leave it open
		// for later tests.
		Shell shell = new Shell(Display.getCurrent());
		try {
			shell.setLayout(new FillLayout());
			ScrollableToolbar stb = new ScrollableToolbar(shell, new ImageRegistry());
			shell.setSize(400, 80);
			shell.open();
			Composite center = (Composite) Workbench.field(ScrollableToolbar.class, stb, "center");
			// Ten tabs of eleven characters each are more than a 400-pixel-wide shell can show,
			// which forces scrolling.
			for (int i = 0; i < 10; i++) {
				stb.addItem(i + ":abcdefgh", true);
			}
			ToolItem left = (ToolItem) Workbench.field(ScrollableToolbar.class, stb, "leftTi");
			ToolItem right = (ToolItem) Workbench.field(ScrollableToolbar.class, stb, "rightTi");
			// Each tab is added with the flag set to true, so the last one added, index 9, ends up
			// selected.
			assertEquals(9, stb.getSelected());
			int shown = center.getChildren().length;
			assertTrue(shown > 0 && shown < 10, "shown " + shown);
			assertTrue(left.isEnabled());
			// The selection is at the last tab, so there is nothing further right to scroll to.
			assertFalse(right.isEnabled());

			// Firing a Selection event on the left arrow stands in for a click and moves the
			// selection one tab back, from 9 to 8.
			left.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
			assertEquals(8, stb.getSelected());
			assertTrue(right.isEnabled());

			assertTrue(stb.remove(8));
			// After selected tab 8 is removed, the former tab 9 becomes index 8 and is selected as
			// the last tab, so the right arrow is disabled again.
			assertEquals(8, stb.getSelected());
			assertFalse(right.isEnabled());
			// An index with no tab makes remove return false.
			assertFalse(stb.remove(42));
		} finally {
			shell.dispose();
		}
	}

	@Test
	void aNarrowTabAddedBehindHiddenTabsStaysHidden() throws Exception {
		Shell shell = new Shell(Display.getCurrent());
		try {
			shell.setLayout(new FillLayout());
			ScrollableToolbar stb = new ScrollableToolbar(shell, new ImageRegistry());
			shell.setSize(400, 80);
			shell.open();
			Composite center = (Composite) Workbench.field(ScrollableToolbar.class, stb, "center");
			stb.addItem("0:abcdefghijklmnopqrstuvwxyz", true);
			// The width of one tab is the unit used to size the center.
			int width = center.getChildren()[0].getSize().x;
			// a center two and a half tabs wide
			shell.setSize(shell.getSize().x + width * 5 / 2 - center.getSize().x, 80);
			// The resize only takes effect once the UI events have run.
			Workbench.spin(100);
			stb.addItem("1:abcdefghijklmnopqrstuvwxyz", true);
			stb.addItem("2:abcdefghijklmnopqrstuvwxyz", true);
			((ToolItem) Workbench.field(ScrollableToolbar.class, stb, "leftEndTi")).notifyListeners(SWT.Selection, new Event());
			assertEquals(2, center.getChildren().length);

			// A tab with an empty label and no selection goes behind the hidden third tab, so the
			// visible count stays at 2 and the right arrow stays enabled.
			stb.addItem("", false);
			assertEquals(2, center.getChildren().length);
			assertTrue(((ToolItem) Workbench.field(ScrollableToolbar.class, stb, "rightTi")).isEnabled());
		} finally {
			shell.dispose();
		}
	}
}
