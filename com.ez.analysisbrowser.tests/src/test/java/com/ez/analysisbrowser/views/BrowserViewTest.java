/*
 * Exercises the analysis browser views inside a running workbench with the example analyses:
 * opening, project selection, embedded and background launches, failures and cancellation, tabs,
 * favourites, moving a tab to a new view, saved state, the perspective and the property sheet.
 * Each test starts from a freshly shown browser view whose Explore Projects tab has listed its
 * projects, and all views are closed afterwards. Private widgets are reached by reflection through
 * field, and the UI is driven by sending SWT events straight to widgets.
 */
package com.ez.analysisbrowser.views;

import static com.ez.analysisbrowser.views.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.analysisbrowser.Activator;
import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.perspectives.ViewerPerspective;
import com.ez.workspace.model.EZWorkspace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.dialogs.PatternFilter;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The browser views as the workbench opens them, with the example's analyses.
 */
class BrowserViewTest {
	/**
	 * The view under test and its tab panel, replaced before each test.
	 */
	private AnalysisBrowserView view;
	private BrowserPanel panel;

	@BeforeEach
	void open() throws Exception {
		view = show(BROWSER, null);
		panel = panel(view);
		// Tests start only once the start tab has listed the projects.
		waitUntil("the projects", () -> listed(view.bm) != null);
	}

	@AfterEach
	void close() {
		closeAll();
	}

	/**
	 * Reads the descriptor tree from the manager's private field, lets pending UI events run, then
	 * expands every node so that nested entries exist as items.
	 */
	private TreeViewer tree(BrowserManager bm) throws ReflectiveOperationException {
		TreeViewer viewer = (TreeViewer) field(BrowserManager.class, bm, "actionsViewer");
		// Gives queued UI updates time to reach the tree before it is read.
		spin(100);
		viewer.expandAll();
		return viewer;
	}

	/**
	 * Flattens the tree depth-first, each label followed by its descendants; e.g. a root A with
	 * child B, then a root C, gives [A, B, C].
	 */
	private static List<String> labels(TreeItem[] items) {
		List<String> labels = new ArrayList<String>();
		for (TreeItem item : items) {
			labels.add(item.getText());
			labels.addAll(labels(item.getItems()));
		}
		return labels;
	}

	/**
	 * Depth-first search that returns the first item whose text matches exactly, or null.
	 */
	private TreeItem item(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			TreeItem found = text.equals(item.getText()) ? item : item(item.getItems(), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * @return the tabs of the panel, each the composite of one item
	 */
	private Control[] tabs() throws ReflectiveOperationException {
		// Reaches the tab strip through two private fields, the panel's stb and that object's
		// center composite, whose children are the tabs in order.
		Object stb = field(BrowserPanel.class, panel, "stb");
		return ((Composite) field(ScrollableToolbar.class, stb, "center")).getChildren();
	}

	/**
	 * Sends a mouse-down to the tab's second child, the label that the close-others test below
	 * casts to Label.
	 */
	private void click(Control tab) {
		((Composite) tab).getChildren()[1].notifyListeners(SWT.MouseDown, new Event());
	}

	/**
	 * Returns null when the view's toolbar has no contribution with that id.
	 */
	private ActionContributionItem toolbarItem(IViewPart part, String id) {
		return (ActionContributionItem) part.getViewSite().getActionBars().getToolBarManager().find(id);
	}

	/**
	 * Selects alpha in the Explore Projects tab, as the user does.
	 */
	private void selectAlpha() {
		// Selecting a row does not notify listeners by itself, so the Selection event is fired by
		// hand; row 0 is alpha because FilesAction sorts the listing.
		org.eclipse.swt.widgets.List list = find(view.bm.getCurrentEntryInfo().getContent(), org.eclipse.swt.widgets.List.class, l -> true);
		list.select(0);
		list.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	void viewOpensWithExploreProjectsListingTheProjects() {
		assertNotNull(Activator.getDefault());
		// Only the start tab exists when the view opens.
		assertEquals(1, panel.getTabSize());
		assertEquals(EXPLORE, view.bm.getCurrent().getId());
		// The sorted names of the visible project folders, as ExploreProjectsAction filters them.
		assertArrayEquals(new String[] { "alpha", "beta" }, listed(view.bm));
		view.changeTitle("Projects");
		assertEquals("Projects", view.getPartName());
	}

	@Test
	void selectingAProjectMakesItTheContextTheSelectionAndFiltersTheTree() throws Exception {
		AtomicReference<Object> selected = new AtomicReference<Object>();
		// Records the first element of each selection the view publishes, to check that the chosen
		// project reaches the workbench selection.
		view.getSite().getSelectionProvider().addSelectionChangedListener(e -> selected.set(((IStructuredSelection) e.getSelection()).getFirstElement()));
		assertEquals(List.of("Example Analyses", "Explore Projects"), labels(tree(view.bm).getTree().getItems()));

		selectAlpha();

		assertEquals(ALPHA, selected.get());
		// The current context's inputs are the single selected folder, the list that
		// FilesViewer.select builds.
		assertEquals(List.of(ALPHA), view.bm.getCurrentContext().getData().get("ANALYSIS_TYPE_INPUTS"));
		// With a project context, the tree also lists the Project, Count Files and List Files
		// entries.
		assertEquals(List.of("Example Analyses", "Explore Projects", "Project", "Count Files", "List Files"),
				labels(tree(view.bm).getTree().getItems()));
	}

	@Test
	void launchingAnEmbeddedAnalysisShowsItsProgressThenItsResultInANewTab() {
		view.bm.launch(LIST_FILES, projectContext(ALPHA));
		// The launch adds a second tab, which shows a ProgressPanel while the listing runs.
		assertEquals(2, panel.getTabSize());
		assertTrue(view.bm.getCurrentEntryInfo().getContent() instanceof ProgressPanel);
		waitUntil("the files", () -> listed(view.bm) != null);
		// alpha's regular files, in sorted order.
		assertArrayEquals(new String[] { "a.txt", "b.txt", "c.txt" }, listed(view.bm));
	}

	@Test
	void aFailingAnalysisShowsTheExceptionPaneAndACanceledOneTheCanceledPane() {
		// The folder does not exist, so the listing cannot read it and the tab ends on an
		// exception pane whose text starts with the analysis name.
		view.bm.launch(LIST_FILES, projectContext(new File(PROJECTS, "gone")));
		BrowserPanel.EntryInfo failed = view.bm.getCurrentEntryInfo();
		waitUntil("the exception pane", () -> failed.getContent() instanceof ExceptionPane);
		Label text = (Label) failed.getContent().getChildren()[0];
		assertTrue(text.getText().startsWith("List Files failed: "), text.getText());

		view.bm.launch(LIST_FILES, projectContext(ALPHA));
		// Canceling the progress monitor ends this run early and replaces the progress panel with
		// an error pane.
		BrowserPanel.EntryInfo canceled = view.bm.getCurrentEntryInfo();
		((ProgressPanel) canceled.getContent()).cancelProgressMonitor();
		waitUntil("the canceled pane", () -> canceled.getContent() instanceof ErrorPane);
		assertEquals("The analysis was canceled", ((Label) canceled.getContent().getChildren()[0]).getText());
		// A canceled run leaves no current context.
		assertNull(view.bm.getCurrentContext());
	}

	@Test
	void aProgressPanelClosedWhileItsTaskRunsDropsItsQueuedUpdates() throws Exception {
		Display display = Display.getCurrent();
		Consumer<RuntimeException> handler = display.getRuntimeExceptionHandler();
		List<RuntimeException> thrown = new ArrayList<RuntimeException>();
		// Runtime exceptions from queued UI runnables are collected instead of handled, so the
		// test can check that none occurred.
		display.setRuntimeExceptionHandler(thrown::add);
		try {
			Shell shell = new Shell(display);
			CountDownLatch reported = new CountDownLatch(1);
			new ProgressPanel(shell, SWT.NONE).run(true, true, monitor -> {
				monitor.worked(1);
				monitor.done();
				reported.countDown();
			});
			// The updates stay queued while the UI thread waits here.
			assertTrue(reported.await(20, TimeUnit.SECONDS));
			// Disposing the shell before the queued updates run, then spinning the event loop,
			// makes them run against disposed widgets.
			shell.dispose();
			spin(100);
		} finally {
			// Restores the display's own handler even when the test fails.
			display.setRuntimeExceptionHandler(handler);
		}
		// No queued update may throw once its panel is disposed.
		assertEquals(List.of(), thrown);
	}

	@Test
	void anAnalysisTypeRunsAsABackgroundJobOnTheContextInputs() throws Exception {
		List<IStatus> results = new ArrayList<IStatus>();
		// Collects the results of the Count Files jobs only; other jobs in the workbench are
		// ignored.
		JobChangeAdapter listener = new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				if (event.getJob().getName().equals("Running Count Files")) {
					results.add(event.getResult());
				}
			}
		};
		Job.getJobManager().addJobChangeListener(listener);
		try {
			// Three runs: from the view on alpha, from the manager on a missing folder, and run
			// externally with no context.
			view.launch(EZWorkspace.getInstance().getAnalysisById(COUNT_FILES), projectContext(ALPHA));
			// Walking the missing folder fails, so this job's result is an error whose exception
			// message names the path.
			view.bm.launch(COUNT_FILES, projectContext(new File(PROJECTS, "gone")));
			view.bm.runExternal(view.bm.getAnalysis(COUNT_FILES), null);
			waitUntil("the jobs", () -> results.size() == 3);
		} finally {
			Job.getJobManager().removeJobChangeListener(listener);
		}
		// Background analyses open no tabs.
		assertEquals(1, panel.getTabSize());
		// Every run except the one on the missing folder succeeds.
		assertEquals(2, results.stream().filter(IStatus::isOK).count());
		IStatus failed = results.stream().filter(s -> !s.isOK()).findFirst().get();
		assertTrue(failed.getException().getMessage().contains("gone"));
		// An unknown analysis id throws.
		assertThrows(IllegalStateException.class, () -> view.bm.launch("no.such.analysis", null));
	}

	@Test
	void anEntryWithAViewIdIsLaunchedFromTheTreeIntoThatView() throws Exception {
		selectAlpha();
		TreeViewer viewer = tree(view.bm);
		TreeItem listFiles = item(viewer.getTree().getItems(), "List Files");
		// A DefaultSelection event on the tree acts as a double-click on the List Files item.
		viewer.getTree().setSelection(listFiles);
		Event doubleClick = new Event();
		doubleClick.item = listFiles;
		viewer.getTree().notifyListeners(SWT.DefaultSelection, doubleClick);

		UsagesView usages = (UsagesView) page().findView(USAGES);
		// The result opens as the only tab of the Usages view, and the browser keeps just its
		// start tab.
		assertEquals(1, panel(usages).getTabSize());
		assertEquals(1, panel.getTabSize());
		waitUntil("the files", () -> listed(usages.bm) != null);
		assertArrayEquals(new String[] { "a.txt", "b.txt", "c.txt" }, listed(usages.bm));
	}

	@Test
	void theUsagesViewOpensWithoutAStartTab() throws Exception {
		UsagesView usages = show(USAGES, null);
		assertTrue(panel(usages).isEmpty());
		// Without a start tab, the Usages view has no start analysis toolbar item.
		assertNull(toolbarItem(usages, "start analysis"));
	}

	@Test
	void theFavouriteButtonMovesAnEntryIntoTheFavoritesSortedFirstAndBack() throws Exception {
		selectAlpha();
		TreeViewer viewer = tree(view.bm);
		// Selecting Explore Projects and notifying the tree enables the favourite button, which
		// the tree's grandparent holds as widget data.
		viewer.getTree().setSelection(item(viewer.getTree().getItems(), "Explore Projects"));
		viewer.getTree().notifyListeners(SWT.Selection, new Event());
		Button favourite = (Button) viewer.getTree().getParent().getParent().getData("favourite.btn");
		assertTrue(favourite.isEnabled());

		// The first press moves the entry under Favorites, which is listed before the other
		// groups.
		favourite.notifyListeners(SWT.Selection, new Event());
		assertEquals(List.of("Favorites", "Explore Projects", "Example Analyses", "Project", "Count Files", "List Files"),
				labels(tree(view.bm).getTree().getItems()));
		// The second press returns the entry to its group, and Favorites goes away.
		favourite.notifyListeners(SWT.Selection, new Event());
		assertEquals(List.of("Example Analyses", "Explore Projects", "Project", "Count Files", "List Files"),
				labels(tree(view.bm).getTree().getItems()));
	}

	@Test
	void aDisposedActionsTreeLeavesTheFavouriteImagesToTheOthers() {
		Shell shell = new Shell(Display.getCurrent());
		try {
			// Creating a second tree after disposing the first must leave the shared static
			// favourite image alive.
			new ActionsFilteredTree(shell, SWT.SINGLE, new PatternFilter(), true).dispose();
			new ActionsFilteredTree(shell, SWT.SINGLE, new PatternFilter(), true);
			assertFalse(ActionsFilteredTree.fImage.isDisposed());
		} finally {
			shell.dispose();
		}
	}

	@Test
	void theContextMenuOfAnEntryIsContributedByItsDescriptor() {
		MenuManager menu = new MenuManager();
		view.bm.contributeToContextMenu(LIST_FILES, menu, projectContext(ALPHA));
		// List Files' descriptor adds one item, Show Project Folder.
		assertEquals(1, menu.getItems().length);
		// An unknown id contributes nothing and throws nothing.
		view.bm.contributeToContextMenu("no.such.analysis", menu, null);
		assertEquals(1, menu.getItems().length);
	}

	@Test
	void tabsAreAddedSelectedClosedAndClosedByOthers() throws Exception {
		// Adds a second Explore Projects tab from the toolbar.
		toolbarItem(view, "start analysis").getAction().run();
		view.bm.launch(LIST_FILES, projectContext(ALPHA));
		waitUntil("the files", () -> listed(view.bm) != null);
		// The start tab, the new Explore Projects tab and the List Files tab.
		assertEquals(3, panel.getTabSize());

		// Clicking a tab makes its descriptor current and restores that tab's context.
		click(tabs()[0]);
		assertEquals(EXPLORE, view.bm.getCurrent().getId());
		assertArrayEquals(new String[] { "alpha", "beta" }, listed(view.bm));
		assertNotNull(view.bm.getCurrentContext());
		click(tabs()[2]);
		assertEquals(LIST_FILES, view.bm.getCurrent().getId());
		assertEquals(List.of(ALPHA), view.bm.getCurrentContext().getData().get("ANALYSIS_TYPE_INPUTS"));

		// A left-button mouse-up on the tab's third child closes it, and the current entry falls
		// back to an Explore Projects tab.
		Event up = new Event();
		up.button = 1;
		((Composite) tabs()[2]).getChildren()[2].notifyListeners(SWT.MouseUp, up);
		assertEquals(2, panel.getTabSize());
		assertEquals(EXPLORE, view.bm.getCurrent().getId());

		click(tabs()[0]);
		// The first item of the label's menu closes the other tabs and leaves the clicked one
		// current.
		IActionDescriptor first = view.bm.getCurrent();
		((Label) ((Composite) tabs()[0]).getChildren()[1]).getMenu().getItem(0).notifyListeners(SWT.Selection, new Event());
		assertEquals(1, panel.getTabSize());
		assertSame(first, view.bm.getCurrent());
		// With one tab left, moving to a separate view is disabled.
		assertFalse(toolbarItem(view, AbstractScrollableItemsView.MOVE_TO_SEPARATE_VIEW_ACTION_ID).getAction().isEnabled());
	}

	@Test
	void theSaveCandidateStaysToSaveWhenATabBeforeItIsClosed() throws Exception {
		view.bm.launch(LIST_FILES, projectContext(ALPHA));
		view.bm.launch(LIST_FILES, projectContext(ALPHA));
		toolbarItem(view, "start analysis").getAction().run();
		// The new Explore Projects tab is the candidate whose state is saved.
		IActionDescriptor explore = view.bm.getCurrent();
		waitUntil("the projects", () -> listed(view.bm) != null);
		Control[] shown = tabs();
		click(shown[shown.length - 3]);
		// Closes the first List Files tab, two places before the candidate, to check the candidate
		// survives the shift.
		Event up = new Event();
		up.button = 1;
		((Composite) shown[shown.length - 3]).getChildren()[2].notifyListeners(SWT.MouseUp, up);
		assertEquals(3, panel.getTabSize());
		assertSame(explore, panel.getToSave());
	}

	@Test
	void moveToSeparateViewOpensTheCurrentTabInANewInstance() throws Exception {
		ActionContributionItem move = toolbarItem(view, AbstractScrollableItemsView.MOVE_TO_SEPARATE_VIEW_ACTION_ID);
		// Disabled while only the start tab exists.
		assertFalse(move.getAction().isEnabled());
		view.bm.launch(LIST_FILES, projectContext(ALPHA));
		waitUntil("the files", () -> listed(view.bm) != null);
		assertTrue(move.getAction().isEnabled());

		// The tab leaves this view, which keeps only its start tab, and opens in a new browser
		// instance with a secondary id.
		move.getAction().run();

		assertEquals(1, panel.getTabSize());
		assertFalse(move.getAction().isEnabled());
		AnalysisBrowserView moved = (AnalysisBrowserView) page().getActivePart();
		assertNotSame(view, moved);
		assertNotNull(moved.getViewSite().getSecondaryId());
		assertEquals(LIST_FILES, moved.bm.getCurrent().getId());
		waitUntil("the files", () -> listed(moved.bm) != null);
		assertArrayEquals(new String[] { "a.txt", "b.txt", "c.txt" }, listed(moved.bm));
	}

	@Test
	void theSavedStateHintShowsTheProjectsAgainWithoutRunning() throws Exception {
		XMLMemento memento = XMLMemento.createWriteRoot("view");
		// Saving writes the Explore Projects descriptor's persisted hint, which is its root
		// folder's path.
		view.saveState(memento);
		String hint = memento.getChild("analysis.browser.init").getString("analysis-state-hint");
		assertEquals(PROJECTS.getPath(), hint);

		AnalysisBrowserView restored = new AnalysisBrowserView();
		// A view initialized from that memento begins with the hint in its start context.
		restored.init(view.getViewSite(), memento);
		IActionContext start = restored.bm.getStartContext();
		assertEquals(EXPLORE, start.getId());
		assertEquals(hint, start.getData().get(IActionContext.PERSISTENT_HINT_KEY));

		// ExploreProjectsDescriptor.loadState lists the folder synchronously, which is why the
		// check needs no wait.
		view.bm.launch(EXPLORE, start);
		assertArrayEquals(new String[] { "alpha", "beta" }, listed(view.bm));
	}

	@Test
	void aRestoredSecondaryIdKeepsNewIdsAboveIt() throws Exception {
		// After a view with secondary id 7 is initialized, the next generated id is 8.
		AnalysisBrowserView seventh = show(BROWSER, "7");
		new AnalysisBrowserView().init(seventh.getViewSite(), XMLMemento.createWriteRoot("view"));
		assertEquals("8", view.newSecondaryID());
	}

	@Test
	void closingAMovedViewCancelsItsPendingAction() throws Exception {
		view.bm.launch(LIST_FILES, projectContext(ALPHA));
		waitUntil("the files", () -> listed(view.bm) != null);
		toolbarItem(view, AbstractScrollableItemsView.MOVE_TO_SEPARATE_VIEW_ACTION_ID).getAction().run();
		AnalysisBrowserView moved = (AnalysisBrowserView) page().getActivePart();
		waitUntil("the files", () -> listed(moved.bm) != null);
		UntilCanceled pending = new UntilCanceled();
		// A never-ending action runs in the moved view while its current context is cleared.
		moved.bm.runInPlace(pending, null);
		moved.bm.setCurrentContext(null);

		// Hiding the view must cancel the action, which then sets ended.
		page().hideView(moved);
		waitUntil("the cancel", () -> pending.ended);
	}

	/**
	 * An action that runs until it is canceled.
	 */
	private static class UntilCanceled implements IAction {
		/**
		 * Set by execute and polled by the test's wait, so volatile makes the write visible across
		 * threads.
		 */
		volatile boolean ended;

		public boolean canHandle(IActionContext context) {
			return true;
		}

		public void setInputContext(IActionContext context) {
		}

		public IActionContext getOutputContext() {
			return null;
		}

		public void execute(IProgressMonitor monitor) {
			// Busy-waits for cancellation; onSpinWait only hints to the processor.
			while (!monitor.isCanceled()) {
				Thread.onSpinWait();
			}
			ended = true;
		}
	}

	@Test
	void runInPlaceShowsProgressInTheMessageAreaUntilDoneOrCanceled() throws Exception {
		List<Boolean> finished = new ArrayList<Boolean>();
		IAction untilCanceled = new UntilCanceled();
		Composite content = view.bm.getCurrentEntryInfo().getContent();
		// While an action runs in place, the tab content is disabled with the panel's busy cursor
		// and a ProgressPanel fills the message area.
		view.bm.runInPlace(untilCanceled, (canceled, t) -> finished.add(canceled));
		assertFalse(content.isEnabled());
		assertSame(field(BrowserPanel.class, panel, "busy"), content.getCursor());
		assertTrue(view.bm.getCurrentEntryInfo().getMessageAreaControl() instanceof ProgressPanel);

		// Canceling re-enables the content, reports canceled as true exactly once and removes the
		// progress panel.
		view.bm.cancelAction();
		waitUntil("the end", () -> content.isEnabled());
		assertEquals(List.of(true), finished);
		assertNull(view.bm.getCurrentEntryInfo().getMessageAreaControl());
	}

	@Test
	void thePerspectiveLaysOutTheBrowserAndTheToolViews() {
		page().setPerspective(PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(ViewerPerspective.class.getName()));
		try {
			// Each view the perspective lays out must have a reference on the page.
			for (String id : new String[] { BROWSER, USAGES, IPageLayout.ID_PROP_SHEET, IPageLayout.ID_OUTLINE,
					IPageLayout.ID_PROBLEM_VIEW, "org.eclipse.pde.runtime.LogView" }) {
				assertNotNull(page().findViewReference(id), id);
			}
		} finally {
			// Closes the perspective without saving parts and keeps the page open for later tests.
			page().closePerspective(page().getPerspective(), false, false);
		}
	}

	@Test
	void thePropertySheetIsTabbedWithTheContextsContributor() {
		assertTrue(view.getAdapter(IPropertySheetPage.class) instanceof TabbedPropertySheetPage);
		assertEquals("ezresource.contributor", view.getContributorId());
		IActionContext context = projectContext(ALPHA);
		Map<String, Object> data = context.getData();
		// A context can name its own contributor id, which then takes the place of the view's
		// default.
		data.put(AbstractScrollableItemsView.CONTRIBUTOR_ID, "other.contributor");
		view.bm.setCurrentContext(context);
		assertEquals("other.contributor", view.getContributorId());
	}
}
