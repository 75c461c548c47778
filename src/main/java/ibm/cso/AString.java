package ibm.cso;

import java.io.DataOutputStream;
import java.io.IOException;

/**
* Internal Class - AString
*/
class AString {

   /**
   * Return the copyright message.
   */
   public static String copyright() {
      return "Copyright 1997 IBM Corp.";
   } /* copyright() */


   /**
    * Return byte[] containing the following data:
	* all bytes of str
	* 0 byte
	*/
	public static byte[] asCString(String str) {
		int str_len = str.length();
		CallBuffer Buff = new CallBuffer(str_len+1);
		DataOutputStream out = new DataOutputStream(Buff);
		try {
			for(int i = 0;i < str_len; i++){
				out.writeByte(str.charAt(i));
			}
			out.writeByte(0);
		}
		catch (IOException e){
			;
		}
		return Buff.buf();
	
	}
}
