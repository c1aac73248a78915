/*
 * Home-page card that lists the resume's language skills, with one inflated row per Language
 * showing its name and description. Tapping the title opens the language dialog to add an entry,
 * and tapping a row opens it to edit that entry. A save or delete from the dialog makes the
 * provider reload the resume detail.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.base.bean.Language;
import com.calrero.resume.R;
import com.calrero.resume.fragment.LanguageSkillDialogFragment;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class ResumeHomeLanguageLayout extends ResumeHomeOtherCardInfoLayout {

    public ResumeHomeLanguageLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeLanguageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeLanguageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the home builds its cards in code, without the resumeCardTitle attribute
        cardTitle = cardTitle != null ? cardTitle : "语言能力";
    }

    @Override
    public void onClickTitleLayout() {
        startLanguageSkillDialogFragment(null);
    }

    /**
     * The card counts as having content when ListUtils reports that the languages list is not
     * empty.
     */
    @Override
    public boolean hasContent() {
        return !ListUtils.isEmpty(infoBean.languages);
    }

    @Override
    public List<View> getContentViewList(LayoutInflater inflater, ViewGroup viewPoint) {
        List<View> list = new ArrayList<>();
        // Each row's listener captures its own Language, so tapping a row edits that entry.
        for (final Language language : infoBean.languages) {
            View view = inflater.inflate(R.layout.resume_home_card_content_language, viewPoint, false);
            TextView tvLanguageName = (TextView) view.findViewById(R.id.tvLanguageName);
            TextView tvMark = (TextView) view.findViewById(R.id.tvMark);
            tvLanguageName.setText(language.name);
            tvMark.setText(language.desc);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    startLanguageSkillDialogFragment(language);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            list.add(view);
        }
        return list;
    }

    /**
     * A null language means add. setOneLanguage is true when the list holds zero or one entries.
     * The save callback ignores its language and delete flag and only asks the provider to reload
     * the whole detail.
     */
    private void startLanguageSkillDialogFragment(final Language language) {
        boolean add = language == null;
        new LanguageSkillDialogFragment.Builder()
                .setResId(infoBean.resId)
                .setOneLanguage(infoBean.languages.size() <= 1)
                .setLanguage(add ? null : language)
                .setOnLanguageSaveListener(new LanguageSkillDialogFragment.OnLanguageSaveListener() {
                    @Override
                    public void onSaveLanguage(Language languageInfo, boolean isDelete) {
                        providerListener.onReloadResDetailInfo();
                    }
                }).create()
                .safeShow(hostActivity);
    }


}
