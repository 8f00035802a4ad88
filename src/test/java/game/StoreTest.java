/*
 * Runs one battle session through the SMS store: its list, the paged offer text, a send that
 * finishes unpaid, the revive offer on death and the battle-3 lock. The tests share g and each
 * relies on the mode the previous one left, so they run in name order. The last test checks
 * wrapText's paging separately.
 */
package game;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Geometry;

/**
 * The SMS store, its pages, a send that fails on this host (unpaid), the full-game
 * check on battle 3 and the revive offer on death.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoreTest {
    static Geometry g;

    /**
     * Polls every 20 ms, at most 250 times (about 5 seconds), until sendState reaches 2, the value
     * the tests assert after a send.
     */
    static void waitSent() throws InterruptedException {
        for (int n = 0; n < 250 && g.sendState < 2; n++) Thread.sleep(20);
    }

    @Test
    public void a1_theStoreListsItsItemsAndTheMoneyPacks() throws Exception {
        Play.toMenu();
        Play.toBattle();
        g = Play.engine;
        // With unlocked[6] set, the game menu opens on row 0, which leads to the store.
        g.unlocked[6] = true;
        Play.key(Play.LEFT_SOFT);
        assertEquals(0, g.menuIndex);
        Play.key(Play.FIVE);
        assertEquals(Geometry.STORE, g.mode);
        assertEquals(8, g.storeScreen);
        // Store screen 8 is the list with 4 options; its third row opens screen 3.
        assertEquals(4, g.optionCount);
        Play.key(Play.DOWN);
        Play.key(Play.DOWN);
        Play.key(Play.FIVE);
        assertEquals("money 20,000", 3, g.storeScreen);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(8, g.storeScreen);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.GAME_MENU, g.mode);
    }

    @Test
    public void a2_anOffersPagesGoOnAndBack() throws Exception {
        // Two five presses open the store and its first entry, screen 1.
        Play.key(Play.FIVE);
        Play.key(Play.FIVE);
        assertEquals("level cap", 1, g.storeScreen);
        // The wait lets the offer text be paged so that lastPage is set.
        Thread.sleep(200);
        assertTrue(g.lastPage > 0);
        // Left soft pages forward and right soft pages back; right soft on page 0 keeps screen 1.
        Play.key(Play.LEFT_SOFT);
        assertEquals(1, g.pageIndex);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(0, g.pageIndex);
        assertEquals(1, g.storeScreen);
    }

    @Test
    public void a3_confirmingSendsAndFailsUnpaid() throws Exception {
        while (g.pageIndex < g.lastPage) Play.key(Play.LEFT_SOFT);
        Play.key(Play.LEFT_SOFT);
        assertEquals(6, g.storeScreen);
        Play.key(Play.FIVE);
        assertEquals(7, g.storeScreen);
        waitSent();
        assertEquals(2, g.sendState);
        assertEquals(0, g.busy);
        // After the unpaid send, busy is 0, paymentData[7] is 0 and purchased[1] is false.
        assertEquals(0, g.paymentData[7]);
        assertFalse(Geometry.purchased[1]);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(8, g.storeScreen);
        Play.key(Play.RIGHT_SOFT);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.BATTLE, g.mode);
        // Leaving for the battle resets pageIndex to -1.
        assertEquals(-1, g.pageIndex);
    }

    @Test
    public void a4_fallingOffersTheReviveAndDecliningLosesTheBattle() throws Exception {
        // hp 0 leads to store screen 5, the revive offer; declining goes to battle select.
        g.player.hp = 0;
        Play.waitMode(Geometry.STORE);
        assertEquals(5, g.storeScreen);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.BATTLES, g.mode);
    }

    @Test
    public void a5_battle3NeedsTheFullGameAndStaysClosedAfterAFailedSend() throws Exception {
        // Battle 2 is marked done and battle 3 not; two RIGHT presses select index 2.
        g.battleProgress[1] = 1;
        g.battleProgress[2] = 0;
        Play.key(Play.RIGHT);
        Play.key(Play.RIGHT);
        assertEquals(2, g.selectedBattle);
        Play.key(Play.FIVE);
        assertEquals(Geometry.STORE, g.mode);
        assertEquals(0, g.storeScreen);
        while (g.pageIndex < g.lastPage) Play.key(Play.LEFT_SOFT);
        // Same send path as a3; afterwards purchased[0] is still false and five stays in the
        // store.
        Play.key(Play.LEFT_SOFT);
        Play.key(Play.FIVE);
        waitSent();
        assertEquals(2, g.sendState);
        assertFalse(Geometry.purchased[0]);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(Geometry.BATTLES, g.mode);
        Play.key(Play.FIVE);
        assertEquals("still closed", Geometry.STORE, g.mode);
        Play.key(Play.RIGHT_SOFT);
        // purchased is static, so it is set only for this press, which opens briefing page 1, and
        // is then cleared again.
        Geometry.purchased[0] = true;
        Play.key(Play.FIVE);
        assertEquals("bought, it opens", 1, g.briefingPage);
        Geometry.purchased[0] = false;
    }

    @Test
    public void wrapTextPagesAndItsLastPage() throws Exception {
        Play.start();
        Method wrap = GameCanvas.class.getDeclaredMethod("wrapText", String.class, int.class, int.class, int.class);
        wrap.setAccessible(true);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 200; i++) text.append('a');
        // 280 pixels take 15 characters a line, 120 a page of eight lines
        String[] pages = (String[]) wrap.invoke(Play.canvas, text.toString(), 280, 18, 8);
        // 200 letters give 120 on the first page and 80 on the second, hence lastPage 1.
        assertEquals(2, pages.length);
        assertEquals(1, Play.engine.lastPage);
        assertEquals(120, pages[0].length());
        // Short text containing '|' comes back unchanged as one page, with lastPage 0.
        pages = (String[]) wrap.invoke(Play.canvas, "ab|cd", 280, 18, 8);
        assertEquals(1, pages.length);
        assertEquals(0, Play.engine.lastPage);
        assertEquals("ab|cd", pages[0]);
    }
}
