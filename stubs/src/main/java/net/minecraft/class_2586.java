// Stand-in for Minecraft 1.21.1's BlockEntity (class_2586): a block's state, its world and position, and how
// often it was marked dirty.
package net.minecraft;

public abstract class class_2586 {
    public int dirtyMarks;
    class_1937 world;
    class_2338 pos;
    private final class_2680 state;

    protected class_2586(class_2680 state) {
        this.state = state;
    }

    public class_1937 method_10997() {
        return world;
    }

    public class_2680 method_11010() {
        return state;
    }

    public void method_5431() {
        dirtyMarks++;
    }
}
