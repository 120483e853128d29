/*
 * Submits feedback through ContactRepository at the Normal support level and stores a feedback
 * type for the screen. sendFeedback reports into the base class's LiveData keyed by CommitAdvice,
 * not into the LiveData returned by getFeedbackResult.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.enums.SupportLevel;
import com.TorreNix.generatedAPI.user.CommitAdvice;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.ContactRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

public class FeedbackViewModel extends BaseViewModel {

    private MutableLiveData<Resource<CommitAdvice>> adviceData;
    /**
     * Starts at 1. Only callers read and write it, and it is not sent with the feedback.
     */
    private int adviceType = 1;

    public FeedbackViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Resource<CommitAdvice>> getFeedbackResult() {
        if (adviceData == null) {
            adviceData = new MutableLiveData<>();
        }
        return adviceData;
    }

    public void sendFeedback(String email,String recipe, String description) {
        // The support level is always Normal. The recipe argument is passed second, between email
        // and description.
        ContactRepository.getInstance().commitAdvice(email,recipe, description, SupportLevel.Normal,
                new BaseRepository.SimpleConnectorListener<>(getLiveData(CommitAdvice.class)));
    }

    public int getType() {
        return adviceType;
    }

    public void setType(int value) {
        adviceType = value;
    }
}
