// Stand-in for Minecraft 1.21.1's RecipeEntry (class_8786): holds a recipe.
package net.minecraft;

public record class_8786<T>(T comp_1933) {
}
