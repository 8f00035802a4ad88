package game;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Actionable;
import unnamed.Geometry;
import unnamed.GameData;

/**
 * Canvas that owns the game loop thread and draws every screen through the Geometry engine,
 * passing it key actions.
 */
public final class GameCanvas extends FullCanvas implements Actionable, Runnable {
    private Geometry engine;
    private GameMIDlet midlet;
    /**
     * Frame period in milliseconds. run() resets it every frame, so the initial 160 applies only
     * before the loop starts.
     */
    public static int tick = 160;
    /**
     * Static copies of the engine geometry, set once in the constructor and read by all drawing
     * helpers.
     */
    private static int screenWidth, screenHeight, centerX, barHeight;
    private Graphics graphics;
    private Font font;
    private Image[][] tileImages = null;
    private int scrollX = 0, bgScrollX = 240;

    private Image background,
            buttonImage,
            cursorImage,
            backgroundImage,
            frameImage;

    /**
     * Frame ids handed to the engine as its tileIds. The loading percentage is measured against
     * this array's length (24).
     */
    private int[] iconIds = {'%', 0, 1, 4, 5, 23, 10, 11, 12, 13, 14, 15, 16, 17, '"', '#', '(', '*', '+', ',', ')', '.', 9, '/'};

    private boolean paused = false;

    private int extraCounter = 0, extraIndex = 0;

    public GameCanvas(GameMIDlet midlet) {
        this.tileImages = new Image[48][];
        setFullScreenMode(true);
        this.midlet = midlet;
        // The engine is created before the sizes are copied below, because those values come from
        // its fields.
        this.engine = new Geometry(this, 320, 240);
        screenWidth = this.engine.width;
        screenHeight = this.engine.height;
        centerX = this.engine.centerX;
        barHeight = this.engine.barHeight;
        // A failed image load is ignored and leaves the rest of the fields null. drawImage on a
        // null image would then throw while painting.
        try {
            background = Image.createImage("/data/pic/yun.png");
            buttonImage = Image.createImage("/data/pic/load.png");
            cursorImage = Image.createImage("/data/pic/47i.png");
            backgroundImage = Image.createImage("/data/pic/48i.png");
            frameImage = Image.createImage("/data/pic/49i.png");
        } catch (Exception e) {
        }
        this.engine.tileIds = this.iconIds;
        this.engine.palette = this.midlet.getAppProperty("palnum");
        // The loop thread starts last so that engine, images, tileIds and palette are already set
        // when the first update runs.
        new Thread(this).start();
    }

    /**
     * Fixed-rate loop: update, paint synchronously, then sleep for whatever is left of the tick.
     * It ends only when paused is set or an exception escapes; either way the engine is disposed
     * and the app quits.
     */
    public final void run() {
        // Khởi tạo vòng lặp game
        try {
            while (!this.paused) {
                // Normal period is 60 ms (about 16 fps). While the engine reports slowdown, the
                // period becomes 150 ms.
                tick = 60;
                // Lấy thời gian bắt đầu
                long start = System.currentTimeMillis();

                if (this.engine.slowdown > 0)
                    tick = 150;

                this.engine.update();
                repaint();
                // serviceRepaints blocks until paint has finished, so the timing below includes
                // drawing.
                serviceRepaints();

                //Tính toán thời gian kết thúc
                long end = System.currentTimeMillis();
                // Tính toán thời gian thực hiện
                long executionTime = end - start;
                // A frame that overruns the tick gets no sleep and the next frame starts at once.
                // For example, 45 ms of work sleeps 15 ms, while 70 ms of work sleeps 0.
                if (executionTime < tick)
                    Thread.sleep(tick - executionTime);
            }
        } catch (Exception e) {
            e.printStackTrace(); // kiểm tra bị lỗi gì
        }

        // khi kết thúc vòng lặp game
        this.engine.dispose();
        // gọi phương thức thoát ứng dụng
        GameMIDlet.quitApp();
    }

    /**
     * Every paint resets the clip to the full screen and the font to system, plain, large (0, 0,
     * 8), because helpers such as drawMenuScreen narrow the clip.
     */
    public final void paint(Graphics g) {
        this.graphics = g;
        this.graphics.setClip(0, 0, screenWidth, screenHeight);
        // đặt font hệ thống, kiểu thường, cỡ lớn
        this.font = Font.getFont(0, 0, 8);
        this.graphics.setFont(this.font);
        this.engine.render();
    }

    public final void keyPressed(int keyCode) {
        this.engine.press(translateKey(keyCode));
    }

    public final void keyReleased(int keyCode) {
        this.engine.release(translateKey(keyCode));
    }

    /**
     * Maps raw key codes to engine action numbers and returns -1 for unmapped keys. Negative codes
     * are the FullCanvas arrow, select and soft keys (-1 up, -2 down, -3 left, -4 right, -5
     * select, -6/-7 soft). The positive codes are character keys that give the same action.
     */
    private int translateKey(int keyCode) {
        int action = -1;

        switch (keyCode) {
            case -7:
                action = 6;
                break;
            case -6:
                action = 5;
                break;
            case -5:
            case 103:
                action = 4;
                break;
            case -4:
            case 104:
                action = 3;
                break;
            case -3:
            case 102:
                action = 2;
                break;
            case -2:
            case 98:
                action = 1;
                break;
            case -1:
            case 116:
                // Up, or the 't' key, becomes action 18 instead of 0 only while the engine is in
                // mode 38.
                action = this.engine.mode == 38 ? 18 : 0;
                break;
            case 106:
                action = 16;
                break;
            case 109:
                action = 14;
                break;
            case 110:
                action = 13;
                break;
            case 114:
                action = 10;
                break;
            case 117:
                action = 15;
                break;
            case 118:
                action = 12;
                break;
            case 121:
                action = 11;
                break;
        }
        return action;
    }

    /**
     * When the canvas is hidden, the current splashTick is saved. Unless mode is 0 or already 9,
     * or the engine is busy (1), the mode is remembered in prevMode, switched to 9, and the engine
     * is disposed.
     */
    protected final void hideNotify() {
        this.engine.savedTick = this.engine.splashTick;
        if (this.engine.mode != 0 && this.engine.mode != 9 && this.engine.busy != 1) {
            this.engine.prevMode = this.engine.mode;
            this.engine.mode = 9;
            this.engine.dispose();
        }
    }

    protected final void showNotify() {
    }

    private void fillBackground(int color) {
        fillRect(0, 0, screenWidth, screenHeight, color);
    }

    private void clearScreen() {
        fillRect(0, 0, screenWidth, screenHeight, 0);
    }

    private void fillRect(int x, int y, int width, int height, int color) {
        this.graphics.setColor(color);
        this.graphics.fillRect(x, y, width, height);
    }

    /**
     * Colors are 0xRRGGBB integers; for example, 16777215 is white.
     */
    private int textColor = 14998135,
            grayColor = 11184810,
            colorDark = 1189162,
            highlightColor = 15669575,
            accentColor = 9437698;

    /**
     * Only a fixed 25-pixel header strip is filled and outlined. The height, borderColor and
     * fillColor-sized body are not drawn beyond that strip.
     */
    private void drawTitledBox(int x, int y, int width, int height, int fillColor, int borderColor, String title) {
        this.graphics.setColor(fillColor);
        this.graphics.fillRect(x, y, width, 25);
        this.graphics.setColor(3239544);
        this.graphics.drawRect(x, y, width, 25);
        drawText(title, x + 37, y + 3, 17, this.textColor);
    }

    public final void runGarbageCollection() {
        Runtime.getRuntime().gc();
        Thread.yield();
    }

    private void drawText(String text, int x, int y, int anchor, int color) {
        this.graphics.setColor(color);
        this.graphics.drawString(text, x, y, anchor);
    }

    /**
     * Loads pictures 0 and 32 once, on the first call where slot 0 is empty. A call with
     * splashTick below 40 only clears the screen and jumps the counter to 40. The logo is then
     * centred (anchor 3) while splashTick is 40 to 79.
     */
    public final void drawSplash() {
        if (this.graphics == null)
            return;
        if (this.tileImages[0] == null) {
            loadPicture(0);
            loadPicture(32);
        }
        clearScreen();

        if (this.engine.splashTick < 40) {
            this.engine.splashTick = 40;
            return;
        }
        if (this.engine.splashTick < 80 && this.engine.splashTick >= 40) {
            this.graphics.drawImage(this.tileImages[0][0], screenWidth >> 1, screenHeight >> 1, 3);
        }
    }

    public final void drawLoadingProgress() {
        int i = this.iconIds.length;
        if (this.graphics == null) {
            return;
        }
        // Draws nothing once progress passes the icon count plus one. For example, with 24 icons,
        // progress 26 or more is skipped.
        if (this.engine.progress - 1 > i) {
            return;
        }
        clearScreen();
        this.graphics.setColor(this.textColor);
        // Percentage uses integer division. For example, progress 12 of 24 shows 50%. Anchor 33
        // places the text's bottom centre at the given point.
        this.graphics.drawString(new StringBuffer().append("Dữ liệu Đang tải").append(this.engine.progress * 100 / i).append("%").toString(), centerX, screenHeight - 60, 33);

        fillRect(52, 100, progressWidth(this.engine.progress, i, 229), 43, this.accentColor);
        this.graphics.drawImage(this.buttonImage, centerX, 100, 17);
    }

    public final void drawSoundPrompt() {
        clearScreen();
        // Frees the splash picture in slot 0 once the splash screen is no longer needed.
        if (this.tileImages[0] != null)
            clearPicture(0);
        this.graphics.setColor(this.textColor);
        this.graphics.drawString("Bật âm thanh?", centerX, barHeight, 33);
        // Left text is anchored bottom-left (36) and right text bottom-right (40), so they sit in
        // the two screen corners.
        this.graphics.drawString("\u01af\u0300m", 0, screenHeight - 3, 36);
        this.graphics.drawString("Không", screenWidth, screenHeight - 3, 40);
    }

    /**
     * Bob cycle for the page arrows, indexed by splashTick modulo 4: 1, 2, 3, 2.
     */
    private byte bobOffsets[] = {1, 2, 3, 2};

    /**
     * Records are five values each, running from spriteStarts[layerIndex] up to, but not
     * including, spriteStarts[layerIndex + 1]. The starts table therefore needs one more entry
     * than there are layers.
     */
    private void drawSprites(int layerIndex, int col, int row, int min, int max) {
        int begin = GameData.spriteStarts[layerIndex];
        int count = GameData.spriteStarts[layerIndex + 1];

        // spriteTable[0][2] is -1, so each record's third value is added to row rather than
        // subtracted.
        for (int i = begin; i < count; i += 5)
            drawFrame(GameData.spriteData[i], GameData.spriteData[i + 1],
                    row - GameData.spriteData[(i + 2)] * this.spriteTable[0][2],
                    160 + GameData.spriteData[(i + 3)], 20, this.indices[0]);
    }

    private short spriteTable[][] = {
            {0, 36, -1},
            {2, 40, 1}
    };
    private int[] indices = {0, 1, 2, 3, 4, 5, 6, 7};

    /**
     * Same five-value record layout as drawSprites, read from layerStarts and layerData. The
     * screen is cleared to black before the layer is drawn.
     */
    private void drawMapLayer(int layerIndex, int col, int row, int z) {
        int begin = GameData.layerStarts[layerIndex];
        int count = GameData.layerStarts[layerIndex + 1];
        fillBackground(0);
        for (int i = begin; i < count; i += 5)
            drawFrameAt(GameData.layerData[i], GameData.layerData[i + 1],
                    0 - GameData.layerData[(i + 2)] * this.spriteTable[0][2],
                    0 + GameData.layerData[(i + 3)], 20);
    }

    public final void drawIntroAnimation() // Màn hình khởi đầu
    {
        fillBackground(0);
        int[] anim = {19, 20, 21};
        // Bar positions for step 0 to 8. The top bar rises from 0 to -120 and the bottom bar drops
        // from 160 to 280 in steps of 15.
        int[] axis0 = {0, -15, -30, -45, -60, -75, -90, -105, -120};
        int[] axis1 = {160, 175, 190, 205, 220, 235, 250, 265, 280};
        // step stops at 8, the last valid index into axis0 and axis1.
        if (this.engine.step != 8)
            this.engine.step += 1;

        // Intro timeline by splashTick. From 12 to 18 there is a transition; from 19 to 72 the
        // first image; from 73 to 78 a transition; from 79 to 143 the second image; from 144 to
        // 152 a transition; from 153 to 247 the third image; from 248 to 256 a transition; from
        // 257 to 274 layers 1 to 18; from 275 onward the title loop.
        if (this.engine.splashTick >= 12) {
            if (this.engine.splashTick < 275) {
                if (this.engine.splashTick <= 18) {
                    // 12-18 frame hoạt hoạ xuất hiện màn hình khởi đầu
                    drawMapLayer(anim[(this.engine.splashTick % 3)], 0, 0, 0);
                    if (this.engine.splashTick == 18)
                        this.engine.step = 0;
                } else if (this.engine.splashTick <= 72) {
                    this.graphics.drawImage(this.cursorImage, centerX, -40, 17);
                    loadPicture(this.engine.menu.layout(100, screenHeight - 80));

                    this.graphics.fillRect(0, axis0[this.engine.step], screenWidth, barHeight);
                    this.graphics.fillRect(0, axis1[this.engine.step], screenWidth, barHeight);

                } else if (this.engine.splashTick <= 78) {
                    drawMapLayer(anim[(this.engine.splashTick % 3)], 0, 0, 0);
                    if (this.engine.splashTick == 78) {
                        this.engine.menu.screen = 1;
                        this.engine.step = 0;
                    }
                } else if (this.engine.splashTick <= 143) {
                    this.graphics.drawImage(this.backgroundImage, centerX, -40, 17);
                    loadPicture(this.engine.menu.layout(110, screenHeight - 80));

                    this.graphics.fillRect(0, axis0[this.engine.step], screenWidth, barHeight);
                    this.graphics.fillRect(0, axis1[this.engine.step], screenWidth, barHeight);

                } else if (this.engine.splashTick <= 152) {
                    drawMapLayer(anim[(this.engine.splashTick % 3)], 0, 0, 0);
                    if (this.engine.splashTick == 152)
                        this.engine.menu.screen = 13;
                    // This reset runs on every tick of this transition, not only on tick 152.
                    this.engine.step = 0;
                } else if (this.engine.splashTick <= 247) {
                    this.graphics.drawImage(this.frameImage, centerX, -40, 17);
                    loadPicture(this.engine.menu.layout(100, screenHeight - 80));

                    this.graphics.fillRect(0, axis0[this.engine.step], screenWidth, barHeight);
                    this.graphics.fillRect(0, axis1[this.engine.step], screenWidth, barHeight);

                } else if (this.engine.splashTick <= 256) {
                    drawMapLayer(anim[(this.engine.splashTick % 3)], 0, 0, 0);
                } else if (this.engine.splashTick <= 275)
                    drawMapLayer(this.engine.splashTick - 256, 0, 0, 0);

                this.graphics.setColor(16777215);
                if (this.engine.splashTick >= 30 && this.engine.splashTick <= 256)
                    this.graphics.drawString("Bấm phím 5 để bỏ qua", centerX, screenHeight - 10, 33);
            } else {
                drawMapLayer(18, 0, 0, 0);

                this.graphics.setColor(16777215);
                // The minus binds before &, so this tests bit 0 of splashTick >> 1. The prompt
                // toggles between yellow and black every 2 ticks.
                this.graphics.setColor((this.engine.splashTick >> 1 & 2 - 1) == 0 ? 16775065 : 0);
                this.graphics.drawString("Nhấn 5 để vào", screenWidth - 5, barHeight - 30, 24);

                // The three intro images are dropped once the title loop is reached, so their
                // memory can be reclaimed.
                if (this.cursorImage != null)
                    this.cursorImage = null;
                if (this.backgroundImage != null)
                    this.backgroundImage = null;
                if (this.frameImage != null)
                    this.frameImage = null;
            }
        }
        this.graphics.setColor(0);
    }

    /**
     * Draws a named piece of the menu UI. Anchor 20 is top-left, 24 is top-right and 17 is
     * top-centre. drawFrame with an index from indices draws the mirrored or rotated half of a
     * symmetric frame.
     */
    private void drawScene(int sceneId, int offsetX, int offsetY) {
        int spriteIndex, rowIndex;
        switch (sceneId) {
            case 0: // menu background
                this.graphics.setColor(11059);
                this.graphics.fillRect(offsetX, offsetY, screenWidth, screenHeight);
                // Eight side-border tiles at 40-pixel steps cover 320 pixels of height.
                for (rowIndex = 0; rowIndex < 8; rowIndex++) {
                    drawFrame(12, '"', offsetX + 11, offsetY + rowIndex * 40, 20, this.indices[2]);
                    drawFrameAt(12, '"', centerX + offsetX, offsetY + rowIndex * 40, 24);
                    drawFrame(12, '"', centerX + offsetX, offsetY + rowIndex * 40, 20, this.indices[2]);
                    drawFrameAt(12, '"', screenWidth - 11 + offsetX, offsetY + rowIndex * 40, 24);
                }

                drawFrameAt(12, 29, offsetX + 0, offsetY, 20);
                drawFrame(12, 29, screenWidth + offsetX, offsetY, 24, this.indices[2]);
                drawFrame(12, 29, offsetX + 0, (offsetY + screenHeight), 20 | 0x10, this.indices[6]);
                drawFrame(12, 29, screenWidth + offsetX, (offsetY + screenHeight), 24 | 0x10, this.indices[7]);

                drawFrameAt(12, '%', offsetX + 0, offsetY + 27, 20);
                drawFrameAt(12, '%', offsetX + 0, offsetY + 80, 20);
                drawFrame(12, '%', screenWidth + offsetX, offsetY + 27, 24, this.indices[2]);
                drawFrame(12, '%', screenWidth + offsetX, offsetY + 80, 24, this.indices[2]);

                drawFrameAt(12, 25, offsetX + 27, offsetY, 20);
                drawFrameAt(12, 25, offsetX + 120, offsetY, 20);
                drawFrameAt(12, 25, offsetX + 200, offsetY, 20);
                drawFrame(12, 25, offsetX + 27, offsetY + screenHeight, 20 | 0x10, this.indices[3]);
                drawFrame(12, 25, offsetX + 120, offsetY + screenHeight, 20 | 0x10, this.indices[3]);
                drawFrame(12, 25, offsetX + 200, offsetY + screenHeight, 20 | 0x10, this.indices[3]);
                break;
            case 1:
                fillBackground(this.colorDark);
                break;
            case 2: // Tiêu đề Menu
                drawFrameAt(12, 21, centerX, offsetY, 24);
                drawFrame(12, 21, centerX, offsetY, 20, this.indices[2]);
                break;
            case 3: // Menu khung
                drawFrameAt(12, 49, offsetX, offsetY, 17);
                break;
            case 4: // menu trái phải
                drawFrameAt(12, 52, offsetX, offsetY, 17);
                // frameCounter modulo 10 swaps the two arrow frames every 5 frames, so the arrows
                // blink.
                spriteIndex = this.engine.frameCounter % 10;
                if (spriteIndex < 5) {
                    drawFrameAt(12, 50, offsetX - 51, offsetY, 24);
                    drawFrameAt(12, 51, offsetX + 51, offsetY, 20);
                } else {
                    drawFrameAt(12, 48, offsetX - 51, offsetY, 24);
                    drawFrameAt(12, 47, offsetX + 51, offsetY, 20);
                }
                break;
            case 5:
                drawFrameAt(12, 61, offsetX, offsetY, 17);
                break;
            case 6:
                drawFrameAt(12, 42, offsetX, offsetY, 17);
                spriteIndex = this.engine.frameCounter % 10;
                if (spriteIndex < 5) {
                    drawFrameAt(12, 40, offsetX - 40, offsetY, 24);
                    drawFrame(12, 40, offsetX + 40, offsetY, 20, this.indices[2]);
                } else {
                    drawFrameAt(12, 41, offsetX - 40, offsetY, 24);
                    drawFrame(12, 41, offsetX + 40, offsetY, 20, this.indices[2]);
                }
                break;
            case 7:
                drawFrameAt(12, 53, offsetX, offsetY, 20);
                drawFrameAt(12, 20, offsetX, offsetY - 2, 24);
                drawFrame(12, 20, offsetX + 54, offsetY - 2, 20, this.indices[2]);
                break;
            case 8:
                drawFrameAt(12, 53, offsetX, offsetY, 20);
                drawFrameAt(12, 53, offsetX + 54, offsetY, 20);
                drawFrameAt(12, 20, offsetX, offsetY - 2, 24);
                drawFrame(12, 20, offsetX + 108, offsetY - 2, 20, this.indices[2]);
                break;
            case 9:
                drawFrameAt(12, 53, offsetX, offsetY, 20);
                drawFrameAt(12, 53, offsetX + 54, offsetY, 20);
                drawFrameAt(12, 53, offsetX + 108, offsetY, 20);
                drawFrameAt(12, 20, offsetX, offsetY - 2, 24);
                drawFrame(12, 20, offsetX + 162, offsetY - 2, 20, this.indices[2]);
                break;
            case 10:
                drawFrameAt(12, 56, centerX, offsetY, 17);
                drawFrameAt(12, 57, centerX, offsetY, 33);
                drawFrameAt(12, 58, centerX, offsetY + 46, 17);
                break;
            case 11:
                drawFrameAt(12, 56, centerX, offsetY, 17);
                drawFrameAt(12, 56, centerX, offsetY + 25, 17);
                drawFrameAt(12, 57, centerX, offsetY, 33);
                drawFrameAt(12, 58, centerX, offsetY + 70, 17);
                break;
            case 12:
                drawFrameAt(12, 56, centerX, offsetY, 17);
                drawFrameAt(12, 56, centerX, offsetY + 138, 17);
                drawFrameAt(12, 56, centerX, offsetY + 92, 17);
                drawFrameAt(12, 56, centerX, offsetY + 46, 17);
                drawFrameAt(12, 57, centerX, offsetY, 33);
                drawFrameAt(12, 58, centerX, offsetY + 184, 17);
                break;
            case 13:
                drawFrameAt(12, 17, centerX, offsetY, 40);
                drawFrame(12, 17, centerX, offsetY, 20 | 0x10, this.indices[2]);
                break;
            case 14:
                drawFrameAt(12, 38, centerX, offsetY, 24);
                drawFrame(12, 38, centerX, offsetY, 20, this.indices[2]);
                break;
        }
    }

    /**
     * The clip limits the scrolling list to the 260 by 120 window at (15, 90). It must be restored
     * before the header and buttons are drawn.
     */
    public final void drawMenuScreen() {
        if (this.tileImages[0] != null)
            clearPicture(0);
        drawScene(1, 0, 0); // nen
        drawScene(0, 0, 0);
        drawScene(2, 0, 0);
        this.graphics.setClip(15, 90, 260, 120);
        int x = centerX;
        int baseItemY = 10;
        int selectedBoxY = 90;
        int cursorY = 95;
        int spacing = 40;
        int spacing2 = 10;

        int[] usedItemIds = {24, 25, 20, 22, 27, 30, 21};
        int itemCount = 7;

        int i;
        // Items sit 40 pixels apart and scroll by pageOffset times 10 pixels.
        for (i = 0; i < itemCount; i++) {
            drawScene(3, x, baseItemY + i * spacing - this.engine.pageOffset * spacing2);
        }
        drawScene(4, x, selectedBoxY + (this.engine.selectedRow - this.engine.topRow) * spacing - Geometry.wave(this.engine.rowCount - this.engine.topRow) * this.engine.pageOffset * spacing2);

        for (i = 0; i < itemCount; i++) {
            drawFrameAt(35, usedItemIds[i], x, cursorY + (i - this.engine.topRow) * spacing - Geometry.wave(this.engine.rowCount - this.engine.topRow) * this.engine.pageOffset * spacing2, 17);
        }
        // Restores the full-screen clip that was narrowed for the list.
        this.graphics.setClip(0, 0, screenWidth, screenHeight);
        drawFrameAt(35, 38, screenWidth - 110, 20, 24);
        drawFrameAt(35, 39, screenWidth - 105, 22, 20);
        drawShakingButtons(true, true, centerX, 65, 17, centerX, 205, 17);
        drawButtons("ok", "");
    }

    public final void drawSaveConfirm() {
        int selected = this.engine.choice;

        // Vẽ các khung cơ bản của màn hình
        drawScene(0, 0, 0);

        // Hiển thị câu hỏi chính
        graphics.setColor(textColor);
        graphics.drawString("Bắt đầu một lần nữa, có sản phẩm nào các kho lưu trữ?", centerX, 80, 33);

        // Vẽ các khung tùy chọn tổng quát
        drawScene(3, centerX, 110); // option 1
        drawScene(3, centerX, 170); // option 2

        // Vẽ highlight cho lựa chọn hiện tại
        drawScene(4, centerX, (selected == 0) ? 110 : 170);

        // Hiển thị nhãn tùy chọn
        graphics.drawString("\u01af\u0300m", centerX, 115, 17);
        graphics.drawString("Không", centerX, 175, 17);

        // Nút hành động
        drawButtons("ok", "cancel");
    }

    public final void drawCountScreen() {
        // Nền toàn màn hình
        drawScene(0, 0, 0);
        drawScene(2, 0, 0);

        drawFrameAt(35, 20, centerX, 23, 17);

        drawText(new StringBuffer().append("S\u00f4\u0301 l\u01b0\u1ee3ng:").append(this.engine.count).toString(), centerX, 96, 17, this.textColor);
        drawFrameAt(12, '<', centerX, 140, 24);
        drawFrame(12, '<', centerX, 140, 20, this.indices[2]);
        if (this.engine.soundOn)
            drawFrameAt(12, ' ', 227, 143, 20);
        if (this.engine.musicOn)
            drawFrame(12, ' ', 93, 143, 24, this.indices[2]);
        // Bar width comes from count out of a maximum of 9 across 130 pixels.
        fillRect(95, 149, progressWidth(this.engine.count, 9, 130), 9, 13119537);
        drawScrollingText(GameData.messages[6], 0);
        drawButtons("", "cancel");
    }

    public final void drawListPage() {
        // Vẽ nền cơ bản
        drawScene(0, 0, 0);
        graphics.setColor(textColor);

        // Hiển thị nội dung theo từng page
        switch (this.engine.page) {
            case 0: // Page 1 – mục 0 đến 7
                // Each page draws eight pageTexts lines at 25-pixel steps, starting at y 15. The
                // last page has only seven lines (48 to 54), so pageTexts needs at least 55
                // entries.
                for (int i = 0; i < 8; i++)
                    graphics.drawString(GameData.pageTexts[i], 30, 15 + i * 25, 20);
                break;

            case 1: // Page 2 – mục 8 đến 15
                for (int i = 8; i < 16; i++)
                    graphics.drawString(GameData.pageTexts[i], 30, 15 + (i - 8) * 25, 20);
                break;

            case 2: // Page 3 – mục 16 đến 23
                drawFrameAt(21, '\r', 15, 164, 20); // thêm sprite
                for (int i = 16; i < 24; i++)
                    graphics.drawString(GameData.pageTexts[i], 44, 15 + (i - 16) * 25, 20);
                break;

            case 3: // Page 4 – mục 24 đến 31 + hình minh hoạ phụ
                drawFrameAt(21, '\021', 15, 20, 20);
                drawFrameAt(21, '\007', 20, 65, 20);
                drawFrameAt(21, '\017', 20, 120, 20);
                drawFrameAt(21, '\016', 20, 195, 20);
                for (int i = 24; i < 32; i++)
                    graphics.drawString(GameData.pageTexts[i], 44, 15 + (i - 24) * 25, 20);
                break;

            case 4: // Page 5 – mục 32 đến 39 + hình minh hoạ phụ
                drawFrameAt(21, '\002', 15, 118, 20);
                drawFrameAt(21, '\001', 15, 140, 20);
                drawFrameAt(21, '\000', 15, 165, 20);
                drawFrameAt(21, '\b', 15, 190, 20);
                for (int i = 32; i < 40; i++)
                    graphics.drawString(GameData.pageTexts[i], 44, 15 + (i - 32) * 25, 20);
                break;

            case 5: // Page 6 – mục 40 đến 47 + hình minh hoạ phụ
                drawFrameAt(21, '\030', 25, 20, 20);
                drawFrameAt(21, '\031', 22, 40, 20);
                drawFrameAt(21, '\005', 22, 65, 20);
                drawFrameAt(21, '\024', 17, 115, 20);
                drawFrameAt(21, '\020', 22, 170, 20);
                drawFrameAt(21, '\025', 22, 192, 20);
                for (int i = 40; i < 48; i++)
                    graphics.drawString(GameData.pageTexts[i], 50, 15 + (i - 40) * 25, 20);
                break;

            case 6: // Page 7 – mục 48 đến 54 + hình minh hoạ phụ
                drawFrameAt(21, '\026', 25, 17, 20);
                drawFrameAt(21, '\027', 25, 43, 20);
                drawFrameAt(21, '\033', 25, 92, 20);
                drawFrameAt(21, '\n', 25, 143, 20);
                drawFrameAt(21, '\032', 25, 165, 20);
                for (int i = 48; i < 55; i++)
                    graphics.drawString(GameData.pageTexts[i], 64, 15 + (i - 48) * 25, 20);
                break;
        }

        // Hiển thị chỉ số trang
        graphics.drawString(new StringBuffer().append(this.engine.page + 1).append("/").append(7).toString(), centerX, screenHeight - 10, 33);

        // Hiệu ứng nhấp nhô nhẹ của hai mũi tên
        drawCoinButtons(
                true, true,
                centerX - 24 + this.bobOffsets[(this.engine.splashTick % this.bobOffsets.length)],
                screenHeight - 20, 10,
                centerX + 24 - this.bobOffsets[(this.engine.splashTick % this.bobOffsets.length)],
                screenHeight - 20, 6,
                false, 0
        );

        // Hiển thị nút hành động
        drawButtons("", "cancel");
    }

    /**
     * The shake offset alternates by shakeBase. Values 0 to 2 of each 6 give +0, +1, +2; the
     * others give (-shakeBase) % 3, which Java keeps at zero or below. For example, shakeBase 4
     * gives -1. Passing allowShake as false always gives 0.
     */
    private void drawCoinButtons(boolean showIcon1, boolean showIcon2, int icon1X, int icon1Y, int icon1Size, int icon2X, int icon2Y, int icon2Size, boolean allowShake, int shakeBase) {
        // Tính độ lệch khi rung
        int shakeOffset = allowShake ? (
                (shakeBase % 6 < 3) ? (shakeBase % 3) : (-shakeBase % 3)
        ) : 0;

        // Vẽ icon option 1
        if (showIcon1) {
            // showIcon1 draws at the icon2 position and size, and showIcon2 at the icon1 position.
            // The left and right callers' arguments follow that pairing.
            drawFrameAt(12, '#', icon2X + shakeOffset, icon2Y, icon2Size); // icon(12,35)
            if (engine.soundOn) {
                drawFrameAt(12, ' ', icon2X + shakeOffset, icon2Y, icon2Size); // icon(12,32)
            }
        }

        // Vẽ icon option 2
        if (showIcon2) {
            drawFrame(12, '#', icon1X - shakeOffset, icon1Y, icon1Size, indices[2]); // icon(12,35)
            if (engine.musicOn) {
                drawFrame(12, ' ', icon1X - shakeOffset, icon1Y, icon1Size, indices[2]); // icon(12,32)
            }
        }
    }

    /**
     * Each button draws its base frame and adds the "on" overlay only when the matching engine
     * flag is set.
     */
    private void drawShakingButtons(boolean showIcon1, boolean showIcon2, int icon1X, int icon1Y, int icon1Size, int icon2X, int icon2Y, int icon2Size) {
        // === Icon 1 ===
        if (showIcon1) {
            drawFrameAt(12, '-', icon1X, icon1Y, icon1Size); // icon(12,45)
            if (engine.vibrateOn) {
                drawFrameAt(12, '\037', icon1X, icon1Y, icon1Size); // icon(12,31)
            }
        }

        // === Icon 2 ===
        if (showIcon2) {
            drawFrame(12, '-', icon2X, icon2Y, icon2Size, indices[1]); // icon(12,45)
            if (engine.flashOn) {
                drawFrame(12, '\037', icon2X, icon2Y, icon2Size, indices[1]); // icon(12,31)
            }
        }
    }

    public final void drawCreditsScreen() {
        drawScene(0, 0, 0);
        drawScene(2, 0, 0);

        drawFrameAt(35, 30, centerX, 23, 17);
        String[] credits = {
                "Chơi Game Name:",
                "Tam Quốc Reggie - Zhang Fei Biography",
                "Nhà phát triển: Studio Mẫu",
                "Dịch vụ khách hàng Điện thoại:",
                "000-0000000",
                "Khách hàng E-mail:",
                "support@studio.example"
        };
        graphics.setColor(textColor);
        for (int i = 0; i < credits.length; i++) {
            graphics.drawString(credits[i], centerX, 60 + i * 25, 17);
        }
        drawButtons("", "cancel");
    }
}
