package game;

import com.nokia.mid.ui.FullCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Layer;
import unnamed.Cursor;
import unnamed.Actionable;
import unnamed.Geometry;
import unnamed.Unit;
import unnamed.GameData;

// Canvas màn hình gốc của game.
public final class GameCanvas extends FullCanvas implements Actionable, Runnable {
    private Geometry engine;

    public static int tick = 160;

    private static int screenWidth;
    private static int screenHeight;
    private static int centerX;
    private static int barHeight;

    private Graphics graphics;
    private Font font;

    // Ảnh sprite.
    private Image[][] tileImages = null;
    // Vị trí cuộn của ảnh nền.
    private int scrollX = 0, bgScrollX = 240;

    // Chỉ số icon ở một số màn.
    private int[] iconIds = {37, 0, 1, 4, 5, 23, 10, 11, 12, 13,
                             14, 15, 16, 17, 34, 35, 40, 42, 43, 44,
                             41, 46, 9, 47};

    // Ảnh nền cuộn.
    private Image background;

    private Image buttonImage;
    private short[][] spriteTable = {{0, 36, -1}, {2, 40, 1}};

    private int[] indices = {0, 1, 2, 3, 4, 5, 6, 7};
    private String[] characterNames = {
        "Góc nhìn", "Quận Thanh tra bí mật làm cho", "Cao Cao",
        "Zhang Liao", "Shangxiang", "Yan Yan", "Ma Chao",
        "Zhang He", "Lỗ Tấn", "Sun Quan"
    };

    private boolean inStore = false;

    private int textColor = 14998135;
    private int grayColor = 11184810;
    private int darkColor = 1189162;
    private int highlightColor = 15669575;
    private int darkRedColor = 9437698;

    private int cursor = 0;
    private int selected = 0;
    private int cursor2 = 0;
    private int fadeState = 0, fadeCounter = 0, listIndex = 0, phase = 0;

    private byte[] itemIconIds = {5, 16, 21, 22, 23, 27, 10, 9, 6, 31};
    private byte[] characterIndexes = {1, 3, 4, 5, 6, 7, 8, 9, 2};

    public final void paintReturnHint() {
        clearScreen();
        drawText("Bấm phím 5 để trở về", centerX, barHeight, 33, textColor);
    }

    // Vẽ menu chọn mục.
    public final void paintGameMenu() {
        drawPanel(0, 0, 0);

        // Unlocking entry 6 adds the store row at the top, so the rows are spaced 40 pixels apart
        // instead of 50. In the shorter menu, menuIndex starts at 1, which is why one is
        // subtracted to place the highlight.
        if (engine.unlocked[6]) {
            int[] menuItems = {35, 25, 20, 22, 31};
            for (int item = 0; item < menuItems.length; item++) { drawPanel(3, centerX, 26 + item * 40); }

            drawPanel(4, centerX, 26 + engine.menuIndex * 40);
            for (int item = 0; item < menuItems.length; item++) {
                if (menuItems[item] == 35) { graphics.setColor(0xFF0000); graphics.drawString("SMS cửa hàng", centerX, 32 + item * 40, 0x11); }
                else { drawFrame(35, menuItems[item], centerX, 30 + item * 40, 0x11); }
            }

        } else {
            int[] menuItems = {25, 20, 22, 31};
            for (int item = 0; item < menuItems.length; item++) { drawPanel(3, centerX, 50 + item * 50); }

            drawPanel(4, centerX, 50 + (engine.menuIndex - 1) * 50);
            for (int item = 0; item < menuItems.length; item++) { drawFrame(35, menuItems[item], centerX, 54 + item * 50, 0x11); }
        }
        drawCoinButtons(true, true, centerX, 10, 0x11, centerX, screenHeight - 10, 33);
        drawButtons("ok", "cancel");
    }

    //xếp hạng
    public final void paintStageRating() {

        drawPanel(0, 0, 0);
        graphics.setColor(textColor);
        String[] sRank = {"Người lính", "Trung", "Đại Tướng", "Five Tigers", "Chi Ares"};
        int[] colors = {11706957, 12549951, 14960923, 16646144};

        drawText("Giai đoạn của đánh giá", centerX, 7, 0x11, textColor);
        drawLabelValue("Giai đoạn tốn thời gian:", engine.statValues[0], 40, 50);
        drawLabelValue("Tỷ lệ cao nhất:", engine.statValues[1], 40, 70);
        drawLabelValue("Giết tỷ lệ:", engine.statValues[2], 40, 90);
        drawLabelValue("Tỷ lệ máu bị thương:", engine.statValues[3], 40, 130);
        // The stage rating is shown in its rank colour for one frame group out of three, giving a
        // pulse. colors holds only four entries against five ranks, so stage must stay below 4.
        if (((engine.frame / 3) % (3)) == 0) {
            drawText("Giai đoạn của đánh giá:" + sRank[engine.stage], 30, 180, 0x14, colors[engine.stage]);
        } else {
            drawText("Giai đoạn của đánh giá:" + sRank[engine.stage], 30, 180, 0x14, textColor);
        }
        drawScrollingText(GameData.introTexts[5], 0);

        drawButtons("", "cancel");
    }

    //vẽ trang bị ////////////////////////////////////////////////

    public final void paintEquipment() {
        drawPanel(0, 0, 0);
        drawPanel(3, centerX, 10);
        drawFrame(35, 35, centerX, 13, 0x11);

        graphics.setColor(textColor);

        // The clip keeps scrolled item rows inside the list window; it is reset to the full screen
        // before the next drawing.
        graphics.setClip(11, 39, screenWidth, 100);
        drawPanel(5, centerX + 22, 38 + engine.itemIndex * 35);

        for (int item = 0; item < itemNames.length; item++) {
            drawFrame(21, itemIconIds[item], 50, 50 + item * 35 + engine.scrollOffset * 35, 3);
            graphics.drawString("" + itemNames[item], centerX + 22, 42 + item * 35 + engine.scrollOffset * 35, 0x11);

        }

        graphics.setClip(0, 0, screenWidth, screenHeight);

        graphics.setClip(10, 137, 300, 30);
        drawFrame(12, 42, 0, 167, 36);
        drawFrame(12, 42, 65, 167, 36);
        drawFrame(12, 42, 130, 167, 36);
        drawFrame(12, 42, 195, 167, 36);
        drawFrame(12, 42, 260, 167, 36);
        graphics.setClip(0, 0, screenWidth, screenHeight);

        // Faction indexes 0 to 8 map onto slots in a fixed non-sequential order, and faction 8
        // reads slot 2; index 9 shows whether sceneId is 9 instead of a count.
        switch (engine.factionIndex) {
            case 0:
                drawLabelValue("Tổ chức vào:", engine.slots[1], 15, 137);
                break;
            case 1:
                drawLabelValue("Tổ chức vào:", engine.slots[3], 15, 137);
                break;
            case 2:
                drawLabelValue("Tổ chức vào:", engine.slots[4], 15, 137);
                break;
            case 3:
                drawLabelValue("Tổ chức vào:", engine.slots[5], 15, 137);
                break;
            case 4:
                drawLabelValue("Tổ chức vào:", engine.slots[6], 15, 137);
                break;
            case 5:
                drawLabelValue("Tổ chức vào:", engine.slots[7], 15, 137);
                break;
            case 6:
                drawLabelValue("Tổ chức vào:", engine.slots[8], 15, 137);
                break;
            case 7:
                drawLabelValue("Tổ chức vào:", engine.slots[9], 15, 137);
                break;
            case 8:
                drawLabelValue("Tổ chức vào:", engine.slots[2], 15, 137);
                break;
            case 9:
                if (engine.sceneId == 9) { graphics.drawString("Có", 15, 140, 0x14); }
                else { graphics.drawString("Không có", 15, 140, 0x14); }
                break;
        }
        // The up and down arrows hide at the first and last faction and bob with beat % 3.
        drawCoinButtons(engine.factionIndex != 0, engine.factionIndex != 9, screenWidth - 10, 25 + (engine.beat % 3), 24, screenWidth - 10, 115 - (engine.beat % 3), 24);
        drawPanel(13, 0, screenHeight);
        drawWrappedText(graphics, GameData.factionIcons[engine.factionIndex], 64, 180, 190, textColor);
        drawButtons("", "cancel");
    }

// thông tin trong trò chơi///////////////////////////////////

    public final void paintStatusMenu() {
        drawPanel(0, 0, 0);
        drawPanel(2, 0, 0);
        graphics.setColor(textColor);
        graphics.drawString("Tình trạng thông tin", centerX, 23, 0x11);
        for (int item = 0; item < 4; item++) { drawPanel(5, centerX, 70 + item * 40); }
        drawPanel(6, centerX, 70 + engine.rowIndex * 40);

        int[] menuItems = {32, 34, 35, 28};
        for (int item = 0; item < 4; item++) { drawFrame(35, menuItems[item], centerX, 75 + item * 40, 0x11); }

        drawButtons("ok", "cancel");
    }

    ///Vẽ thưởng////////////////////////////////////////////
    public final void paintReward() {
        drawPanel(0, 0, 0);
        drawText("Chúc mừng ba\u0323n đa\u0303 k.h", centerX, 10, 0x11, textColor);
        drawPortrait(graphics, GameData.portraits[0], 75, 30, screenWidth, textColor, engine.rewardA, engine.rewardB);

        drawButtons("", "cancel");
    }

    //// Vẽ chiến trận///////////////////////////////////

    public final void paintBattle() {

        // From wave 10 on, the background stays red; before that it alternates between red and
        // white on each wave.
        fillBackground(engine.wave < 10? (engine.wave % 2 == 0? 0xff0000: 0xffffff) : 0xff0000);
        int m = engine.cameraX;
        final int groundPos = engine.cameraY;

        drawLayers(engine.mainLayers, m, groundPos);
        drawLayers(engine.effectLayers, m, groundPos);
        drawLayers(engine.frontLayers, m, groundPos);
        if (engine.wave >= 0) { drawFrame(40, 12, 28, 100, 0x11); }
        if (engine.wave >= 5) { drawFrame(40, 13, 88, 100, 0x11); }
        if (engine.wave >= 10) { drawFrame(40, 14, 148, 100, 0x11); }
        if (engine.wave >= 15) { drawFrame(40, 15, 208, 100, 0x11); }
        drawStatusPanel(engine.warningBox.hp, engine.warningBox.maxHp, engine.warningBox.hpPercent, engine.rage, engine.rageMax, engine.blinkTick, engine.warningBox.targetHp);

        drawUnitCard(engine.focusIndex);
        drawTopBar(engine.promptLevel);

        if (engine.sparkCount >= 0) { drawSprites(engine.sparkType, 130, 130); }
    }

    // Vẽ các mảnh của một lớp bản đồ, bỏ qua mảnh nằm ngoài màn hình.
    private void drawSpriteLayer(int imageSet, int layer, int section, int offsetX, int offsetY) {
        // Each section owns ten entries in spriteRanges, a start and an end index for each of five
        // layers; layer 2 of section 3, for example, reads entries 34 and 35 as the half-open
        // range of sprites to draw.
        int i5 = section * 10 + (layer << 1);
        cursor = GameData.spriteRanges[i5++];
        selected = GameData.spriteRanges[i5];

        if (cursor != selected) {
            for (int i = cursor; i < selected; i++) {
                // Every sprite takes four entries in spriteData: x, y, image index and one more;
                // spriteSizes keeps a width and height pair per image index, hence the shifts by
                // one.
                cursor2 = i << 2;
                fadeState = GameData.spriteData[cursor2] + offsetX;
                listIndex = GameData.spriteData[cursor2 + 1] + offsetY;

                fadeCounter = fadeState + GameData.spriteSizes[GameData.spriteData[cursor2 + 2] << 1];
                phase = listIndex + GameData.spriteSizes[(GameData.spriteData[cursor2 + 2] << 1) + 1];

                // Only tiles whose box overlaps the screen are drawn, so off-screen tiles cost no
                // drawImage call. The shared fields cursor, selected, fadeState and the rest are
                // reused here as scratch values, so their contents after this call are layer
                // coordinates, not menu state.
                if (Geometry.intersects(0, 0, screenWidth, screenHeight, fadeState, listIndex, fadeCounter, phase)) { graphics.drawImage(tileImages[imageSet][GameData.spriteData[cursor2 + 2]], fadeState, listIndex, 20); }

            }
        }
    }

    // Vẽ màn chơi: nền, các lớp sprite, kẻ địch và giao diện.
    public final void paintGame() {
        clearScreen();
        int i;
        int m = engine.cameraX;
        int n = engine.cameraY;
        int o = engine.cameraZ;

        // While blink is positive the camera jitters by one pixel on alternate frames, giving a
        // shake effect without moving the game state.
        if (engine.blink > 0) { m += ((engine.blink & 1) == 0? 1: -1); n += ((engine.blink & 1) == 0? 1: 0); }

        // While the cutscene flag is off and steps are pending, only the warning box is drawn, and
        // only if more than one step remains; the rest of the frame is skipped. hintState moves
        // from 0 to 1 on the first frame that gets past this check.
        if (!engine.cutscene && engine.pendingCount > 0) {
            if (engine.warningBox != null && engine.pendingCount > 1) { drawLayer(engine.warningBox.frameAt(m, n)); }
            return;
        } else if (engine.hintState == 0) {
            engine.hintState = 1;
        }

        if (engine.pageIndex >= 0) {
            drawLayers(engine.mainLayers, m, n);
            drawLayers(engine.effectLayers, m, n);
            drawLayers(engine.frontLayers, m, n);
        }

        else {

            // The two background copies scroll one pixel per frame and wrap from 319 back to -319,
            // so together they cover the screen as a seamless loop; they start 240 pixels apart.
            scrollX++;
            if (scrollX >= 319) { scrollX = -319; }
            bgScrollX++;
            if (bgScrollX >= 319) { bgScrollX = -319; }
            graphics.drawImage(background, scrollX, n + 0, 0x14);
            graphics.drawImage(background, bgScrollX, n + 0, 0x14);

            // Layers 0 to 2 sit behind the units and layer 4 is drawn last, above the overlay
            // layers; changing the order changes what covers what.
            drawSpriteLayer(engine.frameData, 0, o, m, n);
            drawSpriteLayer(engine.frameData, 1, o, m, n);
            drawSpriteLayer(engine.frameData, 2, o, m, n);
            if (engine.flashTick >= 0) { fillBackground(engine.flashTick % 2 == 0? 0xff0000: 0xffffff); }

            drawLayers(engine.backLayers, m, n);
            drawLayers(engine.mainLayers, m, n);
            drawLayers(engine.effectLayers, m, n);

            // Marker và tooltip
            if (engine.showMarkers) {
                for (i = 0; i < engine.markerCounts.length; i++) {
                    if (engine.markerCounts[i] > 0) {
                        final int tmpX = m + engine.markerPos[i][1];
                        final int tmpY = n + engine.markerPos[i][2] - 75;
                        drawLabelBox(tmpX - 25, tmpY - 5 - 25, 76, 25, 0, 3239544, GameData.markerIcons[engine.markerPos[i][3]]);
                    }
                }
            }

            if (engine.bonusCount > 0) {
                // Offsets is indexed by engine.indices, so all four frames 8 to 11 slide together,
                // 35 pixels apart.
                for (i = 8; i < 12; i++) { drawFrame(40, i, -30 + 35 * (i - 8) + engine.offsets[engine.indices], 100, 0x18); }
            }

            drawLayers(engine.frontLayers, m, n);

            if (engine.sceneId != 9 && engine.sceneFlags[2] == 0 && engine.activeUnit > 1 && engine.unlocked[2]) {
                int tmpX, tmpY;
                for (int k = 0; k < engine.unitSlots[engine.activeUnit].length; k++) {
                    if (engine.unitSlots[engine.activeUnit][k] == engine.cameraZ) {
                        // The highlight animation picks one of four frames from frame % 4;
                        // frameStarts must hold five entries, so that j + 1 stays in range, and
                        // frameData records are five values long.
                        final int j = engine.frame % 4;
                        tmpX = m + engine.spriteTable[engine.activeUnit][k << 1];
                        tmpY = n + engine.spriteTable[engine.activeUnit][(k << 1) + 1];

                        for (i = GameData.frameStarts[j]; i < GameData.frameStarts[j + 1]; i += (5)) {
                            drawFrame(GameData.frameData[i], GameData.frameData[i + 1], tmpX - GameData.frameData[i + 2] * spriteTable[0][2], tmpY + GameData.frameData[i + 3], 0x14);
                        }

                    }
                }

            }

            drawLayers(engine.overlayLayers, m, n);

            drawSpriteLayer(engine.frameData, 4, o, m, n);

        }
        if (engine.hasEnemies) {
            final Cursor[] cursors = engine.enemies;

            if (cursors != null) {
                for (i = 0; i < cursors.length; i++) {
                    // Skipping the selected enemy on two of every three frames makes it blink.
                    if (engine.selectedEnemy != i || engine.frame % 3 == 0) { drawLayer(cursors[i].frameAt(m, n)); }
                }
            }
        }

        // Vẽ trạng thái đơn vị

        drawStatusPanel(engine.warningBox.hp, engine.warningBox.maxHp, engine.warningBox.hpPercent, engine.rage, engine.rageMax, engine.blinkTick, engine.warningBox.targetHp);
        drawUnitCard(engine.focusIndex);
        drawTopBar(engine.promptLevel);

        if (engine.sparkCount >= 0) { drawSprites(engine.sparkType, 130, 130); }

        if (engine.lastA >= 0) {
            // lastA counts down: above 18 the label rises 3 pixels per step, worked out as (24 -
            // lastA) * 3, for example 21 gives 9, and from 18 down to 13 it holds still 18 pixels
            // above the base. At 12 or below nothing is drawn.
            if (engine.lastA <= 18 && engine.lastA > 12) {
                final int eX = engine.warningBox.x + engine.cameraX;
                final int eY = engine.warningBox.y + engine.cameraY - 60 - 18;
                drawFrame(21, GameData.unitIcons[engine.lastB], eX - 40, eY + 16, 36);
                if (engine.bonusValue != -1) { drawText("" + GameData.unitNames[engine.lastB] + engine.bonusValue, eX - 10, eY + 16, 36, textColor); }
                else { drawText("" + GameData.unitNames[engine.lastB], eX - 10, eY + 16, 36, textColor); }
            }

            if (engine.lastA > 18) {
                final int eX = engine.warningBox.x + engine.cameraX;
                final int eY = engine.warningBox.y + engine.cameraY - 60 - (24 - engine.lastA) * 3;
                drawFrame(21, GameData.unitIcons[engine.lastB], eX - 40, eY + 16, 36);
                if (engine.bonusValue != -1) { drawText("" + GameData.unitNames[engine.lastB] + engine.bonusValue, eX - 10, eY + 16, 36, textColor); }
                else { drawText("" + GameData.unitNames[engine.lastB], eX - 10, eY + 16, 36, textColor); }

            }
        }

        // Vẽ thanh nhiệm vụ

        final int[] stats = engine.stats;
        short[][] tiles = engine.tiles;
        byte b2 = engine.flagA;
        byte b = engine.flagB;
        final byte b3 = engine.flagC;
        if (b2 == 1) {
            if (engine.killsLeft > 0) {
                String msg;
                final int color = textColor;

                msg = "Giết tất cả kẻ thù!";

                // Vẽ hiệu ứng viền chữ
                graphics.setColor(0);
                // Drawing the text in black offset one pixel in four directions before the
                // coloured pass gives it an outline that stays readable on any background.
                graphics.drawString(msg, 2, 39, 20);
                graphics.drawString(msg, 4, 39, 20);
                graphics.drawString(msg, 3, 38, 20);
                graphics.drawString(msg, 3, 40, 20);

                // Vẽ chữ chính
                graphics.setColor(color);
                graphics.drawString(msg, 3, 39, 20);
            }

            if (b >= 0) {

                // tiles is indexed by flagB only when flagB is not negative.
                if (b3 == 0 && tiles[b][2] >= 0) { drawRemainingCount(); }
            }

        }

        if (engine.showRemaining) { drawRemainingCount(); }

        // During the first ten timer ticks a 60-pixel curtain rises from the bottom edge, 6 pixels
        // per tick.
        if (engine.timer < (10)) drawCurtain(0, screenHeight - engine.timer * 6, screenWidth, 60);
    }

    private void drawRemainingCount() {
        graphics.drawString("Còn lại:", 10, 40, 20);
        // The remaining count is stored multiplied by 16, so it is divided before display.
        drawNumber(10, engine.remaining / 16, 52, 40, 20);
        drawFrame(35, 63, 90, 40, 20);
    }

    private void drawLayers(Vector v, int x, int y) {
        for (int i = 0, l = v.size(); i < l; i++) { drawLayer(((Layer)v.elementAt(i)).frameAt(x, y)); }

    }

    ///////////////////////vẽ trên//////////////////////////////////////////////////

    private void drawTopBar(int i) {
        if (engine.promptLevel > 0) {
            // promptShown is cleared after the first frame, so style 0 is used for a single frame
            // and style 10 afterwards.
            if (engine.promptShown) { drawNumber(0, i, 206, 97, 40); engine.promptShown = false; }

            else { drawNumber(10, i, 206, 97, 40); }

            drawFrame(35, 40, 208, 97, 36);
        }
    }

    private void drawUnitCard(int i) {
        if (i >= 0) {
            Unit unit = engine.units[i] ;
            drawFrame(12, GameData.rankIcons[unit.rank], screenWidth - 2, 2, 24);

            // The width of the health bar grows with the star count: 56 pixels for 1 to 4 stars,
            // 110 for 5 and 164 above 5. With 0 or fewer stars no bar is drawn at all.
            if (unit.stars > 0 && unit.stars <= 4) {
                drawPanel(7, 123, 7);

                // The target-HP bar is drawn first and the current-HP bar over it, so the gap
                // between them shows as the lighter colour.
                fillRect(122, 9, progressWidth(unit.targetHp, unit.maxHp, 56), 11, 14323089);
                fillRect(122, 9, progressWidth(unit.hp, unit.maxHp, 56), 11, 16062224);
            }

            if (unit.stars == 5) {
                drawPanel(8, 69, 7);

                fillRect(68, 9, progressWidth(unit.targetHp, unit.maxHp, 110), 11, 14323089);
                fillRect(68, 9, progressWidth(unit.hp, unit.maxHp, 110), 11, 16062224);
            }

            if (unit.stars > 5) {
                drawPanel(9, 15, 7);
                fillRect(14, 9, progressWidth(unit.targetHp, unit.maxHp, 164), 11, 14323089);
                fillRect(14, 9, progressWidth(unit.hp, unit.maxHp, 164), 11, 16062224);
            }

            graphics.setColor(this.textColor);
            graphics.drawString(GameData.rankNames[unit.rank], 184, 33, 24);
            // When the unit is dead, its icon flashes for three frames out of every six.
            if (unit.hp <= 0 && engine.frame % 6 < 3) { drawFrame(12, 39, screenWidth - 7, 6, 24); }
        }
    }

    private void drawStatusPanel(int hp, int maxHp, int hpPercent, int rage, int rageMax, int blinkTick, int targetHp) {
        //// vẽ hộp hiển thị//////////////////////
        drawFrame(12, 15, 40, screenHeight, 0x24);
        drawFrame(12, 16, screenWidth - 80 + 40, screenHeight, 0x28);

        for (int i = 0; i < engine.slots[9]; i++) { drawFrame(18, 17, 70 + i * 35 + 40, 180, 0x24); }

        for (int i = 0; i < engine.lineCount; i++) { drawStatRow(engine.labels[i], 0, 70 + i * 35 + 40, 160, 0); }

        // Entries 5 and up of labels and visible form a second list whose rows start in the same
        // column as the first.
        for (int i = 5; i < (engine.listCount + (5)); i++) {
            if (engine.visible[i] == 1) { drawStatRow(engine.labels[i], 0, 70 + 35 * (i - 5) + 40, 160, 0); }

        }
        // At 20 percent HP or less the bar flashes white on even blink ticks.
        if (hpPercent <= 20) {
            if ((blinkTick & 1) == 0) { fillRect(129, 192, progressWidth(hp, maxHp, 76), 11, 0xffffff); }
            else {
                fillRect(129, 192, progressWidth(targetHp, maxHp, 76), 11, 14323089);
                fillRect(129, 192, progressWidth(hp, maxHp, 76), 11, 16062224);
            }

        } else {
            fillRect(129, 192, progressWidth(targetHp, maxHp, 76), 11, 14323089);
            fillRect(129, 192, progressWidth(hp, maxHp, 76), 11, 16062224);
        }

        // A full rage bar flashes, and its label changes colour every fifth beat.
        if (rage == rageMax) {
            fillRect(129, 205, progressWidth(rage, rageMax, 76), 11, (blinkTick & 1) == 0? 0xffffff: 1646072);
            if (engine.beat % 5 == 0) graphics.setColor(textColor); else graphics.setColor(highlightColor);

            graphics.drawString("Giết", 250, 214, 20);
        } else {
            fillRect(129, 205, progressWidth(rage, rageMax, 76), 11, 1646072);
        }
        final int totalHp = engine.totalHp;
        fillRect(129, 218, progressWidth(totalHp - engine.usedHp, engine.maxHp, 76), 11, 1092913);
        if (engine.rage >= 400) {
            graphics.setColor(textColor);
            graphics.drawString("Kêu la", 250, 191, 20);

        }

        graphics.setColor(16383388);
        drawDigits(engine.level + 1, 75, 225, 2);

        final int slotWidth = (screenWidth - 10) - 31;

        for (int i = 0; i < engine.iconIdsFull.length; i++) {
            graphics.drawImage(engine.iconIdsFull[i], 5 + i * slotWidth, 220, 0x14);
        }
    }

    private static int progressWidth(int value, int max, int width) {
        // Scales value into a bar of the given pixel width, computed in long so value * 100 *
        // width cannot overflow int. Example: value 30, max 120, width 76 gives 30*100*76/120/100
        // = 19 pixels. Results above width are clamped, so an overshooting value fills the bar
        // exactly; a max of zero throws ArithmeticException, and a negative value yields a
        // negative width.
        long scaled = (long) value * 100L * width / max / 100L;
        return (int) (scaled > width ? width : scaled);
    }

    private void drawVisibleCursors(Cursor[] cursors, int startX, int startY) {
        if (cursors != null) {
            for (int i = 0; i < cursors.length; i++) { if (cursors[i].visible && !cursors[i].removed) { drawLayer(cursors[i].frameAt(startX, startY)); } }

        }
    }

    public final void paintInfoPage() {

        drawPanel(0, 0, 0);
        int[] imgs = {16, 17, 18, 19};
        for (int i = 0; i < imgs.length; i++) { drawFrame(40, imgs[i], centerX, 60 + i * 40, 3); }

        drawButtons("", "cancel");

    }

}
