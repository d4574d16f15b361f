package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.Activator;
import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.actions.IActionManager;
import com.ez.analysisbrowser.actions.IFinishedListener;
import com.ez.analysisbrowser.actions.NullContext;
import com.ez.analysisbrowser.internal.DescriptorFactory;
import com.ez.analysisbrowser.internal.Messages;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.category.ICategory;
import com.ez.workspace.analysis.category.ICategoryEntry;
import com.ez.workspace.model.CategoryManager;
import com.ez.workspace.model.EZWorkspace;

import java.util.Collection;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionBars;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Links the view, the actions tree and the BrowserPanel. Descriptors resolve from category entries
 * first, then analysis types. Embedded ones open in the panel, others run as a background Job.
 */
public class BrowserManager implements IActionManager {

    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Fabrikam"
            + "\n5737-B16"
            + "\n\u00a9 Copyright Fabrikam Ltd. 2003, 2018."
            + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
            + "\nrestricted by GSA ADP Schedule Contract with Fabrikam Ltd.\n\n";

    private static final Logger L = LoggerFactory.getLogger(BrowserManager.class);
    /**
     * The tree is expanded this many levels below the input each time actions are updated.
     */
    public static final int ACTIONS_DEFAULT_EXPAND_LEVEL = 2;
    private ActionsContentProvider 		actionsContentProvider;
    private ILabelProvider 				actionsLabelProvider;
    
    private CategoryManager 			cm;
    private BrowserPanel 				browserPanel;
    private IActionContext 				startContext;
    private IActionContext 				currentContext;
    
    private AbstractScrollableItemsView view;
    private TreeViewer actionsViewer;
    private ImageRegistry imageRegistry;

    /**
     * Constructor
     * 
	 * @param view
	 *            the Analysis Browser view
	 * @param imageRegistry
	 *            the image registry
	 */
    public BrowserManager(AbstractScrollableItemsView view, ImageRegistry imageRegistry) {
    	// Read from the plugin activator, so the plugin must be started before construction.
    	this.cm = Activator.getDefault().getCategoryManager();
        this.view = view;
        this.imageRegistry = imageRegistry;
        actionsContentProvider = new ActionsContentProvider();
        actionsLabelProvider = new ActionsLabelProvider(imageRegistry);
        
    }

    public ITreeContentProvider getActionsContentProvider() {
        return actionsContentProvider;
    }

    public ILabelProvider getActionsLabelProvider() {
        return actionsLabelProvider;
    }

    /**
     * The current context is reset to the new start context.
     */
    public void setStartAnalysis(IActionContext context) {
        this.startContext = context;
        this.currentContext = this.startContext;
    }

    public IActionContext getStartContext() {
        return this.startContext;
    }

    /**
     * An id known both as a category entry and as an analysis type resolves to the category entry.
     * A null or unknown id returns null.
     */
    public IActionDescriptor getAnalysis(String id) {
        if (id != null) {
        	EZAnalysisType analysisType = EZWorkspace.getInstance().getAnalysisById(id);
        	ICategoryEntry ce = cm.getCategoryEntry(id);
        	
        	if (ce != null) {
        		return DescriptorFactory.getActionDescriptor(ce);
        	} else if (analysisType != null) {
        		return DescriptorFactory.getActionDescriptor(analysisType);
        	}
        }
        return null;
    }
    
    public Collection<ICategory> getEntries(String cid) {    	
    	return cm.getEntries(cid);
    }

    /**
	 * Launch an analysis by the actionDescriptorID in the context ac.
	 * <b>Important</b>: Please make sure the context ac is constructed according to the prerequirements of the 
	 * analysis implemented in the class associated to the qualified actionDescriptorID
	 * 
	 * 
	 * @param actionDescriptorID
	 * @param ac - the context
	 * 
	 * @throws IllegalStateException if the action descriptor is not found
	 */
	@Override
	public void launch(String actionDescriptorID, IActionContext ac) {
		// category entries take precedence over plain analysis types
		IActionDescriptor descriptor = getAnalysis(actionDescriptorID);

		// An unknown id gives a null descriptor, which the overload rejects with
		// IllegalStateException.
		launch(descriptor, ac);
	}
    
    /**
	 * Launch an analysis described by the descriptor in the context ac.
	 * 
	 * @param descriptor - the action descriptor
	 * @param ac - the context
	 * 
	 * @throws IllegalStateException if the action descriptor is null
	 */
    public void launch(IActionDescriptor descriptor, IActionContext ac) {
    	// Embedded descriptors need setPanel to have been called first.
    	if (descriptor == null) {
			throw new IllegalStateException("null descriptor");
		}
    	
    	if (descriptor.isEmbedded()) {
			browserPanel.add(descriptor, ac);
		} else {
			runExternal(descriptor, ac);
		}
    }
    
    /**
	 * Run the action described by the descriptor in the context ac. The action will be executed in different thread than the calling one.
	 * For external actions that are considered to be intensive processing actions - use this method.    
	 * 
	 * @param descriptor - the action descriptor
	 * @param ac - the context
	 * 
	 * @throws IllegalStateException if the action descriptor is null
	 */
    public void runExternal(IActionDescriptor descriptor, IActionContext ac) {
    	if (descriptor == null) {
			throw new IllegalStateException("null descriptor");
		}
    	
		// A null context becomes a NullContext carrying the descriptor id.
		if (ac == null) {
			// automatically wrap descriptor id in NullContext 
			// so that useful id will uniquely identify this run
			ac = new NullContext(descriptor.getId());
		}
		
		// Final copy so the anonymous Job can capture it.
		final IActionContext ac_ = ac;
		
		final IAction action = descriptor.getAction();
		if (action != null) {
			Job job = new Job(Messages.getString(BrowserManager.class, "job.name", new String[] {descriptor.getName()})) { //$NON-NLS-1$
				protected IStatus run(IProgressMonitor monitor) {
					int status = IStatus.OK;
					Throwable thrown = null;
					// Every Throwable is caught, so a failing action finishes the job with ERROR
					// status and the cause instead of escaping run().
					try {
						action.setInputContext(ac_);
						action.execute(monitor);
					} catch (Throwable t) {
						status = IStatus.ERROR;
						thrown = t;
						L.error("{} failed", descriptor.getName(), t);
					}
					// The same message is used for OK and ERROR; only the severity and the
					// attached cause differ.
					return new Status(status, Activator.PLUGIN_ID, Messages.getString(BrowserManager.class, "status.message", new String[] {descriptor.getName()}), thrown); //$NON-NLS-1$
				}
			};
			job.schedule();
		} else {
			// Without an action nothing is scheduled; only a warning is logged.
			L.warn("no action was configured for descriptor: {}", descriptor.getId());
		}
	}
    
    /**
	 * Run the action in the same thread
	 * 
	 * @param action
	 * @param onFinish the listener to attach 
	 * 
	 */
    @Override
    public void runInPlace(IAction action, IFinishedListener onFinish) {
    	// The separate-view tool is disabled while an action runs in place.
    	updateTools(false);
    	
        browserPanel.runInPlace(action, onFinish);
    }

    public void setPanel(BrowserPanel browserPanel) {
        this.browserPanel = browserPanel;
    }

    public IActionDescriptor getCurrent() {
        return browserPanel.getCurrent();
    }
    
    public BrowserPanel.EntryInfo getCurrentEntryInfo() {
    	return browserPanel.getCurrentEntryInfo();
    }

    public IActionDescriptor getToSave() {
        return browserPanel.getToSave();
    }

    public void setViewHint(String name) {
    }

    public IActionContext getCurrentContext() {
        return currentContext;
    }

    /**
     * @param context The current context to set.
     */
    @Override
    public void setCurrentContext(IActionContext context) {
        // Stored even when null. A null context leaves the view selection alone, but actions are
        // still updated.
        currentContext = context;
        if (context != null) {
            Map<String, Object> data = context.getData();
            if (data != null && data.containsKey("selection")) { //$NON-NLS-1$
                Object sel = data.get("selection"); //$NON-NLS-1$
                // If the "selection" entry is present but not an ISelection, the view selection
                // stays unchanged. With no entry at all, it is cleared.
                if (sel instanceof ISelection) {
                    view.setSelection((ISelection) sel);
                }
            } else {
                view.setSelection(new StructuredSelection());
            }
        }
        updateActions();
    }

    public void registerActionsViewer(TreeViewer viewer) {
        this.actionsViewer = viewer;
    }

    public void updateActions() {
    	// The content provider updates on the calling thread. The viewer refresh is posted to the
    	// UI thread, so this can be called from a Job.
    	actionsContentProvider.contextChanged(currentContext);
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                // Skipped when no viewer is registered or its control is already disposed.
                if (actionsViewer != null && !actionsViewer.getControl().isDisposed()) {
                    // The content provider serves the tree from this fixed input.
                    actionsViewer.setInput("root"); //$NON-NLS-1$
                    actionsViewer.expandToLevel(ACTIONS_DEFAULT_EXPAND_LEVEL);
                }
            }
        });
    }

    /**
     * Gives the plugin that owns the <code>actionDescriptorID</code>
     * the opportunity to contribute entries to the menu manager.
     * @param menuMgr
     * @param context
     */
    public void contributeToContextMenu(String actionDescriptorID, MenuManager menuMgr, IActionContext context) {
        IActionDescriptor descriptor = getAnalysis(actionDescriptorID);
        if (descriptor != null) {
            descriptor.contributeContextMenu(menuMgr, context);
        } else {
            L.warn("contributeToContextMenu: could not get descriptor for {}", actionDescriptorID);
        }
    }

    public ImageRegistry getImageRegistry() {
        return imageRegistry;
    }
    
    public void cancelAction() {
    	browserPanel.cancelAction();
    }

	public boolean isUsagesView() {
		if ("com.ez.analysisbrowser.views.UsagesView".equals(view.getSite().getId())) { //$NON-NLS-1$
			return true;
		} else {
			return false;
		}
	}
	
	public void updateTools(boolean enable) {
		IActionBars actionBars = view.getViewSite().getActionBars();
		IToolBarManager toolBar = actionBars.getToolBarManager();
		// This id must match the id the toolbar item was contributed with.
		ActionContributionItem item = (ActionContributionItem)toolBar.find(AbstractScrollableItemsView.MOVE_TO_SEPARATE_VIEW_ACTION_ID);
		if (item == null) {
			L.debug("tollbar item not found {}", AbstractScrollableItemsView.MOVE_TO_SEPARATE_VIEW_ACTION_ID); //$NON-NLS-1$
			return;
		}
		// With at most one tab, the tool stays disabled whatever enable says.
		if (browserPanel.getTabSize() <= 1) {
			item.getAction().setEnabled(false);
		} else {
			item.getAction().setEnabled(enable);
		}
	}
	
	public void updateTools() {
		updateTools(true);
	}
	
	public void addExploreProjectsAnalysis() {
		this.browserPanel.addStartAnalysis(true);
	}
	
	public void addExploreAnalysis(String analysisId, boolean isExploreProjects) {
		this.browserPanel.addStartAnalysis(isExploreProjects, analysisId);
	}
	
	public String getViewSecondaryId() {
		return view.getSid();
	}
}
