package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import dev.dejvokep.boostedyaml.YamlDocument;

// Bukkit stand-in.
public class YamlConfiguration extends YamlDocument
{
    Map<String, Object> defaults = new LinkedHashMap<>();

    YamlConfiguration( File file ) throws IOException
    {
        super( file, null );
    }

    /**
     * Read failures throw here; Bukkit logs them and returns an empty configuration.
     */
    public static YamlConfiguration loadConfiguration( File file )
    {
        try {
            return new YamlConfiguration( file );
        } catch (IOException ex) {
            throw new UncheckedIOException( ex );
        }
    }

    public List<Integer> getIntegerList( String path )
    {
        return getIntList( path );
    }

    public void addDefault( String path, Object value )
    {
        defaults.put( path, value );
    }

    public YamlConfiguration options()
    {
        return this;
    }

    public void copyDefaults( boolean copy )
    {
        if( copy )
            defaults.forEach( ( path, value ) -> { if( !contains( path ) ) set( path, value ); } );
    }
}
