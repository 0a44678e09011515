package app.ui;

import com.sylenex.PartsActivity;

import java.util.ArrayList;
import java.util.HashMap;

// Type token for the list of parts.
public class PartsListType extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
		/**
		 * The activity argument is not stored, and the constructor does nothing.
		 */
		public PartsListType(PartsActivity activity) {
		}
	}
