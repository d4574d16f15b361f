/*
 * Checks the analyses and categories that are registered when the plug-in starts, read through the
 * plug-in's CategoryManager. It also checks how a category entry becomes an action descriptor and
 * when an analysis accepts a context. It relies on the fixed ids and the projects folder from
 * Workbench, and also covers message formatting and the per-view states of MultipleViewsManager.
 */
package com.ez.analysisbrowser.views;

import static com.ez.analysisbrowser.views.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.analysisbrowser.Activator;
import com.ez.analysisbrowser.actions.DescriptorAdapter;
import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.actions.NullContext;
import com.ez.analysisbrowser.internal.DescriptorFactory;
import com.ez.analysisbrowser.internal.Messages;
import com.ez.analysisbrowser.internal.MultipleViewsManager;
import com.ez.analysisbrowser.util.ActionUtils;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.category.ICategory;
import com.ez.workspace.analysis.category.ICategoryEntry;
import com.ez.workspace.model.CategoryManager;
import com.ez.workspace.model.EZWorkspace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The analyses and categories registered at start, and the rules that the tree and the launches
 * rest on.
 */
class WorkspaceModelTest {
	private final CategoryManager cm = Activator.getDefault().getCategoryManager();

	/**
	 * Keeps the order of the collection, so the assertions also check the order of the tree.
	 */
	private static List<String> ids(Iterable<ICategory> categories) {
		List<String> ids = new ArrayList<String>();
		for (ICategory c : categories) {
			ids.add(c.getId());
		}
		return ids;
	}

	@Test
	void startRegistersTheContributedAnalysesAndCategories() {
		ICategoryEntry listFiles = cm.getCategoryEntry(LIST_FILES);
		assertEquals("List Files", listFiles.getName());
		assertNotNull(listFiles.getImageDescriptor());
		assertEquals("com.ez.example.category.project", listFiles.getCategory());
		assertEquals("com.ez.analysisbrowser.example.ListFilesDescriptor", listFiles.getDescriptor());
		assertEquals("com.ez.analysisbrowser.example", listFiles.getBundle());
		assertEquals(USAGES, listFiles.getViewId());
		// List Files has an entry but no workspace analysis type of the same id, while Count Files
		// has a type and no icon.
		assertNull(listFiles.getAnalysisType());
		assertNull(cm.getCategoryEntry(COUNT_FILES).getImageDescriptor());
		assertEquals("Count Files", cm.getCategoryEntry(COUNT_FILES).getAnalysisType().getName());

		// The favourites category comes first because the CategoryManager constructor puts it into
		// its insertion-ordered map before the contributed categories.
		assertEquals(List.of("com.ez.category.favourite", "com.ez.example.category"), ids(cm.getTopCategories()));
		// getEntries lists the child categories before the entries, so the sub-category comes
		// before EXPLORE.
		assertEquals(List.of("com.ez.example.category.project", EXPLORE), ids(cm.getEntries("com.ez.example.category")));
		assertEquals(List.of(COUNT_FILES, LIST_FILES), ids(cm.getEntries("com.ez.example.category.project")));
		assertEquals("com.ez.example.category", cm.getCategory("com.ez.example.category.project").getCategory());
		assertNull(cm.getCategoryEntry("no.such.analysis"));
		assertNull(EZWorkspace.getInstance().getAnalysisById("no.such.analysis"));
	}

	@Test
	void anAnalysisTypeWithoutDescriptorRunsInTheBackground() {
		IActionDescriptor descriptor = DescriptorFactory.getActionDescriptor(cm.getCategoryEntry(COUNT_FILES));
		// Count Files has an analysis type but no descriptor class, so its descriptor adapts the
		// type and runs outside the view, while List Files is embedded.
		assertTrue(descriptor instanceof DescriptorAdapter);
		assertFalse(descriptor.isEmbedded());
		assertEquals("Count Files", descriptor.getName());
		assertTrue(DescriptorFactory.getActionDescriptor(cm.getCategoryEntry(LIST_FILES)).isEmbedded());
	}

	@Test
	void theInputTypesAndTheFilterDecideWhetherAnAnalysisCanHandleTheContext() {
		EZAnalysisType type = EZWorkspace.getInstance().getAnalysisById(COUNT_FILES);
		IAction action = new DescriptorAdapter(type).getAction();
		List<Object> notAFile = new ArrayList<Object>();
		notAFile.add("alpha");
		assertTrue(type.acceptsInputTypes(List.of(ALPHA)));
		// A String is not an instance of any declared input type, so a list holding one is
		// rejected.
		assertFalse(type.acceptsInputTypes(notAFile));

		assertTrue(action.canHandle(projectContext(ALPHA)));
		assertTrue(ActionUtils.canHandle(type, type.getInputFilterInstance(), projectContext(ALPHA)));
		// The project "gone" does not exist. It is rejected with the input filter and accepted
		// with a null filter, so the filter alone rejects it.
		assertFalse(action.canHandle(projectContext(new File(PROJECTS, "gone"))));
		assertFalse(ActionUtils.canHandle(type, type.getInputFilterInstance(), projectContext(new File(PROJECTS, "gone"))));
		assertTrue(ActionUtils.canHandle(type, null, projectContext(new File(PROJECTS, "gone"))));
		// A NullContext and a null context are both refused rather than throwing.
		assertFalse(action.canHandle(new NullContext("x")));
		assertFalse(action.canHandle(null));
		assertFalse(ActionUtils.canHandle(type, null, null));
	}

	@Test
	void messagesAreFormattedAndAMissingKeyShows() {
		// The argument fills the message pattern, and a missing key comes back wrapped in
		// exclamation marks.
		assertEquals("List Files has no result to show", Messages.getString(ErrorPane.class, "label.text", new String[] { "List Files" }));
		assertEquals("Cancel", Messages.getString(ProgressPanel.class, "cancel.button.text"));
		assertEquals("!no.such.key!", Messages.getString(ErrorPane.class, "no.such.key"));
	}

	@Test
	void viewStatesAreKeptPerViewAndSecondaryId() {
		MultipleViewsManager mv = new MultipleViewsManager();
		NullContext state = new NullContext(EXPLORE);
		mv.addState("view", "2", state);
		assertEquals(List.of(state), mv.getState("view", "2"));
		// States are kept per view and secondary id, so a null secondary id is a separate slot
		// that stays empty until it is added.
		assertNull(mv.getState("view", null));
		mv.addState("view", null, state);
		assertEquals(List.of(state), mv.getState("view", null));
		// Unregistering removes only the state of that secondary id.
		mv.unregister("view", "2");
		assertNull(mv.getState("view", "2"));
	}
}
