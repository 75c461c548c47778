package ibm.cso;

/**
 *
 * Interface to track the average wait for operations associated with a
 * particular session.
 * classes that implement this interface
 * provide statistics for a session name
 **/

interface CSOProvidesWaitIntervalUpdates
{
   /**
    * Returns the wait interval for this session name.
    * @return the wait interval (in milliseconds)
    * @param sessionName fully qualified session name
    **/
   long getWaitInterval(String sessionName);
}
