package lanriTro;

import javax.microedition.lcdui.Graphics;

/**
 * Diese Klasse stellt den Sternenhintergrund da.
 */
public class Stars {
    //Anzahl der Sterne
    int num = 20;
    //Laenge des Spielbildschirm
    int len;
    //Zeit fuer das Blinken
    int time;
    //Grenze fuer die Zeit
    int TIME = 25;
    //array von Sternen (x-Koordinaten, Helligkeit)
    int[][] stars = new int[num][2];

    /**
     * Konstruktor
     * @param length Bereich fuer die x-Koordinaten der Sterne
     */
    public Stars(int length){
        // len has to be set before reinit, because reinit draws every star's x position from len.
        len = length;
        //Sterne initialisieren
        reinit();
    }

    /**
     * Zeichnen der Sterne
     * @param g Spritefenster
     */
    void show(Graphics g){
        //falls blinken noetig, bool setzen
        boolean change = false;

        //passende Zeit hochzaehlen
        if(++time > TIME){
            // time counts 1 to 26 before resetting, so brightness steps once every 26 calls of
            // show.
            time = 0;
            change = true;
        }

        //durch alle Sterne gehen fuer die Darstellung
        for(int i = 0; i < num; i++){
            //die Helligkeit des Sternes berechnen
            g.setColor(112+stars[i][1]*16, 112+stars[i][1]*16, 112+stars[i][1]*16);
            //als eine Linie der Breite 1 darstellen
            g.drawLine(stars[i][0], i*6, stars[i][0], i*6);
            //falls blinken noetig, Helligkeit hochzaehlen, bei Erreichen von 4 auf 0 setzen
            if(change && ++stars[i][1] >=4){
                // Brightness cycles 0 to 3, giving grey levels 112, 128, 144 and 160.
                stars[i][1] = 0;
            }
        }
    }

    /**
     * Sterne Initialisieren bei Start und bei Neustart des Spiels
     */
    void reinit(){
        // The y position is not stored; star i is drawn at y = i*6, so 20 stars cover rows 0 to
        // 114.
        for(int i = 0; i < num; i++){
            //die x-Koordinaten des Sternes random setzen
            stars[i][0] = Game.random(len);
            //Helligkeit des Sternen random setzen
            stars[i][1] = Game.random(4);
        }
        //Zeit auf 0 setzen
        time = 0;
    }
}
