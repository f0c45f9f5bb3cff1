package lanriTro;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Diese Klasse implementiert die grundliche MIDlet-Methoden.
 */
public class lanriTroMIDlet extends MIDlet {
    Display display=null;
    Splash splash=null;

    /**
     * Konstruktor.
     */
    public lanriTroMIDlet() {
        splash = new Splash(this);
    }

    boolean firstTime=true;

    /**
     * Wird beim Start und bei jeder Fortsetzung aufgerufen. Beim ersten Mal wird das Spiel gestartet.
     */
    public void startApp() {
        // ein Objekt vom Display fuer die Geraet besorgen falls es noch keins gibt
        if (display == null) display = Display.getDisplay(this);


        // startApp runs again after every resume from pause. firstTime keeps the splash from
        // replacing the current screen each time.
        if (firstTime) {
            //falls das Spiel noch nicht gestartet war, zeichne ueber der Splash-Bild
            setDisplayable(splash);
            firstTime = false;
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Zeichnen des neuen Bildschirms.
     * @param d Bildschirmmenu
     */
    public void setDisplayable(Displayable d){
        // display is null until startApp has run, so this must not be called earlier.
        display.setCurrent(d);
    }
}
