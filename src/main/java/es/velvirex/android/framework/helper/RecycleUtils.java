package es.velvirex.android.framework.helper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Frees the views of a destroyed component or control: it detaches the drawable callbacks and
 * listeners of the tree and empties its ViewGroups, so that the views can be reused or collected.
 * The root stays in its parent, AdapterViews are left with their children, and shared drawables
 * are not recycled.
 */
public class RecycleUtils {

	public static void recursiveRecycle(View root) {
		if (root == null) {
			return;
		}
		Drawable background = root.getBackground();
		if (background != null) {
			background.setCallback(null);
		}
		if (root instanceof ImageView) {
			Drawable image = ((ImageView) root).getDrawable();
			if (image != null) {
				image.setCallback(null);
			}
		}
		if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				recursiveRecycle(group.getChildAt(i));
			}
			group.removeAllViews();
		} else if (!(root instanceof AdapterView)) {
			root.setOnClickListener(null);
		}
	}
}
