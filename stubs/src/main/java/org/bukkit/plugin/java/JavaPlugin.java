package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

// Bukkit stand-in.
public class JavaPlugin
{
    public File dataFolder;
    public Server server;
    public boolean enabled = true;

    public File getDataFolder()
    {
        return dataFolder;
    }

    /**
     * This is a plain logger; Bukkit's adds a plug-in name prefix.
     */
    public Logger getLogger()
    {
        return Logger.getLogger( dataFolder.getName() );
    }

    public Server getServer()
    {
        return server;
    }

    public void onEnable()
    {
    }
}
