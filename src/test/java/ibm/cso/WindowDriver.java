package ibm.cso;

import java.awt.Button;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Drives the windows through their own listeners, as a click would. */
class WindowDriver
{
    /**
     * Each listener runs on the calling thread rather than through the event queue, so its effect
     * is complete when click returns.
     */
    static void click(Button b)
    {
        ActionListener[] listeners = b.getActionListeners();
        for (int i = 0; i < listeners.length; i++)
            listeners[i].actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
    }

    static void click(MenuItem m)
    {
        ActionListener[] listeners = m.getActionListeners();
        for (int i = 0; i < listeners.length; i++)
            listeners[i].actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, m.getActionCommand()));
    }

    /** the visible information dialog whose title holds the text, or null */
    static CSOInfoDialog dialog(String title)
    {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
            if (windows[i] instanceof CSOInfoDialog && windows[i].isVisible()
                && ((CSOInfoDialog) windows[i]).getTitle().indexOf(title) >= 0)
                return (CSOInfoDialog) windows[i];
        // Null when no visible information dialog has the text anywhere in its title; the first
        // match in window order wins.
        return null;
    }

    /** the text of the visible dialog whose title holds the text, after its Okay closed it */
    static String answer(String title)
    {
        CSOInfoDialog d = dialog(title);
        if (d == null)
            throw new AssertionError("no dialog " + title);
        // Okay closes the dialog, but its label keeps the lines, so the text is still readable
        // afterwards.
        click(d.pbOkay);
        return text(d);
    }

    static String text(CSOInfoDialog d)
    { return String.join("\n", d.label.lines); }

    static String read(File f) throws IOException
    {
        FileInputStream in = new FileInputStream(f);
        // Decoded with the platform default charset.
        String s = new String(in.readAllBytes());
        in.close();
        return s;
    }

    /** a new, empty log file for the error log */
    static File newLog(CSOErrorLog log) throws IOException
    {
        File f = File.createTempFile("cso", ".log");
        f.deleteOnExit();
        log.setLogFileName(f.getPath());
        return f;
    }
}
