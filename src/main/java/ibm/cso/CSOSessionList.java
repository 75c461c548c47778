package ibm.cso;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/*
 * Represents a graphic interface for viewing information about the currently
 * active sessions, as well as initiating user actions, such as refreshing the
 * session list, viewing session trace information, and changing power server
 * settings.
 */
public class CSOSessionList
	extends Frame
	implements
		CSOConstants,
		CSOProvidesWaitIntervalUpdates,
		ActionListener,
		ItemListener,
		WindowListener
	{

	/**
	 * Identifies the current edition/version of this module:
	 */

	 public static final String changeLevel="A2";

	/// Close session verification dialog box is being displayed:
	public static final int CLOSE_SESSION = 1;
	/// Session details information dialog box is being displayed:
	public static final int SHOW_DETAILS = 2;
	/// Session details error dialog box is being displayed:
	public static final int SHOW_DETAILS_ERROR = 3;
	/// Show statistics information dialog box is being displayed:
	public static final int SHOW_STATS = 4;
	/// A trace was requested when the trace level was inhibiting tracing:
	public static final int INVALID_TRACE_REQUEST = 5;
	/// An error occurred opening one or more session traces because the session was
	/// closed:
	public static final int REQUEST_TRACE_CLOSED_SESSION = 6;
	/// When true, information about the session transactions is displayed on the
	/// screen as well as being written into the log.
	/// When false, information about the session transactions is written into the log,
	/// but not displayed.
	private static boolean showGUI;

	long accumStartTime;
	long accumCallCount;
	long accumCallTime;
	long accumErrorCount;
	long intervalStartTime;
	long intervalCallCount;
	long intervalCallTime;
	long intervalErrorCount;
	long intervalEndTime;
	long totalCallCount;
	long totalCallTime;
	long totalErrorCount;
	/// The interval to wait between updates to the session list.
	long refreshInterval;
	/// The length of time to wait for inactivity before closing the session.
	long timeoutInterval;
	byte traceLevel;
	/// Default behavior for tracing the sessions as they are established.
	boolean traceNewSessions = false;
	/// The logging level that specifies which log entries should be recorded.
	int logLevel;
	byte [] traceApplName;

	MenuBar menuBar;
	Menu meSelected;
	MenuItem miShow;
	MenuItem miClose;
	MenuItem miTrace;
	Menu meWindows;
	MenuItem miSettings;
	Menu meHelp;
	Panel paSessionList;
	Label laSessionList;
	List liSessionList;
	Panel paButtons;
	Button pbRefresh;
	Button pbShowStats;
	/// The session manager that owns this session list.
	CSOSessionMgr sessionMgr;
	/// Manages the logging of information about the PowServer's activities.
	CSOErrorLog errorLog;
	/// Provides a dialog for viewing/updating the CSOPowerServer settings.
	CSOSessionSettings sessionSettings;
	/// Identifies the PowerServer that runs the sessions.
	CSOPowerServer powerServer;
	/// A table of all the active sessions.
	Hashtable sessions;
	/// The number of items in sessions at the last refresh.
	int numSessions;
	/// Keys in the sessions table for each item in liSessionList.
	int [] sessionKeys;
	/// Item indexes in liSessionList of the items which are currently selected.
	int [] selectedItems;
	/// Item indexes in liSessionList that have been selected to be closed.
	int [] selectedToClose;
	/// Maintains a list of the windows that are currently opened.
	Vector windows;
	/// Maintains a list of the menu items added to the Windows menu.
	/// There is an entry in windowMenuItems for each entry in windows.
	Vector windowMenuItems;
	int infoDialogCall;
	/// The close session verification dialog, closed here when its Cancel is pressed.
	CSOInfoDialog closeDialog;

	/**
	* Returns the copyright for this class.
	* @return The copyright notice.
	*/
	public static String copyright()
	{
		return "Copyright 1997 IBM Corp.";
	}

	/**
 * Creates a CSOSessionList with the specified parameters..
 * @param sessionMgr 
 * @param powerServer 
 * @param refreshInterval 
 * @param timeoutInterval 
 * @param showGUI 
 */
public CSOSessionList(
		CSOSessionMgr sessionMgr,
		CSOPowerServer powerServer,
		long refreshInterval,
		long timeoutInterval,
		boolean showGUI ) {
		// The frame is always built, even when showGUI is false; it is then never packed or shown
		// and only serves as a holder for the list model.
		super( "Visual Age Generator Java Session Manager" );
		this.sessionMgr = sessionMgr;
		this.refreshInterval = refreshInterval;
		this.timeoutInterval = timeoutInterval;
		// showGUI is static, so this assignment changes the mode for every CSOSessionList
		// instance, not just this one.
		this.showGUI = showGUI;
		errorLog = this.sessionMgr.getErrorLog();
		this.logLevel = errorLog.getLogLevel();
		this.powerServer = powerServer;
		// The table is shared with CSOPowerServer, not copied, so the sessions seen here change as
		// the power server opens and closes them.
		this.sessions = CSOPowerServer.sessions;
		// The array is shared with the power server, so setTraceApplName writes into the same
		// bytes the power server reads.
		this.traceApplName = this.powerServer.traceAppl;
		this.traceLevel = this.powerServer.traceType;
		setLayout( new BorderLayout( 10, 10 ) );
		addWindowListener( this );
		menuBar = new MenuBar();
		setMenuBar( menuBar );
		meSelected = new Menu( "Selected" );
		miShow = new MenuItem( "Show Details" );
		meSelected.add( miShow );
		// Selection-dependent items start disabled; itemStateChanged enables them once list items
		// are selected.
		miShow.setEnabled( false );
		miShow.addActionListener( this );
		miClose = new MenuItem( "Close" );
		meSelected.add( miClose );
		miClose.setEnabled( false );
		miClose.addActionListener( this );
		miTrace = new MenuItem( "Trace" );
		meSelected.add( miTrace );
		miTrace.setEnabled( false );
		miTrace.addActionListener( this );
		menuBar.add( meSelected );
		meWindows = new Menu( "Windows" );
		miSettings = new MenuItem( "Settings" );
		miSettings.addActionListener( this );
		meWindows.add( miSettings );
		// No windows menu items initially. The windows are added to the menu
		// when they are registered.
		menuBar.add( meWindows );
		paSessionList = new Panel();
		paSessionList.setLayout( new BorderLayout( 5, 5 ) );
		laSessionList = new Label(
				"   " + String.valueOf( sessions.size() ) +
					" Active Sessions on " +
					DateFormat.getDateTimeInstance().format( new Date() ) );
		paSessionList.add( "North", laSessionList );
		liSessionList = new List( 9, true ); // 9 rows, allow multiple selections
		liSessionList.addItemListener( this );
		// The list must be filled after the List exists but before it is added to the panel;
		// sessionKeys is also first set here.
		buildSessionList();
		paSessionList.add( "Center", liSessionList );
		add( "Center" , paSessionList );
		paButtons = new Panel();
		paButtons.setLayout( new FlowLayout( FlowLayout.CENTER, 10, 10 ) );
		pbRefresh = new Button( "Refresh" );
		pbRefresh.addActionListener( this );
		paButtons.add( pbRefresh );
		pbShowStats = new Button( "ShowStats" );
		pbShowStats.addActionListener( this );
		paButtons.add( pbShowStats );
		add( "South", paButtons );
		// In console mode the frame is never packed, so no native peer is created for it.
		if (this.showGUI) {
			pack();
		}
		// Starts the first accumulation interval; until the first refresh, the interval start and
		// end are both this moment.
		accumStartTime = System.currentTimeMillis();
		intervalStartTime = accumStartTime;
		intervalEndTime = intervalStartTime;
		// These vectors are created after buildSessionList and pack, so a registerWindow call
		// during construction would fail on a null vector.
		windows = new Vector();
		windowMenuItems = new Vector();
	}
	
	/**
	 * Accumulates the session response times into totals for the current interval
	 * and for all intervals.
	 */
	private synchronized void accumTotals() {
		// The closing interval ends now, and its counters move into the interval fields before the
		// accumulators are reset.
		intervalEndTime = System.currentTimeMillis();
		intervalStartTime = accumStartTime;
		intervalCallCount = accumCallCount;
		intervalCallTime = accumCallTime;
		// The new interval starts here, so calls recorded between the two clock reads count toward
		// the new interval.
		accumStartTime = System.currentTimeMillis();
		accumCallCount = 0;
		accumCallTime = 0;
		// Totals grow once per refresh; a call recorded after the last refresh stays in the
		// accumulators and is not yet in the totals.
		totalCallCount += intervalCallCount;
		totalCallTime += intervalCallTime;
	}
	/**
	 * ActionListener method that responds to push button and menu selections.
	 * @param ae java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		String command = ae.getActionCommand();
		if (source == pbRefresh) {
			handleRefreshEvent();
		} else if (source == pbShowStats) {
			handleShowStats();
		} else if (source == miShow) {
			handleShowDetails();
		} else if (source == miTrace) {
			handleTraceSessions();
		} else if (source == miClose) {
			// Refresh stays disabled while the close dialog is open, so the list indexes in
			// selectedToClose still match sessionKeys when "Okay" arrives.
			pbRefresh.setEnabled( false );
			String[] buttonList = new String[] {"Cancel"};
			// The indexes are captured now; a later change of selection does not affect which
			// sessions get closed.
			selectedToClose = liSessionList.getSelectedIndexes();
			infoDialogCall = CLOSE_SESSION;
			closeDialog = new CSOInfoDialog( this, this,
					"Close Session(s) Request Verification",
					"You have requested that " +
						String.valueOf( selectedToClose.length ) +
						" session(s) be closed\n" +
						"Do you really want to close them?\n\n",
					buttonList );
			closeDialog.setVisible( true );
		} else if (source == miSettings) {
			handleSettings();
		} else if (handleWindowsMenuItem( source )) {
		} else if (command.equals( CSOSessionMgr.CSO_REFRESH_COMMAND )) {
			// Timer refreshes are skipped while a close request waits for confirmation.
			if (pbRefresh.isEnabled()) {
				handleRefreshEvent();
			}
		} else if (command.equals( CSOSessionMgr.CSO_REMOVE_COMMAND )) {
			// Disabling refresh blocks timer refreshes from rebuilding the list while sessions are
			// being closed.
			// A pending close verification keeps it disabled afterwards.
			boolean refreshEnabled = pbRefresh.isEnabled();
			pbRefresh.setEnabled( false );
			checkInactiveSessions();
			pbRefresh.setEnabled( refreshEnabled );
		} else if (command.equals( "Okay" )) {
			// "Okay" comes from every info dialog; only a close verification closes sessions, and
			// the other dialogs just re-enable refresh.
			if (infoDialogCall == CLOSE_SESSION) {
				closeSelectedSessions( selectedToClose );
				pbRefresh.setEnabled( true );
				handleRefreshEvent();
			} else {
				pbRefresh.setEnabled( true );
			}
		} else if (command.equals( "Cancel" )) {
			// Only the close verification dialog has a Cancel: it goes, and no session is closed.
			closeDialog.setVisible( false );
			closeDialog.dispose();
			pbRefresh.setEnabled( true );
		}
	}

	/**
	 * Builds the list of currently active sessions.
	 */
	private synchronized void buildSessionList() {
		// numSessions and the length of sessionKeys come from this size, so sessionKeys[i] maps
		// list row i to its table key.
		numSessions = sessions.size();
		if (numSessions > 0) {
			sessionKeys = new int[numSessions];
			Enumeration e = sessions.elements();
			CSOSessionState sessionState;
			String sessionName;
			long averageElapsedTime;
			int index = 0;
			// The loop ends when the enumeration throws NoSuchElementException, not through
			// hasMoreElements, or when sessionKeys is full because sessions were added meanwhile.
			for (; index < numSessions;) {
				try {
					sessionState = (CSOSessionState)e.nextElement();
					if (sessionState.sessionName == null) {
						sessionName = "UNKNOWN";
					} else {
						sessionName = sessionState.sessionName;
					}
					if (sessionState.callCount == 0) {
						averageElapsedTime = 0;
					} else {
						// Rounds to the nearest millisecond: callTime 1005 over 2 calls gives
						// (1005 + 1) / 2 = 503.
						averageElapsedTime =
							( sessionState.callTime + sessionState.callCount / 2 )
								/ sessionState.callCount;
					}
					Date jDate = new Date( sessionState.lastActiveTime );
					String sessionInfo = "Session " + sessionName +
						" was last active " +
						DateFormat.getDateTimeInstance().format( jDate ) +
						" with average response time of " + averageElapsedTime +
						" milliseconds over " + sessionState.callCount + " calls";
					liSessionList.addItem( sessionInfo );
					if (!showGUI) {
						System.out.println( sessionInfo );
					}
					// Record the key in the slot that matches the row just added, so row indexes
					// and sessionKeys stay aligned.
					sessionKeys[index] = sessionState.pCsoSession;
					index++;
				} catch (NoSuchElementException nsee) {
					break;
				}
			}
		}
	}
	/**
	 * Closes the sessions which have been inactive for too long.
	 */
	synchronized void checkInactiveSessions() {
		// Check list of sessions and close any that have been idle too long.
		if (sessions.size() > 0) {
			long currentTime = System.currentTimeMillis();
			Enumeration e = sessions.elements();
			CSOSessionState sessionState;
			for (;;) {
				try {
					sessionState = (CSOSessionState)e.nextElement();
					// Only a session idle longer than timeoutInterval is closed; exactly equal
					// does not count.
					if ((currentTime - sessionState.lastActiveTime) > timeoutInterval) {
						powerServer.closeInactiveSession( sessionState );
						// Log the fact that the session was closed.
						if (logLevel != NO_LOG) {
							// The message is built once for the log and once for the trace, so
							// each gets its own timestamp.
							String logtext = "On " +
								DateFormat.getDateTimeInstance().format( new Date() ) +
								" session " + sessionState.sessionName +
								" was closed due to inactivity.";
							errorLog.logMsg( logtext );
						}
						// Notify open traces that the session was closed.
						if (sessionState.sessionTrace != null) {
							String logtext = "On " +
								DateFormat.getDateTimeInstance().format( new Date() ) +
								" session " + sessionState.sessionName +
								" was closed due to inactivity.";
							sessionState.sessionTrace.addTraceMsg( logtext );
						}
					}
				} catch (NoSuchElementException nsee) {
					break;
				}
			}
		}
	}
	/**
	 * Closes the specified sessions because of user request.
	 * @param sessionIndexes 
	 */
	private synchronized void closeSelectedSessions( int[] sessionIndexes ) {
		// The indexes are list rows from the last build; sessionKeys converts them to table keys.
		// Look up the session object by indexing the table with the appropriate session key.
		for (int i=0; i < sessionIndexes.length; i++) {
			// A session already removed from the table gives null here and is skipped without
			// error.
			Integer k = new Integer( sessionKeys[sessionIndexes[i]] );
			CSOSessionState sessionState = (CSOSessionState)sessions.get( k );
			// Close the session only if it might still be active.
			if (sessionState != null) {
				powerServer.closeInactiveSession( sessionState );
				// Log the fact that the session was closed.
				if (logLevel != NO_LOG) {
					String logtext = "On " +
						DateFormat.getDateTimeInstance().format( new Date() ) +
						" session " + sessionState.sessionName +
						" was closed at user request.";
					errorLog.logMsg( logtext );
				}
				// Notify open traces that the session was closed.
				if (sessionState.sessionTrace != null) {
					String logtext = "On " +
						DateFormat.getDateTimeInstance().format( new Date() ) +
						" session " + sessionState.sessionName +
						" was closed at user request.";
					sessionState.sessionTrace.addTraceMsg( logtext );
				}
			}
		}
	}
	/**
	 * Callback invoked when a window in the Windows menu is closed.
	 */
	void deregisterWindow( Frame window ) {
		int index = windows.indexOf( window );
		if (index >= 0) {
			// windows and windowMenuItems are kept index-aligned, so both lose the same position.
			windowMenuItems.removeElementAt( index );
			windows.removeElementAt( index );
			// Menu position is offset by one because "Settings" is always the first item in the
			// Windows menu.
			meWindows.remove( index + 1 );
		}
	}
	long getRefreshInterval() {
		return refreshInterval;
	}
	long getTimeoutInterval() {
		return timeoutInterval;
	}

	public byte [] getTraceApplName() {
		return traceApplName;
	}
	byte getTraceLevel() {
		return traceLevel;
	}
	public boolean getTraceNewSessions() {
		return traceNewSessions;
	}
	/**
	 * Returns the number of milliseconds to wait for the event referenced by the
	 * given command.
	 * @param command Command that requests timer information.
	 * @return The number of milliseconds between occurrences of the event. Depending
	 * on the command, this represents either the refresh time or the timeout interval.
	 */
	public long getWaitInterval(String command) {
		// Any command other than REFRESH gets the timeout interval, including REMOVE.
		if (command.equals( CSOSessionMgr.CSO_REFRESH_COMMAND )) {
			return refreshInterval;
		} else {
			return timeoutInterval;
		}
	}
	/**
	 * Saves info for current interval and clears the information displayed for
	 * the sessions. Then builds the list of active sessions.
	 */
	private void handleRefreshEvent() {
		// While a close verification is pending refresh is disabled, and every refresh request is
		// ignored.
		if (pbRefresh.isEnabled()) {
			// Update interval and cumulative statistics.
			accumTotals();
			liSessionList.removeAll();
			laSessionList.setText( "   " + String.valueOf( sessions.size() ) +
				" Active Sessions on " +
				DateFormat.getDateTimeInstance().format( new Date() ) );
			if (!showGUI) {
				System.out.println( laSessionList.getText() );
			}
			buildSessionList();
			// The list is rebuilt with nothing selected, so the menu items that need a selection
			// are disabled again.
			miTrace.setEnabled( false );
			miClose.setEnabled( false );
			miShow.setEnabled( false );
			if (showGUI) {
				repaint();
			}
		}
	}
	/**
	 * Displays the settings dialog for changing power server settings.
	 */
	void handleSettings() {
		// The settings dialog is created once and reused on each later request.
		if (sessionSettings == null) {
			sessionSettings = new CSOSessionSettings( sessionMgr );
		}
		sessionSettings.setVisible( true );
	}
	/**
	 * Displays information about a selected session.
	 * The session may or may not no longer be active. in which case an appropriate
	 * error message will be shown.
	 */
	void handleShowDetails() {
		// miShow is only enabled with exactly one selection, so element 0 is the chosen session.
		selectedItems = liSessionList.getSelectedIndexes();
		// Look up the session object by indexing the table with the appropriate session key.
		Integer k = new Integer( sessionKeys[selectedItems[0]] );
		CSOSessionState sessionState = (CSOSessionState)sessions.get( k );
		// The session may have closed since the last refresh; the table then has no entry for its
		// key.
		if (sessionState != null) {
			Date jDate = new Date( sessionState.lastActiveTime );
			long averageCallLatency, averageCommitLatency, averageRollbackLatency;
			if (sessionState.callCount == 0) {
				averageCallLatency = 0;
			} else {
				// Each average rounds to the nearest millisecond and is zero when its count is
				// zero, avoiding division by zero.
				averageCallLatency =
					( sessionState.callTime + sessionState.callCount / 2 ) /
						sessionState.callCount;
			}
			if (sessionState.commitCount == 0) {
				averageCommitLatency = 0;
			} else {
				averageCommitLatency =
					( sessionState.commitTime + sessionState.commitCount / 2 ) /
						sessionState.commitCount;
			}
			if (sessionState.rollbackCount == 0) {
				averageRollbackLatency = 0;
			} else {
				averageRollbackLatency = 
					( sessionState.rollbackTime + sessionState.rollbackCount / 2 ) /
						sessionState.rollbackCount;
			}
			infoDialogCall = SHOW_DETAILS;
			new CSOInfoDialog( this, this,
					"Session " + sessionState.sessionName + " Details",
					"Time last active: " +
						DateFormat.getDateTimeInstance().format( jDate ) + "\n" +
						"Number calls: " + String.valueOf( sessionState.callCount ) + "\n" +
						"Elapsed time for calls: " + String.valueOf( sessionState.callTime ) + " milliseconds\n" +
						"Average call response: " + String.valueOf( averageCallLatency ) + " milliseconds\n" +
						"Number commits: " + String.valueOf( sessionState.commitCount ) + "\n" +
						"Elapsed time for commits: " + String.valueOf( sessionState.commitTime ) + " milliseconds\n" +
						"Average commit response: " + String.valueOf( averageCommitLatency ) + " milliseconds\n" +
						"Number rollbacks: " + String.valueOf( sessionState.rollbackCount ) + "\n" +
						"Elapsed time for rollbacks: " + String.valueOf( sessionState.rollbackTime ) + " milliseconds\n" +
						"Average rollback response: " + String.valueOf( averageRollbackLatency ) + " milliseconds\n")
				.setVisible( true );
		} else {
			// Show the error message.
			infoDialogCall = SHOW_DETAILS_ERROR;
			new CSOInfoDialog( this, this, "Error in Show Details",
					"The selected session has been closed.\n" ).setVisible( true );
		}
	}
	/**
	 * Displays information about the application's performance.
	 */
	private void handleShowStats() {
		Date iStartDate = new Date( intervalStartTime );
		Date iEndDate = new Date( intervalEndTime );
		long intervalAverage, totalAverage;
		if (intervalCallCount == 0) {
			intervalAverage = 0;
		} else {
			intervalAverage =
				(intervalCallTime + intervalCallCount / 2 ) / intervalCallCount;
		}
		// This guard tests the time, not the count; the average is zero when no call time has been
		// accumulated.
		if (totalCallTime == 0) {
			totalAverage = 0;
		} else {
			totalAverage =
				( totalCallTime + totalCallCount / 2 ) / totalCallCount;
		}
		infoDialogCall = SHOW_STATS;
		new CSOInfoDialog( this, this,
				"VisualAge Generator Java Server Statistics",
				String.valueOf( intervalCallCount ) +
					" Calls were made between " +
					DateFormat.getDateTimeInstance().format( iStartDate ) +
					" and " +
					DateFormat.getDateTimeInstance().format( iEndDate ) + "\n" +
					"   Average response time was " +
					String.valueOf( intervalAverage ) + " milliseconds\n" +
					" \n" +
					String.valueOf( totalCallCount ) +
					" Total calls were made with an average response time of " +
					String.valueOf( totalAverage ) + " milliseconds" )
				.setVisible( true );
	}
	/**
	 * Opens a trace for each selected session.
	 */
	void handleTraceSessions() {
		boolean requestError = false;
		// Tracing errors or all calls causes tracing to be performed.
		if (traceLevel == TRACE_ERROR ||
			traceLevel == TRACE_ALL) {
			selectedItems = liSessionList.getSelectedIndexes();
			for (int i=0; i < selectedItems.length; i++) {
				// Look up the session object by indexing the table
				// with the appropriate session key.
				Integer k = new Integer( sessionKeys[selectedItems[i]] );
				CSOSessionState sessionState = (CSOSessionState)sessions.get( k );
				if (sessionState != null) {
					// A session that already has a trace is not given a second one.
					if (sessionState.sessionTrace == null) {
						sessionState.sessionTrace =
							new CSOSessionTrace( sessionMgr,sessionState );
						sessionState.sessionTrace.setVisible( true );
					}
				} else { // The session is closed.
					requestError = true;
					// Deselect the item for which the request could not be performed.
					liSessionList.deselect( selectedItems[i] );
				}
			}
			if (requestError) {
				// deselect sends no item event, so the menu items are brought up to date here
				itemStateChanged( new ItemEvent( liSessionList, ItemEvent.ITEM_STATE_CHANGED,
					null, ItemEvent.DESELECTED ) );
				infoDialogCall = REQUEST_TRACE_CLOSED_SESSION;
				new CSOInfoDialog( this, this,
					"Error Trying to Open Trace",
					"An attempt was made to trace one or more inactive sessions.\n" +
						"A trace was opened for each active selected session. \n" +
						"Refresh the session list to get the currently active sessions.\n" )
					.setVisible( true );
			}
		} else { // Trace level is inhibiting tracing.
			infoDialogCall = INVALID_TRACE_REQUEST;
			new CSOInfoDialog( this, this,
				"Error Opening Trace For Session(s)",
				"The trace level is not set to cause any tracing to be performed.\n\n" +
					"Set the trace level to trace all or to trace errors, " +
					"then try opening a session trace\n" )
				.setVisible( true );
		}
	}
	/**
	 * Handles the activation of one of the frame windows from the Windows menu.
	 * @param menuItem 
	 */
	boolean handleWindowsMenuItem( Object menuItem ) {
		// Identity lookup on the menu item object; the index also selects the matching frame in
		// windows.
		int index = windowMenuItems.indexOf( menuItem );
		if (index >= 0) {
			Frame window = (Frame)windows.elementAt( index );
			window.setVisible( true );
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Callback for the ItemListener class used to handle user selection events in
	 * the list of sessions.
	 * @param e java.awt.event.ItemEvent
	 */
	public void itemStateChanged(ItemEvent e) {
		switch (e.getStateChange()) {
			case ItemEvent.DESELECTED:
				// After a deselect, Trace and Close stay enabled while any row is still selected;
				// Show is enabled only for exactly one row.
				selectedItems = liSessionList.getSelectedIndexes();
				if (selectedItems.length == 0) {
					miTrace.setEnabled( false );
					miClose.setEnabled( false );
					miShow.setEnabled( false );
				} else if (selectedItems.length == 1) {
					miShow.setEnabled( true );
				} else {
					miShow.setEnabled( false );
				}
				break;
			case ItemEvent.SELECTED:
				// Any selection enables Trace and Close; Show needs exactly one selected row.
				miTrace.setEnabled( true );
				miClose.setEnabled( true );
				selectedItems = liSessionList.getSelectedIndexes();
				if (selectedItems.length == 1) {
					miShow.setEnabled( true );
				} else {
					miShow.setEnabled( false );
				}
				break;
		}
	}

	/**
	 * Records information about a calls requested by a particular session.
	 * These are accumulated in the totals and recorded in the session trace
	 * and error log.
	 * @param sessionState 
	 * @param session 
	 */
	synchronized void recordServiceCall(
		CSOSessionState sessionState,
		CSOSession session ) {
		String serviceName = "";
		long currentTime = System.currentTimeMillis();
		// Elapsed time is measured from lastActiveTime, so it is only the request duration if that
		// field was set when the request began.
		long elapsedTime = currentTime - sessionState.lastActiveTime;
		switch (session.rqtype) {
			// A close request is traced and logged but adds no counts.
			case RQCMClose:
				serviceName = " close session ";
				break;
			case RQCMCommit:
				sessionState.commitCount++;
				sessionState.commitTime += elapsedTime;
				serviceName = " commit ";
				break;
			case RQCMRollback:
				sessionState.rollbackCount++;
				sessionState.rollbackTime += elapsedTime;
				serviceName = " rollback ";
				break;
			case RQCMCall:
				sessionState.callCount++;
				sessionState.callTime += elapsedTime;
				// Only application calls feed the interval and total statistics; commits and
				// rollbacks do not.
				accumCallCount++;
				accumCallTime += elapsedTime;
				serviceName = " call to application " +
					session.callOptions.getProgName() + ", ";
				break;
		}
		if (sessionState.sessionTrace != null) {
			if (traceLevel == TRACE_ERROR ||
				traceLevel == TRACE_ALL) {
				sessionState.sessionTrace.recordServiceCall(
					session, elapsedTime, serviceName );
			}
		}
		if (logLevel != NO_LOG) {
			errorLog.recordServiceCall( session, sessionState, elapsedTime, serviceName );
		}
	}
	/**
	 * Callback invoked when a new Frame is opened.
	 * The registered frames are managed using a Windows menu to quickly switch
	 * amongst them.
	 * @param newWindow 
	 */
	void registerWindow( Frame newWindow ) {
		// The frame and its menu item are added at the same position in their vectors, keeping the
		// two index-aligned.
		windows.addElement( newWindow );
		// Create a new menu item for the window menu and register the listener.
		MenuItem windowMenuItem = new MenuItem( newWindow.getTitle() );
		windowMenuItem.addActionListener( this );
		meWindows.add( windowMenuItem );
		windowMenuItems.addElement( windowMenuItem );
	}
	/**
	 * Sets the logging level that determines which events will be recorded
	 * @param newLevel int
	 */
	void setLogLevel( int newLevel ) {
		this.logLevel = newLevel;
	}
	/**
	 * Sets the number of milliseconds to wait before updating the session status
	 * @param newRefreshInterval long
	 */
	void setRefreshInterval( long newRefreshInterval ) {
		this.refreshInterval = newRefreshInterval;
	}
	/**
	 * Sets the length of time before a session is closed due to inactivity.
	 * @param newTimeoutInterval long
	 */
	void setTimeoutInterval( long newTimeoutInterval ) {
		this.timeoutInterval = newTimeoutInterval;
	}
	public void setTraceApplName(byte [] newTraceApplName) {
		this.traceApplName = newTraceApplName;
		// The power server's trace name is 8 blank-padded bytes followed by a terminating zero.
		int i;
		// Only the first 8 bytes are copied; longer names are truncated, and shorter ones are
		// padded with blanks to 8 bytes.
		for (i=0; i<Math.min( 8, this.traceApplName.length ); i++) {
			powerServer.traceAppl[i] = this.traceApplName[i];
		}
		for (; i<8; i++) {
			powerServer.traceAppl[i] = " ".getBytes()[0];
		}
		// The power server array must hold at least 9 bytes for this terminator.
		powerServer.traceAppl[8] = 0;
	}
	/**
	 * Sets the trace level used to control the tracing of individual sessions.
	 * @param newTraceLevel byte
	 */
	void setTraceLevel( byte newTraceLevel ) {
		this.traceLevel = newTraceLevel;
		// The power server is given the same level, so new sessions and the list trace alike.
		powerServer.traceType = this.traceLevel;
	}
	/**
	 * Sets the default behavior for tracing the sessions as they are established
	 * @param newTraceNewSessions boolean
	 */
	public void setTraceNewSessions(boolean newTraceNewSessions) {
		traceNewSessions = newTraceNewSessions;
	}
	public void windowActivated(WindowEvent e) {	}
	public void windowClosed(WindowEvent e) {	}
	public void windowClosing(WindowEvent e) {	}
	public void windowDeactivated(WindowEvent e) {	}
	public void windowDeiconified(WindowEvent e) {	}
	public void windowIconified(WindowEvent e) {	}
	public void windowOpened(WindowEvent e) {	}
}
