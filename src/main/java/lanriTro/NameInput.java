/*
 * A form that asks for a name of up to 8 characters after a qualifying score. init(score) must run
 * before it is shown, and OK stores the score with the name and opens the table.
 */
package lanriTro;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class NameInput extends Form implements CommandListener {
    TextField input = new TextField("Enter you name:","",8,TextField.ANY);
    Command cOk = new Command("OK",Command.OK,0);
    lanriTroMIDlet parent = null;
    Records records = null;
        public NameInput(lanriTroMIDlet p, Records r) {
                super("Hi score!");
                parent = p;
                records = r;
                this.append(input);
                addCommand(cOk);
                this.setCommandListener(this);
        }

        int score = 0;

        void init(int s){
            score = s;
        }

        public void commandAction(Command c, Displayable d) {
            if(c==cOk){
               // The score is encoded as an int followed by the name before being added, which may
               // evict the lowest entry.
               records.addScore(records.makeData(score,input.getString()));
               parent.setDisplayable(records);
        }  }
}
