/*
 * Checks that a Record written through Wrapper's writers reads back through its readers with the
 * values each test expects. roundTrip points one Wrapper's output stream at a byte buffer and lets
 * the source record marshall out. It then points the input stream at those bytes and lets the
 * target record marshall in, so marshallOut and marshallIn must use the same field order. Customer
 * covers each field kind that takes a length or a precision, Row supplies the array elements, and
 * the last test uses a linkage record with a property listener.
 */
package ibm.cso;

import static org.junit.Assert.*;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import org.junit.Test;

/** Record marshalling through Wrapper, with the streams set up as Server sets them. */
public class WrapperTest
{
    /**
     * Element type for Customer.rows: a 4-character code then a short, read back in the same
     * order.
     */
    public static class Row extends RecordArrayRow
    {
        String code;
        short count;
        protected void marshallOut(Wrapper w) throws CSOException, IOException
        { w.writeString(code, 4); w.writeShort(count); }
        protected void marshallIn(Wrapper w) throws CSOException, IOException
        { code = w.readString(); count = w.readShort(); }
    }

    static class Customer extends Record
    {
        String name = "";
        byte[] flags = new byte[0];
        int number;
        long account;
        float rate;
        double balance;
        int[] history = new int[3];
        Row[] rows = new Row[2];
        /**
         * Each write names a field's maximum length or its decimal places; readString and
         * readBytes take no length, while readFloat, readDouble and readInt for arrays repeat
         * theirs.
         */
        protected void marshallOut(Wrapper w) throws CSOException, IOException
        {
            w.writeString(name, 20);
            w.writeBytes(flags, 4);
            w.writeInt(number);
            w.writeLong(account);
            w.writeFloat(rate, 3);
            w.writeDouble(balance, 2);
            w.writeInt(history, 3);
            w.writeArray(rows, Row.class, 2);
        }
        protected void marshallIn(Wrapper w) throws CSOException, IOException
        {
            name = w.readString();
            flags = w.readBytes();
            number = w.readInt();
            account = w.readLong();
            rate = w.readFloat(3);
            balance = w.readDouble(2);
            history = w.readInt(new int[3], 3);
            // readArray fills a fresh two-slot array, not the one left from an earlier read.
            rows = new Row[2];
            w.readArray(rows, Row.class, 2);
        }
    }

    /** writes the record, then reads the written bytes back into the other record */
    static void roundTrip(Record out, Record in) throws Exception
    {
        Wrapper w = new Wrapper();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        w.outputBuffer = new DataOutputStream(bytes);
        out.marshallOut(w);
        // Built only after marshallOut returns, so the input snapshot holds every byte written;
        // taking it earlier would give a shorter stream.
        w.inputBuffer = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        in.marshallIn(w);
    }

    @Test
    public void recordIsWrittenAndReadBack() throws Exception
    {
        Customer c = new Customer();
        c.name = "Grace Hopper";
        c.flags = new byte[] { 1, -2, 3 };
        c.number = 1906;
        c.account = 9876543210123L;
        c.rate = 2.125f;
        c.balance = 1234.5;
        c.history = new int[] { 7, 8, 9 };
        c.rows[0] = new Row();
        c.rows[0].code = "AB";
        c.rows[0].count = 5;
        Customer back = new Customer();
        roundTrip(c, back);
        assertEquals("Grace Hopper", back.name);
        assertArrayEquals(new byte[] { 1, -2, 3 }, back.flags);
        assertEquals(1906, back.number);
        assertEquals(9876543210123L, back.account);
        assertEquals(2.125f, back.rate, 0f);
        assertEquals(1234.5, back.balance, 0.0);
        assertArrayEquals(new int[] { 7, 8, 9 }, back.history);
        assertEquals("AB", back.rows[0].code);
        assertEquals(5, back.rows[0].count);
        // the missing second row was created on both sides
        assertNotNull(c.rows[1]);
        assertNotNull(back.rows[1]);
        // rows[1] was left null before writing, and the Row that stands in its place reads back
        // with an empty code.
        assertEquals("", back.rows[1].code);
    }

    @Test
    public void stringsLoseTrailingBlanksAndAreCutToTheirLength() throws Exception
    {
        Customer c = new Customer(), back = new Customer();
        c.name = "XY   ";
        roundTrip(c, back);
        assertEquals("XY", back.name);
        // 26 letters against a length of 20: only the first 20, A through T, come back.
        c.name = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        roundTrip(c, back);
        assertEquals("ABCDEFGHIJKLMNOPQRST", back.name);
        c.name = "    ";
        roundTrip(c, back);
        assertEquals("", back.name);
    }

    @Test
    public void numbersAreRoundedAtTheirPrecision() throws Exception
    {
        Customer c = new Customer(), back = new Customer();
        c.flags = new byte[6];
        // At 3 places 1.2346 becomes 1.235, and at 2 places -2.346 becomes -2.35.
        c.rate = 1.2346f;
        c.balance = -2.346;
        roundTrip(c, back);
        assertEquals(1.235f, back.rate, 0.00001f);
        assertEquals(-2.35, back.balance, 1e-9);
        // byte fields are cut to their length too
        assertEquals(4, back.flags.length);
        // At 2 places -0.004 rounds to zero.
        c.balance = -0.004;
        roundTrip(c, back);
        assertEquals(0.0, back.balance, 0.0);
    }

    @Test
    public void linkageRecordFiresPropertyChangeWhenItsValueChanges() throws Exception
    {
        final Vector events = new Vector();
        // Only back gets the listener; psb just supplies the bytes.
        CSOEZEDLPSB psb = new CSOEZEDLPSB(), back = new CSOEZEDLPSB();
        back.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) { events.addElement(e); }
        });
        psb.setEzedlpsb("PSBNAME1");
        roundTrip(psb, back);
        assertEquals("PSBNAME1", back.getEzedlpsb());
        // Reading PSBNAME1 into back fires a single event, with back's initial empty value as the
        // old value.
        assertEquals(1, events.size());
        PropertyChangeEvent e = (PropertyChangeEvent) events.elementAt(0);
        assertEquals("", e.getOldValue());
        assertEquals("PSBNAME1", e.getNewValue());
        // the same value again fires nothing
        roundTrip(psb, back);
        assertEquals(1, events.size());
    }
}
