// Stand-in for Minecraft 1.21.1's RecipeInputInventory (class_8566): an inventory that is a crafting grid.
package net.minecraft;

public interface class_8566 extends class_1263 {
}
