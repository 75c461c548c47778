/*
 * Drives the settings window, opened from the manager's menu, and checks which values reach the
 * session list, the manager's timers, the power server and the error log. JUnit makes a new
 * instance for each test, so each gets a fresh manager with both timers off. Okay applies valid
 * values and closes the window, Enter in a field applies and keeps it open, and Cancel puts the
 * fields back to the applied values; a wrong field is reported in a dialog and nothing is applied.
 */
package ibm.cso;

import static ibm.cso.WindowDriver.*;
import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import org.junit.Test;

/** The settings window, opened from the session manager's Windows menu. */
public class SettingsTest
{
    CSOSessionMgr mgr = new CSOSessionMgr(new CSOPowerServer(10), 0, 0, true);
    CSOSessionList list = mgr.getSessionList();
    CSOErrorLog errorLog = mgr.getErrorLog();

    CSOSessionSettings open()
    {
        click(list.miSettings);
        assertTrue(list.sessionSettings.isVisible());
        return list.sessionSettings;
    }

    /** picks an item of the choice, as the user does */
    static void choose(CSOSessionSettings s, Choice c, String item)
    {
        // Choice.select fires no ItemEvent, so the listener is called by hand as a user's pick
        // would call it.
        c.select(item);
        s.itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    @Test
    public void okayAndEnterApplyTheSettings() throws Exception
    {
        list.setTraceNewSessions(true);
        CSOSessionSettings s = open();
        assertTrue(s.cbTraceNewSessions.getState());
        s.tfRefreshInterval.setText("60000");
        s.tfTimeoutInterval.setText("120000");
        choose(s, s.chTraceLevel, "Trace conversions by application");
        // Tracing conversions by application needs a program name and excludes tracing new
        // sessions; Trace all switches both back.
        assertTrue(s.tfTraceProgName.isEnabled());
        assertFalse(s.cbTraceNewSessions.isEnabled());
        choose(s, s.chTraceLevel, "Trace all");
        assertFalse(s.tfTraceProgName.isEnabled());
        assertTrue(s.cbTraceNewSessions.isEnabled());
        s.cbTraceNewSessions.setState(true);
        choose(s, s.chLogLevel, "Log all");
        click(s.pbOkay);
        assertFalse(s.isVisible());
        assertEquals(60000, list.getRefreshInterval());
        assertEquals(120000, list.getTimeoutInterval());
        assertTrue(mgr.refreshTimer.isAlive());
        assertTrue(mgr.timeoutTimer.isAlive());
        assertEquals(2, list.getTraceLevel());
        // Trace all is level 2, passed on to the power server's traceType.
        assertEquals(2, mgr.powerServer.traceType);
        assertTrue(list.getTraceNewSessions());
        assertEquals(CSOConstants.LOG_ALL, list.logLevel);
        assertEquals(CSOConstants.LOG_ALL, errorLog.getLogLevel());

        // Enter applies and leaves the window open; 0 stops a timer
        s = open();
        s.tfRefreshInterval.setText("0");
        // A typed Enter is handed straight to the field's key listeners.
        KeyEvent enter = new KeyEvent(s.tfRefreshInterval, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n');
        KeyListener[] listeners = s.tfRefreshInterval.getKeyListeners();
        for (int i = 0; i < listeners.length; i++)
            listeners[i].keyTyped(enter);
        assertTrue(s.isVisible());
        assertEquals(0, list.getRefreshInterval());
        // An interval of 0 ends the refresh thread; join waits up to 5 seconds for it.
        mgr.refreshTimer.join(5000);
        assertFalse(mgr.refreshTimer.isAlive());
        // The timeout timer still runs at 120000 ms and is stopped so it does not outlive the
        // test.
        mgr.stopTimeoutTimer();
    }

    @Test
    public void wrongValuesAreRefusedAndCancelRestores() throws Exception
    {
        File log = newLog(errorLog);
        CSOSessionSettings s = open();
        s.tfRefreshInterval.setText("-5");
        click(s.pbOkay);
        assertTrue(answer("Error in Settings Field").indexOf(" Refresh interval is not valid.") > 0);
        s.tfRefreshInterval.setText("0");
        s.tfTimeoutInterval.setText("soon");
        click(s.pbOkay);
        assertTrue(answer("Error in Settings Field").indexOf("Timeout interval is not valid.") > 0);
        assertTrue(s.isVisible());
        // The refused Okay applied nothing: the timeout is still the 0 the manager was built with.
        assertEquals(0, list.getTimeoutInterval());
        s.tfTimeoutInterval.setText("0");

        // nothing applies until the log file name is right, the refresh timer neither
        s.tfRefreshInterval.setText("500");
        choose(s, s.chLogLevel, "Log all");
        s.tfLogFileName.setText("");
        click(s.pbOkay);
        assertTrue(answer("Error in Log File Name").startsWith("If the log level is not \"No log\""));
        File dir = log.getParentFile();
        File missing = new File(new File(dir, "no-such-folder"), "cso.log");
        s.tfLogFileName.setText(missing.getPath());
        click(s.pbOkay);
        assertEquals("The log file directory " + missing.getParent() + " does not exist.",
                     answer("Error in Log File Name"));
        s.tfLogFileName.setText(dir.getPath());
        click(s.pbOkay);
        assertEquals("The log file name " + dir.getPath() + " is a directory rather than a file.",
                     answer("Error in Log File Name"));
        assertEquals(log.getPath(), errorLog.getLogFileName());
        assertEquals(CSOConstants.LOG_ERROR, errorLog.getLogLevel());
        // Though 500 was a valid refresh interval, the bad file name kept every setting: the old
        // log file and level, no refresh timer and an interval of 0.
        assertNull(mgr.refreshTimer);
        assertEquals(0, list.getRefreshInterval());
        errorLog.logMsg("the old log keeps working");
        assertTrue(read(log).indexOf("the old log keeps working") >= 0);

        // Cancel restores the fields from the applied settings, not from what was typed.
        click(s.pbCancel);
        assertFalse(s.isVisible());
        assertEquals(log.getPath(), s.tfLogFileName.getText());
        assertEquals("0", s.tfTimeoutInterval.getText());
        assertEquals("Log errors only", s.chLogLevel.getSelectedItem());
    }
}
