package ibm.cso;

/**
* An exception is raised when some type of severe
* error occurs in the CSO connection.
*/
public class CSOException extends Exception
	implements CSOConstants
    {
    public static final String changeLevel = "";
    public int compCode;
	public int reason;


	public static String copyright ()
		{
		return copyright;
		}

    /**
    * Constructs an CSOException object with a zero completion code.
    */
	CSOException()
		{
		super();
		compCode = CMCC_OK;
		}

    /**
    * Constructs a CSOException object with a completion code of
    * CMCC_ERROR.
    *
    * @param s The detail message.
    */
	CSOException(String s)
		{
		super(s);
		compCode = CMCC_ERROR;
		getReason(s);
		}

    /**
    * Constructs a CSOException object with a specified completion code.
    *
    * @param s the detail message
    * @param comp the completion code (use class CSOConstants values)
    */
    CSOException(String s, int comp)
	   {
       super(s);
       compCode = comp;
	   getReason(s);
       }


    /**
    * Constructs a CSOException object with a Exception and a
    * completion code of CMCC_ERROR.
    *
    * @param ex a java exception.
    */

    public CSOException(Exception ex)  {
        super("" +
            CSO_JAVA_UNEXPECTED_EXCEPTION + "" +
            ex.getClass().getName() + ", " + ex.getMessage()
            );
		compCode = CMCC_ERROR;
		reason = CSO_JAVA_UNEXPECTED_EXCEPTION;
    }

	private void getReason(String s)
		{
		reason = 0;
		try
			{
			if (!s.substring(0,2).equals(""))
				return;
			reason = Integer.valueOf(s.substring(3,6));
			}
		catch (NumberFormatException ex)
			{
			}
		}
	}
