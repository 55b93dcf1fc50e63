// Stand-in for Minecraft 1.21.1's Slot (class_1735): one stack of an inventory, at a place on the screen.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int field_7875;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.field_7875 = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(field_7875);
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    /**
     * The most of the stack's item that the slot may hold in all.
     */
    public int method_7676(class_1799 stack) {
        return stack.method_7914();
    }

    /**
     * Moves as much of the held stack into the slot as it has room for, and returns what stays held.
     */
    public class_1799 insert(class_1799 held) {
        class_1799 current = method_7677();
        if (held.method_7960() || !method_7680(held) || !current.method_7960() && !class_1799.method_31577(current, held)) {
            return held;
        }
        int moved = Math.min(held.method_7947(), method_7676(held) - current.method_7947());
        if (moved <= 0) {
            return held;
        }
        field_7871.method_5447(field_7875, held.method_46651(current.method_7947() + moved));
        return held.method_46651(held.method_7947() - moved);
    }
}
