package ibm.cso;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;

/**
* An applet version of the UnitOfWork class. It invokes an
* RMI interface ibm.cso.UnitOfWorkServer to make service calls. This class does
* not actually implement any of the a service methods itself, but instead
* forwards them to a UnitOfWorkServer.
*
* @see UnitOfWork
* @see UnitOfWorkServer
*
*/
public class AppletUnitOfWork extends UnitOfWork implements CSOConstants
{
    String hostName;
    UnitOfWorkServer server;

	public static String copyright ()
		{
		return copyright;
		}


    /**
    * Constructor for AppletUnitOfWork that takes the host name.
    *
    * @param serverHostName The name of the host running UnitOfWorkServer
    */

	// constructor
	public AppletUnitOfWork(String serverHostName) throws CSOException
		{
		// Parameters:
		//    1. Host name

		hostName = serverHostName;
   		}

    /**
    * Constructor for AppletUnitOfWork that takes a host name and a Vi
    * Logical Name.
    *
    * @param serverHostName The name of the host running UnitOfWorkServer
    * @param ViLogicalName Vi Logical Name passed to the UnitOfWork
    */
	public AppletUnitOfWork(String serverHostName,String ViLogicalName) throws CSOException {
		super(ViLogicalName);
		hostName = serverHostName;
   		}
    /**
    * Constructor for AppletUnitOfWork that takes an Applet handle.
    *
    * @param appl Handle of the applet creating the UnitOfWork
    */
    public AppletUnitOfWork(Applet appl) throws CSOException
		{
		// Parameters:
		//    1. Applet handle (for code base info)

		hostName = appl.getCodeBase().getHost();
 		}
    /**
    * Constructor for AppletUnitOfWork that takes an Applet handle and a Vi
    *  Logical Name.
    *
    * @param appl Handle of the applet creating the UnitOfWork
    * @param ViLogicalName Vi Logical Name
    */
    public AppletUnitOfWork(Applet appl,String ViLogicalName) throws CSOException
		{
		super(ViLogicalName);
		hostName = appl.getCodeBase().getHost();
 		}

	protected void finalize() 
		throws CSOException, Throwable	{
		super.finalize();
		}
	/**
	* Forward service calls to the UnitOfWorkServer through RMI.
	* @param rqtype A request type for an RMI server.
	* 	  Note: it is intended that this package-private method should not be
	*       accessible to user programs.
	* @param rqBuffer the serialized parameter.
	*
	* @exception ibm.cso.CSOException RMI failures and errors reported
	*  by the server.
	* @see ibm.cso.CSOException
	*/
	synchronized void serviceCall(
		   int rqtype, 
		   byte[] rqBuffer)
		   throws CSOException {

		/* store service function request type */
		session.rqtype = rqtype;

		/* stuff the byte array into the session object */
		session.parmBuffer = rqBuffer;

		/* invalidate existing error messages by storing null into
		 * the error message reference.
		 */
		session.csoMessage = null;

		/* reset completion code to zero */
		session.compCode = 0;

		try {
            if (server == null) {
                // look up the server over RMI on first use
                server = (UnitOfWorkServer) Naming.lookup("//" + hostName + "/ibm.CSOPowerServer");
            }
            session = server.serviceCall(session);
		}
		catch (UnknownHostException e) {
			throw new CSOException(e);
		}
		catch (RemoteException e) {
			throw new CSOException(e);
		}
		catch (java.rmi.NotBoundException e) {
			throw new CSOException(e);
		}
		catch (MalformedURLException e) {
		throw new CSOException(e);
		}
	
		if (session.compCode != 0)
			throw new CSOException(session.csoMessage, session.compCode);

	}
	 
}
