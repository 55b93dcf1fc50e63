// Stand-in for Minecraft 1.21.1's BlockState (class_2680): the state of a placed block.
package net.minecraft;

public class class_2680 {
}
