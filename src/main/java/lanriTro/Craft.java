/*
 * The player's buggy drives sideways by speed hundredths of a pixel per step, jumps on fly(), and
 * falls back to its start row under gravity in move(). It draws four rotating wheels under its
 * body. A hole stops it only while it is on the ground.
 */
package lanriTro;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Craft extends Item {
    int speed;
    boolean fly = false;
    int vy;
    int vStart = -550;
    int g=60;
    int startY;
    Image wheel;
    /**
     * The four body frames alternate between the first two given images, and imgNum also shifts
     * each wheel's angle.
     */
    Image [] craft = new Image[4];
    int [] rotation = {270,180,90,0};

    public Craft(Image[] imgs, Image w, int X, int Y) {
        super(X,Y);
        for(int i =0; i<4; i++)
            craft[i] = imgs[i%2];
        reinit(craft, X, Y);
        wheel = w;
    }

    void fly(){
        if(!fly){
            fly = true;
            vy = vStart;
    }   }

    void move(int d){
        int dx = speed;
        if(fly)
            dx /=3;
        x += dx*d;
    }

    void show(Graphics g){
        super.show(g);
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);

        int dy = 0;
        if(fly)
            dy = 2;

        for(int i =0; i<4;i++)
            dg.drawImage(wheel, x/100+i*7,y/100+18+dy, Graphics.TOP|Graphics.LEFT, rotation[(i+imgNum)%4]);
    }

    /**
     * With vStart -550 and g 60, vy runs -550, -490 ... -10 over ten moves, lifting the buggy 2800
     * hundredths (28 px) before it falls back and snaps to startY.
     */
    void move(){
        if(fly){
         y +=vy;
         vy += g;
         if(y>startY *100){
             y = startY *100;
             fly = false;
    }   }   }

    boolean cross(Hole h){
        if(fly) return false;
        boolean fall = h.cross(this);
        if(!fall) return false;        
        int dx = Math.abs(getCenterX() -h.getCenterX());
        if(dx<(getWidth()/2+h.getWidth())/2) return true;
        else                                 return false;
    }

    void reinit(int X, int Y){
        super.reinit(X,Y);
        id=ID_CRAFT;
        startY = Y;
        y=Y*100;
        x= X*100;
        speed = 50;
        fly = false;
        TIME = 2;
    }
}
