/*
 * Handles the result of a list request for PartsActivity, keeping a copy of the list in the
 * external files directory under the request tag, in a file named list. A successful body that
 * differs from that copy is written over it, parsed as JSON into the activity's items and shown
 * through a new PartsItemAdapter. A body containing DOCTYPE, or a request error, switches to the
 * error layout only when no cached list can be read. A body equal to the cached text changes no
 * view at all.
 */
package com.sylenex;

import android.view.View;

import app.ui.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PartsListCallback implements NetworkRequester.ResponseHandler {
	public final PartsActivity activity;
	  
	  public PartsListCallback(PartsActivity activity) {
		this.activity = activity;
	  }
	
	@Override
	public void onPageLoaded(String tag, String content, HashMap<String, Object> headers) {
		try {
			if (content.contains("DOCTYPE")) {
				// an HTML page instead of the list: show the error only when nothing is cached
				if (FileUtils.readFile(FileUtils.getExternalFilesPath(activity.getApplicationContext()).concat("/".concat(tag.concat("/".concat("list"))))).equals("")) {
					activity.errorLayout.setVisibility(View.VISIBLE);
					activity.progressBar.setVisibility(View.GONE);
					activity.listView.setVisibility(View.GONE);
				}
			}
			else {
				// Comparing with the cached text skips the write, the parse and the adapter reset
				// when nothing changed. The write comes before the parse, so a body that fails to
				// parse is already on disk when the catch runs.
				if (content.equals(FileUtils.readFile(FileUtils.getExternalFilesPath(activity.getApplicationContext()).concat("/".concat(tag.concat("/".concat("list")))))) == false) {
					FileUtils.writeFile(FileUtils.getExternalFilesPath(activity.getApplicationContext()).concat("/".concat(tag.concat("/".concat("list")))), content);
					activity.items = new com.google.gson.Gson().fromJson(content, new com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					activity.progressBar.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					activity.errorLayout.setVisibility(View.GONE);
					activity.listView.setAdapter(activity.new PartsItemAdapter(activity.items));
				}
			}
		} catch(Exception e) {
			// Any exception, including a JSON parse failure, falls back to showing the list with
			// whatever items the activity already holds.
			activity.progressBar.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.errorLayout.setVisibility(View.GONE);
			activity.listView.setAdapter(activity.new PartsItemAdapter(activity.items));
		}
	}
	
	@Override
	public void onPageError(String tag, String message) {
		// The cache path here comes from the stored "akram" preference, not from the tag. The
		// error layout appears only when that file reads back as an empty string, so a cached list
		// stays visible after a failed request.
		if (FileUtils.readFile(FileUtils.getExternalFilesPath(activity.getApplicationContext()).concat("/".concat(activity.prefs.getString("akram", "").concat("/".concat("list"))))).equals("")) {
			activity.progressBar.setVisibility(View.GONE);
			activity.listView.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.VISIBLE);
		}
	}
}
