package lanriTro;

import javax.microedition.lcdui.Image;

/**
 * Diese Klasse beschreibt den Tank-Gegner.
 */
public class Tank extends Enemy {
    //Zaehlt, wie oft der Tank beim Heranfahren von rechts die Geschwindigkeit gewechselt hat
    int count;

    /**
     * Konstruktor
     * @param img Bildfolge
     * @param X Tank x-Koordinate
     * @param Y Tank y-Koordinate
     * @param speed1 erste X-Geschwindigkeit des Tanks
     * @param speed2 zweite X-Geschwindigkeit des Tanks
     */
    public Tank(Image[] img, int X, int Y, int speed1, int speed2) {
        super(img, X, Y, speed1, speed2);
    }

    /**
     * Bewegt den Tank
     */
    void move(){
        super.move();
        //falls der Tank nach links faehrt und x < 100 erreicht (hoechstens dreimal), Geschwindigkeit wechseln
        if(count < 3 && vx < 0 && getX() < 100){
            if(count < 2){
                changeSpeed();
            }else{
            //beim dritten Mal die doppelte erste Geschwindigkeit setzen
                vx = vx1 * 2;
            }
            count++;
        }
        //falls der Tank nach rechts faehrt und nahe am rechten Rand ist, Geschwindigkeit wechseln
        if(getX() > 130 - image.getWidth()/2 && vx > 0){
            changeSpeed();
        }
    }

    /**
     * Initialisierung des Tanks bei Start und Neustart des Spiels
     */
    void reinit(){
        super.reinit();

        //ID fuer passenden Bilder
        id = ID_TANK;
        //Zaehler der Geschwindigkeitswechsel zuruecksetzen
        count = 0;
        //Wahrscheinlichkeit der Schuss gegen das Schiff
        addFire = 2200;
    }
}
