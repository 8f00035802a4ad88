package game;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Actionable;
import unnamed.Geometry;
import unnamed.GameData;

public final class GameCanvas extends FullCanvas implements Actionable, Runnable {
    private Geometry engine;
    public static int tick = 160;
    private static int screenWidth;
    private static int screenHeight;
    private static int centerX;
    /**
     *@category 圖形
     */
    private Graphics graphics;
    /**
     *@category 字體
     */
    private Font font;
    /**
     *@category 圖片
     */
    private Image[][] tileImages = null;
    private int[] iconIds =
            {
                    37, 0, 1, 4, 5, 23, 10, 11, 12, 13, 14, 15
                    , 16, 17, 34, 35, 40, 42, 43, 44, 41, 46, 9, 47
            };
    private Image background;
    private Image buttonImage;
    private Image cursorImage;
    private int[] indices =
            {
                    0, 1, 2, 3, 4, 5, 6, 7
            };
    private int[][] levelRequirements =
            {
                    {
                            20, 36, 24, 40, 20, 36
                            , 24, 40
                    }
                    , {
            24, 40, 20, 36, 24, 40, 20, 36
    }
            };
    private String[] characterNames =
            {
                    "G\u00f3c nh\u00ecn"
                    , "Qu\u1eadn Thanh tra b\u00ed m\u1eadt l\u00e0m cho",
                    "Cao Cao",
                    "Zhang Liao",
                    "Shangxiang",
                    "Yan Yan",
                    "Ma Chao",
                    "Zhang He",
                    "L\u1ed7 T\u1ea5n",
                    "Sun Quan"
            };
    private int textColor = 14998135;
    private int grayColor = 11184810;
    private int highlightColor = 15669575;
    private int accentColor = 9437698;
    private String[] numberLabels =
            {
                    "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"
            };
    /**
     * There is one slot per sheet. tileImages[sheet][0] and cachedPictures[sheet] must describe
     * the same sheet for drawRegion to cut valid regions.
     */
    private short[][][] cachedPictures = new short[48][][];
    private String[] itemNames2 =
            {
                    "Ti\u1ec1n"
                    , "Flames B\u1ed9 s\u01b0u t\u1eadp", "Ng\u1ecdn l\u1eeda bao b\u1ecdc xung quanh con r\u1eafn"
            };
    private byte[] itemIconIds =
            {
                    5, 16, 21
                    , 22, 23, 27, 10, 9, 6, 31
            };
    private byte[] altItemIconIds =
            {
                    24, 6, 31
            };
    private byte[] characterIndexes =
            {
                    1, 3, 4, 5, 6, 7
                    , 8, 9, 2
            };

    /**
     * x, y, width and height are not used. Lines from index `from` up to `to` (exclusive) are
     * drawn at x = 55, starting at y = 80 and 25 pixels apart.
     */
    private void drawLines(String[] lines, int x, int y
            , int width, int height, int color, int from, int to) {
        graphics.setColor(color);
        for (int i7 = from, i8 = 0; i7 < to; ++i7, ++i8) {
            graphics.drawString(lines[i7], 55, 80 + i8 * 25, 20);
        }
    }

    /**
     * layer is not used. Three bands are filled, each inset by one more pixel and raised by two,
     * alternating two colours.
     */
    private void drawPanelFrame(int layer, int x, int y, int size) {
        fillRect(0, x, y, size, 1835008);
        fillRect(1, x + 1, y - 2, size - 2, 8570567);
        fillRect(2, x + 2, y - 4, size - 4, 1835008);
    }

    // Draws the digits of a number from sheet 35, left to right or right to left depending on the anchor
    private void drawNumber(int baseIndex, int value, int startX, int y, int align) {
        String text;
        int length = (text = Integer.toString(value)).length();
        int x = startX;
        // Anchors 20 and 36 (left-anchored) draw the first digit at startX and step right.
        if (align == 20 || align == 36) {
            for (int pos = 0; pos < length; ++pos) {
                int frame = baseIndex + text.charAt(pos) - 48;
                drawFrameAt(35, frame, x, y, align);
                x = advanceDigitX(35, frame, x, align);
            }
        }
        // Anchors 24 and 40 (right-anchored) draw the last digit at startX and step left, so the
        // number ends at startX. Any other anchor draws nothing.
        if (align == 24 || align == 40) {
            for (int pos = length - 1; pos >= 0; --pos) {
                int frame = baseIndex + text.charAt(pos) - 48;
                drawFrameAt(35, frame, x, y, align);
                x = advanceDigitX(35, frame, x, align);
            }
        }
    }

    /**
     * Each cachedPictures entry is {x, y, width, height} of a region in its sheet, the order
     * drawRegion takes them. Anchors 20 and 24 step by entry [2] and anchors 36 and 40 by entry
     * [3], always read from sheet 35 whatever sheet is passed. Other anchors leave x unchanged.
     */
    private int advanceDigitX(int sheet, int index, int x, int align) {
        switch (align) {
            case 20: {
                return x + cachedPictures[35][index][2];
            }
            case 24: {
                return x - cachedPictures[35][index][2];
            }
            case 36: {
                return x + cachedPictures[35][index][3];
            }
            case 40: {
                return x - cachedPictures[35][index][3];
            }
            default: {
                return x;
            }
        }
    }

    // Text wider than the panel scrolls through a clipped strip
    private void drawScrollingText(String text, int slot) {
        int stringWidth;
        if ((stringWidth = font.stringWidth(text)) <= 230) {
            drawText(text, centerX, screenHeight - 2 - 30, 33, textColor);
        } else {
            graphics.setClip(30, 269, screenWidth - 56, 25);
            // The text starts at x = 230 and moves left 3 pixels per frameTick. It wraps after
            // stringWidth + 230 pixels so it leaves the strip completely before starting again.
            // With a width of 300 the period is 530, and at tick 100 the offset is 300, so x =
            // -70.
            drawText(text, 230 - engine.frameTick * 3 % (stringWidth + 230), 269, 20, textColor);
        }
        // The clip is restored on both paths so that later drawing is not cut to the strip.
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    public final void drawLoadingScreen() {
        clearScreen();
        resetSprites();
        drawWrappedText(graphics, GameData.banners[engine.bannerIndex], 5, 10, screenWidth - 10, textColor);
        graphics.setColor(textColor);
        // The percentage uses integer division and rounds down: 3 of 8 chunks gives 37%. An empty
        // chunk (length 0) throws ArithmeticException here and in progressWidth.
        drawText(new StringBuffer().append("D\u1eef li\u1ec7u \u0110ang t\u1ea3i").append(engine.loadedCount * 100 / engine.dataChunks[engine.currentChunk].length).append("%").toString(), centerX, screenHeight - 60, 33, textColor);
        fillRect(52, 100, progressWidth(engine.loadedCount, engine.dataChunks[engine.currentChunk].length, 229), 43, accentColor);
        graphics.drawImage(buttonImage, centerX, 100, 17);
    }

    /**
     * transform is passed to drawRegion unchanged; drawFrameAt is the same call with transform 0.
     */
    private void drawFrame(int sheet, int frame, int x, int y, int anchor, int transform) {
        graphics.drawRegion(tileImages[sheet][0], cachedPictures[sheet][frame][0],
                cachedPictures[sheet][frame][1], cachedPictures[sheet][frame][2],
                cachedPictures[sheet][frame][3], transform,
                x, y, anchor);
    }

    private void drawFrameAt(int sheet, int frame, int x, int y, int anchor) {
        graphics.drawRegion(tileImages[sheet][0], cachedPictures[sheet][frame][0],
                cachedPictures[sheet][frame][1], cachedPictures[sheet][frame][2],
                cachedPictures[sheet][frame][3], 0, x, y, anchor);
    }

    // Shop panel: item list, or the details of the selected item
    public final void drawShopPanel() {

        drawScene(0, 0, 0);
        graphics.setColor(textColor);
        if (!engine.detailView) {
            if (engine.shopTab == 0) {
                drawScene(3, centerX, 10);
                drawFrameAt(35, 28, centerX, 13, 17);
                // This clip keeps list rows scrolled by scrollOffset * 45 inside rows 57 to 201.
                // It is reset after the loop.
                graphics.setClip(0, 57, screenWidth, 145);
                // The row highlight is one frame drawn right-anchored plus the same frame mirrored
                // (transform indices[2], which is 2) left-anchored, meeting at centerX. Rows are
                // 45 pixels apart.
                drawFrameAt(12, 46, centerX + 5, 43 + engine.selectedRow * 45 + 15, 24);
                drawFrame(12, 46, centerX - 5, 43 + engine.selectedRow * 45 + 15, 20, indices[2]);
                drawFrame(12, 34, 11, 43 + engine.selectedRow * 45 + 20, 20, indices[2]);
                drawFrameAt(12, 34, centerX, 43 + engine.selectedRow * 45 + 20, 24);
                drawFrame(12, 34, centerX, 43 + engine.selectedRow * 45 + 20, 20, indices[2]);
                drawFrameAt(12, 34, screenWidth - 11, 43 + engine.selectedRow * 45 + 20, 24);
                for (int i = 0; i < itemNames.length; ++i) {
                    drawFrameAt(21, itemIconIds[i], 75, 55 + i * 45 + engine.scrollOffset * 45 + 30, 6);
                    graphics.drawString(new StringBuffer().append("").append(itemNames[i]).toString(), 110, 50 + i * 45 + engine.scrollOffset * 45 + 25, 20);
                    drawFrameAt(21, 25, 170, 47 + i * 45 + engine.scrollOffset * 45 + 30, 20);
                    drawLabelValue("", engine.prices[engine.shopTab][i], 195, 47 + i * 45 + engine.scrollOffset * 45 + 25);
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
                // The up arrow is hidden on the first item and the down arrow on the last (item 6
                // on this tab). blinkTick % 3 moves the two arrows 0 to 2 pixels in opposite
                // directions.
                drawCoinButtons(engine.selectedItem != 0, engine.selectedItem != 6, centerX, 38 + engine.blinkTick % 3, 17, centerX, 205 - engine.blinkTick % 3, 17);
            } else {
                drawScene(3, centerX, 10);
                drawFrameAt(35, 28, centerX, 13, 17);
                graphics.setClip(0, 57, screenWidth, 145);
                drawFrameAt(12, 46, centerX + 5, 43 + engine.selectedRow * 45 + 15, 24);
                drawFrame(12, 46, centerX - 5, 43 + engine.selectedRow * 45 + 15, 20, indices[2]);
                drawFrame(12, 34, 11, 43 + engine.selectedRow * 45 + 20, 20, indices[2]);
                drawFrameAt(12, 34, centerX, 43 + engine.selectedRow * 45 + 20, 24);
                drawFrame(12, 34, centerX, 43 + engine.selectedRow * 45 + 20, 20, indices[2]);
                drawFrameAt(12, 34, screenWidth - 11, 43 + engine.selectedRow * 45 + 20, 24);
                for (int i = 0; i < itemNames2.length; ++i) {
                    drawFrameAt(21, altItemIconIds[i], 75, 55 + i * 45 + engine.scrollOffset * 45 + 30, 6);
                    graphics.drawString(new StringBuffer().append("").append(itemNames2[i]).toString(), 110, 50 + i * 45 + engine.scrollOffset * 45 + 25, 20);
                    drawFrameAt(21, 5, 195, 57 + i * 45 + engine.scrollOffset * 45 + 20, 20);
                    drawLabelValue("", engine.prices[engine.shopTab][i], 225, 47 + i * 45 + engine.scrollOffset * 45 + 25);
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
                // On this tab the last item is 2, matching the three entries of itemNames2 and
                // altItemIconIds.
                drawCoinButtons(engine.selectedItem != 0, engine.selectedItem != 2, centerX, 38 + engine.blinkTick % 3, 17, centerX, 205 - engine.blinkTick % 3, 17);
            }
        } else if (engine.shopTab == 0) {
            drawFrameAt(21, itemIconIds[engine.selectedItem], 50, 20, 20);
            // Items 0 to 6 map through characterIndexes to an inventory slot to show the count
            // held. Other items show no count line.
            switch (engine.selectedItem) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    graphics.drawString(new StringBuffer().append("T\u1ed5 ch\u1ee9c v\u00e0o:").append(engine.inventory[characterIndexes[engine.selectedItem]]).toString(), centerX, 10, 20);
                    break;
                }
            }
            graphics.drawString("S\u1ed1 l\u01b0\u1ee3ng:", centerX, 35, 20);
            drawFrameAt(12, 27, centerX + 40 + 10, 34, 20);
            drawBracketMarks(centerX + 37 + 10, 39, centerX + 61 + 10, 39);
            drawLabelValue("", engine.quantity, centerX + 40 + 10, 31);
            graphics.drawString(new StringBuffer().append("T\u00ean item:").append(itemNames[engine.selectedItem]).toString(), 20, 60, 20);
            graphics.drawString(new StringBuffer().append("Gi\u00e1 h\u00e0ng ho\u00e1:").append(engine.prices[engine.shopTab][engine.selectedItem]).toString(), 20, 90, 20);
            graphics.drawString("Item:", 20, 120, 20);
            drawWrappedText(graphics, GameData.itemIds[engine.selectedItem], 100, 120, 190, textColor);
            drawScene(10, 0, 165);
            graphics.drawString("Nh\u1eefng ng\u01b0\u1eddi c\u00f3 ti\u1ec1n:", 60, 165, 20);
            drawLabelValue("", engine.inventory[0], 138, 162);
            graphics.drawString("\u0110i\u1ec1u ki\u1ec7n c\u1ea7n thi\u1ebft \u0111\u1ec3 c\u00f3 ti\u1ec1n:", 60, 190, 20);
            // Coins are inventory[0]. The total turns highlightColor when price * quantity exceeds
            // them.
            if (engine.inventory[0] >= engine.prices[engine.shopTab][engine.selectedItem] * engine.quantity) {
                graphics.setColor(textColor);
            } else {
                graphics.setColor(highlightColor);
            }
            drawLabelValue("", engine.quantity * engine.prices[engine.shopTab][engine.selectedItem], 138, 187);
        } else {
            drawFrameAt(21, altItemIconIds[engine.selectedItem], 50, 20, 20);
            switch (engine.selectedItem) {
                case 0: {
                    graphics.drawString(new StringBuffer().append("T\u1ed5 ch\u1ee9c v\u00e0o:").append(engine.inventory[0]).toString(), centerX - 30, 10, 20);
                    drawWrappedText(graphics, "M\u1ed9t trao \u0111\u1ed5i \u0111\u1ed3 trang s\u1ee9c 1200 ti\u1ec1n.", 100, 120, 190, textColor);
                    break;
                }
                case 1: {
                    graphics.drawString(new StringBuffer().append("T\u1ed5 ch\u1ee9c v\u00e0o:").append(engine.inventory[2]).toString(), centerX - 30, 10, 20);
                    drawWrappedText(graphics, GameData.itemIds[8], 100, 120, 190, textColor);
                    break;
                }
                case 2: {
                    // Item 2 counts as held only when selectedCount is 9, the last upgrade tier.
                    if (engine.selectedCount == 9) {
                        graphics.drawString("\u0110\u00e3 t\u1ed5 ch\u1ee9c", centerX, 10, 20);
                    } else {
                        graphics.drawString("Kh\u00f4ng gi\u1eef", centerX, 10, 20);
                    }
                    drawWrappedText(graphics, "V\u0169 kh\u00ed cu\u1ed1i c\u00f9ng, gi\u1ebft cu\u1ed1i c\u00f9ng.", 100, 120, 190, textColor);
                    break;
                }
            }
            graphics.drawString("S\u1ed1 l\u01b0\u1ee3ng:", centerX, 35, 20);
            drawFrameAt(12, 27, centerX + 40 + 10, 34, 20);
            drawBracketMarks(centerX + 37 + 10, 39, centerX + 61 + 10, 39);
            drawLabelValue("", engine.quantity, centerX + 40 + 10, 31);
            graphics.drawString(new StringBuffer().append("T\u00ean item:").append(itemNames2[engine.selectedItem]).toString(), 20, 60, 20);
            graphics.drawString(new StringBuffer().append("Gi\u00e1 h\u00e0ng ho\u00e1:").append(engine.prices[engine.shopTab][engine.selectedItem]).toString(), 20, 90, 20);
            graphics.drawString("Item:", 20, 120, 20);
            drawScene(10, 0, 170);
            graphics.drawString("Ng\u01b0\u1eddi \u0111\u1ed3 trang s\u1ee9c:", 60, 170, 20);
            drawLabelValue("", engine.inventory[1], 138, 164);
            graphics.drawString("Y\u00eau c\u1ea7u trang s\u1ee9c:", 60, 195, 20);
            // This tab is paid from inventory[1] instead of coins.
            if (engine.inventory[1] >= engine.prices[engine.shopTab][engine.selectedItem] * engine.quantity) {
                graphics.setColor(textColor);
            } else {
                graphics.setColor(highlightColor);
            }
            drawLabelValue("", engine.quantity * engine.prices[engine.shopTab][engine.selectedItem], 138, 189);
        }
        drawButtons("goumai", "cancel");
    }

    // Upgrade Panel
    public final void drawUpgradePanel() {
        drawScene(0, 0, 0);
        graphics.setColor(14548977);
        // The table has ten tiers, indexed 0 to 9. The branch below reads index selectedCount + 1,
        // so it only runs for tiers below 8.
        byte[] bs = {28, 29, 30, 3, 11, 18, 4, 12, 19, 31};
        if (engine.selectedCount < 8) {
            drawFrameAt(21, bs[engine.selectedCount], 65, 17, 20);
            drawFrameAt(21, bs[engine.selectedCount + 1], centerX + 35, 17, 20);
            graphics.drawString(new StringBuffer().append("V\u0169 kh\u00ed:").append(GameData.weaponNames[engine.selectedCount]).toString(), 60, 55, 20);
            // weaponStats is flat, with statsPerWeapon values per weapon. Offset 1 and 2 are the
            // two stats shown here, 3 is the coin cost and 4 is the inventory[1] cost of reaching
            // that weapon.
            drawLabelValue("T\u1ea5n c\u00f4ng:", GameData.weaponStats[engine.selectedCount * GameData.statsPerWeapon + 1], 60, 75);
            drawLabelValue("Cu\u1ed9c s\u1ed1ng:", GameData.weaponStats[engine.selectedCount * GameData.statsPerWeapon + 2], 60, 100);
            graphics.drawString(new StringBuffer().append("Roar:").append(statusLabels[engine.selectedCount]).toString(), 60, 130, 20);
            for (int i = 0; i < 5; ++i) {
                drawFrameAt(12, 30, 160, 30 + i * 25, 20);
            }
            graphics.drawString(new StringBuffer().append("").append(GameData.weaponNames[engine.selectedCount + 1]).toString(), centerX + 25, 55, 20);
            drawLabelValue("", GameData.weaponStats[(engine.selectedCount + 1) * GameData.statsPerWeapon + 1], centerX + 25, 75);
            drawLabelValue("", GameData.weaponStats[(engine.selectedCount + 1) * GameData.statsPerWeapon + 2], centerX + 25, 100);
            graphics.drawString(new StringBuffer().append("").append(statusLabels[engine.selectedCount + 1]).toString(), centerX + 25, 130, 20);
            drawScene(11, 0, 155);
            drawLabelValue("C\u1ea7n ti\u1ec1n", GameData.weaponStats[(engine.selectedCount + 1) * GameData.statsPerWeapon + 3], 55, 156);
            drawLabelValue("C\u1ea7n \u0111\u1ed3 trang s\u1ee9c", GameData.weaponStats[(engine.selectedCount + 1) * GameData.statsPerWeapon + 4], 55, 176);
            // Levels are stored from zero and shown from one, hence the +1 both here and on the
            // current level below.
            drawLabelValue("Y\u00eau c\u1ea7u c\u1ea5p", engine.requiredLevels[engine.selectedCount] + 1, 55, 196);
            if (engine.inventory[0] < GameData.weaponStats[(engine.selectedCount + 1) * GameData.statsPerWeapon + 3]) {
                graphics.setColor(highlightColor);
            } else {
                graphics.setColor(14548977);
            }
            drawLabelValue("Gi\u1eef", engine.inventory[0], centerX + 15, 156);
            if (engine.inventory[1] < GameData.weaponStats[(engine.selectedCount + 1) * GameData.statsPerWeapon + 4]) {
                graphics.setColor(highlightColor);
            } else {
                graphics.setColor(14548977);
            }
            drawLabelValue("Gi\u1eef", engine.inventory[1], centerX + 15, 176);
            if (engine.currentLevel < engine.requiredLevels[engine.selectedCount]) {
                graphics.setColor(highlightColor);
            } else {
                graphics.setColor(14548977);
            }
            drawLabelValue("Hi\u1ec7n t\u1ea1i", engine.currentLevel + 1, centerX + 15, 196);
            drawButtons("shengji", "cancel");
        } else {
            drawFrameAt(21, bs[engine.selectedCount], centerX - 10, 42, 17);
            graphics.drawString(new StringBuffer().append("V\u0169 kh\u00ed:").append(GameData.weaponNames[engine.selectedCount]).toString(), centerX - 10, 90, 17);
            drawLabelValue("T\u1ea5n c\u00f4ng:", GameData.weaponStats[engine.selectedCount * GameData.statsPerWeapon + 1], centerX - 47, 120);
            drawLabelValue("Cu\u1ed9c s\u1ed1ng:", GameData.weaponStats[engine.selectedCount * GameData.statsPerWeapon + 2], centerX - 47, 150);
            graphics.drawString(new StringBuffer().append("Roar:").append(statusLabels[engine.selectedCount]).toString(), centerX - 47, 180, 20);
            drawButtons("", "cancel");
        }
        // This runs after drawing, so a reload requested during the frame takes effect before the
        // next one.
        resetSprites();
    }

    // Reloads the sprite sheets that depend on the current weapon once a reload is pending
    public final void resetSprites() {
        if (engine.pendingRedraw == 1) {
            byte[] bs = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3};
            byte[] bs1 = {10, 10, 10, 11, 11, 11, 12, 12, 12, 13};
            byte[] bs2 = {5, 5, 5, 6, 6, 6, 7, 7, 7, 8};
            byte[] bs3 = {5, 5, 5, 7, 7, 7, 8, 8, 8, 9};
            loadPatchedPicture(4, bs[engine.selectedCount]);
            loadPatchedPicture(11, bs1[engine.selectedCount]);
            loadPatchedPicture(18, bs2[engine.selectedCount]);
            // Sheets 5, 7, 8 and 9 are dropped together before the one for the current tier is
            // loaded. This means no sheet from a previous tier stays in tileImages.
            tileImages[5] = null;
            tileImages[7] = null;
            tileImages[8] = null;
            tileImages[9] = null;
            loadPicture(bs3[engine.selectedCount]);
            engine.refreshPicture(bs[engine.selectedCount], 1);
            // Clearing the flag makes the reload happen once per request rather than every frame.
            engine.pendingRedraw = 0;
        }
    }

    // Small left and right arrow marks around the quantity field
    private void drawBracketMarks(int leftX, int y1, int rightX, int y2) {
        graphics.setColor(textColor);
        graphics.fillRect(leftX, 39, 1, 7);
        graphics.fillRect(leftX - 1, 40, 1, 5);
        graphics.fillRect(leftX - 2, 41, 1, 3);
        graphics.fillRect(leftX - 3, 42, 1, 1);
        graphics.fillRect(rightX, 39, 1, 7);
        graphics.fillRect(rightX + 1, 40, 1, 5);
        graphics.fillRect(rightX + 2, 41, 1, 3);
        graphics.fillRect(rightX + 3, 42, 1, 1);
    }

    public final void drawDrinkOptions() {
        drawScene(10, 15, 60);
        drawScene(10, 15, 120);
        graphics.setColor(highlightColor);
        drawScene(3, centerX, 70);
        drawScene(3, centerX, 130);
        // drinkCount selects one of the two options, placed 60 pixels apart: 0 marks the upper one
        // and 1 the lower one.
        drawScene(4, centerX, 70 + engine.drinkCount * 60);
        drawText("U\u00f4\u0301ng m\u00f4\u0323t l\u00e2n c\u1ee7a r\u01b0\u1ee3u", centerX, 75, 17, highlightColor);
        drawText("Kh\u00f4ng u\u1ed1ng \u1edf t\u1ea5t c\u1ea3", centerX, 135, 17, highlightColor);
    }

    // Blacks out the screen for the first few calls
    public final void fadeOut() {
        // Starting from 0, this blacks out six calls (0 through 5) and then does nothing until
        // fadeSteps is lowered elsewhere.
        if (engine.fadeSteps <= 5) {
            ++engine.fadeSteps;
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
        }
    }
}
