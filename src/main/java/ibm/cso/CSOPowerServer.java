package ibm.cso;

import java.util.Hashtable;

/**
 * This class is a JNI Wrapper class around CSO
 **/

public class CSOPowerServer implements CSOConstants
{
   static {
      // The native library must be loaded before any native method of this class is called, so
      // loading fails at class initialisation rather than at the first call.
      System.loadLibrary("csojava");
   }

   /** change level of this class **/
   public static final String changeLevel = "A4";

   /** set of open sessions **/
   static Hashtable sessions;
   /** used to generate default session name **/
   static long      sessionCount;

   /** workspace for service call **/
   static byte[]               dummyParmBuffer       = new byte[1];
   static byte[]               dummyCallOptions      = new byte[1];
   static byte[]               dummyConversionTable  = new byte[1];

   /** Session Manager that we might send info to **/
   static CSOSessionMgr sessionMgr;
   static CSOSessionList sessionList;
   /** trace processing parms **/
   byte traceType;
   byte[] traceAppl;
   byte[] traceFile;
   /** conversion table that we use **/
   byte[] defaultConversionTable;

   /**
      Returns the copyright message.
   **/
   static public String copyright()
   { 
      return "Copyright 1997 IBM Corp.";
   }

   /**
   * Creates a CSOPowerServer object
   * @param initialCapacity estimate of the number of sessions that will be open
   **/
   public CSOPowerServer(int initialCapacity)
   {
      // The session table is static and shared by all instances, so only the first instance's
      // capacity takes effect.
      if (sessions == null)
         sessions = new Hashtable(initialCapacity);

      traceAppl = new byte[9];
      traceFile = new byte[80];

      traceType = 0;

      defaultConversionTable = new byte[9];
      // The native layer fills the trace application, trace file and default conversion table
      // buffers, and returns the trace type.
      traceType = csoGetTraceOptions(traceType, traceAppl, traceFile, 
                                     defaultConversionTable);
   }

   static void setSessionMgr(CSOSessionMgr sessionMgr)
   {
      CSOPowerServer.sessionMgr = sessionMgr;
      CSOPowerServer.sessionList = CSOPowerServer.sessionMgr.getSessionList();
   }

   /**
   * called to close an existing inactive session
   * @param ssState the session wrapper object that owns the session to be closed
   **/
   synchronized void closeInactiveSession(CSOSessionState ssState)
   {
      // The session is marked stopping only when it is between calls (or is already stopping); any
      // other status means a call holds the session, so it is left open.
      if (ssState.setStatus(STOPPING) != STOPPING)
         Trace.asString("Error stopping session. A call is in progress.");
      else
      {
         // The session is removed from the table before the native calls, so no new call can find
         // it while it is being stopped.
         Integer key = new Integer(ssState.pCsoSession);
         sessions.remove(key);

         CSOSession session = new CSOSession();

         // setup session for rollback/end/stop calls
         session.pCsoSession = ssState.pCsoSession;
         session.sessionName = ssState.sessionName;

         // rollback
         Trace.asString("Stopping inactive session " + ssState.sessionName);
         session.rqtype = RQCMRollback;
         // A rollback failure is only traced, so the end and stop calls still run.
         try{ 
            session.compCode = csoServiceCall(session.rqtype, ssState.pCsoSession);
            checkCompCode(session);
         } catch (CSOException ex)
            { Trace.asString("Rollback error stopping session:  " + ex.getMessage()); }


         // end
         session.rqtype = RQCMClose;
         try
         {
            session.compCode = csoServiceCall(session.rqtype, ssState.pCsoSession);
            checkCompCode(session);
         } catch (CSOException ex)
            { Trace.asString("Error stopping session:  " + ex.getMessage()); }

         // stopped
         session.rqtype = RQCMFinalize;
         // The stop result is not checked, and the state is marked CLOSED regardless of it.
         session.compCode = csoServiceCall(session.rqtype, ssState.pCsoSession);
         ssState.status = CLOSED;
      }
   }

   /**
   * called to actually make the service call to CSO
   * The following steps are performed ...
   * 1) A CSO session is found or created.
   * 2) The session is marked as allocated.
   * 3) For request type 4 the call options and the conversion
   *    table bound to the CSO session are brought up to date
   * 4) A service call is made to the CSO session
   * 5) Results of the call are returned to the client
   * 6) If the session is being ended, the CSO session is stopped,
   *    otherwise it is marked available again
   * @param session contains information about the call to be serviced.
   **/
   void serviceCall(CSOSession session)
   {
      Integer key;

      CSOSessionState ssState;
      // true once this call holds the session; only then does Phase 5 end it or release it
      boolean allocated = false;

      // Phase 1 - find/create session state object
      if (session.pCsoSession == 0)
      {
         // A handle of 0 means no CSO session exists yet; a new state is created, and a name such
         // as "Session-3" is generated when none was given.
         ssState = new CSOSessionState();

         // setup session for call to CSO C JNI layer
         sessionCount++;

         if (session.sessionName == null)
            session.sessionName = "Session-" + sessionCount;

         ssState.sessionName = session.sessionName;
         ssState.setCallOptions(session.callOptions);
         ssState.pCsoSession = csoGetSession(ssState.sessionName.toCharArray());
         csoSetSessionTraceOptions(ssState.pCsoSession, traceType, traceAppl, traceFile);

         // prepare to store the session for
         // other calls
         session.pCsoSession = ssState.pCsoSession;

         key = new Integer(session.pCsoSession);
         sessions.put(key, ssState);

         // The session list is read only when a session manager is set; setSessionMgr sets both
         // together.
         if ((sessionMgr!=null) && (sessionList.getTraceNewSessions()))
         {
            ssState.sessionTrace = new CSOSessionTrace(sessionMgr,ssState);
            ssState.sessionTrace.show();
         }
      }

      // get existing session state
      else
      {
         key = new Integer(session.pCsoSession);
         ssState = (CSOSessionState) sessions.get(key);

         // request type 4 carries the client call options
         if (session.rqtype == RQCMCall && ssState != null)
         { ssState.callOptions.resetCallOptions(session.callOptions); }
      }

      try
      {
         // Phase 2 - attempt set session state object to allocated
         if ((ssState == null) || (ssState.setStatus(ACTIVE_CALL) != ACTIVE_CALL))
         {
            if (ssState == null)
               ssState = new CSOSessionState();
            ssState.lastActiveTime = System.currentTimeMillis();


            byte[] buf = new byte[500];
            int len = csoGetMessage(session.pCsoSession, buf, CSO_JAVA_TIME_OUT);
            session.csoMessage = new String(buf, 0, len);
            ssState.sessionName = session.sessionName;
            session.compCode = CMCC_ERROR;

            throw new CSOException(session.csoMessage, session.compCode);
         }
         allocated = true;
         ssState.lastActiveTime = System.currentTimeMillis();


         // Phase 3 - update call options and conversion table
         if (session.rqtype == RQCMCall)
         {
            if (session.callOptions.areRunTime())
               {
                  session.compCode = csoServiceCall(RQCMGetCallOptions, ssState.pCsoSession,
                                                    dummyParmBuffer, ssState.callOptions.options,
                                                    dummyConversionTable);
                  checkCompCode(session);
                  session.callOptions.setCallOptionsFromServer(ssState.callOptions);
               }

            // the conversion table name is a field of the call options
            AsciiName tmpConvTableName;
            // A zero first byte in that name selects the default conversion table returned by the
            // trace options call.
            if (ssState.callOptions.options[OFFSETConversionTable] == 0x00)
            {
               tmpConvTableName = new AsciiName(defaultConversionTable);
            }
            else
            {
               tmpConvTableName = new AsciiName(ssState.callOptions.options,
                                                OFFSETConversionTable, 
                                                MAXConversionTable);
            }
            // The table is reloaded only when the name differs from the one cached on the session,
            // or on the first request type 4 call.
            boolean changedConvTable = (ssState.conversionTableName == null) |
               (tmpConvTableName.equals(ssState.conversionTableName)==false);

            if (changedConvTable)
            {
               ssState.conversionTableName = new AsciiName(tmpConvTableName.name);
               ssState.conversionTableInMemory = CSOConversionTable.getConversionTable(tmpConvTableName);
            }
         }

         // Phase 4 - make the service call
         if (session.rqtype == RQCMCall)
         {
            session.compCode = csoServiceCall(RQCMCall, ssState.pCsoSession,
                                              session.parmBuffer, ssState.callOptions.options,
                                              ssState.conversionTableInMemory);
            checkCompCode(session);

            // The returned data replaces the caller's parameter buffer and is sized by the native
            // layer.
            session.parmBuffer = new byte[csoGetReturnedDataLen(session.pCsoSession)];
            csoGetReturnedData(session.pCsoSession, session.parmBuffer);
         }
         else
         {
            // all other service calls
            session.compCode = csoServiceCall(session.rqtype, ssState.pCsoSession);
            checkCompCode(session);
         }
      }
      catch (CSOException csoEx)
      { session.csoMessage = csoEx.getMessage(); session.compCode = csoEx.compCode; }

      // record session traces
      if (sessionMgr != null)
         sessionMgr.recordServiceCall(ssState, session);

      // Phase 5 - stop the CSO session after an end call
      if (allocated & (session.rqtype == RQCMClose) & (ssState.status == ACTIVE_CALL))
      {
         // remove session from store
         if (key != null)
            sessions.remove(key);

         // RQCMFinalize stops the session; rqtype is then set back to RQCMClose so the caller sees
         // the request it made.
         session.rqtype = RQCMFinalize;
         csoServiceCall(session.rqtype, ssState.pCsoSession);


         // stopped
         session.rqtype = RQCMClose;
         ssState.pCsoSession = session.pCsoSession = 0;
         ssState.status = CLOSED;
      }

      // mark the session available again
      else if (allocated)
      {
         // Any other outcome of this call, including errors, releases the session for the next
         // call; a session that another call holds, or that is stopped, is left as it is.
         ssState.status = BETWEEN_CALLS;
         ssState.lastActiveTime = System.currentTimeMillis();
      }
   }

   void checkCompCode(CSOSession session)
   throws CSOException
   {
      // Any nonzero completion code becomes a CSOException carrying the native message text for
      // this session.
      if (session.compCode != 0)
      {
         byte[] buf = new byte[500];
         int len = csoGetMessage(session.pCsoSession, buf, 0);
         session.csoMessage = new String(buf, 0, len);
         throw new CSOException(session.csoMessage, session.compCode);
      }
   }

   // dummy service call that puts code in one place
   int csoServiceCall(int rqtype, int csoSession)
   { return csoServiceCall(rqtype, csoSession, dummyParmBuffer, dummyCallOptions, dummyConversionTable); }

   // native CSO JNI calls
   native int csoGetSession( char[] sessionName );
   native int csoServiceCall( int requestId, int csoSession, byte[] parmBuffer,
                              byte[] callOptions, byte[] conversionTableName );
   native int csoGetReturnedDataLen( int csoSession );
   native void csoGetReturnedData( int csoSession, byte[] parmBuffer );
   native int csoGetMessage( int csoSession, byte[] csoMessage, int messageId );
   native byte csoGetTraceOptions( byte traceType, byte[] traceAppl,
                                   byte[] traceFile, byte[] conversionTableName);
   native void csoSetSessionTraceOptions( int csoSession, byte traceType,
                                          byte[] traceAppl, byte[] traceFile);

}
