/*
 * Holds one client-wide static copy of a single crafter's template, expected output and slot
 * limit, keyed by currentCrafterPos. The client networking receiver writes to it only when an
 * incoming payload's position equals currentCrafterPos, so whoever reads the state must set that
 * position first. clearTemplate wipes the nine template entries and the expected output, and
 * clearAll also forgets the position and returns the limit to 64.
 */
package com.vallatia.templatecrafter.api;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;

public final class TemplateCrafterClientState {
    /**
     * Null means no crafter is tracked, and in that case matchesCurrentCrafter returns false for
     * every position.
     */
    private static class_2338 currentCrafterPos;
    /**
     * The list is fixed at nine entries. Writes go through set(), and no method ever adds or
     * removes entries.
     */
    private static final class_2371<class_1799> TEMPLATE = class_2371.method_10213(9, class_1799.field_8037);
    private static int slotLimit = TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_64;
    private static class_1799 expectedOutput = class_1799.field_8037;

    private TemplateCrafterClientState() {
    }

    public static void setCurrentCrafterPos(class_2338 pos) {
        currentCrafterPos = pos;
    }

    public static class_2338 getCurrentCrafterPos() {
        return currentCrafterPos;
    }

    public static boolean matchesCurrentCrafter(class_2338 pos) {
        return currentCrafterPos != null && currentCrafterPos.equals(pos);
    }

    public static void setTemplate(class_2371<class_1799> stacks) {
        // Clearing first means a list shorter than nine leaves the remaining entries at
        // field_8037. It also wipes the expected output, so callers must set the expected output
        // after this method, not before.
        clearTemplate();
        // Entries past index 8 are ignored. A list of twelve fills slots 0 to 8, and a list of
        // four fills slots 0 to 3.
        for (int i = 0; i < Math.min(9, stacks.size()); ++i) {
            class_1799 stack = stacks.get(i);
            TEMPLATE.set(i, stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1));
        }
    }

    public static class_1799 getTemplateStack(int slot) {
        // Any out-of-range index, such as -1 or 9, yields field_8037 rather than throwing.
        if (slot < 0 || slot >= 9) {
            return class_1799.field_8037;
        }
        class_1799 stack = TEMPLATE.get(slot);
        return stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1);
    }

    public static boolean hasTemplate() {
        for (class_1799 stack : TEMPLATE) {
            if (!stack.method_7960()) {
                return true;
            }
        }
        return false;
    }

    public static class_1799 getExpectedOutputStack() {
        return expectedOutput.method_7960() ? class_1799.field_8037 : expectedOutput.method_7972();
    }

    public static void setExpectedOutputStack(class_1799 stack) {
        expectedOutput = stack.method_7960() ? class_1799.field_8037 : stack.method_7972();
    }

    public static boolean hasExpectedOutput() {
        return !expectedOutput.method_7960();
    }

    public static int getSlotLimit() {
        return slotLimit;
    }

    public static void setSlotLimit(int limit) {
        // Keeps the limit to the two allowed values. An input of 1 stays 1, and 0, 32 or 64 each
        // become 64.
        slotLimit = limit == TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_1
                ? TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_1
                : TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_64;
    }

    public static void clearTemplate() {
        for (int i = 0; i < 9; ++i) {
            TEMPLATE.set(i, class_1799.field_8037);
        }
        expectedOutput = class_1799.field_8037;
    }

    public static void clearAll() {
        currentCrafterPos = null;
        clearTemplate();
        slotLimit = TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_64;
    }
}
