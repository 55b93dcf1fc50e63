// Stand-in for Minecraft 1.21.1's CrafterBlock (class_8886): finds the recipe of a crafter's grid and crafts it.
package net.minecraft;

import java.util.Optional;

public class class_8886 {
    public static Optional<class_8786<class_3955>> method_54475(class_1937 world, class_9694 input) {
        return world.recipes.stream().filter(entry -> entry.comp_1933().matches(input)).findFirst();
    }

    /**
     * Ejects the recipe's result and takes one item from each used slot; without a recipe nothing happens.
     */
    public void method_54478(class_2680 state, class_3218 world, class_2338 pos) {
        if (!(world.method_8321(pos) instanceof class_8887 crafter)) {
            return;
        }
        class_9694 input = crafter.method_59961();
        Optional<class_8786<class_3955>> recipe = method_54475(world, input);
        if (recipe.isEmpty()) {
            return;
        }
        world.droppedItems.add(recipe.get().comp_1933().method_8116(input, world.method_30349()));
        for (int slot = 0; slot < 9; slot++) {
            class_1799 stack = crafter.method_5438(slot);
            if (!stack.method_7960()) {
                crafter.method_5447(slot, stack.method_46651(stack.method_7947() - 1));
            }
        }
    }
}
