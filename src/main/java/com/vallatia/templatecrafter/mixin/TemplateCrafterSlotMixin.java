/*
 * Enforces a saved template on the nine grid slots of a crafter inventory that implements
 * TemplateCrafterAccess and currently has a template. canInsert accepts only a stack matching the
 * slot's template entry, and only while the slot's count is below the slot limit. getMaxItemCount
 * caps a matching stack at the lower of the limit and the stack's own maximum, and returns 0 for
 * anything else. Other inventories, indices outside 0-8, and crafters without a template keep the
 * normal behaviour.
 */
package com.vallatia.templatecrafter.mixin;

import com.vallatia.templatecrafter.api.TemplateCrafterAccess;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_8887;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1735.class)
public abstract class TemplateCrafterSlotMixin {
    @Shadow @Final public class_1263 field_7871;

    @Shadow @Final private int field_7875;

    @Inject(method = "canInsert", at = @At("HEAD"), cancellable = true)
    private void templatecrafter$restrictCrafterInsertion(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        if (!(this.field_7871 instanceof class_8887 crafter)) {
            return;
        }

        if (!(crafter instanceof TemplateCrafterAccess access)) {
            return;
        }

        // Only indices 0-8 have template entries; this also keeps the list lookup below in range.
        if (field_7875 < 0 || field_7875 >= 9) {
            return;
        }

        if (!access.templatecrafter$hasTemplate()) {
            return;
        }

        class_1799 templateStack = access.templatecrafter$getTemplateStacks().get(field_7875);
        if (templateStack.method_7960()) {
            // Empty template slots are intentionally disabled by the crafter.
            cir.setReturnValue(false);
            return;
        }

        // Both sides are compared as count-1 copies, so stack sizes don't affect the match. A slot
        // already holding a different item refuses even a matching stack.
        if (class_1799.method_31577(templateStack.method_46651(1), stack.method_46651(1))) {
            class_1799 currentStack = ((class_1735)(Object)this).method_7677();

            if (!currentStack.method_7960() && !class_1799.method_31577(templateStack.method_46651(1), currentStack.method_46651(1))) {
                cir.setReturnValue(false);
                return;
            }

            // Insertion is allowed while the current count is below the limit; for example, with
            // limit 1 a slot holding one item refuses more.
            cir.setReturnValue(currentStack.method_7947() < access.templatecrafter$getSlotLimit());
        } else {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "getMaxItemCount(Lnet/minecraft/item/ItemStack;)I", at = @At("HEAD"), cancellable = true)
    private void templatecrafter$limitTemplateSlotStackSize(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        if (!(this.field_7871 instanceof class_8887 crafter)) {
            return;
        }

        if (!(crafter instanceof TemplateCrafterAccess access)) {
            return;
        }

        if (field_7875 < 0 || field_7875 >= 9) {
            return;
        }

        if (!access.templatecrafter$hasTemplate()) {
            return;
        }

        class_1799 templateStack = access.templatecrafter$getTemplateStacks().get(field_7875);
        // Returning 0 lets a disabled cell or a non-matching stack hold nothing. For a matching
        // stack with limit 64 and a stack maximum of 16 the cap is 16; with limit 1 it is 1.
        if (templateStack.method_7960() || !class_1799.method_31577(templateStack.method_46651(1), stack.method_46651(1))) {
            cir.setReturnValue(0);
            return;
        }

        cir.setReturnValue(Math.min(access.templatecrafter$getSlotLimit(), stack.method_7914()));
    }
}
