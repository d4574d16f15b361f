/*
 * A scrollable-items view whose constructor loads its images, which contributes no items and which
 * reports a fixed view id.
 */
package com.ez.analysisbrowser.views;

import java.util.List;

import org.eclipse.jface.action.ContributionItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UsagesView extends AbstractScrollableItemsView { 
    
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n0000-X00\n\u00a9 Copyright Example Vendor 2003, 2018.\n\n";
    /** logger */
    private static final Logger L = LoggerFactory.getLogger(UsagesView.class);
    
    /**
     * Creates the view and loads its images.
     */
    public UsagesView() {
        super();
        // Images are loaded once, after the base constructor has run.
        initImages();
        
    }

    @Override
    protected List<ContributionItem> contributeItems() {
        // Contributes nothing: the result is null rather than an empty list.
        return null;
    }

    @Override
    public String getViewId() {
        return "com.ez.analysisbrowser.views.UsagesView";
    }
}
