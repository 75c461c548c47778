package ibm.cso;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * A label that shows its text split at each newline, one line under
 * another, with a margin around the lines.
 */
public class CSOMultiLineLabel extends Canvas
{
   /** change level of this class **/
   public static final String changeLevel = "A0";
   /** the lines of the text **/
   String[] lines;
   /** margins around the lines **/
   int marginWidth;
   int marginHeight;

   public CSOMultiLineLabel(String text, int marginWidth, int marginHeight)
   {
      this.marginWidth = marginWidth;
      this.marginHeight = marginHeight;
      // split at each newline; an empty line keeps its place
      Vector v = new Vector();
      int start = 0, end;
      while ((end = text.indexOf('\n', start)) >= 0)
      {
         v.addElement(text.substring(start, end));
         start = end + 1;
      }
      // The text after the last newline is always added as a line, so "a\nb" gives two lines and
      // "a\n" also gives two, the second one empty. A null text throws NullPointerException at the
      // indexOf above.
      v.addElement(text.substring(start));
      lines = new String[v.size()];
      v.copyInto(lines);
   }

   // the widest line and all the lines, with the margins
   public Dimension getPreferredSize()
   {
      FontMetrics fm = getFontMetrics(getFont());
      int width = 0;
      for (int i=0; i<lines.length; i++)
         width = Math.max(width, fm.stringWidth(lines[i]));
      // For example, 3 lines of font height 15 with a margin height of 5 give 3*15 + 2*5 = 55.
      return new Dimension(width + 2 * marginWidth,
                           lines.length * fm.getHeight() + 2 * marginHeight);
   }

   public void paint(Graphics g)
   {
      FontMetrics fm = g.getFontMetrics();
      // drawString places text by its baseline, so the first line starts one ascent below the top
      // margin.
      int y = marginHeight + fm.getAscent();
      for (int i=0; i<lines.length; i++)
      {
         g.drawString(lines[i], marginWidth, y);
         y += fm.getHeight();
      }
   }

}
