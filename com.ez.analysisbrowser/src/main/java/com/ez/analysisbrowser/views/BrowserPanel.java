package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.Activator;
import com.ez.analysisbrowser.actions.AbstractActionContext;
import com.ez.analysisbrowser.actions.AbstractActionDescriptor;
import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.actions.IFinishedListener;
import com.ez.analysisbrowser.actions.IResultViewer;
import com.ez.analysisbrowser.actions.NullContext;
import com.ez.analysisbrowser.internal.Messages;
import com.ez.analysisbrowser.views.ScrollableToolbar.Item;
import com.ez.internal.utils.LogUtil;
import com.ez.workspace.analysis.category.ICategory;
import com.ez.workspace.analysis.category.ICategoryEntry;
import com.ez.workspace.model.CategoryEntry;
import com.ez.workspace.model.CategoryManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PatternFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import test.GuidePart;
import test.TestScrollableToolbar;

/**
 * This panel is part of the analysis browser and uses the {@link BrowserManager manager} to
 * support running an analysis inside a view.
 */
public class BrowserPanel extends Composite {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2024.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    private static final Logger L = LoggerFactory.getLogger(BrowserPanel.class);

    /**
     * Pixel x of the vertical sash after the user last dragged it; -1 means never dragged, so
     * restoring the actions part falls back to 70% of the width.
     */
    private int sashX = -1;
    /**
     * Pixel y of the horizontal sash after the user last dragged it; -1 means never dragged, so
     * showing the message area falls back to 90% of the height.
     */
    private int sashY = -1;

    /**
     * Stays null when the panel is built without a scrollable toolbar; then add() creates no tab
     * items and the removal methods only log a warning.
     */
    private ScrollableToolbar stb = null;


    /**
     * Check items in the side column; checked means the matching area (actions on the right,
     * messages below) is expanded.
     */
    private ToolItem expandActions = null;
    private ToolItem expandMessages = null;
    /**
     * Created in createLeftComposite and called by runInPlace, its finished listener and tab
     * selection to reapply the message-area layout from its state.
     */
    private ExpandMessagesAdapter expandAdapter = null;


    // Composite where a detail view for each entry is shown.
    private Composite content = null;
    /**
     * Its topControl is the content of the shown entry, set by add(), doLayout() and the finished
     * listener.
     */
    private StackLayout contentLayout = null;

    /**
     * Stacked area under the horizontal sash; its topControl is the shown entry's message control,
     * such as the ProgressPanel of runInPlace.
     */
    private Composite messageArea = null;
    private StackLayout messageAreaLayout = null;

    /**
     * May be null; getImage then yields null and the side items fall back to a text label.
     */
    private ImageRegistry imageRegistry = null;

    /**
     * busy is the wait cursor made in the constructor and disposed with the panel; saved keeps the
     * cursor the content had before runInPlace so it can be put back.
     */
    private Cursor busy = null;
    private Cursor saved = null;

    private BrowserManager bm = null;

    /**
     * Progress panel of the latest runInPlace call, the one cancelAction targets; add() uses its
     * own local panel that this field never sees.
     */
    private ProgressPanel pp = null;

    /**
     * Each {@link EntryInfo entry} has its own panel with a composite.<br>
     * Also each entry has an associated {@link IActionDescriptor descriptor} and a {@link IActionContext context}
     */
    private List<EntryInfo> entries = new ArrayList<EntryInfo>();

    /**
     * The current selected entry
     */
    private int current = 0;

    /**
     * The last entry added or selected whose descriptor is a save-state candidate, or null if none.
     * getToSave only checks that it is still in the entries.
     */
    private EntryInfo toSave = null;


    /**
     * Taken from the manager; addStartAnalysis replaces it with a NullContext when it is null or
     * when projects are explored, and later calls then reuse that context.
     */
    private IActionContext startContext;

    private boolean hasScrollabletoolbar=true;

    /**
     * Default analysis id for the start entry; the constructor always overwrites it.
     */
    String aId = "com.ez.analysis.base.explore.projects";


    public BrowserPanel(Composite parent, ImageRegistry imageRegistry, BrowserManager bm, boolean hasScrollabletoolbar, String aId) {
        super(parent, SWT.NONE);
        // The manager is used throughout construction, so it is checked before anything else.
        if(bm == null) {
            throw new IllegalArgumentException("manager must exist");
        }
        this.hasScrollabletoolbar=hasScrollabletoolbar;
        this.aId=aId;
        this.imageRegistry = imageRegistry;
        this.bm = bm;
        // The panel registers with the manager and reads the start context before createContents,
        // because building the contents already calls addStartAnalysis, which needs both along
        // with aId.
        this.bm.setPanel(this);
        startContext = bm.getStartContext();
        createContents();
        // Created after the contents since only runInPlace uses it.
        busy = new Cursor(this.getDisplay(), SWT.CURSOR_WAIT);

        // Disposes the toolbar and the busy cursor together with the panel.
        addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                if(stb != null) {
                    stb.dispose();
                }


                if(busy != null) {
                    busy.dispose();
                }
            }
        });
    }

    /**
     * Looks the key up in the registry if there is one, otherwise returns null so callers can show
     * text instead.
     */
    private Image getImage(String imgKey) {
        if(imageRegistry != null) {
            return imageRegistry.get(imgKey);
        }
        return null;
    }


    /**
     * Creates two parts: a tab for buttons with the scrollable toolbar, and another part at the bottom for the
     * content.
     */
    private void createContents() {
        // Zero margins and spacing keep the tab strip and the bottom part flush against each other
        // and the panel edges.
        GridLayout layout = new GridLayout();
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.verticalSpacing = 0;
        layout.horizontalSpacing = 0;
        this.setLayout(layout);


        // The toolbar must exist before createBottom, because the start entry added during that
        // call puts its tab item into it.
        if(hasScrollabletoolbar) {
            stb = new ScrollableToolbar(this, imageRegistry);
            stb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        }

        Composite bottom = createBottom(this);
        // Only the bottom part grabs extra space; the toolbar keeps its preferred height.
        bottom.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    /**
     * Builds a FillLayout row of five GuidePart widgets, each given an icon and a guide image
     * loaded from files beside TestScrollableToolbar; the fifth part reuses the fourth icon.
     */
    private Composite createGuide(Composite parent) {
        Composite guide = new Composite(parent, SWT.NONE);
        guide.setLayout(new FillLayout());

        ImageDescriptor id1 = ImageDescriptor.createFromFile(TestScrollableToolbar.class,
                "analysis.png");
        Image img1 = id1.createImage();
        ImageDescriptor id2 = ImageDescriptor.createFromFile(TestScrollableToolbar.class, "start.png");
        Image img2 = id2.createImage();
        ImageDescriptor id3 = ImageDescriptor.createFromFile(TestScrollableToolbar.class,
                "folder-explore.png");
        Image img3 = id3.createImage();
        ImageDescriptor id4 = ImageDescriptor.createFromFile(TestScrollableToolbar.class,
                "category.png");
        Image img4 = id4.createImage();

        ImageDescriptor gid1 = ImageDescriptor.createFromFile(TestScrollableToolbar.class,
                "guide1.png");
        Image gimg1 = gid1.createImage();
        ImageDescriptor gid2 = ImageDescriptor.createFromFile(TestScrollableToolbar.class,
                "guide2.png");
        Image gimg2 = gid2.createImage();
        ImageDescriptor gid3 = ImageDescriptor.createFromFile(TestScrollableToolbar.class,
                "guide3.png");
        Image gimg3 = gid3.createImage();
        ImageDescriptor gid4 = ImageDescriptor.createFromFile(TestScrollableToolbar.class,
                "guide4.png");
        Image gimg4 = gid4.createImage();
        ImageDescriptor gid5 = ImageDescriptor.createFromFile(TestScrollableToolbar.class,
                "guide5.png");
        Image gimg5 = gid5.createImage();

        GuidePart part1 = new GuidePart(guide, SWT.NONE);
        part1.setImage(img1);
        part1.setGuideImg(gimg1);
        GuidePart part2 = new GuidePart(guide, SWT.NONE);
        part2.setImage(img2);
        part2.setGuideImg(gimg2);
        GuidePart part3 = new GuidePart(guide, SWT.NONE);
        part3.setImage(img3);
        part3.setGuideImg(gimg3);
        GuidePart part4 = new GuidePart(guide, SWT.NONE);
        part4.setImage(img4);
        part4.setGuideImg(gimg4);
        GuidePart part5 = new GuidePart(guide, SWT.NONE);
        part5.setImage(img4);
        part5.setGuideImg(gimg5);

        return guide;
    }


    /**
     * Theres a main area and at right of it a toolbar
     * 
     * @param parent
     * @return
     */
    private Composite createBottom(Composite parent) {
        // Two columns: the main area grabs all free space while the side toolbar keeps its
        // preferred width.
        Composite bottom = new Composite(parent, SWT.NONE);
        GridLayout tcl = new GridLayout(2, false);
        tcl.horizontalSpacing = 0;
        tcl.verticalSpacing = 0;
        tcl.marginHeight = 0;
        tcl.marginWidth = 0;
        bottom.setLayout(tcl);

        Composite main = new Composite(bottom, SWT.NONE);
        main.setLayout(new FormLayout());
        main.setLayoutData(new GridData(GridData.FILL_BOTH));

        // The side toolbar is created before fillMainArea because that method and
        // createLeftComposite set the selection of its two check items and attach listeners to
        // them.
        Composite side = createSideToolbar(bottom);
        side.setLayoutData(new GridData(GridData.CENTER, SWT.FILL, false, true));

        fillMainArea(main);
        return bottom;
    }

    private Composite createSideToolbar(Composite parent) {
        Composite side = new Composite(parent, SWT.NONE);
        side.setLayout(new GridLayout());

        // The upper item toggles the actions part on the right.
        ToolBar topBar = new ToolBar(side, SWT.FLAT | SWT.VERTICAL);
        expandActions = new ToolItem(topBar, SWT.CHECK);
        Image expActionsImg = getImage("EXPAND");
        if(expActionsImg != null) {
            expandActions.setImage(expActionsImg);
        } else {
            expandActions.setText("<<");
        }
        expandActions.setToolTipText(Messages.getString(BrowserPanel.class, "expand.action.tootip.label"));
        // The items may show only an image, so the accessible name of the toolbar is taken from
        // the item's tooltip.
        topBar.getAccessible().addAccessibleListener(new AccessibleAdapter() {
            @Override
            public void getName(AccessibleEvent e) {
                e.result = expandActions.getToolTipText();
            }
        });
        topBar.pack();
        // Both bars grab vertical space; with BEGINNING and END alignment they sit at the top and
        // bottom of the side column.
        topBar.setLayoutData(new GridData(GridData.CENTER, SWT.BEGINNING, false, true));

        // The lower item toggles the message area under the content.
        ToolBar bottomBar = new ToolBar(side, SWT.FLAT | SWT.VERTICAL);
        expandMessages = new ToolItem(bottomBar, SWT.CHECK);
        Image expImg = getImage("EXPAND");
        if(expImg != null) {
            expandMessages.setImage(expImg);
        } else {
            expandMessages.setText("<<");
        }
        expandMessages.setToolTipText(Messages.getString(BrowserPanel.class,
                "expand.messages.tooltip.label"));
        bottomBar.pack();
        bottomBar.setLayoutData(new GridData(GridData.CENTER, GridData.END, false, true));


        bottomBar.getAccessible().addAccessibleListener(new AccessibleAdapter() {
            @Override
            public void getName(AccessibleEvent e) {
                e.result = expandMessages.getToolTipText();
            }
        });

        return side;
    }

    private void fillMainArea(final Composite composite) {
        // The left and right parts are attached to this sash, so it must exist before their form
        // data is built.
        final Sash vSash = new Sash(composite, SWT.VERTICAL);
        final Composite left = createLeftComposite(composite);
        final Composite right = createRightComposite(composite);

        final FormData vSashData = new FormData();
        vSashData.top = new FormAttachment(0, 0);
        vSashData.bottom = new FormAttachment(100, 0);
        // The sash starts at 70% of the width, giving the left part most of the space.
        vSashData.left = new FormAttachment(70, 0);

        // Starts checked, matching the sash position that shows the actions part.
        expandActions.setSelection(true);
        vSash.setLayoutData(vSashData);
        // Clamps the drag to keep at least 100 pixels on each side; with a client width of 800 and
        // a sash 3 wide, the bound is 800-3-100=697, so e.x=750 becomes 697 and e.x=50 becomes
        // 100. Writing e.x back also clamps the drag feedback, and the stored pixel offset
        // replaces the proportional attachment.
        vSash.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event e) {
                Rectangle sashRect = vSash.getBounds();
                Rectangle shellRect = composite.getClientArea();
                int right = shellRect.width - sashRect.width - 100;

                e.x = Math.max(Math.min(e.x, right), 100);
                if(e.x != sashRect.x) {
                    sashX = e.x;
                    vSashData.left = new FormAttachment(0, sashX);
                    composite.layout();
                }
            }
        });

        // Checked puts the sash back at the last dragged pixel offset, or at 70% if never dragged;
        // unchecked moves it to 100% so the right part, attached between sash and right edge, gets
        // no width.
        expandActions.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                boolean sel = ((ToolItem)e.widget).getSelection();
                if(sel) {
                    if(sashX >= 0) {
                        vSashData.left = new FormAttachment(0, sashX);
                    } else {
                        vSashData.left = new FormAttachment(70, 0);
                    }
                } else {
                    vSashData.left = new FormAttachment(100, 0);
                }
                composite.layout();
            }
        });

        // The left part spans from the panel edge to the sash, the right part from the sash to the
        // other edge, so moving the sash resizes both.
        final FormData leftData = new FormData();
        leftData.top = new FormAttachment(0, 0);
        leftData.right = new FormAttachment(vSash, 0);
        leftData.left = new FormAttachment(0, 0);
        leftData.bottom = new FormAttachment(100, 0);
        left.setLayoutData(leftData);

        final FormData rightData = new FormData();
        rightData.top = new FormAttachment(0, 0);
        rightData.right = new FormAttachment(100, 0);
        rightData.left = new FormAttachment(vSash, 0);
        rightData.bottom = new FormAttachment(100, 0);
        right.setLayoutData(rightData);
    }

    private Composite createLeftComposite(Composite parent) {
        final Composite all = new Composite(parent, SWT.NONE);

        // Grid wrapper whose only child is the content stack, filling it in both directions.
        Composite topArea = new Composite(all, SWT.NONE);
        GridLayout gl = new GridLayout();
        gl.horizontalSpacing = 0;
        gl.verticalSpacing = 0;
        gl.marginWidth = 0;
        gl.marginHeight = 0;
        topArea.setLayout(gl);
        content = new Composite(topArea, SWT.NONE);
        content.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        contentLayout = new StackLayout();
        contentLayout.marginHeight = 0;
        contentLayout.marginWidth = 0;
        content.setLayout(contentLayout);

        final Sash hSash = new Sash(all, SWT.HORIZONTAL);

        // The message area is created before addStartAnalysis because add() and doLayout() set the
        // topControl of both this stack and the content stack.
        messageArea = new Composite(all, SWT.BORDER);
        messageAreaLayout = new StackLayout();
        messageAreaLayout.marginHeight = 0;
        messageAreaLayout.marginWidth = 0;
        messageArea.setLayout(messageAreaLayout);

        // The start entry is added here, once content and message stacks exist and before their
        // form layout is set.
        addStartAnalysis(false);

        FormLayout form = new FormLayout();
        all.setLayout(form);
        final FormData topAreaData = new FormData();
        topAreaData.left = new FormAttachment(0, 0);
        topAreaData.right = new FormAttachment(100, 0);
        topAreaData.top = new FormAttachment(0, 0);
        topAreaData.bottom = new FormAttachment(hSash, 0);
        topArea.setLayoutData(topAreaData);

        final FormData hSashData = new FormData();
        hSashData.left = new FormAttachment(0, 0);
        hSashData.right = new FormAttachment(100, 0);
        // The sash starts at the bottom edge so the message area begins collapsed, matching the
        // unchecked item below.
        hSashData.top = new FormAttachment(100, 0);
        hSash.setLayoutData(hSashData);

        expandMessages.setSelection(false);
        final FormData messageData = new FormData();
        messageData.left = new FormAttachment(0, 0);
        messageData.right = new FormAttachment(100, 0);
        messageData.top = new FormAttachment(hSash, 0);
        messageData.bottom = new FormAttachment(100, 0);
        messageArea.setLayoutData(messageData);

        // Clamps the drag to keep at least 20 pixels above and below; with a client height of 600
        // and a sash 3 high, the bound is 600-3-20=577, so e.y=590 becomes 577 and e.y=5 becomes
        // 20.
        hSash.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event e) {
                Rectangle sashRect = hSash.getBounds();
                Rectangle shellRect = all.getClientArea();
                int top = shellRect.height - sashRect.height - 20;

                e.y = Math.max(Math.min(e.y, top), 20);
                if(e.y != sashRect.y) {
                    sashY = e.y;
                    hSashData.top = new FormAttachment(0, sashY);
                    all.layout();
                }
            }
        });


        // Shared adapter: a click on the item copies its check state, while show() sets state and
        // item together; update() then places the sash at the last dragged offset or 90% when
        // shown, or at 100% when hidden.
        expandAdapter = new ExpandMessagesAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                state = expandMessages.getSelection();
                update();
            }

            @Override
            protected void update() {
                if(state) {
                    if(sashY >= 0) {
                        hSashData.top = new FormAttachment(0, sashY);
                    } else {
                        hSashData.top = new FormAttachment(90, 0);
                    }
                } else {
                    hSashData.top = new FormAttachment(100, 0);
                }
                all.layout();
            }
        };
        expandMessages.addSelectionListener(expandAdapter);

        return all;
    }


    /**
     * Adds the starting {@link IAction analysis} with its {@link IResultViewer viewer}.
     */

    public void addStartAnalysis(boolean isExploreProjects) {
        // Uses the panel's default analysis id.
        addStartAnalysis(isExploreProjects, aId);
    }

    /**
     * With isExploreProjects, or with no start context, the default analysis describes a fresh
     * NullContext that becomes the start context, and an entry is added only outside the usages
     * view. Otherwise the context's own analysis is preferred, falling back to the default id, and
     * the entry is always added when a descriptor exists.
     */
    public void addStartAnalysis(boolean isExploreProjects, String aId) {

        IActionContext ctx = (isExploreProjects?null:startContext);
        IActionDescriptor descriptor;
        boolean addContext = false;
        if(ctx == null) {
            descriptor = bm.getAnalysis(aId);
            if(descriptor == null) {
                // A missing descriptor is only logged; the NullContext then gets a null id and no
                // entry is added.
                L.error("null descriptor for {}", aId);
            }
            startContext = new NullContext(descriptor == null ? null : descriptor.getId());
            if(!bm.isUsagesView()) {
                addContext = true;
            }
            ctx = startContext;
        } else {
            // prefer the analysis of the context itself, fall back to the default one
            descriptor = null;
            if(ctx != null) {
                descriptor = bm.getAnalysis(ctx.getId());
            }
            if(descriptor == null) {
                descriptor = bm.getAnalysis(aId);
            }
            addContext = true;
        }

        // Each history context becomes an extra entry after the start one, in list order, with its
        // descriptor looked up by the context id. Since add() makes every new entry current, the
        // last history entry ends up selected. Without a descriptor no entry is added.
        if(addContext && descriptor != null) {
            add(descriptor, ctx);

            // restore history adding to context with its descriptor
            List<IActionContext> history = (List<IActionContext>)ctx.getData().get(IActionContext.ACTION_PATH_KEY);
            if(history != null) {
                for(IActionContext c : history) {
                    descriptor = bm.getAnalysis(c.getId());
                    add(descriptor, c);
                }
            }
        }

    }


    /**
     * Drops the current entry and every entry after it, returning their descriptors in list order
     * without disposing them. For 5 entries with current 2, indices 2, 3 and 4 go, 3 descriptors
     * come back and 2 entries remain. With current 0 nothing is removed and the list is empty, so
     * the start entry is kept.
     */
    public List<IActionDescriptor> removeFromCurrent() {
        List<IActionDescriptor> descriptors = new ArrayList<IActionDescriptor>();
        if(stb != null) {
            if(current > 0) {
                // A view onto the backing list; clearing it after the loop removes those entries,
                // whereas removing inside the loop would break the iteration.
                List<EntryInfo> slist = entries.subList(current, entries.size());
                for(EntryInfo ei : slist) {
                    descriptors.add(ei.getDescriptor());
                    ei.setContent(null);
                    ei.setDescriptor(null);
                    Item it = ei.getTabItem();
                    stb.remove(it);
                    ei.setTabItem(null);
                }
                // Read after the tab items are gone, so it follows whichever tab the toolbar now
                // selects.
                current = stb.getSelected();
                slist.clear();
                return descriptors;
            }
        } else {
            L.warn("null scrollableToolabar in removeFromCurrent()");
        }
        return descriptors;
    }

    /**
     * Removes the entry at current, frees its content and tab item, resets the manager's context
     * and re-reads current from the toolbar; the descriptor is returned undisposed so the caller
     * can dispose it. Without a toolbar nothing changes and null is returned.
     */
    public IActionDescriptor removeCurrent() {
        IActionDescriptor removed = null;
        if(stb != null) {
            EntryInfo info = entries.remove(current);
            removed = info.getDescriptor();
            info.setContent(null);
            info.setDescriptor(null);
            stb.remove(info.getTabItem());
            info.setTabItem(null);

            bm.setCurrentContext(null);
            current = stb.getSelected();
        } else {
            L.warn("null scrollableToolabar in removeFromCurrent()");
        }
        return removed;
    }

    /**
     * Removes all items but the current selected one.
     */
    private void removeOthers() {
        // Entries are matched by their tab item's index rather than by identity, collected first
        // and removed afterwards so the list is not changed while it is iterated; unlike the other
        // removal methods, this one disposes each removed descriptor itself.
        if(stb != null) {
            List<EntryInfo> toRemove = new ArrayList<EntryInfo>();
            EntryInfo keep = entries.get(current);
            Item keepItem = keep.getTabItem();
            int ref = stb.getIndex(keepItem);
            for(EntryInfo ei : entries) {
                if(stb.getIndex(ei.getTabItem()) != ref) {
                    toRemove.add(ei);
                }
            }
            for(EntryInfo ei : toRemove) {
                entries.remove(ei);
                IActionDescriptor removed = ei.getDescriptor();
                removed.dispose();
                ei.setContent(null);
                ei.setDescriptor(null);
                stb.remove(ei.getTabItem());
                ei.setTabItem(null);
            }
            current = stb.getSelected();
        } else {
            L.warn("null scrollableToolabar in removeFromCurrent()");
        }
    }

    /**
     * Publishes the shown entry to the manager: the context is the "selectedContext" value in the
     * descriptor's state data if present, else the state itself; the view hint is the descriptor
     * name. If the state holds a selected context X, the manager gets X. With no entries or a
     * negative index, the manager is cleared instead.
     */
    void refreshCurrent() {
        if(entries.size() > 0 && current >= 0) {
            EntryInfo ei = entries.get(current);
            IActionDescriptor descriptor = ei.getDescriptor();

            String name = descriptor.getName();
            IActionContext selContext = null;
            if(descriptor.getState() != null && descriptor.getState().getData() != null) {
                selContext = (IActionContext)descriptor.getState().getData().get("selectedContext");
            }
            if(selContext == null) {
                bm.setCurrentContext(descriptor.getState());
            } else {
                bm.setCurrentContext(selContext);
            }
            bm.setViewHint(name);

            doLayout(ei);
        } else {
            clearCurrent();
        }
    }


    /**
     * Resets both manager values so no context or hint is shown.
     */
    private void clearCurrent() {
        bm.setCurrentContext(null);
        bm.setViewHint(null);
    }


    /**
     * Appends an entry, makes it current and gives it a tab, then fills its content: with a
     * persistent hint in the context data the stored state is loaded and the result viewer is
     * built at once, otherwise the action gets the context and runs in a ProgressPanel. A null
     * context becomes a NullContext carrying the descriptor's id.
     */
    public void add(IActionDescriptor descriptor, IActionContext ac) {
        if(ac == null) {
            ac = new NullContext(descriptor.getId());
        }

        final IActionContext context = ac;

        final EntryInfo entryInfo = new EntryInfo();
        entries.add(entryInfo);
        final int pos = entries.size() - 1;

        IAction action = null;

        Map<String, Object> cdata = context.getData();
        String persistentHint = null;
        // current points at the new entry before any UI work, so refreshCurrent and the listeners
        // below act on it.
        current = pos;

        // The descriptor must be an AbstractActionDescriptor; save-state candidates become the
        // entry getToSave reports.
        if(((AbstractActionDescriptor)descriptor).isSaveStateCandidate()) {
            toSave = entryInfo;
        }

        entryInfo.setDescriptor(descriptor);
        entryInfo.setInput(context);
        if(cdata != null) {
            persistentHint = (String)cdata.get(IActionContext.PERSISTENT_HINT_KEY);
        }

        // a persisted state is loaded instead of running the action
        if(persistentHint != null) {
            descriptor.loadState(persistentHint);
        } else {
            action = descriptor.getAction();
            if(action != null) {
                action.setInputContext(context);
            }
        }


        String name = descriptor.getName();
        String tooltip = descriptor.getShortDescription();
        ImageDescriptor imgDescriptor = descriptor.getImageDescriptor();

        // The manager shows the new analysis name and refreshes its tools before the tab exists.
        bm.setViewHint(name);
        bm.updateTools(false);


        Item item = null;
        if(stb != null) {

            item = stb.addItem(name, true);
            item.setTooltip(tooltip);
            item.setImageDescriptor(imgDescriptor);

            // Selecting the tab makes its entry current, updates toSave, republishes it to the
            // manager and reapplies the message-area state kept in the adapter.
            item.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    current = stb.getSelected();

                    if(((AbstractActionDescriptor)descriptor).isSaveStateCandidate()) {
                        toSave = entryInfo;
                    }

                    refreshCurrent();
                    expandAdapter.update();
                }
            });

            // Closing assumes the closing tab's entry is current, since removeCurrent removes
            // entries[current]; its descriptor is disposed afterwards. Close-others keeps only the
            // current entry.
            item.setClosingListener(new ClosingListener() {
                @Override
                public void closing() {
                    IActionDescriptor rem = removeCurrent();
                    rem.dispose();
                    refreshCurrent();
                    bm.updateTools(); // update tools after closing
                }

                @Override
                public void closeOthers() {
                    removeOthers();
                    refreshCurrent();
                    bm.updateTools();
                }
            });
            entryInfo.setTabItem(item);
        }

        // No action to run, either because a state was loaded or the descriptor has none, so the
        // result viewer is created right away.
        if(action == null) {
            Composite result = descriptor.getResultViewer().create(content, descriptor.getAction(), bm);
            entryInfo.setContent(result);
            contentLayout.topControl = result;
            content.layout(true, true);
        } else {
            // The manager shows the new entry's context while it runs; a ProgressPanel holds the
            // entry's place until RunProgressFinishedListener replaces it with the result.
            refreshCurrent();
            ProgressPanel pp = new ProgressPanel(content, SWT.NONE);
            entryInfo.setContent(pp);
            pp.addFinishedListener(new RunProgressFinishedListener(entryInfo, descriptor, pp));

            try {
                // The runnable skips execute if the monitor is already canceled before it starts.
                pp.run(true, true, new IRunnableWithProgress() {
                    @Override
                    public void run(IProgressMonitor monitor) throws InvocationTargetException,
                            InterruptedException {
                        if(!monitor.isCanceled()) {
                            descriptor.getAction().execute(monitor);
                            L.debug("Action finished");
                        }
                    }
                });
            } catch(InvocationTargetException e) {
                L.error("", e);
            } catch(InterruptedException e) {
                L.error("", e);
            }
        }

        // A second tab listener that shows this entry's controls on selection.
        if(item != null) {
            item.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    doLayout(entryInfo);
                }
            });
        }
        // Shows the new content and the entry's message control, which is still null, so the
        // message area goes blank.
        doLayout(entryInfo);
    }

    /**
     * Runs the action in place, showing its progress in the message area.
     * 
     * @param action
     * @param onFinish
     */
    public void runInPlace(final IAction action, IFinishedListener onFinish) {
        // Expects a current entry and a shown content control. The message area is opened, and the
        // content gets the busy cursor and is disabled so it cannot be used during the run; the
        // previous cursor is kept in saved.
        expandAdapter.show(true);

        saved = contentLayout.topControl.getCursor();
        contentLayout.topControl.setCursor(busy);
        contentLayout.topControl.setEnabled(false);
        content.layout(true, true);

        final EntryInfo ei = entries.get(current);

        // Stored in the field so cancelAction can reach it, and set as the entry's message control
        // so switching tabs and back shows it again.
        pp = new ProgressPanel(messageArea, SWT.NONE);
        pp.addFinishedListener(new ProgressFinishedListener(onFinish, pp, ei));

        ei.setMessageAreaControl(pp);
        messageAreaLayout.topControl = pp;
        messageArea.layout(true, true);

        try {
            pp.run(true, true, new IRunnableWithProgress() {
                @Override
                public void run(IProgressMonitor monitor) throws InvocationTargetException,
                        InterruptedException {
                    // Runtime exceptions are logged, shown and rethrown so the run ends with an
                    // error; other throwables are logged and shown but not rethrown.
                    try {
                        action.execute(monitor);
                    } catch(RuntimeException re) {
                        L.error("", re);
                        LogUtil.displayErrorMessage(re, re.getMessage(), Activator.getDefault());
                        throw re;
                    } catch(Throwable t) {
                        L.error("", t);
                        LogUtil.displayErrorMessage(t, t.getMessage(), Activator.getDefault());
                    }
                }
            });
        } catch(InvocationTargetException e) {
            L.error("", e);
        } catch(InterruptedException e) {
            L.error("", e);
        }
    }

    /**
     * Creates the right part which holds the actions to execute.
     * 
     * @param parent
     * @return
     */
    private Composite createRightComposite(Composite parent) {
        return createActionsComposite(parent);
    }

    // not used
    @SuppressWarnings("unused")
    private Composite createPropertiesComposite(Composite parent) {
        // Builds a two-column table with 50 sample rows named p0 to p49, each with a random whole
        // number from 0 to 99.
        Composite properties = new Composite(parent, SWT.NONE);
        properties.setLayout(new GridLayout());

        Table table = new Table(properties, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        data.heightHint = 200;
        table.setLayoutData(data);

        String[] titles = {
                Messages.getString(BrowserPanel.class, "properties.title1"),
                Messages.getString(BrowserPanel.class, "properties.title2") };

        for(int i = 0; i < titles.length; i++) {
            TableColumn column = new TableColumn(table, SWT.NONE);
            column.setText(titles[i]);
        }

        int count = 50;
        for(int i = 0; i < count; i++) {
            TableItem item = new TableItem(table, SWT.NONE);
            item.setText(0, "p" + i);
            item.setText(1, "" + (int)(Math.random() * 100));
        }

        for(int i = 0; i < titles.length; i++) {
            table.getColumn(i).pack();
        }

        return properties;
    }

    /**
     * Both getters use ArrayList.get, so they throw IndexOutOfBoundsException when there are no
     * entries.
     */
    public IActionDescriptor getCurrent() {
        EntryInfo ei = entries.get(current);
        return ei.getDescriptor();
    }

    public EntryInfo getCurrentEntryInfo() {
        return entries.get(current);
    }

    /**
     * Once the save candidate's entry is removed it is no longer in entries, so null is returned.
     */
    public IActionDescriptor getToSave() {
        if(toSave != null && entries.contains(toSave)) {
            return toSave.getDescriptor();
        }
        return null;
    }

    private Composite createActionsComposite(Composite parent) {
        Composite actions = new Composite(parent, SWT.NONE);
        GridLayout gl = new GridLayout();
        gl.marginHeight = 0;
        actions.setLayout(gl);

        // The pattern filter drives the text filter of the actions tree.
        PatternFilter filter = new PatternFilter();

        final ActionsFilteredTree tree = new ActionsFilteredTree(actions, SWT.SINGLE | SWT.H_SCROLL
                | SWT.V_SCROLL, filter, true);
        tree.setInitialText(Messages.getString(BrowserPanel.class, "actions.filter.message"));

        final TreeViewer viewer = tree.getViewer();
        viewer.setContentProvider(bm.getActionsContentProvider());
        viewer.setLabelProvider(bm.getActionsLabelProvider());
        // The string only marks the root; the manager's content provider decides its children.
        viewer.setInput("root");
        viewer.expandToLevel(BrowserManager.ACTIONS_DEFAULT_EXPAND_LEVEL);
        // ViewerComparator hands this comparator the element labels; the favourites label always
        // sorts first, the rest in natural string order. Labels "Zeta", the favourites name and
        // "Alpha" come out as favourites, Alpha, Zeta.
        viewer.setComparator(new ViewerComparator(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if(CategoryManager.FAVOURITE_NAME.equals(o1)) {
                    return -1;
                }
                if(CategoryManager.FAVOURITE_NAME.equals(o2)) {
                    return 1;
                }
                return o1.compareTo(o2);
            }
        }));

        viewer.addDoubleClickListener(new CategoryDoubleClick());
        // The favourites button is found as data on the tree under FAVOURITE_BTN and is enabled
        // for any selection; category entries then get the add or remove image and tooltip
        // depending on whether their category is the favourites one, and any other element
        // disables it again.
        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                TreeSelection sel = (TreeSelection)event.getSelection();
                if(!sel.isEmpty()) {
                    Button fBtn = (Button)tree.getData(ActionsFilteredTree.FAVOURITE_BTN);
                    if(fBtn != null && !fBtn.isDisposed()) {
                        fBtn.setEnabled(true);

                        // Assumes every tree element is an ICategory.
                        ICategory catSel = (ICategory)sel.getFirstElement();
                        // only category entries can be added to or removed from the favorites
                        if (catSel instanceof CategoryEntry) {
                            fBtn.setEnabled(true);
                            if(CategoryManager.FAVOURITE_ID.equals(catSel.getCategory())){
                                fBtn.setImage(ActionsFilteredTree.frImage);
                                fBtn.setToolTipText("Remove analysis from Favorites");
                            } else {
                                fBtn.setImage(ActionsFilteredTree.fImage);
                                fBtn.setToolTipText("Add analysis to Favorites");
                            }
                        } else {
                            fBtn.setImage(ActionsFilteredTree.fImage);
                            fBtn.setToolTipText("Handle selected analysis as Favorites");
                            fBtn.setEnabled(false);
                        }
                    }
                }
            }
        });

        installContextMenu(viewer);

        bm.registerActionsViewer(viewer);

        tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        return actions;
    }


    /**
     * Creates and attached the context menu to the viewer control
     * 
     * @param viewer
     */
    private void installContextMenu(final TreeViewer viewer) {
        // Only category entries get menu items, contributed by the manager for the entry id and
        // the current context.
        MenuManager menuMgr = new MenuManager();
        final Menu menu = menuMgr.createContextMenu(viewer.getControl());
        menuMgr.addMenuListener(new IMenuListener() {
            @Override
            public void menuAboutToShow(IMenuManager manager) {
                if(viewer.getSelection().isEmpty()) {
                    return;
                }

                if(viewer.getSelection() instanceof IStructuredSelection) {
                    IStructuredSelection iss = (IStructuredSelection)viewer.getSelection();

                    if(iss.getFirstElement() instanceof ICategoryEntry) {
                        ICategoryEntry ce = (ICategoryEntry)iss.getFirstElement();

                        IActionContext context = bm.getCurrentContext();
                        bm.contributeToContextMenu(ce.getId(), menuMgr, context);
                    }
                }
            }
        });

        menuMgr.setRemoveAllWhenShown(true); // rebuild the menu each time it is shown
        viewer.getControl().setMenu(menu);
    }

    /**
     * Shows the content of the entry info.
     * 
     * @param entryInfo
     */
    private void doLayout(EntryInfo entryInfo) {
        // A null control leaves the matching stack blank, as for an entry with no message control.
        contentLayout.topControl = entryInfo.getContent();
        content.layout(true, true);

        messageAreaLayout.topControl = entryInfo.getMessageAreaControl();
        messageArea.layout(true, true);
    }

    /**
     * This listener will launch the associated {@link IAction action}.
     * 
     */
    private final class CategoryDoubleClick implements IDoubleClickListener {
        /**
         * Launches a double-clicked category entry with the manager's current context. If the
         * entry names a view, that view is shown and its manager launches it; with no view id, or
         * if opening the view fails, this panel's manager launches it.
         */
        @Override
        public void doubleClick(DoubleClickEvent event) {
            if(event.getSelection().isEmpty()) {
                return;
            }
            if(event.getSelection() instanceof IStructuredSelection) {
                IStructuredSelection iss = (IStructuredSelection)event.getSelection();

                if(iss.getFirstElement() instanceof ICategoryEntry) {
                    ICategoryEntry ce = (ICategoryEntry)iss.getFirstElement();
                    L.debug("will launch {}", ce);

                    IActionContext context = bm.getCurrentContext();
                    String viewID = ce.getViewId();
                    BrowserManager newBm = null;
                    if(viewID != null) {
                        newBm = openView(context, viewID);
                    } else {
                        L.debug("analysis without viewId in definition: {}", ce.getId());
                    }

                    if(newBm != null) {
                        newBm.launch(ce.getId(), context);
                    } else {
                        bm.launch(ce.getId(), context);
                    }
                }
            }
        }
    }

    /**
     * Internal representation of info associated to each entry in the analysis browser view.
     */
    public class EntryInfo {
        public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
        /**
         * content is the control shown for the entry (progress, result or error pane), msgArea the
         * control shown in the message area, input the context the entry was opened with.
         */
        private Composite content;
        private Item tabItem;
        private IActionDescriptor descriptor;
        private IActionContext input;

        private Control msgArea;

        public Composite getContent() {
            return content;
        }

        /**
         * Frees the entry in order: content disposed, state context disposed when it is an
         * AbstractActionContext, descriptor canceled, then dropped. It expects a descriptor that
         * is still set and an AbstractActionDescriptor.
         */
        public void dispose() {
            setTabItem(null);
            if(content != null) {
                content.dispose();
            }
            content = null;
            msgArea = null;

            IActionContext state = descriptor.getState();
            if(state instanceof AbstractActionContext) {
                ((AbstractActionContext)state).dispose();
            }
            ((AbstractActionDescriptor)descriptor).cancel();
            setDescriptor(null);
        }

        public void setMessageAreaControl(Control msgArea) {
            this.msgArea = msgArea;
        }

        public Control getMessageAreaControl() {
            return msgArea;
        }

        public IActionContext getInput() {
            return input;
        }

        public void setInput(IActionContext input) {
            this.input = input;
        }

        public Item getTabItem() {
            return tabItem;
        }

        public IActionDescriptor getDescriptor() {
            return descriptor;
        }

        public void setDescriptor(IActionDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        /**
         * Disposes the previous control before storing the new one, so only one content control
         * per entry stays alive; progress panels are dropped this way when results arrive.
         */
        public void setContent(Composite content) {
            if(this.content != null && !this.content.isDisposed()) {
                this.content.dispose();
                this.content = null;
            }
            this.content = content;
        }

        public void setTabItem(Item item) {
            tabItem = item;
        }
    }

    /**
     * Runs when an action started by add() ends: it builds the pane that shows the outcome and
     * puts it in place of the entry's progress panel.
     */
    private final class RunProgressFinishedListener implements IFinishedListener {
        private final EntryInfo entryInfo;

        private final IActionDescriptor descriptor;

        private final ProgressPanel pp;

        private RunProgressFinishedListener(EntryInfo entryInfo, IActionDescriptor descriptor,
                ProgressPanel pp) {
            super();
            this.entryInfo = entryInfo;
            this.descriptor = descriptor;
            this.pp = pp;
        }

        @Override
        public void finished(final boolean canceled, final Throwable t) {
            // A disposed progress panel means the entry was closed, so nothing is shown.
            if(pp.isDisposed()) {
                return;
            }

            if(t != null) {
                L.debug("there was an error");
                L.error("", t);
                LogUtil.displayErrorMessage(t,
                        Messages.getString(BrowserPanel.class, "execution.error.msg"),
                        Activator.getDefault(), false);
            }

            if(canceled) {
                L.debug("action was canceled");
            }

            // The UI work is posted to the display thread, since widgets may only be touched
            // there.
            pp.getDisplay().asyncExec(new Runnable() {

                @Override
                public void run() {
                    // The entry may have been closed before the UI thread runs this.
                    if(pp.isDisposed()) {
                        return;
                    }
                    Composite result = null;
                    // Canceled without error clears the manager and shows a canceled message; any
                    // error, even with cancel, shows the exception; success shows the result
                    // viewer, or an error pane when there is none or it fails or returns null.
                    if(canceled && t == null) {
                        clearCurrent();
                        bm.updateTools(); // update tools after canceled
                        result = new ErrorPane(content, descriptor, Messages.getString(BrowserPanel.class,
                                "canceled.msg"));
                    } else if(t != null) {
                        result = new ExceptionPane(content, descriptor, t);
                    } else {
                        IResultViewer resultViewer = descriptor.getResultViewer();
                        if(resultViewer == null) {
                            result = new ErrorPane(content, descriptor);
                        } else {
                            try {
                                result = resultViewer.create(content, descriptor.getAction(), bm);
                            } catch(Exception e) {
                                L.error("while creating viewer", e);
                                LogUtil.displayErrorMessage(e, Messages.getString(BrowserPanel.class,
                                        "creating.viewer.error.msg"), Activator
                                        .getDefault(), false);
                            }
                            if(result == null) {
                                result = new ErrorPane(content, descriptor);
                            }
                            bm.updateTools();
                        }
                    }

                    // The entry's tab is selected so the finished analysis comes to the front.
                    if(stb != null) {
                        int newIdx = stb.getIndex(entryInfo.tabItem);
                        if(stb.getSelected() != newIdx) {
                            stb.select(newIdx);
                        }
                    } else {
                        L.warn("null scrollToolbar at selection of tab");
                    }
                    // Replaces and disposes the progress panel held by the entry.
                    entryInfo.setContent(result);
                    contentLayout.topControl = result;
                    content.layout(true, true);
                }
            });
        }

    }

    /**
     * Runs when a runInPlace action ends: on the UI thread it closes the message area, restores
     * the content and disposes the progress panel, then passes the outcome to the caller's
     * listener.
     */
    private final class ProgressFinishedListener implements IFinishedListener {
        private final IFinishedListener onFinish;
        private final ProgressPanel pp;
        private final EntryInfo ei;

        private ProgressFinishedListener(IFinishedListener onFinish, ProgressPanel pp, EntryInfo ei) {
            super();
            this.onFinish = onFinish;
            this.pp = pp;
            this.ei = ei;
        }

        @Override
        public void finished(boolean canceled, final Throwable t) {
            // A panel disposed before finishing means no cleanup and no call to onFinish.
            if(pp.isDisposed()) {
                return;
            }

            pp.getDisplay().asyncExec(new Runnable() {

                @Override
                public void run() {
                    // The panel may have been closed before the UI thread runs this.
                    if(pp.isDisposed()) {
                        return;
                    }
                    expandAdapter.show(false);
                    bm.updateTools();
                    // The cursor and enablement are restored only if the entry's content still
                    // exists.
                    if(ei.getContent() != null && !ei.getContent().isDisposed()) {
                        ei.getContent().setCursor(saved);
                        saved = null;
                        ei.getContent().setEnabled(true);
                    }
                    ei.setMessageAreaControl(null);
                    // The message stack is cleared only if this panel is still its top control, so
                    // a control shown meanwhile is kept.
                    if(pp.equals(messageAreaLayout.topControl)) {
                        messageAreaLayout.topControl = null;
                        messageArea.layout(true, true);
                    }
                    pp.dispose();
                }
            });
            // Called on the calling thread right away, possibly before the posted UI cleanup runs;
            // its exceptions are logged and swallowed.
            if(onFinish != null) {
                try {
                    onFinish.finished(canceled, t);
                } catch(Exception e) {
                    L.error("", e);
                }
            }
        }
    }


    /**
     * Keeps the expanded state of the message area; subclasses apply it to the layout in update().
     */
    private abstract class ExpandMessagesAdapter extends SelectionAdapter {
        protected boolean state = false;

        /**
         * Sets the check item as well, so code-driven changes match what the user sees.
         */
        public void show(boolean state) {
            this.state = state;
            expandMessages.setSelection(state);
            update();
        }

        protected abstract void update();
    }


    /**
     * Counts entries, whether or not a toolbar exists.
     */
    public int getTabSize() {
        return entries.size();
    }

    /**
     * Cancels only the latest runInPlace progress, never an action started by add().
     */
    public void cancelAction() {
        if(pp != null && !pp.isDisposed()) {
            pp.cancelProgressMonitor();
        }
    }

    /**
     * Shows and activates the view in the first workbench window's active page; the view must be
     * an AbstractScrollableItemsView, whose manager is returned, and null comes back when the view
     * fails to open.
     */
    private BrowserManager openView(IActionContext context, String viewID) {
        BrowserManager bm = null;
        try {
            IWorkbench workbench = PlatformUI.getWorkbench();
            IWorkbenchWindow window = workbench.getWorkbenchWindows()[0];
            AbstractScrollableItemsView analysisBrowserViewPart = (AbstractScrollableItemsView)window
                    .getActivePage().showView(viewID, null, IWorkbenchPage.VIEW_ACTIVATE);
            bm = analysisBrowserViewPart.bm;
        } catch(PartInitException e) {
            L.error("while activating view: {}", viewID, e);
        }

        return bm;
    }

    boolean isEmpty() {
        if(entries.size() == 0){
            return true;
        }
        return false;
    }

}
