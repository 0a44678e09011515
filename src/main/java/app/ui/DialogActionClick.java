/*
 * One click listener serves three dialog buttons and picks its action from the constructor used:
 * closing the app from an error dialog, sharing the current chapter text, or resetting the reading
 * text size. The type field records which constructor ran. target and dialog are stored as Object
 * and cast back in onClick to the types that constructor took.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

public final class DialogActionClick implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object dialog;
    public DialogActionClick(SearchToggleClick target, AlertDialog dialog) { this.type = 0; this.target = target; this.dialog = dialog; }
    public DialogActionClick(TextOptionsListener target, PopupWindow dialog) { this.type = 1; this.target = target; this.dialog = dialog; }
    public DialogActionClick(TextOptionsListener.TextOptionsOwner target, PopupWindow dialog) { this.type = 2; this.target = target; this.dialog = dialog; }

	@Override
	public final void onClick(View v) {
		// The constructors only ever set 0, 1 or 2, so the default branch is never reached through
		// them.
		switch (type) {
			case 0: {
				final SearchToggleClick listener = (SearchToggleClick) target;
				final AlertDialog dialog = (AlertDialog) this.dialog;
				// The dialog is dismissed before finishAffinity closes the activities of the task.
				dialog.dismiss();
				listener.activity.finishAffinity();
				break;
			}
			case 1: {
				final TextOptionsListener listener = (TextOptionsListener) target;
				final PopupWindow popup = (PopupWindow) dialog;
				Intent picIntent = new Intent(Intent.ACTION_SEND);
				picIntent.setType("text/plain");
				picIntent.putExtra(Intent.EXTRA_TEXT, listener.activity.contentText.getText().toString());
				listener.activity.startActivity(Intent.createChooser(picIntent, "مشاركة الفصل عبر"));
				popup.dismiss();
				break;
			}
			case 2: {
				final TextOptionsListener.TextOptionsOwner owner = (TextOptionsListener.TextOptionsOwner) target;
				final PopupWindow popup = (PopupWindow) dialog;
				// The size is stored as the string "20" and applied as 20sp at once, so the saved
				// and shown sizes match.
				owner.listener.activity.prefs.edit().putString("size", "20").apply();
				owner.listener.activity.contentText.setTextSize(20.0f);
				popup.dismiss();
				break;
			}
			default:
				break;
		}
	}
}
