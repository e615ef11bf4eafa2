package org.bukkit.event.block;

// Bukkit stand-in.
public class BlockPlaceEvent extends BlockEvent
{
}
