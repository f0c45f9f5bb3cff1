package lanriTro;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Starts the MIDlet once per test JVM as the emulator runs it, and reaches its screens. Key codes
 * are the emulator's.
 */
class Host {
    static final int UP = -1, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT = -7;
    static lanriTroMIDlet midlet;

    static synchronized lanriTroMIDlet midlet() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "128", "128", "lanriTro.lanriTroMIDlet"});
            midlet = (lanriTroMIDlet) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    static MainMenu menu() throws Exception {
        return midlet().splash.menu;
    }

    /** Runs an event on the display's thread, where the host delivers keys and commands, and waits for it. */
    static void onHost(Runnable event) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet()).callSerially(() -> { try { event.run(); } finally { done.countDown(); } });
        if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("the display hangs");
    }

    /** The screen shown once every event queued so far is handled. */
    static Displayable shown() throws Exception {
        onHost(() -> { });
        return Display.getDisplay(midlet()).getCurrent();
    }

    static void select(String entry) throws Exception {
        MainMenu menu = menu();
        int i = 0;
        while (!menu.getString(i).equals(entry)) i++;
        menu.setSelectedIndex(i, true);
        onHost(() -> menu.commandAction(List.SELECT_COMMAND, menu));
    }

    /**
     * New game from the menu, with the game's thread halted so that the test steps its frames on a
     * clock of its own, long before any obstacle, enemy or bonus falls due.
     */
    static Game newGame() throws Exception {
        select("New game");
        Game game = menu().game;
        halt(game);
        game.curTime = 1000;
        game.laserTime = 0;
        return game;
    }

    static void halt(Game game) throws Exception {
        halt(game, game.animator);
    }

    /** Ends the game's loop, waits for its thread and for the screens that it queued. */
    static void halt(Game game, Thread loop) throws Exception {
        game.animator = null;
        loop.join(10000);
        shown();
    }

    /** Lets the game's own loop run until it reaches the state (-1: none) or ends by itself, then halts it. */
    static void play(Game game, int state) throws Exception {
        Thread loop = new Thread(game);
        game.stopped = false;
        game.animator = loop;
        loop.start();
        for (int i = 0; i < 1000 && game.state != state && game.animator == loop; i++) Thread.sleep(10);
        halt(game, loop);
    }

    /** One frame as the game's loop makes it: a step, then the paint. */
    static void frame(Game game) {
        game.processGame();
        text(game);
    }

    /** Paints the game and gives the strings drawn, each followed by |. */
    static String text(Game game) {
        Screen screen = new Screen();
        game.paint(screen);
        return screen.text.toString();
    }

    /** The items of the id that are alive, in the game's order. */
    static java.util.List<Item> alive(Game game, int id) {
        java.util.List<Item> alive = new ArrayList<Item>();
        for (int i = 0; i < game.items.size(); i++) {
            Item item = (Item) game.items.elementAt(i);
            if (!item.dead && item.id == id) alive.add(item);
        }
        return alive;
    }

    static Item find(Game game, int id) {
        return alive(game, id).get(0);
    }

    /** An offscreen 128x128 screen that keeps the y at which each string and image was drawn. */
    static class Screen extends J2SEDisplayGraphics {
        final Map<Object, Integer> at = new IdentityHashMap<Object, Integer>();
        final StringBuilder text = new StringBuilder();

        Screen() {
            this(new J2SEMutableImage(128, 128));
        }

        private Screen(J2SEMutableImage image) {
            super((Graphics2D) image.getImage().getGraphics(), image);
        }

        public void drawString(String s, int x, int y, int anchor) {
            text.append(s).append('|');
            super.drawString(s, x, y, anchor);
        }

        public void drawImage(Image img, int x, int y, int anchor) {
            at.put(img, y);
            super.drawImage(img, x, y, anchor);
        }

        public void drawRegion(Image img, int sx, int sy, int w, int h, int t, int x, int y, int anchor) {
            at.put(img, y);
            super.drawRegion(img, sx, sy, w, h, t, x, y, anchor);
        }
    }
}
