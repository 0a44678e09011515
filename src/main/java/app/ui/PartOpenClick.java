package app.ui;

import android.content.Intent;
import android.view.View;

import com.sylenex.PartsActivity;
import com.sylenex.StoriesActivity;

public final class PartOpenClick implements View.OnClickListener {
    public final StoriesActivity.StoryListAdapter holder;
    public final int position;
    public PartOpenClick(StoriesActivity.StoryListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

	@Override
	public final void onClick(View v) {
		// commit writes synchronously, so "akram" is stored before PartsActivity starts. position
		// indexes stories as they were when the listener was made.
		holder.activity.prefs.edit().putString(
		"akram", holder.activity.stories.get(position).get("n").toString()
		).commit();
		holder.activity.startActivity(new Intent(holder.activity.getApplicationContext(),PartsActivity.class));
	}
}
