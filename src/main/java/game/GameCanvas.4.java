package game;

import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Actionable;
import unnamed.GameData;
import unnamed.Geometry;

public final class GameCanvas extends FullCanvas implements Actionable, Runnable {
    private Geometry game;
    public static int timer = 160;
    private static int screenWidth;
    private static int screenHeight;
    private static int centerX;
    private static int centerY;
    private Graphics graphics;
    private Font font;
    private Image[][] tileImages = null;
    private short[][] spriteTable = { { 0, 36, -1 }, { 2, 40, 1 } };
    private int[] indices = { 0, 1, 2, 3, 4, 5, 6, 7 };
    private int[][] levelRequirements = {
            { 20, 36, 24, 40, 20, 36, 24, 40 },
            { 24, 40, 20, 36, 24, 40, 20, 36 }
    };
    private boolean dismissed = false;
    private int textColor = 14998135;
    private int colorDark = 1189162;
    private int highlightColor = 15669575;
    private int tempValue = 0;
    private int tempCount = 0;
    private int tempOffset = 0;
    private int tempStep = 0;
    private int delay = 0;
    private int index = 0;
    private short[][][] frameData = new short[48][][];

    public final void drawTitle() {
        if (this.graphics == null) {
            return;
        }
        // Pictures used elsewhere are released first to free memory before the title sheet loads.
        clearPicture(28);
        clearPicture(29);
        clearPicture(30);
        clearPicture(31);
        clearPicture(45);
        if (this.tileImages[0] == null) {
            loadPicture(0);
        }
        clearScreen();
        // The first 30 ticks show image 0 centred; after that image 1 is drawn bottom-centred on a
        // white fill.
        if (this.game.tick <= 30) {
            this.graphics.drawImage(this.tileImages[0][0], centerX, centerY, 3);
            return;
        }
        fillBackground(16777215);
        this.graphics.drawImage(this.tileImages[0][1], centerX, centerY, 33);
    }

    public final void drawIndicator() {
        drawTopBar();
        // Dialog text is drawn only after the panel has slid up for 10 steps.
        if (this.game.panelStep < 10) {
            return;
        }
        // The previous line is drawn fully above the one being typed.
        if (this.game.dialogLine > 0) {
            drawItemInfo(this.game.dialogId, this.game.dialogLine - 1, 1);
        }
        drawItemInfo(this.game.dialogId, this.game.dialogLine, 0);
    }

    private void drawItemInfo(int group, int line, int mode) {
        short s = GameData.dialogLines[group][line];
        this.game.currentLine = s;
        // The panel rises 6 pixels per step from the bottom edge.
        drawPanelFrame(0, screenHeight - this.game.panelStep * 6, screenWidth, 60);
        drawFrameAt(12, GameData.dialogPortraits[s], 3, screenHeight - 7, 36);
        drawTitledBox(0, screenHeight - 85, 75, 25, 1, 3239544, GameData.speakerNames[GameData.dialogSpeakers[s]]);
        if (GameData.dialogStyles[s] == 0) {
            if (mode == 0) {
                this.drawTypedText(this.graphics, GameData.dialogTexts[s], 60, screenHeight - 52, screenWidth - 70,
                        this.textColor, this.game.textFinished, this.game.typedLength);
            } else {
                drawWrappedText(this.graphics, GameData.dialogTexts[s], 60, screenHeight - 52, screenWidth - 70,
                        this.textColor);
            }
        } else if (mode == 0) {
            this.drawTypedText(this.graphics, GameData.dialogTexts[s], 60, screenHeight - 52, screenWidth - 70,
                    16711935, this.game.textFinished, this.game.typedLength);
        } else {
            drawWrappedText(this.graphics, GameData.dialogTexts[s], 60, screenHeight - 52, screenWidth - 70, 16711935);
        }
    }


    public final void updateFade() {
        if (this.game.fadeState > 0 && this.graphics != null) {
            if (this.game.fadeFrame == 0) {
                Geometry.prepare(0, 4);
                Geometry.prepare(0, 4);
            }
            this.graphics.setColor(0);
            this.game.fadeFrame++;
            // On frame 3 the fade switches to its second phase; after frame 6 it ends and the
            // frame count resets to -1.
            if (this.game.fadeFrame == 3) {
                this.game.fadeState = 2;
            }
            if (this.game.fadeFrame > 6) {
                this.game.fadeState = 0;
                this.game.fadeFrame = -1;
                return;
            }
            clearScreen();
        }
    }

    public final void loadPicture(int id) {
        tileImages[id] = null;
        Image[] images;
        // Resource files hold a 4-byte big-endian image count, then one 4-byte size per image,
        // then all image bytes each stored 7 higher; the key parameter is not used, the 7 is fixed
        // in the loop.
        if ((images = loadImageSheet("/data/pic/" + id + ".png", 7)).length > 1) {
            tileImages[id] = images;
            return;
        }
        // A sheet with one image also gets its frame table loaded; multi-image sheets get none, so
        // frameData[id] keeps whatever it held before.
        frameData[id] = this.game.loadFrameData(id);
        tileImages[id] = new Image[1];
        // If loadImageSheet returned null, reading length above throws before this point, so a
        // missing or broken resource is not handled here.
        tileImages[id][0] = images[0];
    }

    private void loadPatchedPicture(int id, int patch) {
        tileImages[id] = null;
        byte[] bytes = readPictureBytes("/data/pic/" + id + ".png", 7, 0);
        byte[] patchBytes = readCompressedPicture(patch);
        // byte 41 is where the PLTE chunk data of the PNG starts
        for (int i = 0; i < patchBytes.length; i++) {
            bytes[i + 41] = patchBytes[i];
        }
        byte[] data = bytes;
        Image[] images;
        (images = new Image[1])[0] = Image.createImage(data, 0, data.length);
        tileImages[id] = new Image[1];
        tileImages[id][0] = images[0];
    }

    private Image[] loadImageSheet(String path, int key) {
        byte[] header = new byte[4];
        Object o = null;
        int[] sizes;
        int total;
        byte[] data;
        try {
            InputStream in = this.getClass().getResourceAsStream(path);
            for (int i = 0; i < 4; i++) {
                header[i] = (byte) in.read();
            }
            int count;
            // The count is read big-endian; each table entry takes 4 bytes, so a count of 3 reads
            // 12 table bytes.
            byte[] table = new byte[(count = readCount(header)) << 2];
            sizes = new int[count];
            int tableLength = count << 2;
            for (int i = 0; i < tableLength; i++) {
                table[i] = (byte) in.read();
            }
            total = 0;
            for (int i = 0; i < sizes.length; i++) {
                // Sizes are big-endian too; bytes 00 00 01 2C give 300.
                sizes[i] = bytesToInt(table[i << 2], table[(i << 2) + 1], table[(i << 2) + 2], table[(i << 2) + 3]);
                // The sum can overflow int on a corrupt table, making the array size below
                // negative and landing in the catch.
                total += sizes[i];
            }
            data = new byte[total];
            // stored bytes are shifted up by 7
            for (int i = 0; i < total; i++) {
                // read() returns -1 at end of stream, which becomes (byte)-8 rather than stopping,
                // so a short file yields garbage bytes instead of an error.
                data[i] = (byte) (in.read() - 7);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null sends the caller's length check into a NullPointerException.
            return null;
        }
        Image[] images = new Image[sizes.length];
        int offset = 0;
        try {
            for (int i = 0; i < sizes.length; i++) {
                // Images are packed back to back; with sizes 300 and 200 the second image starts
                // at offset 300.
                images[i] = Image.createImage(data, offset, sizes[i]);
                offset += sizes[i];
            }
            return images;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same file layout as loadImageSheet, but only the first image's bytes are returned; key and
     * index are not used.
     */
    private byte[] readPictureBytes(String path, int key, int index) {
        byte[] header = new byte[4];
        Object o = null;
        int[] sizes;
        int total;
        byte[] data;
        try {
            InputStream in = this.getClass().getResourceAsStream(path);
            for (int i = 0; i < 4; i++) {
                header[i] = (byte) in.read();
            }
            int count;
            byte[] table = new byte[(count = readCount(header)) << 2];
            sizes = new int[count];
            int tableLength = count << 2;
            for (int i = 0; i < tableLength; i++) {
                table[i] = (byte) in.read();
            }
            total = 0;
            for (int i = 0; i < sizes.length; i++) {
                sizes[i] = bytesToInt(table[i << 2], table[(i << 2) + 1], table[(i << 2) + 2], table[(i << 2) + 3]);
                total += sizes[i];
            }
            data = new byte[total];
            // stored bytes are shifted up by 7
            for (int i = 0; i < total; i++) {
                data[i] = (byte) (in.read() - 7);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // A count of zero yields null, which makes loadPatchedPicture throw when it writes into
        // the result.
        if (0 >= sizes.length) {
            return null;
        }
        byte[] result = new byte[sizes[0]];
        for (int i = 0; i < result.length; i++) {
            result[i] = data[i + 0];
        }
        return result;
    }

    private static int bytesToInt(byte b1, byte b2, byte b3, byte b4) {
        // Each byte is masked with 0xFF so negative bytes do not sign-extend into the higher bits.
        return (b1 & 0xFF) << 24 | (b2 & 0xFF) << 16 | ((b3 & 0xFF) << 8 | b4 & 0xFF);
    }

    public final int readCount(byte[] bytes) {
        return bytesToInt(bytes[0], bytes[1], bytes[2], bytes[3]);
    }

    /**
     * Drops the reference before releaseMemory so the image can be reclaimed.
     */
    public final void clearPicture(int id) {
        this.tileImages[id] = null;
        this.releaseMemory();
    }

    /**
     * rect holds part table, first index, end index, x, y and facing row in that order; each part
     * is five shorts: frame set, frame, x offset, y offset, transform slot.
     */
    private void drawTiles(int[] rect) {
        this.index = rect[1];
        while (this.index < rect[2]) {
            // XOR with the facing row's value picks the transform; zero means the part draws
            // untransformed.
            this.delay = this.indices[GameData.spriteParts[rect[0]][this.index + 4]]
                    ^ this.spriteTable[rect[5]][0];
            if (this.delay == 0) {
                this.drawFrameAt(GameData.spriteParts[rect[0]][this.index],
                        GameData.spriteParts[rect[0]][this.index + 1],
                        rect[3] - GameData.spriteParts[rect[0]][this.index + 2]
                                * this.spriteTable[rect[5]][2],
                        rect[4] + GameData.spriteParts[rect[0]][this.index + 3],
                        this.levelRequirements[rect[5]][GameData.spriteParts[rect[0]][this.index + 4]]);
            } else {
                this.drawFrameTransformed(GameData.spriteParts[rect[0]][this.index],
                        GameData.spriteParts[rect[0]][this.index + 1],
                        rect[3] - GameData.spriteParts[rect[0]][this.index + 2]
                                * this.spriteTable[rect[5]][2],
                        rect[4] + GameData.spriteParts[rect[0]][this.index + 3],
                        this.levelRequirements[rect[5]][GameData.spriteParts[rect[0]][this.index + 4]],
                        this.delay);
            }
            // The end index must be first index plus a multiple of 5, or parts beyond the intended
            // range are read.
            this.index += 5;
        }
    }

    private void drawMenuPage(int page, int x, int y) {
        switch (page) {
            case 0: {
                final int[] digits = { 0, 5, 5 };
                for (int k = 0; k < digits.length; ++k) {
                    this.drawFrameAt(40, digits[k], 130 + (k << 4), 130, 36);
                }
                // The two trailing glyphs sit right after the three digits: at x 178 and 210.
                this.drawFrameAt(40, 6, 130 + (digits.length << 4), 130, 36);
                this.drawFrameAt(40, 7, 130 + (digits.length << 4) + 32, 130, 36);
                break;
            }
            case 1: {
                final int[] digits = { 1, 5, 5 };
                for (int k = 0; k < digits.length; ++k) {
                    this.drawFrameAt(40, digits[k], 130 + (k << 4), 130, 36);
                }
                this.drawFrameAt(40, 6, 130 + (digits.length << 4), 130, 36);
                this.drawFrameAt(40, 7, 130 + (digits.length << 4) + 32, 130, 36);
                break;
            }
            case 2: {
                final int[] digits = { 2, 5, 5 };
                for (int k = 0; k < digits.length; ++k) {
                    this.drawFrameAt(40, digits[k], 130 + (k << 4), 130, 36);
                }
                this.drawFrameAt(40, 6, 130 + (digits.length << 4), 130, 36);
                this.drawFrameAt(40, 7, 130 + (digits.length << 4) + 32, 130, 36);
                break;
            }
            case 3: {
                final int[] digits = { 3, 5, 5 };
                for (int k = 0; k < digits.length; ++k) {
                    this.drawFrameAt(40, digits[k], 130 + (k << 4), 130, 36);
                }
                this.drawFrameAt(40, 6, 130 + (digits.length << 4), 130, 36);
                this.drawFrameAt(40, 7, 130 + (digits.length << 4) + 32, 130, 36);
                break;
            }
            case 4: {
                final int[] digits = { 4, 5, 5 };
                for (int k = 0; k < digits.length; ++k) {
                    this.drawFrameAt(40, digits[k], 130 + (k << 4), 130, 36);
                }
                this.drawFrameAt(40, 6, 130 + (digits.length << 4), 130, 36);
                this.drawFrameAt(40, 7, 130 + (digits.length << 4) + 32, 130, 36);
                break;
            }
            case 34: {
                break;
            }
            case 35: {
                this.fillRect(56, 109, 128, 108, 2169088);
                // Every second row is redrawn in another colour to give a striped panel 108 pixels
                // tall.
                for (int i = 0; i < 108; i += 2) {
                    this.fillRect(56, i + 109, 128, 1, 4666881);
                }
                break;
            }
            case 48: {
                this.fillRect(36, 62, 168, 174, 2169088);
                for (int j = 0; j < 174; j += 2) {
                    this.fillRect(36, j + 62, 168, 1, 4666881);
                }
                break;
            }
        }
    }

    public final void dismiss() {
        this.dismissed = true;
    }

    private void drawButtons(final String left, final String right) {
        // Compares by reference, so only the interned literals "ok", "goumai" and "shengji" match;
        // equal strings built at run time draw nothing.
        if (left != "" && left != null) {
            if (left == "ok") {
                this.drawFrameAt(12, (left == "ok") ? 55 : 54, 0, GameCanvas.screenHeight - 2, 36);
            } else if (left == "goumai") {
                this.drawFrameAt(12, (left == "goumai") ? 63 : 54, 0, GameCanvas.screenHeight - 2, 36);
            } else if (left == "shengji") {
                this.drawFrameAt(12, (left == "shengji") ? 62 : 54, 0, GameCanvas.screenHeight - 2, 36);
            }
        }
        if (right != "" && right != null) {
            // Any right label other than "cancel", including "ok", draws frame 55.
            this.drawFrameAt(12, (right == "cancel") ? 54 : 55, GameCanvas.screenWidth, GameCanvas.screenHeight - 2, 40);
        }
    }

    private byte[] readCompressedPicture(final int id) {
        byte[] data = null;
        try {
            final DataInputStream stream = new DataInputStream(this.getClass().getResourceAsStream("/data/pic/" + id + ".zf"));
            final byte[] header = new byte[4];
            for (int i = 0; i < 4; ++i) {
                header[i] = stream.readByte();
            }
            // The header gives the total file length including the 4-byte header itself, so 4 is
            // subtracted.
            data = new byte[readCount(header) - 4];
            // A single read may return fewer bytes than requested; any tail not read stays zero.
            stream.read(data);
            stream.close();
        } catch (Exception e) {
            System.out.println("getColor ERROR!");
        }
        // On failure this returns null, which makes the patch loop throw.
        return data;
    }

    private int drawNumber(final int value, final int x, final int y, final int anchor) {
        int left = x;
        int top = y;
        final String text = Integer.toString(value);
        final int length = text.length();
        // Digits are 6 pixels wide and 9 tall; anchor 3 right-aligns, so 3 digits at x 100 start
        // at 82.
        switch (anchor) {
            case 1: {
                top -= 8;
                break;
            }
            case 2: {
                left = x - length * 1;
                break;
            }
            case 3: {
                left = x - length * 6;
                top -= 8;
                break;
            }
            case 4: {
                // Centering anchors subtract half the width; 3 digits at x 100 start at 92,
                // shifted one pixel right.
                left = x - (length * 6 >> 1);
                left++;
                break;
            }
            case 5: {
                left = x - (length * 6 >> 1);
                left++;
                top -= 8;
                break;
            }
            case 7: {
                left = x - (length * 6 >> 1);
                left++;
                top -= 4;
                break;
            }
            default: {
                break;
            }
        }
        // each digit is drawn from rectangles in a 5x9 cell, 6 pixels apart
        for (int i = 0; i < length; ++i) {
            // Assumes only digits; a minus sign from a negative value gives a value no case
            // matches, so it draws nothing but still uses a 6-pixel cell.
            int digit = text.charAt(i) - '0';
            int py = top;
            int px = left + i * 6;
            switch (digit) {
                case 0: {
                    this.graphics.fillRect(px, py, 5, 1);
                    this.graphics.fillRect(px, py, 1, 9);
                    this.graphics.fillRect(px + 4, py, 1, 9);
                    this.graphics.fillRect(px, py + 8, 5, 1);
                    break;
                }
                case 1: {
                    this.graphics.fillRect(px + 1, py, 1, 1);
                    this.graphics.fillRect(px + 2, py, 1, 9);
                    this.graphics.fillRect(px + 1, py + 8, 3, 1);
                    break;
                }
                case 2: {
                    this.graphics.fillRect(px, py, 5, 1);
                    this.graphics.fillRect(px, py, 1, 2);
                    this.graphics.fillRect(px + 4, py, 1, 5);
                    this.graphics.fillRect(px, py + 8, 5, 1);
                    this.graphics.fillRect(px, py + 4, 5, 1);
                    this.graphics.fillRect(px, py + 4, 1, 5);
                    this.graphics.fillRect(px + 4, py + 6, 1, 2);
                    break;
                }
                case 3: {
                    this.graphics.fillRect(px, py, 5, 1);
                    this.graphics.fillRect(px, py, 1, 3);
                    this.graphics.fillRect(px, py + 6, 1, 3);
                    this.graphics.fillRect(px + 4, py, 1, 9);
                    this.graphics.fillRect(px, py + 8, 5, 1);
                    this.graphics.fillRect(px + 2, py + 4, 3, 1);
                    break;
                }
                case 4: {
                    this.graphics.fillRect(px, py, 1, 7);
                    this.graphics.fillRect(px + 3, py, 1, 9);
                    this.graphics.fillRect(px, py + 7, 5, 1);
                    break;
                }
                case 5: {
                    this.graphics.fillRect(px, py, 5, 1);
                    this.graphics.fillRect(px, py, 1, 4);
                    this.graphics.fillRect(px, py + 6, 1, 3);
                    this.graphics.fillRect(px + 4, py + 3, 1, 5);
                    this.graphics.fillRect(px, py + 8, 5, 1);
                    this.graphics.fillRect(px, py + 3, 5, 1);
                    break;
                }
                case 6: {
                    this.graphics.fillRect(px, py, 5, 1);
                    this.graphics.fillRect(px, py, 1, 9);
                    this.graphics.fillRect(px + 4, py, 1, 2);
                    this.graphics.fillRect(px + 4, py + 3, 1, 6);
                    this.graphics.fillRect(px, py + 8, 5, 1);
                    this.graphics.fillRect(px, py + 3, 5, 1);
                    break;
                }
                case 7: {
                    this.graphics.fillRect(px, py, 5, 1);
                    this.graphics.fillRect(px, py, 1, 3);
                    this.graphics.fillRect(px + 4, py, 1, 9);
                    break;
                }
                case 8: {
                    this.graphics.fillRect(px, py, 5, 1);
                    this.graphics.fillRect(px, py, 1, 9);
                    this.graphics.fillRect(px + 4, py, 1, 9);
                    this.graphics.fillRect(px, py + 8, 5, 1);
                    this.graphics.fillRect(px, py + 4, 5, 1);
                    break;
                }
                case 9: {
                    this.graphics.fillRect(px, py, 5, 1);
                    this.graphics.fillRect(px, py, 1, 6);
                    this.graphics.fillRect(px, py + 7, 1, 2);
                    this.graphics.fillRect(px + 4, py, 1, 9);
                    this.graphics.fillRect(px, py + 8, 5, 1);
                    this.graphics.fillRect(px, py + 5, 5, 1);
                    break;
                }
            }
        }
        // Returns the next free x for left-aligned anchors, 3 pixels past the text, and the x just
        // left of the text for right-aligned ones, so numbers can be chained.
        if (anchor != 3 && anchor != 2) {
            return left + length * 6 + 3;
        }
        return left - 3;
    }

    private void drawTypedText(final Graphics graphics, final String text, final int x, final int y, final int width,
            final int color, final boolean showAll, final int typed) {
        int charWidth = 18;
        // Leftover width under one 18-pixel cell is split evenly; width 170 leaves 8, so the
        // margin is 4.
        int margin = width % charWidth / 2;
        int penX = x + margin;
        int penY = y;
        graphics.setColor(color);
        final char[] chars = text.toCharArray();
        // Reaching the end of the text marks the whole text finished for line 0 or below and only
        // the line finished otherwise.
        if (this.game.currentLine <= 0) {
            if (typed == chars.length) {
                this.game.textFinished = true;
            }
        } else if (typed == chars.length) {
            this.game.lineFinished = true;
        }
        int count = 0;
        if (showAll) {
            count = chars.length;
        } else if (typed < chars.length) {
            // One character past the typed count is shown, so the next character appears while
            // typing runs.
            count = typed + 1;
        } else {
            count = chars.length;
        }
        // '|' starts a new line
        for (int i = 0; i < count; ++i) {
            final char ch = chars[i];
            if (ch == '|') {
                penX = x + margin;
                penY += 20;
            } else {
                graphics.drawChar(ch, penX, penY, 20);
                penX += 18;
                // Wraps when another 18-pixel cell would not fit inside the width.
                if (penX > x + width - 18) {
                    penX = x + margin;
                    penY += 20;
                }
            }
        }
    }

    private static void drawWrappedText(final Graphics graphics, final String text, final int x, final int y,
            final int width, final int color) {
        int margin = width % 18 / 2;
        int penX = x + margin;
        int penY = y;
        graphics.setColor(color);
        final char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            final char ch = chars[i];
            if (ch == '|') {
                // A '|' right after an automatic wrap does not add a second blank line here,
                // unlike drawTypedText.
                if (penX != x + margin) {
                    penX = x + margin;
                    penY += 20;
                }
            } else {
                graphics.drawChar(ch, penX, penY, 20);
                penX += 18;
                if (penX > x + width - 18) {
                    penX = x + margin;
                    penY += 20;
                }
            }
        }
    }

    public final void drawTaskMenu() {
        this.drawScene(0, 0, 0);
        final String[] labels = { "V\u1edbi nhi\u1ec7m v\u1ee5", "Ho\u00e0n th\u00e0nh nhi\u1ec7m v\u1ee5", "Xem nhi\u1ec7m v\u1ee5" };
        this.graphics.setColor(this.textColor);
        // In mode 1 the label flashes, taking the highlight colour on one frame in four.
        if (this.game.taskMode == 1 && this.game.tick % 4 == 0) {
            this.graphics.setColor(this.highlightColor);
        }
        // taskMode must be 0 to 2, the number of labels.
        this.graphics.drawString(labels[this.game.taskMode], 30, 270, 20);
        this.drawScrollingText(GameData.taskTexts[9], 0);
        this.drawButtons("ok", "cancel");
    }

    public final void drawItemPage() {
        this.drawScene(0, 0, 0);
        this.drawTypedText(this.graphics, GameData.pageTexts[this.game.textIndex], 20, 50, GameCanvas.screenWidth - 40,
                this.textColor, this.game.textFinished, this.game.typedLength);
        this.drawButtons("ok", "cancel");
    }
}
