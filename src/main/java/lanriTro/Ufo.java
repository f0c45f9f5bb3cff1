package lanriTro;

import javax.microedition.lcdui.Image;

/**
 * Diese Klasse beschreibt den UFO-Gegner.
 */
public class Ufo extends Enemy {
    /**
     * Konstruktor
     * @param img Bild-Folge des UFOs
     * @param X UFO x-Koordinate
     * @param Y UFO y-Koordinate
     * @param speed1 erste X-Geschwindigkeit des UFOs
     * @param speed2 zweite X-Geschwindigkeit des UFOs
     */
    public Ufo(Image[] img, int X, int Y, int speed1, int speed2) {
        super(img, X, Y, speed1, speed2);
        rotation = 0;
    }

    /**
     * Bewegung des UFOs. Wechselt den Blick-Richtung und die Geschwindigkeit, wenn
     * UFO in die Nahe von dem entgegengesetzten Spielrand kommt
     */
    void move(){
        super.move();
        // Each edge reacts only while the UFO moves toward it. It turns on the left below x 0 and
        // on the right past x 80.
        if(vx < 0  && getX() < 0){
            changeSpeed();
            //Bild horizontal spiegeln
            rotation = 8192;
        }
        if(vx > 0  && getX() > 80){
            changeSpeed();
            //Rotation auf 0 Grad setzen
            rotation = 0;
        }
    }

    /**
     * Initialisiert das UFO bei Start und bei Neustart des Spiels
     */
    void reinit(){
        // The reset to rotation 0 means a restarted UFO starts unmirrored, whichever edge it last
        // turned at.
        super.reinit();

        //ID fuer passenden Bilder
        id = ID_UFO;
        //Wahrscheinlichkeit eines Schusses gegen den Schiff
        addFire = 1500;
        //Rotation auf 0 Grad setzen
        rotation = 0;
    }
}
