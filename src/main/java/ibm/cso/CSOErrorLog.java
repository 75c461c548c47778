package ibm.cso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

/**
* Writes CSO error and service call messages to a log file.
*/

public class CSOErrorLog
implements CSOConstants
	{

	public static final String changeLevel = "";


	// filename to hold the error log for a specific component
	String logName = new String("CSOJava.log");

	FileOutputStream outputStream;
	PrintWriter log;

	// logLevel controls how much processing occurs during logging
	int logLevel = LOG_ERROR;

	{
	try {
		outputStream = new FileOutputStream(logName,true);
		log = new PrintWriter(outputStream,true);
		}
	catch (java.io.IOException ex) {
		System.out.println("Could not open log file " +logName + ".");
		logLevel = NO_LOG;
		}
	}


	String validateLogFileName(String name)
		{
		String errMsg = null;

		File f = new File(name);
		File d;


		if (f.exists() == true)
			{
			/* File exists - verify it is a normal file and that it
			can be opened for update */
			if (f.isFile() == true)
				{
				if (f.canWrite() == false)
					{
					errMsg = "The log file " + name + " is not available for update.";
					}
				}
			else
				/* error - filename is a directory, not a file */
				{
				errMsg = "The log file name " +
					name + " is a directory rather than a file.";
				}
			}
		else
			/*
				Check whether the parent directory of the log file exists.
			*/
			{
			String parent = f.getParent();
			d = (parent == null) ? null : new File(parent);

			if (d != null)
				{
				if (d.exists() != true)
					{
					errMsg = "The log file directory " + d +
						" does not exist.";
					}
				}
			}


		return errMsg;

		}


	void logErrorMsg(String msg)
		{
		if (logLevel != NO_LOG)
			{
			log.println(msg);
			}
		}


	void logInfoMsg(String msg)
		{
		// if level could be LOG_ALL
		if (logLevel == LOG_ALL)
			{
			log.println(msg);
			}
		}


	void logMsg(String msg)
		{
		if (logLevel != NO_LOG)
			{
			log.println(msg);
			}
		}



	void recordServiceCall(
		CSOSession session,
		CSOSessionState state,
		long elapsedTime,
		String serviceName)
		{

		if (logLevel != NO_LOG)
			{
			Date lastActiveTime = new Date(state.lastActiveTime);

			String logMsg = "" +
				DateFormat.getDateTimeInstance().format(lastActiveTime) +
				"" + serviceName + "was performed in session " +
				state.sessionName + " with a completion code of " +
				String.valueOf(session.compCode) +
				". Elapsed time was " +
				String.valueOf(elapsedTime) +
				" milliseconds.";

			if (session.compCode > 0)
				logErrorMsg(logMsg);
			else
				logInfoMsg(logMsg);

			if (session.csoMessage != null)
				{
				logMsg = "***Error message: " + session.csoMessage;
				if (session.compCode > 0)
					logErrorMsg(logMsg);
				else
					logInfoMsg(logMsg);
				}
			}
		}



    /**
    * Return the current log level.
    *
    * @return The log level.
    */
	int getLogLevel()
		{
		return logLevel;
		}


    /**
    * Set the log level.
    */
	void setLogLevel(int level)
		{
		logLevel = level;
		}


	/**
	* Return the log file name
	*
	* @return The name of the log file
	*/
	String getLogFileName()
		{
		return logName;
		}


	/**
	* Set the log file name
	*
	* @param name The name of the log file
	*/
	void setLogFileName(String name)
		{
		if (logName.equalsIgnoreCase(name) == false)
			{
			if (log != null)
				log.close();

			logName = name;

			try {

				outputStream = new FileOutputStream(logName,true);

				log = new PrintWriter(outputStream,true);

				}
			catch (java.io.IOException ex) {
				System.out.println("Could not open log file " +logName + ".");
				logLevel = NO_LOG;
				}
		
			}
		}

	}
