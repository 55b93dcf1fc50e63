// Stand-in for Minecraft 1.21.1's CrafterBlockEntity (class_8887): nine input slots, each of which can be
// disabled, saved to NBT; whoever shows the grid is told when a slot changes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_8887 extends class_2586 implements class_8566 {
    public final List<Runnable> listeners = new ArrayList<>();
    private final class_2371<class_1799> stacks = class_2371.method_10213(9, class_1799.field_8037);
    private final boolean[] disabled = new boolean[9];

    public class_8887(class_2680 state) {
        super(state);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks.get(slot);
    }

    /**
     * Stores the stack, enabling the slot first when it is disabled.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (disabled[slot]) {
            method_54480(slot, true);
        }
        stacks.set(slot, stack);
        listeners.forEach(Runnable::run);
    }

    /**
     * Whether a hopper may put the stack's item into the slot: the slot is enabled and not full.
     */
    public boolean method_5437(int slot, class_1799 stack) {
        return !disabled[slot] && stacks.get(slot).method_7947() < stack.method_7914();
    }

    public void method_54480(int slot, boolean enabled) {
        disabled[slot] = !enabled;
    }

    /**
     * Whether the player may use the Crafter: the player stands within eight blocks of its centre.
     */
    public boolean method_5443(class_1657 player) {
        double dx = player.x - (pos.x() + 0.5);
        double dy = player.y - (pos.y() + 0.5);
        double dz = player.z - (pos.z() + 0.5);
        return dx * dx + dy * dy + dz * dz <= 64;
    }

    public boolean isSlotDisabled(int slot) {
        return disabled[slot];
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        class_1262.method_5426(nbt, stacks, registries);
        List<Integer> disabledSlots = new ArrayList<>();
        for (int slot = 0; slot < 9; slot++) {
            if (disabled[slot]) {
                disabledSlots.add(slot);
            }
        }
        nbt.putList("disabled_slots", disabledSlots);
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        class_1262.method_5429(nbt, stacks, registries);
        for (int slot : nbt.<Integer>getList("disabled_slots")) {
            disabled[slot] = true;
        }
    }

    public class_2487 createNbt(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    public void read(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
    }

    public class_9694 method_59961() {
        return new class_9694(List.copyOf(stacks));
    }
}
