// Stand-in for the Playground native libraries: their settings and the files they keep.
package com.calranor.playground;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * A key/value file. Three are kept in the data folder (setting "playground.dataDir"): the
 * account service's data, the SDK's persistent storage and the secure-info store.
 */
final class SdkStore
{
    static final SdkStore SERVICE = new SdkStore("service.properties");
    static final SdkStore STORAGE = new SdkStore("storage.properties");
    static final SdkStore SECURE = new SdkStore("secure.properties");

    private final String m_fileName;
    private Properties m_values = null;

    private SdkStore(String fileName)
    {
        m_fileName = fileName;
    }

    /**
     * Settings are Java system properties named "playground.<name>".
     */
    static String setting(String name, String defaultValue)
    {
        return System.getProperty("playground." + name, defaultValue);
    }

    private File file()
    {
        String dir = setting("dataDir", new File(System.getProperty("java.io.tmpdir"), "playground-standin").getPath());
        return new File(dir, m_fileName);
    }

    private Properties values()
    {
        if (m_values == null)
        {
            m_values = new Properties();
            File file = file();
            if (file.exists())
            {
                try (InputStream in = new FileInputStream(file))
                {
                    m_values.load(in);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return m_values;
    }

    private void save()
    {
        File file = file();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file))
        {
            values().store(out, null);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    synchronized String get(String key)
    {
        return values().getProperty(key);
    }

    synchronized String get(String key, String defaultValue)
    {
        return values().getProperty(key, defaultValue);
    }

    synchronized void put(String key, String value)
    {
        values().setProperty(key, value);
        save();
    }

    synchronized void remove(String key)
    {
        if (values().remove(key) != null)
        {
            save();
        }
    }

    synchronized void clear()
    {
        values().clear();
        save();
    }

    /** A list kept as one comma-separated value. */
    synchronized List<String> getList(String key)
    {
        String value = values().getProperty(key, "");
        List<String> list = new ArrayList<String>();
        if (!value.isEmpty())
        {
            list.addAll(Arrays.asList(value.split(",")));
        }
        return list;
    }

    synchronized void putList(String key, List<String> list)
    {
        put(key, String.join(",", list));
    }

    synchronized void addToList(String key, String item)
    {
        List<String> list = getList(key);
        if (!list.contains(item))
        {
            list.add(item);
            putList(key, list);
        }
    }

    synchronized void removeFromList(String key, String item)
    {
        List<String> list = getList(key);
        if (list.remove(item))
        {
            putList(key, list);
        }
    }
}
