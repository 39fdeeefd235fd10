/*
 * Maps security codes to WntRoot entries and serialises the whole map as one object after
 * RKObject's own data. Callers add and look up entries by Integer code, and both the key set and
 * getSctyWntMap expose the live map.
 */
package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Set;

public class WntMap extends RKObject
{

    private HashMap sctyWntMap;

    public WntMap()
    {
        sctyWntMap = new HashMap();
    }

    public HashMap getSctyWntMap()
    {
        // Returns the map itself, so changes made through it show up in put, get and
        // serialisation.
        return sctyWntMap;
    }

    public void put(Integer sctyCode, WntRoot wntRoot)
    {
        sctyWntMap.put(sctyCode, wntRoot);
    }

    public WntRoot get(Integer sctyCode)
    {
        return (WntRoot)sctyWntMap.get(sctyCode);
    }

    public Set getKeySet()
    {
        // A live key view: removing a key from it removes the entry from the map.
        return sctyWntMap.keySet();
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        try
        {
            super.writeExternal(out);
            // The map and its entries are written through writeObject, so every key and value must
            // itself be serialisable.
            out.writeObject(sctyWntMap);
        }
        catch(IOException e)
        {
            System.out.println("Error reading " + getClass().getName() + " : " + e);
            throw e;
        }
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        try
        {
            super.readExternal(in);
            // Replaces the map with the one read, dropping any entries added before.
            sctyWntMap = (HashMap)in.readObject();
        }
        catch(IOException e)
        {
            System.out.println("Error reading " + getClass().getName() + " : " + e);
            throw e;
        }
    }

    public String paramString()
    {
        String s = "\nWntMap value :\n";
        StringBuffer strBuff = new StringBuffer(s);
        strBuff.append(sctyWntMap.toString());
        return strBuff.toString();
    }
}
