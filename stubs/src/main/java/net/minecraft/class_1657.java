// Stand-in for Minecraft 1.21.1's PlayerEntity (class_1657): where the player stands.
package net.minecraft;

public abstract class class_1657 {
    public double x;
    public double y;
    public double z;
}
