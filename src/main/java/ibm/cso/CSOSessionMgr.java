package ibm.cso;

/**
 * Manages the CSOSessionList by giving it control of a separate thread.
 * The class is notified by its run method to open the CSOSessionList dialog.
 */

public class CSOSessionMgr extends Thread implements CSOConstants 
   {
public static final String changeLevel="A2";
/// Command sent by the refresh timer to refresh the session list.
  static final String CSO_REFRESH_COMMAND = "REFRESH";
/// Command sent by the timeout timer to remove inactive sessions.
  static final String CSO_REMOVE_COMMAND = "REMOVE";
/// When true, information about the session transactions is shown on the screen as
/// well as being written into the log.
/// When false, information about the session transactions is written into the log,
/// but not shown.
  private static boolean showGUI;
/// Thread that identifies when it is time to refresh the session list.
  CSOWaitThread refreshTimer;
/// Thread that identifies when it is time to close inactive sessions.
  CSOWaitThread timeoutTimer;
/// The dialog that displays session status information
  CSOSessionList sessionList;
/// Provides logging and error handling functions.
  CSOErrorLog errorLog;
/// Provides access to the CSOPowerServer for control of the user applications.
  CSOPowerServer powerServer;

/**
* Returns the copyright for this class.
* @return The copyright notice.
*/
public static String copyright()
{
	return "Copyright 1997 IBM Corp.";
}

/**
 * Creates a CSOSessionMgr with the specified parameters...
 * Creates a refresh timer with nonzero refreshInterval.
 * Creates a timeout timer with nonzero timeoutInterval;
 * starts its own thread to run the session list
 * @param refreshInterval 
 * @param timeoutInterval 
 * @param showGUI 
 */
public CSOSessionMgr( CSOPowerServer powerServer, long refreshInterval, long timeoutInterval, boolean showGUI ) {
	super();
	this.powerServer = powerServer;
	// showGUI is static, so every manager instance shares this value.
	this.showGUI = showGUI;
	errorLog = new CSOErrorLog();
	// The session list is created before the manager is registered with the power server, so it is
	// ready for callbacks.
	sessionList = new CSOSessionList(
		this, this.powerServer, refreshInterval, timeoutInterval, this.showGUI );
	CSOPowerServer.setSessionMgr( this );
	// A zero or negative interval means no timer is started, so that event never fires on its own.
	if (refreshInterval > 0) {
		startRefreshTimer( refreshInterval );
	}
	if (timeoutInterval > 0) {
		startTimeoutTimer( timeoutInterval );
	}
	// The thread starts only after both timers, so run sees a fully built session list.
	start();
}
/**
 * Starts the thread provided for refreshing the session list.
 * The refresh timer begins accepting refresh notifications.
 * The sessionList will then be refreshed on a regular basis.
 * @param refreshInterval long
 */
public void startRefreshTimer( long refreshInterval ) {
	// The timer sends CSO_REFRESH_COMMAND to the session list through its actionPerformed.
	refreshTimer = new CSOWaitThread(
		sessionList,
		refreshInterval,
		CSO_REFRESH_COMMAND, // Command that will be sent
		true );
	refreshTimer.start();
}
/**
 * Stops the thread that provides the refresh for the session list.
 * No more notifications for refreshing the session list will be recognized.
 */
public void stopRefreshTimer() {
	// Only valid after startRefreshTimer; with a zero refresh interval refreshTimer is null.
	refreshTimer.stop();
}
/**
 * Starts the thread provided for closing inactive sessions.
 * The timeout timer begins accepting timeout notifications.
 * The sessionList will then close any sessions that have been inactive for too long.
 * @param timeoutInterval 
 */
public void startTimeoutTimer( long timeoutInterval ) {
	timeoutTimer = new CSOWaitThread(
		sessionList,
		timeoutInterval,
		CSO_REMOVE_COMMAND, // Command that will be sent
		true );
	timeoutTimer.start();
}
/**
 * Stops the timeout thread provided to close inactive sessions.
 * No more notifications for closing inactive sessions will be recognized.
 */
public void stopTimeoutTimer() {
	// Only valid after startTimeoutTimer; with a zero timeout interval timeoutTimer is null.
	timeoutTimer.stop();
}
/**
 * An independent thread call to the sessionList object to record
 * information about the most recently processed service request.
*/
synchronized void recordServiceCall(
		CSOSessionState sessionState,
		CSOSession session ){
	// Synchronized on the manager, so calls from different session threads are recorded one at a
	// time.
	sessionList.recordServiceCall( sessionState, session );
}
/**
 * Separate thread of control for the sessionList dialog..
 */
public void run() {
	// In console mode the thread ends at once and the frame is never shown.
	if (showGUI) {
		sessionList.show();
	}
}
/**
 * Returns the current session list.
 * @return ibm.cso.CSOSessionList
 */
public CSOSessionList getSessionList() {
	return sessionList;
}
/**
 * Returns the error log for the session manager.
 * @return ibm.cso.CSOErrorLog
 */
public CSOErrorLog getErrorLog() {
	return errorLog;
}
}
