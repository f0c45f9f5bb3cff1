/*
 * Checks the rules that the jobs rest on directly on the game's objects rather than through its
 * screens: the order and limit of the hi-score table, how items cross, what a laser scores and the
 * power bar. The game tests start from Host.newGame with the loop halted, so each processGame call
 * is one step on a clock the test controls.
 */
package lanriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that the jobs rest on: the hi-score table, collisions, the laser and the power bar. */
public class RulesTest {

    @Test
    public void hiScoreTableKeepsTheBestFive() throws Exception {
        Records records = Host.menu().records;
        // A score of 0 is never good enough, while 1 is before the table is filled.
        assertFalse(records.goodScore(0));
        assertTrue(records.goodScore(1));
        // Once 10 to 50 fill the five places a score must beat the lowest, 10: 15 qualifies, a tie
        // does not, and 15 replaces 10 in a table kept lowest first.
        for (int score = 10; score <= 50; score += 10) records.addScore(records.makeData(score, "p" + score));
        assertTrue(records.goodScore(15));
        assertFalse(records.goodScore(10));
        records.addScore(records.makeData(15, "new"));
        String table = "";
        for (Records.Record record : records.getRecords()) table += record.score + " " + record.name + "|";
        assertEquals("15 new|20 p20|30 p30|40 p40|50 p50|", table);

        // A Records whose records field is null paints nothing.
        Records unopened = new Records(Host.midlet(), Host.menu());
        unopened.records = null;
        Host.Screen screen = new Host.Screen();
        unopened.paint(screen);
        assertEquals("", screen.text.toString());
    }

    @Test
    public void collisions() throws Exception {
        Game game = Host.newGame();
        // Two stones one width apart only touch and do not cross; moved back one pixel on each
        // axis they overlap.
        int size = game.iStone.getWidth();
        Stone stone = new Stone(game.iStone, 0, 0, 0);
        assertFalse(stone.cross(new Stone(game.iStone, size, 0, 0)));
        assertTrue(stone.cross(new Stone(game.iStone, size - 1, size - 1, 0)));

        Craft craft = game.craft;
        // With a craft 32 wide and a hole 16 wide, reach is (16 + 16) / 2 = 16: a hole centred 15
        // from the craft's centre is under it, one at 16 is not.
        int reach = (craft.getWidth() / 2 + game.iHole.getWidth()) / 2;
        Hole under = new Hole(game.iHole, craft.getCenterX() + reach - 1 - game.iHole.getWidth() / 2, 106, 0);
        Hole beside = new Hole(game.iHole, craft.getCenterX() + reach - game.iHole.getWidth() / 2, 106, 0);
        assertTrue(craft.cross(under));
        // The test is not symmetric: the hole beside reports crossing the craft while the craft
        // does not cross that hole.
        assertTrue(beside.cross(craft));
        assertFalse(craft.cross(beside));
        int length = game.iMissile[0].getWidth(), thick = game.iMissile[0].getHeight();
        // A missile ending exactly at the craft's top misses; one reaching its length minus one
        // above the craft's y, one pixel into it, hits.
        assertFalse(new Missile(game.iMissile, craft.getX(), craft.getY() - thick, -300, 0).cross(craft));
        assertTrue(new Missile(game.iMissile, craft.getX(), craft.getY() - length + 1, 0, 300).cross(craft));
        // In flight the craft no longer crosses the hole below it.
        craft.fly();
        assertFalse(craft.cross(under));
    }

    @Test
    public void laserScoresByTargetAndSuperShotsPassThrough() throws Exception {
        Game game = Host.newGame();
        // A beam placed just left of each lone target scores missile 1, UFO 5, tank 10 and stone 3
        // in one step, killing target and beam; a hole scores nothing and the beam goes on.
        int[] ids = {Item.ID_MISSILE, Item.ID_UFO, Item.ID_TANK, Item.ID_STONE, Item.ID_HOLE};
        int[] points = {1, 5, 10, 3, 0};
        for (int i = 0; i < ids.length; i++) {
            game.killAll();
            game.score = 0;
            if (ids[i] == Item.ID_MISSILE) game.appendMissile(80, 60, -300, 0);
            if (ids[i] == Item.ID_UFO) game.appendUfo(80, 30);
            if (ids[i] == Item.ID_TANK) game.appendTank(80, 84);
            if (ids[i] == Item.ID_STONE) game.appendStone(80, 94);
            if (ids[i] == Item.ID_HOLE) game.appendHole(80, 106);
            Item target = Host.find(game, ids[i]);
            game.appendLaser(target.getCenterX() - 5, target.getCenterY(), Laser.DIR_RIGHT);
            Item beam = Host.find(game, Item.ID_LASER);
            game.processGame();
            assertEquals(points[i], game.score);
            assertEquals(points[i] > 0, target.dead);
            assertEquals(points[i] > 0, beam.dead);
        }

        game.killAll();
        game.score = 0;
        game.superLaser = true;
        game.superCount = 5;
        // Shots 1501 ms apart clear the reload; the five counted shots are mega, the sixth is not
        // and superLaser is off.
        for (int shot = 1; shot <= 6; shot++) {
            game.curTime += 1501;
            game.keyPressed(Host.FIRE);
            game.processGame();
            assertEquals(shot <= 5, ((Laser) Host.find(game, Item.ID_LASER)).mega);
            game.killAll();
        }
        assertFalse(game.superLaser);

        // superLaser is on only while this beam is made, so it alone is mega and passes through
        // both stones: 3 points each make 6 and it stays alive.
        game.superLaser = true;
        game.appendLaser(60, 101, Laser.DIR_RIGHT);
        Item beam = Host.find(game, Item.ID_LASER);
        game.superLaser = false;
        game.appendStone(66, 94);
        game.appendStone(90, 94);
        for (int i = 0; i < 8; i++) game.processGame();
        assertEquals(6, game.score);
        assertFalse(beam.dead);
    }

    @Test
    public void missilesDrainThePowerBar() throws Exception {
        Game game = Host.newGame();
        Craft craft = game.craft;
        // Each missile dropped on the craft's centre costs 10 of the 80 power, and the eighth,
        // bringing it to 0, kills the craft.
        for (int hit = 1; hit <= 8; hit++) {
            game.appendMissile(craft.getCenterX(), craft.getCenterY(), 0, 1);
            game.processGame();
            assertEquals(80 - 10 * hit, game.power);
            assertEquals(hit == 8, craft.dead);
        }
    }
}
