/*
 * Runs a side-scrolling game on a full-screen canvas whose own thread ticks about nine times a
 * second. Each tick, run() acts on the state field: it advances play through processGame, resets
 * with go() or retry(), or returns control to the menu. processGame moves the craft from key flags
 * that keyPressed and keyReleased set, and spawns stones, holes, bonuses, tanks and ufos once
 * their millisecond timestamps pass. It then walks the shared items vector to handle collisions,
 * scoring and removal. Dead items stay in the vector and the append methods reuse them, while
 * paint, from the same state, draws the scene or a message box.
 */
package lanriTro;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends FullCanvas implements Runnable
{
    MainMenu menu=null;

    lanriTroMIDlet parent=null;    
    boolean paused=false;

    /**
     * State codes shared by run(), paint() and keyPressed. processGame sets ST_NEXTLEVEL and
     * ST_LIFELOST, and input moves play out of the message states.
     */
    final int ST_NA=0;
    final int ST_PAUSE=1;
    final int ST_GAME=2;
    final int ST_LIFELOST=3;
    final int ST_LOOSE=4;
    final int ST_NEXTLEVEL=5;
    final int ST_RETRY=6;
    final int ST_GO=7;
    final int ST_RECORDS=8;


    int score=0;

    boolean keyLeft=false,keyRight=false,
            keyFire=false,keyUp=false;

    int state=ST_NA;
    /**
     * Saved by keyPressed when pausing and restored by start() when the game resumes.
     */
    int lastState=ST_NA;
            
    Thread animator=null;

    Craft craft=null;
    Image iCraft[]={null,null};
    Image iMissile[]={null,null};
    Image iTank[]={null,null};
    Image iUfo[]={null,null};
    Image iDestroy[]={null,null};
    Image iWheel=null;
    Image iLife=null;
    Image iBattery=null;
    Image iGround=null;
    Image iRock1=null;
    Image iPlanet=null;
    Image iHole=null;
    Image iStone=null;
    Image iExplode[]={null,null,null,null,null,null};
    Image iBoom[]={null,null,null,null};
    Image iBHealth[]={null,null};
    Image iBLife[]={null,null};
    Image iBLaser[]={null,null};

    int lives=0;
    int power=0;
    int maxPower=80;
    int groundX=0;
    
    /**
     * Set once per tick at the top of run(), and every spawn, fire and cooldown timer is compared
     * against it.
     */
    long curTime=0;
    long lastTime=0;
    /**
     * Moment play stopped, either by pausing or by the level-complete message. addTime uses it to
     * work out how long play was frozen.
     */
    long pauseTime=0;
    /**
     * Earliest time a key press may dismiss the level-complete or game-over message, set one
     * second after the message appears.
     */
    long levelTime=0;
    /**
     * Earliest time the next shot may fire, which gives a 1.5 second cooldown.
     */
    long laserTime=0;
    long enemy1Time=0;
    long enemy2Time=0;
    long bonus1Time=0;
    long bonus2Time=0;
    long bonus3Time=0;
    
    /**
     * Mega shots left while superLaser is on. A laser bonus sets it to 5.
     */
    int superCount=0;
    int maxFPS=9;
    /**
     * Integer division gives 1000/9 = 111 ms between ticks.
     */
    long desiredTime=1000/maxFPS;

    int globalDelay=1;

    int ground[]=null;
    /**
     * Scroll speed in hundredths of a pixel per tick, because groundX and rock1x are divided by
     * 100 when drawn. 330 moves the ground 3.3 pixels per tick.
     */
    int gSpeed=330;
    /**
     * Level length in painted frames, compared against count. 17600/330 truncates to 53, so this
     * first value is 1590, and go() replaces it per level.
     */
    int levelLen=17600/gSpeed*30;
    int count=0;
    /**
     * Rock layer offset in hundredths of a pixel. It moves at half the ground speed and stays at
     * or below zero.
     */
    int rock1x=0;
    Stars stars=null;
    int level=0;

    /**
     * Pool of every live and dead game object. Items are never removed, only marked dead and
     * reused by the append methods.
     */
    Vector items = new Vector(10);

    static Random rand = new Random(System.currentTimeMillis());
    /**
     * Drops the sign of nextInt and scales it by Integer.MAX_VALUE/n, so the result lies from 0 to
     * n inclusive. For n=4500 the divisor is 477218, and both extremes of nextInt give 4500. An n
     * of 0 throws ArithmeticException.
     */
    static public int random(int n)
    {
      return Math.abs(rand.nextInt()/(Integer.MAX_VALUE/n));
    }

    // ***************************************
    // DEBUG
    int nFPS=0;
    long lastFPS=0;
    int FPS=0;
    boolean showFPS=false;
    
    boolean sound=true;
    
    static final int ID_LIFE=1;
    static final int ID_LASER=2;
    static final int ID_HEALTH=3;

    long stoneTime=0;
    long holeTime=0;
    
    Sound sLaser=new Sound(1976, 120);
    Sound sBonus=new Sound(2217, 120);
    Sound sFall=new Sound(700, 120);
    Sound sBoom=new Sound(1000, 120);
    Sound sRocket=new Sound(3000, 120);
    
    boolean superLaser=false;

    /**
     * Last tone started. It is stopped before the next one plays, so tones never overlap, and any
     * sound exception is ignored.
     */
    Sound cSound=null;
    void playSound(Sound s)
    {
        if(sound)
        {
            try
            {
                if(cSound!=null)
                {
                    cSound.stop();
                }
                cSound=s;
                cSound.play(1);
            }
            catch(Exception e)
            {
            }
        }
    }
    
    

    /**
     * Loads every image in order inside one try block. If one load throws, the exception is
     * printed and that image and all later ones stay null.
     */
    public Game(lanriTroMIDlet midlet, MainMenu mainMenu)
    {   
        super();
        menu=mainMenu;
        parent=midlet;

// Load images
        try 
        {
            for(int i=0;i<iCraft.length;i++)
            {
                iCraft[i]=Image.createImage("/lanriTro/images/craft"+(i+1)+".png");
            }

            for(int i=0;i<iTank.length;i++)
            {
                iTank[i]=Image.createImage("/lanriTro/images/tank"+(i+1)+".png");
            }

            for(int i=0;i<iUfo.length;i++)
            {
                iUfo[i]=Image.createImage("/lanriTro/images/ufo"+(i+1)+".png");
            }

            for(int i=0;i<iBoom.length;i++)
            {
                iBoom[i]=Image.createImage("/lanriTro/images/boom"+(i+1)+".png");
            }

            for(int i=0;i<iDestroy.length;i++)
            {
                iDestroy[i]=Image.createImage("/lanriTro/images/destroy"+(i+1)+".png");
            }

            for(int i=0;i<iMissile.length;i++)
            {
                iMissile[i]=Image.createImage("/lanriTro/images/missile"+(i+1)+".png");
            }

            for(int i=0;i<iExplode.length;i++)
            {
                iExplode[i]=Image.createImage("/lanriTro/images/explode"+(i+1)+".png");
            }

            iWheel=Image.createImage("/lanriTro/images/wheel.png");

            iLife=Image.createImage("/lanriTro/images/life.png");

            iGround=Image.createImage("/lanriTro/images/texture.png");

            iRock1=Image.createImage("/lanriTro/images/rock1.png");
            
            iPlanet=Image.createImage("/lanriTro/images/planet.png");
            
            iBattery=Image.createImage("/lanriTro/images/battery.png");
            iHole=Image.createImage("/lanriTro/images/hole.png");
            iStone=Image.createImage("/lanriTro/images/stone.png");

            for(int i=0;i<iBLife.length;i++)
            {
                iBLife[i]=Image.createImage("/lanriTro/images/life"+(i+1)+".png");
            }
            for(int i=0;i<iBHealth.length;i++)
            {
                iBHealth[i]=Image.createImage("/lanriTro/images/health"+(i+1)+".png");
            }
            for(int i=0;i<iBLaser.length;i++)
            {
                iBLaser[i]=Image.createImage("/lanriTro/images/laser"+(i+1)+".png");
            }
        }
        catch (Exception e)
        {
            System.out.println("Got exception: " + e.toString());
        }

        craft=new Craft(iCraft,iWheel,100,161);
        
        // Sized to one more tile than fits across the screen, plus one.
        ground=new int[getWidth()/iGround.getWidth()+2];

        stars=new Stars(getWidth());
    }


    /**
     * Schedules the next stone, hole, tank and ufo relative to cTime. For example, the first stone
     * comes 3.5 to 8 seconds later and the first ufo 16 to 38 seconds later.
     */
    void reinitETime(long cTime)
    {
        stoneTime=cTime+random(4500)+3500;
        holeTime=cTime+random(4500)+2000;
        enemy1Time=cTime+random(27000)+12000;
        enemy2Time=cTime+random(22000)+16000;
    }

    /**
     * Reseeds the shared generator and schedules the three bonus timers. The first laser bonus
     * falls 70 to 82 seconds out, while processGame later reschedules it 70 to 190 seconds out.
     */
    void reinitTime()
    {
        long cTime=System.currentTimeMillis();
        rand.setSeed(cTime);

        bonus1Time=cTime+random(90000)+50000;
        bonus2Time=cTime+random(12000)+70000;
        bonus3Time=cTime+random(50000)+25000;

        reinitETime(cTime);
    }

    /**
     * Shifts the seven spawn timers by the time elapsed since pauseTime. A stone due 2 seconds
     * after pausing is therefore still due 2 seconds after resuming.
     */
    void addTime()
    {
        long add=System.currentTimeMillis()-pauseTime;
        
        stoneTime+=add;
        bonus1Time+=add;
        bonus2Time+=add;
        bonus3Time+=add;
        holeTime+=add;
        enemy1Time+=add;
        enemy2Time+=add;
    }

    /**
     * Starts a whole new game with 3 lives, full power, score 0 and fresh timers. Level is set to
     * 0 so that go() raises it to 1.
     */
    void reinit()
    {
        curTime=System.currentTimeMillis();
        count=0;
        lives=3;
        level=0;
        power=maxPower;
        groundX=iGround.getWidth()*100;
        superLaser=false;
        reinitTime();

        score=0;
        
        go();
    }

    /**
     * Advances to the next level and clears the field. With gSpeed 330 the base unit is 53 frames,
     * so level 1 lasts 424 frames, level 2 lasts 530 and every later level lasts 795.
     */
    void go()
    {
        level++;

        levelLen=17600/gSpeed*15;

        if(level==1)
        {
            levelLen=17600/gSpeed*8;
        }
        if(level==2)
        {
            levelLen=17600/gSpeed*10;
        }
        killAll();
        craft.reinit(30,81);
        groundX=iGround.getWidth()*100;
        stars.reinit();
        count=0;
        reinitETime(System.currentTimeMillis());

        paused=false;
    }

    /**
     * Restarts after a lost life. Level, score and count are kept, so progress through the level
     * carries over, but power is refilled and the super laser is dropped.
     */
    void retry()
    {
        killAll();
        craft.reinit(30,81);
        groundX=iGround.getWidth()*100;
        stars.reinit();
        power=maxPower;
        reinitETime(System.currentTimeMillis());
        superLaser=false;
        
        paused=false;
    }

    /**
     * A new Thread object is assigned to animator, and run()'s identity check stops any earlier
     * loop. When resuming from pause, the saved state comes back and the timers are shifted by the
     * pause length.
     */
    void start()
    {
        animator=new Thread(this);
        stopped=false;
        if(paused)
        {
            state=lastState;
            curTime=System.currentTimeMillis();
            addTime();
        }
        else
        {
            state=ST_GAME;
        }
        paused=false;
        animator.start();
    }

    /**
     * Read by run()'s loop condition. It is set by stop() and by the records branch.
     */
    boolean stopped=false;
    /**
     * Clearing animator and setting stopped both end run()'s loop before control returns to the
     * menu.
     */
    void stop()
    {
        stopped=true;
        animator=null;
        menu.init(parent);
        parent.setDisplayable(menu);
    }

    /**
     * Marks every pooled item dead without shrinking the vector, so the next spawns reuse them.
     */
    void killAll()
    {
        for(int i=0;i<items.size();i++)
        {
            ((Item)items.elementAt(i)).die();
        }
    }

    /**
     * Applies held keys. Horizontal moves that would take x below 0 or above 50 are undone by the
     * opposite move.
     */
    void processKeys()
    {
       if(keyLeft)
       {
            craft.move(-1);
            if(craft.getX()<0)
            {
                craft.move(1);
            }
       }
       if(keyRight)
       {
            craft.move(1);
            if(craft.getX()>50)
            {
                craft.move(-1);
            }
       }
       // keyUp acts once per press because it is cleared here.
       if(keyUp)
       {
            craft.fly();
            keyUp=false;
       }
       // keyFire is cleared only when a shot actually fires. A press during the cooldown is held
       // and fires on the first tick after laserTime passes, unless the craft is dead.
       if(keyFire && !craft.dead)
       {
            if(laserTime<curTime)
            {
                if(sound)
                {
                    playSound(sLaser);
                }

                // Starting from superCount 5, shots one to five are mega, with the count dropping
                // to 0. The sixth shot drops it to -1 and turns superLaser off before its beams
                // are added, so those beams are normal.
                if(superLaser)
                {
                    superCount--;
                    if(superCount<0)
                    {
                        superLaser=false;
                    }
                }
                
                // Each shot fires two beams: one right from the nose and one up from above the
                // craft. The laser case removes a beam once it passes the right edge or rises above
                // the top.
                appendLaser(craft.getX()+29,craft.getY()+14,Laser.DIR_RIGHT);
                appendLaser(craft.getX()+15,craft.getY()-7,Laser.DIR_UP);

                keyFire=false;

                laserTime=curTime+1500;
            }
       }
    }

    /**
     * Advances one tick: keys, craft movement, spawning, the item pass, then level-end and
     * life-loss checks, and finally the background scroll.
     */
    void processGame()
    {
        if(showFPS)
        {
            nFPS++;
        }
        processKeys();
        // Counts explosions alive or started this tick, which the life-lost check below depends
        // on.
        int boomCount=0;

        // Recorded before the craft moves, so that a change of craft.fly from true to false during
        // this move plays the fall sound.
        boolean fly=craft.fly;

// If craft is alive then update location
        if(!craft.dead)
        {
            craft.move();
        }

        if(fly && !craft.fly && sound)
        {
            playSound(sFall);
        }
        
// If there are some level lenght left then add enemies
        if(levelLen-count>getWidth()*100/gSpeed)
        {
            if(curTime>stoneTime)
            {
                int yStone=getHeight()-iGround.getHeight()-iStone.getHeight()+2;
                appendStone(getWidth(),yStone);

                // Gaps shrink as the level rises because 2000/level falls. On level 1 the next
                // stone comes 4.8 to 10.3 seconds later, and on level 4 it comes 3.3 to 7.3
                // seconds later.
                stoneTime=curTime+random(3500+2000/level)+2800+2000/level;
            }

            if(curTime>holeTime)
            {
                int yHole=getHeight()-iGround.getHeight();
                appendHole(getWidth(),yHole);
                holeTime=curTime+random(4000+2000/level)+3500+2000/level;
            }

            if(curTime>bonus1Time)
            {
                bonus1Time=curTime+random(90000)+50000;
                appendBonus(iBLife,ID_LIFE);
            }

            if(curTime>bonus2Time)
            {
                bonus2Time=curTime+random(120000)+70000;
                appendBonus(iBLaser,ID_LASER);
            }
            
            if(curTime>bonus3Time)
            {
                bonus3Time=curTime+random(50000)+25000;
                appendBonus(iBHealth,ID_HEALTH);
            }

            // Tanks appear from level 3 and ufos from level 2.
            if(level>2)
            {
                if(curTime>enemy1Time)
                {
                    int yTank=getHeight()-iGround.getHeight()-iTank[0].getHeight()-2;
                    appendTank(getWidth(),yTank);
                    // On level 3 this gives random(16666)+7333, so the next tank comes about 7.3
                    // to 24 seconds later.
                    enemy1Time=curTime+random(15000+5000/level)+4000+10000/level;
                }
            }
            if(level>1)
            {
                if(curTime>enemy2Time)
                {
                    int yUfo=getHeight()/3-12;
                    appendUfo(getWidth(),yUfo);
                    enemy2Time=curTime+random(10000+5000/level)+2000+10000/level;
                }
            }
        }


// Handle objects
        for(int i=0;i<items.size();i++)
        {
            // Every pooled item is cast to MovingItem here, so anything added to items must be
            // one.
            MovingItem cur=(MovingItem)items.elementAt(i);
            if(!cur.dead)
            {
                cur.move();
                switch(cur.id)
                {



                    // A collected bonus dies at once and applies its effect according to its type.
                    case Item.ID_BONUS:{
                        if(cur.getX()<-30)
                        {
                            cur.die();
                        }

                        if(!craft.dead && cur.cross(craft))
                        {
                            cur.die();
                            playSound(sBonus);

                            switch(((Bonus)cur).type)
                            {
                                case ID_LIFE:
                                    lives++;
                                    break;
                                case ID_LASER:
                                    superLaser=true;
                                    superCount=5;
                                    break;
                                case ID_HEALTH:
                                    // Health restores a third of the current power, capped at
                                    // maxPower. For example, 30 becomes 40, and 70 becomes 93,
                                    // which is capped to 80.
                                    power=power+power/3;
                                    if(power>maxPower)
                                    {
                                        power=maxPower;
                                    }
                                default:
                                    break;
                            }
                        }
                        break;
                    }
                    // Touching a tank destroys both it and the craft, with one explosion for each.
                    case Item.ID_TANK:{
                        if(cur.getX()<-iTank[0].getWidth())
                        {
                            cur.die();
                        }

                        if(!craft.dead && cur.cross(craft))
                        {
                            playSound(sBoom);

                            cur.die();
                            craft.die();
                            boomCount++;
                            appendExplosion(iExplode,cur.getCenterX(),cur.getCenterY());
                            boomCount++;
                            appendExplosion(iExplode,craft.getCenterX(),craft.getCenterY());
                        }

                        // Tank.fire decides from curTime whether a shot is due, and the timing
                        // starts from initFire at spawn.
                        if(((Tank)cur).fire(curTime))
                        {
                            playSound(sRocket);

                            // Tank missiles fly left at 2*330+20=680. Ufo missiles fall at the
                            // same rate and explode in the missile case when they reach the
                            // ground.
                            appendMissile(cur.getX()-iMissile[0].getWidth()+5,cur.getY()+9,-gSpeed*2-20,0);
                        }
                        break;
                    }
                    // A non-zero vy marks a falling missile fired by a ufo. Tank missiles move
                    // only horizontally.
                    case Item.ID_MISSILE:{
                        if(cur.vy!=0)
                        {
// If falling missile collide with ground then die
                            if((cur.getCenterY())>getHeight()-iGround.getHeight())
                            {
                                if(sound)
                                {
                                    playSound(sBoom);
                                }
                                cur.die();
                                appendExplosion(iBoom,cur.getCenterX(),cur.getCenterY());
                                boomCount++;
                            }
                        }
                        if(cur.getX()<-20)
                        {
                            cur.die();
                        }
                        if(!craft.dead && cur.cross(craft))
                        {
                            playSound(sBoom);
                            // Each hit costs 10 of the 80 power, so the eighth hit brings power to
                            // 0 and destroys the craft.
                            power-=10;
                            if(power<=0)
                            {
                                craft.die();
                                appendExplosion(iExplode,craft.getCenterX(),craft.getCenterY());
                                boomCount++;
                            }

                            cur.die();
                            boomCount++;
                            appendExplosion(iBoom,cur.getCenterX(),cur.getCenterY());
                        }
                        break;
                    }
                    // This case handles only firing. There is no position or craft collision check
                    // for ufos here.
                    case Item.ID_UFO:{

                        if(((Ufo)cur).fire(curTime))
                        {
                            playSound(sRocket);

                            // The missile drops from the ufo's horizontal centre with vy 680 and
                            // no horizontal speed.
                            appendMissile(cur.getCenterX(),cur.getY()+5,0,gSpeed*2+20);
                        }

                        break;
                    }
                    // Falling into a hole is fatal. Here the test is the craft's cross method, not
                    // the hole's.
                    case Item.ID_HOLE:{
                        Hole h=(Hole)cur;

                        if(!craft.dead && craft.cross(h))
                        {
                            playSound(sBoom);
                            craft.die();
                            boomCount++;
                            appendExplosion(iExplode,craft.getCenterX(),craft.getCenterY());
                        }

                        if(cur.getX()<-iHole.getWidth())
                        {
                            cur.die();
                        }

                        break;
                    }
                    case Item.ID_STONE:{
                        if(!craft.dead && craft.cross(cur))
                        {
                            playSound(sBoom);

                            cur.die();
                            craft.die();
                            boomCount++;
                            appendExplosion(iExplode,craft.getCenterX(),craft.getCenterY());
                            boomCount++;
                            appendExplosion(iDestroy,cur.getCenterX(),cur.getCenterY()+2);
                        }

                        if(cur.getX()<-iHole.getWidth())
                        {
                            cur.die();
                        }

                        break;
                    }
                    // A beam dies past the right edge or once it is more than 10 pixels above the
                    // top.
                    case Item.ID_LASER:{
                        Item item;
                        if(cur.getX()>getWidth())
                        {
                            cur.die();
                        }
                        if(cur.getY()+10<0)
                        {
                            cur.die();
                        }

                        for(int j=0;j<items.size();j++)
                        {
                            item=(Item)items.elementAt(j);
                            if(!item.dead)
                            {
                                // Only missiles, ufos, tanks and stones can be shot. Holes and
                                // bonuses are ignored.
                                if(cur.cross(item) && (item.id==Item.ID_MISSILE ||
                                                        item.id==Item.ID_UFO ||
                                                        item.id==Item.ID_TANK ||
                                                        item.id==Item.ID_STONE))
                                {
                                    // Mega beams survive a hit and can destroy further targets.
                                    if(!((Laser)cur).mega)
                                    {
                                        cur.die();
                                    }
                                    item.die();
                                    playSound(sBoom);
                                    boomCount++;
                                    // Points are 1 for a missile, 3 for a stone, 5 for a ufo and
                                    // 10 for a tank, and a completed level adds 50 more.
                                    switch(item.id)
                                    {
                                        case Item.ID_MISSILE:
                                            score+=1;
                                            appendExplosion(iBoom,item.getCenterX(),item.getCenterY());
                                            break;
                                        case Item.ID_UFO:
                                            score+=5;
                                            appendExplosion(iExplode,item.getCenterX(),item.getCenterY());
                                            break;
                                        case Item.ID_TANK:
                                            score+=10;
                                            appendExplosion(iExplode,item.getCenterX(),item.getCenterY());
                                            break;
                                        case Item.ID_STONE:
                                            score+=3;
                                            appendExplosion(iDestroy,item.getCenterX(),item.getCenterY()+2);
                                            break;
                                                        
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Explosions are only counted here. Their movement and end come from their own
                    // move().
                    case Item.ID_EXPLOSION:{
                        boomCount++;
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // Recording pauseTime lets keyPressed shift the spawn timers by the time the message stays
        // up.
        if(count>=levelLen)
        {
            state=ST_NEXTLEVEL;
            levelTime=curTime+1000;
            pauseTime=curTime;
            
            score+=50;
        }

        // A dead craft only costs a life once no explosion is alive (each one adds to boomCount in
        // the explosion case). This lets the blast animations finish first. This check runs after
        // the level-end check, so it overrides ST_NEXTLEVEL in the same frame.
        if(craft.dead && boomCount==0)
        {
            state=ST_LIFELOST;
        }


        // groundX stays within (0, texture width*100]. With a 20-pixel texture, 2000 falls to 20
        // after six ticks, and the next tick wraps it to 2020 before subtracting, giving 1690.
        if(groundX-gSpeed<=0)
        {
            groundX+=iGround.getWidth()*100;
        }
        groundX-=gSpeed;

        rock1x-=gSpeed/2;
        // The rock layer resets once it has moved one full rock image width to the left.
        if(rock1x/100<-iRock1.getWidth())
        {
            rock1x=0;
        }

    }

    /**
     * Linear search for the first dead item with the given id. It returns null when none is free,
     * and the caller then allocates.
     */
    Item getDead(int id)
    {
        for(int i=0;i<items.size();i++)
        {
            Item cur=(Item)items.elementAt(i);
            if(cur.id==id && cur.dead)
            {
                return cur;
            }
        }
        return null;
    }

    
    void appendLaser(int x,int y,int dir)
    {
        Laser l=(Laser)getDead(Item.ID_LASER);
        if(l==null)
        {
            l=new Laser(x,y,dir,superLaser);
            items.addElement(l);
            
        }
        else
        {
            l.reinit(x,y,dir,superLaser);
        }
    }

    /**
     * Explosions drift left at ground speed, so they stay in place on the scrolling ground.
     */
    void appendExplosion(Image iExp[],int x, int y)
    {
        Explosion e=(Explosion)getDead(Item.ID_EXPLOSION);

        if(e==null)
        {
            e=new Explosion(iExp,x,y,-gSpeed);
            items.addElement(e);
        }
        else
        {
            e.reinit(iExp,x,y,-gSpeed);
        }

        // Adds groundX%100 (0 to 99), the ground offset's remainder below one whole pixel.
        // Bonuses, holes, stones, tanks and ufos get the same adjustment, but lasers and missiles
        // do not.
        e.x=e.x+(groundX%100);
    }

    void appendBonus(Image iBonus[],int type)
    {
        Bonus b=(Bonus)getDead(Item.ID_BONUS);


        if(b==null)
        {
           // Bonuses enter at the right edge, a third of the screen height up from the bottom,
           // moving left at ground speed.
           b=new Bonus(iBonus,getWidth(),getHeight()-getHeight()/3,-gSpeed,type);
           items.addElement(b);
        }
        else
        {
            b.reinit(iBonus,getWidth(),getHeight()-getHeight()/3,-gSpeed,type);
        }
        
        b.x=b.x+(groundX%100);

    }

    void appendHole(int x,int y)
    {
        Hole h=(Hole)getDead(Item.ID_HOLE);

        if(h==null)
        {
           h=new Hole(iHole,x,y,-gSpeed);
           items.addElement(h);
        }
        else
        {
            h.reinit(x,y,-gSpeed);
        }
        boolean cross=false;

        // Shift the hole right until it no longer overlaps a stone
        while(true)
        {
            Item ito=null;
            cross=false;
            for(int i=0;i<items.size();i++)
            {
                ito=(Item)items.elementAt(i);
                if(!ito.dead)
                {
                    if(ito.id==Item.ID_STONE)
                    {
                        if(h.cross(ito))
                        {
                            cross=true;
                        }
                    }
                }
            }
            if(cross)
            {
                // Each pass steps the hole 2 units right and rechecks it against every live stone.
                // The groundX adjustment is applied only after the hole is clear.
                h.moveBy(2,0);
            }
            else
            {
                break;
            }
        }

        h.x=h.x+(groundX%100);
    }

    void appendTank(int x,int y)
    {
        Tank t=(Tank)getDead(Item.ID_TANK);

        if(t==null)
        {
           t=new Tank(iTank,x,y,-gSpeed,gSpeed/2);
           items.addElement(t);
        }
        else
        {
            t.reinit(iTank,x,y,-gSpeed,gSpeed/2);
        }
        // The fire timer starts one second before curTime.
        t.initFire(curTime-1000);

        t.x=t.x+(groundX%100);
    }

    void appendUfo(int x,int y)
    {
        Ufo u=(Ufo)getDead(Item.ID_UFO);

        if(u==null)
        {
           u=new Ufo(iUfo,x,y,-gSpeed,gSpeed/2);
           items.addElement(u);
        }
        else
        {
            u.reinit(iUfo,x,y,-gSpeed,gSpeed/2);
        }

        u.initFire(curTime-1000);

        u.x=u.x+(groundX%100);
    }

    /**
     * Missiles keep the velocity given by their shooter and get no ground offset.
     */
    void appendMissile(int x, int y, int vx, int vy)
    {
        Missile m=(Missile)getDead(Item.ID_MISSILE);

        if(m==null)
        {
           m=new Missile(iMissile,x,y,vx,vy);
           items.addElement(m);
        }
        else
        {
            m.reinit(x,y,vx,vy);
        }
    }
    
    void appendStone(int x, int y)
    {
        Stone s=(Stone)getDead(Item.ID_STONE);

        if(s==null)
        {
           s=new Stone(iStone,x,y,-gSpeed);
           items.addElement(s);
        }
        else
        {
            s.reinit(x,y,-gSpeed);
        }
        
        boolean cross=false;

        // Shift the stone right until it no longer overlaps a hole
        while(true)
        {
            Item ito=null;
            cross=false;
            for(int i=0;i<items.size();i++)
            {
                ito=(Item)items.elementAt(i);
                if(!ito.dead)
                {
                    if(ito.id==Item.ID_HOLE)
                    {
                        if(ito.cross(s))
                        {
                            cross=true;
                        }
                    }
                }
            }
            if(cross)
            {
                s.moveBy(2,0);
            }
            else
            {
                break;
            }
        }

        s.x=s.x+(groundX%100);

    }
    
    /**
     * Loops until stop(), the records branch or a newer thread from start() ends it. A tick runs
     * only once curTime reaches lastTime, which spaces ticks desiredTime apart.
     */
    public void run()
    {
      Thread current=Thread.currentThread();
      while(current==animator && !stopped)
      {
            curTime=System.currentTimeMillis();

            if(curTime>=lastTime)
            {
                lastTime=curTime+desiredTime;

                switch(state)
                {
                    // Pausing records the time and hands the display to the menu. start() later
                    // resumes from lastState.
                    case ST_PAUSE:
                    {
                        paused=true;
                        pauseTime=curTime;
                        stop();
                        break;
                    }
                    case ST_RECORDS:
                    {
                        // Ends the loop like stop() but shows the records screen with the final
                        // score instead of the menu.
                        stopped=true;
                        animator=null;
                        menu.showRecords(score);
                        break;
                    }
                    case ST_GO:
                    {
                        // Reached after the level-complete message is dismissed. go() resets the
                        // field and raises the level.
                        go();
                        state=ST_GAME;
                        break;
                    }
                    case ST_LOOSE:{
                        break;
                    }
                    // With 3 lives the game ends on the third loss, unless life bonuses were
                    // collected. Game over sets a one-second lock before a key can leave the
                    // message.
                    case ST_LIFELOST:{
                        lives--;

                        if(lives<=0)
                        {
                            levelTime=curTime+1000;
                            state=ST_LOOSE;
                        }
                        else
                        {
                            state=ST_RETRY;
                        }
                        break;
                    }
                    case ST_RETRY:{
                        retry();
                        state=ST_GAME;
                        break;
                    }
                    case ST_GAME:{
                        processGame();
                        break;
                    }
                }
                // serviceRepaints blocks until paint has run, so a frame is drawn right after
                // every tick.
                if(!stopped)
                {
                    repaint();
                    try{
                        Thread.sleep(2);
                    }
                    catch(Exception e){
                    }
                    serviceRepaints();
                }
            }
      }
    }

    /**
     * count is advanced here rather than in processGame, so level progress is measured in painted
     * game frames.
     */
    void drawGame(Graphics g)
    {
        count++;

// Draw Background        
        g.setColor(0,0,10);
        g.fillRect(0,0,getWidth(),getHeight()-25);

// Draw stars animation
        stars.show(g);

// Draw planet
        int planetX=(iPlanet.getWidth()+getWidth())*(levelLen-count)/levelLen-iPlanet.getWidth();
        g.drawImage(iPlanet,planetX,40,g.TOP|g.LEFT);

// Draw rocks
        for(int i=rock1x/100;i<getWidth();i+=iRock1.getWidth())
        {
            g.drawImage(iRock1,i,getHeight()-iGround.getHeight()-iRock1.getHeight()+3,g.TOP|g.LEFT);
        }


// Draw ground
        for(int i=groundX/100-iGround.getWidth();i<getWidth();i+=iGround.getWidth())
        {
            g.drawImage(iGround, i, getHeight()-iGround.getHeight(), g.TOP|g.LEFT);
        }


// Draw craft
        if(!craft.dead)
        {
            craft.show(g);
        }
// Draw items
        for(int i=0;i<items.size();i++)
        {
            Item cur=(Item)items.elementAt(i);

            if(cur.dead)
            {
                continue;
            }

            cur.show(g);
        }

// Draw status

        if(power<0)
        {
            power=0;
        }

        g.setColor(0,255,0);

        // The bar is power pixels wide inside a maxPower-wide outline.
        g.fillRect(30,3,power,7);

        g.setColor(185,185,0);

        g.drawRect(30,3,maxPower,7);

        // Shades from green to red as power drops. 80 gives (0,255,0), 40 gives (128,127,0) and 0
        // gives (255,0,0).
        g.setColor(255-255*power/maxPower,255*power/maxPower,0);
        g.fillRect(15,5,9,3);
        g.fillRect(18,2,3,9);


// Show super laser state
        g.setColor(255,255,255);

        // One 3-by-10 bar is drawn for each remaining mega shot beside the battery icon.
        if(superLaser && superCount>0)
        {
            g.drawImage(iBattery,getWidth()-35,getHeight()-17,Graphics.RIGHT|Graphics.TOP);

            for(int i=0;i<superCount;i++)
            {
                g.fillRect(getWidth()-30+(i)*5,getHeight()-17,3,10);
            }
        }



// Show Level string
        g.drawString("Level: ",5,15, Graphics.TOP|Graphics.LEFT);

// Show Score string
        g.drawString("Score: ",5, getHeight()-19, Graphics.TOP|Graphics.LEFT);

// Image of lives
        g.drawImage(iLife,getWidth()-43, 15,Graphics.LEFT|Graphics.TOP);
        g.drawString("x",getWidth()-20,14,Graphics.LEFT|Graphics.TOP);


        g.setColor(250,250,0);

// Show level number
        Font f=g.getFont();
        g.drawString(""+level,5+f.stringWidth("Level: "),15,Graphics.TOP|Graphics.LEFT);

// Show Score number
        g.drawString(""+score,5+f.stringWidth("Score: "),getHeight()-19,Graphics.TOP|Graphics.LEFT);

// Show number of lives
        g.drawString(""+lives,getWidth()-20+f.stringWidth("x")+2,15,Graphics.LEFT|Graphics.TOP);


// ===========================================
// DEBUG
        if(showFPS)
        {
            long curTime=System.currentTimeMillis();
            if(curTime>lastFPS)
            {
                lastFPS=curTime+1000;
                FPS=nFPS;
                nFPS=0;
            }
            g.setColor(0,0,0);
            String show="FPS: "+FPS;
            g.fillRect(60,100,f.stringWidth(show),f.getHeight());
            g.setColor(255,255,255);
            g.drawString(show, 60, 100, Graphics.LEFT|Graphics.TOP);
        }
// ===========================================
    }

    /**
     * Centres a filled box with 10 pixels of padding on each side of the message, then draws the
     * text centred inside it.
     */
    void drawMessage(String message,Graphics g)
    {
// Show message box
        Font f=g.getFont();
        g.setColor(175,175,200);
        g.fillRect((getWidth()-f.stringWidth(message)-20)/2, (getHeight()-f.getHeight()-20)/2, f.stringWidth(message)+20, f.getHeight()+20);
        g.setColor(100,100,215);
        g.drawRect((getWidth()-f.stringWidth(message)-20)/2, (getHeight()-f.getHeight()-20)/2, f.stringWidth(message)+20, f.getHeight()+20);
        g.setColor(100,20,20);
        g.drawString(message, getWidth()/2, (getHeight()-f.getHeight())/2, Graphics.TOP|Graphics.HCENTER);
    }

    /**
     * Only the game, game-over and level-complete states draw anything here.
     */
    public void paint(Graphics g)
    {
        switch(state)
        {
            case ST_GAME:
            {
                drawGame(g);
                break;
            }
            case ST_LOOSE:
            {
                drawMessage("Game over",g);
                break;
            }
            case ST_NEXTLEVEL:
            {
                drawMessage("Level complete",g);
                break;
            }
            default:
                break;
        }
    }

    public void keyPressed(int keyCode)
    {
        // Either soft key pauses the game
        if (state==ST_GAME &&
                (keyCode==-6 || keyCode==-7))
        {
            // Since state changes to ST_PAUSE here, the game-action block below does not see this
            // press.
            lastState=ST_GAME;
            state=ST_PAUSE;
        }
        // The level-complete message can be dismissed only after its one-second lock. The timers
        // are shifted by the time spent on it, and run() then calls go().
        if(state==ST_NEXTLEVEL && curTime>levelTime)
        {
            addTime();
            state=ST_GO;
        }
        // After the lock, a key leaves game over for the records screen.
        if(state==ST_LOOSE && curTime>levelTime)
        {
            state=ST_RECORDS;
        }
        if(state==ST_GAME)
        {
            switch (getGameAction(keyCode))
            {
                case UP:
                    keyUp=true;
                    break;
                case DOWN:
                    break;
                case LEFT:
                    keyLeft=true;
                    break;
                case RIGHT:
                    keyRight=true;
                    break;
                case FIRE:
                    keyFire=true;
                    break;
                case GAME_A:
                    break;
                case GAME_B:
                    break;
                case GAME_C:
                    break;
                case GAME_D:
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Only left and right are held keys. Up and fire are one-shot flags that processKeys clears.
     */
    public void keyReleased(int keyCode)
    {
        switch(getGameAction(keyCode))
        {
            case LEFT:
                keyLeft=false;
                break;
            case RIGHT:
                keyRight=false;
                break;
            default:
                break;
        }
    }

}
