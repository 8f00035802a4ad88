package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * The engine: the current screen (mode), its state, and the rules of the game. The canvas calls
 * update() once a frame, then render(), which calls the draw method of the current screen back
 * through Actionable; key actions arrive through press and release.
 */
public class Geometry {
    // Screens. 0 and 9 are the canvas's (splash, pause) and 38 the battle.
    public static final int SPLASH = 0, LOADING = 1, SOUND = 2, INTRO = 3, MENU = 4, CONFIRM = 5,
            SETTINGS = 6, HELP = 7, OFFICERS = 8, PAUSE = 9, ABOUT = 10, TITLE = 11, BATTLES = 12,
            STAGE_LOAD = 13, DIALOG = 14, CUT_IN = 15, MAP = 16, VICTORY = 17, EVALUATION = 18, RATING = 19,
            GAME_MENU = 20, TASK = 21, ITEM_PAGE = 22, DRINK = 23, CHARACTER = 24, INFO = 25, REWARD = 26,
            STATUS_MENU = 27, STATUS = 28, ITEMS = 29, SHOP = 30, UPGRADE = 31, STORE = 32, BATTLE = 38;
    /**
     * Name of the record store; the whole save is always record 1 of it.
     */
    public static final String RECORDS = "game";

    private Actionable canvas;
    public int width, height, centerX, barHeight;
    /**
     * busy is 1 while a payment SMS thread runs. prevMode and savedTick are what PAUSE restores on
     * 5.
     */
    public int mode, prevMode, busy, slowdown;
    /**
     * Must hold the sheet ids before the mode reaches LOADING, which reads its length every frame.
     */
    public int[] tileIds;
    /**
     * Sent as the second word of every payment SMS.
     */
    public String palette;

    // start
    public int splashTick, savedTick, progress, step, frameCount, tick;
    public Layer menu = new Layer(1, 0, 0, 0);
    public boolean soundEnabled;
    // main menu: the selected row, the first row shown, the row the list scrolls to and its step
    public int selectedRow, topRow, rowCount, pageOffset, choice;
    // the arrow keys held: up, down, left, right
    public boolean vibrateOn, flashOn, musicOn, soundOn;
    // settings, help, generals
    public int count = 5, page, officerPage;
    /**
     * Best rank of each battle, 0 to 4; finishStage only ever raises it.
     */
    public int[] officerRanks = new int[10];
    public boolean hasSave;

    // campaign: battle select, stage loading, dialogs, events, map, fades
    public int briefingPage, scrollX, selectedBattle, targetIndex, difficulty, textScroll;
    /**
     * -1 locked, 0 open, 1 won. startCampaign selects the last entry not below 0, and newGame
     * opens battle 0 alone.
     */
    public int[] battleProgress = new int[10];
    public int[] battleOffsets = new int[10];
    public boolean markerHidden, difficultyMenuOpen, textLine;
    /**
     * Row b lists the sheets of battle b, loaded one a frame by STAGE_LOAD.
     */
    public int[][] dataChunks;
    public int currentChunk, loadedCount, bannerIndex;
    public int dialogId, dialogLine, currentLine, panelStep, typedLength;
    public boolean textFinished, lineFinished;
    public int taskMode, textIndex, drinkCount, characterId, rewardLength;
    public boolean rewardFinished;
    public Layer objectImg;
    public int mapNumber = 1, currentRoom, legendHeight;
    /**
     * One entry per room, 1 once visited; empty until the first stage is entered.
     */
    public int[] roomStates = new int[0];
    public boolean legendOpen;
    public int fadeState, fadeFrame = -1, fadeSteps = 6;

    // battle
    public int cameraX, cameraY, cameraZ, pageIndex = -1, tileSheet;
    public boolean cutscene = true;
    /**
     * flashTick counts down to -1, which means no flash.
     */
    public int pendingCount, hintState, blink, flashTick = -1;
    public Vector backLayers = new Vector(), mainLayers = new Vector(), effectLayers = new Vector(),
            frontLayers = new Vector(), overlayLayers = new Vector();
    public Cursor player;
    public Cursor[] enemies;
    public Cursor boss;
    public boolean hasEnemies;
    /**
     * An index into the current enemies array; removeFallen and fall reset it to -1 because
     * indexes shift or go away.
     */
    public int selectedEnemy = -1;
    /**
     * addRage keeps rage within 0..rageMax; the roar spends 400, the cut-in needs it exactly full.
     */
    public int rage, rageMax = 500, wave;
    /**
     * 0 only in the general's room, where units[0] mirrors the boss's life; -1 in every other
     * room.
     */
    public int focusIndex = -1;
    public Unit[] units;
    public int promptLevel;
    public boolean promptShown;
    public int sparkCount = -1, sparkType;
    public boolean showMarkers;
    /**
     * Must match enemies in length: battleUpdate indexes both with the same i, and removeFallen
     * rebuilds them together.
     */
    public int[] markerCounts = new int[0];
    public int[][] markerPos;
    public int bonusCount, indices;
    public int[] offsets = new int[1];
    public int activeUnit;
    public int[] sceneFlags = new int[4];
    /**
     * Entry 6 shows the game menu's store row: set after any finished stage and, on load, once
     * battle 1 (index 1) is open.
     */
    public boolean[] unlocked = new boolean[8];
    public int[][] unitSlots;
    public int[][] spriteTable;
    public int pickupTimer = -1, pickupKind, bonusValue = -1;
    public int[] stats = new int[4];
    public short[][] tiles;
    public byte killMission, flagB = -1, flagC;
    /**
     * remaining is alive << 4, sixteen for each enemy left.
     */
    public int killsLeft, remaining, timer;
    public boolean showRemaining;
    public int lineCount, listCount;
    public String[] labels = new String[10];
    public int[] visible = new int[10];
    /**
     * maxHp starts at 1 so the evaluation's percentage of blood lost divides by a non-zero value
     * before stats() first runs.
     */
    public int totalHp, usedHp, maxHp = 1;
    /**
     * levelBaseExperience and experienceToNext span the current level: at level 2 they are 300 and
     * 300 (experienceOf(3) = 600).
     */
    public int level, experience, levelBaseExperience, experienceToNext = 1, attack, defense, mission, burst;
    public Image[] iconIdsFull = new Image[0];
    /**
     * -1 is no message. States in modal() wait for 5; the others close after messageDuration
     * frames. 100 is the level cap notice.
     */
    public int messageState = -1, messageTimer, messageDuration, levelFlag, auxTimer, auxDuration;
    // the stage's own counters: width of a room, the player's strike, stun, fall and combo, the
    // figures of the evaluation, the enemies' stun
    public int roomWidth = 480, attackTimer, stunTimer, deathTimer, comboTimer, bestCombo;
    public int stageTime, kills, spawned, bloodLost;
    /**
     * Indexed like enemies; eight slots, while a room here holds at most five (2 + 2 + 1).
     */
    public int[] enemyStun = new int[8];
    // story events: whether this stage's seal was taken, and its task (0 none, 1 accepted,
    // 2 done, 3 rewarded)
    public boolean sealTaken;
    public int task;
    // where settings and help return to (the main menu or the game menu)
    public int backMode = MENU;

    // stage end
    public int effectTimer, gamePhase, stageRank, stageNumber = 1;
    public int[] evaluationScores = new int[4], statValues = new int[4];
    public int[][] stageStats = {{0}, {0, 1}, {0, 1, 2}, {0, 1, 2, 3}};
    public int[][] stageStatsX = {{0}, {0, 40}, {0, 40, 80}, {0, 40, 80, 120}};
    public int[][] stageStatsY = {{200}, {200, 200}, {200, 200, 200}, {200, 200, 200, 200}};

    // menus in battle, shop, upgrade
    public int menuIndex = 1, rowIndex, itemIndex, scrollOffset, equipmentIndex;
    public int shopTab, selectedItem, quantity = 1, weaponTier, pendingRedraw;
    public boolean detailView;
    /**
     * requiredLevels[t] is the level needed to go from tier t to t + 1, compared with the 0-based
     * level.
     */
    public int[] inventory = new int[10], requiredLevels = {1, 3, 5, 7, 9, 11, 13, 15, 17, 19};
    /**
     * Prices: row 0 the coin shop, row 1 the jewel shop, row 2 the SMS store's items in yuan.
     */
    public int[][] prices = {{100, 300, 500, 800, 1000, 1500, 5000, 2000, 3000, 9999}, {1, 2, 99}, {4, 2, 2, 2, 2, 2}};
    // the inventory slot of each item of the coin shop and of the items list (characterIndexes)
    public static final int[] SLOTS = {1, 3, 4, 5, 6, 7, 8, 9, 2};

    // SMS store
    public static boolean[] purchased = new boolean[6];
    // the number the payment SMS go to, as the store's texts give it
    public static final String SMS_NUMBER = "19990000";
    // the SMS store's screen (drawScreen's argument) and where it returns to
    public int storeScreen, storeBack;
    /**
     * Byte 6 + item counts the SMS sent for item 0 to 5. It is saved with the game, so a count
     * survives a restart.
     */
    public byte[] paymentData = new byte[12];
    public boolean compactInfo;
    public int lastPage, sendState, optionCount, cursorIndex;
    /**
     * SMS each item needs before it is granted: two for the full game, one for the rest. openStore
     * sets compactInfo for items needing one.
     */
    public int[] smsRequired = {2, 1, 1, 1, 1, 1}, smsCosts = {2, 2, 2, 2, 2, 2};
    public boolean[] optionEnabled = new boolean[5];

    /**
     * load() runs last, so a saved record overrides the starting values above.
     */
    public Geometry(Actionable canvas, int width, int height) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        this.centerX = width >> 1;
        this.barHeight = height >> 1;
        // every battle loads the stage's tiles, soldiers, general, drops, background, icons and map
        dataChunks = new int[10][];
        // Every battle has the same list of seven sheets.
        for (int i = 0; i < 10; i++) dataChunks[i] = new int[]{28, 29, 30, 31, 45, 21, 46};
        load();
    }

    public void update() {
        frameCount++;
        tick++;
        switch (mode) {
            case SPLASH:
                // 80 frames of splash.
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
                // Flips every 5 frames, a blink of 10.
                markerHidden = (frameCount / 5 & 1) == 1;
                // textLine set means the whole briefing is shown, so typing stops.
                if (briefingPage != 0 && !textLine) textScroll++;
                break;
            case STAGE_LOAD:
                if (loadedCount < dataChunks[currentChunk].length) {
                    canvas.loadPicture(dataChunks[currentChunk][loadedCount++]);
                } else {
                    enterStage();
                }
                break;
            case DIALOG:
                // The dialog panel opens over 10 frames before its text starts typing.
                if (panelStep < 10) {
                    panelStep++;
                } else {
                    typedLength++;
                }
                break;
            case BATTLE:
                battleUpdate();
                break;
            case ITEM_PAGE:
                typedLength++;
                break;
            case REWARD:
                rewardLength++;
                break;
            case CHARACTER:
                objectImg.update();
                break;
            case CUT_IN:
                cutInUpdate();
                break;
            case TITLE:
                // tick was reset by the game menu as it entered TITLE; after 60 frames the main
                // menu comes.
                if (tick > 60) toMenu();
                break;
            case VICTORY:
                if (effectTimer > 0) effectTimer--;
                // Every 10 frames one more of the five figures shows, each with a 6-frame effect;
                // VICTORY takes 5 only after all five and the last effect.
                if (gamePhase < 5 && frameCount % 10 == 0) {
                    gamePhase++;
                    effectTimer = 6;
                }
                break;
            default:
                splashTick++;
                break;
        }
    }

    /**
     * Battle overlays draw after the scene, and fadeOut after every screen, so they stay on top.
     */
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
            case BATTLES:
                canvas.drawBattleSelect();
                if (messageState >= 0) canvas.paintStateMessage();
                break;
            case STAGE_LOAD: canvas.drawLoadingScreen(); break;
            case DIALOG: canvas.drawIndicator(); break;
            case BATTLE:
                canvas.paintGame();
                if (auxDuration > 0) canvas.paintBlinkingBanner();
                if (messageState >= 0) canvas.paintStateMessage();
                canvas.updateFade();
                break;
            case CUT_IN: canvas.paintBattle(); break;
            case MAP: canvas.drawMap(); break;
            case VICTORY: canvas.paintVictory(); break;
            case EVALUATION: canvas.paintEvaluation(); break;
            case RATING: canvas.paintStageRating(); break;
            case GAME_MENU: canvas.paintGameMenu(); break;
            case TASK: canvas.drawTaskMenu(); break;
            case ITEM_PAGE: canvas.drawItemPage(); break;
            case DRINK:
                canvas.paintGame();
                canvas.drawDrinkOptions();
                break;
            case CHARACTER: canvas.paintCharacterInfo(); break;
            case INFO: canvas.paintInfoPage(); break;
            case REWARD: canvas.paintReward(); break;
            case STATUS_MENU: canvas.paintStatusMenu(); break;
            case STATUS: canvas.drawStatusPanel(); break;
            case ITEMS: canvas.paintEquipment(); break;
            case SHOP: canvas.drawShopPanel(); break;
            case UPGRADE: canvas.drawUpgradePanel(); break;
            case STORE: canvas.drawScreen(storeScreen); break;
        }
        canvas.fadeOut();
    }

    /**
     * Actions 0 to 3 (and 18 as 0) mark the arrow keys held whatever the screen; release clears
     * them, and battleUpdate reads them for movement.
     */
    public void press(int action) {
        switch (action) {
            case 0:
            case 18: vibrateOn = true; break;
            case 1: flashOn = true; break;
            case 2: musicOn = true; break;
            case 3: soundOn = true; break;
        }
        switch (mode) {
            case SOUND:
                if (action == 5 || action == 6) {
                    // 5 turns sound on, 6 off; the choice is saved at once.
                    soundEnabled = action == 5;
                    save();
                    mode = INTRO;
                    splashTick = 0;
                    step = 0;
                }
                break;
            case INTRO:
                if (action == 4) {
                    // From frame 275 the intro is over and 5 leaves; from 30 to 256 it jumps to
                    // 257; before 30 the key is ignored.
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
                    // choice 0 starts over, 1 keeps the save; the dialog opens on 1.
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
                // count stays within 0..9 and is saved on each change.
                if (action == 2 && count > 0) {
                    count--;
                    save();
                } else if (action == 3 && count < 9) {
                    count++;
                    save();
                } else if (action == 6) {
                    mode = backMode;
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
                if (messageState >= 0) {
                    // Message 6 (the last battle won) leads to message 11 on 5; 5 closes any
                    // other.
                    if (action == 4) messageState = messageState == 6 ? 11 : -1;
                } else {
                    battleSelectKey(action);
                }
                break;
            case DIALOG:
                if (action == 4 || action == 5) {
                    short[] lines = GameData.dialogLines[dialogId];
                    // The first 5 shows the whole line; the next moves on.
                    if (typedLength < GameData.dialogTexts[lines[dialogLine]].length() && !textFinished) {
                        textFinished = true;
                    } else if (++dialogLine < lines.length) {
                        openDialog();
                        panelStep = 10;
                    } else {
                        // Stepped back so dialogLine stays inside lines for whatever still draws
                        // the dialog.
                        dialogLine--;
                        mode = BATTLE;
                        // The first room's event was held back for the end of the opening dialog.
                        roomEvent(currentRoom);
                    }
                }
                break;
            case BATTLE:
                battleKey(action);
                break;
            case MAP:
                if (action == 4) {
                    legendOpen = !legendOpen;
                    legendHeight = 0;
                } else if (action == 6) {
                    mode = BATTLE;
                }
                break;
            case VICTORY:
                if (action == 4 && gamePhase == 5 && effectTimer == 0) mode = EVALUATION;
                break;
            case EVALUATION:
                if (action == 4 || action == 5) mode = RATING;
                break;
            case RATING:
                if (action == 4 || action == 6) finishStage();
                break;
            case GAME_MENU:
                gameMenuKey(action);
                break;
            case INFO:
                if (action == 4 || action == 6) mode = BATTLE;
                break;
            case TASK:
                if (action == 4 || action == 5) {
                    // taskMode 1 is the task done: its reward page. 0 and 2 show the task's text
                    // and accept it.
                    if (taskMode == 1) {
                        mode = REWARD;
                        rewardFinished = false;
                        rewardLength = 0;
                    } else {
                        task = 1;
                        mode = ITEM_PAGE;
                        // The tasks sit from pageTexts[55] on, one per battle.
                        textIndex = 55 + selectedBattle;
                        typedLength = 0;
                        textFinished = false;
                    }
                } else if (action == 6) {
                    mode = BATTLE;
                }
                break;
            case ITEM_PAGE:
                if (action == 4 || action == 5) {
                    if (typedLength < GameData.pageTexts[textIndex].length() && !textFinished) {
                        textFinished = true;
                    } else {
                        mode = BATTLE;
                    }
                } else if (action == 6) {
                    mode = BATTLE;
                }
                break;
            case REWARD:
                if (action == 4 || action == 6) {
                    // Every battle's task rewards with rewardTexts[0].
                    if (rewardLength < GameData.rewardTexts[0].length() && !rewardFinished) {
                        rewardFinished = true;
                    } else {
                        // the task's reward: money
                        task = 3;
                        mission++;
                        inventory[0] += 500;
                        mode = BATTLE;
                    }
                }
                break;
            case DRINK:
                if (action == 0 || action == 1) {
                    drinkCount = 1 - drinkCount;
                } else if (action == 4 || action == 5) {
                    if (drinkCount == 0) {
                        // the wine heals fully and fills the rage, and the head spins a while
                        heal(maxHp);
                        rage = rageMax;
                        blink = 20;
                    }
                    mode = BATTLE;
                }
                break;
            case CHARACTER:
                if (action == 4 || action == 6) {
                    mode = BATTLE;
                    // State 20, the seal's effects, waits for 5.
                    messageState = 20;
                }
                break;
            case STATUS_MENU:
                statusMenuKey(action);
                break;
            case STATUS:
                if (action == 6) mode = STATUS_MENU;
                break;
            case ITEMS:
                if (action == 6) {
                    mode = STATUS_MENU;
                } else {
                    // itemIndex follows the highlight row that scroll() set, not the item.
                    equipmentIndex = scroll(equipmentIndex, 10, action);
                    itemIndex = selectedRow;
                }
                break;
            case SHOP:
                shopKey(action);
                break;
            case STORE:
                storeKey(action);
                break;
            case UPGRADE:
                if (action == 5 || action == 4) {
                    upgrade();
                } else if (action == 6) {
                    mode = STATUS_MENU;
                }
                break;
            case PAUSE:
                if (action == 4) {
                    // Back to the screen and splash counter PAUSE replaced; both must have been
                    // stored on entering it.
                    mode = prevMode;
                    splashTick = savedTick;
                }
                break;
        }
    }

    public void release(int action) {
        switch (action) {
            case 0:
            case 18: vibrateOn = false; break;
            case 1: flashOn = false; break;
            case 2: musicOn = false; break;
            case 3: soundOn = false; break;
        }
    }

    /**
     * Left and right page through `pages` pages and wrap; the right soft key returns to the menu.
     */
    private int turn(int current, int pages, int action) {
        // Adding pages before the modulo keeps it non-negative: left on page 0 of 7 gives 6.
        if (action == 2) return (current + pages - 1) % pages;
        if (action == 3) return (current + 1) % pages;
        if (action == 6) mode = backMode;
        return current;
    }

    /**
     * Opens help on its first page; the pages show the item icons of sheet 21.
     */
    private void openHelp() {
        canvas.loadPicture(21);
        mode = HELP;
        page = 0;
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
        backMode = MENU;
        // A key during a slide ends it at once.
        topRow = rowCount;
        pageOffset = 0;
        if (action == 0 && selectedRow > 0) {
            selectedRow--;
            // Rows topRow to topRow + 2 are in sight; these keep the choice inside them.
            if (selectedRow < topRow) rowCount = selectedRow;
        } else if (action == 1 && selectedRow < 6) {
            selectedRow++;
            if (selectedRow > topRow + 2) rowCount = selectedRow - 2;
        } else if (action == 4 || action == 5) {
            switch (selectedRow) {
                case 0:
                    // With a save, a new game asks first; continue rereads the record, so it
                    // resumes what was last saved.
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
                case 3: openHelp(); break;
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
        // Settings and SMS payments stay; ranks, items, level, weapon and progress go.
        officerRanks = new int[10];
        inventory = new int[10];
        // Battle 0 open, the others locked.
        for (int i = 0; i < 10; i++) battleProgress[i] = i == 0 ? 0 : -1;
        weaponTier = level = experience = 0;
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
    private void battleSelectKey(int action) {
        if (briefingPage != 0) {
            if (action == 4 || action == 5) {
                // The first 5 shows the whole briefing; the next starts the battle.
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
        } else if ((action == 4 || action == 5) && selectedBattle >= 2 && !purchased[0]) {
            // battles 3 to 10 belong to the full game (item 0)
            openStore(0, BATTLES);
        } else if (action == 4 || action == 5) {
            // The difficulty dialog appears once the last battle has been won (1), not merely
            // opened (0).
            if (battleProgress[9] > 0) {
                difficultyMenuOpen = true;
            } else {
                difficulty = 0;
                openBriefing();
            }
        } else if (action == 6) {
            mode = MENU;
        }
        // Follows the selection after every key, so the briefing reads the battle shown.
        targetIndex = selectedBattle;
    }

    private void openBriefing() {
        briefingPage = 1;
        textLine = false;
        textScroll = 0;
    }

    /**
     * Leaves the battle select for the stage loading: the battle's sheets, one a frame.
     */
    private void startBattle() {
        mode = STAGE_LOAD;
        currentChunk = selectedBattle;
        loadedCount = 0;
        bannerIndex = frameCount % GameData.banners.length;
    }

    /**
     * Sets the stage up in its first room, then opens the battle's opening dialog in front of it.
     */
    private void enterStage() {
        stageNumber = selectedBattle + 1;
        mapNumber = stageNumber;
        // Sixteen shorts a room: 64 / 16 = 4 rooms.
        roomStates = new int[GameData.rooms.length >> 4];
        currentRoom = -1;
        tileSheet = 28;
        stageTime = kills = spawned = bestCombo = task = 0;
        sealTaken = false;
        messageState = -1;
        bloodLost = 0;
        // Must run before the player is made, which takes maxHp when constructed.
        stats();
        player = new Cursor(0, 60, 200, maxHp);
        rage = 0;
        // enterRoom(0) skips the room event; the dialog's end runs it.
        enterRoom(0);
        dialogId = selectedBattle;
        dialogLine = 0;
        openDialog();
    }

    private void openDialog() {
        mode = DIALOG;
        panelStep = typedLength = 0;
        textFinished = lineFinished = false;
    }

    /**
     * Attack, defense and life from the level and the weapon tier.
     */
    public void stats() {
        // Level 2 at tier 1 with nothing held: attack 16 + 13 = 29, defense 8, life 240 + 35 =
        // 275.
        int l = level * GameData.statsPerLevel, w = weaponTier * GameData.statsPerWeapon;
        int seals = inventory[8];
        attack = GameData.levelStats[l] + GameData.weaponStats[w + 1] + 5 * seals;
        defense = GameData.levelStats[l + 1] + 5 * seals + 2 * inventory[5];
        maxHp = GameData.levelStats[l + 2] + GameData.weaponStats[w + 2] + 10 * seals + 20 * inventory[7];
        totalHp = maxHp;
        levelBaseExperience = experienceOf(level);
        experienceToNext = experienceOf(level + 1) - levelBaseExperience;
        // Only the cap changes; hp is raised by heal() or a level-up.
        if (player != null) player.maxHp = maxHp;
    }

    /**
     * Enters room k: the camera moves to it, it shows as visited on the map, and its enemies come;
     * the last room holds the battle's general.
     */
    private void enterRoom(int k) {
        currentRoom = cameraZ = k;
        roomStates[k] = 1;
        player.x = 40;
        timer = 0;
        fadeState = 1;
        fadeFrame = 0;
        // Entering a room drops the last room's drops and actors; the player alone carries over.
        mainLayers.removeAllElements();
        backLayers.removeAllElements();
        mainLayers.addElement(player);
        boolean last = k == roomStates.length - 1;
        // Room 0 on normal holds 2 enemies, room 2 on hard 5, the general's room 3.
        int n = last ? 3 : 2 + k + difficulty;
        enemies = new Cursor[n];
        for (int i = 0; i < n; i++) {
            // Battle index 2 on hard: 60 + 60 + 40 = 160.
            int hp = 60 + 30 * selectedBattle + 40 * difficulty;
            enemies[i] = new Cursor(2, 220 + i * 50, 170 + (i % 3) * 20, hp);
            enemies[i].facing = 1;
        }
        focusIndex = -1;
        if (last) {
            // The general takes the place of enemy 0: 400 + 150 per battle + 300 on hard.
            boss = enemies[0] = new Cursor(3, 260, 200, 400 + 150 * selectedBattle + 300 * difficulty);
            boss.facing = 1;
            // For battle index 9: min(4, 9 / 2) = 4 and 1 + 63 / 9 = 8.
            units = new Unit[]{new Unit(Math.min(4, selectedBattle / 2), 1 + selectedBattle * 7 / 9, boss.maxHp)};
            focusIndex = 0;
        }
        spawned += n;
        hasEnemies = true;
        // the rooms before the general's are kill missions; in his, the count of those left shows
        killMission = (byte) (last ? 0 : 1);
        killsLeft = n;
        markerCounts = new int[n];
        markerPos = new int[n][4];
        showMarkers = true;
        // the first room's event follows the opening dialog
        if (k > 0) roomEvent(k);
    }

    /**
     * What a room holds besides its enemies: the first room the pictures of the moves, the second
     * a task, the third a jar of wine, the last the general, announced by a banner.
     */
    private void roomEvent(int k) {
        // Only the first battle's first room shows the moves page.
        if (k == 0 && selectedBattle == 0) {
            mode = INFO;
        } else if (k == 1 && task == 0) {
            mode = TASK;
            taskMode = 0;
        } else if (k == 2) {
            mode = DRINK;
            drinkCount = 0;
        } else if (k == roomStates.length - 1) {
            banner(0);
        }
    }

    private void banner(int index) {
        bannerIndex = index;
        auxTimer = 0;
        // The banner shows for 30 frames.
        auxDuration = 30;
    }

    /**
     * A message that shows for a while and needs no key (paintStateMessage's strip).
     */
    private void timedMessage(int state) {
        messageState = state;
        messageTimer = 0;
        messageDuration = 30;
    }

    /**
     * The messages that wait for 5; the others run out by themselves.
     */
    private boolean modal() {
        // From 33 up everything waits, the level cap notice (100) included.
        return messageState >= 0 && (messageState == 6 || messageState == 11 || messageState == 13 || messageState == 15
                || messageState == 16 || messageState == 18 || messageState == 19 || messageState == 20
                || messageState == 22 || messageState == 23 || messageState == 29 || messageState >= 33);
    }

    /**
     * One frame of the battle: the player moves and strikes, the enemies come and strike back,
     * bars trail, drops are picked up, and the way on opens once the room is clear.
     */
    private void battleUpdate() {
        stageTime++;
        if (timer < 10) timer++;
        if (blink > 0) blink--;
        if (flashTick >= 0) flashTick--;
        if (sparkCount >= 0) sparkCount--;
        if (pickupTimer >= 0) pickupTimer--;
        if (comboTimer > 0 && --comboTimer == 0) promptLevel = 0;
        if (auxDuration > 0 && ++auxTimer > auxDuration) auxDuration = 0;
        // A modal message freezes the actors, but the timers above still run out.
        if (modal()) return;
        if (messageState >= 0 && ++messageTimer > messageDuration) messageState = -1;
        Cursor p = player;
        p.update();
        trail(p);
        // The fall plays for 30 frames before a revive or the store.
        if (p.hp <= 0) {
            p.play(4);
            if (++deathTimer > 30) {
                deathTimer = 0;
                if (inventory[9] > 0) {
                    // a life held: up again with full blood
                    inventory[9]--;
                    heal(maxHp);
                    p.play(0);
                } else {
                    // the revive is sold by SMS (item 5); without it the battle is lost
                    hasSave = true;
                    save();
                    // If the revive is not bought, leaveStore sends the player back to the battle
                    // select.
                    openStore(5, BATTLE);
                }
            }
            return;
        }
        if (attackTimer > 0) {
            // attackTimer counts 6 down; the blow lands on the third frame, at 3.
            if (--attackTimer == 3) strike();
        } else if (stunTimer > 0) {
            stunTimer--;
        } else {
            // soundOn is right, musicOn left, flashOn down, vibrateOn up: 6 pixels across and 4 in
            // depth a frame.
            int dx = (soundOn ? 6 : 0) - (musicOn ? 6 : 0), dy = (flashOn ? 4 : 0) - (vibrateOn ? 4 : 0);
            p.x = Math.max(10, Math.min(roomWidth - 10, p.x + dx));
            p.y = Math.max(150, Math.min(235, p.y + dy));
            if (dx != 0) p.facing = dx > 0 ? 0 : 1;
            p.play(dx != 0 || dy != 0 ? 1 : 0);
        }
        // Negative scroll clamped to the room: with width 240 and x 300, cameraX = -(300 - 120) =
        // -180.
        cameraX = -Math.max(0, Math.min(roomWidth - width, p.x - centerX));
        int alive = 0;
        for (int i = 0; i < enemies.length; i++) {
            Cursor e = enemies[i];
            e.update();
            trail(e);
            if (e.removed) continue;
            // a fallen enemy still counts until it is removed, so the room ends after its drop
            alive++;
            if (e.hp <= 0) {
                e.play(4);
                // Removed once its fallen animation has run past 12 ticks.
                if (e.tick > 12) fall(i);
                continue;
            }
            if (enemyStun[i] > 0) {
                enemyStun[i]--;
                continue;
            }
            int dx = p.x - e.x, dy = p.y - e.y;
            e.facing = dx > 0 ? 0 : 1;
            // Enemies close in until within 40 across and 8 in depth, then strike.
            if (Math.abs(dx) > 40 || Math.abs(dy) > 8) {
                e.x += dx > 0 ? 2 : -2;
                e.y += dy > 2 ? 2 : (dy < -2 ? -2 : 0);
                e.play(1);
            } else if ((frameCount + i * 7) % 24 == 0) {
                e.play(2);
                // Before defense: 8 + 6 per battle + 5 on hard, 10 more for the general;
                // hurtPlayer subtracts the defense.
                hurtPlayer(8 + 6 * selectedBattle + 5 * difficulty + (e.table == 3 ? 10 : 0));
            } else if (e.animation == 2 && e.finished()) {
                e.play(0);
            }
        }
        killsLeft = alive;
        remaining = alive << 4;
        showRemaining = currentRoom == roomStates.length - 1;
        // Runs after the loop because rebuilding the arrays shifts the indexes it used.
        if (alive < enemies.length) removeFallen();
        for (int i = 0; i < enemies.length; i++) {
            markerCounts[i] = enemies[i].removed || enemies[i].hp <= 0 ? 0 : 1;
            markerPos[i][1] = enemies[i].x;
            markerPos[i][2] = enemies[i].y;
            markerPos[i][3] = enemies[i].table == 3 ? 1 : 0;
        }
        if (focusIndex >= 0) {
            units[0].hp = Math.max(0, boss.hp);
            units[0].targetHp = boss.targetHp;
        }
        // Backwards, because pickUp removes from the vector.
        for (int i = backLayers.size() - 1; i >= 0; i--) {
            Layer d = (Layer) backLayers.elementAt(i);
            if (Math.abs(d.x - p.x) < 20 && Math.abs(d.y - p.y) < 20) pickUp(d);
        }
        if (alive == 0) {
            // showMarkers is still set on the first frame the room is clear, so the clear is
            // handled once.
            if (showMarkers) {
                killMission = 0;
                showMarkers = false;
                // Clearing room 1 with the task taken completes it and opens the reward instead of
                // the message.
                if (currentRoom == 1 && task == 1) {
                    task = 2;
                    mode = TASK;
                    taskMode = 1;
                    return;
                }
                timedMessage(1);
            }
            // The general's room ends the stage at once; the others wait for the player at the
            // right edge.
            if (currentRoom == roomStates.length - 1) {
                endStage();
            } else if (p.x >= roomWidth - 12) {
                enterRoom(currentRoom + 1);
            }
        }
    }

    /**
     * Keys in battle: 5 strikes, key 1 the rage cut-in, key 3 the roar, key 0 the map, the left
     * soft key the game menu; 5 also closes a message.
     */
    private void battleKey(int action) {
        if (modal()) {
            if (action == 4) {
                if (messageState == 13) levelFlag = 0;
                messageState = -1;
            }
            return;
        }
        // A strike in progress ignores 5; keys do not queue.
        if (action == 4 && attackTimer == 0 && player.hp > 0) {
            attackTimer = 6;
            player.play(2);
        } else if ((action == 2 || action == 3) && attackTimer == 0) {
            // a tap turns the hero, even one too short to walk
            player.facing = action == 2 ? 1 : 0;
        } else if (action == 10 && rage == rageMax) {
            mode = CUT_IN;
            wave = 0;
            burst++;
        } else if (action == 11 && rage >= 400) {
            roar();
        } else if (action == 14) {
            mode = MAP;
            legendOpen = false;
        } else if (action == 15 && task == 1) {
            mode = TASK;
            taskMode = 2;
        } else if (action == 5) {
            mode = GAME_MENU;
            // Row 0, the store, is skipped until unlocked[6].
            menuIndex = unlocked[6] ? 0 : 1;
        } else if (action == 6) {
            mode = STATUS_MENU;
            rowIndex = 0;
        } else if (action == 12 && inventory[3] > 0) {
            // key 7: ginseng heals fully
            inventory[3]--;
            heal(maxHp);
        } else if (action == 13 && inventory[4] > 0) {
            // key 9: the heavenly sword fills the rage
            inventory[4]--;
            rage = rageMax;
        } else if (action == 16 && inventory[6] > 0) {
            // key #: the thunder cone strikes every enemy
            inventory[6]--;
            for (int i = 0; i < enemies.length; i++) {
                if (!enemies[i].removed && enemies[i].hp > 0) hitEnemy(i, attack * 2);
            }
            flashTick = 3;
        }
    }

    /**
     * The status menu: weapon upgrade, status, items, shop; the right soft key goes back one step.
     */
    private void statusMenuKey(int action) {
        if (action == 0 && rowIndex > 0) {
            rowIndex--;
        } else if (action == 1 && rowIndex < 3) {
            rowIndex++;
        } else if (action == 6) {
            mode = BATTLE;
        } else if (action == 4 || action == 5) {
            if (rowIndex == 0) mode = UPGRADE;
            if (rowIndex == 1) mode = STATUS;
            if (rowIndex == 2) {
                mode = ITEMS;
                equipmentIndex = itemIndex = scrollOffset = 0;
            }
            if (rowIndex == 3) {
                mode = SHOP;
                shopTab = selectedItem = selectedRow = scrollOffset = 0;
                detailView = false;
            }
        }
    }

    /**
     * A list of `count` rows with three in sight: up and down move the choice (selectedItem), the
     * highlight row (selectedRow) and the list's offset (scrollOffset, zero or negative).
     */
    private int scroll(int item, int count, int action) {
        if (action == 0 && item > 0) item--;
        if (action == 1 && item < count - 1) item++;
        // The offset moves by one as the item does: item 3 at offset 0 would be out of sight, so
        // the offset becomes -1 and the row 2.
        if (item + scrollOffset < 0) scrollOffset++;
        if (item + scrollOffset > 2) scrollOffset--;
        selectedRow = item + scrollOffset;
        return item;
    }

    /**
     * The shop: left and right switch between the coin tab (items for money) and the jewel tab;
     * 5 opens an item, where left and right set the quantity and 5 buys. Price times quantity
     * leaves the purse; with too little money nothing is bought and the money packs of the SMS
     * store are offered.
     */
    private void shopKey(int action) {
        if (!detailView) {
            if (action == 2 || action == 3) {
                shopTab = 1 - shopTab;
                selectedItem = selectedRow = scrollOffset = 0;
            } else if (action == 0 || action == 1) {
                // Seven coin items, three jewel items.
                selectedItem = scroll(selectedItem, shopTab == 0 ? 7 : 3, action);
            } else if (action == 4 || action == 5) {
                detailView = true;
                quantity = 1;
            } else if (action == 6) {
                mode = STATUS_MENU;
            }
            return;
        }
        if (action == 2 && quantity > 1) {
            quantity--;
        } else if (action == 3 && quantity < 99) {
            quantity++;
        } else if (action == 6) {
            detailView = false;
        } else if (action == 4 || action == 5) {
            if (shopTab == 1 && selectedItem == 2) {
                // the last weapon is sold by SMS
                openStore(2, SHOP);
            } else if (!buy(shopTab, selectedItem, quantity) && shopTab == 0) {
                storeScreen = 9;
                cursorIndex = 0;
                storeBack = SHOP;
                mode = STORE;
            }
        }
    }

    /**
     * Buys `n` of an item of a tab: the coin tab pays from inventory[0], the jewel tab from
     * inventory[1]. False, and nothing bought, when the purse is short.
     */
    public boolean buy(int tab, int item, int n) {
        // At most 9999 × 99 = 989901.
        int cost = prices[tab][item] * n;
        if (inventory[tab] < cost) return false;
        inventory[tab] -= cost;
        if (tab == 0) {
            // Coin item i goes to inventory[SLOTS[i]].
            inventory[SLOTS[item]] += n;
        } else if (item == 0) {
            // Jewel item 0 gives 1200 money each; item 1 gives flames (inventory[2]).
            inventory[0] += 1200 * n;
        } else {
            inventory[2] += n;
        }
        stats();
        save();
        return true;
    }

    /**
     * Opens the offer pages of SMS item `item`; the store goes back to `back` when left.
     */
    public void openStore(int item, int back) {
        mode = STORE;
        storeScreen = item;
        selectedItem = item;
        pageIndex = lastPage = 0;
        storeBack = back;
        compactInfo = smsRequired[item] <= 1;
    }

    /**
     * The SMS store's list (8): the level cap, the last weapon and the two money packs, each while
     * it can still be bought.
     */
    private void openList() {
        mode = STORE;
        storeScreen = 8;
        cursorIndex = optionCount = 0;
        for (int i = 1; i < 5; i++) {
            // Items 1 and 2 show until bought; 3 and 4 always, as grant makes them buyable again.
            optionEnabled[i] = i > 2 || !purchased[i];
            if (optionEnabled[i]) optionCount++;
        }
        storeBack = GAME_MENU;
    }

    /**
     * Keys of the SMS store's screens: the list (8), the money packs (9), an item's offer pages
     * (0-5: the left soft key pages on, then confirms), the SMS still needed (6) and the sending
     * (7). The right soft key goes back.
     */
    private void storeKey(int action) {
        if (storeScreen == 8 || storeScreen == 9) {
            int rows = storeScreen == 8 ? optionCount : 2;
            if (action == 0 && cursorIndex > 0) cursorIndex--;
            if (action == 1 && cursorIndex < rows - 1) cursorIndex++;
            if (action == 4 || action == 5) {
                // On the money packs, row r is item 3 + r.
                int item = 3 + cursorIndex;
                if (storeScreen == 8) {
                    // The list row r is the r-th enabled item, bought ones skipped.
                    for (int i = 1, row = -1; i < 5; i++) if (optionEnabled[i] && ++row == cursorIndex) item = i;
                }
                int back = storeScreen == 8 ? GAME_MENU : storeBack;
                openStore(item, back);
                // An offer opened from the list goes back to the list, and the list to the game
                // menu.
                if (back == GAME_MENU) storeBack = STORE;
            }
            if (action == 6) leaveStore();
        } else if (storeScreen < 6) {
            if (action == 5) {
                if (pageIndex < lastPage) {
                    pageIndex++;
                } else if (!purchased[storeScreen]) {
                    storeScreen = 6;
                }
            } else if (action == 6) {
                if (pageIndex > 0) {
                    pageIndex--;
                } else {
                    leaveStore();
                }
            }
        } else if (storeScreen == 6) {
            if (action == 4 || action == 5) {
                send(selectedItem);
            } else if (action == 6) {
                leaveStore();
            }
        } else if (sendState >= 2) {
            if (action == 5 && pageIndex < lastPage) pageIndex++;
            if (action == 6) leaveStore();
        }
    }

    private void leaveStore() {
        if (storeBack == STORE) {
            openList();
            return;
        }
        mode = storeBack;
        pageIndex = -1;
        if (storeBack == BATTLE && player.hp <= 0) {
            // the revive was not had: the battle is lost
            startCampaign();
        }
    }

    /**
     * Sends one SMS of item `item` through the phone's messaging API, on a thread of its own
     * while the store shows its wait (busy keeps hideNotify from pausing it). When every SMS of
     * the item has gone out, purchased[item] is set and the item is given.
     */
    private void send(final int item) {
        storeScreen = 7;
        sendState = 0;
        pageIndex = lastPage = 0;
        // Cleared by the thread when the send is over, whether it went out or not.
        busy = 1;
        // MessageConnection.send can block, so it runs off the game thread.
        new Thread() {
            public void run() {
                sendState = 1;
                boolean sent = false;
                try {
                    MessageConnection c = (MessageConnection) Connector.open("sms://" + SMS_NUMBER);
                    TextMessage m = (TextMessage) c.newMessage(MessageConnection.TEXT_MESSAGE);
                    m.setPayloadText(item + " " + palette);
                    c.send(m);
                    c.close();
                    sent = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (sent) {
                    // Counts add up across sends and restarts: the full game is granted once two
                    // have gone out.
                    paymentData[6 + item]++;
                    if (paymentData[6 + item] >= smsRequired[item]) {
                        purchased[item] = true;
                        grant(item);
                    }
                }
                pageIndex = 0;
                // 2 failed, 3 sent; storeKey waits for either.
                sendState = sent ? 3 : 2;
                busy = 0;
                // Saved after every attempt so a sent SMS stays counted.
                save();
            }
        }.start();
    }

    /**
     * What a bought item gives: 0 the full game, 1 the level cap, 2 the last weapon, 3 and 4
     * money, 5 a revive. Money and revives are spent, so they can be bought again.
     */
    private void grant(int item) {
        if (item == 2) {
            weaponTier = 9;
            pendingRedraw = 1;
        } else if (item == 3 || item == 4) {
            inventory[0] += item == 3 ? 20000 : 50000;
            if (item == 4) inventory[1] += 100;
        } else if (item == 5) {
            heal(maxHp);
            rage = rageMax;
        }
        if (item >= 3) {
            purchased[item] = false;
            paymentData[6 + item] = 0;
        }
    }

    /**
     * The weapon upgrade: the next tier needs its money, its jewels and the level; it then takes
     * them, raises the tier and has the canvas recolour the hero's sheets (pendingRedraw). The
     * last tier is the SMS store's.
     */
    public boolean upgrade() {
        int next = (weaponTier + 1) * GameData.statsPerWeapon;
        // Tier 8 is the last an upgrade reaches; tier 9 is given by the SMS store.
        if (weaponTier >= 8 || inventory[0] < GameData.weaponStats[next + 3]
                || inventory[1] < GameData.weaponStats[next + 4] || level < requiredLevels[weaponTier]) {
            return false;
        }
        inventory[0] -= GameData.weaponStats[next + 3];
        inventory[1] -= GameData.weaponStats[next + 4];
        weaponTier++;
        pendingRedraw = 1;
        save();
        return true;
    }

    /**
     * The game menu: continue, settings, help, back to the main menu (through the title), and the
     * SMS store row on top once unlocked[6].
     */
    private void gameMenuKey(int action) {
        int first = unlocked[6] ? 0 : 1;
        if (action == 0 && menuIndex > first) {
            menuIndex--;
        } else if (action == 1 && menuIndex < 4) {
            menuIndex++;
        } else if (action == 6 || ((action == 4 || action == 5) && menuIndex == 1)) {
            mode = BATTLE;
        } else if (action == 4 || action == 5) {
            if (menuIndex == 0) openList();
            if (menuIndex == 2) mode = SETTINGS;
            if (menuIndex == 3) openHelp();
            if (menuIndex == 4) {
                hasSave = true;
                save();
                mode = TITLE;
                tick = 0;
                fadeSteps = 0;
            }
            // Settings and help then return here.
            backMode = GAME_MENU;
        }
    }

    /**
     * Takes the enemies that are gone out of the room, so that only those standing or falling
     * are drawn and counted.
     */
    private void removeFallen() {
        // killsLeft is the count of enemies not removed, from the loop just before.
        Cursor[] rest = new Cursor[killsLeft];
        // Eight slots whatever the count, as enemyStun is indexed by enemy.
        int[] stun = new int[8];
        for (int i = 0, j = 0; i < enemies.length; i++) {
            if (!enemies[i].removed) {
                stun[j] = enemyStun[i];
                rest[j++] = enemies[i];
            }
        }
        enemies = rest;
        enemyStun = stun;
        selectedEnemy = -1;
        markerCounts = new int[rest.length];
        markerPos = new int[rest.length][4];
    }

    /**
     * The trailing bar falls toward the hit points, 2 a frame or a tenth of the gap.
     */
    private static void trail(Cursor c) {
        // Target 100, hp 40: falls by 6 to 94; a gap under 20 still falls by 2, and the next line
        // stops it at hp.
        if (c.targetHp > c.hp) c.targetHp -= Math.max(2, (c.targetHp - c.hp) / 10);
        if (c.targetHp < c.hp) c.targetHp = c.hp;
        // Life below 0 counts as 0; maxHp 0 gives 0 instead of dividing.
        c.hpPercent = c.maxHp > 0 ? Math.max(0, c.hp) * 100 / c.maxHp : 0;
    }

    /**
     * Damage of an attack against a defense: never below 1.
     */
    public static int damage(int attack, int defense) {
        return Math.max(1, attack - defense);
    }

    private void hurtPlayer(int attack) {
        int d = damage(attack, defense);
        player.hp = Math.max(0, player.hp - d);
        bloodLost += d;
        usedHp = maxHp - player.hp;
        addRage(20);
        blink = 4;
        flashTick = 1;
        player.play(3);
        // Three frames in which the player can neither move nor strike.
        stunTimer = 3;
    }

    public void addRage(int n) {
        rage = Math.max(0, Math.min(rageMax, rage + n));
    }

    /**
     * The player's blow lands on every enemy in front of him within reach.
     */
    private void strike() {
        Cursor p = player;
        boolean hit = false;
        for (int i = 0; i < enemies.length; i++) {
            Cursor e = enemies[i];
            int dx = e.x - p.x;
            if (e.removed || e.hp <= 0 || Math.abs(e.y - p.y) > 20) continue;
            // Reach: up to 10 behind and 60 ahead, within 20 in depth; facing 0 is right.
            if ((p.facing == 0 ? dx : -dx) < -10 || Math.abs(dx) > 60) continue;
            // Enemy defense is 4 + 3 per battle index.
            hitEnemy(i, damage(attack, 4 + 3 * selectedBattle));
            hit = true;
        }
        if (hit) {
            // promptLevel is the combo; it goes back to 0 when comboTimer's 30 frames run out
            // without a hit.
            promptLevel++;
            promptShown = true;
            comboTimer = 30;
            bestCombo = Math.max(bestCombo, promptLevel);
            // The banner shows as the combo reaches ten exactly, not above.
            if (promptLevel == 10) banner(1);
            addRage(10);
            sparkCount = 3;
            sparkType = promptLevel % 3;
        }
    }

    private void hitEnemy(int i, int d) {
        Cursor e = enemies[i];
        e.hp = Math.max(0, e.hp - d);
        e.play(3);
        selectedEnemy = i;
        // Six frames of stun, so a chain of blows keeps the enemy from striking back.
        enemyStun[i] = 6;
    }

    /**
     * A fallen enemy is removed, gives experience and may leave money, jewels or a flask.
     */
    private void fall(int i) {
        Cursor e = enemies[i];
        e.removed = true;
        e.visible = false;
        kills++;
        if (selectedEnemy == i) selectedEnemy = -1;
        // 10 + 5 per battle, 50 more for the general: battle index 4 gives 30.
        gainExperience(10 + 5 * selectedBattle + (e.table == 3 ? 50 : 0));
        // money, jewels, a flask or a flame; the last of the third room leaves the imperial seal
        int kind = (kills * 7 + frameCount) % 4;
        // allFallen already counts this enemy, as removed is set above.
        if (currentRoom == 2 && allFallen() && !sealTaken) kind = 4;
        backLayers.addElement(new Layer(4, kind, e.x, e.y));
    }

    private boolean allFallen() {
        for (int i = 0; i < enemies.length; i++) if (!enemies[i].removed) return false;
        return true;
    }

    private void pickUp(Layer d) {
        backLayers.removeElement(d);
        // The drop's kind was given as its animation.
        pickupKind = d.animation;
        pickupTimer = 24;
        bonusValue = -1;
        if (pickupKind == 0) {
            bonusValue = 50 + 25 * selectedBattle;
            inventory[0] += bonusValue;
        } else if (pickupKind == 1) {
            bonusValue = 1;
            inventory[1]++;
        } else if (pickupKind == 2) {
            // A flask heals a quarter of max life.
            heal(maxHp / 4);
        } else if (pickupKind == 3) {
            // flames: the first explains them, then the count is shown, and the twentieth opens
            // the way to the strongest weapon
            inventory[2]++;
            bonusValue = inventory[2];
            // 19 on the first flame, 18 at twenty, 16 otherwise; all three wait for 5.
            messageState = inventory[2] == 1 ? 19 : (inventory[2] == 20 ? 18 : 16);
        } else {
            // the imperial seal: its card, then what it gives
            sealTaken = true;
            inventory[8]++;
            stats();
            characterId = 0;
            objectImg = new Layer(4, 4, 0, 0);
            mode = CHARACTER;
        }
    }

    public void heal(int n) {
        player.hp = Math.min(maxHp, player.hp + n);
        usedHp = maxHp - player.hp;
    }

    /**
     * Experience of level l (0-based): what it takes to reach it.
     */
    public static int experienceOf(int l) {
        // A total, not a step: level 1 needs 100, level 2 300, level 3 600.
        return 50 * l * (l + 1);
    }

    /**
     * Kills give experience; enough of it raises the level, which stops at 20 unless the level cap
     * was bought (item 1).
     */
    public void gainExperience(int n) {
        experience += n;
        // A large gain can raise several levels in one call.
        while (experience >= experienceOf(level + 1)) {
            // level is 0-based, so 19 is the twentieth.
            if (level >= 19 && !purchased[1]) {
                // the cap: said once; levelFlag then has the next level-up show 20 as the old level
                experience = experienceOf(level + 1) - 1;
                if (levelFlag == 0) messageState = 100;
                levelFlag = 1;
                break;
            }
            level++;
            messageState = 13;
            stats();
            player.hp = maxHp;
            usedHp = 0;
        }
        stats();
    }

    /**
     * Full rage and key 1: the cut-in plays, then every enemy takes a heavy blow.
     */
    private void cutInUpdate() {
        // Twenty frames of cut-in; then five times attack to every standing enemy, with no defense
        // subtracted.
        if (++wave >= 20) {
            for (int i = 0; i < enemies.length; i++) {
                if (!enemies[i].removed && enemies[i].hp > 0) hitEnemy(i, attack * 5);
            }
            rage = 0;
            mode = BATTLE;
        }
    }

    /**
     * From 400 rage, key 3: every enemy near is blown away, brought to its knees or dazed, as the
     * weapon's roar (statusLabels) gives; blown away ones are thrown back.
     */
    private void roar() {
        rage -= 400;
        // Tiers 0-2 throw back 60, 3-5 only stun, 6-8 stun and take attack from life; tier 9 gives
        // kind 3, the stun alone.
        int kind = weaponTier / 3;
        for (int i = 0; i < enemies.length; i++) {
            Cursor e = enemies[i];
            // Reach 150 across; depth is not checked.
            if (e.removed || Math.abs(e.x - player.x) > 150) continue;
            enemyStun[i] = 40;
            e.play(3);
            if (kind == 0) e.x += e.x > player.x ? 60 : -60;
            if (kind == 2) e.hp = Math.max(0, e.hp - attack);
        }
        blink = 6;
    }

    private void endStage() {
        mode = VICTORY;
        gamePhase = 0;
        effectTimer = 0;
        // 3000 frames give 180.
        evaluationScores[0] = stageTime * 60 / 1000;
        evaluationScores[1] = bestCombo;
        // A percentage of the enemies spawned; none spawned gives 0.
        evaluationScores[2] = spawned == 0 ? 0 : kills * 100 / spawned;
        // Against maxHp at the end, so above 100 once more than one life's worth was lost.
        evaluationScores[3] = bloodLost * 100 / maxHp;
        stageRank = rankOf(evaluationScores);
        for (int i = 0; i < 4; i++) statValues[i] = evaluationScores[i];
    }

    /**
     * Stage rank 0..3 from the figures: a point each for a clear under 120 seconds, a best combo of
     * 10 or more, every enemy killed, and less than half the life lost.
     */
    public static int rankOf(int[] scores) {
        // 60, 12, 100 and 30 give four points, capped at 3.
        int points = (scores[0] < 120 ? 1 : 0) + (scores[1] >= 10 ? 1 : 0) + (scores[2] >= 100 ? 1 : 0) + (scores[3] < 50 ? 1 : 0);
        return Math.min(3, points);
    }

    /**
     * After the rating: the battle's result is kept, the next battle opens, and the save is written.
     */
    private void finishStage() {
        int b = selectedBattle;
        // The best rank is kept; on hard a top rank counts one higher.
        officerRanks[b] = Math.max(officerRanks[b], stageRank + (difficulty == 1 && stageRank == 3 ? 1 : 0));
        battleProgress[b] = Math.max(battleProgress[b], 1);
        messageState = -1;
        unlocked[6] = true;
        // The next battle opens on the first win only, announced by 33; winning the last battle
        // shows 6.
        if (b < 9 && battleProgress[b + 1] < 0) {
            battleProgress[b + 1] = 0;
            stageNumber = b + 1;
            messageState = 33;
        } else if (b == 9) {
            messageState = 6;
        }
        hasSave = true;
        save();
        startCampaign();
    }

    /**
     * Called when the canvas is hidden and when the game ends: the state is written to the store.
     */
    public void dispose() {
        save();
    }

    /**
     * The field order must match load() exactly; a new field goes into both at the same place.
     */
    public void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeBoolean(hasSave);
            out.writeBoolean(soundEnabled);
            out.writeInt(count);
            out.writeInt(weaponTier);
            out.writeInt(level);
            out.writeInt(experience);
            for (int i = 0; i < 10; i++) {
                out.writeInt(officerRanks[i]);
                out.writeInt(battleProgress[i]);
                out.writeInt(inventory[i]);
            }
            out.write(paymentData);
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(RECORDS, true);
            // The save is always record 1: added once, overwritten after.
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
            RecordStore store = RecordStore.openRecordStore(RECORDS, true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                hasSave = in.readBoolean();
                soundEnabled = in.readBoolean();
                count = in.readInt();
                weaponTier = in.readInt();
                level = in.readInt();
                experience = in.readInt();
                for (int i = 0; i < 10; i++) {
                    officerRanks[i] = in.readInt();
                    battleProgress[i] = in.readInt();
                    inventory[i] = in.readInt();
                }
                in.readFully(paymentData);
                // unlocked is not saved; entry 6 is rebuilt from battle 1 being open.
                unlocked[6] = battleProgress[1] >= 0;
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
            // Sheet 1: frameSizes[2] and [3], 32 × 32.
            frames[i] = new short[]{0, 0, GameData.frameSizes[id << 1], GameData.frameSizes[(id << 1) + 1]};
        }
        return frames;
    }

    /**
     * Readies a sound for some frames; the game plays no sound, so there is nothing to ready.
     */
    public static void prepare(int sound, int frames) {
    }

    /**
     * Called by the canvas once the sheets of a weapon palette are in: the new weapon's figures
     * count from now on.
     */
    public void refreshPicture(int palette, int b) {
        stats();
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
        // Strict comparisons: boxes that only touch do not overlap, so x2 and y2 are exclusive.
        return x3 < x2 && x4 > x1 && y3 < y2 && y4 > y1;
    }
}
