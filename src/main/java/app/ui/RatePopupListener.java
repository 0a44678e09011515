/*
 * Clicking the bound view inflates a menu layout into a focusable popup anchored under the
 * activity's menu button, colours it from the "rip" preference and wires each menu row. Two rows
 * open an AlertDialog built from the about layout, and one opens a yes/no dialog from the cust
 * layout. The rest hand off to ContactPopupClickListener, AppRateClickListener or
 * ShareClickListener. Each row that opens a dialog shows the dialog first and then dismisses the
 * popup, which every inner listener captures as a final local. The activity field is the shared
 * state: its inflater, prefs and menuButton are read at click time, not at construction.
 */
package app.ui;

import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylenex.R;
import com.sylenex.StoriesActivity;

public class RatePopupListener implements View.OnClickListener  {
    /**
     * Shared by every nested listener below, which reach it through the enclosing instance.
     */
    public final StoriesActivity activity ;
    public RatePopupListener (StoriesActivity _activity) {
        this.activity = _activity ;
    }
    @Override public void onClick(View v) {
        // With a null root, the layout's own root params are ignored; the popup size comes from
        // the arguments below.
        View view = activity.getLayoutInflater().inflate(R.layout.rate, null);
        // WRAP_CONTENT for both sides. The true flag makes the popup focusable, so it receives key
        // events such as back.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Shown before the rows are styled and wired; later changes still appear because the popup
        // holds these same view objects. Offsets of 0,0 place it directly below menuButton's
        // bottom-left corner.
        popup.showAsDropDown(this.activity.menuButton, 0, 0);
        LinearLayout xx = view.findViewById(R.id.linear1);
        // setElevation takes pixels, so this is 15 px whatever the screen density, unlike the
        // dp-converted value used for the exit dialog's icon.
        xx.setElevation(15);
        // "rip" set to "false" selects the blue colours, anything else the grey ones
        if (this.activity.prefs.getString("rip", "").equals("false")) {
            // The empty braces make an anonymous subclass that behaves like a plain
            // GradientDrawable. Radius 12 and the 1 px stroke are the same in both branches; only
            // the fill differs.
            GradientDrawable dr = new GradientDrawable() {
            };
            dr.setCornerRadius(12);
            dr.setStroke(1, 0xFFFFFFFF);
            dr.setColor(0xFF1565C0);
            xx.setBackground(dr);
        } else {
            GradientDrawable dr = new GradientDrawable() {
            };
            dr.setCornerRadius(12);
            dr.setStroke(1, 0xFFFFFFFF);
            dr.setColor(0xFF424242);
            xx.setBackground(dr);
        }
        ImageView i1 = view.findViewById(R.id.i1);
        LinearLayout li3 = view.findViewById(R.id.li1);
        LinearLayout li4 = view.findViewById(R.id.li2);
        LinearLayout li5 = view.findViewById(R.id.li3);
        LinearLayout li6 = view.findViewById(R.id.li4);
        LinearLayout li7 = view.findViewById(R.id.li5);
        LinearLayout li10 = view.findViewById(R.id.apps);
        LinearLayout li11 = view.findViewById(R.id.log);
        // The menu's i1 image is hidden every time the popup opens.
        i1.setVisibility(View.GONE);
        li3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A new dialog is built on each tap, so no dialog state carries over between
                // openings.
                AlertDialog ac = (new AlertDialog.Builder(activity)).create();
                View view = activity.getLayoutInflater().inflate(R.layout.about, null);
                ac.setView(view);
                LinearLayout bg = view.findViewById(R.id.bg);
                TextView t1 = view.findViewById(R.id.t1);
                TextView b1 = view.findViewById(R.id.b1);
                // Clearing the window background removes the dialog's default frame, leaving only
                // the rounded drawable on bg visible.
                ac.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                GradientDrawable dr = null;
                // The preference is read again here rather than reused from the popup, so the
                // branch follows its value at the moment this row is tapped.
                if (activity.prefs.getString("rip", "").equals("false")) {
                    // Each view gets its own instance because a Drawable keeps the bounds of the
                    // view drawing it; sharing one would make the views overwrite each other's
                    // size.
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(10);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF1565C0);
                    b1.setBackground(dr);
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(10);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF1565C0);
                    t1.setBackground(dr);
                    // This third drawable is not applied inside the branch; it stays in dr and
                    // goes to bg after the if/else.
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(10);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF1565C0);
                } else {
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(10);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF424242);
                    b1.setBackground(dr);
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(10);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF424242);
                    t1.setBackground(dr);
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(10);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF424242);
                }
                // dr cannot be null here because both branches assign it; bg receives the last
                // drawable the chosen branch built.
                bg.setBackground(dr);
                t1.setElevation(15);
                b1.setElevation(20);
                // Index 0 for this button; the other two dialogs use 1 and 2.
                b1.setOnClickListener(new DialogDismissListener(ac, 0));
                ac.show();
                // Dismissing the popup after show() leaves the dialog on screen and removes the
                // menu behind it.
                popup.dismiss();
            }
        });
        // Same listener class as the apps row further down; only the trailing index, 0 here and 1
        // there, tells the two apart.
        li4.setOnClickListener(new ContactPopupClickListener(this,popup,0));
        // Builds the same about dialog as the li3 row, then overwrites its title and body text.
        li11.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AlertDialog ac = (new AlertDialog.Builder(activity)).create();
                View view = activity.getLayoutInflater().inflate(R.layout.about, null);
                ac.setView(view);
                LinearLayout bg = view.findViewById(R.id.bg);
                TextView t2 = view.findViewById(R.id.t2);
                TextView t1 = view.findViewById(R.id.t1);
                TextView b1 = view.findViewById(R.id.b1);
                ImageView i1 = view.findViewById(R.id.i1);
                ac.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                GradientDrawable dr = null;
                if (activity.prefs.getString("rip", "").equals("false")) {
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(10);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF1565C0);
                    b1.setBackground(dr);
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(10);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF1565C0);
                    t1.setBackground(dr);
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(10);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF1565C0);
                } else {
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(10);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF424242);
                    b1.setBackground(dr);
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(10);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF424242);
                    t1.setBackground(dr);
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(10);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF424242);
                }
                bg.setBackground(dr);
                t1.setElevation(15);
                b1.setElevation(20);
                // The li3 row leaves t1 and t2 as the layout defines them; this row replaces both,
                // with t2 getting one long block of entries separated by blank lines.
                t1.setText("ما الجديد!");
                t2.setText("\nما الجديد في النسخة 1.2" +" :\n\n"+
                        "* قمنا بإصلاح بعض الأخطاء."  + "\n"   +
                        "* الغاء امكانية الوصول لذاكرة التخزين." + "\n" + "* تحسين في الأداء." + "\n" + "\nما الجديد في النسخة 1.3" + " :\n\n" + "*إصلاح مشكلة الخروج من التطبيق عند الضغط على ايقونة تغيير اللون." + "\n" + "\n" + "ما الجديد في النسخة 2.2" + " :\n\n" + "*إصلاح بعض الاخطاء وتغيير شكل قائمة الخيارات الرئيسية وخيارات الفصل ." + "\n" + "\n" + "ما الجديد في النسخة 2.3" + " :\n\n" + "*إضافة بعض التحسينات ." + "\n" + "\n" + "ما الجديد في النسخة 2.4" + " :\n\n" + "*إصلاح مشكلة الخروج من التطبيق عند عدم الاتصال بالانترنت ." + "\n" + "\n" + "ما الجديد في النسخة 2.5" + " :\n\n" + "*إضافة الاشعارات." + "\n" + "\n" + "ما الجديد في النسخة 2.7" + " :\n\n" +
                        "إضافة زر المفضلة." + "\n" + "إصلاح بعض الاخطاء." + "\n" + "\n" + "ما الجديد في النسخة 2.8" + " :\n\n" + "*إصلاح بعض المشكلات ." + "\n" + "\n" + "ما الجديد في النسخة 2.9" + " :\n\n" + "*إصلاح بعض الأخطاء." + "\n" + "\n" + "ما الجديد في النسخة 2.12" + " :\n*اصلاح بعض الاخطاء" +"\n*تسريع التطبيق" +"\n*تقليل حجم تثبيت التطبيق");
                // Index 1 sets this button apart from the about dialog's index 0.
                b1.setOnClickListener(new DialogDismissListener(ac, 1));
                ac.show();
                popup.dismiss();
            }
        });

        // Gets the enclosing RatePopupListener itself, while the exit dialog's yes button below
        // passes a StoriesExitOwner instead.
        li5.setOnClickListener(new AppRateClickListener(this));
        // Gets both this listener and the popup, like the two contact rows.
        li6.setOnClickListener(new ShareClickListener(this,popup));
        li10.setOnClickListener(new ContactPopupClickListener(this,popup,1));

        // An anonymous StoriesExitOwner rather than a plain OnClickListener, so inside onClick
        // this refers to an object whose owner field points back to this RatePopupListener.
        li7.setOnClickListener(new StoriesExitOwner() {
            @Override public void onClick(View v) {
                AlertDialog ac = (new AlertDialog.Builder(activity)).create();
                View view1 = activity.getLayoutInflater().inflate(R.layout.cust, null);
                ac.setView(view1);
                LinearLayout bg = view1.findViewById(R.id.bg);
                LinearLayout l1 = view1.findViewById(R.id.upgrade);
                TextView t1 = view1.findViewById(R.id.title);
                TextView yes = view1.findViewById(R.id.yes);
                TextView no = view1.findViewById(R.id.no);
                ImageView i1 = view1.findViewById(R.id.i1);
                ac.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                GradientDrawable dr = null;
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 20 dp is converted to pixels: on a
                // screen with density 2.0 that gives 40 px. The other elevations below are raw
                // pixels.
                i1.setElevation(TypedValue.applyDimension(1, 20, activity.getApplicationContext().getResources().getDisplayMetrics()));
                bg.setElevation(20);
                yes.setElevation(15);
                no.setElevation(20);
                // The cust layout's upgrade block is hidden, leaving the title, icon and the yes
                // and no buttons.
                l1.setVisibility(View.GONE);

                // Only bg's fill depends on the preference; the yes and no colours are identical
                // in both branches.
                if (activity.prefs.getString("rip", "").equals("false")) {
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(15);
                    dr.setStroke(2, 0xFFFCE4EC);
                    dr.setColor(0xFF1565C0);
                    bg.setBackground(dr);
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(20);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFFE91E63);
                    yes.setBackground(dr);
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(20);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF2E7D32);
                    no.setBackground(dr);
                } else {
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(15);
                    dr.setStroke(2, 0xFFFCE4EC);
                    dr.setColor(0xFF424242);
                    bg.setBackground(dr);
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(20);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFFE91E63);
                    yes.setBackground(dr);
                    dr = new GradientDrawable() {
                    };
                    dr.setCornerRadius(20);
                    dr.setStroke(2, 0xFFE8EAF6);
                    dr.setColor(0xFF2E7D32);
                    no.setBackground(dr);
                }
                // No only closes the dialog; the popup was already dismissed when this dialog was
                // shown.
                no.setOnClickListener(new DialogDismissListener(ac, 2));
                // Here this is the StoriesExitOwner instance, not RatePopupListener; this code
                // does not dismiss the dialog when yes is tapped.
                yes.setOnClickListener(new AppRateClickListener(this));
                ac.show();
                popup.dismiss();
            }
        });
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing RatePopupListener, supplied
     * implicitly when it is created inside onClick.
     */
    public abstract class StoriesExitOwner implements View.OnClickListener {
        /**
         * Lets AppRateClickListener reach the activity through the enclosing menu listener.
         */
        public final RatePopupListener owner = RatePopupListener.this;
    }
}
