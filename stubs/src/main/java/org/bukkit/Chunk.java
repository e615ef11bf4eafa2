package org.bukkit;

// Bukkit stand-in.
public class Chunk
{
    String world;
    int x, z;

    Chunk( String world, int x, int z )
    {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    /**
     * This returns a name, not a World.
     */
    public String getWorld()
    {
        return world;
    }

    public int getX()
    {
        return x;
    }

    public int getZ()
    {
        return z;
    }
}
