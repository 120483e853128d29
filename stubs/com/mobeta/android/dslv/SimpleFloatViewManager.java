// Stand-in for DragSortListView (com.mobeta.android.dslv, not served by any registry): the plain
// FloatViewManager, whose float view is a snapshot image of the dragged row.
package com.mobeta.android.dslv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Unlike the library's class, this stub has no background color setter and does not clear the
 * row's pressed state before taking the snapshot.
 */
public class SimpleFloatViewManager implements DragSortListView.FloatViewManager {

    private final ListView listView;
    private Bitmap floatBitmap;

    public SimpleFloatViewManager(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View onCreateFloatView(int position) {
        View row = listView.getChildAt(position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return null;
        }
        floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatBitmap));
        ImageView image = new ImageView(listView.getContext());
        image.setImageBitmap(floatBitmap);
        image.setLayoutParams(new ViewGroup.LayoutParams(row.getWidth(), row.getHeight()));
        return image;
    }

    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        if (floatView instanceof ImageView) {
            ((ImageView) floatView).setImageDrawable(null);
        }
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
    }
}
