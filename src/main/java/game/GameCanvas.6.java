package game;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Actionable;
import unnamed.Geometry;
import unnamed.GameData;

public final class GameCanvas extends FullCanvas implements Actionable, Runnable
{
	private Geometry engine;
	public static int tick=160;
	private static int screenWidth;
	private static int screenHeight;
	private static int centerX;
	private static int barHeight;
	private Graphics graphics;
    private Font font;
	private Image[][] tileImages=null;
    private int[] footS={0,1,2,3,4,5,6,7};
    private String[] characterNames = {"Góc nhìn", "Quận Thanh tra bí mật làm cho", "Cao Cao", "Zhang Liao", "Shangxiang", "Yan Yan", "Ma Chao", "Zhang He", "Lỗ Tấn", "Sun Quan"};
    private int textColor = 0xE4DA77;
    private int grayColor = 0xAAAAAA;
    private int colorDark = 0x12252A;
    private int highlightColor = 0xEF1947;
    private byte[] itemIconIds = {
	    5, 16, 21, 22, 23, 27, 10, 9, 6, 31
    };
    private byte[] altItemIconIds = {
	    24, 6, 31
    };

    public final void paintVictory() {
	fillBackground(colorDark);

	int xOffset = 0;
	int yOffset = 0;

	// Jitter the layout while the effect timer runs
	if (engine.effectTimer > 0) {
	    // Odd timer values shift left one pixel and even values right, so the whole screen shakes
	    // horizontally while effectTimer counts down; at zero the offsets stay 0.
	    xOffset += (engine.effectTimer & 1) != 0 ? -1 : 1;
	    // Vertical jitter only on even ticks, giving a 0/1 pixel bounce out of step with the
	    // horizontal shake.
	    yOffset += (engine.effectTimer & 1) == 0 ? 1 : 0;
	}

	drawText("Trận chiến của chiến thắng", xOffset + centerX, yOffset + 7, 17, textColor);

	// Each phase draws every frame of the earlier phases too, so the four medals appear one at a
	// time and stay. A phase outside 0..5 returns before the stage title is drawn.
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
		// The cancel button and scrolling text only appear once the shake has finished.
		if (engine.effectTimer <= 0) {
		    drawButtons("", "cancel");
		    drawScrollingText(GameData.scrollTexts[5], 0);
		}
		int colorTable[] = {0xB2A24D, 0xBF7F3F, 0xE4491B, 0xFE0000};
		// Cycles the rank color every 9 animation ticks: it shows for ticks 0-2 of each cycle
		// (animTick / 3 % 3 == 0) and plain text color for the other six, so the rank label
		// flashes.
		if (engine.animTick / 3 % 3 == 0) {
		    // stageRank indexes both s and colorTable, so it must stay within 0..3; a fifth rank
		    // needs an entry in each array.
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

	String[] s = {"A", "Hai", "Ba", "Bốn", "Năm", "Sáu", "Bảy", "Tám"};
	// stageNumber here is 1-based (1..8); stage 0 or above 8 would index outside s and
	// stageTitles.
	drawText("Trận" + s[engine.stageNumber - 1], xOffset + centerX, yOffset + 50, 17, textColor);
	drawText(GameData.stageTitles[engine.stageNumber - 1], xOffset + centerX, yOffset + 75, 17, textColor);

    }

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
	// stageStats, stageStatsX and stageStatsY are parallel per rank; the X and Y rows must be at
	// least as long as the stats row for the same rank.
	for (int i = 0; i < engine.stageStats[engine.stageRank].length; i++) {
	    drawFrameAt(34, engine.stageStats[engine.stageRank][i], engine.stageStatsX[engine.stageRank][i] + 40, engine.stageStatsY[engine.stageRank][i] - 12, 33);
	}
	drawButtons("ok", "");
    }

    public final void paintCharacterInfo() {
	drawScene(0, 0, 0);
	graphics.setColor(textColor);
	// itemInfo holds four strings per id: name, usage, role and description. Id 3 reads entries
	// 12..15.
	graphics.drawString("Tên:" + GameData.itemInfo[(engine.characterId << 2)], 15, 20, 20);
	graphics.drawString("Cách sử dụng:" + GameData.itemInfo[(engine.characterId << 2) + 1], 15, 41, 20);
	graphics.drawString("Vai trò:" + GameData.itemInfo[(engine.characterId << 2) + 2], 15, 62, 20);
	graphics.drawString("Mô tả:", 15, 83, 20);
	String info = GameData.itemInfo[(engine.characterId << 2) + 3];
	graphics.drawString(info, 15, 104, 20);

	loadPicture(engine.objectImg.atPosition(centerX, screenHeight - 60));

	drawButtons("", "cancel");
    }

    // Draws a label with the old and the new value of a stat.
    private void drawStatRow(String label, int labelX, int y, int v1, int v2) {
	drawText(label, 60, y, 20, textColor);
	int x = 60 + font.stringWidth(label);
	y = y + 5;
	x = x + 10;
	// drawNumber returns the x just past the digits, so the arrow follows the width of v1.
	x = drawNumber(v1, x, y, 0) + 10;
	x += 10;
	drawFrameAt(12, 30, x, y - 3, 20);
	x += 40;
	graphics.setColor(0xFEFB02);
	drawNumber(v2, x, y, 0);
    }

    public final void paintBlinkingBanner() {
	// Banner slides in over auxTimer 0..2 (x = width-50, -100, -150), holds at width-180, then
	// slides back out over the last three ticks. The shown offsets are 15 px right of those slots.
	if (engine.auxTimer <= 2) {
	    int xOffset[] = {screenWidth - 50, screenWidth - 100, screenWidth - 150};
	    // White for frames 0..5 of every 10 and text color for 6..9, so the banner flickers.
	    drawText(GameData.bannerTexts[engine.bannerIndex], xOffset[engine.auxTimer] + 15, 120, 20, engine.frameCount % 10 <= 5 ? 0xFFFFFF : textColor);
	} else if ((engine.auxTimer > 2) && (engine.auxTimer <= engine.auxDuration - 3)) {
	    drawText(GameData.bannerTexts[engine.bannerIndex], screenWidth - 180, 120, 20, engine.frameCount % 10 <= 5 ? 0xFFFFFF : textColor);
	} else if (engine.auxTimer > engine.auxDuration - 3) {
	    int xOffset[] = {screenWidth - 50, screenWidth - 100, screenWidth - 150};
	    // auxDuration - auxTimer runs 2, 1, 0 as the timer ends, reversing the slide-in. It
	    // reaches index 3 if auxTimer equals auxDuration - 3 exactly, but the middle branch takes
	    // that case.
	    drawText(GameData.bannerTexts[engine.bannerIndex], xOffset[engine.auxDuration - engine.auxTimer] + 15, 120, 20, engine.frameCount % 10 <= 5 ? 0xFFFFFF : textColor);
	}
    }

    public final void paintStateMessage() {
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
		drawFrameTransformed(12, 34, centerX, 40 + i * 40, 20, footS[2]);
		drawFrameTransformed(12, 34, 13, 40 + i * 40, 20, footS[2]);
	    }
	    drawText("Level-up!", centerX, 30, 17, highlightColor);
	    // While levelFlag is 0 the row shows the current level; otherwise the old value is fixed
	    // at 20, the level cap.
	    if (engine.levelFlag == 0) {
		drawStatRow("Level:", 60, 55, engine.charLevels, engine.charLevels + 1);
	    } else {
		drawStatRow("Level:", 60, 55, 20, engine.charLevels + 1);
	    }
	    int i;
	    if (engine.levelFlag == 0) {
		// levelStats holds statsPerLevel values per level (attack, defense, life). The old row is
		// charLevels - 1, or row 19 once the cap is reached. With 3 stats at level 5, the old
		// attack is index 12 and the new is index 15.
		i = engine.charLevels - 1;
	    } else {
		i = 19;
	    }
	    drawStatRow("Tấn công:", 60, 80, GameData.levelStats[i * GameData.statsPerLevel], GameData.levelStats[engine.charLevels * GameData.statsPerLevel]);
	    drawStatRow("Pho\u0300ng thu\u0309:", 60, 105, GameData.levelStats[i * GameData.statsPerLevel + 1], GameData.levelStats[engine.charLevels * GameData.statsPerLevel + 1]);
	    drawStatRow("Cuộc sống:", 60, 130, GameData.levelStats[i * GameData.statsPerLevel + 2], GameData.levelStats[engine.charLevels * GameData.statsPerLevel + 2]);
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
	    // The second number is how many more of the 20 flames are still needed, e.g. 7 collected
	    // shows 13.
	    drawText("Hiện tại" + engine.collectedCounts[2] + "Cần thiết" + (20 - engine.collectedCounts[2]), 60, 130, 20, textColor);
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
	    // Unlike paintVictory, stageNumber is used 0-based here, so it must stay within 0..9 to
	    // index both s and campaignTitles.
	    String[] s = {"A", "Hai", "Ba", "Bốn", "Năm", "Sáu", "Bảy", "Tám", "Chi\u0301n", "Mười"};
	    drawScene(0, 0, 0);
	    graphics.setColor(textColor);
	    graphics.drawString("Xin chúc mừng! Mở một chiến dịch mới!", centerX, barHeight - 20, 17);
	    graphics.drawString("Trận" + s[engine.stageNumber] + GameData.campaignTitles[engine.stageNumber], centerX, barHeight, 17);
	    drawText("Nhấn 5 để tiếp tục", centerX, 200, 33, textColor);
	} else if (engine.messageTimer >= 2 && engine.messageTimer <= engine.messageDuration - 3) {
	    if (engine.messageTimer == 2 || engine.messageTimer == engine.messageDuration - 3) {
		return;
	    }
	    drawPanel(0, 65, screenWidth, 40);
	    drawText(GameData.stateMessages[engine.messageState], centerX, 74, 17, textColor);
	} else {
	    fillRect(0, 69, screenWidth, 2, 0xFFFFFF);
	}
    }
}
