/*
 * Writes trace output to standard output, with every method locked on the class so that lines from
 * concurrent callers do not interleave. Text lines are stamped with the current date, and most
 * numbers are printed as they are. Floats and doubles go through a digit formatter built on the
 * decimalMultiplier table, and asHex prints byte data as grouped hex lines.
 */
package ibm.cso;

import java.io.ByteArrayOutputStream;
import java.util.Date;

/**
 * Simple tracing to standard output, including hex dumps of byte data.
 */
public class Trace implements CSOConstants
{
    public static String copyright()
    {
        return "Copyright 1997 Sample Systems Ltd.";
    }
    
    public static final String changeLevel = "A0";
    
    synchronized public static void asString(String theString)
    {
        Date date = new Date();
        System.out.println(date + " " + theString);
    }
    
    synchronized public static void asString(StringBuffer theString)
    {
        asString(theString.toString());
    }

    synchronized public static void asString(byte sourceData)
    {
        System.out.println(sourceData);
    }
    
    synchronized public static void asString(int sourceData)
    {
        System.out.println(sourceData);
    }
    
    synchronized public static void asString(short sourceData)
    {
        System.out.println(sourceData);
    }

    /**
     * The float widens to double, so the double overload of toS formats it.
     */
    synchronized public static void asString(float sourceData)
    {
        System.out.println(Trace.toS(sourceData));
    }
    
    synchronized public static void asString(double sourceData)
    {
        System.out.println(Trace.toS(sourceData));
    }

    synchronized public static void asString(long sourceData)
    {
        System.out.println(sourceData);
    }
    
    synchronized public static void asString(String theString, 
                                             Exception theE)
    {
        asString(theString + ":  " + theE.getClass().getName() 
                 + ", " + theE.getMessage());
    }

    /**
     * Displays a byte array as hex data, in groups of four bytes and
     * 32 bytes per line.
     */
    synchronized public static void asHex(String label, byte rawBytes[])
    {
        int length = rawBytes.length;
        asString(label + ", Value in hex:  ");
        StringBuffer nextWord = new StringBuffer();
        // counter walks the bytes, groupCount puts a space before each group of four, and
        // charCount counts bytes on the current line. Example: 40 bytes print as one line of 32
        // bytes in eight groups, then a line of 8.
        for (int counter = 0, charCount = 0, groupCount = 0; counter < length; counter++, groupCount++)
        {
            if (groupCount == 4) groupCount = 0;
            if (groupCount == 0)
            {
                nextWord.append(" ");
            }
            byte byteValue = rawBytes[counter];
            // The byte is sign-extended to an int. Shifting left 24 puts its bits at the top, and
            // the unsigned shift right 28 leaves the high nibble, while the next line keeps the
            // low nibble. Example: byte -1 gives 15 and 15, each an index into hexChars.
            int leftBinaryValue = byteValue << 24 >>> 28;
            int rightBinaryValue = byteValue << 28 >>> 28;
            nextWord.append(hexChars[leftBinaryValue]);
            nextWord.append(hexChars[rightBinaryValue]);
            if (++charCount == 32)
            {
                asString(nextWord);
                nextWord = new StringBuffer();
                charCount = 0;
            }
        }
        // Prints what is left; for an empty array or a multiple of 32 bytes this is a line holding
        // only the date.
        asString(nextWord);
    }
    
    /**
     * Displays a ByteArrayOutputStream as hex data.
     */
    synchronized public static void asHex(String label, ByteArrayOutputStream rawData)
    {
        Trace.asHex(label, rawData.toByteArray());
    }

    /**
     * Converts a long value into a string
     */
    synchronized private static String toS(long decimalValue)
    {
        String decimalString = null;
        int digits;
        // Counts the digits to emit by stepping through decimalMultiplier until the value is below
        // an entry, stopping at 18.
        for (digits = 1; decimalValue >= decimalMultiplier[digits] 
                                                          && digits < 18; digits++);
        // Digits are taken from the low end and prepended. Example: with digits 3 and value 405
        // the string grows 5, 05, 405.
        for (int counter = 0; counter < digits; counter++)
        {
            if (counter == 0)
            {
                decimalString = new Long(decimalValue % 10).toString();
            }
            else
            {
                decimalString = (decimalValue % 10) + decimalString;
            }
            decimalValue = decimalValue / 10;
        }
        return decimalString;
    }
    
    
    
    /**
     * Converts a double value into a string
     */
    synchronized private static String toS(double decimalValue)
    {
        // A negative value is formatted as its magnitude with a leading minus sign.
        if (decimalValue < 0) return "-" + toS(-decimalValue);
        String zeroString = "000000000000000000";
        int digits;
        for (digits = 1; decimalValue >= decimalMultiplier[digits] 
                                                          && digits < 18; digits++);
        long intPart = (long)decimalValue;
        String intString = toS(intPart);
        int maxIntLength = 18 - digits;
        // The fraction is scaled by the entry for 18 minus the integer digit count, so a longer
        // integer part leaves fewer fraction digits.
        long decimalPart = (long)((decimalValue - intPart) * decimalMultiplier[maxIntLength]);
        
        if (decimalPart != 0)
        {
            try
            {
                String decimalString = toS(decimalPart);
                // precision minus one leading zeros are added, padding the fraction to
                // maxIntLength digits. Example: maxIntLength 16 and fraction string 5 give 15
                // zeros, then 5.
                int precision = maxIntLength-decimalString.length()+1;
                intString = intString + ".";
                if (precision > 0)
                {
                    // pad the fraction with leading zeros
                    intString = intString 
                     + zeroString.substring(1, precision) + decimalString;
                }
                else
                {
                    intString = intString + decimalString;
                }
                // strip trailing zeros
                int i;
                // Walks back over trailing zeros; i > 0 keeps at least one character.
                for (i = intString.length()-1;
                 intString.charAt(i) == '0'
                 && i > 0;
                 i--);
                if (i != intString.length()-1)
                {
                    intString = intString.substring(0, i+1);
                }
            }
            catch (StringIndexOutOfBoundsException ignore)
            {
            }
        }
        return intString;
    }
}
