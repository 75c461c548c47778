package ibm.cso;

import java.io.IOException;

/** A proxy, as a generated one would be, of a program that takes a text and a number. */
class EchoProxy extends Server
{
    static class EchoRecord extends Record
    {
        String text;
        int number;
        protected void marshallOut(Wrapper w) throws CSOException, IOException
        { w.writeString(text, 40); w.writeInt(number); }
        protected void marshallIn(Wrapper w) throws CSOException, IOException
        { text = w.readString(); number = w.readInt(); }
    }

    EchoProxy(UnitOfWork uow, CSOClientCallOptions options)
    {
        super(100);
        parameterDescription = "\u0002\u0001";
        callOptions = options;
        setUnitOfWork(uow);
    }

    /** runtime-bound options for the program */
    EchoProxy(UnitOfWork uow, String program)
    { this(uow, new CSOClientCallOptions(program, "ECHOLINK")); }

    EchoRecord call(String text, int number) throws CSOException, IOException
    {
        EchoRecord r = new EchoRecord();
        r.text = text;
        r.number = number;
        resetBuffer();
        r.marshallOut(wrapper);
        callServer();
        r.text = null;
        r.number = 0;
        r.marshallIn(wrapper);
        return r;
    }

    /** calls the program on the unit of work and returns the text read back */
    static String echo(UnitOfWork uow, String program, String text) throws CSOException, IOException
    { return new EchoProxy(uow, program).call(text, 0).text; }

    /** the session state of a unit of work in the power server **/
    static CSOSessionState state(UnitOfWork uow)
    { return (CSOSessionState) CSOPowerServer.sessions.get(new Integer(uow.session.pCsoSession)); }
}
