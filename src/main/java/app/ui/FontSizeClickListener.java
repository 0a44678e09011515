/*
 * Applies one of two text sizes from the size menu. It saves the size as a string under the "size"
 * preference, sets it on the reading screen's contentText and closes the menu. It reaches the
 * activity through the owner's listener field.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

public final class FontSizeClickListener implements View.OnClickListener {
    public final int sizeIndex;
    public final TextOptionsListener.TextOptionsOwner owner;
    public final PopupWindow popup;
    public FontSizeClickListener(TextOptionsListener.TextOptionsOwner owner, PopupWindow popup, int sizeIndex) {
        this.sizeIndex = sizeIndex;
        this.owner = owner;
        this.popup = popup;
    }
    @Override
    public final void onClick(View view) {
        // Index 0 gives 16, and 1 or any other value gives 30. The preference holds the number as
        // text, e.g. "30".
        switch (sizeIndex) {
            case 0: {
                owner.listener.activity.prefs.edit().putString("size", "16").apply();
                owner.listener.activity.contentText.setTextSize(16F);
                popup.dismiss();
                break;
            }
            default: {
                owner.listener.activity.prefs.edit().putString("size", "30").apply();
                owner.listener.activity.contentText.setTextSize(30F);
                popup.dismiss();
                break;
            }
        }
    }
}
