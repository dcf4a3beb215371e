// Stand-in for the data-binding runtime's TextViewBindingAdapter: sets a text when it changed.
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Spanned text is always set here, while the library's adapter skips a Spanned text that
        // equals the old one.
        if (text != null && !(text instanceof android.text.Spanned) && TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
