package unnamed;

/**
 * An actor on the stage, the player or an enemy: a Layer with a position, hit points and the bar
 * that trails them.
 */
public class Cursor extends Layer {
    public int hp, maxHp, hpPercent, targetHp;
    public boolean visible = true;
    public boolean removed;

    /**
     * table picks the part table of GameData.spriteParts; an actor starts at full life with its
     * trailing bar full too.
     */
    public Cursor(int table, int x, int y, int maxHp) {
        super(table, 0, x, y);
        this.maxHp = maxHp;
        this.hp = maxHp;
        this.targetHp = maxHp;
        this.hpPercent = 100;
    }
}
