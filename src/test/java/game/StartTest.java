/*
 * Walks one game from launch through the sound prompt, intro, main menu, pause and exit, each test
 * continuing from where the previous one stopped, so they run in name order on the shared Play
 * state.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Geometry;

/**
 * The start-up screens in the order a player meets them, on one running game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @Test
    public void a1_loadsEverySheetThenAsksForSound() throws Exception {
        Play.start();
        Play.waitMode(Geometry.SOUND);
        // Once the sound prompt shows, progress is 24 and every sheet listed in tileIds except
        // sheet 0 is loaded.
        assertEquals(24, Play.engine.progress);
        Image[][] sheets = (Image[][]) Play.field("tileImages");
        int[] ids = Play.engine.tileIds;
        // sheet 0, the logo, is freed again once the prompt shows
        for (int i = 0; i < ids.length; i++) if (ids[i] != 0) assertNotNull("sheet " + ids[i], sheets[ids[i]]);
        // Right soft declines sound, so soundEnabled is false once the intro starts.
        Play.key(Play.RIGHT_SOFT);
        Play.waitMode(Geometry.INTRO);
        assertFalse(Play.engine.soundEnabled);
    }

    @Test
    public void a2_fiveSkipsTheIntroThenEntersTheMenu() throws Exception {
        while (Play.engine.splashTick < 40) Thread.sleep(20);
        // After tick 40, a five press jumps the intro to at least tick 257; a second press after
        // tick 276 enters the menu.
        Play.key(Play.FIVE);
        assertTrue(Play.engine.splashTick >= 257);
        while (Play.engine.splashTick < 276) Thread.sleep(20);
        Play.key(Play.FIVE);
        Play.waitMode(Geometry.MENU);
    }

    @Test
    public void a3_menuMovesScrollsAndLightsTheHeldArrow() throws Exception {
        // Calling keyPressed directly, without Play.key, lets the test see flashOn while the key
        // is held and cleared on release; the press also moves selection to row 1.
        Play.canvas.keyPressed(-2);
        assertTrue(Play.engine.flashOn);
        Play.canvas.keyReleased(-2);
        assertFalse(Play.engine.flashOn);
        assertEquals(1, Play.engine.selectedRow);
        Play.key(Play.DOWN);
        Play.key(Play.DOWN);
        assertEquals(3, Play.engine.selectedRow);
        // After 600 ms with row 3 selected, topRow is 1 and pageOffset is 0.
        Thread.sleep(600);
        assertEquals(1, Play.engine.topRow);
        assertEquals(0, Play.engine.pageOffset);
        // Five UP presses from row 3 end on row 0.
        for (int i = 0; i < 5; i++) Play.key(Play.UP);
        assertEquals(0, Play.engine.selectedRow);
    }

    @Test
    public void a4_hidingPausesAndFiveReturnsWhereItWas() throws Exception {
        Play.key(Play.DOWN);
        // hideNotify switches to PAUSE; DOWN while paused leaves selectedRow at 1, and five
        // returns to the menu on that row.
        Play.canvas.hideNotify();
        assertEquals(Geometry.PAUSE, Play.engine.mode);
        Play.key(Play.DOWN);
        assertEquals(1, Play.engine.selectedRow);
        Play.key(Play.FIVE);
        assertEquals(Geometry.MENU, Play.engine.mode);
        assertEquals(1, Play.engine.selectedRow);
    }

    @Test
    public void a5_exitRowEndsTheGame() throws Exception {
        for (int i = 0; i < 6; i++) Play.key(Play.DOWN);
        Play.key(Play.FIVE);
        long end = System.currentTimeMillis() + 5000;
        // MIDlet keeps a private destroyed flag; it is polled for up to 5 seconds, then the
        // canvas's paused flag is checked as well.
        java.lang.reflect.Field destroyed = javax.microedition.midlet.MIDlet.class.getDeclaredField("destroyed");
        destroyed.setAccessible(true);
        while (!destroyed.getBoolean(Play.midlet) && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue((Boolean) Play.field("paused"));
        assertTrue(destroyed.getBoolean(Play.midlet));
    }
}
