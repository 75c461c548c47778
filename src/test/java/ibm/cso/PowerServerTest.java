/*
 * Starts an RMI registry and the power server once for the class, then calls the server over RMI
 * through AppletUnitOfWork with EchoProxy. The server runs in this JVM, bound as
 * //localhost/ibm.CSOPowerServer, so its session table is the static CSOPowerServer.sessions the
 * tests inspect. A host with no listener, a missing binding and a runtime refusal all reach the
 * caller as CSOException with completion code 8.
 */
package ibm.cso;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMISocketFactory;
import org.junit.BeforeClass;
import org.junit.Test;

/** The power server started by its main, called over RMI through AppletUnitOfWork. */
public class PowerServerTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        // the registry and the server listen on loopback only
        RMISocketFactory.setSocketFactory(new RMISocketFactory() {
            public Socket createSocket(String host, int port) throws IOException
            { return new Socket(host, port); }
            public ServerSocket createServerSocket(int port) throws IOException
            { return new ServerSocket(port, 50, InetAddress.getLoopbackAddress()); }
        });
        LocateRegistry.createRegistry(1099);
        // The server is started through its main with command-line arguments, which binds it in
        // the registry on the default port 1099.
        UnitOfWorkServerImpl.main(new String[] { "2", "5", "5", "NOXWINDOWS" });
    }

    @Test
    public void clientCallsTheServerOverRmi() throws Exception
    {
        AppletUnitOfWork uow = new AppletUnitOfWork("localhost");
        EchoProxy proxy = new EchoProxy(uow, "ECHOPGM");
        EchoProxy.EchoRecord back = proxy.call("over the wire", 42);
        assertEquals("over the wire", back.text);
        assertEquals(42, back.number);
        Integer key = new Integer(uow.session.pCsoSession);
        assertNotNull(CSOPowerServer.sessions.get(key));
        uow.commit();
        uow.close();
        assertNull(CSOPowerServer.sessions.get(key));
    }

    @Test
    public void remoteErrorsAreCSOExceptions() throws Exception
    {
        // A port found free and then closed again gives a host:port with nothing listening on it.
        ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = free.getLocalPort();
        free.close();
        try {
            EchoProxy.echo(new AppletUnitOfWork("localhost:" + port), "ECHOPGM", "x");
            fail("no server at that host");
        } catch (CSOException e) {
            assertEquals(8, e.compCode);
        }
        // The binding is saved before it is removed and restored in finally, so later tests still
        // find the server.
        Remote server = Naming.lookup("//localhost/ibm.CSOPowerServer");
        Naming.unbind("//localhost/ibm.CSOPowerServer");
        try {
            EchoProxy.echo(new AppletUnitOfWork("localhost"), "ECHOPGM", "x");
            fail("nothing bound at that host");
        } catch (CSOException e) {
            assertEquals(8, e.compCode);
        } finally {
            Naming.rebind("//localhost/ibm.CSOPowerServer", server);
        }
        AppletUnitOfWork uow = new AppletUnitOfWork("localhost");
        try {
            // The runtime refuses this call, with the same message as the in-process one.
            EchoProxy.echo(uow, null, "x");
            fail("the runtime refuses a call with no program");
        } catch (CSOException e) {
            assertEquals(8, e.compCode);
            assertEquals("No program is named in the call options.", e.getMessage());
        }
        uow.close();
    }

    @Test
    public void appletUnitOfWorkTakesTheHostFromTheCodeBase() throws Exception
    {
        // Only getCodeBase is overridden; the unit of work takes its host, localhost, from that
        // URL.
        Applet applet = new Applet() {
            public URL getCodeBase()
            {
                try { return new URL("http://localhost/classes/"); }
                catch (IOException e) { throw new RuntimeException(e); }
            }
        };
        AppletUnitOfWork uow = new AppletUnitOfWork(applet);
        assertEquals("from the code base", EchoProxy.echo(uow, "ECHOPGM", "from the code base"));
        uow.close();
    }
}
