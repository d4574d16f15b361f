/*
 * Hosts a BrowserPanel driven by a BrowserManager and seeds its starting action either from the
 * saved memento or from the states the activator's MV manager keeps for this view id and secondary
 * id. The workbench calls init before createPartControl; createPartControl records the default
 * title and builds the panel and toolbar. saveState writes the current descriptor to the memento
 * and also hands its state to the manager, and dispose unregisters the view from it. The move
 * action takes the current descriptor off the panel, registers its state for a new instance of the
 * same view under a fresh secondary id, and opens that instance.
 */
package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.Activator;
import com.ez.analysisbrowser.actions.AbstractActionDescriptor;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.internal.DescriptorFactory;
import com.ez.analysisbrowser.internal.Messages;
import com.ez.internal.graphmodel.EZSelection;
import com.ez.internal.model.SelectionProvider;
import com.ez.workspace.analysis.EZAnalysisType;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract class for common implementation of the browser views. These views have a scrollable items area with
 * navigation, expand, settings and delete images, and manage open actions on a stack.
 * 
 * Additional toolbar entries are contributed with a List<ContributionItem>; a null list contributes nothing.
 */
public abstract class AbstractScrollableItemsView extends ViewPart implements ITabbedPropertySheetPageContributor {
	private static final Logger L = LoggerFactory.getLogger(AbstractScrollableItemsView.class);

	/**
	 * Context data key holding the property sheet page contributor id
	 */
	public static final String CONTRIBUTOR_ID = "unique identifier of the property sheet page contributor";
	/**
	 * The Move ContributionItem Id
	 */
	public static final String MOVE_TO_SEPARATE_VIEW_ACTION_ID = "move to separate view Id";

	/**
	 * Created in createPartControl; setFocus, dispose and the move action dereference it, so they
	 * rely on the control having been created first.
	 */
	private BrowserPanel browserPanel = null;

	ActionPath actionPath = new ActionPath();

	ImageRegistry imageRegistry = new ImageRegistry();

	/**
	 * Field initializers run in declaration order, so the image registry already exists when it is
	 * passed here, although initImages fills it only later in the constructor.
	 */
	protected BrowserManager bm = new BrowserManager(this, imageRegistry);

	private String secondaryID = null;

	/**
	 * Static, so every instance of every subclass shares one counter. newSecondaryID
	 * pre-increments it, and computeSecondaryCount raises it to the highest restored id so new ids
	 * stay unique.
	 */
	private static int secondaryCount = 0;

	private SelectionProvider selectionProvider = new SelectionProvider();

	private String defaultPartName = null;

	/**
	 * Read in createPartControl, so a subclass has to set it in its constructor or field
	 * initializers for it to take effect.
	 */
	protected boolean hasScrollabletoolbar = true;
	
	protected boolean hasMoveSeparateViewAction = true;

	/**
	 * constructor
	 */
	public AbstractScrollableItemsView() {
		// Called from the constructor, so a subclass override runs before the subclass's own field
		// initializers.
		initImages();
	}

	protected String newSecondaryID() {
		// With the counter at 3 this returns "4" and leaves the counter at 4; the first id ever
		// issued is "1".
		return Integer.toString(++secondaryCount);
	}

	/**
	 * @return the toolbar items of the view, or null
	 */
	protected abstract List<ContributionItem> contributeItems();

	/**
	 * @return the view ID
	 */
	public abstract String getViewId();

	/**
	 * initImages
	 */
	protected void initImages() {
		// Each key maps to an icon loaded through the activator. The registry owns the created
		// images and is disposed in dispose.
		imageRegistry.put("LEFT_END", Activator.getImageDescriptor("icons/left-end2.png"));
		imageRegistry.put("LEFT", Activator.getImageDescriptor("icons/left2.png"));
		imageRegistry.put("RIGHT_END", Activator.getImageDescriptor("icons/right-end2.png"));
		imageRegistry.put("RIGHT", Activator.getImageDescriptor("icons/right2.png"));
		imageRegistry.put("EXPAND", Activator.getImageDescriptor("icons/expand.png"));
		imageRegistry.put("SETTINGS", Activator.getImageDescriptor("icons/tool.png"));
		imageRegistry.put("DELETE", Activator.getImageDescriptor("icons/cross.png"));
		imageRegistry.put("DELETE_DISABLED", Activator.getImageDescriptor("icons/cross-disabled.png"));
	}

	/**
	 * @param parent
	 */
	@Override
	public void createPartControl(Composite parent) {
		// Captured before anything can rename the part, so changeTitle(null) can restore the
		// original name.
		defaultPartName = getPartName();

		// Registering the provider lets setSelection reach the workbench selection service, for
		// example the tabbed property sheet.
		getSite().setSelectionProvider(selectionProvider);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		layout.horizontalSpacing = 0;
		parent.setLayout(layout);
		browserPanel = new BrowserPanel(parent, imageRegistry, bm, hasScrollabletoolbar, getDescriptorId());
		browserPanel.setLayoutData(new GridData(GridData.FILL_BOTH));

		IActionBars actionBars = getViewSite().getActionBars();
		IToolBarManager toolBar = actionBars.getToolBarManager();
		List<ContributionItem> items = contributeItems();
		// A subclass returning null contributes nothing, and the move item is still added below.
		if (items != null) {
			for (ContributionItem item : items) {
				toolBar.add(item);
			}
		}

		if (hasMoveSeparateViewAction) {
			Action moveSeparateViewAction = new Action(
					Messages.getString(AbstractScrollableItemsView.class, "move.action.name"),
					Activator.getImageDescriptor("icons/move.png")) {
				@Override
				public void run() {
					IWorkbenchPage page = getSite().getPage();
					try {

						// move the current action into a new instance of this view
						String newSecId = newSecondaryID();
						IActionDescriptor descriptor = browserPanel.removeCurrent();
						String viewId = getViewId();
						IActionContext state = descriptor.getState();
						// Marks the context as restored so its consumer can tell it was moved
						// rather than freshly launched.
						state.getData().put(IActionContext.RESTORED_KEY, true);
						Activator.getDefault().getMVManager().addState(viewId, newSecId, state);
						IViewPart p = page.showView(viewId, newSecId, IWorkbenchPage.VIEW_ACTIVATE);
						IPartService service = p.getSite().getService(IPartService.class);
						// The listener goes on the new view's part service. refreshCurrent and
						// updateTools then redisplay whatever remains in this view after
						// removeCurrent.
						addPartListener(service);
						browserPanel.refreshCurrent();
						bm.updateTools();
					} catch (PartInitException e) {
						L.error("", e);
					}
				}
			};

			// Starts disabled; the id set below lets other code find this item in the toolbar by
			// MOVE_TO_SEPARATE_VIEW_ACTION_ID.
			moveSeparateViewAction.setEnabled(false);
			moveSeparateViewAction.setToolTipText(
					Messages.getString(AbstractScrollableItemsView.class, "move.action.tooltip.text"));
			ActionContributionItem moveSeparateViewItem = new ActionContributionItem(moveSeparateViewAction);
			moveSeparateViewItem.setId(MOVE_TO_SEPARATE_VIEW_ACTION_ID);
			toolBar.add(moveSeparateViewItem);

			moveSeparateViewItem.getAction().setEnabled(false);
		}
	}

	/**
	 * Default descriptor id passed to the BrowserPanel; subclasses may override it.
	 */
	protected String getDescriptorId() {
		return "com.ez.analysis.base.explore.projects";
	}

	/**
	 * Add a part listener that cancels the pending action of a closed view without a current context
	 */
	private void addPartListener(IPartService service) {
		IPartListener2 partListener = new IPartListener2() {
			@Override
			public void partVisible(IWorkbenchPartReference partRef) {
				L.debug("partVisible() {}", partRef.getId());
			}

			@Override
			public void partOpened(IWorkbenchPartReference partRef) {
				L.debug("partOpened() {}", partRef.getId());
			}

			@Override
			public void partInputChanged(IWorkbenchPartReference partRef) {
				L.debug("partInputChanged() {}", partRef.getId());
			}

			@Override
			public void partHidden(IWorkbenchPartReference partRef) {
				L.debug("partHidden() {}", partRef.getId());
			}

			@Override
			public void partDeactivated(IWorkbenchPartReference partRef) {
				L.debug("partDeactivated() {}", partRef.getId());
			}

			@Override
			public void partClosed(IWorkbenchPartReference partRef) {
				// getPart(false) does not create or restore the part, so a part that was never
				// instantiated yields null and fails the instanceof check.
				IWorkbenchPart part = partRef.getPart(false);
				if (part instanceof AbstractScrollableItemsView) {
					AbstractScrollableItemsView view = (AbstractScrollableItemsView) part;
					// The pending action is cancelled only when the closing view has no current
					// context.
					if (view.bm.getCurrentContext() == null) {
						view.bm.cancelAction();
					}
				}
			}

			@Override
			public void partBroughtToTop(IWorkbenchPartReference partRef) {
				L.debug("partBroughtToTop() {}", partRef.getId());
			}

			@Override
			public void partActivated(IWorkbenchPartReference partRef) {
				L.debug("partActivated() {}", partRef.getId());
			}
		};
		service.addPartListener(partListener);
	}

	@Override
	public void setFocus() {
		browserPanel.setFocus();
	}

	@Override
	public void dispose() {
		imageRegistry.dispose();
		// getSid turns a missing secondary id into an empty string for the unregister call.
		String sid = getSid();
		String viewId = getViewId();
		Activator.getDefault().getMVManager().unregister(viewId, sid);
		// Nulling the provider turns later setSelection calls into no-ops through their null
		// check.
		selectionProvider = null;
		browserPanel.dispose();
		super.dispose();
	}

	/**
	 * @return the secondary id, or an empty string if there is none
	 */
	protected String getSid() {
		return secondaryID == null ? "" : secondaryID;
	}

	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site, memento);
		// Stored first because both computeSecondaryCount and the manager lookup below use it.
		secondaryID = site.getSecondaryId();
		boolean configured = false;
		if (memento != null) {
			computeSecondaryCount();
			// This child is the one saveState writes. When it is found, the PersistentContext
			// rebuilt from its id and hint wins, and the manager lookup is skipped.
			memento = memento.getChild("analysis.browser.init");
			if (memento != null) {
				String id = memento.getString("analysis-id");
				String stateHint = memento.getString("analysis-state-hint");
				PersistentContext context = new PersistentContext(id, stateHint);
				bm.setStartAnalysis(context);
				configured = true;
			}
		}
		if (!configured) {
			String viewId = getViewId();
			List<IActionContext> states = Activator.getDefault().getMVManager().getState(viewId, secondaryID);
			if (states != null) {
				Iterator<IActionContext> iterator = states.iterator();
				if (iterator.hasNext()) {
					IActionContext state = iterator.next();
					// The first state starts the view and the rest go under ACTION_PATH_KEY as a
					// subList view. For example, with three states the first is launched and the
					// subList holds the second and third.
					if (states.size() > 1) {
						state.getData().put(IActionContext.ACTION_PATH_KEY, states.subList(1, states.size()));

					}
					bm.setStartAnalysis(state);
				}
			}
		}
	}

	/**
	 * Keeps the secondary id counter above the restored secondary id
	 */
	protected void computeSecondaryCount() {
		// A missing id counts as -1 and leaves the counter unchanged. With a restored id "5" and a
		// counter of 2, the counter becomes 5, so the next new id is "6". A non-numeric id makes
		// parseInt throw NumberFormatException.
		String sid = secondaryID == null ? "-1" : secondaryID;
		secondaryCount = Math.max(secondaryCount, Integer.parseInt(sid));
	}

	@Override
	public void saveState(IMemento memento) {
		IActionDescriptor descriptor = bm.getToSave();
		// With nothing to save, no child is written and super.saveState is not called.
		if (descriptor == null)
			return;
		memento = memento.createChild("analysis.browser.init");
		memento.putString("analysis-id", descriptor.getId());
		memento.putString("analysis-state-hint", descriptor.persistState());
		String viewId = getViewId();
		// The state is stored under the raw secondaryID, which can be null here, whereas dispose
		// unregisters with getSid.
		Activator.getDefault().getMVManager().addState(viewId, secondaryID, descriptor.getState());
		super.saveState(memento);
	}

	/**
	 * @param newTitle
	 *            the new part name, or null for the default name
	 */
	public void changeTitle(String newTitle) {
		this.setPartName(newTitle == null ? defaultPartName : newTitle);
	}

	/**
	 * @param selection
	 */
	public void setSelection(ISelection selection) {
		if (selectionProvider != null)
			selectionProvider.setSelection(selection);
	}

	@Override
	public String getContributorId() {
		// The current context may name its own contributor under CONTRIBUTOR_ID; otherwise
		// "ezresource.contributor" is used. The value is cast to String.
		if (bm.getCurrentContext() != null)
			if (bm.getCurrentContext().getData() != null)
				if (bm.getCurrentContext().getData().containsKey(CONTRIBUTOR_ID)) {
					return (String) bm.getCurrentContext().getData().get(CONTRIBUTOR_ID);
				}
		return "ezresource.contributor";
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class adapter) {
		if (adapter == IPropertySheetPage.class) {
			// A new page is built on each request, with this view as its contributor.
			TabbedPropertySheetPage page = new TabbedPropertySheetPage(this) {

				@Override
				public void selectionChanged(IWorkbenchPart part, ISelection selection) {
					L.debug("analysisBrowserView selection: {}", selection);
					// selection from Graph Model Data: not EZModelElement but EZSelection
					if (selection instanceof EZSelection) {
						// An EZSelection is wrapped in a one-element StructuredSelection before it
						// reaches the page.
						super.selectionChanged(part, new StructuredSelection(selection));
					} else {
						super.selectionChanged(part, selection);
					}
				}
			};

			return page;
		}
		return super.getAdapter(adapter);
	}

	/**
	 * @param analysisType
	 * @param context
	 */
	public void launch(EZAnalysisType analysisType, IActionContext context) {
		// The factory maps the analysis type to a descriptor, and a null result stops the launch
		// with an IllegalStateException before the manager sees it.
		AbstractActionDescriptor descriptor = DescriptorFactory.getActionDescriptor(analysisType);
		if (descriptor == null)
			throw new IllegalStateException("null descriptor");
		bm.launch(descriptor, context);
	}

}
