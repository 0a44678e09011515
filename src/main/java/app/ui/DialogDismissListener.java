/*
 * Click listener that dismisses the AlertDialog it was built with. RatePopupListener attaches one
 * to each dialog button and passes each a different index.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int index ;
    public final AlertDialog dialog ;
    public DialogDismissListener (AlertDialog _dialog , int _index) {
        this.index = _index ;
        this.dialog = _dialog ;
    }
    @Override public final void onClick(View view) {
        // Every branch, default included, dismisses and returns, so any index gives the same
        // result.
        switch (index) {
            case 0 :
            dialog.dismiss() ;
            return ;
            case 1 :
            dialog.dismiss() ;
            return ;
            case 2 :
            dialog.dismiss() ;
            return ;
            default :
            dialog.dismiss() ;
            return ;
        }
    }
}
