package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.actions.IFinishedListener;
import com.ez.analysisbrowser.internal.Messages;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel showing task, sub-task, a progress indicator and a cancel button,
 * similar to EclipseUI ProgressMonitorPart.
 */
public class ProgressPanel extends Composite implements IRunnableContext {
	
	public static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Northwind Softworks\n" + //$NON-NLS-1$ //$NON-NLS-2$
		"5737-B16\n" + //$NON-NLS-1$ //$NON-NLS-2$
		"\u00a9 Copyright Northwind Softworks 2003, 2016.\n" + //$NON-NLS-1$ //$NON-NLS-2$
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$ //$NON-NLS-2$
		"restricted by GSA ADP Schedule Contract with Northwind Softworks.\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
		

  // logger
  private static final Logger L = LoggerFactory.getLogger(ProgressPanel.class);
  
  // UI components
  protected ProgressIndicator progressIndicator;
  /**
   * One monitor serves every run. This class only ever sets the cancel flag to true, so once
   * cancelled, later runs skip their runnable.
   */
  private ProgressMonitor progressMonitor = new ProgressMonitor();


  private String task = ""; //$NON-NLS-1$

  protected Label taskLabel;

  protected Label subTaskLabel;

  private List<IFinishedListener> finishedListeners = new ArrayList<IFinishedListener>();

  /**
   * Creates a new progress panel in the given parent.
   */
  ProgressPanel(Composite parent, int style) {
    super(parent, style);
    setLayout(new GridLayout(2, false));

    taskLabel = new Label(this, SWT.NONE);
    
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.horizontalSpan = 2;
    
    taskLabel.setLayoutData(gridData);
    taskLabel.setText(""); //$NON-NLS-1$
    
    
    progressIndicator = new ProgressIndicator(this);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    progressIndicator.setLayoutData(data);
    
    final Button cancel = new Button(this, SWT.PUSH);
    cancel.setText(Messages.getString(ProgressPanel.class, "cancel.button.text")); //$NON-NLS-1$
    cancel.setLayoutData(new GridData());
    
    cancel.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        cancel.setEnabled(false);
        progressMonitor.setCanceled(true);
      }
    });
    
    subTaskLabel = new Label(this, SWT.NONE);
    
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.horizontalSpan = 2;
    subTaskLabel.setLayoutData(gridData);
    subTaskLabel.setText(""); //$NON-NLS-1$
  }


  /**
   * Forks the given runnable in a new thread and uses
   * this progress monitor for progress indication and cancel requests. Returns
   * immediately after forking the new thread.
   * <p>Note that the monitor will be shared by all threads.
   * </p>
   *
   */
  public void run(boolean fork, boolean cancelable, final IRunnableWithProgress runnable) throws InvocationTargetException, InterruptedException {
    
    // We're in the UI Thread. If disposed, don't try to load data
    if (isDisposed())
      return;

    // The runnable always runs on a new thread, whatever fork and cancelable say, and this method
    // returns at once.
    Thread progressThread = new Thread() {

      public void run() {
        
        Throwable exception = null;
        try {
          // An early return here still passes through finally, so listeners get
          // finished(canceled=true, null).
          if (progressMonitor == null || progressMonitor.isCanceled())
            return;
          aboutToRun();
          runnable.run(progressMonitor);
        } catch (final Throwable t) {
          exception = t;
        } finally {
          // Runs on the worker thread, not the UI thread, so listeners must schedule their own UI
          // work.
          finished(exception);
        }

      }
    };

    progressThread.start();
  }


  /**
   * Method called just before the runnable put in the
   * {@link #run(boolean, boolean, IRunnableWithProgress)} method is launched
   * 
   */
  protected void aboutToRun() {
    L.debug("about to run"); //$NON-NLS-1$
  }
  
  /**
   * Method called after the runnable put in the
   * {@link #run(boolean, boolean, IRunnableWithProgress)} method has been executed
   * 
   */
  protected void finished(Throwable t) {
    L.debug("about to run"); //$NON-NLS-1$
    
    // Each listener receives the cancel flag and the throwable, which is null on success.
    for (IFinishedListener fl : finishedListeners) {
      if (progressMonitor != null)
        fl.finished(progressMonitor.isCanceled(), t);
    }
  }  


  /**
   * @param finishedListener
   */
  public void addFinishedListener(IFinishedListener finishedListener) {
    // Null is ignored. Duplicates are kept and notified once per registration.
    if (finishedListener != null)
      finishedListeners.add(finishedListener);
  }
 
  /**
   * @param finishedListener
   */
  public void removeFinishedListener(IFinishedListener finishedListener) {
    if (finishedListener != null)
      finishedListeners.remove(finishedListener);
  }


  /**
   * Shortens the given text <code>textValue</code> so that its width doesn't exceed
   * the width of the current control. If shortening is applied a part will be replaced by "...".
   * If null is passed, the result is null.
   */
  public String shortenText(String textValue, Control control) {
    if (textValue == null) {
      return null;
    }
    // The GC holds a native resource, so every return path disposes it.
    GC gc = new GC(control);

    // A 5-pixel margin is kept. Example: 100 chars, maxWidth 200, extent 400 gives charsToClip =
    // round(47.5) = 48, pivot 50, start 26, end 75. Chars 26 to 74 are replaced by "...", and the
    // gap widens one char per side until the text fits.
    int maxWidth = control.getBounds().width - 5;
    int maxExtent = gc.textExtent(textValue).x;

    // if the entire text fits return the original label
    if (maxExtent < maxWidth) {
      gc.dispose();
      return textValue;
    }

    final int length = textValue.length();
    int charsToClip = Math.round(0.95f * length * (1.0f - (float) maxWidth / maxExtent));
    int pivot = length / 2;
    int start = pivot - charsToClip / 2;
    int end = pivot + charsToClip / 2 + 1;
    while (start >= 0 && end < length) {
      String s1 = textValue.substring(0, start);
      String s2 = textValue.substring(end, length);
      String s = s1 + "..." + s2; //$NON-NLS-1$
      int l = gc.textExtent(s).x;
      if (l < maxWidth) {
        gc.dispose();
        return s;
      }
      start--;
      end++;
    }
    gc.dispose();
    // If no cut fits before reaching either end, the text is returned unshortened.
    return textValue;
  }


  /**
   * Cancels the progress monitor.
   */
  public void cancelProgressMonitor() {
    progressMonitor.setCanceled(true);
    
  }

  
  class TextRunnable implements Runnable {
    String text;
    Label l;
    public void run() {
      // The panel may have been disposed before the UI thread runs this.
      if (isDisposed())
        return;
      
      l.setText(text);
    }
  }
  
  /**
   * A runnable per message, so that threads reporting at the same time don't share one. Its fields
   * are filled just before a blocking syncExec.
   */
  private void setMessage(Label l, String message) {
    TextRunnable tr = new TextRunnable();
    tr.l = l;
    tr.text = message;
    getDisplay().syncExec(tr);
  }

  /**
   * Progress monitor reporting to the widgets of this panel.
   */
  private class ProgressMonitor implements IProgressMonitor {

    private String fSubTask = ""; //$NON-NLS-1$

    /**
     * <code>true</code> if is canceled, and <code>false</code> otherwise.
     * Marked volatile so that the UI Thread sees the updates.
     */
    private volatile boolean fIsCanceled;

    /**
     * The default task name if current task name isn't set
     */
    final private String DEFAULT_TASKNAME = Messages.getString(ProgressPanel.class,"default.task.name");  //$NON-NLS-1$

    public void beginTask(final String name, int totalWork) {
      if (isDisposed()) {
        return;
      }
      
      if (progressIndicator.isDisposed())
        return;
      if (name == null) {
        task = ""; //$NON-NLS-1$
      } else {
        task = name;
      }
      // A null or empty name shows the default task name.
      String s = task.length() > 0 ? task : DEFAULT_TASKNAME;
      
      setMessage(taskLabel, s);
      
      // Indicator updates are queued asynchronously, while label updates block until done.
      progressIndicator.getDisplay().asyncExec(new Runnable() {
        public void run() {
          // The panel may have been disposed before the UI thread runs this.
          if (progressIndicator.isDisposed())
            return;
          // UNKNOWN total work switches the indicator to animated mode.
          if (totalWork == UNKNOWN) {
            progressIndicator.beginAnimatedTask();
          } else {
            progressIndicator.beginTask(totalWork);
          }
        }
      });
    }

    public void done() {
      if (!progressIndicator.isDisposed()) {
        
        progressIndicator.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if (progressIndicator.isDisposed())
              return;
            // Fills the rest of the bar before ending the task.
            progressIndicator.sendRemainingWork();
            progressIndicator.done();
          }
        });
      }
    }

    public void setTaskName(String name) {
      if (isDisposed())
        return;
      
      if (name == null) {
        task = ""; //$NON-NLS-1$
      } else {
        task = name;
      }
      String s = task.length() > 0 ? task : DEFAULT_TASKNAME;
      
      setMessage(taskLabel, s);
    }

    public boolean isCanceled() {
      return fIsCanceled;
    }

    public void setCanceled(boolean b) {
      fIsCanceled = b;
    }

    public void subTask(String name) {
      if (isDisposed())
        return;
      
      if (subTaskLabel.isDisposed()) {
        return;
      }
      if (name == null) {
        fSubTask = ""; //$NON-NLS-1$
      } else {
        fSubTask = name;
      }
      setMessage(subTaskLabel, fSubTask);
    }

    public void worked(int work) {
      // The int amount is widened and handled the same way as internalWorked.
      internalWorked(work);
    }

    public void internalWorked(double work) {
      if (isDisposed())
        return;
      
      if (!progressIndicator.isDisposed()) {
        
        progressIndicator.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if (!progressIndicator.isDisposed())
              progressIndicator.worked(work);
          }
        });
      }

    }

  }
}
