/*
 * Draws a flat button that shows only its text label, with no background texture. A faint
 * translucent fill appears under the pointer when the button is hovered. The label is drawn
 * centred and dimmed to half alpha when field_22763 is false.
 */
package com.vallatia.templatecrafter.client.widget;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

public class TextIconButtonWidget extends class_4185 {
    private final class_2561 label;

    public TextIconButtonWidget(int x, int y, int width, int height, class_2561 label, class_4185.class_4241 onPress,
            class_7919 tooltip) {
        super(x, y, width, height, label, onPress, field_40754);
        this.label = label;
        // The tooltip is applied after the super constructor, so a null tooltip simply leaves none
        // set.
        this.method_47400(tooltip);
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hovered = this.method_49606();
        int x1 = this.method_46426();
        int y1 = this.method_46427();
        int x2 = x1 + this.field_22758;
        int y2 = y1 + this.field_22759;

        if (hovered) {
            // 0x14000000 is black at a very low alpha, so the hover shade only slightly darkens
            // what lies beneath the button.
            context.method_25294(x1, y1, x2, y2, 0x14000000);
        }

        // The colours differ only in their top byte: 0xFF is fully opaque and 0x80 is about half
        // opacity.
        int textColor = this.field_22763 ? 0xFFFFFFFF : 0x80FFFFFF;
        // Centres the label horizontally. For example, width 20 and a label 6 wide give textX = x1
        // + 7.
        int textX = x1 + (this.field_22758 - class_310.method_1551().field_1772.method_27525(label)) / 2;
        // Centres text assumed to be 8 high. For example, height 20 gives textY = y1 + 6.
        int textY = y1 + (this.field_22759 - 8) / 2;
        context.method_51439(class_310.method_1551().field_1772, label, textX, textY, textColor, false);
    }
}
