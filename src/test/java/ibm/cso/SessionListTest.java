/*
 * Drives the session manager window, CSOSessionList, and its dialogs by calling its buttons, menu
 * items and listeners directly, with sessions opened by in-process echo calls. Each test builds
 * its own CSOSessionMgr over a new CSOPowerServer(10), but the sessions live in the static
 * CSOPowerServer.sessions, so each test closes what it opens. The list shows only what the last
 * refresh found: tests click Refresh before selecting a row, and a row can outlive its session.
 * Later tests cover the refresh and timeout timers, CSOWaitThread and the error log.
 */
package ibm.cso;

import static ibm.cso.WindowDriver.*;
import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.junit.Test;

/** The session manager window, its timers and the error log, with sessions opened by calls. */
public class SessionListTest
{
    /**
     * Refresh and timeout are the timer intervals in milliseconds; 0 keeps a timer from running.
     */
    static CSOSessionMgr manager(long refresh, long timeout, boolean showGUI)
    { return new CSOSessionMgr(new CSOPowerServer(10), refresh, timeout, showGUI); }

    /**
     * Each call counts in the session's statistics; the tests pass at least one so the session is
     * registered.
     */
    static ApplicationUnitOfWork session(int calls) throws Exception
    {
        ApplicationUnitOfWork uow = new ApplicationUnitOfWork();
        for (int i = 0; i < calls; i++)
            EchoProxy.echo(uow, "ECHOPGM", "call " + i);
        return uow;
    }

    /** selects the row of the session, as a click in the list does */
    static void select(CSOSessionList list, ApplicationUnitOfWork uow)
    {
        // The trailing space keeps a name from matching the row of a longer name that starts with
        // it.
        String name = "Session " + uow.session.sessionName + " ";
        for (int i = 0; i < list.liSessionList.getItemCount(); i++)
            if (list.liSessionList.getItem(i).startsWith(name)) {
                list.liSessionList.select(i);
                // List.select fires no ItemEvent, so the listener is called by hand as a click
                // would call it.
                list.itemStateChanged(new ItemEvent(list.liSessionList,
                    ItemEvent.ITEM_STATE_CHANGED, new Integer(i), ItemEvent.SELECTED));
                return;
            }
        fail(name + "is not listed");
    }

    @Test
    public void listShowsSessionsAndStatistics() throws Exception
    {
        CSOSessionList list = manager(0, 0, true).getSessionList();
        ApplicationUnitOfWork a = session(2), b = session(1);
        click(list.pbRefresh);
        assertTrue(list.laSessionList.getText().startsWith("   2 Active Sessions"));
        assertEquals(2, list.liSessionList.getItemCount());
        select(list, a);
        // The selected row ends with the call count of session a, made by session(2).
        assertTrue(list.liSessionList.getSelectedItem().endsWith(" over 2 calls"));
        click(list.pbShowStats);
        CSOInfoDialog stats = dialog("Statistics");
        // Two calls from a plus one from b give the 3 counted here.
        assertTrue(text(stats), text(stats).startsWith("3 Calls were made"));
        click(stats.pbOkay);
        assertFalse(stats.isVisible());
        a.close();
        b.close();
    }

    @Test
    public void showDetailsOfASessionAndOfAClosedOne() throws Exception
    {
        CSOSessionList list = manager(0, 0, true).getSessionList();
        ApplicationUnitOfWork a = session(3);
        a.commit();
        click(list.pbRefresh);
        select(list, a);
        click(list.miShow);
        CSOInfoDialog details = dialog("Session " + a.session.sessionName + " Details");
        assertTrue(text(details).indexOf("Number calls: 3\n") > 0);
        assertTrue(text(details).indexOf("Number commits: 1\n") > 0);
        click(details.pbOkay);
        a.close();
        // The row is still selected and the list not refreshed, so Show reaches a session that
        // close has removed and reports it.
        click(list.miShow);
        assertTrue(text(dialog("Error in Show Details")).startsWith("The selected session has been closed."));
    }

    @Test
    public void closeAsksFirstAndCancelClosesNothing() throws Exception
    {
        CSOSessionMgr mgr = manager(0, 0, true);
        CSOSessionList list = mgr.getSessionList();
        File log = newLog(mgr.getErrorLog());
        ApplicationUnitOfWork a = session(1), b = session(1);
        click(list.pbRefresh);
        select(list, a);
        click(list.miClose);
        CSOInfoDialog verify = dialog("Close Session(s) Request Verification");
        assertFalse(list.pbRefresh.isEnabled());
        // the timeout timer fires meanwhile
        list.setTimeoutInterval(60000);
        list.actionPerformed(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, CSOSessionMgr.CSO_REMOVE_COMMAND));
        // Handling the timer's remove command while the dialog waits must not re-enable Refresh.
        assertFalse(list.pbRefresh.isEnabled());
        // The first additional button cancels: the dialog goes, Refresh comes back and session a
        // stays open.
        click(verify.additionalButtons[0]);
        assertFalse(verify.isVisible());
        assertTrue(list.pbRefresh.isEnabled());
        assertNotNull(EchoProxy.state(a));
        click(list.pbRefresh);
        assertEquals(2, list.liSessionList.getItemCount());

        select(list, a);
        click(list.miClose);
        verify = dialog("Close Session(s) Request Verification");
        // Okay closes only the selected session; b stays, the list drops to one row and the log
        // names a as closed at user request.
        click(verify.pbOkay);
        assertFalse(verify.isVisible());
        assertNull(EchoProxy.state(a));
        assertNotNull(EchoProxy.state(b));
        assertEquals(1, list.liSessionList.getItemCount());
        assertTrue(read(log).indexOf(" session " + a.session.sessionName + " was closed at user request.") > 0);
        b.close();
    }

    @Test
    public void traceWindowsRecordCallsAndAreListedInTheWindowsMenu() throws Exception
    {
        CSOSessionList list = manager(0, 0, true).getSessionList();
        ApplicationUnitOfWork a = session(1);
        click(list.pbRefresh);
        select(list, a);
        click(list.miTrace);
        // At the level the manager starts with, no trace opens: an error dialog appears and
        // nothing is attached to the session.
        click(dialog("Error Opening Trace For Session(s)").pbOkay);
        assertNull(EchoProxy.state(a).sessionTrace);

        list.setTraceLevel((byte) 2);
        click(list.miTrace);
        CSOSessionTrace trace = EchoProxy.state(a).sessionTrace;
        assertTrue(trace.isVisible());
        // The open trace window adds its title as a second item of the Windows menu.
        assertEquals(2, list.meWindows.getItemCount());
        assertEquals(trace.getTitle(), list.meWindows.getItem(1).getLabel());
        EchoProxy.echo(a, "ECHOPGM", "traced");
        assertEquals(1, trace.liTraceList.getItemCount());
        assertTrue(trace.liTraceList.getItem(0).indexOf(" call to application ECHOPGM, was performed") > 0);
        click(trace.pbCancel);
        assertFalse(trace.isVisible());
        // Cancel hides the window, takes its menu item away and detaches it from the session
        // state.
        assertEquals(1, list.meWindows.getItemCount());
        assertNull(EchoProxy.state(a).sessionTrace);

        // a new session gets its trace window when "Trace new sessions" is on
        list.setTraceNewSessions(true);
        ApplicationUnitOfWork b = session(1);
        // The new session's window opened with the session, so it already holds the line of its
        // first call.
        assertEquals(1, EchoProxy.state(b).sessionTrace.liTraceList.getItemCount());
        assertEquals(2, list.meWindows.getItemCount());
        b.close();

        // a trace of a closed session is refused
        a.close();
        // a's row is still selected but its session is gone, so opening a trace fails.
        click(list.miTrace);
        assertNotNull(dialog("Error Trying to Open Trace"));
    }

    @Test
    public void timersRefreshTheConsoleAndCloseIdleSessions() throws Exception
    {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // Refresh every 200 ms and a timeout of 1000 ms, with no window, so each refresh prints to
        // the captured standard output.
        CSOSessionMgr mgr = manager(200, 1000, false);
        try {
            CSOSessionList list = mgr.getSessionList();
            File log = newLog(mgr.getErrorLog());
            list.setTraceLevel((byte) 2);
            list.setTraceNewSessions(true);
            ApplicationUnitOfWork a = session(1);
            CSOSessionState state = EchoProxy.state(a);
            String closed = " session " + a.session.sessionName + " was closed due to inactivity.";
            // the trace window is told last
            CSOSessionTrace trace = state.sessionTrace;
            // Waits up to 50 times 100 ms, about 5 seconds, for the second trace line, the
            // inactivity close; as the trace is told last, the log and the session table are
            // already updated by then.
            for (int i = 0; i < 50 && trace.liTraceList.getItemCount() < 2; i++)
                Thread.sleep(100);
            assertTrue(trace.liTraceList.getItem(1).endsWith(closed));
            assertTrue(read(log).indexOf(closed) > 0);
            assertFalse(CSOPowerServer.sessions.contains(state));
            // A refresh made while a was still open printed the session count and a's last
            // activity.
            assertTrue(printed.toString().indexOf("   1 Active Sessions on ") >= 0);
            assertTrue(printed.toString().indexOf("Session " + a.session.sessionName
                                                  + " was last active ") >= 0);
        } finally {
            // Both timers are stopped and standard output restored even when an assertion fails,
            // so no thread or redirection outlives the test.
            mgr.stopRefreshTimer();
            mgr.stopTimeoutTimer();
            System.setOut(stdout);
        }
    }

    /**
     * Counts the events a CSOWaitThread delivers; any interval it is asked for is a minute.
     */
    static class Counter extends Canvas implements ActionListener, CSOProvidesWaitIntervalUpdates
    {
        int fired;
        public void actionPerformed(ActionEvent e) { fired++; }
        public long getWaitInterval(String command) { return 60000; }
    }

    @Test
    public void aOneShotTimerFiresOnceAndAnInterruptedOneEnds() throws Exception
    {
        Counter counter = new Counter();
        // A one-shot timer, last argument false, waits 10 ms, fires CSO_REMOVE_COMMAND once and
        // its thread ends by itself.
        CSOWaitThread once = new CSOWaitThread(counter, 10, CSOSessionMgr.CSO_REMOVE_COMMAND, false);
        once.start();
        once.join(5000);
        assertFalse(once.isAlive());
        assertEquals(1, counter.fired);

        CSOWaitThread timer = new CSOWaitThread(counter, 10, CSOSessionMgr.CSO_REFRESH_COMMAND, true);
        timer.start();
        for (int i = 0; i < 50 && counter.fired < 2; i++)
            Thread.sleep(100);
        timer.interrupt();
        timer.join(5000);
        assertFalse(timer.isAlive());
        // The total of 2 is the one-shot's event plus one from the repeating timer, which ends on
        // interrupt.
        assertEquals(2, counter.fired);
    }

    @Test
    public void errorLogHoldsFailedCallsOrAllCalls() throws Exception
    {
        CSOSessionMgr mgr = manager(0, 0, true);
        CSOErrorLog errorLog = mgr.getErrorLog();
        File log = newLog(errorLog);
        ApplicationUnitOfWork a = new ApplicationUnitOfWork();
        try {
            // At the starting log level the failed call is written with its code and message,
            // while the good call after it is not.
            EchoProxy.echo(a, null, "fails");
            fail("a call with no program");
        } catch (CSOException expected) {
        }
        EchoProxy.echo(a, "ECHOPGM", "good");
        String logged = read(log);
        assertTrue(logged.indexOf("with a completion code of 8.") > 0);
        assertTrue(logged.indexOf("***Error message: No program is named in the call options.") >= 0);
        assertTrue(logged.indexOf("with a completion code of 0.") < 0);

        // The list and the error log each keep a log level, both set as the settings window does,
        // before the good call is logged.
        mgr.getSessionList().setLogLevel(CSOConstants.LOG_ALL);
        errorLog.setLogLevel(CSOConstants.LOG_ALL);
        EchoProxy.echo(a, "ECHOPGM", "good");
        assertTrue(read(log).indexOf(" call to application ECHOPGM, was performed in session "
                                     + a.session.sessionName + " with a completion code of 0.") > 0);
        a.close();
    }
}
