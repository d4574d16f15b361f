/*
 * Shared test helpers for a running workbench. The class first creates a temporary projects folder
 * and publishes its path as the system property "com.ez.example.projects" before any test uses it.
 * The other helpers open and close views, build the action context that Explore Projects makes,
 * and reach private fields and nested widgets. waitUntil and spin keep the UI thread dispatching
 * events while a test waits, so the asynchronous UI work can finish.
 */
package com.ez.analysisbrowser.views;

import static org.junit.jupiter.api.Assertions.fail;

import com.ez.analysisbrowser.actions.AbstractActionContext;
import com.ez.analysisbrowser.actions.IActionContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Test helpers: the workbench page, views, widgets, waiting for the UI, and a folder of projects.
 */
class Workbench {
	/**
	 * Ids of the example's views, analyses and category, shared by the tests.
	 */
	static final String BROWSER = "com.ez.analysisbrowser.views.AnalysisBrowserView";
	static final String USAGES = "com.ez.analysisbrowser.views.UsagesView";
	static final String EXPLORE = "com.ez.analysis.base.explore.projects";
	static final String LIST_FILES = "com.ez.example.list.files";
	static final String COUNT_FILES = "com.ez.example.count.files";

	/**
	 * The projects folder that the example's Explore Projects lists: alpha (3 files), beta (empty).
	 */
	static final File PROJECTS = createProjects();
	/**
	 * This field is declared after PROJECTS, so static initialization has already set PROJECTS
	 * when ALPHA is built.
	 */
	static final File ALPHA = new File(PROJECTS, "alpha");

	/**
	 * Makes a temp folder "projects" holding "alpha", with a.txt, b.txt and c.txt each containing
	 * its own file name, and an empty "beta".
	 */
	private static File createProjects() {
		try {
			File root = Files.createTempDirectory("projects").toFile();
			new File(root, "alpha").mkdir();
			new File(root, "beta").mkdir();
			for (String name : new String[] { "a.txt", "b.txt", "c.txt" }) {
				Files.writeString(new File(root, "alpha/" + name).toPath(), name);
			}
			System.setProperty("com.ez.example.projects", root.getPath());
			return root;
		} catch (IOException e) {
			// A static initializer cannot throw a checked IOException, so it is wrapped, and the
			// class then fails to load.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return a context as the example's Explore Projects makes it for a selected project
	 */
	static IActionContext projectContext(File project) {
		List<File> inputs = new ArrayList<File>();
		inputs.add(project);
		final Map<String, Object> data = new HashMap<String, Object>();
		// The analysis reads its inputs under this key as a list that holds just the project.
		data.put("ANALYSIS_TYPE_INPUTS", inputs);
		data.put("selection", new StructuredSelection(project));
		return new AbstractActionContext() {
			@Override
			public Map<String, Object> getData() {
				return data;
			}

			@Override
			public String getId() {
				return EXPLORE;
			}
		};
	}

	static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/**
	 * The cast to T is not checked here, so a view of another type fails with a ClassCastException
	 * where the caller assigns it.
	 */
	static <T extends IViewPart> T show(String id, String secondaryId) throws PartInitException {
		@SuppressWarnings("unchecked")
		T view = (T) page().showView(id, secondaryId, IWorkbenchPage.VIEW_ACTIVATE);
		return view;
	}

	/**
	 * Closes the dialogs and the views that a test left open.
	 */
	static void closeAll() {
		// The first spin lets pending events run before the shells close, and the second lets the
		// closes and hides finish.
		spin(100);
		Shell main = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		for (Shell s : Display.getCurrent().getShells()) {
			// The workbench window's own shell stays open, and every other shell, such as a
			// dialog, is closed.
			if (s != main) {
				s.close();
			}
		}
		for (IViewReference ref : page().getViewReferences()) {
			page().hideView(ref);
		}
		spin(100);
	}

	static BrowserPanel panel(AbstractScrollableItemsView view) throws ReflectiveOperationException {
		return (BrowserPanel) field(AbstractScrollableItemsView.class, view, "browserPanel");
	}

	/**
	 * getDeclaredField sees only fields declared by type itself, not inherited ones, so type must
	 * be the class that declares the field.
	 */
	static Object field(Class<?> type, Object o, String name) throws ReflectiveOperationException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * @return the first control of the type under the composite, depth first
	 */
	static <T extends Control> T find(Composite parent, Class<T> type, java.util.function.Predicate<T> test) {
		// Each child is tested before its own children, so the first match in pre-order wins.
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Composite) {
				T found = find((Composite) c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * @return the items of the list in the current tab's content, or null while there is none
	 */
	static String[] listed(BrowserManager bm) {
		Composite content = bm.getCurrentEntryInfo().getContent();
		if (content == null || content.isDisposed()) {
			return null;
		}
		org.eclipse.swt.widgets.List list = find(content, org.eclipse.swt.widgets.List.class, l -> true);
		return list == null ? null : list.getItems();
	}

	/**
	 * Fails after 20 seconds. When no event is waiting, a 20 ms timer wakes the sleeping display
	 * so that the condition is checked again even if no other event arrives.
	 */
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

	/**
	 * millis must stay under the 20-second limit of waitUntil, or the wait fails instead of
	 * returning.
	 */
	static void spin(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitUntil("time", () -> System.currentTimeMillis() > end);
	}
}
