package game;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Cursor;
import unnamed.Geometry;

/**
 * Issues 4 and 5 played into battle 1: briefing, loading, dialog, fighting, rooms, levels, rage.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {
    static Geometry g;

    static void waitFor(int frames) throws InterruptedException {
        Thread.sleep(frames * 70L);
    }

    /**
     * Puts the player beside enemy i, facing it, and strikes until it falls.
     */
    static void beat(int i) throws Exception {
        Cursor e = g.enemies[i];
        for (int n = 0; n < 200 && !e.removed; n++) {
            g.warningBox.x = e.x - 30;
            g.warningBox.y = e.y;
            g.warningBox.facing = 0;
            g.warningBox.hp = g.maxHp;
            Play.key(Play.FIVE);
            Thread.sleep(250);
        }
        assertTrue(e.removed);
    }

    @Test
    public void a1_briefingLoadingAndDialogLeadIntoTheBattle() throws Exception {
        Play.toMenu();
        g = Play.engine;
        Play.key(Play.FIVE);
        Play.waitMode(Geometry.BATTLES);
        Play.key(Play.RIGHT);
        assertEquals("battle 2 is locked", 0, g.selectedBattle);
        Play.key(Play.FIVE);
        assertEquals(1, g.briefingPage);
        Play.key(Play.FIVE);
        assertTrue(g.textLine);
        Play.key(Play.FIVE);
        Play.waitMode(Geometry.DIALOG);
        assertEquals(g.dataChunks[0].length, g.loadedCount);
        while (g.panelStep < 10) Thread.sleep(20);
        Play.key(Play.FIVE);
        assertTrue(g.textFinished);
        Play.key(Play.FIVE);
        assertEquals(1, g.dialogLine);
        Play.key(Play.FIVE);
        Play.key(Play.FIVE);
        assertEquals(Geometry.BATTLE, g.mode);
        assertEquals(1, g.roomStates[0]);
    }

    @Test
    public void a2_strikesFellAnEnemyAndCountTheCombo() throws Exception {
        int hp = g.enemies[0].hp;
        g.warningBox.x = g.enemies[0].x - 30;
        g.warningBox.y = g.enemies[0].y;
        g.warningBox.facing = 0;
        Play.key(Play.FIVE);
        waitFor(4);
        assertTrue(g.enemies[0].hp < hp);
        assertTrue(g.promptLevel >= 1);
        beat(0);
        assertEquals(1, g.kills);
        assertTrue(g.experience > 0);
    }

    @Test
    public void a4_aClearedRoomOpensTheNext() throws Exception {
        for (int i = 1; i < g.enemies.length; i++) beat(i);
        assertEquals(0, g.flagA);
        g.warningBox.x = g.roomWidth - 20;
        Play.canvas.keyPressed(Play.RIGHT);
        waitFor(6);
        Play.canvas.keyReleased(Play.RIGHT);
        assertEquals(1, g.currentRoom);
        assertEquals(1, g.roomStates[1]);
    }

    @Test
    public void a5_experienceBringsTheLevelUpMessage() throws Exception {
        int level = g.level;
        g.gainExperience(Geometry.experienceOf(level + 1) - g.experience);
        assertEquals(level + 1, g.level);
        assertEquals(13, g.messageState);
        Play.key(Play.FIVE);
        assertEquals(-1, g.messageState);
    }

    @Test
    public void a6_fullRagePlaysTheCutInAndHitsAll() throws Exception {
        g.warningBox.hp = g.maxHp;
        g.rage = g.rageMax;
        int[] hp = new int[g.enemies.length];
        for (int i = 0; i < hp.length; i++) hp[i] = g.enemies[i].hp;
        Play.key(114);
        assertEquals(Geometry.CUT_IN, g.mode);
        Play.waitMode(Geometry.BATTLE);
        for (int i = 0; i < hp.length; i++) assertTrue(g.enemies[i].hp < hp[i]);
        assertEquals(0, g.rage);
        g.rage = 400;
        Play.key(121);
        assertEquals(0, g.rage);
        assertTrue(g.enemyStun[0] > 0);
    }

    @Test
    public void rules() {
        assertEquals(1, Geometry.damage(3, 10));
        assertEquals(7, Geometry.damage(10, 3));
        assertEquals(3, Geometry.rankOf(new int[]{60, 12, 100, 10}));
        assertEquals(0, Geometry.rankOf(new int[]{200, 2, 50, 80}));
        assertTrue(Geometry.intersects(0, 0, 10, 10, 5, 5, 15, 15));
        assertFalse(Geometry.intersects(0, 0, 10, 10, 10, 0, 20, 10));
    }
}
