/*
 * Callback contract through which a create screen reports a main and a line invoice result, a
 * chosen project and loading-state changes.
 */
package com.zaldanor.receipt.view.create.callback;

import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.Project;

public interface CreateCallback {
    void onResult(Invoice mainResult, Invoice lineResult);

    void onProjectSelected(Project project);

    void onLoadingChanged(boolean isLoading);
}
