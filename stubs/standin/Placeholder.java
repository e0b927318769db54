/*
 * Stand-in helper, not an SDK: the plain dialog and the plain placeholder view that the ad stand-ins
 * in stubs/ show in place of real ads.
 */
package standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class Placeholder {

    private Placeholder() {
    }

    /**
     * Shows a dialog that names the provider and the spot, with one Close button; closing it runs
     * onClose, when there is one.
     */
    public static AlertDialog dialog(Activity activity, String provider, String message, final Runnable onClose) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(provider)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        if (onClose != null) {
                            onClose.run();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Makes view a solid box in the provider's (dark) colour with white text naming what it stands
     * for.
     */
    public static TextView style(TextView view, String text, int color) {
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 8, 8, 8);
        return view;
    }
}
