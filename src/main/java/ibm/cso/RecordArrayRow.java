/*
 * Abstract base for the rows of a record array: subclasses write and read one row through the
 * shared Wrapper streams, and Wrapper.writeArray and readArray create any missing rows
 * reflectively and call these hooks on each one in turn.
 */
package ibm.cso;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;

/**
 * Base class for the rows of a record array; provides the same marshalling
 * methods and property change notification as Record.
 */
abstract public class RecordArrayRow
{
    public static String copyright()
    {
        return "Copyright 1997 Sample Systems Ltd.";
    }
    
    public static final String changeLevel = "A0";
    protected boolean notifyListeners;
    protected PropertyChangeSupport changes; 
    
    protected abstract void marshallOut(Wrapper outStream)
                                        throws CSOException, IOException;
    
    protected abstract void marshallIn(Wrapper inStream)
                                       throws CSOException, IOException;
    
    /**
     * The first registration creates the PropertyChangeSupport and sets notifyListeners, so
     * changes stays null until a listener has been added.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        if (notifyListeners == false)
        {
            changes = new PropertyChangeSupport(this);
            notifyListeners = true;
        }
        changes.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changes.removePropertyChangeListener(l);
    }
    
}
