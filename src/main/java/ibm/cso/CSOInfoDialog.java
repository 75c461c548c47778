package ibm.cso;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 A very basic modeless dialog containing some information with an okay button
*
**/
public class CSOInfoDialog extends Dialog 
                           implements ActionListener
{
   /** change level of this class **/
   public static final String changeLevel = "A0";
   /** pushbuttons **/
   Button pbOkay;
   /** label w/ information **/
   CSOMultiLineLabel label;
   /** panel that holds buttons **/
   Panel     paButtons;
   Frame parent;
   String[] additionalButtonLabels = new String[0];
   Button[] additionalButtons;
   ActionListener buttonListener;

   public CSOInfoDialog(Frame parent, ActionListener buttonListener, String title, String text)
   { this(parent, buttonListener, title, text, new String[0]); }

   public CSOInfoDialog(Frame parent, 
                        ActionListener buttonListener,
                        String title, String text,
                        String[] additionalButtonLabels)
   {
      // parent is a Frame object, so create a modeless dialog
      // with the given title
      super( parent, title, false );
      this.parent = parent;
      this.buttonListener = buttonListener;
      this.additionalButtonLabels = additionalButtonLabels;
      // One button slot per label; an empty label array yields no extra buttons.
      additionalButtons = new Button[this.additionalButtonLabels.length];


      // use a border layout, with a multi-line label
      // at center and a button panel at south
      setLayout( new BorderLayout( 15, 15 ) );
      label = new CSOMultiLineLabel( text, 20, 20 );
      add( "Center", label );

      // place the okay button in a panel with a FlowLayout
      Container pa = new Panel();
      pa.setLayout( new FlowLayout( FlowLayout.CENTER, 15, 15 ) );

      // create the pushbutton and add it to the panel,
      pbOkay = new Button( "Okay" );
      pbOkay.addActionListener( this );
      // The caller's listener is notified of the Okay press after this dialog has already hidden
      // and disposed itself.
      pbOkay.addActionListener(buttonListener);
      pa.add( pbOkay );
      if (this.additionalButtonLabels.length > 0)
      {
         for (int i=0; i<this.additionalButtonLabels.length; i++)
         {
            additionalButtons[i] = new Button(this.additionalButtonLabels[i]);
            // Additional buttons go only to the caller's listener, so the dialog stays open until
            // the caller closes it.
            additionalButtons[i].addActionListener(buttonListener);
            pa.add(additionalButtons[i]);
         }
      }

      // add the panel to the dialog
      add( "South", pa );

      // size the window to fit its contents
      pack();
   }

   // handle the pushbutton
   public void actionPerformed( ActionEvent evt )
   {
      // Any Okay press closes the dialog; it is hidden first and then its native resources are
      // released.
      setVisible( false );
      dispose();
   }

   // keep the focus on the okay button
   public boolean gotFocus( Event evt, Object what )
   {
      // Whenever the dialog gains focus, it is handed straight to the Okay button, so pressing
      // Enter acts on Okay.
      pbOkay.requestFocus();
      return true;
   }

}
