/*
 * Turns the stories list response into screen state, using <external files dir>/status as the
 * cache. An HTML page shows the error only when that cache is empty. Content that differs from the
 * cache is written, parsed into activity.stories and shown. Content equal to the cache changes
 * nothing, so the screen stays as it is. Any exception falls back to showing the list with
 * whatever activity.stories already held.
 */
package com.sylenex;

import android.view.View;

import app.ui.FileUtils;
import app.ui.StoryListLoader;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Handles the stories list response for StoriesActivity, caching it under <external files
 * dir>/status.
 */
public class StatusResponseHandler implements NetworkRequester.ResponseHandler {
	public final StoriesActivity activity;

	public StatusResponseHandler(StoriesActivity activity) {
		this.activity = activity;
	}

	/**
	 * The path is rebuilt on every call. It is the same file that SearchTextWatcher reads.
	 */
	public String cachePath() {
		return FileUtils.getExternalFilesPath(activity.getApplicationContext()).concat("/status");
	}

	@Override
	public void onPageLoaded(String tag, String content, HashMap<String, Object> headers) {
		try {
			if (content.contains("DOCTYPE")) {
				// an HTML page instead of the list: show the error only when nothing is cached
				if (FileUtils.readFile(cachePath()).equals("")) {
					activity.errorLayout.setVisibility(View.VISIBLE);
					activity.loadingBar.setVisibility(View.GONE);
					activity.storiesList.setVisibility(View.GONE);
				}
			}
			else if (!content.equals(FileUtils.readFile(cachePath()))) {
				FileUtils.writeFile(cachePath(), content);
				activity.stories = new Gson().fromJson(content, new StoryListLoader(activity).getType());
				activity.loadingBar.setVisibility(View.GONE);
				activity.storiesList.setVisibility(View.VISIBLE);
				activity.errorLayout.setVisibility(View.GONE);
				activity.storiesList.setAdapter(activity.new StoryListAdapter(activity.stories));
			}
		} catch (Exception e) {
			activity.loadingBar.setVisibility(View.GONE);
			activity.storiesList.setVisibility(View.VISIBLE);
			activity.errorLayout.setVisibility(View.GONE);
			activity.storiesList.setAdapter(activity.new StoryListAdapter(activity.stories));
		}
	}

	@Override
	public void onPageError(String tag, String message) {
		// A network failure leaves a screen alone whenever anything is cached, so views already
		// showing the cached list stay as they are.
		if (FileUtils.readFile(cachePath()).equals("")) {
			activity.loadingBar.setVisibility(View.GONE);
			activity.storiesList.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.VISIBLE);
		}
	}
}
