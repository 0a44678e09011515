/*
 * Toggles a story's favourite state on disk. A file under favourite/ is named by the story's "n"
 * value: empty or missing content means not a favourite, and any content means a favourite. Each
 * outcome swaps the icon and shows a toast.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.sylenex.R;
import com.sylenex.StoriesActivity;

import util.ToastHelper;

public final class FavouriteToggleClick implements View.OnClickListener {
    public final StoriesActivity.StoryListAdapter holder;
    public final ImageView icon;
    public final int position;
    public FavouriteToggleClick(StoriesActivity.StoryListAdapter holder, ImageView icon, int position) {
        this.holder = holder;
        this.icon = icon;
        this.position = position;
    }

	@Override
	public final void onClick(View v) {
		holder.activity._Animation(icon);
		String path = FileUtils.getExternalFilesPath(holder.activity.getApplicationContext());
		// position indexes stories as they were when this listener was built.
		Object value =holder.activity.stories.get(position).get("n");
		String filePath = path.concat("/favourite/".concat(value.toString()));
		// readFile creates the file if it is absent, so the first check returns "" and takes the
		// add branch. Deleting the file returns it to that state.
		if(FileUtils.readFile(filePath).equals("")){
			FileUtils.writeFile(filePath,"1");
			icon.setImageResource(R.drawable.ic_favorite_white);
			ToastHelper.showMessage(holder.activity.getApplicationContext(),"تمت الإضافة إلى المفضلة!");
		}
		else
		{
			FileUtils.deleteRecursively(filePath);
			icon.setImageResource(R.drawable.ic_favorite_outline_white);
			ToastHelper.showMessage(holder.activity.getApplicationContext(),"تم الحذف من المفضلة!");
		}
	}
}
