/*
 * A browser view whose toolbar contribution is a single action with a localized name, tooltip and
 * icon. Running that action calls addExploreProjectsAnalysis on bm.
 */
package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.Activator;
import com.ez.analysisbrowser.internal.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ContributionItem;

public class AnalysisBrowserView extends AbstractScrollableItemsView {

	public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Fabrikam"
            + "\n5737-B16"
            + "\n\u00a9 Copyright Fabrikam Ltd. 2003, 2018."
            + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
            + "\nrestricted by GSA ADP Schedule Contract with Fabrikam Ltd.\n\n";
    public AnalysisBrowserView() {
        initImages();
    }

    /**
     * Create the specific actions to be displayed on the browser view toolbar
     * 
     * @return the list of actions
     */
    @Override
    protected List<ContributionItem> contributeItems() {
        // A new list is built on each call, and it holds exactly one item.
        List<ContributionItem> items = new ArrayList<ContributionItem>();

        // The name and tooltip are looked up by key for this class, so both keys must exist in its
        // message bundle.
        Action startAction = new Action(Messages.getString(AnalysisBrowserView.class, "action.name"), //$NON-NLS-1$
                Activator.getImageDescriptor("icons/explore_projects.png")) { //$NON-NLS-1$
            public void run() {
                bm.addExploreProjectsAnalysis();
            }
        };
        startAction.setToolTipText(Messages.getString(AnalysisBrowserView.class, "button.tooltip"));
        ActionContributionItem startItem = new ActionContributionItem(startAction);
        // The id lets a toolbar manager look this item up with find, so it must stay unique among
        // the view's toolbar items.
        startItem.setId("start analysis"); //$NON-NLS-1$
        items.add(startItem);
        return items;
    }

    @Override
    public String getViewId() {
        return "com.ez.analysisbrowser.views.AnalysisBrowserView"; //$NON-NLS-1$
    }
}
