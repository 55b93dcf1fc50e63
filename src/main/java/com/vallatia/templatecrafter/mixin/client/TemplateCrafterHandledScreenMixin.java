/*
 * Cancels mouse clicks on the crafter screen that land on a grid slot which is disabled and has an
 * empty template entry, returning true so the normal click handling is skipped. The hook is on
 * every handled screen, but it returns at once unless the screen is the crafter screen, its
 * handler is a crafter handler, and the client state has a template.
 */
package com.vallatia.templatecrafter.mixin.client;

import com.vallatia.templatecrafter.api.TemplateCrafterClientState;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_465;
import net.minecraft.class_8881;
import net.minecraft.class_8898;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_465.class)
public abstract class TemplateCrafterHandledScreenMixin {
    @Shadow protected int field_2776;

    @Shadow protected int field_2800;

    @Shadow @Final protected class_1703 field_2797;

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void templatecrafter$blockDisabledTemplateSlotClicks(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object) this instanceof class_8898)) {
            return;
        }

        if (!(this.field_2797 instanceof class_8881 crafterHandler)) {
            return;
        }

        if (!TemplateCrafterClientState.hasTemplate()) {
            return;
        }

        // The hit test uses each slot's 16x16 cell offset by the screen origin. For example, a
        // slot at (26,17) with origin (100,50) covers x from 126 up to 142 and y from 67 up to 83.
        // A slot that is not disabled in the handler still gets the normal click.
        for (int slotIndex = 0; slotIndex < 9; slotIndex++) {
            class_1735 slot = crafterHandler.method_7611(slotIndex);
            double slotX = this.field_2776 + slot.field_7873;
            double slotY = this.field_2800 + slot.field_7872;

            boolean overSlot = mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16;
            if (!overSlot) {
                continue;
            }

            // Swallow clicks on disabled slots that have no template item
            class_1799 templateStack = TemplateCrafterClientState.getTemplateStack(slotIndex);
            if (templateStack.method_7960() && crafterHandler.method_54461(slotIndex)) {
                cir.setReturnValue(true);
                return;
            }
        }
    }
}
