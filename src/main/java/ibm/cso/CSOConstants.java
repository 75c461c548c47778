package ibm.cso;

/**
* CSOConstants is the interface to other defined Java constants  
* for a Unit of Work instance. 
*/
public interface CSOConstants
{
	/**
	* Change level string.
	*/
	public static final String changeLevel = "";

	/**
	* Constant that holds the copyright message.
	*/
	public static final String copyright = "Copyright 1997 IBM Corp.";
	

	/************************************************************
	CSO error code and error constants
	*************************************************************/

	public static final short    CSO_JAVA_UNEXPECTED_EXCEPTION = 7955;
	public static final short    CSO_JAVA_TIME_OUT = 7956;  

	/***********************************************************
	CSO (CManager) Service function request opcode constants.
	The AppletUnitOfWork serviceCall() method passes all of
	these calls through to the server side serviceCall() method.
	************************************************************/

	public static final int RQCMInit = 0;
	public static final int RQCMClose = 1;
	public static final int RQCMCommit = 2;
	public static final int RQCMRollback = 3;
	public static final int RQCMCall = 4;
	public static final int RQCMFinalize = 5; // dummy for java
	public static final int RQCMGetCallOptions = 6; //dummy for java

	/***********************************************************
	 CSO (CManager) Service function execution state constants.
	************************************************************/
	/*
	 * The following constants represent completion codes of
	 * service calls. They are passed to the client in the
	 * CSOException completion code field.
	 */

	/* No error or pending execution.  */
	public static final int CMCC_OK = 0;
	/* pending cm processing */
	public static final int CMCC_PENDING = 1; 
	/* CM took some unlikely action;
		I.E., calling as when no errors established */
	public static final int CMCC_SQLWARN = 2;  
	/* CM took some unlikely action; reconnect.*/
	public static final int CMCC_WARN = 4; 
	/* service call may have failed, inspect. */
	public static final int CMCC_ERROR = 8; 
	/* call or parm options not matching. */
	public static final int CMCC_12BYTE_ERROR = 12;
	// Java specific, I.E., NOT the CMCM define (no conflict).
	public static final int CMCC_SECURITY = 16;

	//Information needed for CSO Trace & Logging Constants.

	static final byte    NO_TRACE = 0;
	static final byte    TRACE_ERROR = 1;
	static final byte    TRACE_ALL = 2;
	// Trace conversion invoked from Application (APPL) or Non-Application
	byte TRACE_CONVERSION_APPL = 3;
	// Trace conversion invoked from Allied Agent/Remote Client (ALL)
	byte TRACE_CONVERSION_ALL = 4;

	public static final int NO_LOG = 0;
	public static final int LOG_ERROR = 1;

	public static final int LOG_ALL = 2;

	public static final byte    RECORD_CALL = 1;
	public static final byte    SUBTOTAL = 2;

	// states of CSO client/agent
	public static final byte    BETWEEN_CALLS = 0;
	public static final byte    ACTIVE_CALL = 1;
	public static final byte    STOPPING = 2;
	public static final byte    CLOSED = 3;

	// Conversion type defines - integer used by conversion API */
	static final char    typeNO_CONV = 0x0000;
	public static final char    typeBIN = 0x0001;
	public static final char    typeCHA = 0x0002;
	public static final char    typeDBCS  = 0x0003;
	public static final char    typeHEX = 0x0004;
	public static final char    typeMIX = 0x0005;
	public static final char    typeNUM = 0x0006;
	public static final char    typeNUMC = 0x0007;
	public static final char    typePACK = 0x0008;
	public static final char    typePACKF = 0x0009;
	public static final char    typePACF = 0x0009; /* current synonym for PACKF */
	public static final char    typePSB = 0x000a;
	/* private types, CSO internal */
	static final char    typeJAVADESC = 0x00e0; /* conversion descriptor record */
	static final char    typeJAVACMCOD = 0x00e1; /* cmcod record */
	static final char    typeJAVADATA = 0x00e2; /* wrapper data record */
	static final char    typeSTRUCTURE = 0x00e3; /* ODO, an object */
	static final char    typeVAROCCURSITEM = 0x00e4; /* variable occurrence entry*/
	static final char    typeOCCURS = 0x00e5; /* fixed number of occurrences */
	static final char    typeVAROCCURS = 0x00e6; /* unknown count occurs factor */
	static final char    typeEND = 0x00ff; /* end of stream reached */

	/** used to keep track of conversion decimal shift multiplicands */

	public static final double decimalMultiplier[]  =
		{
	        1.0,
	        10.0,
	        100.0,
	        1000.0,
	        10000.0,
	        100000.0,
	        1000000.0,
	        10000000.0,
	        100000000.0,
	        1000000000.0,
	        10000000000.0,
	        100000000000.0,
	        1000000000000.0,
	        10000000000000.0,
	        100000000000000.0,
	        1000000000000000.0,
	        10000000000000000.0,
	        100000000000000000.0,
	        1000000000000000000.0
		};

	/** used to keep track of conversion decimal shift rounding additives */

	public static final double decimalRounder[] =
		{
	        0.5,
	        0.05,
	        0.005,
	        0.0005,
	        0.00005,
	        0.000005,
	        0.0000005,
	        0.00000005,
	        0.000000005,
	        0.0000000005,
	        0.00000000005,
	        0.000000000005,
	        0.0000000000005,
	        0.00000000000005,
	        0.000000000000005,
	        0.0000000000000005,
	        0.00000000000000005,
	        0.000000000000000005,
	        0.0000000000000000005
		};

	/**********************************************************************************************
	definitions pertaining to the cm call options initialization block (CCO block);
	*********************************************************************************************/

	/* offsets */
	static final int OFFSETLength = 0x00;
	static final int OFFSETApplname = 0x04;
	static final int OFFSETStrucId = 0x14;
	static final int OFFSETVersion = 0x18;
	static final int OFFSETProtocol = 0x1c;
	static final int OFFSETLuwType = 0x20;
	static final int OFFSETAppType = 0x24;
	static final int OFFSETParmform = 0x28;
	static final int OFFSETConversionTable = 0x2c;
	static final int OFFSETLocation = 0x35;
	static final int OFFSETServerId = 0x49;
	static final int OFFSETLinkageTableName = 0x5d;
	static final int OFFSETLibrary = 0xAd;
	static final int OFFSETExtname = 0xC1;
	static final int OFFSETUserId = 0xE9;
	static final int OFFSETPassWord = 0xFd;

	/* maximum lengths */

	static final int MAXApplname = 8;
	static final int MAXStrucId = 4;
	static final int MAXConversionTable = 8;
	static final int MAXLocation = 19;
	static final int MAXServerId= 19;
	static final int MAXLinkageTableName = 79;
	static final int MAXLibrary = 19;
	static final int MAXExtname = 39;
	static final int MAXFilename = 79;
	static final int MAXUserId = 19;
	static final int MAXPassWord = 19;

	/* size up to the end of server id */
	static final int LENGTHRunTime = 0xAE;

	static final int LENGTHThruServerId = 0x5E;

	/* size up to the end of extname */
	static final int LENGTHThruExtname = 0xEA;

	/* size up to the end of password */
	static final int LENGTHThruPassWord = 0x112;

	/** name of cco struct identifier */
	static final String CMCOD_STRUC_ID = "";

	/* call options block version without user id and password. */
	static final int CMCOD_VERSION_1 = 0x01;

	/* current version, with user id and password. */
	static final int CMCOD_VERSION_WITH_UID = 0x02;

	/* protocol value that calls for CM runtime */
	static final int CMST_RUNTIME_BIND = 0;

	final char[] hexChars = {
		'0', '1', '2', '3',
		'4', '5', '6', '7',
		'8', '9', 'A', 'B',
		'C', 'D', 'E', 'F'
		};
}
