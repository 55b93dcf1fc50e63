/*
 * After class_8881.updateResult computes the result slot, it replaces the shown result with the
 * crafter's expected output whenever a template and an expected output exist. field_46788 is the
 * crafter inventory cast to TemplateCrafterAccess, and field_46780 holds the result at index 0.
 */
package com.vallatia.templatecrafter.mixin;

import com.vallatia.templatecrafter.api.TemplateCrafterAccess;

import net.minecraft.class_1731;
import net.minecraft.class_1799;
import net.minecraft.class_8566;
import net.minecraft.class_8881;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8881.class)
public abstract class TemplateCrafterScreenHandlerMixin {
    @Shadow
    @Final
    private class_8566 field_46788;

    @Shadow
    @Final
    private class_1731 field_46780;

    /**
     * Runs at TAIL so it sees, and can overwrite, what the target just placed in the result
     * inventory.
     */
    @Inject(method = "updateResult", at = @At("TAIL"))
    private void templatecrafter$forceExpectedResultInResultInventory(CallbackInfo ci) {
        if (!(this.field_46788 instanceof TemplateCrafterAccess access)) {
            return;
        }

        if (!access.templatecrafter$hasTemplate() || !access.templatecrafter$hasExpectedOutput()) {
            return;
        }

        class_1799 expectedOutput = access.templatecrafter$getExpectedOutputStack();
        if (expectedOutput.method_7960()) {
            return;
        }

        class_1799 currentOutput = this.field_46780.method_5438(0);
        // Matches only when the current result is not blank and agrees with the expected output on
        // both item and method_7947(). Without this check the result slot would be rewritten on
        // every update.
        boolean alreadyExpected = !currentOutput.method_7960()
                && class_1799.method_31577(currentOutput.method_46651(1), expectedOutput.method_46651(1))
                && currentOutput.method_7947() == expectedOutput.method_7947();

        if (!alreadyExpected) {
            // Writes a method_7972() copy so the shown result does not share its stack with the
            // stored expected output. This happens even when the grid forms a different recipe or
            // none, in which case the craft mixin cancels the actual craft.
            this.field_46780.method_5447(0, expectedOutput.method_7972());
        }
    }
}
