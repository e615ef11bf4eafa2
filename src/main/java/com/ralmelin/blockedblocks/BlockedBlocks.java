/*
 * Limits how many blocks of the configured type ids can be placed per chunk, keeping a per-chunk
 * count in data.yml. onEnable creates the data folder and both YAML files with defaults, then
 * registers this class for block events. onPlace reloads config and data from disk, cancels
 * placement once a chunk's count reaches the limit, and otherwise increments and saves the count.
 * onBreak decrements the same counter. The config and data fields are shared state that each load
 * replaces.
 */
package com.ralmelin.blockedblocks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockedBlocks extends JavaPlugin implements Listener{

    File configFile;
    File dataFile;
    YamlConfiguration config;
    YamlConfiguration data;
    
    public void onEnable()
    {
        if( !getDataFolder().exists() )
            getDataFolder().mkdir();
        
        try //files
        {
            dataFile = new File( getDataFolder(), "data.yml" );
            configFile = new File( getDataFolder(), "config.yml" );

            if( !dataFile.exists() )
            {
                dataFile.createNewFile();
                
                loadD();
                
                // A new data file gets an empty Chunks root section, under which every per-chunk
                // count path is written.
                data.createSection("Chunks");
                
                saveD();
            }else
                loadD();

            if( !configFile.exists() )
            {
                configFile.createNewFile();

                loadC();
                
                ArrayList<Integer> def = new ArrayList<>();
                def.add(52); //spawner block id
                config.addDefault( "Total Blocked Block Limit", 5 );
                config.addDefault( "Blocked Block Ids", def );
                config.addDefault( "Message", "&8[&6BlockedBlock&8] &1there are already &b{amount} &1blocks in this chunk!" );

                // This makes save write the three defaults into the new config.yml, not just hold
                // them in memory.
                config.options().copyDefaults(true);
                saveC();
            }else
                loadC();
        }catch( Exception e )
        {
            // Any file error disables the plugin, and the return skips listener registration.
            getLogger().info( ExceptionUtils.getStackTrace( e ) );
            getServer().getPluginManager().disablePlugin( this );
            return;
        }
        
        getServer().getPluginManager().registerEvents( this, this );
    }

    @EventHandler( priority=EventPriority.HIGHEST )
    public void onPlace( BlockPlaceEvent ev )
    {
        if( ev.isCancelled() )
            return;
        
        Block block = ev.getBlock();
        
        if( block == null )
            return;
        
        // Reloading on every placement lets edits to config.yml apply without a restart, at the
        // cost of a disk read per placed block.
        loadC();
        
        List<Integer> blocked = config.getIntegerList( "Blocked Block Ids" );
        
        if( !blocked.contains( block.getTypeId() ) )
            return;
        
        loadD();
        
        Chunk chunk = block.getLocation().getChunk();
        
        // The key is the world's string form plus the chunk coordinates, so chunk (3, -2) becomes
        // "<world> 3 -2" under Chunks.
        String name = chunk.getWorld().toString()+" "+chunk.getX()+" "+chunk.getZ();
        int current = 0;
        
        // A chunk with no entry skips the limit check, and current stays 0, so its first blocked
        // block stores a count of 1.
        if( data.contains( "Chunks."+name ) )
        {
            int max = config.getInt("Total Blocked Block Limit" );
            current = data.getInt( "Chunks."+name+".Number of Blocks" );

            // With a limit of 5 and a stored count of 5, the placement is cancelled and {amount}
            // in the message becomes 5.
            if( current >= max )
            {
                ev.getPlayer().sendMessage( ChatColor.translateAlternateColorCodes( '&', config.getString("Message").replace( "{amount}", max+"" ) ) );
                ev.setCancelled(true);
                return;
            }            
        }
        
        data.set( "Chunks."+name+".Number of Blocks", current+1 );
        
        saveD();
    }
    
    /**
     * MONITOR runs after other handlers, so the cancelled check sees the final outcome of the
     * break.
     */
    @EventHandler( priority=EventPriority.MONITOR )
    public void onBreak( BlockBreakEvent ev )
    {
        if( ev.isCancelled() )
            return;
        
        Block block = ev.getBlock();
        
        // The config here is whatever onEnable or the last onPlace loaded; it is not reloaded.
        List<Integer> blocked = config.getIntegerList( "Blocked Block Ids" );
        
        if( !blocked.contains( block.getTypeId() ) )
            return;
        
        loadD();
        
        Chunk chunk = block.getLocation().getChunk();
        
        String name = chunk.getWorld().toString()+" "+chunk.getX()+" "+chunk.getZ();
        
        // Only chunks that already have an entry are decremented.
        if( data.contains( "Chunks."+name ) )
        {
            int current = data.getInt( "Chunks."+name+".Number of Blocks" );

            data.set( "Chunks."+name+".Number of Blocks", current-1 );

            saveD();
        }
    }
    
    private void loadC()
    {
        config = YamlConfiguration.loadConfiguration( configFile );
    }
    
    private void loadD()
    {
        data = YamlConfiguration.loadConfiguration( dataFile );
    }
    
    private void saveC()
    {
        try {
            config.save( configFile );
        } catch (Exception ex) {
            // Save failures are only logged, so the calling event handler carries on.
            getLogger().info( ExceptionUtils.getStackTrace( ex ) );
        }
    }
    
    private void saveD()
    {
        try {
            data.save( dataFile );
        } catch (Exception ex) {
            getLogger().info( ExceptionUtils.getStackTrace( ex ) );
        }
    }
}
