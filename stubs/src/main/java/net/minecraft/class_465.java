// Stand-in for Minecraft 1.21.1's HandledScreen (class_465): a menu's screen, at 0, 0 here, with its buttons and slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_465<T extends class_1703> {
    protected int field_2776;
    protected int field_2800;
    protected final T field_2797;
    private final List<class_4185> children = new ArrayList<>();

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        this.field_2797 = handler;
    }

    /**
     * Does nothing here, so the screen stays at 0, 0; Minecraft's init centres it from the window
     * and background size.
     */
    public void method_25426() {
    }

    protected <W extends class_4185> W method_37063(W widget) {
        children.add(widget);
        return widget;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /**
     * Draws the background, then the slots' items, then the buttons.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        for (class_1735 slot : field_2797.field_7761) {
            if (!slot.method_7677().method_7960()) {
                context.method_51427(slot.method_7677(), field_2776 + slot.field_7873, field_2800 + slot.field_7872);
            }
        }
        for (class_4185 widget : children) {
            widget.render(context, mouseX, mouseY, delta);
        }
    }

    /**
     * Tries the buttons, then the slot under the mouse.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_4185 widget : children) {
            if (widget.mouseClicked(mouseX, mouseY)) {
                return true;
            }
        }
        for (int id = 0; id < field_2797.field_7761.size(); id++) {
            class_1735 slot = field_2797.field_7761.get(id);
            double x = field_2776 + slot.field_7873;
            double y = field_2800 + slot.field_7872;
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                method_2383(slot, id);
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the cursor stack into the slot directly; Minecraft sends the click to the server
     * instead.
     */
    protected void method_2383(class_1735 slot, int id) {
        field_2797.method_34254(slot.insert(field_2797.method_34255()));
    }
}
