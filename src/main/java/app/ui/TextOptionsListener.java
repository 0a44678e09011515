/*
 * Builds the reading screen's options popup and, from it, a second popup for text size. A tap
 * inflates the rate layout, anchors it below backIcon, themes it from the "rip" preference and
 * hides the rows it does not use. Its first row copies the chapter, its second goes to
 * DialogActionClick, and its third opens the size popup, which reuses the same layout with three
 * rows wired to FontSizeClickListener and DialogActionClick. The size popup's listener is a
 * TextOptionsOwner, and FontSizeClickListener reaches the activity through it.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylenex.R;
import com.sylenex.TextActivity;

public class TextOptionsListener implements View.OnClickListener {
    /**
     * The reading screen whose prefs, contentText, backIcon and layout inflater both popups use.
     */
    public final TextActivity activity;
    public TextOptionsListener(TextActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity._Animation(activity.backIcon);
        // Inflated with no parent, so the popup's WRAP_CONTENT dimensions alone decide its size.
        View inflated = activity.getLayoutInflater().inflate(R.layout.rate, null);
        // The popup fits its content in both dimensions. A focusable popup takes input focus, so
        // the back key dismisses it.
        final PopupWindow popup = new PopupWindow(inflated, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Shown directly below backIcon with no offset; the size popup later uses the same anchor.
        popup.showAsDropDown(activity.backIcon, 0, 0);
        LinearLayout linear1 = inflated.findViewById(R.id.linear1);
        LinearLayout linearLayout1 = inflated.findViewById(R.id.li1);
        LinearLayout copyLayout = inflated.findViewById(R.id.li2);
        LinearLayout shareLayout = inflated.findViewById(R.id.li3);
        LinearLayout sizeLayout = inflated.findViewById(R.id.li4);
        LinearLayout backLayout = inflated.findViewById(R.id.li5);
        LinearLayout adsLayout = inflated.findViewById(R.id.apps);
        ImageView imageView1 = inflated.findViewById(R.id.i1);
        ImageView copyIcon = inflated.findViewById(R.id.i2);
        ImageView shareIcon = inflated.findViewById(R.id.i3);
        ImageView sizeIcon = inflated.findViewById(R.id.i4);
        TextView textView1 = inflated.findViewById(R.id.t1);
        TextView textView2 = inflated.findViewById(R.id.t2);
        TextView textView3 = inflated.findViewById(R.id.t3);
        LinearLayout logLayout = inflated.findViewById(R.id.log);
        // An elevation of 15 gives the popup card a shadow.
        linear1.setElevation(15F);
        copyIcon.setImageResource(R.drawable.ic_content_copy_white);
        shareIcon.setImageResource(R.drawable.ic_share_white);
        sizeIcon.setImageResource(R.drawable.ic_format_size_white);
        final Drawable backgroundDrawable;
        // Any "rip" value except "false", including the empty default when unset, gives the dark
        // fill 0xFF424242, and "false" gives the blue 0xFF1565C0. Both use a 20px corner radius
        // and a 2px white stroke. StoriesClickListener writes this preference.
        if (!activity.prefs.getString("rip", "").equals("false")) {
            GradientDrawable dark = new GradientDrawable() {};
            dark.setCornerRadius(20);
            dark.setStroke(2, Color.WHITE);
            dark.setColor(0xFF424242);
            backgroundDrawable = dark;
        } else {
            GradientDrawable light = new GradientDrawable() {};
            light.setCornerRadius(20);
            light.setStroke(2, Color.WHITE);
            light.setColor(0xFF1565C0);
            backgroundDrawable = light;
        }
        linear1.setBackground(backgroundDrawable);
        // Rows li4 and li5 and the apps and log sections are hidden, since this popup wires only
        // li1 to li3. All three locals hold GONE.
        final int visibilityState = View.GONE;
        sizeLayout.setVisibility(visibilityState);
        final int visibilityState2 = View.GONE;
        backLayout.setVisibility(visibilityState2);
        final int visibilityState3 = View.GONE;
        adsLayout.setVisibility(visibilityState3);
        logLayout.setVisibility(visibilityState3);
        textView1.setText("\u0646\u0633\u062e \u0627\u0644\u0641\u0635\u0644");
        textView2.setText("\u0645\u0634\u0627\u0631\u0643\u0629 \u0627\u0644\u0641\u0635\u0644");
        textView3.setText("\u062D\u062C\u0645 \u0627\u0644\u062E\u0637");
        
        // li1 copies the chapter, because this ShareClickListener constructor selects action 2.
        linearLayout1.setOnClickListener(new ShareClickListener(TextOptionsListener.this, popup));
        // li2 passes this listener and the popup to DialogActionClick.
        copyLayout.setOnClickListener(new DialogActionClick(TextOptionsListener.this, popup));
        // li3 opens the size popup. Its listener is a TextOptionsOwner, so the size rows can reach
        // this listener's activity.
        shareLayout.setOnClickListener(new TextOptionsOwner() {
               @Override
               public void onClick(View view) {
                   // The size popup inflates the same rate layout again as a separate view tree
                   // and anchors it below backIcon, like the first popup.
                   View sizePopupView = activity.getLayoutInflater().inflate(R.layout.rate, null);
                   final PopupWindow sizePopup = new PopupWindow(sizePopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                   sizePopup.showAsDropDown(activity.backIcon, 0, 0);
                   
                   final LinearLayout sizeLayoutRoot = sizePopupView.findViewById(R.id.linear1);
                   LinearLayout smallSizeLayout = sizePopupView.findViewById(R.id.li1);
                   LinearLayout midSizeLayout = sizePopupView.findViewById(R.id.li2);
                   LinearLayout largeSizeLayout = sizePopupView.findViewById(R.id.li3);
                   LinearLayout item4Layout = sizePopupView.findViewById(R.id.li4);
                   LinearLayout item5Layout = sizePopupView.findViewById(R.id.li5);
                   ImageView sizeIcon1 = sizePopupView.findViewById(R.id.i1);
                   ImageView sizeIcon2 = sizePopupView.findViewById(R.id.i2);
                   ImageView sizeIcon3 = sizePopupView.findViewById(R.id.i3);
                   ImageView sizeIcon4 = sizePopupView.findViewById(R.id.i4);
                   LinearLayout sizeAdsLayout = sizePopupView.findViewById(R.id.apps);
                   LinearLayout sizeLogLayout = sizePopupView.findViewById(R.id.log);
                   
                   sizeIcon2.setImageResource(R.drawable.ic_format_size_white);
                   sizeIcon3.setImageResource(R.drawable.ic_format_size_white);
                   sizeIcon4.setImageResource(R.drawable.ic_format_size_white);
                   
                   final TextView sizeLabel1 = sizePopupView.findViewById(R.id.t1);
                   final TextView sizeLabel2 = sizePopupView.findViewById(R.id.t2);
                   final TextView sizeLabel3 = sizePopupView.findViewById(R.id.t3);
                   
                   sizeLayoutRoot.setElevation(15F);
                   
                   final Drawable sizeBackgroundDrawable;
                   // Same theme rule as the first popup, so the two popups match.
                   if (!activity.prefs.getString("rip", "").equals("false")) {
                       GradientDrawable darkSmall = new GradientDrawable() {};
                       darkSmall.setCornerRadius(20);
                       darkSmall.setStroke(2, Color.WHITE);
                       darkSmall.setColor(0xFF424242);
                       sizeBackgroundDrawable = darkSmall;
                       sizeLayoutRoot.setBackground(sizeBackgroundDrawable);
                   } else {
                       GradientDrawable lightSmall = new GradientDrawable() {};
                       lightSmall.setCornerRadius(20);
                       lightSmall.setStroke(2, Color.WHITE);
                       lightSmall.setColor(0xFF1565C0);
                       sizeBackgroundDrawable = lightSmall;
                       sizeLayoutRoot.setBackground(sizeBackgroundDrawable);
                   }
                   // visibilityState is the outer GONE value captured by this inner class. It
                   // hides rows li4 and li5, the apps and log sections, and all four icons.
                   sizeLogLayout.setVisibility(visibilityState);
                   item4Layout.setVisibility(visibilityState);
                   item5Layout.setVisibility(visibilityState);
                   sizeIcon1.setVisibility(visibilityState);
                   sizeAdsLayout.setVisibility(visibilityState);
                   sizeIcon2.setVisibility(visibilityState);
                   sizeIcon3.setVisibility(visibilityState);
                   sizeIcon4.setVisibility(visibilityState);
                   sizeLabel1.setText("\u0639\u0627\u062f\u064a");
                   sizeLabel2.setText("\u0645\u062a\u0648\u0633\u0637");
                   sizeLabel3.setText("\u0643\u0628\u064a\u0631");
                   
                   // li1 picks size 16 and li3 picks size 30. li2 goes to
                   // DialogActionClick.
                   smallSizeLayout.setOnClickListener(new FontSizeClickListener(this, sizePopup, 0));
                   
                   midSizeLayout.setOnClickListener(new DialogActionClick(this, sizePopup));
                   largeSizeLayout.setOnClickListener(new FontSizeClickListener(this, sizePopup, 1));
                   // The first popup is dismissed only after the size popup is shown, so only the
                   // size popup stays open.
                   popup.dismiss();
               }
           });
    }

    // Listener of the text-size menu; keeps the options listener that opened it reachable.
    public abstract class TextOptionsOwner implements View.OnClickListener {
        /**
         * Bound to the enclosing TextOptionsListener when the anonymous subclass is created.
         * FontSizeClickListener uses listener.activity to save the size and resize contentText.
         */
        public final TextOptionsListener listener = TextOptionsListener.this;
    }
}
