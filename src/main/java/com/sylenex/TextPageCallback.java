/*
 * Applies StatusResponseHandler's pattern to the text of one part. An HTML page is routed to
 * onPageError, content that differs from the cache is written and shown, and content equal to the
 * cache leaves the views untouched. The cache file is named by the activity's "akram" and "akram2"
 * preferences.
 */
package com.sylenex;

import android.view.View;

import app.ui.FileUtils;

import java.util.HashMap;

/**
 * Handles a part's text for TextActivity, caching it under <external files dir>/<akram>/<akram2>.
 */
public class TextPageCallback implements NetworkRequester.ResponseHandler {
	public final TextActivity activity;

	public TextPageCallback(TextActivity activity) {
		this.activity = activity;
	}

	public String cachePath() {
		// With "akram" set to s1 and "akram2" set to p2, the path is <external files dir>/s1/p2.
		// Both keys default to empty when unset.
		return FileUtils.getExternalFilesPath(activity.getApplicationContext()).concat("/".concat(activity.prefs.getString("akram", "").concat("/".concat(activity.prefs.getString("akram2", "")))));
	}

	@Override
	public void onPageLoaded(String tag, String content, HashMap<String, Object> headers) {
		if (content.contains("DOCTYPE")) {
			// The page is passed along as the message, but onPageError ignores the message and
			// only checks the cache.
			onPageError(tag, content);
		}
		else if (!content.equals(FileUtils.readFile(cachePath()))) {
			FileUtils.writeFile(cachePath(), content);
			activity.contentText.setText(content);
			activity.loadingBar.setVisibility(View.GONE);
			activity.contentScroll.setVisibility(View.VISIBLE);
			activity.errorLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageError(String tag, String message) {
		// the error shows only when the part is not cached
		if (FileUtils.readFile(cachePath()).equals("")) {
			activity.loadingBar.setVisibility(View.GONE);
			activity.contentScroll.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.VISIBLE);
		}
	}
}
