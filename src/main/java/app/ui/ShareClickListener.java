/*
 * Serves three popup items, with the constructor choosing the action together with the owner and
 * popup types. Action 0 shares a text message about the app through a chooser, 1 opens another
 * app's store page, and 2 copies the open chapter's text to the clipboard when the chapter file
 * exists locally. onClick casts the stored owner and popup back to the types the action implies,
 * and each branch dismisses the popup after it acts.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import util.ToastHelper;

public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Typed as Object because action 1 holds an AlertDialog while 0 and 2 hold a PopupWindow;
     * onClick casts it according to the action.
     */
    public final Object popup;
    public final Object owner;
    
    public ShareClickListener(RatePopupListener owner, PopupWindow popup) {
        this.action = 0;
        this.owner = owner;
        this.popup = popup;
    }
    
    public ShareClickListener(UpgradeDialogClick owner, AlertDialog popup) {
        this.action = 1;
        this.owner = owner;
        this.popup = popup;
    }
    public ShareClickListener(TextOptionsListener owner, PopupWindow popup) {
        this.action = 2;
        this.owner = owner;
        this.popup = popup;
    }
    
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                RatePopupListener access = (RatePopupListener) owner;
                PopupWindow popup = (PopupWindow) this.popup;
                // A SEND intent carries the message as plain text in the TEXT extra. createChooser
                // makes the user pick the target app each time instead of using a default.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", "\u062A\u0637\u0628\u064A\u0642 \u0631\u0648\u0627\u064A\u0627\u062A \u0647\u0648 \u062A\u0637\u0628\u064A\u0642 \u0642\u0645\u0646\u0627 \u0641\u064A\u0647\u0627 \u0628\u062A\u062C\u0645\u064A\u0639 \u0628\u0639\u0636 \u0627\u0644\u0631\u0648\u0627\u064A\u0627\u062A \u0627\u0644\u0634\u0647\u064A\u0631\u0629 \u0644\u0644\u0642\u0631\u0627\u0621\u0629 \u0628\u0637\u0631\u064A\u0642\u0629 \u0633\u0647\u0644\u0647..\n\n\n\u0644\u062A\u062D\u0645\u064A\u0644 \u0627\u0644\u062A\u0637\u0628\u064A\u0642 \u0627\u0636\u063A\u0637 \u0627\u0644\u0631\u0627\u0628\u0637\n\nhttps://play.google.com/store/apps/details?id=com.sylenex");
                access.activity.startActivity(Intent.createChooser(intent, "\u0645\u0634\u0627\u0631\u0643\u0629 \u0627\u0644\u062A\u0637\u0628\u064A\u0642 \u0639\u0628\u0631"));
                popup.dismiss();
                break;
            }
            case 1: {
                UpgradeDialogClick access = (UpgradeDialogClick) owner;
                AlertDialog popup = (AlertDialog) this.popup;
                // The activity's shared launchIntent is reused, so its action and data are
                // overwritten on every use.
                access.activity.launchIntent.setAction(Intent.ACTION_VIEW);
                access.activity.launchIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.stories4allpro"));
                access.activity.startActivity(access.activity.launchIntent);
                popup.dismiss();
                break;
            }
            default: {
                TextOptionsListener access = (TextOptionsListener) owner;
                PopupWindow _popup = (PopupWindow) popup;
                // The chapter path is the external files path, "/", the "akram" value, "/", then
                // the "akram2" value; e.g. "/files", "s1" and "p3" give "/files/s1/p3". An unset
                // preference leaves an empty segment.
                String destinationPath = FileUtils.getExternalFilesPath(access.activity.getApplicationContext()).concat("/".concat(access.activity.prefs.getString("akram", "").concat("/".concat(access.activity.prefs.getString("akram2", "")))));
                // Copy only once the chapter has been saved locally
                if (!FileUtils.readFile(destinationPath).equals("")) {
                    // The copied text is what contentText currently shows, not the file content.
                    // The file is only checked for being non-empty.
                    Activity access2 = access.activity;
                    access2.getApplicationContext();
                    ((ClipboardManager)access2.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", access.activity.contentText.getText().toString()));
                    ToastHelper.showMessage(access.activity.getApplicationContext(), "\u062A\u0645 \u0646\u0633\u062E \u0627\u0644\u0641\u0635\u0644");
                } else {
                    // An empty file read counts as not yet downloaded, and the branch only shows a
                    // message.
                    ToastHelper.showMessage(access.activity.getApplicationContext(), "\u0627\u0644\u0641\u0635\u0644 \u0644\u0645 \u064A\u062A\u062D\u0645\u0644 \u0628\u0639\u062F");
                }
                // The popup is dismissed in both branches.
                _popup.dismiss();
                break;
            }
        }
    }
}
