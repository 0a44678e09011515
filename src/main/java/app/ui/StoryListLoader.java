/*
 * A Gson TypeToken for ArrayList<HashMap<String, Object>>, kept as a subclass so the generic type
 * survives erasure.
 */
package app.ui;

import com.sylenex.StoriesActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class StoryListLoader extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
	public StoryListLoader(StoriesActivity activity){

		}

}
