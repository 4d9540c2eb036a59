package modulebase.common;

import android.Manifest;

/**
 * 权限组
 */
public class PermissionGroups {

    /** 存储：读、写 */
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
