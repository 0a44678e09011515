/*
 * A Gson TypeToken for ArrayList<HashMap<String, Object>>, so Gson keeps the generic list-of-maps
 * type.
 */
package app.ui;

import com.sylenex.FavActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class FavListLoader extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
    public FavListLoader(FavActivity activity) {

		}


}
