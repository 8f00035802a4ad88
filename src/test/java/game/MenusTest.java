/*
 * Drives one running game through the battle-1 menus, each test starting in the mode the previous
 * one left, so the tests run in name order and share the engine reference g set by the first. Keys
 * go through Play.key, which presses, releases and then waits 150 ms. After each step the test
 * asserts the engine's mode, indices, inventory counts and stats. The last test sorts after every
 * a-prefixed one; it reads a compressed picture through reflection and compares it with the raw
 * resource.
 */
package game;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.GameData;
import unnamed.Geometry;

/**
 * The menus in battle 1: the game menu, the status menu and its status, items, shop and
 * weapon upgrade.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest {
    /**
     * Engine of the single running game; a1 sets it and every later test reuses it, so none of
     * them can run alone.
     */
    static Geometry g;

    @Test
    public void a1_gameMenuContinuesAndOpensSettingsAndHelp() throws Exception {
        Play.toMenu();
        Play.toBattle();
        g = Play.engine;
        // The x position is kept so that, after Continue, the test can check the five press was
        // taken by the menu and did not move the player.
        int x = g.player.x;
        Play.key(Play.LEFT_SOFT);
        assertEquals(Geometry.GAME_MENU, g.mode);
        // Here the highlight opens on row 1; StoreTest sees row 0 after setting unlocked[6].
        assertEquals(1, g.menuIndex);
        Play.key(Play.FIVE);
        assertEquals(Geometry.BATTLE, g.mode);
        assertEquals(x, g.player.x);
        Play.key(Play.LEFT_SOFT);
        // Settings and then Help are each one DOWN further below Continue.
        Play.key(Play.DOWN);
        Play.key(Play.FIVE);
        assertEquals(Geometry.SETTINGS, g.mode);
        // Right soft backs out of Settings or Help into the game menu, and pressed again it leaves
        // the menu for the battle.
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.GAME_MENU, g.mode);
        Play.key(Play.DOWN);
        Play.key(Play.FIVE);
        assertEquals(Geometry.HELP, g.mode);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.GAME_MENU, g.mode);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.BATTLE, g.mode);
    }

    @Test
    public void a2_statusShowsTheFiguresAndALevelUpChangesThem() throws Exception {
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.STATUS_MENU, g.mode);
        Play.key(Play.DOWN);
        Play.key(Play.FIVE);
        assertEquals(Geometry.STATUS, g.mode);
        int attack = g.attack, defense = g.defense;
        // Level-one attack is the first level stat plus offset 1 of weaponStats, the tier-0
        // weapon's attack bonus (a5 uses statsPerWeapon + 1 for tier 1).
        assertEquals(GameData.levelStats[0] + GameData.weaponStats[1], attack);
        assertEquals(Geometry.experienceOf(1), g.experienceToNext);
        // Granting exactly experienceOf(1) crosses one level, so experienceToNext becomes the gap
        // between the level-2 and level-1 thresholds.
        g.gainExperience(Geometry.experienceOf(1));
        assertTrue(g.attack > attack);
        assertTrue(g.defense > defense);
        assertEquals(Geometry.experienceOf(2) - Geometry.experienceOf(1), g.experienceToNext);
        // messageState is reset to -1 before the next key, the same step a5 takes after its level
        // gain.
        g.messageState = -1;
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.STATUS_MENU, g.mode);
    }

    @Test
    public void a3_itemsListScrollsOverTheCountsHeld() throws Exception {
        Play.key(Play.DOWN);
        Play.key(Play.FIVE);
        assertEquals(Geometry.ITEMS, g.mode);
        // Four DOWN presses take equipmentIndex from 0 to 4, and at that point itemIndex is 2 and
        // scrollOffset is -2.
        for (int i = 0; i < 4; i++) Play.key(Play.DOWN);
        assertEquals(4, g.equipmentIndex);
        assertEquals(2, g.itemIndex);
        assertEquals(-2, g.scrollOffset);
        // Three UP presses bring equipmentIndex back from 4 to 1 and itemIndex to 0.
        Play.key(Play.UP);
        Play.key(Play.UP);
        Play.key(Play.UP);
        assertEquals(1, g.equipmentIndex);
        assertEquals(0, g.itemIndex);
        Play.key(Play.RIGHT_SOFT);
    }

    @Test
    public void a4_theShopSellsForMoneyAndJewelsAndRefusesShortPurses() throws Exception {
        Play.key(Play.DOWN);
        Play.key(Play.FIVE);
        assertEquals(Geometry.SHOP, g.mode);
        // Money is inventory slot 0; a purse of 1000 gives known figures for the price checks.
        g.inventory[0] = 1000;
        Play.key(Play.DOWN);
        Play.key(Play.FIVE);
        assertTrue(g.detailView);
        // Two RIGHT presses raise the quantity from 1 to 3.
        Play.key(Play.RIGHT);
        Play.key(Play.RIGHT);
        assertEquals(3, g.quantity);
        int ginseng = g.inventory[3];
        Play.key(Play.FIVE);
        // Buying 3 on tab 0 charges 3 * prices[0][1] against the 1000 and adds 3 to slot 3.
        assertEquals(1000 - 3 * g.prices[0][1], g.inventory[0]);
        assertEquals(ginseng + 3, g.inventory[3]);
        // Five more RIGHT presses raise the quantity beyond what is left; confirming then buys
        // nothing and switches to store screen 9.
        for (int i = 0; i < 5; i++) Play.key(Play.RIGHT);
        Play.key(Play.FIVE);
        assertEquals("short: nothing bought", ginseng + 3, g.inventory[3]);
        assertEquals(Geometry.STORE, g.mode);
        assertEquals(9, g.storeScreen);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.SHOP, g.mode);
        Play.key(Play.RIGHT_SOFT);
        // After leaving the detail view, RIGHT switches the list to shop tab 1.
        Play.key(Play.RIGHT);
        assertEquals(1, g.shopTab);
        // Slot 1 gets 5 so that two items of tab 1 at prices[1][0] each can be afforded.
        g.inventory[1] = 5;
        int money = g.inventory[0];
        Play.key(Play.FIVE);
        Play.key(Play.RIGHT);
        Play.key(Play.FIVE);
        assertEquals(5 - 2 * g.prices[1][0], g.inventory[1]);
        // The two tab-1 items pay out 2400 money, so money rises while slot 1 falls.
        assertEquals(money + 2400, g.inventory[0]);
        Play.key(Play.RIGHT_SOFT);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.STATUS_MENU, g.mode);
    }

    @Test
    public void a5_theUpgradeNeedsItsCostAndLevelThenRecoloursTheHero() throws Exception {
        // Three UP presses move from the shop row back to row 0, the upgrade.
        Play.key(Play.UP);
        Play.key(Play.UP);
        Play.key(Play.UP);
        Play.key(Play.FIVE);
        assertEquals(Geometry.UPGRADE, g.mode);
        g.inventory[0] = 0;
        // With no money, left soft must leave weaponTier at 0.
        Play.key(Play.LEFT_SOFT);
        assertEquals("refused", 0, g.weaponTier);
        // Offsets 3 and 4 of the tier-1 block are its two costs; giving exactly those leaves 0 of
        // each afterwards.
        g.inventory[0] = GameData.weaponStats[GameData.statsPerWeapon + 3];
        g.inventory[1] = GameData.weaponStats[GameData.statsPerWeapon + 4];
        // Adds just enough experience to reach requiredLevels[0], the upgrade's other condition.
        g.gainExperience(Geometry.experienceOf(g.requiredLevels[0]) - g.experience);
        g.messageState = -1;
        int attack = g.attack;
        Image hero = ((Image[][]) Play.field("tileImages"))[4][0];
        Play.key(Play.LEFT_SOFT);
        assertEquals(1, g.weaponTier);
        assertEquals(0, g.inventory[0]);
        assertEquals(0, g.inventory[1]);
        // The 300 ms wait lets the canvas take the pending redraw before the hero image in row 4
        // is compared.
        Thread.sleep(300);
        assertEquals("the canvas took the redraw", 0, g.pendingRedraw);
        assertNotSame(hero, ((Image[][]) Play.field("tileImages"))[4][0]);
        // Attack trades the tier-0 bonus (offset 1) for the tier-1 bonus (statsPerWeapon + 1).
        assertEquals(attack + GameData.weaponStats[GameData.statsPerWeapon + 1] - GameData.weaponStats[1], g.attack);
    }

    @Test
    public void a6_itemsBoughtAreUsedByTheirKeys() throws Exception {
        Play.key(Play.RIGHT_SOFT);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.BATTLE, g.mode);
        g.inventory[3] = 1;
        g.player.hp = 1;
        // Key 118 uses one item from slot 3, raising hp from 1 to maxHp.
        Play.key(118);
        assertEquals(g.maxHp, g.player.hp);
        assertEquals(0, g.inventory[3]);
        // Pressed again with slot 3 empty; nothing is asserted afterwards.
        Play.key(118);
        g.inventory[4] = 1;
        g.rage = 0;
        // Key 110 uses slot 4 and fills rage from 0 to rageMax.
        Play.key(110);
        assertEquals(g.rageMax, g.rage);
        int defense = g.defense;
        g.inventory[5] = 2;
        // Recomputing stats with 2 held in slot 5 raises defense by 4.
        g.stats();
        assertEquals(defense + 4, g.defense);
    }

    @Test
    public void recolourReadsThePalettePatch() throws Exception {
        // readCompressedPicture is private, so it is called through reflection on picture 1.
        Play.start();
        Method read = GameCanvas.class.getDeclaredMethod("readCompressedPicture", int.class);
        read.setAccessible(true);
        byte[] patch = (byte[]) read.invoke(Play.canvas, 1);
        byte[] header = new byte[4];
        java.io.InputStream in = GameCanvas.class.getResourceAsStream("/data/pic/1.zf");
        in.read(header);
        // The first 4 bytes of the raw file are a header; readCount of it, less those 4, is the
        // patch length, and the next raw byte must equal patch byte 0.
        assertEquals(Play.canvas.readCount(header) - 4, patch.length);
        // The mask turns the signed byte into 0 to 255 to match InputStream.read.
        assertEquals(in.read(), patch[0] & 0xFF);
    }
}
