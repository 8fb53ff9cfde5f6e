/*
 * Both methods fetch InputMethodManager from the given context; opening also moves focus to the
 * field.
 */
package appUtil;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows or hides the soft keyboard for an EditText.
 */
public class KeyBoardUtils {

    public void openKeybord(EditText editText, Context context) {
        // Focus comes first because the soft input is shown for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token, so the field need not have focus.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
