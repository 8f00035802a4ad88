package unnamed;

/**
 * What the engine asks of the canvas: one draw method per screen or overlay, and the loading and
 * freeing of picture sheets. GameCanvas implements it; Geometry calls it every frame from render().
 */
public interface Actionable {
    void drawSplash();
    void drawLoadingProgress();
    void drawSoundPrompt();
    void drawIntroAnimation();
    void drawMenuScreen();
    void drawSaveConfirm();
    void drawCountScreen();
    void drawListPage();
    void drawCreditsScreen();
    void drawOfficerList();
    void drawTitle();
    void paintReturnHint();
    void drawBattleSelect();
    void drawLoadingScreen();
    void drawIndicator();
    void drawTaskMenu();
    void drawItemPage();
    void drawDrinkOptions();
    void paintCharacterInfo();
    void paintInfoPage();
    void paintReward();
    void drawMap();
    void updateFade();
    void fadeOut();
    void paintGame();
    void paintBattle();
    void paintBlinkingBanner();
    void paintStateMessage();
    void paintVictory();
    void paintEvaluation();
    void paintStageRating();
    void paintGameMenu();
    void paintStatusMenu();
    void drawStatusPanel();
    void paintEquipment();
    void drawShopPanel();
    void drawUpgradePanel();
    void resetSprites();
    /**
     * screen is Geometry.storeScreen: 0 to 5 an item's offer pages, 6 the SMS still needed, 7 the
     * sending, 8 the list, 9 the money packs.
     */
    void drawScreen(int screen);
    /**
     * id is a sheet id; its frame size is the pair at GameData.frameSizes[2 * id].
     */
    void loadPicture(int id);
    void clearPicture(int id);
    int readCount(byte[] bytes);
    void runGarbageCollection();
    void dismiss();
}
