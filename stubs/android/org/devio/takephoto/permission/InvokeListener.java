// Stand-in for TakePhoto 4.0.x (org.devio.takephoto.permission.InvokeListener), which Maven Central doesn't serve.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
