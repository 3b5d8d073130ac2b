/*
 * Mutable form state for publishing a case: id, title, content and an acreage string. It also
 * holds three TagsBean choices for door model, style and budget, plus the FileElement media list.
 * Getters and setters pass values through unchanged, with no checks.
 */
package vip.decorate.guest.module.publish.bean;

import vip.decorate.guest.module.common.bean.TagsBean;

import java.util.List;

public final class PublishCaseParams {

    /**
     * Stays 0 unless setCaseId is called.
     */
    private int caseId;
    private String title;
    private String content;
    private String acreageText;
    private TagsBean doorModel;
    private TagsBean caseStyle;
    private TagsBean budget;
    private List<FileElement> fileElements;

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAcreageText() {
        return acreageText;
    }

    public void setAcreageText(String acreageText) {
        this.acreageText = acreageText;
    }

    public TagsBean getDoorModel() {
        return doorModel;
    }

    public void setDoorModel(TagsBean doorModel) {
        this.doorModel = doorModel;
    }

    public TagsBean getCaseStyle() {
        return caseStyle;
    }

    public void setCaseStyle(TagsBean caseStyle) {
        this.caseStyle = caseStyle;
    }

    public TagsBean getBudget() {
        return budget;
    }

    public void setBudget(TagsBean budget) {
        this.budget = budget;
    }

    public List<FileElement> getFileElements() {
        return fileElements;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list also show through
     * getFileElements.
     */
    public void setFileElements(List<FileElement> fileElements) {
        this.fileElements = fileElements;
    }
}
