// Stand-in for Minecraft 1.21.1's CraftingRecipe (class_3955): matches a crafting grid and crafts its result.
package net.minecraft;

public interface class_3955 {
    boolean matches(class_9694 input);

    class_1799 method_8116(class_9694 input, class_7225.class_7874 registries);
}
