/*
 * A centred, fast-animating explosion that drifts with the scene and removes itself after one pass
 * through its frames.
 */
package lanriTro;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Explosion extends MovingItem {

    public Explosion(Image[] imgs, int X, int Y, int speed) {
         super(imgs, X, Y);
         vx = speed;
         id = ID_EXPLOSION;
         anchor = Graphics.HCENTER|Graphics.VCENTER;
         TIME = 1;
    }

    void show(Graphics g){
        super.show(g);
        // Right after a frame change time is 0, so both being zero means the cycle has wrapped
        // back to the first frame.
        if(imgNum==0&&time==0)
            die();
    }

    void reinit(Image[] imgs, int X, int Y, int speed){
        super.reinit(imgs,X,Y);
        id = ID_EXPLOSION;
        vx = speed;
        anchor = Graphics.HCENTER|Graphics.VCENTER;
        TIME = 1;
    }
}
