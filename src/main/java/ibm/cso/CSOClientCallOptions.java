/*
 * Holds call options as ordinary fields, the object form of the byte block kept by CSOCallOptions.
 * Names, conversion table, location, server id and credentials have public accessors. Protocol,
 * unit-of-work type, program type, parameter form, library and extname are package-private.
 * CSOCallOptions.resetCallOptions reads these fields into a block, and setCallOptionsFromServer
 * copies a block back into them.
 */
package ibm.cso;

/**
* Internal Class - CSOClientCallOptions
*/

public class CSOClientCallOptions
implements CSOConstants, java.io.Serializable
	{
	public static final String changeLevel = "";


	public static String copyright ()
		{
		return copyright;
		}

	private String progName;
	private String linkTableName;
	private int protocol;
	private int luwType;
	private int progType;
	private int  parmform;
	private String conversionTable;
	private String location;
	private String serverId;
	private String library;
	private String extname;
	private String userId;
	private String passWord;

	/**
	 * Conversion table, location and server id go through their setters; userId, passWord and
	 * linkTableName stay null.
	 */
	public CSOClientCallOptions(String progName, int protocol,
		int luwType, int progType, int  parmform,
		String conversionTable, String location,
		String serverId, String library, String extName)
		{
		this.progName         = progName;
		this.protocol         = protocol;	
		this.luwType          = luwType; 
		this.progType         = progType;
		this.parmform         = parmform; 
		this.setConversionTable(conversionTable);
		this.setLocation(location);
		this.setServerId(serverId);
		this.library          = library;
		this.extname          = extName;
		} // CSO call options constructor


	/**
	 * Only the name and linkage table are set; the int fields stay zero and the other strings stay
	 * null.
	 */
	public CSOClientCallOptions(String progName, String linkageTable)
		{
		this.progName         = progName;
		this.linkTableName    = linkageTable;
		}

	public void setConversionTable(String conversionTable)
		{
		this.conversionTable = conversionTable;
		}

	public String getConversionTable()
		{
		return this.conversionTable;
		}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public String getLocation()
	{
		return this.location;
	}

	public void setServerId(String id)
	{
		this.serverId = id;
	}

	public String getServerId()
	{
		return this.serverId;
	}

	public String getLinkTableName()
		{
		return linkTableName;
		}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUserId()
	{
		return this.userId;
	}

	public void setPassWord(String passWord)
	{
		this.passWord = passWord;
	}

	public String getPassWord()
	{
		return this.passWord;
	}

	// the following are package private methods
	int getProtocol()
		{
		return protocol;
		}

	void setProtocol(int protocol)
		{
		this.protocol = protocol;
		}

	int getLuwType()
		{
		return luwType;
		}

	void setLuwType(int luwType)
		{
		this.luwType = luwType;
		}

	int getProgType()
		{
		return progType;
		}

	void setProgType(int progType)
		{
		this.progType = progType;
		}

	int getParmform()
		{
		return parmform;
		}

	void setParmform(int parmform)
		{
		this.parmform = parmform;
		}

	String getLibrary()
		{
		return library;
		}

	void setLibrary(String library)
		{
		this.library = library;
		}

	String getExtname()
		{
		return extname;
		}

	void setExtname(String extname)
		{
		this.extname = extname;
		}

	String getProgName()
		{
		return progName;
		}

	void setProgName(String progName)
		{
		this.progName = progName;
		}

	/**
	 * An object built with the two-argument constructor has protocol 0, which equals
	 * CMST_RUNTIME_BIND, so this returns true for it.
	 */
	boolean areRunTime()
		{
		// informs caller whether options call for CM runtime.
		// this.protocol defaults to zero.
		if (protocol != CMST_RUNTIME_BIND)
			return false;
		else
			return true;
		}

	// Set the values passed from the server
	public void setCallOptionsFromServer(CSOCallOptions callOptionsBuffer)
		{
		// String fields come back cut at the slot's first zero byte and at the slot's maximum
		// length, so a zeroed slot yields an empty string rather than null.
		this.setProgName(callOptionsBuffer.getString(OFFSETApplname,MAXApplname));
		// Integer fields are rebuilt by getInt from the four bytes of each slot.
		this.setProtocol(callOptionsBuffer.getInt(OFFSETProtocol));
		this.setLuwType(callOptionsBuffer.getInt(OFFSETLuwType));
		this.setProgType(callOptionsBuffer.getInt(OFFSETAppType));
		this.setParmform(callOptionsBuffer.getInt(OFFSETParmform));
		this.setLibrary(callOptionsBuffer.getString(OFFSETLibrary,MAXLibrary));
		this.setExtname(callOptionsBuffer.getString(OFFSETExtname,MAXExtname));
		this.setConversionTable(callOptionsBuffer.getString(OFFSETConversionTable,MAXConversionTable));
		this.setLocation(callOptionsBuffer.getString(OFFSETLocation,MAXLocation));
		// User id, password and link table name are not read from the block and keep their current
		// values.
		this.setServerId(callOptionsBuffer.getString(OFFSETServerId,MAXServerId));
		}
} // end of CSOClientCallOptions class
