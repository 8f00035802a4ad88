/*
 * Draws every screen of the game on a full-screen MIDP canvas and runs the frame loop that drives
 * it. A thread started by the constructor calls engine.update, then repaint and serviceRepaints,
 * and sleeps out the rest of each 60 or 150 millisecond frame. paint stores the Graphics in a
 * field and hands control to engine.render, and the drawing methods here all draw through that
 * stored Graphics. Key events are turned into small action numbers before they reach the engine.
 * Images come from packed resource files holding several PNGs each; single-image sheets also get a
 * table of frame rectangles, which most drawing uses by sheet and frame number, reading its state
 * from the engine and from static GameData tables.
 */
package game;

import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Actionable;
import unnamed.Cursor;
import unnamed.GameData;
import unnamed.Geometry;
import unnamed.Layer;
import unnamed.Unit;

/**
 * The canvas is also the frame loop's Runnable, so drawing, timing and key input all live on this
 * one object and its engine.
 */
public final class GameCanvas extends FullCanvas implements Actionable, Runnable {
   
   private Geometry engine;
   private GameMIDlet midlet;
   
   /**
    * Frame period in milliseconds. run sets it to 60 at the top of every frame and to 150 while
    * engine.slowdown is positive, so the starting value 160 only lasts until the first frame
    * begins.
    */
   public static int tick = 160;
   
   /**
    * Screen size and layout values are static and copied from the engine once in the constructor,
    * so every instance shares them and they stay zero until a canvas has been built.
    */
   private static int screenWidth;
   private static int screenHeight;
   private static int centerX;
   private static int barHeight;
   
   /**
    * Set at the start of each paint and used by every drawing helper. It is null until the first
    * paint, which is why drawSplash, drawLoadingProgress, drawTitle and updateFade check it before
    * drawing.
    */
   private Graphics graphics;
   /**
    * Fetched in paint; drawLabelValue, drawStatRow and drawScrollingText measure strings with it,
    * so they also need a paint to have run first.
    */
   private Font font;
   
   /**
    * Loaded images by sheet id, 48 slots. Slot [0] of a single-image sheet is the atlas that
    * drawFrame and drawFrameAt cut frames from; multi-image sheets are drawn whole by index, as
    * with sheet 0 in drawTitle, sheet 41 in drawBattleSelect and engine.tileSheet in
    * drawSpriteLayer.
    */
   private Image[][] tileImages = null;
   
   /**
    * Horizontal positions of the two copies of the scrolling background in paintGame. They start
    * 240 pixels apart and each moves one pixel per paint.
    */
   private int scrollX = 0;
   private int bgScrollX = 240;
   
   /**
    * Handed to the engine as tileIds in the constructor; its length, 24, is also the total that
    * drawLoadingProgress measures engine.progress against.
    */
   private int[] iconIds = {37, 0, 1, 4, 5, 23, 10, 11, 12, 13, 14, 15, 16, 17, 34, 35, 40, 42, 43, 44, 41, 46, 9, 47};
   
   private Image background;
   private Image buttonImage;
   private Image cursorImage;
   private Image backgroundImage;
   private Image frameImage;
   
   /**
    * One row per facing, used by drawTiles and the record loops. Entry 0 is XORed into each part's
    * transform, and in the Sprite transform encoding the value 2 toggles horizontal mirroring.
    * Entry 2 is the sign applied to a part's x offset: facing 0 adds the offset, facing 1
    * subtracts it.
    */
   private short[][] spriteTable = {{0, 36, -1}, {2, 40, 1}};
   /**
    * Identity table from a part's transform index to the transform value passed to drawRegion.
    * indices[2] is 2, the mirror transform used for right-hand copies, and indices[1] is 1, a
    * vertical flip used for bottom borders.
    */
   private int[] indices = {0, 1, 2, 3, 4, 5, 6, 7};
   
   /**
    * Anchor per facing and transform index. Row 1 swaps the left and right anchors of row 0 (20
    * with 24, 36 with 40), so a part mirrored for facing 1 stays pinned at the mirrored edge.
    */
   private int[][] anchors = {{20, 36, 24, 40, 20, 36, 24, 40}, {24, 40, 20, 36, 24, 40, 20, 36}};
   
   /**
    * Indexed by engine.targetIndex in drawBattleSelect, so it needs an entry for every target the
    * engine can pick.
    */
   private String[] characterNames = {"Góc nhìn", "Quận Thanh tra bí mật làm cho", "Cao Cao", "Zhang Liao", "Shangxiang", "Yan Yan", "Ma Chao", "Zhang He", "Lỗ Tấn", "Sun Quan"};
   
   /**
    * Set by dismiss; run checks it only at the top of each frame, so the current frame still
    * finishes.
    */
   private boolean paused = false;
   
   /**
    * RGB values passed to Graphics.setColor. textColor is the default for text, highlightColor
    * marks shortfalls and blinking labels, and grayColor marks locked battles.
    */
   private int textColor = 14998135;
   private int grayColor = 11184810;
   private int colorDark = 1189162;
   private int highlightColor = 15669575;
   private int accentColor = 9437698;
   
   /**
    * Pixel offsets cycled by frame count to make page arrows bob: 1, 2, 3, 2 and again, so an
    * arrow moves two pixels out and back over four frames.
    */
   private byte[] bobOffsets = {1, 2, 3, 2};
   
   /**
    * Scratch values of drawSpriteLayer and drawTiles kept in fields instead of locals. They only
    * mean something during one of those calls and are overwritten by the next.
    */
   private int firstSprite = 0;
   
   private int endSprite = 0;
   
   private int spriteEntry = 0;
   
   private int spriteLeft = 0;
   private int spriteRight = 0;
   
   private int spriteTop = 0;
   
   private int spriteBottom = 0;
   private int transform = 0;
   private int part = 0;
   
   /**
    * Indexed by weaponTier in drawStatusPanel, so it covers tiers 0 to 9.
    */
   private String[] numberLabels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
   
   /**
    * Frame tables by sheet id, filled only by loadPicture for single-image sheets. Each frame is
    * four values, source x, source y, width and height in that sheet's atlas, which drawFrame
    * passes straight to drawRegion.
    */
   private short[][][] cachedPictures = new short[48][][];
   
   /**
    * Ten labels indexed by weaponTier and weaponTier + 1 in drawUpgradePanel.
    */
   private String[] statusLabels = {"Thổi bay", "Thổi bay", "Thổi bay", "Qui\u0300 g\u00f4\u0301i", "Qui\u0300 g\u00f4\u0301i", "Qui\u0300 g\u00f4\u0301i", "Chóng mặt", "Chóng mặt", "Chóng mặt", "Không biết"};
   
   /**
    * Names for the ten tab-0 items in the shop and equipment lists; parallel to itemIconIds by
    * index.
    */
   private String[] itemNames = {"Đồ trang sức", "Thi\u00ean Ch\u00faa c\u00e2y kh\u00f4\u0309 s\u00e2m", "Heavenly Sword", "Bin Tiedun", "H\u00ecnh n\u00f3n s\u00e2\u0301m se\u0301t", "Faerie Altar", "Imperial ngọc con dấu", "Chí Thiên Chúa", "Flames Bộ sưu tập", "Ngọn lửa bao bọc xung quanh con rắn"};
   /**
    * Names for the three tab-1 shop items; parallel to altItemIconIds by index.
    */
   private String[] itemNames2 = {"Tiền", "Flames Bộ sưu tập", "Ngọn lửa bao bọc xung quanh con rắn"};
   
   private byte[] itemIconIds = {5, 16, 21, 22, 23, 27, 10, 9, 6, 31};
   private byte[] altItemIconIds = {24, 6, 31};
   /**
    * Maps a tab-0 shop item to the inventory slot whose count its detail view shows: item 0 reads
    * slot 1, item 1 slot 3, and so on.
    */
   private byte[] characterIndexes = {1, 3, 4, 5, 6, 7, 8, 9, 2};
   
   /**
    * Indexed by purchase screen 0 to 5 in drawScreen, as the second block of the information text.
    */
   private String[] helpTexts = {"Nhiều di chuyển tuyệt đẹp! Thú vị hơn cuộc chiến! Dễ dàng hơn chiến đấu! Trận đầu của tất cả các mở! Chờ đợi thách thức của bạn! Có nhiều bất ngờ chờ đợi cho bạn Oh!", "Một thời gian mở nắp mức tối đa là 99.", "Những ngọn lửa tạo tác mạnh quấn quanh con rắn đã có thể làm cho combo để tăng cường các đập chơi cao gấp đôi trở nên cực kỳ đơn giản, bạn là bất khả chiến bại!", "Ngay lập tức truy cập vào tiền 20.000!", "Ngay lập tức truy cập vào tiền 50.000, và tặng 100 đồ trang sức!", "Chiến thắng hay thất bại là người chỉ huy quân sự của việc thực hiện thường xuyên, nói chung, và phải giành chiến thắng! Ngay lập tức đặt đầy đủ máu để sự sống lại, cơn thịnh nộ trở ngại này không giới hạn."};
   
   /**
    * Indexed by purchase screen 0 to 5 in drawScreen; shown first on the pages of a screen not yet
    * purchased.
    */
   private String[] tipTexts = {"Nhiều di chuyển tuyệt đẹp! Thú vị hơn cuộc chiến! Dễ dàng hơn chiến đấu! Trận đầu của tất cả các mở! Chờ đợi thách thức của bạn! Có nhiều bất ngờ chờ đợi cho bạn Oh!", "Một thời gian mở nắp mức tối đa là 99.", "Những ngọn lửa tạo tác mạnh quấn quanh con rắn đã có thể làm cho combo để tăng cường các đập chơi cao gấp đôi trở nên cực kỳ đơn giản, bạn là bất khả chiến bại!", "Ngay lập tức truy cập vào tiền 20.000!", "Ngay lập tức truy cập vào tiền 50.000, và tặng 100 đồ trang sức!", "Chiến thắng hay thất bại là người chỉ huy quân sự của việc thực hiện thường xuyên, nói chung, và phải giành chiến thắng! Ngay lập tức đặt đầy đủ máu để sự sống lại, cơn thịnh nộ trở ngại này không giới hạn."};
   
   /**
    * Indexed by purchase screen 0 to 5 in drawScreen; follows the tip text on the pages of a
    * screen not yet purchased.
    */
   private String[] smsMessages = {"Thân mến, nhấn OK để đồng ý để gửi tin nhắn SMS đến 19990000 để xác nhận việc mua ACME trò chơi độc lập, hàng hóa giá 4 nhân dân tệ, dịch vụ khách hàng 000 -55501234.", "Thân mến, nhấn OK để đồng ý gửi tin nhắn SMS tới 19990000 để xác nhận việc mua ACME trò chơi độc lập, chi phí hàng hóa hai nhân dân tệ, dịch vụ khách hàng 000 -55501234.", "Thân mến, nhấn OK để đồng ý gửi tin nhắn SMS tới 19990000 để xác nhận việc mua ACME trò chơi độc lập, chi phí hàng hóa hai nhân dân tệ, dịch vụ khách hàng 000 -55501234.", "Thân mến, nhấn OK để đồng ý gửi tin nhắn SMS tới 19990000 để xác nhận việc mua ACME trò chơi độc lập, chi phí hàng hóa hai nhân dân tệ, dịch vụ khách hàng 000 -55501234.", "Thân mến, nhấn OK để đồng ý gửi tin nhắn SMS tới 19990000 để xác nhận việc mua ACME trò chơi độc lập, chi phí hàng hóa hai nhân dân tệ, dịch vụ khách hàng 000 -55501234.", "Thân mến, nhấn OK để đồng ý gửi tin nhắn SMS tới 19990000 để xác nhận việc mua ACME trò chơi độc lập, chi phí hàng hóa hai nhân dân tệ, dịch vụ khách hàng 000 -55501234."};
   
   /**
    * Appended to both the unpurchased and the purchased page text in drawScreen.
    */
   private String warningText = "Đừng từ bỏ các trò chơi (chỉ trong các khách hàng để hoàn tất việc thanh toán để kích hoạt các trò chơi phù hợp với các trò chơi, nhắc nhở khách hàng trả tiền không thể kích hoạt các trò chơi, hộp thư tin nhắn văn bản mà không chế biến).";
   
   /**
    * Last block of the unpurchased page text in drawScreen.
    */
   private String noticeText = "Gửi bài viết, hãy tiếp tục gửi thứ hai, nếu xuất cảnh, sau đó phần này để được tái gửi. Không có gì trong thông tin này không chargeback.";
   
   /**
    * Indexed by purchase screen in drawScreen; replaces the tip and request texts once
    * Geometry.purchased is set for that screen.
    */
   private String[] confirmMessages = {"Nhấp OK lần nữa để đồng ý với 19.990.000 gửi tin nhắn văn bản trả ACME trò chơi độc lập, chi phí $ 4, dịch vụ khách hàng 4005550123.", "Nhấp OK lần nữa để đồng ý với 19.990.000 gửi tin nhắn văn bản trả ACME trò chơi độc lập, chi phí của dịch vụ khách hàng $ 2 4005550123.", "Nhấp OK lần nữa để đồng ý với 19.990.000 gửi tin nhắn văn bản trả ACME trò chơi độc lập, chi phí của dịch vụ khách hàng $ 2 4005550123.", "Nhấp OK lần nữa để đồng ý với 19.990.000 gửi tin nhắn văn bản trả ACME trò chơi độc lập, chi phí của dịch vụ khách hàng $ 2 4005550123.", "Nhấp OK lần nữa để đồng ý với 19.990.000 gửi tin nhắn văn bản trả ACME trò chơi độc lập, chi phí của dịch vụ khách hàng $ 2 4005550123.", "Nhấp OK lần nữa để đồng ý với 19.990.000 gửi tin nhắn văn bản trả ACME trò chơi độc lập, chi phí của dịch vụ khách hàng $ 2 4005550123."};
   
   /**
    * Indexed by engine.selectedItem in drawScreen's success pages.
    */
   private String[] receiptMessages = {"Cảm ơn bạn đang sử dụng một dịch vụ truyền thông tài khoản thanh toán, mua ACME trò chơi độc lập, chi phí $ 4. Dịch vụ: 000 -55501234.", "Cảm ơn bạn đang sử dụng một dịch vụ truyền thông tài khoản thanh toán, mua ACME trò chơi độc lập, chi phí $ 2. Dịch vụ: 000 -55501234.", "Cảm ơn bạn đang sử dụng một dịch vụ truyền thông tài khoản thanh toán, mua ACME trò chơi độc lập, chi phí $ 2. Dịch vụ: 000 -55501234.", "Cảm ơn bạn đang sử dụng một dịch vụ truyền thông tài khoản thanh toán, mua ACME trò chơi độc lập, chi phí $ 2. Dịch vụ: 000 -55501234.", "Cảm ơn bạn đang sử dụng một dịch vụ truyền thông tài khoản thanh toán, mua ACME trò chơi độc lập, chi phí $ 2. Dịch vụ: 000 -55501234.", "Cảm ơn bạn đang sử dụng một dịch vụ truyền thông tài khoản thanh toán, mua ACME trò chơi độc lập, chi phí $ 2. Dịch vụ: 000 -55501234."};
   
   /**
    * Shown after the failure line when engine.sendState is 2 in drawScreen.
    */
   private String errorText = "Người sử dụng Xin chào! Số điện thoại này là tạm thời không thể hoàn thành việc thanh toán tài khoản thông tin liên lạc, xin vui lòng thử lại sau hoặc sử dụng các phương pháp thanh toán khác để mua hàng, cảm ơn bạn đã hỗ trợ của bạn! Thông tin chi tiết của tư vấn 4005550123.";

   /**
    * Color of the option labels in drawScreen's shop lists.
    */
   private int itemColor = 0x12252A;

    /**
     * Builds the engine with this canvas and a 320 by 240 size, copies its layout values, loads
     * the five loose images, passes the sheet list and the palnum application property to the
     * engine, and starts the frame thread last, so run only begins once every field here is set.
     */
    public GameCanvas(GameMIDlet midlet) {
        // 48 sheet slots, the same count as cachedPictures; every sheet id used must stay below
        // 48.
        this.tileImages = new Image[48][];
        setFullScreenMode(true);
        this.midlet = midlet;
        this.engine = new Geometry(this, 320, 240);
        // The layout values are copied once here, so a later change to the engine's fields does
        // not reach them.
        screenWidth = this.engine.width;
        screenHeight = this.engine.height;
        centerX = this.engine.centerX;
        barHeight = this.engine.barHeight;
        // One try covers all five loads: the first failure leaves that image and every one after
        // it null, and drawing a null image later throws NullPointerException.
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
        new Thread(this).start();
    }

    /**
     * Frame loop: one engine.update, one repaint that serviceRepaints forces to complete, then a
     * sleep for whatever is left of tick. Time lost to a long frame is not made up: with a 60 ms
     * tick, a 25 ms frame sleeps 35 ms and an 80 ms frame does not sleep. Any exception, including
     * one thrown by update or render, ends the loop; disposal and quitApp follow either way.
     */
    public final void run() {
        // Khởi tạo vòng lặp game
        try {
            while (!this.paused) {
                // tick is reset every frame, so the slower period below lasts only while
                // engine.slowdown stays positive.
                tick = 60;
                // Lấy thời gian bắt đầu
                long start = System.currentTimeMillis();

                // A 150 ms frame instead of 60 ms runs the game at 40 percent of its normal rate.
                if (this.engine.slowdown > 0)
                    tick = 150;

                this.engine.update();
                repaint();
                // serviceRepaints blocks until paint has run, so the measured time includes
                // drawing and the next update never starts while a paint is in progress.
                serviceRepaints();

                //Tính toán thời gian kết thúc
                long end = System.currentTimeMillis();
                // Tính toán thời gian thực hiện
                long executionTime = end - start;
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
     * Called by the platform for each repaint. The clip is reset to the full screen so each frame
     * starts unclipped, then engine.render draws the current screen through the Graphics stored
     * here.
     */
    public final void paint(Graphics g) {
        this.graphics = g;
        this.graphics.setClip(0, 0, screenWidth, screenHeight);
        // đặt font hệ thống, kiểu thường, cỡ lớn
        this.font = Font.getFont(0, 0, 8);
        this.graphics.setFont(this.font);
        this.engine.render();
    }

    /**
     * Both key handlers go through translateKey, so a key the table does not know reaches the
     * engine as -1.
     */
    public final void keyPressed(int keyCode) {
        this.engine.press(translateKey(keyCode));
    }

    public final void keyReleased(int keyCode) {
        this.engine.release(translateKey(keyCode));
    }

    /**
     * Maps a key code to an engine action. Negative codes are the FullCanvas keys: up -1 gives 0,
     * or 18 in battle; down -2 gives 1; left -3 gives 2; right -4 gives 3; the centre key -5 gives
     * 4; the soft keys -6 and -7 give 5 and 6. Five character codes share the action of one of
     * those keys, seven others have actions of their own, and anything else gives -1.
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
                // Up, or the 't' key, becomes action 18 instead of 0 only in battle.
                action = this.engine.mode == Geometry.BATTLE ? 18 : 0;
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
     * When the canvas is hidden, the current splashTick is saved. Unless the splash or the pause
     * is showing, or the engine is busy (1), the mode is remembered in prevMode, switched to the
     * pause, and the engine is disposed.
     */
    protected final void hideNotify() {
        this.engine.savedTick = this.engine.splashTick;
        if (this.engine.mode != Geometry.SPLASH && this.engine.mode != Geometry.PAUSE && this.engine.busy != 1) {
            this.engine.prevMode = this.engine.mode;
            this.engine.mode = Geometry.PAUSE;
            // dispose runs only on this branch, so hiding during the splash, the pause, or while
            // busy is 1 leaves the engine and its mode untouched.
            this.engine.dispose();
        }
    }

    /**
     * Nothing is restored when the canvas shows again; the mode stays PAUSE as hideNotify left it.
     */
    protected final void showNotify() {
    }

    /**
     * Leaves color set on the Graphics, so text or shapes drawn next without setColor use it too.
     */
    private void fillBackground(int color) {
        fillRect(0, 0, screenWidth, screenHeight, color);
    }

    /**
     * Black fill of the whole screen; like fillBackground it leaves the color set to black.
     */
    private void clearScreen() {
        fillRect(0, 0, screenWidth, screenHeight, 0);
    }

    /**
     * Leaves color set on the Graphics, which later drawString calls without their own setColor
     * inherit.
     */
    private void fillRect(int x, int y, int width, int height, int color) {
        this.graphics.setColor(color);
        this.graphics.fillRect(x, y, width, height);
    }

    /**
     * Fills a strip width wide that is always 25 pixels high, outlines it in a fixed color, and
     * centres the title at x + 37 with anchor 17 (top, horizontal centre), 3 pixels down; for the
     * 75-pixel box of drawItemInfo that is its middle.
     */
    private void drawTitledBox(int x, int y, int width, int height, int fillColor, int borderColor, String title) {
        this.graphics.setColor(fillColor);
        this.graphics.fillRect(x, y, width, 25);
        this.graphics.setColor(3239544);
        this.graphics.drawRect(x, y, width, 25);
        drawText(title, x + 37, y + 3, 17, this.textColor);
    }

    /**
     * Asks the VM to collect the images just dropped, then yields so other threads can run; both
     * are hints the VM may ignore.
     */
    public final void runGarbageCollection() {
        Runtime.getRuntime().gc();
        Thread.yield();
    }

    /**
     * Sets the color on every call, so callers need no setColor of their own.
     */
    private void drawText(String text, int x, int y, int anchor, int color) {
        this.graphics.setColor(color);
        this.graphics.drawString(text, x, y, anchor);
    }

    /**
     * First splash: the first call loads sheets 0 and 32, and while splashTick is below 40 it is
     * raised to 40 and nothing but black is shown, so the visible phase always starts at tick 40.
     * Image 0 of sheet 0 then shows centred (anchor 3) while splashTick is 40 to 79; from 80 on
     * only black is drawn. A call before the first paint does nothing.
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

    /**
     * Percent and bar both scale engine.progress against the 24 entries of iconIds: progress 12
     * shows 50 percent and a bar of progressWidth(12, 24, 229) = 114 pixels from x 52. Once
     * progress - 1 exceeds 24, that is at 26 or more, nothing is drawn.
     */
    public final void drawLoadingProgress() {
        int i = this.iconIds.length;
        if (this.graphics == null) {
            return;
        }
        if (this.engine.progress - 1 > i) {
            return;
        }
        clearScreen();
        this.graphics.setColor(this.textColor);
        // Anchor 33 is bottom and horizontal centre, so the text's bottom edge sits 60 pixels
        // above the screen bottom.
        this.graphics.drawString(new StringBuffer().append("Dữ liệu Đang tải").append(this.engine.progress * 100 / i).append("%").toString(), centerX, screenHeight - 60, 33);

        fillRect(52, 100, progressWidth(this.engine.progress, i, 229), 43, this.accentColor);
        // The button image is drawn last, over the bar, with its top centred at y 100.
        this.graphics.drawImage(this.buttonImage, centerX, 100, 17);
    }

    /**
     * Frees sheet 0, which the splash used, then draws the question and the two answer labels in
     * the bottom corners, anchored bottom-left (36) and bottom-right (40).
     */
    public final void drawSoundPrompt() {
        clearScreen();
        if (this.tileImages[0] != null)
            clearPicture(0);
        this.graphics.setColor(this.textColor);
        this.graphics.drawString("Bật âm thanh?", centerX, barHeight, 33);
        this.graphics.drawString("\u01af\u0300m", 0, screenHeight - 3, 36);
        this.graphics.drawString("Không", screenWidth, screenHeight - 3, 40);
    }

    /**
     * Draws one effect record list: records run from spriteStarts[layerIndex] up to
     * spriteStarts[layerIndex + 1], five values each, of which sheet, frame, x offset and y offset
     * are read. Because spriteTable[0][2] is -1, x is row plus the offset, and y is 160 plus the
     * offset; no transform is applied. paintGame and paintBattle pass 130 as row.
     */
    private void drawSprites(int layerIndex, int col, int row, int min, int max) {
        int begin = GameData.spriteStarts[layerIndex];
        int count = GameData.spriteStarts[layerIndex + 1];

        for (int i = begin; i < count; i += 5)
            drawFrame(GameData.spriteData[i], GameData.spriteData[i + 1],
                    row - GameData.spriteData[(i + 2)] * this.spriteTable[0][2],
                    160 + GameData.spriteData[(i + 3)], 20, this.indices[0]);
    }

    /**
     * Full-screen picture built from frame records: the screen is cleared to black, then each
     * five-value record of layerData between layerStarts[layerIndex] and layerStarts[layerIndex +
     * 1] draws a frame at its own x and y offsets from the top-left corner. The intro uses it for
     * its transition frames and its final still.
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

    /**
     * Intro keyed on engine.splashTick. Ticks 12 to 18, 73 to 78, 144 to 152 and 248 to 256 cycle
     * transition layers 19, 20 and 21 by splashTick % 3. Ticks 19 to 72, 79 to 143 and 153 to 247
     * each show one still image, the menu animation below it and two black bars sliding away.
     * Ticks 257 to 274 step through map layers 1 to 18, as splashTick - 256. From 275 on, layer 18
     * holds with a blinking prompt and the stills are released. Below 12 only black shows.
     */
    public final void drawIntroAnimation() // Màn hình khởi đầu
    {
        fillBackground(0);
        int[] anim = {19, 20, 21};
        int[] axis0 = {0, -15, -30, -45, -60, -75, -90, -105, -120};
        int[] axis1 = {160, 175, 190, 205, 220, 235, 250, 265, 280};
        // step climbs by one per call and stops at 8, the last index of axis0 and axis1, so the
        // bars finish their slide and stay there: step 3 puts the top bar at -45 and the bottom
        // one at 205.
        if (this.engine.step != 8)
            this.engine.step += 1;

        if (this.engine.splashTick >= 12) {
            if (this.engine.splashTick < 275) {
                if (this.engine.splashTick <= 18) {
                    // 12-18 frame hoạt hoạ xuất hiện màn hình khởi đầu
                    drawMapLayer(anim[(this.engine.splashTick % 3)], 0, 0, 0);
                    // step goes back to 0 when a transition ends, so the next still starts with
                    // the bars at 0 and 160 again.
                    if (this.engine.splashTick == 18)
                        this.engine.step = 0;
                } else if (this.engine.splashTick <= 72) {
                    this.graphics.drawImage(this.cursorImage, centerX, -40, 17);
                    drawTiles(this.engine.menu.frameAt(100, screenHeight - 80));

                    // Both bars are black: nothing since fillBackground(0) at the top has changed
                    // the color, as drawImage and drawRegion keep it.
                    this.graphics.fillRect(0, axis0[this.engine.step], screenWidth, barHeight);
                    this.graphics.fillRect(0, axis1[this.engine.step], screenWidth, barHeight);

                } else if (this.engine.splashTick <= 78) {
                    drawMapLayer(anim[(this.engine.splashTick % 3)], 0, 0, 0);
                    // The menu animation is switched on the last transition frame so the next
                    // still shows another one; tick 152 does the same with 13.
                    if (this.engine.splashTick == 78) {
                        this.engine.menu.animation = 1;
                        this.engine.step = 0;
                    }
                } else if (this.engine.splashTick <= 143) {
                    this.graphics.drawImage(this.backgroundImage, centerX, -40, 17);
                    drawTiles(this.engine.menu.frameAt(110, screenHeight - 80));

                    this.graphics.fillRect(0, axis0[this.engine.step], screenWidth, barHeight);
                    this.graphics.fillRect(0, axis1[this.engine.step], screenWidth, barHeight);

                } else if (this.engine.splashTick <= 152) {
                    drawMapLayer(anim[(this.engine.splashTick % 3)], 0, 0, 0);
                    if (this.engine.splashTick == 152)
                        this.engine.menu.animation = 13;
                    // In this range step is reset on every frame, not only on the last one.
                    this.engine.step = 0;
                } else if (this.engine.splashTick <= 247) {
                    this.graphics.drawImage(this.frameImage, centerX, -40, 17);
                    drawTiles(this.engine.menu.frameAt(100, screenHeight - 80));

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
                // Precedence makes this (splashTick >> 1) & 1, so the prompt alternates between a
                // light color and black every two ticks: 276 gives 0 and the light color, 278
                // gives 1 and black. The white set on the line before is overwritten.
                this.graphics.setColor((this.engine.splashTick >> 1 & 2 - 1) == 0 ? 16775065 : 0);
                this.graphics.drawString("Nhấn 5 để vào", screenWidth - 5, barHeight - 30, 24);

                // Once released, the still branches above would hand null to drawImage, which
                // throws NullPointerException, so splashTick must not fall back below 275 without
                // reloading these images.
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
     * Draws decorative pieces of sheet 12 by scene id: 0 the full menu backdrop, 1 a dark fill, 2
     * the title plate, 3 and 5 row frames, 4 and 6 a highlighted row with animated side arrows, 7
     * to 9 bar frames of one to three 54-pixel segments used by drawUnitCard, 10 to 12 vertical
     * panels of growing height, 13 and 14 plates split at the centre. Ids outside 0 to 14 draw
     * nothing, and scenes 2 and 10 to 14 centre on centerX whatever offsetX is.
     */
    private void drawScene(int sceneId, int offsetX, int offsetY) {
        int spriteIndex, rowIndex;
        switch (sceneId) {
            case 0: // menu background
                // Backdrop: a solid fill, then frame 34 down 8 rows 40 pixels apart as two panels,
                // the pieces anchored right (24) and their mirrored copies anchored left (20) so
                // each pair meets back to back at the centre and at the edges 11 pixels in.
                this.graphics.setColor(11059);
                this.graphics.fillRect(offsetX, offsetY, screenWidth, screenHeight);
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
                // frameCount % 10 swaps the two arrow frame pairs every 5 frames. The left arrow
                // is anchored by its right edge 51 pixels left of x and the right one by its left
                // edge 51 pixels right, so both keep a fixed gap from the row.
                spriteIndex = this.engine.frameCount % 10;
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
                // Same as scene 4 with arrows 40 pixels out, the right arrow a mirror of the left
                // frame.
                spriteIndex = this.engine.frameCount % 10;
                if (spriteIndex < 5) {
                    drawFrameAt(12, 40, offsetX - 40, offsetY, 24);
                    drawFrame(12, 40, offsetX + 40, offsetY, 20, this.indices[2]);
                } else {
                    drawFrameAt(12, 41, offsetX - 40, offsetY, 24);
                    drawFrame(12, 41, offsetX + 40, offsetY, 20, this.indices[2]);
                }
                break;
            case 7:
                // One segment: the bar body at x, a cap anchored by its right edge at x and a
                // mirrored cap 54 pixels on. Scenes 8 and 9 add bodies in 54-pixel steps, putting
                // the closing cap 108 and 162 pixels on.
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
                // Panel with one middle piece: the top cap anchored by its bottom at offsetY (33),
                // the middle from offsetY and the bottom cap 46 lower. Scene 11 reaches 70 with a
                // second middle at 25, scene 12 reaches 184 with middles 46 apart.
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
                // Left half anchored by its top-right corner at centerX and the mirrored right
                // half by its top-left, so the two meet in the middle.
                drawFrameAt(12, 38, centerX, offsetY, 24);
                drawFrame(12, 38, centerX, offsetY, 20, this.indices[2]);
                break;
        }
    }

    /**
     * Main menu: seven row frames in a window clipped to 260 by 120 at (15, 90), a highlight over
     * the selected row, then the seven label frames of sheet 35 listed in usedItemIds. Rows are 40
     * pixels apart and pageOffset moves them in 10-pixel steps; the highlight and labels are
     * measured from topRow, so selectedRow 3 with topRow 2 and pageOffset 0 puts the highlight at
     * 90 + 40 = 130.
     */
    public final void drawMenuScreen() {
        // Sheet 0 belongs to the splash and title screens; it is freed here if still loaded.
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
        for (i = 0; i < itemCount; i++) {
            drawScene(3, x, baseItemY + i * spacing - this.engine.pageOffset * spacing2);
        }
        drawScene(4, x, selectedBoxY + (this.engine.selectedRow - this.engine.topRow) * spacing - Geometry.wave(this.engine.rowCount - this.engine.topRow) * this.engine.pageOffset * spacing2);

        for (i = 0; i < itemCount; i++) {
            drawFrameAt(35, usedItemIds[i], x, cursorY + (i - this.engine.topRow) * spacing - Geometry.wave(this.engine.rowCount - this.engine.topRow) * this.engine.pageOffset * spacing2, 17);
        }
        // The clip is restored before the title, side buttons and soft key so they are not cut to
        // the list window.
        this.graphics.setClip(0, 0, screenWidth, screenHeight);
        drawFrameAt(35, 38, screenWidth - 110, 20, 24);
        drawFrameAt(35, 39, screenWidth - 105, 22, 20);
        // Both side buttons: the upper one at y 65 and the flipped one at 205, each with its
        // overlay only while its engine flag is on.
        drawShakingButtons(true, true, centerX, 65, 17, centerX, 205, 17);
        drawButtons("ok", "");
    }

    /**
     * Two-choice dialog: choice 0 highlights the upper box at 110, any other value the lower box
     * at 170; each label sits 5 pixels below its box top.
     */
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

    /**
     * Shows engine.count with a bar scaled against 9 over 130 pixels: a count of 3 fills
     * progressWidth(3, 9, 130) = 43 pixels, and any count of 9 or more fills all 130. The two
     * icons at 227 and 93 show only while soundOn and musicOn are set.
     */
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
                for (int i = 0; i < 8; i++)
                    graphics.drawString(GameData.pageTexts[i], 30, 15 + i * 25, 20);
                break;

            case 1: // Page 2 – mục 8 đến 15
                for (int i = 8; i < 16; i++)
                    graphics.drawString(GameData.pageTexts[i], 30, 15 + (i - 8) * 25, 20);
                break;

            case 2: // Page 3 – mục 16 đến 23
                // Char literals here are frame numbers: '\r' is 13, and the octal escapes below
                // are frames 17, 7, 15, 14 and so on.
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
     * Pair of arrow buttons that can jitter. With allowShake the offset follows shakeBase through
     * 0, 1, 2 while shakeBase % 6 is below 3 and 0, -1, -2 after, since unary minus binds before
     * %: shakeBase 4 gives -4 % 3 = -1. The two arrows move in opposite directions, and frame 32
     * is laid over them while soundOn or musicOn is set.
     */
    private void drawCoinButtons(boolean showIcon1, boolean showIcon2, int icon1X, int icon1Y, int icon1Size, int icon2X, int icon2Y, int icon2Size, boolean allowShake, int shakeBase) {
        // Tính độ lệch khi rung
        int shakeOffset = allowShake ? (
                (shakeBase % 6 < 3) ? (shakeBase % 3) : (-shakeBase % 3)
        ) : 0;

        // Vẽ icon option 1
        if (showIcon1) {
            // Option 1 uses the icon2 position and anchor; in drawBattleSelect that places the
            // option-1 arrow at the right edge.
            drawFrameAt(12, '#', icon2X + shakeOffset, icon2Y, icon2Size); // icon(12,35)
            if (engine.soundOn) {
                drawFrameAt(12, ' ', icon2X + shakeOffset, icon2Y, icon2Size); // icon(12,32)
            }
        }

        // Vẽ icon option 2
        if (showIcon2) {
            // Option 2 is the mirrored frame at the icon1 position, shifted the opposite way.
            drawFrame(12, '#', icon1X - shakeOffset, icon1Y, icon1Size, indices[2]); // icon(12,35)
            if (engine.musicOn) {
                drawFrame(12, ' ', icon1X - shakeOffset, icon1Y, icon1Size, indices[2]); // icon(12,32)
            }
        }
    }

    /**
     * Two arrow buttons at fixed spots, the second flipped vertically by transform 1, each with
     * frame 31 laid over it while vibrateOn or flashOn is set. Callers make them move by passing
     * frameCount % 3 in the y values and hide one by passing false.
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

    /**
     * Credits: seven fixed lines centred 25 pixels apart from y 60, under the title plate.
     */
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

    /**
     * Prompt drawn alone on black, with its bottom at barHeight.
     */
    public final void paintReturnHint() {
        clearScreen();
        drawText("Bấm phím 5 để trở về", centerX, barHeight, 33, textColor);
    }

    // Vẽ menu chọn mục.
    public final void paintGameMenu() {
        // In-game menu. With unlocked[6] set it has five rows 40 pixels apart from y 26, the first
        // a red text row instead of a sheet-35 label; otherwise four rows 50 pixels apart from y
        // 50.
        drawScene(0, 0, 0);

        if (engine.unlocked[6]) {
            int[] menuItems = {35, 25, 20, 22, 31};
            for (int item = 0; item < menuItems.length; item++) { drawScene(3, centerX, 26 + item * 40); }

            drawScene(4, centerX, 26 + engine.menuIndex * 40);
            for (int item = 0; item < menuItems.length; item++) {
                if (menuItems[item] == 35) { graphics.setColor(0xFF0000); graphics.drawString("SMS cửa hàng", centerX, 32 + item * 40, 0x11); }
                else { drawFrameAt(35, menuItems[item], centerX, 30 + item * 40, 0x11); }
            }

        } else {
            int[] menuItems = {25, 20, 22, 31};
            for (int item = 0; item < menuItems.length; item++) { drawScene(3, centerX, 50 + item * 50); }

            // The short layout subtracts one from menuIndex: menuIndex 1 lights the first row at y
            // 50.
            drawScene(4, centerX, 50 + (engine.menuIndex - 1) * 50);
            for (int item = 0; item < menuItems.length; item++) { drawFrameAt(35, menuItems[item], centerX, 54 + item * 50, 0x11); }
        }
        drawShakingButtons(true, true, centerX, 10, 0x11, centerX, screenHeight - 10, 33);
        drawButtons("ok", "cancel");
    }

    //xếp hạng
    public final void paintStageRating() {

        // Stage stats and a rank line. The rank text comes from a five-entry table but its color
        // from a four-entry one, so the colored branch needs stageRank 0 to 3.
        drawScene(0, 0, 0);
        graphics.setColor(textColor);
        String[] sRank = {"Người lính", "Trung", "Đại Tướng", "Five Tigers", "Chi Ares"};
        int[] colors = {11706957, 12549951, 14960923, 16646144};

        drawText("Giai đoạn của đánh giá", centerX, 7, 0x11, textColor);
        drawLabelValue("Giai đoạn tốn thời gian:", engine.statValues[0], 40, 50);
        drawLabelValue("Tỷ lệ cao nhất:", engine.statValues[1], 40, 70);
        drawLabelValue("Giết tỷ lệ:", engine.statValues[2], 40, 90);
        drawLabelValue("Tỷ lệ máu bị thương:", engine.statValues[3], 40, 130);
        // frameCount / 3 % 3 is 0 for frames 0 to 2, 9 to 11 and so on, so the rank line takes its
        // color for three frames in nine.
        if (((engine.frameCount / 3) % (3)) == 0) {
            drawText("Giai đoạn của đánh giá:" + sRank[engine.stageRank], 30, 180, 0x14, colors[engine.stageRank]);
        } else {
            drawText("Giai đoạn của đánh giá:" + sRank[engine.stageRank], 30, 180, 0x14, textColor);
        }
        drawScrollingText(GameData.introTexts[5], 0);

        drawButtons("", "cancel");
    }

    //vẽ trang bị ////////////////////////////////////////////////

    public final void paintEquipment() {
        // Equipment list with a highlight, a divider, the selected item's count, arrows and a
        // description. Items are 35 pixels apart; scrollOffset shifts the whole list by whole rows
        // while itemIndex places the highlight, and equipmentIndex picks both the count and the
        // description.
        drawScene(0, 0, 0);
        drawScene(3, centerX, 10);
        drawFrameAt(35, 35, centerX, 13, 0x11);

        graphics.setColor(textColor);

        // The list window is 100 pixels high from y 39, just under three 35-pixel rows.
        graphics.setClip(11, 39, screenWidth, 100);
        drawScene(5, centerX + 22, 38 + engine.itemIndex * 35);

        for (int item = 0; item < itemNames.length; item++) {
            drawFrameAt(21, itemIconIds[item], 50, 50 + item * 35 + engine.scrollOffset * 35, 3);
            graphics.drawString("" + itemNames[item], centerX + 22, 42 + item * 35 + engine.scrollOffset * 35, 0x11);

        }

        graphics.setClip(0, 0, screenWidth, screenHeight);

        // Five copies of frame 42, 65 pixels apart, anchored bottom-left at y 167 and clipped to
        // the 30-pixel band above, form the divider under the list.
        graphics.setClip(10, 137, 300, 30);
        drawFrameAt(12, 42, 0, 167, 36);
        drawFrameAt(12, 42, 65, 167, 36);
        drawFrameAt(12, 42, 130, 167, 36);
        drawFrameAt(12, 42, 195, 167, 36);
        drawFrameAt(12, 42, 260, 167, 36);
        graphics.setClip(0, 0, screenWidth, screenHeight);

        // Item indexes 0 to 8 map onto slots in a fixed non-sequential order, and item 8
        // reads slot 2; index 9 shows whether the weapon tier is 9 instead of a count.
        switch (engine.equipmentIndex) {
            case 0:
                drawLabelValue("Tổ chức vào:", engine.inventory[1], 15, 137);
                break;
            case 1:
                drawLabelValue("Tổ chức vào:", engine.inventory[3], 15, 137);
                break;
            case 2:
                drawLabelValue("Tổ chức vào:", engine.inventory[4], 15, 137);
                break;
            case 3:
                drawLabelValue("Tổ chức vào:", engine.inventory[5], 15, 137);
                break;
            case 4:
                drawLabelValue("Tổ chức vào:", engine.inventory[6], 15, 137);
                break;
            case 5:
                drawLabelValue("Tổ chức vào:", engine.inventory[7], 15, 137);
                break;
            case 6:
                drawLabelValue("Tổ chức vào:", engine.inventory[8], 15, 137);
                break;
            case 7:
                drawLabelValue("Tổ chức vào:", engine.inventory[9], 15, 137);
                break;
            case 8:
                drawLabelValue("Tổ chức vào:", engine.inventory[2], 15, 137);
                break;
            case 9:
                if (engine.weaponTier == 9) { graphics.drawString("Có", 15, 140, 0x14); }
                else { graphics.drawString("Không có", 15, 140, 0x14); }
                break;
        }
        // The up and down arrows hide at the first and last item and bob with beat % 3.
        drawShakingButtons(engine.equipmentIndex != 0, engine.equipmentIndex != 9, screenWidth - 10, 25 + (engine.frameCount % 3), 24, screenWidth - 10, 115 - (engine.frameCount % 3), 24);
        drawScene(13, 0, screenHeight);
        // The description wraps in 190 pixels from x 64: 190 % 18 leaves a 5-pixel margin and
        // lines of 10 characters.
        drawWrappedText(graphics, GameData.equipmentTexts[engine.equipmentIndex], 64, 180, 190, textColor);
        drawButtons("", "cancel");
    }

// thông tin trong trò chơi///////////////////////////////////

    public final void paintStatusMenu() {
        // Status menu: four rows 40 pixels apart from y 70, the highlight at rowIndex, and each
        // label frame 5 pixels below its row frame.
        drawScene(0, 0, 0);
        drawScene(2, 0, 0);
        graphics.setColor(textColor);
        graphics.drawString("Tình trạng thông tin", centerX, 23, 0x11);
        for (int item = 0; item < 4; item++) { drawScene(5, centerX, 70 + item * 40); }
        drawScene(6, centerX, 70 + engine.rowIndex * 40);

        int[] menuItems = {32, 34, 35, 28};
        for (int item = 0; item < 4; item++) { drawFrameAt(35, menuItems[item], centerX, 75 + item * 40, 0x11); }

        drawButtons("ok", "cancel");
    }

    ///Vẽ thưởng////////////////////////////////////////////
    public final void paintReward() {
        // The reward text types out from x 75 across the screen width; rewardFinished shows all of
        // it, otherwise rewardLength + 1 characters show.
        drawScene(0, 0, 0);
        drawText("Chúc mừng ba\u0323n đa\u0303 k.h", centerX, 10, 0x11, textColor);
        drawTypedText(graphics, GameData.rewardTexts[0], 75, 30, screenWidth, textColor, engine.rewardFinished, engine.rewardLength);

        drawButtons("", "cancel");
    }

    //// Vẽ chiến trận///////////////////////////////////

    public final void paintBattle() {

        // Below wave 10 the background alternates by parity, red on even waves and white on odd
        // ones, so wave 3 is white; from 10 on it stays red.
        fillBackground(engine.wave < 10? (engine.wave % 2 == 0? 0xff0000: 0xffffff) : 0xff0000);
        int m = engine.cameraX;
        final int groundPos = engine.cameraY;

        drawLayers(engine.mainLayers, m, groundPos);
        drawLayers(engine.effectLayers, m, groundPos);
        drawLayers(engine.frontLayers, m, groundPos);
        // Medals appear at waves 0, 5, 10 and 15, 60 pixels apart from x 28, and stay once
        // reached.
        if (engine.wave >= 0) { drawFrameAt(40, 12, 28, 100, 0x11); }
        if (engine.wave >= 5) { drawFrameAt(40, 13, 88, 100, 0x11); }
        if (engine.wave >= 10) { drawFrameAt(40, 14, 148, 100, 0x11); }
        if (engine.wave >= 15) { drawFrameAt(40, 15, 208, 100, 0x11); }
        drawStatusPanel(engine.player.hp, engine.player.maxHp, engine.player.hpPercent, engine.rage, engine.rageMax, engine.frameCount, engine.player.targetHp);

        drawUnitCard(engine.focusIndex);
        drawTopBar(engine.promptLevel);

        // A sparkCount below 0 means no effect; otherwise effect list sparkType is drawn from x
        // 130.
        if (engine.sparkCount >= 0) { drawSprites(engine.sparkType, 130, 130, 0, 0); }
    }

    // Vẽ các mảnh của một lớp bản đồ, bỏ qua mảnh nằm ngoài màn hình.
    private void drawSpriteLayer(int imageSet, int layer, int section, int offsetX, int offsetY) {
        // Draws one tile layer of a map section from engine.tileSheet's images. spriteRanges holds
        // ten values per section, a start and an end record for each of five layers, so section 2,
        // layer 1 reads entries 22 and 23. Records are four values in spriteData (x, y, image
        // index, one not read here), and spriteSizes gives each image's size for the visibility
        // test.
        int rangeIndex = section * 10 + (layer << 1);
        firstSprite = GameData.spriteRanges[rangeIndex++];
        endSprite = GameData.spriteRanges[rangeIndex];

        if (firstSprite != endSprite) {
            for (int i = firstSprite; i < endSprite; i++) {
                // i << 2 is i * 4: record 7 starts at entry 28.
                spriteEntry = i << 2;
                spriteLeft = GameData.spriteData[spriteEntry] + offsetX;
                spriteTop = GameData.spriteData[spriteEntry + 1] + offsetY;

                // spriteSizes holds width and height pairs, so image k's width is at 2k and its
                // height at 2k + 1.
                spriteRight = spriteLeft + GameData.spriteSizes[GameData.spriteData[spriteEntry + 2] << 1];
                spriteBottom = spriteTop + GameData.spriteSizes[(GameData.spriteData[spriteEntry + 2] << 1) + 1];

                // Only tiles whose box overlaps the screen are drawn, so off-screen tiles cost no
                // drawImage call.
                if (Geometry.intersects(0, 0, screenWidth, screenHeight, spriteLeft, spriteTop, spriteRight, spriteBottom)) { graphics.drawImage(tileImages[imageSet][GameData.spriteData[spriteEntry + 2]], spriteLeft, spriteTop, 20); }

            }
        }
    }

    // Vẽ màn chơi: nền, các lớp sprite, kẻ địch và giao diện.
    public final void paintGame() {
        // Main play screen, drawn back to front: background or the page layers, tile layers 0 to 2
        // of section cameraZ, an optional flash, the layer lists, markers, bonus icons, a slot
        // effect, tile layer 4, then enemies, the HUD, a pickup label, mission text and a sliding
        // panel. cameraX and cameraY offset the world. While pendingCount is positive outside a
        // cutscene, only the player is drawn, and only when pendingCount is above 1, and the
        // method returns before the HUD.
        clearScreen();
        int i;
        int m = engine.cameraX;
        int n = engine.cameraY;
        int o = engine.cameraZ;

        // blink shakes the view: an even blink moves it one pixel right and down, an odd one one
        // pixel left with no vertical move, so blink 3 gives (-1, 0).
        if (engine.blink > 0) { m += ((engine.blink & 1) == 0? 1: -1); n += ((engine.blink & 1) == 0? 1: 0); }

        if (!engine.cutscene && engine.pendingCount > 0) {
            if (engine.player != null && engine.pendingCount > 1) { drawTiles(engine.player.frameAt(m, n)); }
            return;
        } else if (engine.hintState == 0) {
            engine.hintState = 1;
        }

        // A pageIndex of 0 or more draws only the three layer lists and skips the background and
        // tile layers.
        if (engine.pageIndex >= 0) {
            drawLayers(engine.mainLayers, m, n);
            drawLayers(engine.effectLayers, m, n);
            drawLayers(engine.frontLayers, m, n);
        }

        else {

            // Each background copy drifts right one pixel per paint; once it reaches 319 it is set
            // to -319 before drawing, so it comes back in from the left.
            scrollX++;
            if (scrollX >= 319) { scrollX = -319; }
            bgScrollX++;
            if (bgScrollX >= 319) { bgScrollX = -319; }
            graphics.drawImage(background, scrollX, n + 0, 0x14);
            graphics.drawImage(background, bgScrollX, n + 0, 0x14);

            drawSpriteLayer(engine.tileSheet, 0, o, m, n);
            drawSpriteLayer(engine.tileSheet, 1, o, m, n);
            drawSpriteLayer(engine.tileSheet, 2, o, m, n);
            // flashTick of 0 or more fills the screen red on even ticks and white on odd ones,
            // covering the background and tile layers drawn so far; everything after stays
            // visible.
            if (engine.flashTick >= 0) { fillBackground(engine.flashTick % 2 == 0? 0xff0000: 0xffffff); }

            drawLayers(engine.backLayers, m, n);
            drawLayers(engine.mainLayers, m, n);
            drawLayers(engine.effectLayers, m, n);

            // Marker và tooltip
            if (engine.showMarkers) {
                // Only markers with a positive count get a label box. markerPos[i] holds x at 1, y
                // at 2 and the label index at 3, and the box top lands 105 pixels above that point
                // and 25 to its left.
                for (i = 0; i < engine.markerCounts.length; i++) {
                    if (engine.markerCounts[i] > 0) {
                        final int tmpX = m + engine.markerPos[i][1];
                        final int tmpY = n + engine.markerPos[i][2] - 75;
                        drawTitledBox(tmpX - 25, tmpY - 5 - 25, 76, 25, 0, 3239544, GameData.markerLabels[engine.markerPos[i][3]]);
                    }
                }
            }

            if (engine.bonusCount > 0) {
                // Bonus frames 8 to 11 of sheet 40 sit 35 pixels apart from x -30, all slid by
                // engine.offsets at index engine.indices.
                for (i = 8; i < 12; i++) { drawFrameAt(40, i, -30 + 35 * (i - 8) + engine.offsets[engine.indices], 100, 0x18); }
            }

            drawLayers(engine.frontLayers, m, n);

            // The slot effect needs weaponTier other than 9, sceneFlags[2] at 0, activeUnit above
            // 1 and unlocked[2]. Each slot of the active unit whose section equals cameraZ gets
            // it, at the point stored in the engine's spriteTable as x, y pairs: slot k at 2k and
            // 2k + 1.
            if (engine.weaponTier != 9 && engine.sceneFlags[2] == 0 && engine.activeUnit > 1 && engine.unlocked[2]) {
                int tmpX, tmpY;
                for (int k = 0; k < engine.unitSlots[engine.activeUnit].length; k++) {
                    if (engine.unitSlots[engine.activeUnit][k] == engine.cameraZ) {
                        // frameCount % 4 picks one of four frame records ranges, so the effect
                        // loops every four frames.
                        final int j = engine.frameCount % 4;
                        tmpX = m + engine.spriteTable[engine.activeUnit][k << 1];
                        tmpY = n + engine.spriteTable[engine.activeUnit][(k << 1) + 1];

                        // This canvas's spriteTable[0][2] is -1, so x is tmpX plus the record
                        // offset.
                        for (i = GameData.frameStarts[j]; i < GameData.frameStarts[j + 1]; i += (5)) {
                            drawFrameAt(GameData.frameData[i], GameData.frameData[i + 1], tmpX - GameData.frameData[i + 2] * spriteTable[0][2], tmpY + GameData.frameData[i + 3], 0x14);
                        }

                    }
                }

            }

            drawLayers(engine.overlayLayers, m, n);

            drawSpriteLayer(engine.tileSheet, 4, o, m, n);

        }
        // A null enemy array draws nothing. The selected enemy is drawn only when frameCount % 3
        // is 0, so it shows one frame in three.
        if (engine.hasEnemies) {
            final Cursor[] cursors = engine.enemies;

            if (cursors != null) {
                for (i = 0; i < cursors.length; i++) {
                    if (engine.selectedEnemy != i || engine.frameCount % 3 == 0) { drawTiles(cursors[i].frameAt(m, n)); }
                }
            }
        }

        // Vẽ trạng thái đơn vị

        drawStatusPanel(engine.player.hp, engine.player.maxHp, engine.player.hpPercent, engine.rage, engine.rageMax, engine.frameCount, engine.player.targetHp);
        drawUnitCard(engine.focusIndex);
        drawTopBar(engine.promptLevel);

        if (engine.sparkCount >= 0) { drawSprites(engine.sparkType, 130, 130, 0, 0); }

        if (engine.pickupTimer >= 0) {
            // pickupTimer counts down: above 18 the label rises 3 pixels per step, worked out
            // as (24 - pickupTimer) * 3, for example 21 gives 9, and from 18 down to 13 it holds
            // still 18 pixels above the base. At 12 or below nothing is drawn.
            if (engine.pickupTimer <= 18 && engine.pickupTimer > 12) {
                final int eX = engine.player.x + engine.cameraX;
                final int eY = engine.player.y + engine.cameraY - 60 - 18;
                drawFrameAt(21, GameData.unitIcons[engine.pickupKind], eX - 40, eY + 16, 36);
                if (engine.bonusValue != -1) { drawText("" + GameData.unitNames[engine.pickupKind] + engine.bonusValue, eX - 10, eY + 16, 36, textColor); }
                else { drawText("" + GameData.unitNames[engine.pickupKind], eX - 10, eY + 16, 36, textColor); }
            }

            if (engine.pickupTimer > 18) {
                final int eX = engine.player.x + engine.cameraX;
                final int eY = engine.player.y + engine.cameraY - 60 - (24 - engine.pickupTimer) * 3;
                drawFrameAt(21, GameData.unitIcons[engine.pickupKind], eX - 40, eY + 16, 36);
                if (engine.bonusValue != -1) { drawText("" + GameData.unitNames[engine.pickupKind] + engine.bonusValue, eX - 10, eY + 16, 36, textColor); }
                else { drawText("" + GameData.unitNames[engine.pickupKind], eX - 10, eY + 16, 36, textColor); }

            }
        }

        // Vẽ thanh nhiệm vụ

        final int[] stats = engine.stats;
        short[][] tiles = engine.tiles;
        byte killMission = engine.killMission;
        byte b = engine.flagB;
        final byte b3 = engine.flagC;
        // Kill missions show their goal while enemies remain, and the remaining count when flagB
        // names a tile whose third value is 0 or more and flagC is 0. showRemaining also draws
        // that count, so both can draw it in the same frame.
        if (killMission == 1) {
            if (engine.killsLeft > 0) {
                String msg;
                final int color = textColor;

                msg = "Giết tất cả kẻ thù!";

                // Vẽ hiệu ứng viền chữ
                graphics.setColor(0);
                // Four black copies offset one pixel left, right, up and down give a one-pixel
                // outline around the text drawn last in textColor.
                graphics.drawString(msg, 2, 39, 20);
                graphics.drawString(msg, 4, 39, 20);
                graphics.drawString(msg, 3, 38, 20);
                graphics.drawString(msg, 3, 40, 20);

                // Vẽ chữ chính
                graphics.setColor(color);
                graphics.drawString(msg, 3, 39, 20);
            }

            if (b >= 0) {

                if (b3 == 0 && tiles[b][2] >= 0) { drawRemainingCount(); }
            }

        }

        if (engine.showRemaining) { drawRemainingCount(); }

        // A timer below 10 raises a 60-pixel panel from the bottom, 6 pixels per step: timer 0
        // puts its top at screenHeight, out of view, and timer 9 at screenHeight - 54.
        if (engine.timer < (10)) drawPanelFrame(0, screenHeight - engine.timer * 6, screenWidth, 60);
    }

    /**
     * Shows engine.remaining divided by 16 with sprite digits 10 to 19 of sheet 35, so remaining
     * 80 shows 5; the label uses whatever color is set.
     */
    private void drawRemainingCount() {
        graphics.drawString("Còn lại:", 10, 40, 20);
        drawNumber(10, engine.remaining / 16, 52, 40, 20);
        drawFrameAt(35, 63, 90, 40, 20);
    }

    /**
     * Every element must be a Layer; its frameAt gives the part range and position drawTiles
     * expects, and Vector order is drawing order.
     */
    private void drawLayers(Vector v, int x, int y) {
        for (int i = 0, l = v.size(); i < l; i++) { drawTiles(((Layer)v.elementAt(i)).frameAt(x, y)); }

    }

    ///////////////////////vẽ trên//////////////////////////////////////////////////

    private void drawTopBar(int i) {
        // The prompt count is drawn only while promptLevel is positive, with its digits ending at
        // x 206 (anchor 40 draws right to left). While promptShown is set the digits 0 to 9 are
        // used for that one frame and the flag is cleared, otherwise digits 10 to 19, so each new
        // prompt shows once in the other digit set.
        if (engine.promptLevel > 0) {
            if (engine.promptShown) { drawNumber(0, i, 206, 97, 40); engine.promptShown = false; }

            else { drawNumber(10, i, 206, 97, 40); }

            drawFrameAt(35, 40, 208, 97, 36);
        }
    }

    /**
     * Card for unit i: rank icon at the top right, then an HP bar whose length grows with stars: 1
     * to 4 stars give 56 pixels from x 122, 5 stars 110 from x 68, more than 5 give 164 from x 14,
     * all ending at x 178. stars of 0 or less draws no bar, and a negative i draws nothing.
     */
    private void drawUnitCard(int i) {
        if (i >= 0) {
            Unit unit = engine.units[i] ;
            drawFrameAt(12, GameData.rankIcons[unit.rank], screenWidth - 2, 2, 24);

            // targetHp is drawn first and hp over it in another color, so the gap between them
            // shows; hp 50 of 100 fills 28 of the 56 pixels.
            if (unit.stars > 0 && unit.stars <= 4) {
                drawScene(7, 123, 7);

                fillRect(122, 9, progressWidth(unit.targetHp, unit.maxHp, 56), 11, 14323089);
                fillRect(122, 9, progressWidth(unit.hp, unit.maxHp, 56), 11, 16062224);
            }

            if (unit.stars == 5) {
                drawScene(8, 69, 7);

                fillRect(68, 9, progressWidth(unit.targetHp, unit.maxHp, 110), 11, 14323089);
                fillRect(68, 9, progressWidth(unit.hp, unit.maxHp, 110), 11, 16062224);
            }

            if (unit.stars > 5) {
                drawScene(9, 15, 7);
                fillRect(14, 9, progressWidth(unit.targetHp, unit.maxHp, 164), 11, 14323089);
                fillRect(14, 9, progressWidth(unit.hp, unit.maxHp, 164), 11, 16062224);
            }

            graphics.setColor(this.textColor);
            graphics.drawString(GameData.rankNames[unit.rank], 184, 33, 24);
            // A unit at 0 HP or less shows frame 39 for 3 frames in every 6.
            if (unit.hp <= 0 && engine.frameCount % 6 < 3) { drawFrameAt(12, 39, screenWidth - 7, 6, 24); }
        }
    }

    /**
     * Bottom HUD: two frame halves anchored to the bottom corners, inventory icons, label rows,
     * and three 76-pixel bars at x 129: HP at y 192, rage at 205, and totalHp - usedHp against
     * engine.maxHp at 218. blinkTick drives the low-HP and full-rage flashing, with even ticks
     * white.
     */
    private void drawStatusPanel(int hp, int maxHp, int hpPercent, int rage, int rageMax, int blinkTick, int targetHp) {
        //// vẽ hộp hiển thị//////////////////////
        drawFrameAt(12, 15, 40, screenHeight, 0x24);
        drawFrameAt(12, 16, screenWidth - 80 + 40, screenHeight, 0x28);

        // One frame-17 icon of sheet 18 per count in inventory[9], 35 pixels apart from x 110.
        for (int i = 0; i < engine.inventory[9]; i++) { drawFrameAt(18, 17, 70 + i * 35 + 40, 180, 0x24); }

        // lineCount rows first, then rows 5 onward, up to listCount of them, where visible[i] is
        // 1; both sets use 35-pixel steps from y 110, so row 5 lands where row 0 does.
        for (int i = 0; i < engine.lineCount; i++) { drawStatRow(engine.labels[i], 0, 70 + i * 35 + 40, 160, 0); }

        for (int i = 5; i < (engine.listCount + (5)); i++) {
            if (engine.visible[i] == 1) { drawStatRow(engine.labels[i], 0, 70 + 35 * (i - 5) + 40, 160, 0); }

        }
        // At 20 percent or less the HP bar blinks: even ticks show only the hp length in white,
        // odd ticks the usual two-layer bar.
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

        // Full rage: the bar blinks white, and its label uses textColor on frames divisible by 5
        // and highlightColor on the rest.
        if (rage == rageMax) {
            fillRect(129, 205, progressWidth(rage, rageMax, 76), 11, (blinkTick & 1) == 0? 0xffffff: 1646072);
            if (engine.frameCount % 5 == 0) graphics.setColor(textColor); else graphics.setColor(highlightColor);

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
        // Anchor 2 right-aligns the level at x 75: level 8 shows 9, a single digit whose cell
        // starts at 75 - 6 = 69.
        drawNumber(engine.level + 1, 75, 225, 2);

        // Icons are spaced screenWidth - 41 apart from x 5, so a second icon lands at screenWidth
        // - 36.
        final int slotWidth = (screenWidth - 10) - 31;

        for (int i = 0; i < engine.iconIdsFull.length; i++) {
            graphics.drawImage(engine.iconIdsFull[i], 5 + i * slotWidth, 220, 0x14);
        }
    }

    /**
     * Scales value over max to a bar of width pixels, capped at width; the long product keeps
     * large values from overflowing int. Example: 30 of 120 over 76 gives 30 * 100 * 76 = 228000,
     * / 120 = 1900, / 100 = 19. A negative value gives a negative width, which fillRect draws as
     * nothing, and max must not be 0, as long division by zero throws ArithmeticException.
     */
    private static int progressWidth(int value, int max, int width) {
        long scaled = (long) value * 100L * width / max / 100L;
        return (int) (scaled > width ? width : scaled);
    }

    /**
     * Draws only cursors that are visible and not removed, each through its frameAt at the given
     * origin; a null array draws nothing.
     */
    private void drawVisibleCursors(Cursor[] cursors, int startX, int startY) {
        if (cursors != null) {
            for (int i = 0; i < cursors.length; i++) { if (cursors[i].visible && !cursors[i].removed) { drawTiles(cursors[i].frameAt(startX, startY)); } }

        }
    }

    /**
     * Four frames 16 to 19 of sheet 40, centred 40 pixels apart from y 60.
     */
    public final void paintInfoPage() {

        drawScene(0, 0, 0);
        int[] imgs = {16, 17, 18, 19};
        for (int i = 0; i < imgs.length; i++) { drawFrameAt(40, imgs[i], centerX, 60 + i * 40, 3); }

        drawButtons("", "cancel");

    }


    /**
     * Title screen: frees sheets 28 to 31 and 45, loads sheet 0 if missing, then shows image 0
     * centred at barHeight while engine.tick is 30 or less and, after that, image 1 on white with
     * its bottom centred at barHeight. A call before the first paint does nothing.
     */
    public final void drawTitle() {
        if (this.graphics == null) {
            return;
        }
        clearPicture(28);
        clearPicture(29);
        clearPicture(30);
        clearPicture(31);
        clearPicture(45);
        if (this.tileImages[0] == null) {
            loadPicture(0);
        }
        clearScreen();
        if (this.engine.tick <= 30) {
            this.graphics.drawImage(this.tileImages[0][0], centerX, barHeight, 3);
            return;
        }
        fillBackground(16777215);
        this.graphics.drawImage(this.tileImages[0][1], centerX, barHeight, 33);
    }

    /**
     * Game screen with the dialogue panel on top, added only once panelStep reaches 10, when the
     * rising panel is fully up (10 * 6 = 60, its height).
     */
    public final void drawIndicator() {
        paintGame();
        if (this.engine.panelStep < 10) {
            return;
        }
        // The previous line, when there is one, is drawn complete first and the current line typed
        // after it; each drawItemInfo call sets engine.currentLine before its own text.
        if (this.engine.dialogLine > 0) {
            drawItemInfo(this.engine.dialogId, this.engine.dialogLine - 1, 1);
        }
        drawItemInfo(this.engine.dialogId, this.engine.dialogLine, 0);
    }

    /**
     * Draws one dialogue line: group and line pick a global line id from dialogLines, which then
     * indexes the portrait, speaker, style and text tables. Style 0 uses textColor and any other
     * style a second fixed color. Mode 0 types the text with the engine's typed length and end
     * flags; any other mode draws it complete.
     */
    private void drawItemInfo(int group, int line, int mode) {
        short s = GameData.dialogLines[group][line];
        this.engine.currentLine = s;
        // The panel rises with panelStep as the one in paintGame does: step 10 puts its top at
        // screenHeight - 60.
        drawPanelFrame(0, screenHeight - this.engine.panelStep * 6, screenWidth, 60);
        drawFrameAt(12, GameData.dialogPortraits[s], 3, screenHeight - 7, 36);
        // Speaker tag 85 pixels above the bottom, 75 wide, with the name centred at x 37.
        drawTitledBox(0, screenHeight - 85, 75, 25, 1, 3239544, GameData.speakerNames[GameData.dialogSpeakers[s]]);
        if (GameData.dialogStyles[s] == 0) {
            if (mode == 0) {
                this.drawTypedText(this.graphics, GameData.dialogTexts[s], 60, screenHeight - 52, screenWidth - 70,
                        this.textColor, this.engine.textFinished, this.engine.typedLength);
            } else {
                drawWrappedText(this.graphics, GameData.dialogTexts[s], 60, screenHeight - 52, screenWidth - 70,
                        this.textColor);
            }
        } else if (mode == 0) {
            this.drawTypedText(this.graphics, GameData.dialogTexts[s], 60, screenHeight - 52, screenWidth - 70,
                    16711935, this.engine.textFinished, this.engine.typedLength);
        } else {
            drawWrappedText(this.graphics, GameData.dialogTexts[s], 60, screenHeight - 52, screenWidth - 70, 16711935);
        }
    }


    /**
     * Fade stepped by fadeFrame, one step per call while fadeState is positive and a Graphics
     * exists. From -1, as this method leaves it: the first call moves to 0 and blacks the screen,
     * the second calls Geometry.prepare twice, reaching 3 sets fadeState to 2, and reaching 7
     * resets fadeState to 0 and fadeFrame to -1 without clearing. That is seven black frames per
     * fade.
     */
    public final void updateFade() {
        if (this.engine.fadeState > 0 && this.graphics != null) {
            if (this.engine.fadeFrame == 0) {
                Geometry.prepare(0, 4);
                Geometry.prepare(0, 4);
            }
            this.graphics.setColor(0);
            this.engine.fadeFrame++;
            if (this.engine.fadeFrame == 3) {
                this.engine.fadeState = 2;
            }
            if (this.engine.fadeFrame > 6) {
                this.engine.fadeState = 0;
                this.engine.fadeFrame = -1;
                return;
            }
            clearScreen();
        }
    }

    /**
     * Loads sheet id from /data/pic/id.png through loadImageSheet. The slot is nulled first, so a
     * failure leaves it empty; a missing or unreadable file makes loadImageSheet return null, and
     * the length test then throws NullPointerException.
     */
    public final void loadPicture(int id) {
        tileImages[id] = null;
        Image[] images;
        if ((images = loadImageSheet("/data/pic/" + id + ".png", 7)).length > 1) {
            tileImages[id] = images;
            return;
        }
        // A sheet with one image also gets its frame table loaded; multi-image sheets get none, so
        // cachedPictures[id] keeps whatever it held before.
        cachedPictures[id] = this.engine.loadFrameData(id);
        tileImages[id] = new Image[1];
        tileImages[id][0] = images[0];
    }

    /**
     * Rebuilds the first image of sheet id with the bytes of /data/pic/patch.zf written over its
     * PNG bytes from offset 41, then makes it the sheet's only image. cachedPictures[id] is left
     * as it was, so the frame table of an earlier loadPicture still applies. A 48-byte patch
     * replaces bytes 41 to 88; a patch that runs past the image's end throws
     * ArrayIndexOutOfBoundsException.
     */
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

    /**
     * Reads a packed sheet: a 4-byte big-endian count, that many 4-byte big-endian sizes, then the
     * images back to back. The sizes add up to the data length, and image i starts where the ones
     * before it end: sizes 100 and 50 give bytes 0 to 99 and 100 to 149. Any exception while
     * reading or decoding prints a trace and returns null.
     */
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
            // readCount decodes the header; the size table takes four bytes per image.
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
        // One Image per size, each cut from the shared buffer at the running offset.
        Image[] images = new Image[sizes.length];
        int offset = 0;
        try {
            for (int i = 0; i < sizes.length; i++) {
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
     * Same file format as loadImageSheet, but returns only the first image's bytes, already
     * shifted back by 7. It returns null on a read error or when the count is 0.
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
        if (0 >= sizes.length) {
            return null;
        }
        byte[] result = new byte[sizes[0]];
        for (int i = 0; i < result.length; i++) {
            result[i] = data[i + 0];
        }
        return result;
    }

    /**
     * Big-endian: bytes 0, 0, 1, 2 give 258. Each byte is masked with 0xFF first, so a stored -1
     * counts as 255 instead of spreading sign bits.
     */
    private static int bytesToInt(byte b1, byte b2, byte b3, byte b4) {
        return (b1 & 0xFF) << 24 | (b2 & 0xFF) << 16 | ((b3 & 0xFF) << 8 | b4 & 0xFF);
    }

    /**
     * Reads the first four bytes as one big-endian count.
     */
    public final int readCount(byte[] bytes) {
        return bytesToInt(bytes[0], bytes[1], bytes[2], bytes[3]);
    }

    /**
     * Drops the images of sheet id but keeps its frame table, so a later loadPicture of the same
     * sheet simply refreshes both; drawing a frame from a cleared sheet throws
     * NullPointerException on the null image array.
     */
    public final void clearPicture(int id) {
        this.tileImages[id] = null;
        this.runGarbageCollection();
    }

    /**
     * Draws a composite sprite from a frameAt result: rect[0] selects a part list in
     * GameData.spriteParts, rect[1] and rect[2] the start and exclusive end offsets in it, rect[3]
     * and rect[4] the position, and rect[5] the facing row of spriteTable and anchors. Each part
     * is five values: sheet, frame, x offset, y offset and transform index.
     */
    private void drawTiles(int[] rect) {
        this.part = rect[1];
        while (this.part < rect[2]) {
            // The part's transform is XORed with the facing's value; for facing 1 that is 2, so 0
            // becomes 2 and 2 becomes 0. A part with index 0 drawn for facing 1 comes out
            // mirrored, anchored at its top right (24) and placed at rect[3] minus its x offset.
            this.transform = this.indices[GameData.spriteParts[rect[0]][this.part + 4]]
                    ^ this.spriteTable[rect[5]][0];
            // Transform 0 takes the call without a transform; the result equals drawFrame with 0.
            if (this.transform == 0) {
                this.drawFrameAt(GameData.spriteParts[rect[0]][this.part],
                        GameData.spriteParts[rect[0]][this.part + 1],
                        rect[3] - GameData.spriteParts[rect[0]][this.part + 2]
                                * this.spriteTable[rect[5]][2],
                        rect[4] + GameData.spriteParts[rect[0]][this.part + 3],
                        this.anchors[rect[5]][GameData.spriteParts[rect[0]][this.part + 4]]);
            } else {
                this.drawFrame(GameData.spriteParts[rect[0]][this.part],
                        GameData.spriteParts[rect[0]][this.part + 1],
                        rect[3] - GameData.spriteParts[rect[0]][this.part + 2]
                                * this.spriteTable[rect[5]][2],
                        rect[4] + GameData.spriteParts[rect[0]][this.part + 3],
                        this.anchors[rect[5]][GameData.spriteParts[rect[0]][this.part + 4]],
                        this.transform);
            }
            // Parts are five values apart, so rect[2] is an end offset, not a part count.
            this.part += 5;
        }
    }

    /**
     * Cases 0 to 4 draw the digits n, 5, 5 from sheet 40 at x 130, 146 and 162, then frame 6 at
     * 178 and frame 7 at 210, all anchored bottom-left at y 130. Cases 35 and 48 draw a striped
     * box: a solid fill with a one-pixel line on every second row. Case 34 and other values draw
     * nothing.
     */
    private void drawMenuPage(int page, int x, int y) {
        switch (page) {
            case 0: {
                final int[] digits = { 0, 5, 5 };
                for (int k = 0; k < digits.length; ++k) {
                    this.drawFrameAt(40, digits[k], 130 + (k << 4), 130, 36);
                }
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

    /**
     * Stops the frame loop at its next check; run then disposes the engine and quits the
     * application.
     */
    public final void dismiss() {
        this.paused = true;
    }

    /**
     * Soft-key labels in the bottom corners. Strings are compared with ==, which matches the
     * literals callers pass because Java interns them; callers must pass these literals, as an
     * equal string built at run time matches nothing. Left: "ok" draws frame 55, "goumai" 63,
     * "shengji" 62, other text nothing. Right: "cancel" draws 54, other nonempty text 55. An empty
     * or null string leaves its corner empty.
     */
    private void drawButtons(final String left, final String right) {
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
            this.drawFrameAt(12, (right == "cancel") ? 54 : 55, GameCanvas.screenWidth, GameCanvas.screenHeight - 2, 40);
        }
    }

    /**
     * Reads /data/pic/id.zf: a 4-byte big-endian length that counts itself, then length - 4 bytes
     * returned as read, so a length of 132 gives 128 bytes. A failure before the array is made
     * returns null; a failure inside readFully returns the array with whatever was read and zeros
     * after.
     */
    private byte[] readCompressedPicture(final int id) {
        byte[] data = null;
        try {
            final DataInputStream stream = new DataInputStream(this.getClass().getResourceAsStream("/data/pic/" + id + ".zf"));
            final byte[] header = new byte[4];
            for (int i = 0; i < 4; ++i) {
                header[i] = stream.readByte();
            }
            data = new byte[readCount(header) - 4];
            stream.readFully(data);
            stream.close();
        } catch (Exception e) {
            System.out.println("getColor ERROR!");
        }
        return data;
    }

    /**
     * Draws value with rectangle digits in the current color and returns where following text can
     * start. Each digit is a 5 by 9 cell, 6 pixels apart. Anchor 2 right-aligns at x, 4 centres
     * one pixel right of true centre, 1, 3 and 5 also raise it 8 pixels and 7 raises it 4; other
     * values draw from x. Value 42 with anchor 2 at x 100 starts at 88 and returns 85; with anchor
     * 0 at 100 it returns 115.
     */
    private int drawNumber(final int value, final int x, final int y, final int anchor) {
        int left = x;
        int top = y;
        final String text = Integer.toString(value);
        final int length = text.length();
        switch (anchor) {
            case 1: {
                top -= 8;
                break;
            }
            case 2: {
                left = x - length * 6;
                break;
            }
            case 3: {
                left = x - length * 6;
                top -= 8;
                break;
            }
            case 4: {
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
            // A minus sign gives a digit of -3, which matches no case, so a negative number leaves
            // a blank cell where the sign would be.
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
        // Left and centred text return 3 pixels past the last digit; right-aligned anchors 2 and 3
        // return 3 pixels left of the first.
        if (anchor != 3 && anchor != 2) {
            return left + length * 6 + 3;
        }
        return left - 3;
    }

    /**
     * Typewriter text on a fixed 18 by 20 grid. While typing it shows typed + 1 characters, so the
     * first shows at typed 0; showAll, or typed at or past the end, shows all. A '|' starts a new
     * line and counts as a character. Reaching the end sets engine.textFinished when currentLine
     * is 0 or less and engine.lineFinished otherwise.
     */
    private void drawTypedText(final Graphics graphics, final String text, final int x, final int y, final int width,
            final int color, final boolean showAll, final int typed) {
        int charWidth = 18;
        // The margin centres the grid: width 250 leaves 16 spare pixels, so margin 8, and lines
        // hold 13 characters, wrapping once penX passes x + 232.
        int margin = width % charWidth / 2;
        int penX = x + margin;
        int penY = y;
        graphics.setColor(color);
        final char[] chars = text.toCharArray();
        // The end flags are set from typed before drawing, so they turn on in the frame where
        // typed first equals the text length.
        if (this.engine.currentLine <= 0) {
            if (typed == chars.length) {
                this.engine.textFinished = true;
            }
        } else if (typed == chars.length) {
            this.engine.lineFinished = true;
        }
        int count = 0;
        if (showAll) {
            count = chars.length;
        } else if (typed < chars.length) {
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
                if (penX > x + width - 18) {
                    penX = x + margin;
                    penY += 20;
                }
            }
        }
    }

    /**
     * Draws text whole on the same grid as drawTypedText. A '|' breaks the line only when the pen
     * has moved, so a '|' at the start of a line, including one right after an automatic wrap,
     * adds no blank line. Static, so callers pass the Graphics.
     */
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

    /**
     * Task screen: label chosen by taskMode, 0 to 2; mode 1 switches to highlightColor when
     * engine.tick is divisible by 4.
     */
    public final void drawTaskMenu() {
        this.drawScene(0, 0, 0);
        final String[] labels = { "V\u1edbi nhi\u1ec7m v\u1ee5", "Ho\u00e0n th\u00e0nh nhi\u1ec7m v\u1ee5", "Xem nhi\u1ec7m v\u1ee5" };
        this.graphics.setColor(this.textColor);
        if (this.engine.taskMode == 1 && this.engine.tick % 4 == 0) {
            this.graphics.setColor(this.highlightColor);
        }
        this.graphics.drawString(labels[this.engine.taskMode], 30, 270, 20);
        this.drawScrollingText(GameData.taskTexts[9], 0);
        this.drawButtons("ok", "cancel");
    }

    /**
     * Page text chosen by textIndex, typed out in a box 20 pixels in from each side.
     */
    public final void drawItemPage() {
        this.drawScene(0, 0, 0);
        this.drawTypedText(this.graphics, GameData.pageTexts[this.engine.textIndex], 20, 50, GameCanvas.screenWidth - 40,
                this.textColor, this.engine.textFinished, this.engine.typedLength);
        this.drawButtons("ok", "cancel");
    }

    /**
     * Battle selection. Page 0 shows one 150-pixel column per battle in a window clipped to x 84
     * to 234; engine.scrollX slides the columns, and battle i is centred when scrollX is -150 * i,
     * so -300 centres battle 2. Below are side arrows, the target line, progress squares with a
     * pulsing cursor, and the difficulty dialog when open. Other pages type out the briefing for
     * targetIndex.
     */
    public final void drawBattleSelect() {
        this.drawScene(0, 0, 0);

        if (this.engine.briefingPage == 0) {
            String[] chapterNames = {"A", "Hai", "Ba", "B\u1ed1n", "N\u0103m", "S\u00e1u", "B\u1ea3y", "T\u00e1m", "Chi\u0301n", "M\u01b0\u1eddi"};
            this.drawScene(2, 0, 0);
            this.drawFrameAt(35, 23, centerX, 23, 17);
            this.graphics.setClip(84, 0, 150, screenHeight);
            // Each column draws image i of sheet 41, so that sheet must be loaded as a multi-image
            // sheet with one image per battle; chapterNames covers ten battles.
            for (int i = 0; i < GameData.names.length; ++i) {
                if (centerX + i * 150 + this.engine.scrollX == centerX) {
                    this.drawText("Tr\u1eadn" + chapterNames[i], centerX + i * 150 + this.engine.scrollX, 60, 17, textColor);
                    this.drawText(GameData.names[i], centerX + i * 150 + this.engine.scrollX, 80, 17, this.engine.battleProgress[i] >= 0 ? textColor : grayColor);
                    this.graphics.drawImage(this.tileImages[41][i], centerX + i * 150 + this.engine.scrollX, 105, 17);
                    continue;
                }
                this.drawText("Tr\u1eadn" + chapterNames[i], centerX + i * 150 + this.engine.scrollX, 60, 17, textColor);
                this.drawText(GameData.names[i], centerX + i * 150 + this.engine.scrollX, 80, 17, this.engine.battleProgress[i] >= 0 ? textColor : grayColor);
                this.graphics.drawImage(this.tileImages[41][i], centerX + i * 150 + this.engine.scrollX, 105, 17);
            }
            this.graphics.setClip(0, 0, screenWidth, screenHeight);

            // The right arrow (option 1) hides at battle 9 and the left one at battle 0, and both
            // jitter with frameCount.
            this.drawCoinButtons(this.engine.selectedBattle != 9, this.engine.selectedBattle != 0, 15, 132, 20, screenWidth - 15, 132, 24, true, this.engine.frameCount);
            this.graphics.setColor(textColor);
            this.graphics.drawString("M\u1ee5c ti\u00eau: \u0110\u00e1nh b\u1ea1i" + this.characterNames[this.engine.targetIndex], centerX, screenHeight - 30, 17);

            int[] bounceOffsets = {1, 2, 3};
            int[] bounceDistances = {2, 4, 6};
            int blinkIdx = 0;
            // Progress squares 11 pixels apart from x 105, each shifted by battleOffsets[i], gray
            // while battleProgress is negative, with a dark 8-pixel square inside.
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
            // frameCount % 15 picks the cursor size: 0 to 4 gives 0, 5 to 9 gives 1, 10 to 14
            // gives 2.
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
            this.graphics.drawRect(73 - this.engine.scrollX / 15 + this.engine.selectedBattle + this.engine.battleOffsets[this.engine.selectedBattle] - 3 + 35, 196, 9, 9);
            this.graphics.setColor(0x2DFFDE);
            // The cursor grows by 2, 4 or 6 pixels while moving up and left by 1, 2 or 3, so it
            // pulses around a fixed centre; index 2 gives a 15-pixel square with its top at y 193.
            this.graphics.drawRect(68 - this.engine.scrollX / 15 + this.engine.selectedBattle + this.engine.battleOffsets[this.engine.selectedBattle] + 2 - bounceOffsets[blinkIdx] + 35, 186 - bounceOffsets[blinkIdx] + 10, 9 + bounceDistances[blinkIdx], 9 + bounceDistances[blinkIdx]);
            if (!this.engine.markerHidden) {
                this.graphics.setColor(0xEEFD02);
                this.graphics.fillRect(73 - this.engine.scrollX / 15 + this.engine.selectedBattle + this.engine.battleOffsets[this.engine.selectedBattle] + 35, 199, 4, 4);
            }
            // Difficulty dialog: the text for engine.difficulty, 0 or 1, and two option rows 50
            // pixels apart, the highlight at 150 + 50 * difficulty.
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
            // textLine and textScroll take the typed-text showAll and length roles for the
            // briefing.
            this.drawTypedText(this.graphics, GameData.briefingTexts[this.engine.targetIndex], 15, 30, screenWidth - 20, textColor, this.engine.textLine, this.engine.textScroll);
        }
        this.drawButtons("ok", "cancel");
    }

    public final void drawMap() {
        // mapNumber is 1-based: map 1 reads mapTileOffsets[0] and [1] as its tile range.
        int mapIdx = this.engine.mapNumber - 1;
        int x = 0;
        int y = 30;
        int mapIndex = mapIdx;
        GameCanvas canvas = this;
        short tileStart = GameData.mapTileOffsets[mapIndex];
        short tileEnd = GameData.mapTileOffsets[mapIndex + 1];
        canvas.fillBackground(canvas.colorDark);
        // Floor of 7 by 5 tiles, 47 pixels across and 48 down.
        for (int i = 0; i < 7; ++i) {
            canvas.drawFrameAt(46, 0, 0 + i * 47, 0, 20);
            canvas.drawFrameAt(46, 0, 0 + i * 47, 48, 20);
            canvas.drawFrameAt(46, 0, 0 + i * 47, 96, 20);
            canvas.drawFrameAt(46, 0, 0 + i * 47, 144, 20);
            canvas.drawFrameAt(46, 0, 0 + i * 47, 192, 20);
        }
        // Each tile takes 5 shorts. The fifth indexes both anchors[0] and indices, so it
        // must be within 0..7. For example, a row value of 10 lands at 10 + 30 = 40.
        for (int i = tileStart; i < tileEnd; i += 5) {
            canvas.drawFrame(GameData.mapTiles[i], GameData.mapTiles[i + 1], 0 - GameData.mapTiles[i + 2] * canvas.spriteTable[0][2] + y, 0 + GameData.mapTiles[i + 3] + x, canvas.anchors[0][GameData.mapTiles[i + 4]], canvas.indices[GameData.mapTiles[i + 4]]);
        }

        // Border pieces 62 pixels apart; the bottom row is flipped vertically and anchored by its
        // bottom-left at y 240.
        for (int i = 0; i < 6; ++i) {
            canvas.drawFrameAt(46, 7, 0 + i * 62, 0, 20);
            canvas.drawFrame(46, 7, 0 + i * 62, 240, 36, canvas.indices[1]);
        }
        // Exit code c, when not -1, gives column[c] corridor pieces 17 pixels apart in
        // direction[c]: codes up to 7 run along x with frame 1 and higher codes along y with frame
        // 2; codes 0 to 3 and 8 to 11 step forward, 4 to 7 and 12 to 15 backward. Code 5 gives two
        // pieces, at x and x - 17. Codes must be -1 or 0 to 15.
        int[] column = {1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4};
        int[] direction = {1, 1, 1, 1, -1, -1, -1, -1, 1, 1, 1, 1, -1, -1, -1, -1};
        for (int i = 0; i < canvas.engine.roomStates.length; ++i) {
            int baseIdx = i * 16;
            // Rooms are 16 values each: position at 0 and 1, a kind flag at 2, a target flag at 3,
            // and four exits whose start points are at 4-5, 6-7, 10-11 and 12-13 with codes at 8,
            // 9, 14 and 15. This loop draws only rooms whose roomStates entry is 1.
            if (canvas.engine.roomStates[i] == 1) {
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
                // Kind 1 rooms are two frame-6 halves, the second mirrored 20 pixels along; other
                // rooms use frame 5.
                if (GameData.rooms[baseIdx + 2] == 1) {
                    canvas.drawFrameAt(46, 6, GameData.rooms[baseIdx] + y, GameData.rooms[baseIdx + 1] + x, 20);
                    canvas.drawFrame(46, 6, GameData.rooms[baseIdx] + 20 + y, GameData.rooms[baseIdx + 1] + x, 20, canvas.indices[2]);
                    continue;
                }
                canvas.drawFrameAt(46, 5, GameData.rooms[baseIdx] + y, GameData.rooms[baseIdx + 1] + x, 20);
                continue;
            }
        }
        // currentRoom << 4 is currentRoom * 16, the first value of that room; it is drawn here
        // whatever its state.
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
            // Rooms with the target flag get frame 14, shifted 5 pixels forward in kind 1 rooms
            // and 5 back in others.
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
            // frameCount / 10 % 2 is 0 or 1 and switches every 10 frames, so the player marker
            // bobs by one pixel.
            canvas.drawFrameAt(46, 15, GameData.rooms[roomBase] + y, GameData.rooms[roomBase + 1] + 25 - canvas.engine.frameCount / 10 % 2 + x, 36);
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
            canvas.drawFrameAt(46, 15, GameData.rooms[roomBase] - 3 + y, GameData.rooms[roomBase + 1] + 5 + 20 - canvas.engine.frameCount / 10 % 2 + x, 36);
        }
        if (this.engine.legendOpen) {
            // The legend slides up 20 pixels per frame until it is 140 high: from 0 it is fully
            // open after seven frames.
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
            // With the legend closed, a one-line hint is centred at the bottom instead.
            this.graphics.setColor(textColor);
            this.graphics.drawString("5\u952e\u8be6\u7ec6\u4fe1\u606f", centerX, screenHeight - 10, 33);
        }
        this.drawButtons("ok", "cancel");
    }

    /**
     * Draws the label at y + 4, then the value in rectangle digits 5 pixels after it at y + 8, in
     * the current color, and returns drawNumber's next x. An empty label puts the value at x + 5.
     * Needs the font set in paint.
     */
    private int drawLabelValue(String label, int value, int x, int y) {
        int labelWidth = this.font.stringWidth(label);
        this.graphics.drawString(label, x, y + 4, 20);
        return this.drawNumber(value, x + labelWidth + 5, y + 8, 0);
    }

    /**
     * Character sheet: level, money from inventory[0], an experience bar, attack, defense, mission
     * and burst values, and the weapon icon and level for weaponTier.
     */
    public final void drawStatusPanel() {
        this.drawScene(0, 0, 0);
        this.drawScene(3, centerX, 10);
        this.graphics.setColor(textColor);
        this.drawFrameAt(35, 34, centerX, 13, 17);
        this.drawFrameAt(12, 9, 50, 40, 20);
        this.drawLabelValue("Level:", this.engine.level + 1, 110, 40);
        this.drawFrameAt(21, 25, 110, 70, 20);
        this.drawLabelValue("", this.engine.inventory[0], 130, 65);
        this.drawFrameAt(21, 6, 30, 100, 20);
        this.fillRect(95, 100, 90, 16, 0x48320C);
        this.fillRect(96, 101, 88, 14, 0xFFF3A6);
        this.fillRect(97, 102, 86, 12, 0);
        // Three nested fills frame a black well of 86 pixels; experience gained in this level, 30
        // of 120 needed, fills progressWidth(30, 120, 86) = 21 pixels of it.
        this.fillRect(97, 102, progressWidth(this.engine.experience - this.engine.levelBaseExperience, this.engine.experienceToNext, 86), 12, 0x10AD31);
        this.graphics.setColor(textColor);
        // Below level 98 the text reads gained, a short slanted line as the slash, then needed;
        // from 98 on it shows dashes.
        if (this.engine.level < 98) {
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
        byte[] weaponIcons = {28, 29, 30, 3, 11, 18, 4, 12, 19, 31};
        // weaponTier must be within 0..9: it indexes weaponIcons, numberLabels and weaponLevels.
        this.drawFrameAt(21, weaponIcons[this.engine.weaponTier], 90, 190, 20);
        this.graphics.drawString("" + this.numberLabels[this.engine.weaponTier] + "Level:" + GameData.weaponLevels[this.engine.weaponTier], 130, 195, 20);
        this.drawButtons("", "cancel");
    }

    /**
     * Two pages of five officers with rank names. One row at a time takes its rank color, moving
     * down every 3 frames: frameCount / 3 % 5 picks the row, so frame 7 lights the third.
     * officerRanks values index five-entry tables and must stay within 0 to 4.
     */
    public final void drawOfficerList() {
        this.drawScene(0, 0, 0);
        this.drawScene(2, 0, 0);
        this.drawFrameAt(35, 27, centerX, 23, 17);
        String[] rankNames = {"Ng\u01b0\u1eddi l\u00ednh", "Trung", "\u0110\u1ea1i T\u01b0\u1edbng", "Five Tigers", "Chi Ares"};
        int[] rankColors = {0xB2A24D, 0xBF7F3F, 0xE4491B, 0xFE0000, 0xFE0000};
        if (this.engine.officerPage == 0) {
            // drawLines always places rows at x 55 from y 80, 25 pixels apart, which lines up with
            // the rank column here.
            this.drawLines(GameData.names, 55, 80, 25, 20, textColor, 0, 5);
            for (int i = 0; i < 5; ++i) {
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
        // Page arrows bob in opposite directions with frameCount; both always show.
        this.drawCoinButtons(true, true, centerX - 24 + this.bobOffsets[this.engine.frameCount % this.bobOffsets.length], screenHeight - 20, 10, centerX + 24 - this.bobOffsets[this.engine.frameCount % this.bobOffsets.length], screenHeight - 20, 6, false, 0);
        this.drawButtons("", "cancel");
    }


    /**
     * Victory screen revealed in phases: gamePhase 1 to 4 add one medal each (frames 11 to 14 of
     * sheet 40) and phase 5 adds the rating line and, once effectTimer is 0 or less, the soft key
     * and scrolling text. A phase above 5 or below 0 returns before the battle number and title.
     * While effectTimer runs everything jitters: odd values shift one pixel left, even ones one
     * right and one down.
     */
    public final void paintVictory() {
	fillBackground(colorDark);

	int xOffset = 0;
	int yOffset = 0;

	// Jitter the layout while the effect timer runs
	if (engine.effectTimer > 0) {
	    xOffset += (engine.effectTimer & 1) != 0 ? -1 : 1;
	    yOffset += (engine.effectTimer & 1) == 0 ? 1 : 0;
	}

	drawText("Trận chiến của chiến thắng", xOffset + centerX, yOffset + 7, 17, textColor);

	switch (engine.gamePhase) {
	    case 0:
		break;
	    case 1:
		drawFrameAt(40, 11, xOffset + 32, yOffset + 130, 20);
		break;
	    case 2:
		drawFrameAt(40, 12, xOffset + 86, yOffset + 130, 20);
		drawFrameAt(40, 11, xOffset + 32, yOffset + 130, 20);
		break;
	    case 3:
		drawFrameAt(40, 13, xOffset + 91, yOffset + 185, 20);
		drawFrameAt(40, 12, xOffset + 86, yOffset + 130, 20);
		drawFrameAt(40, 11, xOffset + 32, yOffset + 130, 20);
		break;
	    case 4:
		drawFrameAt(40, 14, xOffset + 146, yOffset + 185, 20);
		drawFrameAt(40, 13, xOffset + 91, yOffset + 185, 20);
		drawFrameAt(40, 12, xOffset + 86, yOffset + 130, 20);
		drawFrameAt(40, 11, xOffset + 32, yOffset + 130, 20);
		break;
	    case 5:
		String[] s = {"Pian Giang", "Wei tướng", "Juji chung", "Puma cưỡi một con chung lớn"};
		if (engine.effectTimer <= 0) {
		    drawButtons("", "cancel");
		    drawScrollingText(GameData.scrollTexts[5], 0);
		}
		// stageRank indexes s and colorTable, four entries each, so it must be 0 to 3; the line
		// takes its color three frames in nine.
		int colorTable[] = {0xB2A24D, 0xBF7F3F, 0xE4491B, 0xFE0000};
		if (engine.frameCount / 3 % 3 == 0) {
		    drawText("Trận đánh giá:" + s[engine.stageRank], xOffset + 20, yOffset + 244, 20, colorTable[engine.stageRank]);
		} else {
		    drawText("Trận đánh giá:" + s[engine.stageRank], xOffset + 20, yOffset + 244, 20, textColor);
		}
		drawFrameAt(40, 14, xOffset + 146, yOffset + 185, 20);
		drawFrameAt(40, 13, xOffset + 91, yOffset + 185, 20);
		drawFrameAt(40, 12, xOffset + 86, yOffset + 130, 20);
		drawFrameAt(40, 11, xOffset + 32, yOffset + 130, 20);
		break;
	    default:
		return;
	}

	String[] s = {"A", "Hai", "Ba", "Bốn", "Năm", "Sáu", "Bảy", "Tám", "Chi\u0301n", "Mười"};
	// stageNumber here is 1-based (1..10), one entry of s and stageTitles per battle.
	drawText("Trận" + s[engine.stageNumber - 1], xOffset + centerX, yOffset + 50, 17, textColor);
	drawText(GameData.stageTitles[engine.stageNumber - 1], xOffset + centerX, yOffset + 75, 17, textColor);

    }

    /**
     * Evaluation page: four score lines and, for the current stageRank, the frames listed in
     * stageStats at positions from stageStatsX and stageStatsY, shifted 40 right and 12 up with
     * anchor 33.
     */
    public final void paintEvaluation() {
	drawScene(0, 0, 0);
	graphics.setColor(0xDDFFF1);
	graphics.drawString("Các điểm kiểm tra đánh giá", centerX, 15, 17);
	for (int i = 0; i < 4; i++) {
	    drawFrameAt(12, 43, centerX, 65 + i * 25, 17);
	}
	graphics.drawString("Thời gian thông quan:" + engine.evaluationScores[0] + "Thứ hai", 65, 45, 20);
	graphics.drawString("Mất máu, tỷ lệ:" + engine.evaluationScores[3] + "%", 65, 70, 20);
	graphics.drawString("Giết tỷ lệ:" + engine.evaluationScores[2] + "%", 65, 95, 20);
	graphics.drawString("Ty\u0309 l\u00ea\u0323 cao nh\u00e2\u0301t:" + engine.evaluationScores[1], 65, 120, 20);
	for (int i = 0; i < engine.stageStats[engine.stageRank].length; i++) {
	    drawFrameAt(34, engine.stageStats[engine.stageRank][i], engine.stageStatsX[engine.stageRank][i] + 40, engine.stageStatsY[engine.stageRank][i] - 12, 33);
	}
	drawButtons("ok", "");
    }

    public final void paintCharacterInfo() {
	drawScene(0, 0, 0);
	graphics.setColor(textColor);
	// itemInfo holds four strings per character: name, use, role and description, so characterId 3
	// reads entries 12 to 15. The description is drawn on one line without wrapping.
	graphics.drawString("Tên:" + GameData.itemInfo[(engine.characterId << 2)], 15, 20, 20);
	graphics.drawString("Cách sử dụng:" + GameData.itemInfo[(engine.characterId << 2) + 1], 15, 41, 20);
	graphics.drawString("Vai trò:" + GameData.itemInfo[(engine.characterId << 2) + 2], 15, 62, 20);
	graphics.drawString("Mô tả:", 15, 83, 20);
	String info = GameData.itemInfo[(engine.characterId << 2) + 3];
	graphics.drawString(info, 15, 104, 20);

	drawTiles(engine.objectImg.frameAt(centerX, screenHeight - 60));

	drawButtons("", "cancel");
    }

    // Draws a label with the old and the new value of a stat.
    private void drawStatRow(String label, int labelX, int y, int value, int nextValue) {
	drawText(label, 60, y, 20, textColor);
	int x = 60 + font.stringWidth(label);
	y = y + 5;
	x = x + 10;
	// drawNumber returns the x just past the digits, so the arrow follows the width of value.
	x = drawNumber(value, x, y, 0) + 10;
	x += 10;
	// Example: a label 30 pixels wide and value 12: the value starts at 100, drawNumber returns
	// 115, the arrow frame sits at 135 and the new value at 175 in yellow; the old value keeps
	// textColor from drawText.
	drawFrameAt(12, 30, x, y - 3, 20);
	x += 40;
	graphics.setColor(0xFEFB02);
	drawNumber(nextValue, x, y, 0);
    }

    public final void paintBlinkingBanner() {
	// Banner that slides in, holds and slides out by auxTimer: steps 0 to 2 put it at screenWidth
	// - 35, - 85 and - 135, it holds at screenWidth - 180, and the last steps index by auxDuration
	// - auxTimer; with auxDuration 20, timers 18, 19 and 20 give 2, 1 and 0. auxTimer must stay
	// within 0 and auxDuration. The text is white while frameCount % 10 is 0 to 5.
	if (engine.auxTimer <= 2) {
	    int xOffset[] = {screenWidth - 50, screenWidth - 100, screenWidth - 150};
	    drawText(GameData.bannerTexts[engine.bannerIndex], xOffset[engine.auxTimer] + 15, 120, 20, engine.frameCount % 10 <= 5 ? 0xFFFFFF : textColor);
	} else if ((engine.auxTimer > 2) && (engine.auxTimer <= engine.auxDuration - 3)) {
	    drawText(GameData.bannerTexts[engine.bannerIndex], screenWidth - 180, 120, 20, engine.frameCount % 10 <= 5 ? 0xFFFFFF : textColor);
	} else if (engine.auxTimer > engine.auxDuration - 3) {
	    int xOffset[] = {screenWidth - 50, screenWidth - 100, screenWidth - 150};
	    drawText(GameData.bannerTexts[engine.bannerIndex], xOffset[engine.auxDuration - engine.auxTimer] + 15, 120, 20, engine.frameCount % 10 <= 5 ? 0xFFFFFF : textColor);
	}
    }

    public final void paintStateMessage() {
	// One dialog per special messageState, tested in order; state 100 comes before the catch-all
	// at 33 and keeps its own dialog. Any other state shows stateMessages[messageState] in a
	// banner while messageTimer is strictly between 2 and messageDuration - 3, nothing at those
	// two ends, and a white 2-pixel line outside that range.
	if (engine.messageState == 6) {
	    fillRect(52, 20, 216, 184, 0);
	    drawScene(12, 15, 20);
	    drawWrappedText(graphics, "Anh hùng khó mở! | Các cầu thủ sẽ phải đối mặt với một siêu chưa từng có khó khăn! | Tim đầy tâm hồn nhiệt thành, được chuẩn bị để chấp nhận những thách thức không thể.", 60, 30, 200, textColor);
	    drawText("Nhấn 5 để tiếp tục", centerX, 150, 17, textColor);
	} else if (engine.messageState == 11) {
	    fillRect(52, 20, 216, 184, 0);
	    drawScene(12, 15, 20);
	    drawWrappedText(graphics, "Ưu đãi về anh hùng khó khăn | mạnh Rating: Ares Chí View Down Khả năng | điểm kiểm tra đầy đủ có thể nhận được không giới hạn tiêu diệt Ares đánh giá mạnh nhất Chi", 60, 20, 200, textColor);
	    drawText("Nhấn 5 để tiếp tục", centerX, 150, 17, textColor);
	} else if (engine.messageState == 13) {
	    drawScene(12, 15, 20);
	    fillRect(52, 20, 216, 184, 0x123030);
	    for (int i = 0; i < 4; i++) {
		drawFrameAt(12, 34, 226, 40 + i * 40, 24);
		drawFrameAt(12, 34, centerX, 40 + i * 40, 24);
		drawFrame(12, 34, centerX, 40 + i * 40, 20, indices[2]);
		drawFrame(12, 34, 13, 40 + i * 40, 20, indices[2]);
	    }
	    drawText("Level-up!", centerX, 30, 17, highlightColor);
	    // Level-up rows: with levelFlag 0 they compare level with level + 1 and stat row level - 1
	    // with row level, so level must be at least 1 there; otherwise the old side is fixed at 20
	    // and row 19. levelStats rows are statsPerLevel wide, with attack, defense and life at
	    // entries 0, 1 and 2.
	    if (engine.levelFlag == 0) {
		drawStatRow("Level:", 60, 55, engine.level, engine.level + 1);
	    } else {
		drawStatRow("Level:", 60, 55, 20, engine.level + 1);
	    }
	    int i;
	    if (engine.levelFlag == 0) {
		i = engine.level - 1;
	    } else {
		i = 19;
	    }
	    drawStatRow("Tấn công:", 60, 80, GameData.levelStats[i * GameData.statsPerLevel], GameData.levelStats[engine.level * GameData.statsPerLevel]);
	    drawStatRow("Pho\u0300ng thu\u0309:", 60, 105, GameData.levelStats[i * GameData.statsPerLevel + 1], GameData.levelStats[engine.level * GameData.statsPerLevel + 1]);
	    drawStatRow("Cuộc sống:", 60, 130, GameData.levelStats[i * GameData.statsPerLevel + 2], GameData.levelStats[engine.level * GameData.statsPerLevel + 2]);
	    drawText("Nhấn 5 để tiếp tục", centerX, 175, 17, highlightColor);
	} else if (engine.messageState == 15) {
	    fillRect(52, 20, 216, 184, 0);
	    drawScene(12, 15, 20);
	    drawText("Tuân thủ để chống lại", centerX, 30, 17, textColor);
	    drawText("Chiến thắng điều kiện: để ngăn chặn kẻ thù trên toàn cầu", 58, 50, 20, textColor);
	    drawText("Nếu không điều kiện:", 58, 70, 20, textColor);
	    drawText("Hơn 20 kẻ thù trên toàn cầu", 58, 90, 20, textColor);
	    drawText("Mẹo: Sử dụng các phím để ngăn chặn kẻ thù,", 58, 110, 20, textColor);
	    drawText("Zhang Fei cơn giận dữ, giết khe phát triển", 58, 130, 20, textColor);
	    drawText("Nhấn 5 để tiếp tục", centerX, 150, 17, textColor);
	} else if (engine.messageState == 16) {
	    fillRect(52, 20, 216, 184, 0);
	    drawScene(12, 15, 20);
	    drawWrappedText(graphics, "Xin vui lòng thu thập các bộ sưu tập 20 ngọn lửa đầy đủ, tất cả các kẻ thù của Chúa là có thể sẽ giảm.", 60, 30, 120, textColor);
	    // Shows the count held in inventory[2] and how many of 20 are still needed: 14 held shows
	    // 6.
	    drawText("Hiện tại" + engine.inventory[2] + "Cần thiết" + (20 - engine.inventory[2]), 60, 130, 20, textColor);
	    drawText("Nhấn 5 để tiếp tục", centerX, 150, 17, textColor);
	} else if (engine.messageState == 18) {
	    fillRect(52, 20, 216, 184, 0);
	    drawScene(12, 15, 20);
	    drawWrappedText(graphics, "Xin chúc mừng! Bạn đã thu thập tất cả các Bộ sưu tập 20 ngọn lửa! Xin vui lòng mua các loại vũ khí mạnh nhất trong lòng chiến trường! Battlefield lòng trong 4 trận chiến, tám, mười một khu vực ẩn.", 60, 30, 200, textColor);
	    drawText("Nhấn 5 để tiếp tục", centerX, 150, 17, textColor);
	} else if (engine.messageState == 19) {
	    fillRect(52, 20, 216, 184, 0);
	    drawScene(12, 15, 20);
	    drawFrameAt(21, 6, 60, 30, 20);
	    graphics.setColor(textColor);
	    graphics.drawString("Flames Bộ sưu tập", 90, 30, 20);
	    drawWrappedText(graphics, "Thu thập 20 có thể có được những vũ khí mạnh nhất và tất cả các kẻ thù giai cấp chỉ huy chung hoặc khu vực ẩn của hộp bằng gỗ sẽ là xác suất thấp của rơi!", 60, 60, 200, textColor);
	    drawText("Nhấn 5 để tiếp tục", centerX, 150, 17, textColor);
	} else if (engine.messageState == 100) {
	    fillRect(52, 20, 216, 184, 0);
	    drawScene(12, 15, 20);
	    graphics.setColor(textColor);
	    graphics.drawString("Cap cấp", 90, 30, 20);
	    drawWrappedText(graphics, "Các con số đã đạt đến giới hạn cấp độ, không thể tiếp tục cải thiện các cấp. Cap cấp từ các cửa hàng tin nhắn SMS để mở ra.", 60, 60, 200, textColor);
	    drawText("Nhấn 5 để tiếp tục", centerX, 150, 17, textColor);
	} else if (engine.messageState == 20) {
	    fillRect(52, 20, 216, 184, 0);
	    drawScene(12, 15, 20);
	    drawFrameAt(21, 10, 60, 30, 20);
	    graphics.setColor(textColor);
	    graphics.drawString("Imperial ngọc con dấu", 90, 30, 20);
	    drawWrappedText(graphics, "Mỗi nhận được một con dấu ngọc bạn cũng sẽ nhận được kết quả như sau: tối đa cuộc sống 10 sức tấn công phòng thủ 5", 60, 60, 200, textColor);	    
	    drawText("Nhấn 5 để tiếp tục", centerX, 150, 17, textColor);
	} else if (engine.messageState == 22) {
	    fillRect(52, 20, 216, 184, 0);
	    drawScene(12, 15, 20);
	    graphics.setColor(textColor);
	    graphics.drawString("Tòa án điện báo:", 90, 30, 20);
	    drawWrappedText(graphics, "Các Ru anh em Lưu Bị, phô trương công đức tiền bản quyền sai! Đơn đặt hàng này Xiangzhao tòa án ngộ sát tự nguyện! Bây giờ tịch thu vũ khí áo giáp Haier, niềm vui mới!", 60, 60, 200, textColor);	    
	    drawText("Nhấn 5 để tiếp tục", centerX, 150, 17, textColor);
	} else if (engine.messageState == 23) {
	    fillRect(52, 20, 216, 184, 0);
	    drawScene(12, 15, 20);
	    graphics.setColor(textColor);
	    drawWrappedText(graphics, "Zhangbashemao Fei vũ khí tịch thu bắt buộc của tòa án. Các cầu thủ có thể nhận được bạc và đồ trang sức nâng cấp vũ khí của họ, chìa khóa để vào vũ khí nâng cấp giao diện.", 60, 30, 200, textColor);
	    drawText("Nhấn 5 để tiếp tục", centerX, 150, 17, textColor);
	} else if (engine.messageState == 29) {
	    fillRect(52, 20, 216, 184, 0);
	    drawScene(12, 15, 20);
	    graphics.setColor(textColor);
	    drawWrappedText(graphics, "Sun Quan để đi vào trạng thái giận dữ!", 60, 60, 200, textColor);
	    drawText("Nhấn 5 để tiếp tục", centerX, 90, 17, textColor);
	} else if (engine.messageState >= 33) {
	    String[] s = {"A", "Hai", "Ba", "Bốn", "Năm", "Sáu", "Bảy", "Tám", "Chi\u0301n", "Mười"};
	    drawScene(0, 0, 0);
	    graphics.setColor(textColor);
	    graphics.drawString("Xin chúc mừng! Mở một chiến dịch mới!", centerX, barHeight - 20, 17);
	    // Here stageNumber indexes s and campaignTitles directly, 0-based unlike paintVictory, so
	    // it must be 0 to 9.
	    graphics.drawString("Trận" + s[engine.stageNumber] + GameData.campaignTitles[engine.stageNumber], centerX, barHeight, 17);
	    drawText("Nhấn 5 để tiếp tục", centerX, 200, 33, textColor);
	} else if (engine.messageTimer >= 2 && engine.messageTimer <= engine.messageDuration - 3) {
	    if (engine.messageTimer == 2 || engine.messageTimer == engine.messageDuration - 3) {
		return;
	    }
	    drawPanelFrame(0, 65, screenWidth, 40);
	    drawText(GameData.stateMessages[engine.messageState], centerX, 74, 17, textColor);
	} else {
	    fillRect(0, 69, screenWidth, 2, 0xFFFFFF);
	}
    }

    /**
     * Draws lines[from] up to lines[to - 1] in color at x 55 from y 80, 25 pixels apart.
     */
    private void drawLines(String[] lines, int x, int y
            , int width, int height, int color, int from, int to) {
        graphics.setColor(color);
        for (int line = from, row = 0; line < to; ++line, ++row) {
            graphics.drawString(lines[line], 55, 80 + row * 25, 20);
        }
    }

    private void drawPanelFrame(int layer, int x, int y, int size) {
        // The arguments reach fillRect shifted: layer becomes the left edge, x the top, y the
        // width and size the height. Three fills, each inset one more pixel, leave a one-pixel
        // border of the second color; callers pass screenHeight - step * 6 as x, so step 10 puts a
        // 60-pixel panel flush with the bottom.
        fillRect(0, x, y, size, 1835008);
        fillRect(1, x + 1, y - 2, size - 2, 8570567);
        fillRect(2, x + 2, y - 4, size - 4, 1835008);
    }

    // Draws the digits of a number from sheet 35, left to right or right to left depending on the anchor
    private void drawNumber(int baseIndex, int value, int startX, int y, int align) {
        // Digit d uses frame baseIndex + d of sheet 35, so base 10 picks the second digit set.
        // Left anchors 20 and 36 go right from startX; right anchors 24 and 40 start with the last
        // digit and go left, so the number ends at startX. Other anchors draw nothing. Example: 42
        // with base 10 and anchor 40 draws frame 12 at startX, then frame 14 to its left.
        String text;
        int length = (text = Integer.toString(value)).length();
        int x = startX;
        if (align == 20 || align == 36) {
            for (int pos = 0; pos < length; ++pos) {
                int frame = baseIndex + text.charAt(pos) - 48;
                drawFrameAt(35, frame, x, y, align);
                x = advanceDigitX(35, frame, x, align);
            }
        }
        if (align == 24 || align == 40) {
            for (int pos = length - 1; pos >= 0; --pos) {
                int frame = baseIndex + text.charAt(pos) - 48;
                drawFrameAt(35, frame, x, y, align);
                x = advanceDigitX(35, frame, x, align);
            }
        }
    }

    /**
     * Moves the pen by the digit frame's record in sheet 35's table: entry 2 for top anchors 20
     * and 24, entry 3 for bottom anchors 36 and 40, rightward for left anchors and leftward for
     * right ones; other anchors leave x unchanged.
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
        // Text up to 230 pixels wide is centred with its bottom 32 pixels above the screen bottom.
        // Longer text scrolls left 3 pixels per frame from x 230 inside a clipped strip and
        // restarts once fully past: width 400 gives a 630-pixel cycle, and frame 100 puts it at
        // 230 - 300 = -70. The clip is restored to the full screen either way.
        if ((stringWidth = font.stringWidth(text)) <= 230) {
            drawText(text, centerX, screenHeight - 2 - 30, 33, textColor);
        } else {
            graphics.setClip(30, 269, screenWidth - 56, 25);
            drawText(text, 230 - engine.frameCount * 3 % (stringWidth + 230), 269, 20, textColor);
        }
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Loading screen for engine.currentChunk: percent and bar scale loadedCount against that
     * chunk's length, which must not be 0, so 5 of 20 shows 25 percent and a 57-pixel bar. It also
     * runs resetSprites, so a pending weapon reload happens while this screen shows.
     */
    public final void drawLoadingScreen() {
        clearScreen();
        resetSprites();
        drawWrappedText(graphics, GameData.banners[engine.bannerIndex], 5, 10, screenWidth - 10, textColor);
        graphics.setColor(textColor);
        drawText(new StringBuffer().append("D\u1eef li\u1ec7u \u0110ang t\u1ea3i").append(engine.loadedCount * 100 / engine.dataChunks[engine.currentChunk].length).append("%").toString(), centerX, screenHeight - 60, 33, textColor);
        fillRect(52, 100, progressWidth(engine.loadedCount, engine.dataChunks[engine.currentChunk].length, 229), 43, accentColor);
        graphics.drawImage(buttonImage, centerX, 100, 17);
    }

    /**
     * Cuts frame from sheet's atlas using the source x, y, width and height in cachedPictures,
     * applies a Sprite transform and places it by anchor. The sheet must have been loaded by
     * loadPicture as a single-image sheet, or the lookups throw NullPointerException.
     */
    private void drawFrame(int sheet, int frame, int x, int y, int anchor, int transform) {
        graphics.drawRegion(tileImages[sheet][0], cachedPictures[sheet][frame][0],
                cachedPictures[sheet][frame][1], cachedPictures[sheet][frame][2],
                cachedPictures[sheet][frame][3], transform,
                x, y, anchor);
    }

    /**
     * Same as drawFrame without a transform.
     */
    private void drawFrameAt(int sheet, int frame, int x, int y, int anchor) {
        graphics.drawRegion(tileImages[sheet][0], cachedPictures[sheet][frame][0],
                cachedPictures[sheet][frame][1], cachedPictures[sheet][frame][2],
                cachedPictures[sheet][frame][3], 0, x, y, anchor);
    }

    // Shop panel: item list, or the details of the selected item
    public final void drawShopPanel() {

        // Shop screen with two tabs: tab 0 lists the ten items of itemNames priced against
        // inventory[0], tab 1 the three of itemNames2 priced against inventory[1]. The list view
        // clips rows to a 145-pixel window from y 57, rows 45 apart and shifted by scrollOffset,
        // with the highlight at selectedRow. The detail view shows the held count, the quantity
        // between bracket marks, the price, a description and the total quantity * price.
        drawScene(0, 0, 0);
        graphics.setColor(textColor);
        if (!engine.detailView) {
            if (engine.shopTab == 0) {
                drawScene(3, centerX, 10);
                drawFrameAt(35, 28, centerX, 13, 17);
                graphics.setClip(0, 57, screenWidth, 145);
                drawFrameAt(12, 46, centerX + 5, 43 + engine.selectedRow * 45 + 15, 24);
                drawFrame(12, 46, centerX - 5, 43 + engine.selectedRow * 45 + 15, 20, indices[2]);
                drawFrame(12, 34, 11, 43 + engine.selectedRow * 45 + 20, 20, indices[2]);
                drawFrameAt(12, 34, centerX, 43 + engine.selectedRow * 45 + 20, 24);
                drawFrame(12, 34, centerX, 43 + engine.selectedRow * 45 + 20, 20, indices[2]);
                drawFrameAt(12, 34, screenWidth - 11, 43 + engine.selectedRow * 45 + 20, 24);
                // Prices come from engine.prices[shopTab], indexed like the name tables.
                for (int i = 0; i < itemNames.length; ++i) {
                    drawFrameAt(21, itemIconIds[i], 75, 55 + i * 45 + engine.scrollOffset * 45 + 30, 6);
                    graphics.drawString(new StringBuffer().append("").append(itemNames[i]).toString(), 110, 50 + i * 45 + engine.scrollOffset * 45 + 25, 20);
                    drawFrameAt(21, 25, 170, 47 + i * 45 + engine.scrollOffset * 45 + 30, 20);
                    drawLabelValue("", engine.prices[engine.shopTab][i], 195, 47 + i * 45 + engine.scrollOffset * 45 + 25);
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
                // The up arrow hides at selectedItem 0 and the down arrow at 6.
                drawShakingButtons(engine.selectedItem != 0, engine.selectedItem != 6, centerX, 38 + engine.frameCount % 3, 17, centerX, 205 - engine.frameCount % 3, 17);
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
                drawShakingButtons(engine.selectedItem != 0, engine.selectedItem != 2, centerX, 38 + engine.frameCount % 3, 17, centerX, 205 - engine.frameCount % 3, 17);
            }
        } else if (engine.shopTab == 0) {
            drawFrameAt(21, itemIconIds[engine.selectedItem], 50, 20, 20);
            // Items 0 to 6 show the held count from the inventory slot characterIndexes gives
            // them; items 7 to 9 show none.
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
            drawWrappedText(graphics, GameData.shopTexts[engine.selectedItem], 100, 120, 190, textColor);
            drawScene(10, 0, 165);
            graphics.drawString("Nh\u1eefng ng\u01b0\u1eddi c\u00f3 ti\u1ec1n:", 60, 165, 20);
            drawLabelValue("", engine.inventory[0], 138, 162);
            graphics.drawString("\u0110i\u1ec1u ki\u1ec7n c\u1ea7n thi\u1ebft \u0111\u1ec3 c\u00f3 ti\u1ec1n:", 60, 190, 20);
            // The total turns highlightColor when the balance is short: price 300 and quantity 4
            // need 1200, so 1000 in inventory[0] draws it highlighted.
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
                    drawWrappedText(graphics, GameData.shopTexts[8], 100, 120, 190, textColor);
                    break;
                }
                case 2: {
                    // Item 2 counts as held only when weaponTier is 9, the last upgrade tier.
                    if (engine.weaponTier == 9) {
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
            // Same test as tab 0, against inventory[1].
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
        // Weapon upgrade screen. Below tier 8 it compares the current tier with the next, then
        // lists the next tier's two costs, paid from inventory[0] and inventory[1], and the
        // required level, each held amount in highlightColor when short. At tier 8 or 9 only the
        // current weapon shows. resetSprites runs afterwards, so a pending sheet reload is handled
        // on this screen.
        drawScene(0, 0, 0);
        graphics.setColor(14548977);
        // The table has ten tiers, indexed 0 to 9. The branch below reads index weaponTier + 1,
        // so it only runs for tiers below 8.
        byte[] weaponIcons = {28, 29, 30, 3, 11, 18, 4, 12, 19, 31};
        if (engine.weaponTier < 8) {
            drawFrameAt(21, weaponIcons[engine.weaponTier], 65, 17, 20);
            drawFrameAt(21, weaponIcons[engine.weaponTier + 1], centerX + 35, 17, 20);
            graphics.drawString(new StringBuffer().append("V\u0169 kh\u00ed:").append(GameData.weaponNames[engine.weaponTier]).toString(), 60, 55, 20);
            // weaponStats rows are statsPerWeapon wide: entry 1 is attack, 2 life, 3 the money
            // cost and 4 the second cost; row weaponTier + 1 holds the next tier.
            drawLabelValue("T\u1ea5n c\u00f4ng:", GameData.weaponStats[engine.weaponTier * GameData.statsPerWeapon + 1], 60, 75);
            drawLabelValue("Cu\u1ed9c s\u1ed1ng:", GameData.weaponStats[engine.weaponTier * GameData.statsPerWeapon + 2], 60, 100);
            graphics.drawString(new StringBuffer().append("Roar:").append(statusLabels[engine.weaponTier]).toString(), 60, 130, 20);
            for (int i = 0; i < 5; ++i) {
                drawFrameAt(12, 30, 160, 30 + i * 25, 20);
            }
            graphics.drawString(new StringBuffer().append("").append(GameData.weaponNames[engine.weaponTier + 1]).toString(), centerX + 25, 55, 20);
            drawLabelValue("", GameData.weaponStats[(engine.weaponTier + 1) * GameData.statsPerWeapon + 1], centerX + 25, 75);
            drawLabelValue("", GameData.weaponStats[(engine.weaponTier + 1) * GameData.statsPerWeapon + 2], centerX + 25, 100);
            graphics.drawString(new StringBuffer().append("").append(statusLabels[engine.weaponTier + 1]).toString(), centerX + 25, 130, 20);
            drawScene(11, 0, 155);
            drawLabelValue("C\u1ea7n ti\u1ec1n", GameData.weaponStats[(engine.weaponTier + 1) * GameData.statsPerWeapon + 3], 55, 156);
            drawLabelValue("C\u1ea7n \u0111\u1ed3 trang s\u1ee9c", GameData.weaponStats[(engine.weaponTier + 1) * GameData.statsPerWeapon + 4], 55, 176);
            // requiredLevels is shown plus 1 to match the 1-based level display, but compared
            // below with level as stored.
            drawLabelValue("Y\u00eau c\u1ea7u c\u1ea5p", engine.requiredLevels[engine.weaponTier] + 1, 55, 196);
            if (engine.inventory[0] < GameData.weaponStats[(engine.weaponTier + 1) * GameData.statsPerWeapon + 3]) {
                graphics.setColor(highlightColor);
            } else {
                graphics.setColor(14548977);
            }
            drawLabelValue("Gi\u1eef", engine.inventory[0], centerX + 15, 156);
            if (engine.inventory[1] < GameData.weaponStats[(engine.weaponTier + 1) * GameData.statsPerWeapon + 4]) {
                graphics.setColor(highlightColor);
            } else {
                graphics.setColor(14548977);
            }
            drawLabelValue("Gi\u1eef", engine.inventory[1], centerX + 15, 176);
            if (engine.level < engine.requiredLevels[engine.weaponTier]) {
                graphics.setColor(highlightColor);
            } else {
                graphics.setColor(14548977);
            }
            drawLabelValue("Hi\u1ec7n t\u1ea1i", engine.level + 1, centerX + 15, 196);
            drawButtons("shengji", "cancel");
        } else {
            drawFrameAt(21, weaponIcons[engine.weaponTier], centerX - 10, 42, 17);
            graphics.drawString(new StringBuffer().append("V\u0169 kh\u00ed:").append(GameData.weaponNames[engine.weaponTier]).toString(), centerX - 10, 90, 17);
            drawLabelValue("T\u1ea5n c\u00f4ng:", GameData.weaponStats[engine.weaponTier * GameData.statsPerWeapon + 1], centerX - 47, 120);
            drawLabelValue("Cu\u1ed9c s\u1ed1ng:", GameData.weaponStats[engine.weaponTier * GameData.statsPerWeapon + 2], centerX - 47, 150);
            graphics.drawString(new StringBuffer().append("Roar:").append(statusLabels[engine.weaponTier]).toString(), centerX - 47, 180, 20);
            drawButtons("", "cancel");
        }
        resetSprites();
    }

    // Reloads the sprite sheets that depend on the current weapon once a reload is pending
    public final void resetSprites() {
        // Runs once per request: pendingRedraw 1 reloads and is set back to 0. Each table has one
        // entry per weaponTier 0 to 9; tier 4, for example, patches sheet 4 with file 1, sheet 11
        // with 11 and sheet 18 with 6, and loads weapon sheet 7.
        if (engine.pendingRedraw == 1) {
            byte[] sheet4Palettes = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3};
            byte[] sheet11Palettes = {10, 10, 10, 11, 11, 11, 12, 12, 12, 13};
            byte[] sheet18Palettes = {5, 5, 5, 6, 6, 6, 7, 7, 7, 8};
            byte[] weaponSheets = {5, 5, 5, 7, 7, 7, 8, 8, 8, 9};
            loadPatchedPicture(4, sheet4Palettes[engine.weaponTier]);
            loadPatchedPicture(11, sheet11Palettes[engine.weaponTier]);
            loadPatchedPicture(18, sheet18Palettes[engine.weaponTier]);
            // All four weapon sheets are cleared first, so only the one loaded next stays in
            // memory.
            tileImages[5] = null;
            tileImages[7] = null;
            tileImages[8] = null;
            tileImages[9] = null;
            loadPicture(weaponSheets[engine.weaponTier]);
            engine.refreshPicture(sheet4Palettes[engine.weaponTier], 1);
            engine.pendingRedraw = 0;
        }
    }

    // Small left and right arrow marks around the quantity field
    private void drawBracketMarks(int leftX, int y1, int rightX, int y2) {
        // Two small triangles, columns of 7, 5, 3 and 1 pixels: the left one points left from
        // leftX and the right one right from rightX, on fixed rows 39 to 45.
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

    /**
     * Two choices 60 pixels apart; drinkCount 0 highlights the one at 70 and 1 the one at 130.
     */
    public final void drawDrinkOptions() {
        drawScene(10, 15, 60);
        drawScene(10, 15, 120);
        graphics.setColor(highlightColor);
        drawScene(3, centerX, 70);
        drawScene(3, centerX, 130);
        drawScene(4, centerX, 70 + engine.drinkCount * 60);
        drawText("U\u00f4\u0301ng m\u00f4\u0323t l\u00e2n c\u1ee7a r\u01b0\u1ee3u", centerX, 75, 17, highlightColor);
        drawText("Kh\u00f4ng u\u1ed1ng \u1edf t\u1ea5t c\u1ea3", centerX, 135, 17, highlightColor);
    }

    // Blacks out the screen for the first few calls
    public final void fadeOut() {
        // From fadeSteps 0 this blacks six calls, 0 to 5; after that nothing is drawn until
        // fadeSteps is lowered again.
        if (engine.fadeSteps <= 5) {
            ++engine.fadeSteps;
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
        }
    }

    /**
     * Purchase screens by id: 0 to 5 page through the information for that purchase, 6 shows the
     * messages still to send for selectedItem, 7 shows send progress, failure or success by
     * sendState, and 8 and 9 are option lists. Ids above 9 draw only the backdrop.
     */
    public final void drawScreen(int screen) {
        drawScene(0, 0, 0);
        graphics.setColor(textColor);
        switch (screen) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Purchase information, shown page by page
                String info0 = "Bạn sẽ chọn để sử dụng một thẻ kinh doanh siêu chúc mừng được cung cấp bởi Sina Bắc Kinh Internet Information Services Limited, thông tin lệ phí của 3 nhân dân tệ / tiếp tục yêu cầu tiếp cận với các dịch vụ, trả lại không phải là khoản chiết khấu. Dịch vụ khách hàng Tel: 95105670.";
                // Amounts come from engine tables indexed by screen: price row 2, smsRequired and
                // smsCosts; paymentData from index 6 holds the count sent so far per item.
                String info1 = "Chỉ cần" + engine.prices[2][screen] + "Nhân dân tệ, cần tóc" + engine.smsRequired[screen] + "SMS,"
                        + engine.smsCosts[screen] + "0vnđ/sms, miễn phí thông tin liên lạc.";
                int nSMS = engine.smsRequired[screen];
                byte smscount = engine.paymentData[6 + screen];
                String info2 = "Bạn đã gửi" + smscount + "Tin nhắn văn bản, vẫn cần phải gửi"
                        + (nSMS - smscount) + "SMS, để mua thành công.";
                String smsinfo;
                if (engine.compactInfo) {
                    smsinfo = "  " + info0 + "|" + "  " + helpTexts[screen] + "|" + "  " + info1;
                } else {
                    smsinfo = "  " + info0 + "|" + "  " + helpTexts[screen] + "|" + "  " + info1 + "|" + "  " + info2;
                }

                wrapText(smsinfo, screenWidth - 40, 18, 8);

                String[] pages;
                // Before purchase the pages join the tip, request, warning and notice texts; after
                // it, the confirm text and warning. wrapText sets engine.lastPage for the pages
                // made here.
                if (Geometry.purchased[screen] == false) {
                    smsinfo = "" + tipTexts[screen] + "|" + smsMessages[screen] + "|" + warningText + "|" + noticeText;
                    pages = wrapText(smsinfo, screenWidth - 40, 18, 8);
                } else {
                    smsinfo = "" + confirmMessages[screen] + "|" + warningText;
                    pages = wrapText(smsinfo, screenWidth - 40, 18, 8);
                }

                drawWrappedText(graphics, pages[engine.pageIndex], 20, 40, screenWidth - 40, textColor);
                // Until the last page the left key reads as the next-page label; on the last page
                // it changes.
                if (engine.pageIndex != engine.lastPage) {// more pages follow
                    fillRect(0, screenHeight - 22, 60, screenHeight, 0);
                    fillRect(screenWidth - 40, screenHeight - 22, screenWidth, screenHeight, 0);
                    graphics.setColor(textColor);
                    graphics.drawString("Tiếp theo", 2, screenHeight - 2, 36);
                    graphics.drawString("Quay trở lại", screenWidth - 2, screenHeight - 2, 40);

                } else {
                    fillRect(0, screenHeight - 22, 40, screenHeight, 0);
                    fillRect(screenWidth - 40, screenHeight - 22, screenWidth, screenHeight, 0);
                    graphics.setColor(textColor);
                    graphics.drawString("Theo yêu cầu", 2, screenHeight - 2, 36);
                    graphics.drawString("Quay trở lại", screenWidth - 2, screenHeight - 2, 40);
                }
                break;
            case 6: // SMS still to be sent
                // Example: 3 messages required and 1 sent shows 2 still to send.
                nSMS = engine.smsRequired[engine.selectedItem];
                smscount = engine.paymentData[6 + engine.selectedItem];
                info2 = "Bạn đã gửi" + smscount + "Tin nhắn văn bản, vẫn cần phải gửi"
                        + (nSMS - smscount) + "SMS, để mua thành công.";
                drawWrappedText(graphics, info2, 14, 50, screenWidth - 30, textColor);
                drawButtons("ok", "cancel");
                break;
            case 7: // Sending...
                // sendState 0 and 1 both show the wait line; 2 pages through the failure text and
                // 3 through the receipt, where items 0 to 2 get a first line of their own.
                if (engine.sendState == 0) {
                    graphics.drawString("Xin vui lòng chờ", centerX, barHeight, 33);
                }
                if (engine.sendState == 1) {
                    graphics.drawString("Xin vui lòng chờ", centerX, barHeight, 33);
                } else if (engine.sendState == 2) {
                    String thongbao = "Không để gửi. |" + errorText;
                    String[] s = wrapText(thongbao, screenWidth - 40, 18, 8);
                    drawWrappedText(graphics, s[engine.pageIndex], 20, 40, screenWidth - 40, textColor);
                    drawButtons("", "cancel");
                } else if (engine.sendState == 3) {
                    String thongbao;
                    if (engine.selectedItem == 0 || engine.selectedItem == 1 || engine.selectedItem == 2) {
                        thongbao = "Mua thành công, khởi động lại các trò chơi, tính năng này không còn cần thiết để trả. |" + receiptMessages[engine.selectedItem];
                    } else {
                        thongbao = "Gửi thành công. |" + receiptMessages[engine.selectedItem];
                    }
                    String[] s = wrapText(thongbao, screenWidth - 40, 18, 8);
                    drawWrappedText(graphics, s[engine.pageIndex], 20, 40, screenWidth - 40, textColor);
                    drawButtons("", "cancel");
                }
                break;

            case 8: // Shop: item choice
                String name[] = new String[]{"Cap cấp", "Vũ khí cuối cùng", "Tiền 20.000", "Tiền, 50000"};
                int nCoin = engine.optionCount;
                StringBuffer shopping = new StringBuffer();
                for (int i = 0; i < name.length; i++) {
                    if (engine.optionEnabled[i + 1]) {
                        shopping.append(name[i]);
                    }
                }
                // optionCount rows 40 pixels apart from y 50, with the highlight at cursorIndex.
                for (int i = 0; i < nCoin; i++) {
                    drawScene(3, centerX, 50 + i * 40);
                }
                drawScene(4, centerX, 50 + engine.cursorIndex * 40);
                String text;
                for (int i = 0; i < nCoin; i++) {
                    text = shopping.toString();
                    String[] ab = new String[4];
                    ab[i] = text.substring(i << 2, i + 1 << 2);
                    graphics.setColor(itemColor);
                    graphics.drawString(ab[i], centerX, 54 + i * 40, 17);
                }
                drawShakingButtons(true, true, centerX, 20, 17, centerX, 210, 17);
                drawButtons("ok", "cancel");
                break;
            case 9: // Shop: money choice

                // Two fixed money options 50 pixels apart from y 70, with the highlight at
                // cursorIndex.
                name = new String[]{"Tiền 20.000", "Tiền, 50000"};
                drawScene(3, centerX, 70);
                drawScene(3, centerX, 70 + 50);
                drawScene(4, centerX, 70 + (engine.cursorIndex) * 50);
                for (int i = 0; i < name.length; i++) {
                    graphics.setColor(itemColor);
                    graphics.drawString(name[i], centerX, 74 + i * 50, 17);
                }
                drawShakingButtons(true, true, centerX, 40, 17, centerX, 160, 17);
                drawButtons("ok", "cancel");
                break;
        }   
    }

    // Splits text into pages of 8 lines; '|' ends a line and '$' takes no room.
    private String[] wrapText(String txt, int clipW, int charSizeW, int charSizeH) {
        int x = 0;
        int charCount = 0;
        int space = 0;
        int lineJump = -1;
        int totalEmptySpace = 0;
        int numWhitespace = 0;
        // lc is characters per line at 18 pixels each and numChar the cells on a page: clipW 280
        // gives 15 and 120. A page is cut when used cells reach numChar or the text ends, so 130
        // plain characters make a page of 120 and one of 10, and lastPage becomes 1.
        int lc = clipW / 18;
        int numChar = lc * 8;
        Vector vt = new Vector();
        for (int i = 0; i < txt.length(); i++) {
            String kTra = txt.substring(i, i + 1);
            if (kTra.equals("$")) {
                space++;
            } else if (txt.substring(i, i + 1).equals("|")) {
                // A '|' marks the rest of its line as used: at column 5 of a 15-cell line it adds
                // 10 cells.
                totalEmptySpace += lc - x;
                numWhitespace += 1;
                x = 0;
            } else {
                charCount++;
                // The column wraps before counting, so the 16th plain character on a 15-cell line
                // starts column 1 of the next line.
                x %= lc;
                x++;
            }
            if ((i < txt.length() - 1) && !(numChar <= charCount + totalEmptySpace)) {
                continue;
            }
            // A page starts right after the previous cut: it spans the counted characters plus
            // every '$' and '|' seen since, so none are dropped.
            String lineText = txt.substring(i - charCount - space + 1 - numWhitespace, i + 1);
            vt.addElement(lineText);
            space = x = charCount = 0;
            lineJump++;
            totalEmptySpace = 0;
            numWhitespace = 0;
        }

        // lastPage is the index of the final page; empty text makes no pages and sets it to -1.
        engine.lastPage = lineJump;
        String[] arr = new String[lineJump + 1];
        vt.copyInto(arr);
        vt.removeAllElements();
        return arr;
    }
}
