package ibm.cso;

import java.io.ByteArrayOutputStream;

/**
 * This class is used to read and write packets to the buffer.
 *
 */

class CallBuffer extends ByteArrayOutputStream {
  
  
  /**
   * Identifies the Java class to the operator.
   */
  
  public static String copyright() {
    return "Copyright 1997 Example Company";
  } // end method copyright()
  
  
  /**
   * Builds a <code>CallBuffer</code> object of size <b>size</b>.
   *
   * @param size Integer number of bytes.
   */
  
  public CallBuffer(int size) {
    super(size);
  } // end method CallBuffer()
  
  
  /**
   * Returns a reference to the call buffer.
   *
   * @return Returns the <code>byte</code> array that
   *   represents the call buffer.
   */
  
  byte[] buf() {
    // Returns the live internal array, not a copy; its length can exceed count().
    return buf;
  } // end method buf()
  
  
  /**
   * Sets a reference to the call buffer.
   *
   * @param newBuf Array of bytes that is to be the new call buffer.
   */
  
  void setBuf(byte[] newBuf) {
    buf = newBuf;
  } // end method setBuf()
  
  
  /**
   * Returns the number of valid <code>byte</code> values in the
   * call buffer.
   *
   * @return Returns the number of valid values in the buffer; zero
   *   following a <code>reset()</code>.
   */
  
  int count() {
    return count;
  } // end method count()
  
  
  /**
   * Sets the number of valid <code>byte</code> values in the
   * call buffer.
   *
   * @param newCount Integer count of valid bytes in the buffer.
   */
  
  void setCount(int newCount) {
    // Sets the inherited count directly with no bounds check against the length of buf.
    count = newCount;
  } // end method setCount()
  
} // end class CallBuffer
