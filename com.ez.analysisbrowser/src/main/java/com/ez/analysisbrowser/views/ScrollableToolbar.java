/*
 * Shows a horizontal strip of selectable items between two pairs of arrow buttons, and hides the
 * items that do not fit in the center area's width. The visible items form a contiguous index
 * window held in visibleRange. getVisible computes a new window by growing from an anchor index
 * until the summed item widths reach the available width. update applies the window by hiding and
 * showing items, enabling the arrows and laying out the parent again. Arrow buttons, arrow keys,
 * resizing, adding and removing items all recompute the window, and scrolling moves the selection
 * so it stays inside the new window.
 */
package com.ez.analysisbrowser.views;

import java.util.ArrayList;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ScrollableToolbar {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n0000-X00\n\u00a9 Copyright Example Vendor 2003, 2018.\n\n";

    private Composite panel = null;
    /**
     * Items in display order; the indexes in visibleRange and the results of getSelected and
     * getIndex are positions in this list.
     */
    private ArrayList<ScrollableItem> items = new ArrayList<ScrollableItem>();
    private Composite center = null;
    /**
     * Half-open window [first, end) of item indexes currently shown, e.g. {2, 5} shows items 2, 3
     * and 4; end equal to items.size() means the last item is visible.
     */
    private int[] visibleRange = new int[2];
    /**
     * Pixel width of the center row, compared against summed item widths; it is read again on
     * every resize.
     */
    private int visibleWidth = 0;
    private ToolItem leftTi;
    private ToolItem leftEndTi;
    private ToolItem rightTi;

    private ToolItem rightEndTi;
    private ImageRegistry imageRegistry;
    /**
     * Static, so handles come from one sequence shared by all toolbars and are not reused after an
     * item is removed.
     */
    private static int counter = 0;

    /**
     * Builds a left block with the jump-to-start and one-step-left buttons and a right block with
     * the one-step-right and jump-to-end buttons. The items go in a center row attached 10 pixels
     * inside both blocks, so the row takes the remaining width.
     */
    public ScrollableToolbar(Composite parent, ImageRegistry imageRegistry) {
                this.imageRegistry = imageRegistry;
                this.panel = new Composite(parent, SWT.NONE);
            panel.setLayout(    new FormLayout());

            Composite left = new Composite(panel, SWT.FLAT);
            FillLayout lfl = new FillLayout();
            lfl.marginHeight=0;
            lfl.marginWidth=0;
            lfl.spacing = 0;
            left.setLayout(    lfl);

            center = new Composite(panel, SWT.NONE);
            RowLayout cfl = new RowLayout();
            cfl.marginHeight=0;
            cfl.marginWidth=0;
            cfl.spacing = 0;
            cfl.fill=true;
            // Wrapping is off so items stay on one row; overflow is handled by hiding items, not
            // by wrapping.
            cfl.wrap = false;
            center.setLayout( cfl);

            // Each size change of the center reads its width again and rebuilds the window through
            // resize().
            center.addListener(SWT.Resize, new Listener() {
                @Override
                public void handleEvent(Event event) {
                    resize();
                }
            });

            center.addTraverseListener(new ItemTraverseListener());

            Composite right = new Composite(panel, SWT.FLAT);
            FillLayout rfl = new FillLayout();
            rfl.marginHeight=0;
            rfl.marginWidth=0;
            rfl.spacing = 0;
            right.setLayout(rfl);

            FormData fd = new FormData();

            fd.top = new FormAttachment(0, 0);
            fd.bottom = new FormAttachment(100, 0);
            fd.left = new FormAttachment(0, 0);
            left.setLayoutData(    fd);

            fd = new FormData();
            fd.top = new FormAttachment(0, 0);
            fd.bottom = new FormAttachment(100, 0);
            fd.right = new FormAttachment(100, 0);
            right.setLayoutData(      fd);

                    fd = new FormData();
                    fd.left = new FormAttachment(left,10);
                    fd.right = new FormAttachment(right,-10);
                    fd.top = new FormAttachment(0, 0);
                    fd.bottom = new FormAttachment(100, 0);
                    center.setLayoutData(fd);

            ToolBar leftTb = new ToolBar(left, SWT.FLAT);
            leftEndTi = new ToolItem(leftTb,SWT.FLAT);
            setImageOrText(leftEndTi, "LEFT_END","|<");
            leftEndTi.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    scrollLeft(true);
                }
            });

            leftTi = new ToolItem(leftTb,SWT.FLAT);
            setImageOrText(leftTi, "LEFT", "<");
            leftTi.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    scrollLeft(false);
                }
            });

            ToolBar rightTb = new ToolBar(right, SWT.FLAT);
            rightTi =  new ToolItem(rightTb,SWT.FLAT);
            setImageOrText(rightTi, "RIGHT", ">");
            rightTi.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    scrollRight(false);
                }
            });

            rightEndTi =  new ToolItem(rightTb,SWT.FLAT);
            setImageOrText(rightEndTi, "RIGHT_END", ">|");
            rightEndTi.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    scrollRight(true);
                }
            });

            visibleWidth = center.getSize().x;
            panel.pack();
        }

    /**
     * Uses the registry image under imgKey when there is one; with no registry, or no image for
     * the key, the button shows the text label instead.
     */
    private void setImageOrText(ToolItem item, String imgKey, String text) {
         Image img = getImage(imgKey);
		if (img != null)
    		item.setImage(img);
    	 else
    		 item.setText(text);
	}

	/**
	 * Creates an item in the center row with a new handle and an Updater that calls update(), so
	 * the item can ask the toolbar to refresh. Without forceShow, the item is shown only if the
	 * window already ends at the previous last item and the new width still fits. Example: window
	 * [2,5) of 5 items using 150 of 200 pixels, plus a new item 40 wide, gives 190 < 200, so the
	 * window becomes [2,6).
	 */
	public Item addItem(String name, final boolean forceShow) {
    final int handle = counter++;
        final CompositeItemImpl pi = new CompositeItemImpl(imageRegistry, handle, center, name, new Updater() {
            @Override
            public void update() {
                ScrollableToolbar.this.update();
            }
        });
        items.add(pi);
        pi.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // not already selected
                if (! pi.isSelected()) {
                    // Clicking an unselected item selects it by its current index; clicking the
                    // selected one does nothing.
                    int selectionIndex = getIndex(pi);
                    select(selectionIndex);
                }
            }
        });
        if (forceShow) {
            // show last item at the rightmost
            select(items.size()-1);
            // scrollRight cannot return early here: the window ends at most at the old item count,
            // which is now one below the size, so the window is rebuilt with the new item at the
            // right edge and update runs.
            scrollRight(true);
        }
        else {
            // check for visibility constraint: the item must follow the last shown one and fit
            if ( visibleRange[1] < items.size() - 1 || (computeRequiredWidth(visibleRange) + pi.getWidth() ) >= visibleWidth ) {
                // item cannot be displayed at this moment
                pi.hide();
            }
            else {
                // ok, do expand upper bound
                visibleRange[1] = items.size();
            }
            update();
        }
        return pi;
    }

    /**
     * Keeps the selected item as the rightmost visible one and fills leftward, then rightward.
     * With no selection getSelected gives -1, so the anchor is 0 and the window grows rightward
     * from index 0.
     */
    private void resize() {
        visibleWidth = center.getSize().x;
        int startPos = getSelected();
        visibleRange = getVisible(true, startPos + 1);
        update();
    }

    /**
     * One step makes the item just before the window the new leftmost item and fills rightward
     * from there; allTheWay starts from index 0. A selection past the new window moves to its last
     * visible item.
     */
    private void scrollLeft(boolean allTheWay) {
        if (visibleRange[0] == 0) {
            return;
        }

        int startPos = 0;
        if (! allTheWay) {
            startPos = visibleRange[0]-1;
        }
        visibleRange = getVisible(false, startPos);
        int selectionIndex = getSelected();

        if (selectionIndex >= visibleRange[1]) {
            // select last item
            selectionIndex = visibleRange[1]-1;
            select(selectionIndex);
        }
        update();
    }

    /**
     * One step makes the first hidden item on the right the new rightmost item and fills leftward;
     * allTheWay anchors at the end of the list. A selection left of the new window moves to its
     * first item, and with no selection (-1) this also selects the first visible item.
     */
    private void scrollRight(boolean allTheWay) {
        if (visibleRange[1] == items.size()) {
            return;
        }

        int startPos = 0;
        if (allTheWay) {
            startPos = items.size();
        }
        else {
            startPos = visibleRange[1] + 1;
        }
        visibleRange = getVisible(true, startPos);
        int selectionIndex = getSelected();
        if (selectionIndex < visibleRange[0]) {
            // select first item
            selectionIndex = visibleRange[0];
            select(selectionIndex);
        }
        update();
    }

    /**
     * Returns a half-open window [start, end). It starts with one item: the one at startPos-1 when
     * expanding left, else the one at startPos. While the window's width is below visibleWidth it
     * records the window and grows by one item, leftward first then rightward, or the reverse.
     * Example: five items 50 wide, visibleWidth 160, expandLeftFirst, startPos 5: [4,5) at 50,
     * [3,5) at 100 and [2,5) at 150 are recorded, [1,5) at 200 stops, giving [2,5).
     */
    private int[] getVisible(boolean expandLeftFirst, int startPos) {
        int leftLimit = 0;
        int rightLimit = 0;

        if (expandLeftFirst) {
            leftLimit = (startPos > 0)?startPos-1:startPos;
            rightLimit = (startPos > items.size())?items.size():startPos;
        }
        else {
            leftLimit = (startPos < 0)?0:startPos;
            rightLimit = (startPos < items.size())?startPos+1:startPos;
        }
        int[] range = new int[] {leftLimit, rightLimit};
        // If even the starting item is too wide, the loop never runs and that single-item window
        // is returned.
        int requiredWidth = computeRequiredWidth(leftLimit, rightLimit);
        // The comparison is strict, so a window exactly as wide as visibleWidth is not recorded;
        // the previous one is kept.
        while (requiredWidth < visibleWidth) {
            range[0] = leftLimit;
            range[1] = rightLimit;
            if (expandLeftFirst) {
                if (leftLimit > 0) {
                    leftLimit--;
                }
                else {
                    // we reached the left most position
                    if (rightLimit == items.size()) {
                        // and also the rightmost position
                        range[1] = rightLimit;
                        // Both ends reached: every item fits, and the range covers the whole list.
                        break;
                    }
                    rightLimit++;
                }
            }
            else {
                if (rightLimit < items.size()) {
                    rightLimit++;
                }
                else {
                    // we reached the rightmost position
                    if (leftLimit == 0) {
                        // and also the leftmost position
                        range[0] = leftLimit;
                        // Both ends reached: every item fits, and the range covers the whole list.
                        break;
                    }
                    leftLimit--;
                }
            }
            requiredWidth = computeRequiredWidth(leftLimit, rightLimit);
        }
        return range;
    }

    /**
     * Items inside visibleRange are hidden and then shown again, and items outside are only
     * hidden, so every item is handled on each call.
     */
    private void makeVisible() {
        for (int i = 0; i < items.size(); i++) {
            ScrollableItem it = items.get(i);
            if (i >= visibleRange[0] && i < visibleRange[1]) {
                it.hide();
                it.show();
            }
            else {
                it.hide();
            }
        }
    }

    /**
     * The left buttons are disabled when the window starts at 0 and the right buttons when it ends
     * at the list size; laying out the panel's parent and all its descendants applies the hide and
     * show changes.
     */
    private void update() {
        makeVisible();
        if (visibleRange[0] == 0) {
            leftTi.setEnabled(false);
            leftEndTi.setEnabled(false);
        }
        else {
            leftTi.setEnabled(true);
            leftEndTi.setEnabled(true);
        }

        if (visibleRange[1] == items.size()) {
            rightTi.setEnabled(false);
            rightEndTi.setEnabled(false);
        }
        else {
            rightTi.setEnabled(true);
            rightEndTi.setEnabled(true);
        }
        panel.getParent().layout(true, true);
    }

    /**
     * Index of the first selected item in list order, or -1 when none is; select() clears all
     * others before setting one.
     */
    public int getSelected() {
        int selected = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                selected = i;
                break;
            }
        }
        return selected;
    }

    public int getIndex(int handle) {
        int idx = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getHandle() == handle) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    /**
     * The argument is cast to ScrollableItem, so another Item implementation throws
     * ClassCastException; null gives -1.
     */
    public int getIndex(Item item) {
        int idx = -1;
        if (item != null) {
            ScrollableItem it = (ScrollableItem) item;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getHandle() == it.getHandle()) {
                    idx = i;
                    break;
                }
            }
        }
        return idx;
    }

    private int computeRequiredWidth(int[] range) {
        return computeRequiredWidth(range[0],range[1]);
    }
    
    /**
     * Sums widths over [leftLimit, rightLimit) after clamping both bounds to the list, so
     * getVisible can pass anchors one past either end; an empty range gives 0.
     */
    private int computeRequiredWidth(int leftLimit, int rightLimit) {
    	int visible = 0;
        if (leftLimit < 0) {
            leftLimit = 0;
        }
        if (rightLimit > items.size()) {
            rightLimit = items.size();
        }

        for (int i = leftLimit; i < rightLimit; i++) {
            ScrollableItem it = items.get(i);
            visible += it.getWidth();
        }
        return visible;
    }

    public boolean remove(Item item) {
    	if (item != null) {
    		int pos = getIndex( item );
    		return remove( pos );
    	}
    	return false;
    }
    
    /**
     * Out-of-range positions return false. If the removed item was selected, the item that moved
     * into its place is selected, or the new last item when the last one was removed. On an empty
     * list select(-1) is ignored. The window is then rebuilt, anchored at the stored selection
     * index.
     */
    public boolean remove(int pos) {
    	boolean ret = false;
    	if (pos >= 0 && pos < items.size()) {
            int selectionIndex = getSelected();
            ScrollableItem pi = items.remove(pos);
            pi.hide();
            //update selection
            if (selectionIndex == pos) {
                if (selectionIndex >= items.size()) {
                    selectionIndex = items.size() -1;
                }
                select(selectionIndex);
            }
            visibleRange = getVisible(true, selectionIndex+1);
            update();
            ret = true;
        }
    	return ret;
    }
    
    /**
     * Out-of-range indexes, including -1, are ignored; otherwise every item is deselected before
     * one is selected and given focus.
     */
    void select(int idx) {
        if (idx >= 0 && idx < items.size()) {
            for (ScrollableItem pi : items) {
                pi.setSelected(false);
            }
            ScrollableItem selectedItem = items.get(idx);
            selectedItem.setSelected(true);
            selectedItem.setFocus();
        }
    }

    /**
     * Attaches the listener to each item whose handle matches; an unknown handle does nothing.
     */
    public void addSelectionListener(int handle, SelectionListener listener) {
        for (ScrollableItem pi : items) {
            if (pi.getHandle() == handle) {
                pi.addSelectionListener(listener);
            }
        }
    }

    public void setLayoutData(Object layoutData) {
        this.panel.setLayoutData(layoutData);
    }

    public void dispose() {
        this.panel.dispose();
    }

    private Image getImage(String imgKey) {
        if (imageRegistry != null) {
            return imageRegistry.get(imgKey);
        }
        return null;
    }

    
    /**
     * Public face of the objects returned by addItem; getIndex casts them back to ScrollableItem.
     */
    public interface Item {

        void setText(String text);

    	void setImageDescriptor(ImageDescriptor imgDesc);
    	
        void addSelectionListener(SelectionListener listener);

        String getText();

        void setTooltip(String tooltip);

		void setClosingListener(ClosingListener closingListener);
    }

    
    
    /**
     * Left and right arrow keys move the selection by one item and scroll one step when it leaves
     * the window. At either end nothing happens. With no selection the left arrow does nothing and
     * the right arrow selects index 0.
     */
    private class ItemTraverseListener implements TraverseListener {
        @Override
        public void keyTraversed(TraverseEvent e) {
            int selectionIndex = getSelected();
            switch (e.keyCode) {
                case SWT.ARROW_LEFT:
                    if (selectionIndex > 0) {
                        selectionIndex--;
                        select(selectionIndex);
                        if (selectionIndex < visibleRange[0]) {
                            // make selected item visible
                            scrollLeft(false);
                        }
                        else {
                            // The selection stayed inside the window, so only a refresh is needed
                            // and the window is unchanged.
                            update();
                        }
                    }
                    break;

                case SWT.ARROW_RIGHT:
                    if (selectionIndex < items.size()-1) {
                        selectionIndex++;
                        select(selectionIndex);
                        if (selectionIndex >= visibleRange[1]) {
                            // make selected item visible
                            scrollRight(false);
                        }
                        else {
                            update();
                        }
                    }
                    
                    break;
                default:
                    // other keys are ignored
            }
        }
    }
}
