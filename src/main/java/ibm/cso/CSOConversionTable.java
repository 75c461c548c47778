/*
 * Loads conversion table files into memory and caches them in a static Hashtable keyed by
 * AsciiName, whose equality uses the string form of its bytes. getConversionTable creates the
 * cache on first use. It reads a file only when neither the given name nor its copy without
 * trailing zero bytes is cached.
 */
package ibm.cso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
* Java class loader for conversion tables.
* Tables are read from files and cached by name.
*
*/
public class CSOConversionTable implements CSOConstants
	{
	public static final String changeLevel = "";
	native int csoGetFullPathName(
		byte[] fileName,
		short fileNameLen,
		byte[] fullFileName);

	public static String copyright ()
		{
		return copyright;
		}

	byte[] tableInMemory;
	static Hashtable conversionTables;
	
	public CSOConversionTable(AsciiName tableName)
		throws CSOException
		{
		try {

			byte inputFileName[] = new byte [256];
			// The native call fills inputFileName with the full path and returns its length, which
			// bounds the name built from it.
			int pathLength = csoGetFullPathName(tableName.name,
				(short) (tableName.name.length),
				inputFileName);
			
			// the full path may fill only part of the 256 byte array.
			AsciiName shortName = new AsciiName(inputFileName, 0, pathLength);

			File tableFile = new File(new String(shortName.name));

			FileInputStream tableStream = new FileInputStream(tableFile);

			try {
				tableInMemory = new byte[(int)tableFile.length()];
			
				tableStream.read(tableInMemory);
			} finally {
				tableStream.close();
			}
		} catch (IOException e) {
			throw new CSOException(e);
		}
		
	}


	public static byte[] getConversionTable(AsciiName name)
		throws CSOException {

		if (conversionTables == null) {
			conversionTables = new Hashtable(100);
		} // if conversionTables

		CSOConversionTable table = (CSOConversionTable)conversionTables.get(name);

		if (table == null) {
			AsciiName fnNameOnly = new AsciiName(name.name,0,name.name.length);
			
			table = (CSOConversionTable)conversionTables.get(fnNameOnly);
			if (table == null) {
				table = new CSOConversionTable(fnNameOnly);
				conversionTables.put(fnNameOnly, table);
			}
			// Storing the table under the original name too lets a later lookup with the same
			// padded bytes hit on the first get.
			conversionTables.put(name, table);
		} // if
		return table.tableInMemory;
	} // getConversionTable
	
} // CSOConversionTable class
