/*
 * Runs proxy calls in-process through ApplicationUnitOfWork with EchoProxy and checks what the
 * power server keeps for each session. A session's CSOSessionState sits in the static
 * CSOPowerServer.sessions, keyed by the Integer of the unit of work's pCsoSession, from its first
 * call until close. Client and runtime errors come back as CSOException with completion code 8 and
 * leave the unit of work usable. The session table and the conversion-table cache are static, so
 * each test closes the units of work it opens.
 */
package ibm.cso;

import static org.junit.Assert.*;

import org.junit.Test;

/** In-process calls through ApplicationUnitOfWork, call options and conversion tables. */
public class ApplicationCallTest
{
    @Test
    public void programIsCalledInProcessAndTheSessionEnds() throws Exception
    {
        ApplicationUnitOfWork uow = new ApplicationUnitOfWork();
        EchoProxy proxy = new EchoProxy(uow, "ECHOPGM");
        // Two calls on one proxy reuse its buffer and the session; each returned record must carry
        // back exactly what was sent.
        EchoProxy.EchoRecord first = proxy.call("first record", 1);
        EchoProxy.EchoRecord second = proxy.call("second, longer record", 22);
        assertEquals("first record", first.text);
        assertEquals(1, first.number);
        assertEquals("second, longer record", second.text);
        assertEquals(22, second.number);
        // The key is taken before close, since close sets pCsoSession to 0 and the entry could no
        // longer be found by it.
        Integer key = new Integer(uow.session.pCsoSession);
        assertNotNull(CSOPowerServer.sessions.get(key));
        uow.commit();
        uow.rollback();
        uow.close();
        assertEquals(0, uow.session.pCsoSession);
        assertNull(CSOPowerServer.sessions.get(key));
    }

    @Test
    public void runtimeAndClientErrorsAreCSOExceptions() throws Exception
    {
        ApplicationUnitOfWork uow = new ApplicationUnitOfWork();
        try {
            // A null program name is a call error, and it must surface as a CSOException rather
            // than any other exception.
            EchoProxy.echo(uow, null, "lost");
            fail("a call with no program name");
        } catch (CSOException e) {
            assertEquals(8, e.compCode);
            assertEquals("No program is named in the call options.", e.getMessage());
        }
        // the unit of work goes on
        assertEquals("still works", EchoProxy.echo(uow, "ECHOPGM", "still works"));
        uow.close();
        try {
            // With no unit of work the proxy has no session to reach; that is reported the same
            // way, with code 8.
            EchoProxy.echo(null, "ECHOPGM", "no unit of work");
            fail("a call with no unit of work");
        } catch (CSOException e) {
            assertEquals(8, e.compCode);
        }
    }

    @Test
    public void callsOnASessionBeingStoppedFailAndLeaveItToTheStop() throws Exception
    {
        ApplicationUnitOfWork uow = new ApplicationUnitOfWork();
        EchoProxy.echo(uow, "ECHOPGM", "opens the session");
        CSOSessionState state = EchoProxy.state(uow);
        // The stopping state is forced directly on the state object; setStatus is expected to
        // answer 2 for this change from the status left by a finished call.
        assertEquals(2, state.setStatus(CSOConstants.STOPPING));
        try {
            EchoProxy.echo(uow, "ECHOPGM", "while stopping");
            fail("a call on a session being stopped");
        } catch (CSOException e) {
            assertEquals(8, e.compCode);
        }
        // A refused call must not touch the status, so the stop keeps hold of the session.
        assertEquals(CSOConstants.STOPPING, state.status);
        try {
            uow.close();
            fail("an end on a session being stopped");
        } catch (CSOException e) {
            assertEquals(8, e.compCode);
        }
        // A refused close leaves the same state object registered and still stopping.
        assertSame(state, EchoProxy.state(uow));
        assertEquals(CSOConstants.STOPPING, state.status);
        // Only once the status is reset by hand does close go through and mark the state CLOSED.
        state.status = CSOConstants.BETWEEN_CALLS;
        uow.close();
        assertEquals(CSOConstants.CLOSED, state.status);
    }

    @Test
    public void callOptionsReachTheRuntimeAndComeBackCompleted() throws Exception
    {
        ApplicationUnitOfWork uow = new ApplicationUnitOfWork();
        CSOClientCallOptions full = new CSOClientCallOptions("ECHOPGM", 1, 0, 0, 0,
            "BLANKTBL", "HOSTLOC", "SERVER1", null, null);
        full.setUserId("OPERATOR");
        full.setPassWord("SECRET");
        assertEquals("full", new EchoProxy(uow, full).call("full", 0).text);
        CSOCallOptions options = EchoProxy.state(uow).callOptions;
        assertFalse(options.areRunTime());
        // Fixed options, for which areRunTime is false, are copied into the state's options block;
        // each field is read back by its offset and maximum length.
        assertEquals("HOSTLOC", options.getString(CSOConstants.OFFSETLocation, CSOConstants.MAXLocation));
        assertEquals("OPERATOR", options.getString(CSOConstants.OFFSETUserId, CSOConstants.MAXUserId));
        assertEquals("SECRET", options.getString(CSOConstants.OFFSETPassWord, CSOConstants.MAXPassWord));

        // runtime-bound options are completed from the runtime's options block
        EchoProxy bound = new EchoProxy(uow, "ECHOPROGRAM");
        assertNull(bound.callOptions.getLocation());
        bound.call("bound", 0);
        // The runtime fills bound options from its own block: the 11-character name ECHOPROGRAM
        // comes back cut to its first 8, and the null location becomes an empty string.
        assertEquals("ECHOPROG", bound.callOptions.getProgName());
        assertEquals("", bound.callOptions.getLocation());
        uow.close();
    }

    @Test
    public void conversionTablesAreReadOnceAndAMissingOneIsAnError() throws Exception
    {
        // runtime-bound options use the runtime's default table
        ApplicationUnitOfWork one = new ApplicationUnitOfWork(), two = new ApplicationUnitOfWork();
        EchoProxy.echo(one, "ECHOPGM", "one");
        EchoProxy.echo(two, "ECHOPGM", "two");
        CSOSessionState state = EchoProxy.state(one);
        assertEquals("BLANKTBL", state.conversionTableName.toString().trim());
        // Two sessions on the same table must share one loaded copy, the one cached under the
        // table's AsciiName.
        assertSame(state.conversionTableInMemory, EchoProxy.state(two).conversionTableInMemory);
        assertSame(state.conversionTableInMemory,
                   CSOConversionTable.getConversionTable(new AsciiName("BLANKTBL".getBytes())));
        one.close();
        two.close();

        ApplicationUnitOfWork uow = new ApplicationUnitOfWork();
        CSOClientCallOptions named = new CSOClientCallOptions("ECHOPGM", 1, 0, 0, 0,
            "NOTABLE", "", "", null, null);
        try {
            // Fixed options naming a table that has no file fail the call, and the message names
            // the table.
            new EchoProxy(uow, named).call("x", 0);
            fail("a missing table file");
        } catch (CSOException e) {
            assertEquals(8, e.compCode);
            assertTrue(e.getMessage(), e.getMessage().indexOf("NOTABLE") >= 0);
        }
        // The failed load leaves nothing cached under that name.
        assertNull(CSOConversionTable.conversionTables.get(new AsciiName("NOTABLE".getBytes())));
        uow.close();
    }
}
