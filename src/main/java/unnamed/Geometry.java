package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The engine: the current screen (mode), its state, and the rules of the game. The canvas calls
 * update() once a frame, then render(), which calls the draw method of the current screen back
 * through Actionable; key actions arrive through press and release.
 */
public class Geometry {
    // Screens. 0 and 9 are the canvas's (splash, pause) and 38 the battle.
    public static final int SPLASH = 0, LOADING = 1, SOUND = 2, INTRO = 3, MENU = 4, CONFIRM = 5,
            SETTINGS = 6, HELP = 7, OFFICERS = 8, PAUSE = 9, ABOUT = 10, TITLE = 11, BATTLES = 12;
    public static final String STORE = "game";

    private Actionable canvas;
    public int width, height, centerX, barHeight;
    public int mode, prevMode, busy, slowdown;
    public int[] tileIds;
    public String palette;

    // start
    public int splashTick, savedTick, progress, step, frameCounter, frameCount, frameTick, animTick, tick, frame, beat;
    public Layer menu = new Layer(1, 0, 0, 0);
    public boolean soundEnabled;
    // main menu: the selected row, the first row shown, the row the list scrolls to and its step
    public int selectedRow, topRow, rowCount, pageOffset, choice;
    // the arrow keys held: up, down, left, right
    public boolean vibrateOn, flashOn, musicOn, soundOn;
    // settings, help, generals
    public int count = 5, page, officerPage;
    public int[] officerRanks = new int[10];
    public boolean hasSave;

    // campaign: battle select, stage loading, dialogs, events, map, fades
    public int briefingPage, scrollX, selectedBattle, targetIndex, difficulty, textScroll;
    public int[] battleProgress = new int[10];
    public int[] battleOffsets = new int[10];
    public boolean markerHidden, difficultyMenuOpen, textLine;
    public int[][] dataChunks;
    public int currentChunk, loadedCount, bannerIndex;
    public int dialogId, dialogLine, currentLine, panelStep, typedLength;
    public boolean textFinished, lineFinished;
    public int taskMode, textIndex, drinkCount, characterId, rewardB;
    public boolean rewardA;
    public Layer objectImg;
    public int mapNumber = 1, currentRoom, legendHeight;
    public int[] roomStates = new int[0];
    public boolean legendOpen;
    public int fadeState, fadeFrame = -1, fadeSteps = 6;

    // battle
    public int cameraX, cameraY, cameraZ, pageIndex = -1, frameData;
    public boolean cutscene = true;
    public int pendingCount, hintState, blink, flashTick = -1;
    public Vector backLayers = new Vector(), mainLayers = new Vector(), effectLayers = new Vector(),
            frontLayers = new Vector(), overlayLayers = new Vector();
    public Cursor warningBox;
    public Cursor[] enemies;
    public boolean hasEnemies;
    public int selectedEnemy = -1;
    public int rage, rageMax = 500, blinkTick, wave;
    public int focusIndex = -1;
    public Unit[] units;
    public int promptLevel;
    public boolean promptShown;
    public int sparkCount = -1, sparkType;
    public boolean showMarkers;
    public int[] markerCounts = new int[0];
    public int[][] markerPos;
    public int bonusCount, indices;
    public int[] offsets = new int[1];
    public int sceneId, activeUnit;
    public int[] sceneFlags = new int[4];
    public boolean[] unlocked = new boolean[8];
    public int[][] unitSlots;
    public int[][] spriteTable;
    public int lastA = -1, lastB, bonusValue = -1;
    public int[] stats = new int[4];
    public short[][] tiles;
    public byte flagA, flagB = -1, flagC;
    public int killsLeft, remaining, timer;
    public boolean showRemaining;
    public int lineCount, listCount;
    public String[] labels = new String[10];
    public int[] visible = new int[10];
    public int totalHp, usedHp, maxHp = 1;
    public int level, experience, levelBaseExperience, experienceToNext = 1, attack, defense, mission, burst;
    public Image[] iconIdsFull = new Image[0];
    public int messageState = -1, messageTimer, messageDuration, levelFlag, auxTimer, auxDuration;
    public int[] collectedCounts = new int[3];

    // stage end
    public int effectTimer, gamePhase, stageRank, stageNumber = 1;
    public int[] evaluationScores = new int[4], statValues = new int[4];
    public int[][] stageStats = {{0}, {0, 1}, {0, 1, 2}, {0, 1, 2, 3}};
    public int[][] stageStatsX = {{0}, {0, 40}, {0, 40, 80}, {0, 40, 80, 120}};
    public int[][] stageStatsY = {{200}, {200, 200}, {200, 200, 200}, {200, 200, 200, 200}};

    // menus in battle, shop, upgrade
    public int menuIndex = 1, rowIndex, itemIndex, scrollOffset, factionIndex;
    public int shopTab, selectedItem, quantity = 1, selectedCount, pendingRedraw;
    public boolean detailView;
    public int[] inventory = new int[10], requiredLevels = new int[10];
    public int[][] prices = new int[2][10];

    // SMS store
    public static boolean[] purchased = new boolean[6];
    public byte[] paymentData = new byte[12];
    public boolean compactInfo;
    public int lastPage, sendState, optionCount, cursorIndex;
    public int[] smsRequired = new int[6], smsCosts = new int[6];
    public boolean[] optionEnabled = new boolean[5];

    public Geometry(Actionable canvas, int width, int height) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        this.centerX = width >> 1;
        this.barHeight = height >> 1;
        load();
    }

    public void update() {
        frameCounter++;
        frameCount++;
        frameTick++;
        animTick++;
        tick++;
        frame++;
        beat++;
        switch (mode) {
            case SPLASH:
                if (++splashTick >= 80) {
                    mode = LOADING;
                    progress = 0;
                }
                break;
            case LOADING:
                // One sheet a frame; the prompt follows once all tileIds are in.
                if (progress < tileIds.length) {
                    canvas.loadPicture(tileIds[progress]);
                    progress++;
                } else {
                    mode = SOUND;
                }
                break;
            case INTRO:
                splashTick++;
                menu.update();
                break;
            case MENU:
                splashTick++;
                // The list slides 10 pixels a frame toward the row it scrolls to.
                if (rowCount != topRow && ++pageOffset == 4) {
                    topRow = rowCount;
                    pageOffset = 0;
                }
                break;
            case BATTLES:
                // The carousel slides 30 pixels a frame to the battle chosen; the briefing types
                // one character a frame.
                int target = -selectedBattle * 150;
                scrollX += scrollX > target ? -30 : (scrollX < target ? 30 : 0);
                markerHidden = (animTick / 5 & 1) == 1;
                if (briefingPage != 0 && !textLine) textScroll++;
                break;
            default:
                splashTick++;
                break;
        }
    }

    public void render() {
        switch (mode) {
            case SPLASH: canvas.drawSplash(); break;
            case LOADING: canvas.drawLoadingProgress(); break;
            case SOUND: canvas.drawSoundPrompt(); break;
            case INTRO: canvas.drawIntroAnimation(); break;
            case MENU: canvas.drawMenuScreen(); break;
            case CONFIRM: canvas.drawSaveConfirm(); break;
            case SETTINGS: canvas.drawCountScreen(); break;
            case HELP: canvas.drawListPage(); break;
            case OFFICERS: canvas.drawOfficerList(); break;
            case PAUSE: canvas.paintReturnHint(); break;
            case ABOUT: canvas.drawCreditsScreen(); break;
            case TITLE: canvas.drawTitle(); break;
            case BATTLES: canvas.drawBattleSelect(); break;
        }
    }

    public void press(int action) {
        switch (action) {
            case 0: vibrateOn = true; break;
            case 1: flashOn = true; break;
            case 2: musicOn = true; break;
            case 3: soundOn = true; break;
        }
        switch (mode) {
            case SOUND:
                if (action == 5 || action == 6) {
                    soundEnabled = action == 5;
                    save();
                    mode = INTRO;
                    splashTick = 0;
                    step = 0;
                }
                break;
            case INTRO:
                if (action == 4) {
                    if (splashTick >= 275) {
                        toMenu();
                    } else if (splashTick >= 30 && splashTick < 257) {
                        splashTick = 257;
                    }
                }
                break;
            case MENU:
                menuKey(action);
                break;
            case CONFIRM:
                if (action == 0 || action == 1) {
                    choice = 1 - choice;
                } else if (action == 4 || action == 5) {
                    if (choice == 0) {
                        newGame();
                    } else {
                        mode = MENU;
                    }
                } else if (action == 6) {
                    mode = MENU;
                }
                break;
            case SETTINGS:
                if (action == 2 && count > 0) {
                    count--;
                    save();
                } else if (action == 3 && count < 9) {
                    count++;
                    save();
                } else if (action == 6) {
                    mode = MENU;
                }
                break;
            case HELP:
                page = turn(page, 7, action);
                break;
            case OFFICERS:
                officerPage = turn(officerPage, 2, action);
                break;
            case ABOUT:
                if (action == 6) mode = MENU;
                break;
            case BATTLES:
                battleKey(action);
                break;
            case PAUSE:
                if (action == 4) {
                    mode = prevMode;
                    splashTick = savedTick;
                }
                break;
        }
    }

    public void release(int action) {
        switch (action) {
            case 0: vibrateOn = false; break;
            case 1: flashOn = false; break;
            case 2: musicOn = false; break;
            case 3: soundOn = false; break;
        }
    }

    /**
     * Left and right page through `pages` pages and wrap; the right soft key returns to the menu.
     */
    private int turn(int current, int pages, int action) {
        if (action == 2) return (current + pages - 1) % pages;
        if (action == 3) return (current + 1) % pages;
        if (action == 6) mode = MENU;
        return current;
    }

    private void toMenu() {
        mode = MENU;
        selectedRow = topRow = rowCount = pageOffset = 0;
    }

    /**
     * Up and down move the highlight over the seven rows; three rows show at a time, and moving
     * past them slides the list one row (rowCount is the first row it slides to).
     */
    private void menuKey(int action) {
        // A key during a slide ends it at once.
        topRow = rowCount;
        pageOffset = 0;
        if (action == 0 && selectedRow > 0) {
            selectedRow--;
            if (selectedRow < topRow) rowCount = selectedRow;
        } else if (action == 1 && selectedRow < 6) {
            selectedRow++;
            if (selectedRow > topRow + 2) rowCount = selectedRow - 2;
        } else if (action == 4 || action == 5) {
            switch (selectedRow) {
                case 0:
                    if (hasSave) {
                        mode = CONFIRM;
                        choice = 1;
                    } else {
                        newGame();
                    }
                    break;
                case 1:
                    if (hasSave) {
                        load();
                        startCampaign();
                    } else {
                        newGame();
                    }
                    break;
                case 2: mode = SETTINGS; break;
                case 3:
                    // the help pages show the item icons of sheet 21
                    canvas.loadPicture(21);
                    mode = HELP;
                    page = 0;
                    break;
                case 4: mode = OFFICERS; officerPage = 0; break;
                case 5: mode = ABOUT; break;
                case 6: canvas.dismiss(); break;
            }
        }
    }

    /**
     * Wipes the progress of the game (not the settings) and starts the campaign anew.
     */
    private void newGame() {
        officerRanks = new int[10];
        inventory = new int[10];
        for (int i = 0; i < 10; i++) battleProgress[i] = i == 0 ? 0 : -1;
        selectedCount = level = experience = 0;
        hasSave = true;
        save();
        startCampaign();
    }

    /**
     * Opens the battle select on the last battle opened.
     */
    private void startCampaign() {
        mode = BATTLES;
        selectedBattle = 0;
        for (int i = 0; i < 10; i++) if (battleProgress[i] >= 0) selectedBattle = i;
        targetIndex = selectedBattle;
        scrollX = -selectedBattle * 150;
        briefingPage = 0;
        difficultyMenuOpen = false;
        pendingRedraw = 1;
    }

    /**
     * Battle select: left and right move over the opened battles, 5 opens the difficulty dialog
     * (once hero difficulty is open) and then the briefing, and 5 on the briefing starts the battle.
     */
    private void battleKey(int action) {
        if (briefingPage != 0) {
            if (action == 4 || action == 5) {
                if (!textLine && textScroll < GameData.briefingTexts[targetIndex].length()) {
                    textLine = true;
                } else {
                    startBattle();
                }
            } else if (action == 6) {
                briefingPage = 0;
            }
        } else if (difficultyMenuOpen) {
            if (action == 0 || action == 1) {
                difficulty = 1 - difficulty;
            } else if (action == 4 || action == 5) {
                difficultyMenuOpen = false;
                openBriefing();
            } else if (action == 6) {
                difficultyMenuOpen = false;
            }
        } else if (action == 2 && selectedBattle > 0) {
            selectedBattle--;
        } else if (action == 3 && selectedBattle < 9 && battleProgress[selectedBattle + 1] >= 0) {
            selectedBattle++;
        } else if (action == 4 || action == 5) {
            if (battleProgress[9] > 0) {
                difficultyMenuOpen = true;
            } else {
                difficulty = 0;
                openBriefing();
            }
        } else if (action == 6) {
            mode = MENU;
        }
        targetIndex = selectedBattle;
    }

    private void openBriefing() {
        briefingPage = 1;
        textLine = false;
        textScroll = 0;
    }

    private void startBattle() {
    }

    /**
     * Called when the canvas is hidden and when the game ends: the state is written to the store.
     */
    public void dispose() {
        save();
    }

    public void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeBoolean(hasSave);
            out.writeBoolean(soundEnabled);
            out.writeInt(count);
            out.writeInt(selectedCount);
            out.writeInt(level);
            out.writeInt(experience);
            for (int i = 0; i < 10; i++) {
                out.writeInt(officerRanks[i]);
                out.writeInt(battleProgress[i]);
                out.writeInt(inventory[i]);
            }
            out.write(paymentData);
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the store; with none yet the fields keep their starting values.
     */
    public void load() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                hasSave = in.readBoolean();
                soundEnabled = in.readBoolean();
                count = in.readInt();
                selectedCount = in.readInt();
                level = in.readInt();
                experience = in.readInt();
                for (int i = 0; i < 10; i++) {
                    officerRanks[i] = in.readInt();
                    battleProgress[i] = in.readInt();
                    inventory[i] = in.readInt();
                }
                in.readFully(paymentData);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame rectangles {x, y, w, h} of a single-image sheet: 64 frames, each the whole placeholder.
     */
    public short[][] loadFrameData(int id) {
        short[][] frames = new short[64][];
        for (int i = 0; i < 64; i++) {
            frames[i] = new short[]{0, 0, GameData.frameSizes[id << 1], GameData.frameSizes[(id << 1) + 1]};
        }
        return frames;
    }

    public static void prepare(int a, int b) {
    }

    public void refreshPicture(int a, int b) {
    }

    /**
     * The direction the menu list slides in: 1, -1 or 0.
     */
    public static int wave(int n) {
        return n > 0 ? 1 : (n < 0 ? -1 : 0);
    }

    /**
     * True when the boxes (x1, y1)-(x2, y2) and (x3, y3)-(x4, y4) overlap.
     */
    public static boolean intersects(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        return x3 < x2 && x4 > x1 && y3 < y2 && y4 > y1;
    }
}
