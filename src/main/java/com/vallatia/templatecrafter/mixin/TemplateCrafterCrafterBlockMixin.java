/*
 * Intercepts class_8886.craft at HEAD for crafters that have both a template and an expected
 * output. It looks up the recipe the current input forms and cancels the craft unless that recipe
 * yields the recorded expected output with the same item and the same method_7947().
 */
package com.vallatia.templatecrafter.mixin;

import com.vallatia.templatecrafter.api.TemplateCrafterAccess;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3955;
import net.minecraft.class_8786;
import net.minecraft.class_8886;
import net.minecraft.class_8887;
import net.minecraft.class_9694;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8886.class)
public abstract class TemplateCrafterCrafterBlockMixin {
    @Inject(method = "craft", at = @At("HEAD"), cancellable = true)
    private void templatecrafter$blockUnexpectedRecipeResult(class_2680 state, class_3218 world, class_2338 pos,
            CallbackInfo ci) {
        class_2586 blockEntity = world.method_8321(pos);
        // Block entities that are not class_8887 crafters are left to the target's own handling.
        if (!(blockEntity instanceof class_8887 crafter)) {
            return;
        }

        // No template or no recorded output means the craft proceeds as the target decides.
        if (!(crafter instanceof TemplateCrafterAccess access) || !access.templatecrafter$hasTemplate()
                || !access.templatecrafter$hasExpectedOutput()) {
            return;
        }

        class_9694 input = crafter.method_59961();
        Optional<class_8786<class_3955>> recipe = class_8886.method_54475(world, input);
        // A grid that forms no recipe never crafts while a template is active.
        if (recipe.isEmpty()) {
            ci.cancel();
            return;
        }

        class_1799 actualOutput = recipe.get().comp_1933().method_8116(input, world.method_30349());
        class_1799 expectedOutput = access.templatecrafter$getExpectedOutputStack();
        if (actualOutput.method_7960() || expectedOutput.method_7960()) {
            ci.cancel();
            return;
        }

        // Both the item and the count must agree. For example, an expected output of 4 against a
        // recipe result of 1 of the same item is still cancelled.
        boolean sameItem = class_1799.method_31577(actualOutput.method_46651(1), expectedOutput.method_46651(1));
        boolean sameCount = actualOutput.method_7947() == expectedOutput.method_7947();
        if (!sameItem || !sameCount) {
            ci.cancel();
        }
    }
}
