/*
 * Record holding one eight-character string plus reserved bytes, written to a Wrapper by
 * marshallOut and read back by marshallIn. With the inherited notifyListeners flag set, incoming
 * values pass through setEzedlpsb. That method fires a property change only when the new value
 * differs from the old.
 */
package ibm.cso;

/**
 * Linkage information
 */

public class CSOEZEDLPSB
extends Record
implements CSOConstants {

    public static final String changeLevel = "";

	public String ezedlpsb = new String(""); //  length= 8

	private byte[] reservedUse = new byte [4];

    /* parameter description of this record */
    static final char[] parameterDescription1 = {
	};


	public static String copyright()	{
		return copyright;
		}


	static String appendDescription()	{
		return new String(parameterDescription1);
		}


	protected void marshallOut(ibm.cso.Wrapper w)
		throws CSOException, java.io.IOException	{
		w.writeString(ezedlpsb,8);
		w.writeBytes(reservedUse, 8);
		}


	protected void marshallIn(ibm.cso.Wrapper w)
		throws CSOException, java.io.IOException 	{
		if (notifyListeners) setEzedlpsb(w.readString());
        else ezedlpsb = w.readString();
		// reservedUse is replaced by the array readBytes returns, not filled in place.
		reservedUse = w.readBytes();
		}


	public String getEzedlpsb()                 {
		return ezedlpsb;
		}
	           
	public void setEzedlpsb(String newValue) {
        if (notifyListeners) {
            if (!ezedlpsb.equals(newValue)) {
                String oldValue = ezedlpsb;
                ezedlpsb = newValue;
                changes.firePropertyChange("", oldValue, ezedlpsb); }}
        else ezedlpsb = newValue; }
	} // class CSOEZEDLPSB
