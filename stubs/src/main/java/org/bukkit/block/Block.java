package org.bukkit.block;

import org.bukkit.Chunk;

// Bukkit stand-in.
public class Block
{
    Chunk chunk;
    int typeId;

    public Block( Chunk chunk, int typeId )
    {
        this.chunk = chunk;
        this.typeId = typeId;
    }

    public int getTypeId()
    {
        return typeId;
    }

    /**
     * This returns itself; Bukkit returns a Location.
     */
    public Block getLocation()
    {
        return this;
    }

    public Chunk getChunk()
    {
        return chunk;
    }
}
