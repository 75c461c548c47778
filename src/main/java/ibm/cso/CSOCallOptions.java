/*
 * Builds a fixed-layout byte block of call options. Each integer field has a four-byte slot and
 * each string field a zero-terminated slot, at offsets from CSOConstants. Both constructors
 * allocate and stamp the block through CSOCallOptionsInit before writing fields. The setters
 * overwrite single slots in place, resetCallOptions copies every field from a
 * CSOClientCallOptions, and getString and getInt read slots back for
 * CSOClientCallOptions.setCallOptionsFromServer.
 */
package ibm.cso;

/**
* Internal Class - CSOCallOptions
*/
public class CSOCallOptions implements CSOConstants, java.io.Serializable
	{
	public static final String changeLevel = "";


	public static String copyright ()
	{
	return copyright;
	}


	/* the component's length shall be  reserved in the first four
	*  bytes of the struct.
	*   excess characters in the name arguments shall be ignored.
	 */


	byte options [];

	public CSOCallOptions(String progName, int protocol,
		int luwType, int progType, int  parmform,
		String conversionTable, String location,
		String serverId, String library, String extName)
		{
		CSOCallOptionsInit(progName, LENGTHThruPassWord);
		setInt(protocol, OFFSETProtocol);
		setInt(luwType, OFFSETLuwType);
		setInt(progType, OFFSETAppType);
		setInt(parmform, OFFSETParmform);
		setString(conversionTable, OFFSETConversionTable, MAXConversionTable);
		setString(location, OFFSETLocation, MAXLocation);
		setString(serverId, OFFSETServerId, MAXServerId);
		// Library and extName are written only when both are non-null; otherwise their slots keep
		// the zeros of the freshly allocated array.
		if ((library != null)&(extName != null))
			{
			setString(library, OFFSETLibrary, MAXLibrary);
			setString(extName, OFFSETExtname, MAXExtname);
			}
		} // CSO call options constructor

	
	public CSOCallOptions(String progName, String linkageTable)
		{
		CSOCallOptionsInit(progName, LENGTHThruPassWord);
		setString(linkageTable, OFFSETLinkageTableName, MAXLinkageTableName);
		}

	/**
	 * Only the low-order byte of the protocol slot is compared, since setInt writes nothing else.
	 */
	boolean areRunTime()
		{
		// informs caller whether options call for CM runtime.
		if (options[OFFSETProtocol + 3] != CMST_RUNTIME_BIND)
			return false;
		else
			return true;
		}


	private void CSOCallOptionsInit(String progName, int LENGTHThru)
		{
		options = new byte [LENGTHThru];	
		setString(progName, OFFSETApplname, MAXApplname);
		setString(CMCOD_STRUC_ID, OFFSETStrucId, MAXStrucId);
		setInt(CMCOD_VERSION_WITH_UID, OFFSETVersion);
		setInt(LENGTHThru, OFFSETLength);
		// The block length is stored big-endian in two bytes: for 0x112, setInt(0x112, 0) puts
		// 0x12 at index 3 and setInt(1, -1) puts 0x01 at index 2.
		setInt(LENGTHThru>>8, OFFSETLength - 1);
		}

	void resetCallOptions(CSOClientCallOptions o)
		{
		this.setString(o.getProgName(), OFFSETApplname, MAXApplname);
		this.setInt(o.getProtocol(), OFFSETProtocol);
		this.setInt(o.getLuwType(), OFFSETLuwType);
		this.setInt(o.getProgType(), OFFSETAppType);
		this.setInt(o.getParmform(), OFFSETParmform);
		this.setString(o.getLibrary(), OFFSETLibrary, MAXLibrary);
		this.setString(o.getExtname(), OFFSETExtname, MAXExtname);
		this.setString(o.getConversionTable(), OFFSETConversionTable,
			MAXConversionTable);
		this.setString(o.getLocation(), OFFSETLocation, MAXLocation);
		this.setString(o.getServerId(), OFFSETServerId, MAXServerId);
		setString(o.getUserId(), OFFSETUserId, MAXUserId);
		setString(o.getPassWord(), OFFSETPassWord, MAXPassWord);
		}


	public void setConversionTable(String str)
		{
		setString(str, OFFSETConversionTable, MAXConversionTable);
		
		}

	/**
	 * Writes only the low-order byte of i into the last byte of the four-byte slot at loc, leaving
	 * the other three bytes as they were.
	 */
	private void setInt(int i, int loc)
		{
		options[loc + 3] = (byte) (i);
		}

	public void setLocation(String str)
		{
		setString(str, OFFSETLocation, MAXLocation);
		}

	public void setServerId(String str)
		{
		setString(str, OFFSETServerId, MAXServerId);
		}

	public void setUserId(String str) 
	{
		setString(str, OFFSETUserId, MAXUserId);
	}

	public void setPassWord(String str)
	{
		setString(str, OFFSETPassWord, MAXPassWord);
	}

	private void setString(String str, int strt, int len)
		{
		int end, strLen;
		byte[] srcStr = null;

		if (str != null)
			{
			srcStr = str.getBytes();
			strLen = Math.min(len, str.length());
			}
		else strLen = 0;
	
		end = strt + strLen;
		for (int i = strt, j = 0; i < end; i+=1, j += 1)
			options[i] = srcStr[j];

		// zero the rest of the slot and its terminator
		end = strt + len;
		for (int i = strt + strLen; i < end; i += 1)
			options[i] = 0;
		// The terminator sits at strt+len, so each string slot spans len+1 bytes: setString("AB",
		// 4, 8) writes bytes 4 and 5, zeros 6 through 11, and puts the terminator at 12.
		options[end] = 0;
		} // setString - char array

	
	String getString(int strt, int len)
		{
		// char ary ends with null; returns only to the null!
		// char array slot len is || len +1 !!!!
		// return value presumed to terminate with \0
		int dex = strt, strLen = 0;

		if (options[strt] == 0) return "";

		while ((strLen < len)&&(options[dex] != 0))
			{
			strLen++;
			dex++;
			}

		return new String(options, strt, strLen);
		}

	int getInt(int strt)
		{
		int rtn = 0, dex = strt;

		for (int i = 0; i < 3; i+=1)
			{
			// This is parsed as (options[dex] + rtn) << 8, which accumulates big-endian: bytes 0,
			// 0, 1, 0x12 give 256 after the loop and 274 after adding the last byte.
			rtn = options[dex] + rtn << 8;
			dex += 1;
			} // for i
		rtn =  options[dex] + rtn;
	
		return rtn;
		}

	} // class CSOCallOptions
