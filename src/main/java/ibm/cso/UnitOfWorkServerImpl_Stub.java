/*
 * Client-side RMI proxy for UnitOfWorkServer. serviceCall serializes the session, invokes
 * operation 0 through the remote reference and deserializes the session sent back. Its operation
 * table and interface hash must match the skeleton, which checks the hash and selects the method
 * by the same index.
 */
package ibm.cso;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Java RMI Stub for UnitOfWorkServer
 */
public final class UnitOfWorkServerImpl_Stub 
       extends RemoteStub 
       implements UnitOfWorkServer, Remote 
{
    private static Operation[] operations = 
    {
        new Operation("ibm.cso.CSOSession serviceCall(ibm.cso.CSOSession)")
    };
    
    /* interface hash for UnitOfWorkServer */
    private static final long interfaceHash = -2889041908269584025L;
    
    // constructors
    public UnitOfWorkServerImpl_Stub() 
    {
        super();
    }
    
    public UnitOfWorkServerImpl_Stub(RemoteRef ref) 
    {
        super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of serviceCall(CSOSession)
    public CSOSession serviceCall(CSOSession argument0) 
     throws RemoteException 
    {
        // Index 0 selects the only entry in operations, the serviceCall signature.
        RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
        try 
        {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(argument0);
        } 
        catch (java.io.IOException e) 
        {
            throw new MarshalException("Error marshaling arguments", e);
        }
        
        try 
        {
            ref.invoke(call);
        } 
        catch (RemoteException e) 
        {
            // A RemoteException from the call passes through unchanged; any other exception is
            // wrapped in UnexpectedException.
            throw e;
        } 
        catch (Exception e) 
        {
            throw new UnexpectedException("Unexpected exception", e);
        }
        
        CSOSession result;
        try 
        {
            ObjectInput in = call.getInputStream();
            // The returned session is a newly deserialized object, not the argument, so callers
            // must use the result.
            result = (CSOSession) in.readObject();
        } 
        catch (java.io.IOException e) 
        {
            throw new UnmarshalException("Error unmarshaling return", e);
        } 
        catch (java.lang.ClassNotFoundException e) 
        {
            throw new UnmarshalException("Return value class not found", e);
        } 
        catch (Exception e) 
        {
            throw new UnexpectedException("Unexpected exception", e);
        } 
        finally 
        {
            // done runs whether or not reading the result succeeds, so the call is finished either
            // way.
            ref.done(call);
        }
        return result;
    }
}
