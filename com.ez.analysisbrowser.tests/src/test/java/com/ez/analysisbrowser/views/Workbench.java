package com.ez.analysisbrowser.views;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Test helpers: the workbench page, views, waiting for the UI, and a folder of projects.
 */
class Workbench {
	static final String BROWSER = "com.ez.analysisbrowser.views.AnalysisBrowserView";
	static final String USAGES = "com.ez.analysisbrowser.views.UsagesView";

	/**
	 * The projects folder that the example's Explore Projects lists: alpha (3 files), beta (empty).
	 */
	static final File PROJECTS = createProjects();

	private static File createProjects() {
		try {
			File root = Files.createTempDirectory("projects").toFile();
			File alpha = new File(root, "alpha");
			alpha.mkdir();
			new File(root, "beta").mkdir();
			for (String name : new String[] { "a.txt", "b.txt", "c.txt" }) {
				Files.writeString(new File(alpha, name).toPath(), name);
			}
			System.setProperty("com.ez.example.projects", root.getPath());
			return root;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	static <T extends IViewPart> T show(String id, String secondaryId) throws PartInitException {
		@SuppressWarnings("unchecked")
		T view = (T) page().showView(id, secondaryId, IWorkbenchPage.VIEW_ACTIVATE);
		return view;
	}

	static void closeAll() {
		for (org.eclipse.ui.IViewReference ref : page().getViewReferences()) {
			page().hideView(ref);
		}
		spin(100);
	}

	static BrowserPanel panel(AbstractScrollableItemsView view) throws ReflectiveOperationException {
		Field f = AbstractScrollableItemsView.class.getDeclaredField("browserPanel");
		f.setAccessible(true);
		return (BrowserPanel) f.get(view);
	}

	static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		Display display = Display.getCurrent();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			if (!display.readAndDispatch()) {
				display.timerExec(20, () -> { });
				display.sleep();
			}
		}
	}

	static void spin(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitUntil("time", () -> System.currentTimeMillis() > end);
	}
}
