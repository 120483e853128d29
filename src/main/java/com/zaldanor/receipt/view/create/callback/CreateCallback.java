package com.zaldanor.receipt.view.create.callback;

import com.TorreNix.generatedAPI.api.model.Project;
import com.TorreNix.generatedAPI.api.model.ResultModel;

/**
 * Callbacks for the create flow: results, project choice and loading state.
 */
public interface CreateCallback {
    /**
     * Both results come in one call so they can be handled together.
     */
    void onResult(ResultModel mainResult, ResultModel lineResult);

    void onProjectSelected(Project project);

    void onLoadingChanged(boolean isLoading);
}
