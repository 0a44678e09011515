package app.ui;

import com.sylenex.StoriesActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity argument is not kept. Construction only runs the superclass constructor.
 */
public class StoryListLoader extends x8.a_2<ArrayList<HashMap<String, Object>>> {
	public StoryListLoader(StoriesActivity activity){

		}

}
