package ibm.cso;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * This class extends the Java <code>Frame</code> class. It represents
 * the session settings window for an Encapsulator agent.
 */

public class CSOSessionSettings extends Frame
  implements CSOConstants, ActionListener, ItemListener, KeyListener,
 WindowListener {
  public static final String
    changeLevel = "A0"; 
  
  MenuBar menuBar;
  Menu meHelp;
  
  Label
    laRefreshInterval;
  TextField
    tfRefreshInterval;
  Label
    laTimeoutInterval;
  TextField
    tfTimeoutInterval;
  Checkbox
    cbTraceNewSessions;
  Label
    laTraceLevel;
  Choice
    chTraceLevel;
  Label
    laTraceProgName;
  TextField
    tfTraceProgName;
  Label
    laLogLevel;
  Choice
    chLogLevel;
  Label
    laLogFileName;
  TextField
    tfLogFileName;
  
  Panel
    paButtons;
  Button
    pbCancel,
    pbOkay;
  GridBagLayout
    gridBag;

  String
    currentRefreshInterval,
    currentTimeoutInterval,
    currentTraceProgName,
    currentLogFileName;
  boolean
    currentTraceNewSessions;
  
  CSOSessionMgr
    sessionMgr;
  CSOSessionList
    sessionList;
  CSOErrorLog
    errorLog;
  
  byte
    traceProgName[];
  
  boolean
    chgTraceLevel = false,
    chgLogLevel = false;
  
  /**
   * Defines the constructor for the session settings window.
   *
   * @param sessionMgr Session manager
   */
  
  public CSOSessionSettings(CSOSessionMgr sessionMgr) {
    super("Session Manager Settings");
    
    this.sessionMgr  = sessionMgr;
    sessionList = this.sessionMgr.getSessionList();
    errorLog = this.sessionMgr.getErrorLog();
    // Holds at most nine bytes; nothing in this class writes to it after allocation.
    traceProgName = new byte[9];
    
    addKeyListener ( this );
    addWindowListener (this);
    
    // Menu
    
    menuBar = new MenuBar();
    setMenuBar(menuBar);
    
    // Interval labels and fields
    
    laRefreshInterval = new Label("Refresh interval in milliseconds");
    // Fields show the session list's current values in milliseconds; seven columns fit values up
    // to 9,999,999 without scrolling.
    tfRefreshInterval = new TextField(String.valueOf(
      sessionList.getRefreshInterval()),7);
    laTimeoutInterval = new Label("Timeout interval in milliseconds");
    tfTimeoutInterval = new TextField(String.valueOf(
      sessionList.getTimeoutInterval()),7);
    
    // Trace controls
    
    cbTraceNewSessions = new Checkbox("Trace new sessions");
    cbTraceNewSessions.setState(sessionList.getTraceNewSessions());
    laTraceProgName = new Label("Trace application");
    tfTraceProgName = new TextField(new String(sessionList.
      getTraceApplName()));
    laTraceLevel= new Label("Trace level");
    chTraceLevel = new Choice();
    chTraceLevel.addItem("No trace");
    chTraceLevel.addItem("Trace errors only");
    chTraceLevel.addItem("Trace all");
    chTraceLevel.addItem("Trace conversions by application");
    chTraceLevel.addItem("Trace all conversions");
    // Must follow creation of the trace-name label, field and checkbox, because restoreTraceLevel
    // enables or disables them.
    restoreTraceLevel();
    // Listener is added after the initial selection so the programmatic select does not mark the
    // trace level as changed.
    chTraceLevel.addItemListener(this);
    
    // Log controls
    
    laLogFileName = new Label("Log file name");
    tfLogFileName = new TextField(errorLog.getLogFileName(),32);
    laLogLevel= new Label("Log level");
    chLogLevel = new Choice();
    chLogLevel.addItem("No log");
    chLogLevel.addItem("Log errors only");
    chLogLevel.addItem("Log all");
    // Same ordering as the trace choice: the initial selection must not set chgLogLevel.
    restoreLogLevel();
    chLogLevel.addItemListener(this);
    
    // Buttons
    
    paButtons = new Panel();
    paButtons.setLayout(new FlowLayout(FlowLayout.CENTER,10,10));
    pbOkay = new Button("Okay");
    pbOkay.addActionListener(this);
    paButtons.add(pbOkay);
    pbCancel = new Button("Cancel");
    pbCancel.addActionListener(this);
    paButtons.add(pbCancel);
    
    // Enter is typed in a field, which gets the key events rather than the window
    
    tfRefreshInterval.addKeyListener(this);
    tfTimeoutInterval.addKeyListener(this);
    tfTraceProgName.addKeyListener(this);
    tfLogFileName.addKeyListener(this);
    
    // Save settings
    
    saveSettings();
    
    // Layout
    
    gridBag = new GridBagLayout();
    setLayout(gridBag);
    GridBagConstraints c = new GridBagConstraints();
    // One Insets object is shared by every constraint and mutated between components;
    // setConstraints copies the constraints, so each component keeps the values in force when it
    // was set.
    Insets is = new Insets(10,5,0,0);
    
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = is;
    c.ipadx = 0;
    c.ipady = 0;
    c.weightx = 0;
    c.weighty = 0;
    gridBag.setConstraints(laRefreshInterval,c);
    add(laRefreshInterval);
    
    c.gridx = 1;
    is.left = 15;
    gridBag.setConstraints(tfRefreshInterval,c);
    add(tfRefreshInterval);
    
    c.gridx = 0;
    c.gridy = 1;
    is.top = 3;
    is.left = 5;
    gridBag.setConstraints(laTimeoutInterval,c);
    add(laTimeoutInterval);
    
    c.gridx = 1;
    is.left = 15;
    gridBag.setConstraints(tfTimeoutInterval,c);
    add(tfTimeoutInterval);
    
    c.gridx = 0;
    c.gridy = 2;
    is.top = 10;
    is.left = 5;
    gridBag.setConstraints(cbTraceNewSessions,c);
    add(cbTraceNewSessions);
    
    c.gridy = 3;
    is.top = 3;
    gridBag.setConstraints(laTraceLevel,c);
    add(laTraceLevel);
    
    c.gridx = 1;
    c.fill = GridBagConstraints.VERTICAL;
    // Choices take half of any spare vertical space; labels and fields keep weighty 0.
    c.weighty = 0.5;
    is.left = 15;
    gridBag.setConstraints(chTraceLevel,c);
    add(chTraceLevel);
    
    c.gridx = 0;
    c.gridy = 4;
    c.fill = GridBagConstraints.NONE;
    c.weighty = 0;
    is.left = 5;
    gridBag.setConstraints(laTraceProgName,c);
    add(laTraceProgName);
    
    c.gridx = 1;
    is.left = 15;
    gridBag.setConstraints(tfTraceProgName,c);
    add(tfTraceProgName);
    
    c.gridx = 0;
    c.gridy = 5;
    is.top = 10;
    is.left = 5;
    gridBag.setConstraints(laLogLevel,c);
    add(laLogLevel);
    
    c.gridx = 1;
    c.fill = GridBagConstraints.VERTICAL;
    c.weighty = 0.5;
    is.left = 15;
    gridBag.setConstraints(chLogLevel,c);
    add(chLogLevel);
    
    c.gridx = 0;
    c.gridy = 6;
    c.fill = GridBagConstraints.NONE;
    c.weighty = 0;
    is.left = 5;
    gridBag.setConstraints(laLogFileName,c);
    add(laLogFileName);
    
    c.gridx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    // Only the log file name field and the button row grow horizontally when the window widens.
    c.weightx = 1;
    is.left = 15;
    gridBag.setConstraints(tfLogFileName,c);
    add(tfLogFileName);
    
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    is.top = 10;
    gridBag.setConstraints(paButtons,c);
    add(paButtons);
    
    pack();      
    
  } // end method CSOSessionSettings()
  
  
  /**
   * Defines the listener of action events for this class.
   *
   * @param ae Action event.
   */
  
  public void actionPerformed(ActionEvent ae) {
    Object o = ae.getSource();
    
    // Cancel puts back the text, checkbox and level choices saved at the last Okay or at
    // construction, then closes.
    if (o == pbCancel) {
      restoreSettings();
      handleCloseSettings();
      return;
    }
    
    if (o == pbOkay) {
      // Window stays open when validation fails, so the user can correct the field that received
      // focus.
      if (handleUpdateSettings()) {
        handleCloseSettings();
      }
      return;
    }
    
    
  } // end method actionPerformed()
  
  
  /**
   * Displays the invalid intervals report
   *
   */
  
  private void displayInvalidInterval(TextField source) {
    String 
      interval;
    
    if (source == tfRefreshInterval)
      interval = " Refresh interval ";
    else
      interval = " Timeout interval ";
    
    new CSOInfoDialog(this,this,"Error in Settings Field",
      "The value you entered for" + interval + "is not valid.\n" +
                                                                    " \n" +
                                                                    "Enter a non-negative integer.").setVisible(true);
    // Focus returns to the field that failed so the user can retype it straight away.
    source.requestFocus();
  } // end method displayInvalidInterval()
  
  
  /**
   * Defines how to dispose of the Session Settings dialog box.
   *
   */
  
  private void handleCloseSettings() {
    setVisible(false);
    dispose();
  } // end method handleCloseSettings()
  
  
  /**
   * Defines how to update the log level.
   *
   */
  
  private void handleUpdateLogLevel() {
    
    // Selecting "No log" greys out the file name, since no file is written at that level.
    if (chLogLevel.getSelectedItem().equals("No log")) {
      laLogFileName.setEnabled(false);
      tfLogFileName.setEnabled(false);
    } else {
      laLogFileName.setEnabled(true);
      tfLogFileName.setEnabled(true);
    } // endif
    
    // Marks the log level for commit on Okay; without it the choice is ignored.
    chgLogLevel = true;
    repaint();
    return;
    
  } // end method handleUpdateLogLevel()
  
  
  /**
   * Defines how to update the session settings.
   *
   */
  
  private boolean handleUpdateSettings() {
    long
      refreshInterval = sessionList.getRefreshInterval(),
      timeoutInterval = sessionList.getTimeoutInterval(),
      newRefreshInterval,
      newTimeoutInterval;
    String
      text;
    // Tracks which field is being parsed so a NumberFormatException reports and focuses the right
    // one.
    TextField
      source = tfRefreshInterval;
    
    // Refresh and timeout intervals
    
    try {
      newRefreshInterval = Long.parseLong(tfRefreshInterval.getText());
      // Zero is accepted and means the timer is off; only negative values are rejected.
      if (newRefreshInterval < 0) {
        displayInvalidInterval(source);
        return false;
      }
      source = tfTimeoutInterval;
      newTimeoutInterval = Long.parseLong(tfTimeoutInterval.getText());
      if (newTimeoutInterval < 0) {
        displayInvalidInterval(source);
        return false;
      }
    } catch (NumberFormatException nfe) {
      displayInvalidInterval(source);
      return false;
    }
    
    // Log file name
    
    text = tfLogFileName.getText();
    
    // Index 0 is "No log"; any other level needs a non-empty file name.
    if ((chLogLevel.getSelectedIndex() != 0) &&
      (text == null || text.length() == 0)) {
      new CSOInfoDialog(this,this,"Error in Log File Name",
        "If the log level is not \"No log\", a log file name "+
      "must be specified.").setVisible(true);
      tfLogFileName.requestFocus();
      return false;
    }
    
    // Comparison ignores case, so changing only the case of the name skips validation and is not
    // applied.
    if (!text.equalsIgnoreCase(errorLog.getLogFileName())) {
      String eStatus = errorLog.validateLogFileName(text);
      if (eStatus != null) {
        new CSOInfoDialog(this,this,"Error in Log File Name",
          eStatus).setVisible(true);
        tfLogFileName.requestFocus();
        return false;
      } else {
        errorLog.setLogFileName(text);
      } // endif
    } // endif
    
    // Timer starts only on a change from 0 to a positive value and stops on a change to 0; a
    // change between two positive values only updates the session list below, so a running timer
    // is not restarted here.
    if (newRefreshInterval != refreshInterval) {
      if (newRefreshInterval > 0) {
        if (refreshInterval == 0) {
          sessionMgr.startRefreshTimer(newRefreshInterval);
        }
      } else {
        sessionMgr.stopRefreshTimer();
      }
    }
    
    if (newTimeoutInterval != timeoutInterval) {
      if (newTimeoutInterval > 0) {
        if (timeoutInterval == 0) {
          sessionMgr.startTimeoutTimer(newTimeoutInterval);
        }
      } else {
        sessionMgr.stopTimeoutTimer();
      }
    }
    
    // Update session list
    
    sessionList.setRefreshInterval(newRefreshInterval);
    sessionList.setTimeoutInterval(newTimeoutInterval);
    
    // Trace controls
    
    sessionList.setTraceNewSessions
      (cbTraceNewSessions.getState());
    
    if (chgTraceLevel) {
      // Choice indexes 0 to 4 map directly onto trace levels 0 to 4 in the order items were added.
      switch(chTraceLevel.getSelectedIndex()) {
      
        case 0:
          sessionList.setTraceLevel(NO_TRACE);
          break;
        
        case 1:
          sessionList.setTraceLevel(TRACE_ERROR);
          break;
        
        case 2:
          sessionList.setTraceLevel(TRACE_ALL);
          break;
        
        case 3:
          sessionList.setTraceLevel(TRACE_CONVERSION_APPL);
          break;
        
        case 4:
          sessionList.setTraceLevel(TRACE_CONVERSION_ALL);
          break;
        
        default:
      } // end switch
    }
    
    // Trace application name is stored every time, even when its field is disabled.
    sessionList.setTraceApplName(tfTraceProgName.getText().
      getBytes());
    
    // Log controls
    
    if (chgLogLevel) {
      switch(chLogLevel.getSelectedIndex()) {
      
        case 0:
          sessionList.setLogLevel(NO_LOG);
          errorLog.setLogLevel(NO_LOG);
          break;
        
        case 1:
          sessionList.setLogLevel(LOG_ERROR);
          errorLog.setLogLevel(LOG_ERROR);
          break;
        
        case 2:
          sessionList.setLogLevel(LOG_ALL);
          errorLog.setLogLevel(LOG_ALL);
          break;
        
        default:
      } // end switch
    } // endif
    
    // Values just applied become the point that a later Cancel returns to.
    saveSettings();
    return true;
  } // end method handleUpdateSettings()
  
  
  /**
   * Defines how to update the trace level.
   *
   */
  
  private void handleUpdateTraceLevel() {
    String
      level;
    
    level = chTraceLevel.getSelectedItem();
    
    // Level decides which controls apply: "new sessions" only for error or all tracing, the
    // application name only for tracing by application.
    if (level.equals("No trace") ||
    level.equals("Trace all conversions")) {
      cbTraceNewSessions.setState(false);
      cbTraceNewSessions.setEnabled(false);
      laTraceProgName.setEnabled(false);
      tfTraceProgName.setEnabled(false);
    } else if (level.equals("Trace errors only") ||
      level.equals("Trace all")) {
      cbTraceNewSessions.setEnabled(true);
      laTraceProgName.setEnabled(false);
      tfTraceProgName.setEnabled(false);
    } else {
      cbTraceNewSessions.setState(false);
      cbTraceNewSessions.setEnabled(false);
      laTraceProgName.setEnabled(true);
      tfTraceProgName.setEnabled(true);
    } // endif
    
    // Marks the trace level for commit on Okay.
    chgTraceLevel = true;
    repaint();
    return;
    
  } // end method handleUpdateTraceLevel()
  
  
  /**
   * Defines the logic to save session settings.
   *
   */
  
  private void saveSettings() {
    currentRefreshInterval = tfRefreshInterval.getText();
    currentTimeoutInterval = tfTimeoutInterval.getText();
    currentTraceNewSessions= cbTraceNewSessions.getState();
    currentTraceProgName   = tfTraceProgName.getText();
    currentLogFileName     = tfLogFileName.getText();
  } // end method saveSettings()
  

  /**
   * Defines the logic to restore session settings.
   *
   */   
  
  private void restoreSettings() {
    tfRefreshInterval.setText(currentRefreshInterval);
    tfTimeoutInterval.setText(currentTimeoutInterval);
    cbTraceNewSessions.setState(currentTraceNewSessions);
    tfTraceProgName.setText(currentTraceProgName);
    restoreTraceLevel();
    tfLogFileName.setText(currentLogFileName);
    restoreLogLevel();
    
  } // end method restoreSettings()
  
  
  /**
   * Sets the trace level.
   *
   */   
  
  private void restoreTraceLevel() {
    // Any level above 3 is shown as "Trace all conversions".
    if (sessionList.getTraceLevel() == NO_TRACE) {
      chTraceLevel.select("No trace");
      cbTraceNewSessions.setEnabled(false);
      laTraceProgName.setEnabled(false);
      tfTraceProgName.setEnabled(false);
      return;
    } else if (sessionList.getTraceLevel()
    == TRACE_ERROR) {
      chTraceLevel.select("Trace errors only");
      // Levels 1 and 2 leave the checkbox enabled state unchanged.
      laTraceProgName.setEnabled(false);
      tfTraceProgName.setEnabled(false);
      return;
    } else if (sessionList.getTraceLevel()
    == TRACE_ALL) {
      chTraceLevel.select("Trace all");
      laTraceProgName.setEnabled(false);
      tfTraceProgName.setEnabled(false);
      return;
    } else if (sessionList.getTraceLevel()
      == TRACE_CONVERSION_APPL) {
      chTraceLevel.select("Trace conversions by application");
      cbTraceNewSessions.setEnabled(false);
      return;
    } else {
      chTraceLevel.select("Trace all conversions");
      cbTraceNewSessions.setEnabled(false);
    } // endif
  } // end method restoreTraceLevel()
  
  
  /**
   * Defines the logic to restore the log level to its previous
   * setting.
   *
   */
  
  private void restoreLogLevel() {
    // Any level other than 0 or 1 is shown as "Log all".
    if (errorLog.getLogLevel() == NO_LOG) {
      chLogLevel.select("No log");
      laLogFileName.setEnabled(false);
      tfLogFileName.setEnabled(false);
      return;
    } else if (errorLog.getLogLevel() == LOG_ERROR) {
      chLogLevel.select("Log errors only");
      laLogFileName.setEnabled(true);
      tfLogFileName.setEnabled(true);
      return;
    } else {
      chLogLevel.select("Log all");
      laLogFileName.setEnabled(true);
      tfLogFileName.setEnabled(true);
    } // endif
  } // end method restoreLogLevel()
  
  
  /**
   * Defines the listener of item events for this class.
   *
   * @param ie Item event.
   */
  
  public void itemStateChanged(ItemEvent ie) {
    Object o = ie.getSource();
    if (o == chTraceLevel) {
      handleUpdateTraceLevel();
      return;
    }
    if (o == chLogLevel) {
      handleUpdateLogLevel();
      return;
    }
  } // end method itemStateChanged()
  
  
  /**
   * Performs the actions required when the user presses a key.
   *
   * @param ke Key event.
   */
  
  public void keyPressed(KeyEvent ke) {
    return;
  }   // end method keyPressed()
  
  
  /**
   * Performs the actions required when the user releases a key.
   *
   * @param ke Key event.
   */
  
  public void keyReleased(KeyEvent ke) {
    return;
  } // end method keyReleased()
  
  
  /**
   * Performs the actions required when the user types a key.
   *
   * @param ke Key event.
   */
  
  public void keyTyped(KeyEvent ke) {
    char keyChar;
    
    keyChar = ke.getKeyChar();
    switch(keyChar) {
      
      case '\n':
        // Enter applies the settings but, unlike Okay, leaves the window open even when they
        // succeed.
        handleUpdateSettings();
      break;
      
      default:
      
    } // end switch
    
  } // end method keyTyped()
  
  
  /**
   * Defines the listener of window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowActivated(WindowEvent e) {}
  
  
  /**
   * Defines the listener of window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowClosed(WindowEvent e) {}
  
  
  /**
   * Defines the listener of window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowClosing(WindowEvent e) {
    // Closing the window behaves like Cancel and discards unapplied edits.
    restoreSettings();
    handleCloseSettings();
  } // end method windowClosing()
  
  
  /**
   * Defines the listener of window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowDeactivated(WindowEvent e) {}
  
  
  /**
   * Defines the listener of window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowDeiconified(WindowEvent e) {}
  
  
  /**
   * Defines the listener of window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowIconified(WindowEvent e) {}
  
  
  /**
   * Defines the listener of window events for this class.
   *
   * @param e Window event.
   */
  
  public void  windowOpened(WindowEvent e) {}
  
} // end class CSOSessionSettings
