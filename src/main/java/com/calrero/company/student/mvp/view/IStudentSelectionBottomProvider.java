package com.calrero.company.student.mvp.view;

/**
 * Callback contract for switching content by position and rerunning a search by province.
 */
public interface IStudentSelectionBottomProvider {

    void onChangeContent(int position);

    void onResearch(int provinceLogic, String provinceCode);
}
