package com.calranor.playground.presentation.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

/**
 * Asks for runtime permissions and hands each answer to the listener of its request.
 */
public class PermissionsManager
{
    public interface PermissionsListener
    {
        void onPermissionsResult(boolean granted);
    }

    private static PermissionsManager s_instance = null;

    private final SparseArray<PermissionsListener> m_listeners = new SparseArray<PermissionsListener>();
    private int m_nextRequestCode = 0x5047;

    public static PermissionsManager instance()
    {
        if (s_instance == null)
        {
            s_instance = new PermissionsManager();
        }
        return s_instance;
    }

    /**
     * Calls the listener at once when all permissions are held, else after the user's answer.
     */
    public void requestPermissions(Activity activity, String[] permissions, PermissionsListener listener)
    {
        boolean granted = true;
        for (String permission : permissions)
        {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted)
        {
            listener.onPermissionsResult(true);
            return;
        }
        int requestCode = m_nextRequestCode++;
        m_listeners.put(requestCode, listener);
        activity.requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        PermissionsListener listener = m_listeners.get(requestCode);
        if (listener != null)
        {
            m_listeners.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults)
            {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            listener.onPermissionsResult(granted);
        }
    }
}
