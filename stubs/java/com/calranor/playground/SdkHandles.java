// Stand-in for the Playground native libraries: the native pointers, as a table of Java objects.
package com.calranor.playground;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Native objects are Java objects; the "pointer" a proxy holds is their handle here. An object
 * keeps one handle however often it is handed out, and delete drops the handle.
 */
final class SdkHandles
{
    private static final Map<Long, Object> m_objects = new HashMap<Long, Object>();
    private static final Map<Object, Long> m_handles = new IdentityHashMap<Object, Long>();
    private static long m_nextHandle = 1;

    private SdkHandles()
    {
    }

    static synchronized long of(Object object)
    {
        if (object == null)
        {
            return 0;
        }
        Long handle = m_handles.get(object);
        if (handle == null)
        {
            handle = m_nextHandle++;
            m_handles.put(object, handle);
            m_objects.put(handle, object);
        }
        return handle;
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> T get(long handle)
    {
        return (T) m_objects.get(handle);
    }

    static synchronized void remove(long handle)
    {
        Object object = m_objects.remove(handle);
        if (object != null)
        {
            m_handles.remove(object);
        }
    }
}
