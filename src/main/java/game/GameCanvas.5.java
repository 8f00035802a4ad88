package game;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Actionable;
import unnamed.GameData;
import unnamed.Geometry;

/**
 * Full-screen canvas that draws the battle select, map, status and officer screens from state held
 * in engine. The number passed last to drawString, drawImage and drawFrameAt-style calls is a MIDP
 * anchor: 17 is top centre, 20 is top left, 24 is top right, 33 is bottom centre and 36 is bottom
 * left.
 */
public final class GameCanvas extends FullCanvas implements Actionable, Runnable {
    private Geometry engine;
    public static int tick = 160;
    private static int screenWidth;
    private static int screenHeight;
    private static int centerX;
    private Graphics graphics;
    private Font font;
    private Image[][] images = null;
    /**
     * spriteTable[0][2] is -1. drawMap multiplies a tile's row value by it and negates the result,
     * so the row value is effectively added to the y origin.
     */
    private short[][] spriteTable = {{0, 36, -1}, {2, 40, 1}};
    private int[] indices = {0, 1, 2, 3, 4, 5, 6, 7};
    private int[][] levelRequirements = {{20, 36, 24, 40, 20, 36, 24, 40}, {24, 40, 20, 36, 24, 40, 20, 36}};
    private String[] characterNames = {"G\u00f3c nh\u00ecn", "Qu\u1eadn Thanh tra b\u00ed m\u1eadt l\u00e0m cho", "Cao Cao",
            "Zhang Liao", "Shangxiang", "Yan Yan", "Ma Chao", "Zhang He", "L\u1ed7 T\u1ea5n", "Sun Quan"};
    private int textColor = 14998135;
    private int grayColor = 11184810;
    private int colorDark = 1189162;
    private int accentColor = 9437698;

    /**
     * Read with frameCount % 4, so the arrows drift 1, 2, 3, 2 pixels and then repeat.
     */
    private byte[] bobOffsets = {1, 2, 3, 2};  // 呼吸动画偏移 1,2,3,2
    private int cursorIndex = 0;
    private int scrollOffset = 0;
    private String[] numberLabels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    /**
     * Page 0 shows the scrolling battle carousel, the progress strip and the optional difficulty
     * dialog. Any other briefingPage shows the scrolled briefing text for targetIndex.
     */
    public final void drawBattleSelect() {
        this.drawScene(0, 0, 0);

        if (this.engine.briefingPage == 0) {
            String[] chapterNames = {"A", "Hai", "Ba", "B\u1ed1n", "N\u0103m", "S\u00e1u", "B\u1ea3y", "T\u00e1m", "Chi\u0301n", "M\u01b0\u1eddi"};
            this.drawScene(2, 0, 0);
            this.drawFrameAt(35, 23, centerX, 23, 17);
            // The clip limits the carousel to a 150-pixel window starting at x 84, so neighbouring
            // entries 150 pixels apart are cut off at its edges. It must be restored to the full
            // screen before the arrows and captions are drawn.
            this.graphics.setClip(84, 0, 150, screenHeight);
            for (int i = 0; i < GameData.names.length; ++i) {
                // An entry is centred exactly when scrollX equals -i * 150. For example, scrollX
                // -300 centres entry 2.
                if (centerX + i * 150 + this.engine.scrollX == centerX) {
                    this.drawText("Tr\u1eadn" + chapterNames[i], centerX + i * 150 + this.engine.scrollX, 60, 17, textColor);
                    // A negative battleProgress value marks a battle not yet reached, which is
                    // drawn in gray.
                    this.drawText(GameData.names[i], centerX + i * 150 + this.engine.scrollX, 80, 17, this.engine.battleProgress[i] >= 0 ? textColor : grayColor);
                    this.graphics.drawImage(this.images[41][i], centerX + i * 150 + this.engine.scrollX, 105, 17);
                    continue;
                }
                this.drawText("Tr\u1eadn" + chapterNames[i], centerX + i * 150 + this.engine.scrollX, 60, 17, textColor);
                this.drawText(GameData.names[i], centerX + i * 150 + this.engine.scrollX, 80, 17, this.engine.battleProgress[i] >= 0 ? textColor : grayColor);
                this.graphics.drawImage(this.images[41][i], centerX + i * 150 + this.engine.scrollX, 105, 17);
            }
            this.graphics.setClip(0, 0, screenWidth, screenHeight);

            // The arrow flags hide the right arrow at the last battle (9) and the left arrow at
            // the first (0).
            this.drawShakingButtons(this.engine.selectedBattle != 9, this.engine.selectedBattle != 0, 15, 132, 20, screenWidth - 15, 132, 24, true, this.engine.animTick);
            this.graphics.setColor(textColor);
            this.graphics.drawString("M\u1ee5c ti\u00eau: \u0110\u00e1nh b\u1ea1i" + this.characterNames[this.engine.targetIndex], centerX, screenHeight - 30, 17);

            int[] bounceOffsets = {1, 2, 3};
            int[] bounceDistances = {2, 4, 6};
            int blinkIdx = 0;
            // One 10x10 box per battle, spaced 11 pixels apart, each with an 8x8 inner fill.
            // battleOffsets shifts each box horizontally.
            for (int i = 0; i < GameData.names.length; ++i) {
                if (this.engine.battleProgress[i] < 0) {
                    this.graphics.setColor(grayColor);
                } else {
                    this.graphics.setColor(0x2DFFDE);
                }
                this.graphics.fillRect(70 + i * 11 + this.engine.battleOffsets[i] + 35, 196, 10, 10);
                this.graphics.setColor(0x3353);
                this.graphics.fillRect(71 + i * 11 + this.engine.battleOffsets[i] + 35, 197, 8, 8);
            }
            // frameCount % 15 is split into three 5-frame bands that pick the outline growth. With
            // bounceOffsets and bounceDistances, the outline is 11, 13 or 15 pixels wide and stays
            // centred as it grows.
            if (this.engine.frameCount % 15 < 5) {
                blinkIdx = 0;
            }
            if (this.engine.frameCount % 15 >= 5 && this.engine.frameCount % 15 < 10) {
                blinkIdx = 1;
            }
            if (this.engine.frameCount % 15 >= 10) {
                blinkIdx = 2;
            }
            this.graphics.setColor(0xC64710);
            // The cursor x uses scrollX / 15 and battleOffsets[selectedBattle], so selectedBattle
            // must stay within 0..9 or the array read fails.
            this.graphics.drawRect(73 - this.engine.scrollX / 15 + this.engine.selectedBattle + this.engine.battleOffsets[this.engine.selectedBattle] - 3 + 35, 196, 9, 9);
            this.graphics.setColor(0x2DFFDE);
            this.graphics.drawRect(68 - this.engine.scrollX / 15 + this.engine.selectedBattle + this.engine.battleOffsets[this.engine.selectedBattle] + 2 - bounceOffsets[blinkIdx] + 35, 186 - bounceOffsets[blinkIdx] + 10, 9 + bounceDistances[blinkIdx], 9 + bounceDistances[blinkIdx]);
            if (!this.engine.markerHidden) {
                this.graphics.setColor(0xEEFD02);
                this.graphics.fillRect(73 - this.engine.scrollX / 15 + this.engine.selectedBattle + this.engine.battleOffsets[this.engine.selectedBattle] + 35, 199, 4, 4);
            }
            // The dialog is drawn last so it covers the carousel. difficulty must be 0 or 1,
            // because it picks both the text and the highlight row (y 150 or 200).
            if (this.engine.difficultyMenuOpen) {
                String[] difficulty = {"Kh\u00f3 kh\u0103n l\u00e0 th\u1ea5p, ti\u1ec1n r\u01a1i v\u00e0 \u0111\u1ed3 trang s\u1ee9c.", "Kh\u00f3 kh\u0103n! Ba l\u1ea7n v\u00e0o m\u00f9a thu! Ares Ch\u00ed \u0111\u00e1nh gi\u00e1 qua to\u00e0n b\u1ed9 sau khi v\u00f4 h\u1ea1n gi\u1ebft ng\u01b0\u1eddi!"};
                this.fillRect(52, 50, 216, 184, 0);
                this.drawScene(12, 15, 50);
                this.drawWrappedText(this.graphics, difficulty[this.engine.difficulty], 60, 55, 200, textColor);
                this.drawScene(5, centerX, 150);
                this.drawScene(5, centerX, 200);
                this.drawScene(6, centerX, 150 + 50 * this.engine.difficulty);
                this.drawText("Bình thường khó", centerX, 153, 17, textColor);
                this.drawText("Anh hùng khó", centerX, 203, 17, textColor);
            }
        } else {
            this.drawScrolledText(this.graphics, GameData.briefingTexts[this.engine.targetIndex], 15, 30, screenWidth - 20, textColor, this.engine.textLine, this.engine.textScroll);
        }
        this.drawButtons("ok", "cancel");
    }

    /**
     * mapNumber starts at 1. mapTileOffsets holds one more entry than there are maps, so entry
     * mapIndex + 1 ends the tile range of map mapIndex.
     */
    public final void drawMap() {
        int mapIdx = this.engine.mapNumber - 1;
        int x = 0;
        // The map origin is x 0, y 30. Room and tile field pairs add their first value to y and
        // their second to x.
        int y = 30;
        int mapIndex = mapIdx;
        GameCanvas canvas = this;
        short tileStart = GameData.mapTileOffsets[mapIndex];
        short tileEnd = GameData.mapTileOffsets[mapIndex + 1];
        canvas.fillBackground(canvas.colorDark);
        for (int i = 0; i < 7; ++i) {
            canvas.drawFrameAt(46, 0, 0 + i * 47, 0, 20);
            canvas.drawFrameAt(46, 0, 0 + i * 47, 48, 20);
            canvas.drawFrameAt(46, 0, 0 + i * 47, 96, 20);
            canvas.drawFrameAt(46, 0, 0 + i * 47, 144, 20);
            canvas.drawFrameAt(46, 0, 0 + i * 47, 192, 20);
        }
        // Each tile takes 5 shorts. The fifth indexes both levelRequirements[0] and indices, so it
        // must be within 0..7. For example, a row value of 10 lands at 10 + 30 = 40.
        for (int i = tileStart; i < tileEnd; i += 5) {
            canvas.drawFrame(GameData.mapTiles[i], GameData.mapTiles[i + 1], 0 - GameData.mapTiles[i + 2] * canvas.spriteTable[0][2] + y, 0 + GameData.mapTiles[i + 3] + x, canvas.levelRequirements[0][GameData.mapTiles[i + 4]], canvas.indices[GameData.mapTiles[i + 4]]);
        }

        for (int i = 0; i < 6; ++i) {
            canvas.drawFrameAt(46, 7, 0 + i * 62, 0, 20);
            canvas.drawFrame(46, 7, 0 + i * 62, 240, 36, canvas.indices[1]);
        }
        // Link codes 0..15 index these tables. Code c draws column[c] segments 17 pixels apart in
        // direction[c]. For example, code 5 draws two segments at offsets 0 and -17.
        int[] column = {1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4};
        int[] direction = {1, 1, 1, 1, -1, -1, -1, -1, 1, 1, 1, 1, -1, -1, -1, -1};
        // Each room takes 16 shorts: 0/1 position, 2 a kind flag, 3 a target flag, 4..7 and 10..13
        // the origins of up to four links, and 8, 9, 14 and 15 their codes. Only rooms whose state
        // is 1 are drawn here.
        for (int i = 0; i < canvas.engine.roomStates.length; ++i) {
            int baseIdx = i * 16;
            if (canvas.engine.roomStates[i] == 1) {
                // A code of -1 means no link. Codes up to 7 stack frame 1 along the first axis.
                // Higher codes use frame 2 along the second axis.
                if (GameData.rooms[baseIdx + 8] != -1) {
                    if (GameData.rooms[baseIdx + 8] <= 7) {
                        for (int j = 0; j < column[GameData.rooms[baseIdx + 8]]; ++j) {
                            canvas.drawFrameAt(46, 1, GameData.rooms[baseIdx + 4] + j * 17 * direction[GameData.rooms[baseIdx + 8]] + y, GameData.rooms[baseIdx + 5] + x, 20);
                        }
                    } else {
                        for (int j = 0; j < column[GameData.rooms[baseIdx + 8]]; ++j) {
                            canvas.drawFrameAt(46, 2, GameData.rooms[baseIdx + 4] + y, GameData.rooms[baseIdx + 5] + j * 17 * direction[GameData.rooms[baseIdx + 8]] + x, 20);
                        }
                    }
                }
                if (GameData.rooms[baseIdx + 9] != -1) {
                    if (GameData.rooms[baseIdx + 9] <= 7) {
                        for (int j = 0; j < column[GameData.rooms[baseIdx + 9]]; ++j) {
                            canvas.drawFrameAt(46, 1, GameData.rooms[baseIdx + 6] + j * 17 * direction[GameData.rooms[baseIdx + 9]] + y, GameData.rooms[baseIdx + 7] + x, 20);
                        }
                    } else {
                        for (int j = 0; j < column[GameData.rooms[baseIdx + 9]]; ++j) {
                            canvas.drawFrameAt(46, 2, GameData.rooms[baseIdx + 6] + y, GameData.rooms[baseIdx + 7] + j * 17 * direction[GameData.rooms[baseIdx + 9]] + x, 20);
                        }
                    }
                }
                if (GameData.rooms[baseIdx + 14] != -1) {
                    if (GameData.rooms[baseIdx + 14] <= 7) {
                        for (int j = 0; j < column[GameData.rooms[baseIdx + 14]]; ++j) {
                            canvas.drawFrameAt(46, 1, GameData.rooms[baseIdx + 10] + j * 17 * direction[GameData.rooms[baseIdx + 14]] + y, GameData.rooms[baseIdx + 11] + x, 20);
                        }
                    } else {
                        for (int j = 0; j < column[GameData.rooms[baseIdx + 14]]; ++j) {
                            canvas.drawFrameAt(46, 2, GameData.rooms[baseIdx + 10] + y, GameData.rooms[baseIdx + 11] + j * 17 * direction[GameData.rooms[baseIdx + 14]] + x, 20);
                        }
                    }
                }
                if (GameData.rooms[baseIdx + 15] != -1) {
                    if (GameData.rooms[baseIdx + 15] <= 7) {
                        for (int j = 0; j < column[GameData.rooms[baseIdx + 15]]; ++j) {
                            canvas.drawFrameAt(46, 1, GameData.rooms[baseIdx + 12] + j * 17 * direction[GameData.rooms[baseIdx + 15]] + y, GameData.rooms[baseIdx + 13] + x, 20);
                        }
                    } else {
                        for (int j = 0; j < column[GameData.rooms[baseIdx + 15]]; ++j) {
                            canvas.drawFrameAt(46, 2, GameData.rooms[baseIdx + 12] + y, GameData.rooms[baseIdx + 13] + j * 17 * direction[GameData.rooms[baseIdx + 15]] + x, 20);
                        }
                    }
                }
                // A kind 1 room is drawn as two stacked pieces 20 pixels apart. Other rooms use
                // the single frame 5.
                if (GameData.rooms[baseIdx + 2] == 1) {
                    canvas.drawFrameAt(46, 6, GameData.rooms[baseIdx] + y, GameData.rooms[baseIdx + 1] + x, 20);
                    canvas.drawFrame(46, 6, GameData.rooms[baseIdx] + 20 + y, GameData.rooms[baseIdx + 1] + x, 20, canvas.indices[2]);
                    continue;
                }
                canvas.drawFrameAt(46, 5, GameData.rooms[baseIdx] + y, GameData.rooms[baseIdx + 1] + x, 20);
                continue;
            }
        }
        // currentRoom << 4 equals currentRoom * 16. The current room is drawn after the loop so it
        // is always visible and on top, whatever its state.
        int roomBase = canvas.engine.currentRoom << 4;
        if (GameData.rooms[roomBase + 8] != -1) {
            if (GameData.rooms[roomBase + 8] <= 7) {
                for (int i = 0; i < column[GameData.rooms[roomBase + 8]]; ++i) {
                    canvas.drawFrameAt(46, 1, GameData.rooms[roomBase + 4] + i * 17 * direction[GameData.rooms[roomBase + 8]] + y, GameData.rooms[roomBase + 5] + x, 20);
                }
            } else {
                for (int i = 0; i < column[GameData.rooms[roomBase + 8]]; ++i) {
                    canvas.drawFrameAt(46, 2, GameData.rooms[roomBase + 4] + y, GameData.rooms[roomBase + 5] + i * 17 * direction[GameData.rooms[roomBase + 8]] + x, 20);
                }
            }
        }
        if (GameData.rooms[roomBase + 9] != -1) {
            if (GameData.rooms[roomBase + 9] <= 7) {
                for (int i = 0; i < column[GameData.rooms[roomBase + 9]]; ++i) {
                    canvas.drawFrameAt(46, 1, GameData.rooms[roomBase + 6] + i * 17 * direction[GameData.rooms[roomBase + 9]] + y, GameData.rooms[roomBase + 7] + x, 20);
                }
            } else {
                for (int i = 0; i < column[GameData.rooms[roomBase + 9]]; ++i) {
                    canvas.drawFrameAt(46, 2, GameData.rooms[roomBase + 6] + y, GameData.rooms[roomBase + 7] + i * 17 * direction[GameData.rooms[roomBase + 9]] + x, 20);
                }
            }
        }
        if (GameData.rooms[roomBase + 14] != -1) {
            if (GameData.rooms[roomBase + 14] <= 7) {
                for (int i = 0; i < column[GameData.rooms[roomBase + 14]]; ++i) {
                    canvas.drawFrameAt(46, 1, GameData.rooms[roomBase + 10] + i * 17 * direction[GameData.rooms[roomBase + 14]] + y, GameData.rooms[roomBase + 11] + x, 20);
                }
            } else {
                for (int i = 0; i < column[GameData.rooms[roomBase + 14]]; ++i) {
                    canvas.drawFrameAt(46, 2, GameData.rooms[roomBase + 10] + y, GameData.rooms[roomBase + 11] + i * 17 * direction[GameData.rooms[roomBase + 14]] + x, 20);
                }
            }
        }
        if (GameData.rooms[roomBase + 15] != -1) {
            if (GameData.rooms[roomBase + 15] <= 7) {
                for (int i = 0; i < column[GameData.rooms[roomBase + 15]]; ++i) {
                    canvas.drawFrameAt(46, 1, GameData.rooms[roomBase + 12] + i * 17 * direction[GameData.rooms[roomBase + 15]] + y, GameData.rooms[roomBase + 13] + x, 20);
                }
            } else {
                for (int i = 0; i < column[GameData.rooms[roomBase + 15]]; ++i) {
                    canvas.drawFrameAt(46, 2, GameData.rooms[roomBase + 12] + y, GameData.rooms[roomBase + 13] + i * 17 * direction[GameData.rooms[roomBase + 15]] + x, 20);
                }
            }
        }
        if (GameData.rooms[roomBase + 2] == 1) {
            canvas.drawFrameAt(46, 6, GameData.rooms[roomBase] + y, GameData.rooms[roomBase + 1] + x, 20);
            canvas.drawFrame(46, 6, GameData.rooms[roomBase] + 20 + y, GameData.rooms[roomBase + 1] + x, 20, canvas.indices[2]);
            // Target markers are drawn over every room, visited or not, and are nudged 5 up or
            // down depending on the room kind.
            for (int i = 0; i < canvas.engine.roomStates.length; ++i) {
                int roomOffset = i << 4;
                if (GameData.rooms[roomOffset + 3] == 1) {
                    if (GameData.rooms[roomOffset + 2] == 1) {
                        canvas.drawFrameAt(46, 14, GameData.rooms[roomOffset] + 5 + y, GameData.rooms[roomOffset + 1] + x, 20);
                        continue;
                    }
                    canvas.drawFrameAt(46, 14, GameData.rooms[roomOffset] - 5 + y, GameData.rooms[roomOffset + 1] + x, 20);
                    continue;
                }
            }
            // animTick / 10 % 2 moves the player marker 1 pixel every 10 ticks.
            canvas.drawFrameAt(46, 15, GameData.rooms[roomBase] + y, GameData.rooms[roomBase + 1] + 25 - canvas.engine.animTick / 10 % 2 + x, 36);
        } else {
            canvas.drawFrameAt(46, 5, GameData.rooms[roomBase] + y, GameData.rooms[roomBase + 1] + x, 20);
            for (int i = 0; i < canvas.engine.roomStates.length; ++i) {
                int roomOffset = i << 4;
                if (GameData.rooms[roomOffset + 3] == 1) {
                    if (GameData.rooms[roomOffset + 2] == 1) {
                        canvas.drawFrameAt(46, 14, GameData.rooms[roomOffset] + 5 + y, GameData.rooms[roomOffset + 1] + x, 20);
                        continue;
                    }
                    canvas.drawFrameAt(46, 14, GameData.rooms[roomOffset] - 5 + y, GameData.rooms[roomOffset + 1] + x, 20);
                    continue;
                }
            }
            canvas.drawFrameAt(46, 15, GameData.rooms[roomBase] - 3 + y, GameData.rooms[roomBase + 1] + 5 + 20 - canvas.engine.animTick / 10 % 2 + x, 36);
        }
        if (this.engine.legendOpen) {
            // The legend slides up 20 pixels per frame until it is 140 pixels tall, which takes 7
            // frames after opening.
            if (this.engine.legendHeight < 140) {
                this.engine.legendHeight += 20;
            }
            this.drawPanelFrame(0, screenHeight - this.engine.legendHeight, screenWidth, 140);
            this.graphics.setColor(textColor);
            this.drawFrameAt(46, 9, 5, screenHeight + 5 - this.engine.legendHeight, 20);
            this.graphics.drawString("Ph\u00f2ng", 58, screenHeight + 5 - this.engine.legendHeight, 20);
            this.drawFrameAt(46, 8, 5, screenHeight + 35 - this.engine.legendHeight, 20);
            this.graphics.drawString("Ph\u00f2ng", 58, screenHeight + 35 - this.engine.legendHeight, 20);
            this.drawFrameAt(46, 15, 5, screenHeight + 65 - this.engine.legendHeight, 20);
            this.graphics.drawString("Nh\u00e2n v\u1eadt ch\u00ednh v\u1ecb tr\u00ed", 48, screenHeight + 65 - this.engine.legendHeight, 20);
            this.drawFrameAt(46, 14, centerX + 8, screenHeight + 5 - this.engine.legendHeight, 20);
            this.graphics.drawString("M\u1ee5c ti\u00eau ph\u00f2ng", 210, screenHeight + 5 - this.engine.legendHeight, 20);
            this.drawFrameAt(46, 5, centerX, screenHeight + 35 - this.engine.legendHeight, 20);
            this.graphics.drawString("\u0110i qua ph\u00f2ng", 210, screenHeight + 35 - this.engine.legendHeight, 20);
            this.drawFrameAt(46, 6, centerX + 21, screenHeight + 65 - this.engine.legendHeight, 24);
            this.drawFrame(46, 6, centerX + 21, screenHeight + 65 - this.engine.legendHeight, 20, this.indices[2]);
            this.graphics.drawString("\u0110i qua ph\u00f2ng", 210, screenHeight + 65 - this.engine.legendHeight, 20);
        } else {
            this.graphics.setColor(textColor);
            this.graphics.drawString("5\u952e\u8be6\u7ec6\u4fe1\u606f", centerX, screenHeight - 10, 33);
        }
        this.drawButtons("ok", "cancel");
    }

    /**
     * The number starts 5 pixels after the label width. Whatever drawNumber returns is passed back
     * to the caller.
     */
    private int drawLabelValue(String label, int value, int x, int y) {
        int labelWidth = this.font.stringWidth(label);
        this.graphics.drawString(label, x, y + 4, 20);
        return this.drawNumber(value, x + labelWidth + 5, y + 8, 0);
    }

    public final void drawStatusPanel() {
        this.drawScene(0, 0, 0);
        this.drawScene(3, centerX, 10);
        this.graphics.setColor(textColor);
        this.drawFrameAt(35, 34, centerX, 13, 17);
        this.drawFrameAt(12, 9, 50, 40, 20);
        this.drawLabelValue("Level:", this.engine.level + 1, 110, 40);
        this.drawFrameAt(21, 25, 110, 70, 20);
        this.drawLabelValue("", this.engine.resources[0], 130, 65);
        this.drawFrameAt(21, 6, 30, 100, 20);
        this.fillRect(95, 100, 90, 16, 0x48320C);
        this.fillRect(96, 101, 88, 14, 0xFFF3A6);
        this.fillRect(97, 102, 86, 12, 0);
        // The bar fill is the experience gained in this level scaled onto the 86-pixel interior,
        // drawn over a black base, which in turn sits inside a two-pixel border.
        this.fillRect(97, 102, scaleValue(this.engine.experience - this.engine.levelBaseExperience, this.engine.experienceToNext, 86), 12, 0x10AD31);
        this.graphics.setColor(textColor);
        // From level 98 on, no next-level figure is shown.
        if (this.engine.level < 98) {
            // The returned value is used as the x for the slash, and the required amount is drawn
            // after it.
            int labelWidth = this.drawLabelValue("Kinh nghi\u1ec7m:", this.engine.experience - this.engine.levelBaseExperience, 55, 96);
            this.graphics.drawLine(labelWidth + 3, 104, labelWidth + 3 - 2, 104 + 7);
            this.drawNumber(this.engine.experienceToNext, labelWidth + 8, 104, 0);
        } else {
            this.graphics.drawString("Kinh nghi\u1ec7m: -/-", 55, 96, 20);
        }
        this.drawFrameAt(21, 17, 30, 130, 20);
        this.drawLabelValue("T\u1ea5n c\u00f4ng:", this.engine.attack, 55, 130);
        this.drawFrameAt(21, 7, centerX + 20, 130, 20);
        this.drawLabelValue("Pho\u0300ng thu\u0309:", this.engine.defense, centerX + 40, 130);
        this.drawFrameAt(21, 13, 30, 160, 20);
        this.drawLabelValue("Nhi\u1ec7m v\u1ee5:", this.engine.mission, 55, 160);
        this.drawFrameAt(21, 15, centerX + 20, 160, 20);
        this.drawLabelValue("V\u1ee5 n\u1ed5:", this.engine.burst, centerX + 40, 160);
        byte[] petIcons = {28, 29, 30, 3, 11, 18, 4, 12, 19, 31};
        // petIndex must be within 0..9 because it indexes petIcons, numberLabels and petLevels.
        this.drawFrameAt(21, petIcons[this.engine.petIndex], 90, 190, 20);
        this.graphics.drawString("" + this.numberLabels[this.engine.petIndex] + "Level:" + GameData.petLevels[this.engine.petIndex], 130, 195, 20);
        this.drawButtons("", "cancel");
    }

    public final void drawOfficerList() {
        this.drawScene(0, 0, 0);
        this.drawScene(2, 0, 0);
        this.drawFrameAt(35, 27, centerX, 23, 17);
        String[] rankNames = {"Ng\u01b0\u1eddi l\u00ednh", "Trung", "\u0110\u1ea1i T\u01b0\u1edbng", "Five Tigers", "Chi Ares"};
        int[] rankColors = {0xB2A24D, 0xBF7F3F, 0xE4491B, 0xFE0000, 0xFE0000};
        // Ten officers are split over two pages of five rows, 25 pixels apart. officerRanks values
        // must be within 0..4.
        if (this.engine.officerPage == 0) {
            this.drawLines(GameData.names, 55, 80, 25, 20, textColor, 0, 5);
            for (int i = 0; i < 5; ++i) {
                // Every 3 frames the highlight moves to the next row, giving each rank its own
                // color in turn.
                if (this.engine.frameCount / 3 % 5 == i) {
                    this.graphics.setColor(rankColors[this.engine.officerRanks[i]]);
                } else {
                    this.graphics.setColor(textColor);
                }
                this.graphics.drawString(rankNames[this.engine.officerRanks[i]], centerX + 50, 80 + i * 25, 20);
            }
        } else {
            this.drawLines(GameData.names, 55, 80, 25, 20, textColor, 5, 10);
            for (int i = 5; i < 10; ++i) {
                if (this.engine.frameCount / 3 % 5 == i - 5) {
                    this.graphics.setColor(rankColors[this.engine.officerRanks[i]]);
                } else {
                    this.graphics.setColor(textColor);
                }
                this.graphics.drawString(rankNames[this.engine.officerRanks[i]], centerX + 50, 80 + (i - 5) * 25, 20);
            }
        }
        this.graphics.drawString("" + (this.engine.officerPage + 1) + "/" + 2, centerX, screenHeight - 10, 33);
        // The two arrows use opposite offsets, so they move toward and away from each other
        // together.
        this.drawShakingButtons(true, true, centerX - 24 + this.bobOffsets[this.engine.frameCount % this.bobOffsets.length], screenHeight - 20, 10, centerX + 24 - this.bobOffsets[this.engine.frameCount % this.bobOffsets.length], screenHeight - 20, 6, false, 0);
        this.drawButtons("", "cancel");
    }

}
