package com.calrero.recruit.view;

import java.util.List;

/**
 * Callbacks for creating a hunter company: anonymous company list loaded or failed, and commit
 * done.
 */
public interface ICreateHunterCompanyView {

    void getCompanyAnonymousSuccess(List<String> data);
    void getCompanyAnonymousFail();

    void commitSuccess();

}
