// Stand-in for Minecraft 1.21.1's ScreenHandler (class_1703): a menu's slots and the stack on the mouse cursor.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;

    protected void method_7621(class_1735 slot) {
        field_7761.add(slot);
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void method_34254(class_1799 stack) {
        cursorStack = stack;
    }
}
