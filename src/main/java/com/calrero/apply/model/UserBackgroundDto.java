/*
 * Bean holding a visibility flag, a copy text, and lists of work and education entries. The
 * getters return the stored list references, so edits made through them change this object. Both
 * lists stay null until set.
 */
package com.calrero.apply.model;

import java.util.List;

public class UserBackgroundDto {
    /**
     * Defaults to false, so an object that was never set reports not visible.
     */
    private boolean visible;
    
    private  String copywrite;
    
    private List<WorkExpForViewDto> workList;
    
    private List<EduExpForViewDto> eduList;
    
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getCopywrite() {
        return copywrite;
    }

    public void setCopywrite(String copywrite) {
        this.copywrite = copywrite;
    }

    public List<WorkExpForViewDto> getWorkList() {
        return workList;
    }

    public void setWorkList(List<WorkExpForViewDto> workList) {
        this.workList = workList;
    }

    public List<EduExpForViewDto> getEduList() {
        return eduList;
    }

    public void setEduList(List<EduExpForViewDto> eduList) {
        this.eduList = eduList;
    }


}
