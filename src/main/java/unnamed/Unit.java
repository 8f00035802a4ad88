package unnamed;

/**
 * A general's card: the boss card drawUnitCard shows while the general fights.
 */
public class Unit {
    public int rank;
    public int stars;
    public int hp, maxHp, targetHp;

    public Unit(int rank, int stars, int maxHp) {
        this.rank = rank;
        this.stars = stars;
        this.maxHp = maxHp;
        // Starts at full health, with the trailing value matching it.
        this.hp = maxHp;
        this.targetHp = maxHp;
    }
}
