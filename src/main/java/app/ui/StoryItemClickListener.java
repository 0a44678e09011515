/*
 * Handles a tap on a row of the parts list. It opens TextActivity, records which part was chosen,
 * marks the part's title as opened for the current story, and schedules an image refresh on the
 * row 300 ms later. All state goes through the activity's SharedPreferences and its Timer.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylenex.ImageRefreshTask;
import com.sylenex.PartsActivity;
import com.sylenex.TextActivity;

import java.util.Objects;

public final class StoryItemClickListener implements View.OnClickListener {
    public final PartsActivity.PartsItemAdapter item;
    public final int position;
    public final TextView titleView;
    public final ImageView imageView;
    public StoryItemClickListener(PartsActivity.PartsItemAdapter item, int position, TextView titleView, ImageView imageView) {
        this.item = item;
        this.position = position;
        this.titleView = titleView;
        this.imageView = imageView;
    }
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(item.activity.getApplicationContext(), TextActivity.class);
        item.activity.startActivity(intent);
        SharedPreferences.Editor editor = item.activity.prefs.edit();
        // Stores the tapped item's "n" field as "akram2", and requireNonNull throws if that item
        // has no "n". The launch above is carried out after this handler returns, and apply()
        // updates the in-memory preferences at once, so the value is in place before the new
        // screen starts.
        editor.putString("akram2", Objects.requireNonNull(item.activity.items.get(position).get("n")).toString()).apply();
        // Add the part to the story's list of opened parts, once
        if (!"_".concat(item.activity.prefs.getString(item.activity.prefs.getString("akram", ""), "").concat("_")).contains("_".concat(titleView.getText().toString().concat("_")))) {
            item.activity.prefs.edit().putString(item.activity.prefs.getString("akram", ""), item.activity.prefs.getString(item.activity.prefs.getString("akram", ""), "").concat("\n_".concat(titleView.getText().toString().concat("_")))).apply();
        }
        item.activity.refreshTask = new ImageRefreshTask(item, imageView);
        // The task is kept on the activity and runs once, 300 ms later, on the activity's timer.
        item.activity.timer.schedule(item.activity.refreshTask, 300);
    }
}
