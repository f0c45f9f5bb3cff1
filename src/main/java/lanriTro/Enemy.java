/*
 * An alien that moves horizontally with one speed for each direction and fires on a timer:
 * fire(time) answers true once fireTime has passed, then pushes fireTime addFire later.
 */
package lanriTro;

import javax.microedition.lcdui.Image;

public class Enemy extends MovingItem {
    int vx1, vx2, addFire;
    long fireTime = 0;
    public Enemy(Image[] img, int X, int Y, int v1, int v2){
        super(img, X, Y);
        vx1 = v1;
        vx2 = v2;
        changeSpeed();
        TIME = 2;
    }

    void initFire(long time){
        fireTime = time+addFire;
    }

    /**
     * Picks vx2 while moving left and vx1 otherwise, so a zero vx starts with vx1.
     */
    void changeSpeed(){
         if(vx<0)
           vx = vx2;
         else
           vx = vx1;
    }

    boolean fire(long time){
        if(fireTime<time){
            initFire(time);
            return true;
        }
        return false;
    }

    void reinit(Image[] img,int X,int Y, int sx1, int sx2){
        super.reinit(img,X,Y);
        vx1 = sx1;
        vx2 = sx2;
        changeSpeed();
        TIME = 2;
        addFire = 2000;
    }
}
