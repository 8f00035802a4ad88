package game;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Actionable;
import unnamed.Geometry;

/**
 * Full-screen game canvas that also runs as its own thread. Most tables below are parallel arrays
 * matched by index, so entries must be added or removed together.
 */
public final class GameCanvas extends FullCanvas implements Actionable, Runnable {
   
   private Geometry engine;
   private GameMIDlet midlet;
   
   /**
    * Public and static, so any class can change it, and every instance sees the same value.
    */
   public static int tick = 160;
   
   /**
    * Screen metrics are static, so they are shared by all instances rather than held per canvas.
    */
   private static int screenWidth;
   private static int screenHeight;
   private static int centerX;
   private static int barHeight;
   
   private Graphics graphics;
   private Font font;
   
   private Image[][] tileImages = null;
   
   private int scrollX = 0;
   private int bgScrollX = 240;
   
   /**
    * Every id here is below 48, the length of cachedPictures, so each can index that cache
    * directly.
    */
   private int[] iconIds = {37, 0, 1, 4, 5, 23, 10, 11, 12, 13, 14, 15, 16, 17, 34, 35, 40, 42, 43, 44, 41, 46, 9, 47};
   
   private Image background;
   private Image buttonImage;
   private Image cursorImage;
   private Image backgroundImage;
   private Image frameImage;
   
   /**
    * Each row holds three shorts. The last column may be -1, so code reading that column must
    * allow a negative value.
    */
   private short[][] spriteTable = {{0, 36, -1}, {2, 40, 1}};
   private int[] indices = {0, 1, 2, 3, 4, 5, 6, 7};
   
   /**
    * Two rows of eight, matching the eight entries in indices.
    */
   private int[][] levelRequirements = {{20, 36, 24, 40, 20, 36, 24, 40}, {24, 40, 20, 36, 24, 40, 20, 36}};
   
   private String[] characterNames = {"Góc nhìn", "Quận Thanh tra bí mật làm cho", "Cao Cao", "Zhang Liao", "Shangxiang", "Yan Yan", "Ma Chao", "Zhang He", "Lỗ Tấn", "Sun Quan"};
   
   private boolean paused = false;
   
   /**
    * Colours are packed 0xRRGGBB ints. For example, 14998135 is 0xE4DA77, which is red 228, green
    * 218, blue 119.
    */
   private int textColor = 14998135;
   private int grayColor = 11184810;
   private int colorDark = 1189162;
   private int highlightColor = 15669575;
   private int accentColor = 9437698;
   
   /**
    * Four offsets. Stepping through them 1, 2, 3, 2 rises and falls back smoothly, so an index
    * into this array should wrap at 4.
    */
   private byte[] bobOffsets = {1, 2, 3, 2};
   
   private int cursor = 0;
   
   private int selected = 0;
   
   private int cursor2 = 0;
   
   private int fadeState = 0;
   private int fadeCounter = 0;
   
   private int listIndex = 0;
   
   private int phase = 0;
   private int delay = 0;
   private int index = 0;
   
   /**
    * Ten labels, the same length as statusLabels and characterNames.
    */
   private String[] numberLabels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
   
   /**
    * One slot per picture id, from 0 to 47. Slots start as null and must be filled before they are
    * drawn.
    */
   private short[][][] cachedPictures = new short[48][][];
   
   /**
    * Ten entries, which repeat in groups of three before the last one.
    */
   private String[] statusLabels = {"Thổi bay", "Thổi bay", "Thổi bay", "Qui\u0300 g\u00f4\u0301i", "Qui\u0300 g\u00f4\u0301i", "Qui\u0300 g\u00f4\u0301i", "Chóng mặt", "Chóng mặt", "Chóng mặt", "Không biết"};
   
   /**
    * Index i pairs with itemIconIds[i]; both arrays hold ten entries.
    */
   private String[] itemNames = {"Đồ trang sức", "Thi\u00ean Ch\u00faa c\u00e2y kh\u00f4\u0309 s\u00e2m", "Heavenly Sword", "Bin Tiedun", "H\u00ecnh n\u00f3n s\u00e2\u0301m se\u0301t", "Faerie Altar", "Imperial ngọc con dấu", "Chí Thiên Chúa", "Flames Bộ sưu tập", "Ngọn lửa bao bọc xung quanh con rắn"};
   /**
    * Index i pairs with altItemIconIds[i]; both arrays hold three entries.
    */
   private String[] itemNames2 = {"Tiền", "Flames Bộ sưu tập", "Ngọn lửa bao bọc xung quanh con rắn"};
   
   private byte[] itemIconIds = {5, 16, 21, 22, 23, 27, 10, 9, 6, 31};
   private byte[] altItemIconIds = {24, 6, 31};
   /**
    * Nine indexes covering 1 to 9 once each, with 2 moved to the end. Index 0 of characterNames is
    * never reached through this table.
    */
   private byte[] characterIndexes = {1, 3, 4, 5, 6, 7, 8, 9, 2};
   
   /**
    * helpTexts and tipTexts hold the same six strings, and index i matches the i-th purchase
    * message below.
    */
   private String[] helpTexts = {"Nhiều di chuyển tuyệt đẹp! Thú vị hơn cuộc chiến! Dễ dàng hơn chiến đấu! Trận đầu của tất cả các mở! Chờ đợi thách thức của bạn! Có nhiều bất ngờ chờ đợi cho bạn Oh!", "Một thời gian mở nắp mức tối đa là 99.", "Những ngọn lửa tạo tác mạnh quấn quanh con rắn đã có thể làm cho combo để tăng cường các đập chơi cao gấp đôi trở nên cực kỳ đơn giản, bạn là bất khả chiến bại!", "Ngay lập tức truy cập vào tiền 20.000!", "Ngay lập tức truy cập vào tiền 50.000, và tặng 100 đồ trang sức!", "Chiến thắng hay thất bại là người chỉ huy quân sự của việc thực hiện thường xuyên, nói chung, và phải giành chiến thắng! Ngay lập tức đặt đầy đủ máu để sự sống lại, cơn thịnh nộ trở ngại này không giới hạn."};
   
   private String[] tipTexts = {"Nhiều di chuyển tuyệt đẹp! Thú vị hơn cuộc chiến! Dễ dàng hơn chiến đấu! Trận đầu của tất cả các mở! Chờ đợi thách thức của bạn! Có nhiều bất ngờ chờ đợi cho bạn Oh!", "Một thời gian mở nắp mức tối đa là 99.", "Những ngọn lửa tạo tác mạnh quấn quanh con rắn đã có thể làm cho combo để tăng cường các đập chơi cao gấp đôi trở nên cực kỳ đơn giản, bạn là bất khả chiến bại!", "Ngay lập tức truy cập vào tiền 20.000!", "Ngay lập tức truy cập vào tiền 50.000, và tặng 100 đồ trang sức!", "Chiến thắng hay thất bại là người chỉ huy quân sự của việc thực hiện thường xuyên, nói chung, và phải giành chiến thắng! Ngay lập tức đặt đầy đủ máu để sự sống lại, cơn thịnh nộ trở ngại này không giới hạn."};
   
   /**
    * smsMessages, confirmMessages and receiptMessages each hold six entries chosen by the same
    * purchase index. Entry 0 quotes a different price from the other five, so all three arrays
    * must stay in step.
    */
   private String[] smsMessages = {"Thân mến, nhấn OK để đồng ý để gửi tin nhắn SMS đến 19990000 để xác nhận việc mua ACME trò chơi độc lập, hàng hóa giá 4 nhân dân tệ, dịch vụ khách hàng 000 -55501234.", "Thân mến, nhấn OK để đồng ý gửi tin nhắn SMS tới 19990000 để xác nhận việc mua ACME trò chơi độc lập, chi phí hàng hóa hai nhân dân tệ, dịch vụ khách hàng 000 -55501234.", "Thân mến, nhấn OK để đồng ý gửi tin nhắn SMS tới 19990000 để xác nhận việc mua ACME trò chơi độc lập, chi phí hàng hóa hai nhân dân tệ, dịch vụ khách hàng 000 -55501234.", "Thân mến, nhấn OK để đồng ý gửi tin nhắn SMS tới 19990000 để xác nhận việc mua ACME trò chơi độc lập, chi phí hàng hóa hai nhân dân tệ, dịch vụ khách hàng 000 -55501234.", "Thân mến, nhấn OK để đồng ý gửi tin nhắn SMS tới 19990000 để xác nhận việc mua ACME trò chơi độc lập, chi phí hàng hóa hai nhân dân tệ, dịch vụ khách hàng 000 -55501234.", "Thân mến, nhấn OK để đồng ý gửi tin nhắn SMS tới 19990000 để xác nhận việc mua ACME trò chơi độc lập, chi phí hàng hóa hai nhân dân tệ, dịch vụ khách hàng 000 -55501234."};
   
   private String warningText = "Đừng từ bỏ các trò chơi (chỉ trong các khách hàng để hoàn tất việc thanh toán để kích hoạt các trò chơi phù hợp với các trò chơi, nhắc nhở khách hàng trả tiền không thể kích hoạt các trò chơi, hộp thư tin nhắn văn bản mà không chế biến).";
   
   private String noticeText = "Gửi bài viết, hãy tiếp tục gửi thứ hai, nếu xuất cảnh, sau đó phần này để được tái gửi. Không có gì trong thông tin này không chargeback.";
   
   private String[] confirmMessages = {"Nhấp OK lần nữa để đồng ý với 19.990.000 gửi tin nhắn văn bản trả ACME trò chơi độc lập, chi phí $ 4, dịch vụ khách hàng 4005550123.", "Nhấp OK lần nữa để đồng ý với 19.990.000 gửi tin nhắn văn bản trả ACME trò chơi độc lập, chi phí của dịch vụ khách hàng $ 2 4005550123.", "Nhấp OK lần nữa để đồng ý với 19.990.000 gửi tin nhắn văn bản trả ACME trò chơi độc lập, chi phí của dịch vụ khách hàng $ 2 4005550123.", "Nhấp OK lần nữa để đồng ý với 19.990.000 gửi tin nhắn văn bản trả ACME trò chơi độc lập, chi phí của dịch vụ khách hàng $ 2 4005550123.", "Nhấp OK lần nữa để đồng ý với 19.990.000 gửi tin nhắn văn bản trả ACME trò chơi độc lập, chi phí của dịch vụ khách hàng $ 2 4005550123.", "Nhấp OK lần nữa để đồng ý với 19.990.000 gửi tin nhắn văn bản trả ACME trò chơi độc lập, chi phí của dịch vụ khách hàng $ 2 4005550123."};
   
   private String[] receiptMessages = {"Cảm ơn bạn đang sử dụng một dịch vụ truyền thông tài khoản thanh toán, mua ACME trò chơi độc lập, chi phí $ 4. Dịch vụ: 000 -55501234.", "Cảm ơn bạn đang sử dụng một dịch vụ truyền thông tài khoản thanh toán, mua ACME trò chơi độc lập, chi phí $ 2. Dịch vụ: 000 -55501234.", "Cảm ơn bạn đang sử dụng một dịch vụ truyền thông tài khoản thanh toán, mua ACME trò chơi độc lập, chi phí $ 2. Dịch vụ: 000 -55501234.", "Cảm ơn bạn đang sử dụng một dịch vụ truyền thông tài khoản thanh toán, mua ACME trò chơi độc lập, chi phí $ 2. Dịch vụ: 000 -55501234.", "Cảm ơn bạn đang sử dụng một dịch vụ truyền thông tài khoản thanh toán, mua ACME trò chơi độc lập, chi phí $ 2. Dịch vụ: 000 -55501234.", "Cảm ơn bạn đang sử dụng một dịch vụ truyền thông tài khoản thanh toán, mua ACME trò chơi độc lập, chi phí $ 2. Dịch vụ: 000 -55501234."};
   
   private String errorText = "Người sử dụng Xin chào! Số điện thoại này là tạm thời không thể hoàn thành việc thanh toán tài khoản thông tin liên lạc, xin vui lòng thử lại sau hoặc sử dụng các phương pháp thanh toán khác để mua hàng, cảm ơn bạn đã hỗ trợ của bạn! Thông tin chi tiết của tư vấn 4005550123.";
}
