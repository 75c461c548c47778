package ibm.cso;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Wraps the data streams of the call buffer and provides the typed
 * read and write functions used for marshalling; client code should
 * never have to inherit from Wrapper at all
 */
public class Wrapper implements CSOConstants
{
    
    public static String copyright()
    {
        return "Copyright 1997 Sample Systems Ltd.";
    }
    
    public static final String changeLevel = "A1";
    

    
    /**
     * Both streams are set by Server: the output stream at construction and after each call, the
     * input stream after each call.
     */
    protected DataOutputStream outputBuffer;
    protected DataInputStream inputBuffer;
    
    public Wrapper()
    {
    }
    
    
    /** Writes a String (Variable data) into the buffer; trailing blanks are dropped.
     * @param inData The String object.
     * @param length Maximum field length for the String (number of chars). Note: Strings longer than the specified length are truncated.
     * @exception java.io.IOException 
     */
    public void writeString(String inData, int length)
    throws java.io.IOException
    {
        // A null String is sent as a zero length, the same as an empty or all-blank String.
        if (inData == null)
        {
            outputBuffer.writeShort(0); // Write length field as ZERO
        }
        else
        {
            String dataString = inData;
            int trueLength = inData.length();
    	    // Example: "AB  " with length 10 writes the count 2 and then two chars, 6 bytes in
    	    // all; with length 1 it writes the count 1 and "A".
    	    for (; trueLength > 0 
                   && inData.substring(trueLength-1, trueLength).equals(" "); trueLength--);
            short dataLength = (short)trueLength;
            // Truncation comes after trailing blanks are dropped, so the sent text can still end
            // in a blank. Example: "A B" with length 2 sends "A ".
            if (dataLength > length)
            {
                dataString = inData.substring(0, length);
                dataLength = (short)length;
            }
            // The count is a short giving chars, not bytes; each char then takes two bytes.
            outputBuffer.writeShort(dataLength);
    
            // Only write if string is larger than zero
            if (dataLength > 0) outputBuffer.writeChars(dataString.substring(0, dataLength));
        }
    }
    
    /** Writes byte[] (Variable data) into the buffer.
     * @param inData The byte[] object.
     * @param length Maximum field length for the array.
     * @exception java.io.IOException 
     */
    public void writeBytes(byte[] inData, int length)
    throws java.io.IOException
    {
        // A short count and then the first copyLength bytes. Unlike writeString, no blanks are
        // trimmed.
        short copyLength = (short)Math.min(inData.length, length);
        outputBuffer.writeShort(copyLength);
        outputBuffer.write(inData, 0, copyLength);
    }
    
    
    /** Writes a short into the buffer.
     * @param inData The short value.
     * @exception java.io.IOException 
     */
    public void writeShort(short inData)
     throws java.io.IOException
    {
        outputBuffer.writeShort(inData);
    }
    
    /**
     * Writes an int into the buffer.
     * @param inData The int value.
     * @exception java.io.IOException 
     */
    public void writeInt(int inData)
    throws java.io.IOException
    {
        outputBuffer.writeInt(inData);
    }
    
    
    /**
     * Writes a long into the buffer.
     * @param inData The long value.
     * @exception java.io.IOException 
     */
    public void writeLong(long inData)
    throws java.io.IOException
    {
        outputBuffer.writeLong(inData);
    }
    
    
    
    /**
     * Writes a float into the buffer.
     * @param inData The float value.
     * @param precision Number of decimal places in the receiving field.
     * @exception java.io.IOException 
     */
    public void writeFloat(float inData, int precision)
    throws java.io.IOException
    {
        float rounder = 0;
        // The rounding term is added with the value's sign, so the truncating cast treats positive
        // and negative values alike. The value travels as a scaled int, and readFloat must use the
        // same precision.
        if (inData >= 0) rounder = inData + (float)decimalRounder[precision];
        else rounder = inData - (float)decimalRounder[precision];
        int moveAmount = (int)(rounder*decimalMultiplier[precision]);
        outputBuffer.writeInt(moveAmount);
    }
    
    
    
    /**
     * Writes a double into the buffer.
     * @param inData The double value.
     * @param precision Number of decimal places in the receiving field.
     * @exception java.io.IOException 
     */
    public void writeDouble(double inData, int precision)
    throws java.io.IOException
    {
        double rounder = 0.0;
        if (inData >= 0) rounder = inData + decimalRounder[precision];
        else rounder = inData - decimalRounder[precision];
        // The same rounding as writeFloat, but the scaled value travels as a long, and readDouble
        // must use the same precision.
        long moveAmount = (long)(rounder*decimalMultiplier[precision]);
        outputBuffer.writeLong(moveAmount);
    }
    
    
    
    /**
     * Writes a String[] (Variable data) into the buffer.
     * @param inData The String[] object.
     * @param length Maximum field length for the Strings in the array (number of chars).
     * @param array Occurs of array.
     * @exception java.io.IOException 
     */
    public void writeString(String inData[], int length, int array)
    throws java.io.IOException
    {
        // Exactly array elements are written, so inData needs at least that many. Null entries go
        // out as zero length.
        for (int counter = 0; counter < array; counter++)
        {
            writeString(inData[counter], length);
        }
    }
    
    
    
    /**
     * Writes byte[][] (Variable data) into the buffer.
     * @param inData The byte[][] object.
     * @param length Maximum field length for the arrays.
     * @param array Occurs of array.
     * @exception java.io.IOException 
     */
    public void writeBytes(byte inData[][], int length, int array)
    throws java.io.IOException
    {
        // inData needs at least array entries; each is capped at length bytes.
        for (int counter = 0; counter < array; counter++)
        {
            writeBytes(inData[counter], length);
        }
    }
    
    
    
    /**
     * Writes a short[] into the buffer.
     * @param inData The short[] object.
     * @param array Occurs of array.
     * @exception java.io.IOException 
     */
    public void writeShort(short inData[], int array)
    throws java.io.IOException
    {
        // Only the first array elements are written, so array must not exceed inData.length.
        for (int counter = 0; counter < array; counter++)
        {
            outputBuffer.writeShort(inData[counter]);
        }
    }
    
    
    /**
     * writes an int[] into the buffer.
     * @param inData The int[] object.
     * @param array Array occurs.
     * @exception java.io.IOException 
     */
    public void writeInt(int inData[], int array)
    throws java.io.IOException
    {
        for (int counter = 0; counter < array; counter++)
        {
            outputBuffer.writeInt(inData[counter]);
        }
    }
    
    
    
    /**
     * Writes a long[] into the buffer.
     * @param inData The long[] object.
     * @param array Occurs of array.
     * @exception java.io.IOException 
     */
    public void writeLong(long inData[], int array)
    throws java.io.IOException
    {
        for (int counter = 0; counter < array; counter++)
        {
            outputBuffer.writeLong(inData[counter]);
        }
    }
    
    
    
    /**
     * Writes a float[] into the buffer.
     * @param inData The float[] object.
     * @param precision Number of decimal places in the receiving field.
     * @param array Occurs of array.
     * @exception java.io.IOException 
     */
    public void writeFloat(float inData[], int precision, int array)
    throws java.io.IOException
    {
        for (int counter = 0; counter < array; counter++)
        {
            writeFloat(inData[counter], precision);
        }
    }
    
    
    
    /**
     * Writes a double[] into the buffer.
     * @param  inData The double[] object.
     * @param precision Number of decimal places in the receiving field.
     * @param array Occurs of array.
     * @exception java.io.IOException 
     */
    public void writeDouble(double inData[], int precision, int array)
    throws java.io.IOException
    {
        for (int counter = 0; counter < array; counter++)
        {
            writeDouble(inData[counter], precision);
        }
    }
    
    /**
     * Empty slots get a new rowType instance from its no-arg constructor. The instance is stored
     * back into the caller's array, so rowCount rows are always sent. rowType must extend
     * RecordArrayRow, and an inaccessible or abstract class raises a CSOException with no cause.
     */
    public void writeArray(RecordArrayRow row[], Class rowType, int rowCount)
    throws CSOException, java.io.IOException
    {
        for (int counter = 0; counter < rowCount; counter++)
        {
            try
            {
                if (row[counter] == null)
                {
                    row[counter] = (RecordArrayRow)rowType.newInstance();
                }
            }
            catch (IllegalAccessException e)
            {
                throw new CSOException();
            }
            catch (InstantiationException e)
            {
                throw new CSOException();
            }
            // Each row writes its own fields, in its own order.
            row[counter].marshallOut(this);
        }
    }
   
    
    
    /**
     * Reads a String object (variable data) from the buffer.
     * @return The String value that was read.
     * @exception java.io.IOException 
     */
    public String readString()
    throws java.io.IOException
    {
        // Mirrors writeString: a short count, then that many two-byte chars. A zero count returns
        // an empty String, never null, and blanks trimmed by the writer are not restored.
        short readSize = inputBuffer.readShort();
        char inData[] = new char[readSize];
        for (int counter = 0; counter < readSize; counter++)
        {
            inData[counter] = inputBuffer.readChar();
        }
        return new String(inData);
    }
    
    
    
    /**
     * Reads a byte[] (variable data) from the buffer.
     * @return The byte[] value that was read.
     * @exception java.io.IOException 
     */
    public byte[] readBytes()
    throws java.io.IOException
    {
        // Read length of variable (short)
        short readSize = inputBuffer.readShort();
        // Mirrors writeBytes: a short count, then that many bytes.
        byte inData[] = new byte[readSize];
        inputBuffer.read(inData, 0, readSize);
        return inData;   
    }
    
    
    
    /**
     * Reads a short from the buffer.
     * @return The short value that was read.
     * @exception java.io.IOException 
     */
    public short readShort()
    throws java.io.IOException
    {
        return inputBuffer.readShort();
    }
    
    
    /**
     * Reads an int from the buffer.
     * @return The int value that was read.
     * @exception java.io.IOException 
     */
    public int readInt()
    throws java.io.IOException
    {
        return inputBuffer.readInt();
    }
    
    
    /**
     * Reads a Long from the buffer.
     * @return The long value that was read.
     * @exception java.io.IOException 
     */
    public long readLong()
    throws java.io.IOException
    {
        return inputBuffer.readLong();
    }
    
    
    /**
     * Reads a double from the buffer.
     * @param precision Number of decimal places in the field.
     * @return The double value that was read.
     * @exception java.io.IOException 
     */
    public double readDouble(int precision)
    throws java.io.IOException
    {
        // Divides the scaled long by the same multiplier writeDouble used, so precision must match
        // the writer's.
        return inputBuffer.readLong()/decimalMultiplier[precision];
    }
    
    
    
    /**
     * Reads a float from the buffer.
     * @param precision Number of decimal places in the field.
     * @return The float value that was read.
     * @exception java.io.IOException 
     */
    public float readFloat(int precision)
    throws java.io.IOException
    {
        // The int is cast to float before dividing, so the division is done in floating point.
        return (float)((float)inputBuffer.readInt()/decimalMultiplier[precision]);
    }
    
    
    
    /**
     * Reads a String[] (variable data) from the buffer.
     * @param read String array[occurs] that will receive data.
     * @param occurs Number of array occurs.
     * @return The String[] value that was read.
     * @exception java.io.IOException 
     */
    public java.lang.String[] readString(String[] read, int occurs)
    throws java.io.IOException
    {
        // read must hold at least occurs entries; it is filled in place and returned.
        for (int counter = 0; counter < occurs; counter++)
        {
            read[counter] = readString();
        }
        return read;
    }
    
    /**
     * Reads a byte[][] (variable data) from the buffer.
     * @param read The byte[occurs][] array that will receive data.
     * @param occurs Number of array occurs.
     * @return The byte[][] value that was read.
     * @exception java.io.IOException 
     */
    public byte[][] readBytes(byte[][] read, int occurs)
    throws java.io.IOException
    {
        for (int counter = 0; counter < occurs; counter++)
        {
            read[counter] = readBytes();
        }
        return read;
    }
    
    
    /**
     * Reads a short[] from the buffer.
     * @param read The short[] array that will receive data.
     * @param occurs Number of array occurs.
     * @return The short[] value that was read.
     * @exception java.io.IOException 
     */
    public short[] readShort(short[] read, int occurs)
    throws java.io.IOException
    {
        for (int counter = 0; counter < occurs; counter++)
        {
            read[counter] = inputBuffer.readShort();
        }
        return read;
    }
    
    
    /**
     * Reads an int[] from the buffer.
     * @param read The int[] array that will receive data.
     * @param occurs Number of array occurs.
     * @return The int[] value that was read.
     * @exception java.io.IOException 
     */
    public int[] readInt(int[] read, int occurs)
    throws java.io.IOException
    {
        for (int counter = 0; counter < occurs; counter++)
        {
            read[counter] = inputBuffer.readInt();
        }
        return read;
    }
    
    
    /**
     * Reads a long[] object from the buffer 
     * @param read The long[] array that will receive data.
     * @param occurs Number of array occurs.
     * @return The long[] value that was read.
     * @exception java.io.IOException 
     */
    public long[] readLong(long[] read, int occurs)
    throws java.io.IOException
    {
        for (int counter = 0; counter < occurs; counter++)
        {
            read[counter] = inputBuffer.readLong();
        }
        return read;
    }
    
    
    
    /**
     * Reads a float[] from the buffer.
     * @param read The float[] array that will receive data.
     * @param precision Number of decimal places in the field.
     * @param occurs Number of array occurs.
     * @return The float[] value that was read.
     * @exception java.io.IOException 
     */
    public float[] readFloat(float[] read, int precision, int occurs)
    throws java.io.IOException
    {
        for (int counter = 0; counter < occurs; counter++)
        {
            read[counter] = readFloat(precision);
        }
        return read;
    }
    
    
    /**
     * Reads a double[] from the buffer.
     * @param read The double[] array that will receive data.
     * @param precision Number of decimal places in the field.
     * @param occurs Number of array occurs.
     * @return The double[] value that was read.
     * @exception java.io.IOException 
     */
    public double[] readDouble(double[] read, int precision, int occurs)
    throws java.io.IOException
    {
        for (int counter = 0; counter < occurs; counter++)
        {
            read[counter] = readDouble(precision);
        }
        return read;
    }
    
    /**
     * Rows already present are refilled in place, and null slots get new rowType instances. Each
     * row must read its fields in the order its marshallOut wrote them.
     */
    public void readArray(RecordArrayRow row[], Class rowType, int rowCount)
    throws CSOException, java.io.IOException
    {
        for (int counter = 0; counter < rowCount; counter++)
        {
            try
            {
                if (row[counter] == null)
                {
                    row[counter] = (RecordArrayRow)rowType.newInstance();
                }
            }
            catch (IllegalAccessException e)
            {
                throw new CSOException();
            }
            catch (InstantiationException e)
            {
                throw new CSOException();
            }
            row[counter].marshallIn(this);
        }
    }



}
