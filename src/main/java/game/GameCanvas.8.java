package game;

import com.nokia.mid.ui.FullCanvas;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

import unnamed.Actionable;
import unnamed.Geometry;

public final class GameCanvas extends FullCanvas implements Actionable, Runnable{
    
    private Geometry engine;
    private static int screenWidth,  screenHeight,  centerX,  barHeight;
    private Graphics graphics;
    private int[] iconIds = new int[]{
        37, 0, 1, 4, 5,
        23, 10, 11, 12, 13,
        14, 15, 16, 17, 34,
        35, 40, 42, 43, 44,
        41, 46, 9, 47};
    private int textColor = 0xE4DA77;
    private int itemColor = 0x12252A;
    private int phase = 0;
   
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
                String info1 = "Chỉ cần" + engine.prices[screen] + "Nhân dân tệ, cần tóc" + engine.smsRequired[screen] + "SMS,"
                        + engine.smsCosts[screen] + "0vnđ/sms, miễn phí thông tin liên lạc.";
                int nSMS = engine.smsRequired[screen];
                // Sent-SMS counts for screens 0 to 5 are kept from paymentData index 6 onward, one
                // byte per screen.
                byte smscount = engine.paymentData[6 + screen];
                String info2 = "Bạn đã gửi" + smscount + "Tin nhắn văn bản, vẫn cần phải gửi"
                        + (nSMS - smscount) + "SMS, để mua thành công.";
                String smsinfo;
                if (engine.compactInfo) {
                    smsinfo = "  " + info0 + "|" + "  " + helpTexts[screen] + "|" + "  " + info1;
                } else {
                    smsinfo = "  " + info0 + "|" + "  " + helpTexts[screen] + "|" + "  " + info1 + "|" + "  " + info2;
                }

                // Its result is thrown away, but the call still sets engine.lastPage; the wrapText
                // call below overwrites it, so the page count comes from the second text.
                wrapText(smsinfo, screenWidth - 40, 18, 8);

                String[] tx1;
                if (Geometry.purchased[screen] == false) {
                    smsinfo = "" + tipTexts[screen] + "|" + smsMessages[screen] + "|" + warningText + "|" + noticeText;
                    tx1 = wrapText(smsinfo, screenWidth - 40, 18, 8);
                } else {
                    smsinfo = "" + confirmMessages[screen] + "|" + warningText;
                    tx1 = wrapText(smsinfo, screenWidth - 40, 18, 8);
                }

                // pageIndex must stay at or below lastPage, which the wrapText call just before
                // has set.
                drawText(graphics, tx1[engine.pageIndex], 20, 40, screenWidth - 40, textColor);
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
                nSMS = engine.smsRequired[engine.selectedItem];
                smscount = engine.paymentData[6 + engine.selectedItem];
                info2 = "Bạn đã gửi" + smscount + "Tin nhắn văn bản, vẫn cần phải gửi"
                        + (nSMS - smscount) + "SMS, để mua thành công.";
                drawText(graphics, info2, 14, 50, screenWidth - 30, textColor);
                drawButtons("ok", "cancel");
                break;
            case 7: // Sending...
                // sendState 0 and 1 both show the wait text; 2 is failure and 3 is success, each
                // paged like the info screens.
                if (engine.sendState == 0) {
                    graphics.drawString("Xin vui lòng chờ", centerX, barHeight, 33);
                }
                if (engine.sendState == 1) {
                    graphics.drawString("Xin vui lòng chờ", centerX, barHeight, 33);
                } else if (engine.sendState == 2) {
                    String thongbao = "Không để gửi. |" + errorText;
                    String[] s = wrapText(thongbao, screenWidth - 40, 18, 8);
                    drawText(graphics, s[engine.pageIndex], 20, 40, screenWidth - 40, textColor);
                    drawButtons("", "cancel");
                } else if (engine.sendState == 3) {
                    String thongbao;
                    // Items 0 to 2 take the longer success text that asks for a restart.
                    if (engine.selectedItem == 0 || engine.selectedItem == 1 || engine.selectedItem == 2) {
                        thongbao = "Mua thành công, khởi động lại các trò chơi, tính năng này không còn cần thiết để trả. |" + receiptMessages[engine.selectedItem];
                    } else {
                        thongbao = "Gửi thành công. |" + receiptMessages[engine.selectedItem];
                    }
                    String[] s = wrapText(thongbao, screenWidth - 40, 18, 8);
                    drawText(graphics, s[engine.pageIndex], 20, 40, screenWidth - 40, textColor);
                    drawButtons("", "cancel");
                }
                break;

            case 8: // Shop: item choice
                String name[] = new String[]{"Cap cấp", "Vũ khí cuối cùng", "Tiền 20.000", "Tiền, 50000"};
                int nCoin = engine.optionCount;
                StringBuffer shopping = new StringBuffer();
                for (int i = 0; i < name.length; i++) {
                    // optionEnabled is read from index 1, so name[i] matches option i + 1.
                    if (engine.optionEnabled[i + 1]) {
                        shopping.append(name[i]);
                    }
                }
                for (int i = 0; i < nCoin; i++) {
                    drawScene(3, centerX, 50 + i * 40);
                }
                // The highlight is drawn over row cursorIndex using the same 40 px spacing as the
                // rows.
                drawScene(4, centerX, 50 + engine.cursorIndex * 40);
                String text;
                for (int i = 0; i < nCoin; i++) {
                    text = shopping.toString();
                    String[] ab = new String[4];
                    // Each shop name is sliced as exactly 4 chars from the joined string, so item
                    // i covers chars 4i to 4i+3 and at least 4 * nCoin chars must be there.
                    ab[i] = text.substring(i << 2, i + 1 << 2);
                    graphics.setColor(itemColor);
                    graphics.drawString(ab[i], centerX, 54 + i * 40, 17);
                }
                drawCoinButtons(true, true, centerX, 20, 17, centerX, 210, 17);
                drawButtons("ok", "cancel");
                break;
            case 9: // Shop: money choice

                name = new String[]{"Tiền 20.000", "Tiền, 50000"};
                drawScene(3, centerX, 70);
                drawScene(3, centerX, 70 + 50);
                // The highlight reuses the 50 px row spacing of the two money rows.
                drawScene(4, centerX, 70 + (engine.cursorIndex) * 50);
                for (int i = 0; i < name.length; i++) {
                    graphics.setColor(itemColor);
                    graphics.drawString(name[i], centerX, 74 + i * 50, 17);
                }
                drawCoinButtons(true, true, centerX, 40, 17, centerX, 160, 17);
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
        // Wrapping assumes 18 px per char whatever charSizeW is passed; with clipW 200 this gives
        // lc 11 and numChar 88.
        int lc = clipW / 18;
        int numChar = lc * 8;
        Vector vt = new Vector();
        // Each loop step reads one char; a page closes when the chars plus the cells left blank by
        // '|' breaks reach numChar, or at the last char.
        for (int i = 0; i < txt.length(); i++) {
            String kTra = txt.substring(i, i + 1);
            if (kTra.equals("$")) {
                space++;
            } else if (txt.substring(i, i + 1).equals("|")) {
                // A '|' counts the rest of its line as used, so with lc 11 and x 4 it adds 7 cells
                // toward the page limit.
                totalEmptySpace += lc - x;
                numWhitespace += 1;
                x = 0;
            } else {
                charCount++;
                // Reduces x before counting, so after lc chars it wraps to 1, starting a new line
                // without a break.
                x %= lc;
                x++;
            }
            if ((i < txt.length() - 1) && !(numChar <= charCount + totalEmptySpace)) {
                continue;
            }
            // Start index steps back over every char taken since the last page (counted, '$', and
            // '|'), so the slice keeps the markers for drawText.
            String lineText = txt.substring(i - charCount - space + 1 - numWhitespace, i + 1);
            vt.addElement(lineText);
            space = x = charCount = 0;
            lineJump++;
            totalEmptySpace = 0;
            numWhitespace = 0;
        }

        // lastPage is set to the index of the final page; drawScreen compares pageIndex to it to
        // choose the button labels.
        engine.lastPage = lineJump;
        // Array size matches the pages added, since lineJump starts at -1 and rises once per page;
        // an empty txt gives a zero-length array.
        String[] arr = new String[lineJump + 1];
        vt.copyInto(arr);
        vt.removeAllElements();
        return arr;
    }
}
