/*
 * A text form reused for the instruction and about screens; the caller fills its content, and Back
 * returns to whichever screen was passed in as previous.
 */
package lanriTro;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class Help extends Form implements CommandListener {
      /**
       * The screen restored on Back, fixed at construction.
       */
      Displayable last = null;
      lanriTroMIDlet parent = null;
      Command cBack = new Command("Back",Command.BACK,2);
      public Help(lanriTroMIDlet midlet, Displayable previous){
        super("Instructions");
        last = previous;
        parent = midlet;
        this.addCommand(cBack);
        this.setCommandListener(this);
    }

      public void commandAction(Command c, Displayable d) {
        if(c==cBack) parent.setDisplayable(last);
    }

    }
