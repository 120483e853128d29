/*
 * Fetches the current user's info, records the user's group as the current team in VipUtils, and
 * publishes it as a success into the base class's LiveData keyed by Group. Request errors become
 * an error resource from ErrorMapper in the same LiveData.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;

import com.TorreNix.generatedAPI.model.Group;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.user.GetUserInfo;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

public class GroupMemberViewModel extends BaseViewModel {
    public GroupMemberViewModel(Application application) {
        super(application);
    }

    public void loadGroup() {
        ServerConnector.request(new GetUserInfo())
                .map(response -> {
                    User user = response.getUser();
                    // With no user, null is returned instead of a success, and the current team is
                    // left unchanged.
                    if (user == null) {
                        return null;
                    }
                    // The team is stored before the value is published, so an observer that reads
                    // VipUtils sees the new group.
                    VipUtils.setCurrentTeam(user.getGroup());
                    return Resource.success(user.getGroup());
                })
                .subscribe(response -> getLiveData(Group.class).setValue(response),
                        e -> getLiveData(Group.class).setValue(ErrorMapper.toErrorResourceWithCode(e)));
    }
}
