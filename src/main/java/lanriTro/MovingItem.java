/*
 * Adds a velocity in hundredths of a pixel per move call. reinit() zeroes it, so any reinit stops
 * the item, and subclasses set speed afterwards.
 */
package lanriTro;

import javax.microedition.lcdui.Image;

public class MovingItem extends Item {
    int vx, vy;

    public MovingItem(Image img, int X, int Y) {
        super(img,X,Y);
    }

    public MovingItem(Image[] imgs, int X, int Y) {
        super(imgs,X,Y);
    }
    
    public MovingItem(int X, int Y) {
        super(X,Y);
    }

    void move(){
        x+=vx;
        y+=vy;
    }

    void reinit(){
        super.reinit();
        vx=0;
        vy=0;
    }
}
