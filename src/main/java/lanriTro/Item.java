/*
 * Base for every on-screen object: it keeps a fixed-point position, an optional looping set of
 * frames advanced as it is drawn, a dead flag and a kind id. The reinit overloads chain from
 * frames to image to position to state, so objects can be reused. Subclasses hook in by overriding
 * reinit().
 */
package lanriTro;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Item {  
    // position in hundredths of a pixel
    int x;
    int y;
    Image image;
    Image[] images;
    boolean dead = false;
    int anchor = Graphics.TOP|Graphics.LEFT;
    int rotation = 0;
    /**
     * A frame changes when time, incremented on each show, was already above TIME; with TIME 3
     * each frame is drawn five times.
     */
    int time, TIME, imgNum;
    byte id;

    static final byte ID_NOTHING = 0;
    static final byte ID_BONUS = 1;
    static final byte ID_MISSILE = 2;
    static final byte ID_CRAFT = 3;
    static final byte ID_UFO = 4;
    static final byte ID_TANK = 5;
    static final byte ID_LASER = 6;
    static final byte ID_STONE = 7;
    static final byte ID_HOLE = 8;
    static final byte ID_EXPLOSION = 9;

    public Item(int X, int Y){
        reinit(X,Y);
        image = null;
    }

    public Item(Image img,int X,int Y){
        reinit(img,X,Y);
        images = null;
    }

     public Item(Image[] img,int X,int Y){
        reinit(img,X,Y);
    }

    void die(){
        dead = true;
    }

    /**
     * Resets kind, life and animation but not position or images; Item.reinit(int,int) calls it
     * after moveTo, so overrides run there too.
     */
    void reinit(){
       id=ID_NOTHING;
       dead = false;
       TIME =3;
       time = 0;
       imgNum = 0;
    }

    int getWidth(){
        return image.getWidth();
    }

    int getHeight(){
        return image.getHeight();
    }

    boolean cross(Item s){
        int w = getWidth();
        int h = getHeight();
        int sw = s.getWidth();
        int sh = s.getHeight();
        int dx = Math.abs(getCenterX() - s.getCenterX());
        int dy = Math.abs(getCenterY() - s.getCenterY());
        // The -1 makes touching edges miss: two 10 px wide items must have centres at most 9 px
        // apart on each axis.
        if(dx<=(w+sw)/2-1 && dy<=(h+sh)/2-1)
            return true;
        else return false;
    }

    void reinit(int X, int Y){
        moveTo(X,Y);
        reinit();
    }

    int getCenterX() {
        return getX() + getWidth() / 2;
    }
    
    int getCenterY(){
        return getY() + getHeight() / 2;
    }

    void reinit(Image img,int X,int Y){
        reinit(X,Y);
        image = img;
    }

    void reinit(Image[] img,int X,int Y){
        reinit(img[0],X,Y);
        images = img;
    }

    int getX(){
        return x/100;
    }

    int getY(){
        return y/100;
    }

    void show(Graphics g){
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);

        // Without an image, a 3x3 black dot is drawn centred on the position.
        if(image == null){
             g.setGrayScale(0);
             g.fillRect(getX()-1,getY()-1,3,3);
        }
        else {
        dg.drawImage(image,getX(),getY(),anchor,rotation);
        if(images!=null){
            if(time++>TIME){
            imgNum++;
            if(imgNum>=images.length)
                imgNum=0;
            time = 0;
            image = images[imgNum];
            }}}
    }

    void moveTo(int X,int Y){
        x = X*100;
        y = Y*100;
    }

    void moveBy(int dx, int dy){
        x += dx*100;
        y += dy*100;
        }
}
