/*
 * Every keystroke rereads the cached stories JSON from <external files dir>/status and parses it
 * into activity.stories with StoryListLoader's type. It then filters that list in place and
 * installs a new adapter. Search therefore works only on what StatusResponseHandler last wrote,
 * never on the network.
 */
package com.sylenex;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.FileUtils;
import app.ui.StoryListLoader;

import com.google.gson.Gson;

/**
 * Keeps only the cached stories whose "n" holds the typed text, walking the list from its end.
 */
public class SearchTextWatcher implements TextWatcher {
	public final StoriesActivity activity;

	public SearchTextWatcher(StoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		final String query = text.toString();
		activity.stories = new Gson().fromJson(FileUtils.readFile(FileUtils.getExternalFilesPath(activity.getApplicationContext()).concat("/status")), new StoryListLoader(activity).getType());
		// spareTotal and spareCounter are activity fields that serve here as the loop bound and
		// the current index.
		activity.spareTotal = activity.stories.size();
		activity.spareCounter = activity.stories.size() - 1;
		// Walking from the end means a removal never shifts an index that is still to be visited.
		// With three stories where only index 1 matches, index 2 is removed, index 1 is kept and
		// index 0 is removed, leaving one story. An empty query matches every "n", so all stories
		// are kept, and the match is case-sensitive.
		for (int i = 0; i < (int) activity.spareTotal; i++) {
			if (!activity.stories.get((int) activity.spareCounter).get("n").toString().contains(query)) {
				activity.stories.remove((int) activity.spareCounter);
			}
			activity.spareCounter--;
		}
		activity.storiesList.setAdapter(activity.new StoryListAdapter(activity.stories));
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable text) {
	}
}
