/*
 * A projectile with fixed velocity; a vertical one is drawn turned 90 degrees, so its width and
 * height swap the image's sides to keep collision boxes matching.
 */
package lanriTro;

import javax.microedition.lcdui.Image;

public class Missile extends MovingItem {

    public Missile(Image[] img, int X, int Y, int dx, int dy){
       super(img,X,Y);
       id=ID_MISSILE;
       vx = dx;
       vy = dy;
       if(vy!=0)rotation=90;
       else     rotation=0;
    }
    
        int getHeight(){
        if(vy!=0)
            return image.getWidth();
        else return image.getHeight();
    }
    
        int getWidth(){
        if(vx!=0)
            return image.getWidth();
        else return image.getHeight();
    }

    /**
     * Reuse path that sets the same id, velocity and rotation as the constructor.
     */
    void reinit(int X, int Y, int dx, int dy){
        super.reinit(X,Y);
        id=ID_MISSILE;
        vx = dx;
        vy = dy;
        if(vy!=0)rotation=90;
        else     rotation=0;

    }
}
