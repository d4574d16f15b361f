/*
 * Builds a demo shell with a ScrollableToolbar, a row of five GuidePart tiles, and two buttons.
 * The add button appends toolbar items with random labels. The remove button parses an index from
 * a text field and prints what the toolbar's remove returns. Images are loaded relative to this
 * class. The SWT event loop runs until the shell is closed, and then the display is disposed.
 */
package test;

import com.ez.analysisbrowser.views.ScrollableToolbar;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class TestScrollableToolbar {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n" +
            "5737-B16\n" +
            "\u00a9 Copyright Acme Ltd. 2003, 2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
            "restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";


    public static void main(String[] args){
        Shell shell = new Shell();
        shell.setLayout(new GridLayout(1, true));
        Composite c = new Composite(shell, SWT.NONE);
        c.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        c.setLayout(new GridLayout(1, true));
        final ScrollableToolbar pv = new ScrollableToolbar(c, new ImageRegistry());
        pv.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));
        Composite guide = new Composite(c, SWT.NONE);
        // FillLayout places the five GuidePart tiles side by side in equal shares of the
        // composite.
        guide.setLayout(new FillLayout());
        ImageDescriptor id1 = ImageDescriptor.createFromFile(TestScrollableToolbar.class,
                "analysis.png");
        Image img1 = id1.createImage();
        ImageDescriptor id2 = ImageDescriptor.createFromFile(TestScrollableToolbar.class,
                "start.png");
        Image img2 = id2.createImage();
        ImageDescriptor id3 = ImageDescriptor.createFromFile(TestScrollableToolbar.class,
                "folder-explore.png");
        Image img3 = id3.createImage();
        ImageDescriptor id4 = ImageDescriptor.createFromFile(TestScrollableToolbar.class,
                "category.png");
        Image img4 = id4.createImage();

        ImageDescriptor gid1 = ImageDescriptor.createFromFile(TestScrollableToolbar.class, "guide1.png");
        Image gimg1 = gid1.createImage();
        ImageDescriptor gid2 = ImageDescriptor.createFromFile(TestScrollableToolbar.class, "guide2.png");
        Image gimg2 = gid2.createImage();
        ImageDescriptor gid3 = ImageDescriptor.createFromFile(TestScrollableToolbar.class, "guide3.png");
        Image gimg3 = gid3.createImage();
        ImageDescriptor gid4 = ImageDescriptor.createFromFile(TestScrollableToolbar.class, "guide4.png");
        Image gimg4 = gid4.createImage();
        ImageDescriptor gid5 = ImageDescriptor.createFromFile(TestScrollableToolbar.class, "guide5.png");
        Image gimg5 = gid5.createImage();
        GuidePart part1 = new GuidePart(guide, SWT.NONE);
        // setImage calls redraw, which only schedules painting, so setting the guide image on the
        // next line is still in time for the first paint.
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
        // The fifth tile reuses the fourth overlay image with a different guide.
        part5.setImage(img4);
        part5.setGuideImg(gimg5);

        Button add = new Button(c, SWT.PUSH);
        add.setText("add");
        add.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                System.out.println("add");
                // start is 0 to 9 and end is start+1 to start+10, so at most 19, which stays
                // inside the 25-character string. For example, start 3 plus 4 gives end 8 and the
                // text "defgh".
                int start = (int)(Math.random() * 10);
                int end = start + (int)(Math.random() * 10) + 1;
                // The label is the running counter followed by the substring, e.g. "0:defgh";
                // count is post-incremented, so the first item is numbered 0.
                final ScrollableToolbar.Item item = pv.addItem(count++ + ":" + total.substring(start, end), true);
                item.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        // item is final so this inner listener can read its text when that item is
                        // selected.
                        System.out.println("selected " + item.getText());
                    }
                });
            }
        });

        Button remove = new Button(c, SWT.PUSH);
        remove.setText("remove");
        final Text t = new Text(c, SWT.BORDER);
        // The field starts as spaces only, so trimming yields an empty string and pressing remove
        // prints "wrong number" until a number is typed.
        t.setText("                    ");
        remove.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                int r = 0;
                try {
                    // Surrounding whitespace is trimmed before parsing; any non-integer input is
                    // caught below and no removal happens.
                    r = Integer.parseInt(t.getText().trim());
                    System.out.println("remove: " + r);
                    System.out.println(pv.remove(r));
                } catch (NumberFormatException e1) {
                    System.out.println("wrong number");
                }
            }
        });

        add.setFocus();
        shell.setSize(500,200);
        shell.open();
        Display display = shell.getDisplay();
        // Dispatches events, sleeping when none are pending, until the shell is closed.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();

    }

    /**
     * Static so the anonymous listener can increment it; it keeps rising across clicks and is
     * never reset by removals.
     */
    static int count = 0;
    static String total = "abcdefghijklmnopqrstuvxyz";
}
