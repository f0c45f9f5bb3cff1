/*
 * The main list screen creates the game, settings, records, name-entry and help screens once, then
 * routes each selected label to its screen. Every later init call only adds or removes a Continue
 * entry at the top, to match whether the game is paused.
 */
package lanriTro;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MainMenu extends List implements CommandListener {

   lanriTroMIDlet parent = null;
   Game game = null;
   Records records = null;
   NameInput input = null;
   Help help = null;
   MyOptions options = null;

   /**
    * Entries are dispatched by comparing these label strings, so each label must stay unique.
    */
   String newGame = "New game";
   String exit = "Exit";
   String sContinue ="Continue";
   String rules = "Instructions";
   String sRecords = "Hi scores";
   String about = "About";
   String sOptions = "Settings";

   public MainMenu(String title, int listType,lanriTroMIDlet p) {
       super(title, listType);
       init(p);
    }

    /**
     * Safe to call repeatedly: each screen is built only while it is still null, and records being
     * null marks the first call.
     */
    void init(lanriTroMIDlet p){
        if(parent==null){
            parent = p;
            this.setCommandListener(this);
        }
        if(help==null)
            help = new Help(parent,this);

        if(options==null)
            options = new MyOptions("Settings",parent,this);

        if(records == null){
        records = new Records(parent,this);
        this.append(newGame,null);
        this.append(sOptions,null);
        this.append(sRecords,null);
        this.append(rules,null);
        this.append(about,null);
        this.append(exit,null);

        game = new Game(parent,this);
        } else if (game.paused){
            if(!this.getString(0).equals(sContinue))
              this.insert(0,sContinue,null);
            this.setSelectedIndex(0,true);
        } else if (this.getString(0).equals(sContinue)){
            this.delete(0);
      }
      // Name entry stores into records, so it is created after that screen.
      if(input == null)
        input = new NameInput(parent,records);
    }

    /**
     * Refreshes the menu first, then sends a qualifying score to name entry and any other score to
     * the table.
     */
    void showRecords(int score){
        init(parent);
        if(records.goodScore(score)){
            input.init(score);
            parent.setDisplayable(input);
        } else
            parent.setDisplayable(records);
    }

    public void commandAction(Command c, Displayable d) {
        // Only selections made in this list are handled.
        if(c==List.SELECT_COMMAND&&d==this){
            String command = this.getString(this.getSelectedIndex());
            // The Sound checkbox, index 0 of the settings choice, is copied into the game before
            // New game or Continue starts it.
            if(options.ops.isSelected(0)) game.sound = true;
            else game.sound = false;
            if(command.equals(newGame)){
                parent.setDisplayable(game);
                // New game resets the game before starting it, while Continue below only starts it
                // and keeps its state.
                game.reinit();
                game.start();
            }
            // Exit ends the MIDlet directly through notifyDestroyed.
            if(command.equals(exit))
                parent.notifyDestroyed();
            if(command.equals(sContinue)){
                parent.setDisplayable(game);
                game.start();
            }
            if(command.equals(sOptions))
                parent.setDisplayable(options);
            if(command.equals(sRecords))
                parent.setDisplayable(records);
            if(command.equals(rules)){
                // The help form is shared with About, so it is emptied before new text is added.
                help.setTitle("Instructions");
                while(help.size()>0)
                    help.delete(0);
                help.append("Malicious aliens landed on the Moon. Your goal is to clear the satellite from them. \n");
                help.append("Riding a special Moon-buggy you have to get into the den of the enemy as far as possible. ");
                help.append("Mind craters and stones in your way. To fight against the aliens use ");
                help.append("laser-cannons which are mounted on the Moon-buggy. \n");
                help.append("The Earth will not leave you to the mercy of fate - during the game you will ");
                help.append("find special bonuses.");
                help.append("\nControls: use joystick or keys: \n'4'-left, \n'6'-right, \n'2'-jump, \n'5'-fire.");
                parent.setDisplayable(help);
            }
            if(command.equals(about)){
                help.setTitle("About");
                while(help.size()>0)
                    help.delete(0);
                help.append("(c) Example Studio 2003\nAll rights reserved\nsupport@studio.example\nVersion 1.0");
                parent.setDisplayable(help);
                return;
            }
        }
    }
}
