// Stand-in for Minecraft 1.21.1's Item (class_1792): an item is known by its id in the item registry.
package net.minecraft;

public class class_1792 {
}
