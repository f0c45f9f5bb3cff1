/*
 * A full-screen splash image shown at start-up; a one-shot timer or any key press switches to the
 * main menu, which is built here so it is ready. If the image fails to load, the delay drops to 1,
 * so the menu appears almost at once.
 */
package lanriTro;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Splash extends FullCanvas{

    lanriTroMIDlet parent = null;
    MainMenu menu = null;
            Image splash = null;
    /**
     * Milliseconds before the timer switches to the menu.
     */
    long delay =5000;
    Timer timer = null;

       public Splash(lanriTroMIDlet p) {
                super();
                parent = p;
                try{
                    splash = Image.createImage("/lanriTro/images/zast.png");
                } catch (Exception e){
                    delay = 1;
                }
                        if(menu==null)
                            menu =  new MainMenu("Moon Patrol",Choice.IMPLICIT,parent);
                        startTimer();
                repaint();
        }

        public void paint(Graphics g){
            if(splash!=null)
            g.drawImage(splash, this.getWidth()/2, this.getHeight()/2,
            g.HCENTER|g.VCENTER);
        }

        public void keyPressed(int keyCode){
            // Cancelling first keeps the pending task from switching screens again later.
            timer.cancel();
            splash = null;
            parent.setDisplayable(menu);
        }

        void startTimer(){
        TimerTask timerTask = new TimerTask(){
            public void run(){
                    splash = null;
                parent.setDisplayable(menu);
                // Cancelling inside the task ends the timer's thread after this one run.
                timer.cancel();
            }
        };
        timer = new Timer();
        timer.schedule(timerTask,delay);
   }
}
