// Stand-in for Minecraft's Direction: the six axis directions.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, Axis.Y), UP(0, 1, 0, Axis.Y), NORTH(0, 0, -1, Axis.Z),
    SOUTH(0, 0, 1, Axis.Z), WEST(-1, 0, 0, Axis.X), EAST(1, 0, 0, Axis.X);

    public enum Axis { X, Y, Z }

    final int stepX;
    final int stepY;
    final int stepZ;
    private final Axis axis;

    Direction(int x, int y, int z, Axis axis) {
        this.stepX = x;
        this.stepY = y;
        this.stepZ = z;
        this.axis = axis;
    }

    /** The direction whose normal has the largest dot product with the vector. */
    public static Direction m_122372_(float x, float y, float z) {
        Direction best = NORTH;
        float max = Float.MIN_VALUE;
        for (Direction d : values()) {
            float dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > max) {
                max = dot;
                best = d;
            }
        }
        return best;
    }

    /** Horizontal facing of a yaw: 0 is south, 90 west, 180 north, 270 east. */
    public static Direction fromYRot(double yRot) {
        Direction[] byYaw = {SOUTH, WEST, NORTH, EAST};
        return byYaw[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public Axis m_122434_() { return axis; }
}
