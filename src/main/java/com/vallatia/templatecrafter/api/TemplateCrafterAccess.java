/*
 * Defines the state the crafter block-entity mixin adds to class_8887: a template of stacks, an
 * expected output stack and a slot limit. The block, screen-handler and button mixins reach this
 * state by casting a block entity or inventory to this interface.
 */
package com.vallatia.templatecrafter.api;

import net.minecraft.class_1799;
import net.minecraft.class_2371;

public interface TemplateCrafterAccess {
    /**
     * The only two slot limits. The setters turn any value other than LIMIT_1 into LIMIT_64.
     */
    int TEMPLATECRAFTER_LIMIT_1 = 1;
    /**
     * setSlotLimit(1) stores 1, while setSlotLimit(0), setSlotLimit(16) or setSlotLimit(64) each
     * store 64.
     */
    int TEMPLATECRAFTER_LIMIT_64 = 64;

    class_2371<class_1799> templatecrafter$getTemplateStacks();

    void templatecrafter$setTemplateFromCurrentInventory();

    void templatecrafter$clearTemplate();

    boolean templatecrafter$hasTemplate();

    boolean templatecrafter$matchesTemplate(int slot, class_1799 stack);

    class_1799 templatecrafter$getExpectedOutputStack();

    void templatecrafter$setExpectedOutputStack(class_1799 stack);

    boolean templatecrafter$hasExpectedOutput();

    int templatecrafter$getSlotLimit();

    void templatecrafter$setSlotLimit(int limit);
}
