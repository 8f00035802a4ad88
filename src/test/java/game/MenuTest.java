/*
 * Checks each main-menu row on the shared engine from Play, in name order, so each test builds on
 * the screen and the saved data the last one left. row goes back to MENU with RIGHT_SOFT, steps
 * selectedRow with UP or DOWN to the wanted row and presses FIVE. restart builds a fresh engine on
 * the same canvas to show what a new start reads back from the save. a6 depends on the officer
 * rank that a3 saved.
 */
package game;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Geometry;

/**
 * Each row of the main menu, its screen and the way back, and the save.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    static void row(int row) throws Exception {
        // Returns from whatever screen the previous test left. waitMode then holds until MENU is
        // really showing.
        Play.key(Play.RIGHT_SOFT);
        Play.waitMode(Geometry.MENU);
        while (Play.engine.selectedRow > row) Play.key(Play.UP);
        while (Play.engine.selectedRow < row) Play.key(Play.DOWN);
        Play.key(Play.FIVE);
    }

    static Geometry restart() {
        return new Geometry(Play.canvas, 320, 240);
    }

    @Test
    public void a1_newGameWithoutSaveOpensTheFirstBattle() throws Exception {
        Play.toMenu();
        assertFalse(Play.engine.hasSave);
        Play.key(Play.FIVE);
        Play.waitMode(Geometry.BATTLES);
        assertEquals(0, Play.engine.battleProgress[0]);
        // A fresh game opens battle 0 (0) and keeps battle 2 locked (-1), and starting it writes a
        // save.
        assertEquals(-1, Play.engine.battleProgress[1]);
        assertTrue(restart().hasSave);
    }

    @Test
    public void a2_secondNewGameAsksAndBothAnswersDoWhatTheySay() throws Exception {
        Play.engine.battleProgress[1] = 0;
        Play.engine.inventory[0] = 500;
        Play.engine.save();
        row(0);
        assertEquals(Geometry.CONFIRM, Play.engine.mode);
        // The first FIVE on the confirm screen returns to MENU without wiping anything, since a
        // restart still reads 500.
        Play.key(Play.FIVE);
        assertEquals(Geometry.MENU, Play.engine.mode);
        assertEquals(500, restart().inventory[0]);
        // FIVE reopens the confirm screen, and UP then LEFT_SOFT starts the new game. That relocks
        // battle 2 and saves inventory[0] as 0.
        Play.key(Play.FIVE);
        Play.key(Play.UP);
        Play.key(Play.LEFT_SOFT);
        assertEquals(Geometry.BATTLES, Play.engine.mode);
        assertEquals(-1, Play.engine.battleProgress[1]);
        assertEquals(0, restart().inventory[0]);
    }

    @Test
    public void a3_continueAfterARestartFindsTheSave() throws Exception {
        Play.engine.battleProgress[1] = 0;
        Play.engine.officerRanks[0] = 2;
        Play.engine.level = 4;
        Play.engine.paymentData[6] = 1;
        Play.engine.save();
        Geometry again = restart();
        assertEquals(0, again.battleProgress[1]);
        assertEquals(2, again.officerRanks[0]);
        assertEquals(4, again.level);
        assertEquals(1, again.paymentData[6]);
        // Locking battle 2 again only in memory means Continue has to reload it from the save.
        Play.engine.battleProgress[1] = -1;
        row(1);
        assertEquals(Geometry.BATTLES, Play.engine.mode);
        assertEquals(0, Play.engine.battleProgress[1]);
        // Continue selects battle 1, the battle unlocked in the save.
        assertEquals(1, Play.engine.selectedBattle);
    }

    @Test
    public void a4_settingsStayWithin0And9AndSurviveARestart() throws Exception {
        row(2);
        assertEquals(Geometry.SETTINGS, Play.engine.mode);
        // Twelve presses each way show that count stops at 9 and at 0.
        for (int i = 0; i < 12; i++) Play.key(Play.RIGHT);
        assertEquals(9, Play.engine.count);
        for (int i = 0; i < 12; i++) Play.key(Play.LEFT);
        assertEquals(0, Play.engine.count);
        Play.key(Play.RIGHT);
        // One RIGHT from 0 gives 1, and a restart reads 1 back, so each change is saved.
        assertEquals(1, restart().count);
    }

    @Test
    public void a5_helpPagesGoForwardAndBack() throws Exception {
        row(3);
        assertEquals(Geometry.HELP, Play.engine.mode);
        for (int i = 1; i < 7; i++) {
            Play.key(Play.RIGHT);
            assertEquals(i, Play.engine.page);
        }
        // After pages 1 to 6, LEFT goes back to 5.
        Play.key(Play.LEFT);
        assertEquals(5, Play.engine.page);
    }

    @Test
    public void a6_generalsShowBothPagesWithTheirRanks() throws Exception {
        row(4);
        assertEquals(Geometry.OFFICERS, Play.engine.mode);
        // Rank 2 is the value a3 saved for officer 0.
        assertEquals(2, Play.engine.officerRanks[0]);
        Play.key(Play.RIGHT);
        assertEquals(1, Play.engine.officerPage);
        // Waits 200 ms before the second RIGHT, which brings officerPage back to 0.
        Thread.sleep(200);
        Play.key(Play.RIGHT);
        assertEquals(0, Play.engine.officerPage);
    }

    @Test
    public void a7_aboutAndBack() throws Exception {
        row(5);
        assertEquals(Geometry.ABOUT, Play.engine.mode);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.MENU, Play.engine.mode);
    }
}
