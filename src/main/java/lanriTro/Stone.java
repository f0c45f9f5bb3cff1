package lanriTro;

import javax.microedition.lcdui.Image;

/**
 * Diese Klasse beschreibt die beweglichen Steine.
 */
public class Stone extends MovingItem{
    /**
     * Konstruktor
     * @param img Stein-Bild
     * @param X Stein x-Koordinate
     * @param Y Stein y-Koordinate
     * @param speed X-Geschwindigkeit des Steines
     */
    public Stone(Image img, int X, int Y, int speed){
        super(img, X, Y);
        // The constructor hands off to reinit, so a new stone and a reused one get the same setup.
        reinit(X, Y, speed);
    }

    /**
     * Initialisiert den Stein bei diesen Koordinaten und setzt die Geschindigkeit.
     * @param X Stein x-Koordinate
     * @param Y Stein y-Koordinate
     * @param speed X-Geschwindigkeit des Steines
     */
    void reinit(int X, int Y, int speed){
        // Stones move only horizontally, with vy always 0.
        super.reinit(X, Y);
        //ID fuer passenden Bilder
        id = ID_STONE;
        //Y-Geschindigkeit auf 0 zu setzen
        vy = 0;
        //X-Geschindigkeit auf uebergebene Wert zu setzen
        vx =speed;
    }
}
