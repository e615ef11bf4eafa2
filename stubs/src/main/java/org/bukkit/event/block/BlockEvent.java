package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

// Bukkit stand-in.
public class BlockEvent
{
    public Block block;
    public Player player;
    boolean cancelled;

    public Block getBlock()
    {
        return block;
    }

    /**
     * Bukkit's BlockEvent has neither this method nor cancelling.
     */
    public Player getPlayer()
    {
        return player;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled( boolean cancelled )
    {
        this.cancelled = cancelled;
    }
}
