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

    // tables of the later screens, filled by their issues
    public static String[] bannerTexts = {}, banners = {""}, briefingTexts = {}, campaignTitles = {}, dialogTexts = {},
            factionIcons = {}, introTexts = {}, itemIds = {}, itemInfo = {}, markerIcons = {}, messages = {},
            names = {}, pageTexts = {}, portraits = {}, rankNames = {}, scrollTexts = {}, speakerNames = {},
            stageTitles = {}, stateMessages = {}, taskTexts = {}, unitNames = {}, weaponNames = {};
    public static short[][] dialogLines = {};
    public static short[] dialogPortraits = {}, dialogSpeakers = {}, dialogStyles = {}, frameData = {}, frameStarts = {},
            mapTileOffsets = {}, mapTiles = {}, rooms = {}, spriteData = {}, spriteRanges = {}, spriteSizes = {}, spriteStarts = {};
    public static int[] levelStats = {}, petLevels = {}, rankIcons = {}, unitIcons = {}, weaponStats = {};
    public static int statsPerLevel = 3, statsPerWeapon = 5;
}
