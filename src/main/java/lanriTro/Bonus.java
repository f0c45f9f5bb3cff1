/*
 * A collectible bonus that drifts horizontally at the given speed per move, with t stored as its
 * kind; reinit reuses the same object.
 */
package lanriTro;

import javax.microedition.lcdui.Image;

public class Bonus extends MovingItem {
    int type;

    public Bonus(Image[] imgs, int X, int Y, int speed, int t){
        super(imgs, X,Y);
        id=ID_BONUS;
        type = t;
        vx = speed;
    }


    void reinit(Image[] imgs, int X,int Y, int speed, int t){
        super.reinit(imgs,X,Y);
        type = t;
        id=ID_BONUS;
        vx = speed;
    }
}
