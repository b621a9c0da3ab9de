// Stand-in for Minecraft's ChatFormatting: the formattings the mod names.
package net.minecraft;

public enum ChatFormatting { YELLOW }
