/*
 * A laser beam that travels right or up at 5 px per move and is drawn as a 10 px line, white when
 * mega and pink otherwise. Its reported size is len by 1 along its path, and the inherited overlap
 * test uses that size.
 */
package lanriTro;

import javax.microedition.lcdui.Graphics;

public class Laser extends MovingItem {
    int len = 10;
    int direction;
    int speed = 500;
    boolean mega;

    static final int DIR_RIGHT = 0;
    static final int DIR_UP = 1;

    public Laser(int X, int Y, int dir,boolean meg){
       super(X,Y);
       reinit(X,Y,dir,meg);
       mega = meg;
    }

    int getHeight(){
        if(vy!=0)
            return len;
        else return 1;
    }

    int getWidth(){
        if(vx!=0)
            return len;
        else return 1;
    }

    void show(Graphics g){
        int dx = 0;
        int dy = 0;
        if(vy!=0)
            dy = len;
        if(vx!=0)
            dx = len;
        if(mega)
        g.setColor(255,255,255);
        else
        g.setColor(255,170,170);
        g.drawLine(x/100, y/100, x/100+dx, y/100+dy);
    }

    void reinit(int X, int Y, int dir,boolean meg){
        super.reinit(X,Y);
        id=ID_LASER;
        direction = dir;
        mega = meg;
        // Any direction other than DIR_RIGHT fires upward, since screen y grows downward.
        if(direction == DIR_RIGHT){
            vx = speed;
            vy = 0;
        } else {
            vx = 0;
            vy = -speed;
        }
    }
}
