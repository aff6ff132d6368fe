package com.calranor.playground.presentation.permissions;

/**
 * Receives the answers to runtime permission requests that the playground hosts forward.
 */
public class PermissionsManager
{
    private static PermissionsManager s_instance = null;

    public static PermissionsManager instance()
    {
        if (s_instance == null)
        {
            s_instance = new PermissionsManager();
        }
        return s_instance;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // No playground code asks for a permission, so no answer is awaited.
    }
}
