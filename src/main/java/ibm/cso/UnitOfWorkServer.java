package ibm.cso;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Java RMI interface for persistent ("power") connections to the power server
 */
public interface UnitOfWorkServer extends Remote
{
    public static final String changeLevel = "A0";
    
    /**
     * The session is copied both ways, so use the returned one.
     */
    public CSOSession serviceCall(CSOSession session)
    throws RemoteException;

}
