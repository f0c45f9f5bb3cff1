/*
 * A crater that scrolls at a horizontal speed and overlaps an item when their centres are closer
 * than half their summed image widths; height is ignored.
 */
package lanriTro;

import javax.microedition.lcdui.Image;

public class Hole extends MovingItem {

    public Hole(Image img, int X, int Y, int speed ) {
        super(img,X,Y);
        reinit(X,Y,speed);
    }

   boolean cross(Item s){
       int dx = Math.abs(s.getCenterX() - getCenterX());
       if(dx<(image.getWidth()+s.image.getWidth())/2)
           return true;
       else return false;
   }

    void reinit(int X, int Y, int speed){
        super.reinit(X,Y);
        id=ID_HOLE;
        vy=0;
        vx = speed;
    }
}
