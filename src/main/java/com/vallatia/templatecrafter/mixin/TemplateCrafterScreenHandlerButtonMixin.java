/*
 * Intercepts class_1703.onButtonClick at HEAD on class_8881 crafter handlers. While the crafter's
 * inventory has a template, it refuses button ids 0 to 8 whose template entry is blank, so those
 * slots cannot be toggled through the screen.
 */
package com.vallatia.templatecrafter.mixin;

import com.vallatia.templatecrafter.api.TemplateCrafterAccess;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_8881;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1703.class)
public abstract class TemplateCrafterScreenHandlerButtonMixin {
    @Inject(method = "onButtonClick", at = @At("HEAD"), cancellable = true)
    private void templatecrafter$blockTemplateEmptySlotToggle(class_1657 player, int id,
            CallbackInfoReturnable<Boolean> cir) {
        // The mixin targets the shared handler base class, so every handler other than class_8881
        // returns here untouched.
        if (!((Object) this instanceof class_8881 crafterHandler)) {
            return;
        }

        // Only ids 0 to 8 are checked, and they are used both as the slot index and as the
        // template index. Other ids go to the target.
        if (id < 0 || id >= 9) {
            return;
        }

        class_1735 slot = crafterHandler.method_7611(id);
        if (slot == null) {
            return;
        }

        class_1263 inventory = slot.field_7871;
        // The slot's field_7871 inventory must carry the template state. Otherwise the click
        // proceeds normally.
        if (!(inventory instanceof TemplateCrafterAccess access)) {
            return;
        }

        if (!access.templatecrafter$hasTemplate()) {
            return;
        }

        class_1799 templateStack = access.templatecrafter$getTemplateStacks().get(id);
        if (templateStack.method_7960()) {
            // Setting false at HEAD cancels the target, so the toggle does not happen and the
            // click reports false.
            cir.setReturnValue(false);
        }
    }
}
