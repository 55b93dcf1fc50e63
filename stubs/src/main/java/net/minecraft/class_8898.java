// Stand-in for Minecraft 1.21.1's CrafterScreen (class_8898): the crafter's screen, where an empty-handed
// click on an empty crafter slot disables or enables it.
package net.minecraft;

public class class_8898 extends class_465<class_8881> {
    public class_8898(class_8881 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    public void method_25426() {
        super.method_25426();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25294(field_2776, field_2800, field_2776 + 176, field_2800 + 166, 0xFFC6C6C6);
    }

    @Override
    protected void method_2383(class_1735 slot, int id) {
        if (id < 9 && field_2797.method_34255().method_7960() && slot.method_7677().method_7960()) {
            field_2797.setSlotEnabled(id, field_2797.method_54461(id));
        } else {
            super.method_2383(slot, id);
        }
    }
}
