package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: it creates the one GameCanvas, whose thread runs the game, and
 * shows it.
 */
public class GameMIDlet extends MIDlet {
    private static GameMIDlet instance;
    public GameCanvas canvas;

    protected void startApp() {
        // startApp runs again on every resume; the guard keeps the one canvas and its thread
        // rather than making a second.
        if (canvas == null) {
            instance = this;
            canvas = new GameCanvas(this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Called by the canvas thread once its loop has ended and the engine is disposed.
     */
    public static void quitApp() {
        // instance is set by the first startApp, so this is only valid after the MIDlet has
        // started.
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
