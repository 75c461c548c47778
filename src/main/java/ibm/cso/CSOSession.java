package ibm.cso;

import java.io.Serializable;

/**
 * Holds the information about a single service call
 * made on a CSO session
 **/
public class CSOSession implements CSOConstants, Serializable
{
   public static final String changeLevel = "A1";

   public static String copyright()
   { return "Copyright 1997 IBM Corp."; }

   /**
    * A handle of 0 means no CSO session is bound; the server fills this in on the first call.
    */
   int pCsoSession;
   /**
    * Request type 4 carries parameter data and call options; 1 ends the session.
    */
   int rqtype;
   byte[] parmBuffer;
   CSOClientCallOptions callOptions;

   int compCode;
   String csoMessage;
   String sessionName;
}
