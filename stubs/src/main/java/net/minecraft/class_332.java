// Stand-in for Minecraft 1.21.1's DrawContext (class_332): each draw is printed as a line.
package net.minecraft;

import java.io.PrintStream;

/**
 * Each draw only prints a line in this stub; Minecraft renders it to the screen.
 */
public class class_332 {
    private final PrintStream out;

    public class_332(PrintStream out) {
        this.out = out;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.printf("fill %d,%d to %d,%d color %08X%n", x1, y1, x2, y2, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        out.printf("item %s at %d,%d%n", class_7923.field_41178.method_10221(stack.method_7909()), x, y);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        out.printf("text \"%s\" at %d,%d color %08X%n", text.getString(), x, y, color);
        return x + textRenderer.method_27525(text);
    }

    public void drawTooltip(class_2561 text, int x, int y) {
        out.printf("tooltip \"%s\" at %d,%d%n", text.getString(), x, y);
    }
}
