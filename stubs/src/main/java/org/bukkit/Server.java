package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import dev.dejvokep.boostedyaml.YamlDocument;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.plugin.java.JavaPlugin;

// Bukkit stand-in: server and plug-in manager.
public class Server
{
    Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    /**
     * This returns the server itself, where Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager()
    {
        return this;
    }

    public void registerEvents( Listener listener, JavaPlugin plugin )
    {
        listeners.put( listener, plugin );
    }

    /**
     * This only clears a flag that fire checks; Bukkit also calls onDisable and unregisters the
     * plug-in's handlers.
     */
    public void disablePlugin( JavaPlugin plugin )
    {
        plugin.enabled = false;
    }

    public void enable( ClassLoader loader, String folder ) throws Exception
    {
        YamlDocument description = YamlDocument.create( loader.getResourceAsStream( "plugin.yml" ) );
        JavaPlugin plugin = (JavaPlugin) loader.loadClass( description.getString( "main" ) ).getConstructor().newInstance();
        plugin.dataFolder = new File( folder, "plugins/"+description.getString( "name" ) );
        plugin.server = this;
        plugin.onEnable();
    }

    // Fires a line's event; true when cancelled.
    public boolean fire( String line ) throws Exception
    {
        String[] word = line.split( " " );
        BlockEvent event = word[0].equals( "place" ) ? new BlockPlaceEvent() : new BlockBreakEvent();
        event.player = new Player( word[1] );
        event.block = new Block( new Chunk( word[2], Integer.parseInt( word[3] ) >> 4, Integer.parseInt( word[5] ) >> 4 ), Integer.parseInt( word[6] ) );

        // There are only three priorities here, with NORMAL first; Bukkit also has LOWEST, LOW and
        // HIGH.
        for( EventPriority priority : EventPriority.values() )
            for( Listener listener : listeners.keySet() )
                for( Method method : listener.getClass().getMethods() )
                    if( method.isAnnotationPresent( EventHandler.class ) && method.getAnnotation( EventHandler.class ).priority() == priority
                            && listeners.get( listener ).enabled && method.getParameterTypes()[0].isInstance( event ) )
                        method.invoke( listener, event );

        return event.isCancelled();
    }

    public static void main( String[] args ) throws Exception
    {
        Server server = new Server();

        for( File jar : new File( "plugins" ).listFiles( ( dir, name ) -> name.endsWith( ".jar" ) ) )
            server.enable( new URLClassLoader( new URL[]{ jar.toURI().toURL() }, Server.class.getClassLoader() ), "." );

        Scanner in = new Scanner( System.in );

        while( in.hasNextLine() )
            System.out.println( server.fire( in.nextLine() ) ? "cancelled" : "allowed" );
    }
}
