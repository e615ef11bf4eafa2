/*
 * Loads the plug-in through a fresh Server for each test and fires block events at it. Outcomes
 * come back as strings of a and c, and read() shows the YAML files the plug-in writes. Player
 * messages land in out, because enable() redirects standard output.
 */
package com.ralmelin.blockedblocks;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;

public class BlockedBlocksTest implements Listener
{
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * JUnit makes a new instance for each test, so each test gets its own folder.
     */
    String root = "target/"+System.nanoTime();
    Server server;

    @Before
    public void enable() throws Exception
    {
        System.setOut( new PrintStream( out ) );
        new File( root, "plugins" ).mkdirs();
        server = new Server();
        server.enable( getClass().getClassLoader(), root );
    }

    String read( String name ) throws IOException
    {
        return new String( Files.readAllBytes( Paths.get( root, "plugins/BlockedBlocks", name ) ) );
    }

    // a: allowed, c: cancelled.
    String fire( String act, int id, int... xs ) throws Exception
    {
        String result = "";
        // The chunk x is x>>4, so x 0 to 15 is chunk 0, 16 is chunk 1 and -1 is chunk -1.
        for( int x : xs )
            result += server.fire( act+" Al w "+x+" 0 0 "+id ) ? "c" : "a";
        return result;
    }

    /**
     * Once registered, this cancels every block event, so a test can check what the plug-in saves
     * for cancelled events.
     */
    @EventHandler
    public void cancel( BlockEvent ev )
    {
        ev.setCancelled( true );
    }

    @Test
    public void enableWritesDefaultsOrFails() throws Exception
    {
        assertEquals( "Chunks: {}\n", read( "data.yml" ) );
        assertTrue( read( "config.yml" ).startsWith( "Total Blocked Block Limit: 5\nBlocked Block Ids:\n- 52\nMessage: '&8[&6BlockedBlock&8] " ) );
        // No data folder can be made under a file.
        root += "/plugins/BlockedBlocks/data.yml";
        // Here mkdirs fails, and six placements of 52 in one chunk, one over the limit of 5, must
        // all pass.
        enable();
        assertEquals( "aaaaaa", fire( "place", 52, 0, 0, 0, 0, 0, 0 ) );
    }

    @Test
    public void limitsBlockedBlocksPerChunk() throws Exception
    {
        assertEquals( "aaaaacaa", fire( "place", 52, 0, 1, 2, 3, 15, 5, 16, -1 ) );
        assertTrue( out.toString().contains( "already \u00a7b5 \u00a71" ) );
        server.registerEvents( this, new JavaPlugin() );
        // x 32 is chunk 2, and this placement is cancelled, so data.yml must not record it.
        fire( "place", 52, 32 );
        assertFalse( read( "data.yml" ).contains( "w 2 0" ) );
    }

    @Test
    public void breakFreesASlot() throws Exception
    {
        // A break at zero must not go negative, or the sixth placement would pass; the later break
        // frees one slot.
        assertEquals( "aaaaaacaac", fire( "break", 52, 0 )+fire( "place", 52, 0, 0, 0, 0, 0, 0 )+fire( "break", 52, 0 )+fire( "place", 52, 0, 0 ) );
        server.registerEvents( this, new JavaPlugin() );
        fire( "break", 52, 0 );
        assertTrue( read( "data.yml" ).contains( "Blocks: 5" ) );
    }

    @Test
    public void configEditsApplyAndSurviveARestart() throws Exception
    {
        Files.write( Paths.get( root, "plugins/BlockedBlocks/config.yml" ), "Total Blocked Block Limit: 1\nBlocked Block Ids: [1]\nMessage: m\n".getBytes() );
        // The edits apply without a restart: id 1 reaches limit 1, and 52 is no longer limited.
        assertEquals( "acaa", fire( "place", 1, 0, 0 )+fire( "place", 52, 0, 0 ) );
        enable();
        // Both the stored count and the edited config survive the restart.
        assertEquals( "c", fire( "place", 1, 0 ) );
    }
}
