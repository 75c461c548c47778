package ibm.cso;

/**
* Internal Class - AsciiName
*/
class AsciiName
	{
	public static String copyright ()
		{
		return "Copyright 1997 IBM Corp.";
		}

	/* Holds an ascii name; equality and hashing use its string
	* form, so instances can serve as table keys.
	*/

	public AsciiName(byte[] str) 
		{
		name = str;
		}

	byte[] name;

	public AsciiName(byte[] buf, int strtLoc, int len)
		{
		int dex, last, first, arrayLen, i;

		last = strtLoc + len - 1;
		first = strtLoc;

		// ignore trailing 0x00 bytes;
		for (i = last; (buf[i] == 0 && i > first); i--);

		// we will hold the rest in a keyed array.
		arrayLen = i - strtLoc + 1; //this is our length.
		name = new byte[arrayLen];

		for (dex = 0; dex < arrayLen; dex += 1)
			{
			// copy only what upper levels added to buf.
			name[dex] = buf[strtLoc];
			strtLoc += 1;
			} // for

		} // constructor

	public String toString()
		{
		return new String(name);
		}


	public boolean equals(Object y) {
		if (y == null)
			return false;
		else
			return toString().equals(y.toString());
		}

	public int hashCode() {
		return toString().hashCode();
		}
	}
