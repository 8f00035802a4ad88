package unnamed;

/**
 * The game's static tables and texts. Record layouts are the ones the canvas comments give; every
 * table here is read by the canvas or the engine.
 */
public final class GameData {
    /**
     * Width and height of the frames of each single-image sheet, two shorts a sheet id; every such
     * sheet holds 64 frames of that size (the art is a blank placeholder, one box a sheet).
     */
    public static final short[] frameSizes = {
            0, 0, 32, 32, 0, 0, 0, 0, 40, 60, 32, 32, 0, 0, 32, 32,
            32, 32, 60, 60, 32, 32, 24, 40, 40, 20, 32, 32, 32, 32, 32, 32,
            32, 32, 32, 32, 30, 30, 0, 0, 0, 0, 24, 24, 0, 0, 32, 32,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32, 48, 48, 64, 16, 16,
            16, 16, 0, 0, 16, 16, 60, 18, 0, 0, 120, 24, 0, 0, 0, 0,
            40, 40, 0, 0, 32, 32, 32, 32, 32, 32, 32, 32, 20, 20, 40, 40};

    /**
     * The intro's layers, drawn by drawMapLayer: five shorts a record (sheet, frame, x, y, slot),
     * layer i from layerStarts[i] to layerStarts[i + 1]. 1 to 18 build the title, 19 to 21 are the
     * flashes between the pictures.
     */
    public static final short[] layerStarts = {
            0, 0, 5, 10, 15, 20, 25, 35, 45, 55, 65, 75, 85, 100, 115, 130, 145, 160, 175, 190, 205, 220,
            235};

    /**
     * Each record is five shorts, so every layerStarts entry is a multiple of five and layer 0 is
     * empty (0 to 0). The last start, 235, is this array's length: 47 records.
     */
    public static final short[] layerData = {
            37, 0, 144, 24, 0, 37, 0, 144, 28, 0, 37, 0, 144, 32, 0, 37, 0, 144, 36, 0, 37, 0, 144, 40, 0,
            37, 0, 144, 44, 0, 47, 0, 60, 160, 0, 37, 0, 144, 48, 0, 47, 0, 60, 157, 0, 37, 0, 144, 52, 0,
            47, 0, 60, 154, 0, 37, 0, 144, 56, 0, 47, 0, 60, 151, 0, 37, 0, 144, 60, 0, 47, 0, 60, 148, 0,
            37, 0, 144, 64, 0, 47, 0, 60, 145, 0, 37, 0, 144, 68, 0, 47, 0, 60, 142, 0, 47, 0, 228, 160, 0,
            37, 0, 144, 72, 0, 47, 0, 60, 139, 0, 47, 0, 228, 157, 0, 37, 0, 144, 76, 0, 47, 0, 60, 136, 0,
            47, 0, 228, 154, 0, 37, 0, 144, 80, 0, 47, 0, 60, 133, 0, 47, 0, 228, 151, 0, 37, 0, 144, 84, 0,
            47, 0, 60, 130, 0, 47, 0, 228, 148, 0, 37, 0, 144, 88, 0, 47, 0, 60, 127, 0, 47, 0, 228, 145, 0,
            37, 0, 144, 92, 0, 47, 0, 60, 124, 0, 47, 0, 228, 142, 0, 9, 0, 40, 40, 0, 9, 0, 40, 110, 0, 9,
            0, 40, 180, 0, 9, 0, 140, 40, 0, 9, 0, 140, 110, 0, 9, 0, 140, 180, 0, 9, 0, 240, 40, 0, 9, 0,
            240, 110, 0, 9, 0, 240, 180, 0};

    /**
     * Part tables: five shorts a part, frame set, frame, x offset, y offset, transform slot.
     * Table 0 is the hero, 1 the figure of the intro, 2 a soldier, 3 a general, 4 a dropped thing.
     */
    public static final short[][] spriteParts = {
            {4, 0, -20, -60, 0, 11, 0, 12, -50, 0, 4, 1, -20, -58, 0, 11, 1, 14, -48, 0, 4, 2, -20, -60, 0,
                    11, 2, 20, -40, 0, 11, 3, 30, -30, 0, 4, 3, -20, -50, 0, 4, 4, -30, -20, 0},
            {1, 0, -16, -64, 0, 1, 1, -16, -32, 0, 1, 2, -14, -64, 0, 1, 3, -16, -30, 0, 1, 4, -12, -66, 0, 1, 5, -12, -32, 0},
            {29, 0, -16, -48, 0, 29, 1, -16, -46, 0, 29, 2, -20, -48, 0, 29, 3, -16, -40, 0, 29, 4, -24, -16, 0},
            {30, 0, -24, -64, 0, 30, 1, -24, -62, 0, 30, 2, -28, -64, 0, 30, 3, -24, -56, 0, 30, 4, -32, -20, 0},
            {31, 0, -8, -16, 0, 31, 1, -8, -16, 0, 31, 2, -8, -16, 0, 31, 3, -8, -16, 0, 31, 4, -8, -16, 0}};

    /**
     * Per part table, per animation: a first and an end part index for each frame. The actors'
     * animations are 0 stand, 1 walk, 2 attack, 3 hurt, 4 fallen.
     */
    public static final short[][][] animations = {
            {{0, 10}, {0, 10, 10, 20}, {20, 30, 20, 35}, {35, 40}, {40, 45}},
            {{0, 10}, {0, 10, 10, 20}, {0, 10}, {0, 10}, {0, 10}, {0, 10}, {0, 10}, {0, 10}, {0, 10},
                    {0, 10}, {0, 10}, {0, 10}, {0, 10}, {20, 30, 0, 10, 10, 20}},
            {{0, 5}, {0, 5, 5, 10}, {10, 15}, {15, 20}, {20, 25}},
            {{0, 5}, {0, 5, 5, 10}, {10, 15}, {15, 20}, {20, 25}},
            {{0, 5}, {5, 10}, {10, 15}, {15, 20}, {20, 25}}};

    /**
     * The names of the ten battles.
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
            "Điểm tốt cho cấp bậc cao", "Cấp bậc ghi ở danh sách tướng", "Chúc bạn chiến thắng!",
            // 55 on: the task of each battle, typed out by the story page
            "Dân làng xin|hãy đuổi lính|Tào khỏi làng!", "Kho lương bị|chiếm, hãy|đánh lấy lại!",
            "Thuyền nhỏ bị|giữ, hãy giải|cứu người chèo!", "Cổng phụ bị|chặn, hãy mở|đường vào!",
            "Trại lửa cần|dập tắt, hãy|đuổi lính Ngô!", "Đường núi bị|chặn, hãy dẹp|quân giữ đèo!",
            "Dân thành sợ|hãi, hãy dẹp|loạn quân!", "Giếng nước bị|giữ, hãy lấy|lại giếng!",
            "Kho tên của|địch ở đây,|hãy phá kho!", "Cửa cung bị|khóa, hãy hạ|quân canh!"};

    /**
     * Scrolling hints; the settings screen shows entry 6.
     */
    public static final String[] messages = {"", "", "", "", "", "", "Trái phải để đổi âm lượng"};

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

    /**
     * Loading tips, one shown while a stage loads.
     */
    public static final String[] banners = {"Mẹo: đánh liền tay để tăng combo.", "Mẹo: giận đầy thì bấm 1.",
            "Mẹo: phím 0 mở bản đồ.", "Mẹo: nhặt đồ rơi để có tiền.", "Mẹo: từ 400 giận bấm 3 để kêu la."};

    /**
     * Dialogs: a group per battle (its opening), each a list of line indexes into the per-line
     * tables below (portrait frame of sheet 12, speaker, style 0 plain or 1 enemy, text).
     */
    public static final short[][] dialogLines = {{11, 1}, {11, 2}, {11, 3}, {11, 4}, {11, 5}, {11, 6}, {11, 7},
            {11, 8}, {11, 9}, {11, 10}};
    /**
     * Four parallel tables indexed by the entries of dialogLines, twelve entries each; a new
     * dialog line needs an entry in all four. Entry 11 opens every battle's dialog, then entry b +
     * 1 for battle b.
     */
    public static final short[] dialogPortraits = {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2};
    public static final short[] dialogSpeakers = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0};
    public static final short[] dialogStyles = {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0};
    /**
     * '|' breaks a line; typing compares typedLength with length(), so the breaks count as typed
     * characters.
     */
    public static final String[] dialogTexts = {"", "Ngươi không|qua được đâu!", "Hợp Phì là|của ta!",
            "Thuyền ta|đầy sông!", "Thành này|không mở!", "Lửa sẽ đốt|trại ngươi!", "Núi này|là của ta!",
            "Hàng đi,|còn kịp!", "Đường này|đã bị chặn!", "Đến đây|mà chịu chết!", "Ta chờ|ngươi lâu rồi!",
            "Ta là Trương|Phi, tránh ra!"};
    /**
     * Indexed by dialogSpeakers, not by line: entry 11 speaks as speaker 0, so eleven names serve
     * twelve lines.
     */
    public static final String[] speakerNames = {"Trương Phi", "Tào Thuần", "Trương Liêu", "Tào Nhân", "Văn Sính",
            "Lục Tốn", "Hạ Hầu Uyên", "Lưu Chương", "Trương Cáp", "Tư Mã Ý", "Tôn Quyền"};

    /**
     * Ranks of the generals' cards and of the stage: the frame of sheet 12 and the name.
     */
    public static final int[] rankIcons = {3, 4, 5, 6, 7};
    /**
     * Parallel to rankIcons. Index 4 is reached only on the harder difficulty, where finishStage
     * raises a rank-3 stage by one.
     */
    public static final String[] rankNames = {"Người lính", "Trung", "Đại Tướng", "Five Tigers", "Chi Ares"};

    /**
     * What a fallen enemy leaves: money, jewels, a healing flask, a flame or the imperial seal; the
     * icon (sheet 21) and the name shown as it is picked up.
     */
    public static final int[] unitIcons = {24, 5, 16, 6, 10};
    /**
     * Indexed by the drop's kind (pickupKind): 0 money, 1 jewels, 2 flask, 3 flame, 4 seal, the
     * values fall() rolls.
     */
    public static final String[] unitNames = {"Tiền+", "Đồ trang sức+", "Bình máu", "Ngọn lửa ", "Ngọc tỷ"};

    /**
     * Name, use, role and description of the things that have a card (paintCharacterInfo), four
     * strings an id: 0 is the imperial seal.
     */
    public static final String[] itemInfo = {"Ngọc tỷ truyền quốc", "Nhặt là có hiệu lực", "Tăng sức mạnh",
            "Máu +10, công +5, thủ +5."};

    /**
     * The reward page of a task, the hint of the task menu, the banners, the timed messages and
     * the marks over the enemies of a kill mission.
     */
    public static final String[] rewardTexts = {"Dân làng tặng|bạn 500 tiền|để cảm ơn!"};
    public static final String[] taskTexts = {"", "", "", "", "", "", "", "", "", "Bấm 5 để nhận, phím phải để đi"};
    /**
     * banner(0) shows entry 0 when the general's room is entered, banner(1) entry 1 when the combo
     * reaches ten.
     */
    public static final String[] bannerTexts = {"Tướng địch xuất hiện!", "Combo x10!"};
    /**
     * Entry 1 is the timed message of a cleared room.
     */
    public static final String[] stateMessages = {"", "Đường đã mở, đi tiếp!"};
    /**
     * Picked by markerPos[i][3]: 1 for an enemy of part table 3, the general, else 0.
     */
    public static final String[] markerLabels = {"Lính", "Tướng"};

    /**
     * The stage map, the same four rooms for every battle (the last one the general's): sixteen
     * shorts a room as drawMap reads them. mapTileOffsets/mapTiles hold each battle's map
     * decorations, five shorts a tile.
     */
    public static final short[] rooms = {
            40, 90, 0, 0, 62, 98, -1, -1, 1, -1, -1, -1, -1, -1, -1, -1, 110, 90, 0, 0, 132, 98, -1, -1, 1,
            -1, -1, -1, -1, -1, -1, -1, 180, 90, 0, 0, 202, 98, -1, -1, 1, -1, -1, -1, -1, -1, -1, -1, 250,
            90, 1, 1, 270, 95, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

    /**
     * Offsets count shorts in steps of ten, two tiles a battle: battle b's tiles run from entry b
     * to entry b + 1, and the last entry, 100, is the length of mapTiles.
     */
    public static final short[] mapTileOffsets = {
            0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100};

    public static final short[] mapTiles = {
            46, 10, -10, 160, 0, 46, 11, -200, 20, 0, 46, 10, -18, 160, 0, 46, 11, -194, 20, 0, 46, 10, -26,
            160, 0, 46, 11, -188, 20, 0, 46, 10, -34, 160, 0, 46, 11, -182, 20, 0, 46, 10, -42, 160, 0, 46,
            11, -176, 20, 0, 46, 10, -50, 160, 0, 46, 11, -170, 20, 0, 46, 10, -58, 160, 0, 46, 11, -164, 20,
            0, 46, 10, -66, 160, 0, 46, 11, -158, 20, 0, 46, 10, -74, 160, 0, 46, 11, -152, 20, 0, 46, 10,
            -82, 160, 0, 46, 11, -146, 20, 0};

    /**
     * The rooms' tiles: spriteRanges holds ten entries a room (start and end for each of five
     * layers) into spriteData, four shorts a tile (x, y, image of sheet 28, unused); spriteSizes
     * the width and height of each image. After the tiles, spriteData holds the hit sparks, five
     * shorts a part, from spriteStarts[type] to spriteStarts[type + 1].
     */
    public static final short[] spriteRanges = {
            0, 8, 8, 12, 12, 12, 12, 12, 12, 13, 13, 21, 21, 25, 25, 25, 25, 25, 25, 26, 26, 34, 34, 38, 38,
            38, 38, 38, 38, 39, 39, 47, 47, 51, 51, 51, 51, 51, 51, 52};

    /**
     * Four rooms of thirteen tiles each (8, 4, 0, 0 and 1 over the five layers), 52 tiles or 208
     * shorts; the spark parts follow at 208. spriteRanges counts tiles, spriteStarts counts
     * shorts.
     */
    public static final short[] spriteData = {
            0, 130, 0, 0, 80, 130, 1, 0, 160, 130, 0, 0, 240, 130, 1, 0, 320, 130, 0, 0, 400, 130, 1, 0, 480,
            130, 0, 0, 560, 130, 1, 0, 40, 96, 2, 0, 200, 96, 2, 0, 360, 96, 2, 0, 520, 96, 2, 0, 300, 200,
            3, 0, 0, 130, 0, 0, 80, 130, 1, 0, 160, 130, 0, 0, 240, 130, 1, 0, 320, 130, 0, 0, 400, 130, 1,
            0, 480, 130, 0, 0, 560, 130, 1, 0, 40, 96, 2, 0, 200, 96, 2, 0, 360, 96, 2, 0, 520, 96, 2, 0,
            340, 200, 3, 0, 0, 130, 0, 0, 80, 130, 1, 0, 160, 130, 0, 0, 240, 130, 1, 0, 320, 130, 0, 0, 400,
            130, 1, 0, 480, 130, 0, 0, 560, 130, 1, 0, 40, 96, 2, 0, 200, 96, 2, 0, 360, 96, 2, 0, 520, 96,
            2, 0, 380, 200, 3, 0, 0, 130, 0, 0, 80, 130, 1, 0, 160, 130, 0, 0, 240, 130, 1, 0, 320, 130, 0,
            0, 400, 130, 1, 0, 480, 130, 0, 0, 560, 130, 1, 0, 40, 96, 2, 0, 200, 96, 2, 0, 360, 96, 2, 0,
            520, 96, 2, 0, 420, 200, 3, 0, 31, 0, -10, -60, 0, 31, 1, 8, -50, 0, 31, 1, -14, -60, 0, 31, 2,
            8, -50, 0, 31, 2, -18, -60, 0, 31, 3, 8, -50, 0};

    /**
     * Two shorts for each image of sheet 28; tiles use images 0 to 3, so four pairs.
     */
    public static final short[] spriteSizes = {
            80, 40, 80, 40, 30, 34, 40, 40};

    /**
     * sparkType is 0 to 2 and reads from entry sparkType to the next, two parts each; the fourth
     * entry, 238, only closes type 2 and is the array's end.
     */
    public static final short[] spriteStarts = {
            208, 218, 228, 238};

    /**
     * Attack, defense and life of each level (0-based), and five figures a weapon tier: its id,
     * attack, life, and the money and jewels it costs.
     */
    public static final int[] levelStats = {
            10, 4, 200, 13, 6, 220, 16, 8, 240, 19, 10, 260, 22, 12, 280, 25, 14, 300, 28, 16, 320, 31, 18,
            340, 34, 20, 360, 37, 22, 380, 40, 24, 400, 43, 26, 420, 46, 28, 440, 49, 30, 460, 52, 32, 480,
            55, 34, 500, 58, 36, 520, 61, 38, 540, 64, 40, 560, 67, 42, 580, 70, 44, 600, 73, 46, 620, 76,
            48, 640, 79, 50, 660, 82, 52, 680, 85, 54, 700, 88, 56, 720, 91, 58, 740, 94, 60, 760, 97, 62,
            780, 100, 64, 800, 103, 66, 820, 106, 68, 840, 109, 70, 860, 112, 72, 880, 115, 74, 900, 118, 76,
            920, 121, 78, 940, 124, 80, 960, 127, 82, 980, 130, 84, 1000, 133, 86, 1020, 136, 88, 1040, 139,
            90, 1060, 142, 92, 1080, 145, 94, 1100, 148, 96, 1120, 151, 98, 1140, 154, 100, 1160, 157, 102,
            1180, 160, 104, 1200, 163, 106, 1220, 166, 108, 1240, 169, 110, 1260, 172, 112, 1280, 175, 114,
            1300, 178, 116, 1320, 181, 118, 1340, 184, 120, 1360, 187, 122, 1380, 190, 124, 1400, 193, 126,
            1420, 196, 128, 1440, 199, 130, 1460, 202, 132, 1480, 205, 134, 1500, 208, 136, 1520, 211, 138,
            1540, 214, 140, 1560, 217, 142, 1580, 220, 144, 1600, 223, 146, 1620, 226, 148, 1640, 229, 150,
            1660, 232, 152, 1680, 235, 154, 1700, 238, 156, 1720, 241, 158, 1740, 244, 160, 1760, 247, 162,
            1780, 250, 164, 1800, 253, 166, 1820, 256, 168, 1840, 259, 170, 1860, 262, 172, 1880, 265, 174,
            1900, 268, 176, 1920, 271, 178, 1940, 274, 180, 1960, 277, 182, 1980, 280, 184, 2000, 283, 186,
            2020, 286, 188, 2040, 289, 190, 2060, 292, 192, 2080, 295, 194, 2100, 298, 196, 2120, 301, 198,
            2140, 304, 200, 2160, 307, 202, 2180};

    /**
     * Ten tiers of five figures; tier 0 costs nothing. Tier t has attack 5 + 8t, life 20 + 15t and
     * costs 1500t money and 10t jewels: tier 3 is 29, 65, 4500 and 30.
     */
    public static final int[] weaponStats = {
            0, 5, 20, 0, 0, 1, 13, 35, 1500, 10, 2, 21, 50, 3000, 20, 3, 29, 65, 4500, 30, 4, 37, 80, 6000,
            40, 5, 45, 95, 7500, 50, 6, 53, 110, 9000, 60, 7, 61, 125, 10500, 70, 8, 69, 140, 12000, 80, 9,
            77, 155, 13500, 90};


    /**
     * Titles of the ten battles: on the victory screen, and when a battle opens (campaignTitles).
     */
    public static final String[] stageTitles = {"Cầu Trường Bản", "Thành Hợp Phì", "Sông Xích Bích",
            "Thành Tương Dương", "Trại Di Lăng", "Núi Hán Trung", "Thành Đô", "Đường Nhai Đình",
            "Gò Ngũ Trượng", "Thành Kiến Nghiệp"};
    /**
     * Parallel to stageTitles and names; all are indexed by selectedBattle.
     */
    public static final String[] campaignTitles = {" Trường Bản", " Hợp Phì", " Xích Bích", " Tương Dương",
            " Di Lăng", " Hán Trung", " Thành Đô", " Nhai Đình", " Ngũ Trượng", " Kiến Nghiệp"};

    /**
     * Scrolling hints of the stage end: scrollTexts[5] under the victory, introTexts[5] under the
     * rating.
     */
    public static final String[] scrollTexts = {"", "", "", "", "", "Bấm 5 để xem điểm"};
    public static final String[] introTexts = {"", "", "", "", "", "Bấm phím phải để tiếp tục"};

    /**
     * Text of each item of the items list (equipmentTexts) and of the coin shop (shopTexts, whose
     * entry 8 the jewel shop shows for the flames).
     */
    public static final String[] equipmentTexts = {"Dùng để mua|và nâng cấp.", "Phím 7 trong|trận: đầy máu.",
            "Phím 9 trong|trận: đầy giận.", "Mỗi cái giữ:|thủ +2.", "Phím # trong|trận: sét đánh.",
            "Mỗi cái giữ:|máu +20.", "Mỗi cái giữ:|máu +10, công|và thủ +5.", "Ngã thì dậy|lại đầy máu.",
            "Đủ 20 thì mở|vũ khí mạnh.", "Vũ khí cuối|cùng."};
    public static final String[] shopTexts = {"Dùng để mua và|nâng cấp.", "Phím 7: đầy máu.", "Phím 9: đầy giận.",
            "Giữ: thủ +2.", "Phím #: sét|đánh kẻ thù.", "Giữ: máu +20.", "Giữ: máu +10,|công, thủ +5.",
            "Ngã thì dậy lại.", "Gom đủ 20 ngọn|lửa.", "Vũ khí cuối."};

    /**
     * The ten weapons: names, five figures a weapon (below), and the level shown with each.
     */
    public static final String[] weaponNames = {"Mâu gỗ", "Mâu sắt", "Mâu đồng", "Mâu thép", "Mâu bạc",
            "Mâu vàng", "Mâu rồng", "Mâu hổ", "Mâu thần", "Xà mâu"};
    /**
     * Indexed by weaponTier and only shown; the level an upgrade needs is Geometry.requiredLevels.
     */
    public static final int[] weaponLevels = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * Figures a level holds in levelStats and a weapon in weaponStats.
     */
    public static final int statsPerLevel = 3, statsPerWeapon = 5;

    /**
     * The highlight frames paintGame draws over the spots of an active unit (unitSlots); no stage
     * has such a unit, so the tables hold only their bounds.
     */
    public static final short[] frameStarts = {0, 0, 0, 0, 0};
    /**
     * Empty: every frameStarts bound is 0, so each range is empty and nothing is read from here.
     */
    public static final short[] frameData = {};
}
