// Stand-in for Minecraft 1.21.1's CraftingRecipeInput (class_9694): the stacks of a crafting grid.
package net.minecraft;

import java.util.List;

public record class_9694(List<class_1799> stacks) {
}
