/*
 * Builder collects the message, the button texts and the listeners, and create builds the dialog
 * with the dialog style, fills dialog_logout and wires each button. A click only calls its
 * listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE; it never dismisses the dialog
 * itself, so listeners must do that. The private constructor leaves the Builder as the only way to
 * make one.
 */
package appView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;

/**
 * A message with a positive and a negative button, on the dialog_logout layout.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            // The content view must be set before findViewById, or the lookups return null.
            final CustomDialog dialog = new CustomDialog(context, R.style.dialog);
            dialog.setContentView(R.layout.dialog_logout);
            ((TextView) dialog.findViewById(R.id.message)).setText(message);
            setButton(dialog, dialog.findViewById(R.id.positiveButton), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, dialog.findViewById(R.id.negativeButton), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * Text and listener are used as given: both buttons are always shown and always wired, so
         * both must be set before create.
         */
        private void setButton(final CustomDialog dialog, Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // which lets one listener tell the two buttons apart.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
