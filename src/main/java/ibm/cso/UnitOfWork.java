package ibm.cso;

/**
 * Instances of this class are used to establish a dedicated connection
 * to the server; subclasses implement serviceCall().
 */
abstract public class UnitOfWork implements CSOConstants
{
    public static String copyright()
    {
        return "Copyright 1997 Sample Systems Ltd.";
    }
    
    public static final String changeLevel = "A1";
    
    
    CSOSession session = new CSOSession();
    
    public UnitOfWork()
     throws CSOException
    {
    }
    
    public UnitOfWork(String sessionName)
    throws CSOException
    {
        session.sessionName = sessionName;
    }
    
    /**
     * Closing on finalize ends a session that was left open.
     */
    protected void finalize()
     throws CSOException, Throwable
    {
        close();
        super.finalize();
    }
    
    /**
     * Commit the Session (Unit of Work)
     * @exception ibm.cso.CSOException
     */
    public void commit()
     throws CSOException
    {
        serviceCall(RQCMCommit, null);
    }
    
    /**
     * ROLLBACK the Session (Unit of Work)
     * @exception ibm.cso.CSOException 
     */
    public void rollback()
     throws CSOException
    {
        serviceCall(RQCMRollback, null);
    }
    
    /**
     * Close the Session (Unit of Work)
     * @exception ibm.cso.CSOException
     */
    public void close()
     throws CSOException
    {
        // A zero pCsoSession means no session is open, so nothing is sent.
        if (session.pCsoSession != 0)
        {
            serviceCall(RQCMClose, null);
        }
    }
    
    CSOClientCallOptions CallServer(CallBuffer callBuffer, 
                                    CSOClientCallOptions callOptions) 
     throws CSOException
    {
        // The options travel inside the session for the length of one call.
        session.callOptions = callOptions;
        serviceCall(RQCMCall, callBuffer.buf());
        // The reply replaces the array inside the caller's CallBuffer. Options returned by the
        // server win, otherwise the ones passed in are kept. Clearing session.callOptions keeps
        // the next call from inheriting them.
        callBuffer.setBuf(session.parmBuffer);
        CSOClientCallOptions returnOptions = (session.callOptions == null)
            ? callOptions
            : session.callOptions;
        session.callOptions = null;
        
        return returnOptions;
        
    }
    
    abstract void serviceCall(int actionCode, byte clientBuffer[])
     throws CSOException;

}
