// Stand-in for Minecraft 1.21.1's Inventories (class_1262): writes a list of stacks to NBT as "Items" and reads it back.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1262 {
    private class_1262() {
    }

    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        List<class_2487> items = new ArrayList<>();
        for (int slot = 0; slot < stacks.size(); slot++) {
            if (!stacks.get(slot).method_7960()) {
                class_2487 item = stacks.get(slot).method_57358(registries);
                // Slot is written as an int here, while Minecraft's Inventories writes it as a
                // byte and reads it back masked to 0–255.
                item.method_10569("Slot", slot);
                items.add(item);
            }
        }
        nbt.putList("Items", items);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        for (class_2487 item : nbt.<class_2487>getList("Items")) {
            int slot = item.method_10550("Slot");
            if (slot >= 0 && slot < stacks.size()) {
                stacks.set(slot, class_1799.method_57359(registries, item));
            }
        }
    }
}
