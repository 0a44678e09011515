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

/**
 * Opens a part. It starts the text screen, saves which part was chosen, marks it opened, then
 * schedules an image refresh.
 */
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
        PartsActivity.PartsItemAdapter access = item;
        int index = position;
        TextView label = titleView;
        ImageView image = imageView;
        Intent intent = new Intent(access.activity.getApplicationContext(), TextActivity.class);
        access.activity.startActivity(intent);
        SharedPreferences.Editor editor = access.activity.prefs.edit();
        // Saves the item's "n" value for the text screen. requireNonNull throws if the item has no
        // "n".
        editor.putString("akram2", Objects.requireNonNull(access.activity.items.get(index).get("n")).toString()).apply();
        // Add the part to the story's list of opened parts, once
        if (!"_".concat(access.activity.prefs.getString(access.activity.prefs.getString("akram", ""), "").concat("_")).contains("_".concat(label.getText().toString().concat("_")))) {
            // Each entry is appended as a newline plus _title_. The underscores stop "_2_" from
            // matching inside "_12_".
            access.activity.prefs.edit().putString(access.activity.prefs.getString("akram", ""), access.activity.prefs.getString(access.activity.prefs.getString("akram", ""), "").concat("\n_".concat(label.getText().toString().concat("_")))).apply();
        }
        access.activity.refreshTask = new ImageRefreshTask(access, image);
        PartsActivity partsActivity = access.activity;
        // The refresh task runs once, 300 ms later, on the timer's thread.
        partsActivity.timer.schedule(partsActivity.refreshTask, 300);
    }
}
