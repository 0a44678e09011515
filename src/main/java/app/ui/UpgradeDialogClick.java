/*
 * Opens a custom dialog inviting the user to download an ad-free version of the app, with download
 * and cancel buttons. It inflates the dis layout and makes the window background transparent, so
 * the layout's own rounded shapes form the dialog. Four views are styled with identical white,
 * rounded, bordered drawables. The cancel button gets a DialogDismissListener and the download
 * button a ShareClickListener, and each is given the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylenex.R;
import com.sylenex.StoriesActivity;

public class UpgradeDialogClick implements View.OnClickListener{
    public final StoriesActivity activity;

    public UpgradeDialogClick(StoriesActivity activity) {
        this.activity = activity;
    }


		        @Override
		        public void onClick(View v) {
		             activity._Animation(activity.thirdButton)
            ;   final AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
            // The dis layout must provide bg, upgrade, upgradetext, title, yes, no and i1.
            final View view = activity.getLayoutInflater().inflate(R.layout.dis, null);
            dialog.setView(view);
            final LinearLayout linearLayout = view.findViewById(R.id.bg);
            final LinearLayout linearLayout2 = view.findViewById(R.id.upgrade);
            final TextView textView = view.findViewById(R.id.upgradetext);
            final TextView textView2 = view.findViewById(R.id.title);
            final TextView textView3 = view.findViewById(R.id.yes);
            final TextView textView4 = view.findViewById(R.id.no);
            ImageView imageView = view.findViewById(R.id.i1);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The title view carries the whole multi-paragraph message, with \n line breaks
            // between its paragraphs.
            textView2.setText("نحن نؤمن بانه يجب أن يكون كل شخص قادرا على استخدام تطبيق روايات وقراءة الروايات مجانا.\nالإعلانات سيئة ولكن هذه هي الطريقة الوحيدة لدعمنا ومواصلة تطوير تطبيق روايات.\nلهذا قمنا بتطوير تطبيق \" روايات برو \" وهو تطبيق يزيل الإعلانات ويظهر لنا دعمك لنستمر اكثر.\n\nإنقر \" تحميل\"\n لتحميل روايات برو .");

           textView3.setText("تحميل");
                textView4.setText("إلغاء");

             	   // Each view needs its own drawable instance, because one GradientDrawable
             	   // shared as several backgrounds would share its state and bounds.
             	   final GradientDrawable drawable = new GradientDrawable() {
            };
            drawable.setCornerRadius(15);
            // A 2px light-grey stroke and a 15px corner radius; these are raw pixels, so the look
            // varies with screen density.
            drawable.setStroke(2, 0xffeeeeee);
            drawable.setColor(0xffffffff);
            linearLayout.setBackground(drawable);


           final GradientDrawable drawable2 = new GradientDrawable() {
            };
            drawable2.setCornerRadius(15);
            drawable2.setStroke(2, 0xffeeeeee);
            drawable2.setColor(0xffffffff);
            textView.setBackground(drawable2);


           final GradientDrawable drawable3 = new GradientDrawable() {
            };
            drawable3.setCornerRadius(15);
            drawable3.setStroke(2, 0xffeeeeee);
            drawable3.setColor(0xffffffff);
            textView4.setBackground(drawable3);


           final GradientDrawable drawable44 = new GradientDrawable() {
            };
            drawable44.setCornerRadius(15);
            drawable44.setStroke(2, 0xffeeeeee);
            drawable44.setColor(0xffffffff);
            textView3.setBackground(drawable44);
               textView4.setOnClickListener(new DialogDismissListener(dialog,3));
           			  textView3.setOnClickListener(new ShareClickListener(UpgradeDialogClick.this,dialog));
 // show is called last, once every view and listener is set up.
 dialog.show();
        }


    
}
