package ibm.cso;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * This class extends the Java <code>Frame</code> class. It represents
 * an Encapsulator agent's session trace window.
 */

public class CSOSessionTrace extends Frame
  implements CSOConstants, ActionListener, ItemListener,
 WindowListener {
  MenuBar menuBar;
  Menu meHelp;
  Panel
    paTraceLevel;
  Label
    laTraceLevel;
  Choice
    chTraceLevel;
  List
    liTraceList;
  Panel
    paButtons;
  Button
    pbCancel;
  CSOSessionMgr
    sessionMgr;
  /**
   * Shared session table taken from CSOPowerServer, not owned by this window.
   */
  Hashtable
    sessions;
  CSOSessionList
    sessionList;
  CSOSessionState
    state;
  /**
   * Per-window level, 1 for errors only or 2 for all; it starts from the session list level and
   * changes only this window.
   */
  byte
    traceLevel;
  
  /**
   * Identifies the Java class to the operator.
   *
   * @return Returns a string that contains the copyright statement.
   */
  
  public static String copyright() {
    return "Copyright 1997 Example Company";
  } // end method copyright()
  
  
  /**
   * Defines the constructor for the session trace window.
   *
   * @param sessionMgr   Session manager.
   * @param state   Session state.
   */
  
  public CSOSessionTrace(CSOSessionMgr sessionMgr,
  CSOSessionState state) {
    super("Trace For Session " + state.sessionName);
    
    // Variables
    
    this.sessionMgr = sessionMgr;
    this.state = state;
    sessionList = this.sessionMgr.getSessionList();
    sessions = CSOPowerServer.sessions;
    traceLevel = sessionList.getTraceLevel();
    
    // Window listener
    
    addWindowListener (this);
    
    // Layout manager
    
    setLayout(new BorderLayout(10,10));
    
    // Menu
    
    menuBar = new MenuBar();
    setMenuBar(menuBar);
    
    // Trace level controls
    
    paTraceLevel = new Panel();
    paTraceLevel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
    laTraceLevel = new Label("Trace level for session ");
    paTraceLevel.add(laTraceLevel);
    chTraceLevel = new Choice();
    chTraceLevel.addItem("Trace errors only");
    chTraceLevel.addItem("Trace all");
    // Global level 0 or above 2 falls back to "Trace errors only", as this window offers only
    // levels 1 and 2.
    if (traceLevel == TRACE_ALL) {
      chTraceLevel.select("Trace all");
    } else if (traceLevel == TRACE_ERROR) {
      chTraceLevel.select("Trace errors only");
    } else {
      chTraceLevel.select("Trace errors only");
      traceLevel = TRACE_ERROR;
    } // endif
    
    chTraceLevel.addItemListener(this);
    paTraceLevel.add(chTraceLevel);
    add("North",paTraceLevel);
    
    // Trace list
    
    liTraceList = new List(4,true);
    // Overrides the multiple-select argument of the constructor, leaving single selection.
    liTraceList.setMultipleMode(false);
    add("Center",liTraceList);
    
    // Buttons
    
    paButtons = new Panel();
    paButtons.setLayout(new FlowLayout(FlowLayout.CENTER,10,10));
    pbCancel = new Button("Cancel");
    pbCancel.addActionListener(this);
    paButtons.add(pbCancel);
    add("South",paButtons);
    
    // Size window
    
    setSize(400,200);
    
    // Register window
    
    sessionList.registerWindow(this);
    
  } // end method CSOSessionTrace()
  
  
  /**
   * Adds a message to the trace window.
   *
   * @param traceMsg Session trace message to be added.
   */
  
  void addTraceMsg(String traceMsg) {
    liTraceList.addItem(traceMsg);
    repaint();
  } // end method addTraceMsg()
  
  
  /**
   * Defines how to dispose of the session trace window.
   *
   **/
  
  private void handleCloseTrace() {
    // Clears the back-reference so the session state no longer points at a closed window.
    state.sessionTrace = null;
    sessionList.deregisterWindow(this);
    setVisible(false);
    dispose();
  } // end method handleCloseTrace()
  
  
  /**
   * Defines the listener for item events for this class.
   *
   * @param ie Item event.
   */
  
  public void itemStateChanged(ItemEvent ie) {
    if (ie.getSource() == chTraceLevel) {
      if (chTraceLevel.getSelectedItem().
        equals("Trace all")) {
        traceLevel = TRACE_ALL;
      } else {
        traceLevel = TRACE_ERROR;
      } // endif
      return;
    } // endif
    
  } // end method itemStateChanged()
  
  
  /**
   * Adds a message to the session trace window with the details
   * of a service call.
   *
   * @param session Session for which a call to service is tracked.
   * @param elapsedTime Time required to process the call in
   *   milliseconds.
   * @param csoServiceName Name of the Encapsulator agent's service.
   */
  
  void recordServiceCall(CSOSession session, long elapsedTime,
  String csoServiceName) {
    Date date;
    String traceMsg;
    
    // Level 2 records every call; level 1 records only calls whose completion code is nonzero.
    if ((traceLevel == TRACE_ALL) ||
      ((traceLevel == TRACE_ERROR) &&
      (session.compCode != 0))) {
      // Timestamp is the session's last active time, not the time this message is built.
      date = new Date(state.lastActiveTime);
      traceMsg = new StringBuffer().append("On ")
        .append(DateFormat.getDateTimeInstance().format(date))
        .append(" a").append(csoServiceName).
        append("was performed with a completion code of ").
        append(String.valueOf(session.compCode)).
        append(". Elapsed time was ").
        append(String.valueOf(elapsedTime)).
        append(" milliseconds.").toString();
      if (session.csoMessage != null) {
        traceMsg = traceMsg.concat(new StringBuffer(" Error mesage = ").
          append(session.csoMessage).toString());
      }
      liTraceList.addItem(traceMsg);
      repaint();
    } // endif
    
  } // end method recordServiceCall()
  
  
  /**
   * Defines the listener for action events for this class.
   *
   * @param ae Action event.
   */
  
  public void actionPerformed(ActionEvent ae) {
    if (ae.getSource() == pbCancel) {
      handleCloseTrace();
      return;
    }
  } // end method actionPerformed()
  
  
  /**
   * Defines the listener for window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowActivated(WindowEvent e) {}
  
  
  /**
   * Defines the listener for window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowClosed(WindowEvent e) {}
  
  
  /**
   * Defines the listener for window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowClosing(WindowEvent e) {
    handleCloseTrace();
  } // end method windowClosing()
  
  
  /**
   * Defines the listener for window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowDeactivated(WindowEvent e) {}
  
  
  /**
   * Defines the listener for window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowDeiconified(WindowEvent e) {}
  
  
  /**
   * Defines the listener for window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowIconified(WindowEvent e) {}
  
  
  /**
   * Defines the listener for window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowOpened(WindowEvent e) {}
  
} // end class CSOSessionTrace
