// Stand-in for Minecraft 1.21.1's CrafterScreenHandler (class_8881): the crafter's nine slots and a result
// slot that shows what the grid crafts.
package net.minecraft;

public class class_8881 extends class_1703 {
    private final class_8566 field_46788;
    private final class_1731 field_46780 = new class_1731();
    private final class_8887 crafter;

    public class_8881(class_8887 crafter) {
        this.field_46788 = crafter;
        this.crafter = crafter;
        for (int slot = 0; slot < 9; slot++) {
            method_7621(new class_1735(crafter, slot, 26 + 18 * (slot % 3), 17 + 18 * (slot / 3)));
        }
        // The result slot comes right after the nine grid slots here; Minecraft adds the player's
        // inventory slots between them.
        method_7621(new class_1735(field_46780, 0, 134, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });
        crafter.listeners.add(this::method_54464);
        method_54464();
    }

    public boolean method_54461(int slot) {
        return crafter.isSlotDisabled(slot);
    }

    public void setSlotEnabled(int slot, boolean enabled) {
        crafter.method_54480(slot, enabled);
    }

    private void method_54464() {
        class_9694 input = crafter.method_59961();
        class_1937 world = crafter.method_10997();
        field_46780.method_5447(0, class_8886.method_54475(world, input)
                .map(entry -> entry.comp_1933().method_8116(input, world.method_30349()))
                .orElse(class_1799.field_8037));
    }
}
