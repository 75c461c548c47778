package ibm.cso;

/**
 * This class represents information maintained for each active session
 * by the session manager.
 */

public class CSOSessionState implements CSOConstants {
  public static final String
    changeLevel = "A3"; 
  
  int
    pCsoSession;
  String
    sessionName;
  CSOCallOptions
    callOptions;
  CSOSessionTrace
    sessionTrace;
  AsciiName
    conversionTableName;
  byte
    conversionTableInMemory[];
  long
    lastActiveTime,
    callCount,
    callTime,
    commitCount,
    commitTime,
    rollbackCount,
    rollbackTime;
  byte
    status;
  
  /**
   * Identifies the Java class to the operator.
   */
  
  public static String copyright() {
    return "Copyright 1997 Example Company";
  } // end method copyright()
  
  /**
   * Updates the status of the session.
   *
   * @param eStatus    Status of the session.
   */
  
  synchronized byte setStatus(byte eStatus) {
    // First nonzero status wins; later calls cannot overwrite it and only return the status
    // already stored.
    if (status == BETWEEN_CALLS)
      status = eStatus;
    return status;
  } //end method setStatus()
  
  
  /**
   * Defines how call options are applied to a session.
   *
   * @param options    Call options.
   */
  
  void setCallOptions(CSOClientCallOptions options) {
    
    // Run-time options carry only the program and link table names; otherwise all options are
    // copied. User id and password are copied in both cases.
    if (options.areRunTime())
      callOptions = new CSOCallOptions(options.getProgName(),
        options.getLinkTableName());
    else
      callOptions = new CSOCallOptions(options.getProgName(),
        options.getProtocol(),
        options.getLuwType(),
        options.getProgType(),
        options.getParmform(),
        options.getConversionTable(),
        options.getLocation(),
        options.getServerId(),
        options.getLibrary(),
        options.getExtname());
    callOptions.setUserId(options.getUserId());
    callOptions.setPassWord(options.getPassWord());
    
  } // end method setCallOptions()
  
  
} // end class CSOSessionState
