// Stand-in for Minecraft 1.21.1's ButtonWidget (class_4185): a button with bounds, a tooltip, an active flag
// and what it does when pressed.
package net.minecraft;

public class class_4185 {
    public static final class_7841 field_40754 = new class_7841() {
    };
    protected int field_22758;
    protected int field_22759;
    public boolean field_22763 = true;
    private final int x;
    private final int y;
    private final class_2561 message;
    private final class_4241 onPress;
    private class_7919 tooltip;
    private boolean hovered;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress,
            class_7841 narrationSupplier) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
        this.onPress = onPress;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    public boolean method_49606() {
        return hovered;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws just the message at the corner; Minecraft's button also draws its background and
        // centres the message.
        context.method_51439(class_310.method_1551().field_1772, message, x, y, 0xFFFFFFFF, true);
    }

    /**
     * Draws the button and, while the mouse is over it, its tooltip.
     */
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = contains(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
        if (hovered && tooltip != null) {
            context.drawTooltip(tooltip.text(), mouseX, mouseY);
        }
    }

    /**
     * Any mouse button counts and no sound plays here; Minecraft's button takes only the left
     * button and plays a click.
     */
    public boolean mouseClicked(double mouseX, double mouseY) {
        if (!field_22763 || !contains(mouseX, mouseY)) {
            return false;
        }
        onPress.onPress(this);
        return true;
    }

    private boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_7841 {
    }
}
