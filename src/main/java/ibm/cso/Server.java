/*
 * Base class for server proxies. resetBuffer writes a fixed header into the call buffer,
 * subclasses marshal their records through wrapper.outputBuffer, and callServer patches the byte
 * count into the header. It then passes the buffer to the unit of work and points
 * wrapper.inputBuffer at the reply for unmarshalling. parameterDescription and the unit of work
 * must be set, and resetBuffer must run before each call's marshalling.
 */
package ibm.cso;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base class for server proxies; builds the call buffer and sends it
 * through the unit of work.
 */
public abstract class Server implements CSOConstants
{
    
    public static String copyright()
    {
        return "Copyright 1997 Sample Systems Ltd.";
    }
    
    public static final String changeLevel = "A2";
    
    /**
     * The output stream writes straight into callBuffer, so everything marshalled through wrapper
     * lands in the bytes that callServer sends.
     */
    public Server(int bufSize)
    {
        bufferSize = bufSize;
        callBuffer = new CallBuffer(bufferSize);
        callByteArray = callBuffer.buf();
        wrapper = new Wrapper();
        wrapper.outputBuffer = new DataOutputStream(callBuffer);

    }
    
    protected void resetBuffer()
     throws CSOException
    {
        try
        {
            // Reset buffer
            callBuffer.reset();
            // Write the fixed header; the record count starts at zero
            wrapper.outputBuffer.writeChars(parameterDescription);
            wrapper.outputBuffer.writeShort(typeJAVADATA);
            // Placeholder for the byte count; callServer overwrites these four bytes once the
            // record data has been written.
            wrapper.outputBuffer.writeInt(0);
        }
        catch (IOException e)
        {
            throw new CSOException(e);
        }
    }
    
    protected void callServer()
     throws CSOException
    {
        if (uow == null)
        {
            Exception e = new Exception("Server call cannot be attempted "
                                      + "because no unit of work was specified");
            throw new CSOException(e);
        }
        try
        {
            // reset the count to account for the fixed-size header    
            int length = parameterDescription.length() * 2;
            // The count leaves out the description bytes but keeps the short and the int. Example:
            // a 6-char description is 12 bytes, so with 100 bytes written the stored count is 88.
            int trueBufferCount = callBuffer.count() - length;
            // Moves the write position to just past the description and the short, so the next
            // writeInt overwrites the zero placeholder from resetBuffer.
            callBuffer.setCount(length+2);
            // set the trueBufferCount in the fixed portion of the buffer
            wrapper.outputBuffer.writeInt(trueBufferCount);
    
            // Execute the call
            callOptions = uow.CallServer(callBuffer, callOptions);
            // The unit of work swaps the buffer's byte array for the reply, so the cached
            // reference has to be fetched again.
            callByteArray = callBuffer.buf();
    
            // Rebuild output buffer to make sure it has been reinitialized
            wrapper.outputBuffer = new DataOutputStream(callBuffer);
    
            // Create input buffer
            wrapper.inputBuffer 
                = new DataInputStream(new ByteArrayInputStream(callByteArray));
            // The leading short and int of the reply are consumed here, so a subclass's marshallIn
            // starts reading right after them.
            wrapper.inputBuffer.reset();
                              wrapper.inputBuffer.readShort();
                              wrapper.inputBuffer.readInt();
            
        }
        catch (IOException e)
        {
            throw new CSOException(e);
        }

    }
    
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
    
    public void setUnitOfWork(UnitOfWork use)
    {
        uow = use;
    }
    
    public UnitOfWork getUnitOfWork()
    {
        return uow;
    }
    
    protected UnitOfWork uow;
    protected int bufferSize;
    protected CallBuffer callBuffer;
    protected byte callByteArray[];
    protected String parameterDescription;
    protected boolean notifyListeners;
    protected PropertyChangeSupport changes;
    protected Wrapper wrapper;
    public CSOClientCallOptions callOptions;

}
