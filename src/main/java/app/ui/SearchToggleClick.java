/*
 * Toggles the search field on the stories screen, with the activity's spareFlag as state shared
 * between clicks. Showing is refused with a toast when the status file under the external files
 * directory is empty or absent, because readFile then returns "". Any exception in the toggle
 * becomes a custom error dialog. Its single button, through DialogActionClick type 0, dismisses
 * the dialog and ends the app's task.
 */
package app.ui;

import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylenex.R;
import com.sylenex.StoriesActivity;

import util.ToastHelper;

public class SearchToggleClick implements View.OnClickListener{
    public final StoriesActivity activity;
    public SearchToggleClick(StoriesActivity activity){
this.activity = activity;
}



		@Override
		public void onClick(View v) {     activity._Animation(activity.favouriteButton)            ;  
            		    				    // spareFlag true means the field is hidden. It is cleared
            		    				    // only once the field is shown.
            		    				    try { if (activity.spareFlag) {
								// readFile creates the status file if needed, so this check also
								// leaves an empty file behind on first use.
								if (FileUtils.readFile(FileUtils.getExternalFilesPath(activity.getApplicationContext())
                                        .concat("/status")).equals("")) {
									ToastHelper.showMessage(activity.getApplicationContext(), "لا يوجد شيء للبحث");
								} else {
									activity.searchField.setVisibility(View.VISIBLE);
									activity.spareFlag = false;
								}
							} else {
								activity.spareFlag = true;
								// Hiding needs no check. INVISIBLE keeps the field's space in the
								// layout.
								activity.searchField.setVisibility(View.INVISIBLE);}
					} catch (Exception e) 
				{ 


						// Any exception in the toggle ends here. The dialog offers only a button that
						// closes the app.
						final AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
                        // The cust layout must contain bg, title, yes, no and i1, or the calls
                        // below fail.
                        final View view3 = activity.getLayoutInflater().inflate(R.layout.cust, null);
                        dialog.setView(view3);
                        final LinearLayout linear = view3.findViewById(R.id.bg);
                        final TextView title = view3.findViewById(R.id.title);
                        final TextView yes = view3.findViewById(R.id.yes);
                        final TextView no = view3.findViewById(R.id.no);
                        ImageView icon = view3.findViewById(R.id.i1);
                        // A transparent window background lets the rounded drawable on bg form the
                        // dialog's visible shape.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        // 20dp is converted to pixels with the display density, for example 40px
                        // at density 2.
                        icon.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getApplicationContext().getResources().getDisplayMetrics()));
                        // GONE removes no from the layout, leaving yes as the only action.
                        no.setVisibility(View.GONE);
                        title.setText("للأسف توقف التطبيق!");
                        yes.setText("إغلاق!");
                        title.setTextColor(0xff424242);
                        final GradientDrawable drawable = new GradientDrawable() {
                        };
                        drawable.setCornerRadius(20);
                        drawable.setColor(0xffffffff);
                        linear.setBackground(drawable);
                        final GradientDrawable drawable2 = new GradientDrawable() {
                        };
                        drawable2.setCornerRadius(20);
                        drawable2.setColor(0xffe91e63);
                        yes.setBackground(drawable2);
                        // These elevations are raw pixel values, unlike the dp-converted icon
                        // elevation above.
                        linear.setElevation(20);
                        yes.setElevation(15);
                        yes.setOnClickListener(new DialogActionClick(SearchToggleClick.this,dialog));
                        dialog.show();
						
						
	
						
	}
}
}
