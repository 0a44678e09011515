/*
 * Long-press handler for list items that does nothing and returns true, which marks the long click
 * as consumed.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sylenex.FavActivity;

public class FavLongClickListener implements AdapterView.OnItemLongClickListener{

 public FavLongClickListener(FavActivity activity){
	}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
{ return true;} }
