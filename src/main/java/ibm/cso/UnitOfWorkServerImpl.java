/*
 * Runs the RMI server side of the power connection. main parses the command line, installs an RMI
 * security manager, creates one instance and binds it in the registry. From then on every remote
 * serviceCall is handed to a single static power server shared by all instances. The constructor
 * raises that server's trace level and builds the session manager from the parsed options.
 */
package ibm.cso;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Java RMI Implementation of: UnitOfWorkServer;
 * forwards session calls to the power server
 */
public class UnitOfWorkServerImpl 
       extends UnicastRemoteObject 
       implements UnitOfWorkServer, CSOConstants
{
    public static String copyright()
    {
        return "Copyright 1997 Sample Systems Ltd.";
    }
    
    public static final String changeLevel = "A0";
    
    /**
     * Static and created when the class loads, so one power server serves all instances and calls.
     */
    private static CSOPowerServer powerServer 
                                  = new CSOPowerServer(1000);
    private static CSOSessionMgr sessionMgr;
    private static boolean showGUI = true;
    public UnitOfWorkServerImpl(byte traceType, long refreshInterval,
                                long maxSessionCacheTime, boolean showAdminGUI)
     throws RemoteException
    {
        // Only raises the trace level; a lower requested level leaves the current one in place.
        if (powerServer.traceType < traceType)
        {
            powerServer.traceType = traceType;
        }
        sessionMgr = new CSOSessionMgr(powerServer, refreshInterval, 
                                       maxSessionCacheTime, showAdminGUI);
        
    }

    public static void main(String args[])
    {
        // Defaults: 300000 ms is a 5-minute refresh and 3600000 ms a 60-minute cache time.
        long refreshInterval = 300000;
        long maxSessionCacheTime = 3600000;
        boolean showAdminGUI = true;
	    byte traceType = TRACE_ERROR;
	    
	    // Arguments are positional: trace type, cache minutes, refresh minutes. NOXWINDOWS may
	    // stand in any of the first four places and ends parsing there. Example: 1 30 5 gives
	    // trace 1, a 1800000 ms cache and a 300000 ms refresh; 2 NOXWINDOWS keeps the timing
	    // defaults and turns the GUI off.
	    if (args.length >= 1)
	    {
	        if (args[0].equalsIgnoreCase("NOXWINDOWS"))
	        {
		        showAdminGUI = false;
	        }
	        else
	        {
		        // A value that does not parse keeps its default, and parsing goes on to the next
		        // argument.
		        try
		        {
		            // The first command-line argument is the trace type, at most 2
	                traceType = (byte)Math.min(Integer.parseInt(args[0]), TRACE_ALL);
		        }
		        catch (NumberFormatException ignore)
		        {
		        }
	            if (args.length >= 2)
	            {
		            if (args[1].equalsIgnoreCase("NOXWINDOWS"))
		            {
		                showAdminGUI = false;
		            }
		            else
		            {
			            try
			            {
                            // The second command-line argument is of type float
                            // Convert minutes to milliseconds
			                maxSessionCacheTime = (long)(java.lang.Float.valueOf(args[1]).floatValue() * 60000.0F);
			            }
			            catch (NumberFormatException ignore)
			            {
			            }
		                if (args.length >= 3)
		                {
			                if (args[2].equalsIgnoreCase("NOXWINDOWS"))
			                {
                                showAdminGUI = false;
			                }
			                else
			                {
				                try
				                {
                                    // The third command-line argument is of type float
                                    // Convert minutes to milliseconds
				                    refreshInterval = (long)(java.lang.Float.valueOf(args[2]).floatValue() * 60000.0F);
				                }
				                catch (NumberFormatException ignore)
				                {
				                }
			                    if (args.length >= 4)
			                    {
				                    if (args[3].equalsIgnoreCase("NOXWINDOWS"))
				                    {
					                    showAdminGUI = false;
				                    }
				                    else
				                    {
					                    // A fourth argument other than NOXWINDOWS is only
					                    // reported, and later arguments are not read.
					                    System.out.println(args[3] +
	            								           " is not a valid argument and is ignored.");
				                    }
			                    }
		                    }
		                }
	                }
	            }
	        }
            
	    }
        // A refresh interval of zero falls back to the cache time.
        refreshInterval = (refreshInterval == 0) ? maxSessionCacheTime : refreshInterval;
        try 
        {
            // Create and install a security manager
            Trace.asString("Set Java RMI Security Manager");
            System.setSecurityManager(new RMISecurityManager());
            
            // Create the server
            UnitOfWorkServerImpl obj 
            = new UnitOfWorkServerImpl(traceType, refreshInterval, 
                                       maxSessionCacheTime, showAdminGUI);
            
            // Register the server with the registry so clients
            // can look it up and use it
            Trace.asString("Register as RMI Server");
            // rebind replaces any object already registered under this name.
            Naming.rebind("ibm.CSOPowerServer", obj);
        }
        catch (Exception e)
        {
            // A failure during setup is only traced, and main then returns.
            Trace.asString("Exception running server: " 
                                   + e.getMessage());
        }
    }
    
    public CSOSession serviceCall(CSOSession session)
    {
        // The power server updates the session in place, and returning that same object lets the
        // skeleton write the changes back to the caller.
        powerServer.serviceCall(session);
        return session;
    }

}
