// Stand-in for multi-image-selector (me.nereo.multi_image_selector, a fork; not served by any
// registry): the activity that hosts the picker fragment and returns the picked images.
// Extras read: "select_count_mode" (0 single, 1 multiple), "max_select_count", "default_list"
// (ArrayList<String> of image URIs already picked). Result: RESULT_OK with ArrayList<Uri>
// "select_result". The stand-in offers no camera cell, so "show_camera" has no effect.
package me.nereo.multi_image_selector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends AppCompatActivity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final String FRAGMENT_TAG = "multi_image_selector";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);

        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getFragmentClass().getName(),
                    getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * The picker fragment to show; subclasses may supply their own.
     */
    protected Class<? extends MultiImageSelectorFragment> getFragmentClass() {
        return MultiImageSelectorFragment.class;
    }

    /**
     * Returns the picked images to the caller and closes.
     */
    void onSelectionDone(List<Uri> images) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_RESULT, new ArrayList<>(images));
        setResult(RESULT_OK, data);
        finish();
    }
}
