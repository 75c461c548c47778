/*
 * Debug output helpers that write timestamped lines to standard output, dump byte arrays as
 * grouped hex, and turn longs and doubles into plain decimal strings built digit by digit. Every
 * print and conversion method is static and synchronized on the class, so lines from concurrent
 * callers don't interleave. hb and the String, StringBuffer and Exception overloads of s all end
 * in s(String), which adds the timestamp, while the primitive overloads print bare values, with
 * float and double going through toS. Digit counting and fraction scaling depend on the
 * decimalMultiplier table from CSOConstants.
 */
package ibm.cso;

import java.io.ByteArrayOutputStream;
import java.util.Date;

public class debug implements CSOConstants
{
public static final String changeLevel = "A0";

public static String copyright()
{
  return "Copyright 1997 Example Corp.";
}

/**
 * Prints the label on its own line, then each byte as two hex characters, with a space before
 * every group of four bytes and a new timestamped line every 32 bytes; an empty array prints only
 * the label.
 */
public static synchronized void hb(String theString, byte[] theBytes)
{
  int length = theBytes.length;  
  s(theString + ", Value in hex:  ");

  StringBuffer hexNum = new StringBuffer();                                         
  int count=0;                                                                      
  int space=0;                                                                      
  for (int i=0; i<length;)                                                          
  {                                                                                 
    if (space==4) space=0;                                                          
    if (space==0) hexNum.append(" ");                                               
                                                                                    
    int theByte = theBytes[i];                                                
                                                                                    
    // Shifting left 24 drops the sign-extended upper bits and the unsigned shift brings the high
    // nibble down, so byte 0xA7 (-89) gives 10 here and 7 on the next line, both valid hexChars
    // indexes from 0 to 15.
    int high = theByte<<24>>>28;                                                    
    int low = theByte<<28>>>28;                                                     
                                                                                    
    hexNum.append(hexChars[high]);                                                  
    hexNum.append(hexChars[low]);                                                   
                                                                                    
    i++;                                                                            
    count++; space++;                                                               
                                                                                    
    if (count==32)                                                                  
    {                                                                               
      s(hexNum);                                                                  
      count=0;                                                                      
      hexNum = new StringBuffer();                                                  
    }                                                                               
  }                                                                                 
                                                                                    
  // Flushes the last partial line; skipped when the length is a multiple of 32, so no empty line
  // is printed.
  if (count!=0) s(hexNum);                                                       
}


public static synchronized void s(String s)
{
  Date date = new Date();
  System.out.println(date+" "+s);
}

public static synchronized void s(StringBuffer buffer)
{
  s(buffer.toString());
}

public static synchronized void s(byte value)
{
  System.out.println(value);
}

public static synchronized void s(int value)
{
  System.out.println(value);
}

public static synchronized void s(short value)
{
  System.out.println(value);
}

public static synchronized void s(float value)
{
  // A float widens to double here and is formatted by toS(double).
  System.out.println(toS(value));
}

public static synchronized void s(double value)
{
  System.out.println(toS(value)); 
}

public static synchronized void s(long value)
{
  System.out.println(value); 
}

public static synchronized void s(String s, ByteArrayOutputStream stream)
{
  hb(s, stream.toByteArray());
}

public static synchronized void s(String where,Exception e) 
{
  String message=where+":  "+e.getClass().getName()+", "+
      e.getMessage();
  s(message);
}

/**
 * The first loop takes the digit count as the first index from 1 to 18 where i is below
 * decimalMultiplier; the second peels digits off with i%10 and prepends each, so 305 with a count
 * of 3 builds 5, then 05, then 305.
 */
public static synchronized String toS(long i)
{
   // Negatives recurse on the magnitude and prefix a minus sign.
   if (i<0) return "-"+toS(-i);
   int numberOfDigits=1;
   for (; i>= decimalMultiplier[numberOfDigits] && numberOfDigits < 18; 
                                                       numberOfDigits++);

   String longString=null;
   for (int j=0; j < numberOfDigits; j++)
   {
      if (j==0) longString=(new Long(i%10)).toString();
      else longString=new StringBuffer((new Long(i%10))
                                           .toString()).append(longString)
                                              .toString();
      i/=10;
   }

   return longString;
}

/**
 * The whole part comes from toS(long); the fraction gets the 18 digits left after the whole
 * digits, scaled to a long by decimalMultiplier and truncated, not rounded.
 */
public static synchronized String toS(double num)
{
   if (num<0) return "-"+toS(-num);
   String fraction="000000000000000000";

   int numberOfWholeDigits=1;
   for (; num>= decimalMultiplier[numberOfWholeDigits] && 
                        numberOfWholeDigits < 18; numberOfWholeDigits++);

   long wholeNum=(long) num;
   String wholeNumString=toS(wholeNum);

   int numberOfFractionDigits=18-numberOfWholeDigits;

   long fractionNum=(long)((num-wholeNum)
                        *decimalMultiplier[numberOfFractionDigits]);

   // A zero fraction returns the whole number without a decimal point.
   if (fractionNum!=0)
   {
      try
      {
         String fractionString=toS(fractionNum);

         // leading zeros needed between the point and the fraction digits
         int pad=numberOfFractionDigits-fractionString.length()+1;

         wholeNumString=new StringBuffer(wholeNumString)
                        .append('.').toString();

         // fraction.substring(1, pad) yields pad-1 zeros, restoring leading zeros lost when the
         // fraction became a long: with 17 fraction digits and a 15-digit fractionString, pad is 3
         // and two zeros go before it.
         if (pad>0) wholeNumString=new StringBuffer(wholeNumString)
                        .append(fraction.substring(1, pad))
                              .append(fractionString).toString();
         else wholeNumString=new StringBuffer(wholeNumString)
                        .append(fractionString).toString();

         // strip trailing zeros
         int l;
         // Trims trailing zeros left by the scaling; since fractionNum is nonzero, a nonzero digit
         // follows the point, so the point itself is kept.
         for (l=wholeNumString.length()-1; 
                    wholeNumString.charAt(l)== '0' && l > 0; l--);
            if (l!=wholeNumString.length()-1) 
                  wholeNumString=wholeNumString.substring(0, l+1);

      }
      catch (StringIndexOutOfBoundsException e)
      {
      }

   }

   return wholeNumString;
}

}
