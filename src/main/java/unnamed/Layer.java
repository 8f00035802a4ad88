package unnamed;

/**
 * Something drawn from GameData.spriteParts: a part table, the animation playing in it
 * and its position. The canvas draws it through frameAt, which hands drawTiles the part range of
 * the current frame.
 */
public class Layer {
    /**
     * Everything below is plain state; frameAt reads table and animation into GameData.animations
     * on every call.
     */
    public int table;
    public int animation;
    public int tick;
    public int x, y;
    /**
     * The canvas's facing row: 0 draws the parts as they are, 1 mirrors them.
     */
    public int facing;

    public Layer(int table, int animation, int x, int y) {
        this.table = table;
        this.animation = animation;
        this.x = x;
        this.y = y;
    }

    /**
     * Starts another animation from its first frame; asking for the one playing changes nothing.
     */
    public void play(int animation) {
        if (this.animation != animation) {
            this.animation = animation;
            // Restarting from tick 0 makes finished() false again for the new animation.
            tick = 0;
        }
    }

    public void update() {
        tick++;
    }

    /**
     * True once the animation has shown each of its frames.
     */
    public boolean finished() {
        // Each frame takes two shorts, so a 6-short animation has 3 frames and is finished from
        // tick 3.
        return tick >= (GameData.animations[table][animation].length >> 1);
    }

    /**
     * Part table, first and end index of the current frame's parts, screen x and y, facing row.
     * The animation holds a first and an end index per frame and loops.
     */
    public int[] frameAt(int x, int y) {
        short[] frames = GameData.animations[table][animation];
        // Wraps the tick onto a frame's pair: 3 frames, tick 4, frame 1, k = 2.
        int k = (tick % (frames.length >> 1)) << 1;
        return new int[]{table, frames[k], frames[k + 1], x + this.x, y + this.y, facing};
    }
}
