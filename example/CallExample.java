/*
 * A client of the ibm.cso library: a proxy and its record, as a generated
 * proxy would be, call the program CUSTPGM and print what came back.
 *
 *   java -cp target/classes example/CallExample.java localhost
 *       calls the power server running on that host, over RMI
 *   java -cp target/classes -Djava.library.path=target example/CallExample.java
 *       calls in-process, through ApplicationUnitOfWork
 */
import ibm.cso.ApplicationUnitOfWork;
import ibm.cso.AppletUnitOfWork;
import ibm.cso.CSOClientCallOptions;
import ibm.cso.CSOException;
import ibm.cso.Record;
import ibm.cso.Server;
import ibm.cso.UnitOfWork;
import ibm.cso.Wrapper;
import java.io.IOException;

public class CallExample
{
    public static void main(String args[]) throws CSOException
    {
        UnitOfWork uow = (args.length > 0) ? new AppletUnitOfWork(args[0])
                                           : new ApplicationUnitOfWork();
        CustomerProxy proxy = new CustomerProxy();
        proxy.setUnitOfWork(uow);

        CustomerRecord customer = new CustomerRecord();
        customer.name = "Ada Lovelace";
        customer.number = 1815;
        customer.balance = 1234.567;
        proxy.call(customer);
        System.out.println("CUSTPGM returned: name " + customer.name + ", number "
                           + customer.number + ", balance " + customer.balance);

        uow.commit();
        uow.close();
    }
}

/** the record that the program takes and returns **/
class CustomerRecord extends Record
{
    public String name;
    public int number;
    public double balance;

    protected void marshallOut(Wrapper w) throws CSOException, IOException
    {
        w.writeString(name, 30);
        w.writeInt(number);
        w.writeDouble(balance, 2);
    }

    protected void marshallIn(Wrapper w) throws CSOException, IOException
    {
        name = w.readString();
        number = w.readInt();
        balance = w.readDouble(2);
    }
}

/** the proxy of the program CUSTPGM **/
class CustomerProxy extends Server
{
    CustomerProxy()
    {
        super(1000);
        // a string, a binary and a numeric field
        parameterDescription = "\u0002\u0001\u0006";
        // runtime-bound call options: the program and its linkage table
        callOptions = new CSOClientCallOptions("CUSTPGM", "CUSTLINK");
    }

    void call(CustomerRecord record) throws CSOException
    {
        resetBuffer();
        try
        {
            record.marshallOut(wrapper);
            callServer();
            record.marshallIn(wrapper);
        }
        catch (IOException e)
        {
            throw new CSOException(e);
        }
    }
}
