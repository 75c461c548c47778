/*
 * Captures standard output, redirected in an instance initializer and restored after each test, to
 * check what Trace and debug print. Strings follow a timestamp, numbers are printed bare and whole
 * ones without a fractional part, and asHex dumps bytes in hex under a stamped header.
 */
package ibm.cso;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Test;

/** Trace and debug output, captured from standard output. */
public class TraceTest
{
    PrintStream stdout = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    {
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restore()
    {
        System.setOut(stdout);
    }

    /** the lines printed since the last call */
    String[] lines()
    {
        // Empties the buffer after splitting so the next call sees only new output.
        String[] lines = printed.toString().split("\n");
        printed.reset();
        return lines;
    }

    /**
     * Matches a stamp in the form of Date.toString: day and month names, space-padded day, time,
     * zone and year, then a space.
     */
    static final String STAMP = "\\w{3} \\w{3} [ \\d]\\d \\d\\d:\\d\\d:\\d\\d \\w+ \\d{4} ";

    @Test
    public void traceLinesAreTimestampedAndBytesDumpedInHex()
    {
        Trace.asString("server started");
        Trace.asString(3.25);
        byte[] bytes = new byte[36];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) (i * 7 - 16);
        Trace.asHex("buffer", bytes);
        String[] lines = lines();
        assertTrue(lines[0], lines[0].matches(STAMP + "server started"));
        assertEquals("3.25", lines[1]);
        assertTrue(lines[2], lines[2].matches(STAMP + "buffer, Value in hex:  "));
        // A dump line holds 32 bytes in eight groups of four, so 36 bytes take two lines, the
        // second with the last four.
        assertTrue(lines[3], lines[3].matches(STAMP + " F0F7FE05 0C131A21 282F363D 444B5259"
            + " 60676E75 7C838A91 989FA6AD B4BBC2C9"));
        assertTrue(lines[4], lines[4].matches(STAMP + " D0D7DEE5"));
        assertEquals(5, lines.length);
    }

    @Test
    public void numbersArePrintedWhole()
    {
        Trace.asString(10.0);
        Trace.asString(100.0);
        Trace.asString(10.5f);
        Trace.asString(-42.0);
        Trace.asString(-0.5);
        debug.s(1000.0);
        debug.s(-42.75);
        assertArrayEquals(new String[] { "10", "100", "10.5", "-42", "-0.5", "1000", "-42.75" }, lines());
        assertEquals("-120", debug.toS(-120L));
        assertEquals("100000", debug.toS(100000L));
    }
}
