package game;

import java.lang.reflect.Field;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Geometry;

/**
 * Starts the game as the phone does, in MicroEmulator's Headless runner (one game per test JVM),
 * and plays it through the canvas's own key handlers while its thread runs.
 */
final class Play {
    static final int UP = 116, DOWN = 98, LEFT = 102, RIGHT = 104, FIVE = 103, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static GameMIDlet midlet;
    static GameCanvas canvas;
    static Geometry engine;

    /**
     * Starts the game once per JVM; later calls, from any test class, reuse the running one.
     */
    static synchronized void start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[]{"--usesystemclassloader", "--propertiesjad", "game.jad", "game.GameMIDlet"});
            midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
            canvas = midlet.canvas;
            engine = (Geometry) field("engine");
        }
    }

    static Object field(String name) throws Exception {
        Field f = GameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(canvas);
    }

    static void key(int code) throws InterruptedException {
        canvas.keyPressed(code);
        canvas.keyReleased(code);
        // Waits so the game thread handles the key before the next key or assertion.
        Thread.sleep(150);
    }

    static void waitMode(int mode) throws InterruptedException {
        // Gives up after 30 seconds with an error naming both modes.
        long end = System.currentTimeMillis() + 30000;
        while (engine.mode != mode && System.currentTimeMillis() < end) Thread.sleep(20);
        if (engine.mode != mode) throw new AssertionError("mode " + engine.mode + ", waited for " + mode);
    }

    /**
     * Plays from the start to the main menu, answering the sound prompt with yes.
     */
    static void toMenu() throws Exception {
        start();
        waitMode(Geometry.SOUND);
        key(LEFT_SOFT);
        waitMode(Geometry.INTRO);
        while (engine.splashTick < 40) Thread.sleep(20);
        // Five after tick 40 skips the intro; the second five, after tick 276, enters the menu.
        key(FIVE);
        while (engine.splashTick < 276) Thread.sleep(20);
        key(FIVE);
        waitMode(Geometry.MENU);
    }

    /**
     * From the main menu into the battle chosen on the battle select, past briefing and dialog.
     */
    static void toBattle() throws Exception {
        while (engine.mode != Geometry.BATTLES) key(FIVE);
        key(FIVE);
        key(FIVE);
        key(FIVE);
        waitMode(Geometry.DIALOG);
        while (engine.mode == Geometry.DIALOG) key(FIVE);
        // An info screen may follow the dialog, and the right soft key closes it.
        if (engine.mode == Geometry.INFO) key(RIGHT_SOFT);
        waitMode(Geometry.BATTLE);
    }
}
