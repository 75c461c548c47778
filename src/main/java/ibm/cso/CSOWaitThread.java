package ibm.cso;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class extends the Java Thread class. It provides the means
 * to run a thread that waits for an elapsed period of time and then
 * dispatches an action event.
 */

public class CSOWaitThread extends Thread {
  public static final String
    changeLevel = "A0"; 
  
  /**
   * 86,400,000 ms = 24 h × 60 × 60 × 1000; used whenever a negative interval is given.
   */
  private static final long MAX_WAIT_INTERVAL = 86400000; // 24 hours
  
  Component
    component;
  long
    waitInterval;
  String
    eventCommand;
  boolean
    refreshIntervalFlag;
  
  
  /**
   * Identifies the Java class to the operator.
   *
   * @return Returns a string that contains the copyright statement.
   */
  
  public static String copyright() {
    return "Copyright 1997 Example Company";
  } // end method copyright()
  
  
  /**
   * Constructs a wait thread for Encapsulator object.
   * <p>
   * If <i>waitInterval</i> is negative, or <i>refreshIntervalFlag</i>
   * is true and <i>waitInterval</i> from
   * <i>getWaitInterval(eventCommand)</i> is negative, then
   * the wait interval defaults to 24 hours.
   *
   * @param component Component that is to receive an action event.
   * @param waitInterval Time to wait in milliseconds.
   * @param eventCommand Action event command.
   * @param refreshIntervalFlag Boolean flag indicating whether or not
   *   to provide refresh interval updates.
   */
  
  public CSOWaitThread(Component component, long waitInterval,
  String eventCommand, boolean refreshIntervalFlag) {
    this.component = component;
    if (waitInterval >= 0) {
      this.waitInterval = waitInterval;
    } else {
      this.waitInterval = MAX_WAIT_INTERVAL;
    } //endif
    this.eventCommand = eventCommand;
    this.refreshIntervalFlag = refreshIntervalFlag;
  } // end method CSOWaitThread() constructor
  
  
  /**
   * Defines how to initialize the object.
   *
   **/
  
  public void init() {}
  
  
  /**
   * Defines how to start the thread.
   *
   **/
  
  public void run() {
    // Loops while the thread gives refresh interval updates; a one-shot thread, or one that is
    // interrupted, ends.
    while(waitAndDispatch());
    
  } // end method run()
  
  
  /**
   * Defines how to wait and dispatch.
   *
   **/
  
  synchronized private boolean waitAndDispatch() {
    
    try {
      // Wait interval 0 means wait until notified, with no timeout.
      wait(waitInterval);
      ActionEvent actionEvent = new ActionEvent(this,
        ActionEvent.ACTION_PERFORMED, eventCommand);
      ((ActionListener)component).
        actionPerformed(actionEvent);
      if (refreshIntervalFlag) {
        // Interval is asked for again after every dispatch, so a changed refresh setting applies
        // from the next wait.
        waitInterval = ((CSOProvidesWaitIntervalUpdates)component).
          getWaitInterval(eventCommand);
        if (waitInterval < 0) {
          waitInterval = MAX_WAIT_INTERVAL;
        } // endif
      } else {
        return false;
      } // endif
    } catch (InterruptedException e) {
      return false;
    } //endtry
    return true;
    
  } // end method waitAndDispatch()
  
} // end class CSOWaitThread
