package unnamed;

/**
 * The game's static tables and texts. Record layouts are the ones the canvas comments give; every
 * table here is read by the canvas or the engine.
 */
public final class GameData {
    /**
     * Width and height of the frames of each single-image sheet, by sheet id; every such sheet
     * holds 64 frames of that size, two shorts a sheet (the art is a blank placeholder, one box per sheet).
     */
    public static final short[] frameSizes = {
            0, 0, 32, 32, 0, 0, 0, 0, 40, 60, 32, 32, 0, 0, 32, 32,
            32, 32, 60, 60, 32, 32, 24, 40, 40, 20, 32, 32, 32, 32, 32, 32,
            32, 32, 32, 32, 30, 30, 0, 0, 0, 0, 24, 24, 0, 0, 32, 32,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            16, 16, 0, 0, 16, 16, 60, 18, 0, 0, 120, 24, 0, 0, 0, 0,
            40, 40, 0, 0, 32, 32, 32, 32, 32, 32, 0, 0, 20, 20, 40, 40};

    public static final short[] layerStarts = {0, 0, 5, 10, 15, 20, 25, 35, 45, 55, 65, 75, 85, 100, 115, 130, 145, 160, 175, 190, 205, 220, 235};

    public static final short[] layerData = {37, 0, 144, 24, 0, 37, 0, 144, 28, 0, 37, 0, 144, 32, 0, 37, 0, 144, 36, 0, 37, 0, 144, 40, 0, 37, 0, 144, 44, 0, 47, 0, 60, 160, 0, 37, 0, 144, 48, 0, 47, 0, 60, 157, 0, 37, 0, 144, 52, 0, 47, 0, 60, 154, 0, 37, 0, 144, 56, 0, 47, 0, 60, 151, 0, 37, 0, 144, 60, 0, 47, 0, 60, 148, 0, 37, 0, 144, 64, 0, 47, 0, 60, 145, 0, 37, 0, 144, 68, 0, 47, 0, 60, 142, 0, 47, 0, 228, 160, 0, 37, 0, 144, 72, 0, 47, 0, 60, 139, 0, 47, 0, 228, 157, 0, 37, 0, 144, 76, 0, 47, 0, 60, 136, 0, 47, 0, 228, 154, 0, 37, 0, 144, 80, 0, 47, 0, 60, 133, 0, 47, 0, 228, 151, 0, 37, 0, 144, 84, 0, 47, 0, 60, 130, 0, 47, 0, 228, 148, 0, 37, 0, 144, 88, 0, 47, 0, 60, 127, 0, 47, 0, 228, 145, 0, 37, 0, 144, 92, 0, 47, 0, 60, 124, 0, 47, 0, 228, 142, 0, 9, 0, 40, 40, 0, 9, 0, 40, 110, 0, 9, 0, 40, 180, 0, 9, 0, 140, 40, 0, 9, 0, 140, 110, 0, 9, 0, 140, 180, 0, 9, 0, 240, 40, 0, 9, 0, 240, 110, 0, 9, 0, 240, 180, 0};
    /**
     * Part tables: five shorts a part, frame set, frame, x offset, y offset, transform slot.
     * Table 0 is the hero, table 1 the figure of the intro.
     */
    public static final short[][] spriteParts = {
            {4, 0, -20, -60, 0, 4, 1, -20, -58, 0, 11, 0, 10, -50, 0, 4, 2, -18, -60, 0, 11, 1, 16, -40, 0},
            {1, 0, -16, -64, 0, 1, 1, -16, -32, 0, 1, 2, -14, -64, 0, 1, 3, -16, -30, 0, 1, 4, -12, -66, 0, 1, 5, -12, -32, 0}};

    /**
     * Per part table, per animation: a first and an end part index for each frame.
     */
    public static final short[][][] animations = {
            {{0, 10, 15, 25}, {0, 10, 10, 20}},
            {{0, 10}, {0, 10, 10, 20}, {0, 10}, {0, 10}, {0, 10}, {0, 10}, {0, 10}, {0, 10}, {0, 10},
                    {0, 10}, {0, 10}, {0, 10}, {0, 10}, {20, 30, 0, 10, 10, 20}}};

    /**
     * The ten battles, and the general each one is fought against.
     */
    public static final String[] names = {"Trường Bản", "Hợp Phì", "Xích Bích", "Tương Dương", "Di Lăng",
            "Hán Trung", "Thành Đô", "Nhai Đình", "Ngũ Trượng", "Kiến Nghiệp"};

    /**
     * Help pages: eight lines a page at 25-pixel steps, the seventh page seven (55 lines in all).
     */
    public static final String[] pageTexts = {
            "Phím điều khiển", "Lên: phím lên", "Xuống: phím xuống", "Trái: phím trái",
            "Phải: phím phải", "Tấn công: phím 5", "Phím mềm trái: trình đơn", "Phím mềm phải: trạng thái",
            "Chiến đấu", "Bấm 5 liên tục để đánh", "Đánh liền tay tăng số combo", "Combo cao giúp đánh giá tốt",
            "Bị đánh sẽ mất máu", "Máu hết thì thua trận", "Hạ hết kẻ thù để mở cửa", "Đi qua cửa để sang phòng",
            "Cơn giận", "Đánh và bị đánh tăng giận", "Giận đầy thì hiện chữ Giết", "Bấm phím 1 để tung đòn giận",
            "Đòn giận đánh mọi kẻ thù", "Giận từ 400 thì hiện Kêu la", "Bấm phím 3 để kêu la", "Kêu la làm kẻ thù choáng",
            "Vật phẩm", "Kẻ thù ngã có thể rơi đồ", "Đi qua để nhặt tiền và đồ", "Đồ trang sức dùng để mua",
            "Bình máu hồi lại máu", "Xem đồ ở trình đơn trạng thái", "Cửa hàng bán đồ lấy tiền", "Và bán đồ lấy trang sức",
            "Cấp độ", "Hạ kẻ thù được kinh nghiệm", "Đủ kinh nghiệm thì lên cấp", "Lên cấp tăng công và thủ",
            "Cấp cao nhất là 20", "Vũ khí nâng cấp ở trạng thái", "Nâng cấp cần tiền và trang sức", "Và cần đủ cấp độ",
            "Chiến dịch", "Mười trận theo thứ tự", "Thắng một trận mở trận sau", "Mỗi trận có tướng địch",
            "Hạ tướng địch là thắng trận", "Phím 0: xem bản đồ", "Bản đồ cho thấy các phòng", "Phòng đã qua sáng lên",
            "Đánh giá", "Sau trận có bảng điểm", "Thời gian, máu mất, tỷ lệ giết", "Và combo cao nhất",
            "Điểm tốt cho cấp bậc cao", "Cấp bậc ghi ở danh sách tướng", "Chúc bạn chiến thắng!"};

    /**
     * The scrolling hints of the menus' screens; 6 is the settings screen's.
     */
    public static final String[] messages = {"Chọn trận và bấm 5", "Bấm 5 để mua", "Bấm 5 để nâng cấp",
            "Lên xuống để chọn", "Trái phải để xem", "Bấm 5 để tiếp tục", "Trái phải để đổi âm lượng"};

    /**
     * The briefing of each battle, typed out before it starts; '|' starts a new line.
     */
    public static final String[] briefingTexts = {
            "Tào quân đuổi tới|Trường Bản.|Hãy giữ cầu và|đánh lui quân địch!",
            "Tào Tháo đóng ở|Hợp Phì.|Phá thành và hạ|tướng giữ thành!",
            "Chiến thuyền Tào|tụ ở Xích Bích.|Đánh tan quân|thủy của địch!",
            "Tương Dương bị|vây chặt.|Mở đường vào|thành cứu viện!",
            "Quân Ngô đóng|trại ở Di Lăng.|Phá trại và đánh|lui quân Ngô!",
            "Hạ Hầu Uyên giữ|Hán Trung.|Chiếm núi và hạ|tướng địch!",
            "Thành Đô chưa|chịu hàng.|Tiến vào thành|và giữ đất Thục!",
            "Nhai Đình là nơi|hiểm yếu.|Giữ đường và|chặn quân Ngụy!",
            "Quân Ngụy đóng|ở Ngũ Trượng.|Đánh vào trại và|hạ chủ tướng!",
            "Trận cuối cùng ở|Kiến Nghiệp.|Hạ Tôn Quyền để|thống nhất!"};

    // tables of the later screens, filled by their issues
    public static String[] bannerTexts = {}, banners = {""}, campaignTitles = {}, dialogTexts = {},
            factionIcons = {}, introTexts = {}, itemIds = {}, itemInfo = {}, markerIcons = {},
            portraits = {}, rankNames = {}, scrollTexts = {}, speakerNames = {},
            stageTitles = {}, stateMessages = {}, taskTexts = {}, unitNames = {}, weaponNames = {};
    public static short[][] dialogLines = {};
    public static short[] dialogPortraits = {}, dialogSpeakers = {}, dialogStyles = {}, frameData = {}, frameStarts = {},
            mapTileOffsets = {}, mapTiles = {}, rooms = {}, spriteData = {}, spriteRanges = {}, spriteSizes = {}, spriteStarts = {};
    public static int[] levelStats = {}, petLevels = {}, rankIcons = {}, unitIcons = {}, weaponStats = {};
    public static int statsPerLevel = 3, statsPerWeapon = 5;
}
