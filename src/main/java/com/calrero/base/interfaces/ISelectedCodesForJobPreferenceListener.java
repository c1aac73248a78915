/*
 * Receives the match tag models chosen for a job preference.
 */
package com.calrero.base.interfaces;

import com.calrero.match.model.MatchTagModel;

import java.util.List;

public interface ISelectedCodesForJobPreferenceListener {
    void selectedComplete(List<MatchTagModel> models);
}
