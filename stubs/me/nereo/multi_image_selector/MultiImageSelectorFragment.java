// Stand-in for multi-image-selector (me.nereo.multi_image_selector, a fork; not served by any
// registry): a grid of the device's images (MediaStore, newest first). In single mode a tap picks
// the image; in multiple mode taps toggle up to "max_select_count" images and the button below the
// grid hands them over. Either way onImagesSelected decides whether the pick is passed on.
package me.nereo.multi_image_selector;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.bean.LoadImageType;

/**
 * Options are read once in onCreate from the arguments, falling back to multiple mode and nine
 * images, and any preselected URIs seed the selection. The MediaStore query runs on a worker
 * thread, and its result replaces the image list on the main looper before the grid redraws. Cells
 * are dimmed and ticked for URIs in the selection. A tap in single mode and the button in multiple
 * mode both end in onImagesSelected; the button passes the grid position of the first selected
 * image, or -1 when that image is not in the grid.
 */
public class MultiImageSelectorFragment extends Fragment {

    private static final int COLUMNS = 3;

    private final List<Uri> images = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private int mode;
    private int maxCount;

    private ImageAdapter adapter;
    private Button doneButton;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mode = args.getInt(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        maxCount = args.getInt(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        ArrayList<String> defaults = args.getStringArrayList(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST);
        if (defaults != null) {
            for (String uri : defaults) {
                selected.add(Uri.parse(uri));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onImageClicked(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        doneButton = new Button(context);
        doneButton.setOnClickListener(v -> {
            if (!selected.isEmpty()) {
                onImagesSelected(new ArrayList<>(selected), LoadImageType.ALL, images.indexOf(selected.get(0)));
            }
        });
        doneButton.setVisibility(mode == MultiImageSelectorActivity.MODE_MULTI ? View.VISIBLE : View.GONE);
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateDoneButton();

        loadImages(context.getApplicationContext());
        return root;
    }

    private void loadImages(final Context context) {
        new Thread(() -> {
            final List<Uri> found = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.SIZE + ">0", null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    while (cursor.moveToNext()) {
                        found.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                cursor.getLong(idColumn)));
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            mainHandler.post(() -> {
                images.clear();
                images.addAll(found);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
        }, "multi-image-selector").start();
    }

    private void onImageClicked(int position) {
        Uri uri = images.get(position);
        if (mode == MultiImageSelectorActivity.MODE_SINGLE) {
            List<Uri> result = new ArrayList<>();
            result.add(uri);
            onImagesSelected(result, LoadImageType.ALL, position);
            return;
        }
        if (selected.contains(uri)) {
            selected.remove(uri);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(getContext(), String.format(Locale.getDefault(), "%d / %d", selected.size(), maxCount),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(uri);
        }
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        if (doneButton != null) {
            doneButton.setText(String.format(Locale.getDefault(), "%s (%d/%d)",
                    getString(android.R.string.ok), selected.size(), maxCount));
            doneButton.setEnabled(!selected.isEmpty());
        }
    }

    /**
     * Called with the picked images, where they came from and the grid position of the (first)
     * picked image. Returns the images to the host activity and closes it; an override that
     * returns false without calling super keeps the picker open.
     */
    protected boolean onImagesSelected(List<Uri> result, LoadImageType loadImageType, int initialPosition) {
        if (getActivity() instanceof MultiImageSelectorActivity) {
            ((MultiImageSelectorActivity) getActivity()).onSelectionDone(result);
        }
        return true;
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS : 240;
            if (cell == null) {
                Context context = parent.getContext();
                cell = new FrameLayout(context);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView check = new TextView(context);
                check.setText("\u2713");
                check.setTextColor(Color.WHITE);
                check.setGravity(Gravity.CENTER);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = (ImageView) cell.getChildAt(0);
            View check = cell.getChildAt(1);
            Uri uri = images.get(position);
            Glide.with(MultiImageSelectorFragment.this)
                    .load(uri)
                    .apply(RequestOptions.centerCropTransform())
                    .into(image);
            boolean isSelected = selected.contains(uri);
            image.setColorFilter(isSelected ? 0x88000000 : Color.TRANSPARENT);
            check.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
