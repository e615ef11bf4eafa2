package org.bukkit.entity;

// Bukkit stand-in.
public class Player
{
    String name;

    public Player( String name )
    {
        this.name = name;
    }

    /**
     * This prints to standard output, not to chat.
     */
    public void sendMessage( String message )
    {
        System.out.println( name+": "+message );
    }
}
