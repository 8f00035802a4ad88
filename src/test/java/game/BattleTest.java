/*
 * Plays the first battle through on one shared engine held in g, from the main menu to the stage
 * end and on into battle 2. The tests run in name order, so each a or b test starts from the exact
 * state the one before left, and none of them can run alone. The helpers beat, clearRoom and
 * walkOn place the player by writing its fields directly and send keys through Play. They then
 * poll engine fields in loops that give up after a fixed number of sleeps. levelCapAndRageLimits
 * and rules sort last and build or call only what they check.
 */
package game;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Cursor;
import unnamed.Geometry;
import unnamed.Layer;

/**
 * Battle 1 played through on one running game: briefing, loading, dialog, the
 * stage's events, the map, fighting, rooms, levels, rage, the general and the end of the stage.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {
    /**
     * Set from Play.engine in a1 and read by every later a or b test, so it stays null if a1 does
     * not run first.
     */
    static Geometry g;

    /**
     * Sleeps real time only, n times 70 ms, so frames(8) waits 560 ms; nothing here reads the
     * engine's own tick.
     */
    static void frames(int n) throws InterruptedException {
        Thread.sleep(n * 70L);
    }

    /**
     * Strikes enemy i from beside it until it is gone, closing whatever message its drops bring.
     */
    static void beat(Cursor e) throws Exception {
        // Tries at most 300 strikes, 200 ms apart, so an enemy gets about a minute before the
        // assert below fails.
        for (int n = 0; n < 300 && !e.removed; n++) {
            // The position is set again on every pass because the enemy's x and y are read fresh
            // each time.
            g.player.x = e.x - 30;
            g.player.y = e.y;
            g.player.facing = 0;
            // Refilling hp before each strike keeps the player alive through a long exchange.
            g.player.hp = g.maxHp;
            Play.key(Play.FIVE);
            Thread.sleep(200);
        }
        assertTrue(e.removed);
    }

    /**
     * Beats each enemy in the array taken at the start, then waits up to 1 s (50 × 20 ms) for
     * killMission to leave 1.
     */
    static void clearRoom() throws Exception {
        Cursor[] all = g.enemies;
        for (int i = 0; i < all.length; i++) beat(all[i]);
        for (int n = 0; n < 50 && g.killMission == 1; n++) Thread.sleep(20);
    }

    /**
     * Puts the player 20 short of the room's right edge and holds RIGHT for up to 2 s until
     * currentRoom changes. It then asserts a move of exactly one room.
     */
    static void walkOn() throws Exception {
        int room = g.currentRoom;
        g.player.x = g.roomWidth - 20;
        // keyPressed and keyReleased are called apart so the key stays held across the polling
        // loop, which a single Play.key press would not do.
        Play.canvas.keyPressed(Play.RIGHT);
        for (int n = 0; n < 100 && g.currentRoom == room; n++) Thread.sleep(20);
        Play.canvas.keyReleased(Play.RIGHT);
        assertEquals(room + 1, g.currentRoom);
    }

    @Test
    public void a1_briefingLoadingAndDialogLeadIntoTheBattle() throws Exception {
        Play.toMenu();
        g = Play.engine;
        Play.key(Play.FIVE);
        Play.waitMode(Geometry.BATTLES);
        Play.key(Play.RIGHT);
        // RIGHT leaves the selection on battle 0 while battle 2 is still locked.
        assertEquals("battle 2 is locked", 0, g.selectedBattle);
        Play.key(Play.FIVE);
        assertEquals(1, g.briefingPage);
        Play.key(Play.FIVE);
        assertTrue(g.textLine);
        Play.key(Play.FIVE);
        Play.waitMode(Geometry.DIALOG);
        // By the time the dialog shows, every chunk of dataChunks[0] has been counted as loaded.
        assertEquals(g.dataChunks[0].length, g.loadedCount);
        while (g.panelStep < 10) Thread.sleep(20);
        Play.key(Play.FIVE);
        assertTrue(g.textFinished);
        Play.key(Play.FIVE);
        assertEquals(1, g.dialogLine);
        Play.key(Play.FIVE);
        Play.key(Play.FIVE);
        // The two extra presses close the last dialog lines. The INFO screen comes next and only
        // RIGHT_SOFT leaves it.
        assertEquals("the first room shows the moves", Geometry.INFO, g.mode);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.BATTLE, g.mode);
        assertEquals(1, g.roomStates[0]);
        assertEquals(1, g.killMission);
        // Entering room 0 arms a kill mission whose count equals the number of enemies.
        assertEquals(g.enemies.length, g.killsLeft);
    }

    @Test
    public void a2_enemiesHurtThePlayerAndTheBarTrails() throws Exception {
        Cursor e = g.enemies[0];
        g.player.x = e.x - 20;
        g.player.y = e.y;
        // Standing 20 px left of the first enemy, the test waits up to 6 s for the first hit.
        for (int n = 0; n < 300 && g.player.hp == g.maxHp; n++) Thread.sleep(20);
        assertTrue(g.player.hp < g.maxHp);
        // targetHp is still above hp just after the hit, so the bar lags behind the real value.
        assertTrue(g.player.targetHp > g.player.hp);
        assertTrue(g.rage > 0);
    }

    @Test
    public void a3_strikesFellAnEnemyCountTheComboAndLeaveADrop() throws Exception {
        Cursor e = g.enemies[0];
        int hp = e.hp;
        g.player.hp = g.maxHp;
        g.player.x = e.x - 30;
        g.player.y = e.y;
        g.player.facing = 0;
        Play.key(Play.FIVE);
        // Waits 280 ms so the strike has time to land before hp is compared.
        frames(4);
        assertTrue(e.hp < hp);
        assertTrue(g.promptLevel >= 1);
        beat(e);
        assertTrue(g.kills >= 1);
        assertTrue(g.experience > 0);
        assertTrue(g.bestCombo >= 1);
        // The drop is taken to be the first element of backLayers.
        Layer drop = (Layer) g.backLayers.elementAt(0);
        int money = g.inventory[0], jewels = g.inventory[1], flames = g.inventory[2];
        g.player.x = drop.x;
        g.player.y = drop.y;
        for (int n = 0; n < 50 && g.backLayers.contains(drop); n++) Thread.sleep(20);
        assertFalse(g.backLayers.contains(drop));
        assertEquals(drop.animation, g.pickupKind);
        assertTrue(g.pickupTimer > 0 || g.messageState >= 0);
        // A drop whose animation is 2 may raise none of the first three inventory counters, so it
        // passes on its own.
        assertTrue(g.inventory[0] > money || g.inventory[1] > jewels || g.inventory[2] > flames || drop.animation == 2);
        if (g.messageState >= 0) Play.key(Play.FIVE);
    }

    @Test
    public void a4_theMapShowsTheVisitedRoomsAndItsLegend() throws Exception {
        // Key code 109 opens the map from battle.
        Play.key(109);
        assertEquals(Geometry.MAP, g.mode);
        Play.key(Play.FIVE);
        assertTrue(g.legendOpen);
        frames(8);
        // After 560 ms the opening legend has reached its full height of 140.
        assertEquals(140, g.legendHeight);
        Play.key(Play.FIVE);
        assertFalse(g.legendOpen);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.BATTLE, g.mode);
    }

    @Test
    public void a5_aClearedRoomOpensTheNextWhereATaskIsOffered() throws Exception {
        clearRoom();
        // Clearing the room ends the kill mission, but roomStates[1] stays 0 until the player
        // enters that room.
        assertEquals(0, g.killMission);
        assertEquals(0, g.roomStates[1]);
        walkOn();
        assertEquals(1, g.roomStates[1]);
        assertEquals(Geometry.TASK, g.mode);
        assertEquals(0, g.taskMode);
        Play.key(Play.FIVE);
        assertEquals(Geometry.ITEM_PAGE, g.mode);
        Play.key(Play.FIVE);
        assertTrue(g.textFinished);
        Play.key(Play.FIVE);
        assertEquals(Geometry.BATTLE, g.mode);
        assertEquals(1, g.task);
        // Key code 117 switches the task view into taskMode 2.
        Play.key(117);
        assertEquals(2, g.taskMode);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.BATTLE, g.mode);
    }

    @Test
    public void a6_theTaskDoneBringsItsReward() throws Exception {
        int money = g.inventory[0];
        clearRoom();
        // Clearing this second room completes the task accepted in a5, so TASK comes back, this
        // time in taskMode 1.
        Play.waitMode(Geometry.TASK);
        assertEquals(1, g.taskMode);
        Play.key(Play.FIVE);
        assertEquals(Geometry.REWARD, g.mode);
        Play.key(Play.FIVE);
        assertTrue(g.rewardFinished);
        Play.key(Play.FIVE);
        assertEquals(Geometry.BATTLE, g.mode);
        // The reward adds at least 500 to inventory[0], on top of any drops picked up while
        // clearing the room.
        assertTrue(g.inventory[0] >= money + 500);
    }

    @Test
    public void a7_wineAndTheImperialSeal() throws Exception {
        walkOn();
        assertEquals(Geometry.DRINK, g.mode);
        // Lowering hp and rage first makes the wine's refill to maxHp and rageMax visible.
        g.player.hp = 10;
        g.rage = 0;
        Play.key(Play.FIVE);
        assertEquals(Geometry.BATTLE, g.mode);
        assertEquals(g.maxHp, g.player.hp);
        assertEquals(g.rageMax, g.rage);
        g.rage = 0;
        int attack = g.attack;
        clearRoom();
        // The seal is taken to be the last element of backLayers, and its animation index is 4.
        Layer seal = (Layer) g.backLayers.lastElement();
        assertEquals(4, seal.animation);
        g.player.x = seal.x;
        g.player.y = seal.y;
        // Standing on the seal opens the CHARACTER screen. RIGHT_SOFT then leaves it for message
        // 20.
        Play.waitMode(Geometry.CHARACTER);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(20, g.messageState);
        Play.key(Play.FIVE);
        assertEquals(1, g.inventory[8]);
        // Closing that message records one seal in inventory[8] and raises attack by 5.
        assertEquals(attack + 5, g.attack);
    }

    @Test
    public void a8_experienceBringsTheLevelUpMessage() throws Exception {
        int level = g.level;
        // Adds exactly the gap between the current experience and the threshold of the next level,
        // so exactly one level is gained.
        g.gainExperience(Geometry.experienceOf(level + 1) - g.experience);
        assertEquals(level + 1, g.level);
        assertEquals(13, g.messageState);
        Play.key(Play.FIVE);
        assertEquals(-1, g.messageState);
    }

    @Test
    public void a9_fullRagePlaysTheCutInAndHitsAllAndTheRoarStuns() throws Exception {
        walkOn();
        // Entering the general's room puts focus on card 0 and starts auxDuration.
        assertEquals("the general's card", 0, g.focusIndex);
        assertTrue(g.auxDuration > 0);
        g.player.hp = g.maxHp;
        g.rage = g.rageMax;
        Cursor[] all = g.enemies;
        int[] hp = new int[all.length];
        for (int i = 0; i < hp.length; i++) hp[i] = all[i].hp;
        // Key code 114 with full rage opens the cut-in. Back in battle, every enemy has lost hp
        // and rage is spent.
        Play.key(114);
        assertEquals(Geometry.CUT_IN, g.mode);
        Play.waitMode(Geometry.BATTLE);
        for (int i = 0; i < hp.length; i++) assertTrue(all[i].hp < hp[i]);
        assertEquals(0, g.rage);
        // Key code 121 with rage 0 leaves the mode unchanged. At 400 rage it empties rage and
        // stuns enemy 0.
        Play.key(121);
        assertEquals("no roar under 400", Geometry.BATTLE, g.mode);
        g.rage = 400;
        Play.key(121);
        assertEquals(0, g.rage);
        assertTrue("the general is dazed", g.enemyStun[0] > 0);
    }

    @Test
    public void b1_theGeneralFallsAndTheStageEndShowsThePlay() throws Exception {
        // The boss's hp and the card in units[0] hold the same value.
        assertEquals(g.boss.hp, g.units[0].hp);
        assertTrue(g.showRemaining);
        Cursor[] all = g.enemies;
        // The others are beaten first so the boss falls last.
        for (int i = 0; i < all.length; i++) if (all[i] != g.boss) beat(all[i]);
        beat(g.boss);
        Play.waitMode(Geometry.VICTORY);
        assertEquals(1, g.stageNumber);
        while (g.gamePhase < 5 || g.effectTimer > 0) Thread.sleep(20);
        // After the end sequence settles, score 2 is 100, score 1 equals bestCombo and stageRank
        // comes from rankOf on the scores.
        assertEquals(100, g.evaluationScores[2]);
        assertEquals(g.bestCombo, g.evaluationScores[1]);
        assertEquals(Geometry.rankOf(g.evaluationScores), g.stageRank);
        Play.key(Play.FIVE);
        assertEquals(Geometry.EVALUATION, g.mode);
        Play.key(Play.FIVE);
        assertEquals(Geometry.RATING, g.mode);
        assertEquals(g.evaluationScores[0], g.statValues[0]);
    }

    @Test
    public void b2_theNextBattleOpensAndStaysOpenAfterARestart() throws Exception {
        int rank = g.stageRank;
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.BATTLES, g.mode);
        // Back on the battle list, message 33 shows, battle 2 is unlocked (0 rather than -1) and
        // the stage rank is stored for officer 0.
        assertEquals(33, g.messageState);
        assertEquals(0, g.battleProgress[1]);
        assertEquals(rank, g.officerRanks[0]);
        // A new engine on the same canvas reads the same unlocked battle and rank, so both were
        // saved.
        Geometry again = new Geometry(Play.canvas, 320, 240);
        assertEquals(0, again.battleProgress[1]);
        assertEquals(rank, again.officerRanks[0]);
        Play.key(Play.FIVE);
        assertEquals(-1, g.messageState);
        Play.key(Play.RIGHT);
        assertEquals(1, g.selectedBattle);
    }

    @Test
    public void b3_leavingABattleForTheMainMenuPassesTheTitle() throws Exception {
        // Three presses pass through the briefing into the dialog. Up to eight more presses then
        // close the dialog.
        Play.key(Play.FIVE);
        Play.key(Play.FIVE);
        Play.key(Play.FIVE);
        Play.waitMode(Geometry.DIALOG);
        for (int n = 0; n < 8 && g.mode != Geometry.BATTLE; n++) Play.key(Play.FIVE);
        Play.waitMode(Geometry.BATTLE);
        // LEFT_SOFT opens the game menu, and its row 4 leads to TITLE and then to MENU.
        Play.key(Play.LEFT_SOFT);
        assertEquals(Geometry.GAME_MENU, g.mode);
        while (g.menuIndex < 4) Play.key(Play.DOWN);
        Play.key(Play.FIVE);
        assertEquals(Geometry.TITLE, g.mode);
        Play.waitMode(Geometry.MENU);
    }

    @Test
    public void b4_heroDifficultyOpensWithTheLastBattleAndAsksBeforeTheBriefing() throws Exception {
        // DOWN then FIVE picks the second main-menu row, which also opens the battle list.
        Play.key(Play.DOWN);
        Play.key(Play.FIVE);
        Play.waitMode(Geometry.BATTLES);
        // Writing selectedBattle 9 and mode RATING directly puts the engine on the rating screen
        // of battle 9. FIVE from there shows message 6 and then message 11.
        g.selectedBattle = 9;
        g.mode = Geometry.RATING;
        Play.key(Play.FIVE);
        assertEquals(Geometry.BATTLES, g.mode);
        assertEquals(6, g.messageState);
        Play.key(Play.FIVE);
        assertEquals(11, g.messageState);
        Play.key(Play.FIVE);
        assertEquals(-1, g.messageState);
        g.selectedBattle = 0;
        // On battle 0 the difficulty menu opens first with briefingPage still 0. DOWN selects
        // difficulty 1, and FIVE then moves on to briefing page 1.
        Play.key(Play.FIVE);
        assertTrue(g.difficultyMenuOpen);
        assertEquals(0, g.briefingPage);
        Play.key(Play.DOWN);
        assertEquals(1, g.difficulty);
        Play.key(Play.FIVE);
        assertFalse(g.difficultyMenuOpen);
        assertEquals(1, g.briefingPage);
    }

    @Test
    public void levelCapAndRageLimits() throws Exception {
        Play.start();
        Geometry e = new Geometry(Play.canvas, 320, 240);
        e.player = new Cursor(0, 0, 0, 10);
        e.level = 19;
        e.experience = Geometry.experienceOf(19);
        // From level 19, gaining experienceOf(21) keeps level 19, shows message 100 and clamps
        // experience to one below experienceOf(20).
        e.gainExperience(Geometry.experienceOf(21));
        assertEquals(19, e.level);
        assertEquals(100, e.messageState);
        assertEquals(Geometry.experienceOf(20) - 1, e.experience);
        e.messageState = -1;
        // Once the cap message has been closed, a further gain at the cap does not show it again.
        e.gainExperience(500);
        assertEquals("the cap is said once", -1, e.messageState);
        // With purchased[1] set, a single point lifts the level to 20. The static flag is cleared
        // straight away so it cannot reach later tests.
        Geometry.purchased[1] = true;
        e.gainExperience(1);
        Geometry.purchased[1] = false;
        assertEquals(20, e.level);
        // addRage clamps to 0 below and to rageMax above.
        e.addRage(-50);
        assertEquals(0, e.rage);
        e.addRage(e.rageMax + 10);
        assertEquals(e.rageMax, e.rage);
    }

    @Test
    public void rules() {
        // damage(3, 10) gives 1 and damage(10, 3) gives 7.
        assertEquals(1, Geometry.damage(3, 10));
        assertEquals(7, Geometry.damage(10, 3));
        assertEquals(3, Geometry.rankOf(new int[]{60, 12, 100, 10}));
        assertEquals(0, Geometry.rankOf(new int[]{200, 2, 50, 80}));
        assertTrue(Geometry.intersects(0, 0, 10, 10, 5, 5, 15, 15));
        // Rectangles that only share the edge x = 10 do not intersect.
        assertFalse(Geometry.intersects(0, 0, 10, 10, 10, 0, 20, 10));
        assertEquals(0, Geometry.wave(0));
        assertEquals(-1, Geometry.wave(-3));
    }
}
