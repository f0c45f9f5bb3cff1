/*
 * A settings form with a single Sound checkbox, switched on at start; MainMenu reads its state by
 * index.
 */
package lanriTro;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class MyOptions extends Form implements CommandListener  {
    lanriTroMIDlet parent = null;
    Displayable next = null;
    Command back = new Command("Back",Command.BACK,1);

    /**
     * Index 0 of this array is the Sound entry that MainMenu reads.
     */
    String [] op = {"Sound"};
    ChoiceGroup ops = null;

    public MyOptions(String s, lanriTroMIDlet p, Displayable n) {
        super(s);
        next = n;
        parent = p;
        ops = new ChoiceGroup("Options:",ChoiceGroup.MULTIPLE,op,null);
        this.append(ops);
        // One flag per entry in op; the array must cover every choice in the group.
        boolean [] flags = {true};
        ops.setSelectedFlags(flags);
        this.addCommand(back);
        this.setCommandListener(this);
     }

    public void commandAction(Command c, Displayable d) {
        // Back only returns to the given screen. The choice is read when a game is started or
        // continued.
        if(c==back) parent.setDisplayable(next);
    }

}
