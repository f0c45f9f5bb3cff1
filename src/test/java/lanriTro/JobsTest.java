/*
 * Drives the game end to end through the MIDlet as the emulator runs it, each test reaching a
 * screen through Host and checking what is shown, drawn or stored. Host.newGame halts the game's
 * own thread and sets its clock to 1000, so frames advance only when a test calls Host.frame or
 * processGame, and timers move only when a test adds to curTime. Every test shares the one MIDlet
 * and its menu, so state carries from one test to the next, and the name order is fixed so that
 * job01 still finds the splash on the display.
 */
package lanriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One test a job of the game, through the MIDlet as the emulator runs it, in the order of the jobs. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

    @Test
    public void job01Start() throws Exception {
        // The splash is the first screen the MIDlet shows, so this test must run before any other
        // moves the display on, and a FIRE press leaves it for the main menu.
        Splash splash = Host.midlet().splash;
        assertSame(splash, Host.shown());
        assertNotNull(splash.splash);
        Host.onHost(() -> splash.keyPressed(Host.FIRE));
        MainMenu menu = Host.menu();
        assertSame(menu, Host.shown());
        // Joining the entries with | checks their order and their count in one comparison.
        String entries = "";
        for (int i = 0; i < menu.size(); i++) entries += menu.getString(i) + "|";
        assertEquals("New game|Settings|Hi scores|Instructions|About|Exit|", entries);
    }

    @Test
    public void job02NewGame() throws Exception {
        // newGame halts the loop before any frame runs, so level, lives and state are the ones the
        // menu's New game set up.
        Game game = Host.newGame();
        assertSame(game, Host.shown());
        assertEquals(1, game.level);
        assertEquals(3, game.lives);
        assertEquals(game.ST_GAME, game.state);
        int groundX = game.groundX;
        // A single frame must move the ground, which shows the step really ran on the test's
        // clock.
        Host.frame(game);
        assertNotEquals(groundX, game.groundX);
        // The Screen keys each drawn image by identity with the y it was drawn at: the ground line
        // is at 106 and the wheel is drawn its own height above it.
        Host.Screen screen = new Host.Screen();
        game.paint(screen);
        assertEquals(106, (int) screen.at.get(game.iGround));
        assertEquals(106 - game.iWheel.getHeight(), (int) screen.at.get(game.iWheel));
        assertEquals(40, (int) screen.at.get(game.iPlanet));
        assertTrue(screen.at.containsKey(game.iRock1));
        // The labels are drawn before the numbers, and 1, 0 and 3 match the level, score and lives
        // asserted above.
        assertTrue(screen.text.toString().startsWith("Level: |Score: |x|1|0|3|"));
    }

    @Test
    public void job03DriveJumpFire() throws Exception {
        Game game = Host.newGame();
        // The test expects the craft to stop at x 50 after 80 frames held right, and back at 0
        // after 120 frames held left.
        game.keyPressed(Host.RIGHT);
        for (int i = 0; i < 80; i++) Host.frame(game);
        assertEquals(50, game.craft.getX());
        game.keyReleased(Host.RIGHT);
        game.keyPressed(Host.LEFT);
        for (int i = 0; i < 120; i++) Host.frame(game);
        assertEquals(0, game.craft.getX());
        game.keyReleased(Host.LEFT);

        // A jump lifts the craft above its ground y of 81 on the first frame; within 30 frames it
        // must land at exactly 81 again.
        game.keyPressed(Host.UP);
        Host.frame(game);
        assertTrue(game.craft.fly && game.craft.getY() < 81);
        for (int i = 0; i < 30; i++) Host.frame(game);
        assertFalse(game.craft.fly);
        assertEquals(81, game.craft.getY());

        // One FIRE gives two beams. With curTime moved on by 1500 a new press does not fire yet,
        // but the key stays held, so one more millisecond lets the next frame fire without a new
        // press: the reload gap is more than 1500 ms.
        game.keyPressed(Host.FIRE);
        Host.frame(game);
        assertEquals(2, Host.alive(game, Item.ID_LASER).size());
        game.curTime += 1500;
        game.keyPressed(Host.FIRE);
        Host.frame(game);
        assertEquals(2, Host.alive(game, Item.ID_LASER).size());
        game.curTime += 1;
        Host.frame(game);
        assertEquals(4, Host.alive(game, Item.ID_LASER).size());
    }

    @Test
    public void job04ObstaclesAndEnemies() throws Exception {
        Game game = Host.newGame();
        // Zeroing the spawn timers makes everything due at once: on level 1 only the stone and the
        // hole appear, the UFO needs level 2 and the tank level 3.
        game.stoneTime = game.holeTime = game.enemy1Time = game.enemy2Time = 0;
        Host.frame(game);
        assertEquals(1, Host.alive(game, Item.ID_STONE).size());
        assertEquals(1, Host.alive(game, Item.ID_HOLE).size());
        assertEquals(0, Host.alive(game, Item.ID_UFO).size() + Host.alive(game, Item.ID_TANK).size());
        game.level = 2;
        game.enemy1Time = game.enemy2Time = 0;
        Host.frame(game);
        assertEquals(1, Host.alive(game, Item.ID_UFO).size());
        assertEquals(0, Host.alive(game, Item.ID_TANK).size());
        game.level = 3;
        game.enemy1Time = 0;
        Host.frame(game);
        assertEquals(1, Host.alive(game, Item.ID_TANK).size());

        // After killAll the only hazard is a stone 10 px ahead of the craft, in the y 94 row that
        // the other tests also put stones in.
        game.killAll();
        game.appendStone(game.craft.getX() + 10, 94);
        Host.frame(game);
        // Death does not change the state at once; the following frames reach ST_LIFELOST within
        // 100.
        assertTrue(game.craft.dead);
        assertEquals(game.ST_GAME, game.state);
        for (int i = 0; i < 100 && game.state == game.ST_GAME; i++) Host.frame(game);
        assertEquals(game.ST_LIFELOST, game.state);
        int count = game.count;
        // The game's own thread carries the life-lost pause back to ST_GAME, costing one life but
        // keeping the level and not moving count back.
        Host.play(game, game.ST_GAME);
        assertEquals(2, game.lives);
        assertEquals(3, game.level);
        assertFalse(game.craft.dead);
        assertTrue(game.count >= count);
    }

    @Test
    public void job05Bonuses() throws Exception {
        Game game = Host.newGame();
        // From a power of 30, a life, a laser and two health bonuses are placed in turn at the
        // craft's x, and each is caught on the next frame.
        game.power = 30;
        int[] types = {Game.ID_LIFE, Game.ID_LASER, Game.ID_HEALTH, Game.ID_HEALTH};
        for (int type : types) {
            game.appendBonus(game.iBLife, type);
            Item bonus = Host.find(game, Item.ID_BONUS);
            bonus.x = game.craft.x;
            Host.frame(game);
            assertTrue(bonus.dead);
        }
        assertEquals(4, game.lives);
        assertTrue(game.superLaser);
        assertEquals(5, game.superCount);
        // 30 and a third is 40, then 40 and a third is 53
        assertEquals(53, game.power);
        // At 75 a third more would be 100, so a result of 80 shows that the power bar stops at 80.
        game.power = 75;
        game.appendBonus(game.iBHealth, Game.ID_HEALTH);
        Host.find(game, Item.ID_BONUS).x = game.craft.x;
        Host.frame(game);
        assertEquals(80, game.power);
    }

    @Test
    public void job06LevelComplete() throws Exception {
        Game game = Host.newGame();
        // Setting count to levelLen ends the level on the next frame, which adds 50 to the score
        // and draws only the level-complete text.
        game.count = game.levelLen;
        Host.frame(game);
        assertEquals(game.ST_NEXTLEVEL, game.state);
        assertEquals(50, game.score);
        assertEquals("Level complete|", Host.text(game));
        // FIRE right away is ignored; after 1001 more ms of the game's clock the same key starts
        // the next level.
        game.keyPressed(Host.FIRE);
        assertEquals(game.ST_NEXTLEVEL, game.state);
        game.curTime += 1001;
        game.keyPressed(Host.FIRE);
        Host.play(game, game.ST_GAME);
        assertEquals(2, game.level);
        // Integer division comes first: a gSpeed of 8 would give 17600 / 8 = 2200, then 22000.
        assertEquals(17600 / game.gSpeed * 10, game.levelLen);
        assertEquals(50, game.score);
    }

    @Test
    public void job07PauseAndContinue() throws Exception {
        Game game = Host.newGame();
        game.score = 7;
        // The soft key pauses; play with -1 waits until the loop ends by itself, after which the
        // menu shows Continue at the top, selected.
        game.keyPressed(Host.SOFT);
        Host.play(game, -1);
        MainMenu menu = Host.menu();
        assertSame(menu, Host.shown());
        assertEquals("Continue", menu.getString(0));
        assertEquals(0, menu.getSelectedIndex());
        // Continue brings back the same Game object with its state and score kept, and halt stops
        // the loop that continuing set running.
        Host.select("Continue");
        assertSame(game, Host.shown());
        Host.halt(game);
        assertEquals(game.ST_GAME, game.state);
        assertEquals(7, game.score);
    }

    @Test
    public void job08Settings() throws Exception {
        MyOptions options = Host.menu().options;
        // Each pass sets the first option, leaves with back and checks that a new game takes it;
        // ending on true leaves sound on, which job14 asserts.
        for (boolean sound : new boolean[] {false, true}) {
            Host.select("Settings");
            assertSame(options, Host.shown());
            options.ops.setSelectedIndex(0, sound);
            Host.onHost(() -> options.commandAction(options.back, options));
            assertSame(Host.menu(), Host.shown());
            assertEquals(sound, Host.newGame().sound);
        }
    }

    @Test
    public void job09GameOver() throws Exception {
        Game game = Host.newGame();
        // With one life left, a death ends the game: the frame marks it and the game's own loop
        // carries it to ST_LOOSE.
        game.lives = 1;
        game.score = 42;
        game.craft.die();
        Host.frame(game);
        Host.play(game, game.ST_LOOSE);
        assertEquals(0, game.lives);
        assertEquals("Game over|", Host.text(game));
        // FIRE is ignored until curTime passes levelTime; after that the loop ends and name entry
        // is shown holding the score of 42.
        game.keyPressed(Host.FIRE);
        assertEquals(game.ST_LOOSE, game.state);
        game.curTime = game.levelTime + 1;
        game.keyPressed(Host.FIRE);
        Host.play(game, -1);
        assertSame(Host.menu().input, Host.shown());
        assertEquals(42, Host.menu().input.score);
    }

    @Test
    public void job10NameEntry() throws Exception {
        MainMenu menu = Host.menu();
        // showRecords opens name entry for 77, and confirming with OK stores the name with that
        // score and shows the table.
        Host.onHost(() -> menu.showRecords(77));
        NameInput input = menu.input;
        assertSame(input, Host.shown());
        input.input.setString("Pilot");
        Host.onHost(() -> input.commandAction(input.cOk, input));
        assertSame(menu.records, Host.shown());
        boolean stored = false;
        // The table may hold entries from earlier tests, so the pair is looked for anywhere in it.
        for (Records.Record record : menu.records.getRecords())
            stored |= record.score == 77 && record.name.equals("Pilot");
        assertTrue(stored);
    }

    @Test
    public void job11HiScores() throws Exception {
        Records records = Host.menu().records;
        // Paint lists the table highest first, so 500 opens the drawn text and 5 closes it.
        records.addScore(records.makeData(5, "low"));
        records.addScore(records.makeData(500, "high"));
        Host.select("Hi scores");
        assertSame(records, Host.shown());
        Host.Screen screen = new Host.Screen();
        records.paint(screen);
        String table = screen.text.toString();
        assertTrue(table, table.startsWith("500|high|"));
        assertTrue(table, table.endsWith("|5|low|"));
        // Key 5 leaves the table for the menu.
        Host.onHost(() -> records.keyPressed(Canvas.KEY_NUM5));
        assertSame(Host.menu(), Host.shown());
    }

    @Test
    public void job12InstructionsAndAbout() throws Exception {
        // Both entries share one Help screen, retitled for each entry; after About it holds a
        // single item.
        Help help = Host.menu().help;
        for (String entry : new String[] {"Instructions", "About"}) {
            Host.select(entry);
            assertSame(help, Host.shown());
            assertEquals(entry, help.getTitle());
            assertTrue(help.size() > 0);
            Host.onHost(() -> help.commandAction(help.cBack, help));
            assertSame(Host.menu(), Host.shown());
        }
        assertEquals(1, help.size());
    }

    @Test
    public void job14SoundEffects() throws Exception {
        // cSound holds the sound the game chose last: laser on firing, fall on landing from a
        // jump, boom when a beam hits the stone at x 100, rocket after a UFO is placed and the
        // clock moves 2000 ms, bonus on a catch.
        Game game = Host.newGame();
        assertTrue(game.sound);
        game.keyPressed(Host.FIRE);
        Host.frame(game);
        assertSame(game.sLaser, game.cSound);
        game.craft.fly();
        for (int i = 0; i < 30 && game.cSound != game.sFall; i++) Host.frame(game);
        assertSame(game.sFall, game.cSound);
        // The clock moves past the laser's reload so FIRE can shoot the stone; the boom comes from
        // the stone, and the craft stays alive.
        game.curTime += 2000;
        game.appendStone(100, 94);
        game.keyPressed(Host.FIRE);
        for (int i = 0; i < 30 && game.cSound != game.sBoom; i++) Host.frame(game);
        assertSame(game.sBoom, game.cSound);
        assertFalse(game.craft.dead);
        game.appendUfo(60, 30);
        game.curTime += 2000;
        Host.frame(game);
        assertSame(game.sRocket, game.cSound);
        game.killAll();
        game.appendBonus(game.iBLife, Game.ID_LIFE);
        Host.find(game, Item.ID_BONUS).x = game.craft.x;
        Host.frame(game);
        assertSame(game.sBonus, game.cSound);

        // With sound off the same firing, landing and catch leave cSound null, so no sound is
        // chosen at all.
        game.killAll();
        game.sound = false;
        game.cSound = null;
        game.curTime += 2000;
        game.keyPressed(Host.FIRE);
        game.craft.fly();
        game.appendBonus(game.iBLife, Game.ID_LIFE);
        Host.find(game, Item.ID_BONUS).x = game.craft.x;
        for (int i = 0; i < 30; i++) Host.frame(game);
        assertNull(game.cSound);
    }
}
