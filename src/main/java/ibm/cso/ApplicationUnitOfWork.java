package ibm.cso;

/**
* An applications version of the UnitOfWork class. It implements the
* mechanism for making service calls by passing the session
* to a CSOPowerServer object.
* @see UnitOfWork, CSOPowerServer
*/
public class ApplicationUnitOfWork	extends UnitOfWork
	implements CSOConstants
	{
	/**
	* Standard constructor.
	* No parms
	* @exception ibm.cso.CSOException .
	*/
	public ApplicationUnitOfWork()
		throws CSOException
		{
		super(); // Constructor for base class.
		} /* ApplicationUnitOfWork() */ 

	/* Returns a copyright message. */
	public static String copyright ()
		{
		return copyright;
		}

	/* PowerServer object */
	CSOPowerServer powerServer =
		new CSOPowerServer(1);

	protected void finalize()
		throws CSOException, Throwable	{
		super.finalize();
		}
	/**
	* Table service calls to the CSOPowerServer Java class.
	* @param rqtype the request type to the power server.
	* @param rqBuffer the serialized parameter
	* @exception ibm.cso.CSOException .
	*/
	synchronized void serviceCall(
		   /**
		   * an int holding RQCM* service function opcode.
		   */
		   int rqtype,

		   /**
		   * the serialized parameter passed to the power server.
		   */
		   byte[] rqBuffer)
		   throws CSOException {

		/* store service function request type */
		session.rqtype = rqtype;

		/* stuff the byte array into the session object */
		session.parmBuffer = rqBuffer;

		/* invalidate existing error messages by storing null into
		 * the error message reference.
		 */
		session.csoMessage = null;

		/* reset completion code to zero */
		session.compCode = 0;

		powerServer.serviceCall(session);

		if (session.compCode != 0)
			/* then there was an error raised by the powerServer! */
			 
			throw new CSOException(
				session.csoMessage, session.compCode);

		} /* serviceCall() */ 
	} // ApplicationUnitOfWork
