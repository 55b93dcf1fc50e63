/*
 * Adds a per-crafter template to class_8887, made of nine single stacks, an expected output and a
 * slot limit of 1 or 64, and saves all three with the block entity's NBT. When any template entry
 * is filled, slot insertion, stack setting and slot re-enabling are restricted to what the
 * template allows. setTemplateFromCurrentInventory snapshots the current slots and records the
 * recipe output they form. The block, screen-handler and button mixins read that state through
 * TemplateCrafterAccess.
 */
package com.vallatia.templatecrafter.mixin;

import com.vallatia.templatecrafter.api.TemplateCrafterAccess;

import java.util.Optional;

import net.minecraft.class_1262;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_3955;
import net.minecraft.class_7225;
import net.minecraft.class_8786;
import net.minecraft.class_8886;
import net.minecraft.class_8887;
import net.minecraft.class_9694;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_8887.class)
public abstract class TemplateCrafterBlockEntityMixin implements TemplateCrafterAccess {
    @Unique
    private static final String TEMPLATECRAFTER_TEMPLATE_KEY = "TemplateCrafterTemplate";
    @Unique
    private static final String TEMPLATECRAFTER_SLOT_LIMIT_KEY = "TemplateCrafterSlotLimit";
    @Unique
    private static final String TEMPLATECRAFTER_EXPECTED_OUTPUT_KEY = "TemplateCrafterExpectedOutput";

    @Unique
    private final class_2371<class_1799> templatecrafter$templateStacks = class_2371.method_10213(9,
            class_1799.field_8037);

    @Unique
    private class_1799 templatecrafter$expectedOutputStack = class_1799.field_8037;
    @Unique
    private int templatecrafter$slotLimit = TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_64;

    @Shadow
    public abstract class_1799 method_5438(int slot);

    /**
     * Appended at TAIL so the target's own data is written first, and these keys are added to the
     * same compound.
     */
    @Inject(method = "writeNbt", at = @At("TAIL"))
    private void templatecrafter$writeTemplateNbt(class_2487 nbt, class_7225.class_7874 registries, CallbackInfo ci) {
        class_2487 templateNbt = new class_2487();
        class_1262.method_5426(templateNbt, this.templatecrafter$templateStacks, registries);
        nbt.method_10566(TEMPLATECRAFTER_TEMPLATE_KEY, templateNbt);
        nbt.method_10569(TEMPLATECRAFTER_SLOT_LIMIT_KEY, this.templatecrafter$slotLimit);

        if (!this.templatecrafter$expectedOutputStack.method_7960()) {
            nbt.method_10566(TEMPLATECRAFTER_EXPECTED_OUTPUT_KEY,
                    this.templatecrafter$expectedOutputStack.method_57358(registries));
        } else {
            // Removing the key when the output is blank means readNbt finds no key and leaves the
            // output cleared.
            nbt.method_10551(TEMPLATECRAFTER_EXPECTED_OUTPUT_KEY);
        }
    }

    @Inject(method = "readNbt", at = @At("TAIL"))
    private void templatecrafter$readTemplateNbt(class_2487 nbt, class_7225.class_7874 registries, CallbackInfo ci) {
        // Clears first so a compound that lacks any of these keys cannot leave a previously loaded
        // template or output in memory.
        this.templatecrafter$clearTemplate();

        if (nbt.method_10545(TEMPLATECRAFTER_TEMPLATE_KEY)) {
            class_1262.method_5429(nbt.method_10562(TEMPLATECRAFTER_TEMPLATE_KEY), this.templatecrafter$templateStacks,
                    registries);
        }

        if (nbt.method_10545(TEMPLATECRAFTER_EXPECTED_OUTPUT_KEY)) {
            this.templatecrafter$expectedOutputStack = class_1799.method_57359(registries,
                    nbt.method_10562(TEMPLATECRAFTER_EXPECTED_OUTPUT_KEY));
        }

        if (nbt.method_10545(TEMPLATECRAFTER_SLOT_LIMIT_KEY)) {
            // Routed through the setter so a stored value other than 1, for example 16, loads as
            // 64.
            this.templatecrafter$setSlotLimit(nbt.method_10550(TEMPLATECRAFTER_SLOT_LIMIT_KEY));
        } else {
            // A compound saved without this key, such as one from before the key existed, defaults
            // to 64.
            this.templatecrafter$slotLimit = TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_64;
        }
    }

    /**
     * Runs at HEAD and only sets a return value when refusing, so when it just returns the
     * target's own isValid decides.
     */
    @Inject(method = "isValid", at = @At("HEAD"), cancellable = true)
    private void templatecrafter$restrictTemplateInsertion(int slot, class_1799 stack,
            CallbackInfoReturnable<Boolean> cir) {
        // Out-of-range slots are refused even when no template is set.
        if (slot < 0 || slot >= this.templatecrafter$templateStacks.size()) {
            cir.setReturnValue(false);
            return;
        }

        if (!this.templatecrafter$hasTemplate()) {
            // Without a template, keep default behavior.
            return;
        }

        class_1799 templateStack = this.templatecrafter$templateStacks.get(slot);
        // With a template present, a slot whose template entry is blank accepts nothing.
        if (templateStack.method_7960()) {
            cir.setReturnValue(false);
            return;
        }

        // The incoming stack must match the template entry under isSameTemplateItem.
        if (!this.templatecrafter$isSameTemplateItem(templateStack, stack)) {
            cir.setReturnValue(false);
            return;
        }

        class_1799 currentStack = this.method_5438(slot);
        // Content already in the slot that does not match the template also blocks further
        // insertion.
        if (!currentStack.method_7960() && !this.templatecrafter$isSameTemplateItem(templateStack, currentStack)) {
            cir.setReturnValue(false);
            return;
        }

        // Refuses once the current method_7947() reaches the limit; below it, the target's own
        // checks, a disabled slot among them, decide. With limit 1, an occupied slot takes nothing more.
        if (currentStack.method_7947() >= this.templatecrafter$slotLimit) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Replaces the stack argument of setStack before the target runs, so the target stores the
     * value returned here.
     */
    @ModifyVariable(method = "setStack", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private class_1799 templatecrafter$clampInsertedTemplateStack(class_1799 stack, int slot) {
        // A null or blank stack, an out-of-range slot, or the absence of a template all pass
        // through unchanged.
        if (stack == null || stack.method_7960() || slot < 0 || slot >= this.templatecrafter$templateStacks.size()) {
            return stack;
        }

        if (!this.templatecrafter$hasTemplate()) {
            return stack;
        }

        class_1799 templateStack = this.templatecrafter$templateStacks.get(slot);
        if (templateStack.method_7960()) {
            // Anything set into a slot whose template entry is blank is replaced by field_8037,
            // which keeps that slot empty.
            return class_1799.field_8037;
        }

        if (!this.templatecrafter$isSameTemplateItem(templateStack, stack)) {
            return class_1799.field_8037;
        }

        int limit = this.templatecrafter$slotLimit;
        if (limit <= 0) {
            return class_1799.field_8037;
        }
        // Examples: with limit 64, a stack whose method_7947() is 10 passes unchanged, and with
        // limit 1, a count of 5 becomes method_46651(1).
        if (stack.method_7947() <= limit) {
            return stack;
        }

        return stack.method_46651(limit);
    }

    /**
     * Only enabling is checked, so slots can always be disabled.
     */
    @Inject(method = "setSlotEnabled", at = @At("HEAD"), cancellable = true)
    private void templatecrafter$preventReenablingTemplateEmptySlots(int slot, boolean enabled, CallbackInfo ci) {
        if (!enabled) {
            return;
        }

        if (slot < 0 || slot >= this.templatecrafter$templateStacks.size()) {
            return;
        }

        if (!this.templatecrafter$hasTemplate()) {
            return;
        }

        class_1799 templateStack = this.templatecrafter$templateStacks.get(slot);
        if (templateStack.method_7960()) {
            // Cancelling keeps a slot disabled when its template entry is blank, while a template
            // is present.
            ci.cancel();
        }
    }

    @Override
    public class_2371<class_1799> templatecrafter$getTemplateStacks() {
        return this.templatecrafter$templateStacks;
    }

    @Override
    public void templatecrafter$setTemplateFromCurrentInventory() {
        // Snapshots each slot as method_46651(1) of its content, so the template records only what
        // goes in each slot, not how many.
        for (int slot = 0; slot < this.templatecrafter$templateStacks.size(); ++slot) {
            class_1799 stack = this.method_5438(slot);
            this.templatecrafter$templateStacks.set(slot,
                    stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1));
        }
        // Runs after the snapshot and reads the live input, so the expected output reflects the
        // recipe the slots form right now.
        this.templatecrafter$captureExpectedOutputFromCurrentRecipe();
    }

    @Override
    public void templatecrafter$clearTemplate() {
        for (int slot = 0; slot < this.templatecrafter$templateStacks.size(); ++slot) {
            this.templatecrafter$templateStacks.set(slot, class_1799.field_8037);
        }
        this.templatecrafter$expectedOutputStack = class_1799.field_8037;
    }

    @Override
    public boolean templatecrafter$hasTemplate() {
        // True as soon as any entry is filled. If all nine are blank, every restriction in these
        // mixins is switched off.
        for (class_1799 stack : this.templatecrafter$templateStacks) {
            if (!stack.method_7960()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean templatecrafter$matchesTemplate(int slot, class_1799 stack) {
        if (slot < 0 || slot >= this.templatecrafter$templateStacks.size()) {
            return false;
        }

        class_1799 template = this.templatecrafter$templateStacks.get(slot);
        // A blank template entry matches only a stack for which method_7960() holds, and an
        // out-of-range slot matches nothing.
        if (template.method_7960()) {
            return stack.method_7960();
        }

        return this.templatecrafter$isSameTemplateItem(template, stack);
    }

    @Override
    public class_1799 templatecrafter$getExpectedOutputStack() {
        // Returns a method_7972() copy rather than the stored stack, so callers cannot change the
        // stored output through the returned value.
        return this.templatecrafter$expectedOutputStack.method_7960() ? class_1799.field_8037
                : this.templatecrafter$expectedOutputStack.method_7972();
    }

    @Override
    public void templatecrafter$setExpectedOutputStack(class_1799 stack) {
        this.templatecrafter$expectedOutputStack = stack.method_7960() ? class_1799.field_8037 : stack.method_7972();
    }

    @Override
    public boolean templatecrafter$hasExpectedOutput() {
        return !this.templatecrafter$expectedOutputStack.method_7960();
    }

    @Override
    public int templatecrafter$getSlotLimit() {
        return this.templatecrafter$slotLimit;
    }

    @Override
    public void templatecrafter$setSlotLimit(int limit) {
        this.templatecrafter$slotLimit = limit == TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_1
                ? TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_1
                : TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_64;
    }

    /**
     * Returns 64 when no template is set, otherwise the stored limit, which is always 1 or 64.
     */
    public int getMaxCountPerStack() {
        if (!this.templatecrafter$hasTemplate()) {
            return TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_64;
        }

        return this.templatecrafter$slotLimit == TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_1
                ? TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_1 : TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_64;
    }

    @Unique
    private void templatecrafter$captureExpectedOutputFromCurrentRecipe() {
        // Cast through Object because the mixin class is not a class_8887 at compile time. Without
        // a world there is no recipe lookup, so the output is cleared.
        class_1937 world = ((class_8887) (Object) this).method_10997();
        if (world == null) {
            this.templatecrafter$expectedOutputStack = class_1799.field_8037;
            return;
        }

        class_9694 input = ((class_8887) (Object) this).method_59961();
        Optional<class_8786<class_3955>> recipe = class_8886.method_54475(world, input);
        // A missing recipe, or a recipe whose result satisfies method_7960(), leaves the expected
        // output as field_8037. Otherwise a method_7972() copy of the result is stored.
        this.templatecrafter$expectedOutputStack = recipe
                .map(entry -> entry.comp_1933().method_8116(input, world.method_30349()))
                .filter(stack -> !stack.method_7960())
                .map(class_1799::method_7972)
                .orElse(class_1799.field_8037);
    }

    @Unique
    private boolean templatecrafter$isSameTemplateItem(class_1799 left, class_1799 right) {
        // Both sides are reduced with method_46651(1) before method_31577, so two stacks that
        // differ only in their method_7947() compare as the same item.
        return class_1799.method_31577(left.method_46651(1), right.method_46651(1));
    }
}
