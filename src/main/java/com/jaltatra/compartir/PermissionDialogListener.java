/*
 * Handles the buttons of the dialog that explains why storage write access is needed. The positive
 * button requests WRITE_EXTERNAL_STORAGE for the activity, whose onRequestPermissionsResult then
 * receives the result; any other button does nothing.
 */
package com.jaltatra.compartir;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
* Listener for the permission dialog.
*/
final class PermissionDialogListener implements
       DialogInterface.OnClickListener {
   private final Gallery208818 activity;

   PermissionDialogListener(final Gallery208818 activity) {
       this.activity = activity;
   }

   @Override
   public void onClick(final DialogInterface dialog,
           final int whichButton) {
       switch (whichButton) {
           // permissionRequestCode is read at click time. The activity sets it to 2 before showing
           // the dialog, which lets the result resume the pending wallpaper set.
           case DialogInterface.BUTTON_POSITIVE:
               // request file-write permissions
               ActivityCompat.requestPermissions(this.activity,
                               new String[] {
           android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
           activity.permissionRequestCode);
               break;
           default:
           // Other button. Do nothing
       }
   }
}
