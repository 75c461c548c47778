/*
 * Server-side RMI dispatcher for UnitOfWorkServerImpl. It checks the interface hash, then for
 * operation 0, the only one, reads the session argument, calls serviceCall on the target and
 * writes the returned session as the result. Its operation table and hash must match the stub's.
 */
package ibm.cso;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Java RMI Skeleton Implementation of: UnitOfWorkServerImpl
 */
public final class UnitOfWorkServerImpl_Skel implements Skeleton
{
    private static Operation[] operations = 
    {
        new Operation("ibm.cso.CSOSession serviceCall(ibm.cso.CSOSession)")
    };
    
    /* interface hash for UnitOfWorkServer */
    private static final long interfaceHash = -2889041908269584025L;
    
    public Operation[] getOperations() 
    {
	    return operations;
    }
    
    public void dispatch(Remote obj, RemoteCall call, int methodnum, long hash)
    throws RemoteException, Exception 
    {
	    // A hash from a different interface definition is rejected before any data is read.
	    if (hash != interfaceHash)
            throw new SkeletonMismatchException("Hash mismatch");
        
        UnitOfWorkServerImpl server = (UnitOfWorkServerImpl) obj;
	    CSOSession result;
        CSOSession argument0;
        switch (methodnum) 
        {
        case 0:
            {
            ObjectInput in = call.getInputStream();
            try 
            {
                argument0 = (CSOSession) in.readObject();
            } 
            catch (java.io.IOException e) 
            {
                throw new UnmarshalException("Error unmarshaling arguments", e);
            } 
            finally 
            {
                // The input stream is released in finally, before the call runs, even when reading
                // fails. A ClassNotFoundException from readObject is not caught here and
                // propagates out of dispatch.
                call.releaseInputStream();
            }
            
            result = server.serviceCall(argument0);
            try 
            {
                // true marks the result stream as a normal return rather than an exception.
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            } 
            catch (java.io.IOException e) 
            {
                throw new MarshalException("Error marshaling return", e);
            }
            }
            break;
        default:
            throw new RemoteException("Method number out of range");
        }
    }
}
